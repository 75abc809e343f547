/*
 * Contract for saving hora_jornada rows, singly or as a list.
 */
package Modelos.Dao;

import Modelos.Entidades.HoraJornada;

import java.util.List;

public interface HoraJornadaDao {

    void guardarHoraJornada(HoraJornada horaJornada);
    void guardarListaHoraJornada(List<HoraJornada> listaHoraJornada) throws Exception;
}
