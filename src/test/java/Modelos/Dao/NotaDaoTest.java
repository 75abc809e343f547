/*
 * Exercises the nota DAOs against SQLite databases built for each test. The first test follows one
 * quimestral nota through insert, read, update and the write of the server id. The second saves
 * downloaded lists keyed by server ids, checks they land on local ids, then retries every list
 * while another connection holds the write lock. The third renames two tables and retries single
 * saves. Both failure tests use sinError to collect the positions of saves that returned normally,
 * and expect that list to be empty.
 */
package Modelos.Dao;

import Modelos.Entidades.Calificacion;
import Modelos.Entidades.Nota;
import Modelos.Entidades.NotaCualitativa;
import Modelos.Entidades.NotaInicial;
import Modelos.Entidades.NotaInsumo;
import Modelos.Entidades.Recomendacion;
import Modelos.Entidades.Supletorio;

import Servicios.ConexionSQLite;

import Util.EntornoPrueba;

import Vistas.GestionArchivo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Nota quimestral guardada, leída de nuevo, cambiada y marcada con el id del servidor; listas de la descarga inicial
 * guardadas con la calificación local y, si la base no las acepta, con el error devuelto a quien las guarda, igual que
 * una calificación o una nota de Inicial sueltas.
 */
public class NotaDaoTest {

    @Test
    public void notaQuimestralSeGuardaSeLeeSeActualizaYSeSincroniza() throws Exception {
        EntornoPrueba.crearPlantilla();
        // Builds the database the DAOs below use; the assertion that follows expects no nota yet
        // for calificación 1 and modelo 2.
        new GestionArchivo().crearBDD("notadaoprueba", "", true);
        NotaDao dao = new NotaDaoImpl();
        // A missing row comes back as a Nota whose idAplicacion is null, not as null itself, or
        // this call would throw.
        assertNull(dao.obtenerPorCalificacionModelo(1, 2).getIdAplicacion());

        // The nota refers to its calificación by local id 1, the same key
        // obtenerPorCalificacionModelo is called with below.
        Calificacion calificacion = new Calificacion();
        calificacion.setIdAplicacion(1);
        Nota nota = new Nota();
        nota.setCalificacion(calificacion);
        nota.setIdModelo(2);
        nota.setNombreModelo("QUIM1");
        nota.setNota1(new BigDecimal("8.5"));
        nota.setPromedioNota(new BigDecimal("2.83"));
        nota.setPromedioEc("NA");
        nota.setIdUsuarioCreacion(9001);
        nota.setRegAnioInicio("2026-1");
        dao.guardarNota(nota);

        Nota leida = dao.obtenerPorCalificacionModelo(1, 2);
        // compareTo ignores scale, so 8.5 matches even if the column returns 8.50; equals would
        // not.
        assertEquals(0, new BigDecimal("8.5").compareTo(leida.getNota1()));
        assertNull(leida.getNota2());
        // Same calificación but modelo 3 finds nothing, so the lookup filters on both keys.
        assertNull(dao.obtenerPorCalificacionModelo(1, 3).getIdAplicacion());

        leida.setNota2(new BigDecimal("9.25"));
        // Set again because the update is given the object read back, not the one first saved.
        leida.setIdUsuarioCreacion(9001);
        dao.actualizarNota(leida);
        assertEquals(0, new BigDecimal("9.25").compareTo(dao.obtenerPorCalificacionModelo(1, 2).getNota2()));

        // 1000000 plays the id assigned by the server; actualizarNotaSincronizacion must persist
        // it, and the read by calificación and modelo confirms it.
        leida.setId(1000000);
        leida.setCodigoError(0);
        dao.actualizarNotaSincronizacion(leida);
        assertEquals(Integer.valueOf(1000000), dao.obtenerPorCalificacionModelo(1, 2).getId());
    }

    /**
     * Lets each save be a lambda that throws checked exceptions such as SQLException, which
     * Runnable would not allow.
     */
    private interface Guardado {
        void guardar() throws Exception;
    }

    @Test
    public void listasDescargadasSeGuardanConSuCalificacionYSiFallanLoDicen() throws Exception {
        EntornoPrueba.crearPlantilla();
        new GestionArchivo().crearBDD("notalistaprueba", "", true);
        CalificacionDao calificacionDao = new CalificacionDaoImpl();
        NotaDao notaDao = new NotaDaoImpl();
        SupletorioDao supletorioDao = new SupletorioDaoImpl();
        NotaCualitativaDao cualitativaDao = new NotaCualitativaDaoImpl();
        RecomendacionDao recomendacionDao = new RecomendacionDaoImpl();
        NotaInsumoDao insumoDao = new NotaInsumoDaoImpl();
        NotaInicialDao inicialDao = new NotaInicialDaoImpl();
        // One calificación with server id 8001; the DAO keeps it under a local idAplicacion that
        // the later lists must resolve 8001 to.
        List<Calificacion> calificaciones = lista(Calificacion.class, "{id:8001,idAsignacion:5001,idEscenario:7001,tipoPromedio:'Q',idUsuarioCreacion:9001}");
        calificacionDao.guardarListaCalificacion(calificaciones);
        Calificacion calificacion = calificacionDao.buscarCalificacionPorAsignacionInstructor(5001, 7001, 0);
        // The stored calificación is found again by asignación 5001 and escenario 7001 and carries
        // these scheme and period names.
        assertEquals(Arrays.asList("QUIMESTRAL", "SN"), Arrays.asList(calificacion.getNombreEsquema(), calificacion.getNombrePeriodo()));

        // el segundo registro de cada lista apunta a una calificación (o nota) que no está en la base
        String comunes = "idModelo:2,idUsuarioCreacion:9001,regAnioInicio:'2026-1'}";
        // Each record string ends with comunes, which closes its brace, so every element gets
        // modelo 2, user 9001 and year 2026-1.
        List<Nota> notas = lista(Nota.class, "{id:8101,idCalificacion:8001,nota1:8.5," + comunes, "{id:8102,idCalificacion:8999," + comunes);
        List<Supletorio> supletorios = lista(Supletorio.class, "{id:8301,idCalificacion:8001,notaSupletorio:7," + comunes, "{id:8302,idCalificacion:8999," + comunes);
        List<NotaCualitativa> cualitativas = lista(NotaCualitativa.class, "{id:8111,idCalificacion:8001,nota1:'A'," + comunes, "{id:8112,idCalificacion:8999," + comunes);
        List<Recomendacion> recomendaciones = lista(Recomendacion.class, "{id:8131,idCalificacion:8001,notaQuimestres:'Leer en casa.'," + comunes, "{id:8132,idCalificacion:8999," + comunes);
        // Insumos point to a nota rather than a calificación: 8101 is the first nota's server id,
        // 8999 matches no nota.
        List<NotaInsumo> insumos = lista(NotaInsumo.class, "{id:8401,idNota:8101,nota11:9," + comunes, "{id:8402,idNota:8999," + comunes);
        notaDao.guardarListaNota(notas);
        supletorioDao.guardarLista(supletorios);
        cualitativaDao.guardarListaNota(cualitativas);
        recomendacionDao.guardarListaRecomendacion(recomendaciones);
        insumoDao.guardarNotaInsumo(insumos);
        // Local id of the nota stored for this calificación and modelo 2, the expected id_nota of
        // the saved insumo.
        Integer idNota = notaDao.obtenerPorCalificacionModelo(calificacion.getIdAplicacion(), 2).getIdAplicacion();
        List<Object> guardadas = new ArrayList<>();
        // One query per table, reading the column that links each row to its parent.
        for (String consulta : Arrays.asList("select id_calificacion from nota", "select id_calificacion from supletorio",
                "select id_calificacion from nota_cualitativa", "select id_calificacion from recomendacion", "select id_nota from nota_insumo")) {
            // Keeps the first column of each row as an Integer.
            guardadas.add(EntornoPrueba.ids(EntornoPrueba.consultarFilas(consulta), f -> (Integer) f[0]));
        }
        List<Integer> una = Arrays.asList(calificacion.getIdAplicacion());
        // Each table holds exactly one row, linked by local id rather than 8001 or 8101, so the
        // records pointing at 8999 were left out; with the calificación stored as local id 1, the
        // expected value is [[1], [1], [1], [1], [idNota]].
        assertEquals(Arrays.asList(una, una, una, una, Arrays.asList(idNota)), guardadas);
        assertEquals("Leer en casa.", recomendacionDao.obtenerPorCalificacionModelo(calificacion.getIdAplicacion(), 2).getNotaQuimestres());

        // con la base ocupada por otra escritura, cada lista devuelve el error en lugar de darse por guardada
        List<NotaInicial> iniciales = lista(NotaInicial.class, "{id:8201,idAsignacion:5201,idDestreza:611,nota1:'EP'," + comunes);
        // Seven saves, including an Inicial list not saved before, all run while the database is
        // locked.
        List<Guardado> guardados = Arrays.asList(() -> calificacionDao.guardarListaCalificacion(calificaciones), () -> notaDao.guardarListaNota(notas),
                () -> supletorioDao.guardarLista(supletorios), () -> cualitativaDao.guardarListaNota(cualitativas),
                () -> recomendacionDao.guardarListaRecomendacion(recomendaciones), () -> insumoDao.guardarNotaInsumo(insumos),
                () -> inicialDao.guardarListaNota(iniciales));
        // A separate connection, so its lock blocks the connections the DAOs open.
        ConexionSQLite otra = new ConexionSQLite();
        Connection bloqueo = otra.getConnection();
        try {
            // begin immediate takes SQLite's write lock at once and holds it until this connection
            // is closed, so every DAO write in between fails with an SQLException.
            bloqueo.createStatement().execute("begin immediate");
            assertEquals("listas dadas por guardadas con la base ocupada", Collections.emptyList(), sinError(guardados));
        } finally {
            // Releases the lock even if the assertion fails.
            otra.cerrarExterno(bloqueo);
        }
        // Only the calificación from the first save remains; the save tried under the lock added
        // nothing.
        assertEquals(1, EntornoPrueba.consultarNumero("select count(*) from calificacion"));
    }

    @Test
    public void calificacionYNotaInicialSueltasQueNoSeGuardanDevuelvenElError() throws Exception {
        EntornoPrueba.crearPlantilla();
        new GestionArchivo().crearBDD("notasueltaprueba", "", true);
        CalificacionDao calificacionDao = new CalificacionDaoImpl();
        NotaInicialDao inicialDao = new NotaInicialDaoImpl();
        // The calificación names its asignación through a nested object, and both records use
        // local id 1.
        Calificacion calificacion = new Gson().fromJson("{idAplicacion:1,asignacion:{id:5001},idEscenario:7001,tipoPromedio:'Q',idUsuarioCreacion:9001}", Calificacion.class);
        NotaInicial inicial = new Gson().fromJson("{idAplicacion:1,idAsignacion:5201,idDestreza:611,nota1:'EP',idUsuarioCreacion:9001,regAnioInicio:'2026-1'}", NotaInicial.class);
        // Insert and update of each record, plus actualizarPromedio, all of which must report
        // failure.
        List<Guardado> guardados = Arrays.asList(() -> calificacionDao.guardarCalificacion(calificacion),
                () -> calificacionDao.actualizarCalificacion(calificacion), () -> calificacionDao.actualizarPromedio(8f, 1),
                () -> inicialDao.guardarNota(inicial), () -> inicialDao.actualizarNota(inicial));
        // las tablas de calificaciones y de notas de Inicial dejan de poder escribirse
        EntornoPrueba.ejecutar("alter table calificacion rename to calificacion_sin_acceso", "alter table nota_inicial rename to nota_inicial_sin_acceso");
        // After the rename every statement on those tables fails with no such table, so no index
        // may appear in the result.
        assertEquals("registros dados por guardados sin su tabla", Collections.emptyList(), sinError(guardados));
    }

    /**
     * Posiciones de los guardados que terminaron sin devolver el error de la base.
     */
    private static List<Integer> sinError(List<Guardado> guardados) throws Exception {
        // Only SQLException is caught; any other exception escapes and fails the test, and an
        // index is added only after guardar returns.
        List<Integer> sinError = new ArrayList<>();
        for (int i = 0; i < guardados.size(); i++) {
            try {
                guardados.get(i).guardar();
                sinError.add(i);
            } catch (SQLException e) {
                // esperado: la base no admite la escritura
            }
        }
        return sinError;
    }

    /**
     * Joins the records into a JSON array and asks Gson for a List of the given class via
     * TypeToken.getParameterized, so elements are real instances rather than maps; Gson's lenient
     * parsing accepts the unquoted names and single quotes used here.
     */
    private static <T> List<T> lista(Class<T> clase, String... registros) {
        return new Gson().fromJson("[" + String.join(",", registros) + "]", TypeToken.getParameterized(List.class, clase).getType());
    }
}
