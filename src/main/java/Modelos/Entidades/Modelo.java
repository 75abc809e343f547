/*
 * Holds one Modelo record: two ids, an element name and nemonico, a parent id in idModeloPadre,
 * and three more Integer values. All are exposed by getters and setters without checks.
 */
package Modelos.Entidades;

public class Modelo {
    private Integer id;
    private Integer idElemento;
    private String nombreElemento;
    private String nemonicoElemento;
    private Integer idModeloPadre;
    private Integer superior;
    private Integer cualitativa;
    private Integer cuantitativa;

    /**
     * The no-argument constructor leaves all eight fields null, to be filled through setters.
     */
    public Modelo() {
    }

    /**
     * Sets six of the eight fields. cualitativa and cuantitativa are not parameters, so they stay
     * null until their setters are called.
     */
    public Modelo(Integer id, Integer idElemento, String nombreElemento, String nemonicoElemento, Integer idModeloPadre, Integer superior) {
        this.id = id;
        this.idElemento = idElemento;
        this.nombreElemento = nombreElemento;
        this.nemonicoElemento = nemonicoElemento;
        this.idModeloPadre = idModeloPadre;
        this.superior = superior;
    }
    
    public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIdElemento() {
		return idElemento;
	}

	/**
	 * Despite its parameter name id, this setter writes idElemento and leaves the id field
	 * untouched.
	 */
	public void setIdElemento(Integer id) {
		this.idElemento = id;
	}

    public String getNombreElemento() {
        return nombreElemento;
    }

    public void setNombreElemento(String nombreElemento) {
        this.nombreElemento = nombreElemento;
    }

    public String getNemonicoElemento() {
        return nemonicoElemento;
    }

    public void setNemonicoElemento(String nemonicoElemento) {
        this.nemonicoElemento = nemonicoElemento;
    }

    /**
     * idModeloPadre is only a stored Integer. Nothing here checks that it refers to another Modelo
     * or stops it from equalling id.
     */
    public Integer getIdModeloPadre() {
        return idModeloPadre;
    }

    public void setIdModeloPadre(Integer idModeloPadre) {
        this.idModeloPadre = idModeloPadre;
    }

    public Integer getSuperior() {
        return superior;
    }

    public void setSuperior(Integer superior) {
        this.superior = superior;
    }

    public Integer getCualitativa() {
        return cualitativa;
    }

    public void setCualitativa(Integer cualitativa) {
        this.cualitativa = cualitativa;
    }

    public Integer getCuantitativa() {
        return cuantitativa;
    }

    public void setCuantitativa(Integer cuantitativa) {
        this.cuantitativa = cuantitativa;
    }
}
