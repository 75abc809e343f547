package Vistas;

import Enumeradores.EnlacesEnum;
import Json.ClienteServicioWeb;

import java.awt.Font;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Funciones comunes de las vistas: fuentes por nivel y comprobacion de la conexion a internet.
 */
public class FuncionesAuxiliar {

    /**
     * Tiempo maximo de espera al comprobar la conexion (milisegundos).
     */
    private static final int TIEMPO_CONEXION = 3000;

    /**
     * Devuelve la fuente del nivel indicado: 2 titulo, 3 texto de botones y etiquetas, 4 encabezados e informacion,
     * 5 enlaces del pie.
     *
     * @param nivel int
     * @return Font
     */
    public Font establecerFont(int nivel) {
        // Level 3 and any unlisted level fall to the default: plain Arial 14.
        switch (nivel) {
            case 2:
                return new Font("Arial", Font.BOLD, 18);
            case 4:
                return new Font("Arial", Font.BOLD, 12);
            case 5:
                return new Font("Arial", Font.PLAIN, 11);
            default:
                return new Font("Arial", Font.PLAIN, 14);
        }
    }

    /**
     * Comprueba si hay conexion abriendo un socket a www.google.com puerto 80, o al servidor configurado en la clave
     * "servidor" de ms.properties.
     *
     * @return true si se pudo conectar
     */
    public boolean comprobarConexion() {
        try (Socket s = new Socket()) {
            URL destino = new URL(ClienteServicioWeb.direccionServidor("http://" + EnlacesEnum.GOOGLE.getUrl() + ":80"));
            // A URL without an explicit port reports -1, so the scheme's default is used, for
            // example 80 for http.
            int puerto = destino.getPort() != -1 ? destino.getPort() : destino.getDefaultPort();
            // Waits at most TIEMPO_CONEXION (3 s), so the check cannot block the caller longer
            // than that.
            s.connect(new InetSocketAddress(destino.getHost(), puerto), TIEMPO_CONEXION);
            return s.isConnected();
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
