/*
 * Callback for DSelArticulo: setArticuloAuxiliar receives the article the user chose.
 */
package jalralio.searticulo;

import jalralio.smodulos.ArticuloAuxiliar;

/**
 * Interfaz de quien recibe el artículo elegido en DSelArticulo
 */
public interface IArticuloAuxiliar {

    public ArticuloAuxiliar getArticuloAuxiliar();

    public void setArticuloAuxiliar(ArticuloAuxiliar articuloAuxiliar);
}
