/*
 * Declares persistence for Supletorio records: insert, update, lookup by id or calificacion,
 * listing by an escenario pair or in full, a sync update and a batch insert. Several of these
 * methods declare throws Exception and the rest do not.
 */
package Modelos.Dao;

import Modelos.Entidades.Supletorio;

import java.util.List;

public interface SupletorioDao {

    void guardar(Supletorio supletorio);

    void actualizar(Supletorio supletorio);

    public Supletorio obtenerPorId(Integer id);

    Supletorio buscarPorIdCalificacion(Integer idCalificacion) throws Exception;

    public List<Supletorio> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception;

    void actualizarNotaSincronizacion(Supletorio supletorio);

    void guardarLista(List<Supletorio> listaSupletorio) throws Exception;

    public List<Supletorio> buscarTodo() throws Exception;

}
