/*
 * Holds one row of schedule data as nine nullable fields, read and written through plain getters
 * and setters with no checks or derived values.
 */
package Modelos.Entidades;

public class HoraJornada {
    private Integer id;
    private Integer idJornada;
    /**
     * idHoraInicio and idHoraFin store identifiers, not times, so nothing here can compare them as
     * a range.
     */
    private Integer idHoraInicio;
    private Integer idHoraFin;
    /**
     * orden is a String, so sorting by it compares text: "10" sorts before "2".
     */
    private String orden;
    private String descripcion;
    /**
     * idGrado, idInstitucion and idCurso are boxed Integers that stay null until set. Unboxing an
     * unset one into an int throws NullPointerException.
     */
    private Integer idGrado;
    private Integer idInstitucion;
    private Integer idCurso;
    
    public Integer getId() {
    	return id;
    }
    public void setId(Integer id) {
    	this.id = id;
    }
    public Integer getIdJornada() {
    	return idJornada;
    }
    public void setIdJornada(Integer idJornada) {
    	this.idJornada = idJornada;
    }
    public Integer getIdHoraInicio() {
    	return idHoraInicio;
    }
    public void setIdHoraInicio(Integer idHoraInicio) {
    	this.idHoraInicio = idHoraInicio;
    }
    public Integer getIdHoraFin() {
    	return idHoraFin;
    }
    public void setIdHoraFin(Integer idHoraFin) {
    	this.idHoraFin = idHoraFin;
    }
    public String getOrden() {
    	return orden;
    }
    public void setOrden(String orden) {
    	this.orden = orden;
    }
    public String getDescripcion() {
    	return descripcion;
    }
    public void setDescripcion(String descripcion) {
    	this.descripcion = descripcion;
    }
    public Integer getIdGrado() {
    	return idGrado;
    }
    public void setIdGrado(Integer idGrado) {
    	this.idGrado = idGrado;
    }
    public Integer getIdInstitucion() {
    	return idInstitucion;
    }
    public void setIdInstitucion(Integer idInstitucion) {
    	this.idInstitucion = idInstitucion;
    }
    public Integer getIdCurso() {
    	return idCurso;
    }
    public void setIdCurso(Integer idCurso) {
    	this.idCurso = idCurso;
    }
    
    
}
