package Util;

/**
 * toString returns descripcion, so Swing lists and combos show the description. There is no getter
 * for descripcion; it is only read through toString.
 */
public class Grado {

    private Integer codigo;
    private String descripcion;
    private String nemonico;

    @Override
    public String toString() {
        return descripcion;
    }

    /**
     * @return the codigo
     */
    public Integer getCodigo() {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * @return the nemonico
     */
    public String getNemonico() {
        return nemonico;
    }

    /**
     * @param nemonico the nemonico to set
     */
    public void setNemonico(String nemonico) {
        this.nemonico = nemonico;
    }
}
