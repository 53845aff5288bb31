/*
 * Dialog that shows raw image bytes in a scrollable label. abrir sets the icon, packs the window
 * to the image size, trims it to the usable screen area and centres it on the parent before
 * showing it.
 */
package jalralio.smodulos.comp;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

import jalralio.sutil.Dialogo;

/**
 * Muestra una imagen a su tamaño real; Escape cierra el diálogo
 */
public class DImagen extends javax.swing.JDialog {

    public DImagen(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        Dialogo.addEscapeListener(this);
        initComponents();
    }

    /**
     * Abre el diálogo con la imagen, del tamaño de ésta sin salir de la pantalla
     */
    public void abrir(byte[] imagen) {
        lImagen.setIcon(new ImageIcon(imagen));
        pack();
        Rectangle pantalla = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // pack gives the full image size, and clamping to getMaximumWindowBounds keeps the window
        // on screen. A 3000x2000 image on a 1920x1040 area gets a 1920x1040 window, and the scroll
        // pane scrolls the rest.
        setSize(Math.min(getWidth(), pantalla.width), Math.min(getHeight(), pantalla.height));
        setLocationRelativeTo(getParent());
        // When the dialog is modal, this call blocks until the dialog closes.
        setVisible(true);
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        lImagen = new javax.swing.JLabel();

        setTitle("Imagen");
        lImagen.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lImagen.setBackground(java.awt.Color.WHITE);
        lImagen.setOpaque(true);
        jScrollPane1.setViewportView(lImagen);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }

    // Variables declaration - do not modify
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lImagen;
    // End of variables declaration
}
