/*
 * Each timer run tries a TCP connection to port 80 of a public web host and gives VistaPrincipal a
 * label reading "Con Conexión" or "Sin Conexión" depending on whether the socket opened.
 */
package Vistas;

import java.net.Socket;
import java.util.TimerTask;

import javax.swing.JLabel;

public class VerificarConexion extends TimerTask {
    VistaPrincipal vistaPrincipal;
    /**
     * The same label instance is reset and handed over on every run.
     */
    JLabel jblTemporal = new JLabel();
    
    public VerificarConexion(final VistaPrincipal vistaPrincipalP){
        vistaPrincipal=vistaPrincipalP;                
    }

    @Override
    public void run() {
        String dirWeb = "www.google.com";
        int puerto = 80;
        boolean conexion = false;
        jblTemporal.setText("Sin Conexión");
        // The Socket constructor connects or throws. Any failure, such as an unknown host, a
        // refused connection or no network, leaves "Sin Conexión" in the label, and
        // try-with-resources closes the socket.
        try (Socket s = new Socket(dirWeb, puerto)) {
            if (s.isConnected()) {
                conexion = true;
                jblTemporal.setText("Con Conexión");
            }
        } catch (Exception e) {
            System.err.println("No se pudo establecer conexión con: " + dirWeb + " a travez del puerto: " + puerto);
        }  
        vistaPrincipal.setJlbConexion(jblTemporal);
    }
    
}
