package Versionador;

import Util.Constantes;
import Util.FileUtil;
import Util.MsgLog;

import Vistas.FuncionesAuxiliar;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Ventana modal que informa que la aplicación debe actualizarse. Con conexión permite ejecutar el actualizador
 * (Update.jar en el directorio de la aplicación), que reemplaza a la aplicación; sin conexión solo muestra el mensaje.
 */
public class UpdateInfo extends JDialog {

    private static final String MENSAJE_ACTUALIZAR = "<html><b>EXISTE UNA NUEVA VERSIÓN DE LA APLICACIÓN.</b><br/> PARA CONTINUAR DEBE ACTUALIZARLA. PRESIONE \"Actualizar\" PARA INICIAR LA ACTUALIZACIÓN.</html>";

    /**
     * @param info mensaje a mostrar; si está vacío se muestra el aviso de nueva versión
     * @param owner ventana principal
     * @param modal true para bloquear la ventana principal
     * @param conectado true si hay conexión y se puede actualizar
     */
    public UpdateInfo(String info, Frame owner, boolean modal, boolean conectado) {
        super(owner, modal);
        setTitle("Actualización de la aplicación");
        FuncionesAuxiliar objAuxiliar = new FuncionesAuxiliar();

        // info must not be null; an empty string selects the default new-version notice.
        JLabel jlbMensaje = new JLabel(info.isEmpty() ? MENSAJE_ACTUALIZAR : info);
        jlbMensaje.setFont(objAuxiliar.establecerFont(3));
        jlbMensaje.setBorder(new EmptyBorder(20, 20, 20, 20));

        JPanel jpnBotones = new JPanel();
        // Without a connection only Cerrar is offered, so the dialog only informs.
        if (conectado) {
            JButton jbtActualizar = new JButton("Actualizar");
            jbtActualizar.addActionListener(e -> actualizar());
            jpnBotones.add(jbtActualizar);
        }
        JButton jbtCerrar = new JButton("Cerrar");
        jbtCerrar.addActionListener(e -> dispose());
        jpnBotones.add(jbtCerrar);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jlbMensaje, BorderLayout.CENTER);
        getContentPane().add(jpnBotones, BorderLayout.SOUTH);
        setResizable(false);
        // pack sizes the dialog first, because setLocationRelativeTo needs that size to center it
        // on owner.
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Ejecuta el actualizador y cierra la aplicación.
     */
    private void actualizar() {
        try {
            // The updater runs as a separate java process that shares this console's streams, so
            // it keeps running after this application ends.
            new ProcessBuilder("java", "-jar", FileUtil.rutaApp() + "/" + Constantes.NOMBRE_APLICACION_ACTUALIZADOR)
                    .inheritIO().start();
            // Reached only if start succeeded; exiting lets the updater replace the application.
            // On failure the dialog stays open and the error is logged and shown.
            System.exit(0);
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            JOptionPane.showMessageDialog(this, "No se pudo ejecutar el actualizador de la aplicación.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
