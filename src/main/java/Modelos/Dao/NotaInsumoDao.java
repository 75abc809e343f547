/*
 * Declares the data-access contract for NotaInsumo records: single and bulk saves, plain and
 * synchronization updates, and lookups by note, id, paralelo or all rows.
 */
package Modelos.Dao;

import Modelos.Entidades.NotaInsumo;

import java.util.List;

public interface NotaInsumoDao {


	
	public NotaInsumo buscarPorNota(Integer idNota)throws Exception;
	
	public NotaInsumo buscarPorId(Integer id);
		
	public void guardarNotaInsumo(NotaInsumo nota);

	public void actualizarNotaInsumo(NotaInsumo nota);
	
	public void actualizarNotaInsumoSincronizacion(NotaInsumo nota);
	
	public List<NotaInsumo> obtenerPorParalelo(Integer idParalelo)throws Exception;
	
	public List<NotaInsumo> buscarTodo()throws Exception;

	public void guardarNotaInsumo(List<NotaInsumo> listaNota) throws Exception;


}
