/*
 * Registers panel factories as OSGi services and builds each panel only when the host first asks
 * for it. getPanel creates the PanelElement through its no-argument constructor, hands it the
 * host's frame and EntityManagerFactory, and returns that same panel on every later call. The
 * static permission set is shared by all elements and read by ActionAspect.
 */
package jalralio.selemento;

import java.awt.Frame;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;

import org.osgi.framework.BundleContext;

/**
 * Elemento registrado en OSGi que crea su panel hasta que el anfitrión lo pide, una sola vez.
 * También guarda los permisos que el inicio de sesión del anfitrión le entrega.
 */
public class LazyElement {

    /**
     * Static, so one set serves every element; setPermisos replaces its whole content.
     */
    private static final Set<String> permisos = new HashSet<String>();
    private final Class<? extends PanelElement> clase;
    private PanelElement panel;

    public LazyElement(Class<? extends PanelElement> clase) {
        this.clase = clase;
    }

    /**
     * Registra en el contexto un LazyElement para la clase de panel indicada
     */
    public static void registerService(BundleContext context, Class<? extends PanelElement> clase) {
        // Registered under the LazyElement class name with no service properties.
        context.registerService(LazyElement.class.getName(), new LazyElement(clase), null);
    }

    /**
     * Da el panel, creándolo la primera vez con la ventana principal y la base de datos del
     * anfitrión
     */
    public synchronized PanelElement getPanel(Frame mainFrame, EntityManagerFactory emf) {
        // Synchronized, so two threads cannot build two panels; after the first success the
        // arguments of later calls are ignored.
        if (panel == null) {
            try {
                PanelElement p = clase.getDeclaredConstructor().newInstance();
                p.setMainFrame(mainFrame);
                p.setEntityManagerFactory(emf);
                panel = p;
            } catch (ReflectiveOperationException ex) {
                // On failure the panel stays null, so this call returns null and the next call
                // tries again.
                Logger.getLogger(LazyElement.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return panel;
    }

    /**
     * Permisos del usuario, como "clase.accion"
     */
    public static synchronized void setPermisos(Collection<String> nuevos) {
        permisos.clear();
        permisos.addAll(nuevos);
    }

    public static synchronized boolean tienePermiso(String clase, String accion) {
        // Keys join class and action with a dot; for example, clase "a.Panel" and accion "guardar"
        // match "a.Panel.guardar".
        return permisos.contains(clase + "." + accion);
    }
}
