package Json;

import Util.MsgLog;
import Util.ObtenerPropiedad;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Cliente de los servicios web REST del Ministerio (JSON en UTF-8).
 * Si config/ms.properties tiene la clave "servidor" (por ejemplo servidor=http://127.0.0.1:8089), todas las llamadas
 * se dirigen a ese servidor conservando la ruta de cada servicio.
 */
public class ClienteServicioWeb {

    /**
     * Texto que devuelven las llamadas cuando no se puede conectar con el servidor.
     */
    private static final String CONEXION_RECHAZADA = "Connection refused: connect";

    /**
     * Envia el json por POST al servicio indicado.
     *
     * @param url String
     * @param json String
     * @return respuesta del servicio, o "Connection refused: connect" si no hay conexion con el servidor
     */
    public static String servicioWebPost(String url, String json) {
        return llamarServicio(url, "POST", json);
    }

    /**
     * Consulta por GET el servicio indicado.
     *
     * @param url String
     * @return respuesta del servicio, o "Connection refused: connect" si no hay conexion con el servidor
     */
    public static String servicioWebGet(String url) {
        return llamarServicio(url, "GET", null);
    }

    /**
     * Reemplaza esquema, servidor y puerto de la direccion por los de la clave "servidor" de ms.properties.
     * Sin esa clave devuelve la direccion sin cambios.
     *
     * @param url String
     * @return String
     */
    public static String direccionServidor(String url) {
        try {
            String servidor = ObtenerPropiedad.obtenerPropiedad("servidor");
            if (servidor != null && !servidor.trim().isEmpty()) {
                return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(servidor.trim()));
            }
        } catch (FileNotFoundException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return url;
    }

    /**
     * Every IOException, not only a refused connection, is logged and returned as
     * CONEXION_RECHAZADA, so callers cannot tell these failures apart. A non-200 status instead
     * escapes as a RuntimeException.
     */
    private static String llamarServicio(String url, String metodo, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(direccionServidor(url)).openConnection();
            conn.setRequestMethod(metodo);
            conn.setRequestProperty("Accept", "application/json");
            if (json != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // The body is written and the stream closed before getResponseCode, which sends
                // the request.
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int codigo = conn.getResponseCode();
            // Any status other than 200, including 201 and 204, is treated as an error.
            if (codigo != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("Failed : HTTP error code : " + codigo);
            }
            try (InputStream is = conn.getInputStream()) {
                ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int leidos;
                while ((leidos = is.read(buffer)) != -1) {
                    respuesta.write(buffer, 0, leidos);
                }
                // Always decodes the body as UTF-8, whatever charset the response declares.
                return new String(respuesta.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            return CONEXION_RECHAZADA;
        } finally {
            // Disconnects on every path, including errors.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
