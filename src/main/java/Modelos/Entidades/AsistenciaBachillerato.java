package Modelos.Entidades;

/**
 * One attendance mark for one assignment and horario. AsistenciaEducacionBasica instead keeps a
 * month of daily flags per record.
 */
public class AsistenciaBachillerato {

    private Integer id;
    private Integer idAplicacion;
    private Integer idAsignacion;
    private Integer idHorario;
    /**
     * Boolean rather than boolean, so null is a third state distinct from false. Unboxing null to
     * boolean throws NullPointerException.
     */
    private Boolean asistencia;
    /**
     * Stored independently of asistencia. This class does not require asistencia to be false when
     * justificada is true.
     */
    private Boolean justificada;
    private String observacionJustificacion;
    /**
     * Kept as text with no parsing or format check, so comparing two values compares strings
     * rather than dates.
     */
    private String fecha;
    private String estado;
    private String regAnioInicio;
    private Integer idUsuarioCreacion;
    /**
     * Only stored and returned. Nothing in this class sets or reads it otherwise.
     */
    private Integer codigoError;
    /**
     * Carried alongside idEstudiante and idAsignacion. No link between them is enforced here.
     */
    private String nombresApellidosEstudiante;
    private Integer idEstudiante;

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
     * @return the idHorario
     */
    public Integer getIdHorario() {
        return idHorario;
    }

    /**
     * @param idHorario the idHorario to set
     */
    public void setIdHorario(Integer idHorario) {
        this.idHorario = idHorario;
    }

    /**
     * @return the asistencia
     */
    public Boolean getAsistencia() {
        return asistencia;
    }

    /**
     * @param asistencia the asistencia to set
     */
    public void setAsistencia(Boolean asistencia) {
        this.asistencia = asistencia;
    }

    /**
     * @return the justificada
     */
    public Boolean getJustificada() {
        return justificada;
    }

    /**
     * @param justificada the justificada to set
     */
    public void setJustificada(Boolean justificada) {
        this.justificada = justificada;
    }

    /**
     * @return the observacionJustificacion
     */
    public String getObservacionJustificacion() {
        return observacionJustificacion;
    }

    /**
     * @param observacionJustificacion the observacionJustificacion to set
     */
    public void setObservacionJustificacion(String observacionJustificacion) {
        this.observacionJustificacion = observacionJustificacion;
    }

    /**
     * @return the fecha
     */
    public String getFecha() {
        return fecha;
    }

    /**
     * @param fecha the fecha to set
     */
    public void setFecha(String fecha) {
        this.fecha = fecha;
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

    /**
     * @return the nombresApellidosEstudiante
     */
    public String getNombresApellidosEstudiante() {
        return nombresApellidosEstudiante;
    }

    /**
     * @param nombresApellidosEstudiante the nombresApellidosEstudiante to set
     */
    public void setNombresApellidosEstudiante(String nombresApellidosEstudiante) {
        this.nombresApellidosEstudiante = nombresApellidosEstudiante;
    }

    /**
     * @param idEstudiante the idEstudiante to set
     */
    public void setIdEstudiante(Integer idEstudiante) {
        this.idEstudiante = idEstudiante;
    }
}
