/*
 * Declares storage operations for qualitative grades. It covers registering an entry by name and
 * nemonic and renaming one by id. It also covers reading and writing grade records by calificacion
 * and modelo ids or by a pair of escenario ids, singly or as a batch list, plus a synchronization
 * update.
 */
package Modelos.Dao;

import Modelos.Entidades.NotaCualitativa;

import java.util.List;

public interface NotaCualitativaDao {
    
    void registrar(String nombre,String nemonico) throws Exception;
    boolean actualizar(String nombre, Integer id) throws Exception;
    List<NotaCualitativa> listar() throws Exception;
    

    
    NotaCualitativa obtenerPorCalificacionModelo(Integer idCalificacion, Integer idModelo); 
    void guardarNota(NotaCualitativa nota) ; 
    void actualizarNota(NotaCualitativa nota) ; 
    List<NotaCualitativa> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception ; 
    void actualizarNotaSincronizacion(NotaCualitativa nota) ;     
    List<NotaCualitativa> buscarTodo();
    void guardarListaNota(List<NotaCualitativa> listaNota) throws Exception;
 
    
}
