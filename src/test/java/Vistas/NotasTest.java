/*
 * Drives the main window through its grade-entry screens. Most tests list the teacher's subjects,
 * click one, edit grade cells through the cell editor, reopen the subject to check that the values
 * were kept, then press Send and query the local database for rows still lacking an id or carrying
 * an error code. preparar builds the template database, starts the local HTTP server on the copied
 * server data, prepares the teacher session, opens the window, and starts a timer that confirms
 * every option dialog and records its message in mensajes. terminar stops the timer, the window
 * and the server.
 */
package Vistas;

import Controladores.ControladorMateria;

import Util.EntornoPrueba;

import Vistas.model.JBroTableData;
import Vistas.model.JBroTableDataComportamiento;
import Vistas.model.JBroTableDataInicial;
import Vistas.model.JBroTableDataProyectoEscolar;
import Vistas.model.JBroTableDataRecomendacion;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static Util.EntornoPrueba.consultarNumero;
import static Vistas.PantallaPrueba.botonConTexto;
import static Vistas.PantallaPrueba.buscar;
import static Vistas.PantallaPrueba.enEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Ingreso de notas desde la ventana principal: notas quimestrales, comportamiento y recomendaciones del tutor,
 * proyectos escolares y destrezas de Inicial; se conservan al reabrir la asignatura y se envían al servidor local.
 */
public class NotasTest {

    /**
     * PantallaPrueba.enviar asserts that the last dialog text recorded after pressing Send equals
     * this message.
     */
    private static final String ENVIO_CORRECTO = "El envío de las notas de los estudiantes se realizó correctamente.";

    private HttpServer servidor;
    private VistaPrincipal vista;
    private Timer contestador;
    /**
     * Written on the test thread and read inside the timer callback on the Swing thread, so
     * volatile makes the new text visible there.
     */
    private volatile String recomendacion;
    /**
     * The timer appends on the Swing thread while the test thread reads and clears it, so access
     * is synchronized.
     */
    private final List<String> mensajes = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void preparar() throws Exception {
        EntornoPrueba.crearPlantilla();
        servidor = EntornoPrueba.iniciarServidor(EntornoPrueba.copiarDatosServidor());
        EntornoPrueba.prepararSesionDocente("notasprueba");
        vista = PantallaPrueba.abrirVentana("notas.prueba");
        // Contesta "Sí"/"Aceptar" a cada diálogo; en el de recomendación escribe el texto antes
        contestador = PantallaPrueba.contestarConSi(mensajes, panel -> {
            // A dialog with text areas has each of them filled with the current recomendacion
            // before the timer confirms it; dialogs without one are only confirmed and recorded.
            for (JTextArea area : buscar(panel, JTextArea.class)) {
                area.setText(recomendacion);
            }
        });
    }

    @After
    public void terminar() throws Exception {
        // The answering timer stops first so it cannot press a dialog while the window is being
        // disposed; the server stops last.
        PantallaPrueba.cerrarVentana(vista, contestador);
        servidor.stop(0);
    }

    @Test
    public void notasQuimestralesCalculanPromediosSeConservanYSeEnvian() throws Exception {
        // abrir rebuilds the subject list, clicks the button for this subject and course, and
        // returns the first table of the given class.
        JTable tabla = abrir("MATEMÁTICA", "5to año Básica", JBroTableData.class);
        // CASTRO MORA (fila 2) trae 9.75 en el parcial 1 del primer quimestre
        enEdt(() -> {
            // Columns 1 and 2 take partials 2 and 3 next to the preloaded 9.75, column 5 takes the
            // exam, and column 9 takes the only second-quimester grade.
            teclear(tabla, 2, 1, "8");
            teclear(tabla, 2, 2, "7");
            teclear(tabla, 2, 5, "9");
            teclear(tabla, 2, 9, "6");
        });
        // Reopening the subject builds the table again, so the values below come from what was
        // stored, not from the edited table.
        JTable reabierta = abrir("MATEMÁTICA", "5to año Básica", JBroTableData.class);
        enEdt(() -> {
            // (9.75 + 8 + 7) / 3 = 8.25; 80 % = 6.60; examen 9 -> 20 % = 1.80; quimestre = 8.40
            String[] primerQuimestre = {"9.75", "8.00", "7.00", "8.25", "6.60", "9.00", "1.80", "8.40"};
            // Compares columns 0 to 7, the first quimester from the partials up to its final
            // grade.
            for (int col = 0; col < primerQuimestre.length; col++) {
                assertEquals(primerQuimestre[col], valor(reabierta, 2, col));
            }
            // segundo quimestre: 6 / 3 = 2.00 -> 1.60; promedio anual (8.40 + 1.60) / 2
            assertEquals("1.60", valor(reabierta, 2, 16));
            // (8.40 + 1.60) / 2 = 5.00.
            assertEquals("5.00", valor(reabierta, 2, 18));
        });
        enviar();
        // Counts grade rows of scenario 7001 that have no id or a nonzero error code after the
        // send; zero means every row came back without an error.
        assertEquals(0L, consultarNumero("select count(*) from nota n join calificacion c on c.id_aplicacion = n.id_calificacion"
                + " where c.id_escenario = 7001 and (n.id is null or n.codigo_error <> 0)"));
        // Exactly one row with id_modelo 3 must exist with an id of 1000000 or more.
        assertEquals(1L, consultarNumero("select count(*) from nota where id_modelo = 3 and id >= 1000000"));
    }

    @Test
    public void comportamientoDelTutorSeConservaYSeEnvia() throws Exception {
        JTable tabla = abrir("COMPORTAMIENTO", "5to año Básica", JBroTableDataComportamiento.class);
        enEdt(() -> {
            // Each column's class is requested before typing, and the table derives it from a last
            // row whose cells are empty.
            clasesDeColumnas(tabla);
            // Lowercase input is typed on purpose; the reopened table shows it in uppercase.
            teclear(tabla, 2, 0, "b");
            teclear(tabla, 1, 8, "a");
        });
        JTable reabierta = abrir("COMPORTAMIENTO", "5to año Básica", JBroTableDataComportamiento.class);
        enEdt(() -> {
            assertEquals("B", reabierta.getValueAt(2, 0));
            assertEquals("A", reabierta.getValueAt(1, 8));
        });
        enviar();
        assertEquals(0L, consultarNumero("select count(*) from nota_cualitativa where id is null or codigo_error <> 0"));
    }

    @Test
    public void recomendacionesDelTutorSeConservanYSeEnvian() throws Exception {
        JTable tabla = abrir("RECOMENDACIONES", "5to año Básica", JBroTableDataRecomendacion.class);
        // Set before the edit so the timer finds the text when the dialog opens.
        recomendacion = "Leer veinte minutos diarios.";
        enEdt(() -> {
            clasesDeColumnas(tabla);
            // la celda abre el diálogo de la recomendación; el contestador escribe y confirma
            tabla.editCellAt(0, 0);
            tabla.getCellEditor().stopCellEditing();
        });
        JTable reabierta = abrir("RECOMENDACIONES", "5to año Básica", JBroTableDataRecomendacion.class);
        enEdt(() -> {
            assertEquals("Leer veinte minutos diarios.", reabierta.getValueAt(0, 0));
            // Row 1 keeps its preloaded recommendation, so editing row 0 leaves the other students
            // alone.
            assertEquals("Reforzar las tablas de multiplicar en casa.", reabierta.getValueAt(1, 0));
        });
        enviar();
        assertEquals(0L, consultarNumero("select count(*) from recomendacion where id is null or codigo_error <> 0"));
    }

    @Test
    public void proyectosEscolaresSeConservanYSeEnvian() throws Exception {
        JTable tabla = abrir("PROYECTOS ESCOLARES", "5to año Básica", JBroTableDataProyectoEscolar.class);
        enEdt(() -> {
            clasesDeColumnas(tabla);
            teclear(tabla, 2, 3, "mb");
        });
        JTable reabierta = abrir("PROYECTOS ESCOLARES", "5to año Básica", JBroTableDataProyectoEscolar.class);
        enEdt(() -> {
            assertEquals("MB", reabierta.getValueAt(2, 3));
            // Row 0 keeps its preloaded grade after row 2 is edited.
            assertEquals("EX", reabierta.getValueAt(0, 0));
        });
        enviar();
        assertEquals(0L, consultarNumero("select count(*) from nota_cualitativa n join calificacion c on c.id_aplicacion = n.id_calificacion"
                + " where c.id_escenario = 7002 and (n.id is null or n.codigo_error <> 0)"));
    }

    @Test
    public void destrezasDeInicialPorAmbitoSeConservanYSeEnvian() throws Exception {
        JTable tabla = abrirAmbito();
        // columnas: las dos destrezas del ámbito en el primer quimestre y luego en el segundo
        enEdt(() -> teclear(tabla, 1, 3, "ep"));
        JTable reabierta = abrirAmbito();
        enEdt(() -> {
            assertEquals("EP", reabierta.getValueAt(1, 3));
            // Row 0 keeps its preloaded values, and column 3 shows NE while it has no entered
            // grade.
            assertEquals("NE", reabierta.getValueAt(0, 3));
            assertEquals("EP", reabierta.getValueAt(0, 0));
        });
        enviar();
        assertEquals(0L, consultarNumero("select count(*) from nota_inicial where id is null or codigo_error <> 0"));
    }

    @Test
    public void textoEnUnaCeldaDeNotaLaDejaSinValor() throws Exception {
        JTable tabla = abrir("MATEMÁTICA", "5to año Básica", JBroTableData.class);
        // ALVARADO RUIZ (fila 0) trae 8.50 y 9.00 en los parciales 1 y 2
        enEdt(() -> teclear(tabla, 0, 0, "ocho"));
        JTable reabierta = abrir("MATEMÁTICA", "5to año Básica", JBroTableData.class);
        enEdt(() -> {
            // The cell becomes empty, yet the average still divides by three: 9.00 / 3 = 3.00.
            assertEquals("", valor(reabierta, 0, 0));
            assertEquals("9.00", valor(reabierta, 0, 1));
            assertEquals("3.00", valor(reabierta, 0, 3));
        });
        // The stored row has nota1 empty without any send, so the edit itself writes it.
        assertEquals(1L, consultarNumero("select count(*) from nota where id = 8101 and nota1 is null"));
    }

    @Test
    public void unErrorAlLeerLaCalificacionNoCambiaLaNotaDeOtroEstudiante() throws Exception {
        JTable comportamiento = abrir("COMPORTAMIENTO", "5to año Básica", JBroTableDataComportamiento.class);
        JTable proyectos = abrir("PROYECTOS ESCOLARES", "5to año Básica", JBroTableDataProyectoEscolar.class);
        JTable recomendaciones = abrir("RECOMENDACIONES", "5to año Básica", JBroTableDataRecomendacion.class);
        recomendacion = "Leer veinte minutos diarios.";
        enEdt(() -> {
            teclear(comportamiento, 2, 0, "b");
            teclear(proyectos, 2, 3, "mb");
            recomendaciones.editCellAt(0, 0);
            recomendaciones.getCellEditor().stopCellEditing();
        });
        // la tabla de calificaciones deja de poder leerse mientras se ingresa la nota del siguiente estudiante
        EntornoPrueba.ejecutar("alter table calificacion rename to calificacion_sin_acceso");
        // Text for the second recommendation dialog, typed while the table cannot be read.
        recomendacion = "Repasar las fracciones.";
        enEdt(() -> {
            // These entries for row 1 are made while the table is renamed; only row 2's earlier
            // values are asserted afterwards.
            teclear(comportamiento, 1, 0, "d");
            teclear(proyectos, 1, 3, "r");
            recomendaciones.editCellAt(1, 0);
            recomendaciones.getCellEditor().stopCellEditing();
        });
        EntornoPrueba.ejecutar("alter table calificacion_sin_acceso rename to calificacion");
        // Each subject is reopened after the rename is undone.
        assertEquals("B", abrir("COMPORTAMIENTO", "5to año Básica", JBroTableDataComportamiento.class).getValueAt(2, 0));
        assertEquals("MB", abrir("PROYECTOS ESCOLARES", "5to año Básica", JBroTableDataProyectoEscolar.class).getValueAt(2, 3));
        assertEquals("Leer veinte minutos diarios.", abrir("RECOMENDACIONES", "5to año Básica", JBroTableDataRecomendacion.class).getValueAt(0, 0));
    }

    /**
     * Lista las asignaturas como "Ingresar notas" y pulsa la indicada; devuelve la tabla de notas de la pantalla.
     */
    private <T extends JTable> T abrir(String materia, String curso, Class<T> clase) throws Exception {
        pulsar(materia, curso);
        // get(0) fails if the grade screen holds no table of that class.
        return buscar(vista.vistaNota, clase).get(0);
    }

    private JTable abrirAmbito() throws Exception {
        pulsar("EXPERIENCIAS DE APRENDIZAJE", "Grupo de 4 años");
        // Picks the second entry of the first combo box on the initial-grades screen before the
        // table is taken.
        enEdt(() -> buscar(vista.vistaNotaInicial, JComboBox.class).get(0).setSelectedIndex(1));
        return buscar(vista.vistaNotaInicial, JBroTableDataInicial.class).get(0);
    }

    private void pulsar(String materia, String curso) throws Exception {
        enEdt(() -> {
            // The list is emptied before the controller is created again, and the controller fills
            // it anew.
            vista.pnlListaMateria.removeAll();
            new ControladorMateria(vista);
            // The spaces around the subject name require it to stand between tags or spaces,
            // because botonConTexto turns each html tag into a space.
            botonConTexto(vista.pnlListaMateria, " " + materia + " ", curso).doClick();
        });
    }

    private void enviar() throws Exception {
        PantallaPrueba.enviar(vista, mensajes, ENVIO_CORRECTO);
    }

    /**
     * Escribe en la celda con su editor y lo confirma, como el docente.
     */
    private static void teclear(JTable tabla, int fila, int col, String texto) {
        // Fails when the cell cannot be edited.
        assertTrue(tabla.editCellAt(fila, col));
        ((JTextField) tabla.getEditorComponent()).setText(texto);
        // Committing the editor stores the value the same way the teacher's Enter key would.
        tabla.getCellEditor().stopCellEditing();
    }

    /**
     * Pide la clase de cada columna, que la tabla toma de su última fila (aquí con celdas sin nota).
     */
    private static void clasesDeColumnas(JTable tabla) {
        for (int col = 0; col < tabla.getColumnCount(); col++) {
            assertNotNull(tabla.getColumnClass(col));
        }
    }

    private static String valor(JTable tabla, int fila, int col) {
        // The comma becomes a dot so decimals shown with a comma compare equal to the expected
        // text.
        return String.valueOf(tabla.getValueAt(fila, col)).replace(',', '.');
    }
}
