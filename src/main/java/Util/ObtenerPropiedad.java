/*
 * Reads and writes keys of ms.properties, which sits under the working directory returned by
 * FileUtil.rutaApp plus directorioPropiedades. obtenerPropiedad and ModificarPropiedad share the
 * static properties cache, which is loaded from disk only while it is still null.
 * obtenerPropiedadFile rereads the file on every call.
 */
package Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class ObtenerPropiedad  {
    
    public static Properties properties;
    public static String directorioPropiedades = "/config/";
    
    /**
     * Returns null when the key is absent. I/O failures propagate to the caller.
     */
    public static String obtenerPropiedadFile(String info) throws FileNotFoundException, IOException {
        String mensaje = null;
        Properties propiedad = new Properties();
        try (FileReader reader = new FileReader(FileUtil.rutaApp() + directorioPropiedades + "ms.properties")) {
            propiedad.load(reader);
            mensaje = propiedad.getProperty(info);
        }       
        return mensaje;
    }

    public static void ModificarPropiedad(String nombre, String valor) throws FileNotFoundException, IOException {
        String rutaArchivo = null;
        rutaArchivo = FileUtil.rutaApp() + directorioPropiedades + "ms.properties";
        File file = new File(rutaArchivo);
        try (FileReader reader = new FileReader(file)) {
            // Reuses the cache if it is already loaded, so the file is written from the cached
            // keys plus this change.
            if (properties == null) {
                properties = new Properties();
                properties.load(reader);
            }
            properties.setProperty(nombre, valor);
            properties.store(new FileWriter(file), "actualizacion datos");
        }
    }

    public static String obtenerPropiedad(String key) throws FileNotFoundException {
        if (properties == null) {
            try {
                String rutaArchivo = FileUtil.rutaApp() + directorioPropiedades + "ms.properties";
                File configFile = new File(rutaArchivo);

                FileReader reader = new FileReader(configFile);

                properties = new Properties();
                properties.load(reader);

                reader.close();
            } catch (IOException e) {
                // Any read failure, including a missing file, returns null instead of throwing.
                return null;
            }
        }
        return properties.getProperty(key);
    }
 
}
