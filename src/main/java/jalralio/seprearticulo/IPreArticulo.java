package jalralio.seprearticulo;

import jalralio.smodulos.PreArticuloAuxiliar;

/**
 * interface con los metodos de pre articulo
 */
public interface IPreArticulo {
	
	/**
	 * Setter
	 * @param preArticuloAuxiliar art auxiliar
	 */
	public void setPreArticuloAuxiliar(PreArticuloAuxiliar preArticuloAuxiliar);
	
	/**
	 * Getter
	 * @return art auxiliar
	 */
	public PreArticuloAuxiliar getPreArticuloAuxiliar();

}
