package Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registro de mensajes y errores de la aplicacion en el directorio de log (un archivo por dia).
 */
public class MsgLog {

    /**
     * Agrega al archivo de log del dia el mensaje indicado con la fecha y hora actual.
     *
     * @param mensaje String
     */
    public static synchronized void write(String mensaje) {
        // One timestamp serves both the file name and the line, so an entry at midnight lands in
        // the file of the date printed on it. The method is synchronized on the class, so writers
        // in this process do not interleave.
        Date ahora = new Date();
        File directorio = new File(FileUtil.rutaApp(), Constantes.DIRECTORIO_LOG);
        // If the directory cannot be created, opening the file fails and the message goes to
        // standard error.
        directorio.mkdirs();
        File archivo = new File(directorio, "log_" + new SimpleDateFormat("yyyy-MM-dd").format(ahora) + ".txt");
        // Opens in append mode with UTF-8, so each call adds one line to the day's file.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(archivo, true), StandardCharsets.UTF_8)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ahora) + " " + mensaje + System.lineSeparator());
        } catch (IOException e) {
            System.err.println("No se pudo escribir en el log: " + e.getMessage() + System.lineSeparator() + mensaje);
        }
    }
}
