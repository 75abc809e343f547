/*
 * Stores and looks up rows of the periodo_anio_lectivo table as PeriodoAnioLectivo beans. Lookups
 * and the single insert use a connection from getConnection, closed with cerrarExterno. The list
 * insert uses the inherited connection opened by Conectar and runs as one transaction. Errors are
 * written to MsgLog with their stack trace; only the list insert also passes them on to the
 * caller.
 */
package Modelos.Dao;

import Modelos.Entidades.PeriodoAnioLectivo;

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

/**
 * Implementaci√≥n del dao que da mantenimiento a los perdiodos del anio lectivo
 */
public class PeriodoAnioLectivoDaoImpl extends ConexionSQLite implements PeriodoAnioLectivoDao {

    /**
     * Returns the period with the given id, or null when no row matches or the query fails.
     * BeanHandler maps the first row through the aliased column names.
     */
    @Override
    public PeriodoAnioLectivo buscarPorId(Integer id) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<PeriodoAnioLectivo> handler = new BeanHandler<PeriodoAnioLectivo>(PeriodoAnioLectivo.class);
        PeriodoAnioLectivo periodo = null;

        try {
            String sql = " SELECT  r.id , "
                    + " r.fecha_inicio as fechaInicio, "
                    + " r.fecha_fin as fechaFin, "
                    + " r.dia_asistencia as diaAsistencia, "
                    + " r.id_modelo as idModelo, "
                    + " r.id_reg_anio_lectivo as idRegAnioLectivo, "
                    + "r.estado as estado"
                    + " FROM periodo_anio_lectivo r " + " WHERE r.id = ?  ";
            periodo = run.query(conn, sql, handler, id);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return periodo;
    }

    /**
     * Inserts one row with the seven values in column order. A failure is logged and the method
     * returns normally, so the caller cannot tell whether the row was stored.
     */
    @Override
    public void guardarPeriodoAnioLectivo(PeriodoAnioLectivo periodoAnioLectivo) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " INSERT INTO periodo_anio_lectivo("
                + "id, fecha_inicio, fecha_fin, dia_asistencia, id_modelo,id_reg_anio_lectivo,estado) "
                + " values(?,?,?,?,?,?,?)";
        try {
            run.update(conn,
                    sql,
                    new Object[]{periodoAnioLectivo.getId(),
                            periodoAnioLectivo.getFechaInicio(),
                            periodoAnioLectivo.getFechaFin(),
                            periodoAnioLectivo.getDiaAsistencia(),
                            periodoAnioLectivo.getIdModelo(),
                            periodoAnioLectivo.getIdRegAnioLectivo(),
                            periodoAnioLectivo.getEstado()});
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                // Unlike the lookups, a failure while closing is logged here too.
                cerrarExterno(conn);
            } catch (SQLException ex) {
                MsgLog.write(ExceptionUtils.getStackTrace(ex));
            }
        }
    }

    /**
     * Inserts every non-null period in one batch with one commit; a null or empty list returns
     * before connecting. On SQLException the batch is rolled back and the exception rethrown.
     * cerrar runs in finally without a catch, so an error while closing also reaches the caller.
     */
    @Override
    public void guardarListaPeriodoAnioLectivo(List<PeriodoAnioLectivo> periodoAnioLectivo) throws Exception {

        if (null == periodoAnioLectivo || periodoAnioLectivo.isEmpty()) {
            return;
        }
        String sql = " INSERT INTO periodo_anio_lectivo("
                + "id, fecha_inicio, fecha_fin, dia_asistencia, id_modelo,id_reg_anio_lectivo,estado) "
                + " values(?,?,?,?,?,?,?)";
        try {
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql);
            for (PeriodoAnioLectivo periodo : periodoAnioLectivo) {
                if (null != periodo) {
                    // setInt needs an id. The three integer references below accept null through
                    // setObject with Types.INTEGER, and the dates are bound as strings.
                    ps.setInt(1, periodo.getId());
                    ps.setString(2, periodo.getFechaInicio());
                    ps.setString(3, periodo.getFechaFin());
                    ps.setObject(4, periodo.getDiaAsistencia(),Types.INTEGER);
                    ps.setObject(5, periodo.getIdModelo(),Types.INTEGER);
                    ps.setObject(6, periodo.getIdRegAnioLectivo(),Types.INTEGER);
                    ps.setString(7, periodo.getEstado());
                    //se agrega al lote
                    ps.addBatch();
                }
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
     * Finds the period for a school-year registration and a model. If several rows match,
     * BeanHandler returns only the first; it returns null when none match or the query fails.
     */
    @Override
    public PeriodoAnioLectivo buscarPorAniLecModelo(Integer idAniLec, 
            Integer idModelo){
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<PeriodoAnioLectivo> handler = new BeanHandler<PeriodoAnioLectivo>(PeriodoAnioLectivo.class);
        PeriodoAnioLectivo periodo = null;
        try {
            String sql = " SELECT  r.id , "
                    + " r.fecha_inicio as fechaInicio, "
                    + " r.fecha_fin as fechaFin, "
                    + " r.dia_asistencia as diaAsistencia, "
                    + " r.id_modelo as idModelo, "
                    + " r.id_reg_anio_lectivo as idRegAnioLectivo, "  
                    + "r.estado as estado"
                    + " FROM periodo_anio_lectivo r "                     
                    + " WHERE r.id_reg_anio_lectivo = ? and r.id_modelo=? ";
            periodo = run.query(conn, sql, handler, idAniLec,idModelo);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return periodo;
    }
}
