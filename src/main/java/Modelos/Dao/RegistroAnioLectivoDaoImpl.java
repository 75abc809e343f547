/*
 * Stores and reads registro_anio_lectivo rows in the SQLite store through connection helpers from
 * ConexionSQLite. The batch insert uses Conectar, getConexion and cerrar around a single prepared
 * statement. The lookup and the single insert use QueryRunner with getConnection and
 * cerrarExterno. The bean property idAnioLectivo maps to column id_inscrip_anio_lectivo, and
 * fechaInicioClases and fechaFinClases map to fecha_inicio and fecha_fin.
 */
package Modelos.Dao;

import Modelos.Entidades.RegistroAnioLectivo;

import Servicios.ConexionSQLite;

import Util.MsgLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.lang.exception.ExceptionUtils;

public class RegistroAnioLectivoDaoImpl extends ConexionSQLite implements ResgistroAnioLectivoDao {

    @Override
    public void guardarListaRegAnioLectivo(List<RegistroAnioLectivo> listaRegAnioLectivo) throws Exception {
        // A null or empty list does nothing and opens no connection; null entries inside the list
        // are skipped.
        if (null != listaRegAnioLectivo && !listaRegAnioLectivo.isEmpty()) {
            try {
                String sql = "INSERT INTO registro_anio_lectivo(id, id_regimen, id_inscrip_anio_lectivo, tipo, fecha_inicio, fecha_fin) values(?,?,?,?,?,?) ";
                Conectar();
                PreparedStatement ps = getConexion().prepareStatement(sql);
                for (RegistroAnioLectivo regAnioLectivo : listaRegAnioLectivo) {
                    if (null != regAnioLectivo) {
                        // setInt needs values for id and idRegimen, while idAnioLectivo goes
                        // through setObject with Types.INTEGER and becomes NULL when absent.
                        ps.setInt(1, regAnioLectivo.getId());
                        ps.setInt(2, regAnioLectivo.getIdRegimen());
                        ps.setObject(3, regAnioLectivo.getIdAnioLectivo(), Types.INTEGER);
                        ps.setString(4, regAnioLectivo.getTipo());
                        ps.setString(5, regAnioLectivo.getFechaInicioClases());
                        ps.setString(6, regAnioLectivo.getFechaFinClases());
                        ps.addBatch();
                    }
                }
                ps.executeBatch();
            } catch (SQLException e) {
                // The error is logged and rethrown, and cerrar in finally still releases the
                // connection.
                MsgLog.write(ExceptionUtils.getStackTrace(e));
                throw e;
            } finally {
                cerrar();
            }
        }

    }

    @Override
    public RegistroAnioLectivo buscarPorId(Integer id) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<RegistroAnioLectivo> handler = new BeanHandler<>(RegistroAnioLectivo.class);
        RegistroAnioLectivo registroAnioLectivo = null;
        try {
            // Aliases match the bean's property names so BeanHandler can fill them. The method
            // returns null both when no row has this id and when the query fails.
            registroAnioLectivo = run.query(conn, "SELECT r.id, r.id_regimen as idRegimen, r.id_inscrip_anio_lectivo as idAnioLectivo, r.tipo, "
                    + "r.fecha_inicio as fechaInicioClases, r.fecha_fin as fechaFinClases  "
                    + "FROM registro_anio_lectivo r  "
                    + "WHERE  r.id = ? ", handler, new Object[]{id});
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                // A failure while closing is discarded without being logged.
                cerrarExterno(conn);
            } catch (SQLException e) {

            }
        }
        return registroAnioLectivo;
    }

    @Override
    public void guardarRegAnioLectivo(RegistroAnioLectivo regAnioLectivo) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " INSERT INTO registro_anio_lectivo(id, id_regimen, id_inscrip_anio_lectivo, tipo, fecha_inicio, fecha_fin) values(?,?,?,?,?,?)";

        try {
            // Uses the same six columns and order as the batch insert; errors are logged, not
            // thrown, so a failed insert is invisible to the caller.
            run.update(conn, sql, new Object[]{regAnioLectivo.getId(), regAnioLectivo.getIdRegimen(), regAnioLectivo.getIdAnioLectivo(),
                regAnioLectivo.getTipo(), regAnioLectivo.getFechaInicioClases(), regAnioLectivo.getFechaFinClases()});
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
    }

}
