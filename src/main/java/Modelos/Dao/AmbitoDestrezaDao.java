/*
 * Defines how AmbitoDestreza records are saved, singly or as a batch, and read back by id, by
 * parent id, or as top-level entries filtered by grade code and subject.
 */
package Modelos.Dao;

import Modelos.Entidades.AmbitoDestreza;

import java.util.List;

public interface AmbitoDestrezaDao {

    public void guardarAmbitoDestreza(AmbitoDestreza ambitoDestreza);

    public List<AmbitoDestreza> listarAmbitosDestrezasPorIdPadre(Integer idPadre);

    public List<AmbitoDestreza> listarAmbitos(String nemonico, Integer idAsignatura);

    public List<AmbitoDestreza> listarAmbitosBilingue(String nemonico, Integer idAsignatura);

    public AmbitoDestreza buscarPorId(Integer idAmbito);

    public void guardarListaAmbitoDestreza(List<AmbitoDestreza> listaAmbitoDestreza) throws Exception;

}// AmbitoDestreza
