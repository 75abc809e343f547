/*
 * Tests the updater rules in Util and MigrateDatabase. Each test runs in a private model folder
 * seeded with the V1 scripts and a dedicated plantilla file, both set in preparar and undone in
 * terminar. The migration tests write versioned scripts, run actualizarModeloDatos and read the
 * order of rows in table paso plus the last recorded version. The others check which server
 * components are missing from a folder and that a 404 download is logged without stopping the next
 * one.
 */
package Util;

import com.sun.net.httpserver.HttpServer;

import dto.JarDTO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ColumnListHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reglas del actualizador: que componentes del servidor faltan, que scripts del modelo se ejecutan y en que orden, y
 * la descarga de un componente que el servidor no tiene.
 */
public class ActualizacionReglasTest {

    /**
     * Plantilla the migrations build on; deleted before and after each test so every run starts
     * from scratch.
     */
    private static final String PLANTILLA_PRUEBA = "reglas_plantilla.med";
    /**
     * Relative model path, appended to the application folder in preparar.
     */
    private static final String MODELO_PRUEBA = "/config/reglas-modelo/";

    /**
     * Values restored in terminar, since preparar changes a property and a static constant that
     * the rest of the code reads.
     */
    private Map<String, String> propiedadesAnteriores;
    private String modeloAnterior;
    private Path modelo;

    @Before
    public void preparar() throws IOException {
        propiedadesAnteriores = EntornoPrueba.leerPropiedades("plantilla");
        modeloAnterior = Constantes.PATH_BASE_DATOS_MODELO;
        // carpeta del modelo con el script inicial que trae la aplicacion, y una plantilla propia
        modelo = Paths.get(FileUtil.rutaApp() + MODELO_PRUEBA);
        // Only V1 scripts are copied, so version 1 is the starting point of every test.
        EntornoPrueba.copiarScriptsModelo(modelo, "V1*");
        Constantes.PATH_BASE_DATOS_MODELO = MODELO_PRUEBA;
        ObtenerPropiedad.ModificarPropiedad("plantilla", PLANTILLA_PRUEBA);
        // Removes a plantilla left by an earlier run.
        Files.deleteIfExists(Paths.get(FileUtil.rutaApp(), "config", PLANTILLA_PRUEBA));
    }

    @After
    public void terminar() throws IOException {
        Constantes.PATH_BASE_DATOS_MODELO = modeloAnterior;
        EntornoPrueba.restaurarPropiedades(propiedadesAnteriores);
        Files.deleteIfExists(Paths.get(FileUtil.rutaApp(), "config", PLANTILLA_PRUEBA));
        // Deletes each file, then the folder; Files.delete removes only an empty folder, and this
        // one has no subfolders.
        try (Stream<Path> archivos = Files.list(modelo)) {
            for (Path archivo : archivos.collect(Collectors.toList())) {
                Files.delete(archivo);
            }
        }
        Files.delete(modelo);
    }

    @Test
    public void ejecutaLasVersionesSiguientesEnOrdenHastaLaQueFalta() throws Exception {
        // Scripts are written out of order to show execution follows the version number, not the
        // order of writing.
        escribirScript("V3__tercero.sql", "INSERT INTO paso(nombre) VALUES ('V3');");
        escribirScript("V2__segundo.sql", "CREATE TABLE paso (nombre TEXT);\nINSERT INTO paso(nombre) VALUES ('V2');");
        escribirScript("V5__quinto.sql", "INSERT INTO paso(nombre) VALUES ('V5');");
        // A .txt file is not taken as a script, so version 4 counts as missing.
        escribirScript("V4__notas.txt", "INSERT INTO paso(nombre) VALUES ('V4 txt');");

        MigrateDatabase.actualizarModeloDatos(true);
        // V2 and V3 run; V4 is missing, so V5 waits.
        assertEquals(Arrays.asList("V2", "V3"), pasos());
        assertEquals(3, MigrateDatabase.consultarUltimaMigracion(Constantes.TIPO_CONSULTA_BASE_DATOS, true));
        // cada script ejecutado queda encriptado en su lugar
        assertFalse(new String(Files.readAllBytes(modelo.resolve("V2__segundo.sql")), StandardCharsets.ISO_8859_1).contains("CREATE TABLE"));

        // llega la version que faltaba: se sigue desde la ultima registrada, sin repetir las anteriores
        escribirScript("V4__cuarto.sql", "INSERT INTO paso(nombre) VALUES ('V4');");
        // Continues from 3: V4 and V5 run once, and V2 and V3 are not repeated.
        MigrateDatabase.actualizarModeloDatos(true);
        assertEquals(Arrays.asList("V2", "V3", "V4", "V5"), pasos());
        assertEquals(5, MigrateDatabase.consultarUltimaMigracion(Constantes.TIPO_CONSULTA_BASE_DATOS, true));
    }

    @Test
    public void seDetieneEnLaVersionQueFallaYNoLaConfundeConOtraDeMasCifras() throws Exception {
        // la version 2 aun no llega: el script 20 no la reemplaza
        escribirScript("V20__vigesimo.sql", "CREATE TABLE vigesimo (nombre TEXT);");
        MigrateDatabase.actualizarModeloDatos(true);
        // V20 is not taken for version 2, so the last version stays 1.
        assertEquals(1, MigrateDatabase.consultarUltimaMigracion(Constantes.TIPO_CONSULTA_BASE_DATOS, true));

        // la version 3 falla: queda registrada la 2 y no se ejecuta la 4
        escribirScript("V2__segundo.sql", "CREATE TABLE paso (nombre TEXT);\nINSERT INTO paso(nombre) VALUES ('V2');");
        escribirScript("V3__tercero.sql", "INSERT INTO tabla_inexistente(nombre) VALUES ('V3');");
        escribirScript("V4__cuarto.sql", "INSERT INTO paso(nombre) VALUES ('V4');");
        // V2 runs, V3 fails on a missing table, and V4 is not attempted.
        MigrateDatabase.actualizarModeloDatos(true);
        assertEquals(Arrays.asList("V2"), pasos());
        assertEquals(2, MigrateDatabase.consultarUltimaMigracion(Constantes.TIPO_CONSULTA_BASE_DATOS, true));

        // corregida, la version 3 se ejecuta en la siguiente actualizacion y despues la 4
        escribirScript("V3__tercero.sql", "INSERT INTO paso(nombre) VALUES ('V3');");
        MigrateDatabase.actualizarModeloDatos(true);
        assertEquals(Arrays.asList("V2", "V3", "V4"), pasos());
        // V2 is not repeated after the corrected V3 runs, and the last version reaches 4.
        assertEquals(4, MigrateDatabase.consultarUltimaMigracion(Constantes.TIPO_CONSULTA_BASE_DATOS, true));
    }

    @Test
    public void faltanLosComponentesDelTipoQueNoEstanEnLaCarpeta() throws IOException {
        Path carpeta = Files.createTempDirectory("lib");
        Files.createDirectories(carpeta.resolve("anterior"));
        Files.createFile(carpeta.resolve("presente.jar"));
        Files.createFile(carpeta.resolve("anterior").resolve("en-subcarpeta.jar"));
        // One present file, one with a padded name, one only in a subfolder, one new, and an SQL
        // script of another type; types come in both letter cases.
        List<JarDTO> servidor = Arrays.asList(componente("presente.jar", "L"), componente(" con-espacios.jar ", "L"),
                componente("en-subcarpeta.jar", "l"), componente("nuevo.jar", "l"), componente("V2__nuevo.sql", "B"));

        List<String> faltan = new ArrayList<>();
        for (JarDTO jar : Util.listaElementosParaDescargar(carpeta.toString(), servidor, Constantes.TIPO_COMPONENTE_LIBRERIA)) {
            faltan.add(jar.getNombre());
        }
        // presente.jar and the subfolder file count as present, the B script is of another type,
        // and the lowercase type still matches; names are returned unchanged, spaces included.
        assertEquals(Arrays.asList(" con-espacios.jar ", "nuevo.jar"), faltan);

        Files.createFile(carpeta.resolve("con-espacios.jar"));
        // Once con-espacios.jar exists the padded name matches it, leaving only nuevo.jar.
        assertEquals(1, Util.listaElementosParaDescargar(carpeta.toString(), servidor, Constantes.TIPO_COMPONENTE_LIBRERIA).size());
        assertTrue(Util.listaElementosParaDescargar(carpeta.toString(), new ArrayList<>(), Constantes.TIPO_COMPONENTE_LIBRERIA).isEmpty());
    }

    @Test
    public void componenteQueElServidorNoTieneSeAnotaYSigueLaDescarga() throws IOException {
        Path datos = EntornoPrueba.copiarDatosServidor();
        // A three-byte file the server can serve; falta.jar is never written, so the server
        // answers 404 for it.
        Files.write(datos.resolve("app-escritorio/lib/presente.jar"), new byte[]{1, 2, 3});
        HttpServer servidor = EntornoPrueba.iniciarServidor(datos);
        Path destino = Files.createTempDirectory("descarga");
        // Today's log file; its size is taken first so only text appended by this test is checked.
        File log = new File(FileUtil.rutaApp(), Constantes.DIRECTORIO_LOG + "log_" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".txt");
        long tamanoLog = log.length();
        try {
            // The 404 for falta.jar must not stop the download of presente.jar that follows.
            Util.descargarArchivosDesdeUrl(Constantes.URL_DIRECTORIO_VERSIONADOR + "lib/falta.jar", destino.toString());
            Util.descargarArchivosDesdeUrl(Constantes.URL_DIRECTORIO_VERSIONADOR + "lib/presente.jar", destino.toString());
        } finally {
            servidor.stop(0);
        }
        assertFalse(Files.exists(destino.resolve("falta.jar")));
        assertEquals(3, Files.size(destino.resolve("presente.jar")));
        String anotado = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring((int) tamanoLog);
        // The message names the path and the HTTP code of the failure.
        assertTrue(anotado, anotado.contains("lib/falta.jar no pudo ser descargado. Server replied HTTP code:404"));
    }

    private void escribirScript(String nombre, String sql) throws IOException {
        Files.write(modelo.resolve(nombre), sql.getBytes(StandardCharsets.UTF_8));
    }

    private List<String> pasos() throws Exception {
        try (Connection conexion = new ConexionSQLite().getConnectionPlatilla()) {
            // rowid order follows insertion order here, which is the order the scripts ran.
            return new QueryRunner().query(conexion, "select nombre from paso order by rowid", new ColumnListHandler<String>());
        }
    }

    /**
     * Builds a server component entry with only name and component type set.
     */
    private static JarDTO componente(String nombre, String tipo) {
        JarDTO jar = new JarDTO();
        jar.setNombre(nombre);
        jar.setTipoComponente(tipo);
        return jar;
    }
}
