/*
 * JPA entity with only a manually assigned key. Articulo refers to it through its optional
 * servicioRpm link.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Servicio que marca a un artículo como multiservicio.
 */
@Entity
public class ServicioRpm implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer srpId;

    public ServicioRpm() {
    }
}
