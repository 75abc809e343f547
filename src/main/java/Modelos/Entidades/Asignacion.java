package Modelos.Entidades;

/**
 * Ties a student to a period, institution, course and paralelo. Each id field sits beside a name
 * field.
 */
public class Asignacion {

    /**
     * Identifies this record itself, not the student. Use idEstudiante for that.
     */
    private Integer id;
    private Integer idEstudiante;
    /**
     * The name fields are stored as given. Nothing here keeps them in step with their ids, so
     * changing idCurso leaves nombreCurso unchanged.
     */
    private String nombreApellidoEstudiante;
    /**
     * Held as a String, so leading zeros and non-digit characters are kept exactly as set.
     */
    private String identificacionEstudiante;
    private Integer idPeriodo;
    private String nombrePeriodo;
    private Integer idInstitucion;
    private String nombreInstitucion;
    /**
     * All ids are Integer, so null means "not set". Unboxing a null id to int throws
     * NullPointerException.
     */
    private Integer idCurso;
    private String nombreCurso;
    private Integer idParalelo;
    private String nombreParalelo;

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
     * @return the idEstudiante
     */
    public Integer getIdEstudiante() {
        return idEstudiante;
    }

    /**
     * @param idEstudiante the idEstudiante to set
     */
    public void setIdEstudiante(Integer idEstudiante) {
        this.idEstudiante = idEstudiante;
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
     * @return the identificacionEstudiante
     */
    public String getIdentificacionEstudiante() {
        return identificacionEstudiante;
    }

    /**
     * @param identificacionEstudiante the identificacionEstudiante to set
     */
    public void setIdentificacionEstudiante(String identificacionEstudiante) {
        this.identificacionEstudiante = identificacionEstudiante;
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
     * @param nombrePeriodo the nombrePeriodo to set
     */
    public void setNombrePeriodo(String nombrePeriodo) {
        this.nombrePeriodo = nombrePeriodo;
    }

    /**
     * @return the idInstitucion
     */
    public Integer getIdInstitucion() {
        return idInstitucion;
    }

    /**
     * @param idInstitucion the idInstitucion to set
     */
    public void setIdInstitucion(Integer idInstitucion) {
        this.idInstitucion = idInstitucion;
    }

    /**
     * @return the nombreInstitucion
     */
    public String getNombreInstitucion() {
        return nombreInstitucion;
    }

    /**
     * @param nombreInstitucion the nombreInstitucion to set
     */
    public void setNombreInstitucion(String nombreInstitucion) {
        this.nombreInstitucion = nombreInstitucion;
    }

    /**
     * @return the idCurso
     */
    public Integer getIdCurso() {
        return idCurso;
    }

    /**
     * @param idCurso the idCurso to set
     */
    public void setIdCurso(Integer idCurso) {
        this.idCurso = idCurso;
    }

    /**
     * @return the nombreCurso
     */
    public String getNombreCurso() {
        return nombreCurso;
    }

    /**
     * @param nombreCurso the nombreCurso to set
     */
    public void setNombreCurso(String nombreCurso) {
        this.nombreCurso = nombreCurso;
    }

    /**
     * @return the idParalelo
     */
    public Integer getIdParalelo() {
        return idParalelo;
    }

    /**
     * @param idParalelo the idParalelo to set
     */
    public void setIdParalelo(Integer idParalelo) {
        this.idParalelo = idParalelo;
    }

    /**
     * @return the nombreParalelo
     */
    public String getNombreParalelo() {
        return nombreParalelo;
    }

    /**
     * @param nombreParalelo the nombreParalelo to set
     */
    public void setNombreParalelo(String nombreParalelo) {
        this.nombreParalelo = nombreParalelo;
    }
}
