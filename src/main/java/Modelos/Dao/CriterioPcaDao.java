/*
 * Declares batch insertion of CriterioPca rows and their lookup by destreza ids.
 */
package Modelos.Dao;

import Modelos.Entidades.CriterioPca;

import java.util.List;

public interface CriterioPcaDao {

     void guardarListaCriterioPca(List<CriterioPca> listaCriterioPca) throws Exception;

     List<CriterioPca> obtenerListaCriterioPorIdDestreza(List<Integer> listaIdDestreza);

}
