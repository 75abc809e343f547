/*
 * Declares lookup by id and single or batch insert of RegistroAnioLectivo records; only the batch
 * insert declares throws Exception.
 */
package Modelos.Dao;

import Modelos.Entidades.RegistroAnioLectivo;

import java.util.List;

public interface ResgistroAnioLectivoDao {

    public RegistroAnioLectivo buscarPorId(Integer id);

    void guardarRegAnioLectivo(RegistroAnioLectivo regAnioLectivo);

    void guardarListaRegAnioLectivo(List<RegistroAnioLectivo> listaRegAnioLectivo) throws Exception;

}
