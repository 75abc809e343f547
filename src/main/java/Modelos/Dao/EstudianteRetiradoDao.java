/*
 * Declares storage operations for PeriodoInactividad records: lookups by asignacion and paralelo
 * censo, by id, by paralelo or all, plus single and list inserts and two updates.
 */
package Modelos.Dao;

import Modelos.Entidades.PeriodoInactividad;

import java.util.List;

public interface EstudianteRetiradoDao {


    PeriodoInactividad buscarPorAsignacion(Integer idAsignacion, Integer idParaleloCenso);

    PeriodoInactividad buscarPorId(Integer id);

    void guardarEstudianteRetirado(PeriodoInactividad estudianteRetirado);

    void actualizarEstudianteRetirado(PeriodoInactividad estudianteRetirado);
    
    void actualizarEstudianteRetiradoSincronizacion(PeriodoInactividad estudianteRetirado);

    List<PeriodoInactividad> obtenerPorParalelo(Integer idParalelo);
    
    List<PeriodoInactividad> buscarTodo();
    
    /**
     * Batch insert of a whole list; unlike the single-row overload, it declares throws Exception.
     */
    void guardarEstudianteRetirado(List<PeriodoInactividad> listaPeriodoInactividad) throws Exception;
}
