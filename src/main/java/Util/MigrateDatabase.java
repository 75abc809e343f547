package Util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import Json.ClienteServicioWeb;

import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Applies numbered SQL migration scripts and keeps the versionamiento table, which has one row per
 * tipo.
 */
public class MigrateDatabase {
    
    /**
     * Runs the files V<n>__*.sql for n = last version + 1, + 2, and so on, stopping at the first
     * missing number or failed script. With last version 3 and files V4, V5 and V7, it runs V4 and
     * V5 and records 5.
     */
    public static void actualizarModeloDatos(boolean actualizarPlantilla) {
         
        try {
            //comprobar el ultimo script instalado y siguiente script a instalar consultado en version tabla "versionamiento"
            
            int ultimaVersion = consultarUltimaMigracion(Constantes.TIPO_CONSULTA_BASE_DATOS, actualizarPlantilla);
            int versionActual = 0;
            boolean actualizar = false;

            //RUTA DONE SE ENCUENTRA LISTA LOS ARCHIVOS SQL
            Path data_file = Paths.get(FileUtil.rutaApp() + Constantes.PATH_BASE_DATOS_MODELO);
            URL url = data_file.toFile().toURL();
            boolean continuar = true;
            try {
                //OBTENER LA CONEXION A LA BASE DE DATOS
                ScriptRunner scriptRunner = new ScriptRunner((actualizarPlantilla ? new ConexionSQLite().getConnectionPlatilla() : new ConexionSQLite().getConnection()), false, true);
                //BUSCAR SCRIPT DE MIGRACION
                if (url != null) {
                    File directory = new File(url.getPath());
                    File[] fList = directory.listFiles();
                    if (fList != null && fList.length > 0) {
                        //LISTAR TODOS LOS SCRIPTS DE EXISTAN EN LA CARPETA

                        do {
                            // Incremented before the search, so the first number tried is last
                            // version + 1.
                            ultimaVersion++;
                            continuar = false;
                            //RECORRER TODA LA CARPETA
                            for (File file : fList) {
                                //VALIDAR SOLO ARCHIVOS DEJANDO FUERA CARPETAS
                                if (file.isFile()) {
                                    //RECORRER TODOS LOS SCRIPTS DE SACTUALIZACION
                                    if (file.getName().startsWith("V" + ultimaVersion + "__") && file.getName().endsWith(".sql")) {
                                        continuar = true;
                                        try {
                                            //liberar el archico todos los archivo estaran encriptadis
                                            Util.desencriptaArchivoBB(FileUtil.rutaApp() + Constantes.PATH_BASE_DATOS_MODELO + file.getName());
                                            //ejecutar el archivo SQL
                                            scriptRunner.runScript(new FileReader(file));
                                            Util.encriptaArchivoBB(FileUtil.rutaApp() + Constantes.PATH_BASE_DATOS_MODELO + file.getName());
                                            actualizar = true;
                                            // Holds the highest version that succeeded, recorded
                                            // even if a later script fails.
                                            versionActual = ultimaVersion;
                                        } catch (IOException | SQLException e) {
                                            Util.encriptaArchivoBB(FileUtil.rutaApp() + Constantes.PATH_BASE_DATOS_MODELO + file.getName());
                                            MsgLog.write(ExceptionUtils.getStackTrace(e));
                                            // la version que fallo no se registra: se vuelve a intentar en la siguiente actualizacion
                                            continuar = false;
                                        }
                                        // Only the first matching file per number runs; another
                                        // V<n>__ file with the same number is ignored.
                                        break;
                                    }
                                }
                            }
                        } while (continuar);
                    }
                    //actualizar la tabla versionamiento con la ultima version actualizada
                    if (actualizar) {
                        // One update at the end; if no script succeeded, the table is left
                        // unchanged.
                        actualizarVersion(Constantes.TIPO_CONSULTA_BASE_DATOS, versionActual, new Date(), actualizarPlantilla);
                    }
                } 
            } catch (Exception e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        } catch (MalformedURLException ex) {
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
        }
    }
    
    /**
     * Returns MAX(version) for the tipo, or 0 on an SQL error or when the row had to be created.
     */
    public static int consultarUltimaMigracion(String tipoConsulta, boolean consultarPlantilla) {
        final String descripcion = (tipoConsulta.equals(Constantes.TIPO_CONSULTA_APLICACION) ? "APP" : "BD");
        ConexionSQLite conexionSqlite = new ConexionSQLite();
        Connection conn = (consultarPlantilla ? conexionSqlite.getConnectionPlatilla() : conexionSqlite.getConnection());
        QueryRunner run = new QueryRunner();
        ResultSetHandler<Integer> rsh;
        rsh = new ScalarHandler<Integer>();
        int version = 0;
        try {
            try {
                // MAX over no rows is SQL NULL; unboxing that null Integer into int throws the
                // NullPointerException handled below.
                version = run.query(conn, "select MAX(version) from versionamiento where tipo = ?", rsh, tipoConsulta);
            } catch (NullPointerException npe) {
                // sin registro previo para este tipo: se crea con version 0
                run.update(conn, "insert into versionamiento(descripcion, tipo, version, fecha_actualizacion) values(?, ?, ?, ?)", descripcion, tipoConsulta, 0, new Date());
            }
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            return 0;
        } finally {
            try {
                // Runs even after a failure; DbUtils.close ignores a null connection.
                DbUtils.close(conn);
            } catch (SQLException e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
        return version;
    }
    
    /**
     * Consulta la fecha de la ultima version del tipo indicado registrada en la tabla versionamiento.
     * Si el tipo no tiene registro se crea con version 0 y la fecha del servidor (o la actual si no se conoce).
     *
     * @param tipoConsulta String
     * @param fechaServidor fecha de la ultima actualizacion de la aplicacion en el servidor
     * @param consultarPlantilla true para la plantilla, false para la base del usuario
     * @return fecha registrada, null si no se pudo consultar
     */
    public static Date consultarUltimaActualizacionApp(String tipoConsulta, Date fechaServidor, boolean consultarPlantilla) {
        final String descripcion = (tipoConsulta.equals(Constantes.TIPO_CONSULTA_APLICACION) ? "APP" : "BD");
        ConexionSQLite conexionSqlite = new ConexionSQLite();
        Connection conn = (consultarPlantilla ? conexionSqlite.getConnectionPlatilla() : conexionSqlite.getConnection());
        QueryRunner run = new QueryRunner();
        // sqlite-jdbc guarda los java.util.Date como milisegundos
        ResultSetHandler<Number> rsh = new ScalarHandler<Number>();
        Date fecha = null;
        try {
            Number milisegundos = run.query(conn, "select MAX(fecha_actualizacion) from versionamiento where tipo = ?", rsh, tipoConsulta);
            if (milisegundos != null) {
                fecha = new Date(milisegundos.longValue());
            } else {
                // sin registro previo para este tipo: se crea con version 0
                fecha = (fechaServidor != null ? fechaServidor : new Date());
                run.update(conn, "insert into versionamiento(descripcion, tipo, version, fecha_actualizacion) values(?, ?, ?, ?)", descripcion, tipoConsulta, 0, fecha);
            }
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            return null;
        } finally {
            try {
                DbUtils.close(conn);
            } catch (SQLException e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
        return fecha;
    }
    
    /**
     * Updates only an existing row for the tipo. If none exists, zero rows change and no error is
     * raised; the consultar methods create the row.
     */
    public static void actualizarVersion(String tipoConsulta, int version, Date fechaActualizacion, boolean actualizarPlantilla) {
        ConexionSQLite conexionSqlite = new ConexionSQLite();
        Connection conn = (actualizarPlantilla ? conexionSqlite.getConnectionPlatilla() : conexionSqlite.getConnection());
        QueryRunner run = new QueryRunner();
        try {
            run.update(conn, "update versionamiento set version = ?, fecha_actualizacion = ? where tipo = ?", version, fechaActualizacion, tipoConsulta);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                DbUtils.close(conn);
            } catch (SQLException e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
    }
    
    /**
     * 
     * @return fecha y hora de la ultima actualizacion de la aplicacion registrada en el servidor 
     */
    public static Date getLastModification() {
        Date lastModification = null;
        try {
            // Parsed in the default time zone; text that does not parse is logged and null is
            // returned.
            String fechaActualizacion = ClienteServicioWeb.servicioWebGet(Constantes.URL_SERVICIO_WEB_ULTIMA_FECHA_ACTUALIZACION);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            lastModification = format.parse(fechaActualizacion);
        } catch (ParseException ex) {
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
        }
        return lastModification;
    }
    
    /**
     * 
     * @return fecha de la modificacion de la aplicacion en el servidor, 
     *         el retorno se realiza con la misma fecha del jar.
     */
    public static Date getLastModificationMetadata() {
        Date lastModification = null;
        try {   
            URL url = new URL(ClienteServicioWeb.direccionServidor(getDownloadLinkFromHost()));
            HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
            // getLastModified returns 0 when the server sends no Last-Modified header, and that
            // case returns null.
            long date = httpCon.getLastModified();
            if (date != 0) {
                lastModification = new Date(date);
            }
        } catch (MalformedURLException ex) {
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
        } catch (IOException ex) {
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
        }
        return lastModification;
    }
    
    /**
     * 
     * @return enlace de descarga de la ultima version de la aplicacion, leido del servidor de actualizaciones 
     */
    public static String getDownloadLinkFromHost() throws MalformedURLException, IOException{
            // Reads the whole page and returns the text between "[url]" and "[/url]":
            // "..[url]abc[/url].." gives "abc", and 5 is the length of "[url]". Bytes are turned
            // into chars one by one. If a marker is missing, substring throws
            // StringIndexOutOfBoundsException.
            URL url = new URL(ClienteServicioWeb.direccionServidor(Constantes.URL_APLICATION_URL));
            InputStream html=null;
            html= url.openStream();
            int c=0;
            StringBuilder buffer;
            buffer= new StringBuilder("");
            while(c!=-1){
                c = html.read();
                buffer.append((char)c);
            }
            return buffer.substring(buffer.indexOf("[url]")+5, buffer.indexOf("[/url]"));    
    }   
}
