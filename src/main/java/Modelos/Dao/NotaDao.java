/*
 * Declares the data-access operations for Nota records: lookup by calificación and modelo, single
 * insert and update, listing by escenario, a synchronization update, full listing and batch insert
 * of a list.
 */
package Modelos.Dao;

import Modelos.Entidades.Nota;

import java.util.List;

public interface NotaDao {

    public void registrar(Float nota, String tipo) throws Exception;

    public boolean actualizar(String valores, Integer id) throws Exception;

    public List<Nota> listar() throws Exception;

    public Nota obtenerPorCalificacionModelo(Integer idCalificacion, Integer idModelo)throws Exception ;

    public void guardarNota(Nota nota);

    public void actualizarNota(Nota nota);

    public List<Nota> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception;

    public void actualizarNotaSincronizacion(Nota nota);

    public List<Nota> buscarTodo() throws Exception;

    public void guardarListaNota(List<Nota> listaNota) throws Exception;

    
}
