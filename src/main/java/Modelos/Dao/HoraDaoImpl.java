/*
 * Inserts hora rows (id plus time text) into SQLite. guardarHoraList sends a whole list as one
 * JDBC batch inside a manual transaction on the inherited connection. guardarHora inserts a single
 * row through Commons DbUtils on a connection taken from getConnection and released with
 * cerrarExterno.
 */
package Modelos.Dao;

import Modelos.Entidades.Hora;

import Servicios.ConexionSQLite;

import Util.MsgLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.lang.exception.ExceptionUtils;

public class HoraDaoImpl extends ConexionSQLite implements HoraDao {

    /**
     * A null or empty list returns before any connection is opened, and null elements are skipped.
     * On SQLException the stack trace goes to MsgLog, the transaction is rolled back and the
     * exception is rethrown, so the batch is committed as a whole or not at all.
     */
    @Override
    public void guardarHoraList(List<Hora> listaHoras) throws Exception {
        if (null == listaHoras || listaHoras.isEmpty()) {
            return;
        }
        try {
            String sql = "INSERT INTO hora(id, hora) values(?,?) ";
            this.Conectar();
            // Autocommit is turned off so the batched inserts become visible together only at the
            // commit below.
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql);
            for (Hora hora : listaHoras) {
                if (null == hora) {
                    continue;
                }
                ps.setInt(1, hora.getId());
                ps.setString(2, hora.getHora());
                ps.addBatch();
            }
            ps.executeBatch();
            this.getConexion().commit();

        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            this.getConexion().rollback();
            throw e;
        } finally {
            this.cerrar();
        }
    }
    
    /**
     * SQL errors are written to MsgLog and swallowed, so the caller cannot tell whether the row
     * was stored. A null hora throws NullPointerException, which is not caught, although
     * cerrarExterno still runs.
     */
    @Override
    public void guardarHora(Hora hora) {
        Connection conn = this.getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " INSERT INTO hora(id, hora) values(?,?)";
        try {
            run.update(conn, sql,
                    hora.getId(),
                    hora.getHora()
            );
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
    }
}
