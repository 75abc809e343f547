/*
 * Declares batch insertion of DestrezaPca rows and a lookup by materia and nivel nemónico.
 */
package Modelos.Dao;

import Modelos.Entidades.DestrezaPca;

import Util.DestrezaPcaUtil;

import java.util.List;

public interface DestrezaPcaDao {

     void guardarListaDestrezaPcaDao(List<DestrezaPca> listaDestrezaPca) throws Exception;

     List<DestrezaPcaUtil> obtenerDestrezasPcaPorIdMateriaNemonicoNivel(Integer idMateria, String nemonico);

}
