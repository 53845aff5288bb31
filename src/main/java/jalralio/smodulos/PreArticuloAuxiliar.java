/*
 * Wraps a PreArticulo for list display and works out its net price through Calculador on each
 * call. Equality and hash are taken from the wrapped entity, so two wrappers of the same stored
 * record match.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.PreArticulo;
import jalralio.smodulos.util.Calculador;

/**
 * Preartículo de una lista, con su precio neto. Dos auxiliares son iguales si su preartículo lo
 * es.
 */
public class PreArticuloAuxiliar {

    private final PreArticulo preArticulo;

    public PreArticuloAuxiliar(PreArticulo preArticulo) {
        this.preArticulo = preArticulo;
    }

    public PreArticulo getPreArticulo() {
        return preArticulo;
    }

    public BigDecimal getPrecioNeto() {
        return new Calculador().precioNeto(preArticulo.getPrecio(), preArticulo.getImpuestoList());
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on PreArticulo.equals, which compares parId. A wrapper of an unsaved
        // preartículo has a null id and matches nothing, not even itself.
        return o instanceof PreArticuloAuxiliar && preArticulo.equals(((PreArticuloAuxiliar) o).preArticulo);
    }

    @Override
    public int hashCode() {
        return preArticulo.hashCode();
    }
}
