/*
 * Wraps a catalogue Articulo for list display and works out its net price through Calculador from
 * the article's price and taxes.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.util.Calculador;

/**
 * Artículo de una lista, con su precio neto
 */
public class ArticuloAuxiliar {

    private final Articulo articulo;

    public ArticuloAuxiliar(Articulo articulo) {
        this.articulo = articulo;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public BigDecimal getPrecioNeto() {
        // Recomputed on every call, so the result follows any later change to the price or the tax
        // list.
        return new Calculador().precioNeto(articulo.getPrecio(), articulo.getImpuestoList());
    }
}
