/*
 * Around-advice closure for eliminar: state holds the panel and join point, and run passes them to
 * eliminarBody, ignoring its own args.
 */
package jalralio.seprearticulo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PPrearticuloEliminarClosure extends AroundClosure
{
    public PPrearticuloEliminarClosure(final Object[] args) {
        super(args);
    }
    
    public Object run(final Object[] args) {
        PPrearticulo.eliminarBody((PPrearticulo)state[0], (JoinPoint)state[1]);
        return null;
    }
}
