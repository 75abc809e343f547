/*
 * Declares storage operations for modelo records: insert, update, lookup by id or nemonic, listing
 * the children of a parent, and listing all records.
 */
package Modelos.Dao;

import Modelos.Entidades.Modelo;

import java.util.List;

public interface ModeloDao {

    void guardar(Modelo registro); 
    void actualizar(Modelo registro);
    Modelo obtenerPorId(Integer id);
    List<Modelo> listarPorIdPadre(Integer id);
    List <Modelo> listarTodos(); 
    Modelo obtenerPorNemonico(String nemonicoElemento);
    
  
}
