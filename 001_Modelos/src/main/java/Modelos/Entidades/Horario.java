package Modelos.Entidades;

public class Horario {

    private Integer id;
    private Integer idDia;
    private Integer idHoraJornada;
    private Integer idInstructor;
    private Integer numeroHoras;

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
     * @return the idDia
     */
    public Integer getIdDia() {
        return idDia;
    }

    /**
     * @param idDia the idDia to set
     */
    public void setIdDia(Integer idDia) {
        this.idDia = idDia;
    }

    /**
     * @return the idHoraJornada
     */
    public Integer getIdHoraJornada() {
        return idHoraJornada;
    }

    /**
     * @param idHoraJornada the idHoraJornada to set
     */
    public void setIdHoraJornada(Integer idHoraJornada) {
        this.idHoraJornada = idHoraJornada;
    }

    /**
     * @return the idInstructor
     */
    public Integer getIdInstructor() {
        return idInstructor;
    }

    /**
     * @param idInstructor the idInstructor to set
     */
    public void setIdInstructor(Integer idInstructor) {
        this.idInstructor = idInstructor;
    }

    /**
     * @return the numeroHoras
     */
    public Integer getNumeroHoras() {
        return numeroHoras;
    }

    /**
     * @param numeroHoras the numeroHoras to set
     */
    public void setNumeroHoras(Integer numeroHoras) {
        this.numeroHoras = numeroHoras;
    }
}
