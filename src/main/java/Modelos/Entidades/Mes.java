package Modelos.Entidades;

public class Mes {

    private Integer id;
    private String nombre;
    /**
     * nemonico has a setter but no getter, so once set it cannot be read back through this class.
     */
    private String nemonico;
    private Integer anio;

    /**
     * Returns nombre, so anything that shows a Mes through toString shows nombre as stored. It
     * returns null when nombre was never set.
     */
    @Override
    public String toString() {
        return nombre;
    }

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
     * @param nemonico the nemonico to set
     */
    public void setNemonico(String nemonico) {
        this.nemonico = nemonico;
    }

    /**
     * @return the anio
     */
    public Integer getAnio() {
        return anio;
    }

    /**
     * @param anio the anio to set
     */
    public void setAnio(Integer anio) {
        this.anio = anio;
    }
}
