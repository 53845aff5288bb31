/*
 * JPA entity for search settings with a manually assigned key. Its articulo code uses the same
 * values as the tipBus that Paginado uses to build its LIKE pattern.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Configuración de búsqueda; articulo es el tipo de búsqueda de artículos: 0 contiene, 1 empieza
 * con.
 */
@Entity
public class Busqueda implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer busId;
    private int articulo;

    public Busqueda() {
    }

    public int getArticulo() {
        return articulo;
    }
}
