/*
 * Reads and writes the recomendacion table of an SQLite store through connection helpers inherited
 * from ConexionSQLite. Two access styles coexist here. The DbUtils QueryRunner methods take a
 * connection from getConnection and hand it to cerrarExterno in finally. obtenerPorParalelo and
 * guardarListaRecomendacion instead call Conectar, work on getConexion and end with cerrar. Every
 * QueryRunner-based method logs SQL errors to MsgLog and returns normally, while the two plain
 * JDBC methods rethrow.
 */
package Modelos.Dao;

import Modelos.Entidades.Recomendacion;

import Servicios.ConexionSQLite;

import Util.MsgLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.lang.exception.ExceptionUtils;

public class RecomendacionDaoImpl extends ConexionSQLite implements RecomendacionDao {

    @Override
    public List<Recomendacion> listar() throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void registrar(String nota, String quimestre) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Recomendacion obtenerPorCalificacionModelo(Integer idCalificacion, Integer idModelo) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<Recomendacion> handler = new BeanHandler<>(Recomendacion.class);
        Recomendacion nota = null;
        try {
            // BeanHandler fills a new Recomendacion from the first row by matching column aliases
            // to property names, so recomendacion_quimestre lands in notaQuimestres. It yields
            // null when no row matches. An SQLException is logged and also leaves nota null, so
            // null means either "not found" or "failed". regAnioInicio, idUsuarioCreacion and
            // idCalificacion are not selected and stay unset.
            nota = run.query(conn, " SELECT  r.id_aplicacion as idAplicacion,  r.id_modelo as idModelo,  r.nombre_modelo as nombreModelo, "
                    + "r.recomendacion1 as recomendacion1, r.recomendacion2 as recomendacion2,  r.recomendacion3 as recomendacion3, "
                    + "r.recomendacion_quimestre as notaQuimestres,  r.tipo_novedad as tipoNovedad, r.id as id FROM recomendacion r "
                    + " WHERE  r.id_calificacion = ? and  r.id_modelo=? ", handler, new Object[]{idCalificacion, idModelo});
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                // Runs in finally so the connection is passed back whether the query succeeded or
                // not; a failure while closing is only logged.
                cerrarExterno(conn);
            } catch (SQLException e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
        return nota;
    }

    @Override
    public void guardarRecomendacion(Recomendacion recomendacion) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // id_aplicacion and id are not in the column list, so neither is written here; the ten
        // placeholders follow exactly this column order.
        String sql = " INSERT INTO recomendacion(id_calificacion, id_modelo,nombre_modelo,recomendacion1,recomendacion2,"
                + "recomendacion3,recomendacion_quimestre, id_usuario_creacion, tipo_novedad, reg_anio_inicio )  values(?,?,?,?,?,?,?,?,?,?)";
        try {
            // The array order must match the column list above; a failed insert is only logged, so
            // the caller gets no signal.
            run.update(conn, sql, new Object[]{recomendacion.getIdCalificacion(), recomendacion.getIdModelo(), recomendacion.getNombreModelo(), recomendacion.getRecomendacion1(), recomendacion.getRecomendacion2(), recomendacion.getRecomendacion3(), recomendacion.getNotaQuimestres(), recomendacion.getIdUsuarioCreacion(), recomendacion.getTipoNovedad(), recomendacion.getRegAnioInicio()});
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

    @Override
    public void actualizarRecomendacion(Recomendacion recomendacion) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // The row is matched by id_aplicacion, which the bean must carry. id_calificacion,
        // id_modelo and nombre_modelo keep their stored values, while id is overwritten with the
        // bean's id.
        String sql = " UPDATE recomendacion set recomendacion1 = ?, recomendacion2 = ?, recomendacion3 = ?, recomendacion_quimestre= ?, reg_anio_inicio= ?, tipo_novedad=?, id_usuario_creacion=?, id = ? where id_aplicacion= ? ";
        try {
            run.update(conn, sql, new Object[]{recomendacion.getRecomendacion1(), recomendacion.getRecomendacion2(), recomendacion.getRecomendacion3(), recomendacion.getNotaQuimestres(), recomendacion.getRegAnioInicio(), recomendacion.getTipoNovedad(), recomendacion.getIdUsuarioCreacion(), recomendacion.getId(), recomendacion.getIdAplicacion()});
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

    @Override
    public boolean actualizar(String quimestre, Integer id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Recomendacion> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception {
        List<Recomendacion> notas = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT r.id_aplicacion as idAplicacion , ");
            query.append(" r.id_modelo as idModelo,  ");
            query.append(" r.nombre_modelo as nombreModelo, ");
            query.append(" r.recomendacion1 as recomendacion1, ");
            query.append(" r.recomendacion2 as recomendacion2, ");
            query.append(" r.recomendacion3 as recomendacion3, ");
            query.append(" r.recomendacion_quimestre as notaQuimestres, ");
            query.append(" r.id as id, ");
            query.append(" r.reg_anio_inicio as regAnioInicio, ");
            query.append(" r.tipo_novedad as tipoNovedad, ");
            query.append(" r.id_usuario_creacion as idUsuarioCreacion, ");
            query.append(" c.id as idCalificacion ");
            query.append(" FROM recomendacion r ");
            query.append(" join calificacion c on c.id_aplicacion=r.id_calificacion ");
            query.append(" where  c.id_escenario=? ");
            // A null or 0 idEscenarioDiscrecion turns the filter into an IS NULL test with no
            // second placeholder; otherwise a second placeholder is appended. For example, (5, 0)
            // selects calificaciones of escenario 5 with no discrecion, and (5, 3) those with
            // discrecion 3.
            if (idEscenarioDiscrecion == null || idEscenarioDiscrecion == 0) {
                query.append("and c.id_escenario_discrecion is null ");
            } else {
                query.append("and c.id_escenario_discrecion=? ");
            }

            // Opens the inherited connection that getConexion returns below; cerrar in finally
            // releases it even when the query throws.
            Conectar();

            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            // idEscenario is unboxed here, so it must not be null.
            ps.setInt(1, idEscenario);
            // This test must stay the exact negation of the one above, or the number of bound
            // parameters and placeholders will disagree.
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                ps.setInt(2, idEscenarioDiscrecion);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Recomendacion reco = new Recomendacion();
                reco.setIdAplicacion(rs.getInt("idAplicacion"));
                reco.setIdModelo(rs.getInt("idModelo"));
                reco.setNombreModelo(rs.getString("nombreModelo"));
                reco.setRecomendacion1(rs.getString("recomendacion1"));
                reco.setRecomendacion2(rs.getString("recomendacion2"));
                reco.setRecomendacion3(rs.getString("recomendacion3"));
                reco.setNotaQuimestres(rs.getString("notaQuimestres"));

                // getInt returns 0 for a SQL NULL, so a row with no id comes back with id 0; the
                // same applies to idUsuarioCreacion.
                reco.setId(rs.getInt("id"));
                reco.setRegAnioInicio(rs.getString("regAnioInicio"));

                reco.setTipoNovedad(rs.getString("tipoNovedad"));

                reco.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
                // idCalificacion comes from c.id and not from r.id_calificacion, which by the join
                // holds the calificacion's id_aplicacion; guardarListaRecomendacion does the
                // reverse lookup when inserting.
                reco.setIdCalificacion(rs.getInt("idCalificacion"));
                notas.add(reco);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            cerrar();
        }
        return notas;
    }

    @Override
    public void actualizarRecomendacionSincronizacion(Recomendacion nota) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // Only id and codigo_error change, on the row whose id_aplicacion matches; failures are
        // logged, not thrown.
        String sql = " UPDATE recomendacion set id= ?, codigo_error = ?  where id_aplicacion= ? ";
        try {
            run.update(conn, sql, new Object[]{nota.getId(), nota.getCodigoError(), nota.getIdAplicacion()});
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

    @Override
    public List<Recomendacion> buscarTodo() {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<Recomendacion>> handler = new BeanListHandler<>(Recomendacion.class);
        // Starts as an empty list, so a logged SQLException returns an empty list rather than
        // null.
        List<Recomendacion> recomendacion = new ArrayList<>();
        try {
            // The inner joins drop any recommendation whose calificacion row, or that
            // calificacion's instructor row, is absent. No column of instructor is filtered on;
            // the join only requires the row to exist.
            recomendacion = run.query(conn, " SELECT  r.id_aplicacion as idAplicacion,  r.id_modelo as idModelo,  r.nombre_modelo as nombreModelo, "
                    + "r.recomendacion1 as recomendacion1, r.recomendacion2 as recomendacion2,  r.recomendacion3 as recomendacion3, "
                    + "r.recomendacion_quimestre as notaQuimestres,  r.id as id, r.reg_anio_inicio as regAnioInicio, "
                    + "r.tipo_novedad as tipoNovedad, r.id_usuario_creacion as idUsuarioCreacion, c.id as idCalificacion "
                    + "FROM recomendacion r "
                    + " join calificacion c on c.id_aplicacion=r.id_calificacion "
                    + "join instructor i on i.id=c.id_instructor ", handler);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
        return recomendacion;
    }

    @Override
    public void guardarListaRecomendacion(List<Recomendacion> listaRecomendacion) throws Exception {
        // A null or empty list returns at once without opening a connection.
        if (null != listaRecomendacion && !listaRecomendacion.isEmpty()) {
            try {
                String sql = " INSERT INTO recomendacion(id, id_calificacion, id_modelo,nombre_modelo,recomendacion1,recomendacion2,"
                        + "recomendacion3,recomendacion_quimestre, id_usuario_creacion, tipo_novedad, reg_anio_inicio )  values(?,?,?,?,?,?,?,?,?,?,?)";
                Conectar();
                // Autocommit is turned off so the batch is committed as one unit; the catch rolls
                // back and rethrows any exception, so none of this list's rows remain inserted.
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql);
                for (Recomendacion recomendacion : listaRecomendacion) {
                    if (null != recomendacion) {
                        // id_calificacion local: id_aplicacion de la calificacion con el id remoto
                        PreparedStatement psc = getConexion().prepareStatement("SELECT * FROM calificacion WHERE id =? ");
                        psc.setInt(1, recomendacion.getIdCalificacion());
                        ResultSet rsc = psc.executeQuery();
                        // Entries whose calificacion id has no local row are skipped silently, so
                        // fewer rows may be inserted than the list holds. For example, if
                        // calificacion 42 has id_aplicacion 7, the row is inserted with
                        // id_calificacion 7.
                        if (rsc.next()) {
                            // setInt needs a value for id, whereas setObject with Types.INTEGER
                            // writes NULL when idModelo or idUsuarioCreacion is null.
                            ps.setInt(1, recomendacion.getId());
                            ps.setInt(2, rsc.getInt("id_aplicacion"));
                            ps.setObject(3, recomendacion.getIdModelo(), Types.INTEGER);
                            // nombre_modelo is always stored as "QUIMESTRAL", whatever the bean
                            // holds.
                            ps.setString(4, "QUIMESTRAL");
                            ps.setString(5, recomendacion.getRecomendacion1());
                            ps.setString(6, recomendacion.getRecomendacion2());
                            ps.setString(7, recomendacion.getRecomendacion3());
                            ps.setString(8, recomendacion.getNotaQuimestres());
                            ps.setObject(9, recomendacion.getIdUsuarioCreacion(), Types.INTEGER);
                            ps.setString(10, recomendacion.getTipoNovedad());
                            ps.setString(11, recomendacion.getRegAnioInicio());
                            ps.addBatch();
                        }
                    }
                }
                ps.executeBatch();
                getConexion().commit();
            } catch (Exception e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
                getConexion().rollback();
                throw e;
            } finally {
                cerrar();
            }
        }
    }

}
