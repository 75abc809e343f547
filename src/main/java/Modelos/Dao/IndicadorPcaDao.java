/*
 * Contract for storing a list of indicador_pca rows and reading the indicators of one criterion.
 */
package Modelos.Dao;

import Modelos.Entidades.IndicadorPca;

import java.util.List;

public interface IndicadorPcaDao {

    void guardarListaIndicadorPca(List<IndicadorPca> listaIndicador) throws Exception;

    List<IndicadorPca> obtenerListaIndicadorPcaPorIdCriterio(Integer idCriterio);
}
