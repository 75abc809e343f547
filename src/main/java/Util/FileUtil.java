package Util;

import Vistas.VistaPrincipal;

import fr.opensagres.xdocreport.converter.ConverterTypeTo;
import fr.opensagres.xdocreport.converter.Options;
import fr.opensagres.xdocreport.core.document.SyntaxKind;
import fr.opensagres.xdocreport.document.IXDocReport;
import fr.opensagres.xdocreport.document.registry.XDocReportRegistry;
import fr.opensagres.xdocreport.template.IContext;
import fr.opensagres.xdocreport.template.TemplateEngineKind;
import fr.opensagres.xdocreport.template.formatter.FieldsMetadata;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.POIXMLDocumentPart;

public class FileUtil {

    /**
     * Metodo que genera pdf basado en una plantilla Word como template
     *
     * @param pathArchivoWordTemplate archivo Word que contiene etiquetas para
     * ser reemplazadas por informacion de las listas y mapas
     * @param pathArchivoPdf nombre y path para archvo pdf generado
     * @param mapParametrosArchivo valores que se colocan en el contexto de la plantilla
     * @param mapMetadata metadatos de los campos; la clave "html" lista los campos con formato html
     * @return true si el pdf se genero, false en caso de error
     */
    public static Boolean generarDocumento(String pathArchivoWordTemplate, String pathArchivoPdf, Map<String, Object> mapParametrosArchivo, Map<String, Object> mapMetadata) {
        // Every exception, including a bad metadata value, is logged and becomes false. The caller
        // gets no detail.
        try {
            File file = new File(pathArchivoWordTemplate);
            InputStream inputStream = new FileInputStream(file);
            // 1) Load Docx file with the Velocity template engine and cache
            // it to the registry

            IXDocReport xdocReport = XDocReportRegistry.getRegistry().loadReport(inputStream, TemplateEngineKind.Velocity);

            // 2) Create context Java model
            IContext context = xdocReport.createContext();

            if (null != mapMetadata) {
                FieldsMetadata metadata = xdocReport.createFieldsMetadata();
                for (Map.Entry<String, Object> mm : mapMetadata.entrySet()) {
                    if ("html".equals(mm.getKey())) {
                        // The "html" entry must be a String[] of field names. Any other type
                        // throws ClassCastException and the method returns false.
                        String[] listaObjetos = (String[]) mm.getValue();
                        for (String l : listaObjetos) {
                            metadata.addFieldAsTextStyling(l, SyntaxKind.Html, true);
                        }
                    } else {
                        // Every other entry registers its key with the runtime class of its value,
                        // so a null value throws and ends in false.
                        metadata.load(mm.getKey(), mm.getValue().getClass(), true);
                    }
                }
            }
            context.putMap(mapParametrosArchivo);
            // The PDF is built fully in memory, and the output file is opened only after
            // conversion succeeds. A failed conversion therefore leaves any existing file
            // untouched.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 3) Generate report by merging Java model with the Docx
            Options options = Options.getTo(ConverterTypeTo.PDF);
            xdocReport.convert(context, options, out);
            byte[] bytes = out.toByteArray();
            try (FileOutputStream stream = new FileOutputStream(pathArchivoPdf)) {
                stream.write(bytes);
                // The stream closes after the return value is set. An error while closing is still
                // caught and gives false.
                return true;
            }finally{
                inputStream.close();
                bytes = null;
            }
        } catch (Exception ex) {
            Logger.getLogger(FileUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    public static void abrirArchivoDesktop(String rutaArchivo) {
        // Does nothing where the desktop API is unavailable, as in a headless JVM. Open errors are
        // logged, not rethrown.
        if (Desktop.isDesktopSupported()) {
            try {
                File myFile = new File(rutaArchivo);
                Desktop.getDesktop().open(myFile);
            } catch (IOException ex) {
                Logger.getLogger(FileUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public static void rutaJar() {
        ClassLoader classloader = POIXMLDocumentPart.class.getClassLoader();
        URL res = classloader.getResource("org/apache/poi/POIXMLDocumentPart.class");
        res.getPath();
    }
    
    public static String rutaApp() {
        File pto = null;
        String ruta = null;
        try {
            pto = new File(VistaPrincipal.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            ruta = pto.getCanonicalPath();
        } catch (URISyntaxException | IOException ex) {
            Logger.getLogger(FileUtil.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The result is the JVM working directory, so paths built from it depend on where the
        // application was started.
        return System.getProperty("user.dir");
    }

}
