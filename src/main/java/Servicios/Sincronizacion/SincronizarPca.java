/*
 * Moves PCA planning data between local storage and a remote web service, using Gson to turn DTOs
 * to and from JSON and ClienteServicioWeb.servicioWebPost to exchange them. descargarInformacion
 * sends the teacher id with the PCA ids already stored locally, then writes every returned list
 * through its DAO. enviarInformacion uploads pending PCAs, then units, then unit details, and each
 * stage uses the server's reply to choose what the next stage sends. All DAO fields are built once
 * in the constructor and shared by every method. Both flows report success as a boolean, and
 * exceptions caught inside them are printed and leave the result false.
 */
package Servicios.Sincronizacion;

import Json.ClienteServicioWeb;

import Modelos.Dao.CriterioPcaDao;
import Modelos.Dao.CriterioPcaDaoImpl;
import Modelos.Dao.DestrezaPcaDao;
import Modelos.Dao.DestrezaPcaDaoImpl;
import Modelos.Dao.DetalleUnidadPcaDao;
import Modelos.Dao.DetalleUnidadPcaDaoImpl;
import Modelos.Dao.IndicadorPcaDao;
import Modelos.Dao.IndicadorPcaDaoImpl;
import Modelos.Dao.ObjetivoPcaDao;
import Modelos.Dao.ObjetivoPcaDaoImpl;
import Modelos.Dao.PcaDao;
import Modelos.Dao.PcaDaoImpl;
import Modelos.Dao.UnidadPcaDao;
import Modelos.Dao.UnidadPcaDaoImpl;
import Modelos.Entidades.DetalleUnidadPca;
import Modelos.Entidades.EntidadesPcaDTO;
import Modelos.Entidades.Pca;
import Modelos.Entidades.SolicitudPcaDTO;
import Modelos.Entidades.UnidadPca;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Holds one DAO per PCA-related table; the download and upload flows both read and write through
 * these same instances.
 */
public class SincronizarPca {

    private final PcaDao pcaDao;
    private final DestrezaPcaDao destrezaPcaDao;
    private final CriterioPcaDao criterioPcaDao;
    private final IndicadorPcaDao indicadorPcaDao;
    private final ObjetivoPcaDao objetivoPcaDao;
    private final UnidadPcaDao unidadPcaDao;
    private final DetalleUnidadPcaDao detalleUnidadPcaDao;

    public SincronizarPca() {
        pcaDao = new PcaDaoImpl();
        destrezaPcaDao = new DestrezaPcaDaoImpl();
        criterioPcaDao = new CriterioPcaDaoImpl();
        indicadorPcaDao = new IndicadorPcaDaoImpl();
        objetivoPcaDao = new ObjetivoPcaDaoImpl();
        unidadPcaDao = new UnidadPcaDaoImpl();
        detalleUnidadPcaDao = new DetalleUnidadPcaDaoImpl();
    }

    /**
     * Returns true only when a non-empty reply parses to a non-null EntidadesPcaDTO and every save
     * below has returned; a null or empty reply, or any exception, leaves it false.
     */
    public Boolean descargarInformacion(String cedulaDocente) {

        boolean correctaMigracion = false;

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<SolicitudPcaDTO>() {
            }.getType();
            Type typeRecibido = new TypeToken<EntidadesPcaDTO>() {
            }.getType();
            SolicitudPcaDTO solicitud = new SolicitudPcaDTO();
            solicitud.setIdentificacionDocenteJson(cedulaDocente);
            // The request carries the ids of the PCAs already held locally, together with the
            // teacher id.
            solicitud.setListIdsPcaExistentes(pcaDao.obtenerIdsPcaExistentes());
            String jsonEnvio = gson.toJson(solicitud, type);
            System.out.println("jsonEnvio: " + jsonEnvio);
            String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/InformacionPca", jsonEnvio);
            System.out.println("jsonRespuesta: " + jsonRespuesta);
            // A null or empty reply skips all writes, so nothing local changes and the result
            // stays false.
            if (null != jsonRespuesta && !jsonRespuesta.isEmpty()) {

                EntidadesPcaDTO recibidoObjeto = gson.fromJson(jsonRespuesta, typeRecibido);

                if (null != recibidoObjeto) {
                    // The head-of-area PCAs are saved with the flag TRUE, and their destrezas,
                    // criterios, indicadores and objetivos follow only when that list has items.
                    // The PCA rows are saved before their child lists.
                    if (null != recibidoObjeto.getListaPcaJefeArea() && !recibidoObjeto.getListaPcaJefeArea().isEmpty()) {
                        pcaDao.guardarListaPca(recibidoObjeto.getListaPcaJefeArea(), Boolean.TRUE);
                        destrezaPcaDao.guardarListaDestrezaPcaDao(recibidoObjeto.getListaPcaDestrezas());
                        criterioPcaDao.guardarListaCriterioPca(recibidoObjeto.getListaPcaCriterios());
                        indicadorPcaDao.guardarListaIndicadorPca(recibidoObjeto.getListaPcaIndicadores());
                        objetivoPcaDao.guardarListaObjetivoPcaDao(recibidoObjeto.getListaPcaObjetivos());
                    }

                    // The teacher PCAs use the same sequence with the flag FALSE; this block and
                    // the one above are checked separately, so either may run without the other.
                    if (null != recibidoObjeto.getListaPcaDocente() && !recibidoObjeto.getListaPcaDocente().isEmpty()) {
                        pcaDao.guardarListaPca(recibidoObjeto.getListaPcaDocente(), Boolean.FALSE);
                        destrezaPcaDao.guardarListaDestrezaPcaDao(recibidoObjeto.getListaPcaDocenteDestreza());
                        criterioPcaDao.guardarListaCriterioPca(recibidoObjeto.getListaPcaDocenteCriterio());
                        indicadorPcaDao.guardarListaIndicadorPca(recibidoObjeto.getListaPcaDocenteIndicador());
                        objetivoPcaDao.guardarListaObjetivoPcaDao(recibidoObjeto.getListaPcaDocenteObjetivo());
                    }

                    // Units and unit details are saved even when both PCA lists were empty.
                    // actualizarPcaDocente then receives the teacher list, which may itself be
                    // null or empty here.
                    unidadPcaDao.guardarListaUnidadPcaSinc(recibidoObjeto.getListaPcaUnidades());
                    detalleUnidadPcaDao.guardarListaSincDetalleUnidadPca(recibidoObjeto.getListaPcaDetalleUnidad());
                    pcaDao.actualizarPcaDocente(recibidoObjeto.getListaPcaDocente());
                    // Reaching this point counts as success even if every list in the reply was
                    // empty.
                    correctaMigracion = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return correctaMigracion;
    }

    public Boolean tieneInformacionParaEnviar() {
        // Runs the same query that enviarInformacion uses when it is given no PCA; true means at
        // least one row is pending.
        List<Pca> listaPca = pcaDao.obtenerListaPcaEnviar(null);
        return null != listaPca && !listaPca.isEmpty();
    }

    public void limipiarPca() {
        pcaDao.limipiarPca();
    }

    public Boolean enviarInformacion(Pca pca) {
        // Delegates with finalizar FALSE, so the records are chosen by obtenerListaPcaEnviar and
        // are not finalised.
        return enviarInformacion(pca, Boolean.FALSE);
    }

    /**
     * Runs three chained stages: PCAs, then units, then unit details. Each stage posts its list,
     * writes the reply back through a DAO, and uses that reply to select the next stage's records.
     * Success is also reported when a stage finds nothing to send, for example no pending PCAs
     * gives true with no network call. A null or empty reply at any stage, or an exception, gives
     * false.
     */
    public Boolean enviarInformacion(Pca pca, Boolean finalizar) {

        boolean correctaMigracion = false;

        try {
            Gson gson = new Gson();
            Type typePca = new TypeToken<List<Pca>>() {
            }.getType();
            List<Pca> listaPca;
            if (null != pca) {
                // A given pca with finalizar true uses the finalising query keyed by its
                // application id; otherwise the plain query takes that id, or null when no pca is
                // given. A null finalizar fails on unboxing and is caught, so the result is false.
                if (finalizar) {
                    listaPca = pcaDao.obtenerListaPcaEnviarYFinalizar(pca.getIdAplicacion());
                } else {
                    listaPca = pcaDao.obtenerListaPcaEnviar(pca.getIdAplicacion());
                }
            } else {
                listaPca = pcaDao.obtenerListaPcaEnviar(null);
            }

            if (null != listaPca && !listaPca.isEmpty()) {

                //ENVIO LISTA DE PCA
                String jsonEnvio = gson.toJson(listaPca, typePca);
                String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/PcaServicioJdc/pca",
                        jsonEnvio);
                if (null != jsonRespuesta && !jsonRespuesta.isEmpty()) {
                    List<Pca> listaPcaRecibido = gson.fromJson(jsonRespuesta, typePca);
                    if (null != listaPcaRecibido) {
                        pcaDao.actualizarPcaSinc(listaPcaRecibido);
                        if( null != pca && null == pca.getId() ){
                            // When the caller's pca has no id yet, it takes the id of the first
                            // returned record, so the caller's object is changed in place.
                            pca.setId(listaPcaRecibido.get(0).getId());
                        }

                        //ENVIO LISTA DE UNIDADES
                        List<UnidadPca> listaUnidades = unidadPcaDao.obtenerListaUnidadesPcaEnviar(listaPcaRecibido);
                        if (null != listaUnidades && !listaUnidades.isEmpty()) {
                            Type typeUnidades = new TypeToken<List<UnidadPca>>() {
                            }.getType();
                            jsonEnvio = gson.toJson(listaUnidades, typeUnidades);
                            jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/PcaServicioJdc/unidad",
                                    jsonEnvio);
                            if (null != jsonRespuesta && !jsonRespuesta.isEmpty()) {
                                List<UnidadPca> listaUnidadesRecibidas = gson.fromJson(jsonRespuesta, typeUnidades);
                                unidadPcaDao.actualizarUnidadPcaSinc(listaUnidadesRecibidas);

                                //ENVIO LISTA DETALLE UNIDAD
                                List<DetalleUnidadPca> listaDetalleUnidad = detalleUnidadPcaDao.obtenerListaDetalleUnidadEnviar(listaUnidadesRecibidas);
                                if (null != listaDetalleUnidad && !listaDetalleUnidad.isEmpty()) {

                                    Type typeDetalleUnidades = new TypeToken<List<DetalleUnidadPca>>() {
                                    }.getType();
                                    jsonEnvio = gson.toJson(listaDetalleUnidad, typeDetalleUnidades);
                                    jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/PcaServicioJdc/detalleUnidad",
                                            jsonEnvio);
                                    if (null != jsonRespuesta && !jsonRespuesta.isEmpty()) {
                                        List<DetalleUnidadPca> listaDetalleUnidadRecibida = gson.fromJson(jsonRespuesta, typeDetalleUnidades);
                                        detalleUnidadPcaDao.actualizarDetalleUnidadSinc(listaDetalleUnidadRecibida);
                                        // The result becomes true only here and in the three else
                                        // branches, each marking a stage that had nothing left to
                                        // send.
                                        correctaMigracion = true;
                                    }
                                } else {
                                    correctaMigracion = true;
                                }
                            }
                        } else {
                            correctaMigracion = true;
                        }
                    }
                }
            } else {
                correctaMigracion = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return correctaMigracion;
    }
}
