package Modelos.Dao;

import Modelos.Entidades.Hora;

import java.util.List;

public interface HoraDao {

    void guardarHora(Hora Hora);

    void guardarHoraList(List<Hora> listaHoras) throws Exception;
}
