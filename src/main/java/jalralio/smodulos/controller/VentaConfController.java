/*
 * Controlador bound to the VentaConf entity for lookups and saves.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.VentaConf;

/**
 * Acceso a VentaConf
 */
public class VentaConfController extends Controlador {

    public VentaConfController() {
        super(VentaConf.class);
    }
}
