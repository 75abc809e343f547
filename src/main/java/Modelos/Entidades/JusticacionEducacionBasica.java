/*
 * Carries one justification record as eleven nullable fields with matching getters and setters.
 * Nothing is computed, validated or defaulted, so every value is exactly what the last setter
 * stored, or null.
 */
package Modelos.Entidades;

public class JusticacionEducacionBasica {
    private Integer id;
    private Integer idAsignacion;
    private Integer idMes;
    /**
     * justificada is a Boolean, so it has three states: true, false, and null when never set.
     * Testing it with if (getJustificada()) throws NullPointerException when it is null.
     */
    private Boolean justificada;
    /**
     * fecha is kept as raw text; no parsing or format check happens here.
     */
    private String fecha;
    private String estado;
    private Integer idAplicacion;
    /**
     * codigoError sits beside the data fields, so one object can carry both the record and an
     * error code. It stays null until setCodigoError assigns it.
     */
    private Integer codigoError;
    private String regAnioInicio;
    private String observacionJustificacion;
    private Integer idUsuarioCreacion;
    /**
     * Accessors follow a different order from the fields, but each reads or writes only its
     * namesake.
     */
    public Integer getIdAplicacion() {
    	return idAplicacion;
    }

    public void setIdAplicacion(Integer idAplicacion) {
    	this.idAplicacion = idAplicacion;
    }

    public Integer getIdMes() {
        return idMes;
    }

    public void setIdMes(Integer idMes) {
        this.idMes = idMes;
    }

    public Integer getCodigoError() {
        return codigoError;
    }

    public void setCodigoError(Integer codigoError) {
        this.codigoError = codigoError;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getJustificada() {
        return justificada;
    }

    public void setJustificada(Boolean justificada) {
        this.justificada = justificada;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public Integer getIdAsignacion() {
        return idAsignacion;
    }

    public void setIdAsignacion(Integer idAsignacion) {
        this.idAsignacion = idAsignacion;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getRegAnioInicio() {
        return regAnioInicio;
    }

    public void setRegAnioInicio(String regAnioInicio) {
        this.regAnioInicio = regAnioInicio;
    }

    public String getObservacionJustificacion() {
        return observacionJustificacion;
    }

    public void setObservacionJustificacion(String observacionJustificacion) {
        this.observacionJustificacion = observacionJustificacion;
    }

    public Integer getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    public void setIdUsuarioCreacion(Integer idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }
}
