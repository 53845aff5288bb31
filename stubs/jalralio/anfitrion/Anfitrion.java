package jalralio.anfitrion;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.jdesktop.application.Application;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

import jalralio.selemento.LazyElement;
import jalralio.selemento.PanelElement;
import jalralio.seprearticulo.DSelPrearticulo;
import jalralio.seprearticulo.IPreArticulo;
import jalralio.seprearticulo.PPrearticulo;
import jalralio.seprearticulo.PrearticuloActivator;
import jalralio.smodulos.PreArticuloAuxiliar;
import jalralio.smodulos.controller.VentaConfController;
import jalralio.smodulos.jpa.VentaConf;

/**
 * ANFITRIÓN DE PRUEBA (stand-in): ocupa el lugar del shell del ERP que carga este bundle, que no
 * es parte de este proyecto. Abre la unidad de persistencia sobre un archivo H2 (propiedad
 * anfitrion.bd), arranca Felix con PrearticuloActivator como activador del bundle del sistema,
 * entrega a LazyElement los permisos del inicio de sesión (propiedad anfitrion.permisos: las
 * acciones de PPrearticulo separadas por comas, todas si falta), muestra el panel del servicio
 * LazyElement con una barra de sus acciones y un menú que abre DSelPrearticulo como lo haría un
 * módulo de ventas.
 */
public class Anfitrion {

    public static final String[] ACCIONES = {"agregar", "editar", "eliminar", "recargar", "registrar", "vincular"};

    public static void main(String[] args) throws Exception {
        final EntityManagerFactory emf = abrirBd("jdbc:h2:file:" + new File(System.getProperty("anfitrion.bd", "bd/seprearticulo")).getAbsolutePath());
        List<String> permisos = new ArrayList<String>();
        for (String accion : System.getProperty("anfitrion.permisos", String.join(",", ACCIONES)).split(",")) {
            permisos.add(PPrearticulo.class.getName() + "." + accion.trim());
        }
        LazyElement.setPermisos(permisos);
        final LazyElement elemento = buscarElemento(iniciarFramework().getBundleContext());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mostrar(elemento, emf);
            }
        });
    }

    /**
     * Abre la unidad de persistencia sobre la base H2 indicada; el modo LEGACY acepta el DDL que
     * EclipseLink genera para H2
     */
    public static EntityManagerFactory abrirBd(String url) {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("javax.persistence.jdbc.url", url + ";MODE=LEGACY");
        return Persistence.createEntityManagerFactory("jalralioPU", props);
    }

    /**
     * Arranca Felix con el activador del módulo en el bundle del sistema
     */
    public static Framework iniciarFramework() throws Exception {
        Map<String, Object> config = new HashMap<String, Object>();
        List<Object> activadores = new ArrayList<Object>();
        activadores.add(new PrearticuloActivator());
        config.put("felix.systembundle.activators", activadores);
        config.put(Constants.FRAMEWORK_STORAGE, new File(System.getProperty("java.io.tmpdir"), "anfitrion-felix").getAbsolutePath());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Framework fw = new Felix(config);
        fw.start();
        return fw;
    }

    public static LazyElement buscarElemento(BundleContext ctx) {
        return (LazyElement) ctx.getService(ctx.getServiceReference(LazyElement.class.getName()));
    }

    public static JFrame mostrar(LazyElement elemento, final EntityManagerFactory emf) {
        final JFrame frame = new JFrame("ERP - anfitrión de prueba");
        final PanelElement panel = elemento.getPanel(frame, emf);
        JToolBar barra = new JToolBar();
        ActionMap acciones = Application.getInstance().getContext().getActionMap(panel);
        for (String accion : ACCIONES) {
            barra.add(acciones.get(accion));
        }
        JMenuItem miSel = new JMenuItem("Seleccionar preartículo (ventas)");
        miSel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seleccionar(frame, emf);
            }
        });
        JMenu menu = new JMenu("Ventas");
        menu.add(miSel);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);
        frame.setJMenuBar(menuBar);
        // Cambiar de módulo quita el panel de la vista; al volver se recupera el foco
        final JTabbedPane modulos = new JTabbedPane();
        modulos.addTab("Inicio", new JPanel());
        modulos.addTab("Preartículos", panel);
        modulos.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                if (modulos.getSelectedComponent() == panel) {
                    panel.recuperarFocus();
                }
            }
        });
        frame.getContentPane().add(barra, BorderLayout.NORTH);
        frame.getContentPane().add(modulos, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(820, 600);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        modulos.setSelectedComponent(panel);
        return frame;
    }

    /**
     * Abre el selector de preartículos como un módulo de ventas e imprime el elegido
     */
    public static void seleccionar(JFrame frame, EntityManagerFactory emf) {
        VentaConfController vcc = new VentaConfController();
        vcc.setEntityManagerFactory(emf);
        new DSelPrearticulo(frame, true, emf, new IPreArticulo() {
            private PreArticuloAuxiliar elegido;

            public void setPreArticuloAuxiliar(PreArticuloAuxiliar p) {
                elegido = p;
                if (p != null) {
                    System.out.println("Preartículo elegido: " + p.getPreArticulo().getClave() + " " + p.getPreArticulo().getDescripcion());
                }
            }

            public PreArticuloAuxiliar getPreArticuloAuxiliar() {
                return elegido;
            }
        }, true).abrir(((VentaConf) vcc.find(1)).getDecimales());
    }
}
