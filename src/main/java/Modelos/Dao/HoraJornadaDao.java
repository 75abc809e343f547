package Modelos.Dao;

import Modelos.Entidades.HoraJornada;

import java.util.List;

public interface HoraJornadaDao {

    void guardarHoraJornada(HoraJornada obj);
    void guardarListaHoraJornada(List<HoraJornada> listaHoraJornada) throws Exception;
}
