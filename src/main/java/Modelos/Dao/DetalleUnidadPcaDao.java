/*
 * Declares access to DetalleUnidadPca rows: a batch save that may throw, the destrezas for a unit
 * id, the rows to send for given UnidadPca entries, and a list update.
 */
package Modelos.Dao;

import Modelos.Entidades.DestrezaPca;
import Modelos.Entidades.DetalleUnidadPca;
import Modelos.Entidades.UnidadPca;

import java.util.List;

public interface DetalleUnidadPcaDao {

     void guardarListaSincDetalleUnidadPca(List<DetalleUnidadPca> listaDetalleUnidadPca) throws Exception;

     List<DestrezaPca> obtenerListaDestrezasDetalleUnidadPorIdUnidad(Integer idUnidad);

     List<DetalleUnidadPca> obtenerListaDetalleUnidadEnviar(List<UnidadPca> listaUnidadPca);

     void actualizarDetalleUnidadSinc(List<DetalleUnidadPca> detalleUnidadPca);

}
