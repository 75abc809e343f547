package Modelos.Entidades;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Holds three kinds of result side by side: supletorio, remedial and gracia. Each has its own
 * nota, observacion and fecha. Nothing here decides which of them applies or checks that they are
 * consistent.
 */
public class Supletorio {

    private Integer idAplicacion;
    /**
     * Both the Calificacion object and idCalificacion are stored. Neither is derived from the
     * other, so they can disagree unless callers set both.
     */
    private Calificacion calificacion;
    /**
     * BigDecimal equals also compares scale, so 7.0 and 7.00 are not equal. Use compareTo when
     * comparing notes by value.
     */
    private BigDecimal notaSupletorio;
    private String observacionSupletorio;
    /**
     * Date is mutable and stored by reference in every setter and in the constructor.
     */
    private Date fechaSupletorio;
    private BigDecimal notaRemedial;
    private String observacionRemedial;
    private Date fechaRemedial;
    private BigDecimal notaGracia;
    private String observacionGracia;
    private Date fechaGracia;

    private String tipoExamen;
    private Integer idUsuarioCreacion;
    private Integer idUsuarioActualizacion;
    private Integer id;

    private Integer codigoError;
    private Integer idCalificacion;
    private String regAnioInicio;

    /**
     * Leaves every field null.
     */
    public Supletorio() {
    }

    /**
     * Sets everything except id, codigoError, idCalificacion and regAnioInicio, which stay null.
     * The three groups of BigDecimal, String and Date have identical types. Swapping the
     * supletorio, remedial or gracia arguments still compiles and silently stores values in the
     * wrong fields.
     */
    public Supletorio(Integer idAplicacion, Calificacion calificacion, BigDecimal notaSupletorio,String observacionSupletorio ,Date fechaSupletorio,
            BigDecimal notaRemedial,String observacionRemedial ,Date fechaRemedial, BigDecimal notaGracia,String observacionGracia
            ,Date fechaGracia ,String tipoExamen,Integer idUsuarioCreacion, Integer idUsuarioActualizacion) {
        this.idAplicacion = idAplicacion;
        this.calificacion = calificacion;
        this.notaSupletorio = notaSupletorio;
        this.observacionSupletorio = observacionSupletorio;
        this.fechaSupletorio = fechaSupletorio;
        this.notaRemedial = notaRemedial;
        this.observacionRemedial = observacionRemedial;
        this.fechaRemedial = fechaRemedial;
        this.notaGracia = notaGracia;
        this.observacionGracia = observacionGracia;
        this.fechaGracia = fechaGracia;
        this.tipoExamen = tipoExamen;
        this.idUsuarioCreacion = idUsuarioCreacion;
        this.idUsuarioActualizacion = idUsuarioActualizacion;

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
     * @return the calificacion
     */
    public Calificacion getCalificacion() {
        return calificacion;
    }

    /**
     * @param calificacion the calificacion to set
     */
    public void setCalificacion(Calificacion calificacion) {
        this.calificacion = calificacion;
    }

    /**
     * @return the notaSupletorio
     */
    public BigDecimal getNotaSupletorio() {
        return notaSupletorio;
    }

    /**
     * @param notaSupletorio the notaSupletorio to set
     */
    public void setNotaSupletorio(BigDecimal notaSupletorio) {
        this.notaSupletorio = notaSupletorio;
    }

    /**
     * @return the observacionSupletorio
     */
    public String getObservacionSupletorio() {
        return observacionSupletorio;
    }

    /**
     * @param observacionSupletorio the observacionSupletorio to set
     */
    public void setObservacionSupletorio(String observacionSupletorio) {
        this.observacionSupletorio = observacionSupletorio;
    }

    /**
     * @return the fechaSupletorio
     */
    public Date getFechaSupletorio() {
        return fechaSupletorio;
    }

    /**
     * @param fechaSupletorio the fechaSupletorio to set
     */
    public void setFechaSupletorio(Date fechaSupletorio) {
        this.fechaSupletorio = fechaSupletorio;
    }

    /**
     * @return the notaRemedial
     */
    public BigDecimal getNotaRemedial() {
        return notaRemedial;
    }

    /**
     * @param notaRemedial the notaRemedial to set
     */
    public void setNotaRemedial(BigDecimal notaRemedial) {
        this.notaRemedial = notaRemedial;
    }

    /**
     * @return the observacionRemedial
     */
    public String getObservacionRemedial() {
        return observacionRemedial;
    }

    /**
     * @param observacionRemedial the observacionRemedial to set
     */
    public void setObservacionRemedial(String observacionRemedial) {
        this.observacionRemedial = observacionRemedial;
    }

    /**
     * @return the fechaRemedial
     */
    public Date getFechaRemedial() {
        return fechaRemedial;
    }

    /**
     * @param fechaRemedial the fechaRemedial to set
     */
    public void setFechaRemedial(Date fechaRemedial) {
        this.fechaRemedial = fechaRemedial;
    }

    /**
     * @return the notaGracia
     */
    public BigDecimal getNotaGracia() {
        return notaGracia;
    }

    /**
     * @param notaGracia the notaGracia to set
     */
    public void setNotaGracia(BigDecimal notaGracia) {
        this.notaGracia = notaGracia;
    }

    /**
     * @return the observacionGracia
     */
    public String getObservacionGracia() {
        return observacionGracia;
    }

    /**
     * @param observacionGracia the observacionGracia to set
     */
    public void setObservacionGracia(String observacionGracia) {
        this.observacionGracia = observacionGracia;
    }

    /**
     * @return the fechaGracia
     */
    public Date getFechaGracia() {
        return fechaGracia;
    }

    /**
     * @param fechaGracia the fechaGracia to set
     */
    public void setFechaGracia(Date fechaGracia) {
        this.fechaGracia = fechaGracia;
    }

  

    /**
     * @return the tipoExamen
     */
    public String getTipoExamen() {
        return tipoExamen;
    }

    /**
     * @param tipoExamen the tipoExamen to set
     */
    public void setTipoExamen(String tipoExamen) {
        this.tipoExamen = tipoExamen;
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
     * @return the idUsuarioActualizacion
     */
    public Integer getIdUsuarioActualizacion() {
        return idUsuarioActualizacion;
    }

    /**
     * @param idUsuarioActualizacion the idUsuarioActualizacion to set
     */
    public void setIdUsuarioActualizacion(Integer idUsuarioActualizacion) {
        this.idUsuarioActualizacion = idUsuarioActualizacion;
    }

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
     * @return the idCalificacion
     */
    public Integer getIdCalificacion() {
        return idCalificacion;
    }

    /**
     * @param idCalificacion the idCalificacion to set
     */
    public void setIdCalificacion(Integer idCalificacion) {
        this.idCalificacion = idCalificacion;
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
    
    
}
