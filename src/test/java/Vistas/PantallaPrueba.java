package Vistas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import static org.junit.Assert.assertEquals;

/**
 * Manejo común de las pantallas en las pruebas: la ventana principal, sus componentes y los diálogos que abre.
 */
public final class PantallaPrueba {

    private PantallaPrueba() {
    }

    /**
     * Crea la ventana principal en el hilo de Swing con el nombre de usuario indicado.
     */
    static VistaPrincipal abrirVentana(String usuario) throws Exception {
        // A one-element array lets the lambda run on the EDT hand the window back.
        VistaPrincipal[] vista = new VistaPrincipal[1];
        enEdt(() -> {
            vista[0] = new VistaPrincipal();
            vista[0].usuario = usuario;
        });
        return vista[0];
    }

    /**
     * Detiene el contestador y cierra la ventana principal con su verificación periódica de la conexión.
     */
    static void cerrarVentana(VistaPrincipal vista, Timer contestador) throws Exception {
        enEdt(() -> {
            contestador.stop();
            vista.t.cancel();
            vista.dispose();
        });
    }

    /**
     * Inicia un contestador que cada 100 ms contesta "Sí"/"Aceptar" a cada JOptionPane abierto, después de que
     * llenar complete el diálogo, y anota su mensaje.
     */
    public static Timer contestarConSi(List<String> mensajes, Consumer<JOptionPane> llenar) {
        Timer contestador = new Timer(100, e -> {
            for (JOptionPane panel : mensajesAbiertos()) {
                llenar.accept(panel);
                mensajes.add(String.valueOf(panel.getMessage()));
                // YES_OPTION and OK_OPTION are both 0, so this also closes dialogs that only offer
                // Aceptar. The timer fires on the EDT, which keeps dispatching events while a
                // modal dialog is open.
                panel.setValue(JOptionPane.YES_OPTION);
            }
        });
        contestador.start();
        return contestador;
    }

    /**
     * Los JOptionPane de los diálogos que se muestran.
     */
    static List<JOptionPane> mensajesAbiertos() {
        List<JOptionPane> paneles = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                paneles.addAll(buscar((JDialog) w, JOptionPane.class));
            }
        }
        return paneles;
    }

    /**
     * Pulsa "Enviar" de la ventana, como el docente, y comprueba el último mensaje que se muestra.
     */
    static void enviar(VistaPrincipal vista, List<String> mensajes, String mensajeEsperado) throws Exception {
        mensajes.clear();
        enEdt(vista.jbtEnviar::doClick);
        assertEquals(mensajeEsperado, mensajes.get(mensajes.size() - 1));
    }

    /**
     * El primer botón cuyo texto, sin las etiquetas html, contiene todas las partes indicadas.
     */
    static AbstractButton botonConTexto(Container contenedor, String... partes) {
        for (AbstractButton boton : buscar(contenedor, AbstractButton.class)) {
            // Tags become spaces so words split by html markup still match, e.g.
            // "<html>MATEMÁTICA<br>5to</html>" gives " MATEMÁTICA 5to ".
            String texto = boton.getText().replaceAll("<[^>]*>", " ");
            if (Arrays.stream(partes).allMatch(texto::contains)) {
                return boton;
            }
        }
        throw new AssertionError("sin botón " + Arrays.toString(partes));
    }

    /**
     * Los textos de las etiquetas del contenedor, en orden.
     */
    static List<String> textosDeEtiquetas(Container contenedor) {
        List<String> textos = new ArrayList<>();
        for (JLabel etiqueta : buscar(contenedor, JLabel.class)) {
            textos.add(etiqueta.getText());
        }
        return textos;
    }

    /**
     * Blocks until the action returns. If the action opens a modal dialog, that wait lasts until
     * the dialog closes, so whatever answers dialogs must already be running before this call.
     */
    public static void enEdt(Runnable accion) throws Exception {
        SwingUtilities.invokeAndWait(accion);
    }

    /**
     * Searches depth-first and adds a parent before its children; the container itself is never
     * included. Indexes such as get(0) or get(3) in the tests depend on this order.
     */
    static <T extends Component> List<T> buscar(Container c, Class<T> clase) {
        List<T> lista = new ArrayList<>();
        for (Component hijo : c.getComponents()) {
            if (clase.isInstance(hijo)) {
                lista.add(clase.cast(hijo));
            }
            if (hijo instanceof Container) {
                lista.addAll(buscar((Container) hijo, clase));
            }
        }
        return lista;
    }
}
