package Modelos.Entidades;

/**
 * Every field has a getter and none has a setter, so instances are read-only from outside. idDia,
 * idHoraJornada and idInstructor are plain numbers, and numeroHoras may be null.
 */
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
     * @return the idDia
     */
    public Integer getIdDia() {
        return idDia;
    }

    /**
     * @return the idHoraJornada
     */
    public Integer getIdHoraJornada() {
        return idHoraJornada;
    }

    /**
     * @return the idInstructor
     */
    public Integer getIdInstructor() {
        return idInstructor;
    }

    /**
     * @return the numeroHoras
     */
    public Integer getNumeroHoras() {
        return numeroHoras;
    }
}
