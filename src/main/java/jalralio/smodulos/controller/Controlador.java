/*
 * Base data access for one entity class. Every operation opens its own EntityManager from the
 * factory given to setEntityManagerFactory and closes it before returning, so entities come back
 * detached. find looks up by id. create and edit share guardar, which wraps persist or merge in a
 * transaction. listar reads all rows of any entity class.
 */
package jalralio.smodulos.controller;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Acceso a una entidad: buscar, crear y editar. Cada controlador lo extiende con su clase de
 * entidad.
 */
public class Controlador {

    private EntityManagerFactory emf;
    private final Class<?> clase;

    public Controlador(Class<?> clase) {
        this.clase = clase;
    }

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public EntityManager getEntityManager() {
        // The factory must be set first; otherwise this call throws NullPointerException.
        return emf.createEntityManager();
    }

    /**
     * Busca la entidad por su id
     *
     * @param id identificador
     * @return la entidad o null
     */
    public Object find(Object id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(clase, id);
        } finally {
            em.close();
        }
    }

    public void create(Object entidad) throws Exception {
        guardar(entidad, true);
    }

    public void edit(Object entidad) throws Exception {
        guardar(entidad, false);
    }

    /**
     * Lista todos los registros de una entidad de catálogo
     *
     * @param c clase de la entidad
     * @return registros
     */
    public <E> List<E> listar(Class<E> c) {
        EntityManager em = getEntityManager();
        try {
            // The query names the entity by its simple class name, which is JPA's default entity
            // name.
            return em.createQuery("SELECT e FROM " + c.getSimpleName() + " e", c).getResultList();
        } finally {
            em.close();
        }
    }

    private void guardar(Object entidad, boolean nueva) throws Exception {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            if (nueva) {
                em.persist(entidad);
            } else {
                em.merge(entidad);
            }
            em.getTransaction().commit();
        } finally {
            // If an exception skipped or broke the commit, the transaction can still be active
            // here. Rolling it back before closing discards the partial work while the exception
            // propagates to the caller.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }
}
