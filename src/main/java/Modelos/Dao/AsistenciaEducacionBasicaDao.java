/*
 * Declares data access for AsistenciaEducacionBasica records, which are keyed by an Integer month
 * rather than by a date range. Initialization needs the paralelo, the month, the DiasSemana list
 * and the Instructor. guardarAsistencia, inicializarAsistenciaDeParalelo and
 * guardarListaAsistencia declare Exception; the other methods declare none.
 */
package Modelos.Dao;

import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.Instructor;

import Util.DiasSemana;

import java.util.List;

public interface AsistenciaEducacionBasicaDao {

    List<AsistenciaEducacionBasica> buscarPorParaleloMes(Integer idParalelo, Integer mes);

    /**
     * Same as buscarPorParaleloMes, narrowed to one asignación.
     */
    List<AsistenciaEducacionBasica> buscarPorParaleloMesAsignacion(Integer idParalelo, Integer mes, Integer idAsignacion);

    void guardarAsistencia(AsistenciaEducacionBasica asistencia) throws Exception;

    void actualizarAsistencia(AsistenciaEducacionBasica asistencia);

    List<AsistenciaEducacionBasica> inicializarAsistenciaDeParalelo(Integer idParalelo, Integer mes, List<DiasSemana> diasSemana, Instructor instructor) throws Exception;

    /**
     * Returns a single record, so one asignación and month identify at most one row for the
     * caller.
     */
    AsistenciaEducacionBasica buscarAsistenciaEstudiantePorMesAsignacion(Integer idAsignacion, Integer mes);

    AsistenciaEducacionBasica buscarUltimaAsistenciaIngresada();

    void actualizarAsistenciaSincronizacion(AsistenciaEducacionBasica asistenciaEducacionBasica);

    List<AsistenciaEducacionBasica> buscarTodo();

    void guardarListaAsistencia(List<AsistenciaEducacionBasica> listaAsistencia) throws Exception;

    /**
     * The second parameter is an idEstudiante, not an idAsignacion, despite the method name.
     */
    List<AsistenciaEducacionBasica> buscarInasistenciaEGBPorParaleloAsignacion(Integer idParalelo, Integer idEstudiante);
}
