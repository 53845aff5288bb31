/*
 * Callback for DArticulo: setArticuloAuxiliarRP receives the newly created article, and DArticulo
 * always passes 0 as hisMov.
 */
package jalralio.searticulo;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.inter.IRefrescarPagina;

/**
 * Interfaz de quien recibe el artículo guardado en DArticulo y refresca su página
 */
public interface IArticuloAuxiliarRP extends IRefrescarPagina {

    public void setArticuloAuxiliarRP(ArticuloAuxiliar articuloAuxiliar, int hisMov);
}
