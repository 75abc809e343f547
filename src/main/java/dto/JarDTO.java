package dto;

/**
 * One component listed by the server. Main_Gui trims the name before putting it in a download URL.
 */
public class JarDTO {

    private String nombre;
    private String tipoComponente;

    /**
     * @return the nombre
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * @param nombre the nombre to set
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * @return the tipoComponente
     */
    public String getTipoComponente() {
        return tipoComponente;
    }

    /**
     * @param tipoComponente the tipoComponente to set
     */
    public void setTipoComponente(String tipoComponente) {
        this.tipoComponente = tipoComponente;
    }
}
