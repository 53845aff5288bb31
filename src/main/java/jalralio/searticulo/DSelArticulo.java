/*
 * Lets the user search and page through the article catalog and pick one. The search field, the
 * table rows and the table selection are tied by Beans Binding to the controller's busqueda and
 * listaElementos properties and to this dialog's articuloAuxiliar property. Typing a search
 * updates the controller, the table follows listaElementos, and selecting a row sets
 * articuloAuxiliar. abrir sets the filter type from the Busqueda record with id 1, then sets the
 * search text and the page, and shows the dialog. seleccionar is reached by double click or Enter;
 * it hides the dialog and passes the chosen article to iArt. The paging panel and the PgUp and
 * PgDn keys drive the same controller.
 */
package jalralio.searticulo;

import java.awt.event.KeyEvent;

import javax.persistence.EntityManagerFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.comp.JPagePanel;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.BusquedaController;
import jalralio.smodulos.jpa.Busqueda;
import jalralio.sutil.Dialogo;

/**
 * Diálogo para seleccionar un artículo del catálogo
 */
public class DSelArticulo extends javax.swing.JDialog {

    private IArticuloAuxiliar iArt; // recibe el artículo elegido
    /**
     * One controller per dialog. It holds the search text and the result rows that the table
     * bindings read.
     */
    private ArticuloController articuloController = new ArticuloController();
    private BusquedaController busquedaController = new BusquedaController();
    /**
     * Article of the selected row, kept in step with the table selection by a binding; null when
     * no row is selected.
     */
    private ArticuloAuxiliar articuloAuxiliar;

    /**
     * Name fired by setArticuloAuxiliar, so the ${articuloAuxiliar} binding sees changes made from
     * code.
     */
    public static final String PROP_ARTICULOAUXILIAR = "articuloAuxiliar";

    /**
     * Creates new form DSelArticulo
     *
     * @param parent
     * @param modal
     * @param emf base de datos de los artículos
     * @param ia recibe el artículo elegido
     * @param agregar si se permite agregar artículos; ningún llamador lo requiere y el diálogo
     * no muestra botón para agregar
     */
    public DSelArticulo(java.awt.Frame parent, boolean modal, EntityManagerFactory emf,
                        IArticuloAuxiliar ia, boolean agregar) {
        super(parent, modal);
        this.iArt = ia;
        // Both controllers use the same factory, which abrir needs before it reads the Busqueda
        // record and the article list.
        articuloController.setEntityManagerFactory(emf);
        busquedaController.setEntityManagerFactory(emf);
        Dialogo.addEscapeListener(this);
        initComponents();
        // The header takes the bold font set on the table in initComponents, which must therefore
        // run first.
        tArticulos.getTableHeader().setFont(tArticulos.getFont());
        // PgUp y PgDn cambian de página desde cualquier componente del diálogo
        JRootPane rp = getRootPane();
        // The controller itself receives these key actions with the command "PGUP" or "PGDN"; the
        // page change is done there.
        rp.registerKeyboardAction(articuloController, "PGUP",
                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        rp.registerKeyboardAction(articuloController, "PGDN",
                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Abre el diálogo con la búsqueda y la página indicadas
     *
     * @param pagina página a mostrar (desde 1)
     * @param modo reservado por quien llama; no cambia la lista
     * @param decimales se conserva para la presentación de precios de quien llama; la columna
     * de precio neto ya se redondea a dos decimales
     * @param busqueda texto de búsqueda inicial
     */
    public void abrir(int pagina, int modo, int decimales, String busqueda) {
        // establecer el filtro inicial de búsqueda
        articuloController.setTipBusIni(((Busqueda) busquedaController.find(1)).getArticulo(), false);
        // Setting the search reloads from page 1, so setPagina must come after it; in the other
        // order the requested page would be overwritten.
        articuloController.setBusqueda(busqueda); // recarga desde la página 1
        // Pages count from 1.
        articuloController.setPagina(pagina);
        tfBuscar.requestFocus();
        setLocationRelativeTo(getParent());
        // When modal, this blocks until seleccionar hides the dialog or the user closes it.
        setVisible(true);
    }

    /**
     * Envía el artículo seleccionado a quien abrió el diálogo
     */
    public void seleccionar() {
        // Null when nothing is selected, for example when the search gives no rows; the user is
        // told and the dialog stays open.
        if (articuloAuxiliar == null) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un artículo de la lista",
                    "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // se oculta antes para que los mensajes de quien llama se muestren sobre la ventana principal
        setVisible(false);
        // iArt receives the same object held here, not a copy.
        iArt.setArticuloAuxiliar(articuloAuxiliar);
    }

    public ArticuloController getArticuloController() {
        return articuloController;
    }

    public ArticuloAuxiliar getArticuloAuxiliar() {
        return articuloAuxiliar;
    }

    public void setArticuloAuxiliar(ArticuloAuxiliar articuloAuxiliar) {
        ArticuloAuxiliar old = this.articuloAuxiliar;
        this.articuloAuxiliar = articuloAuxiliar;
        // Component.firePropertyChange sends no event when the old and new values are equal and
        // non-null, so reselecting the same row does not notify listeners.
        firePropertyChange(PROP_ARTICULOAUXILIAR, old, articuloAuxiliar);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Every binding is collected in this group and activated together by bind() near the end;
        // the table columns exist only after that call.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        pCont = new javax.swing.JPanel(new java.awt.BorderLayout(0, 6));
        pBar = new javax.swing.JPanel(new java.awt.BorderLayout(6, 0));
        lBuscar = new javax.swing.JLabel("Buscar:");
        tfBuscar = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tArticulos = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));
        // The paging panel drives the same controller that the table reads, and is given the table
        // and its scroll pane.
        jPagePanel1 = new JPagePanel(articuloController, new JComponent[]{tArticulos, jScrollPane1});

        // Closing with the window button disposes the dialog, while seleccionar only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleccionar Artículo");
        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createCompoundBorder(
                javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)),
                javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8)));
        lBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        lBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seprearticulo/resources/search16.png"))); // NOI18N
        tfBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfBuscar.setName("tfBuscar"); // NOI18N
        // el texto pasa al controlador con Enter o al perder el foco
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${articuloController.busqueda}"), tfBuscar, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);
        // Enter en la búsqueda selecciona el primer resultado
        tfBuscar.addActionListener(e -> {
            if (tArticulos.getRowCount() > 0) {
                tArticulos.requestFocusInWindow();
                tArticulos.getSelectionModel().setSelectionInterval(0, 0);
            }
        });
        pBar.add(lBuscar, java.awt.BorderLayout.WEST);
        pBar.add(tfBuscar, java.awt.BorderLayout.CENTER);

        tArticulos.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tArticulos.setName("tArticulos"); // NOI18N
        tArticulos.setRowHeight(36);
        tArticulos.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tArticulos.getTableHeader().setReorderingAllowed(false);
        // The table rows follow listaElementos; each element must expose articulo and precioNeto
        // for the columns below.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${articuloController.listaElementos}"), tArticulos);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${articulo.clave}"));
        columnBinding.setColumnName("Clave");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${articulo.descripcion}"));
        columnBinding.setColumnName("Descripción");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Shows the element's precioNeto rather than articulo.precio.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${precioNeto}"));
        columnBinding.setColumnName("Precio");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Selecting a row puts that row's element into articuloAuxiliar, so listaElementos must
        // hold ArticuloAuxiliar objects.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${articuloAuxiliar}"), tArticulos, org.jdesktop.beansbinding.BeanProperty.create("selectedElement"));
        bindingGroup.addBinding(binding);
        tArticulos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // A double click is ignored while no row is selected, so clicking empty space
                // below the rows does nothing.
                if (evt.getClickCount() == 2 && tArticulos.getSelectedRow() != -1) {
                    seleccionar();
                }
            }
        });
        tArticulos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    evt.consume(); // la tabla no baja a la siguiente fila
                    // Enter on the table picks the selected row; with none selected, seleccionar
                    // shows its message instead.
                    seleccionar();
                }
            }
        });
        jScrollPane1.setViewportView(tArticulos);
        // pack uses this preferred size to set the first size of the table area.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(700, 360));

        jPanel2.setBackground(new java.awt.Color(235, 235, 235));
        jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel2.add(jPagePanel1);

        pCont.add(pBar, java.awt.BorderLayout.NORTH);
        pCont.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        pCont.add(jPanel2, java.awt.BorderLayout.SOUTH);
        getContentPane().add(pCont);

        bindingGroup.bind();
        // Column indexes follow the order in which columns were added: 0 Clave, 1 Descripción, 2
        // Precio.
        tArticulos.getColumnModel().getColumn(0).setPreferredWidth(120);
        tArticulos.getColumnModel().getColumn(1).setPreferredWidth(250);
        tArticulos.getColumnModel().getColumn(2).setPreferredWidth(80);
        pack();
    }

    // Variables declaration - do not modify
    private javax.swing.JPanel jPanel2;
    private jalralio.smodulos.comp.JPagePanel jPagePanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lBuscar;
    private javax.swing.JPanel pBar;
    private javax.swing.JPanel pCont;
    private javax.swing.JTable tArticulos;
    private javax.swing.JTextField tfBuscar;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration
}
