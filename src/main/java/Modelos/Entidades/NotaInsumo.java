package Modelos.Entidades;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Grades are spread over fifteen fields named notaXY, with X from 1 to 3 and Y from 1 to 5: 3 × 5
 * = 15, so nota23 is the one with X = 2 and Y = 3.
 */
public class NotaInsumo {
	private Integer idAplicacion;
	/**
	 * idNota is kept apart from id, and nothing here checks what it refers to.
	 */
	private Integer idNota;
	/**
	 * Each grade is a nullable BigDecimal. Compare with compareTo, because equals treats 8.5 and
	 * 8.50 as different.
	 */
	private BigDecimal nota11;

	private BigDecimal nota12;

	private BigDecimal nota13;

	private BigDecimal nota14;

	private BigDecimal nota15;

	private BigDecimal nota21;

	private BigDecimal nota22;

	private BigDecimal nota23;

	private BigDecimal nota24;

	private BigDecimal nota25;

	private BigDecimal nota31;

	private BigDecimal nota32;

	private BigDecimal nota33;

	private BigDecimal nota34;

	private BigDecimal nota35;

	private Integer idUsuarioCreacion;
	/**
	 * java.util.Date is mutable and is stored and returned by reference, so changes to the
	 * returned object reach this record.
	 */
	private Date fechaCreacion;
	private Integer id;
	private Integer codigoError;
	/**
	 * estado is not set by either constructor; only setEstado fills it.
	 */
	private String estado;
	private String regAnioInicio;

	/**
	 * The empty constructor leaves every field null.
	 */
	public NotaInsumo() {
	}

	/**
	 * Arguments must follow the order nota11 to nota15, then nota21 to nota25, then nota31 to
	 * nota35. Swapping two BigDecimal arguments still compiles. This constructor leaves id,
	 * codigoError and estado null, and idUsuarioCreacion is taken from the argument just before
	 * regAnioInicio.
	 */
	public NotaInsumo(Integer idAplicacion, Integer idNota, BigDecimal nota11, BigDecimal nota12, BigDecimal nota13,
			BigDecimal nota14, BigDecimal nota15, BigDecimal nota21, BigDecimal nota22, BigDecimal nota23,
			BigDecimal nota24, BigDecimal nota25, BigDecimal nota31, BigDecimal nota32, BigDecimal nota33,
			BigDecimal nota34, BigDecimal nota35, Integer id_usuario_creacion, Date fechaCreacion,
			Integer idUsuarioCreacion, String regAnioInicio) {
		super();
		this.idAplicacion = idAplicacion;
		this.idNota = idNota;
		this.nota11 = nota11;
		this.nota12 = nota12;
		this.nota13 = nota13;
		this.nota14 = nota14;
		this.nota15 = nota15;
		this.nota21 = nota21;
		this.nota22 = nota22;
		this.nota23 = nota23;
		this.nota24 = nota24;
		this.nota25 = nota25;
		this.nota31 = nota31;
		this.nota32 = nota32;
		this.nota33 = nota33;
		this.nota34 = nota34;
		this.nota35 = nota35;
		this.idUsuarioCreacion = idUsuarioCreacion;
		this.fechaCreacion = fechaCreacion;
		this.regAnioInicio = regAnioInicio;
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
	 * @return the nota11
	 */
	public BigDecimal getNota11() {
		return nota11;
	}

	/**
	 * @param nota11 the nota11 to set
	 */
	public void setNota11(BigDecimal nota11) {
		this.nota11 = nota11;
	}

	/**
	 * @return the nota12
	 */
	public BigDecimal getNota12() {
		return nota12;
	}

	/**
	 * @param nota12 the nota12 to set
	 */
	public void setNota12(BigDecimal nota12) {
		this.nota12 = nota12;
	}

	/**
	 * @return the nota13
	 */
	public BigDecimal getNota13() {
		return nota13;
	}

	/**
	 * @param nota13 the nota13 to set
	 */
	public void setNota13(BigDecimal nota13) {
		this.nota13 = nota13;
	}

	/**
	 * @return the nota14
	 */
	public BigDecimal getNota14() {
		return nota14;
	}

	/**
	 * @param nota14 the nota14 to set
	 */
	public void setNota14(BigDecimal nota14) {
		this.nota14 = nota14;
	}

	/**
	 * @return the nota15
	 */
	public BigDecimal getNota15() {
		return nota15;
	}

	/**
	 * @param nota15 the nota15 to set
	 */
	public void setNota15(BigDecimal nota15) {
		this.nota15 = nota15;
	}

	/**
	 * @return the nota21
	 */
	public BigDecimal getNota21() {
		return nota21;
	}

	/**
	 * @param nota21 the nota21 to set
	 */
	public void setNota21(BigDecimal nota21) {
		this.nota21 = nota21;
	}

	/**
	 * @return the nota22
	 */
	public BigDecimal getNota22() {
		return nota22;
	}

	/**
	 * @param nota22 the nota22 to set
	 */
	public void setNota22(BigDecimal nota22) {
		this.nota22 = nota22;
	}

	/**
	 * @return the nota23
	 */
	public BigDecimal getNota23() {
		return nota23;
	}

	/**
	 * @param nota23 the nota23 to set
	 */
	public void setNota23(BigDecimal nota23) {
		this.nota23 = nota23;
	}

	/**
	 * @return the nota24
	 */
	public BigDecimal getNota24() {
		return nota24;
	}

	/**
	 * @param nota24 the nota24 to set
	 */
	public void setNota24(BigDecimal nota24) {
		this.nota24 = nota24;
	}

	/**
	 * @return the nota25
	 */
	public BigDecimal getNota25() {
		return nota25;
	}

	/**
	 * @param nota25 the nota25 to set
	 */
	public void setNota25(BigDecimal nota25) {
		this.nota25 = nota25;
	}

	/**
	 * @return the nota31
	 */
	public BigDecimal getNota31() {
		return nota31;
	}

	/**
	 * @param nota31 the nota31 to set
	 */
	public void setNota31(BigDecimal nota31) {
		this.nota31 = nota31;
	}

	/**
	 * @return the nota32
	 */
	public BigDecimal getNota32() {
		return nota32;
	}

	/**
	 * @param nota32 the nota32 to set
	 */
	public void setNota32(BigDecimal nota32) {
		this.nota32 = nota32;
	}

	/**
	 * @return the nota33
	 */
	public BigDecimal getNota33() {
		return nota33;
	}

	/**
	 * @param nota33 the nota33 to set
	 */
	public void setNota33(BigDecimal nota33) {
		this.nota33 = nota33;
	}

	/**
	 * @return the nota34
	 */
	public BigDecimal getNota34() {
		return nota34;
	}

	/**
	 * @param nota34 the nota34 to set
	 */
	public void setNota34(BigDecimal nota34) {
		this.nota34 = nota34;
	}

	/**
	 * @return the nota35
	 */
	public BigDecimal getNota35() {
		return nota35;
	}

	/**
	 * @param nota35 the nota35 to set
	 */
	public void setNota35(BigDecimal nota35) {
		this.nota35 = nota35;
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

	public Integer getCodigoError() {
		return codigoError;
	}

	public void setCodigoError(Integer codigoError) {
		this.codigoError = codigoError;
	}

	public Integer getIdNota() {
		return idNota;
	}

	public void setIdNota(Integer idNota) {
		this.idNota = idNota;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getRegAnioInicio() {
		return regAnioInicio;
	}

	public void setRegAnioInicio(String regAnioInicio) {
		this.regAnioInicio = regAnioInicio;
	}

}
