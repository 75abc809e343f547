/*
 * Tests the grade-table rules for the subject FÍSICA by building the table from the user's stored
 * grades as the window does, setting cells by column identifier and reading the computed cells.
 * One substitute server serves the whole class, and each test gets a new teacher session plus a
 * timer that answers messages with yes and records their text. Tests that call tabla() again read
 * back what storage kept. The comments trace averages truncated to two decimals and the 80/20
 * weighting.
 */
package Vistas.model;

import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Dao.InstructorDaoImpl;
import Modelos.Entidades.Instructor;

import Servicios.Sincronizacion.SincronizarNotas;

import Util.EntornoPrueba;

import Vistas.PantallaPrueba;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static Vistas.PantallaPrueba.enEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reglas de la tabla de notas quimestrales de Bachillerato (FÍSICA, 1ro Bachillerato B): promedios truncados, examen
 * supletorio, remedial, de gracia y de mejora, con la tabla armada como al pulsar la asignatura, y su envío al servidor.
 */
public class CalificacionReglasTest {

    /**
     * Static because it starts once in iniciar and stops in detener, shared by all tests.
     */
    private static HttpServer servidor;

    private Timer contestador;
    private final List<String> mensajes = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void iniciar() throws Exception {
        EntornoPrueba.crearPlantilla();
        servidor = EntornoPrueba.iniciarServidor(EntornoPrueba.copiarDatosServidor());
    }

    @AfterClass
    public static void detener() {
        servidor.stop(0);
    }

    @Before
    public void preparar() throws Exception {
        // Each test gets a new teacher session, so grades from one test do not reach the next.
        EntornoPrueba.prepararSesionDocente("reglasnotasprueba");
        contestador = PantallaPrueba.contestarConSi(mensajes, panel -> {
        });
    }

    @After
    public void terminar() throws Exception {
        // The timer is stopped on the event thread, where it runs.
        enEdt(contestador::stop);
    }

    @Test
    public void promediosTruncanUnCeroSinOtrasNotasDaAnualCeroYLaNotaFueraDeRangoNoSeGuarda() throws Exception {
        JTable tabla = tabla();
        // DELGADO PAZ (fila 0) trae 6.5 y 7 en los parciales 1 y 2 del primer quimestre
        poner(tabla, 0, "Q1P3", "5");
        poner(tabla, 0, "Q1EX", "6");
        // (6.5 + 7 + 5) / 3 = 6.166.. -> 6.16; 80 % = 4.92; 20 % de 6 = 1.20; anual = 6.12 / 2
        assertEquals("6.16", valor(tabla, 0, "Q1PR"));
        assertEquals("4.92", valor(tabla, 0, "Q1PP"));
        assertEquals("6.12", valor(tabla, 0, "PQ1"));
        assertEquals("3.06", valor(tabla, 0, "QMPA"));
        // 12 is outside 0 to 10: the message is recorded, and the rebuilt table shows the cell
        // empty because nothing was stored.
        poner(tabla, 0, "Q2P1", "12");
        assertEquals("Nota incorrecta. Por favor ingresar una nota de 0 a 10", mensajes.get(0));
        assertEquals("", valor(tabla(), 0, "Q2P1"));
        // con otras notas el cero entra al promedio: el segundo quimestre queda sin promedio y el anual sigue en 3.06
        poner(tabla, 0, "Q2P1", "0");
        assertEquals("3.06", valor(tabla(), 0, "QMPA"));
        // FLORES QUINTO (fila 2), sin notas: un cero como única nota deja el anual en cero
        poner(tabla, 2, "Q1P1", "0");
        assertEquals("0.00", valor(tabla(), 2, "QMPA"));
    }

    @Test
    public void notaDeUnEstudianteSinRegistroDeCalificacionNoCambiaLaDelAnterior() throws Exception {
        JTable tabla = tabla();
        // Row 0 gets a stored value first so the check can tell whether the next save changed it.
        poner(tabla, 0, "Q1P3", "5");
        // el registro de calificación de FLORES QUINTO (fila 2) no llega a guardarse
        EntornoPrueba.ejecutar("create trigger calificacion_sin_guardar before insert on calificacion begin select raise(ignore); end");
        poner(tabla, 2, "Q1P1", "9");
        // Row 0 keeps its stored 6.50, so the save for row 2 did not write onto row 0.
        assertEquals("6.50", valor(tabla(), 0, "Q1P1"));
    }

    @Test
    public void supletoriosRechazadosPorElServidorSeEnvianUnaSolaVez() throws Exception {
        // A stored supletorio of 6 for row 0 gives the sync something to send.
        poner(tabla(), 0, "QSS", "6");
        AtomicInteger envios = new AtomicInteger();
        String ruta = "/serviciosEducacion-web/resources/SupletorioServicioJdc";
        // el servidor rechaza cada supletorio (codigoError 1)
        servidor.createContext(ruta, intercambio -> {
            envios.incrementAndGet();
            JsonArray registros = JsonParser.parseReader(new InputStreamReader(intercambio.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray();
            registros.forEach(registro -> registro.getAsJsonObject().addProperty("codigoError", 1));
            byte[] respuesta = registros.toString().getBytes(StandardCharsets.UTF_8);
            intercambio.sendResponseHeaders(200, respuesta.length);
            try (OutputStream salida = intercambio.getResponseBody()) {
                salida.write(respuesta);
            }
        });
        try {
            Instructor fisica = fisica();
            // The call returns 0 and the handler counts exactly one request, so rejected
            // supletorios are not sent again.
            assertEquals(0, new SincronizarNotas().asentarCalificacionesEnServidor(fisica.getIdEscenario(), fisica.getIdEscenarioDiscrecion()));
            assertEquals(1, envios.get());
        } finally {
            servidor.removeContext(ruta);
        }
    }

    @Test
    public void supletorioConAnualDeCincoASieteYAprobadoLlevaElAnualASiete() throws Exception {
        JTable tabla = tabla();
        poner(tabla, 0, "Q1P3", "5");
        poner(tabla, 0, "Q1EX", "6");
        // Second term: (5 + 6 + 5) / 3 = 5.333 -> 5.33, 80 % = 4.26, 20 % of 5 = 1.00, giving
        // 5.26.
        for (String[] nota : new String[][]{{"Q2P1", "5"}, {"Q2P2", "6"}, {"Q2P3", "5"}, {"Q2EX", "5"}}) {
            poner(tabla, 0, nota[0], nota[1]);
        }
        // quimestres 6.12 y 5.26: anual 5.69
        assertEquals("5.69", valor(tabla, 0, "QMPA"));
        // An annual grade between 5 and 7 opens only the supletorio column.
        assertTrue(editable(tabla, 0, "QSS"));
        assertFalse(editable(tabla, 0, "QSR"));
        assertFalse(editable(tabla, 0, "QEM"));
        // A supletorio of 6 leaves 5.69 in place and opens the remedial column.
        poner(tabla, 0, "QSS", "6");
        assertEquals("5.69", valor(tabla, 0, "QMPA"));
        assertTrue(editable(tabla, 0, "QSR"));
        // A passing 7 raises the annual grade to 7.00, as shown when the table is read again.
        poner(tabla, 0, "QSS", "7");
        JTable reabierta = tabla();
        assertEquals("7.00", valor(reabierta, 0, "QSS"));
        assertEquals("7.00", valor(reabierta, 0, "QMPA"));
    }

    @Test
    public void remedialConAnualMenorACincoYGraciaSiNoAprueba() throws Exception {
        JTable tabla = tabla();
        // ESPINOZA VERA (fila 1): parcial 1 de 9 y examen de 1: (9 / 3) * 0.8 + 0.2 = 2.60 y anual 1.30
        poner(tabla, 1, "Q1P1", "9");
        poner(tabla, 1, "Q1EX", "1");
        assertEquals("1.30", valor(tabla, 1, "QMPA"));
        // An annual grade below 5 opens remedial, not supletorio, and grace stays closed.
        assertFalse(editable(tabla, 1, "QSS"));
        assertTrue(editable(tabla, 1, "QSR"));
        assertFalse(editable(tabla, 1, "QSG"));
        // A remedial of 6 leaves 1.30 and opens the grace column.
        poner(tabla, 1, "QSR", "6");
        assertEquals("1.30", valor(tabla, 1, "QMPA"));
        assertTrue(editable(tabla, 1, "QSG"));
        // A grace of 8 sets the annual grade to 7.00.
        poner(tabla, 1, "QSG", "8");
        assertEquals("7.00", valor(tabla(), 1, "QMPA"));
    }

    @Test
    public void examenDeMejoraReemplazaElQuimestreMasBajo() throws Exception {
        JTable tabla = tabla();
        // FLORES QUINTO (fila 2), sin notas: primer quimestre 9.00 y segundo 6.00, anual 7.50
        for (String campo : new String[]{"Q1P1", "Q1P2", "Q1P3", "Q1EX"}) {
            // First term: 9 * 0.8 + 9 * 0.2 = 9.00. The second term with 6s gives 6.00, so the
            // annual grade is (9 + 6) / 2 = 7.50.
            poner(tabla, 2, campo, "9");
        }
        for (String campo : new String[]{"Q2P1", "Q2P2", "Q2P3", "Q2EX"}) {
            poner(tabla, 2, campo, "6");
        }
        assertEquals("7.50", valor(tabla, 2, "QMPA"));
        // The annual grade is 7 or more, so mejora is open and supletorio closed.
        assertTrue(editable(tabla, 2, "QEM"));
        assertFalse(editable(tabla, 2, "QSS"));
        // A mejora of 8 replaces the lower term 6.00, giving (9 + 8) / 2 = 8.50.
        poner(tabla, 2, "QEM", "8");
        JTable reabierta = tabla();
        assertEquals("8.00", valor(reabierta, 2, "PQ2"));
        assertEquals("8.50", valor(reabierta, 2, "QMPA"));
    }

    /**
     * Tabla de notas de FÍSICA armada con las calificaciones del archivo del usuario, como al pulsar la asignatura.
     */
    private static JTable tabla() throws Exception {
        Instructor instructor = fisica();
        // Each call reads the grades for the instructor's escenario, discrecion and paralelo again
        // and builds a new model.
        return new CalificacionTableJbroModel(new CalificacionDaoImpl().recuperarCalificaciones(instructor.getIdEscenario(),
                instructor.getIdEscenarioDiscrecion(), instructor.getIdParalelo()), instructor).getTablaNotas();
    }

    /**
     * Returns the teacher's first FÍSICA assignment; fails the test if there is none.
     */
    private static Instructor fisica() throws Exception {
        for (Instructor instructor : new InstructorDaoImpl().BuscarPorIdentificacion(EntornoPrueba.CEDULA_DOCENTE)) {
            if (instructor.getNombreMateria().equals("FÍSICA")) {
                return instructor;
            }
        }
        throw new AssertionError("sin FÍSICA");
    }

    private static void poner(JTable tabla, int fila, String campo, String nota) throws Exception {
        // setValueAt runs on the event thread, where the model saves and recalculates.
        enEdt(() -> tabla.setValueAt(nota, fila, columna(tabla, campo)));
    }

    private static boolean editable(JTable tabla, int fila, String campo) {
        return tabla.isCellEditable(fila, columna(tabla, campo));
    }

    private static String valor(JTable tabla, int fila, String campo) {
        // Commas become points so the checks do not depend on the locale's decimal separator.
        return String.valueOf(tabla.getValueAt(fila, columna(tabla, campo))).replace(',', '.');
    }

    /**
     * Searches by column identifier, not header text, and fails the test if no column matches.
     */
    private static int columna(JTable tabla, String campo) {
        for (int i = 0; i < tabla.getColumnCount(); i++) {
            if (campo.equals(String.valueOf(tabla.getColumnModel().getColumn(i).getIdentifier()))) {
                return i;
            }
        }
        throw new AssertionError("sin columna " + campo);
    }
}
