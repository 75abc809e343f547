/*
 * Reads and writes rows of the nota_insumo table in SQLite: fifteen grade values in three groups
 * of five (nota1_1 to nota3_5), plus state, creating user, a start-year string and the linked
 * nota. Two connection styles sit side by side. The plain-JDBC methods call the inherited
 * Conectar(), work through getConexion() and close with cerrar() in finally. The QueryRunner
 * methods take their own Connection from getConnection() and hand it to cerrarExterno(conn). Rows
 * carry two keys: id, which the synchronisation update writes, and id_aplicacion, which the
 * single-row update and synchronisation update use to find the row.
 */
package Modelos.Dao;

import Modelos.Entidades.NotaInsumo;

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
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Holds no fields of its own; any connection state used by Conectar/getConexion/cerrar belongs to
 * the inherited ConexionSQLite, so the JDBC-style methods rely on that shared state being opened
 * and closed within the same call.
 */
public class NotaInsumoDaoImpl extends ConexionSQLite implements NotaInsumoDao {

    /**
     * Builds the query by hand, runs it with idNota as the only parameter and copies each column
     * into a fresh NotaInsumo; reg_anio_inicio and id_nota are not selected, so those properties
     * stay unset on the result.
     */
    @Override
    public NotaInsumo buscarPorNota(Integer idNota) throws Exception {
        NotaInsumo notaInsumo = new NotaInsumo();
        try {

            StringBuilder query = new StringBuilder();
            query.append(" SELECT r.id , ");
            query.append(" r.id_aplicacion as idAplicacion, ");
            query.append(" r.nota1_1 as nota11, ");
            query.append(" r.nota1_2 as nota12, ");
            query.append(" r.nota1_3 as nota13, ");
            query.append(" r.nota1_4 as nota14, ");
            query.append(" r.nota1_5 as nota15, ");
            query.append(" r.nota2_1 as nota21, ");
            query.append(" r.nota2_2 as nota22, ");
            query.append(" r.nota2_3 as nota23, ");
            query.append(" r.nota2_4 as nota24, ");
            query.append(" r.nota2_5 as nota25, ");
            query.append(" r.nota3_1 as nota31, ");
            query.append(" r.nota3_2 as nota32, ");
            query.append(" r.nota3_3 as nota33, ");
            query.append(" r.nota3_4 as nota34, ");
            query.append(" r.nota3_5 as nota35, ");
            query.append(" r.estado as estado, ");
            query.append(" r.id_usuario_creacion as idUsuarioCreacion ");
            query.append(" FROM nota_insumo r ");
            // The parameter is compared with nota_insumo.id_nota, which the batch insert fills
            // with the linked nota's id_aplicacion rather than its id, so callers must pass that
            // local key.
            query.append(" WHERE r.id_nota = ? ");


            // Conectar() must run before getConexion() is used; the matching cerrar() is in the
            // finally block, so the connection is closed on success and on error.
            Conectar();

            PreparedStatement ps = this.getConexion().prepareStatement(query.toString());
            ps.setInt(1, idNota);
            ResultSet rs = ps.executeQuery();

            // Each row replaces the previous object, so with several matches only the last row
            // read is returned; with no match the empty NotaInsumo created before the try is
            // returned, never null.
            while (rs.next()) {
                notaInsumo = new NotaInsumo();
                notaInsumo.setId(rs.getInt("id"));
                notaInsumo.setIdAplicacion(rs.getInt("idAplicacion"));
                // getBigDecimal yields null for a NULL grade, while getInt on id or user yields 0
                // for NULL, so a 0 here can mean "not set".
                notaInsumo.setNota11(rs.getBigDecimal("nota11"));
                notaInsumo.setNota12(rs.getBigDecimal("nota12"));
                notaInsumo.setNota13(rs.getBigDecimal("nota13"));
                notaInsumo.setNota14(rs.getBigDecimal("nota14"));
                notaInsumo.setNota15(rs.getBigDecimal("nota15"));
                notaInsumo.setNota21(rs.getBigDecimal("nota21"));
                notaInsumo.setNota22(rs.getBigDecimal("nota22"));
                notaInsumo.setNota23(rs.getBigDecimal("nota23"));
                notaInsumo.setNota24(rs.getBigDecimal("nota24"));
                notaInsumo.setNota25(rs.getBigDecimal("nota25"));
                notaInsumo.setNota31(rs.getBigDecimal("nota31"));
                notaInsumo.setNota32(rs.getBigDecimal("nota32"));
                notaInsumo.setNota33(rs.getBigDecimal("nota33"));
                notaInsumo.setNota34(rs.getBigDecimal("nota34"));
                notaInsumo.setNota35(rs.getBigDecimal("nota35"));
                notaInsumo.setEstado(rs.getString("estado"));
                notaInsumo.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));

            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            this.cerrar();
        }

        return notaInsumo;
    }

    /**
     * Returns every nota_insumo row whose chain of links reaches an asignacion in the given
     * paralelo, one new object per row; an empty list means no match, and row order is whatever
     * SQLite returns since there is no ORDER BY.
     */
    @Override
    public List<NotaInsumo> obtenerPorParalelo(Integer idParalelo) throws Exception {
        List<NotaInsumo> notaInsumos = new ArrayList<>();
        try {

            StringBuilder query = new StringBuilder();
            query.append(" SELECT r.id , ");
            query.append(" r.id_aplicacion as idAplicacion, ");
            query.append(" r.nota1_1 as nota11, ");
            query.append(" r.nota1_2 as nota12, ");
            query.append(" r.nota1_3 as nota13, ");
            query.append(" r.nota1_4 as nota14, ");
            query.append(" r.nota1_5 as nota15, ");
            query.append(" r.nota2_1 as nota21, ");
            query.append(" r.nota2_2 as nota22, ");
            query.append(" r.nota2_3 as nota23, ");
            query.append(" r.nota2_4 as nota24, ");
            query.append(" r.nota2_5 as nota25, ");
            query.append(" r.nota3_1 as nota31, ");
            query.append(" r.nota3_2 as nota32, ");
            query.append(" r.nota3_3 as nota33, ");
            query.append(" r.nota3_4 as nota34, ");
            query.append(" r.nota3_5 as nota35, ");
            query.append(" r.estado as estado, ");
            query.append(" r.id_usuario_creacion as idUsuarioCreacion, ");
            query.append(" r.reg_anio_inicio as regAnioInicio, ");
            // Here idNota is filled from nota.id, whereas buscarTodo fills it from
            // nota_insumo.id_nota (the nota's id_aplicacion), so the same property holds different
            // keys depending on which method produced the object.
            query.append(" n.id as idNota ");
            query.append(" FROM nota_insumo r ");
            // The chain runs nota_insumo.id_nota to nota.id_aplicacion, then nota.id_calificacion
            // to calificacion.id_aplicacion, then calificacion.id_asignacion to asignacion.id;
            // each step is an inner join, so a row missing any link is dropped.
            query.append(" inner join nota n on n.id_aplicacion=r.id_nota ");
            query.append(" inner join calificacion c on c.id_aplicacion=n.id_calificacion ");
            // Putting the paralelo filter in the ON clause of an inner join has the same effect as
            // a WHERE filter; the ? is the only parameter, bound below.
            query.append(" inner join asignacion a on a.id=c.id_asignacion and a.id_paralelo=? ");

            Conectar();

            PreparedStatement ps = this.getConexion().prepareStatement(query.toString());
            ps.setInt(1, idParalelo);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                NotaInsumo notaInsumo = new NotaInsumo();
                notaInsumo.setId(rs.getInt("id"));
                notaInsumo.setIdAplicacion(rs.getInt("idAplicacion"));
                notaInsumo.setNota11(rs.getBigDecimal("nota11"));
                notaInsumo.setNota12(rs.getBigDecimal("nota12"));
                notaInsumo.setNota13(rs.getBigDecimal("nota13"));
                notaInsumo.setNota14(rs.getBigDecimal("nota14"));
                notaInsumo.setNota15(rs.getBigDecimal("nota15"));
                notaInsumo.setNota21(rs.getBigDecimal("nota21"));
                notaInsumo.setNota22(rs.getBigDecimal("nota22"));
                notaInsumo.setNota23(rs.getBigDecimal("nota23"));
                notaInsumo.setNota24(rs.getBigDecimal("nota24"));
                notaInsumo.setNota25(rs.getBigDecimal("nota25"));
                notaInsumo.setNota31(rs.getBigDecimal("nota31"));
                notaInsumo.setNota32(rs.getBigDecimal("nota32"));
                notaInsumo.setNota33(rs.getBigDecimal("nota33"));
                notaInsumo.setNota34(rs.getBigDecimal("nota34"));
                notaInsumo.setNota35(rs.getBigDecimal("nota35"));
                notaInsumo.setEstado(rs.getString("estado"));
                notaInsumo.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
                notaInsumo.setRegAnioInicio(rs.getString("regAnioInicio"));
                notaInsumo.setIdNota(rs.getInt("idNota"));
                notaInsumos.add(notaInsumo);

            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            this.cerrar();
        }

        return notaInsumos;
    }

    /**
     * Uses QueryRunner with a BeanHandler, which maps each column label to the bean property of
     * the same name, so the aliases (nota11, idAplicacion, ...) must match NotaInsumo's setters;
     * only the first row is mapped.
     */
    @Override
    public NotaInsumo buscarPorId(Integer id) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<NotaInsumo> handler = new BeanHandler<>(NotaInsumo.class);
        NotaInsumo notaInsumo = null;
        try {
            // The search key is nota_insumo.id, not id_aplicacion; with no matching row
            // BeanHandler yields null, so callers must check for null.
            notaInsumo = run
                    .query(conn,
                            " SELECT "
                                    + " r.id , "
                                    + " r.id_aplicacion as idAplicacion, "
                                    + " r.nota1_1 as nota11, "
                                    + " r.nota1_2 as nota12, "
                                    + " r.nota1_3 as nota13, "
                                    + " r.nota1_4 as nota14, "
                                    + " r.nota1_5 as nota15, "
                                    + " r.nota2_1 as nota21, "
                                    + " r.nota2_2 as nota22, "
                                    + " r.nota2_3 as nota23, "
                                    + " r.nota2_4 as nota24, "
                                    + " r.nota2_5 as nota25, "
                                    + " r.nota3_1 as nota31, "
                                    + " r.nota3_2 as nota32, "
                                    + " r.nota3_3 as nota33, "
                                    + " r.nota3_4 as nota34, "
                                    + " r.nota3_5 as nota35, "
                                    + " r.estado as estado, "
                                    + " r.id_usuario_creacion as idUsuarioCreacion "
                                    + " FROM nota_insumo r "
                                    + " WHERE  r.id = ? ",
                            handler, new Object[]{id});
        } catch (SQLException e) {
            // SQL errors are logged and swallowed, so a failure also ends with null being
            // returned.
            Util.MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                // Any error while closing the connection is ignored silently.
                cerrarExterno(conn);
            } catch (SQLException e) {

            }
        }
        return notaInsumo;
    }


    /**
     * Inserts one row through QueryRunner on its own connection; the id column is not in the list,
     * so it is left to the table's default, and id_aplicacion is also not set here.
     */
    @Override
    public void guardarNotaInsumo(NotaInsumo notaInsumo) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();

        // Nineteen placeholders, one per listed column; the Object array below must keep exactly
        // this order, e.g. position 17 is estado and 19 is reg_anio_inicio.
        String sql = " INSERT INTO nota_insumo(" +
                " id_nota, " +
                " nota1_1, " +
                " nota1_2, " +
                " nota1_3, " +
                " nota1_4, " +
                " nota1_5, " +
                " nota2_1, " +
                " nota2_2, " +
                " nota2_3, " +
                " nota2_4, " +
                " nota2_5, " +
                " nota3_1, " +
                " nota3_2, " +
                " nota3_3, " +
                " nota3_4, " +
                " nota3_5, " +
                " estado, " +
                " id_usuario_creacion, " +
                " reg_anio_inicio) " +
                " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try {
            // Unlike the batch insert, idNota is written to id_nota as given, with no lookup of
            // the nota's id_aplicacion, so the caller must already hold that key.
            run.update(conn,
                    sql,
                    new Object[]{
                            notaInsumo.getIdNota(),
                            notaInsumo.getNota11(),
                            notaInsumo.getNota12(),
                            notaInsumo.getNota13(),
                            notaInsumo.getNota14(),
                            notaInsumo.getNota15(),
                            notaInsumo.getNota21(),
                            notaInsumo.getNota22(),
                            notaInsumo.getNota23(),
                            notaInsumo.getNota24(),
                            notaInsumo.getNota25(),
                            notaInsumo.getNota31(),
                            notaInsumo.getNota32(),
                            notaInsumo.getNota33(),
                            notaInsumo.getNota34(),
                            notaInsumo.getNota35(),
                            notaInsumo.getEstado(),
                            notaInsumo.getIdUsuarioCreacion(),
                            notaInsumo.getRegAnioInicio()
                    });
        } catch (Exception e) {
            // Every exception, not only SQL ones, is logged and swallowed, so the caller gets no
            // signal that the insert failed.
            Util.MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (Exception e) {
                Util.MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Overwrites all grade columns, estado, creating user and start year of the row whose
     * id_aplicacion matches; id, id_nota and codigo_error are left untouched.
     */
    @Override
    public void actualizarNotaInsumo(NotaInsumo notaInsumo) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " UPDATE nota_insumo set " +
                " nota1_1=?, " +
                " nota1_2=?, " +
                " nota1_3=?, " +
                " nota1_4=?, " +
                " nota1_5=?, " +
                " nota2_1=?, " +
                " nota2_2=?, " +
                " nota2_3=?, " +
                " nota2_4=?, " +
                " nota2_5=?, " +
                " nota3_1=?, " +
                " nota3_2=?, " +
                " nota3_3=?, " +
                " nota3_4=?, " +
                " nota3_5=?, " +
                " estado=?, " +
                " id_usuario_creacion=?, " +
                " reg_anio_inicio=? " +
                " where id_aplicacion= ? ";

        try {
            // Values are passed positionally: the eighteen SET values first, then
            // getIdAplicacion() for the WHERE placeholder; reordering either list silently writes
            // wrong columns. If no row has that id_aplicacion, nothing changes and no error is
            // raised.
            run.update(conn,
                    sql,
                    notaInsumo.getNota11(),
                    notaInsumo.getNota12(),
                    notaInsumo.getNota13(),
                    notaInsumo.getNota14(),
                    notaInsumo.getNota15(),
                    notaInsumo.getNota21(),
                    notaInsumo.getNota22(),
                    notaInsumo.getNota23(),
                    notaInsumo.getNota24(),
                    notaInsumo.getNota25(),
                    notaInsumo.getNota31(),
                    notaInsumo.getNota32(),
                    notaInsumo.getNota33(),
                    notaInsumo.getNota34(),
                    notaInsumo.getNota35(),
                    notaInsumo.getEstado(),
                    notaInsumo.getIdUsuarioCreacion(),
                    notaInsumo.getRegAnioInicio(),
                    notaInsumo.getIdAplicacion()
            );
        } catch (SQLException e) {
            // SQL errors are logged and not rethrown, so a failed update looks the same to the
            // caller as a successful one.
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Stores on the local row, found by id_aplicacion, the id value and codigo_error carried by
     * the given object; the grade values are not changed.
     */
    @Override
    public void actualizarNotaInsumoSincronizacion(NotaInsumo notaInsumo) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " UPDATE nota_insumo set id = ?,codigo_error = ? where id_aplicacion =? ";

        try {
            run.update(conn,
                    sql,
                    notaInsumo.getId(),
                    notaInsumo.getCodigoError(),
                    notaInsumo.getIdAplicacion()
            );
        } catch (SQLException e) {
            // Errors are only printed to standard error, not written through MsgLog and not
            // rethrown, and errors on closing are ignored.
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Reads every nota_insumo row with no filter, mapping the same columns as obtenerPorParalelo
     * into new objects; an empty table yields an empty list.
     */
    @Override
    public List<NotaInsumo> buscarTodo() throws Exception {
        List<NotaInsumo> notaInsumos = new ArrayList<>();
        try {

            StringBuilder query = new StringBuilder();
            query.append(" SELECT r.id , ");
            query.append(" r.id_aplicacion as idAplicacion, ");
            query.append(" r.nota1_1 as nota11, ");
            query.append(" r.nota1_2 as nota12, ");
            query.append(" r.nota1_3 as nota13, ");
            query.append(" r.nota1_4 as nota14, ");
            query.append(" r.nota1_5 as nota15, ");
            query.append(" r.nota2_1 as nota21, ");
            query.append(" r.nota2_2 as nota22, ");
            query.append(" r.nota2_3 as nota23, ");
            query.append(" r.nota2_4 as nota24, ");
            query.append(" r.nota2_5 as nota25, ");
            query.append(" r.nota3_1 as nota31, ");
            query.append(" r.nota3_2 as nota32, ");
            query.append(" r.nota3_3 as nota33, ");
            query.append(" r.nota3_4 as nota34, ");
            query.append(" r.nota3_5 as nota35, ");
            query.append(" r.estado as estado, ");
            query.append(" r.id_usuario_creacion as idUsuarioCreacion, ");
            query.append(" r.reg_anio_inicio as regAnioInicio, ");
            // idNota here is the raw id_nota column, i.e. the nota's id_aplicacion as stored by
            // the batch insert, not nota.id.
            query.append(" r.id_nota as idNota ");
            query.append(" FROM nota_insumo r ");

            Conectar();

            PreparedStatement ps = this.getConexion().prepareStatement(query.toString());
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                NotaInsumo notaInsumo = new NotaInsumo();
                notaInsumo.setId(rs.getInt("id"));
                notaInsumo.setIdAplicacion(rs.getInt("idAplicacion"));
                notaInsumo.setNota11(rs.getBigDecimal("nota11"));
                notaInsumo.setNota12(rs.getBigDecimal("nota12"));
                notaInsumo.setNota13(rs.getBigDecimal("nota13"));
                notaInsumo.setNota14(rs.getBigDecimal("nota14"));
                notaInsumo.setNota15(rs.getBigDecimal("nota15"));
                notaInsumo.setNota21(rs.getBigDecimal("nota21"));
                notaInsumo.setNota22(rs.getBigDecimal("nota22"));
                notaInsumo.setNota23(rs.getBigDecimal("nota23"));
                notaInsumo.setNota24(rs.getBigDecimal("nota24"));
                notaInsumo.setNota25(rs.getBigDecimal("nota25"));
                notaInsumo.setNota31(rs.getBigDecimal("nota31"));
                notaInsumo.setNota32(rs.getBigDecimal("nota32"));
                notaInsumo.setNota33(rs.getBigDecimal("nota33"));
                notaInsumo.setNota34(rs.getBigDecimal("nota34"));
                notaInsumo.setNota35(rs.getBigDecimal("nota35"));
                notaInsumo.setEstado(rs.getString("estado"));
                notaInsumo.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
                notaInsumo.setRegAnioInicio(rs.getString("regAnioInicio"));
                notaInsumo.setIdNota(rs.getInt("idNota"));
                notaInsumos.add(notaInsumo);

            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            this.cerrar();
        }

        return notaInsumos;
    }

    /**
     * Inserts many rows in one transaction. For each non-null element it looks up the nota whose
     * id equals getIdNota(), stores that nota's id_aplicacion in id_nota, and adds the row to a
     * batch; at the end the batch runs and is committed as a whole.
     */
    @Override
    public void guardarNotaInsumo(List<NotaInsumo> listaInsumo) throws Exception {
        // A null or empty list returns at once, without opening a connection or a transaction.
        if (null != listaInsumo && !listaInsumo.isEmpty()) {
            try {
                PreparedStatement ps;
                String sql = " INSERT INTO nota_insumo(" +
                        " id_nota, " +
                        " nota1_1, " +
                        " nota1_2, " +
                        " nota1_3, " +
                        " nota1_4, " +
                        " nota1_5, " +
                        " nota2_1, " +
                        " nota2_2, " +
                        " nota2_3, " +
                        " nota2_4, " +
                        " nota2_5, " +
                        " nota3_1, " +
                        " nota3_2, " +
                        " nota3_3, " +
                        " nota3_4, " +
                        " nota3_5, " +
                        " estado, " +
                        " id_usuario_creacion, " +
                        " reg_anio_inicio, " +
                        " id)" +
                        " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                this.Conectar();
                // Autocommit is switched off so that all batched inserts commit together, or are
                // all undone by the rollback in the catch block.
                this.getConexion().setAutoCommit(false);
                // One prepared statement is reused for every row; each ps.set call below
                // overwrites the previous row's values before addBatch copies them into the batch.
                ps = this.getConexion().prepareStatement(sql);

                for (NotaInsumo nota : listaInsumo) {
                    if (null != nota) {
                        // id_nota se guarda con el id_aplicacion local de la nota
                        PreparedStatement psc = this.getConexion().prepareStatement("SELECT * FROM nota WHERE id =? ");
                        // getIdNota() is unboxed to int, so a null idNota throws here, and the
                        // catch block then rolls back the whole list.
                        psc.setInt(1, nota.getIdNota());
                        ResultSet rsc = psc.executeQuery();
                        // Elements whose nota is not found are skipped without error; e.g. a list
                        // of three with one null and one unknown idNota adds just one row to the
                        // batch.
                        if (rsc.next()) {
                            ps.setInt(1, rsc.getInt("id_aplicacion"));
                            // Grades are bound with Types.DOUBLE, so the driver converts each
                            // value to a floating-point number; a null grade is stored as SQL
                            // NULL.
                            ps.setObject(2, nota.getNota11(), Types.DOUBLE);
                            ps.setObject(3, nota.getNota12(), Types.DOUBLE);
                            ps.setObject(4, nota.getNota13(), Types.DOUBLE);
                            ps.setObject(5, nota.getNota14(), Types.DOUBLE);
                            ps.setObject(6, nota.getNota15(), Types.DOUBLE);
                            ps.setObject(7, nota.getNota21(), Types.DOUBLE);
                            ps.setObject(8, nota.getNota22(), Types.DOUBLE);
                            ps.setObject(9, nota.getNota23(), Types.DOUBLE);
                            ps.setObject(10, nota.getNota24(), Types.DOUBLE);
                            ps.setObject(11, nota.getNota25(), Types.DOUBLE);
                            ps.setObject(12, nota.getNota31(), Types.DOUBLE);
                            ps.setObject(13, nota.getNota32(), Types.DOUBLE);
                            ps.setObject(14, nota.getNota33(), Types.DOUBLE);
                            ps.setObject(15, nota.getNota34(), Types.DOUBLE);
                            ps.setObject(16, nota.getNota35(), Types.DOUBLE);
                            ps.setObject(17, nota.getEstado(), Types.INTEGER);
                            ps.setObject(18, nota.getIdUsuarioCreacion(), Types.INTEGER);
                            ps.setString(19, nota.getRegAnioInicio());
                            // Unlike the single-row insert, this one writes id explicitly from the
                            // object, so each element must carry the id to store.
                            ps.setObject(20, nota.getId(), Types.INTEGER);
                            ps.addBatch();
                        }
                    }

                }
                // Nothing reaches the table until executeBatch; commit follows only if every
                // batched insert succeeded.
                ps.executeBatch();
                getConexion().commit();


            } catch (Exception e) {
                System.out.println(e);
                MsgLog.write(ExceptionUtils.getStackTrace(e));
                // Any failure rolls back the whole batch, then the same exception is rethrown
                // after being printed and logged, so the caller sees it.
                this.getConexion().rollback();
                throw e;
            } finally {
                // cerrar() runs after the commit or rollback, on success and on error alike.
                this.cerrar();
            }
        }

    }

}
