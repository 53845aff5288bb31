/*
 * Around-advice closure for vincular: state holds the panel and join point, and run passes them to
 * vincularBody, ignoring its own args.
 */
package jalralio.seprearticulo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PPrearticuloVincularClosure extends AroundClosure
{
    public PPrearticuloVincularClosure(final Object[] args) {
        super(args);
    }
    
    public Object run(final Object[] args) {
        PPrearticulo.vincularBody((PPrearticulo)state[0], (JoinPoint)state[1]);
        return null;
    }
}
