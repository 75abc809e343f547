package Modelos.Entidades;

import java.util.Date;

/**
 * Plain data holder whose fields are set by reflection as well as through setters.
 */
public class OrientacionDestrezaPca {

    private Integer id;
    /**
     * Has no getter, yet Gson still writes it to JSON because Gson reads fields directly.
     */
    private Integer idAplicacion;
    private String descripcion;
    private Integer idUsuarioCreacion;
    /**
     * fechaCreacion, estado, regAnioInicio and observacion have getters only. They can be set only
     * through reflection, such as Gson deserialization.
     */
    private Date fechaCreacion;
    private String estado;
    private String regAnioInicio;
    private Integer idDestrezaPca;
    private String observacion;
    /**
     * idDestrezaPca and idOrientacionPca are independent nullable Integers; nothing here checks
     * that either is set.
     */
    private Integer idOrientacionPca;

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
     * @param idAplicacion the idAplicacion to set
     */
    public void setIdAplicacion(Integer idAplicacion) {
        this.idAplicacion = idAplicacion;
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
     * @return the idDestrezaPca
     */
    public Integer getIdDestrezaPca() {
        return idDestrezaPca;
    }

    /**
     * @param idDestrezaPca the idDestrezaPca to set
     */
    public void setIdDestrezaPca(Integer idDestrezaPca) {
        this.idDestrezaPca = idDestrezaPca;
    }

    /**
     * @return the observacion
     */
    public String getObservacion() {
        return observacion;
    }

    /**
     * @return the idOrientacionPca
     */
    public Integer getIdOrientacionPca() {
        return idOrientacionPca;
    }

    /**
     * @param idOrientacionPca the idOrientacionPca to set
     */
    public void setIdOrientacionPca(Integer idOrientacionPca) {
        this.idOrientacionPca = idOrientacionPca;
    }
}
