package Modelos.Dao;

import Modelos.Entidades.Calificacion;

import java.util.List;

import vo.CalificacionVO;
import vo.ComportamientoVO;

public interface CalificacionDao {

    List<CalificacionVO> recuperarCalificaciones(Integer idParalelo, Integer idAsignacion, Integer idAsignaturaPeriodo) throws Exception;

    boolean actualizarPromedio(Float promedio, Integer id) throws Exception;

    Calificacion obtenerNotaPorId(Integer id) throws Exception;

    void actualizarCalificacion(Calificacion calificacion) throws Exception;

    Calificacion buscarCalificacionPorAsignacionInstructor(Integer idAsignacion, Integer bloque, Integer idAsignPeriodo) throws Exception;

    Calificacion buscarCalificacionPorAsignacionInstructorComportamiento(Integer idAsignacion) throws Exception;

    void guardarCalificacion(Calificacion calificacion) throws Exception;

    List<Calificacion> obtenerPorParalelo(Integer idParalelo, Integer idAsignPeriodo) throws Exception;

    List<ComportamientoVO> recuperarCalificacionesCualitativas(Integer idParalelo, Integer idPeriodo);

    List<ComportamientoVO> recuperarCalificacionesCualitativasComportamiento(Integer idAsignacion);

    void actualizarNotaSincronizacion(Calificacion calificacion);

    void actualizarCualitativa(Calificacion calificacion);

    List<ComportamientoVO> recuperarRecomendaciones(Integer idParalelo, Integer idPeriodo);

    void guardarListaCalificacion(List<Calificacion> listaCalificacion) throws Exception;

    List<Calificacion> buscarTodo() throws Exception;

    Calificacion buscarCalificacionPorAsignacionInstructorRecomendaciones(Integer idAsignacion, Integer idInstructor, Integer idAsignPeriodo) throws Exception;


}
