/*
 * Uploads attendance, justifications and inactivity periods from local DAOs to remote web
 * services, and downloads a teacher's initial data set into local storage, all as JSON through
 * Gson and ClienteServicioWeb.servicioWebPost. The upload methods share one pattern. They
 * serialise a list and post it, and return -1 when the reply contains the text "Connection
 * refused: connect". Otherwise they parse the reply into the same entity type, pass every returned
 * record to its DAO's sync update, and count records whose codigoError equals
 * Constantes.REGISTRO_ERRONEO. The result is 1 when that count is zero, and 0 when any record is
 * flagged or an exception is caught inside the exchange. asentarJustificacionEGBEnServidor sends
 * some grade levels to the bachillerato attendance upload instead.
 */
package Servicios.Sincronizacion;

import Enumeradores.NivelEnum;

import Json.ClienteServicioWeb;

import Modelos.Dao.AmbitoDestrezaDao;
import Modelos.Dao.AmbitoDestrezaDaoImpl;
import Modelos.Dao.AsignacionDao;
import Modelos.Dao.AsignacionDaoImpl;
import Modelos.Dao.AsistenciaBachilleratoDao;
import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Dao.AsistenciaEducacionBasicaDao;
import Modelos.Dao.AsistenciaEducacionBasicaDaoImpl;
import Modelos.Dao.CalificacionDao;
import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Dao.EstudianteRetiradoDao;
import Modelos.Dao.EstudianteRetiradoDaoImpl;
import Modelos.Dao.HoraDao;
import Modelos.Dao.HoraDaoImpl;
import Modelos.Dao.HoraJornadaDao;
import Modelos.Dao.HoraJornadaDaoImpl;
import Modelos.Dao.HorarioDao;
import Modelos.Dao.HorarioDaoImpl;
import Modelos.Dao.InstructorDao;
import Modelos.Dao.InstructorDaoImpl;
import Modelos.Dao.JustificacionEducacionBasicaDao;
import Modelos.Dao.JustificacionEducacionBasicaDaoImpl;
import Modelos.Dao.NotaCualitativaDao;
import Modelos.Dao.NotaCualitativaDaoImpl;
import Modelos.Dao.NotaDao;
import Modelos.Dao.NotaDaoImpl;
import Modelos.Dao.NotaInicialDao;
import Modelos.Dao.NotaInicialDaoImpl;
import Modelos.Dao.PeriodoAnioLectivoDao;
import Modelos.Dao.PeriodoAnioLectivoDaoImpl;
import Modelos.Dao.RecomendacionDao;
import Modelos.Dao.RecomendacionDaoImpl;
import Modelos.Dao.RegistroAnioLectivoDaoImpl;
import Modelos.Dao.ResgistroAnioLectivoDao;
import Modelos.Dao.SupletorioDao;
import Modelos.Dao.SupletorioDaoImpl;
import Modelos.Entidades.AsistenciaBachillerato;
import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.EntidadesDimDTO;
import Modelos.Entidades.JusticacionEducacionBasica;
import Modelos.Entidades.PeriodoInactividad;

import Util.Constantes;
import Util.MsgLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Clase encargada de asentar la asistencia de los estudiantes en el servidor
 * del MinEduc
 */
public class SincronizarServidoresMinEduc  {

    /**
     * One DAO per local table, created in the constructor and shared by the upload methods and the
     * initial download.
     */
    private final AsistenciaEducacionBasicaDao asistenciaEducacionBasicaDao;
    private final AsistenciaBachilleratoDao asistenciaBachilleratoDao;
    private final JustificacionEducacionBasicaDao justificacionEducacionBasicaDao;
    private final HoraDao horaDao;
    private final HoraJornadaDao horaJornadaDao;
    private final ResgistroAnioLectivoDao regAnioLectivoDao;
    private final AsignacionDao asignacionDao;
    private final InstructorDao instructorDao;
    private final HorarioDao horarioDao;
    private final AmbitoDestrezaDao ambitoDestrezaDao;
    private final CalificacionDao calificacionDao;
    private final NotaDao notaDao;
    private final NotaInicialDao notaInicialDao;
    private final SupletorioDao supletorioDao;
    private final NotaCualitativaDao notaCualitativaDao;
    private final RecomendacionDao recomendacionDao;
    private final EstudianteRetiradoDao estudianteRetiradoDao;
    private final PeriodoAnioLectivoDao periodoAnioLectivoDao;

    public SincronizarServidoresMinEduc() {

        asistenciaEducacionBasicaDao = new AsistenciaEducacionBasicaDaoImpl();
        asistenciaBachilleratoDao = new AsistenciaBachilleratoDaoImpl();
        justificacionEducacionBasicaDao = new JustificacionEducacionBasicaDaoImpl();
        horaDao = new HoraDaoImpl();
        horaJornadaDao = new HoraJornadaDaoImpl();
        regAnioLectivoDao = new RegistroAnioLectivoDaoImpl();
        asignacionDao = new AsignacionDaoImpl();
        instructorDao = new InstructorDaoImpl();
        horarioDao = new HorarioDaoImpl();
        ambitoDestrezaDao = new AmbitoDestrezaDaoImpl();
        calificacionDao = new CalificacionDaoImpl();
        notaDao = new NotaDaoImpl();
        notaInicialDao = new NotaInicialDaoImpl();
        supletorioDao = new SupletorioDaoImpl();
        notaCualitativaDao = new NotaCualitativaDaoImpl();
        recomendacionDao = new RecomendacionDaoImpl();
        estudianteRetiradoDao = new EstudianteRetiradoDaoImpl();
        periodoAnioLectivoDao = new PeriodoAnioLectivoDaoImpl();

    }

    /**
     * Envia los datos de la asistencia de los estudiantes al servidor
     *
     * @param listaAsistencia la entidad asistencia estudiante
     * @return int 1 si se realizo la migracion sin problemas <br>
     * 0 si no se realizo la migracion de datos <br>
     * -1 si la conexion fue rechazada
     */
    public int asentarAsistenciaEnServidor(List<AsistenciaEducacionBasica> listaAsistencia) {

        // Starts at 0, so an exception caught below returns 0 rather than 1 or -1.
        int correctaMigracion = 0;
        int contadorErroneos = 0;

        try {

            Gson gson = new Gson();
            Type type = new TypeToken<List<AsistenciaEducacionBasica>>() {
            }.getType();
            String jsonEnvio = gson.toJson(listaAsistencia, type);
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/AsistenciaEducacionBasicaServicioJdc", jsonEnvio);

            // A refused connection is recognised only by this text inside the reply. It returns -1
            // before any parsing or local update, and any other reply goes on to parsing.
            if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                return -1;
            }
            List<AsistenciaEducacionBasica> asistenciaSincronizada = gson.fromJson(jsonRespuesta, type);
            for (AsistenciaEducacionBasica asistenciaEducacionBasica : asistenciaSincronizada) {
                // Each returned record is written back before its flag is checked, so flagged
                // records are updated locally as well.
                asistenciaEducacionBasicaDao.actualizarAsistenciaSincronizacion(asistenciaEducacionBasica);
                if (asistenciaEducacionBasica.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            // For example, 10 returned records with 2 flagged give a count of 2 and a result of 0,
            // and with none flagged the result is 1. An empty returned list also gives 1.
            correctaMigracion = contadorErroneos == 0 ? 1 : 0;
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        return correctaMigracion;
    }

    /**
     * Envia los datos de la asistencia de los estudiantes al servidor
     *
     * @param codigoParalelo el codigo paralelo
     * @return int 1 si se realizo la migracion sin problemas <br>
     * 0 si no se realizo la migracion de datos <br>
     * -1 si la conexion fue rechazada
     */
    public int asentarAsistenciaBachilleratoEnServidor(Integer codigoParalelo) {
        List<AsistenciaBachillerato> listaAsistencia;
        // A positive code limits the upload to that paralelo, and zero or negative sends every
        // record from buscarTodo. This lookup runs before the try, so its exceptions reach the
        // caller instead of becoming 0.
        if (codigoParalelo > 0) {
            listaAsistencia = asistenciaBachilleratoDao.buscarAsistenciaEstudiantesPorParalelo(codigoParalelo);
        } else {
            listaAsistencia = asistenciaBachilleratoDao.buscarTodo();
        }

        int correctaMigracion = 0;
        int contadorErroneos = 0;

        try {

            Gson gson = new Gson();
            Type type = new TypeToken<List<AsistenciaBachillerato>>() {
            }.getType();
            String jsonEnvio = gson.toJson(listaAsistencia, type);
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/AsistenciaBachilleratoServicioJdc", jsonEnvio);

            // Same refusal check as in the basic-education upload: -1 is returned with nothing
            // updated locally.
            if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                return -1;
            }
            List<AsistenciaBachillerato> asistenciaSincronizada = gson.fromJson(jsonRespuesta, type);
            for (AsistenciaBachillerato asistenciaBach : asistenciaSincronizada) {
                // Every returned record goes through actualizarAsistenciaSincronizacion, flagged
                // or not; only the flagged ones are counted.
                asistenciaBachilleratoDao.actualizarAsistenciaSincronizacion(asistenciaBach);
                if (asistenciaBach.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            correctaMigracion = contadorErroneos == 0 ? 1 : 0;

        } catch (Exception e) {
            // The exception is printed rather than sent to MsgLog; the result stays 0.
            e.printStackTrace();
        }

        return correctaMigracion;
    }

    /**
     * For nemonico values BASICA_SUPERIOR, TECNICO, CIENCIAS or INTERNACIONAL, it returns the
     * bachillerato attendance upload's 1, 0 or -1 and sends no justifications. Any other grade
     * posts the paralelo's justifications and counts flagged records the same way. nemonicoGrado
     * must be non-null, since equals is called on it.
     */
    public int asentarJustificacionEGBEnServidor(Integer codigoParalelo, String nemonicoGrado) {
        int correctaMigracion = 0;
        if (nemonicoGrado.equals(NivelEnum.BASICA_SUPERIOR.getNemonico())
                || nemonicoGrado.equals(NivelEnum.TECNICO.getNemonico())
                || nemonicoGrado.equals(NivelEnum.CIENCIAS.getNemonico())
                || nemonicoGrado.equals(NivelEnum.INTERNACIONAL.getNemonico())) {
            correctaMigracion = asentarAsistenciaBachilleratoEnServidor(codigoParalelo);
        } else {
            // The justification lookup happens outside the try, so a failure here reaches the
            // caller.
            List<JusticacionEducacionBasica> listaJustificacion = justificacionEducacionBasicaDao.buscarAsistenciaPorParalelo(codigoParalelo);

            int contadorErroneos = 0;

            try {

                Gson gson = new Gson();
                Type type = new TypeToken<List<JusticacionEducacionBasica>>() {
                }.getType();
                String jsonEnvio = gson.toJson(listaJustificacion, type);
                String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/JustificacionAsistenciaEducBasiServicioJdc", jsonEnvio);

                if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                    // A refused connection returns -1 before any justification is updated locally.
                    return -1;
                }
                List<JusticacionEducacionBasica> justificacionSincronizada = gson.fromJson(jsonRespuesta, type);
                for (JusticacionEducacionBasica justificacionBach : justificacionSincronizada) {
                    justificacionEducacionBasicaDao.actualizarJustificacionSincronizacion(justificacionBach);
                    if (justificacionBach.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                        contadorErroneos++;
                    }
                }

                // One flagged justification is enough to make the result 0, even though all of
                // them were written back above.
                correctaMigracion = contadorErroneos == 0 ? 1 : 0;

            } catch (Exception e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
        return correctaMigracion;
    }

    /**
     * Sends the teacher id, which Gson serialises as a quoted JSON string, and parses the reply
     * into EntidadesDimDTO. It returns 1 after all the lists are saved, and 0 when no instructor
     * comes back or an exception occurs.
     */
    public int descargarInformacionInicial(String cedulaDocente) {

        int correctaMigracion = 0;

        try {

            Gson gson = new Gson();
            Type type = new TypeToken<String>() {
            }.getType();
            Type typeRecibido = new TypeToken<EntidadesDimDTO>() {
            }.getType();
            String jsonEnvio = gson.toJson(cedulaDocente, type);
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/InformacionEntidadesDIM", jsonEnvio);

            EntidadesDimDTO recibidoObjeto = gson.fromJson(jsonRespuesta, typeRecibido);
            // The instructor count gates every write: with no instructors nothing is stored and
            // the result stays 0.
            if (recibidoObjeto.getInstructores().size() > 0) {
                // The saves run in this fixed order; if one throws, the saves before it have
                // already run and the method still returns 0.
                horaDao.guardarHoraList(recibidoObjeto.getHoras());
                // Tutor and regular hour-jornada lists go through the same DAO method, as do the
                // two horario lists and the two asistencia lists below.
                horaJornadaDao.guardarListaHoraJornada(recibidoObjeto.getHorasJornadasTutor());
                horaJornadaDao.guardarListaHoraJornada(recibidoObjeto.getHorasJornadas());
                regAnioLectivoDao.guardarListaRegAnioLectivo(recibidoObjeto.getRegistroAniosLectivos());
                asignacionDao.guardarListaAsignacion(recibidoObjeto.getAsignaciones());
                instructorDao.guardarListaInstructor(recibidoObjeto.getInstructores());
                horarioDao.guardarListaHorario(recibidoObjeto.getHorarios());
                horarioDao.guardarListaHorario(recibidoObjeto.getHorariosTutor());
                ambitoDestrezaDao.guardarListaAmbitoDestreza(recibidoObjeto.getAmbitosDestrezas());
                calificacionDao.guardarListaCalificacion(recibidoObjeto.getCalificaciones());
                supletorioDao.guardarLista(recibidoObjeto.getSupletorios());
                notaDao.guardarListaNota(recibidoObjeto.getNotas());
                asistenciaBachilleratoDao.guardarListaAsistencia(recibidoObjeto.getAsistencias());
                asistenciaBachilleratoDao.guardarListaAsistencia(recibidoObjeto.getAsistenciasTutor());
                notaInicialDao.guardarListaNota(recibidoObjeto.getNotasIniciales());
                notaCualitativaDao.guardarListaNota(recibidoObjeto.getNotasCualitativas());
                asistenciaEducacionBasicaDao.guardarListaAsistencia(recibidoObjeto.getAsistenciaEducacionBasica());
                justificacionEducacionBasicaDao.guardarListaJustificacion(recibidoObjeto.getJustificacionesEducacionBasica());
                recomendacionDao.guardarListaRecomendacion(recibidoObjeto.getRecomendaciones());
                // The inactivity periods from the reply are stored through estudianteRetiradoDao,
                // the same DAO the inactivity upload reads from.
                estudianteRetiradoDao.guardarEstudianteRetirado(recibidoObjeto.getPeriodoInactividad());
                periodoAnioLectivoDao.guardarListaPeriodoAnioLectivo(recibidoObjeto.getPeriodoAnioLectivo());
                correctaMigracion = 1;
            }

        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        return correctaMigracion;
    }

    public int asentarPeriodoInactividadEnServidor(Integer codigoParalelo) {
        List<PeriodoInactividad> listaPeriodoInactividad;

        // A positive code selects that paralelo's inactivity periods, and zero or negative selects
        // all of them. This happens before the try, so a null code fails here and the exception
        // reaches the caller.
        if (codigoParalelo > 0) {
            listaPeriodoInactividad = estudianteRetiradoDao.obtenerPorParalelo(codigoParalelo);
        } else {
            listaPeriodoInactividad = estudianteRetiradoDao.buscarTodo();
        }

        int correctaMigracion = 0;

        int contadorErroneos = 0;

        try {

            Gson gson = new Gson();
            Type type = new TypeToken<List<PeriodoInactividad>>() {
            }.getType();
            String jsonEnvio = gson.toJson(listaPeriodoInactividad, type);
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/PeridoInactividadServicioJdc", jsonEnvio);

            // A refused connection returns -1 without touching local records.
            if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                return -1;
            }
            List<PeriodoInactividad> periodoInactividadSincronizado = gson.fromJson(jsonRespuesta, type);
            for (PeriodoInactividad periodoInactividad : periodoInactividadSincronizado) {
                // Each returned period is written back through
                // actualizarEstudianteRetiradoSincronizacion before its error code is checked.
                estudianteRetiradoDao.actualizarEstudianteRetiradoSincronizacion(periodoInactividad);
                if (periodoInactividad.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            // Any flagged period makes the result 0, and an empty returned list gives 1.
            correctaMigracion = contadorErroneos == 0 ? 1 : 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return correctaMigracion;
    }
}
