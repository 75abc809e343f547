package Modelos.Entidades;

import java.util.Date;

import javax.swing.JEditorPane;

/**
 * Plain data holder for one orientation row. The two transient fields at the end hold working
 * objects. Serialization that honours the transient modifier leaves them out.
 */
public class OrientacionPca {
    
    private  Integer id;
    private Integer   idDetalleUnidadPca;
    private Integer   idOrientacionDestrezaPca; 
    private String  descripcion;
    private String observacion; 
    private Integer   idUsuarioCreacion; 
    private Date fechaCreacion;   
    private String  estado; 
    private Integer   idAplicacion; 
    private String  regAnioInicio;
    private Integer codigoError;
    // objetos internos para manejo de datos
    private transient JEditorPane jepDescripcion;
    /**
     * Not filled by any code in this class. It stays null until setDestreza is called.
     */
    private transient DestrezaPca destreza;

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
     * @return the idDetalleUnidadPca
     */
    public Integer getIdDetalleUnidadPca() {
        return idDetalleUnidadPca;
    }

    /**
     * @param idDetalleUnidadPca the idDetalleUnidadPca to set
     */
    public void setIdDetalleUnidadPca(Integer idDetalleUnidadPca) {
        this.idDetalleUnidadPca = idDetalleUnidadPca;
    }

    /**
     * @return the idOrientacionDestrezaPca
     */
    public Integer getIdOrientacionDestrezaPca() {
        return idOrientacionDestrezaPca;
    }

    /**
     * @param idOrientacionDestrezaPca the idOrientacionDestrezaPca to set
     */
    public void setIdOrientacionDestrezaPca(Integer idOrientacionDestrezaPca) {
        this.idOrientacionDestrezaPca = idOrientacionDestrezaPca;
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
     * @return the observacion
     */
    public String getObservacion() {
        return observacion;
    }

    /**
     * @param observacion the observacion to set
     */
    public void setObservacion(String observacion) {
        this.observacion = observacion;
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
     * @param fechaCreacion the fechaCreacion to set
     */
    public void setFechaCreacion(Date fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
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
     * @return the regAnioInicio
     */
    public String getRegAnioInicio() {
        return regAnioInicio;
    }

    /**
     * @param regAnioInicio the regAnioInicio to set
     */
    public void setRegAnioInicio(String regAnioInicio) {
        this.regAnioInicio = regAnioInicio;
    }

    /**
     * @return the codigoError
     */
    public Integer getCodigoError() {
        return codigoError;
    }

    /**
     * @param codigoError the codigoError to set
     */
    public void setCodigoError(Integer codigoError) {
        this.codigoError = codigoError;
    }

    /**
     * @return the jepDescripcion
     */
    public JEditorPane getJepDescripcion() 
    {
        // Builds the editor only on first access, seeded from descripcion at that moment. Later
        // calls to setDescripcion do not reach an editor that already exists. Text typed into the
        // editor is never copied back into descripcion; callers must read it and call
        // setDescripcion themselves.
        if(null==jepDescripcion){
            jepDescripcion = new JEditorPane();
            jepDescripcion.setText(descripcion);
        }
        return jepDescripcion;
    }

    /**
     * @param jepDescripcion the jepDescripcion to set
     */
    public void setJepDescripcion(JEditorPane jepDescripcion) {
        // Replaces the cached editor. Passing null makes the next getJepDescripcion build a fresh
        // one from the current descripcion.
        this.jepDescripcion = jepDescripcion;
    }

    /**
     * @return the destreza
     */
    public DestrezaPca getDestreza() {
        return destreza;
    }

    /**
     * @param destreza the destreza to set
     */
    public void setDestreza(DestrezaPca destreza) {
        this.destreza = destreza;
    }


    
}
