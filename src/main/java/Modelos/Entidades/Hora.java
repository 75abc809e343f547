package Modelos.Entidades;

public class Hora {

    private Integer id;
    /**
     * The hour is kept as text, so any sort or comparison on it follows String order, not clock
     * order.
     */
    private String hora;

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the hora
     */
    public String getHora() {
        return hora;
    }
}
