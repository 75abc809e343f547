package vo;

/**
 * Fila de las grillas cualitativas: comportamiento, proyectos escolares y recomendaciones.
 */
public class ComportamientoVO {

    /**
     * Fields default to null, so a grid row with no saved grade keeps null until a setter is
     * called.
     */
    private Integer idCalificacion;
    private Integer idAsignacion;
    private String nombreApellidoEstudiante;
    /**
     * The fields come in two parallel sets, suffixed Nota1 and Nota2. Each set has an id, three
     * partial values, a quimestre value and a model name, so a column added to one set belongs in
     * the other too.
     */
    private Integer idNota1;
    /**
     * Grades are kept as text rather than numbers because these grids hold qualitative marks and
     * free-text recommendations.
     */
    private String nota1Nota1;
    private String nota2Nota1;
    private String nota3Nota1;
    private String notaQuimestreNota1;
    private String nombreModeloNota1;
    private Integer idNota2;
    private String nota1Nota2;
    private String nota2Nota2;
    private String nota3Nota2;
    private String notaQuimestreNota2;
    private String nombreModeloNota2;
    /**
     * Unlike the suffixed fields, this value and observacion belong to the row as a whole, not to
     * either set.
     */
    private String notaCualitativa;
    private String observacion;

    /**
     * @param idCalificacion the idCalificacion to set
     */
    public void setIdCalificacion(Integer idCalificacion) {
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
     * @param idNota1 the idNota1 to set
     */
    public void setIdNota1(Integer idNota1) {
        this.idNota1 = idNota1;
    }

    /**
     * @return the nota1Nota1
     */
    public String getNota1Nota1() {
        return nota1Nota1;
    }

    /**
     * @param nota1Nota1 the nota1Nota1 to set
     */
    public void setNota1Nota1(String nota1Nota1) {
        this.nota1Nota1 = nota1Nota1;
    }

    /**
     * @return the nota2Nota1
     */
    public String getNota2Nota1() {
        return nota2Nota1;
    }

    /**
     * @param nota2Nota1 the nota2Nota1 to set
     */
    public void setNota2Nota1(String nota2Nota1) {
        this.nota2Nota1 = nota2Nota1;
    }

    /**
     * @return the nota3Nota1
     */
    public String getNota3Nota1() {
        return nota3Nota1;
    }

    /**
     * @param nota3Nota1 the nota3Nota1 to set
     */
    public void setNota3Nota1(String nota3Nota1) {
        this.nota3Nota1 = nota3Nota1;
    }

    /**
     * @return the notaQuimestreNota1
     */
    public String getNotaQuimestreNota1() {
        return notaQuimestreNota1;
    }

    /**
     * @param notaQuimestreNota1 the notaQuimestreNota1 to set
     */
    public void setNotaQuimestreNota1(String notaQuimestreNota1) {
        this.notaQuimestreNota1 = notaQuimestreNota1;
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
    public String getNota1Nota2() {
        return nota1Nota2;
    }

    /**
     * @param nota1Nota2 the nota1Nota2 to set
     */
    public void setNota1Nota2(String nota1Nota2) {
        this.nota1Nota2 = nota1Nota2;
    }

    /**
     * @return the nota2Nota2
     */
    public String getNota2Nota2() {
        return nota2Nota2;
    }

    /**
     * @param nota2Nota2 the nota2Nota2 to set
     */
    public void setNota2Nota2(String nota2Nota2) {
        this.nota2Nota2 = nota2Nota2;
    }

    /**
     * @return the nota3Nota2
     */
    public String getNota3Nota2() {
        return nota3Nota2;
    }

    /**
     * @param nota3Nota2 the nota3Nota2 to set
     */
    public void setNota3Nota2(String nota3Nota2) {
        this.nota3Nota2 = nota3Nota2;
    }

    /**
     * @return the notaQuimestreNota2
     */
    public String getNotaQuimestreNota2() {
        return notaQuimestreNota2;
    }

    /**
     * @param notaQuimestreNota2 the notaQuimestreNota2 to set
     */
    public void setNotaQuimestreNota2(String notaQuimestreNota2) {
        this.notaQuimestreNota2 = notaQuimestreNota2;
    }

    /**
     * @param nombreModeloNota2 the nombreModeloNota2 to set
     */
    public void setNombreModeloNota2(String nombreModeloNota2) {
        this.nombreModeloNota2 = nombreModeloNota2;
    }

    /**
     * @return the notaCualitativa
     */
    public String getNotaCualitativa() {
        return notaCualitativa;
    }

    /**
     * @param notaCualitativa the notaCualitativa to set
     */
    public void setNotaCualitativa(String notaCualitativa) {
        this.notaCualitativa = notaCualitativa;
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
}
