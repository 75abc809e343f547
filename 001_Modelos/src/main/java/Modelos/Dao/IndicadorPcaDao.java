package Modelos.Dao;

import Modelos.Entidades.IndicadorPca;

import java.util.List;

public interface IndicadorPcaDao {

    void guardarListaIndicadorPca(List<IndicadorPca> listaIndicador);

    List<IndicadorPca> obtenerListaIndicadorPcaPorIdCriterio(Integer idCriterio);
}
