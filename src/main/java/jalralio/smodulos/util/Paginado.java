/*
 * Generic paged listing of one entity, built on the per-call EntityManagers of Controlador. Every
 * read goes through consulta, which joins the subclass condition with a case-insensitive LIKE on
 * clave or descripcion. actualizarResultados counts the matches to set maxPag and then loads page
 * 1. setPagina clamps the page, loads TAM_PAGINA rows ordered by clave and descripcion, and wraps
 * each one through envolver. Changes go out as the property changes busqueda, maxPag,
 * listaElementos and pagina, and button or key commands arrive through actionPerformed.
 */
package jalralio.smodulos.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import jalralio.smodulos.controller.Controlador;

/**
 * Paginado de una entidad con clave y descripción: búsqueda por cualquiera de las dos según el
 * tipo de búsqueda (0 contiene, 1 empieza con), páginas contadas desde 1. Responde a los comandos
 * "PGUP" y "PGDN".
 *
 * @param <T> elemento auxiliar mostrado en la lista
 */
public abstract class Paginado<T> extends Controlador implements ActionListener {

    public static final int TAM_PAGINA = 10;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final String entidad;
    private final String condicion;
    private String busqueda = "";
    /**
     * Replaced by a new list on each page load and never modified in place once it has been
     * published.
     */
    private List<T> listaElementos = new ArrayList<T>();
    private int pagina = 1;
    private int maxPag = 1;
    /**
     * Only 1 means starts with; any other value searches for containment. Changing it does not
     * reload the results by itself.
     */
    private int tipBus;

    /**
     * @param clase entidad paginada
     * @param condicion condición JPQL sobre "e" que deben cumplir todos los elementos; sus
     * parámetros los da {@link #parametros}
     */
    protected Paginado(Class<?> clase, String condicion) {
        super(clase);
        this.entidad = clase.getSimpleName();
        this.condicion = condicion;
    }

    /**
     * Envuelve la entidad leída en el elemento de la lista
     */
    protected abstract T envolver(Object o);

    /**
     * Da valor a los parámetros de la condición
     */
    protected void parametros(TypedQuery<?> q) {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    public String getBusqueda() {
        return busqueda;
    }

    /**
     * Cambia el texto de búsqueda y recarga desde la página 1
     */
    public void setBusqueda(String busqueda) {
        String old = this.busqueda;
        // Null becomes the empty string so that consulta can call toUpperCase. An empty search
        // matches every row.
        this.busqueda = (busqueda == null) ? "" : busqueda;
        pcs.firePropertyChange("busqueda", old, this.busqueda);
        actualizarResultados();
    }

    public List<T> getListaElementos() {
        return listaElementos;
    }

    public int getPagina() {
        return pagina;
    }

    public int getMaxPag() {
        return maxPag;
    }

    public int getTipBus() {
        return tipBus;
    }

    public void setTipBus(int tipBus) {
        this.tipBus = tipBus;
    }

    /**
     * Tipo de búsqueda inicial
     *
     * @param tipBus 0 contiene, 1 empieza con
     * @param actualizar si se recargan los resultados
     */
    public void setTipBusIni(int tipBus, boolean actualizar) {
        setTipBus(tipBus);
        if (actualizar) {
            actualizarResultados();
        }
    }

    /**
     * Cuenta de nuevo los resultados y muestra la página 1
     */
    public void actualizarResultados() {
        EntityManager em = getEntityManager();
        int total;
        try {
            total = consulta(em, "SELECT COUNT(e)", "", Long.class).getSingleResult().intValue();
        } finally {
            em.close();
        }
        int old = maxPag;
        // Ceiling division with a minimum of one page: 23 matches give (23 + 9) / 10 = 3 pages,
        // and 0 matches still give 1.
        maxPag = Math.max(1, (total + TAM_PAGINA - 1) / TAM_PAGINA);
        pcs.firePropertyChange("maxPag", old, maxPag);
        // setPagina fires pagina only if the page number changed, but it always fires
        // listaElementos because every load builds a new list.
        setPagina(1);
    }

    /**
     * Vuelve a leer la página actual, o la última si ya no existe
     */
    public void actualizarPagina() {
        setPagina(pagina);
    }

    public void ultimaPagina() {
        setPagina(maxPag);
    }

    /**
     * Lee la página indicada, acotada entre 1 y la última
     */
    public void setPagina(int p) {
        int old = pagina;
        // Clamping keeps the offset valid: asking for page 5 of 3 loads page 3, and page 0 loads
        // page 1.
        pagina = Math.max(1, Math.min(p, maxPag));
        // Igual solo a sí misma: la tabla ligada se entera aunque la página nueva tenga los mismos
        // elementos que la anterior
        List<T> lista = new ArrayList<T>() {
            @Override
            public boolean equals(Object o) {
                return this == o;
            }

            @Override
            public int hashCode() {
                return System.identityHashCode(this);
            }
        };
        EntityManager em = getEntityManager();
        try {
            TypedQuery<Object> q = consulta(em, "SELECT e", " ORDER BY e.clave, e.descripcion", Object.class);
            // Page 3 starts at row (3 - 1) * 10 = 20.
            q.setFirstResult((pagina - 1) * TAM_PAGINA);
            q.setMaxResults(TAM_PAGINA);
            for (Object o : q.getResultList()) {
                lista.add(envolver(o));
            }
        } finally {
            em.close();
        }
        List<T> anterior = listaElementos;
        listaElementos = lista;
        // pagina already holds the new value when both events fire, so listeners of either event
        // can read it.
        pcs.firePropertyChange("listaElementos", anterior, listaElementos);
        pcs.firePropertyChange("pagina", old, pagina);
    }

    public void actionPerformed(ActionEvent e) {
        // Commands at the limits, and any other command string, are ignored, so no reload takes
        // place.
        if ("PGUP".equals(e.getActionCommand()) && pagina > 1) {
            setPagina(pagina - 1);
        } else if ("PGDN".equals(e.getActionCommand()) && pagina < maxPag) {
            setPagina(pagina + 1);
        }
    }

    private <R> TypedQuery<R> consulta(EntityManager em, String select, String orden, Class<R> tipo) {
        TypedQuery<R> q = em.createQuery(select + " FROM " + entidad + " e WHERE " + condicion
                + " AND (UPPER(e.clave) LIKE :busqueda OR UPPER(e.descripcion) LIKE :busqueda)" + orden, tipo);
        // With tipBus 1 and the search ab, the pattern is AB%; otherwise it is %AB%. Upper-casing
        // both sides makes the match case-insensitive.
        q.setParameter("busqueda", (tipBus == 1 ? "" : "%") + busqueda.toUpperCase() + "%");
        parametros(q);
        return q;
    }
}
