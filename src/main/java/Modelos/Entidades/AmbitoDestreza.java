package Modelos.Entidades;

/**
 * Plain holder with no logic. Every field is a boxed type and stays null until its setter runs.
 */
public class AmbitoDestreza {

    private Integer idAplicacion;
    private String nemonicoGrado;
    private String descripcion;
    private Integer idAsignatura;
    /**
     * idPadre refers to another record by id. This class does not resolve or check it.
     */
    private Integer idPadre;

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
     * @return the nemonicoGrado
     */
    public String getNemonicoGrado() {
        return nemonicoGrado;
    }

    /**
     * @param nemonicoGrado the nemonicoGrado to set
     */
    public void setNemonicoGrado(String nemonicoGrado) {
        this.nemonicoGrado = nemonicoGrado;
    }

    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * @return the idAsignatura
     */
    public Integer getIdAsignatura() {
        return idAsignatura;
    }

    /**
     * @return the idPadre
     */
    public Integer getIdPadre() {
        return idPadre;
    }

    /**
     * @param idPadre the idPadre to set
     */
    public void setIdPadre(Integer idPadre) {
        this.idPadre = idPadre;
    }
}
