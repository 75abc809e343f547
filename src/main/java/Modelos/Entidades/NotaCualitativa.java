package Modelos.Entidades;

/**
 * Qualitative grades of one record. SincronizarNotas sends them to the sync service and reads them
 * back from its reply with Gson, which matches fields by name, so renaming a field changes the
 * JSON key.
 */
public class NotaCualitativa {

    private Integer id;
    private Integer idAplicacion;
    private Integer idCalificacion;
    private Integer idModelo;
    private String nombreModelo;
    /**
     * The three grades are free text; nothing here checks their format or requires them to be set.
     */
    private String nota1;
    private String nota2;
    private String nota3;
    private String notaQuimestres;
    private String regAnioInicio;
    private Integer idUsuarioCreacion;
    /**
     * Has no setter, so it is filled only when Gson reads the service reply. SincronizarNotas
     * calls equals on it, so a reply without it makes that loop throw NullPointerException.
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
     * @return the idModelo
     */
    public Integer getIdModelo() {
        return idModelo;
    }

    /**
     * @param idModelo the idModelo to set
     */
    public void setIdModelo(Integer idModelo) {
        this.idModelo = idModelo;
    }

    /**
     * @return the nombreModelo
     */
    public String getNombreModelo() {
        return nombreModelo;
    }

    /**
     * @param nombreModelo the nombreModelo to set
     */
    public void setNombreModelo(String nombreModelo) {
        this.nombreModelo = nombreModelo;
    }

    /**
     * @return the nota1
     */
    public String getNota1() {
        return nota1;
    }

    /**
     * @param nota1 the nota1 to set
     */
    public void setNota1(String nota1) {
        this.nota1 = nota1;
    }

    /**
     * @return the nota2
     */
    public String getNota2() {
        return nota2;
    }

    /**
     * @param nota2 the nota2 to set
     */
    public void setNota2(String nota2) {
        this.nota2 = nota2;
    }

    /**
     * @return the nota3
     */
    public String getNota3() {
        return nota3;
    }

    /**
     * @param nota3 the nota3 to set
     */
    public void setNota3(String nota3) {
        this.nota3 = nota3;
    }

    /**
     * @return the notaQuimestres
     */
    public String getNotaQuimestres() {
        return notaQuimestres;
    }

    /**
     * @param notaQuimestres the notaQuimestres to set
     */
    public void setNotaQuimestres(String notaQuimestres) {
        this.notaQuimestres = notaQuimestres;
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
}
