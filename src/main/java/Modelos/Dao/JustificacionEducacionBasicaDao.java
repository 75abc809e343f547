/*
 * Contract for JusticacionEducacionBasica records: saving and updating them singly or as a list,
 * updating them during sync, and finding them by asignacion and date, by parallel, by asignacion
 * alone, or by asignacion, month and date.
 */
package Modelos.Dao;

import Modelos.Entidades.JusticacionEducacionBasica;

import java.util.List;

public interface JustificacionEducacionBasicaDao {

    void guardarAsistencia(JusticacionEducacionBasica justificacion) throws Exception;
    
    void actualizarAsistencia(JusticacionEducacionBasica justificacion) throws Exception;
    
    JusticacionEducacionBasica buscarAsistenciaEstudiantePorDiaAsignacion(Integer idAsignacion, String fecha);
    
    List<JusticacionEducacionBasica> buscarAsistenciaPorParalelo(Integer idParalelo);

    void actualizarJustificacionSincronizacion(JusticacionEducacionBasica justificacion);
    
    void guardarListaJustificacion(List<JusticacionEducacionBasica> listaJustificacion) throws Exception;
    
    List<JusticacionEducacionBasica> listarJustificacionEstudiante(Integer idAsignacion);

    JusticacionEducacionBasica buscarXEstudianteXFechaXMes(Integer idAsignacion, Integer idMes, String fecha);
    
}
