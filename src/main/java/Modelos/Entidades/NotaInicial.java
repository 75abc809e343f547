/*
 * Links idAsignacion and idDestreza with two grade values, nota1 and nota2, plus
 * idUsuarioCreacion, regAnioInicio and codigoError. All are nullable fields, set and read through
 * plain accessors with no checks.
 */
package Modelos.Entidades;

public class NotaInicial {
    private Integer idAplicacion;
    private Integer idDestreza;
    /**
     * nota1 and nota2 are Strings, unlike the BigDecimal notes in Nota, so values are neither
     * parsed nor range-checked here.
     */
    private String nota1;
    private String nota2;
    private Integer idAsignacion;
    private Integer id;
    /**
     * codigoError is null until setCodigoError runs, so callers reading it must handle null before
     * comparing it to a number.
     */
    private Integer codigoError;
    private String regAnioInicio;
    private Integer idUsuarioCreacion;
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdAplicacion() {
        return idAplicacion;
    }

    public void setIdAplicacion(Integer idAplicacion) {
        this.idAplicacion = idAplicacion;
    }

    
    public Integer getCodigoError() {
        return codigoError;
    }

    public void setCodigoError(Integer codigoError) {
        this.codigoError = codigoError;
    }

    /**
     * @return the idDestreza
     */
    public Integer getIdDestreza() {
        return idDestreza;
    }

    /**
     * @param idDestreza the idDestreza to set
     */
    public void setIdDestreza(Integer idDestreza) {
        this.idDestreza = idDestreza;
    }

    /**
     * @return the nota1
     */
    public String getNota1() {
        return nota1;
    }

    /**
     * @param nota1 the nota1 to set
     */
    public void setNota1(String nota1) {
        this.nota1 = nota1;
    }

    /**
     * @return the nota2
     */
    public String getNota2() {
        return nota2;
    }

    /**
     * @param nota2 the nota2 to set
     */
    public void setNota2(String nota2) {
        this.nota2 = nota2;
    }

    /**
     * @return the idAsignacion
     */
    public Integer getIdAsignacion() {
        return idAsignacion;
    }

    /**
     * @param idAsignacion the idAsignacion to set
     */
    public void setIdAsignacion(Integer idAsignacion) {
        this.idAsignacion = idAsignacion;
    }

	/**
	 * regAnioInicio and idUsuarioCreacion share names with fields in Nota and NotaInsumo. Each
	 * class still stores its own copy, and nothing links them.
	 */
	public String getRegAnioInicio() {
		return regAnioInicio;
	}

	public void setRegAnioInicio(String regAnioInicio) {
		this.regAnioInicio = regAnioInicio;
	}

	public Integer getIdUsuarioCreacion() {
		return idUsuarioCreacion;
	}

	public void setIdUsuarioCreacion(Integer idUsuarioCreacion) {
		this.idUsuarioCreacion = idUsuarioCreacion;
	}

}
