package Vistas;

import Controladores.ControladorMateria;

import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Dao.AsistenciaEducacionBasicaDaoImpl;
import Modelos.Dao.EstudianteRetiradoDaoImpl;
import Modelos.Dao.JustificacionEducacionBasicaDaoImpl;
import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.JusticacionEducacionBasica;
import Modelos.Entidades.PeriodoInactividad;

import Servicios.Sincronizacion.SincronizarServidoresMinEduc;

import Util.EntornoPrueba;
import Util.ObtenerPropiedad;

import Vistas.model.JBroTableDataAsistencia;
import Vistas.model.JBroTableDataAsistenciaBachillerato;
import Vistas.model.JBroTableDataJustificarAsistencia;
import Vistas.model.JBroTableDataJustificarAsistenciaEGB;

import com.sun.net.httpserver.HttpServer;
import com.toedter.calendar.JDateChooser;

import java.awt.Container;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static Vistas.PantallaPrueba.botonConTexto;
import static Vistas.PantallaPrueba.buscar;
import static Vistas.PantallaPrueba.enEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Ingreso de asistencia desde la ventana principal: asistencia mensual (EGB), por hora del horario (BGU), justificación
 * de faltas del tutor y su envío al servidor local, con los porcentajes de inasistencia.
 */
public class AsistenciaTest {

    /**
     * The message the send flow must show for a send to count as successful.
     */
    private static final String ENVIO_CORRECTO = "El envío de las asistencias de los estudiantes se realizó correctamente.";

    private HttpServer servidor;
    private VistaPrincipal vista;
    private Timer contestador;
    /**
     * Filled by the dialog-answering timer and read by the test thread, so the list is
     * synchronized.
     */
    private final List<String> mensajes = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void preparar() throws Exception {
        EntornoPrueba.crearPlantilla();
        servidor = EntornoPrueba.iniciarServidor(EntornoPrueba.copiarDatosServidor());
        EntornoPrueba.prepararSesionDocente("asistenciaprueba");
        // The window opens only after the session and working base exist.
        vista = PantallaPrueba.abrirVentana("asistencia.prueba");
        // Contesta "Sí"/"Aceptar" a cada diálogo; en el de justificación marca la falta como justificada
        contestador = PantallaPrueba.contestarConSi(mensajes, panel -> {
            // The callback receives the dialog panel: each check box is selected and the first
            // text area gets the reason, which the justification test reads back as the
            // observation.
            for (JCheckBox casilla : buscar(panel, JCheckBox.class)) {
                casilla.setSelected(true);
                buscar(panel, JTextArea.class).get(0).setText("Certificado médico");
            }
        });
    }

    @After
    public void terminar() throws Exception {
        // Window and timer are closed before the server stops, so no dialog is left waiting.
        PantallaPrueba.cerrarVentana(vista, contestador);
        servidor.stop(0);
    }

    @Test
    public void asistenciaMensualEGBSeConservaAlReabrirYSeEnviaConLosRetirados() throws Exception {
        JTable tabla = abrirMesEGB();
        // columna 0: INAC; columna n: día n de diciembre; última: % de inasistencia
        enEdt(() -> {
            marcar(tabla, 0, 1);
            marcar(tabla, 0, 2);
            marcar(tabla, 1, 2);
            marcar(tabla, 2, 0);
        });
        // Reopening rebuilds the table from the working base, so these values prove the clicks
        // were saved.
        JTable reabierta = abrirMesEGB();
        enEdt(() -> {
            assertEquals(Boolean.FALSE, reabierta.getValueAt(0, 1));
            assertEquals(Boolean.FALSE, reabierta.getValueAt(0, 2));
            // Day 3 of row 0 was not touched and keeps its initial TRUE.
            assertEquals(Boolean.TRUE, reabierta.getValueAt(0, 3));
            assertEquals(Boolean.FALSE, reabierta.getValueAt(1, 2));
            assertEquals(Boolean.FALSE, reabierta.getValueAt(2, 0));
            assertEquals(Boolean.FALSE, reabierta.getValueAt(2, 3));
            // After the INAC change, row 2 shows no days present and 100 % absence in the last
            // column.
            assertEquals(new BigDecimal("100"), reabierta.getValueAt(2, reabierta.getColumnCount() - 1));
        });
        enviar();
        // After sending, every December record of parallel 200 must carry a server id and error
        // code 0.
        for (AsistenciaEducacionBasica a : new AsistenciaEducacionBasicaDaoImpl().buscarPorParaleloMes(200, 12)) {
            assertNotNull(a.getId());
            assertEquals(Integer.valueOf(0), a.getCodigoError());
        }
        // The withdrawn student of the parallel (assignment 5003) goes up in the same send.
        List<PeriodoInactividad> retirados = new EstudianteRetiradoDaoImpl().obtenerPorParalelo(200);
        assertEquals(1, retirados.size());
        assertEquals(Integer.valueOf(5003), retirados.get(0).getIdAsignacion());
        assertNotNull(retirados.get(0).getId());
    }

    @Test
    public void asistenciaPorHoraBGUSeConservaYSeEnviaConLosRetirados() throws Exception {
        JTable tabla = abrirRangoBGU();
        // BGU columns are named by date and schedule id, so each one is found by prefix and not by
        // position.
        int lunes = columna(tabla, "07/12/2026-2001");
        int miercoles = columna(tabla, "09/12/2026-2002");
        enEdt(() -> {
            marcar(tabla, 1, lunes);
            marcar(tabla, 1, miercoles);
            marcar(tabla, 2, columna(tabla, "SET"));
        });
        JTable reabierta = abrirRangoBGU();
        enEdt(() -> {
            assertEquals(Boolean.FALSE, reabierta.getValueAt(1, lunes));
            assertEquals(Boolean.FALSE, reabierta.getValueAt(1, miercoles));
            assertEquals(Boolean.TRUE, reabierta.getValueAt(0, lunes));
            // 2 faltas de las 134 horas de clase del año lectivo
            assertEquals(new BigDecimal("1.49"), reabierta.getValueAt(1, reabierta.getColumnCount() - 1));
        });
        enviar();
        // The server id is stored against the student, date and schedule of the first absence
        // entered.
        assertNotNull(new AsistenciaBachilleratoDaoImpl().buscarAsistenciaEstudiantePorHorarioDiaAsignacion(5102, "07/12/2026", 2001).getId());
        List<PeriodoInactividad> retirados = new EstudianteRetiradoDaoImpl().obtenerPorParalelo(300);
        assertEquals(1, retirados.size());
        assertEquals(Integer.valueOf(5103), retirados.get(0).getIdAsignacion());
        assertNotNull(retirados.get(0).getId());
    }

    @Test
    public void justificarFaltaDelTutorGuardaElMotivoYSeEnvia() throws Exception {
        // This button opens the tutor's justification view instead of an attendance table.
        abrir("CONTROL DE FALTAS");
        List<JComboBox> combos = buscar(vista.vistaJustificarAsistencia, JComboBox.class);
        enEdt(() -> {
            elegir(combos.get(0), "5to año Básica");
            elegir(combos.get(1), "A");
        });
        // The justification table is built only once the grade, the parallel and both dates are
        // set.
        fechas(vista.vistaJustificarAsistencia, "01/11/2026", "30/11/2026");
        JTable tabla = buscar(vista.vistaJustificarAsistencia, JBroTableDataJustificarAsistenciaEGB.class).get(0);
        int dia = columna(tabla, "20/11/2026");
        // solo se listan los estudiantes con faltas: BRAVO (fila 0) y CASTRO (fila 1)
        enEdt(() -> {
            assertEquals(2, tabla.getRowCount());
            assertTrue(tabla.isCellEditable(1, dia));
            // Starting and ending the edit opens the justification dialog, which the timer answers
            // and fills in; the cell then reads "J".
            tabla.editCellAt(1, dia);
            tabla.getCellEditor().stopCellEditing();
            assertEquals("J", tabla.getValueAt(1, dia));
        });
        // The DAO must show the justification as stored with the reason typed by the timer.
        JusticacionEducacionBasica justificacion = new JustificacionEducacionBasicaDaoImpl().buscarAsistenciaEstudiantePorDiaAsignacion(5003, "20/11/2026");
        assertTrue(justificacion.getJustificada());
        assertEquals("Certificado médico", justificacion.getObservacionJustificacion());
        enviar();
        assertNotNull(new JustificacionEducacionBasicaDaoImpl().buscarAsistenciaEstudiantePorDiaAsignacion(5003, "20/11/2026").getId());
    }

    @Test
    public void justificarFaltasDeBachilleratoMuestraLasHorasConFaltasDelParalelo() throws Exception {
        abrir("CONTROL DE FALTAS");
        List<JComboBox> combos = buscar(vista.vistaJustificarAsistencia, JComboBox.class);
        enEdt(() -> {
            elegir(combos.get(0), "1ro Bachillerato CIENCIAS");
            elegir(combos.get(1), "B");
        });
        fechas(vista.vistaJustificarAsistencia, "30/11/2026", "02/12/2026");
        JTable tabla = buscar(vista.vistaJustificarAsistencia, JBroTableDataJustificarAsistencia.class).get(0);
        // una columna por cada hora del dia en que falto un estudiante del paralelo
        assertEquals(3, tabla.getColumnCount());
        // columna throws when the prefix is missing, so these calls assert that both columns
        // exist.
        columna(tabla, "30/11/2026-2001");
        columna(tabla, "01/12/2026-2101");
    }

    @Test
    public void sinServidorLosEnviosDevuelvenNoDisponible() {
        // With the server stopped, each send is expected to return -1.
        servidor.stop(0);
        SincronizarServidoresMinEduc sincronizar = new SincronizarServidoresMinEduc();
        assertEquals(-1, sincronizar.asentarAsistenciaEnServidor(new AsistenciaEducacionBasicaDaoImpl().buscarPorParaleloMes(200, 11)));
        assertEquals(-1, sincronizar.asentarAsistenciaBachilleratoEnServidor(300));
        assertEquals(-1, sincronizar.asentarJustificacionEGBEnServidor(200, "BME"));
        assertEquals(-1, sincronizar.asentarPeriodoInactividadEnServidor(200));
    }

    @Test
    public void losEnviosConRespuestaVaciaDelServidorDevuelvenError() throws Exception {
        HttpServer vacio = iniciarServidorVacio();
        try {
            SincronizarServidoresMinEduc sincronizar = new SincronizarServidoresMinEduc();
            // When the server answers with an empty body, the sends are expected to return 0, not
            // -1.
            assertEquals(0, sincronizar.asentarAsistenciaEnServidor(new AsistenciaEducacionBasicaDaoImpl().buscarPorParaleloMes(200, 11)));
            assertEquals(0, sincronizar.asentarJustificacionEGBEnServidor(200, "BME"));
        } finally {
            vacio.stop(0);
        }
    }

    @Test
    public void fechasSinGradoYMesSinElegirNoCambianLaPantalla() throws Exception {
        abrir("CONTROL DE FALTAS");
        List<JComboBox> combos = buscar(vista.vistaJustificarAsistencia, JComboBox.class);
        // Dates are set before any grade is chosen, then the grade goes back to the placeholder.
        fechas(vista.vistaJustificarAsistencia, "01/11/2026", "30/11/2026");
        enEdt(() -> {
            elegir(combos.get(0), "5to año Básica");
            elegir(combos.get(0), "Seleccione...");
        });
        fechas(vista.vistaJustificarAsistencia, "02/11/2026", "29/11/2026");
        // Changing the dates with no grade chosen must not build a table.
        assertTrue(buscar(vista.vistaJustificarAsistencia, JTable.class).isEmpty());
        JTable diciembre = abrirMesEGB();
        enEdt(() -> elegir(buscar(vista.vistaAsistencia, JComboBox.class).get(0), "Seleccione..."));
        // JTable equality is identity, so this checks that the December table is the same instance
        // after the month is reset to the placeholder.
        assertEquals(diciembre, buscar(vista.vistaAsistencia, JBroTableDataAsistencia.class).get(0));
    }

    @Test
    public void unErrorAlLeerLasMateriasDelDocenteDejaLasListasSinElementos() throws Exception {
        // el docente solo es tutor en bachillerato y la lectura completa de sus materias falla
        EntornoPrueba.ejecutar("update instructor set tutor = '0' where nem_tipo_nivel = 'BME'",
                "alter table instructor rename column id_escenario to escenario");
        // Renaming id_escenario makes any query naming that column on instructor fail, so both the
        // constructor and the explicit reload must leave the list without buttons.
        enEdt(() -> {
            new ControladorMateria(vista);
            assertTrue(buscar(vista.pnlListaMateria, AbstractButton.class).isEmpty());
            new ControladorMateria().consultarParalelosAsignaturasAsistencia(vista);
            assertTrue(buscar(vista.pnlListaMateria, AbstractButton.class).isEmpty());
        });
    }

    /**
     * Servidor que contesta cada petición con un cuerpo vacío; el programa se dirige a él (clave servidor).
     */
    static HttpServer iniciarServidorVacio() throws IOException {
        // Port 0 lets the system pick a free port, which is then written to the servidor key.
        HttpServer vacio = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        vacio.createContext("/", ex -> {
            // Length -1 sends the 200 status with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        vacio.start();
        ObtenerPropiedad.ModificarPropiedad("servidor", "http://127.0.0.1:" + vacio.getAddress().getPort());
        return vacio;
    }

    @Test
    public void paraleloSinEstudiantesMuestraElAviso() throws Exception {
        // QUÍMICA is a parallel with no students: the notice is shown and no date choosers are
        // built.
        abrir("QUÍMICA");
        assertTrue(PantallaPrueba.textosDeEtiquetas(vista.vistaAsistenciaBach).contains("El paralelo no presenta estudiantes. Por favor comuníquese con el rector de la institución a la que pertenece el paralelo."));
        assertTrue(buscar(vista.vistaAsistenciaBach, JDateChooser.class).isEmpty());
    }

    @Test
    public void porcentajesRestanLasFaltasJustificadasYTruncanADosDecimales() throws Exception {
        // EGB: 200 días de asistencia del año lectivo; noviembre trae 1 falta justificada (fila 1) y 2 faltas (fila 2)
        JTable egb = abrirMesEGB();
        // The absence percentage is in the last column of each table.
        int vcEgb = egb.getColumnCount() - 1;
        enEdt(() -> {
            // Row 1 only has a justified absence, which does not count, so it shows 0.00.
            assertEquals(new BigDecimal("0.00"), egb.getValueAt(1, vcEgb));
            // Two absences out of 200 days: 2 / 200 = 1.00 %; marking day 1 adds a third, 3 / 200
            // = 1.50 %, and marking it again brings it back to 1.00.
            assertEquals(new BigDecimal("1.00"), egb.getValueAt(2, vcEgb));
            marcar(egb, 2, 1);
            assertEquals(new BigDecimal("1.50"), egb.getValueAt(2, vcEgb));
            marcar(egb, 2, 1);
            assertEquals(new BigDecimal("1.00"), egb.getValueAt(2, vcEgb));
        });
        // BGU: 134 horas; 1 falta = 0,746 %; la falta justificada no cuenta
        JTable bgu = abrirRangoBGU();
        int vcBgu = bgu.getColumnCount() - 1;
        enEdt(() -> {
            // 1 / 134 = 0.746 %, shown as 0.74 and not rounded up to 0.75.
            assertEquals(new BigDecimal("0.74"), bgu.getValueAt(0, vcBgu));
            assertEquals(new BigDecimal("0.00"), bgu.getValueAt(2, vcBgu));
            // A cell holding a justified absence cannot be edited.
            assertFalse(bgu.isCellEditable(2, columna(bgu, "02/12/2026-2002")));
        });
    }

    /**
     * Lista los paralelos como "Ingresar asistencia" y pulsa el que contiene el texto.
     */
    private void abrir(String texto) throws Exception {
        enEdt(() -> {
            // The panel is emptied before the new listing, so the search finds only the buttons
            // just created.
            vista.pnlListaMateria.removeAll();
            new ControladorMateria().consultarParalelosAsignaturasAsistencia(vista);
            botonConTexto(vista.pnlListaMateria, texto).doClick();
        });
    }

    private JTable abrirMesEGB() throws Exception {
        abrir("TRONCO COMÚN");
        // The month combo is the first one in the view; choosing December builds the monthly
        // table.
        enEdt(() -> elegir(buscar(vista.vistaAsistencia, JComboBox.class).get(0), "Diciembre"));
        return buscar(vista.vistaAsistencia, JBroTableDataAsistencia.class).get(0);
    }

    private JTable abrirRangoBGU() throws Exception {
        abrir("FÍSICA");
        // Ten days from Monday 30 November to Wednesday 9 December 2026, crossing the month end.
        fechas(vista.vistaAsistenciaBach, "30/11/2026", "09/12/2026");
        return buscar(vista.vistaAsistenciaBach, JBroTableDataAsistenciaBachillerato.class).get(0);
    }

    private static void fechas(Container panel, String inicio, String fin) throws Exception {
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        // The first chooser takes the start date and the second the end date.
        List<JDateChooser> selectores = buscar(panel, JDateChooser.class);
        enEdt(() -> {
            try {
                selectores.get(0).setDate(formato.parse(inicio));
                selectores.get(1).setDate(formato.parse(fin));
            } catch (java.text.ParseException e) {
                // Parsing happens inside the lambda, so ParseException is wrapped as an unchecked
                // exception.
                throw new IllegalArgumentException(e);
            }
        });
    }

    private void enviar() throws Exception {
        PantallaPrueba.enviar(vista, mensajes, ENVIO_CORRECTO);
    }

    /**
     * Cambia la casilla de la celda con su editor, como un clic del docente.
     */
    private static void marcar(JTable tabla, int fila, int col) {
        // editCellAt returns false for a locked cell, so a marcar on such a cell fails the test.
        assertTrue(tabla.editCellAt(fila, col));
        ((AbstractButton) tabla.getEditorComponent()).doClick();
    }

    private static int columna(JTable tabla, String inicio) {
        for (int i = 0; i < tabla.getColumnCount(); i++) {
            // The first column whose identifier starts with the text wins; a null identifier is
            // compared as "null".
            if (String.valueOf(tabla.getColumnModel().getColumn(i).getIdentifier()).startsWith(inicio)) {
                return i;
            }
        }
        throw new AssertionError("sin columna " + inicio);
    }

    private static void elegir(JComboBox combo, String texto) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Items are trimmed before the exact comparison, so padded labels still match.
            if (String.valueOf(combo.getItemAt(i)).trim().equals(texto)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("sin opción " + texto);
    }
}
