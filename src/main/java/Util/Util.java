package Util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import Json.ClienteServicioWeb;

import Servicios.MD5;

import dto.JarDTO;

import ec.gob.educacion.encripta.UtilEncripta;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.exception.ExceptionUtils;

import update.Main_Gui;

/**
 * Static helpers for encrypting the local database file, locating the application directory, and
 * comparing and downloading components from the version service.
 */
public class Util {

    /**
     * Chunk size in bytes for copying a download to disk.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Agrega una clave al final del archivo bbdd y lo encripta
     *
     * @param url String
     * @return Boolean
     */
    public static Boolean encriptaArchivoBBNueva(String url) {
        try {
            // Append mode puts the new line after the existing content. A failed write is only
            // logged, and encryption still runs.
            try (FileWriter fw = new FileWriter(url, true);
                    BufferedWriter bw = new BufferedWriter(fw);
                    PrintWriter out = new PrintWriter(bw)) {
                    String key = String.valueOf(Calendar.getInstance().getTimeInMillis());
                out.println(generaKeyEncriptar(MD5.getMD5(key)));
            }
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        // The result reflects only the encryption, not the append above.
        return encriptaArchivoBB(url);
    }

    /**
     * Encripta el archivo bbddd
     *
     * @param url String
     * @return Boolean
     */
    public static Boolean encriptaArchivoBB1(String url) {
        Boolean exito = false;
        try {
            File archivoBB = new File(url);
            if (archivoBB.isFile()) {
                String key1 = String.valueOf(Calendar.getInstance().getTimeInMillis());
                String key = MD5.getMD5(key1);
                // The key comes from the current time in milliseconds, hashed and fitted to 16
                // characters.
                Encripta encripta = new Encripta(generaKeyEncriptar(key));
                // Encrypts in place, with the same file as source and target. If this returns
                // false, nothing is appended and the result stays false.
                if (encripta.encrypt(archivoBB, archivoBB)) {
                    //Se guarda la key escrito en el fichero
                    try {
                        // The key goes in plain text after the encrypted content, and
                        // desencriptaArchivoBB1 reads it back from the end.
                        try (FileWriter fw = new FileWriter(url, true);
                                BufferedWriter bw = new BufferedWriter(fw);
                                PrintWriter out = new PrintWriter(bw)) {
                            // la clave ocupa siempre los 15 bytes finales que lee desencriptaArchivoBB1
                            out.print(key1 + "\r\n");
                        }
                    } catch (IOException e) {
                        MsgLog.write(ExceptionUtils.getStackTrace(e));
                    }
                    // Recorded after the key is appended, so the hash matches the file's final
                    // modification time.
                    ObtenerPropiedad.ModificarPropiedad("ortografia", MD5.getMD5(String.valueOf(archivoBB.lastModified())));
                    exito = true;
                }
            }
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return exito;
    }

    /**
     * Desencripta el archivo bbdd del parametro
     *
     * @param url String
     * @return Boolean
     */
    public static Boolean desencriptaArchivoBB1(String url) {
        Boolean exito = false;
        try {
            File archivoBB = new File(url);
            if (archivoBB.isFile()) {

                ByteBuffer buffer = ByteBuffer.allocate(1024);
                try (FileChannel channel = FileChannel.open(Paths.get(url), StandardOpenOption.READ)) {
                    // Only the last 15 bytes lie past this position, so the rest of the 1024-byte
                    // buffer stays zero. The trim below strips those NUL bytes together with the
                    // CRLF.
                    channel.read(buffer, channel.size() - 15);
                }

                RandomAccessFile file = new RandomAccessFile(url, "rw");
                long length = file.length();
                // The key tail is cut off before decrypting, so the cipher only sees the bytes
                // that encrypt produced.
                file.setLength(length - 15);
                file.close();

                archivoBB = new File(url);
                // Taken after the truncation. This is the value compared with the stored
                // "ortografia" hash when decryption fails.
                String ultimaModificacion = String.valueOf(archivoBB.lastModified());
                // Decoded with the platform charset. A 13-digit millisecond count plus CRLF is
                // what fills the 15 bytes.
                String key1 = new String(buffer.array());
                key1 = key1.trim();
                String key = MD5.getMD5(key1.trim());
                Encripta encripta = new Encripta(generaKeyEncriptar(key));
                if (!encripta.decrypt(archivoBB, archivoBB)) {
                    exito = MD5.getMD5(ultimaModificacion).equals(ObtenerPropiedad.obtenerPropiedad("ortografia"));
                } else {
                    ObtenerPropiedad.ModificarPropiedad("ortografia", MD5.getMD5(String.valueOf(archivoBB.lastModified())));
                    exito = true;
                }
            }
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return exito;
    }

    /**
     * Desencripta el archivo bbddd
     *
     * @param url String
     * @param keyAnterior String
     * @return Boolean
     */
    public static Boolean desencriptaArchivoImportado(String url, String keyAnterior) {
        Boolean exito = false;
        try {
            File archivoBB = new File(url);
            if (archivoBB.isFile()) {
                // Read before the decrypt attempt. On failure, success means the file still has
                // the modification time whose hash was stored in "ortografia".
                String ultimaModificacion = String.valueOf(archivoBB.lastModified());
                String key = MD5.getMD5(keyAnterior);
                Encripta encripta = new Encripta(generaKeyEncriptar(key));
                // The given key is used as is. No trailing key is read from or cut off this file.
                if (!encripta.decrypt(archivoBB, archivoBB)) {
                    exito = MD5.getMD5(ultimaModificacion).equals(ObtenerPropiedad.obtenerPropiedad("ortografia"));
                } else {
                    ObtenerPropiedad.ModificarPropiedad("ortografia", MD5.getMD5(String.valueOf(archivoBB.lastModified())));
                    exito = true;
                }
            }
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return exito;
    }

    /**
     * Genera la key del tamaño requerido
     *
     * @param keyInicial String
     * @return String
     */
    private static String generaKeyEncriptar(String keyInicial) {
        // Fits the key to exactly 16 characters. Longer keys are cut to their first 16. Shorter
        // ones get letters whose code is 122 minus the 1-based position. A 10-character key, for
        // example, gains "onmlkj" for positions 11 to 16.
        String outKeyFinal = keyInicial;
        Integer keySize = 16;
        if (keyInicial.length() > keySize) {
            outKeyFinal = outKeyFinal.substring(0, keySize);
        } else {
            for (int i = keyInicial.length() + 1; i <= keySize; i++) {
                outKeyFinal = (outKeyFinal + String.valueOf((char) (122 - i)));
            }
        }
        return outKeyFinal;
    }

    /**
     * Encripta el archivo indicado y registra su fecha de modificacion
     *
     * @param url String
     * @return Boolean
     */
    public static Boolean encriptaArchivoBB(String url) {
        Boolean exito = false;
        try {
            if (UtilEncripta.encriptaArchivoBB(url)) {
                File archivoBB = new File(url);
                // Almacena el valor de la comprobacion a partir de la fecha del archivo.
                ObtenerPropiedad.ModificarPropiedad("ortografia", MD5.getMD5(String.valueOf(archivoBB.lastModified())));
                exito = true;
            }
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return exito;
    }

    /**
     * Desencripta el archivo indicado y comprueba su fecha de modificacion
     *
     * @param url String
     * @return Boolean
     */
    public static Boolean desencriptaArchivoBB(String url) {
        Boolean exito = false;
        try {
            File archivoBB = new File(url);
            // Read before decrypting. If decryption fails, the call still succeeds when the file's
            // timestamp hash equals the stored one.
            String ultimaModificacion = String.valueOf(archivoBB.lastModified());
            if (!UtilEncripta.desencriptaArchivoBB(url)) {
                exito = MD5.getMD5(ultimaModificacion).equals(ObtenerPropiedad.obtenerPropiedad("ortografia"));
            } else {
                // After a successful decrypt, the stored hash is refreshed with the new
                // modification time.
                ObtenerPropiedad.ModificarPropiedad("ortografia", MD5.getMD5(String.valueOf(archivoBB.lastModified())));
                exito = true;
            }
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return exito;
    }

    /**
     * Devuelve el directorio donde se encuentra la aplicacion
     *
     * @return String
     */
    public static String rutaApp() {
        String ruta = null;
        try {
            // When running from a jar, this location is the jar file itself, so its parent is the
            // directory that holds it.
            File pto = new File(Main_Gui.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            ruta = pto.getCanonicalPath();
        } catch (URISyntaxException | IOException ex) {
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
        }
        return Paths.get(ruta).getParent().toString();
    }

    /**
     * Carga en lista el servicio de versiones desde el servidor
     *
     * @return lista de objetos
     */
    public static List<JarDTO> listarElementosControlVersionesDesdeServidor() {
        List<JarDTO> listaJars = new ArrayList<JarDTO>();

        Gson gson = new Gson();
        // The anonymous subclass keeps the List<JarDTO> element type at runtime. Without it Gson
        // would build maps instead of JarDTO objects.
        Type type = new TypeToken<List<JarDTO>>() {
        }.getType();

        String jsonRespuesta = ClienteServicioWeb.servicioWebGet("https://updates.example/servicios-web/resources/VersionadorDetalleObjetos");
        // Gson returns null for a null or empty response, so callers may receive null instead of
        // the empty list created above.
        listaJars = gson.fromJson(jsonRespuesta, type);

        return listaJars;
    }

    /**
     * Lista los nombres de los archivos del directorio y sus subdirectorios
     *
     * @param directory String
     * @return lista de nombres de archivo
     */
    public static List<String> listarArchivosDesdeAppEscritorio(String directory) {
        List<String> listaJarsEscritorio = new ArrayList<String>();
        // Walks subdirectories too and keeps only bare file names, so equal names in different
        // folders appear more than once. If the directory cannot be opened, the error is logged
        // and an empty list is returned.
        try (Stream<Path> paths = Files.walk(Paths.get(directory))) {
            paths.forEach(filePath -> {
                if (Files.isRegularFile(filePath)) {
                    listaJarsEscritorio.add(getNombreArchivo(filePath));
                }
            });
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return listaJarsEscritorio;
    }

    /**
     * devuelve el nombre del archivo
     *
     * @param filePath Path
     * @return nombre del archivo sin espacios al inicio ni al final
     */
    public static String getNombreArchivo(Path filePath) {
        String nombre = "";
        try {
            // getFileName returns null for a root path. The resulting exception is logged and an
            // empty name is returned.
            nombre = filePath.getFileName().toString();
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return nombre.trim();
    }

    /**
     * Transforma los bytes a megabytes
     *
     * @param bytes long
     * @return long
     */
    public static long bytesToMegaBytes(long bytes) {
        // Integer division truncates, so anything under one unit gives 0.
        return bytes / Constantes.CONVERSION_BYTES_MEGABYTES;
    }

    /**
     * Lista los elementos del servidor del tipo indicado que faltan en el escritorio
     *
     * @param directorioEscritorioComparacion String
     * @param elementosServidor lista de objetos del servidor
     * @param tipoComponenteDescarga String
     * @return lista de objetos
     */
    public static List<JarDTO> listaElementosParaDescargar(String directorioEscritorioComparacion,
            List<JarDTO> elementosServidor, String tipoComponenteDescarga) {

        List<JarDTO> jarsDescarga = new ArrayList<JarDTO>();
        //Se obtiene la lista del tipo de componente requerido del servidor
        List<JarDTO> jarsServidor = elementosServidor.stream()
                .filter(t -> t.getTipoComponente().equalsIgnoreCase(tipoComponenteDescarga))
                .collect(Collectors.toList());

        //Se obtiene los faltantes comparando la lista del servidor con la del escritorio de acuerdo al componente requerido
        if (!jarsServidor.isEmpty()) {
            // Server names are trimmed and must equal a local file name exactly, case included,
            // while the type filter above ignores case. The directory is walked again for each
            // candidate.
            jarsDescarga = jarsServidor.stream()
                    .filter(t -> !Util.listarArchivosDesdeAppEscritorio(directorioEscritorioComparacion).contains(t.getNombre().trim()))
                    .collect(Collectors.toList());
        }
        return jarsDescarga;
    }

    /**
     * Descargar archivos desde una URL
     *
     * @param fileURL String
     * @param saveDir String
     */
    public static void descargarArchivosDesdeUrl(String fileURL, String saveDir)
            throws IOException {
        URL url = new URL(ClienteServicioWeb.direccionServidor(fileURL));
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        try {
            // Any code other than 200 is only logged. No exception is raised and no file is
            // written.
            int responseCode = httpConn.getResponseCode();

            // Siempre comprueba los errores HTTP primero!
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String fileName = "";
                String disposition = httpConn.getHeaderField("Content-Disposition");
                // Without this header the name is the last path segment of fileURL as passed, not
                // of the resolved server address.
                if (disposition != null) {
                    int index = disposition.indexOf("filename=");
                    if (index > 0) {
                        // Skips "filename=" plus the opening quote (10 characters) and drops the
                        // last character as the closing quote. For example, attachment;
                        // filename="a.jar" gives a.jar.
                        fileName = disposition.substring(index + 10,
                                disposition.length() - 1);
                    }
                } else {
                    // Extrae el nombre del archivo desde la URL.
                    fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1,
                            fileURL.length());
                }

                // Abre el flujo de entrada desde la conexion HTTP
                try (InputStream inputStream = httpConn.getInputStream()) {
                    // An existing file with this name is overwritten.
                    String saveFilePath = saveDir + File.separator + fileName;

                    // abre un flujo de salida para escribir el archivo.
                    try (FileOutputStream outputStream = new FileOutputStream(saveFilePath)) {

                        int bytesRead = -1;
                        byte[] buffer = new byte[BUFFER_SIZE];
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                    }
                }

            } else {
                MsgLog.write("El recurso ubicado en " + fileURL
                        + " no pudo ser descargado. Server replied HTTP code:"
                        + responseCode);
            }
        } finally {
            // Runs on every path, including read or write errors, which still propagate to the
            // caller.
            httpConn.disconnect();
        }
    }
}
