package Servicios.Sincronizacion;

import Json.ClienteServicioWeb;

import Modelos.Dao.CalificacionDao;
import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Dao.NotaCualitativaDao;
import Modelos.Dao.NotaCualitativaDaoImpl;
import Modelos.Dao.NotaDao;
import Modelos.Dao.NotaDaoImpl;
import Modelos.Dao.NotaInicialDao;
import Modelos.Dao.NotaInicialDaoImpl;
import Modelos.Dao.RecomendacionDao;
import Modelos.Dao.RecomendacionDaoImpl;
import Modelos.Dao.SupletorioDao;
import Modelos.Dao.SupletorioDaoImpl;
import Modelos.Entidades.Calificacion;
import Modelos.Entidades.Nota;
import Modelos.Entidades.NotaCualitativa;
import Modelos.Entidades.NotaInicial;
import Modelos.Entidades.Recomendacion;
import Modelos.Entidades.Supletorio;

import Util.Constantes;
import Util.MsgLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Clase donde se realiza todo el proceso de asentamiento de calificaciones y
 * notas al servidor
 *
 */
public class SincronizarNotas {

    /**
     * Each instance creates its own DAOs; nothing here shares them between instances.
     */
    private final NotaInicialDao notaInicialDao = new NotaInicialDaoImpl();
    private final NotaDao notaDao = new NotaDaoImpl();
    private final CalificacionDao calificacionDao = new CalificacionDaoImpl();
    private final SupletorioDao supletorioDao = new SupletorioDaoImpl();
    private final NotaCualitativaDao notaCualitativaDao = new NotaCualitativaDaoImpl();
    private final RecomendacionDao recomendacionDao = new RecomendacionDaoImpl();

    /**
     * Se asietan las notas iniciales relacionadas a un paralelo
     *
     * @param codigoParalelo codigo del paralelo a asentar. Si no es mayor a
     * cero se asientan todas las notas iniciales
     * @return 1 si el proceso es correcto, -1 si no se pudo conectar con el
     * servicio y 0 si encontro algún error en el asentamiento de notas
     */
    public int asentarNotasInicialEnServidor(Integer codigoParalelo) {
        // A null codigoParalelo throws NullPointerException on the comparison below, outside the
        // try. Returns -1 only when the reply text reports a refused connection; every other
        // failure is logged and gives 0.
        List<NotaInicial> notas;
        if (codigoParalelo > 0) {
            notas = notaInicialDao.obtenerPorParalelo(codigoParalelo);
        } else {
            notas = notaInicialDao.buscarTodo();
        }
        // Only the fields set below are copied into the payload.
        List<NotaInicial> notasAux = new ArrayList();

        for (NotaInicial nota : notas) {
            NotaInicial aux = new NotaInicial();
            aux.setId((nota.getId()!=null ? nota.getId(): null));
            aux.setIdAplicacion(nota.getIdAplicacion());
            aux.setIdDestreza(nota.getIdDestreza());
            // Gson leaves null fields out of the JSON by default. A single space is sent instead
            // of null so that nota1 and nota2 appear in every element.
            aux.setNota1((nota.getNota1()!=null ? nota.getNota1() : " "));
            aux.setNota2((nota.getNota2()!= null ? nota.getNota2() : " "));
            aux.setCodigoError(nota.getCodigoError());
            aux.setIdAsignacion(nota.getIdAsignacion());
            aux.setRegAnioInicio(nota.getRegAnioInicio());
            aux.setIdUsuarioCreacion(nota.getIdUsuarioCreacion());
            notasAux.add(aux);
        }

                
        int correctaMigracion = 0;
        int contadorErroneos = 0;
        try {
            /*
             Convertir la lista a Json
             */
            Gson gson = new Gson();
            Type type = new TypeToken<List<NotaInicial>>() {
            }.getType();
            String jsonEnvio = gson.toJson(notasAux, type);

/*
             Enviar el json al servicio web y obtener la respuesta
             */
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://sincronizacion.example/serviciosEducacion-web/resources/NotaInicialServicioJdc", jsonEnvio);
            // A refused connection is detected only by this text in the reply, and the method
            // returns before any record is updated. Other failure texts fall through to parsing
            // and end as 0.
            if(jsonRespuesta!=null && jsonRespuesta.contains("Connection refused: connect")){
                return -1;
            }
/*
             Recibir la respuesta del servicio web y convertir a lista
             */
            List<NotaInicial> notasSincronizada = gson.fromJson(jsonRespuesta, type);

            /*
             Establecer el estado de sincronizacion para cada una de las notas enviadas
             */
            
            for (NotaInicial nota : notasSincronizada) {
                // The local record is updated before its error code is checked, so failed records
                // are still written back. A null codigoError throws, the remaining records stay
                // without their update, and the method returns 0.
                notaInicialDao.actualizarNotaSincronizacion(nota);
                if (nota.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            // For example, 5 records with 1 erroneous give 0, and an empty reply array gives 1.
            correctaMigracion = contadorErroneos == 0 ? 1 : 0;

        } catch (JsonSyntaxException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        return correctaMigracion;
    }

    /**
     * Se asietan las notas relacionadas a un paralelo
     *
     * @param idEscenario Codigo del escenario relacionado al paralelo en la
     * oferta academica. Si no es mayor a cero se asientan todas las notas
     * @return 1 si el proceso es correcto, -1 si no se pudo conectar con el
     * servicio y 0 si encontro algún error en el asentamiento de notas
     */
    public int asentarNotasEnServidor(Integer idEscenario, Integer idEscenarioDiscrecion) {
        // A null idEscenario throws NullPointerException below. If the DAO throws, the error is
        // logged and an empty list is still sent. Supletorios are sent after the notes, unless the
        // notes step returned -1 early.
        List<Nota> notas = new ArrayList();
        if (idEscenario > 0) {
            try {
                notas = notaDao.obtenerPorParalelo(idEscenario, idEscenarioDiscrecion);
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                notas = notaDao.buscarTodo();
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        int correctaMigracion = 0;
        int contadorErroneos = 0;
        try {
            /*
             Convertir la lista a Json
             */
            Gson gson = new Gson();
            Type type = new TypeToken<List<Nota>>() {
            }.getType();
            String jsonEnvio = gson.toJson(notas, type);

            /*
             Enviar el json al servicio web y obtener la respuesta
             */
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://sincronizacion.example/serviciosEducacion-web/resources/NotaServicioJdc", jsonEnvio);
            if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                return -1;
            }

            /*
             Recibir la respuesta del servicio web y convertir a lista
             */
            List<Nota> notasSincronizada = gson.fromJson(jsonRespuesta, type);

            /*
             Establecer el estado de sincronizacion para cada una de las notas enviadas
             */
            for (Nota nota : notasSincronizada) {
                notaDao.actualizarNotaSincronizacion(nota);
                if (nota.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            correctaMigracion = contadorErroneos == 0 ? 1 : 0;

        } catch (JsonSyntaxException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        //Se migran también los supletorios
        int migracionSupletorios = asentarSupletoriosEnServidor(idEscenario, idEscenarioDiscrecion);
        // correctaMigracion is only 0 or 1 here, so -1 can come only from supletorios. Notes 1 and
        // supletorios 1 give 1, notes 1 and supletorios -1 give -1, and notes 0 and supletorios 1
        // give 0.
        return (correctaMigracion == 1 && migracionSupletorios == 1 ? 1
                : (correctaMigracion == -1 || migracionSupletorios == -1 ? -1 : 0));
    }

    /**
     * Se asietan las calificaciones del examen complexivo relacionadas a un
     * paralelo
     *
     * @param idEscenario Codigo del escenario relacionado al paralelo en la
     * oferta academica. Si no es mayor a cero se asientan todas las
     * calificaciones
     * @param idEscenarioDiscrecion codigo del escenario de discreción.
     * @return 1 si el proceso es correcto, -1 si no se pudo conectar con el
     * servicio y 0 si encontro algún error en el asentamiento de notas
     */
    public int asentarCalificacionesEnServidor(Integer idEscenario, Integer idEscenarioDiscrecion) {
        // Sends calificaciones, then notes and supletorios through asentarNotasEnServidor, in that
        // order. A refused connection here returns -1 without sending the rest. A null idEscenario
        // throws NullPointerException.
        List<Calificacion> notas = new ArrayList();
        if (idEscenario > 0) {
            try {
                notas = calificacionDao.obtenerPorParalelo(idEscenario, idEscenarioDiscrecion);
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                notas = calificacionDao.buscarTodo();
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        int correctaMigracion = 0;
        int contadorErroneos = 0;
        try {
            /*
             Convertir la lista a Json
             */
            Gson gson = new Gson();
            Type type = new TypeToken<List<Calificacion>>() {
            }.getType();
            String jsonEnvio = gson.toJson(notas, type);

            /*
             Enviar el json al servicio web y obtener la respuesta
             */
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://sincronizacion.example/serviciosEducacion-web/resources/CalificacionServicioJdc", jsonEnvio);
            if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                return -1;
            }
            /*
             Recibir la respuesta del servicio web y convertir a lista
             */
            List<Calificacion> calificacionSincronizada = gson.fromJson(jsonRespuesta, type);

            /*
             Establecer el estado de sincronizacion para cada una de las notas enviadas
             */
            for (Calificacion cal : calificacionSincronizada) {
                calificacionDao.actualizarNotaSincronizacion(cal);
                if (cal.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            correctaMigracion = contadorErroneos == 0 ? 1 : 0;

        } catch (JsonSyntaxException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        // Runs even when calificaciones ended with 0, so notes are still sent after a partial
        // failure.
        int migracionNotas = asentarNotasEnServidor(idEscenario, idEscenarioDiscrecion);
        // -1 can come only from migracionNotas, because a refused connection here already returned
        // early.
        return (correctaMigracion == 1 && migracionNotas == 1)
                ? 1 : (correctaMigracion == -1 || migracionNotas == -1) ? -1 : 0;

    }

    /**
     * Se asietan las calificaciones auxiliares del examen complexivo
     * relacionadas a un paralelo
     *
     * @param idEscenario Codigo del escenario relacionado al paralelo en la
     * oferta academica. Si no es mayor a cero se asientan todas las
     * calificaciones
     * @param idEscenarioDiscrecion codigo del escenario de discreción.
     * @return 1 si el proceso es correcto, -1 si no se pudo conectar con el
     * servicio y 0 si encontro algún error en el asentamiento de notas
     */
    public int asentarCalificacioneAuxNotasEnServidor(Integer idEscenario, Integer idEscenarioDiscrecion) {
        // Same load, endpoint and updates as asentarCalificacionesEnServidor, but notes and
        // supletorios are not sent afterwards. Used before sending qualitative grades and
        // recommendations for one paralelo.
        List<Calificacion> notas = new ArrayList();
        if (idEscenario > 0) {
            try {
                notas = calificacionDao.obtenerPorParalelo(idEscenario, idEscenarioDiscrecion);
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                notas = calificacionDao.buscarTodo();
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        int correctaMigracion = 0;
        int contadorErroneos = 0;
        try {
            /*
             Convertir la lista a Json
             */
            Gson gson = new Gson();
            Type type = new TypeToken<List<Calificacion>>() {
            }.getType();
            String jsonEnvio = gson.toJson(notas, type);
            // Writes the whole payload to standard output on every call.
            System.out.println("jsonEnvio:" + jsonEnvio);

            /*
             Enviar el json al servicio web y obtener la respuesta
             */
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://sincronizacion.example/serviciosEducacion-web/resources/CalificacionServicioJdc", jsonEnvio);
            if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                return -1;
            }

            /*
             Recibir la respuesta del servicio web y convertir a lista
             */
            List<Calificacion> calificacionSincronizada = gson.fromJson(jsonRespuesta, type);

            /*
             Establecer el estado de sincronizacion para cada una de las notas enviadas
             */
            for (Calificacion cal : calificacionSincronizada) {
                calificacionDao.actualizarNotaSincronizacion(cal);
                if (cal.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            correctaMigracion = contadorErroneos == 0 ? 1 : 0;

        } catch (JsonSyntaxException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        // correctaMigracion is only 0 or 1 at this point, so this returns it unchanged.
        return (correctaMigracion == 1) ? 1 : (correctaMigracion == -1) ? -1 : 0;

    }

    /**
     * Se asietan los supletorios relacionados a un paralelo
     *
     * @param idEscenario Codigo del escenario relacionado al paralelo en la
     * oferta academica. Si no es mayor a cero se asientan todos los
     * supletorios
     * @param idEscenarioDiscrecion codigo del escenario de discreción.
     * @return 1 si el proceso es correcto, -1 si no se pudo conectar con el
     * servicio y 0 si encontro algún error en el asentamiento de notas
     */
    public int asentarSupletoriosEnServidor(Integer idEscenario, Integer idEscenarioDiscrecion) {
        // Called from asentarNotasEnServidor after the notes. Load errors are logged and an empty
        // list is still sent. A null idEscenario throws NullPointerException.
        List<Supletorio> supletorios = new ArrayList();
        if (idEscenario > 0) {
            try {
                supletorios = supletorioDao.obtenerPorParalelo(idEscenario, idEscenarioDiscrecion);
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                supletorios = supletorioDao.buscarTodo();
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        int correctaMigracion = 0;
        int contadorErroneos = 0;
        try {
            /*
             Convertir la lista a Json
             */
            Gson gson = new Gson();
            Type type = new TypeToken<List<Supletorio>>() {
            }.getType();
            String jsonEnvio = gson.toJson(supletorios, type);

            /*
             Enviar el json al servicio web y obtener la respuesta
             */
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://sincronizacion.example/serviciosEducacion-web/resources/SupletorioServicioJdc", jsonEnvio);
            if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                return -1;
            }

            /*
             Recibir la respuesta del servicio web y convertir a lista
             */
            List<Supletorio> calificacionSincronizada = gson.fromJson(jsonRespuesta, type);

            /*
             Establecer el estado de sincronizacion para cada una de las notas enviadas
             */
            for (Supletorio suple : calificacionSincronizada) {
                supletorioDao.actualizarNotaSincronizacion(suple);
                if (suple.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            correctaMigracion = contadorErroneos == 0 ? 1 : 0;

        } catch (JsonSyntaxException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        return correctaMigracion;


    }

    /**
     * Se asietan las notas cualitativas relacionadas a un paralelo
     *
     * @param idEscenario Codigo del escenario relacionado al paralelo en la
     * oferta academica. Si no es mayor a cero se asientan todas las notas
     * cualitativas
     * @param idEscenarioDiscrecion escenario de discreción del paralelo en la
     * oferta academica.
     * @return 1 si el proceso es correcto, -1 si no se pudo conectar con el
     * servicio y 0 si encontro algún error en el asentamiento de notas
     */
    public int asentarNotaCualitativaEnServidor(Integer idEscenario, Integer idEscenarioDiscrecion) {
        // A null idEscenario throws NullPointerException on the comparison below.
        List<NotaCualitativa> notas = new ArrayList();
        // For a given paralelo, calificaciones are sent first. Their result is ignored, so a
        // refused connection or an error there does not stop this step.
        if (idEscenario > 0) {
            // Antes se asientan las calificaciones del paralelo
            asentarCalificacioneAuxNotasEnServidor(idEscenario, idEscenarioDiscrecion);
            try {
                notas = notaCualitativaDao.obtenerPorParalelo(idEscenario, idEscenarioDiscrecion);
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // Unlike the other branch, this call is outside a try, so a DAO exception reaches the
            // caller. No calificaciones are sent first in this case.
            notas = notaCualitativaDao.buscarTodo();
        }
        int correctaMigracion = 0;
        int contadorErroneos = 0;
        try {
            /*
             Convertir la lista a Json
             */
            Gson gson = new Gson();
            Type type = new TypeToken<List<NotaCualitativa>>() {
            }.getType();
            String jsonEnvio = gson.toJson(notas, type);
            System.out.println("jsonEnvio:" + jsonEnvio);

            /*
             Enviar el json al servicio web y obtener la respuesta
             */
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://sincronizacion.example/serviciosEducacion-web/resources/NotaCualitativaServicioJdc", jsonEnvio);
            if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                return -1;
            }

            /*
             Recibir la respuesta del servicio web y convertir a lista
             */
            List<NotaCualitativa> notaSincronizada = gson.fromJson(jsonRespuesta, type);

            /*
             Establecer el estado de sincronizacion para cada una de las notas enviadas
             */
            for (NotaCualitativa nota : notaSincronizada) {
                // The record is updated before its error code is checked. A null code throws, the
                // remaining records stay without their update, and the method returns 0.
                notaCualitativaDao.actualizarNotaSincronizacion(nota);
                if (nota.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            correctaMigracion = contadorErroneos == 0 ? 1 : 0;

        } catch (JsonSyntaxException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return correctaMigracion;
    }

    /**
     * Se asientan todas las recomendaciones parciales de un curso en particular
     *
     * @param idEscenario Codigo del escenario relacionado al paralelo en la
     * oferta academica. Si no es mayor a cero se asientan todas las
     * recomendaciones
     * @param idEscenarioDiscrecion codigo del escenario de discreción.
     * @return 1 si el proceso es correcto, -1 si no se pudo conectar con el
     * servicio y 0 si encontro algún error en el asentamiento de notas
     */
    public int asentarRecomendacionesEnServidor(Integer idEscenario, Integer idEscenarioDiscrecion) {
        // A null idEscenario throws NullPointerException on the comparison below.
        List<Recomendacion> recomendaciones = new ArrayList();
        // For a given paralelo, calificaciones are sent first. Their result is ignored, so a
        // refused connection or an error there does not stop this step.
        if (idEscenario > 0) {
            // Antes se asientan las calificaciones del paralelo
            asentarCalificacioneAuxNotasEnServidor(idEscenario, idEscenarioDiscrecion);
            try {
                recomendaciones = recomendacionDao.obtenerPorParalelo(idEscenario, idEscenarioDiscrecion);
            } catch (Exception ex) {
                Logger.getLogger(SincronizarNotas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // This call is outside a try, so a DAO exception reaches the caller. No calificaciones
            // are sent first in this case.
            recomendaciones = recomendacionDao.buscarTodo();
        }
        int correctaMigracion = 0;
        int contadorErroneos = 0;
        try {
            /*
             Convertir la lista a Json
             */
            Gson gson = new Gson();
            Type type = new TypeToken<List<Recomendacion>>() {
            }.getType();
            String jsonEnvio = gson.toJson(recomendaciones, type);

            /*
             Enviar el json al servicio web y obtener la respuesta
             */
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://sincronizacion.example/serviciosEducacion-web/resources/RecomendacionServicioJdc", jsonEnvio);
            if (jsonRespuesta != null && jsonRespuesta.contains("Connection refused: connect")) {
                return -1;
            }

            /*
             Recibir la respuesta del servicio web y convertir a lista
             */
            List<Recomendacion> recomendacionSincronizada = gson.fromJson(jsonRespuesta, type);

            /*
             Establecer el estado de sincronizacion para cada una de las notas enviadas
             */
            for (Recomendacion recomendacion : recomendacionSincronizada) {
                // Recommendations are written back with actualizarRecomendacionSincronizacion, not
                // actualizarNotaSincronizacion as for the other lists.
                recomendacionDao.actualizarRecomendacionSincronizacion(recomendacion);
                if (recomendacion.getCodigoError().equals(Constantes.REGISTRO_ERRONEO)) {
                    contadorErroneos++;
                }
            }

            correctaMigracion = contadorErroneos == 0 ? 1 : 0;

        } catch (JsonSyntaxException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return correctaMigracion;
    }
}
