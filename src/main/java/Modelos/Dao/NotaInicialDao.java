/*
 * Declares the data operations for NotaInicial records: single and batch saves, updates, lookups
 * by destreza and asignacion or by paralelo, a full listing and a sync update. Methods without a
 * throws clause cannot let implementations throw checked exceptions.
 */
package Modelos.Dao;

import Modelos.Entidades.NotaInicial;

import java.util.List;

public interface NotaInicialDao {

    public void registrar(Float nota, String tipo) throws Exception;

    public boolean actualizar(String valores, Integer id) throws Exception;

    public List<NotaInicial> listar() throws Exception;

    public NotaInicial obtenerPorDestrezaAsignacion(Integer idDestreza, Integer idAsignacion);

    public void guardarNota(NotaInicial nota) throws Exception;

    public void actualizarNota(NotaInicial nota) throws Exception;

    public List<NotaInicial> obtenerPorParalelo(Integer idParalelo);

    public void actualizarNotaSincronizacion(NotaInicial nota);

    public void guardarListaNota(List<NotaInicial> listaNota) throws Exception;

    public List<NotaInicial> buscarTodo();

}
