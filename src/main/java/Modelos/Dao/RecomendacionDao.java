/*
 * Declares the persistence operations for Recomendacion records: lookup by calificacion and
 * modelo, listing by an escenario pair or in full, single insert and update, an update of the sync
 * fields, and batch insert. Only some methods declare throws Exception, so callers face both
 * checked and unchecked signatures.
 */
package Modelos.Dao;

import Modelos.Entidades.Recomendacion;

import java.util.List;

public interface RecomendacionDao {

    void registrar(String nota, String quimestre) throws Exception;

    boolean actualizar(String quimestre, Integer id) throws Exception;

    public List<Recomendacion> listar() throws Exception;

    public Recomendacion obtenerPorCalificacionModelo(Integer idCalificacion, Integer idModeloEvaluativo);

    void guardarRecomendacion(Recomendacion recomendacion);

    void actualizarRecomendacion(Recomendacion recomendacion);

    public List<Recomendacion> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception;

    void actualizarRecomendacionSincronizacion(Recomendacion nota);

    public List<Recomendacion> buscarTodo();

    void guardarListaRecomendacion(List<Recomendacion> listaRecomendacion) throws Exception;
}
