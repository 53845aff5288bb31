/*
 * Lets a panel hand the Paginado behind its list to other code.
 */
package jalralio.smodulos.util;

/**
 * Panel que muestra una lista paginada
 */
public interface IPanelPaginado {

    public Paginado getPaginado();
}
