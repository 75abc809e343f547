package vo;

import java.math.BigDecimal;

/**
 * Fila de la grilla de calificaciones cuantitativas: estudiante, notas de ambos quimestres y supletorios.
 */
public class CalificacionVO {

    /**
     * Identifiers are Integer, so null means not set; nothing in this class checks them.
     */
    private Integer idCalificacion;
    private Integer idAsignacion;
    private String nombreApellidoEstudiante;
    /**
     * Grades are BigDecimal so decimal values keep their exact digits. No rounding or scale is
     * applied in this class.
     */
    private BigDecimal promedioAnual;
    /**
     * Fields ending in Nota1 and fields ending in Nota2 form two parallel sets, one per quimestre,
     * with the same names apart from the suffix.
     */
    private Integer idNota1;
    /**
     * The three partial grades of the set are stored independently. Setting one does not change
     * the set's averages.
     */
    private BigDecimal nota1Nota1;
    private BigDecimal nota2Nota1;
    private BigDecimal nota3Nota1;
    private BigDecimal promedioNotaNota1;
    private BigDecimal porcentajePromedioNota1;
    private BigDecimal notaExamenNota1;
    private BigDecimal porcentajeExamenNota1;
    private BigDecimal promedioNota1;
    /**
     * Kept as text, unlike the numeric averages next to it.
     */
    private String promedioEcNota1;
    private String nombreModeloNota1;
    private Integer idNota2;
    private BigDecimal nota1Nota2;
    private BigDecimal nota2Nota2;
    private BigDecimal nota3Nota2;
    private BigDecimal promedioNotaNota2;
    private BigDecimal porcentajePromedioNota2;
    private BigDecimal notaExamenNota2;
    private BigDecimal porcentajeExamenNota2;
    private BigDecimal promedioNota2;
    private String promedioEcNota2;
    private String nombreModeloNota2;
    /**
     * The improvement exam and the supletorio, remedial and gracia grades belong to neither
     * quimestre set.
     */
    private BigDecimal notaExamenMejora;
    private Integer idSupletorio;
    private BigDecimal notaSupletorio;
    private BigDecimal notaRemedial;
    private BigDecimal notaGracia;

    /**
     * @param idCalificacion the idCalificacion to set
     */
    public void setIdCalificacion(Integer idCalificacion) {
        // Setters store the given value as is. No average, including promedioAnual, is recomputed
        // when a grade changes.
        this.idCalificacion = idCalificacion;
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
     * @return the nombreApellidoEstudiante
     */
    public String getNombreApellidoEstudiante() {
        return nombreApellidoEstudiante;
    }

    /**
     * @param nombreApellidoEstudiante the nombreApellidoEstudiante to set
     */
    public void setNombreApellidoEstudiante(String nombreApellidoEstudiante) {
        this.nombreApellidoEstudiante = nombreApellidoEstudiante;
    }

    /**
     * @return the promedioAnual
     */
    public BigDecimal getPromedioAnual() {
        // BigDecimal cannot change after creation, so returning the stored instance lets no caller
        // alter the field through it.
        return promedioAnual;
    }

    /**
     * @param promedioAnual the promedioAnual to set
     */
    public void setPromedioAnual(BigDecimal promedioAnual) {
        this.promedioAnual = promedioAnual;
    }

    /**
     * @param idNota1 the idNota1 to set
     */
    public void setIdNota1(Integer idNota1) {
        this.idNota1 = idNota1;
    }

    /**
     * @return the nota1Nota1
     */
    public BigDecimal getNota1Nota1() {
        // Returns null until a value has been set; callers must handle a missing grade.
        return nota1Nota1;
    }

    /**
     * @param nota1Nota1 the nota1Nota1 to set
     */
    public void setNota1Nota1(BigDecimal nota1Nota1) {
        this.nota1Nota1 = nota1Nota1;
    }

    /**
     * @return the nota2Nota1
     */
    public BigDecimal getNota2Nota1() {
        return nota2Nota1;
    }

    /**
     * @param nota2Nota1 the nota2Nota1 to set
     */
    public void setNota2Nota1(BigDecimal nota2Nota1) {
        this.nota2Nota1 = nota2Nota1;
    }

    /**
     * @return the nota3Nota1
     */
    public BigDecimal getNota3Nota1() {
        return nota3Nota1;
    }

    /**
     * @param nota3Nota1 the nota3Nota1 to set
     */
    public void setNota3Nota1(BigDecimal nota3Nota1) {
        this.nota3Nota1 = nota3Nota1;
    }

    /**
     * @return the promedioNotaNota1
     */
    public BigDecimal getPromedioNotaNota1() {
        return promedioNotaNota1;
    }

    /**
     * @param promedioNotaNota1 the promedioNotaNota1 to set
     */
    public void setPromedioNotaNota1(BigDecimal promedioNotaNota1) {
        this.promedioNotaNota1 = promedioNotaNota1;
    }

    /**
     * @return the porcentajePromedioNota1
     */
    public BigDecimal getPorcentajePromedioNota1() {
        return porcentajePromedioNota1;
    }

    /**
     * @param porcentajePromedioNota1 the porcentajePromedioNota1 to set
     */
    public void setPorcentajePromedioNota1(BigDecimal porcentajePromedioNota1) {
        this.porcentajePromedioNota1 = porcentajePromedioNota1;
    }

    /**
     * @return the notaExamenNota1
     */
    public BigDecimal getNotaExamenNota1() {
        return notaExamenNota1;
    }

    /**
     * @param notaExamenNota1 the notaExamenNota1 to set
     */
    public void setNotaExamenNota1(BigDecimal notaExamenNota1) {
        this.notaExamenNota1 = notaExamenNota1;
    }

    /**
     * @return the porcentajeExamenNota1
     */
    public BigDecimal getPorcentajeExamenNota1() {
        return porcentajeExamenNota1;
    }

    /**
     * @param porcentajeExamenNota1 the porcentajeExamenNota1 to set
     */
    public void setPorcentajeExamenNota1(BigDecimal porcentajeExamenNota1) {
        this.porcentajeExamenNota1 = porcentajeExamenNota1;
    }

    /**
     * @return the promedioNota1
     */
    public BigDecimal getPromedioNota1() {
        return promedioNota1;
    }

    /**
     * @param promedioNota1 the promedioNota1 to set
     */
    public void setPromedioNota1(BigDecimal promedioNota1) {
        this.promedioNota1 = promedioNota1;
    }

    /**
     * @param promedioEcNota1 the promedioEcNota1 to set
     */
    public void setPromedioEcNota1(String promedioEcNota1) {
        this.promedioEcNota1 = promedioEcNota1;
    }

    /**
     * @param nombreModeloNota1 the nombreModeloNota1 to set
     */
    public void setNombreModeloNota1(String nombreModeloNota1) {
        this.nombreModeloNota1 = nombreModeloNota1;
    }

    /**
     * @param idNota2 the idNota2 to set
     */
    public void setIdNota2(Integer idNota2) {
        this.idNota2 = idNota2;
    }

    /**
     * @return the nota1Nota2
     */
    public BigDecimal getNota1Nota2() {
        return nota1Nota2;
    }

    /**
     * @param nota1Nota2 the nota1Nota2 to set
     */
    public void setNota1Nota2(BigDecimal nota1Nota2) {
        this.nota1Nota2 = nota1Nota2;
    }

    /**
     * @return the nota2Nota2
     */
    public BigDecimal getNota2Nota2() {
        return nota2Nota2;
    }

    /**
     * @param nota2Nota2 the nota2Nota2 to set
     */
    public void setNota2Nota2(BigDecimal nota2Nota2) {
        this.nota2Nota2 = nota2Nota2;
    }

    /**
     * @return the nota3Nota2
     */
    public BigDecimal getNota3Nota2() {
        return nota3Nota2;
    }

    /**
     * @param nota3Nota2 the nota3Nota2 to set
     */
    public void setNota3Nota2(BigDecimal nota3Nota2) {
        this.nota3Nota2 = nota3Nota2;
    }

    /**
     * @return the promedioNotaNota2
     */
    public BigDecimal getPromedioNotaNota2() {
        return promedioNotaNota2;
    }

    /**
     * @param promedioNotaNota2 the promedioNotaNota2 to set
     */
    public void setPromedioNotaNota2(BigDecimal promedioNotaNota2) {
        this.promedioNotaNota2 = promedioNotaNota2;
    }

    /**
     * @return the porcentajePromedioNota2
     */
    public BigDecimal getPorcentajePromedioNota2() {
        return porcentajePromedioNota2;
    }

    /**
     * @param porcentajePromedioNota2 the porcentajePromedioNota2 to set
     */
    public void setPorcentajePromedioNota2(BigDecimal porcentajePromedioNota2) {
        this.porcentajePromedioNota2 = porcentajePromedioNota2;
    }

    /**
     * @return the notaExamenNota2
     */
    public BigDecimal getNotaExamenNota2() {
        return notaExamenNota2;
    }

    /**
     * @param notaExamenNota2 the notaExamenNota2 to set
     */
    public void setNotaExamenNota2(BigDecimal notaExamenNota2) {
        this.notaExamenNota2 = notaExamenNota2;
    }

    /**
     * @return the porcentajeExamenNota2
     */
    public BigDecimal getPorcentajeExamenNota2() {
        return porcentajeExamenNota2;
    }

    /**
     * @param porcentajeExamenNota2 the porcentajeExamenNota2 to set
     */
    public void setPorcentajeExamenNota2(BigDecimal porcentajeExamenNota2) {
        this.porcentajeExamenNota2 = porcentajeExamenNota2;
    }

    /**
     * @return the promedioNota2
     */
    public BigDecimal getPromedioNota2() {
        return promedioNota2;
    }

    /**
     * @param promedioNota2 the promedioNota2 to set
     */
    public void setPromedioNota2(BigDecimal promedioNota2) {
        this.promedioNota2 = promedioNota2;
    }

    /**
     * @param promedioEcNota2 the promedioEcNota2 to set
     */
    public void setPromedioEcNota2(String promedioEcNota2) {
        this.promedioEcNota2 = promedioEcNota2;
    }

    /**
     * @param nombreModeloNota2 the nombreModeloNota2 to set
     */
    public void setNombreModeloNota2(String nombreModeloNota2) {
        this.nombreModeloNota2 = nombreModeloNota2;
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
     * @param idSupletorio the idSupletorio to set
     */
    public void setIdSupletorio(Integer idSupletorio) {
        this.idSupletorio = idSupletorio;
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
}
