/*
 * JPA entity for a department. restringido is a nullable Boolean, and
 * ArticuloController.restringirArticulo treats only TRUE as restricted, so null means not
 * restricted.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Departamento de artículos; uno restringido no admite vínculos con preartículos.
 */
@Entity
public class Departamento implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer depId;
    private String nombre;
    private Boolean restringido;

    public Departamento() {
    }

    public Boolean getRestringido() {
        return restringido;
    }
}
