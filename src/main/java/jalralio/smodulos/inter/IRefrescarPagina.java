/*
 * Callback contract for code that is told which page to select.
 */
package jalralio.smodulos.inter;

/**
 * Interfaz para refrescar la página seleccionada en la lista de presentación
 */
public interface IRefrescarPagina {

    public void setPaginaSeleccionada(int pagina);
}
