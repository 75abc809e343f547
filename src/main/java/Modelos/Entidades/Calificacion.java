package Modelos.Entidades;

import java.math.BigDecimal;

/**
 * One grade record for an assignment in a period. Identifiers, display names and computed results
 * are all kept as separately settable fields.
 */
public class Calificacion {

    private Integer id;
    private Integer idAplicacion;
    private Integer idAsignacion;
    private Integer idInstructor;
    /**
     * Holds both idAsignacion and the Asignacion object. Setting one does not update the other, so
     * callers must keep them consistent.
     */
    private Asignacion asignacion;
    /**
     * Paired with idInstructor in the same way. Neither setter touches the other field.
     */
    private Instructor instrucutor;
    private Integer idEsquema;
    private String nombreEsquema;
    private Integer idPeriodo;
    private String nombrePeriodo;
    /**
     * BigDecimal equals also compares scale, so 7.0 and 7.00 are not equal. Use compareTo, where
     * both give 0, to compare grades.
     */
    private BigDecimal promedioAnual;
    /**
     * A String set separately from promedioAnual. This class does not derive it from the number,
     * so the two can disagree.
     */
    private String promedioAnualEc;
    /**
     * Null when no improvement exam grade was set. The class does not combine it with
     * promedioAnual.
     */
    private BigDecimal notaExamenMejora;
    /**
     * Stored as given. It is not derived from promedioAnual here.
     */
    private String notaAnualCualitativa;
    private String observacion;
    /**
     * Free text with no check against a fixed list in this class.
     */
    private String tipoPromedio;
    private String regAnioInicio;
    private Integer idUsuarioCreacion;
    /**
     * idEscenario and idEscenarioDiscrecion are independent ids. Neither is checked against the
     * other.
     */
    private Integer idEscenario;
    private Integer idEscenarioDiscrecion;
    /**
     * Has a getter but no setter in this class, so a new instance always returns null.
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
     * @param idInstructor the idInstructor to set
     */
    public void setIdInstructor(Integer idInstructor) {
        this.idInstructor = idInstructor;
    }

    /**
     * @return the asignacion
     */
    public Asignacion getAsignacion() {
        return asignacion;
    }

    /**
     * @param asignacion the asignacion to set
     */
    public void setAsignacion(Asignacion asignacion) {
        this.asignacion = asignacion;
    }

    /**
     * @param instrucutor the instrucutor to set
     */
    public void setInstrucutor(Instructor instrucutor) {
        this.instrucutor = instrucutor;
    }

    /**
     * @return the idEsquema
     */
    public Integer getIdEsquema() {
        return idEsquema;
    }

    /**
     * @param idEsquema the idEsquema to set
     */
    public void setIdEsquema(Integer idEsquema) {
        this.idEsquema = idEsquema;
    }

    /**
     * @return the nombreEsquema
     */
    public String getNombreEsquema() {
        return nombreEsquema;
    }

    /**
     * @param nombreEsquema the nombreEsquema to set
     */
    public void setNombreEsquema(String nombreEsquema) {
        this.nombreEsquema = nombreEsquema;
    }

    /**
     * @return the idPeriodo
     */
    public Integer getIdPeriodo() {
        return idPeriodo;
    }

    /**
     * @param idPeriodo the idPeriodo to set
     */
    public void setIdPeriodo(Integer idPeriodo) {
        this.idPeriodo = idPeriodo;
    }

    /**
     * @return the nombrePeriodo
     */
    public String getNombrePeriodo() {
        return nombrePeriodo;
    }

    /**
     * @param nombrePeriodo the nombrePeriodo to set
     */
    public void setNombrePeriodo(String nombrePeriodo) {
        this.nombrePeriodo = nombrePeriodo;
    }

    /**
     * @return the promedioAnual
     */
    public BigDecimal getPromedioAnual() {
        return promedioAnual;
    }

    /**
     * @param promedioAnual the promedioAnual to set
     */
    public void setPromedioAnual(BigDecimal promedioAnual) {
        this.promedioAnual = promedioAnual;
    }

    /**
     * @return the promedioAnualEc
     */
    public String getPromedioAnualEc() {
        return promedioAnualEc;
    }

    /**
     * @param promedioAnualEc the promedioAnualEc to set
     */
    public void setPromedioAnualEc(String promedioAnualEc) {
        this.promedioAnualEc = promedioAnualEc;
    }

    /**
     * @return the notaExamenMejora
     */
    public BigDecimal getNotaExamenMejora() {
        return notaExamenMejora;
    }

    /**
     * @param notaExamenMejora the notaExamenMejora to set
     */
    public void setNotaExamenMejora(BigDecimal notaExamenMejora) {
        this.notaExamenMejora = notaExamenMejora;
    }

    /**
     * @return the notaAnualCualitativa
     */
    public String getNotaAnualCualitativa() {
        return notaAnualCualitativa;
    }

    /**
     * @param notaAnualCualitativa the notaAnualCualitativa to set
     */
    public void setNotaAnualCualitativa(String notaAnualCualitativa) {
        this.notaAnualCualitativa = notaAnualCualitativa;
    }

    /**
     * @return the observacion
     */
    public String getObservacion() {
        return observacion;
    }

    /**
     * @param observacion the observacion to set
     */
    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    /**
     * @return the tipoPromedio
     */
    public String getTipoPromedio() {
        return tipoPromedio;
    }

    /**
     * @param tipoPromedio the tipoPromedio to set
     */
    public void setTipoPromedio(String tipoPromedio) {
        this.tipoPromedio = tipoPromedio;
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
     * @return the idEscenario
     */
    public Integer getIdEscenario() {
        return idEscenario;
    }

    /**
     * @param idEscenario the idEscenario to set
     */
    public void setIdEscenario(Integer idEscenario) {
        this.idEscenario = idEscenario;
    }

    /**
     * @return the idEscenarioDiscrecion
     */
    public Integer getIdEscenarioDiscrecion() {
        return idEscenarioDiscrecion;
    }

    /**
     * @param idEscenarioDiscrecion the idEscenarioDiscrecion to set
     */
    public void setIdEscenarioDiscrecion(Integer idEscenarioDiscrecion) {
        this.idEscenarioDiscrecion = idEscenarioDiscrecion;
    }

    /**
     * @return the codigoError
     */
    public Integer getCodigoError() {
        return codigoError;
    }
}
