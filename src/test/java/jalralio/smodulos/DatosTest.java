/*
 * Tests the controller and calculation rules without any window: which pre-articles are listed,
 * how the search modes filter, how page moves are clamped, how net prices round, and which
 * departments are restricted. Fixtures come from Prueba. Results are read from the controller's
 * current page through claves.
 */
package jalralio.smodulos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import jalralio.seprearticulo.Prueba;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.smodulos.util.Calculador;

/**
 * Reglas de la capa de datos: preartículos pendientes, tipos de búsqueda, bordes del paginado,
 * precio neto y departamento restringido
 */
public class DatosTest extends Prueba {

    /**
     * Keys of the rows on the controller's current page, in list order.
     */
    private List<String> claves() {
        List<String> c = new ArrayList<String>();
        for (PreArticuloAuxiliar p : pc.getListaElementos()) {
            c.add(p.getPreArticulo().getClave());
        }
        return c;
    }

    @Test
    public void soloPendientes() throws Exception {
        preArticulo("A1", "Activo", "1", false);
        PreArticulo baja = preArticulo("B1", "Baja", "1", false);
        baja.setStatus(-1);
        pc.edit(baja);
        PreArticulo vinculado = preArticulo("V1", "Vinculado", "1", false);
        vinculado.setArticulo(articulo("ART", "Articulo", 1, false));
        pc.edit(vinculado);
        // Only A1 stays: both status -1 and a linked article take a pre-article out of the list.
        pc.actualizarResultados();
        assertEquals(lista("A1"), claves());
    }

    @Test
    public void tiposDeBusqueda() throws Exception {
        preArticulo("A1", "Arroz blanco", "1", false);
        preArticulo("P1", "Pan de arroz", "1", false);
        preArticulo("F1", "Frijol", "1", false);
        // A plain search matches anywhere in the description, ignoring case, so "Pan de arroz" is
        // found too.
        pc.setBusqueda("arroz");
        assertEquals(lista("A1", "P1"), claves());
        // In this mode only text at the start matches. "f1" then finds F1 through its key,
        // ignoring case.
        pc.setTipBusIni(1, true);
        assertEquals(lista("A1"), claves());
        pc.setBusqueda("f1");
        assertEquals(lista("F1"), claves());
    }

    @Test
    public void bordesDelPaginado() throws Exception {
        // An empty table still reports one page, with an empty list.
        pc.actualizarResultados();
        assertEquals(1, pc.getMaxPag());
        assertTrue(pc.getListaElementos().isEmpty());
        for (int i = 10; i < 33; i++) {
            preArticulo("C" + i, "Art " + i, "1", false);
        }
        pc.actualizarResultados();
        assertEquals(3, pc.getMaxPag());
        // PGUP on page 1 stays on 1, PGDN on the last page stays on 3, and setPagina(7) is clamped
        // to 3.
        pc.actionPerformed(new ActionEvent(this, 0, "PGUP"));
        assertEquals(1, pc.getPagina());
        pc.ultimaPagina();
        assertEquals(lista("C30", "C31", "C32"), claves());
        pc.actionPerformed(new ActionEvent(this, 0, "PGDN"));
        assertEquals(3, pc.getPagina());
        pc.setPagina(7);
        assertEquals(3, pc.getPagina());
        pc.actionPerformed(new ActionEvent(this, 0, "PGUP"));
        // From page 3, PGUP goes back to page 2, which starts at C20.
        assertEquals("C20", claves().get(0));
    }

    @Test
    public void precioNeto() throws Exception {
        Calculador calc = new Calculador();
        List<Impuesto> iva = pc.listar(Impuesto.class);
        // 100 with the single stored tax gives 116.00. Without taxes 10.555 rounds to two places
        // as 10.56, and 10.50 with tax gives 12.18.
        assertEquals(new BigDecimal("116.00"), calc.precioNeto(new BigDecimal("100"), iva));
        assertEquals(new BigDecimal("10.56"), calc.precioNeto(new BigDecimal("10.555"), new ArrayList<Impuesto>()));
        assertEquals(new BigDecimal("12.18"), new PreArticuloAuxiliar(preArticulo("A", "a", "10.50", true)).getPrecioNeto());
    }

    @Test
    public void departamentoRestringido() throws Exception {
        ArticuloController ac = new ArticuloController();
        // Category 1's department is not restricted, while category 2's is.
        assertFalse(ac.restringirArticulo(articulo("G", "General", 1, false).getCategoria().getDepartamento()));
        assertTrue(ac.restringirArticulo(articulo("M", "Medicina", 2, false).getCategoria().getDepartamento()));
    }
}
