/*
 * Exercises the pre-article panel as the host window shows it. The tests cover the OSGi bundle
 * that provides it, paging and search, keeping the page across tab switches, deletion, reload, and
 * refusal of actions without permission. Each test seeds rows with the Prueba helpers before
 * mostrar and reads state through the panel's own controller. Message dialogs are answered by
 * queued responder tasks.
 */
package jalralio.seprearticulo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;
import org.osgi.framework.launch.Framework;

import jalralio.anfitrion.Anfitrion;
import jalralio.selemento.LazyElement;
import jalralio.smodulos.jpa.PreArticulo;

/**
 * El panel de preartículos tal como lo muestra el anfitrión: arranque del bundle, lista y
 * búsqueda, regreso a la página, eliminar, recargar y permisos
 */
public class PanelTest extends Prueba {

    @Test
    public void arranqueDelBundle() throws Exception {
        // The framework is stopped in finally so a failed assertion does not leave it running into
        // the next test.
        Framework fw = Anfitrion.iniciarFramework();
        try {
            LazyElement elemento = Anfitrion.buscarElemento(fw.getBundleContext());
            JFrame f = new JFrame();
            PPrearticulo p = (PPrearticulo) elemento.getPanel(f, emf);
            // A second request, even with a different frame, must return the same panel, still
            // bound to the first frame.
            assertSame(p, elemento.getPanel(new JFrame(), emf));
            assertSame(emf, p.getEntityManagerFactory());
            assertSame(f, p.getMainFrame());
        } finally {
            fw.stop();
        }
    }

    @Test
    public void listaYBusqueda() throws Exception {
        filas(11);
        PreArticulo arroz = preArticulo("A1", "Arroz", "10.50", true);
        mostrar();
        // Twelve rows at ten per page give two pages. Row 0 must be Arroz, whose net price is
        // 10.50 plus 16% = 12.18.
        assertEquals(10, tabla.getRowCount());
        assertEquals(2, lista.getMaxPag());
        assertEquals(new BigDecimal("12.18"), tabla.getValueAt(0, 2));
        final JTextField buscar = buscar(panel, JTextField.class, null);
        // The search runs when the field fires its action, as Enter would. "arr" leaves only
        // Arroz, which becomes the panel's current pre-article.
        enEdt(() -> {
            buscar.setText("arr");
            buscar.postActionEvent();
        });
        assertEquals(1, tabla.getRowCount());
        assertEquals(arroz, panel.getPreArticulo());
    }

    @Test
    public void regresaALaUltimaPagina() throws Exception {
        // 23 rows make pages of 10, 10 and 3.
        filas(23);
        mostrar();
        final JTabbedPane modulos = buscar(frame.getContentPane(), JTabbedPane.class, null);
        enEdt(() -> {
            lista.ultimaPagina();
            modulos.setSelectedIndex(0);
        });
        // el aviso de que el panel se ocultó llega por la cola de eventos, antes de volver
        enEdt(() -> modulos.setSelectedComponent(panel));
        assertEquals(3, lista.getPagina());
        assertEquals(3, tabla.getRowCount());
    }

    @Test
    public void eliminar() throws Exception {
        filas(11);
        mostrar();
        // The first eliminar has no selection and only shows a message. The Yes for the real
        // deletion is queued later, once the last page is shown.
        Future<List<String>> r = responder(JOptionPane.OK_OPTION);
        enEdt(() -> panel.eliminar());
        assertEquals(lista("Debes seleccionar un preartículo de la lista para eliminarlo"), r.get());
        enEdt(() -> lista.ultimaPagina());
        // The last page holds only the eleventh pre-article, fetched below as id 11.
        enEdt(() -> tabla.setRowSelectionInterval(0, 0));
        responder(JOptionPane.YES_OPTION);
        enEdt(() -> panel.eliminar());
        // Deletion sets the status to -1 instead of removing the row. With ten rows left the list
        // falls back to one page.
        assertEquals(-1, (int) ((PreArticulo) pc.find(11)).getStatus());
        assertEquals(1, lista.getMaxPag());
        assertEquals(10, tabla.getRowCount());
    }

    @Test
    public void recargar() throws Exception {
        filas(1);
        mostrar();
        // Created after the panel loaded, so it shows up only once recargar runs.
        preArticulo("Z1", "Otro", "1", false);
        enEdt(() -> panel.recargar());
        assertEquals(2, tabla.getRowCount());
    }

    @Test
    public void accionSinPermiso() throws Exception {
        filas(1);
        mostrar();
        // Only the edit permission is left, so both the panel's delete and the selection dialog's
        // add must be refused.
        LazyElement.setPermisos(lista(PPrearticulo.class.getName() + ".editar"));
        enEdt(() -> tabla.setRowSelectionInterval(0, 0));
        Future<List<String>> r = responder(JOptionPane.OK_OPTION);
        enEdt(() -> panel.eliminar());
        assertEquals(lista("No tienes permiso para la acción eliminar"), r.get());
        assertEquals(1, (int) ((PreArticulo) pc.find(1)).getStatus());
        final DSelPrearticulo sel = new DSelPrearticulo(frame, true, emf, null, true);
        r = responder(JOptionPane.OK_OPTION);
        enEdt(() -> sel.agregar());
        assertEquals(lista("No tienes permiso de agregar preartículos"), r.get());
    }
}
