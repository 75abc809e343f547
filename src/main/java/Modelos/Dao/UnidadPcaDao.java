/*
 * Declares operations to save, list by Pca id, delete and update UnidadPca records, including
 * variants whose names mark them for synchronization or sending.
 */
package Modelos.Dao;

import Modelos.Entidades.Pca;
import Modelos.Entidades.UnidadPca;

import java.util.List;

public interface UnidadPcaDao {
	public void guardarListaUnidadPcaSinc(List<UnidadPca> listaUnidadPca) throws Exception;
	public Boolean guardarListaUnidadPca(List<UnidadPca> listaUnidadPca) throws Exception;
	public List<UnidadPca> obtenerListaUnidadesPca(Integer idPca);
	public void eliminarUnidadPca(Integer idUnidadPca);
	public List<UnidadPca> obtenerListaUnidadesPcaEnviar(List<Pca> listaPca);
	public void actualizarUnidadPcaSinc(List<UnidadPca> listaUnidadPca) ;
}
