/*
 * JPA entity for an article captured before it exists in the catalogue. It has a generated key, a
 * required clave and descripcion, an optional lazily loaded image LOB, a status code, an optional
 * link to the Articulo it became, and its own tax list in PREARTICULO_IMPUESTO.
 * PrearticuloController lists only rows whose status is null or not -1 and whose articulo is null.
 * PreArticuloAuxiliar relies on the equals defined here.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

/**
 * Artículo capturado antes de existir en el catálogo. Estatus -1 es baja lógica; con artículo ya
 * fue registrado o vinculado.
 */
@Entity
public class PreArticulo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer parId;
    @Column(nullable = false)
    private String clave;
    @Column(nullable = false)
    private String descripcion;
    /**
     * Same 15,4 precision as Articulo.precio; Calculador treats null as 0.
     */
    @Column(precision = 15, scale = 4)
    private BigDecimal precio;
    /**
     * Marked lazy so that list queries need not load the bytes. Lazy loading of basic fields is
     * only a hint, so a provider may still fetch them eagerly.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    private byte[] imagen;
    /**
     * Null, or any value other than -1, keeps the row in the pending list.
     */
    private Integer status;
    /**
     * Once set, the row leaves the pending list whatever its status.
     */
    @ManyToOne
    private Articulo articulo;
    @ManyToMany
    @JoinTable(name = "PREARTICULO_IMPUESTO")
    private List<Impuesto> impuestoList;

    public PreArticulo() {
    }

    public Integer getParId() {
        return parId;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public List<Impuesto> getImpuestoList() {
        return impuestoList;
    }

    public void setImpuestoList(List<Impuesto> impuestoList) {
        this.impuestoList = impuestoList;
    }

    @Override
    public int hashCode() {
        return (parId != null ? parId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PreArticulo)) {
            return false;
        }
        PreArticulo other = (PreArticulo) object;
        // Equality is by parId alone. Rows not yet persisted have a null id, equal nothing, and
        // hash to 0.
        return parId != null && parId.equals(other.parId);
    }
}
