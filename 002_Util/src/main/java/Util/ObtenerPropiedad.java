package Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang.exception.ExceptionUtils;

public class ObtenerPropiedad {
    
    public static Properties properties;
    
    public static String directorioPropiedades=Util.rutaApp() + Constantes.DIRECTORIO_PROPERTIES;
    
    public static String obtenerPropiedadFile(String info) throws FileNotFoundException, IOException {
        Properties propiedad=new Properties();
        
        try (FileReader reader=new FileReader(directorioPropiedades + "ms.properties")){
            propiedad.load(reader);
            return propiedad.getProperty(info);
        }
    }
    
    
     /**
     * Obtiene la propiedad requerida de archivo properties
     * @param key clave del properties
     * @return valor de acuerdo la llave
     */
    public static String obtenerPropiedad(String key) throws FileNotFoundException {
        
        if (properties == null) {
            String rutaArchivo = directorioPropiedades+ "ms.properties";
            File configFile = new File(rutaArchivo);
            FileReader reader = new FileReader(configFile);
            try {
                properties = new Properties();
                properties.load(reader);
                reader.close();
            } catch (IOException ex) {
                MsgLog.write(ExceptionUtils.getStackTrace(ex));
                return null;
            }
        }
        return properties.getProperty(key);
    }
    
    /**
     * Actualiza la propiedad requerida de archivo properties
     * @param nombre Nombre del properties a modificar
     * @param valor Valor de la clave property
     */
    public static void ModificarPropiedad(String nombre, String valor) throws FileNotFoundException, IOException {
        String rutaArchivo = directorioPropiedades + "ms.properties";
        File file = new File(rutaArchivo);
        FileReader reader = new FileReader(file);
        if (properties == null) {
            properties = new Properties();
            properties.load(reader);
        }

        properties.setProperty(nombre, valor);
        properties.store(new FileWriter(file), "actualizacion datos");
    }
    
}
