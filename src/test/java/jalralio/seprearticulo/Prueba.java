/*
 * Base class for the pre-article Swing tests. Each test gets its own in-memory H2 database, every
 * action permission of PPrearticulo, and helpers to open the host window, create fixtures and
 * drive modal dialogs. A modal dialog blocks the EDT call that opens it, so tests first queue
 * enDialogo and responder tasks and then make the blocking call with enEdt. The single worker runs
 * the queued tasks strictly in submission order, each polling for its window and acting on it.
 * cerrar stops the worker, disposes every window and closes the factory.
 */
package jalralio.seprearticulo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

import jalralio.anfitrion.Anfitrion;
import jalralio.selemento.LazyElement;
import jalralio.smodulos.controller.PrearticuloController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.smodulos.jpa.ServicioRpm;

/**
 * Base de las pruebas: una base H2 en memoria nueva por prueba, abierta con la unidad de
 * persistencia del proyecto, todos los permisos, y ayudas para contestar diálogos modales desde
 * otro hilo.
 */
public abstract class Prueba {

    /**
     * Sixty seconds per test, so a dialog nobody answers fails the test instead of hanging the
     * run.
     */
    @Rule
    public Timeout limite = Timeout.seconds(60);
    /**
     * Static, so each test in the JVM gets a new database name: prueba0, prueba1 and so on.
     * DB_CLOSE_DELAY=-1 keeps each in-memory database alive between connections.
     */
    private static int bases;
    /**
     * One worker, so queued waits and answers run one after another in the order the test
     * submitted them. That order is how several answers are matched to successive dialogs.
     */
    private final ExecutorService hilo = Executors.newSingleThreadExecutor();
    /**
     * Identity set of option panes already answered, so a pane still showing while it closes is
     * not picked again by a later responder task.
     */
    private final Set<Object> atendidos = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    protected EntityManagerFactory emf;
    /**
     * Fixture controller, pointed at the test database in abrir. lista, by contrast, is the
     * panel's own controller, read after mostrar.
     */
    protected PrearticuloController pc = new PrearticuloController();

    protected JFrame frame;
    protected PPrearticulo panel;
    protected JTable tabla;
    protected PrearticuloController lista;

    @Before
    public void abrir() {
        emf = Anfitrion.abrirBd("jdbc:h2:mem:prueba" + (bases++) + ";DB_CLOSE_DELAY=-1");
        pc.setEntityManagerFactory(emf);
        List<String> permisos = new ArrayList<String>();
        // Grants each action in Anfitrion.ACCIONES as "<panel class>.<action>". Tests narrow this
        // through the static LazyElement.setPermisos, so it is reset here before every test.
        for (String a : Anfitrion.ACCIONES) {
            permisos.add(PPrearticulo.class.getName() + "." + a);
        }
        LazyElement.setPermisos(permisos);
    }

    @After
    public void cerrar() {
        // shutdownNow interrupts a task still polling in esperar, so a leftover wait cannot act on
        // windows of the next test.
        hilo.shutdownNow();
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
        emf.close();
    }

    /**
     * Abre el anfitrión con el panel de preartículos
     */
    protected void mostrar() throws Exception {
        // The frame is built on the EDT. The lookups that follow run on the test thread once
        // invokeAndWait has returned.
        enEdt(() -> frame = Anfitrion.mostrar(new LazyElement(PPrearticulo.class), emf));
        panel = buscar(frame.getContentPane(), PPrearticulo.class, null);
        tabla = buscar(panel, JTable.class, null);
        lista = panel.getPrearticuloController();
    }

    /**
     * Creates n pending pre-articles with keys C10, C11 and so on, price 1 and no taxes. Starting
     * at 10 keeps every key two digits long for n up to 90.
     */
    protected void filas(int n) throws Exception {
        for (int i = 10; i < 10 + n; i++) {
            preArticulo("C" + i, "Articulo " + i, "1", false);
        }
    }

    protected PreArticulo preArticulo(String clave, String descripcion, String precio, boolean conIva) throws Exception {
        PreArticulo pa = new PreArticulo();
        pa.setClave(clave);
        pa.setDescripcion(descripcion);
        pa.setPrecio(new BigDecimal(precio));
        pa.setStatus(1);
        // With conIva every stored Impuesto is attached. The price tests expect that to be a
        // single 16% tax, so 10.50 becomes 12.18.
        pa.setImpuestoList(conIva ? pc.listar(Impuesto.class) : new ArrayList<Impuesto>());
        // Tests later fetch these rows with pc.find by id, counting from 1 in creation order.
        pc.create(pa);
        return pa;
    }

    /**
     * Artículo de la categoría dada (1 General, 2 de un departamento restringido)
     */
    protected Articulo articulo(String clave, String descripcion, int categoria, boolean multiservicio) throws Exception {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            Articulo a = new Articulo();
            a.setClave(clave);
            a.setDescripcion(descripcion);
            a.setPrecio(BigDecimal.TEN);
            a.setCategoria(em.find(Categoria.class, categoria));
            if (multiservicio) {
                // A multiservice article needs a SERVICIORPM row. It is inserted with id 1 in the
                // same transaction, then loaded and linked.
                em.createNativeQuery("INSERT INTO SERVICIORPM (SRPID) VALUES (?)").setParameter(1, 1).executeUpdate();
                a.setServicioRpm(em.find(ServicioRpm.class, 1));
            }
            em.persist(a);
            em.getTransaction().commit();
            return a;
        } finally {
            em.close();
        }
    }

    /**
     * Runs r on the EDT and waits. A modal dialog opened inside r keeps this call blocked until a
     * queued task closes it.
     */
    protected static void enEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * En otro hilo contesta, en orden, los siguientes diálogos de JOptionPane con las opciones
     * dadas; da sus mensajes
     */
    protected Future<List<String>> responder(final Object... opciones) {
        return hilo.submit(new Callable<List<String>>() {
            public List<String> call() throws Exception {
                List<String> mensajes = new ArrayList<String>();
                // Each option goes to the next showing, unanswered pane. Its message is recorded
                // before setValue closes it, so the list follows the order in which the panes
                // appeared.
                for (final Object opcion : opciones) {
                    final JOptionPane op = esperar(JOptionPane.class, null);
                    atendidos.add(op);
                    mensajes.add(String.valueOf(op.getMessage()));
                    enEdt(() -> op.setValue(opcion));
                }
                return mensajes;
            }
        });
    }

    /**
     * En otro hilo espera el diálogo visible con el título dado y le aplica la acción en el EDT
     */
    protected Future<?> enDialogo(final String titulo, final Consumer<JDialog> accion) {
        return hilo.submit(new Callable<Object>() {
            public Object call() throws Exception {
                final JDialog d = esperar(JDialog.class, titulo);
                // The action is posted and the task returns at once, so the next queued task may
                // start polling before the action has run.
                SwingUtilities.invokeLater(() -> accion.accept(d));
                return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <C> C esperar(Class<C> clase, String titulo) throws InterruptedException {
        // Polls up to 200 times at 50 ms intervals, about ten seconds, then fails the test.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    JDialog d = (JDialog) w;
                    // With a title, the dialog itself is the match. Otherwise the match is the
                    // first component of clase inside a showing dialog. Titled dialogs are not
                    // added to atendidos, so a later task can match the same dialog again while it
                    // stays open.
                    Object c = (titulo != null) ? (titulo.equals(d.getTitle()) ? d : null) : buscar(d, clase, null);
                    if (c != null && !atendidos.contains(c)) {
                        return (C) c;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No apareció " + (titulo != null ? titulo : clase.getSimpleName()));
    }

    /**
     * Componente de la clase dada, y con el nombre dado si no es null, dentro del contenedor
     */
    @SuppressWarnings("unchecked")
    protected static <C> C buscar(Container cont, Class<C> clase, String nombre) {
        // Depth-first search in which the container itself is never tested and the first match
        // wins. A null name therefore returns the first component of that class.
        for (Component c : cont.getComponents()) {
            if (clase.isInstance(c) && (nombre == null || nombre.equals(c.getName()))) {
                return (C) c;
            }
            if (c instanceof Container) {
                C r = buscar((Container) c, clase, nombre);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Suelta el archivo sobre el componente a través de su DropTarget
     */
    protected static void soltar(Component c, final File archivo) {
        DropTarget dt = c.getDropTarget();
        // Sin arrastre nativo no hay Transferable en el contexto: el evento lo trae
        final Transferable t = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor f) {
                return DataFlavor.javaFileListFlavor.equals(f);
            }

            public Object getTransferData(DataFlavor f) {
                return Arrays.asList(archivo);
            }
        };
        // The event is handed straight to the component's DropTarget, at point (1,1) with the copy
        // action. The component must already have a DropTarget.
        dt.drop(new DropTargetDropEvent(dt.getDropTargetContext(), new Point(1, 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            @Override
            public Transferable getTransferable() {
                return t;
            }
        });
    }

    /**
     * Oprime la tecla en el componente, como sus KeyListener la reciben
     */
    protected static void tecla(Component c, int codigo) {
        // Only KeyListeners see this event. Key bindings in the component's InputMap are not run.
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, codigo, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : c.getKeyListeners()) {
            l.keyPressed(e);
        }
    }

    protected static void escribir(Container d, String campo, String texto) {
        // A misspelt field or button name makes buscar return null, and the call then throws
        // NullPointerException.
        buscar(d, JTextField.class, campo).setText(texto);
    }

    protected static void pulsar(Container d, String boton) {
        buscar(d, JButton.class, boton).doClick();
    }

    protected static List<String> lista(String... s) {
        return Arrays.asList(s);
    }
}
