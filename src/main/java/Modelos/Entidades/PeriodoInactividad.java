package Modelos.Entidades;

/**
 * Plain data holder; every field has a getter and a setter, and none is validated.
 */
public class PeriodoInactividad {

    private Integer id;
    private Integer idAplicacion;
    private Integer idAsignacion;
    private Integer idParaleloCenso;
    /**
     * Boolean wrapper that can be null. Using it directly in a condition throws
     * NullPointerException when it is unset.
     */
    private Boolean retirado;
    private String estado;
    private Integer idUsuarioCreacion;
    /**
     * Unlike NotaCualitativa and Recomendacion, codigoError here also has a setter, so Java code
     * can set it as well as Gson.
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
     * @return the idAsignacion
     */
    public Integer getIdAsignacion() {
        return idAsignacion;
    }

    /**
     * @param idAsignacion the idAsignacion to set
     */
    public void setIdAsignacion(Integer idAsignacion) {
        this.idAsignacion = idAsignacion;
    }

    /**
     * @return the idParaleloCenso
     */
    public Integer getIdParaleloCenso() {
        return idParaleloCenso;
    }

    /**
     * @param idParaleloCenso the idParaleloCenso to set
     */
    public void setIdParaleloCenso(Integer idParaleloCenso) {
        this.idParaleloCenso = idParaleloCenso;
    }

    /**
     * @return the retirado
     */
    public Boolean getRetirado() {
        return retirado;
    }

    /**
     * @param retirado the retirado to set
     */
    public void setRetirado(Boolean retirado) {
        this.retirado = retirado;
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
     * @return the codigoError
     */
    public Integer getCodigoError() {
        return codigoError;
    }

    /**
     * @param codigoError the codigoError to set
     */
    public void setCodigoError(Integer codigoError) {
        this.codigoError = codigoError;
    }
}
