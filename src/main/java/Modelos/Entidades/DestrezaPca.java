package Modelos.Entidades;

import java.util.Date;

/**
 * Holds one record whose fields all start null. Only id, nombre, descripcion, tipo and color can
 * be assigned through this class.
 */
public class DestrezaPca {

    private Integer id;
    /**
     * idMateria, idUsuarioCreacion, fechaCreacion, regAnioInicio and nemonicoNivelEducativo are
     * read-only here. They have getters and no setters, so they stay null unless filled by means
     * outside these methods.
     */
    private Integer idMateria;
    private String nombre;
    private String descripcion;
    /**
     * tipo and color are free text. Their setters store whatever they are given, null included,
     * with no value list or format enforced.
     */
    private String tipo;
    private String color;
    private Integer idUsuarioCreacion;
    private Date fechaCreacion;
    private String regAnioInicio;
    private String nemonicoNivelEducativo;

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
     * @return the idMateria
     */
    public Integer getIdMateria() {
        return idMateria;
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
     * @return the color
     */
    public String getColor() {
        return color;
    }

    /**
     * @param color the color to set
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @return the idUsuarioCreacion
     */
    public Integer getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    /**
     * @return the fechaCreacion
     */
    public Date getFechaCreacion() {
        return fechaCreacion;
    }

    /**
     * @return the regAnioInicio
     */
    public String getRegAnioInicio() {
        return regAnioInicio;
    }

    /**
     * @return the nemonicoNivelEducativo
     */
    public String getNemonicoNivelEducativo() {
        return nemonicoNivelEducativo;
    }
}
