/*
 * Opens the pre-article selection dialog as another module would, with an IPreArticulo callback
 * that stores what it receives. Queued tasks press bAgregar, fill and save the add dialog, then
 * press Enter in the list. The final enEdt call returns only once the modal dialog no longer
 * blocks.
 */
package jalralio.seprearticulo;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

import jalralio.smodulos.PreArticuloAuxiliar;

/**
 * DSelPrearticulo como lo abre otro módulo: agregar uno con F3 y entregarlo con Enter
 */
public class SeleccionTest extends Prueba {

    @Test
    public void agregarYSeleccionar() throws Exception {
        filas(2);
        final PreArticuloAuxiliar[] elegido = new PreArticuloAuxiliar[1];
        // The one-element array carries the chosen item out of the anonymous class, whose captured
        // locals must be effectively final.
        final IPreArticulo ip = new IPreArticulo() {
            public void setPreArticuloAuxiliar(PreArticuloAuxiliar p) {
                elegido[0] = p;
            }

            public PreArticuloAuxiliar getPreArticuloAuxiliar() {
                return elegido[0];
            }
        };
        enDialogo("Seleccionar Preartículo", d -> pulsar(d, "bAgregar"));
        enDialogo("Agregar Preartículo", d -> {
            escribir(d, "tfClave", "A0");
            escribir(d, "tfDescripcion", "Nuevo");
            pulsar(d, "bGuardar");
        });
        // No row is selected here, so the assertion relies on the newly added pre-article being
        // selected when Enter is pressed.
        enDialogo("Seleccionar Preartículo", d -> tecla(buscar(d, JTable.class, "tPrearticulos"), KeyEvent.VK_ENTER));
        enEdt(() -> new DSelPrearticulo(new JFrame(), true, emf, ip, true).abrir(2));
        assertEquals("Nuevo", elegido[0].getPreArticulo().getDescripcion());
    }
}
