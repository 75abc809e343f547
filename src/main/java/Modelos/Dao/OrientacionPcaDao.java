/*
 * Declares saving, sync write-back and query operations for two record types,
 * OrientacionDestrezaPca and OrientacionPca.
 */
package Modelos.Dao;

import Modelos.Entidades.DetalleUnidadPca;
import Modelos.Entidades.OrientacionDestrezaPca;
import Modelos.Entidades.OrientacionPca;

import java.util.List;

public interface OrientacionPcaDao {

    public void guardarListaOrientacionDestrezaPca(List<OrientacionDestrezaPca> listaOrientacionDestrezaPca);

    public void guardarListaOrienacionPcaSinc(List<OrientacionPca> listaOrientacionPca);

    /**
     * In the implementation, idUnidad selects the existing rows that are deactivated before the
     * new list is inserted.
     */
    public void guardarListaOrienacionPca(List<OrientacionPca> listaOrientacionPca, Integer idUnidad);

    public void actualizarOrientacionPcaSinc(List<OrientacionPca> listaOrientacionPca);

    public List<OrientacionDestrezaPca> obtenerListaOrientacionDestrezaPcaPorIdDestreza(List<Integer> idDestreza);

    public List<OrientacionPca> obtenerListaOrientacionPcaPorIdDestrezaIdUnidad(Integer idDestreza, Integer idUnidad);

    /**
     * Takes the detail entities whose orientations are to be sent, not their ids.
     */
    public List<OrientacionPca> obtenerListadoOrientacionPcaEnviar(List<DetalleUnidadPca> listaDetalleUnidad);
}
