package Modelos.Entidades;

/**
 * Data holder for one school-year registration. All fields start null, and nothing here validates
 * them.
 */
public class RegistroAnioLectivo {

    private Integer     id;
    private Integer     idRegimen;
    private Integer     idAnioLectivo;
    private String      tipo;
    /**
     * Kept as a String, so it is never parsed here. Ordering two dates by String comparison is
     * correct only when both use the same fixed-width format. A value with a time part and one
     * without will not compare as dates.
     */
    private String      fechaInicioClases; //DATETIME COMPLETO O SOLO DATE
    private String      fechaFinClases; //DATETIME

    
    /**
     * Leaves every field null.
     */
    public RegistroAnioLectivo(){}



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
     * @return the idRegimen
     */
    public Integer getIdRegimen() {
        return idRegimen;
    }

    /**
     * @param idRegimen the idRegimen to set
     */
    public void setIdRegimen(Integer idRegimen) {
        this.idRegimen = idRegimen;
    }

    /**
     * @return the idAnioLectivo
     */
    public Integer getIdAnioLectivo() {
        return idAnioLectivo;
    }

    /**
     * @param idAnioLectivo the idAnioLectivo to set
     */
    public void setIdAnioLectivo(Integer idAnioLectivo) {
        this.idAnioLectivo = idAnioLectivo;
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
     * @return the fechaInicioClases
     */
    public String getFechaInicioClases() {
        return fechaInicioClases;
    }

    /**
     * @param fechaInicioClases the fechaInicioClases to set
     */
    public void setFechaInicioClases(String fechaInicioClases) {
        this.fechaInicioClases = fechaInicioClases;
    }

    /**
     * @return the fechaFinClases
     */
    public String getFechaFinClases() {
        return fechaFinClases;
    }

    /**
     * @param fechaFinClases the fechaFinClases to set
     */
    public void setFechaFinClases(String fechaFinClases) {
        this.fechaFinClases = fechaFinClases;
    }
    
}
