/*
 * Shows the pre-articles held by PrearticuloController as a paged, searchable table. It offers
 * actions to add, edit, logically delete, reload, register a pre-article as a new article, or link
 * it to an existing article. The search field and the table are bound to the controller's busqueda
 * and listaElementos. The table selection is written into preArticuloAuxiliar, whose setter also
 * sets preArticulo, the object that editar, eliminar, registrar and vincular check before doing
 * anything. Each action method builds a join point and hands ActionAspect a closure whose run
 * calls the matching static *Body method. initEntityManagerFactory has to run before the
 * controllers can query, and recuperarFocus reloads on first display and after each removal of the
 * panel from its parent.
 */
package jalralio.seprearticulo;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jdesktop.application.Action;

import jalralio.searticulo.DArticulo;
import jalralio.searticulo.DSelArticulo;
import jalralio.searticulo.IArticuloAuxiliar;
import jalralio.searticulo.IArticuloAuxiliarRP;
import jalralio.selemento.ActionAspect;
import jalralio.selemento.PanelElement;
import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.PreArticuloAuxiliar;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.BusquedaController;
import jalralio.smodulos.controller.PrearticuloController;
import jalralio.smodulos.controller.VentaConfController;
import jalralio.smodulos.jpa.Busqueda;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.smodulos.jpa.VentaConf;
import jalralio.smodulos.util.Calculador;
import jalralio.smodulos.util.IPanelPaginado;
import jalralio.smodulos.util.Paginado;
import jalralio.sutil.Focus;

public class PPrearticulo extends PanelElement implements IPreArticuloRP, IPanelPaginado {

    /**
     * Plays two roles: it is the data controller handed to DArticulo when registering, and it runs
     * the restricted-department check when linking.
     */
    ArticuloController articuloController = new ArticuloController();
    private Calculador calc = new Calculador();
    private DSelPrearticulo dSPre;
    PreArticulo preArticulo;
    /**
     * Property name fired by setPreArticulo, so listeners and bindings see the derived pre-article
     * change as well as the selection change.
     */
    public static final String PROP_PREARTICULO = "preArticulo";
    /**
     * Holds the pages, search text and result list behind the table. The EL bindings in
     * initComponents reach it through getPrearticuloController, and the page panel gets the same
     * instance.
     */
    PrearticuloController prearticuloController = new PrearticuloController();
    private BusquedaController busquedaController = new BusquedaController();
    private VentaConfController ventaConfController = new VentaConfController();
    // Dialogo de preartículo
    private DPrearticulo dPre;
    /**
     * Created on the first registrar and reused afterwards, so its result callback is built only
     * once.
     */
    private DArticulo dArt;
    // Preproducto auxiliar
    private PreArticuloAuxiliar preArticuloAuxiliar;
    /**
     * Property name fired by setPreArticuloAuxiliar. The table's selectedElement binding writes
     * this property whenever the row selection changes.
     */
    public static final String PROP_PREARTICULOAUXILIAR = "preArticuloAuxiliar";
    /* Dialogo de seleccion de articulos */
    private DSelArticulo dSArt;
    /**
     * True until recuperarFocus has reloaded once. It is set back to true whenever the panel
     * leaves its ancestor, so the next recuperarFocus reloads again.
     */
    private boolean first = true;
    /**
     * Page saved when the panel is removed. It starts at -1, meaning no page is saved yet, which
     * fails the pagina >= 1 test in recuperarFocus.
     */
    private int pagina = -1;

    /* Puntos de union de las acciones tejidas con ActionAspect */
    private static JoinPoint.StaticPart agregarJoinPoint;
    private static JoinPoint.StaticPart editarJoinPoint;
    private static JoinPoint.StaticPart eliminarJoinPoint;
    private static JoinPoint.StaticPart recargarJoinPoint;
    private static JoinPoint.StaticPart registrarJoinPoint;
    private static JoinPoint.StaticPart vincularJoinPoint;

    static {
        // Runs once when the class loads, so every action call reuses the same static parts
        // instead of describing its method again.
        initJoinPoints();
    }

    /**
     * The generated components and bindings are built first, because the table must exist before
     * its header font and action map are adjusted.
     */
    public PPrearticulo() {
        initComponents();
        // Gives the header the same bold font as the rows.
        tPrearticulos.getTableHeader().setFont(tPrearticulos.getFont());
        // Evita que Enter avance a la siguiente fila de la tabla
        tPrearticulos.getActionMap().put("selectNextRowCell", new AbstractAction() {
            // With this empty action in place, Enter on the table is left to
            // tPrearticulosKeyPressed, which opens the editor for the selected row.
            public void actionPerformed(ActionEvent evt) {
            }
        });
    }

    /**
     * Obtiene el controlador de paginado para los elementos PPrearticulo
     * (PrearticuloController)
     *
     * @return prearticuloController
     */
    public PrearticuloController getPrearticuloController() {
        // The bindings in initComponents resolve ${prearticuloController...} through this getter.
        // It therefore has to keep returning the same controller that the page panel was built
        // with.
        return prearticuloController;
    }

    /**
     * Selecciona la página indicada del paginado
     *
     * @param p Página a seleccionar
     */
    public void setPaginaSeleccionada(int p) {
        // Page 0 is mapped to 1, so p = 0 and p = 1 both select the first page. Other values,
        // negatives included, go to the controller unchanged.
        prearticuloController.setPagina((p == 0) ? 1 : p);
    }

    /**
     * Busca y selecciona en la tabla el preartículo auxiliar indicado y lo
     * desplaza a la vista
     *
     * @param p PreArticuloAuxiliar
     * @param hisMov No usado
     */
    public void setPreArticuloAuxiliarRP(PreArticuloAuxiliar p, int hisMov) {
        // indexOf relies on the element's equals and searches only the list for the current page.
        // A result of -1 means the item is not on this page, and nothing is selected.
        final int i = prearticuloController.getListaElementos().indexOf(p);
        if (i != -1) {
            // The list index is used directly as the row index. This works because the table rows
            // are bound to the same list in order and no sorter is set.
            tPrearticulos.getSelectionModel().setSelectionInterval(i, i);
            // Scrolling is queued on the event thread, so it runs after the current event, once
            // the selection change has been handled.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    Rectangle r = tPrearticulos.getCellRect(i, 0, true);
                    tPrearticulos.scrollRectToVisible(r);
                }
            });
        }
    }

    /**
     * Muestra la pantalla de Agregar preproducto. Si no existe el dialogo de
     * preartículo es creado
     */
    @Action
    public void agregar() {
        // this is passed both as the executing object and as the target. The work itself is done
        // in agregarBody when ActionAspect's around advice runs the closure.
        JoinPoint point = Factory.makeJP(agregarJoinPoint, this, this);
        ActionAspect.aspectOf().around(new PPrearticuloAgregarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Verifica que necesariamente un preproducto debe estar selecionado Muestra
     * la pantalla de Edicion del producto. Si no existe el dialogo de
     * preartículo es creado
     */
    @Action
    public void editar() {
        // As in agregar, the closure carries this panel and the join point, which editarBody
        // receives as panel and thisJoinPoint.
        JoinPoint point = Factory.makeJP(editarJoinPoint, this, this);
        ActionAspect.aspectOf().around(new PPrearticuloEditarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Verifica que necesariamente un preproducto debe estar selecionado Elimina
     * el producto seleccionado y actualiza el paginado en el controlador
     * (PrearticuloController)
     *
     */
    @Action
    public void eliminar() {
        // The confirmation dialog and the persistence both happen inside eliminarBody, reached
        // through the closure.
        JoinPoint point = Factory.makeJP(eliminarJoinPoint, this, this);
        ActionAspect.aspectOf().around(new PPrearticuloEliminarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Returns the same controller as getPrearticuloController, exposed through IPanelPaginado.
     */
    public Paginado getPaginado() {
        return prearticuloController;
    }

    /**
     * Actualiza los resultados del paginado en el controlador
     * (PrearticuloController)
     *
     */
    @Action
    public void recargar() {
        // recargarBody only reloads the controller's results. The selection and the dialogs are
        // left as they are.
        JoinPoint point = Factory.makeJP(recargarJoinPoint, this, this);
        ActionAspect.aspectOf().around(new PPrearticuloRecargarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Registra el preartículo seleccionado como un nuevo artículo
     */
    @Action
    public void registrar() {
        // registrarBody, run through the closure, opens the article dialog for the selected
        // pre-article.
        JoinPoint point = Factory.makeJP(registrarJoinPoint, this, this);
        ActionAspect.aspectOf().around(new PPrearticuloRegistrarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Vincula el preartículo seleccionado con un artículo existente
     */
    @Action
    public void vincular() {
        // vincularBody, run through the closure, opens the article selection dialog.
        JoinPoint point = Factory.makeJP(vincularJoinPoint, this, this);
        ActionAspect.aspectOf().around(new PPrearticuloVincularClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    public PreArticulo getPreArticulo() {
        return preArticulo;
    }

    public void setPreArticulo(PreArticulo preArticulo) {
        PreArticulo oldPreArticulo = this.preArticulo;
        this.preArticulo = preArticulo;
        // Passing the old value lets PropertyChangeSupport drop the event when old and new are
        // equal and non-null.
        firePropertyChange(PROP_PREARTICULO, oldPreArticulo, preArticulo);
    }

    public PreArticuloAuxiliar getPreArticuloAuxiliar() {
        return preArticuloAuxiliar;
    }

    public void setPreArticuloAuxiliar(PreArticuloAuxiliar preArticuloAuxiliar) {
        PreArticuloAuxiliar oldPreArticuloAuxiliar = this.preArticuloAuxiliar;
        this.preArticuloAuxiliar = preArticuloAuxiliar;
        firePropertyChange(PROP_PREARTICULOAUXILIAR, oldPreArticuloAuxiliar, preArticuloAuxiliar);
        // Keeps preArticulo in step with the selection. A null selection clears it, so the edit,
        // delete, register and link actions then show their "select first" message.
        setPreArticulo((preArticuloAuxiliar == null) ? null : preArticuloAuxiliar.getPreArticulo());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        pBar = new javax.swing.JPanel();
        tfBuscar = new javax.swing.JTextField();
        lBuscar = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tPrearticulos = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jPagePanel1 = new jalralio.smodulos.comp.JPagePanel(prearticuloController, new javax.swing.JComponent[]{tPrearticulos, jScrollPane1});

        setOpaque(false);
        // Only removal from an ancestor is handled. It saves the current page and arms the reload
        // in recuperarFocus.
        addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
                formAncestorRemoved(evt);
            }
        });

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar.setOpaque(false);

        tfBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // text_ON_ACTION_OR_FOCUS_LOST writes the search text to prearticuloController.busqueda
        // only on Enter or when the field loses focus, not on each keystroke.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${prearticuloController.busqueda}"), tfBuscar, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        // A null or unreadable busqueda shows as an empty field instead of breaking the binding.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        tfBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfBuscarActionPerformed(evt);
            }
        });
        tfBuscar.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfBuscarFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfBuscarFocusLost(evt);
            }
        });

        lBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seprearticulo/resources/search16.png"))); // NOI18N
        lBuscar.setText("Buscar:");

        javax.swing.GroupLayout pBarLayout = new javax.swing.GroupLayout(pBar);
        pBar.setLayout(pBarLayout);
        pBarLayout.setHorizontalGroup(
            pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lBuscar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfBuscar)
                .addContainerGap())
        );
        pBarLayout.setVerticalGroup(
            pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lBuscar)
                    .addComponent(tfBuscar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tPrearticulos.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        tPrearticulos.setRowHeight(36);
        tPrearticulos.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tPrearticulos.getTableHeader().setReorderingAllowed(false);

        // Each row is one element of listaElementos. Clave and Descripción come from the element's
        // preArticulo, and Precio comes from the element's own precioNeto.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${prearticuloController.listaElementos}"), tPrearticulos);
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
        // Binding the table here, before the width block below, creates its three columns, so
        // getColumnCount() is above zero there.
        jTableBinding.bind();
        // This binding copies the selected row into preArticuloAuxiliar, and from there into
        // preArticulo. With no row selected, both become null.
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
        if (tPrearticulos.getColumnModel().getColumnCount() > 0) {
            tPrearticulos.getColumnModel().getColumn(0).setPreferredWidth(120);
            tPrearticulos.getColumnModel().getColumn(1).setPreferredWidth(320);
            tPrearticulos.getColumnModel().getColumn(2).setPreferredWidth(80);
        }

        jPanel2.setBackground(new java.awt.Color(235, 235, 235));
        jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));
        jPanel2.add(jPagePanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 721, Short.MAX_VALUE)
                    .addComponent(pBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private void tfBuscarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfBuscarActionPerformed
        // Si se presiona Enter en la búsqueda
        if (tPrearticulos.getRowCount() > 0) {
            // When there are results, focus moves to the table and row 0 is selected, which
            // through the selection binding also sets preArticulo. When there are none, focus
            // stays in the search field.
            tPrearticulos.requestFocusInWindow();
            tPrearticulos.getSelectionModel().setSelectionInterval(0, 0);
        } else {
            tfBuscar.requestFocus();
        }
    }//GEN-LAST:event_tfBuscarActionPerformed

    private void tPrearticulosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tPrearticulosMouseClicked
        // A double click opens the editor only when a row is selected. The selection binding has
        // already put that row into preArticulo for editarBody.
        if (evt.getClickCount() == 2 && tPrearticulos.getSelectedRow() != -1) {
            editar();
        }
    }//GEN-LAST:event_tPrearticulosMouseClicked

    private void tPrearticulosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tPrearticulosKeyPressed
        // Enter edits the selected row. Backspace clears the selection, which also clears
        // preArticulo, and sends the user back to the search field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && tPrearticulos.getSelectedRow() != -1) {
            editar();
        } else {
            if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                tPrearticulos.clearSelection();
                tfBuscar.requestFocus();
            }
        }
    }//GEN-LAST:event_tPrearticulosKeyPressed

    private void tfBuscarFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfBuscarFocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfBuscarFocusGained

    private void tfBuscarFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfBuscarFocusLost
        Focus.looseFocus(evt);
    }//GEN-LAST:event_tfBuscarFocusLost

    private void formAncestorRemoved(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_formAncestorRemoved
        // Arms a reload for the next recuperarFocus and remembers the current page so it can be
        // restored then.
        first = true;
        pagina = prearticuloController.getPagina();
    }//GEN-LAST:event_formAncestorRemoved

    /**
     * Actualiza los resultados al recibir el foco en el componente y da foco
     * al componente de búsqueda
     */
    public void recuperarFocus() {
        // Obtener el tipo de búsqueda de artículos
        int b = ((Busqueda) busquedaController.find(1)).getArticulo();
        // Si cambió
        if (prearticuloController.getTipBus() != b) {
            // Cambia el tipo de busqueda
            prearticuloController.setTipBus(b);
            // Actualizar resultados
            prearticuloController.actualizarResultados();
        }
        // The saved page is restored only if 1 <= pagina <= getMaxPag(). Pages are counted from 1,
        // so pagina 5 with getMaxPag() 5, the last page, is restored too.
        if (first) {
            // Recuperar la página anterior
            prearticuloController.actualizarResultados();
            // pagina is still -1 before the first removal, so the initial display keeps whatever
            // page actualizarResultados leaves.
            if (pagina >= 1 && pagina <= prearticuloController.getMaxPag()) {
                prearticuloController.setPagina(pagina);
            }
            // Later calls skip this reload and page restore until the panel is removed again. When
            // the search type changed and first is also set, results are reloaded twice in one
            // call.
            this.first = false;
        }
        // Focus goes to the search field on every call, whether or not anything was reloaded.
        tfBuscar.requestFocus();
    }

    public void onSelected() {
    }

    /* Gestion de la base de datos */
    /**
     * Permite a cada controlador usar el EntityManagerFactory definido en su
     * contrato (Contratos de contralador)
     *
     * @param emf EntityManagerFactory
     */
    public void initEntityManagerFactory(EntityManagerFactory emf) {
        // La base de datos para el controlador de datos
        articuloController.setEntityManagerFactory(emf);
        prearticuloController.setEntityManagerFactory(emf);
        ventaConfController.setEntityManagerFactory(emf);
        // busquedaController needs the factory before the find(1) that follows, which reads the
        // Busqueda record with key 1 for the initial search type. recuperarFocus rereads the same
        // record to spot changes.
        busquedaController.setEntityManagerFactory(emf);
        // Definir tipo de busqueda para el controlador
        prearticuloController.setTipBusIni(((Busqueda) busquedaController.find(1)).getArticulo(), false);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private jalralio.smodulos.comp.JPagePanel jPagePanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lBuscar;
    private javax.swing.JPanel pBar;
    private javax.swing.JTable tPrearticulos;
    private javax.swing.JTextField tfBuscar;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

    static final void agregarBody(final PPrearticulo panel, final JoinPoint thisJoinPoint) {
        // The pre-article dialog is created on first use and shared by agregarBody and editarBody,
        // so both reuse one DPrearticulo built with this panel as its last argument.
        if (panel.dPre == null) {
            panel.dPre = new DPrearticulo(panel.getMainFrame(), true, panel.getEntityManagerFactory(), panel.prearticuloController, panel);
        }
        // The decimals come from the VentaConf record with key 1, and the controller's current
        // page is passed along with them.
        panel.dPre.agregar(((VentaConf) panel.ventaConfController.find(1)).getDecimales(), panel.prearticuloController.getPagina());
    }

    static final void editarBody(final PPrearticulo panel, final JoinPoint thisJoinPoint) {
        // preArticulo is null when no row is selected. In that case the message is shown and
        // nothing else happens.
        if (panel.preArticulo == null) {
            JOptionPane.showMessageDialog(panel.getMainFrame(), "Debes seleccionar un preartículo de la lista para editarlo", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (panel.dPre == null) {
            panel.dPre = new DPrearticulo(panel.getMainFrame(), true, panel.getEntityManagerFactory(), panel.prearticuloController, panel);
        }
        // Unlike agregarBody, this hands the selected pre-article itself to the dialog, along with
        // the same decimals and current page.
        panel.dPre.editar(panel.preArticulo, ((VentaConf) panel.ventaConfController.find(1)).getDecimales(), panel.prearticuloController.getPagina());
    }

    static final void eliminarBody(final PPrearticulo panel, final JoinPoint thisJoinPoint) {
        if (panel.preArticulo == null) {
            JOptionPane.showMessageDialog(panel.getMainFrame(), "Debes seleccionar un preartículo de la lista para eliminarlo", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Nothing changes unless the user answers Yes. Answering No, or closing the dialog, leaves
        // the pre-article as it was.
        final int selec = JOptionPane.showConfirmDialog(panel.getMainFrame(), "Estás seguro de eliminar el preartículo seleccionado?", "Mensaje", JOptionPane.YES_NO_OPTION);
        if (selec == JOptionPane.YES_OPTION) {
            try {
                // Baja lógica: estatus -1
                panel.preArticulo.setStatus(-1);
                // The status change reaches the database through edit, and actualizarPagina is
                // then called for the current page.
                panel.prearticuloController.edit(panel.preArticulo);
                panel.prearticuloController.actualizarPagina();
                // If the deletion emptied the page, results are reloaded and ultimaPagina is
                // called when getMaxPag() is above 1. For example, deleting the only row on page 4
                // of 4 leaves page 4 empty, and with 3 pages left ultimaPagina is called.
                if (panel.prearticuloController.getListaElementos().isEmpty()) {
                    panel.prearticuloController.actualizarResultados();
                    if (panel.prearticuloController.getMaxPag() > 1) {
                        panel.prearticuloController.ultimaPagina();
                    }
                }
            } catch (final Exception ex) {
                // A failure is logged and reported to the user. The status change stays on the
                // object in memory.
                Logger.getLogger(PPrearticulo.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(panel.getMainFrame(), "Error al eliminar el preartículo", "Mensaje", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    static final void recargarBody(final PPrearticulo panel, final JoinPoint thisJoinPoint) {
        panel.prearticuloController.actualizarResultados();
    }

    static final void registrarBody(final PPrearticulo panel, final JoinPoint thisJoinPoint) {
        // Registering needs a selected pre-article. Without one, only the message is shown.
        if (panel.preArticulo == null) {
            JOptionPane.showMessageDialog(panel.getMainFrame(), "Debes seleccionar un preartículo para registrarlo como artículo", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (panel.dArt == null) {
            // The callback reads panel.preArticulo when it fires, not when it was built, so the
            // one DArticulo reused across calls links to the pre-article selected at that moment.
            panel.dArt = new DArticulo(panel.getMainFrame(), true, panel.getEntityManagerFactory(), panel.articuloController, new IArticuloAuxiliarRP() {

                public void setArticuloAuxiliarRP(final ArticuloAuxiliar aa, final int movHis) {
                    // A null ArticuloAuxiliar, or a selection that has since been cleared, means
                    // nothing is linked and no message appears.
                    if (aa != null && panel.preArticulo != null) {
                        try {
                            // The new article is stored on the pre-article and persisted, and the
                            // page is refreshed with the same empty-page handling as eliminarBody.
                            panel.preArticulo.setArticulo(aa.getArticulo());
                            panel.prearticuloController.edit(panel.preArticulo);
                            panel.prearticuloController.actualizarPagina();
                            if (panel.prearticuloController.getListaElementos().isEmpty()) {
                                panel.prearticuloController.actualizarResultados();
                                if (panel.prearticuloController.getMaxPag() > 1) {
                                    panel.prearticuloController.ultimaPagina();
                                }
                            }
                            JOptionPane.showMessageDialog(panel.getMainFrame(), "El registro del artículo ha sido completado", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                        } catch (final Exception ex) {
                            Logger.getLogger(PPrearticulo.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(panel.getMainFrame(), "Error al vincular el preartículo con el artículo registrado", "Mensaje", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }

                // Page requests coming from the article dialog are ignored here.
                public void setPaginaSeleccionada(final int pag) {
                }
            });
        }
        // Hands the pre-article and its tax list to the dialog. The saved article comes back
        // through setArticuloAuxiliarRP above.
        panel.dArt.agregarPreArticulo(panel.preArticulo, panel.preArticulo.getImpuestoList());
    }

    static final void vincularBody(final PPrearticulo panel, final JoinPoint thisJoinPoint) {
        if (panel.preArticulo == null) {
            JOptionPane.showMessageDialog(panel.getMainFrame(), "Debes seleccionar un preartículo para vincularlo a un artículo", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Created once and reused. Its callback, like the one in registrarBody, reads
        // panel.preArticulo at the moment a choice arrives.
        if (panel.dSArt == null) {
            panel.dSArt = new DSelArticulo(panel.getMainFrame(), true, panel.getEntityManagerFactory(), new IArticuloAuxiliar() {

                public ArticuloAuxiliar getArticuloAuxiliar() {
                    return null;
                }

                public void setArticuloAuxiliar(final ArticuloAuxiliar a) {
                    // An article with a servicioRpm is refused before any confirmation is asked. A
                    // null choice passes every check below without doing anything.
                    if (a != null && a.getArticulo().getServicioRpm() != null) {
                        JOptionPane.showMessageDialog(panel.getMainFrame(), "No se puede vincular un Preartículo con un Multiservicio.", "Mensaje", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    if (a != null) {
                        final int selec = JOptionPane.showConfirmDialog(panel.getMainFrame(), "Estás seguro de generar el vínculo: \n\n Preartículo: " + panel.preArticulo.getDescripcion() + "\n Artículo: " + a.getArticulo().getDescripcion(), "Mensaje", JOptionPane.YES_NO_OPTION);
                        if (selec == JOptionPane.YES_OPTION) {
                            // The restricted-department check runs only after the user confirms,
                            // using the department of the article's category. When it returns
                            // true, nothing is saved.
                            if (panel.articuloController.restringirArticulo(a.getArticulo().getCategoria().getDepartamento())) {
                                JOptionPane.showMessageDialog(panel.getMainFrame(), "No se puede vincular el prearticulo con el artículo seleccionado \n" + "ya que este pertenece a un departamento marcado como restringido.", "Mensaje", JOptionPane.WARNING_MESSAGE);
                                return;
                            }
                            try {
                                // The pre-article is reloaded by its getParId key and assigned to
                                // the field directly. The edit therefore works on the copy
                                // returned by find, and no PROP_PREARTICULO change is fired.
                                panel.preArticulo = (PreArticulo) panel.prearticuloController.find(panel.preArticulo.getParId());
                                panel.preArticulo.setArticulo(a.getArticulo());
                                panel.prearticuloController.edit(panel.preArticulo);
                                panel.prearticuloController.actualizarPagina();
                                if (panel.prearticuloController.getListaElementos().isEmpty()) {
                                    panel.prearticuloController.actualizarResultados();
                                    if (panel.prearticuloController.getMaxPag() > 1) {
                                        panel.prearticuloController.ultimaPagina();
                                    }
                                }
                                JOptionPane.showMessageDialog(panel.getMainFrame(), "El vínculo entre el preartículo y el artículo ha sido completado", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                            } catch (final Exception ex) {
                                Logger.getLogger(PPrearticulo.class.getName()).log(Level.SEVERE, null, ex);
                                JOptionPane.showMessageDialog(panel.getMainFrame(), "Error al vincular el preartículo con el artículo", "Mensaje", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                }
            }, true);
        }
        // The dialog is opened on every call with the configured decimals. The chosen article
        // comes back through setArticuloAuxiliar above.
        panel.dSArt.abrir(1, 3, ((VentaConf) panel.ventaConfController.find(1)).getDecimales(), "");
    }

    private static void initJoinPoints() {
        // The Factory is tied to this class. Each static part describes the execution of one
        // public, no-argument void action method, matched to its action by name.
        Factory factory = new Factory("PPrearticulo.java", PPrearticulo.class);
        agregarJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "agregar", "jalralio.seprearticulo.PPrearticulo", "", "", "", "void"), 106);
        editarJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "editar", "jalralio.seprearticulo.PPrearticulo", "", "", "", "void"), 115);
        eliminarJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "eliminar", "jalralio.seprearticulo.PPrearticulo", "", "", "", "void"), 129);
        recargarJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recargar", "jalralio.seprearticulo.PPrearticulo", "", "", "", "void"), 156);
        registrarJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "registrar", "jalralio.seprearticulo.PPrearticulo", "", "", "", "void"), 161);
        vincularJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "vincular", "jalralio.seprearticulo.PPrearticulo", "", "", "", "void"), 207);
    }
}
