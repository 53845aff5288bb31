/*
 * Pages through pending preartículos, wraps each one in a PreArticuloAuxiliar and binds the baja
 * parameter of its filter to -1.
 */
package jalralio.smodulos.controller;

import javax.persistence.TypedQuery;

import jalralio.smodulos.PreArticuloAuxiliar;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.smodulos.util.Paginado;

/**
 * Paginado de los preartículos pendientes: sin baja (estatus -1) y sin artículo
 */
public class PrearticuloController extends Paginado<PreArticuloAuxiliar> {

    public PrearticuloController() {
        // IS NULL is needed because a null status makes <> unknown in JPQL, which would drop the
        // records that have no status.
        super(PreArticulo.class, "(e.status IS NULL OR e.status <> :baja) AND e.articulo IS NULL");
    }

    @Override
    protected PreArticuloAuxiliar envolver(Object o) {
        return new PreArticuloAuxiliar((PreArticulo) o);
    }

    @Override
    protected void parametros(TypedQuery<?> q) {
        // Called for both the count query and the page query, so both filter the same rows.
        q.setParameter("baja", -1);
    }
}
