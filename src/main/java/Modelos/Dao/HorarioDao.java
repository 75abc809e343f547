/*
 * Contract for saving horario rows, one at a time or as a list.
 */
package Modelos.Dao;

import Modelos.Entidades.Horario;

import java.util.List;

public interface HorarioDao {

    void guardarHorario(Horario horario);

    void guardarListaHorario(List<Horario> listaHorario) throws Exception;
}
