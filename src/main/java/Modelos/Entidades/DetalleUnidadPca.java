package Modelos.Entidades;

import java.util.Date;

/**
 * Holds idUnidadPca and idDestrezaPca as plain numbers rather than object references. Nothing here
 * checks that either id exists or that the pair is unique.
 */
public class DetalleUnidadPca {

    private Integer id;
    private Integer idAplicacion;
    private Integer idUnidadPca;
    private Integer idDestrezaPca;
    /**
     * observacion, fechaCreacion and codigoError have getters but no setters. They cannot be
     * assigned through this class and stay null unless filled some other way.
     */
    private String observacion;
    private Integer idUsuarioCreacion;
    private Date fechaCreacion;
    /**
     * estado is free text, and setEstado stores its argument unchanged, including null.
     */
    private String estado;
    /**
     * Unlike the other entities in this package, this one lets regAnioInicio be assigned through a
     * setter.
     */
    private String regAnioInicio;
    /**
     * codigoError is an Integer, so a missing code reads as null rather than zero.
     */
    private Integer codigoError;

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
     * @return the idAplicacion
     */
    public Integer getIdAplicacion() {
        return idAplicacion;
    }

    /**
     * @param idAplicacion the idAplicacion to set
     */
    public void setIdAplicacion(Integer idAplicacion) {
        this.idAplicacion = idAplicacion;
    }

    /**
     * @return the idUnidadPca
     */
    public Integer getIdUnidadPca() {
        return idUnidadPca;
    }

    /**
     * @param idUnidadPca the idUnidadPca to set
     */
    public void setIdUnidadPca(Integer idUnidadPca) {
        this.idUnidadPca = idUnidadPca;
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
     * @param estado the estado to set
     */
    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * @return the regAnioInicio
     */
    public String getRegAnioInicio() {
        return regAnioInicio;
    }

    /**
     * @param regAnioInicio the regAnioInicio to set
     */
    public void setRegAnioInicio(String regAnioInicio) {
        this.regAnioInicio = regAnioInicio;
    }

    /**
     * @return the codigoError
     */
    public Integer getCodigoError() {
        return codigoError;
    }
}
