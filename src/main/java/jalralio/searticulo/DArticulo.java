/*
 * Turns a PreArticulo into a new Articulo. agregarPreArticulo fills the form from the pre article,
 * reloads the category and tax catalogs through the controller and shows the dialog. guardar is
 * reached from the button or from F3. It validates the fields, creates the article through the
 * same controller, hides the dialog and hands the saved article to rp. The controller receives its
 * EntityManagerFactory in the constructor, so both methods depend on the constructor having run
 * with a usable factory.
 */
package jalralio.searticulo;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.sutil.Dialogo;

/**
 * Diálogo para dar de alta un artículo a partir de un pre artículo
 */
public class DArticulo extends javax.swing.JDialog {

    /**
     * Controller passed in by the caller, not created here; the constructor changes its
     * EntityManagerFactory, so the caller's instance is changed too.
     */
    private ArticuloController articuloController;
    private IArticuloAuxiliarRP rp; // recibe el artículo guardado

    /**
     * Creates new form DArticulo
     *
     * @param parent
     * @param modal
     * @param emf base de datos del controlador de artículos
     * @param articuloController controlador con el que se guarda el artículo
     * @param rp recibe el artículo guardado
     */
    public DArticulo(java.awt.Frame parent, boolean modal, EntityManagerFactory emf,
                     ArticuloController articuloController, IArticuloAuxiliarRP rp) {
        super(parent, modal);
        this.articuloController = articuloController;
        this.rp = rp;
        // Must be set before any listar or create call, since agregarPreArticulo and guardar both
        // read or write through this controller.
        articuloController.setEntityManagerFactory(emf);
        Dialogo.addEscapeListener(this);
        initComponents();
        // F3 guarda desde cualquier campo del diálogo
        getRootPane().registerKeyboardAction(e -> guardar(),
                KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Abre el diálogo con los datos del pre artículo y sus impuestos seleccionados; la categoría
     * queda sin elegir
     *
     * @param pa pre artículo
     * @param impuestos impuestos del pre artículo
     */
    public void agregarPreArticulo(PreArticulo pa, List<Impuesto> impuestos) {
        tfClave.setText(pa.getClave());
        tfDescripcion.setText(pa.getDescripcion());
        // A null price leaves the field empty. toPlainString avoids exponent notation, so a value
        // such as 1E+3 shows as 1000.
        tfPrecio.setText(pa.getPrecio() == null ? "" : pa.getPrecio().toPlainString());
        // catálogos leídos de nuevo en cada apertura
        cbCategoria.setModel(new javax.swing.DefaultComboBoxModel<Categoria>(
                articuloController.listar(Categoria.class).toArray(new Categoria[0])));
        // No category is preselected, so guardar rejects the form until the user picks one.
        cbCategoria.setSelectedItem(null);
        // Preselection matches the caller's taxes against this fresh catalog using Impuesto
        // equality; for example, catalog [A, B] and impuestos [B] selects index 1 only.
        List<Impuesto> todos = articuloController.listar(Impuesto.class);
        lImpuestos.setListData(todos.toArray(new Impuesto[0]));
        // Clears any selection left from an earlier opening; with a null impuestos list the taxes
        // stay unselected.
        lImpuestos.clearSelection();
        if (impuestos != null) {
            for (Impuesto i : impuestos) {
                int idx = todos.indexOf(i);
                // A tax that is not in the catalog gives -1 and is skipped rather than selected.
                if (idx != -1) {
                    lImpuestos.addSelectionInterval(idx, idx);
                }
            }
        }
        tfClave.requestFocus();
        pack(); // la lista de impuestos toma su alto con los datos
        setLocationRelativeTo(getParent());
        // When the dialog is modal this call blocks until the dialog is hidden, which guardar does
        // only after a successful save.
        setVisible(true);
    }

    /**
     * Guarda el artículo nuevo y lo envía a quien abrió el diálogo
     */
    private void guardar() {
        // Checks run in order and only the first failing message is shown: clave, then
        // descripcion, then categoria. Text that is blank after trimming counts as empty.
        String msg = tfClave.getText().trim().isEmpty() ? "Debes capturar la clave del artículo"
                : tfDescripcion.getText().trim().isEmpty() ? "Debes capturar la descripción del artículo"
                : cbCategoria.getSelectedItem() == null ? "Debes seleccionar la categoría del artículo" : null;
        BigDecimal precio = null;
        if (msg == null) {
            try {
                // The price is parsed only when the other checks pass. An empty field also throws
                // here, so a price is required, unlike DPrearticulo where empty means zero;
                // "12.50" parses, while "12,50" is rejected.
                precio = new BigDecimal(tfPrecio.getText().trim());
            } catch (NumberFormatException ex) {
                msg = "El precio debe ser un número";
            }
        }
        if (msg != null) {
            JOptionPane.showMessageDialog(this, msg, "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            // The dialog stays open with the user's input so it can be corrected.
            return;
        }
        Articulo articulo = new Articulo();
        articulo.setClave(tfClave.getText().trim());
        articulo.setDescripcion(tfDescripcion.getText().trim());
        articulo.setPrecio(precio);
        // The combo model holds only Categoria values, which is why this cast matches what was put
        // in.
        articulo.setCategoria((Categoria) cbCategoria.getSelectedItem());
        // Taxes come in list order; with no selection the article is saved with an empty tax list.
        articulo.setImpuestoList(lImpuestos.getSelectedValuesList());
        try {
            // Any exception from create is logged and reported, the dialog stays open and rp is
            // not called.
            articuloController.create(articulo);
        } catch (Exception ex) {
            Logger.getLogger(DArticulo.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Error al guardar el artículo", "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // se oculta antes para que el mensaje de quien llama se muestre sobre la ventana principal
        setVisible(false);
        // Always passes 0 as hisMov. The receiver gets a new ArticuloAuxiliar wrapping the saved
        // article.
        rp.setArticuloAuxiliarRP(new ArticuloAuxiliar(articulo), 0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        pCont = new javax.swing.JPanel(new java.awt.GridBagLayout());
        pBar = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        tfClave = new javax.swing.JTextField(15);
        tfDescripcion = new javax.swing.JTextField(30);
        tfPrecio = new javax.swing.JTextField(10);
        cbCategoria = new javax.swing.JComboBox<Categoria>();
        lImpuestos = new javax.swing.JList<Impuesto>();
        bGuardar = new javax.swing.JButton("Guardar (F3)");

        setTitle("Agregar Artículo");
        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        tfClave.setName("tfClave"); // NOI18N
        tfDescripcion.setName("tfDescripcion"); // NOI18N
        tfPrecio.setName("tfPrecio"); // NOI18N
        cbCategoria.setName("cbCategoria"); // NOI18N
        lImpuestos.setName("lImpuestos"); // NOI18N
        lImpuestos.setVisibleRowCount(4);
        // Labels and fields are paired by index, so both arrays must keep the same length and
        // order; pair i goes in row i.
        String[] etiquetas = {"Clave:", "Descripción:", "Precio:", "Categoría:", "Impuestos:"};
        JComponent[] campos = {tfClave, tfDescripcion, tfPrecio, cbCategoria,
                new javax.swing.JScrollPane(lImpuestos)};
        // One constraints object is reused for every cell, so each add resets gridx, weightx and
        // fill; otherwise the field's stretch settings would carry over to the next label.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.NORTHWEST;
        for (int i = 0; i < campos.length; i++) {
            javax.swing.JLabel l = new javax.swing.JLabel(etiquetas[i]);
            l.setFont(new java.awt.Font("Lucida Sans", 1, 12));
            // For the tax row this sets the font on the scroll pane, not on the list, which is why
            // the list's font is set again after the loop.
            campos[i].setFont(new java.awt.Font("Lucida Sans", 1, 12));
            c.gridy = i;
            c.gridx = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            pCont.add(l, c);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            pCont.add(campos[i], c);
        }
        lImpuestos.setFont(new java.awt.Font("Lucida Sans", 1, 12));

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        bGuardar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        bGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seprearticulo/resources/select16.png"))); // NOI18N
        bGuardar.setName("bGuardar"); // NOI18N
        // The button and F3 both call guardar, so both paths go through the same validation.
        bGuardar.addActionListener(e -> guardar());
        pBar.add(bGuardar);

        getContentPane().add(pCont, java.awt.BorderLayout.CENTER);
        getContentPane().add(pBar, java.awt.BorderLayout.SOUTH);
        // This first pack sizes the form with an empty tax list; agregarPreArticulo packs again
        // once the data is loaded.
        pack();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton bGuardar;
    private javax.swing.JComboBox<Categoria> cbCategoria;
    private javax.swing.JList<Impuesto> lImpuestos;
    private javax.swing.JPanel pBar;
    private javax.swing.JPanel pCont;
    private javax.swing.JTextField tfClave;
    private javax.swing.JTextField tfDescripcion;
    private javax.swing.JTextField tfPrecio;
    // End of variables declaration
}
