/*
 * Opens JDBC connections to two SQLite files under the application's database directory: the main
 * one, named by property "bdd", and the template, named by "plantilla". Closing a connection
 * through cerrarExterno also encrypts the main file. Each getter logs any failure and returns
 * null, so callers must check the result.
 */
package Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.lang.exception.ExceptionUtils;

public class ConexionSQLite {
    private String url;
    /**
     * Computed once per instance; each path is this prefix plus a file name read from properties.
     */
    private final String urlDirectorioBase = FileUtil.rutaApp() + Constantes.DIRECTORIO_BASE_DATOS;
    
    public Connection getConnection() {
        try {
            url = urlDirectorioBase + ObtenerPropiedad.obtenerPropiedadFile("bdd");
            return DriverManager.getConnection("jdbc:sqlite:" + url);
        } catch (SQLException | FileNotFoundException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            return null;
        } catch (IOException ex) {
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
            return null;
        }
    }
    
    public Connection getConnectionPlatilla() {
        try {
            url = urlDirectorioBase + ObtenerPropiedad.obtenerPropiedadFile("plantilla");
            return DriverManager.getConnection("jdbc:sqlite:" + url);
        } catch (SQLException | FileNotFoundException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            return null;
        } catch (IOException ex) {
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
            return null;
        }
    }
    
    public void cerrarExterno(Connection conn) throws SQLException{
        try{
            // Null or already closed connections are skipped, so the file is not encrypted in that
            // case.
            if( conn != null && !conn.isClosed()){
                conn.close();
                // The path is always rebuilt from "bdd", whichever connection was passed in.
                url = urlDirectorioBase + ObtenerPropiedad.obtenerPropiedad("bdd");
                Util.encriptaArchivoBB(url);
                
            }
        }catch(FileNotFoundException | SQLException e){
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
    }
}
