/*
 * Shows a paged, searchable table of pre-articles and hands the chosen one to the parent through
 * IPreArticulo. The table rows are bound to the controller's listaElementos, and the search field
 * is bound to its busqueda. The table's selected element is bound both ways to the
 * preArticuloAuxiliar property, which seleccionar reads and pushes to iPre before hiding the
 * dialog. The caller builds the dialog, which sets up bindings, shortcuts and controller
 * factories, then calls abrir to load the initial filter and results and show it. The optional add
 * action opens a DPrearticulo that shares the same controller and gets this dialog as its
 * IPreArticuloRP callback.
 */
package jalralio.seprearticulo;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import jalralio.selemento.ActionValidator;
import jalralio.smodulos.PreArticuloAuxiliar;
import jalralio.smodulos.comp.JPagePanel;
import jalralio.smodulos.controller.BusquedaController;
import jalralio.smodulos.controller.PrearticuloController;
import jalralio.smodulos.jpa.Busqueda;
import jalralio.sutil.Dialogo;

/**
 * Diálogo para seleccionar un pre artículo del catálogo
 */
public class DSelPrearticulo extends javax.swing.JDialog implements
        ActionListener, IPreArticuloRP {

    /**
     * Kept after construction so that the DPrearticulo created lazily in agregar uses the same
     * factory as the controllers.
     */
    private EntityManagerFactory emf;
    /**
     * Receives the result in seleccionar: first null, then the selected pre-article.
     */
    private IPreArticulo iPre; // referencia a la interfaz (el padre)
    /**
     * Field initializers run before the constructor body, so this instance already exists when
     * initComponents binds the table, search field and page panel to it. Replacing it later would
     * leave those bindings, the Page Up/Down shortcuts and DPrearticulo on the old instance.
     */
    private PrearticuloController prearticuloController = new PrearticuloController();
    /**
     * Used only in abrir, to read search record 1 for the initial filter.
     */
    private BusquedaController busquedaController = new BusquedaController();
    /**
     * Created on the first agregar call and reused afterwards, so the add dialog is built only
     * once per selector.
     */
    private DPrearticulo dPre;//se instancia para dar de alta un preart sin salir del sel
    /**
     * Follows the table selection through the selectedElement binding in initComponents;
     * seleccionar treats null as nothing selected.
     */
    private PreArticuloAuxiliar preArticuloAuxiliar;

    /**
     * Property name passed to firePropertyChange; the binding on "${preArticuloAuxiliar}" only
     * sees setter changes because they are announced under this name.
     */
    public static final String PROP_PREARTICULOAUXILIAR = "preArticuloAuxiliar";

    /**
     * Número de decimales a considerar en los precios
     */
    private int dec = 2;

    /**
     * Creates new form DSelPrearticulo
     * @param parent
     * @param modal
     * @param emf
     * @param ip
     * @param agregar para activar boton agregar
     */
    public DSelPrearticulo(java.awt.Frame parent, boolean modal,
                           EntityManagerFactory emf, IPreArticulo ip, boolean agregar) {
        // initComponents must run before any line below that touches pBar, bAgregar or
        // tPrearticulos, because those components are created there.
        super(parent, modal);
        Dialogo.addEscapeListener(this);
        initComponents();
        // Without add permission for this use, the button is taken out of the toolbar; the F3
        // shortcut is removed separately further down.
        if (!agregar) {
            pBar.remove(bAgregar);
        }
        //cambiar la fuente del encabezado de la tabla
        tPrearticulos.getTableHeader().setFont(tPrearticulos.getFont());
        // A no-op action replaces the table's "selectNextRowCell", which JTable binds to Enter by
        // default. This way Enter no longer moves the selection, and the table's key listener
        // handles Enter by calling seleccionar.
        Action selAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // se elimina el listener para evitar que se desplace hacia la
                // derecha al seleccionar un prearticulo
            }
        };
        tPrearticulos.getActionMap()
                .put("selectNextRowCell", selAction);

        this.iPre = ip;

        this.emf = emf;
        // The controllers get the factory only after the bindings exist; no data is loaded until
        // abrir calls actualizarResultados.
        createControllers(this.emf);
        registrarShortcuts();
        // Sin agregar tampoco queda el atajo F3
        if (!agregar) {
            // This has to come after registrarShortcuts, otherwise there would be no F3
            // registration to remove.
            getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        }
    }

    /**
     * WHEN_IN_FOCUSED_WINDOW makes these keys work wherever focus is inside the dialog. F3 reaches
     * this class's actionPerformed with the command "Agregar", while Page Up and Page Down go
     * straight to the shared controller with the commands "PGUP" and "PGDN".
     */
    private void registrarShortcuts() {
        JRootPane rp = getRootPane();
        rp.registerKeyboardAction(this, "Agregar",
                KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        rp.registerKeyboardAction(prearticuloController, "PGUP",
                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        rp.registerKeyboardAction(prearticuloController, "PGDN",
                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Acción realizada al presionar F3
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
        // Only "Agregar" is acted on; any other command reaching this listener is ignored.
        String cmd = e.getActionCommand();
        if (cmd.equals("Agregar")) {
            agregar();
        }
    }

    /**
     * Implementación de IRefrescarPagina
     *
     * @param pag página seleccionada
     */
    public void setPaginaSeleccionada(int pag) {
        // nunca va existir página 0
        prearticuloController.setPagina(pag == 0 ? 1 : pag);
    }

    /**
     * Implementación de IPreArticuloRP. Selecciona el pre artículo en la
     * tabla si se encuentra en la lista
     *
     * @param p pre artículo
     */
    public void setPreArticuloAuxiliarRP(PreArticuloAuxiliar p, int hisMov) {
        // se busca índice relativo del elemento
        int i = prearticuloController.getListaElementos().indexOf(p);
        // indexOf relies on PreArticuloAuxiliar.equals and searches only the current page's list.
        // The table has no sorter and is bound to that same list, so the list index is the row
        // index. An item on another page leaves the selection unchanged, and the hisMov argument
        // is not used. Setting the selection also updates preArticuloAuxiliar through the
        // selectedElement binding.
        if (i != -1) { // i == -1 si no se encuentra en la lista
            tPrearticulos.getSelectionModel().setSelectionInterval(i, i);
        }
    }

    /**
     * Abre el diálogo para dar de alta un nuevo pre artículo
     */
    @ActionValidator(clazz = "jalralio.seprearticulo.PPrearticulo", action = "agregar", message = "No tienes permiso de agregar preartículos")
    public void agregar() {
        // The shared controller and this dialog are handed to DPrearticulo, so a pre-article added
        // there belongs to the same result list this table shows.
        if (dPre == null) {
            // instanciar al pre artículo para dar de alta uno nuevo
            dPre = new DPrearticulo((Frame) getParent(), true, emf, prearticuloController, this);
        }
        // Passes the decimal count last set by abrir, or 2 if abrir has not run.
        dPre.agregar(dec, 0);
    }

    /**
     * Obtiene el controlador de prearticulo
     *
     * @see #prearticuloController
     * @return controlador de pre artículo con resultados
     */
    public PrearticuloController getPrearticuloController() {
        // The EL expressions "${prearticuloController.busqueda}" and
        // "${prearticuloController.listaElementos}" resolve through this getter. Renaming or
        // removing it breaks the search field and table bindings.
        return prearticuloController;
    }

    /**
     * Getter for property preArticuloAuxiliar.
     *
     * @return Value of property preArticuloAuxiliar.
     */
    public PreArticuloAuxiliar getPreArticuloAuxiliar() {
        // Read by the selectedElement binding when it syncs from this bean to the table.
        return this.preArticuloAuxiliar;
    }

    /**
     * Setter for property preArticuloAuxiliar.
     *
     * @param preArticuloAuxiliar New value of property preArticuloAuxiliar.
     */
    public void setPreArticuloAuxiliar(
            PreArticuloAuxiliar preArticuloAuxiliar) {
        // The old value is captured before assignment so the change event carries both values.
        // java.awt.Component.firePropertyChange sends nothing when old and new are non-null and
        // equal.
        PreArticuloAuxiliar oldPreArticuloAuxiliar = this.preArticuloAuxiliar;
        this.preArticuloAuxiliar = preArticuloAuxiliar;
        firePropertyChange(PROP_PREARTICULOAUXILIAR, oldPreArticuloAuxiliar,
                preArticuloAuxiliar);
    }

    /**
     * Establece el manejador de entidad para los modelos de artículo y
     * busqueda.
     *
     * @param emf manejador de entidad
     */
    private void createControllers(EntityManagerFactory emf) {
        // Both controllers need the factory before abrir calls busquedaController.find and
        // actualizarResultados.
        prearticuloController.setEntityManagerFactory(emf);
        busquedaController.setEntityManagerFactory(emf);
    }

    /**
     * Coloca el rectángulo visible al primer registro de la tabla
     */
    private void primerRegistro() {
        // An empty table has no first cell to scroll to, so nothing is queued.
        if (tPrearticulos.getRowCount() > 0) {
            // Deferred to the event queue. abrir calls this before setVisible, and for a modal
            // dialog the queued scroll then runs from the modal event loop after the dialog is
            // shown and laid out.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    Rectangle r = tPrearticulos.getCellRect(0, 0, true);
                    tPrearticulos.scrollRectToVisible(r);
                }
            });
        }
    }

    /**
     * Abre el diálogo indicando el número de decimales para los precios
     *
     * @param dec    el número de decimales a considerar
     */
    public void abrir(int dec) {
        // Stored before anything else so a later agregar passes the same precision to
        // DPrearticulo.
        this.dec = dec;
        // establecer el filtro inicial de búsqueda
        prearticuloController.setTipBusIni(
                ((Busqueda) busquedaController.find(1))
                        .getArticulo(), false);
        // se actualizan resultados
        prearticuloController.actualizarResultados();
        // se requiere el foco para poder seleccionar un nuevo filtro
        tfBuscar.requestFocus();
        // Called after actualizarResultados so the row count reflects the freshly loaded page.
        primerRegistro();
        setLocationRelativeTo(getParent());
        // For a modal dialog this call blocks until seleccionar hides the dialog or the user
        // closes it; the result is delivered through iPre, not returned.
        setVisible(true);
    }

    /**
     * Selecciona pre artículo para agregar a partida
     */
    public void seleccionar() {
        // With no table selection the dialog shows a message and stays open without touching iPre.
        if (preArticuloAuxiliar == null) { // mensaje si no se ha seleccionado
            JOptionPane.showMessageDialog(this,
                    "Debes seleccionar un preartículo de la lista",
                    "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // para que eventos de cambio sean detectados se coloca en null
        iPre.setPreArticuloAuxiliar(null);
        // se envía el pre artículo seleccionado
        iPre.setPreArticuloAuxiliar(preArticuloAuxiliar);
        // cierre del diálogo
        setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All bindings created below are collected here and activated together by
        // bindingGroup.bind at the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        pCont = new javax.swing.JPanel();
        pBar = new javax.swing.JPanel();
        tfBuscar = new javax.swing.JTextField();
        lBuscar = new javax.swing.JLabel();
        bAgregar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tPrearticulos = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        // Gets the same controller as the table, so page changes made in the panel refresh the
        // bound list.
        jPagePanel1 = new JPagePanel(prearticuloController, new JComponent[]{tPrearticulos, jScrollPane1});

        // Closing the window disposes the dialog without going through seleccionar, so iPre is
        // left unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleccionar Preartículo");
        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setName("pCont"); // NOI18N

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar.setName("pBar"); // NOI18N
        pBar.setOpaque(false);

        tfBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfBuscar.setName("tfBuscar"); // NOI18N

        // Text is written to the controller's busqueda only on Enter or focus loss, not per
        // keystroke. READ_WRITE also shows changes made by the controller in the field.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${prearticuloController.busqueda}"), tfBuscar, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);

        tfBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfBuscarActionPerformed(evt);
            }
        });

        lBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        lBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seprearticulo/resources/search16.png"))); // NOI18N
        lBuscar.setText("Buscar:");
        lBuscar.setName("lBuscar"); // NOI18N

        bAgregar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        bAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seprearticulo/resources/add16.png"))); // NOI18N
        bAgregar.setText("Agregar (F3)");
        bAgregar.setName("bAgregar"); // NOI18N
        bAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAgregarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pBarLayout = new javax.swing.GroupLayout(pBar);
        pBar.setLayout(pBarLayout);
        pBarLayout.setHorizontalGroup(
                pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pBarLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lBuscar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tfBuscar, javax.swing.GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bAgregar)
                                .addContainerGap())
        );
        pBarLayout.setVerticalGroup(
                pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pBarLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(lBuscar)
                                        .addComponent(tfBuscar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(bAgregar))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        tPrearticulos.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tPrearticulos.setName("tPrearticulos"); // NOI18N
        tPrearticulos.setRowHeight(36);
        tPrearticulos.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tPrearticulos.getTableHeader().setReorderingAllowed(false);

        // Each row is one element of the controller's current page.
        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${prearticuloController.listaElementos}");
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, tPrearticulos);
        // Clave and Descripción are read from the nested preArticulo, while Precio is read from
        // precioNeto on the element itself. All three columns are read-only, so the table never
        // writes back to the elements.
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${preArticulo.clave}"));
        columnBinding.setColumnName("Clave");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${preArticulo.descripcion}"));
        columnBinding.setColumnName("Descripción");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${precioNeto}"));
        columnBinding.setColumnName("Precio");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // Links the table selection and the preArticuloAuxiliar property in both directions. That
        // is why setPreArticuloAuxiliarRP only sets the selection, and why seleccionar can read
        // the field directly.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${preArticuloAuxiliar}"), tPrearticulos, org.jdesktop.beansbinding.BeanProperty.create("selectedElement"));
        bindingGroup.addBinding(binding);

        tPrearticulos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tPrearticulosMouseClicked(evt);
            }
        });
        tPrearticulos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tPrearticulosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tPrearticulos);
        // Indexes 0 to 2 match the three column bindings above. The guard skips widths if the
        // binding produced no columns.
        if (tPrearticulos.getColumnModel().getColumnCount() > 0) {
            tPrearticulos.getColumnModel().getColumn(0).setPreferredWidth(120);
            tPrearticulos.getColumnModel().getColumn(1).setPreferredWidth(250);
            tPrearticulos.getColumnModel().getColumn(2).setPreferredWidth(80);
        }

        jPanel2.setBackground(new java.awt.Color(235, 235, 235));
        jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jPagePanel1.setName("jPagePanel1"); // NOI18N
        jPanel2.add(jPagePanel1);

        javax.swing.GroupLayout pContLayout = new javax.swing.GroupLayout(pCont);
        pCont.setLayout(pContLayout);
        pContLayout.setHorizontalGroup(
                pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pContLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 708, Short.MAX_VALUE)
                                        .addComponent(pBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 708, Short.MAX_VALUE))
                                .addContainerGap())
        );
        pContLayout.setVerticalGroup(
                pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pContLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(pBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tPrearticulosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tPrearticulosKeyPressed
        // Enter selects only if a row is selected. Backspace clears the selection, which nulls
        // preArticuloAuxiliar through the binding, and sends focus back to the search field for a
        // new filter.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                && tPrearticulos.getSelectedRow() != -1) {
            seleccionar(); // acción al presionar la tecla enter
        } else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            tPrearticulos.clearSelection();
            tfBuscar.requestFocus();
        }
    }//GEN-LAST:event_tPrearticulosKeyPressed

    private void tfBuscarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfBuscarActionPerformed
        // With results, Enter moves focus to the table and selects row 0, so a second Enter picks
        // the first match. With no results, focus stays in the search field.
        if (tPrearticulos.getRowCount() > 0) {
            tPrearticulos.requestFocusInWindow();
            tPrearticulos.getSelectionModel().setSelectionInterval(0, 0);
        } else {
            tfBuscar.requestFocus();
        }
    }//GEN-LAST:event_tfBuscarActionPerformed

    private void tPrearticulosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tPrearticulosMouseClicked
        // Only an exact click count of 2 on a selected row triggers the selection; single clicks
        // just move the selection.
        if (evt.getClickCount() == 2 && tPrearticulos.getSelectedRow() != -1) {
            seleccionar(); // acción al hacer doble clic
        }
    }//GEN-LAST:event_tPrearticulosMouseClicked

    /**
     * The button and the F3 shortcut both end in agregar, so they behave the same.
     */
    private void bAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bAgregarActionPerformed
        agregar();
    }//GEN-LAST:event_bAgregarActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bAgregar;
    private javax.swing.JPanel jPanel2;
    private jalralio.smodulos.comp.JPagePanel jPagePanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lBuscar;
    private javax.swing.JPanel pBar;
    private javax.swing.JPanel pCont;
    private javax.swing.JTable tPrearticulos;
    private javax.swing.JTextField tfBuscar;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

}
