/*
 * Bundles twenty-one lists of school-record entities into one object that callers read through
 * getters only. Each getter returns the field's own list reference rather than a copy, so a caller
 * that adds to or removes from a returned list changes what every later caller of the same getter
 * sees.
 */
package Modelos.Entidades;

import java.util.List;

/**
 * No constructor or setter is declared, so each list field starts as null, the Java default for
 * object fields, until it is assigned; a null list and an empty list are different cases for
 * callers.
 */
public class EntidadesDimDTO {

    private List<Instructor> instructores;
    private List<Hora> horas;
    private List<HoraJornada> horasJornadas;
    /**
     * Holds the same element type as horasJornadas but as a separate list; swapping the two
     * compiles without error, so the field and getter name are the only guard.
     */
    private List<HoraJornada> horasJornadasTutor;
    private List<RegistroAnioLectivo> registroAniosLectivos;
    private List<Asignacion> asignaciones;
    private List<Horario> horarios;
    /**
     * Like the pair above, horariosTutor and horarios share the Horario type and can be confused
     * without any compile error.
     */
    private List<Horario> horariosTutor;
    private List<AmbitoDestreza> ambitosDestrezas;
    private List<Calificacion> calificaciones;
    private List<Supletorio> supletorios;
    private List<Nota> notas;
    private List<AsistenciaBachillerato> asistencias;
    /**
     * Shares the AsistenciaBachillerato type with asistencias, while asistenciaEducacionBasica
     * below uses a different attendance type.
     */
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
        // Returns the stored list as is, which may be null, so iterate only after a null check.
        return instructores;
    }

    /**
     * @return the horas
     */
    public List<Hora> getHoras() {
        return horas;
    }

    /**
     * @return the horasJornadas
     */
    public List<HoraJornada> getHorasJornadas() {
        return horasJornadas;
    }

    /**
     * @return the horasJornadasTutor
     */
    public List<HoraJornada> getHorasJornadasTutor() {
        return horasJornadasTutor;
    }

    /**
     * @return the registroAniosLectivos
     */
    public List<RegistroAnioLectivo> getRegistroAniosLectivos() {
        return registroAniosLectivos;
    }

    /**
     * @return the asignaciones
     */
    public List<Asignacion> getAsignaciones() {
        return asignaciones;
    }

    /**
     * @return the horarios
     */
    public List<Horario> getHorarios() {
        return horarios;
    }

    /**
     * @return the horariosTutor
     */
    public List<Horario> getHorariosTutor() {
        return horariosTutor;
    }

    /**
     * @return the ambitosDestrezas
     */
    public List<AmbitoDestreza> getAmbitosDestrezas() {
        return ambitosDestrezas;
    }

    /**
     * @return the calificaciones
     */
    public List<Calificacion> getCalificaciones() {
        return calificaciones;
    }

    /**
     * @return the supletorios
     */
    public List<Supletorio> getSupletorios() {
        return supletorios;
    }

    /**
     * @return the notas
     */
    public List<Nota> getNotas() {
        return notas;
    }

    /**
     * @return the asistencias
     */
    public List<AsistenciaBachillerato> getAsistencias() {
        return asistencias;
    }

    /**
     * @return the asistenciasTutor
     */
    public List<AsistenciaBachillerato> getAsistenciasTutor() {
        return asistenciasTutor;
    }

    /**
     * @return the notasIniciales
     */
    public List<NotaInicial> getNotasIniciales() {
        return notasIniciales;
    }

    /**
     * @return the notasCualitativas
     */
    public List<NotaCualitativa> getNotasCualitativas() {
        return notasCualitativas;
    }

    /**
     * @return the asistenciaEducacionBasica
     */
    public List<AsistenciaEducacionBasica> getAsistenciaEducacionBasica() {
        return asistenciaEducacionBasica;
    }

    /**
     * @return the justificacionesEducacionBasica
     */
    public List<JusticacionEducacionBasica> getJustificacionesEducacionBasica() {
        return justificacionesEducacionBasica;
    }

    /**
     * @return the recomendaciones
     */
    public List<Recomendacion> getRecomendaciones() {
        return recomendaciones;
    }

    /**
     * @return the periodoInactividad
     */
    public List<PeriodoInactividad> getPeriodoInactividad() {
        return periodoInactividad;
    }

    /**
     * @return the periodoAnioLectivo
     */
    public List<PeriodoAnioLectivo> getPeriodoAnioLectivo() {
        // Like every getter here, returns the stored reference unchanged, so edits made through
        // the returned list persist in this object.
        return periodoAnioLectivo;
    }
}
