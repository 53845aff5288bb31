/*
 * Controlador bound to the Busqueda entity, so find and the save methods work on Busqueda records.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.Busqueda;

/**
 * Acceso a Busqueda
 */
public class BusquedaController extends Controlador {

    public BusquedaController() {
        super(Busqueda.class);
    }
}
