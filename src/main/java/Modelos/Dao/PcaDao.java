/*
 * Declares the persistence operations for Pca records: bulk saving with a sync flag, listing,
 * reading the ids that already exist, selecting records to send, writing back sync results,
 * clearing, and single or bulk updates.
 */
package Modelos.Dao;

import Modelos.Entidades.Pca;

import java.util.List;

public interface PcaDao {

    public void guardarListaPca(List<Pca> listaPca, Boolean sincronizado) throws Exception;

    public List<String> obtenerIdsPcaExistentes();

    public List<Pca> obtenerListaPca();

    public void actualizarPca(Pca pca);

    List<Pca> obtenerListaPcaEnviar(Integer idPca);

    void actualizarPcaSinc(List<Pca> listaPca);

    List<Pca> obtenerListaPcaEnviarYFinalizar(Integer idPca);

    void limipiarPca();

    void actualizarPcaDocente(List<Pca> listaPca);

    void actualizarPcaDocente(Pca pca);
}
