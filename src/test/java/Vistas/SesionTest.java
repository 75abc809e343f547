/*
 * Runs the main window through a full session against a local substitute HTTP server that serves a
 * copied data folder, while a Swing timer answers every dialog the code under test opens. Before
 * each test the template database is rebuilt, the user's .med file is deleted, the session user is
 * cleared and a new VistaPrincipal is built on the event thread. The timer records message texts
 * in mensajes, types each queued credenciales pair into the login window, closes update notices
 * and approves any file chooser with archivoElegido. Each test queues credentials before clicking
 * a button, then checks the recorded messages, window flags and files in the config folder.
 */
package Vistas;

import Controladores.ControladorLogin;

import Modelos.Dao.UsuarioDaoImpl;

import Servicios.MD5;

import Util.EntornoPrueba;
import Util.FileUtil;
import Util.MigrateDatabase;
import Util.ObtenerPropiedad;
import Util.Util;

import Versionador.UpdateInfo;

import com.sun.net.httpserver.HttpServer;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vo.InfoUsuarioVO;

import static Vistas.PantallaPrueba.botonConTexto;
import static Vistas.PantallaPrueba.buscar;
import static Vistas.PantallaPrueba.enEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sesión desde la ventana principal: inicio, ingreso en línea y sin conexión, verificación de versión, carga, apertura,
 * exportación e importación de listas, envío y salida, con el servidor local sustituto.
 */
public class SesionTest {

    /**
     * Password the substitute server accepts for the test teacher; tests also hash it with MD5 to
     * look up the stored credentials.
     */
    private static final String CLAVE = "Docente2026";
    /**
     * Exact success text of the list-loading flow; cargarListas and the trigger test look for it
     * in mensajes.
     */
    private static final String CARGADAS = "Se cargaron los listados de estudiantes al sistema.";

    /**
     * Config folder under the application path, where the tests read the template, the user's .med
     * file and the properties.
     */
    private final String config = FileUtil.rutaApp() + "/config/";
    private Path datos;
    private HttpServer servidor;
    private VistaPrincipal vista;
    private Timer contestador;
    /**
     * Synchronized because the timer adds entries on the event thread while the test thread reads
     * and clears the list.
     */
    private final List<String> mensajes = Collections.synchronizedList(new ArrayList<>());
    /** Credenciales que se escriben en cada ventana de ingreso, en orden. */
    private final LinkedList<String[]> credenciales = new LinkedList<>();
    /**
     * Value every message dialog receives; volatile because the test thread changes it and the
     * timer reads it on the event thread.
     */
    private volatile int respuesta = JOptionPane.YES_OPTION;
    /**
     * File given to every file chooser the timer finds open; set by the export and import tests
     * before clicking.
     */
    private volatile File archivoElegido;
    /**
     * Stays true from queuing a login click until doClick returns, so later timer ticks do not
     * fill the same login window again while its click, and any message it opens, is still
     * running.
     */
    private volatile boolean ingresando;

    @Before
    public void preparar() throws Exception {
        EntornoPrueba.crearPlantilla();
        // The server data is copied so tests can rewrite files such as the version date without
        // touching the shared copy.
        datos = EntornoPrueba.copiarDatosServidor();
        servidor = EntornoPrueba.iniciarServidor(datos);
        // Deleting the user's file makes each test start with no lists loaded.
        new File(config + "juanperez.med").delete();
        EntornoPrueba.usarPlantillaComoBaseDeTrabajo();
        // Clearing the session user keeps a login from one test out of the next.
        InfoUsuarioVO.obtenerInstancia().setUsuario(null);
        // Contesta los diálogos: mensajes, selección de archivo, ingreso y aviso de actualización (botón Cerrar)
        contestador = new Timer(100, e -> {
            // Only the first open message pane is handled per tick; the return skips the window
            // scan, which waits for a later tick. String.valueOf keeps any HTML markup, as the
            // exit test expects.
            for (JOptionPane panel : PantallaPrueba.mensajesAbiertos()) {
                mensajes.add(String.valueOf(panel.getMessage()));
                panel.setValue(respuesta);
                return;
            }
            for (Window w : Window.getWindows()) {
                if (w instanceof VistaLogin && w.isShowing() && !ingresando) {
                    VistaLogin login = (VistaLogin) w;
                    // With no credentials queued the login window is hidden, which hands control
                    // back to the code that opened it; tests use this to end a login sequence.
                    if (credenciales.isEmpty()) {
                        login.setVisible(false);
                        return;
                    }
                    // poll takes the oldest pair, so credentials are used in the order they were
                    // added.
                    String[] c = credenciales.poll();
                    login.jtxUsuario.setText(c[0]);
                    login.jtxContrasenia.setText(c[1]);
                    ingresando = true;
                    // The click is deferred so this handler returns first; the modal dialogs the
                    // click opens are then answered on later ticks.
                    SwingUtilities.invokeLater(() -> {
                        login.btnIngresar.doClick();
                        ingresando = false;
                    });
                } else if (w instanceof UpdateInfo && w.isShowing()) {
                    // Titles are recorded so the version test can count update notices.
                    mensajes.add(((UpdateInfo) w).getTitle());
                    w.dispose();
                } else if (w instanceof JDialog && w.isShowing()) {
                    for (JFileChooser selector : buscar((JDialog) w, JFileChooser.class)) {
                        selector.setSelectedFile(archivoElegido);
                        selector.approveSelection();
                    }
                }
            }
        });
        // The window and the timer are created through enEdt on the event thread, so the timer
        // starts answering as soon as the window exists.
        enEdt(() -> {
            vista = new VistaPrincipal();
            contestador.start();
        });
    }

    @After
    public void terminar() throws Exception {
        PantallaPrueba.cerrarVentana(vista, contestador);
        servidor.stop(0);
    }

    @Test
    public void laVentanaAbreConSuMenuYSuSondaSigueAlServidor() throws Exception {
        assertTrue(vista.jpnOpciones1.isVisible());
        // The menu order is fixed: Nuevo first, at index 0, and Salir at index 4.
        assertEquals(vista.jbtNuevo, vista.jpnOpciones1.getComponent(0));
        assertEquals(vista.jbtSalir, vista.jpnOpciones1.getComponent(4));
        // esperar polls for up to about ten seconds; the window's connection probe shows
        // pnlConexion while the server answers and switches to pnlSinConexion once the server
        // stops.
        esperar(() -> vista.pnlConexion.isVisible() && !vista.pnlSinConexion.isVisible());
        servidor.stop(0);
        esperar(() -> !vista.pnlConexion.isVisible() && vista.pnlSinConexion.isVisible());
    }

    @Test
    public void ingresoEnLineaConLosMensajesDelCodigo() throws Exception {
        // Three attempts: empty fields, a wrong password, then the right one. Only the first two
        // produce messages, so two are expected.
        credenciales.add(new String[]{"", ""});
        credenciales.add(new String[]{"juan.perez", "mala"});
        credenciales.add(new String[]{"juan.perez", CLAVE});
        enEdt(vista::autorizarIngreso);
        assertEquals(mensajes.toString(), 2, mensajes.size());
        assertTrue(mensajes.get(0).startsWith("No existen credenciales de acceso para ingresar al sistema."));
        assertEquals("Las credenciales son incorrectas. Por favor verifique.", mensajes.get(1));
        assertTrue(vista.blnAutorizado);
        assertTrue(textos(vista.jpnUsuario).contains("JUAN CARLOS PEREZ LOPEZ"));
    }

    @Test
    public void unaVersionMasNuevaEnElServidorDetieneElIngreso() throws Exception {
        // The version date file in the copied server data; a date later than the installed version
        // makes the server report a newer version.
        Path fecha = datos.resolve("app-escritorio/ultimaFechaActualizacionApp.txt");
        Files.write(fecha, "2099-01-01 00:00:00".getBytes(StandardCharsets.UTF_8));
        esperar(() -> vista.pnlConexion.isVisible());
        // Each attempt uses one queued pair and is stopped by the update notice, which gives two
        // notices in total.
        for (int i = 0; i < 2; i++) {
            credenciales.add(new String[]{"juan.perez", CLAVE});
            enEdt(vista::autorizarIngreso);
            assertFalse(vista.blnAutorizado);
        }
        assertEquals(2, Collections.frequency(mensajes, "Actualización de la aplicación"));
        // la misma fecha que la versión instalada: se puede usar
        Util.desencriptaArchivoBB(config + ObtenerPropiedad.obtenerPropiedadFile("plantilla"));
        Date instalada = MigrateDatabase.consultarUltimaActualizacionApp("A", null, true);
        Files.write(fecha, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(instalada).getBytes(StandardCharsets.UTF_8));
        credenciales.add(new String[]{"juan.perez", CLAVE});
        enEdt(vista::autorizarIngreso);
        assertTrue(vista.blnAutorizado);
    }

    @Test
    public void lasTeclasSobreElBotonIngresarNoFallan() throws Exception {
        enEdt(() -> {
            // A login window with its controller is built directly, without VistaPrincipal opening
            // it; the test passes if no key listener throws.
            VistaLogin login = new VistaLogin(vista, true);
            new ControladorLogin(login, new UsuarioDaoImpl(), false);
            KeyEvent tecla = new KeyEvent(login.btnIngresar, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a');
            for (KeyListener oyente : login.btnIngresar.getKeyListeners()) {
                oyente.keyPressed(tecla);
                oyente.keyTyped(tecla);
                oyente.keyReleased(tecla);
            }
            login.dispose();
        });
    }

    @Test
    public void sinRegistroDeVersionEnElArchivoDelUsuarioLaPlantillaQuedaCifrada() throws Exception {
        cargarListas();
        // The versionamiento table is dropped from the working database, which is the user's file
        // after the lists are loaded.
        EntornoPrueba.ejecutar("drop table versionamiento");
        // An old server date means no update is offered, so the opening goes on to the template
        // handling.
        Files.write(datos.resolve("app-escritorio/ultimaFechaActualizacionApp.txt"), "2000-01-01 00:00:00".getBytes(StandardCharsets.UTF_8));
        nuevaVentana();
        esperar(() -> vista.pnlConexion.isVisible());
        credenciales.add(new String[]{"juan.perez", CLAVE});
        enEdt(vista.jbtAbrir::doClick);
        assertTrue(vista.blnAutorizado);
        byte[] plantilla = Files.readAllBytes(Paths.get(config + ObtenerPropiedad.obtenerPropiedadFile("plantilla")));
        // The bytes are read as ISO-8859-1 so each byte maps to one character before the marker
        // prefix is compared.
        assertTrue(new String(plantilla, StandardCharsets.ISO_8859_1).startsWith("EDUCENC1"));
    }

    @Test
    public void conRespuestasVaciasDelServidorNoSeIngresaNiSeReemplazanLasListas() throws Exception {
        cargarListas();
        // The instructor count before the failed load, used to show the existing lists were not
        // replaced.
        long instructores = EntornoPrueba.consultarNumero("select count(*) from instructor");
        HttpServer vacio = AsistenciaTest.iniciarServidorVacio();
        try {
            // el envío previo de notas y asistencia falla: las listas no se vuelven a cargar
            enEdt(vista.jbtNuevo::doClick);
            assertTrue(mensajes.get(mensajes.size() - 1).startsWith("No se cargaron los listados de estudiantes al sistema."));
            // An unchanged count shows the failed send left the loaded lists in place.
            assertEquals(instructores, EntornoPrueba.consultarNumero("select count(*) from instructor"));
            nuevaVentana();
            credenciales.add(new String[]{"juan.perez", CLAVE});
            enEdt(vista.jbtAbrir::doClick);
            // With empty server responses the online login fails and shows the no-user message.
            assertFalse(vista.blnAutorizado);
            assertEquals("El usuario no existe o las credenciales se encuentran incorrectas.", mensajes.get(mensajes.size() - 1));
        } finally {
            vacio.stop(0);
        }
        // con el servidor que recibe los envíos las listas se vuelven a cargar
        ObtenerPropiedad.ModificarPropiedad("servidor", "http://127.0.0.1:" + servidor.getAddress().getPort());
        mensajes.clear();
        cargarListas();
    }

    @Test
    public void siNoSeGuardanLasCredencialesLasListasNoSeDanPorCargadas() throws Exception {
        // el archivo del usuario se crea de la plantilla, que aquí no admite guardar el usuario
        EntornoPrueba.ejecutar("CREATE TRIGGER sin_usuario BEFORE INSERT ON usuario BEGIN SELECT RAISE(ABORT, 'sin usuario'); END");
        // The trigger aborts every insert into usuario, so the user can't be stored in the new
        // file.
        try {
            credenciales.add(new String[]{"juan.perez", CLAVE});
            enEdt(vista.jbtNuevo::doClick);
            assertFalse(mensajes.toString(), mensajes.contains(CARGADAS));
            assertTrue(mensajes.get(mensajes.size() - 1).startsWith("No se cargaron los listados de estudiantes al sistema."));
        } finally {
            // Rebuilding the template and the working database in finally restores them for later
            // tests even when an assertion fails.
            EntornoPrueba.crearPlantilla();
            EntornoPrueba.usarPlantillaComoBaseDeTrabajo();
            EntornoPrueba.ejecutar("DROP TRIGGER sin_usuario");
        }
    }

    @Test
    public void cargarListasCreaElArchivoDelUsuarioYLasMuestra() throws Exception {
        cargarListas();
        // After a load the user's file exists and the bdd property points to it.
        assertTrue(new File(config + "juanperez.med").isFile());
        assertEquals("juanperez.med", ObtenerPropiedad.obtenerPropiedadFile("bdd"));
        enEdt(() -> {
            vista.jbtAbrir.doClick();
            vista.jbtIngresarNotas.doClick();
        });
        // The notes screen lists subjects as buttons or labels, which textos gathers.
        assertTrue(textos(vista.pnlListaMateria).contains("MATEMÁTICA"));
        enEdt(() -> {
            vista.jbtRegresarM.doClick();
            vista.jbtIngresarAsistencia.doClick();
        });
        assertTrue(textos(vista.pnlListaMateria).contains("TRONCO COMÚN"));
    }

    @Test
    public void elArchivoDelUsuarioSeCreaLegibleDesdeLaPlantillaCifradaYEsLaBaseDeTrabajo() throws Exception {
        GestionArchivo archivos = new GestionArchivo();
        String plantilla = ObtenerPropiedad.obtenerPropiedadFile("plantilla");
        // Before creation no user file exists and bdd still names the template.
        assertFalse(archivos.validarExistenciaBDD("juanperez"));
        assertEquals(plantilla, ObtenerPropiedad.obtenerPropiedadFile("bdd"));
        // The template is encrypted first so crearBDD has to produce a readable file from an
        // encrypted template.
        Util.encriptaArchivoBB(config + plantilla);
        assertTrue(archivos.crearBDD("juanperez", "", false));
        assertEquals("juanperez.med", ObtenerPropiedad.obtenerPropiedadFile("bdd"));
        // The new file holds no user row yet, although it exists and has become the working
        // database.
        assertTrue(new UsuarioDaoImpl().BuscarPorNombreUsuario("juan.perez").isEmpty());
        assertTrue(archivos.validarExistenciaBDD("juanperez"));
    }

    @Test
    public void ingresoSinConexionConElArchivoDelUsuario() throws Exception {
        cargarListas();
        nuevaVentana();
        // The server stops after the new window opens, so login has to rely on the user's file.
        servidor.stop(0);
        credenciales.add(new String[]{"juan.perez", "mala"});
        enEdt(vista.jbtAbrir::doClick);
        assertFalse(vista.blnAutorizado);
        // One wrong pair produces the no-user message twice.
        assertEquals(2, Collections.frequency(mensajes, "El usuario no existe o las credenciales se encuentran incorrectas."));
        credenciales.add(new String[]{"juan.perez", CLAVE});
        enEdt(vista.jbtAbrir::doClick);
        assertTrue(mensajes.contains("Usuario correcto."));
        // A correct offline login shows the second menu panel.
        assertTrue(vista.blnAutorizado && vista.jpnOpciones2.isVisible());
        enEdt(vista.jbtIngresarNotas::doClick);
        assertTrue(textos(vista.pnlListaMateria).contains("MATEMÁTICA"));
    }

    @Test
    public void sinListasCargadasNoSeAbre() throws Exception {
        // There is no user file, because preparar deleted it, and no server, so nothing can be
        // opened.
        servidor.stop(0);
        credenciales.add(new String[]{"juan.perez", CLAVE});
        enEdt(vista.jbtAbrir::doClick);
        assertFalse(vista.blnAutorizado);
        assertTrue(mensajes.get(0).startsWith("No se cargaron los listados de estudiantes."));
    }

    @Test
    public void credencialesCambiadasEnElDirectorioSeActualizanEnElArchivo() throws Exception {
        cargarListas();
        // resu is the MD5 of the user's account address and is the key used to look up the usuario
        // row.
        String resu = MD5.getMD5("juan.perez@educacion.gob.ec");
        UsuarioDaoImpl usuarioDao = new UsuarioDaoImpl();
        // Stores an older password hash so the online login has to replace it with the hash of
        // CLAVE.
        usuarioDao.ActualizarCredenciales(resu, MD5.getMD5("Anterior2025"), usuarioDao.BuscarPorNombreUsuario(resu).get(0).getId());
        nuevaVentana();
        credenciales.add(new String[]{"juan.perez", CLAVE});
        enEdt(vista.jbtAbrir::doClick);
        assertTrue(vista.blnAutorizado);
        // Exactly one row matches the new hash, so the stored credentials were updated.
        assertEquals(1, usuarioDao.BuscarPorCredenciales(resu, MD5.getMD5(CLAVE)).size());
    }

    @Test
    public void exportarEImportarLasListasDelMismoUsuario() throws Exception {
        cargarListas();
        // The export target lives in a fresh temporary folder and is given to the file chooser
        // through archivoElegido.
        archivoElegido = Files.createTempDirectory("listas").resolve("juanperez_exportado.med").toFile();
        enEdt(vista.jbtExportar::doClick);
        assertTrue(mensajes.contains("Se exportaron correctamente los listados de estudiantes."));
        // The exported file starts with the same marker as an encrypted template.
        assertTrue(new String(Files.readAllBytes(archivoElegido.toPath()), StandardCharsets.ISO_8859_1).startsWith("EDUCENC1"));
        enEdt(vista.jbtImportar::doClick);
        assertTrue(mensajes.contains("Se importó correctamente los listados de estudiantes."));
        // Importing the user's own lists does not leave a copy under the export name in config.
        assertFalse(new File(config + archivoElegido.getName()).exists());
        assertTrue(new File(config + "juanperez.med").isFile());
    }

    @Test
    public void seRechazaImportarListasDeOtroUsuarioOUnArchivoQueNoEsDeListas() throws Exception {
        cargarListas();
        Path otro = Files.createTempDirectory("listas").resolve("otro.med");
        Files.copy(Paths.get(config + "juanperez.med"), otro);
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + otro)) {
            // Every usuario row in the copy is given another account's hash, so the lists belong
            // to a different user.
            c.createStatement().executeUpdate("update usuario set resu = '" + MD5.getMD5("ana.rectora@educacion.gob.ec") + "'");
        }
        archivoElegido = otro.toFile();
        enEdt(vista.jbtImportar::doClick);
        assertEquals("Las listas a importar no pertenecen al usuario de la sesión actual. ", mensajes.get(mensajes.size() - 1));
        assertFalse(new File(config + "otro.med").exists());
        // A plain text file is rejected on content even though it has the .med extension.
        archivoElegido = Files.write(otro.resolveSibling("texto.med"), "listas".getBytes(StandardCharsets.UTF_8)).toFile();
        enEdt(vista.jbtImportar::doClick);
        assertEquals("El archivo a importar no tiene la extensión aceptada por la aplicación", mensajes.get(mensajes.size() - 1));
        // After both rejections the user's stored credentials are unchanged.
        assertEquals(1, new UsuarioDaoImpl().BuscarPorCredenciales(MD5.getMD5("juan.perez@educacion.gob.ec"), MD5.getMD5(CLAVE)).size());
    }

    @Test
    public void enviarNotasDesdeLaVentanaYSinConexion() throws Exception {
        cargarListas();
        enEdt(() -> {
            vista.jbtAbrir.doClick();
            vista.jbtIngresarNotas.doClick();
            botonConTexto(vista.pnlListaMateria, "MATEMÁTICA").doClick();
        });
        // Choosing a subject enables the send button.
        assertTrue(vista.jbtEnviar.isEnabled());
        PantallaPrueba.enviar(vista, mensajes, "El envío de las notas de los estudiantes se realizó correctamente.");
        servidor.stop(0);
        enEdt(vista.jbtEnviar::doClick);
        // With the server stopped, sending is refused with the connection message.
        assertEquals("Para enviar los datos de notas y asistencias debe estar conectado a Internet. Por favor verifique.", mensajes.get(mensajes.size() - 1));
    }

    @Test
    public void salirPreguntaYElArchivoCifradoSeLeeEnElSiguienteIngreso() throws Exception {
        cargarListas();
        // Answering no keeps the window open, so it stays displayable.
        respuesta = JOptionPane.NO_OPTION;
        enEdt(vista.jbtSalir::doClick);
        assertEquals("<html>¿Desea realmente salir del sistema?</html>", mensajes.get(mensajes.size() - 1));
        assertTrue(vista.isDisplayable());
        // lo que hace cerrarAplicacion al confirmar, antes de System.exit
        assertTrue(Util.encriptaArchivoBB(config + ObtenerPropiedad.obtenerPropiedad("bdd")));
        // Yes is restored before the next login so later messages are accepted.
        respuesta = JOptionPane.YES_OPTION;
        nuevaVentana();
        servidor.stop(0);
        credenciales.add(new String[]{"juan.perez", CLAVE});
        // The offline login has to read the user's file encrypted in the step above.
        enEdt(vista.jbtAbrir::doClick);
        assertTrue(vista.blnAutorizado);
        assertTrue(textos(vista.jpnUsuario).contains("JUAN CARLOS PEREZ LOPEZ"));
    }

    /**
     * Queues one valid pair, clicks Nuevo and requires the success message; the list contents
     * become the failure text.
     */
    private void cargarListas() throws Exception {
        credenciales.add(new String[]{"juan.perez", CLAVE});
        enEdt(vista.jbtNuevo::doClick);
        assertTrue(mensajes.toString(), mensajes.contains(CARGADAS));
    }

    /**
     * The old window is replaced on the event thread; contestador keeps running and serves the new
     * one because it scans all windows.
     */
    private void nuevaVentana() throws Exception {
        enEdt(() -> {
            vista.t.cancel();
            vista.dispose();
            vista = new VistaPrincipal();
        });
    }

    /**
     * Checks up to 100 times, 100 ms apart, then asserts once more so a timeout fails on the
     * condition's final value.
     */
    private static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condicion.getAsBoolean());
    }

    /**
     * Label texts from PantallaPrueba come first, then the text of every button inside c, so one
     * contains check covers both.
     */
    private static String textos(Container c) {
        StringBuilder texto = new StringBuilder(String.join("", PantallaPrueba.textosDeEtiquetas(c)));
        for (AbstractButton b : buscar(c, AbstractButton.class)) {
            texto.append(b.getText());
        }
        return texto.toString();
    }
}
