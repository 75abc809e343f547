/*
 * Reads and writes rows of the nota_cualitativa table through the connection methods inherited
 * from ConexionSQLite. Most methods open their own connection with getConnection, run one
 * statement through a Commons DbUtils QueryRunner and release it with cerrarExterno in a finally
 * block. obtenerPorParalelo and guardarListaNota instead use the connection the superclass holds
 * between Conectar and cerrar. Single rows are updated by id_aplicacion, while the separate id
 * column is written by the insert and update methods. SELECT aliases match NotaCualitativa
 * property names so DbUtils can fill the beans by reflection.
 */
package Modelos.Dao;

import Modelos.Entidades.NotaCualitativa;

import Servicios.ConexionSQLite;

import Util.MsgLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.lang.exception.ExceptionUtils;

public class NotaCualitativaDaoImpl extends ConexionSQLite implements NotaCualitativaDao {

    @Override
    public List<NotaCualitativa> listar() throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void registrar(String nota, String tipo) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public NotaCualitativa obtenerPorCalificacionModelo(Integer idCalificacion, Integer idModelo) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // BeanHandler maps only the first row and returns null when none matches, so the caller
        // sees null both for "not found" and after a logged SQLException.
        ResultSetHandler<NotaCualitativa> handler = new BeanHandler<>(NotaCualitativa.class);
        NotaCualitativa nota = null;

        try {
            // Each alias must equal a bean property name (nota_quimestre becomes notaQuimestres)
            // or that property stays at its default; reg_anio_inicio and id_calificacion are not
            // selected, so they stay unset on the returned bean.
            String sql = " SELECT "
                    + " r.id_aplicacion as idAplicacion, "
                    + " r.id_modelo as idModelo, "
                    + " r.nombre_modelo as nombreModelo, "
                    + " r.nota1 as nota1, "
                    + " r.nota2 as nota2, "
                    + " r.nota3 as nota3, "
                    + " r.nota_quimestre as notaQuimestres, "
                    + " r.id_usuario_creacion as idUsuarioCreacion, "
                    + " r.id as id "
                    + " FROM nota_cualitativa r"
                    + " "
                    + " WHERE  "
                    + " r.id_calificacion = ? and "
                    + " r.id_modelo=? ";

            nota = run.query(conn, sql, handler, idCalificacion, idModelo);
        } catch (SQLException e) {
            // SQL errors are logged, not rethrown, so the method falls through and returns null.
            MsgLog.write(ExceptionUtils.getStackTrace(e));

        } finally {
            try {
                // Closing in finally releases the connection after success or failure; an
                // exception raised while closing is discarded.
                this.cerrarExterno(conn);
            } catch (SQLException ex) {
            }

        }
        return nota;
    }

    @Override
    public void guardarNota(NotaCualitativa nota) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();

        // Neither id nor id_aplicacion is listed, and the nine placeholders are bound
        // positionally, so the argument order on the next statement must follow this column list
        // exactly.
        String sql = " INSERT INTO nota_cualitativa(id_calificacion, id_modelo,nombre_modelo,nota1,nota2,nota3,nota_quimestre, id_usuario_creacion, reg_anio_inicio ) " + " values(?,?,?,?,?,?,?,?,?)";
        try {

            run.update(conn, sql, nota.getIdCalificacion(), nota.getIdModelo(), nota.getNombreModelo(), nota.getNota1(), nota.getNota2(), nota.getNota3(), nota.getNotaQuimestres(), nota.getIdUsuarioCreacion(), nota.getRegAnioInicio());

        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }

    }

    @Override
    public void actualizarNota(NotaCualitativa nota) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();

        // The row is chosen by id_aplicacion and every listed column, including id, is overwritten
        // from the bean; placeholder order must match the argument order below.
        String sql = " UPDATE nota_cualitativa set nota1 = ?, nota2 = ?, nota3 = ?, nota_quimestre= ?, reg_anio_inicio= ?, id_usuario_creacion= ?, id = ? where id_aplicacion= ? ";
        try {

            run.update(conn, sql, nota.getNota1(), nota.getNota2(), nota.getNota3(), nota.getNotaQuimestres(), nota.getRegAnioInicio(), nota.getIdUsuarioCreacion(), nota.getId(), nota.getIdAplicacion());

        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
    }

    @Override
    public boolean actualizar(String valores, Integer id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<NotaCualitativa> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception {

        System.out.println("idEscenarioDiscrecion:" + idEscenarioDiscrecion + " - " + idEscenario);
        List<NotaCualitativa> notas = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append(" r.id_aplicacion as idAplicacion, ");
            query.append(" r.id_modelo as idModelo, ");
            query.append(" r.nombre_modelo as nombreModelo, ");
            query.append(" r.nota1 as nota1, ");
            query.append(" r.nota2 as nota2, ");
            query.append(" r.nota3 as nota3, ");
            query.append(" r.nota_quimestre as notaQuimestres, ");
            query.append(" r.id as id, ");
            query.append(" r.reg_anio_inicio as regAnioInicio, ");
            query.append(" r.id_usuario_creacion as idUsuarioCreacion, ");
            // The note's calificación is exposed as c.id, while r.id_calificacion holds
            // calificacion.id_aplicacion; guardarListaNota reverses this lookup when inserting.
            query.append(" c.id as idCalificacion ");
            query.append(" FROM nota_cualitativa r ");
            query.append(" join calificacion c on c.id_aplicacion=r.id_calificacion ");
            query.append(" where  c.id_escenario=? ");

            // With idEscenarioDiscrecion 5 the clause gets a second placeholder bound to 5; with
            // null or 0 it becomes "is null" and only one parameter exists, so this test and the
            // one before binding must stay identical.
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                query.append("and c.id_escenario_discrecion=? ");
            } else {
                query.append("and c.id_escenario_discrecion is null ");
            }

            Conectar();

            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            // idEscenario is unboxed here, so a null value throws NullPointerException, which the
            // SQLException handler does not catch.
            ps.setInt(1, idEscenario);
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                ps.setInt(2, idEscenarioDiscrecion);
            }
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                NotaCualitativa nota = new NotaCualitativa();
                // getInt returns 0 for SQL NULL, so a missing id or user reads as 0 rather than
                // null.
                nota.setIdAplicacion(rs.getInt("idAplicacion"));
                nota.setIdModelo(rs.getInt("idModelo"));
                nota.setNombreModelo(rs.getString("nombreModelo"));
                nota.setNota1(rs.getString("nota1"));
                nota.setNota2(rs.getString("nota2"));
                nota.setNota3(rs.getString("nota3"));
                nota.setNotaQuimestres(rs.getString("notaQuimestres"));
                nota.setId(rs.getInt("id"));
                nota.setRegAnioInicio(rs.getString("regAnioInicio"));
                nota.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
                nota.setIdCalificacion(rs.getInt("idCalificacion"));
                notas.add(nota);
            }

            rs.close();
            ps.close();

        } catch (SQLException e) {
            // The exception is only printed, so the caller receives the rows collected before the
            // failure, possibly an empty list.
            e.printStackTrace();
        } finally {
            cerrar();
        }

        return notas;

    }

    @Override
    public void actualizarNotaSincronizacion(NotaCualitativa nota) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();

        String sql = " UPDATE nota_cualitativa set id= ?, codigo_error = ?  where id_aplicacion= ? ";
        try {

            // Only id and codigo_error change, on the row whose id_aplicacion matches.
            run.update(conn, sql, nota.getId(), nota.getCodigoError(), nota.getIdAplicacion());

        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
    }

    @Override
    public List<NotaCualitativa> buscarTodo() {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // BeanListHandler builds one bean per row, giving an empty list when nothing matches.
        ResultSetHandler<List<NotaCualitativa>> handler = new BeanListHandler<>(NotaCualitativa.class);
        List<NotaCualitativa> nota = new ArrayList<>();

        try {
            // The inner join with instructor keeps only notes whose calificación points at an
            // existing instructor row, and the joined tables supply only c.id.
            String sql = " SELECT "
                    + " r.id_aplicacion as idAplicacion, "
                    + " r.id_modelo as idModelo, "
                    + " r.nombre_modelo as nombreModelo, "
                    + " r.nota1 as nota1, "
                    + " r.nota2 as nota2, "
                    + " r.nota3 as nota3, "
                    + " r.nota_quimestre as notaQuimestres, "
                    + " r.id as id, "
                    + " r.reg_anio_inicio as regAnioInicio, "
                    + " r.id_usuario_creacion as idUsuarioCreacion, "
                    + " c.id  "
                    + " idCalificacion "
                    + "FROM nota_cualitativa r  join calificacion c on c.id_aplicacion=r.id_calificacion "
                    + "join instructor i on i.id=c.id_instructor ";
            nota = run.query(conn, sql, handler);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));

        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException ex) {
            }

        }
        return nota;

    }

    @Override
    public void guardarListaNota(List<NotaCualitativa> listaNota) throws Exception {
        // A null or empty list returns at once without opening a connection.
        if (null != listaNota && !listaNota.isEmpty()) {
            try {
                String sql = " INSERT INTO nota_cualitativa(id, id_calificacion, id_modelo,nombre_modelo,nota1,nota2,nota3,nota_quimestre, id_usuario_creacion, reg_anio_inicio ) " + " values(?,?,?,?,?,?,?,?,?,?)";

                // Turning off auto-commit on the shared connection makes all inserts commit
                // together or roll back together.
                Conectar();
                //iniciamos la transaccion
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql);
                // recorro la lista y guardo en la BD
                for (NotaCualitativa nota : listaNota) {
                    if (null != nota) {
                        // The incoming idCalificacion is matched against calificacion.id and
                        // replaced by that row's id_aplicacion; a note with no matching
                        // calificación is skipped with no error.
                        PreparedStatement psc = getConexion().prepareStatement("SELECT * FROM calificacion WHERE id =? ");
                        psc.setInt(1, nota.getIdCalificacion());
                        ResultSet rsc = psc.executeQuery();
                        if (rsc.next()) {
                            ps.setInt(1, nota.getId());
                            ps.setInt(2, rsc.getInt("id_aplicacion"));
                            ps.setInt(3, nota.getIdModelo());
                            // nombre_modelo is always stored as QUIMESTRAL, whatever the bean
                            // holds.
                            ps.setString(4, "QUIMESTRAL");
                            // Notes are trimmed and whitespace-only values become NULL, so " B "
                            // is stored as "B" and "   " as NULL; the quimestre note is trimmed
                            // but a blank one stays an empty string.
                            ps.setString(5, nota.getNota1() != null ? (nota.getNota1().trim().equals("") ? null : nota.getNota1().trim()) : nota.getNota1());
                            ps.setString(6, nota.getNota2() != null ? (nota.getNota2().trim().equals("") ? null : nota.getNota2().trim()) : nota.getNota2());
                            ps.setString(7, nota.getNota3() != null ? (nota.getNota3().trim().equals("") ? null : nota.getNota3().trim()) : nota.getNota3());
                            ps.setString(8, nota.getNotaQuimestres() != null ? nota.getNotaQuimestres().trim() : nota.getNotaQuimestres());
                            ps.setInt(9, nota.getIdUsuarioCreacion());
                            ps.setString(10, nota.getRegAnioInicio());

                            ps.addBatch();
                        }
                    }
                }
                // If every note was skipped the batch is empty and the commit still runs.
                ps.executeBatch();
                //cerramos la transaccion
                getConexion().commit();

            } catch (Exception e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
                // Any failure, including a null unboxed while binding, rolls back every batched
                // insert and is then rethrown to the caller.
                getConexion().rollback();
                throw e;
            } finally {
                // The shared connection is closed whether the batch committed or rolled back.
                cerrar();
            }
        }
    }
}
