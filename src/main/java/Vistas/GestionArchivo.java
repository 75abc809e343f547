package Vistas;

import Util.FileUtil;
import Util.MsgLog;
import Util.ObtenerPropiedad;
import Util.Util;

import java.io.File;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Manejo de los archivos de listas (bases de datos del usuario) en el directorio config/ de la aplicación: la base del
 * usuario es config/&lt;nombreBDD&gt;.med y la propiedad "bdd" de ms.properties indica la base que abren los DAO.
 */
public class GestionArchivo {

    private static final String EXTENSION = ".med";

    /**
     * Fixed once per instance when it is created; every path below is built on this config/
     * directory.
     */
    private final String directorio = FileUtil.rutaApp() + "/config/";

    /**
     * Verifica si existe la base del usuario y la deja como base de trabajo (propiedad "bdd"); si no existe, la base de
     * trabajo es la plantilla.
     *
     * @param nombreBDD nombre del usuario sin su primer punto
     * @return true si existe config/&lt;nombreBDD&gt;.med
     */
    public boolean validarExistenciaBDD(String nombreBDD) {
        String archivo = nombreArchivo(nombreBDD);
        // Only a regular file counts; a directory with that name does not.
        boolean existe = new File(directorio + archivo).isFile();
        try {
            // A failure writing the property is only logged; the return value still reflects
            // whether the file exists.
            ObtenerPropiedad.ModificarPropiedad("bdd", existe ? archivo : ObtenerPropiedad.obtenerPropiedadFile("plantilla"));
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return existe;
    }

    /**
     * Crea la base del usuario a partir de la plantilla (origen vacío) o de un archivo importado ya desencriptado, y la
     * deja como base de trabajo.
     *
     * @param nombreBDD nombre del usuario sin su primer punto
     * @param origen ruta del archivo importado, o "" para partir de la plantilla
     * @param existeBDD true si la base del usuario ya existe y se reemplaza
     * @return true si se creó la base
     */
    public boolean crearBDD(String nombreBDD, String origen, boolean existeBDD) {
        String archivo = nombreArchivo(nombreBDD);
        String destino = directorio + archivo;
        // Without REPLACE_EXISTING the copy fails if the destination exists, so existeBDD must be
        // true when replacing, otherwise this returns false.
        CopyOption[] opciones = existeBDD ? new CopyOption[]{StandardCopyOption.REPLACE_EXISTING} : new CopyOption[0];
        try {
            if (origen.isEmpty()) {
                Files.copy(Paths.get(directorio + ObtenerPropiedad.obtenerPropiedadFile("plantilla")), Paths.get(destino), opciones);
                // The template is stored encrypted; only the new copy is decrypted, and the
                // template itself is left as it was.
                Util.desencriptaArchivoBB(destino);
            } else {
                Files.copy(Paths.get(origen), Paths.get(destino), opciones);
            }
            // Set only after the copy completed without error, so a failed creation leaves "bdd"
            // unchanged.
            ObtenerPropiedad.ModificarPropiedad("bdd", archivo);
            return true;
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            return false;
        }
    }

    /**
     * Copia el archivo de listas seleccionado al directorio config/ de la aplicación.
     *
     * @param rutaAbsoluta ruta del archivo seleccionado
     * @param nombreArchivo nombre con el que se copia
     * @return true si se copió
     */
    public boolean importarArchivo(String rutaAbsoluta, String nombreArchivo) {
        try {
            // Overwrites any file with that name already in config/.
            Files.copy(Paths.get(rutaAbsoluta), Paths.get(directorio + nombreArchivo), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            return false;
        }
    }

    /**
     * Guarda una copia encriptada de la base de trabajo en el archivo que elija el usuario.
     *
     * @param parent ventana principal
     */
    public void exportarArchivo(VistaPrincipal parent) {
        try {
            String bdd = ObtenerPropiedad.obtenerPropiedad("bdd");
            JFileChooser file = new JFileChooser();
            file.setAcceptAllFileFilterUsed(false);
            file.setFileFilter(new FileNameExtensionFilter("Listas", "med"));
            // Suggested name: the base name without .med, an underscore, today's date and .med;
            // for example lista.med becomes lista_yyyyMMdd.med.
            file.setSelectedFile(new File(bdd.replace(EXTENSION, "") + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + EXTENSION));
            if (file.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
                String destino = file.getSelectedFile().getAbsolutePath();
                // The user may type a name without the extension; it is appended so the file
                // matches the Listas filter.
                if (!destino.endsWith(EXTENSION)) {
                    destino += EXTENSION;
                }
                Files.copy(Paths.get(directorio + bdd), Paths.get(destino), StandardCopyOption.REPLACE_EXISTING);
                // Only the exported copy is encrypted, in place; the working base in config/ stays
                // as it was.
                Util.encriptaArchivoBB(destino);
                JOptionPane.showMessageDialog(parent, "Se exportaron correctamente los listados de estudiantes.", "Información", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            JOptionPane.showMessageDialog(parent, "No se pudo exportar los listados de estudiantes. Por favor verifique y vuelva a intentar.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Elimina el archivo indicado.
     *
     * @param rutaAbsoluta ruta del archivo
     */
    public void eliminarArchivo(String rutaAbsoluta) {
        new File(rutaAbsoluta).delete();
    }

    /**
     * Nombre del archivo de la base del usuario: su nombre con la extensión .med.
     */
    private String nombreArchivo(String nombreBDD) {
        return nombreBDD + EXTENSION;
    }
}
