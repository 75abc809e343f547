/*
 * Declares access to Calificacion rows and to the CalificacionVO and ComportamientoVO views built
 * from them. Reads are keyed by escenario, escenario de discreción and paralelo censo ids, or by
 * asignación. Most methods declare Exception, but the cualitativa, comportamiento and
 * recomendaciones reads and the cualitativa and sincronización updates declare none.
 */
package Modelos.Dao;

import Modelos.Entidades.Calificacion;

import java.util.List;

import vo.CalificacionVO;
import vo.ComportamientoVO;

public interface CalificacionDao {

    List<CalificacionVO> recuperarCalificaciones(Integer idEscenario, Integer idEscenarioDiscrecion, Integer idParaleloCenso) throws Exception;

    /**
     * Returns a boolean to report whether the promedio update took effect for the given id.
     */
    boolean actualizarPromedio(Float promedio, Integer id) throws Exception;

    Calificacion obtenerNotaPorId(Integer id) throws Exception;

    void actualizarCalificacion(Calificacion calificacion) throws Exception;

    /**
     * Shares its parameter list with buscarCalificacionPorAsignacionInstructorRecomendaciones.
     */
    Calificacion buscarCalificacionPorAsignacionInstructor(Integer idAsignacion, Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception;

    /**
     * Keyed by asignación only, with no escenario ids.
     */
    Calificacion buscarCalificacionPorAsignacionInstructorComportamiento(Integer idAsignacion) throws Exception;

    void guardarCalificacion(Calificacion calificacion) throws Exception;

    List<Calificacion> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception;

    List<ComportamientoVO> recuperarCalificacionesCualitativas(Integer idEscenario, Integer idParaleloCenso);

    List<ComportamientoVO> recuperarCalificacionesCualitativasComportamiento(Integer idParaleloCenso);

    void actualizarNotaSincronizacion(Calificacion calificacion);

    void actualizarCualitativa(Calificacion calificacion);

    List<ComportamientoVO> recuperarRecomendaciones(Integer idEscenario, Integer idParaleloCenso);

    void guardarListaCalificacion(List<Calificacion> listaCalificacion) throws Exception;

    List<Calificacion> buscarTodo() throws Exception;

    Calificacion buscarCalificacionPorAsignacionInstructorRecomendaciones(Integer idAsignacion, Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception;


}
