/*
 * Exercises the annual plan (PCA) screens of the main window against the local HTTP server and its
 * data folder. abrir downloads the plans with SincronizarPca when the list is empty and clicks the
 * plan's button. Dialogs block the click that opens them, so responder is called before each such
 * click: it starts a background thread that waits for each expected dialog in turn, records
 * JOptionPane messages in mensajes, and presses the named button or runs a callback. Message
 * indexes in the asserts count the texts recorded since the last clear. Results are checked
 * through widgets, local database queries, the JSON files in the data folder and the text of
 * printed PDFs.
 */
package Vistas;

import Servicios.Sincronizacion.SincronizarPca;

import Util.DestrezaPcaUtil;
import Util.EntornoPrueba;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpServer;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static Util.EntornoPrueba.consultarFilas;
import static Util.EntornoPrueba.ids;
import static Vistas.PantallaPrueba.botonConTexto;
import static Vistas.PantallaPrueba.buscar;
import static Vistas.PantallaPrueba.enEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Planificación Curricular Anual desde la ventana principal: descarga y lista de los PCA, unidades, impresión y envío
 * al servidor local, con las reglas de semanas, límites y campos requeridos.
 */
public class PcaTest {

    /**
     * Button labels come from the current look and feel, so they match whatever yes and OK
     * captions the option dialogs show.
     */
    private static final String SI = UIManager.getString("OptionPane.yesButtonText");
    private static final String OK = UIManager.getString("OptionPane.okButtonText");

    /**
     * Kept so tests can read the JSON files written into the server's copied data folder.
     */
    private Path datos;
    private HttpServer servidor;
    private VistaPrincipal vista;
    /**
     * Synchronized because the responder threads append on the Swing thread while the test thread
     * reads and clears it.
     */
    private final List<String> mensajes = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void preparar() throws Exception {
        EntornoPrueba.crearPlantilla();
        datos = EntornoPrueba.copiarDatosServidor();
        servidor = EntornoPrueba.iniciarServidor(datos);
        EntornoPrueba.prepararSesionDocente("pcaprueba");
        vista = PantallaPrueba.abrirVentana("pca.prueba");
    }

    @After
    public void terminar() {
        vista.t.cancel();
        vista.dispose();
        servidor.stop(0);
    }

    @Test
    public void cargarPcaDescargaYListaLosPlanes() throws Exception {
        // The first answer confirms the download question; the second acknowledges the result.
        responder(SI, OK);
        enEdt(vista.jbtCargarPCA::doClick);
        assertEquals(Arrays.asList("¿Desea descargar los PCA asignados?", "Los PCA fueron cargados exitosamente."), mensajes);
        List<String> planes = new ArrayList<>();
        for (JButton b : buscar(vista.pnlListaMateria, JButton.class)) {
            // Html tags become spaces and runs of spaces collapse, so each button reads as one
            // line.
            planes.add(b.getText().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        }
        assertEquals(Arrays.asList("UNIDAD EDUCATIVA FISCAL DEMO FÍSICA 1ro Bachillerato MATUTINA",
                "UNIDAD EDUCATIVA FISCAL DEMO MATEMÁTICA 5to año Básica MATUTINA",
                "UNIDAD EDUCATIVA FISCAL DEMO EXPERIENCIAS DE APRENDIZAJE Grupo de 4 años MATUTINA"), planes);
    }

    @Test
    public void unidadesAgregadasSeGuardanYSeVuelvenACargar() throws Exception {
        abrir("MATEMÁTICA");
        // Unit 2 gets skills 9211 and 9212 and unit 3 gets only 9212; both are checked after
        // reloading.
        agregarUnidad("Unidad 2: Fracciones", 8, 9211, 9212);
        agregarUnidad("Unidad 3: Geometría", 10, 9212);
        guardar();
        // agregarUnidad clears mensajes, so index 0 is the save question and index 1 is the
        // result.
        assertEquals("Se guardaron los datos correctamente.", mensajes.get(1));
        enEdt(vista::regresarPCA);
        // abrir downloads again only when the list is empty; otherwise it just clicks the plan.
        abrir("MATEMÁTICA");
        JTabbedPane tabs = buscar(vista.vistaPcaPlantilla, JTabbedPane.class).get(0);
        // The last tab holds the add button, so its title follows the units.
        assertEquals(Arrays.asList("Unidad 1", "Unidad 2", "Unidad 3", "boton"), titulos(tabs));
        PanelUnidadesPCA u2 = (PanelUnidadesPCA) tabs.getComponentAt(1);
        assertEquals("Unidad 2: Fracciones", u2.getJtfTituloUnidad().getText());
        // The duration spinner returns the Integer 8 that was set.
        assertEquals(8, u2.getJtfDuracion().getValue());
        assertTrue(u2.getJepObjetivos().getText().contains("Objetivos de Unidad 2: Fracciones"));
        assertTrue(u2.getJepOrientaciones().getText().contains("Orientaciones de Unidad 2: Fracciones"));
        assertEquals(Arrays.asList(9211, 9212), ids(u2.getListaDestrezasSeleccionadas(), DestrezaPcaUtil::getId));
        assertEquals(Arrays.asList(9212), ids(((PanelUnidadesPCA) tabs.getComponentAt(2)).getListaDestrezasSeleccionadas(), DestrezaPcaUtil::getId));
        assertTrue(vista.vistaPcaPlantilla.getPnObjetivos().getText().contains("<font color=\"#9467BD\">"));

        // Unchecks every skill and accepts, which should empty the unit's list while leaving its
        // orientations text.
        responder((Consumer<Window>) d -> {
            for (JCheckBox c : ((VistaSeleccionarDestrezaPCA) d).getMapDestrezas().keySet()) {
                c.setSelected(false);
            }
            ((VistaSeleccionarDestrezaPCA) d).jbtAceptar.doClick();
        });
        enEdt(u2.getJbtEditarT2()::doClick);
        assertTrue(u2.getListaDestrezasSeleccionadas().isEmpty());
        assertTrue(u2.getJepOrientaciones().getText().contains("Orientaciones de Unidad 2: Fracciones"));
    }

    @Test
    public void descargaQueNoSeGuardaCompletaNoSeDaPorCargada() throws Exception {
        // Each of these tables in turn gets a trigger that makes inserts fail.
        for (String tabla : new String[]{"pca", "destreza_pca", "criterio_pca", "indicador_pca", "objetivo_pca", "unidad_pca", "detalle_unidad"}) {
            EntornoPrueba.ejecutar("create trigger disco_lleno before insert on " + tabla + " begin select raise(abort, 'disco lleno'); end");
            // A download that cannot store a table must report false.
            assertFalse(tabla, new SincronizarPca().descargarInformacion(EntornoPrueba.CEDULA_DOCENTE));
            // The delete removes plans written before the failure, so the next table starts from
            // none.
            EntornoPrueba.ejecutar("drop trigger disco_lleno", "delete from pca");
        }
    }

    @Test
    public void imprimirGeneraElPdfConElPlanYSusUnidades() throws Exception {
        abrir("MATEMÁTICA");
        agregarUnidad("Unidad 2: Fracciones", 8, 9212);
        buscar(vista.vistaPcaPlantilla, JTextArea.class).get(0).setText("Texto guía de Matemática 5.");
        // The file chooser dialog holds no JOptionPane, so index 0 is the result message.
        String pdf = imprimir();
        assertEquals("Se genero el archivo pdf correctamente.", mensajes.get(0));
        for (String dato : new String[]{"UNIDAD EDUCATIVA FISCAL DEMO", "AÑO LECTIVO: 2026-2027", "Asignatura: MATEMÁTICA",
            "Grado/curso: 5to año Básica", "7 horas 36 4 40 semanas 252", "DESARROLLO DE UNIDADES DE PLANIFICACIÓN",
            "1 Unidad 1: Números naturales", "M.3.1.1.Leer y escribir", "2 Unidad 2: Fracciones", "Objetivos de Unidad 2: Fracciones",
            "M.3.1.2.Resolver operaciones", "Texto guía de Matemática 5."}) {
            assertTrue(dato, pdf.contains(dato));
        }
    }

    @Test
    public void enviarYFinalizarLlevanElPlanAlServidor() throws Exception {
        abrir("MATEMÁTICA");
        agregarUnidad("Unidad 2: Fracciones", 8, 9212);
        buscar(vista.vistaPcaPlantilla, JTextArea.class).get(0).setText("Texto guía de Matemática 5.");
        guardar();
        responder("Enviar", OK);
        // guardar recorded indexes 0 and 1, so the choice dialog is 2 and the result is 3.
        enEdt(vista.jbtEnviarPCA::doClick);
        assertEquals("El PCA se ha enviado exitosamente", mensajes.get(3));
        // Plan 9102 stays at estado 2, units 1 and 2 are active, and unit 2 has one detail with
        // skill 9212.
        assertEquals(Arrays.asList("9102|2|0", "9402|1", "1000000|2", "1000001|9212|1"), filasLocales());
        String unidades = new String(Files.readAllBytes(datos.resolve("almacen/unidadPca.json")), StandardCharsets.UTF_8);
        assertTrue(unidades.contains("Unidad 2: Fracciones"));

        abrir("MATEMÁTICA");
        responder("Enviar y Finalizar", SI, OK);
        enEdt(vista.jbtEnviarPCA::doClick);
        // This send adds three more messages, the choice, the confirmation and the result,
        // reaching index 6.
        assertEquals("El PCA se ha enviado exitosamente", mensajes.get(6));
        // Finalizing changes the plan's estado from 2 to 1.
        assertEquals("9102|1|0", filasLocales().get(0));
        String pcas = new String(Files.readAllBytes(datos.resolve("almacen/pca.json")), StandardCharsets.UTF_8);
        // Spaces are removed so the match does not depend on the JSON formatting.
        assertTrue(pcas.replace(" ", "").contains("\"estado\":\"1\""));
    }

    @Test
    public void cargarPcaOfreceEnviarLoPendienteAntesDeDescargar() throws Exception {
        abrir("FÍSICA");
        buscar(vista.vistaPcaPlantilla, JTextArea.class).get(1).setText("Revisado por el docente.");
        guardar();
        enEdt(vista::regresarPCA);
        responder(SI, "Enviar", OK);
        enEdt(vista.jbtCargarPCA::doClick);
        // Indexes 0 and 1 belong to guardar, so the three load-time messages are 2 to 4.
        assertEquals(Arrays.asList("¿Desea descargar los PCA asignados?",
                "Existen datos de PCA almacenados ¿Desea enviarlos antes de cargar nuevos datos del PCA?",
                "Los PCA fueron cargados exitosamente."), mensajes.subList(2, 5));
        // After sending and downloading again, the edited plan has an id and keeps the saved
        // observation.
        List<Object[]> fisica = consultarFilas("select id, observacion from pca where id_materia = 51");
        assertEquals(1, fisica.size());
        assertNotNull(fisica.get(0)[0]);
        assertEquals("Revisado por el docente.", fisica.get(0)[1]);
    }

    @Test
    public void semanasPeriodosYDuracionDeLasUnidades() throws Exception {
        abrir("MATEMÁTICA");
        List<JSpinner> semanas = buscar(vista.vistaPcaPlantilla, JSpinner.class);
        // The second spinner is set to 20.
        enEdt(() -> semanas.get(1).setValue(20));
        // The labels then read 20, 140 and 40 semanas, consistent with 20 + 20 = 40 and 7 × 20 =
        // 140.
        assertTrue(PantallaPrueba.textosDeEtiquetas(vista.vistaPcaPlantilla).containsAll(Arrays.asList("20", "140", "40 semanas")));
        agregarUnidad("Unidad 2: Fracciones", 15, 9212);
        responder(OK);
        enEdt(() -> boton(vista.vistaPcaPlantilla, "Guardar").doClick());
        // With the new 15-week unit, the unit durations no longer sum to 20, so saving is refused.
        assertEquals("La suma de la duración de las unidades debe ser igual a 20, por favor corregir", mensajes.get(0));
        // The fourth spinner is set to 14 so the durations add up to 20.
        enEdt(() -> buscar(vista.vistaPcaPlantilla, JSpinner.class).get(3).setValue(14));
        guardar();
        // The refused save recorded index 0, so this save's question and result are 1 and 2.
        assertEquals("Se guardaron los datos correctamente.", mensajes.get(2));
        assertEquals(Arrays.asList(20, 20, 140), Arrays.asList(consultarFilas(
                "select semana_trabajo, semana_evaluacion, total_periodo from pca where id = 9102").get(0)));
    }

    @Test
    public void limiteDeUnidadesYDatosRequeridosAlFinalizar() throws Exception {
        abrir("MATEMÁTICA");
        JTabbedPane tabs = buscar(vista.vistaPcaPlantilla, JTabbedPane.class).get(0);
        // The add button is the first component of the last tab's header.
        JButton agregar = (JButton) ((Container) tabs.getTabComponentAt(tabs.getTabCount() - 1)).getComponent(0);
        // Nine clicks plus the existing unit give ten units, the add tab making eleven tabs.
        for (int i = 0; i < 9; i++) {
            enEdt(agregar::doClick);
        }
        responder(OK);
        // The tenth click is refused and the tab count stays at 11.
        enEdt(agregar::doClick);
        assertEquals("Ha llegado al máximo de unidades", mensajes.get(0));
        assertEquals(11, tabs.getTabCount());

        responder("Enviar y Finalizar", SI, OK);
        enEdt(vista.jbtEnviarPCA::doClick);
        // Index 0 is the limit message, so the choice, confirmation and result are 1 to 3.
        assertEquals("Debe completar los datos del PCA para continuar", mensajes.get(3));
        buscar(vista.vistaPcaPlantilla, JTextArea.class).get(0).setText("Texto guía de Matemática 5.");
        guardar();
        responder("Enviar y Finalizar", SI, OK);
        enEdt(vista.jbtEnviarPCA::doClick);
        // The save adds 4 and 5 and this attempt adds 6 to 8; the empty added units block
        // finalizing.
        assertEquals("Debe completar todos los datos de las unidades para continuar", mensajes.get(8));
        // Refused attempts leave the plan at estado 2.
        assertEquals("2", consultarFilas("select estado from pca where id = 9102").get(0)[0]);
    }

    @Test
    public void finalizarUnPlanSinSemanasPideCompletarSusDatos() throws Exception {
        new SincronizarPca().descargarInformacion(EntornoPrueba.CEDULA_DOCENTE);
        // Both week counts are cleared in the stored plan before it is opened.
        EntornoPrueba.ejecutar("update pca set semana_trabajo = null, semana_evaluacion = null where id_materia = 41");
        abrir("MATEMÁTICA");
        responder("Enviar y Finalizar", SI, OK);
        enEdt(vista.jbtEnviarPCA::doClick);
        // The choice and confirmation take indexes 0 and 1, so the refusal is at 2.
        assertEquals("Debe completar los datos del PCA para continuar", mensajes.get(2));
    }

    @Test
    public void preparatoriaUsaExperienciasSeGuardaYUsaSuPlantilla() throws Exception {
        abrir("EXPERIENCIAS");
        JTabbedPane tabs = buscar(vista.vistaPcaPlantilla, JTabbedPane.class).get(0);
        assertEquals(Arrays.asList("Experiencia 1"), titulos(tabs));
        // The single experience lists skills 9221 and 9222 as available.
        assertEquals(Arrays.asList(9221, 9222), ids(((PanelUnidadesPCA) tabs.getComponentAt(0)).getListaDestrezas(), DestrezaPcaUtil::getId));
        buscar(vista.vistaPcaPlantilla, JTextArea.class).get(0).setText("Guía de Educación Inicial.");
        buscar(vista.vistaPcaPlantilla, JTextArea.class).get(1).setText("Grupo en adaptación.");
        guardar();
        assertEquals("Se guardaron los datos correctamente.", mensajes.get(1));
        enEdt(vista::regresarPCA);
        abrir("EXPERIENCIAS");
        assertEquals("Guía de Educación Inicial.", buscar(vista.vistaPcaPlantilla, JTextArea.class).get(0).getText());
        assertEquals("Grupo en adaptación.", buscar(vista.vistaPcaPlantilla, JTextArea.class).get(1).getText());
        String pdf = imprimir();
        assertTrue(pdf.contains("DESARROLLO DE EXPERIENCIAS DE APRENDIZAJE"));
        // 25 × 36 = 900.
        assertTrue(pdf.contains("25 horas 36 4 40 semanas 900"));
        assertTrue(pdf.contains("OBJETIVOS DE ÁMBITOS Y DESARROLLO DE APRENDIZAJE"));
    }

    /**
     * Descarga los PCA, los lista y abre el del área indicada con su botón.
     */
    private void abrir(String materia) throws Exception {
        // The first call downloads the plans and fills the list; later calls only click.
        if (vista.pnlListaMateria.getComponentCount() == 0) {
            new SincronizarPca().descargarInformacion(EntornoPrueba.CEDULA_DOCENTE);
            enEdt(vista::cargarMateriasPCA);
        }
        // Matches by partial text, so "EXPERIENCIAS" finds its plan.
        enEdt(() -> botonConTexto(vista.pnlListaMateria, materia).doClick());
    }

    /**
     * Agrega una unidad con el botón "+" y la llena con las ventanas de edición y de selección de destrezas.
     */
    private void agregarUnidad(String titulo, int semanas, Integer... destrezas) throws Exception {
        JTabbedPane tabs = buscar(vista.vistaPcaPlantilla, JTabbedPane.class).get(0);
        // Clicks the add button in the last tab.
        enEdt(((JButton) ((Container) tabs.getTabComponentAt(tabs.getTabCount() - 1)).getComponent(0))::doClick);
        // The new unit goes before the add tab, so it is the second-to-last tab.
        PanelUnidadesPCA p = (PanelUnidadesPCA) tabs.getComponentAt(tabs.getTabCount() - 2);
        p.getJtfTituloUnidad().setText(titulo);
        p.getJtfDuracion().setValue(semanas);
        // The editor answer is started before the click, because the click blocks until the dialog
        // closes.
        responder(texto("Objetivos de " + titulo));
        enEdt(p.getJbtEditarT1()::doClick);
        responder((Consumer<Window>) d -> {
            for (Map.Entry<JCheckBox, DestrezaPcaUtil> e : ((VistaSeleccionarDestrezaPCA) d).getMapDestrezas().entrySet()) {
                // Each checkbox is set to whether its skill id was requested, so skills not
                // requested are unchecked.
                e.getKey().setSelected(Arrays.asList(destrezas).contains(e.getValue().getId()));
            }
            ((VistaSeleccionarDestrezaPCA) d).jbtAceptar.doClick();
        });
        enEdt(p.getJbtEditarT2()::doClick);
        responder(texto("Orientaciones de " + titulo));
        enEdt(p.getJbtEditarT3()::doClick);
        // Cleared so each caller's message indexes start at 0.
        mensajes.clear();
    }

    private Consumer<Window> texto(String texto) {
        return d -> {
            ((VistaSeleccionarDestrezaPCA) d).getJepTexto().setText(texto);
            ((VistaSeleccionarDestrezaPCA) d).jbtAceptar.doClick();
        };
    }

    private void guardar() throws Exception {
        // The yes answer confirms the save and OK acknowledges the result, adding two messages.
        responder(SI, OK);
        enEdt(() -> boton(vista.vistaPcaPlantilla, "Guardar").doClick());
    }

    /**
     * Imprime el PCA abierto en un archivo temporal y devuelve el texto del PDF.
     */
    private String imprimir() throws Exception {
        // Creating and then deleting the temporary file reserves a unique path without leaving a
        // file.
        File pdf = File.createTempFile("pca", "");
        pdf.delete();
        // The chooser gets the path and approves it, then the result dialog is acknowledged.
        responder((Consumer<Window>) d -> {
            JFileChooser selector = buscar(d, JFileChooser.class).get(0);
            selector.setSelectedFile(pdf);
            selector.approveSelection();
        }, OK);
        enEdt(() -> boton(vista.vistaPcaPlantilla, "Imprimir").doClick());
        // The PDF is read at the chosen path with .pdf appended.
        PdfReader lector = new PdfReader(pdf.getPath() + ".pdf");
        StringBuilder texto = new StringBuilder();
        // PDF pages are numbered from 1.
        for (int i = 1; i <= lector.getNumberOfPages(); i++) {
            texto.append(new PdfTextExtractor(lector).getTextFromPage(i)).append(' ');
        }
        lector.close();
        // Collapses line breaks and repeated spaces so expected phrases match across the layout.
        return texto.toString().replaceAll("\\s+", " ");
    }

    /**
     * Responde en orden los diálogos que se abran: con el botón del texto indicado o con la acción dada; anota el
     * mensaje de cada JOptionPane en {@link #mensajes}.
     */
    @SuppressWarnings("unchecked")
    private void responder(Object... pasos) {
        Thread hilo = new Thread(() -> {
            for (Object paso : pasos) {
                Window dialogo = null;
                // Polls for up to 600 × 50 ms, about 30 seconds, per step.
                for (int i = 0; i < 600 && dialogo == null; i++) {
                    for (Window w : Window.getWindows()) {
                        // A text step waits for a dialog with a button of exactly that text; a
                        // callback step takes any showing dialog.
                        if (w instanceof Dialog && w.isShowing() && (!(paso instanceof String) || boton(w, (String) paso) != null)) {
                            dialogo = w;
                        }
                    }
                    dormir(50);
                }
                if (dialogo == null) {
                    // When no dialog appears, the thread ends and the remaining steps are dropped,
                    // so the test sees fewer messages.
                    return;
                }
                Window d = dialogo;
                try {
                    // Messages are recorded and waited for before the click, so they are in the
                    // list before the dialog closes.
                    SwingUtilities.invokeAndWait(() -> {
                        for (JOptionPane panel : buscar(d, JOptionPane.class)) {
                            mensajes.add(String.valueOf(panel.getMessage()));
                        }
                    });
                    // invokeLater keeps this thread free when the click opens another modal
                    // dialog, which would otherwise block it.
                    SwingUtilities.invokeLater(() -> {
                        if (paso instanceof String) {
                            boton(d, (String) paso).doClick();
                        } else {
                            ((Consumer<Window>) paso).accept(d);
                        }
                    });
                } catch (InterruptedException | InvocationTargetException e) {
                    return;
                }
                // Waiting until the dialog closes keeps the next step from matching the same
                // dialog.
                while (d.isShowing()) {
                    dormir(20);
                }
            }
        });
        // As a daemon, a thread still waiting for a dialog does not keep the JVM running.
        hilo.setDaemon(true);
        hilo.start();
    }

    private static void dormir(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored for callers that check it.
            Thread.currentThread().interrupt();
        }
    }

    private static AbstractButton boton(Container c, String texto) {
        for (AbstractButton b : buscar(c, AbstractButton.class)) {
            // Requires an exact text match; the null result lets responder use it as a test.
            if (texto.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    private static List<String> titulos(JTabbedPane tabs) {
        List<String> titulos = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titulos.add(tabs.getTitleAt(i));
        }
        return titulos;
    }

    /**
     * Estado local del PCA de Matemática: id|estado|editable, unidades activas id|orden y detalles activos
     * id|destreza|estado de la unidad 2.
     */
    private List<String> filasLocales() throws Exception {
        List<String> filas = new ArrayList<>();
        // Each query joins its columns with | into one string, so every row reads as a single
        // value.
        for (String sql : new String[]{"select id || '|' || estado || '|' || editable from pca where id_materia = 41",
            "select id || '|' || orden from unidad_pca where id_pca = (select id_aplicacion from pca where id_materia = 41) and estado = '1' order by orden",
            "select d.id || '|' || d.id_detreza_pca || '|' || d.estado from detalle_unidad d join unidad_pca u on u.id_aplicacion = d.id_unidad_pca where u.orden = 2 and d.estado = '1'"}) {
            for (Object[] fila : consultarFilas(sql)) {
                filas.add((String) fila[0]);
            }
        }
        return filas;
    }
}
