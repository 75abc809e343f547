/*
 * Declares read access to month records: the full list, or one month by its id.
 */
package Modelos.Dao;

import Modelos.Entidades.Mes;

import java.util.List;

public interface MesDao  {
     List<Mes> listarMeses() throws Exception;
    Mes buscarPorId(Integer idMes);

}
