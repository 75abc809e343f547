/*
 * Opens and closes JDBC connections to SQLite database files kept under the application's config
 * directory. File names come from configuration keys: "bdd" for the main database and "plantilla"
 * for the template one. Both Conectar overloads store their connection in the shared conexion
 * field, which cerrar later closes. getConnection and getConnectionPlatilla instead return a fresh
 * connection that the caller closes itself, for example with cerrarExterno. Connection errors are
 * logged rather than thrown, and the Conectar overloads also show them in a dialog.
 */
package Servicios;

import Util.FileUtil;
import Util.MsgLog;
import Util.ObtenerPropiedad;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Clase que permite el manejo de la conexion a la base de datas sqlite de la libreria portable.
 */
public class ConexionSQLite {

    /**
     * Shared connection replaced by each successful Conectar call and closed by cerrar.
     */
    private Connection conexion;

    /**
     * Base folder for every configured database; the configured file name is appended directly, so
     * it must be relative to this folder.
     */
    private final String urlDirectorioBase = FileUtil.rutaApp() + "/config/";
    private String url;

    PreparedStatement pst = null;
    Statement st = null;
    ResultSet rs = null;

    public void Conectar() throws IOException {

        try {
            url = urlDirectorioBase + ObtenerPropiedad.obtenerPropiedad("bdd");
            // The jdbc:sqlite: prefix selects the SQLite driver; if opening fails, conexion keeps
            // its previous value.
            setConexion(DriverManager.getConnection("jdbc:sqlite:" + url));
        } catch (SQLException erro) {
            JOptionPane.showMessageDialog(null, "Ocurrio un errror de conexi\u00f3n. Verifique la Base de Dados indicada !\n" + erro.getMessage(), "Conex\u00e3o", JOptionPane.QUESTION_MESSAGE);
            MsgLog.write(ExceptionUtils.getStackTrace(erro));
        }
    }

    /**
     * Metodo que permite conectar BDD local
     *
     * @param path
     * @return
     */
    public boolean Conectar(String path) {
        // Stays false unless the connection opened and reports itself as open.
        boolean validar = false;
        try {
            // The path is used as given, not resolved against the config folder.
            setConexion(DriverManager.getConnection("jdbc:sqlite:" + path));
            if (!conexion.isClosed()) {
                validar = true;
            }
        } catch (SQLException erro) {
            JOptionPane.showMessageDialog(null, "Ocurrio un errror de conexi\u00f3n. Verifique la Base de Dados indicada !\n" + erro.getMessage(), "Conex\u00e3o", JOptionPane.QUESTION_MESSAGE);
            MsgLog.write(ExceptionUtils.getStackTrace(erro));
        }
        return validar;
    }

    /**
     * Metodo que permite cerrar la conexion con el gestor de BDD
     *
     */
    public void cerrar() throws SQLException {
        // A null or already closed connection is skipped, and errors while closing are logged, not
        // thrown, despite the throws clause.
        if (getConexion() != null) {
            try {
                if (!getConexion().isClosed()) {
                    getConexion().close();
                }
            } catch (Exception e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Metodo parametrizado que permite cerrar la conexion con el gestor de BDD
     *
     * @param conn
     */
    public void cerrarExterno(Connection conn) throws SQLException {
        // Same checks as cerrar, but for a connection the caller owns, such as one from
        // getConnection.
        try {
            if (conn != null) {
                if (!conn.isClosed()) {
                    conn.close();
                }
            }
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
    }
    /**
     * Metodo parametrizado que permite cerrar la conexion a la BDD de plantilla
     *
     * @param conn
     */
    public void cerrarExternoPlantilla(Connection conn) throws SQLException {
        // Same steps as cerrarExterno, used for connections from getConnectionPlatilla.
        try {
            if (conn != null) {
                if (!conn.isClosed()) {
                    conn.close();
                }
            }
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
    }

    public Connection getConexion() {
        return conexion;
    }

    public void setConexion(Connection conexion) {
        this.conexion = conexion;
    }

    public Connection getConnection() {
        // A new connection each call, not stored in conexion; null if the property can't be read
        // or the driver fails.
        Connection conn = null;
        try {
            url = urlDirectorioBase + ObtenerPropiedad.obtenerPropiedadFile("bdd");
            conn = DriverManager.getConnection("jdbc:sqlite:" + url);
        } catch (IOException | SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return conn;
    }
    /**
     * Metodo que permite realiza conexion por Sqlite plantilla logica.
     * 
     * @return 
     */
    public Connection getConnectionPlatilla() {
        Connection conn = null;
        try {
            // Same as getConnection except for the "plantilla" key; this method also overwrites
            // the url field.
            url = urlDirectorioBase + ObtenerPropiedad.obtenerPropiedadFile("plantilla");
            conn = DriverManager.getConnection("jdbc:sqlite:" + url);
        } catch (IOException | SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        return conn;
    }

}
