package Modelos.Entidades;

import java.util.List;

public class EntidadesDimDTO {

    private List<Instructor> instructores;
    private List<Hora> horas;
    private List<HoraJornada> horasJornadas;
    private List<HoraJornada> horasJornadasTutor;
    private List<RegistroAnioLectivo> registroAniosLectivos;
    private List<Asignacion> asignaciones;
    private List<Horario> horarios;
    private List<Horario> horariosTutor;
    private List<AmbitoDestreza> ambitosDestrezas;
    private List<Calificacion> calificaciones;
    private List<Supletorio> supletorios;
    private List<Nota> notas;
    private List<AsistenciaBachillerato> asistencias;
    private List<AsistenciaBachillerato> asistenciasTutor;
    private List<NotaInicial> notasIniciales;
    private List<NotaCualitativa> notasCualitativas;
    private List<AsistenciaEducacionBasica> asistenciaEducacionBasica;
    private List<JusticacionEducacionBasica> justificacionesEducacionBasica;
    private List<Recomendacion> recomendaciones;
    private List<PeriodoInactividad> periodoInactividad;
    private List<PeriodoAnioLectivo> periodoAnioLectivo;

    /**
     * @return the instructores
     */
    public List<Instructor> getInstructores() {
        return instructores;
    }

    /**
     * @param instructores the instructores to set
     */
    public void setInstructores(List<Instructor> instructores) {
        this.instructores = instructores;
    }

    /**
     * @return the horas
     */
    public List<Hora> getHoras() {
        return horas;
    }

    /**
     * @param horas the horas to set
     */
    public void setHoras(List<Hora> horas) {
        this.horas = horas;
    }

    /**
     * @return the horasJornadas
     */
    public List<HoraJornada> getHorasJornadas() {
        return horasJornadas;
    }

    /**
     * @param horasJornadas the horasJornadas to set
     */
    public void setHorasJornadas(List<HoraJornada> horasJornadas) {
        this.horasJornadas = horasJornadas;
    }

    /**
     * @return the horasJornadasTutor
     */
    public List<HoraJornada> getHorasJornadasTutor() {
        return horasJornadasTutor;
    }

    /**
     * @param horasJornadasTutor the horasJornadasTutor to set
     */
    public void setHorasJornadasTutor(List<HoraJornada> horasJornadasTutor) {
        this.horasJornadasTutor = horasJornadasTutor;
    }

    /**
     * @return the registroAniosLectivos
     */
    public List<RegistroAnioLectivo> getRegistroAniosLectivos() {
        return registroAniosLectivos;
    }

    /**
     * @param registroAniosLectivos the registroAniosLectivos to set
     */
    public void setRegistroAniosLectivos(List<RegistroAnioLectivo> registroAniosLectivos) {
        this.registroAniosLectivos = registroAniosLectivos;
    }

    /**
     * @return the asignaciones
     */
    public List<Asignacion> getAsignaciones() {
        return asignaciones;
    }

    /**
     * @param asignaciones the asignaciones to set
     */
    public void setAsignaciones(List<Asignacion> asignaciones) {
        this.asignaciones = asignaciones;
    }

    /**
     * @return the horarios
     */
    public List<Horario> getHorarios() {
        return horarios;
    }

    /**
     * @param horarios the horarios to set
     */
    public void setHorarios(List<Horario> horarios) {
        this.horarios = horarios;
    }

    /**
     * @return the horariosTutor
     */
    public List<Horario> getHorariosTutor() {
        return horariosTutor;
    }

    /**
     * @param horariosTutor the horariosTutor to set
     */
    public void setHorariosTutor(List<Horario> horariosTutor) {
        this.horariosTutor = horariosTutor;
    }

    /**
     * @return the ambitosDestrezas
     */
    public List<AmbitoDestreza> getAmbitosDestrezas() {
        return ambitosDestrezas;
    }

    /**
     * @param ambitosDestrezas the ambitosDestrezas to set
     */
    public void setAmbitosDestrezas(List<AmbitoDestreza> ambitosDestrezas) {
        this.ambitosDestrezas = ambitosDestrezas;
    }

    /**
     * @return the calificaciones
     */
    public List<Calificacion> getCalificaciones() {
        return calificaciones;
    }

    /**
     * @param calificaciones the calificaciones to set
     */
    public void setCalificaciones(List<Calificacion> calificaciones) {
        this.calificaciones = calificaciones;
    }

    /**
     * @return the supletorios
     */
    public List<Supletorio> getSupletorios() {
        return supletorios;
    }

    /**
     * @param supletorios the supletorios to set
     */
    public void setSupletorios(List<Supletorio> supletorios) {
        this.supletorios = supletorios;
    }

    /**
     * @return the notas
     */
    public List<Nota> getNotas() {
        return notas;
    }

    /**
     * @param notas the notas to set
     */
    public void setNotas(List<Nota> notas) {
        this.notas = notas;
    }

    /**
     * @return the asistencias
     */
    public List<AsistenciaBachillerato> getAsistencias() {
        return asistencias;
    }

    /**
     * @param asistencias the asistencias to set
     */
    public void setAsistencias(List<AsistenciaBachillerato> asistencias) {
        this.asistencias = asistencias;
    }

    /**
     * @return the asistenciasTutor
     */
    public List<AsistenciaBachillerato> getAsistenciasTutor() {
        return asistenciasTutor;
    }

    /**
     * @param asistenciasTutor the asistenciasTutor to set
     */
    public void setAsistenciasTutor(List<AsistenciaBachillerato> asistenciasTutor) {
        this.asistenciasTutor = asistenciasTutor;
    }

    /**
     * @return the notasIniciales
     */
    public List<NotaInicial> getNotasIniciales() {
        return notasIniciales;
    }

    /**
     * @param notasIniciales the notasIniciales to set
     */
    public void setNotasIniciales(List<NotaInicial> notasIniciales) {
        this.notasIniciales = notasIniciales;
    }

    /**
     * @return the notasCualitativas
     */
    public List<NotaCualitativa> getNotasCualitativas() {
        return notasCualitativas;
    }

    /**
     * @param notasCualitativas the notasCualitativas to set
     */
    public void setNotasCualitativas(List<NotaCualitativa> notasCualitativas) {
        this.notasCualitativas = notasCualitativas;
    }

    /**
     * @return the asistenciaEducacionBasica
     */
    public List<AsistenciaEducacionBasica> getAsistenciaEducacionBasica() {
        return asistenciaEducacionBasica;
    }

    /**
     * @param asistenciaEducacionBasica the asistenciaEducacionBasica to set
     */
    public void setAsistenciaEducacionBasica(List<AsistenciaEducacionBasica> asistenciaEducacionBasica) {
        this.asistenciaEducacionBasica = asistenciaEducacionBasica;
    }

    /**
     * @return the justificacionesEducacionBasica
     */
    public List<JusticacionEducacionBasica> getJustificacionesEducacionBasica() {
        return justificacionesEducacionBasica;
    }

    /**
     * @param justificacionesEducacionBasica the justificacionesEducacionBasica to set
     */
    public void setJustificacionesEducacionBasica(List<JusticacionEducacionBasica> justificacionesEducacionBasica) {
        this.justificacionesEducacionBasica = justificacionesEducacionBasica;
    }

    /**
     * @return the recomendaciones
     */
    public List<Recomendacion> getRecomendaciones() {
        return recomendaciones;
    }

    /**
     * @param recomendaciones the recomendaciones to set
     */
    public void setRecomendaciones(List<Recomendacion> recomendaciones) {
        this.recomendaciones = recomendaciones;
    }

    /**
     * @return the periodoInactividad
     */
    public List<PeriodoInactividad> getPeriodoInactividad() {
        return periodoInactividad;
    }

    /**
     * @param periodoInactividad the periodoInactividad to set
     */
    public void setPeriodoInactividad(List<PeriodoInactividad> periodoInactividad) {
        this.periodoInactividad = periodoInactividad;
    }

    /**
     * @return the periodoAnioLectivo
     */
    public List<PeriodoAnioLectivo> getPeriodoAnioLectivo() {
        return periodoAnioLectivo;
    }

    /**
     * @param periodoAnioLectivo the periodoAnioLectivo to set
     */
    public void setPeriodoAnioLectivo(List<PeriodoAnioLectivo> periodoAnioLectivo) {
        this.periodoAnioLectivo = periodoAnioLectivo;
    }
}
