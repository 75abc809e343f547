package Modelos.Dao;

import Modelos.Entidades.PeriodoAnioLectivo;

import java.util.List;

/**
 * DAO para dar mantenimeinto a los perdiodos del anio lectivo
 */
public interface PeriodoAnioLectivoDao {

    PeriodoAnioLectivo buscarPorId(Integer id);

    void guardarPeriodoAnioLectivo(PeriodoAnioLectivo periodoAnioLectivo);

    /**
     * Unlike the single save, the list save declares a checked Exception callers must handle or
     * rethrow.
     */
    void guardarListaPeriodoAnioLectivo(List<PeriodoAnioLectivo> periodoAnioLectivo) throws Exception;

    PeriodoAnioLectivo buscarPorAniLecModelo(Integer idAniLec, Integer idModelo);

}
