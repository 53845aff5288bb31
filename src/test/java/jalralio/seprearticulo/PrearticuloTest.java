/*
 * Covers adding and editing pre-articles through the panel's edit dialog, and attaching an image
 * by dropping a file on it. Dialog actions are queued before the blocking panel call. When a
 * validation message must be answered, its responder is queued between two fills of the same
 * dialog. The second fill therefore runs only after the message is closed.
 */
package jalralio.seprearticulo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jalralio.selemento.LazyElement;
import jalralio.smodulos.comp.JPImg;
import jalralio.smodulos.jpa.PreArticulo;

/**
 * Agregar y editar desde el panel con DPrearticulo, y la imagen del preartículo
 */
public class PrearticuloTest extends Prueba {

    @Test
    public void agregar() throws Exception {
        filas(2);
        mostrar();
        enDialogo("Agregar Preartículo", d -> {
            // Only the key is filled, so saving must fail with the missing-description message
            // while the dialog stays open for the next task.
            escribir(d, "tfClave", "N1");
            pulsar(d, "bGuardar");
        });
        Future<List<String>> r = responder(JOptionPane.OK_OPTION);
        enDialogo("Agregar Preartículo", d -> {
            escribir(d, "tfDescripcion", "Nuevo");
            escribir(d, "tfPrecio", "5");
            pulsar(d, "bGuardar");
        });
        enEdt(() -> panel.agregar());
        assertEquals(lista("La descripción es obligatoria"), r.get());
        // The new row is the third in the table and is left selected.
        assertEquals(3, tabla.getRowCount());
        assertEquals("Nuevo", panel.getPreArticulo().getDescripcion());
        assertEquals(2, tabla.getSelectedRow());
    }

    @Test
    public void editar() throws Exception {
        filas(2);
        mostrar();
        // editar without a selection only shows a message. The Enter on row 1 below is what opens
        // the queued edit dialog.
        Future<List<String>> r = responder(JOptionPane.OK_OPTION);
        enEdt(() -> panel.editar());
        assertEquals(lista("Debes seleccionar un preartículo de la lista para editarlo"), r.get());
        enDialogo("Editar Preartículo", d -> {
            escribir(d, "tfDescripcion", "Cambiada");
            pulsar(d, "bGuardar");
        });
        enEdt(() -> {
            tabla.setRowSelectionInterval(1, 1);
            tecla(tabla, KeyEvent.VK_ENTER);
        });
        assertEquals("Cambiada", tabla.getValueAt(1, 1));
        assertEquals(1, tabla.getSelectedRow());
    }

    @Test
    public void imagen() throws Exception {
        // A blank 900 by 300 PNG. The last assertion expects it to be stored 640 pixels wide.
        final File png = File.createTempFile("imagen", ".png");
        ImageIO.write(new BufferedImage(900, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        preArticulo("A1", "Con imagen", "1", false);
        mostrar();
        final JDialog[] dPre = new JDialog[1];
        // Starts non-null, so the null assertion proves getImagen was read after the refused drop.
        final Object[] sinPermiso = {""};
        enDialogo("Editar Preartículo", d -> {
            dPre[0] = d;
            pulsar(d, "bImagen");
        });
        enDialogo("Im\u00e1genes del Art\u00edculo", d -> {
            JPImg img = buscar(d, JPImg.class, null);
            // With no permissions the first drop must leave the image empty. The second drop, made
            // with edit permission, is accepted.
            LazyElement.setPermisos(lista());
            soltar(img, png);
            sinPermiso[0] = img.getImagen();
            LazyElement.setPermisos(lista(PPrearticulo.class.getName() + ".editar"));
            soltar(img, png);
            pulsar(d, "bGuardar");
            // después de que el preartículo con imagen vuelve a DPrearticulo
            SwingUtilities.invokeLater(() -> {
                escribir(dPre[0], "tfDescripcion", "Con imagen nueva");
                pulsar(dPre[0], "bGuardar");
            });
        });
        enEdt(() -> tabla.setRowSelectionInterval(0, 0));
        enEdt(() -> panel.editar());
        assertNull(sinPermiso[0]);
        PreArticulo guardado = (PreArticulo) pc.find(1);
        assertEquals("Con imagen nueva", guardado.getDescripcion());
        assertNotNull(guardado.getImagen());
        // The saved bytes are decoded again to check the width the image was reduced to.
        assertEquals(640, ImageIO.read(new java.io.ByteArrayInputStream(guardado.getImagen())).getWidth());
    }
}
