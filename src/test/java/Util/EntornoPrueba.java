package Util;

import Modelos.Entidades.Usuario;

import Servicios.ConexionSQLite;
import Servicios.Sincronizacion.SincronizarServidoresMinEduc;

import Vistas.GestionArchivo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

import servidorlocal.ServidorMinEduc;

import vo.InfoUsuarioVO;

/**
 * Entorno comun de las pruebas: corren en su propia carpeta (target/pruebas, con su copia de config/),
 * con la plantilla creada por las migraciones del programa y el servidor local sustituto del Ministerio.
 */
public final class EntornoPrueba {

    /** Cedula del docente de ejemplo del servidor local (usuario juan.perez). */
    public static final String CEDULA_DOCENTE = "1700000001";

    /**
     * Only static helpers, so no instances are created.
     */
    private EntornoPrueba() {
    }

    /**
     * Crea config/&lt;plantilla&gt; con los scripts del modelo, como lo hace el actualizador, si aun no existe; si ya existe
     * la deja desencriptada, como la abre el programa.
     */
    public static void crearPlantilla() throws IOException {
        // The file name comes from the "plantilla" key, so a test that changes the key gets its
        // own template.
        String plantilla = FileUtil.rutaApp() + Constantes.DIRECTORIO_BASE_DATOS + ObtenerPropiedad.obtenerPropiedadFile("plantilla");
        if (new File(plantilla).isFile()) {
            // An existing template is reused as it is. Migrations run only when the file is
            // missing.
            Util.desencriptaArchivoBB(plantilla);
        } else {
            MigrateDatabase.actualizarModeloDatos(true);
        }
    }

    /**
     * Copia los datos del servidor local (stubs/servidor, sin lo recibido antes) a una carpeta temporal.
     */
    public static Path copiarDatosServidor() throws IOException {
        // Uses the current directory when basedir is not set.
        Path origen = Paths.get(System.getProperty("basedir", "."), "stubs", "servidor");
        Path destino = Files.createTempDirectory("servidor");
        try (Stream<Path> archivos = Files.walk(origen)) {
            // Files.walk lists a directory before its contents, so every folder exists before
            // files are copied into it.
            for (Path archivo : (Iterable<Path>) archivos::iterator) {
                Path relativa = origen.relativize(archivo);
                // Path.startsWith compares whole name elements, so only the almacen folder itself
                // and everything under it are skipped.
                if (!relativa.startsWith("almacen")) {
                    Path copia = destino.resolve(relativa.toString());
                    if (Files.isDirectory(archivo)) {
                        Files.createDirectories(copia);
                    } else {
                        Files.copy(archivo, copia, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        return destino;
    }

    /**
     * Inicia el servidor local con los datos indicados en un puerto libre y apunta el programa a el (clave servidor).
     */
    public static HttpServer iniciarServidor(Path datos) throws IOException {
        // Port 0 lets the system pick a free port. The "servidor" key keeps pointing at it after
        // the server stops.
        HttpServer servidor = ServidorMinEduc.iniciar(datos, 0);
        ObtenerPropiedad.ModificarPropiedad("servidor", "http://127.0.0.1:" + servidor.getAddress().getPort());
        return servidor;
    }

    /**
     * Deja como base de trabajo (clave bdd) la plantilla.
     */
    public static void usarPlantillaComoBaseDeTrabajo() throws IOException {
        ObtenerPropiedad.ModificarPropiedad("bdd", ObtenerPropiedad.obtenerPropiedadFile("plantilla"));
    }

    /**
     * Sesion del docente de ejemplo: su usuario, una base de trabajo nueva config/&lt;nombreBase&gt;.med creada de la
     * plantilla y la descarga inicial de sus datos desde el servidor local.
     */
    public static void prepararSesionDocente(String nombreBase) {
        Usuario usuario = new Usuario();
        usuario.setIdentificacion(CEDULA_DOCENTE);
        usuario.setResu("juan.perez");
        usuario.setTipo("Docente");
        InfoUsuarioVO.obtenerInstancia().setUsuario(usuario);
        new GestionArchivo().crearBDD(nombreBase, "", true);
        new SincronizarServidoresMinEduc().descargarInformacionInicial(CEDULA_DOCENTE);
    }

    /**
     * Copia a la carpeta destino (que crea si falta) los scripts del modelo de la aplicacion cuyo nombre cumple el patron.
     */
    public static void copiarScriptsModelo(Path destino, String patron) throws IOException {
        Files.createDirectories(destino);
        // Reads PATH_BASE_DATOS_MODELO at call time, so it copies from whatever folder that
        // constant names at that moment.
        try (DirectoryStream<Path> scripts = Files.newDirectoryStream(Paths.get(FileUtil.rutaApp() + Constantes.PATH_BASE_DATOS_MODELO), patron)) {
            for (Path script : scripts) {
                // Without REPLACE_EXISTING this throws if a script with the same name is already
                // in the destination.
                Files.copy(script, destino.resolve(script.getFileName().toString()));
            }
        }
    }

    /**
     * Valores actuales de las claves de config/ms.properties, para devolverlos con {@link #restaurarPropiedades(Map)}.
     */
    public static Map<String, String> leerPropiedades(String... claves) throws IOException {
        // Keeps the keys in their given order for restaurarPropiedades.
        Map<String, String> valores = new LinkedHashMap<>();
        for (String clave : claves) {
            valores.put(clave, ObtenerPropiedad.obtenerPropiedadFile(clave));
        }
        return valores;
    }

    public static void restaurarPropiedades(Map<String, String> valores) throws IOException {
        for (Map.Entry<String, String> valor : valores.entrySet()) {
            ObtenerPropiedad.ModificarPropiedad(valor.getKey(), valor.getValue());
        }
    }

    /**
     * Los ids de los registros, en orden.
     */
    public static <T> List<Integer> ids(List<T> registros, Function<T, Integer> id) {
        // Keeps the order and duplicates of the list.
        return registros.stream().map(id).collect(Collectors.toList());
    }

    /**
     * Ejecuta las sentencias en la base de trabajo (clave bdd).
     */
    public static void ejecutar(String... sentencias) throws SQLException {
        ConexionSQLite conexion = new ConexionSQLite();
        // All the statements of one call share this connection, which is always closed in the
        // finally block, even when a statement fails.
        Connection conn = conexion.getConnection();
        try {
            for (String sentencia : sentencias) {
                new QueryRunner().update(conn, sentencia);
            }
        } finally {
            conexion.cerrarExterno(conn);
        }
    }

    /**
     * Filas de la consulta en la base de trabajo (clave bdd).
     */
    public static List<Object[]> consultarFilas(String sql) throws SQLException {
        return consultar(sql, new ArrayListHandler());
    }

    /**
     * Valor numerico (un conteo, una version) de la consulta en la base de trabajo (clave bdd).
     */
    public static long consultarNumero(String sql) throws SQLException {
        // The query must return a row, because ScalarHandler gives null when there is none.
        return consultar(sql, new ScalarHandler<Number>()).longValue();
    }

    /**
     * Valor numerico de la consulta en la base del archivo indicado.
     */
    public static long consultarNumero(Path base, String sql) throws SQLException {
        // Opens the file at the given path directly, whatever the "bdd" key names. The connection
        // is closed on return.
        try (Connection conexion = DriverManager.getConnection("jdbc:sqlite:" + base)) {
            return new QueryRunner().query(conexion, sql, new ScalarHandler<Number>()).longValue();
        }
    }

    private static <T> T consultar(String sql, ResultSetHandler<T> manejador) throws SQLException {
        ConexionSQLite conexion = new ConexionSQLite();
        Connection conn = conexion.getConnection();
        try {
            return new QueryRunner().query(conn, sql, manejador);
        } finally {
            conexion.cerrarExterno(conn);
        }
    }
}
