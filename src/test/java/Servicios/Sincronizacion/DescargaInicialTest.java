/*
 * Logs in and runs the first download against a local HTTP server started over a copy of the
 * server data, then reads the stored records back through several DAOs. Each check compares the
 * set of ids in the served JSON file for identification 1700000001 with the ids the DAO returns,
 * and periods are compared field by field through their JSON form.
 */
package Servicios.Sincronizacion;

import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Dao.AsistenciaEducacionBasicaDaoImpl;
import Modelos.Dao.InstructorDaoImpl;
import Modelos.Dao.NotaInicialDaoImpl;
import Modelos.Dao.PeriodoAnioLectivoDaoImpl;
import Modelos.Entidades.EntidadesDimDTO;
import Modelos.Entidades.PeriodoAnioLectivo;
import Modelos.Entidades.Usuario;

import Servicios.ConexionDA;

import Util.EntornoPrueba;

import Vistas.GestionArchivo;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Ingreso y descarga inicial contra el servidor local: el usuario del directorio y los registros de la descarga
 * guardados en una base creada con los scripts del modelo, leídos de vuelta con los DAO.
 */
public class DescargaInicialTest {

    @Test
    public void ingresoYDescargaInicialSeLeenDeVueltaConLosDao() throws Exception {
        EntornoPrueba.crearPlantilla();
        Path datos = EntornoPrueba.copiarDatosServidor();
        // Served from the copied folder and stopped in the finally block, so the port is released
        // even when an assertion fails.
        HttpServer servidor = EntornoPrueba.iniciarServidor(datos);
        try {
            Usuario usuario = new ConexionDA().ValidarUsuarioWS("juan.perez", "Docente2026");
            assertEquals("1700000001", usuario.getIdentificacion());
            assertEquals("JUAN CARLOS PEREZ LOPEZ", usuario.getNombre());
            assertEquals("Docente", usuario.getTipo());

            new GestionArchivo().crearBDD("descargaprueba", "", true);
            // The download is expected to return 1 here.
            assertEquals(1, new SincronizarServidoresMinEduc().descargarInformacionInicial("1700000001"));

            // Reads the same file the server answered with for this identification, so expected
            // values come from the data itself.
            EntidadesDimDTO dim = new Gson().fromJson(new String(Files.readAllBytes(datos.resolve("dim/1700000001.json")), StandardCharsets.UTF_8), EntidadesDimDTO.class);
            assertEquals(ids(dim.getInstructores()), ids(new InstructorDaoImpl().BuscarPorIdentificacion("1700000001")));
            assertEquals(ids(dim.getNotasIniciales()), ids(new NotaInicialDaoImpl().buscarTodo()));
            List<Object> asistencias = new ArrayList<>(dim.getAsistencias());
            // Ordinary and tutor attendances both end up in the table read by
            // AsistenciaBachilleratoDaoImpl.
            asistencias.addAll(dim.getAsistenciasTutor());
            assertEquals(ids(asistencias), ids(new AsistenciaBachilleratoDaoImpl().buscarTodo()));
            assertEquals(ids(dim.getAsistenciaEducacionBasica()), ids(new AsistenciaEducacionBasicaDaoImpl().buscarTodo()));
            for (PeriodoAnioLectivo esperado : dim.getPeriodoAnioLectivo()) {
                PeriodoAnioLectivo leido = new PeriodoAnioLectivoDaoImpl().buscarPorAniLecModelo(esperado.getIdRegAnioLectivo(), esperado.getIdModelo());
                // Comparing Gson output checks every serialized field without relying on equals.
                assertEquals(new Gson().toJson(esperado), new Gson().toJson(leido));
            }
        } finally {
            servidor.stop(0);
        }
    }

    /**
     * Uses reflection because the record types share no interface with getId. A TreeSet makes the
     * comparison ignore order and duplicates, so the ids must be mutually comparable; the
     * non-empty check keeps two empty sets from passing.
     */
    private static TreeSet<Object> ids(List<?> registros) throws Exception {
        TreeSet<Object> ids = new TreeSet<>();
        for (Object registro : registros) {
            Method getId = registro.getClass().getMethod("getId");
            ids.add(getId.invoke(registro));
        }
        assertFalse(ids.isEmpty());
        return ids;
    }
}
