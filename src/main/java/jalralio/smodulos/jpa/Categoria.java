/*
 * JPA entity for an article category with a manually assigned key. Each category belongs to
 * exactly one Departamento, and through it to that department's restricted flag.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Categoría de artículos, dentro de un departamento.
 */
@Entity
public class Categoria implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer catId;
    private String nombre;
    @ManyToOne(optional = false)
    private Departamento departamento;

    public Categoria() {
    }

    public Departamento getDepartamento() {
        return departamento;
    }

    /**
     * Texto mostrado en las listas de selección
     */
    @Override
    public String toString() {
        // Returns null when nombre is unset.
        return nombre;
    }
}
