/*
 * Edits one PreArticulo, new or existing, through a form for clave, descripcion, precio and taxes.
 * agregar and editar both go through abrir, which stores the record and the page and fills the
 * form. guardar validates, creates or edits through the list's controller, reloads the list
 * results and tells rp which page and record to select. The record field is the state every step
 * shares: the image dialog, available only for saved records, works on it and hands it back
 * through setPreArticuloAuxiliar, so a later save keeps the new image.
 */
package jalralio.seprearticulo;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import jalralio.smodulos.PreArticuloAuxiliar;
import jalralio.smodulos.controller.PrearticuloController;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.sutil.Dialogo;

/**
 * Diálogo para agregar o editar un preartículo: clave, descripción, precio e impuestos. Al
 * guardar se recarga la lista, se muestra la página indicada y se selecciona el preartículo.
 */
public class DPrearticulo extends javax.swing.JDialog implements ActionListener, IPreArticulo {

    /**
     * Used only to build the image dialog.
     */
    private EntityManagerFactory emf;
    /**
     * Shared with the list, so actualizarResultados after a save reloads the rows that the list
     * shows.
     */
    private PrearticuloController prearticuloController; // el de la lista que abrió el diálogo
    private IPreArticuloRP rp;
    private DPreArtImagen dImg; // se instancia al abrir la imagen por primera vez
    private PreArticulo preArticulo; // el preartículo que se agrega o edita
    private int pagina; // página de la lista a mostrar después de guardar

    /**
     * Creates new form DPrearticulo
     * @param parent
     * @param modal
     * @param emf
     * @param prearticuloController controlador de la lista, que se recarga al guardar
     * @param rp recibe la página y el preartículo guardado para seleccionarlo
     */
    public DPrearticulo(Frame parent, boolean modal, EntityManagerFactory emf,
                        PrearticuloController prearticuloController, IPreArticuloRP rp) {
        super(parent, modal);
        Dialogo.addEscapeListener(this);
        initComponents();
        this.emf = emf;
        this.prearticuloController = prearticuloController;
        this.rp = rp;
        // F3 arrives at actionPerformed with the command "Guardar".
        getRootPane().registerKeyboardAction(this, "Guardar",
                KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Acción realizada al presionar F3
     */
    public void actionPerformed(ActionEvent e) {
        // Only the "Guardar" command is handled; any other command is ignored.
        if (e.getActionCommand().equals("Guardar")) {
            guardar();
        }
    }

    /**
     * Abre el diálogo vacío para dar de alta un preartículo
     *
     * @param decimales decimales del precio
     * @param pagina página de la lista a mostrar al guardar
     */
    public void agregar(int decimales, int pagina) {
        // A new PreArticulo has a null parId, so guardar creates it and abrir disables the image
        // button.
        abrir("Agregar Preartículo", new PreArticulo(), decimales, pagina);
    }

    /**
     * Abre el diálogo con los datos del preartículo
     *
     * @param pa preartículo de la lista
     * @param decimales decimales del precio
     * @param pagina página de la lista a mostrar al guardar
     */
    public void editar(PreArticulo pa, int decimales, int pagina) {
        // Se lee de nuevo: la imagen pudo cambiar después de cargarse la lista y guardar el
        // preartículo de la lista la reemplazaría por la anterior.
        abrir("Editar Preartículo", (PreArticulo) prearticuloController.find(pa.getParId()), decimales, pagina);
    }

    private void abrir(String titulo, PreArticulo pa, int decimales, int pagina) {
        // These fields are read later by guardar and by the image button, so they must be set
        // before the dialog is shown and blocks.
        this.preArticulo = pa;
        this.pagina = pagina;
        setTitle(titulo);
        tfClave.setText(pa.getClave());
        tfDescripcion.setText(pa.getDescripcion());
        // The price is shown rounded to decimales, e.g. 12.345 with 2 decimals shows 12.35;
        // guardar stores the text as shown, so saving unchanged stores the rounded value.
        tfPrecio.setText(pa.getPrecio() == null ? ""
                : pa.getPrecio().setScale(decimales, RoundingMode.HALF_UP).toPlainString());
        // El catálogo de impuestos se lee cada vez; setListData limpia la selección anterior
        List<Impuesto> impuestos = prearticuloController.listar(Impuesto.class);
        lImpuestos.setListData(impuestos.toArray(new Impuesto[0]));
        if (pa.getImpuestoList() != null) {
            for (Impuesto i : pa.getImpuestoList()) {
                // Finds each of the record's taxes in the fresh catalog using Impuesto equality;
                // the record's own list objects are not shown in the list.
                int idx = impuestos.indexOf(i);
                lImpuestos.addSelectionInterval(idx, idx);
            }
        }
        // un preartículo nuevo no tiene id para guardar su imagen
        bImagen.setEnabled(pa.getParId() != null);
        tfClave.requestFocus();
        pack(); // la lista de impuestos cambia el tamaño
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    /**
     * Valida los campos y guarda el preartículo; si todo sale bien recarga la lista, selecciona
     * el preartículo y cierra el diálogo
     */
    public void guardar() {
        // Values are trimmed before both the checks and the storing, so " A1 " is saved as "A1".
        String clave = tfClave.getText().trim();
        String descripcion = tfDescripcion.getText().trim();
        String precio = tfPrecio.getText().trim();
        if (clave.isEmpty()) {
            mensaje("La clave es obligatoria");
            return;
        }
        if (descripcion.isEmpty()) {
            mensaje("La descripción es obligatoria");
            return;
        }
        BigDecimal p;
        try {
            // An empty price means zero, "1e2" parses as 100, and text such as "abc" shows the
            // message and stops the save.
            p = precio.isEmpty() ? BigDecimal.ZERO : new BigDecimal(precio);
        } catch (NumberFormatException ex) {
            mensaje("El precio debe ser un número");
            return;
        }
        // Fields are copied into the record only after every check passes, so a rejected form
        // leaves the record as it was.
        preArticulo.setClave(clave);
        preArticulo.setDescripcion(descripcion);
        preArticulo.setPrecio(p);
        // A new list is built, so the record does not keep the list returned by JList.
        preArticulo.setImpuestoList(new ArrayList<Impuesto>(lImpuestos.getSelectedValuesList()));
        try {
            if (preArticulo.getParId() == null) {
                preArticulo.setStatus(1); // activo y sin artículo
                prearticuloController.create(preArticulo);
            } else {
                prearticuloController.edit(preArticulo);
            }
        } catch (Exception ex) {
            Logger.getLogger(DPrearticulo.class.getName()).log(Level.SEVERE, null, ex);
            mensaje("Error al guardar el preartículo");
            return;
        }
        // el número de renglones pudo cambiar; la igualdad por parId encuentra el renglón leído
        prearticuloController.actualizarResultados();
        // The page is set before the record is passed for selection, and hisMov is always 0.
        rp.setPaginaSeleccionada(pagina);
        rp.setPreArticuloAuxiliarRP(new PreArticuloAuxiliar(preArticulo), 0);
        // Hidden, not disposed, so the same instance can be opened again with agregar or editar.
        setVisible(false);
    }

    private void mensaje(String m) {
        JOptionPane.showMessageDialog(this, m, "Mensaje", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Implementación de IPreArticulo
     *
     * @return el preartículo que se agrega o edita, o null
     */
    public PreArticuloAuxiliar getPreArticuloAuxiliar() {
        // Returns a new wrapper on each call; null before the first opening.
        return preArticulo == null ? null : new PreArticuloAuxiliar(preArticulo);
    }

    /**
     * Implementación de IPreArticulo: DPreArtImagen devuelve al cerrarse el preartículo con la
     * imagen guardada; se conserva para no reemplazarla al guardar. Los campos no cambian.
     *
     * @param p preartículo auxiliar
     */
    public void setPreArticuloAuxiliar(PreArticuloAuxiliar p) {
        // Replaces the record with the one DPreArtImagen returns; the form keeps the user's edits,
        // which guardar copies onto this record.
        preArticulo = p.getPreArticulo();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.Font font = new java.awt.Font("Lucida Sans", 1, 12);
        pCont = new javax.swing.JPanel(new java.awt.GridBagLayout());
        tfClave = new javax.swing.JTextField(12);
        tfDescripcion = new javax.swing.JTextField(30);
        tfPrecio = new javax.swing.JTextField(10);
        lImpuestos = new javax.swing.JList<Impuesto>();
        pBar = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        bImagen = new javax.swing.JButton();
        bGuardar = new javax.swing.JButton();

        // Closing only hides the dialog, keeping the instance and its image dialog for reuse.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setResizable(false);

        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pCont.setName("pCont"); // NOI18N
        tfClave.setName("tfClave"); // NOI18N
        tfDescripcion.setName("tfDescripcion"); // NOI18N
        tfPrecio.setName("tfPrecio"); // NOI18N
        tfPrecio.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        lImpuestos.setName("lImpuestos"); // NOI18N
        lImpuestos.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        lImpuestos.setVisibleRowCount(4);
        String[] etiquetas = {"Clave:", "Descripción:", "Precio:", "Impuestos:"};
        JComponent[] campos = {tfClave, tfDescripcion, tfPrecio, new javax.swing.JScrollPane(lImpuestos)};
        // Each label and its field share row i in successive columns; only descripcion (i 1) and
        // the tax list (i 3) stretch horizontally.
        for (int i = 0; i < campos.length; i++) {
            javax.swing.JLabel l = new javax.swing.JLabel(etiquetas[i]);
            l.setFont(font);
            campos[i].setFont(font);
            java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
            c.gridy = i;
            c.insets = new java.awt.Insets(3, 3, 3, 3);
            c.anchor = java.awt.GridBagConstraints.NORTHEAST;
            pCont.add(l, c);
            c.anchor = java.awt.GridBagConstraints.WEST;
            c.fill = i == 1 || i == 3 ? java.awt.GridBagConstraints.HORIZONTAL : java.awt.GridBagConstraints.NONE;
            pCont.add(campos[i], c);
        }
        // The loop gave the font to the scroll pane around the list, so the list receives it here.
        lImpuestos.setFont(font);

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar.setName("pBar"); // NOI18N

        bImagen.setFont(font);
        bImagen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seprearticulo/resources/search16.png"))); // NOI18N
        bImagen.setText("Imagen");
        bImagen.setName("bImagen"); // NOI18N
        bImagen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bImagenActionPerformed(evt);
            }
        });
        pBar.add(bImagen);

        bGuardar.setFont(font);
        bGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seprearticulo/resources/select16.png"))); // NOI18N
        bGuardar.setText("Guardar (F3)");
        bGuardar.setName("bGuardar"); // NOI18N
        bGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                guardar();
            }
        });
        pBar.add(bGuardar);

        getContentPane().add(pCont, java.awt.BorderLayout.CENTER);
        getContentPane().add(pBar, java.awt.BorderLayout.SOUTH);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bImagenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bImagenActionPerformed
        // El diálogo de imagen guarda cada cambio y al cerrarse llama a setPreArticuloAuxiliar
        if (dImg == null) {
            dImg = new DPreArtImagen((Frame) getParent(), true, emf, this);
        }
        // Passes the current record, which always has a parId here because abrir enables the
        // button only in that case.
        dImg.abrir(preArticulo);
    }//GEN-LAST:event_bImagenActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bGuardar;
    private javax.swing.JButton bImagen;
    private javax.swing.JList<Impuesto> lImpuestos;
    private javax.swing.JPanel pBar;
    private javax.swing.JPanel pCont;
    private javax.swing.JTextField tfClave;
    private javax.swing.JTextField tfDescripcion;
    private javax.swing.JTextField tfPrecio;
    // End of variables declaration//GEN-END:variables

}
