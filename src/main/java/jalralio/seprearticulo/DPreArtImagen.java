/*
 * Shows and replaces the single image stored on a PreArticulo, in a dialog. abrir reloads the
 * entity by id through PrearticuloController, publishes it with setPreArticulo so the description
 * label updates through the binding, and loads its image bytes into the JPImg panel. A new image
 * arrives by dropping a file on the panel or by picking one in a file chooser. Either way the
 * bytes go to the panel and to the entity, which is saved at once; delete clears both and saves.
 * Whenever the dialog is hidden, the current preArticulo is wrapped in a PreArticuloAuxiliar and
 * handed to the IPreArticulo given at construction.
 */
package jalralio.seprearticulo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import jalralio.selemento.LazyElement;
import jalralio.smodulos.PreArticuloAuxiliar;
import jalralio.smodulos.comp.DImagen;
import jalralio.smodulos.comp.JPImg;
import jalralio.smodulos.controller.ImagenController;
import jalralio.smodulos.controller.PrearticuloController;
import jalralio.smodulos.jpa.Imagen;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.sutil.Dialogo;
import jalralio.sutil.ExtensionFileFilter;
import jalralio.sutil.FileDrop;

public class DPreArtImagen extends JDialog implements ActionListener{
    /**
     * Both controllers are created with the dialog, but they only get their EntityManagerFactory
     * in createControllers, which the constructor calls before abrir can be used.
     */
    private PrearticuloController prearticuloController = new PrearticuloController();
    private ImagenController imagenController = new ImagenController();
    private EntityManagerFactory emf;
    /**
     * Built on the first zoom and reused for every later zoom.
     */
    private DImagen dImg;
    /**
     * Built on the first chooser-based edit and kept, so the same chooser and filter serve every
     * later pick.
     */
    private JFileChooser fc;
    /**
     * Receives the edited entity from formComponentHidden each time the dialog is hidden.
     */
    private IPreArticulo iPreArt;

    /**
     * Set by abrir; editar, the drop handler and eliminar all act on it, so they expect abrir to
     * have run first.
     */
    private PreArticulo preArticulo;
    /**
     * Property name fired by setPreArticulo; the binding on lDesc reads ${preArticulo.descripcion}
     * through it.
     */
    public static final String PROP_PREARTICULO = "preArticulo";

    public DPreArtImagen(java.awt.Frame parent, boolean modal, EntityManagerFactory emf, IPreArticulo ip) {
        super(parent, modal);
        // Installed before initComponents; the escape behaviour comes from the Dialogo helper.
        Dialogo.addEscapeListener(this);
        initComponents();
        this.emf = emf;
        this.iPreArt = ip;
        createControllers(emf);
        getContentPane().setBackground(Color.WHITE);

        // Drop handler for the image panel; it hands the file to the two-argument editar.
        FileDrop.Listener drop = new FileDrop.Listener() {
            @Override
            public void filesDropped(java.io.File[] files, java.awt.Component comp) {
                // Returns unless the user holds the "editar" or the "agregar" permission on
                // PPrearticulo; the same gate guards the edit, checkbox, delete and zoom handlers
                // below.
                if(!LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(),"editar")
                    && !LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(), "agregar"))
                        return;

                // Se usa el primer archivo regular de los soltados
                if (files != null && files.length > 0) {
                    // Directories are skipped and only the first regular file is used, so dropping
                    // a folder plus two images loads just the first image. If no dropped entry is
                    // a regular file, nothing happens.
                    for (File f : files){

                        if (f.isFile()) {
                            // comp is the component registered with FileDrop below, which is
                            // jPImg, so the cast holds.
                            editar((JPImg) comp, f);
                            break;
                        }
                    }
                }
            }
        };
        // Makes jPImg the drop target.
        new FileDrop(null, jPImg, null, false, drop);
        // Clicking the edit label opens the file chooser.
        jPImg.lEdi.addMouseListener(new MouseAdapter(){

            @Override
            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                if(!LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(),"editar")
                 && !LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(), "agregar"))
                    return;
                // Walks two parents up from the clicked label to reach the JPImg that contains it.
                editar ( (JPImg) e.getComponent().getParent().getParent() );
            }
        });

         // A user with permission who clicks the checkbox gets it forced back to selected, so it
         // cannot be cleared. Without permission the handler returns early and the click's toggle
         // stands.
         jPImg.chbSel.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                if(!LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(),"editar")
                 && !LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(), "agregar"))
                    return;
                JCheckBox cb = (JCheckBox) e.getSource();
                cb.setSelected(true);
             

            }
        });
        // Clicking the delete label asks for confirmation, then removes the image.
        jPImg.lDel.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                if(!LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(),"editar")
                 && !LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(), "agregar"))
                    return;

                eliminar ( (JPImg) e.getComponent().getParent().getParent() );
            }
        });
        // Opening the zoom view is gated by the same edit or add permission as changing the image.
        jPImg.lZoo.addMouseListener(new MouseAdapter(){

            @Override
            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                if(!LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(),"editar")
                 && !LazyElement.tienePermiso(jalralio.seprearticulo.PPrearticulo.class.getName(), "agregar"))
                    return;
                zoom ( (JPImg) e.getComponent().getParent().getParent() );
            }
        });
      createControllers(emf);
      // Binds F3 to the same action as the Aceptar button.
      registrarShortcuts();

    }

    /**
     * Metodo que abre el dialogo para agregar imagenes al prearticulo
     * @param pa
     */
    public void abrir(PreArticulo pa){
        // Works on the copy found by id rather than the caller's instance. If no row is found, the
        // dialog does not open and the previous state is kept.
        PreArticulo pArt = (PreArticulo) prearticuloController.find(pa.getParId());
        if (pArt == null)
            return;

        // Clearing first makes the next call fire a change even when the found entity equals the
        // previous one, since firePropertyChange skips equal old and new values. This keeps the
        // description label refreshed.
        setPreArticulo(null);
        setPreArticulo(pArt);
        
        // A null image empties the panel. Otherwise the stored bytes are wrapped in a new Imagen
        // for display.
        if(pArt.getImagen() == null)
            jPImg.setImagen(null);
        else 
            jPImg.setImagen(new Imagen(null, pArt.getImagen(), true));

        setLocationRelativeTo(getParent());
        // With modal set, this call blocks until the dialog is hidden again.
        setVisible(true);
    }

      private void registrarShortcuts() {
        javax.swing.JRootPane rp = getRootPane();

       
        // F3 anywhere in the focused window sends the command "Aceptar" to actionPerformed below.
        rp.registerKeyboardAction(this, "Aceptar", KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        
    }

      @Override
      public void actionPerformed(ActionEvent e) {
        // Only the "Aceptar" command is handled; any other command is ignored.
        String cmd = e.getActionCommand();
        if (cmd.equals("Aceptar"))
            guardar();
    }

    /**
     * @return the prearticuloController
     */
    public jalralio.smodulos.controller.PrearticuloController getPrearticuloController() {
        return prearticuloController;
    }

    /**
     * @return the preArticulo
     */
    public PreArticulo getPreArticulo() {
        return preArticulo;
    }

    /**
     * @param preArticulo the preArticulo to set
     */
    public void setPreArticulo(PreArticulo preArticulo) {
        PreArticulo oldPreArticulo = this.preArticulo;
        this.preArticulo = preArticulo;
        // Listeners such as the lDesc binding react here; with a null value the label shows "-".
        firePropertyChange(PROP_PREARTICULO, oldPreArticulo, preArticulo);
    }

    /**
     * Both controllers share the one factory passed to the constructor.
     */
    private void createControllers(EntityManagerFactory emf){
        prearticuloController.setEntityManagerFactory(emf);
        imagenController.setEntityManagerFactory(emf);
    }

    /**
     * Nothing is saved here, since each edit and delete is already saved. Hiding fires
     * formComponentHidden, which passes the entity back to iPreArt.
     */
    public void guardar(){
        setVisible(false);
    }

     public void eliminar(JPImg jpi){
         // Any answer other than YES, including closing the prompt, leaves the image untouched.
         if(javax.swing.JOptionPane.showConfirmDialog(getParent(),
                             "Est\u00e1s seguro de eliminar la imagen seleccionada?", "Mensaje", javax.swing.JOptionPane.YES_NO_OPTION) == javax.swing.JOptionPane.YES_OPTION){
                // The panel and the in-memory entity are cleared before the write, so if edit
                // throws, both stay cleared and the user only sees the message.
                try {
                    jpi.setImagen(null);
                    
                    preArticulo.setImagen(null);
                    prearticuloController.edit(preArticulo);
                } catch (Exception ex) {
                    javax.swing.JOptionPane.showMessageDialog(getParent(),"Error al eliminar la imagen", "Mensaje", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    Logger.getLogger(DPrearticulo.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
    }
    /**
     * Does nothing when the panel has no image. Otherwise it shows the raw bytes in the shared
     * DImagen, whose parent is cast to Frame to match this dialog's constructor argument.
     */
    public void zoom(JPImg jpi){
        if(jpi.getImagen() != null){
            if(dImg == null)
                dImg = new DImagen((java.awt.Frame) getParent(), true);
             dImg.abrir(jpi.getImagen().getImagen());
        }
    }
    /**
     * Called from the drop handler with the panel that received the drop.
     */
    public void editar(JPImg jpi, File fFoto){
        try {
            // The file is read into a byte array, and those same bytes go both to the panel and to
            // the entity. A failure is logged and reported to the user.
            Imagen img = new Imagen(null, jalralio.sutil.Imagen.imageToArray(fFoto, 640), true);
                            jpi.setImagen(img);

                            preArticulo.setImagen(img.getImagen());
                            // Saves right away, so a dropped image is stored even if the dialog is
                            // later closed without Aceptar.
                            prearticuloController.edit(preArticulo);

                        } catch (Exception ex) {
                            Logger.getLogger(DPreArtImagen.class.getName()).log(Level.SEVERE, null, ex);
                            javax.swing.JOptionPane.showMessageDialog(this, "Error al leer el archivo de imagen", "Mensaje", javax.swing.JOptionPane.ERROR_MESSAGE);
                        }

    }
    /**
     * Ventana JFileChooser para selecionar una imagen
     * .JPG .GIF o .PNG
     * @param jpi
     */
    public void editar(JPImg jpi){
        // Single selection, filtered to the PNG, GIF, JPG and JPEG extensions.
        if(fc == null){
            fc = new JFileChooser();
            fc.setMultiSelectionEnabled(false);
            String[] ext = new String[]{"PNG", "GIF", "JPG", "JPEG"};
            FileFilter filter = new ExtensionFileFilter("Im\u00e1genes PNG, GIF, JPG & JPEG", ext);
            fc.setFileFilter(filter);

        }

        // Cancelling or closing the chooser leaves both the panel and the entity unchanged.
        if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
            try {
                File fFoto = fc.getSelectedFile();
                
                Imagen img = new Imagen(null, jalralio.sutil.Imagen.imageToArray(fFoto, 640), true);
                // Always updates the dialog's own panel, whatever jpi is passed.
                jPImg.setImagen(img);

                preArticulo.setImagen(img.getImagen());
                // As in the drop path, the entity is saved as soon as the image is chosen.
                prearticuloController.edit(preArticulo);
                       
            } catch (Exception ex) {
                Logger.getLogger(DPrearticulo.class.getName()).log(Level.SEVERE, null, ex);
                javax.swing.JOptionPane.showMessageDialog(this, "Error al leer el archivo de imagen", "Mensaje", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
    }
   /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        jPanel5 = new javax.swing.JPanel();
        bGuardar = new javax.swing.JButton();
        pCont = new javax.swing.JPanel();
        jPImg = new jalralio.smodulos.comp.JPImg();
        lDesc = new javax.swing.JLabel();

        // Closing the window disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Im\u00e1genes del Art\u00edculo");
        setResizable(false);
        // The hide listener is what returns the entity to the caller; guardar depends on it.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                formComponentHidden(evt);
            }
        });

        jPanel5.setBackground(new java.awt.Color(235, 235, 235));
        jPanel5.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setOpaque(false);

        bGuardar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        bGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seprearticulo/resources/select16.png"))); // NOI18N
        bGuardar.setText("Aceptar (F3)");
        bGuardar.setName("bGuardar"); // NOI18N
        bGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bGuardarActionPerformed(evt);
            }
        });
        jPanel5.add(bGuardar);

        pCont.setBackground(new java.awt.Color(255, 255, 255));
        org.jdesktop.swingx.border.DropShadowBorder dropShadowBorder1 = new org.jdesktop.swingx.border.DropShadowBorder();
        dropShadowBorder1.setShowBottomShadow(false);
        dropShadowBorder1.setShowRightShadow(false);
        pCont.setBorder(dropShadowBorder1);
        pCont.setName("pCont"); // NOI18N

        jPImg.setName("jPImg"); // NOI18N

        lDesc.setBackground(new java.awt.Color(235, 235, 235));
        lDesc.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        lDesc.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lDesc.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        lDesc.setName("lDesc"); // NOI18N
        lDesc.setOpaque(true);

        // READ_WRITE binding from preArticulo.descripcion to the label text. A null or unreadable
        // source, as before abrir or after setPreArticulo(null), shows "-".
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${preArticulo.descripcion}"), lDesc, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        bindingGroup.addBinding(binding);

        javax.swing.GroupLayout pContLayout = new javax.swing.GroupLayout(pCont);
        pCont.setLayout(pContLayout);
        pContLayout.setHorizontalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addGroup(pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pContLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lDesc, javax.swing.GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE))
                    .addGroup(pContLayout.createSequentialGroup()
                        .addGap(228, 228, 228)
                        .addComponent(jPImg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        pContLayout.setVerticalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lDesc)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPImg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pCont, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Activates the bindings. setPreArticulo changes only reach lDesc after this call.
        bindingGroup.bind();

        // Sizes the dialog from the preferred sizes set by the layouts; it cannot be resized
        // afterward.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bGuardarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bGuardarActionPerformed
        guardar();
    }//GEN-LAST:event_bGuardarActionPerformed

    private void formComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentHidden

        // Runs on every hide. Each time, a new PreArticuloAuxiliar is built from the current
        // preArticulo and passed to iPreArt, so the caller gets the same entity the dialog edited.
        iPreArt.setPreArticuloAuxiliar(new PreArticuloAuxiliar(preArticulo));
    }//GEN-LAST:event_formComponentHidden

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bGuardar;
    private jalralio.smodulos.comp.JPImg jPImg;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JLabel lDesc;
    private javax.swing.JPanel pCont;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

}
