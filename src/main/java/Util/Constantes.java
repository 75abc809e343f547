/*
 * Holds shared constant values used across the application: state and attendance codes, term codes
 * and mnemonics, the passing grade for the remedial exam, update and web service URLs,
 * configuration directories, template file names and component type identifiers. The class has no
 * state or behavior of its own. Most URL constants are built when the class initializes by
 * appending a path to one of two base URLs, so changing a base URL moves every endpoint derived
 * from it.
 */
package Util;

import java.math.BigDecimal;

public class Constantes {

    /**
     * The active state is kept as the text "1" rather than a number, so it must be compared with
     * equals against string values.
     */
    public static final String ESTADO_ACTIVO = "1";
    public static final String ESTADO_CAMBIAR_CLAVE = "cambiarclave";

    /**
     * Attendance is given both as an int (1 attended, 0 no attendance) and as a Boolean, so code
     * that stores it as a number and code that uses flags share the same meaning.
     */
    public final static int ASISTIO = 1;
    public final static Boolean ASISTIO_BOOLEANO = true;
    public final static int SIN_ASISTENCIA = 0;
    
    /**
     * Term codes: 1 for the school year, and 2 and 3 for the first and second quimestre. The
     * mnemonics below name the same two terms as text.
     */
    public static final int CODIGO_QUIMESTRE_1 = 2;
    public static final int CODIGO_QUIMESTRE_2 = 3;
    public static final int PERIODO_LECTIVO    = 1;

    public static final String NEMONICO_QUIMESTRE_1 = "QUIM1";
    public static final String NEMONICO_QUIMESTRE_2 = "QUIM2";
    /**
     * Built from the int 7, so its scale is 0. BigDecimal.equals also compares scale and would
     * treat 7.00 as different, while compareTo treats them as equal.
     */
    public static final BigDecimal NOTA_APRUEBA_SUPLETORIO = new BigDecimal(7);

    /**
     * Tells the two query types apart by a one-letter code, A for application and B for database.
     */
    public final static String TIPO_CONSULTA_APLICACION = "A";
    public final static String TIPO_CONSULTA_BASE_DATOS = "B";
    public final static String NOMBRE_APLICACION_ACTUALIZADOR = "Update.jar";
    /**
     * Ends with a slash, so each file name appended below forms a full address. For example,
     * VERSION_URL becomes this directory followed by version.html.
     */
    public final static String URL_DIRECTORIO_VERSIONADOR = "https://www.educarecuador.gob.ec/anexos/academico/app/update/";
    /**
     * Base for every service endpoint below. Each constant appends one resource name right after
     * resources/.
     */
    public final static String URL_SERVICIO_WEB = "https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/";
    public final static String VERSION_URL = URL_DIRECTORIO_VERSIONADOR + "version.html";
    public final static String HISTORY_URL = URL_DIRECTORIO_VERSIONADOR + "history.html";
    public final static String URL_APPLICATION = URL_DIRECTORIO_VERSIONADOR + "url.html";
    public final static String URL_APLICACION_DISTRIBUIR = URL_DIRECTORIO_VERSIONADOR + "aplicacionDistribuir.zip";
    /**
     * Written as HTML so that a Swing component showing it renders the bold first line and the
     * line breaks.
     */
    public final static String MENSAJE_ACTUALIZAR_SIN_CONEXION = "<html><b>LA APLICACIÓN NECESITA ACTUALIZARSE.</b><br/> POR FAVOR CONECTARSE A INTERNET Y ACTUALIZARLA PARA SU CORRECTO FUNCIONAMIENTO.<br/> SI EL PROBLEMA PERSISTE FAVOR COMUNICARSE CON EL RECTOR DE LA INSTITUCIÓN.</htm>";

    public final static String URL_SERVICIO_WEB_ASISTENCIA_EGB           = URL_SERVICIO_WEB + "AsistenciaEducacionBasicaServicioJdc";
    public final static String URL_SERVICIO_WEB_ASISTENCIA_BACHILLERATO  = URL_SERVICIO_WEB + "AsistenciaBachilleratoServicioJdc";
    public final static String URL_SERVICIO_WEB_NOTA_INICIAL             = URL_SERVICIO_WEB + "NotaInicialServicioJdc";
    public final static String URL_SERVICIO_WEB_NOTAS                    = URL_SERVICIO_WEB + "NotaServicioJdc";
    public final static String URL_SERVICIO_WEB_CALIFICACION             = URL_SERVICIO_WEB + "CalificacionServicioJdc";
    public final static String URL_SERVICIO_WEB_SUPLETORIO               = URL_SERVICIO_WEB + "SupletorioServicioJdc";
    public final static String URL_SERVICIO_WEB_NOTA_CUALITATIVA         = URL_SERVICIO_WEB + "NotaCualitativaServicioJdc";
    public final static String URL_SERVICIO_WEB_RECOMENDACION            = URL_SERVICIO_WEB + "RecomendacionServicioJdc";
    public final static String URL_SERVICIO_WEB_NOTA_INSUMO              = URL_SERVICIO_WEB + "NotaInsumoServicioJdc";
    public final static String URL_SERVICIO_WEB_PERIODO_INACTIVIDAD      = URL_SERVICIO_WEB + "PeridoInactividadServicioJdc";
    public final static String URL_SERVICIO_WEB_JUSTIFICAR_EGB           = URL_SERVICIO_WEB + "JustificacionAsistenciaEducBasiServicioJdc";
    public final static String URL_SERVICIO_WEB_DESCARGA_INFO            = URL_SERVICIO_WEB + "InformacionEntidadesDIM";
    public final static String URL_SERVICIO_WEB_VALIDAR_USUARIO          = URL_SERVICIO_WEB + "ValidarUsuarioServicioJdc";
    public final static String URL_SERVICIO_WEB_DESCARGA_INFO_PCA        = URL_SERVICIO_WEB + "InformacionPca";
    /**
     * The four PCA endpoints share the PcaServicioJdc resource and differ only in the last path
     * segment.
     */
    public final static String URL_SERVICIO_WEB_PCA                      = URL_SERVICIO_WEB + "PcaServicioJdc/pca";
    public final static String URL_SERVICIO_WEB_UNIDAD_PCA               = URL_SERVICIO_WEB + "PcaServicioJdc/unidad";
    public final static String URL_SERVICIO_WEB_DETALLE_UNIDAD_PCA       = URL_SERVICIO_WEB + "PcaServicioJdc/detalleUnidad";
    public final static String URL_SERVICIO_WEB_DETALLE_ORIENTACION_PCA  = URL_SERVICIO_WEB + "PcaServicioJdc/detalleOrientacion";
    public final static String URL_SERVICIO_WEB_ULTIMA_FECHA_ACTUALIZACION = URL_SERVICIO_WEB + "UltimaFechaActualizacionApp";

    public static final int REGISTRO_ERRONEO = 1;
    /**
     * DestrezaPcaUtil compares a skill's type with this code to mark it IMPRESCINDIBLE. Any other
     * value leaves it OPCIONAL.
     */
    public final static String DESTREZA_IMPRESCINDIBLE = "I";

    /**
     * Upper bound on PCA units, held as an Integer rather than an int.
     */
    public final static Integer MAXIMO_UNIDADES_PCA = 10;
    
     /**
      * The database and properties directories share the same /config/ path with a leading slash.
      * The log directory has no leading slash and is relative.
      */
     public static final String DIRECTORIO_BASE_DATOS = "/config/";
     public static final String DIRECTORIO_PROPERTIES = "/config/";
     public static final String DIRECTORIO_LOG = "config/log/";
     public static final String DIRECTORIO_PLANTILLAS = "/config/templates/";
    public static final String RECOMENDACIONES = "RECOMENDACIONES";
    public static final String NOMBRE_ESQUEMA_QUIMESTRE = "QUIMESTRAL";
    /**
     * One-letter codes that tell the behavior average (C) apart from the quimestre average (Q).
     */
    public static final String PROMEDIO_COMPORTAMIENTO = "C";
    public static final String PROMEDIO_QUIMESTRE = "Q";

    public static final String PLANTILLA_PCA = "formato_pca.docx";
    public static final String PLANTILLA_PCA_PREPARATORIA = "formato_pca_pre.docx";
    /**
     * Fixed list of three mnemonics. Declaring it final fixes the array reference but not its
     * elements.
     */
    public static final String[] NEMONICOS_PCA_PREPARATORIA = new String[]{"INI1", "INI2", "PRE"};

    /**
     * Url de archivo donde se encuentra el enlace para descargar la aplicación principal.
     */
    public static final String URL_APLICATION_URL = "https://actualizaciones.example/app-escritorio/url.html";

    /**
     * Nombre del archivo jar de la aplicacion principal.
     */
    public static final String NOMBRE_APLICACION_PRINCIPAL = "GestionEscolar.jar";

    /**
     * Prefijo de la ruta del modelo de datos de la base de datos.
     */
    public static String PATH_BASE_DATOS_MODELO = "/config/educacion.gob.ec.db/model/";

    /**
     * Folder for library jars, written with leading and trailing slashes like the /config/ paths
     * so it can be appended to a base path.
     */
    public static final String DIRECTORIO_JARS = "/lib/";

    /**
     * Url de servicio web rest consultar listado de componentes disponibles.
     * es deacir, obtener informacion para saber si se necesita actualizar.
     */
    public static final String URL_SERVICIO_LISTADO_JARS = "https://servicios.example/servicios-web/resources/VersionadorDetalleObjetos";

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
