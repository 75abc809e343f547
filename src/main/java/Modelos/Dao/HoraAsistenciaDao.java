/*
 * Declares three lookups returning HoraAsistencia lists for an idParalelo and a day string, one of
 * which also takes an idInstructor.
 */
package Modelos.Dao;

import Util.HoraAsistencia;

import java.util.List;

public interface HoraAsistenciaDao {

    List<HoraAsistencia> listarHorasClase(Integer idParalelo, String dia, Integer idInstructor);
    
    List<HoraAsistencia> listarHorasClase(Integer idParalelo, String dia);
    
    List<HoraAsistencia> listarHorasClaseTutor(Integer idParalelo, String dia);
    
}
