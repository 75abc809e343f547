/*
 * Contract for storing hora rows, either one at a time or as a list.
 */
package Modelos.Dao;

import Modelos.Entidades.Hora;

import java.util.List;

public interface HoraDao {

    void guardarHora(Hora hora);

    void guardarHoraList(List<Hora> listaHoras) throws Exception;
}
