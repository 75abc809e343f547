/*
 * Reads and writes periodo_inactividad rows, each holding a retiro flag for an asignacion within a
 * paralelo censo. Each single-row method takes a connection from getConnection, runs one
 * QueryRunner statement and closes the connection with cerrarExterno in finally. Errors go to
 * MsgLog, or to stderr in the sync update, and the method returns null, an empty list or nothing.
 * The list overload of guardarEstudianteRetirado instead uses Conectar and getConexion for one
 * transaction, rolling back and rethrowing on failure. Updates find rows by id_aplicacion, while
 * id and codigo_error are written by actualizarEstudianteRetiradoSincronizacion.
 */
package Modelos.Dao;

import Modelos.Entidades.PeriodoInactividad;

import Servicios.ConexionSQLite;

import Util.MsgLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.lang.exception.ExceptionUtils;

public class EstudianteRetiradoDaoImpl extends ConexionSQLite implements EstudianteRetiradoDao {

    /**
     * Returns the row for this asignacion and paralelo censo, or null when none matches;
     * BeanHandler maps only the first row if several match. codigo_error and id_paralelo_censo are
     * not selected, so those properties keep their defaults.
     */
    @Override
    public PeriodoInactividad buscarPorAsignacion(Integer idAsignacion, Integer idParaleloCenso) {
        final Connection conn = this.getConnection();
        final QueryRunner run = new QueryRunner();
        final ResultSetHandler<PeriodoInactividad> handler = new BeanHandler(PeriodoInactividad.class);
        PeriodoInactividad estudiante = null;

        try {
            // retiro is aliased to retirado so that BeanHandler can set the bean property of that
            // name.
            estudiante = run.query(conn,
                    " SELECT "
                    + " r.id , "
                    + " r.id_aplicacion as idAplicacion, "
                    + " r.id_asignacion as idAsignacion, "
                    + " r.retiro as retirado, r.estado as estado, r.id_usuario_creacion as idUsuarioCreacion "
                    + " FROM periodo_inactividad r "
                    + " WHERE  r.id_asignacion = ? and r.id_paralelo_censo=?  ",
                    handler, idAsignacion, idParaleloCenso);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return estudiante;
    }
    
    @Override
    public PeriodoInactividad buscarPorId(Integer id) {
        final Connection conn = this.getConnection();
        final QueryRunner run = new QueryRunner();
        final ResultSetHandler<PeriodoInactividad> handler = new BeanHandler(PeriodoInactividad.class);
        PeriodoInactividad estudiante = null;

        try {
            estudiante = run.query(conn,
                    " SELECT "
                    + " r.id , "
                    + " r.id_aplicacion as idAplicacion, "
                    + " r.id_paralelo_censo as idParaleloCenso, "
                    + " r.id_asignacion as idAsignacion, "
                    + " r.codigo_error as codigoError, "
                    + " r.retiro as retirado, r.estado as estado, r.id_usuario_creacion as idUsuarioCreacion "
                    + " FROM periodo_inactividad r "
                    + " WHERE  r.id = ?  ",
                    handler, id);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return estudiante;
    }

    /**
     * Inserts one row without id or id_aplicacion, leaving both to the table; an SQLException is
     * logged and not rethrown.
     */
    @Override
    public void guardarEstudianteRetirado(PeriodoInactividad estudianteRetirado) {
        final Connection conn = this.getConnection();
        final QueryRunner run = new QueryRunner();
        String sql = " INSERT INTO periodo_inactividad("
                + "id_asignacion, "
                + "id_paralelo_censo, "
                + "retiro, "
                + "estado, id_usuario_creacion) "
                + " values(?,?,?,?,?)";
        try {
            run.update(conn, sql,
                    estudianteRetirado.getIdAsignacion(),
                    estudianteRetirado.getIdParaleloCenso(),
                    estudianteRetirado.getRetirado(),
                    estudianteRetirado.getEstado(),
                    estudianteRetirado.getIdUsuarioCreacion());
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Changes only retiro on the row whose id_aplicacion matches, so the bean must carry an
     * id_aplicacion read back by a lookup; with no match, nothing changes and no error is raised.
     */
    @Override
    public void actualizarEstudianteRetirado(PeriodoInactividad estudianteRetirado) {
        final Connection conn = this.getConnection();
        final QueryRunner run = new QueryRunner();
        String sql = " UPDATE periodo_inactividad set "
                + " retiro = ? "
                + " where id_aplicacion= ? ";
        try {
            run.update(conn, sql,
                    estudianteRetirado.getRetirado(),
                    estudianteRetirado.getIdAplicacion());
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
    }
    
    /**
     * Stores id and codigo_error on the row with the given id_aplicacion; here an SQLException
     * goes to the standard error stream rather than MsgLog.
     */
    @Override
    public void actualizarEstudianteRetiradoSincronizacion(PeriodoInactividad estudianteRetirado) {
        final Connection conn = this.getConnection();
        final QueryRunner run = new QueryRunner();
        String sql = " UPDATE periodo_inactividad set "
                + "id = ?,"
                + "codigo_error = ? "
                + "where id_aplicacion =? ";
        try {
            run.update(conn, sql,                  
                    estudianteRetirado.getId(),
                    estudianteRetirado.getCodigoError(),
                    estudianteRetirado.getIdAplicacion());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Lists every row of one paralelo censo, including idParaleloCenso but not codigo_error; on an
     * SQLException the empty list created first is returned.
     */
    @Override
    public List<PeriodoInactividad> obtenerPorParalelo(Integer idParalelo) {
        final Connection conn = this.getConnection();
        final QueryRunner run = new QueryRunner();
        final ResultSetHandler<List<PeriodoInactividad>> handler = new BeanListHandler(PeriodoInactividad.class);
        List<PeriodoInactividad> estudiante = new ArrayList<>();

        try {
            estudiante = run.query(conn,
                    " SELECT "
                    + " r.id , "
                    + " r.id_aplicacion as idAplicacion, "
                    + " r.id_asignacion as idAsignacion, "
                    + " r.id_paralelo_censo as idParaleloCenso, "
                    + " r.retiro as retirado, r.estado as estado, r.id_usuario_creacion as idUsuarioCreacion "
                    + " FROM periodo_inactividad r "
                    + " WHERE  r.id_paralelo_censo=?  ",
                    handler, idParalelo);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return estudiante;
    }

    /**
     * Lists all rows without a filter; id_paralelo_censo and codigo_error are not selected, so
     * those properties stay unset.
     */
    @Override
    public List<PeriodoInactividad> buscarTodo() {
        final Connection conn = this.getConnection();
        final QueryRunner run = new QueryRunner();
        final ResultSetHandler<List<PeriodoInactividad>> handler = new BeanListHandler(PeriodoInactividad.class);
        List<PeriodoInactividad> estudiante = new ArrayList<>();

        try {
            estudiante = run.query(conn,
                    " SELECT "
                    + " r.id , "
                    + " r.id_aplicacion as idAplicacion, "
                    + " r.id_asignacion as idAsignacion, "
                    + " r.retiro as retirado, r.estado as estado, r.id_usuario_creacion as idUsuarioCreacion "
                    + " FROM periodo_inactividad r ",
                    handler);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return estudiante;
    }

    /**
     * Inserts the list in one batch with auto-commit off, so the rows are committed together. A
     * null or empty list returns before connecting, and null elements are skipped. Any exception
     * inside the try is logged, the transaction is rolled back and the exception is rethrown.
     */
    @Override
    public void guardarEstudianteRetirado(List<PeriodoInactividad> listaPeriodoInactividad) throws Exception {
        
        if (null == listaPeriodoInactividad || listaPeriodoInactividad.isEmpty()) {
            return;
        }
        
        try {
            String sql = " INSERT INTO periodo_inactividad("
                    + "id_asignacion, "
                    + "id_paralelo_censo, "
                    + "retiro, "
                    + "estado, id_usuario_creacion) "
                    + " values(?,?,?,?,?)";
            
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql);
            
            for (PeriodoInactividad periodo : listaPeriodoInactividad) {
                if (null == periodo) {continue;}
                
                // setInt needs non-null asignacion and paralelo ids, while setObject with explicit
                // types lets retiro, estado and the creating user be bound as SQL NULL.
                ps.setInt(1, periodo.getIdAsignacion());
                ps.setInt(2, periodo.getIdParaleloCenso());
                ps.setObject(3, periodo.getRetirado(), java.sql.Types.BOOLEAN);
                ps.setObject(4, periodo.getEstado(), java.sql.Types.INTEGER);
                ps.setObject(5, periodo.getIdUsuarioCreacion(), java.sql.Types.INTEGER);
                ps.addBatch();
            }
            
            ps.executeBatch();
            this.getConexion().commit();
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            this.getConexion().rollback();
            throw e;
        } finally{
            // cerrar is called without a catch here, so an SQLException from it leaves the method
            // even after a successful commit.
            this.cerrar();
        }
     
        
    }

}
