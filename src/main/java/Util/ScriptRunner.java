package Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Ejecuta un script SQL sobre una conexion JDBC. Las sentencias terminan con
 * ";" al final de la linea; las lineas que empiezan con "--" o "//" son
 * comentarios.
 */
public class ScriptRunner {

    private final Connection conexion;
    private final boolean autoCommit;
    private final boolean detenerEnError;

    /**
     * @param conexion conexion sobre la que se ejecuta el script
     * @param autoCommit true: cada sentencia se confirma sola; false: todo el
     * script se confirma al final
     * @param detenerEnError true: el primer error detiene el script (se
     * deshacen los cambios si no es autoCommit) y se lanza
     */
    public ScriptRunner(Connection conexion, boolean autoCommit, boolean detenerEnError) {
        this.conexion = conexion;
        this.autoCommit = autoCommit;
        this.detenerEnError = detenerEnError;
    }

    /**
     * Lee y ejecuta el script sentencia por sentencia.
     *
     * @param reader script SQL
     * @throws IOException error al leer el script
     * @throws SQLException error al ejecutar una sentencia
     */
    public void runScript(Reader reader) throws IOException, SQLException {
        // The caller's auto-commit setting is restored in finally, whatever happens.
        boolean autoCommitOriginal = conexion.getAutoCommit();
        conexion.setAutoCommit(autoCommit);
        try (BufferedReader lector = new BufferedReader(reader)) {
            StringBuilder sentencia = new StringBuilder();
            String linea;
            while ((linea = lector.readLine()) != null) {
                String texto = linea.trim();
                // Comments are recognised only as whole lines; text after "--" on an SQL line
                // stays in the statement.
                if (texto.isEmpty() || texto.startsWith("--") || texto.startsWith("//")) {
                    continue;
                }
                // A statement ends only at a line ending in ";". A ";" inside a line does not
                // split it, so "a; b;" runs as one statement "a; b".
                if (texto.endsWith(";")) {
                    // Drops the final ";" and joins lines with a newline; lines are trimmed, so
                    // leading spaces are lost.
                    sentencia.append(texto, 0, texto.length() - 1);
                    ejecutar(sentencia.toString());
                    sentencia.setLength(0);
                } else {
                    sentencia.append(texto).append('\n');
                }
            }
            // A last statement without ";" is still executed.
            if (sentencia.length() > 0) {
                ejecutar(sentencia.toString());
            }
            if (!autoCommit) {
                conexion.commit();
            }
        } catch (IOException | SQLException e) {
            // Rollback only applies when not auto-committing; with autoCommit true, earlier
            // statements stay applied.
            if (!autoCommit) {
                conexion.rollback();
            }
            throw e;
        } finally {
            conexion.setAutoCommit(autoCommitOriginal);
        }
    }

    private void ejecutar(String sql) throws SQLException {
        try (Statement st = conexion.createStatement()) {
            st.execute(sql);
        } catch (SQLException e) {
            // With detenerEnError false, the failing statement is logged with its SQL and the
            // script goes on; the final commit still happens.
            if (detenerEnError) {
                throw e;
            }
            MsgLog.write(sql + "\n" + ExceptionUtils.getStackTrace(e));
        }
    }
}
