/*
 * JPA entity for a tax whose percentage rate has up to 5 digits, 2 of them decimal. Calculador
 * adds up the rates of all the taxes on a price.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Impuesto aplicable al precio; tasa en porcentaje.
 */
@Entity
public class Impuesto implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer impId;
    private String nombre;
    @Column(precision = 5, scale = 2)
    private BigDecimal tasa;

    public Impuesto() {
    }

    public BigDecimal getTasa() {
        return tasa;
    }

    @Override
    public int hashCode() {
        return (impId != null ? impId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Impuesto)) {
            return false;
        }
        Impuesto other = (Impuesto) object;
        // Equality is by impId. A tax with a null id equals nothing, not even itself, and hashes
        // to 0.
        return impId != null && impId.equals(other.impId);
    }

    /**
     * Texto mostrado en las listas de selección
     */
    @Override
    public String toString() {
        // stripTrailingZeros followed by toPlainString prints 16.00 as 16 and 10.00 as 10 rather
        // than 1E+1.
        return nombre + " " + tasa.stripTrailingZeros().toPlainString() + "%";
    }
}
