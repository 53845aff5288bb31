/*
 * Panel that shows one Imagen scaled to fit a white inner panel, above a bar with the Principal
 * checkbox and the Editar, Eliminar and Zoom labels. setImagen stores the entity, builds an
 * ImageIcon from its bytes, matches the checkbox to seleccionada and asks for a repaint. The inner
 * panel's paintComponent then calls pintar, which draws the cached icon. The bar's controls are
 * public fields with a hand cursor and have no handlers of their own here.
 */
package jalralio.smodulos.comp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jalralio.smodulos.jpa.Imagen;

/**
 * Muestra una imagen ajustada al panel, con una barra de etiquetas para editarla, eliminarla y
 * verla a tamaño real, y la casilla de imagen principal
 */
public class JPImg extends javax.swing.JPanel {

    private Imagen imagen;
    /**
     * Built once in setImagen so that repaints reuse the decoded image. It is null when there is
     * no image or no bytes.
     */
    private ImageIcon icono;

    public JPImg() {
        initComponents();
    }

    public Imagen getImagen() {
        return imagen;
    }

    /**
     * @param imagen imagen a mostrar; null limpia el panel
     */
    public void setImagen(Imagen imagen) {
        this.imagen = imagen;
        icono = (imagen == null || imagen.getImagen() == null) ? null : new ImageIcon(imagen.getImagen());
        chbSel.setSelected(imagen != null && imagen.isSeleccionada());
        pImg.repaint();
    }

    /**
     * Dibuja la imagen centrada, reducida si no cabe en el panel
     */
    private void pintar(Graphics g) {
        // Nothing is drawn when there is no icon or when the bytes did not decode to an image of
        // positive width.
        if (icono != null && icono.getIconWidth() > 0) {
            // The scale never goes above 1, so small images keep their own size. A 640x400 image
            // in the 320x260 panel gets min(0.5, 0.65) = 0.5 and is drawn at 320x200, placed at
            // (0, 30).
            double escala = Math.min(1.0, Math.min((double) pImg.getWidth() / icono.getIconWidth(),
                    (double) pImg.getHeight() / icono.getIconHeight()));
            int w = (int) (icono.getIconWidth() * escala), h = (int) (icono.getIconHeight() * escala);
            g.drawImage(icono.getImage(), (pImg.getWidth() - w) / 2, (pImg.getHeight() - h) / 2, w, h, pImg);
        }
    }

    private void initComponents() {
        pImg = new javax.swing.JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                pintar(g);
            }
        };
        pBar = new javax.swing.JPanel();
        chbSel = new javax.swing.JCheckBox("Principal");
        lEdi = new javax.swing.JLabel("Editar");
        lDel = new javax.swing.JLabel("Eliminar");
        lZoo = new javax.swing.JLabel("Zoom");

        setOpaque(false);
        setLayout(new BorderLayout());
        pImg.setBackground(Color.WHITE);
        pImg.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(205, 205, 205)));
        pImg.setPreferredSize(new java.awt.Dimension(320, 260));
        add(pImg, BorderLayout.CENTER);

        // Las etiquetas y la casilla quedan dentro de pBar, hijo directo de este panel
        pBar.setBackground(new Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(205, 205, 205)));
        pBar.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 4));
        chbSel.setOpaque(false);
        for (JComponent c : new JComponent[]{chbSel, lEdi, lDel, lZoo}) {
            // Style 1 is Font.BOLD.
            c.setFont(new java.awt.Font("Lucida Sans", 1, 12));
            c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            pBar.add(c);
        }
        add(pBar, BorderLayout.SOUTH);
    }

    // Variables declaration - do not modify
    public javax.swing.JCheckBox chbSel;
    public javax.swing.JLabel lDel;
    public javax.swing.JLabel lEdi;
    public javax.swing.JLabel lZoo;
    private javax.swing.JPanel pBar;
    private javax.swing.JPanel pImg;
    // End of variables declaration
}
