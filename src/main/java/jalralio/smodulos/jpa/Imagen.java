/*
 * JPA entity that holds image bytes in a LOB column, with a generated key and a flag for the main
 * image. JPImg decodes getImagen into an icon and shows isSeleccionada in its Principal checkbox.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * Imagen; seleccionada marca la imagen principal.
 */
@Entity
public class Imagen implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer imgId;
    @Lob
    private byte[] imagen;
    private boolean seleccionada;

    public Imagen() {
    }

    public Imagen(Integer imgId, byte[] imagen, boolean seleccionada) {
        this.imgId = imgId;
        this.imagen = imagen;
        this.seleccionada = seleccionada;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public boolean isSeleccionada() {
        return seleccionada;
    }
}
