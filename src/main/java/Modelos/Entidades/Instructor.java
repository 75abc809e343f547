package Modelos.Entidades;

/**
 * A flat record that carries ids side by side with their names and codes. Every field has a getter
 * and a setter, and each setter stores its argument unchanged, null included, without touching any
 * other field.
 */
public class Instructor {

    /**
     * id, idDocente and idUsuario are three independent values, and setting one never fills or
     * checks the others. Like every Integer here, an unset one reads as null and throws
     * NullPointerException if unboxed to int.
     */
    private Integer id;
    private Integer idDocente;
    /**
     * Each name field (nombreApellidoDocente, nombrePeriodo, nombreInstitucion, nombreCurso,
     * nombreParalelo, nombreMateria) is kept apart from its matching id. Changing an id through
     * its setter leaves the old name in place, so the two must be set together to stay consistent.
     */
    private String nombreApellidoDocente;
    private String identificacionDocente;
    private Integer idPeriodo;
    private String nombrePeriodo;
    private Integer idInstitucion;
    private String nombreInstitucion;
    private Integer idCurso;
    private String nombreCurso;
    private Integer idParalelo;
    private String nombreParalelo;
    private Integer idMateria;
    private String nombreMateria;
    /**
     * tutor is a String, not a boolean. Any check on it depends on the exact text stored, and the
     * caller must handle null.
     */
    private String tutor;
    private Integer idTipoNivel;
    /**
     * nemTipoNivel and nemonicoMateria are codes held next to idTipoNivel and idMateria. As with
     * the names, nothing keeps a code aligned with its id.
     */
    private String nemTipoNivel;
    private Integer idRegimen;
    /**
     * regimen is the text paired with idRegimen, and the same rule applies: each setter changes
     * only its own field.
     */
    private String regimen;
    private Integer idAnioLectivo;
    /**
     * anioLectivoInicio and anioLectivoFin are Strings, so comparing them follows String order.
     * That matches numeric order only for equal-length values. For example, "999" sorts after
     * "2000" because '9' > '2'.
     */
    private String anioLectivoInicio;
    private String anioLectivoFin;
    /**
     * idRegistroAnioLectivo and idAnioLectivo are distinct fields, and neither is derived from the
     * other here.
     */
    private Integer idRegistroAnioLectivo;
    private Integer idUsuario;
    private Integer idGrado;
    private String nemonicoMateria;
    private Integer idTipoCultura;
    private Integer idEsquema;
    /**
     * jornada and especialidad are free text with no value list enforced.
     */
    private String jornada;
    private String especialidad;
    /**
     * idEscenario and idEscenarioDiscrecion are independent, and setting one neither clears nor
     * checks the other.
     */
    private Integer idEscenario;
    private Integer idEscenarioDiscrecion;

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
     * @return the nombreApellidoDocente
     */
    public String getNombreApellidoDocente() {
        return nombreApellidoDocente;
    }

    /**
     * @param nombreApellidoDocente the nombreApellidoDocente to set
     */
    public void setNombreApellidoDocente(String nombreApellidoDocente) {
        this.nombreApellidoDocente = nombreApellidoDocente;
    }

    /**
     * @return the identificacionDocente
     */
    public String getIdentificacionDocente() {
        return identificacionDocente;
    }

    /**
     * @param identificacionDocente the identificacionDocente to set
     */
    public void setIdentificacionDocente(String identificacionDocente) {
        this.identificacionDocente = identificacionDocente;
    }

    /**
     * @return the idPeriodo
     */
    public Integer getIdPeriodo() {
        return idPeriodo;
    }

    /**
     * @param idPeriodo the idPeriodo to set
     */
    public void setIdPeriodo(Integer idPeriodo) {
        this.idPeriodo = idPeriodo;
    }

    /**
     * @return the nombrePeriodo
     */
    public String getNombrePeriodo() {
        return nombrePeriodo;
    }

    /**
     * @param nombrePeriodo the nombrePeriodo to set
     */
    public void setNombrePeriodo(String nombrePeriodo) {
        this.nombrePeriodo = nombrePeriodo;
    }

    /**
     * @return the idInstitucion
     */
    public Integer getIdInstitucion() {
        return idInstitucion;
    }

    /**
     * @param idInstitucion the idInstitucion to set
     */
    public void setIdInstitucion(Integer idInstitucion) {
        this.idInstitucion = idInstitucion;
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
     * @return the idCurso
     */
    public Integer getIdCurso() {
        return idCurso;
    }

    /**
     * @param idCurso the idCurso to set
     */
    public void setIdCurso(Integer idCurso) {
        this.idCurso = idCurso;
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
     * @return the idParalelo
     */
    public Integer getIdParalelo() {
        return idParalelo;
    }

    /**
     * @param idParalelo the idParalelo to set
     */
    public void setIdParalelo(Integer idParalelo) {
        this.idParalelo = idParalelo;
    }

    /**
     * @return the nombreParalelo
     */
    public String getNombreParalelo() {
        return nombreParalelo;
    }

    /**
     * @param nombreParalelo the nombreParalelo to set
     */
    public void setNombreParalelo(String nombreParalelo) {
        this.nombreParalelo = nombreParalelo;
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
     * @return the tutor
     */
    public String getTutor() {
        return tutor;
    }

    /**
     * @param tutor the tutor to set
     */
    public void setTutor(String tutor) {
        this.tutor = tutor;
    }

    /**
     * @return the idTipoNivel
     */
    public Integer getIdTipoNivel() {
        return idTipoNivel;
    }

    /**
     * @param idTipoNivel the idTipoNivel to set
     */
    public void setIdTipoNivel(Integer idTipoNivel) {
        this.idTipoNivel = idTipoNivel;
    }

    /**
     * @return the nemTipoNivel
     */
    public String getNemTipoNivel() {
        return nemTipoNivel;
    }

    /**
     * @param nemTipoNivel the nemTipoNivel to set
     */
    public void setNemTipoNivel(String nemTipoNivel) {
        this.nemTipoNivel = nemTipoNivel;
    }

    /**
     * @return the idRegimen
     */
    public Integer getIdRegimen() {
        return idRegimen;
    }

    /**
     * @param idRegimen the idRegimen to set
     */
    public void setIdRegimen(Integer idRegimen) {
        this.idRegimen = idRegimen;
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
     * @return the idAnioLectivo
     */
    public Integer getIdAnioLectivo() {
        return idAnioLectivo;
    }

    /**
     * @param idAnioLectivo the idAnioLectivo to set
     */
    public void setIdAnioLectivo(Integer idAnioLectivo) {
        this.idAnioLectivo = idAnioLectivo;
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
     * @return the idRegistroAnioLectivo
     */
    public Integer getIdRegistroAnioLectivo() {
        return idRegistroAnioLectivo;
    }

    /**
     * @param idRegistroAnioLectivo the idRegistroAnioLectivo to set
     */
    public void setIdRegistroAnioLectivo(Integer idRegistroAnioLectivo) {
        this.idRegistroAnioLectivo = idRegistroAnioLectivo;
    }

    /**
     * @return the idUsuario
     */
    public Integer getIdUsuario() {
        return idUsuario;
    }

    /**
     * @param idUsuario the idUsuario to set
     */
    public void setIdUsuario(Integer idUsuario) {
        this.idUsuario = idUsuario;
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
     * @return the nemonicoMateria
     */
    public String getNemonicoMateria() {
        return nemonicoMateria;
    }

    /**
     * @param nemonicoMateria the nemonicoMateria to set
     */
    public void setNemonicoMateria(String nemonicoMateria) {
        this.nemonicoMateria = nemonicoMateria;
    }

    /**
     * @return the idTipoCultura
     */
    public Integer getIdTipoCultura() {
        return idTipoCultura;
    }

    /**
     * @param idTipoCultura the idTipoCultura to set
     */
    public void setIdTipoCultura(Integer idTipoCultura) {
        this.idTipoCultura = idTipoCultura;
    }

    /**
     * @return the idEsquema
     */
    public Integer getIdEsquema() {
        return idEsquema;
    }

    /**
     * @param idEsquema the idEsquema to set
     */
    public void setIdEsquema(Integer idEsquema) {
        this.idEsquema = idEsquema;
    }

    /**
     * @return the jornada
     */
    public String getJornada() {
        return jornada;
    }

    /**
     * @param jornada the jornada to set
     */
    public void setJornada(String jornada) {
        this.jornada = jornada;
    }

    /**
     * @return the especialidad
     */
    public String getEspecialidad() {
        return especialidad;
    }

    /**
     * @param especialidad the especialidad to set
     */
    public void setEspecialidad(String especialidad) {
        this.especialidad = especialidad;
    }

    /**
     * @return the idEscenario
     */
    public Integer getIdEscenario() {
        return idEscenario;
    }

    /**
     * @param idEscenario the idEscenario to set
     */
    public void setIdEscenario(Integer idEscenario) {
        this.idEscenario = idEscenario;
    }

    /**
     * @return the idEscenarioDiscrecion
     */
    public Integer getIdEscenarioDiscrecion() {
        return idEscenarioDiscrecion;
    }

    /**
     * @param idEscenarioDiscrecion the idEscenarioDiscrecion to set
     */
    public void setIdEscenarioDiscrecion(Integer idEscenarioDiscrecion) {
        this.idEscenarioDiscrecion = idEscenarioDiscrecion;
    }
}
