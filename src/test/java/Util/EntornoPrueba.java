package Util;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import servidorlocal.ServidorMinEduc;

/**
 * Entorno comun de las pruebas: corren en la carpeta de la aplicacion (target/app, con su copia de config/),
 * con la plantilla creada por las migraciones del programa y el servidor local sustituto del Ministerio.
 */
public final class EntornoPrueba {

    private EntornoPrueba() {
    }

    /**
     * Crea config/&lt;plantilla&gt; con los scripts del modelo, como lo hace el actualizador, si aun no existe; si ya existe
     * la deja desencriptada, como la abre el programa.
     */
    public static void crearPlantilla() throws IOException {
        String plantilla = FileUtil.rutaApp() + Constantes.DIRECTORIO_BASE_DATOS + ObtenerPropiedad.obtenerPropiedadFile("plantilla");
        if (new File(plantilla).isFile()) {
            Util.desencriptaArchivoBB(plantilla);
        } else {
            MigrateDatabase.actualizarModeloDatos(true);
        }
    }

    /**
     * Copia los datos del servidor local (stubs/servidor, sin lo recibido antes) a una carpeta temporal.
     */
    public static Path copiarDatosServidor() throws IOException {
        Path origen = Paths.get(System.getProperty("basedir", "."), "stubs", "servidor");
        Path destino = Files.createTempDirectory("servidor");
        try (Stream<Path> archivos = Files.walk(origen)) {
            for (Path archivo : (Iterable<Path>) archivos::iterator) {
                Path relativa = origen.relativize(archivo);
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
        HttpServer servidor = ServidorMinEduc.iniciar(datos, 0);
        ObtenerPropiedad.ModificarPropiedad("servidor", "http://127.0.0.1:" + servidor.getAddress().getPort());
        return servidor;
    }
}
