package Modelos.Entidades;

/**
 * Recommendation texts of one record. SincronizarNotas.asentarRecomendacionesEnServidor sends them
 * to the sync service and reads them back from its reply with Gson, which matches fields by name.
 */
public class Recomendacion {

    private Integer id;
    private Integer idAplicacion;
    private Integer idCalificacion;
    private Integer idModelo;
    private String nombreModelo;
    /**
     * Three recommendation slots held as free text; none is checked or required here.
     */
    private String recomendacion1;
    private String recomendacion2;
    private String recomendacion3;
    private String notaQuimestres;
    /**
     * Free text; no set of values is enforced here.
     */
    private String tipoNovedad;
    private String regAnioInicio;
    private Integer idUsuarioCreacion;
    /**
     * Getter only, so it is filled when Gson reads the reply. The sync loop calls equals on it, so
     * a null value throws NullPointerException. The later records then miss their update, and the
     * method returns 0.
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
     * @return the recomendacion1
     */
    public String getRecomendacion1() {
        return recomendacion1;
    }

    /**
     * @param recomendacion1 the recomendacion1 to set
     */
    public void setRecomendacion1(String recomendacion1) {
        this.recomendacion1 = recomendacion1;
    }

    /**
     * @return the recomendacion2
     */
    public String getRecomendacion2() {
        return recomendacion2;
    }

    /**
     * @param recomendacion2 the recomendacion2 to set
     */
    public void setRecomendacion2(String recomendacion2) {
        this.recomendacion2 = recomendacion2;
    }

    /**
     * @return the recomendacion3
     */
    public String getRecomendacion3() {
        return recomendacion3;
    }

    /**
     * @param recomendacion3 the recomendacion3 to set
     */
    public void setRecomendacion3(String recomendacion3) {
        this.recomendacion3 = recomendacion3;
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
     * @return the tipoNovedad
     */
    public String getTipoNovedad() {
        return tipoNovedad;
    }

    /**
     * @param tipoNovedad the tipoNovedad to set
     */
    public void setTipoNovedad(String tipoNovedad) {
        this.tipoNovedad = tipoNovedad;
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
