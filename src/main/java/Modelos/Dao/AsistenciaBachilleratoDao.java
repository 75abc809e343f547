/*
 * Declares data access for AsistenciaBachillerato records: lookups by paralelo, asignación, date
 * and horario, single and list saves, updates, and creation of records for a paralelo over a
 * period. Query dates are passed as String, but inicializarAsistenciaDeParalelo takes
 * java.util.Date bounds, so callers must supply both forms. Only guardarListaAsistencia declares a
 * checked exception.
 */
package Modelos.Dao;

import Modelos.Entidades.Asignacion;
import Modelos.Entidades.AsistenciaBachillerato;

import Util.DiasSemanaHora;

import java.util.Date;
import java.util.List;

public interface AsistenciaBachilleratoDao {

    /**
     * Both bounds are strings and are passed through in whatever format the implementation
     * compares against.
     */
    List<AsistenciaBachillerato> buscarPorParaleloRangoFechas(Integer idParalelo, String fechaInicio, String fechaFin);

    void guardarAsistencia(AsistenciaBachillerato asistencia);

    void actualizarAsistencia(AsistenciaBachillerato asistencia);

    /**
     * Each DiasSemanaHora entry pairs a weekday with an hour slot; the records returned cover the
     * paralelo between the two Date bounds.
     */
    List<AsistenciaBachillerato> inicializarAsistenciaDeParalelo(Integer idParalelo, Date fechaInicio, Date fechaFin, List<DiasSemanaHora> diasSemanaHora);

    /**
     * Returns Asignacion entries rather than AsistenciaBachillerato rows, unlike
     * buscarAsistenciaEstudiantesPorParalelo.
     */
    List<Asignacion> buscarAsistenciaPorParalelo(Integer idParalelo);

    AsistenciaBachillerato buscarAsistenciaEstudiantePorDiaAsignacion(Integer idAsignacion, String fecha);

    AsistenciaBachillerato buscarUltimaAsistenciaIngresada();

    /**
     * Same lookup as buscarAsistenciaEstudiantePorDiaAsignacion, narrowed further by idHorario.
     */
    AsistenciaBachillerato buscarAsistenciaEstudiantePorHorarioDiaAsignacion(Integer idAsignacion, String fecha, Integer idHorario);

    AsistenciaBachillerato buscarInasistenciaJustificadaEstudiantePorHorarioDiaAsignacion(Integer idAsignacion, String fecha, Integer idHorario);

    List<AsistenciaBachillerato> buscarAsistenciaEstudiantesPorParalelo(Integer idParalelo);

    void actualizarAsistenciaSincronizacion(AsistenciaBachillerato asistenciaBachillerato);

    List<Asignacion> buscarInasistenciaPorParalelo(Integer idParalelo);

    void actualizarInasistencia(AsistenciaBachillerato asistenciaBachillerato);

    List<Asignacion> buscarInasistenciaEGBPorParalelo(Integer idParalelo);

    List<AsistenciaBachillerato> buscarTodo();

    void guardarListaAsistencia(List<AsistenciaBachillerato> listaAsistencia) throws Exception;

    /**
     * Filters by paralelo, asignación and instructor together.
     */
    List<Asignacion> buscarInasistenciaPorParaleloAsignacion(Integer idParalelo, Integer idAsignacion, Integer idInstructor);

    List<Asignacion> buscarJustificacionPorParaleloAsignacion(Integer idParalelo, Integer idAsignacion, Integer idInstructor);
}
