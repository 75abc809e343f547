package update;

import Util.Constantes;
import Util.FileUtil;
import Util.MigrateDatabase;
import Util.MsgLog;
import Util.ObtenerPropiedad;
import Util.Util;

import dto.JarDTO;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Ventana del actualizador: descarga los componentes que faltan (librerias y scripts de base de datos), actualiza el
 * modelo de datos de la plantilla y de la base del usuario, registra la version instalada y vuelve a iniciar la
 * aplicacion principal.
 */
public class Main_Gui extends JFrame {

    /**
     * The range 0 to 100 matches the values SwingWorker.setProgress accepts.
     */
    private final JProgressBar barraProgreso = new JProgressBar(0, 100);
    private final JTextArea txtDetalle = new JTextArea(12, 50);

    /**
     * pack sizes the window after both components are added, and a null reference centers it on
     * screen.
     */
    public Main_Gui() {
        super("Actualización de la aplicación");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        barraProgreso.setStringPainted(true);
        txtDetalle.setEditable(false);
        add(barraProgreso, BorderLayout.NORTH);
        add(new JScrollPane(txtDetalle), BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Ejecuta la actualizacion en segundo plano mostrando su avance; al terminar inicia la aplicacion principal y
     * cierra el actualizador.
     */
    public void actualizar() {
        // Runs off the event thread. publish, setProgress and done hand results back to that
        // thread.
        SwingWorker<Void, String> tarea = new SwingWorker<Void, String>() {
            // Any exception stops the task at that step. Later steps, including re-encryption and
            // the launch, do not run, and done() reports the failure.
            @Override
            protected Void doInBackground() throws Exception {
                publish("Consultando los componentes del servidor...");
                List<JarDTO> componentes = Util.listarElementosControlVersionesDesdeServidor();
                String directorioJars = FileUtil.rutaApp() + Constantes.DIRECTORIO_JARS;
                String directorioModelo = FileUtil.rutaApp() + Constantes.PATH_BASE_DATOS_MODELO;
                // Creates the scripts directory if it is absent so downloads have a target. mkdirs
                // does nothing when it already exists.
                new File(directorioModelo).mkdirs();
                List<JarDTO> librerias = Util.listaElementosParaDescargar(directorioJars, componentes, Constantes.TIPO_COMPONENTE_LIBRERIA);
                List<JarDTO> scripts = Util.listaElementosParaDescargar(directorioModelo, componentes, Constantes.TIPO_COMPONENTE_BASE_DATOS);
                setProgress(10);

                // The divisions below run only inside the loops, so total is at least 1 wherever
                // it is used.
                int total = librerias.size() + scripts.size();
                int descargados = 0;
                for (JarDTO libreria : librerias) {
                    descargar(libreria, "lib/", directorioJars);
                    // Downloads fill 10 to 70. With 3 items the steps are 10 + 60*1/3 = 30, then
                    // 50, then 70. Multiplying before the integer division keeps each step from
                    // rounding down to zero.
                    setProgress(10 + 60 * ++descargados / total);
                }
                for (JarDTO script : scripts) {
                    descargar(script, "bd/", directorioModelo);
                    setProgress(10 + 60 * ++descargados / total);
                }

                publish("Actualizando el modelo de datos de la plantilla...");
                String directorioBase = FileUtil.rutaApp() + Constantes.DIRECTORIO_BASE_DATOS;
                String plantilla = ObtenerPropiedad.obtenerPropiedadFile("plantilla");
                String baseUsuario = ObtenerPropiedad.obtenerPropiedadFile("bdd");
                // las bases se guardan encriptadas: se liberan antes de migrarlas, como al abrirlas en la aplicacion
                if (new File(directorioBase + plantilla).isFile()) {
                    Util.desencriptaArchivoBB(directorioBase + plantilla);
                }
                // true targets the template and false the user's base. This matches
                // registrarVersion and the message published before each call.
                MigrateDatabase.actualizarModeloDatos(true);
                // A user base with the same file name as the template is not decrypted, migrated
                // or registered a second time.
                boolean existeBaseUsuario = !baseUsuario.equals(plantilla) && new File(directorioBase + baseUsuario).isFile();
                if (existeBaseUsuario) {
                    Util.desencriptaArchivoBB(directorioBase + baseUsuario);
                    publish("Actualizando el modelo de datos de la base del usuario...");
                    MigrateDatabase.actualizarModeloDatos(false);
                }
                setProgress(85);

                publish("Registrando la versión instalada...");
                Date fechaServidor = MigrateDatabase.getLastModification();
                // Without a server date, no version is registered for either base.
                if (fechaServidor != null) {
                    registrarVersion(fechaServidor, true);
                    if (existeBaseUsuario) {
                        registrarVersion(fechaServidor, false);
                    }
                }
                // migradas y registradas, las bases se vuelven a encriptar, como las deja la aplicacion al cerrarlas
                Util.encriptaArchivoBB(directorioBase + plantilla);
                if (existeBaseUsuario) {
                    Util.encriptaArchivoBB(directorioBase + baseUsuario);
                }
                setProgress(100);

                publish("Iniciando la aplicación...");
                // The launch comes last, after the bases are encrypted again. The child process
                // shares this console and runs apart from this JVM.
                new ProcessBuilder("java", "-jar", FileUtil.rutaApp() + File.separator + Constantes.NOMBRE_APLICACION_PRINCIPAL)
                        .inheritIO().start();
                return null;
            }

            /**
             * Descarga el componente de la carpeta del servidor indicada al directorio local.
             */
            private void descargar(JarDTO componente, String carpetaServidor, String directorio) throws IOException {
                // The name is trimmed in both the message and the URL. The URL joins the versioner
                // base, the server folder ("lib/" or "bd/") and the name.
                publish("Descargando " + componente.getNombre().trim() + "...");
                Util.descargarArchivosDesdeUrl(Constantes.URL_DIRECTORIO_VERSIONADOR + carpetaServidor + componente.getNombre().trim(), directorio);
            }

            /**
             * Registra la version de la aplicacion instalada con la fecha de la aplicacion en el servidor.
             */
            private void registrarVersion(Date fechaServidor, boolean plantilla) {
                // Each run records the last migration number plus one, separately for the template
                // and for the user's base.
                int version = MigrateDatabase.consultarUltimaMigracion(Constantes.TIPO_CONSULTA_APLICACION, plantilla) + 1;
                MigrateDatabase.actualizarVersion(Constantes.TIPO_CONSULTA_APLICACION, version, fechaServidor, plantilla);
            }

            @Override
            protected void process(List<String> mensajes) {
                for (String mensaje : mensajes) {
                    txtDetalle.append(mensaje + "\n");
                }
            }

            @Override
            protected void done() {
                // get() does not block here because the task has finished. It rethrows a task
                // failure as ExecutionException.
                try {
                    get();
                    // The updater exits only on success. On failure the window stays open and
                    // shows the root cause.
                    System.exit(0);
                } catch (InterruptedException | ExecutionException e) {
                    MsgLog.write(ExceptionUtils.getStackTrace(e));
                    txtDetalle.append("No se pudo completar la actualización: " + ExceptionUtils.getRootCauseMessage(e) + "\n");
                }
            }
        };
        tarea.addPropertyChangeListener(evento -> {
            if ("progress".equals(evento.getPropertyName())) {
                // Progress events arrive on the event thread, so the bar can be set directly.
                barraProgreso.setValue((Integer) evento.getNewValue());
            }
        });
        tarea.execute();
    }

    public static void main(String[] args) {
        // The window is built and the task started on the event thread.
        EventQueue.invokeLater(() -> {
            Main_Gui ventana = new Main_Gui();
            ventana.setVisible(true);
            ventana.actualizar();
        });
    }
}
