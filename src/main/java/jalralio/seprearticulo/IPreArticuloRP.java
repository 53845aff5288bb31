package jalralio.seprearticulo;

import jalralio.smodulos.PreArticuloAuxiliar;
import jalralio.smodulos.inter.IRefrescarPagina;

/**
 * Interfaz usada para indicar que se debe seleccionar el artículo auxiliar en la lista de prearticulos y para refrescar la página seleccionada en la lista de presentación
 */
public interface IPreArticuloRP extends IRefrescarPagina {
	/**
	 * Setter
	 */
	public void setPreArticuloAuxiliarRP(PreArticuloAuxiliar p, int hisMov);
}
