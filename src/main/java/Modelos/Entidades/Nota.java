package Modelos.Entidades;

import java.math.BigDecimal;
import java.util.Date;

/**
 * All fields are mutable, and the no-argument constructor leaves every one of them null.
 */
public class Nota {
	private Integer idAplicacion;	
	/**
	 * Holds both the Calificacion object and a separate idCalificacion. Nothing keeps the two in
	 * step, and the long constructor sets only the object.
	 */
	private Calificacion calificacion;
	private Integer idModelo;
	private String nombreModelo;
	/**
	 * BigDecimal keeps decimal grades exact. Compare values with compareTo, because equals also
	 * compares scale, so 7.0 and 7.00 are not equal under equals.
	 */
	private BigDecimal nota1;
	private BigDecimal nota2;
	private BigDecimal nota3;
	private BigDecimal promedioNota;
	private BigDecimal porcentajePromedio;
	private BigDecimal notaExamen;
	private BigDecimal porcentajeExamen;
	private BigDecimal notaExamenMejora;
	private BigDecimal promedio;
	/**
	 * promedioEc is text and is set independently of promedio; no conversion between them happens
	 * here.
	 */
	private String promedioEc;
	private Integer idUsuarioCreacion;
	/**
	 * java.util.Date is mutable and is stored and returned by reference, so changing the returned
	 * object changes this record.
	 */
	private Date fechaCreacion;
	private Integer id;
	private Integer codigoError;
	private Integer idCalificacion;
	private String regAnioInicio;
	
	public Nota() {
		super();
	}
	
	/**
	 * Leaves id, codigoError, idCalificacion and regAnioInicio null. idUsuarioCreacion is taken
	 * from the last argument. Many arguments share the BigDecimal type, so swapping two of them
	 * still compiles.
	 */
	public Nota(Integer idAplicacion, Calificacion calificacion, Integer idModelo, String nombreModelo, BigDecimal nota1,
			BigDecimal nota2, BigDecimal nota3, BigDecimal promedioNota, BigDecimal porcentajePromedio,
			BigDecimal notaExamen, BigDecimal porcentajeExamen, BigDecimal notaExamenMejora, BigDecimal promedio,
			String promedioEc, Integer id_usuario_creacion, Date fechaCreacion, Integer idUsuarioCreacion) {
		super();
		this.idAplicacion = idAplicacion;
		this.calificacion = calificacion;
		this.idModelo = idModelo;
		this.nombreModelo = nombreModelo;
		this.nota1 = nota1;
		this.nota2 = nota2;
		this.nota3 = nota3;
		this.promedioNota = promedioNota;
		this.porcentajePromedio = porcentajePromedio;
		this.notaExamen = notaExamen;
		this.porcentajeExamen = porcentajeExamen;
		this.notaExamenMejora = notaExamenMejora;
		this.promedio = promedio;
		this.promedioEc = promedioEc;
		this.idUsuarioCreacion = idUsuarioCreacion;
		this.fechaCreacion = fechaCreacion;

	}

	/**
	 * @return the idAplicacion
	 */
	public Integer getIdAplicacion() {
		return idAplicacion;
	}

	/**
	 * @param idAplicacion the idAplicacion to set
	 */
	public void setIdAplicacion(Integer idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	/**
	 * @return the calificacion
	 */
	public Calificacion getCalificacion() {
		return calificacion;
	}

	/**
	 * @param calificacion the calificacion to set
	 */
	public void setCalificacion(Calificacion calificacion) {
		this.calificacion = calificacion;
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
	 * @return the nombreModelo
	 */
	public String getNombreModelo() {
		return nombreModelo;
	}

	/**
	 * @param nombreModelo the nombreModelo to set
	 */
	public void setNombreModelo(String nombreModelo) {
		this.nombreModelo = nombreModelo;
	}

	/**
	 * @return the nota1
	 */
	public BigDecimal getNota1() {
		return nota1;
	}

	/**
	 * @param nota1 the nota1 to set
	 */
	public void setNota1(BigDecimal nota1) {
		this.nota1 = nota1;
	}

	/**
	 * @return the nota2
	 */
	public BigDecimal getNota2() {
		return nota2;
	}

	/**
	 * @param nota2 the nota2 to set
	 */
	public void setNota2(BigDecimal nota2) {
		this.nota2 = nota2;
	}

	/**
	 * @return the nota3
	 */
	public BigDecimal getNota3() {
		return nota3;
	}

	/**
	 * @param nota3 the nota3 to set
	 */
	public void setNota3(BigDecimal nota3) {
		this.nota3 = nota3;
	}

	/**
	 * @return the promedioNota
	 */
	public BigDecimal getPromedioNota() {
		return promedioNota;
	}

	/**
	 * @param promedioNota the promedioNota to set
	 */
	public void setPromedioNota(BigDecimal promedioNota) {
		this.promedioNota = promedioNota;
	}

	/**
	 * @return the porcentajePromedio
	 */
	public BigDecimal getPorcentajePromedio() {
		return porcentajePromedio;
	}

	/**
	 * @param porcentajePromedio the porcentajePromedio to set
	 */
	public void setPorcentajePromedio(BigDecimal porcentajePromedio) {
		this.porcentajePromedio = porcentajePromedio;
	}

	/**
	 * @return the notaExamen
	 */
	public BigDecimal getNotaExamen() {
		return notaExamen;
	}

	/**
	 * @param notaExamen the notaExamen to set
	 */
	public void setNotaExamen(BigDecimal notaExamen) {
		this.notaExamen = notaExamen;
	}

	/**
	 * @return the porcentajeExamen
	 */
	public BigDecimal getPorcentajeExamen() {
		return porcentajeExamen;
	}

	/**
	 * @param porcentajeExamen the porcentajeExamen to set
	 */
	public void setPorcentajeExamen(BigDecimal porcentajeExamen) {
		this.porcentajeExamen = porcentajeExamen;
	}

	/**
	 * @return the notaExamenMejora
	 */
	public BigDecimal getNotaExamenMejora() {
		return notaExamenMejora;
	}

	/**
	 * @param notaExamenMejora the notaExamenMejora to set
	 */
	public void setNotaExamenMejora(BigDecimal notaExamenMejora) {
		this.notaExamenMejora = notaExamenMejora;
	}

	/**
	 * @return the promedio
	 */
	public BigDecimal getPromedio() {
		return promedio;
	}

	/**
	 * @param promedio the promedio to set
	 */
	public void setPromedio(BigDecimal promedio) {
		this.promedio = promedio;
	}

	/**
	 * @return the promedioEc
	 */
	public String getPromedioEc() {
		return promedioEc;
	}

	/**
	 * @param promedioEc the promedioEc to set
	 */
	public void setPromedioEc(String promedioEc) {
		this.promedioEc = promedioEc;
	}

	/**
	 * @return the idUsuarioCreacion
	 */
	public Integer getIdUsuarioCreacion() {
		return idUsuarioCreacion;
	}

	/**
	 * @param idUsuarioCreacion the idUsuarioCreacion to set
	 */
	public void setIdUsuarioCreacion(Integer idUsuarioCreacion) {
		this.idUsuarioCreacion = idUsuarioCreacion;
	}

	public Date getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Date fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCodigoError() {
		return codigoError;
	}

	public void setCodigoError(Integer codigoError) {
		this.codigoError = codigoError;
	}

	public Integer getIdCalificacion() {
		return idCalificacion;
	}

	public void setIdCalificacion(Integer idCalificacion) {
		this.idCalificacion = idCalificacion;
	}

	public String getRegAnioInicio() {
		return regAnioInicio;
	}

	public void setRegAnioInicio(String regAnioInicio) {
		this.regAnioInicio = regAnioInicio;
	}

	
}
