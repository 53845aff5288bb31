/*
 * Pages through every catalogue article and wraps each one in an ArticuloAuxiliar.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.util.Paginado;

/**
 * Paginado de los artículos del catálogo
 */
public class ArticuloController extends Paginado<ArticuloAuxiliar> {

    public ArticuloController() {
        // The always-true condition keeps the generated WHERE clause valid, because the search
        // filter is appended after it with AND.
        super(Articulo.class, "1 = 1");
    }

    @Override
    protected ArticuloAuxiliar envolver(Object o) {
        return new ArticuloAuxiliar((Articulo) o);
    }

    /**
     * @return true si el departamento está marcado como restringido
     */
    public boolean restringirArticulo(Departamento departamento) {
        // A null restringido counts as not restricted.
        return Boolean.TRUE.equals(departamento.getRestringido());
    }
}
