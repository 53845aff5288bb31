/*
 * When the OSGi bundle starts, registers PPrearticulo through LazyElement; stopping the bundle
 * does nothing.
 */
package jalralio.seprearticulo;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import jalralio.selemento.LazyElement;

public class PrearticuloActivator implements BundleActivator {

    public void start(BundleContext context) throws Exception {
        LazyElement.registerService(context, PPrearticulo.class);
    }

    public void stop(BundleContext context) throws Exception {
    }
    
}
