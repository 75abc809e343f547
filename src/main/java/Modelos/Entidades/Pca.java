package Modelos.Entidades;

import Util.DestrezaPcaUtil;

import java.util.Date;
import java.util.List;

/**
 * Data holder for one Pca with its ids, display names and working lists. Cloneable only so that
 * clone can call Object.clone, which copies field references, not the objects they point to.
 */
public class Pca implements Cloneable{
    /**
     * Every numeric field is a wrapper type, so any of them can be null. Unboxing a null throws
     * NullPointerException. Comparing two Integer values with == only works reliably inside the
     * cached range -128..127; for example, two ids of 500 can compare unequal. Use equals instead.
     */
    private Integer    id;
    private Integer    idCurso;
    private Integer    idMateria;
    private Integer    idJefeArea;
    private String   observacion;
    private Integer    semanaTrabajo;
    private Integer    semanaEvaluacion;
    private Integer    totalPeriodo;
    private String   bibliografia;
    private Integer    idUsuarioCreacion;
    private Date fechaCreacion;
    private String   estado;
    private Integer    idAplicacion;
    private String   regAnioInicio;
    private Integer    codigoError;
    /**
     * Held as a String, not a boolean. No value is checked or interpreted in this class.
     */
    private  String  editable;
    private String nombreInstitucion;
    private String nombreMateria;
    private String nombreCurso;
    private String regimen;
    /**
     * The school-year bounds are plain Strings. Nothing here parses them or checks that the start
     * comes before the end.
     */
    private String anioLectivoInicio;
    private String anioLectivoFin;
    private Integer idGrado;
    private Integer cargaHorariaSemanal;
     private String ejeTransversal;
    private Integer idDocente;
    private String nombreArea;
    private String nombreJornada;
    private String nombreNivelEducativo;
    private String nemonicoNivelEducativo;
    private String objetivoGrado;
    private Integer idAsignatura;
    /**
     * Boxed Short, so null is distinct from every numeric value and must be checked before
     * unboxing.
     */
    private Short modificaCargaHorariaSemanal;
    

    //objetos para manejo 
    private transient  List<UnidadPca> listaUnidades;
    /**
     * The working lists are not built by any constructor. They stay null until a setter assigns
     * them.
     */
    private transient  List<DestrezaPcaUtil> listaDestrezas;

    /**
     * Leaves every field null.
     */
    public Pca(){}

    /**
     * Shallow copy. The clone shares listaUnidades, listaDestrezas and fechaCreacion with the
     * original, so adding to a list or mutating the Date through one object changes the other. The
     * result is typed Object and must be cast to Pca. CloneNotSupportedException is still
     * declared, so callers must handle it.
     */
    public Object clone()throws CloneNotSupportedException{ 
        return super.clone(); 
    } 
    /**
     * Sets only id; every other field is left null.
     */
    public Pca(Integer id) {
        this.id = id;
    }
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdCurso() {
        return idCurso;
    }

    public void setIdCurso(Integer idCurso) {
        this.idCurso = idCurso;
    }

    
    public Integer getIdJefeArea() {
        return idJefeArea;
    }

    public void setIdJefeArea(Integer idJefeArea) {
        this.idJefeArea = idJefeArea;
    }

    /**
     * @return the semanaTrabajo
     */
    public Integer getSemanaTrabajo() {
        return semanaTrabajo;
    }

    /**
     * @param semanaTrabajo the semanaTrabajo to set
     */
    public void setSemanaTrabajo(Integer semanaTrabajo) {
        this.semanaTrabajo = semanaTrabajo;
    }

    /**
     * @return the semanaEvaluacion
     */
    public Integer getSemanaEvaluacion() {
        return semanaEvaluacion;
    }

    /**
     * @param semanaEvaluacion the semanaEvaluacion to set
     */
    public void setSemanaEvaluacion(Integer semanaEvaluacion) {
        this.semanaEvaluacion = semanaEvaluacion;
    }

    /**
     * @return the totalPeriodo
     */
    public Integer getTotalPeriodo() {
        return totalPeriodo;
    }

    /**
     * @param totalPeriodo the totalPeriodo to set
     */
    public void setTotalPeriodo(Integer totalPeriodo) {
        this.totalPeriodo = totalPeriodo;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
    
    public String getBibliografia() {
        return bibliografia;
    }

    public void setBibliografia(String bibliografia) {
        this.bibliografia = bibliografia;
    }

    public Integer getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    public void setIdUsuarioCreacion(Integer idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    public Date getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaCreacion(Date fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Integer getIdAplicacion() {
        return idAplicacion;
    }

    public void setIdAplicacion(Integer idAplicacion) {
        this.idAplicacion = idAplicacion;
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
     * @return the editable
     */
    public String getEditable() {
        return editable;
    }

    /**
     * @param editable the editable to set
     */
    public void setEditable(String editable) {
        this.editable = editable;
    }

    /**
     * @return the nombreInstitucion
     */
    public String getNombreInstitucion() {
        return nombreInstitucion;
    }

    /**
     * @param nombreInstitucion the nombreInstitucion to set
     */
    public void setNombreInstitucion(String nombreInstitucion) {
        this.nombreInstitucion = nombreInstitucion;
    }

    /**
     * @return the nombreMateria
     */
    public String getNombreMateria() {
        return nombreMateria;
    }

    /**
     * @param nombreMateria the nombreMateria to set
     */
    public void setNombreMateria(String nombreMateria) {
        this.nombreMateria = nombreMateria;
    }

    /**
     * @return the nombreCurso
     */
    public String getNombreCurso() {
        return nombreCurso;
    }

    /**
     * @param nombreCurso the nombreCurso to set
     */
    public void setNombreCurso(String nombreCurso) {
        this.nombreCurso = nombreCurso;
    }

    /**
     * @return the regimen
     */
    public String getRegimen() {
        return regimen;
    }

    /**
     * @param regimen the regimen to set
     */
    public void setRegimen(String regimen) {
        this.regimen = regimen;
    }

    /**
     * @return the anioLectivoInicio
     */
    public String getAnioLectivoInicio() {
        return anioLectivoInicio;
    }

    /**
     * @param anioLectivoInicio the anioLectivoInicio to set
     */
    public void setAnioLectivoInicio(String anioLectivoInicio) {
        this.anioLectivoInicio = anioLectivoInicio;
    }

    /**
     * @return the anioLectivoFin
     */
    public String getAnioLectivoFin() {
        return anioLectivoFin;
    }

    /**
     * @param anioLectivoFin the anioLectivoFin to set
     */
    public void setAnioLectivoFin(String anioLectivoFin) {
        this.anioLectivoFin = anioLectivoFin;
    }
    
    /**
     * @return the cargaHorariaSemanal
     */
    public Integer getCargaHorariaSemanal() {
        return cargaHorariaSemanal;
    }

    /**
     * @param cargaHorariaSemanal the cargaHorariaSemanal to set
     */
    public void setCargaHorariaSemanal(Integer cargaHorariaSemanal) {
        this.cargaHorariaSemanal = cargaHorariaSemanal;
    }

    /**
     * @return the listaUnidades
     */
    public List<UnidadPca> getListaUnidades() {
        // Returns the stored list itself, not a copy, and it may be null.
        return listaUnidades;
    }

    /**
     * @param listaUnidades the listaUnidades to set
     */
    public void setListaUnidades(List<UnidadPca> listaUnidades) {
        // Stores the caller's list by reference. Later changes the caller makes to that list show
        // up in this Pca.
        this.listaUnidades = listaUnidades;
    }

    /**
     * @return the ejeTransversal
     */
    public String getEjeTransversal() {
        return ejeTransversal;
    }

    /**
     * @param ejeTransversal the ejeTransversal to set
     */
    public void setEjeTransversal(String ejeTransversal) {
        this.ejeTransversal = ejeTransversal;
    }

    /**
     * @return the idGrado
     */
    public Integer getIdGrado() {
        return idGrado;
    }

    /**
     * @param idGrado the idGrado to set
     */
    public void setIdGrado(Integer idGrado) {
        this.idGrado = idGrado;
    }

    /**
     * @return the nombreArea
     */
    public String getNombreArea() {
        return nombreArea;
    }

    /**
     * @param nombreArea the nombreArea to set
     */
    public void setNombreArea(String nombreArea) {
        this.nombreArea = nombreArea;
    }

    /**
     * @return the nombreJornada
     */
    public String getNombreJornada() {
        return nombreJornada;
    }

    /**
     * @param nombreJornada the nombreJornada to set
     */
    public void setNombreJornada(String nombreJornada) {
        this.nombreJornada = nombreJornada;
    }

    /**
     * @return the nombreNivelEducativo
     */
    public String getNombreNivelEducativo() {
        return nombreNivelEducativo;
    }

    /**
     * @param nombreNivelEducativo the nombreNivelEducativo to set
     */
    public void setNombreNivelEducativo(String nombreNivelEducativo) {
        this.nombreNivelEducativo = nombreNivelEducativo;
    }

    /**
     * @return the nemonicoNivelEducativo
     */
    public String getNemonicoNivelEducativo() {
        return nemonicoNivelEducativo;
    }

    /**
     * @param nemonicoNivelEducativo the nemonicoNivelEducativo to set
     */
    public void setNemonicoNivelEducativo(String nemonicoNivelEducativo) {
        this.nemonicoNivelEducativo = nemonicoNivelEducativo;
    }

    /**
     * @return the listaDestrezas
     */
    public List<DestrezaPcaUtil> getListaDestrezas() {
        // Returns the stored list itself, not a copy, and it may be null.
        return listaDestrezas;
    }

    /**
     * @param listaDestrezas the listaDestrezas to set
     */
    public void setListaDestrezas(List<DestrezaPcaUtil> listaDestrezas) {
        // Stores the caller's list by reference without copying.
        this.listaDestrezas = listaDestrezas;
    }

    /**
     * @return the objetivoGrado
     */
    public String getObjetivoGrado() {
        return objetivoGrado;
    }

    /**
     * @param objetivoGrado the objetivoGrado to set
     */
    public void setObjetivoGrado(String objetivoGrado) {
        this.objetivoGrado = objetivoGrado;
    }

    /**
     * @return the idDocente
     */
    public Integer getIdDocente() {
        return idDocente;
    }

    /**
     * @param idDocente the idDocente to set
     */
    public void setIdDocente(Integer idDocente) {
        this.idDocente = idDocente;
    }

    /**
     * @return the modificaCargaHorariaSemanal
     */
    public Short getModificaCargaHorariaSemanal() {
        return modificaCargaHorariaSemanal;
    }

    /**
     * @param modificaCargaHorariaSemanal the modificaCargaHorariaSemanal to set
     */
    public void setModificaCargaHorariaSemanal(Short modificaCargaHorariaSemanal) {
        this.modificaCargaHorariaSemanal = modificaCargaHorariaSemanal;
    }

    /**
     * @return the idMateria
     */
    public Integer getIdMateria() {
        return idMateria;
    }

    /**
     * @param idMateria the idMateria to set
     */
    public void setIdMateria(Integer idMateria) {
        this.idMateria = idMateria;
    }

    /**
     * @return the idAsignatura
     */
    public Integer getIdAsignatura() {
        return idAsignatura;
    }

    /**
     * @param idAsignatura the idAsignatura to set
     */
    public void setIdAsignatura(Integer idAsignatura) {
        this.idAsignatura = idAsignatura;
    }
}
