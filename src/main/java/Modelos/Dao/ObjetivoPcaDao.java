package Modelos.Dao;

import Modelos.Entidades.ObjetivoPca;

import java.util.List;

/**
 * Stores and reads the objetivo_pca rows of a destreza. The implementation writes the whole list
 * in one transaction.
 */
public interface ObjetivoPcaDao {
    //RECURSOS PARA GUARDAR LA LISTA DE LOS OBJETIVOS

    /**
     * Metodo para guardar la lista de objetivos
     *
     * @param listaObjetivoPca
     */
    public void guardarListaObjetivoPcaDao(List<ObjetivoPca> listaObjetivoPca) throws Exception;

    /**
     * Metodo para obtener la lista de objetivos
     *
     * @param idDestreza
     * @return lista de objetivos de la destreza
     */
    public List<ObjetivoPca> obtenerListaObjetivoPcaPorIdDestreza(Integer idDestreza);

}
