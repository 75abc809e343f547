/*
 * Contract for reading instructors by identification number. Variants narrow the search to tutors,
 * level types, attendance, existing schedules or high-school tutors. It also covers listing an
 * instructor's grades and parallels, saving one instructor or a list, and fetching usuario and
 * docente ids.
 */
package Modelos.Dao;

import Modelos.Entidades.Instructor;

import Util.Grado;
import Util.Paralelo;

import java.util.List;

public interface InstructorDao {

    List<Instructor> BuscarPorIdentificacion(String cedulaPasaporte) throws Exception;

    List<Instructor> buscarPorIdentificacionTutores(String cedulaPasaporte) throws Exception;
    
    List<Instructor> buscarPorIdentificacionTipoNivel(String cedulaPasaporte, List<String> listaTipoNivel) throws Exception;
    
    List<Instructor> buscarPorIdentificacionAsistencia(String cedulaPasaporte, List<String> listaTipoNivel);
    
    List<Instructor> buscarTutorTipoNivel(String cedulaPasaporte, List<String> listaTipoNivel) throws Exception;
    
    List<Instructor> buscarTutorGrados(String cedulaPasaporte, List<String> listaTipoNivel);

    void guardarInstructor(Instructor instructor) throws Exception;

    /**
     * Unlike the list-returning lookups, this resolves a single tutor from an identification
     * number combined with a grade id and a parallel id.
     */
    Instructor BuscarTutorCursoPorIdentificacion(String cedulaPasaporte, Integer idGrado, Integer idParalelo) throws Exception;
    
    List<Grado> obtenerGradosInstructor(String cedulaPasaporte);
    
    List<Paralelo> obtenerParalelosInstructor(Integer idGrado, String cedulaPasaporte);

    void guardarListaInstructor(List<Instructor> listaInstructor) throws Exception;
    
    List<Instructor> buscarPorIdentificacionYExistenciaHorario(String cedulaPasaporte) ;
    
    List<Instructor> buscarPorIdentificacionTutoresBachillerato(String cedulaPasaporte) throws Exception;

    Integer obtenerIdUsuario() throws Exception;

    Integer obtenerIdDocente() throws Exception;

}
