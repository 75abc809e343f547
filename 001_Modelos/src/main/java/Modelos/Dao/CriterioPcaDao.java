package Modelos.Dao;

import Modelos.Entidades.CriterioPca;

import java.util.List;

public interface CriterioPcaDao {

     void guardarListaCriterioPca(List<CriterioPca> listaCriterioPca);

     List<CriterioPca> obtenerListaCriterioPorIdDestreza(List<Integer> listaIdDestreza);

}
