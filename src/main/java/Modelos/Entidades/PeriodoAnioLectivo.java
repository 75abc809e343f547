package Modelos.Entidades;

/**
 * Period of a school year. Every field has a getter and a setter, and none is validated.
 */
public class PeriodoAnioLectivo {

    private Integer id;
    /**
     * Dates are kept as strings, so nothing here parses them or checks that fechaInicio comes
     * before fechaFin.
     */
    private String fechaInicio;
    private String fechaFin;
    /**
     * Nullable Integer: unboxing an unset value into an int throws NullPointerException.
     */
    private Integer diaAsistencia;
    private Integer idModelo;
    private Integer idRegAnioLectivo;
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
     * @return the fechaInicio
     */
    public String getFechaInicio() {
        return fechaInicio;
    }

    /**
     * @param fechaInicio the fechaInicio to set
     */
    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    /**
     * @return the fechaFin
     */
    public String getFechaFin() {
        return fechaFin;
    }

    /**
     * @param fechaFin the fechaFin to set
     */
    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    /**
     * @return the diaAsistencia
     */
    public Integer getDiaAsistencia() {
        return diaAsistencia;
    }

    /**
     * @param diaAsistencia the diaAsistencia to set
     */
    public void setDiaAsistencia(Integer diaAsistencia) {
        this.diaAsistencia = diaAsistencia;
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
     * @return the idRegAnioLectivo
     */
    public Integer getIdRegAnioLectivo() {
        return idRegAnioLectivo;
    }

    /**
     * @param idRegAnioLectivo the idRegAnioLectivo to set
     */
    public void setIdRegAnioLectivo(Integer idRegAnioLectivo) {
        this.idRegAnioLectivo = idRegAnioLectivo;
    }

    /**
     * @return the estado
     */
    public String getEstado() {
        return estado;
    }

    /**
     * @param estado the estado to set
     */
    public void setEstado(String estado) {
        this.estado = estado;
    }
}
