/*
 * JPA entity for a catalogue article with a database-generated identity key. It has a required
 * clave, descripcion and categoria, an optional ServicioRpm link, and a many-to-many tax list kept
 * in the ARTICULO_IMPUESTO join table. Calculador reads precio and impuestoList to get the net
 * price. The Paginado queries filter and order on clave and descripcion.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

/**
 * Artículo del catálogo. Con servicioRpm es un multiservicio.
 */
@Entity
public class Articulo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer artId;
    @Column(nullable = false)
    private String clave;
    @Column(nullable = false)
    private String descripcion;
    /**
     * Up to 15 digits, 4 of them after the point. Null is allowed and counts as 0 in Calculador.
     */
    @Column(precision = 15, scale = 4)
    private BigDecimal precio;
    @ManyToOne(optional = false)
    private Categoria categoria;
    @ManyToOne
    private ServicioRpm servicioRpm;
    /**
     * This side owns the join table. The list may be null on a new article, which Calculador
     * accepts as no taxes.
     */
    @ManyToMany
    @JoinTable(name = "ARTICULO_IMPUESTO")
    private List<Impuesto> impuestoList;

    public Articulo() {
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

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    public ServicioRpm getServicioRpm() {
        return servicioRpm;
    }

    public void setServicioRpm(ServicioRpm servicioRpm) {
        this.servicioRpm = servicioRpm;
    }

    public List<Impuesto> getImpuestoList() {
        return impuestoList;
    }

    public void setImpuestoList(List<Impuesto> impuestoList) {
        this.impuestoList = impuestoList;
    }
}
