/*
 * Stateless helper that adds tax percentages to a price.
 */
package jalralio.smodulos.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import jalralio.smodulos.jpa.Impuesto;

/**
 * Cálculos de precios
 */
public class Calculador {

    private static final BigDecimal CIEN = new BigDecimal(100);

    /**
     * Precio neto: el precio más sus impuestos (tasas en porcentaje), a dos decimales
     *
     * @param precio precio sin impuestos; null cuenta como 0
     * @param impuestos impuestos del precio; puede ser null
     * @return precio neto
     */
    public BigDecimal precioNeto(BigDecimal precio, List<Impuesto> impuestos) {
        BigDecimal base = (precio == null) ? BigDecimal.ZERO : precio;
        BigDecimal tasas = BigDecimal.ZERO;
        if (impuestos != null) {
            for (Impuesto i : impuestos) {
                tasas = tasas.add(i.getTasa());
            }
        }
        // The rates are added together first and applied once to the base. A price of 100 with
        // rates 16 and 8 gives 100 + 100*24/100 = 124.00. A price of 9.99 at 16 gives 11.5884,
        // rounded half up to 11.59.
        return base.add(base.multiply(tasas).divide(CIEN)).setScale(2, RoundingMode.HALF_UP);
    }
}
