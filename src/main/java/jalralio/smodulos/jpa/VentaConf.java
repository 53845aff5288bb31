/*
 * JPA entity for sales settings with a manually assigned key. getDecimales returns the stored
 * decimal count, which is 0 in a fresh instance.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Configuración de ventas; decimales de los precios.
 */
@Entity
public class VentaConf implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer vcoId;
    private int decimales;

    public VentaConf() {
    }

    public int getDecimales() {
        return decimales;
    }
}
