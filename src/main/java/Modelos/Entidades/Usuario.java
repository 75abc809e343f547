package Modelos.Entidades;

/**
 * User exchanged as JSON with the validation service in ConexionDA. ConexionDA puts the submitted
 * username in resu and the password in ssap.
 */
public class Usuario {

    private Integer id;
    private String identificacion;
    private String resu;
    private String ssap;
    private String nombre;
    private String tipo;
    /**
     * Has no setter; it is filled only from the service reply by Gson.
     */
    private String estado;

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
     * @return the identificacion
     */
    public String getIdentificacion() {
        return identificacion;
    }

    /**
     * @param identificacion the identificacion to set
     */
    public void setIdentificacion(String identificacion) {
        this.identificacion = identificacion;
    }

    /**
     * @return the resu
     */
    public String getResu() {
        return resu;
    }

    /**
     * @param resu the resu to set
     */
    public void setResu(String resu) {
        this.resu = resu;
    }

    /**
     * @return the ssap
     */
    public String getSsap() {
        return ssap;
    }

    /**
     * @param ssap the ssap to set
     */
    public void setSsap(String ssap) {
        this.ssap = ssap;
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
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * @return the estado
     */
    public String getEstado() {
        return estado;
    }
}
