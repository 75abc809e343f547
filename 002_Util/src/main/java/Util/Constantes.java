package Util;

public class Constantes {
    
    /**
     * Direcorio donde se encuentear la aplicacion a distribuir, donde estara la última versión de cada componente
     * actualizado con su numero único de versión.
     */
    public static final String URL_DIRECTORIO_VERSIONADOR = "http://actualizaciones.example/app-escritorio/";
    
    /**
     * Url de archivo donde se encuentra el enlace para descargar la aplicación principal.
     */
    public static final String URL_APLICATION_URL = "http://actualizaciones.example/app-escritorio/url.html";
    
    /**
     * Enlace donde se encuentra la versión más reciente de la aplicacion principal.
     */
    public static final String URL_APLICACION_DISTRIBUIR = "http://actualizaciones.example/app-escritorio/aplicacionDistribuir.zip";

    /**
     * Nombre del archivo jar de la aplicacion principal.
     */
    public static final String NOMBRE_APLICACION_PRINCIPAL = "GestionEscolar.jar";
    
    /**
     * Tipo de cosulta, para consultar version de la aplicacion.
     */
    public static final String TIPO_CONSULTA_APLICACION = "A";
    
    /**
     * Tipo de consulta, para consultar version de la base de datos.
     */
    public static final String TIPO_CONSULTA_BASE_DATOS = "B";
    
    /**
     * Prefijo de la ruta del modelo de datos de la base de datos.
     */
    public static String PATH_BASE_DATOS_MODELO = "/config/educacion.gob.ec.db/model/";
    
    /**
     * Prefijo de la ruta de los archivos.
     */
    public static String DIRECTORIO_BASE_DATOS = "/config/";
    
    
    /**
     * Prefijo de la ruta de configuracion de variables del properties.
     */
    public static String DIRECTORIO_PROPERTIES= "/config/";
    
    public static String DIRECTORIO_LOG = "config/log/";
    
    public static final String DIRECTORIO_JARS = "/lib/";
    
    /**
     * Url base de los servicios web rest.
     */
    public static final String URL_SERVICIO_WEB = "http://servicios.example/servicios-web/resources/";
    
    /**
     * Url de servicio web resr para consultar  la ultima fecha de actualización que se registro en el historial de
     * versiones de la aplicación principal.
     */
    public static final String URL_SERVICIO_WEB_ULTIMA_FECHA_ACTUALIZACION = "http://servicios.example/servicios-web/resources/UltimaFechaActualizacionApp";
    
    /**
     * Url de servicio web rest consultar listado de componentes disponibles.
     * es deacir, obtener informacion para saber si se necesita actualizar.
     */
    public static final String URL_SERVICIO_LISTADO_JARS = "http://servicios.example/servicios-web/resources/VersionadorDetalleObjetos";
    
    /**
     * Conversion de bytes a megabytes sirve para representar de mejor forma el tamaño de un componente en su mejor
     * equivalencia.
     */
    public static final long CONVERSION_BYTES_MEGABYTES = 1048576;
    
    /**
     * Identificador para representar a componente de tipo libreria.
     */
    public static final String TIPO_COMPONENTE_LIBRERIA = "L";
    
    /**
     * Identificador para representar a componente de tipo base datos.
     */
    public static final String TIPO_COMPONENTE_BASE_DATOS = "B";
    
}
