package Modelos.Entidades;

import Util.DestrezaPcaUtil;
import java.util.Date;
import java.util.List;

/**
 * A unit holding its list of DestrezaPcaUtil entries in memory, next to fields that go to and from
 * JSON.
 */
public class UnidadPca {

    private Integer id;
    private Integer idAplicacion;
    private Integer idPca;
    private String nombre;
    private String descripcion;
    /**
     * Position of the unit. It is nullable, and nothing here keeps it unique or in range.
     */
    private Integer orden;
    private Integer duracionSemana;
    private String objetivosEspecificos;
    private String orientacionMetodologica;
    private Integer idUsuarioCreacion;
    /**
     * fechaCreacion, regAnioInicio and codigoError have getters only. They are set only by
     * reflection, such as Gson deserialization.
     */
    private Date fechaCreacion;
    private String estado;
    private String regAnioInicio;
    private Integer codigoError;
    /**
     * Transient: Gson neither writes nor reads it, and Java serialization drops it. The list has
     * to be attached after the unit is loaded, and it stays null until then.
     */
    private transient List<DestrezaPcaUtil> listaDestrezas;

    /**
     * Leaves every field null.
     */
    public UnidadPca() {
    }

    /**
     * Sets only orden. Every other field, including listaDestrezas, stays null.
     */
    public UnidadPca(Integer orden) {
        this.orden = orden;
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
     * @return the idPca
     */
    public Integer getIdPca() {
        return idPca;
    }

    /**
     * @param idPca the idPca to set
     */
    public void setIdPca(Integer idPca) {
        this.idPca = idPca;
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
     * @return the descripcion
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * @return the orden
     */
    public Integer getOrden() {
        return orden;
    }

    /**
     * @param orden the orden to set
     */
    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    /**
     * @return the duracionSemana
     */
    public Integer getDuracionSemana() {
        return duracionSemana;
    }

    /**
     * @param duracionSemana the duracionSemana to set
     */
    public void setDuracionSemana(Integer duracionSemana) {
        this.duracionSemana = duracionSemana;
    }

    /**
     * @return the objetivosEspecificos
     */
    public String getObjetivosEspecificos() {
        return objetivosEspecificos;
    }

    /**
     * @param objetivosEspecificos the objetivosEspecificos to set
     */
    public void setObjetivosEspecificos(String objetivosEspecificos) {
        this.objetivosEspecificos = objetivosEspecificos;
    }

    /**
     * @return the orientacionMetodologica
     */
    public String getOrientacionMetodologica() {
        return orientacionMetodologica;
    }

    /**
     * @param orientacionMetodologica the orientacionMetodologica to set
     */
    public void setOrientacionMetodologica(String orientacionMetodologica) {
        this.orientacionMetodologica = orientacionMetodologica;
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

    /**
     * @return the fechaCreacion
     */
    public Date getFechaCreacion() {
        return fechaCreacion;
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

    /**
     * @return the regAnioInicio
     */
    public String getRegAnioInicio() {
        return regAnioInicio;
    }

    /**
     * @return the codigoError
     */
    public Integer getCodigoError() {
        return codigoError;
    }

    /**
     * @return the listaDestrezas
     */
    public List<DestrezaPcaUtil> getListaDestrezas() {
        return listaDestrezas;
    }

    /**
     * @param listaDestrezas the listaDestrezas to set
     */
    public void setListaDestrezas(List<DestrezaPcaUtil> listaDestrezas) {
        // Stores the caller's list itself, not a copy, so later changes to that list show here.
        this.listaDestrezas = listaDestrezas;
    }
}
