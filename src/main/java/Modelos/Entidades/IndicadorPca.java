package Modelos.Entidades;

import java.util.Date;

/**
 * Holds one indicator record. All fields are boxed or references and start null; unboxing an unset
 * Integer throws NullPointerException.
 */
public class IndicadorPca {

    private Integer id;
    private String nombre;
    private String descripcion;
    /**
     * formula, estado, fechaCreacion and regAnioInicio are read-only here and stay null unless
     * filled by means outside these methods.
     */
    private String formula;
    private Integer idUsuarioCreacion;
    private Date fechaCreacion;
    private String estado;
    private String regAnioInicio;
    private Integer idCriterioPca;
    /**
     * idCriterio has only a setter and idCriterioPca only a getter. They are separate fields, so
     * setIdCriterio never changes what getIdCriterioPca returns.
     */
    private Integer idCriterio;

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the nombre
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * @param nombre the nombre to set
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * @return the formula
     */
    public String getFormula() {
        return formula;
    }

    /**
     * @return the idUsuarioCreacion
     */
    public Integer getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    /**
     * @param idUsuarioCreacion the idUsuarioCreacion to set
     */
    public void setIdUsuarioCreacion(Integer idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    /**
     * @return the fechaCreacion
     */
    public Date getFechaCreacion() {
        return fechaCreacion;
    }

    /**
     * @return the estado
     */
    public String getEstado() {
        return estado;
    }

    /**
     * @return the regAnioInicio
     */
    public String getRegAnioInicio() {
        return regAnioInicio;
    }

    /**
     * @return the idCriterioPca
     */
    public Integer getIdCriterioPca() {
        return idCriterioPca;
    }

    /**
     * @param idCriterio the idCriterio to set
     */
    public void setIdCriterio(Integer idCriterio) {
        this.idCriterio = idCriterio;
    }
}
