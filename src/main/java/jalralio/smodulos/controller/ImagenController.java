/*
 * Controlador bound to the Imagen entity for lookups and saves.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.Imagen;

/**
 * Acceso a Imagen
 */
public class ImagenController extends Controlador {

    public ImagenController() {
        super(Imagen.class);
    }
}
