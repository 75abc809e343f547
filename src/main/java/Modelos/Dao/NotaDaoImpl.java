/*
 * Stores and reads grade rows of the SQLite nota table, each tied to a calificacion row. Two
 * connection styles are used: the batch insert and the three readers open the inherited connection
 * with Conectar, use it through getConexion and release it with cerrar in a finally block, while
 * guardarNota and the two update methods take a Connection from getConnection, pass it to an
 * Apache Commons DbUtils QueryRunner and hand it back to cerrarExterno. Notes arrive with a
 * calificacion id but are stored under that calificacion's id_aplicacion. The list readers join
 * back through c.id_aplicacion, so idCalificacion comes out as calificacion.id again.
 */
package Modelos.Dao;

import Modelos.Entidades.Nota;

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
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Declares no fields; every method works on a connection obtained inside the call.
 */
public class NotaDaoImpl extends ConexionSQLite implements NotaDao {

    /**
     * Inserts a whole list in one transaction: auto-commit is switched off, one row per usable
     * note is added to a batch, and the batch is sent and committed once. Each note keeps its own
     * id, unlike guardarNota, which leaves id out of its column list.
     */
    @Override
    public void guardarListaNota(List<Nota> listaNota) throws Exception {
        // A null or empty list returns before the try block, so no connection is opened and cerrar
        // is not called.
        if (null == listaNota || listaNota.isEmpty()) {
            return;
        }
        try {

            String sql = " INSERT INTO nota(id, id_calificacion, id_modelo,nombre_modelo,nota1,nota2,nota3,"
                    + "promedio_nota,porcentaje_promedio,nota_examen,porcentaje_examen,promedio_ec,reg_anio_inicio,id_usuario_creacion,"
                    + "fecha_creacion,promedio )  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

            Conectar();
            // With auto-commit off, nothing written by the batch is visible until the commit
            // below, so a SQLException before it leaves no partial set of rows behind.
            getConexion().setAutoCommit(false);
            PreparedStatement ps = getConexion().prepareStatement(sql);
            for (Nota nota : listaNota) {

                // Null entries are skipped rather than failing the whole list.
                if (null != nota) {
                    // Looks up the calificacion by its id column, because the insert needs that
                    // row's id_aplicacion rather than the id the note carries.
                    PreparedStatement psc = getConexion().prepareStatement("SELECT * FROM calificacion WHERE id =? ");
                    psc.setInt(1, nota.getIdCalificacion());
                    ResultSet rsc = psc.executeQuery();
                    // If no calificacion matches, the note is silently left out. For example,
                    // three notes where one points at a missing calificacion produce a batch of
                    // two rows.
                    if (rsc.next()) {
                        ps.setInt(1, nota.getId());
                        // the local calificacion key replaces the remote one
                        ps.setInt(2, rsc.getInt("id_aplicacion"));
                        // Binding through setObject with a SQL type lets a null getter result be
                        // stored as SQL NULL; the same holds for the grade, percentage, date and
                        // promedio columns below.
                        ps.setObject(3, nota.getIdModelo(), Types.INTEGER);
                        ps.setString(4, nota.getNombreModelo());
                        ps.setObject(5, nota.getNota1(), Types.DOUBLE);
                        ps.setObject(6, nota.getNota2(), Types.DOUBLE);
                        ps.setObject(7, nota.getNota3(), Types.DOUBLE);
                        ps.setObject(8, nota.getPromedioNota(), Types.DOUBLE);
                        ps.setObject(9, nota.getPorcentajePromedio(), Types.DOUBLE);
                        ps.setObject(10, nota.getNotaExamen(), Types.DOUBLE);
                        ps.setObject(11, nota.getPorcentajeExamen(), Types.DOUBLE);
                        ps.setString(12, nota.getPromedioEc());
                        ps.setString(13, nota.getRegAnioInicio());
                        ps.setInt(14, nota.getIdUsuarioCreacion());
                        ps.setObject(15, nota.getFechaCreacion(), Types.DATE);
                        ps.setObject(16, nota.getPromedio(), Types.DOUBLE);
                        ps.addBatch();
                    }
                }
            }
            // When every note was skipped, the batch is empty and the commit has nothing to write.
            ps.executeBatch();
            getConexion().commit();
        } catch (SQLException e) {
            // A SQLException is logged with its full stack trace, the open transaction is rolled
            // back, and the same exception is rethrown to the caller.
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            getConexion().rollback();
            throw e;
        } finally {
            // Runs after both the commit and the rollback, so the connection opened by Conectar is
            // released on every path past the early return.
            cerrar();
        }
    }

    @Override
    public List<Nota> listar() throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void registrar(Float nota, String tipo) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the note for one calificacion and modelo pair. The first argument is compared with
     * nota.id_calificacion directly, so it must be the stored id_aplicacion-based key, not
     * calificacion.id.
     */
    @Override
    public Nota obtenerPorCalificacionModelo(Integer idCalificacion, Integer idModelo) throws Exception {
        // Starts as an empty Nota, so a pair with no row returns this blank object and never null;
        // callers cannot use a null check to detect absence.
        Nota nota = new Nota();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT r.id_aplicacion as idAplicacion, ");
            query.append(" r.id_modelo as idModelo, ");
            query.append(" r.nombre_modelo as nombreModelo, ");
            query.append(" r.nota1 as nota1, ");
            query.append(" r.nota2 as nota2, ");
            query.append(" r.nota3 as nota3, ");
            query.append(" r.promedio_nota as promedioNota, ");
            query.append(" r.porcentaje_promedio as porcentajePromedio, ");
            query.append(" r.nota_examen as notaExamen, ");
            query.append(" r.porcentaje_examen as porcentajeExamen, ");
            query.append(" r.promedio as promedio, ");
            query.append(" r.promedio_ec as promedioEc, ");
            query.append(" r.id as id ");
            query.append(" FROM nota r ");
            query.append(" WHERE ");
            query.append(" r.id_calificacion = ? and ");
            query.append(" r.id_modelo=? ");


            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setInt(1, idCalificacion);
            ps.setInt(2, idModelo);
            ResultSet rs = ps.executeQuery();

            // Each row replaces nota, so when several rows share the pair, the last one read is
            // returned. Fields not selected here, such as idCalificacion, regAnioInicio and
            // idUsuarioCreacion, stay unset.
            while (rs.next()) {
                nota = new Nota();
                nota.setIdAplicacion(rs.getInt("idAplicacion"));
                // getInt yields 0 for SQL NULL, so a missing modelo or id reads back as 0, while
                // the BigDecimal columns return null.
                nota.setIdModelo(rs.getInt("idModelo"));
                nota.setNombreModelo(rs.getString("nombreModelo"));
                nota.setNota1(rs.getBigDecimal("nota1"));
                nota.setNota2(rs.getBigDecimal("nota2"));
                nota.setNota3(rs.getBigDecimal("nota3"));
                nota.setPromedioNota(rs.getBigDecimal("promedioNota"));
                nota.setPorcentajePromedio(rs.getBigDecimal("porcentajePromedio"));
                nota.setNotaExamen(rs.getBigDecimal("notaExamen"));
                nota.setPorcentajeExamen(rs.getBigDecimal("porcentajeExamen"));
                nota.setPromedio(rs.getBigDecimal("promedio"));
                nota.setPromedioEc(rs.getString("promedioEc"));
                nota.setId(rs.getInt("id"));

            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            cerrar();
        }
        return nota;
    }

    /**
     * Inserts one note through QueryRunner and lets the table supply the id. id_calificacion comes
     * from the attached calificacion's id_aplicacion, so getCalificacion must not be null. A
     * SQLException is printed and not thrown, so the caller gets no sign of failure.
     */
    @Override
    public void guardarNota(Nota nota) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // Parameter order follows this column list. Here id_usuario_creacion comes before
        // reg_anio_inicio, the reverse of guardarListaNota.
        String sql = " INSERT INTO nota(id_calificacion, id_modelo,nombre_modelo,nota1,nota2,nota3,promedio_nota,porcentaje_promedio,nota_examen,porcentaje_examen,promedio_ec,id_usuario_creacion,reg_anio_inicio,promedio )  values(?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
        try {
            run.update(conn, sql, nota.getCalificacion().getIdAplicacion(), nota.getIdModelo(), nota.getNombreModelo(), nota.getNota1(), nota.getNota2(), nota.getNota3(), nota.getPromedioNota(), nota.getPorcentajePromedio(), nota.getNotaExamen(), nota.getPorcentajeExamen(), nota.getPromedioEc(), nota.getIdUsuarioCreacion(), nota.getRegAnioInicio(), nota.getPromedio());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                // The connection came from getConnection rather than Conectar, so it is released
                // through cerrarExterno; an error while closing is ignored.
                cerrarExterno(conn);
            } catch (SQLException ignore) {
            }
        }
    }

    /**
     * Overwrites the grade columns, creator, start year and id of the row whose id_aplicacion
     * equals the note's idAplicacion; a note with no matching row changes nothing. Errors are
     * printed, not thrown.
     */
    @Override
    public void actualizarNota(Nota nota) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " UPDATE nota set nota1 = ?, nota2 = ?, nota3 = ?, promedio_nota = ?, porcentaje_promedio = ?, nota_examen = ?, porcentaje_examen = ?, promedio = ?, promedio_ec=?, id_usuario_creacion=?, reg_anio_inicio=?, id = ?  where id_aplicacion= ? ";
        try {
            // The arguments follow the SET order, and the last one fills the WHERE placeholder.
            run.update(conn, sql, nota.getNota1(), nota.getNota2(), nota.getNota3(), nota.getPromedioNota(), nota.getPorcentajePromedio(), nota.getNotaExamen(), nota.getPorcentajeExamen(), nota.getPromedio(), nota.getPromedioEc(), nota.getIdUsuarioCreacion(), nota.getRegAnioInicio(), nota.getId(), nota.getIdAplicacion());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ignore) {
            }
        }
    }

    @Override
    public boolean actualizar(String valores, Integer id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Lists the notes of one escenario. Each note is joined to its calificacion through
     * c.id_aplicacion = r.id_calificacion, which also lets idCalificacion be returned as
     * calificacion.id.
     */
    @Override
    public List<Nota> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception {
        List<Nota> notas = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT r.id_aplicacion as idAplicacion, ");
            query.append(" r.id_modelo as idModelo, ");
            query.append(" r.nombre_modelo as nombreModelo, ");
            query.append(" r.nota1 as nota1, ");
            query.append(" r.nota2 as nota2, ");
            query.append(" r.nota3 as nota3, ");
            query.append(" r.promedio_nota as promedioNota, ");
            query.append(" r.porcentaje_promedio as porcentajePromedio, ");
            query.append(" r.nota_examen as notaExamen, ");
            query.append(" r.porcentaje_examen as porcentajeExamen, ");
            query.append(" r.promedio as promedio, ");
            query.append(" r.promedio_ec as promedioEc, ");
            query.append(" r.id as id, ");
            query.append(" r.reg_anio_inicio as regAnioInicio, ");
            query.append(" r.id_usuario_creacion as idUsuarioCreacion, ");
            query.append(" c.id as idCalificacion ");
            query.append(" FROM nota r ");
            query.append(" join calificacion c on c.id_aplicacion=r.id_calificacion ");
            query.append(" where  c.id_escenario=? ");
            // A null or zero idEscenarioDiscrecion selects calificaciones with no discrecion. For
            // example, (5, 0) filters on c.id_escenario=5 and id_escenario_discrecion is null,
            // while (5, 7) also requires id_escenario_discrecion=7.
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                query.append("and c.id_escenario_discrecion=? ");
            } else {
                query.append("and c.id_escenario_discrecion is null ");
            }
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setInt(1, idEscenario);

            // This test must match the one that built the query, because the second placeholder
            // exists only in that branch; binding it otherwise would fail.
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                ps.setInt(2, idEscenarioDiscrecion);
            }

            ResultSet rs = ps.executeQuery();

            // One new Nota per row. With no ORDER BY, list order is whatever SQLite returns.
            while (rs.next()) {
                Nota nota = new Nota();
                nota.setIdAplicacion(rs.getInt("idAplicacion"));
                nota.setIdModelo(rs.getInt("idModelo"));
                nota.setNombreModelo(rs.getString("nombreModelo"));
                nota.setNota1(rs.getBigDecimal("nota1"));
                nota.setNota2(rs.getBigDecimal("nota2"));
                nota.setNota3(rs.getBigDecimal("nota3"));
                nota.setPromedioNota(rs.getBigDecimal("promedioNota"));
                nota.setPorcentajePromedio(rs.getBigDecimal("porcentajePromedio"));
                nota.setNotaExamen(rs.getBigDecimal("notaExamen"));
                nota.setPorcentajeExamen(rs.getBigDecimal("porcentajeExamen"));
                nota.setPromedio(rs.getBigDecimal("promedio"));
                nota.setPromedioEc(rs.getString("promedioEc"));
                nota.setId(rs.getInt("id"));
                nota.setRegAnioInicio(rs.getString("regAnioInicio"));
                nota.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
                nota.setIdCalificacion(rs.getInt("idCalificacion"));
                notas.add(nota);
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

    /**
     * Writes only id and codigo_error to the row whose id_aplicacion matches the note's
     * idAplicacion. Other columns are untouched, and errors are printed rather than thrown.
     */
    @Override
    public void actualizarNotaSincronizacion(Nota nota) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " UPDATE nota set id = ?,codigo_error = ? where id_aplicacion =? ";
        try {
            run.update(conn, sql, nota.getId(), nota.getCodigoError(), nota.getIdAplicacion());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ignore) {
            }
        }
    }

    /**
     * Returns every note whose calificacion exists and whose id_instructor matches an instructor
     * row; the inner joins drop notes lacking either link.
     */
    @Override
    public List<Nota> buscarTodo() throws Exception {
        List<Nota> notas = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT r.id_aplicacion as idAplicacion, ");
            query.append(" r.id_modelo as idModelo, ");
            query.append(" r.nombre_modelo as nombreModelo, ");
            query.append(" r.nota1 as nota1, ");
            query.append(" r.nota2 as nota2, ");
            query.append(" r.nota3 as nota3, ");
            query.append(" r.promedio_nota as promedioNota, ");
            query.append(" r.porcentaje_promedio as porcentajePromedio, ");
            query.append(" r.nota_examen as notaExamen, ");
            query.append(" r.porcentaje_examen as porcentajeExamen, ");
            query.append(" r.promedio as promedio, ");
            query.append(" r.promedio_ec as promedioEc, ");
            query.append(" r.id as id, ");
            query.append(" r.reg_anio_inicio as regAnioInicio, ");
            query.append(" r.id_usuario_creacion as idUsuarioCreacion, ");
            query.append(" c.id as idCalificacion ");
            query.append(" FROM nota r ");
            query.append(" join calificacion c on c.id_aplicacion=r.id_calificacion ");
            // The instructor table adds no columns and acts only as a filter through the join.
            query.append(" join instructor i on i.id=c.id_instructor ");

            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                Nota nota = new Nota();
                nota.setIdAplicacion(rs.getInt("idAplicacion"));
                nota.setIdModelo(rs.getInt("idModelo"));
                nota.setNombreModelo(rs.getString("nombreModelo"));
                nota.setNota1(rs.getBigDecimal("nota1"));
                nota.setNota2(rs.getBigDecimal("nota2"));
                nota.setNota3(rs.getBigDecimal("nota3"));
                nota.setPromedioNota(rs.getBigDecimal("promedioNota"));
                nota.setPorcentajePromedio(rs.getBigDecimal("porcentajePromedio"));
                nota.setNotaExamen(rs.getBigDecimal("notaExamen"));
                nota.setPorcentajeExamen(rs.getBigDecimal("porcentajeExamen"));
                nota.setPromedio(rs.getBigDecimal("promedio"));
                nota.setPromedioEc(rs.getString("promedioEc"));
                nota.setId(rs.getInt("id"));
                nota.setRegAnioInicio(rs.getString("regAnioInicio"));
                nota.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
                nota.setIdCalificacion(rs.getInt("idCalificacion"));
                notas.add(nota);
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

}
