/*
 * Checks that the updater installs a published library and database script exactly once, running
 * `update.Main_Gui` as a separate JVM inside a temporary application folder against a local HTTP
 * server. `preparar` builds that folder and points both the `plantilla` and `bdd` keys at a
 * template that does not exist yet. The test then runs the updater three times: a fresh install, a
 * run after publishing a newer date, jar and script, and a run with the databases re-encrypted.
 * Between runs, `aplicacionActualizada` opens `VistaPrincipal` in this JVM against copies in the
 * real application config folder, and `terminar` restores the two properties and deletes those
 * copies.
 */
package update;

import Util.Constantes;
import Util.EntornoPrueba;
import Util.FileUtil;
import Util.ObtenerPropiedad;
import Util.Util;

import Vistas.VistaPrincipal;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Window;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static Util.EntornoPrueba.consultarNumero;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * El actualizador (update.Main_Gui) corre como lo inicia la aplicacion: en otro proceso, en la carpeta de la
 * aplicacion, contra el servidor local sustituto con una libreria y un script de base de datos publicados.
 */
public class ActualizadorTest {

    /**
     * Empty jar published in the server's lib folder; its modification time later shows whether it
     * was downloaded again.
     */
    private static final String LIBRERIA = "componente-notas-1.1.jar";
    /**
     * The second run must leave `versionamiento` type 'B' at version 2 after this script runs.
     */
    private static final String SCRIPT = "V2__correo_usuario.sql";
    /**
     * Parsed with the same pattern as the test and compared, as epoch milliseconds, with
     * `fecha_actualizacion` of type 'A'.
     */
    private static final String FECHA_PUBLICADA = "2026-06-01 08:30:00";
    /**
     * Names of the copies placed in the real application's config folder by
     * `aplicacionActualizada`; `terminar` deletes them.
     */
    private static final String PLANTILLA_PRUEBA = "actualizador_plantilla.med";
    private static final String BASE_PRUEBA = "actualizador_usuario.med";

    /**
     * Per-test copy of the server data, so publishing files under `app-escritorio` does not touch
     * the shared data.
     */
    private Path datosServidor;
    private HttpServer servidor;
    /**
     * Working directory of every updater process; the assertions look for `lib` and `config`
     * relative to it.
     */
    private Path carpetaApp;
    /**
     * Saved because `aplicacionActualizada` rewrites these keys in the real application's
     * properties.
     */
    private Map<String, String> propiedadesAnteriores;

    @Before
    public void preparar() throws IOException {
        // Read before anything in the test can change the two keys.
        propiedadesAnteriores = EntornoPrueba.leerPropiedades("plantilla", "bdd");
        datosServidor = EntornoPrueba.copiarDatosServidor();
        servidor = EntornoPrueba.iniciarServidor(datosServidor);
        // carpeta de la aplicacion recien instalada: configuracion y scripts del modelo que trae, sin plantilla
        carpetaApp = Files.createTempDirectory("aplicacion");
        // The downloaded script is later expected in this same model folder, next to the scripts
        // copied here.
        EntornoPrueba.copiarScriptsModelo(carpetaApp.resolve("config/educacion.gob.ec.db/model"), "*.sql");
        Files.createDirectories(carpetaApp.resolve("lib"));
        Properties propiedades = new Properties();
        // Starts from the application's own properties so every other key reaches the updater
        // unchanged.
        try (FileReader lector = new FileReader(FileUtil.rutaApp() + Constantes.DIRECTORIO_PROPERTIES + "ms.properties")) {
            propiedades.load(lector);
        }
        // Both keys name a file that does not exist yet, so the first updater run has to create
        // the template.
        propiedades.setProperty("plantilla", "plantilla.med");
        propiedades.setProperty("bdd", "plantilla.med");
        guardarPropiedades(propiedades);
    }

    @After
    public void terminar() throws IOException {
        // Delay 0 stops the server without waiting for open exchanges.
        servidor.stop(0);
        EntornoPrueba.restaurarPropiedades(propiedadesAnteriores);
        Files.deleteIfExists(Paths.get(FileUtil.rutaApp(), "config", PLANTILLA_PRUEBA));
        Files.deleteIfExists(Paths.get(FileUtil.rutaApp(), "config", BASE_PRUEBA));
    }

    @Test
    public void instalaLoPublicadoUnaSolaVezYLaAplicacionQuedaActualizada() throws Exception {
        Path config = carpetaApp.resolve("config");
        // instalacion nueva: la plantilla se crea con el script del modelo que trae la aplicacion
        ejecutarActualizador();
        // `desencriptar` also leaves the file decrypted, so the copy below starts as a plain
        // version-1 database.
        assertEquals(1, consultarNumero(desencriptar(config.resolve("plantilla.med")), "select version from versionamiento where tipo = 'B'"));

        // base del usuario creada de la plantilla; el servidor publica una version mas nueva
        Files.copy(config.resolve("plantilla.med"), config.resolve("juanperez.med"));
        Properties propiedades = new Properties();
        try (FileReader lector = new FileReader(config.resolve("ms.properties").toFile())) {
            propiedades.load(lector);
        }
        // Points the updater at the user database, so the next run must upgrade it as well as the
        // template.
        propiedades.setProperty("bdd", "juanperez.med");
        guardarPropiedades(propiedades);
        Path publicado = datosServidor.resolve("app-escritorio");
        Files.write(publicado.resolve("ultimaFechaActualizacionApp.txt"), FECHA_PUBLICADA.getBytes(StandardCharsets.UTF_8));
        new JarOutputStream(Files.newOutputStream(publicado.resolve("lib").resolve(LIBRERIA))).close();
        // Both statements leave traces that are counted below: the `modelo` row must appear once,
        // and the new column must exist with no values set.
        Files.write(publicado.resolve("bd").resolve(SCRIPT), ("-- correo del usuario y elemento de referencia\n"
                + "ALTER TABLE usuario ADD COLUMN correo TEXT;\n"
                + "INSERT INTO modelo(id, id_elemento, nombre_elemento, nemonico_elemento, id_modelo_padre) VALUES (9001, 9001, 'Prueba', 'PRB', 9000);\n")
                .getBytes(StandardCharsets.UTF_8));
        // Before the update, the application must refuse entry and show exactly one `UpdateInfo`
        // window.
        List<String> avisos = new ArrayList<>();
        assertFalse(aplicacionActualizada(config, avisos));
        assertEquals("aviso de actualizacion", 1, avisos.size());

        ejecutarActualizador();
        Path libreria = carpetaApp.resolve("lib").resolve(LIBRERIA);
        Path script = config.resolve("educacion.gob.ec.db/model").resolve(SCRIPT);
        assertTrue(Files.isRegularFile(libreria));
        assertTrue(Files.isRegularFile(script));
        // Parsed in this JVM's default time zone; the updater must store the same instant.
        long fechaServidor = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(FECHA_PUBLICADA).getTime();
        // The updater must upgrade both the template and the database named by `bdd`.
        for (String base : new String[]{"plantilla.med", "juanperez.med"}) {
            Path archivo = desencriptar(config.resolve(base));
            assertEquals(base, 2, consultarNumero(archivo, "select version from versionamiento where tipo = 'B'"));
            assertEquals(base, fechaServidor, consultarNumero(archivo, "select fecha_actualizacion from versionamiento where tipo = 'A'"));
            assertEquals(base, 1, consultarNumero(archivo, "select count(*) from modelo where id = 9001"));
            // This query fails if the column was not added; 0 means no row has a value.
            assertEquals(base, 0, consultarNumero(archivo, "select count(correo) from usuario"));
        }

        // otra vez, con las bases encriptadas como las deja la aplicacion: nada que descargar ni scripts que repetir
        long modificacionLibreria = Files.getLastModifiedTime(libreria).toMillis();
        byte[] scriptInstalado = Files.readAllBytes(script);
        // The earlier `desencriptar` calls left both files decrypted; re-encrypting restores the
        // state the application leaves them in.
        Util.encriptaArchivoBB(config.resolve("plantilla.med").toString());
        Util.encriptaArchivoBB(config.resolve("juanperez.med").toString());
        ejecutarActualizador();
        assertEquals(modificacionLibreria, Files.getLastModifiedTime(libreria).toMillis());
        assertArrayEquals(scriptInstalado, Files.readAllBytes(script));
        for (String base : new String[]{"plantilla.med", "juanperez.med"}) {
            Path archivo = desencriptar(config.resolve(base));
            assertEquals(base, 2, consultarNumero(archivo, "select version from versionamiento where tipo = 'B'"));
            // Still 1 proves the script was not applied a second time.
            assertEquals(base, 1, consultarNumero(archivo, "select count(*) from modelo where id = 9001"));
        }

        // la aplicacion iniciada otra vez deja ingresar sin pedir actualizar
        assertTrue(aplicacionActualizada(config, avisos));
        // `avisos` keeps the earlier entry, so a size still at 1 means no new update window
        // appeared.
        assertEquals("sin aviso nuevo", 1, avisos.size());
    }

    /**
     * Ejecuta update.Main_Gui en la carpeta de la aplicacion y espera a que termine.
     */
    private void ejecutarActualizador() throws Exception {
        // Uses the same `java` binary and classpath as this test; the working directory makes the
        // updater resolve its files inside `carpetaApp`.
        Process proceso = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "update.Main_Gui")
                .directory(carpetaApp.toFile()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(carpetaApp.resolve("salida.txt").toFile())).start();
        try {
            // A run longer than 90 s fails the test instead of blocking it.
            assertTrue("el actualizador no termino", proceso.waitFor(90, TimeUnit.SECONDS));
            assertEquals(0, proceso.exitValue());
        } finally {
            // Kills the process if an assertion failed while it was still running; after a normal
            // exit this has no effect.
            proceso.destroyForcibly();
        }
    }

    /**
     * Comprueba que el actualizador dejo la base encriptada y la desencripta, como la abre la aplicacion.
     */
    private Path desencriptar(Path base) throws IOException {
        // A plain SQLite file starts with this header; ISO-8859-1 maps each byte to one character,
        // so any byte content can be compared.
        assertFalse(base + " sin encriptar", new String(Files.readAllBytes(base), StandardCharsets.ISO_8859_1).startsWith("SQLite format 3"));
        // Decrypts in place; the same path is returned so the caller can query it.
        Util.desencriptaArchivoBB(base.toString());
        return base;
    }

    /**
     * VistaPrincipal.aplicacionActualizada() con la plantilla y la base de la carpeta indicada; anota y cierra los
     * avisos de actualizacion que muestre.
     */
    private boolean aplicacionActualizada(Path config, List<String> avisos) throws Exception {
        // `VistaPrincipal` reads its configuration from `FileUtil.rutaApp()` rather than
        // `carpetaApp`, so the databases are copied there under test names.
        Files.copy(config.resolve("plantilla.med"), Paths.get(FileUtil.rutaApp(), "config", PLANTILLA_PRUEBA), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(config.resolve("juanperez.med"), Paths.get(FileUtil.rutaApp(), "config", BASE_PRUEBA), StandardCopyOption.REPLACE_EXISTING);
        // These writes change the real properties; `terminar` puts back the values saved in
        // `preparar`.
        ObtenerPropiedad.ModificarPropiedad("plantilla", PLANTILLA_PRUEBA);
        ObtenerPropiedad.ModificarPropiedad("bdd", BASE_PRUEBA);
        // cada aviso se anota una vez, aunque siga visible hasta que el hilo de Swing lo cierre
        Set<Window> vistos = Collections.newSetFromMap(new IdentityHashMap<>());
        // Polls every open window every 200 ms while the check runs, records each shown
        // `UpdateInfo` and closes it so it does not stay open.
        Thread vigilante = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window ventana : Window.getWindows()) {
                    if (ventana instanceof Versionador.UpdateInfo && ventana.isShowing() && vistos.add(ventana)) {
                        avisos.add(ventana.getClass().getName());
                        // Disposal is posted to the Swing event thread rather than done from this
                        // thread.
                        SwingUtilities.invokeLater(ventana::dispose);
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        vigilante.start();
        // One-element arrays let the lambdas below hand values back, since they cannot assign
        // local variables.
        VistaPrincipal[] vista = new VistaPrincipal[1];
        boolean[] actualizada = new boolean[1];
        try {
            // The window is built on the Swing event thread.
            SwingUtilities.invokeAndWait(() -> vista[0] = new VistaPrincipal());
            // la ventana muestra la conexion cuando su verificacion periodica alcanza al servidor
            Field panelConexion = VistaPrincipal.class.getDeclaredField("pnlConexion");
            panelConexion.setAccessible(true);
            // Waits up to 50 × 100 ms = 5 s for the private panel to become visible, then goes on
            // even if it never does.
            for (int i = 0; i < 50 && !((Component) panelConexion.get(vista[0])).isVisible(); i++) {
                Thread.sleep(100);
            }
            // The check and the disposal run in one task on the event thread, so the window is
            // closed before the result is returned.
            SwingUtilities.invokeAndWait(() -> {
                actualizada[0] = vista[0].aplicacionActualizada();
                vista[0].dispose();
            });
        } finally {
            // Interrupting ends the watcher's sleep or loop; `join` ensures it has stopped before
            // the caller reads `avisos`.
            vigilante.interrupt();
            vigilante.join();
        }
        return actualizada[0];
    }

    private void guardarPropiedades(Properties propiedades) throws IOException {
        // Writes the copy in the application folder that the updater process reads, never the
        // application's own file.
        try (FileWriter escritor = new FileWriter(carpetaApp.resolve("config/ms.properties").toFile())) {
            propiedades.store(escritor, null);
        }
    }
}
