/*
 * Drives turning a pending pre-article into a new article and linking it to an existing article.
 * Every dialog task and answer is queued before the blocking panel.registrar or panel.vincular
 * call. The shared worker then consumes them in that order as the dialogs appear. Both tests end
 * with an empty table, because a pre-article that has an article is no longer listed.
 */
package jalralio.seprearticulo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.PreArticulo;

/**
 * Registrar un preartículo como artículo y vincularlo a uno existente, con DArticulo y
 * DSelArticulo
 */
public class ArticuloTest extends Prueba {

    /**
     * Queues a wait for the article selection dialog. It then selects the given row and presses
     * Enter through the table's KeyListeners. The tests expect the rows in the order the articles
     * were created.
     */
    private Future<?> elegir(final int fila) {
        return enDialogo("Seleccionar Artículo", d -> {
            JTable t = buscar(d, JTable.class, "tArticulos");
            t.setRowSelectionInterval(fila, fila);
            tecla(t, KeyEvent.VK_ENTER);
        });
    }

    @Test
    public void registrar() throws Exception {
        preArticulo("R1", "Registrable", "20", true);
        mostrar();
        enEdt(() -> tabla.setRowSelectionInterval(0, 0));
        enDialogo("Agregar Artículo", d -> {
            buscar(d, JComboBox.class, "cbCategoria").setSelectedIndex(0);
            pulsar(d, "bGuardar");
        });
        Future<List<String>> r = responder(JOptionPane.OK_OPTION);
        enEdt(() -> panel.registrar());
        assertEquals(lista("El registro del artículo ha sido completado"), r.get());
        Articulo a = ((PreArticulo) pc.find(1)).getArticulo();
        assertEquals("R1", a.getClave());
        assertEquals("Registrable", a.getDescripcion());
        // compareTo ignores scale, so 20 and 20.00 count as equal where equals would not.
        assertEquals(0, new BigDecimal("20").compareTo(a.getPrecio()));
        // The pre-article was created with taxes, and the article is expected to carry exactly
        // one.
        assertEquals(1, a.getImpuestoList().size());
        assertEquals(0, tabla.getRowCount());
    }

    @Test
    public void vincular() throws Exception {
        preArticulo("V1", "Vinculable", "1", false);
        articulo("M1", "Multiservicio", 1, true);
        articulo("P1", "Plano", 1, false);
        articulo("R1", "Restringido", 2, false);
        mostrar();
        enEdt(() -> tabla.setRowSelectionInterval(0, 0));
        // Three selections and their answers are queued for three vincular calls. The multiservice
        // choice gets a single OK, and the restricted and plain choices each get a Yes and then an
        // OK.
        elegir(0);
        Future<List<String>> multi = responder(JOptionPane.OK_OPTION);
        elegir(2);
        Future<List<String>> restringido = responder(JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        elegir(1);
        Future<List<String>> vinculado = responder(JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        enEdt(() -> panel.vincular());
        assertEquals(lista("No se puede vincular un Preartículo con un Multiservicio."), multi.get());
        enEdt(() -> panel.vincular());
        assertTrue(restringido.get().get(1).contains("restringido"));
        // The refused restricted link must leave the pre-article without an article.
        assertNull(((PreArticulo) pc.find(1)).getArticulo());
        enEdt(() -> panel.vincular());
        assertEquals("El vínculo entre el preartículo y el artículo ha sido completado", vinculado.get().get(1));
        assertEquals("P1", ((PreArticulo) pc.find(1)).getArticulo().getClave());
        assertEquals(0, tabla.getRowCount());
    }
}
