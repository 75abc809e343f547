/*
 * Stores and reads grade records in the calificacion table of the SQLite database reached through
 * the inherited ConexionSQLite helpers. Two connection styles are mixed. Some methods call
 * Conectar(), work on the shared connection returned by getConexion() and release it with
 * cerrar(). The others take their own connection from getConnection(), run it through a DbUtils
 * QueryRunner and hand it back with cerrarExterno(conn). Reads filter by id_escenario, by
 * id_escenario_discrecion (a zero or null value means the column must be NULL) and by
 * tipo_promedio, where 'Q' and 'C' pick out two separate families of rows. Several reads left-join
 * nota, nota_cualitativa, recomendacion and supletorio so that each student's assignment yields
 * one flat row.
 */
package Modelos.Dao;

import Modelos.Entidades.Calificacion;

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
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.lang.exception.ExceptionUtils;

import vo.CalificacionVO;
import vo.ComportamientoVO;

/**
 * Each instance holds the connection state inherited from ConexionSQLite. Methods that use
 * Conectar() and cerrar() share that state, so calls on one instance should not overlap. Methods
 * that use getConnection() keep their connection in a local variable instead.
 */
public class CalificacionDaoImpl extends ConexionSQLite implements CalificacionDao {

    /**
     * Inserts every non-null element as one JDBC batch inside a single transaction, so either the
     * whole list is stored or, on any exception, nothing is.
     */
    @Override
    public void guardarListaCalificacion(List<Calificacion> lilstaCalificacion) throws Exception {
        // A null or empty list returns at once without opening a connection or touching the
        // database.
        if (null != lilstaCalificacion && !lilstaCalificacion.isEmpty()) {
            try {
                String sql = " INSERT INTO calificacion(id, id_instructor, id_asignacion,id_esquema,nombre_esquema,id_periodo,nombre_periodo,promedio_anual_ec,reg_anio_inicio,tipo_promedio,id_usuario_creacion,promedio_anual,nota_examen_mejora,nota_anual_cualitativa,observacion, id_escenario, id_escenario_discrecion )  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
                Conectar();
                // Auto-commit is turned off before the statement is prepared so that the batch is
                // committed only by the explicit commit below, and the rollback in the catch block
                // can undo earlier rows in the batch.
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql);
                for (Calificacion calificacion : lilstaCalificacion) {
                    if (null != calificacion) {
                        // The 17 placeholders are bound in the column order of the INSERT. Each
                        // element reuses the same PreparedStatement, and addBatch records the
                        // current bindings before the next element overwrites them.
                        ps.setInt(1, calificacion.getId());
                        // id_instructor is always written as 0, and the scheme name, period id and
                        // period name are fixed literals, not values read from the element.
                        // buscarTodo inner-joins instructor on this column, so these rows appear
                        // there only if an instructor row with id 0 exists.
                        ps.setObject(2, 0, Types.INTEGER);
                        ps.setInt(3, calificacion.getIdAsignacion());
                        // setObject with an explicit SQL type is used for the nullable numeric
                        // fields; plain setInt is used only for id and idAsignacion.
                        ps.setObject(4, calificacion.getIdEsquema(), Types.INTEGER);
                        ps.setString(5, "QUIMESTRAL");
                        ps.setInt(6, 1);
                        ps.setString(7, "SN");
                        ps.setString(8, calificacion.getPromedioAnualEc());
                        ps.setString(9, calificacion.getRegAnioInicio());
                        ps.setString(10, calificacion.getTipoPromedio());
                        ps.setObject(11, calificacion.getIdUsuarioCreacion(), Types.INTEGER);
                        ps.setObject(12, calificacion.getPromedioAnual(), Types.DOUBLE);
                        ps.setObject(13, calificacion.getNotaExamenMejora(), Types.DOUBLE);
                        ps.setString(14, calificacion.getNotaAnualCualitativa());
                        ps.setString(15, calificacion.getObservacion());
                        ps.setObject(16, calificacion.getIdEscenario(), Types.INTEGER);
                        ps.setObject(17, calificacion.getIdEscenarioDiscrecion(), Types.INTEGER);
                        // Null elements are skipped, so for a list of [a, null, b] the batch holds
                        // two rows.
                        ps.addBatch();
                    }
                }
                // All queued rows go to the database in one call, and the commit makes them
                // permanent together.
                ps.executeBatch();
                getConexion().commit();
            } catch (Exception e) {
                System.out.println("Modelos.Dao.CalificacionDaoImpl.guardarListaCalificacion()" + e);
                MsgLog.write(ExceptionUtils.getStackTrace(e));
                // The rollback discards every row of this batch, and the original exception is
                // rethrown so the caller still sees the failure. The finally block then closes the
                // connection whether the commit or the rollback ran.
                getConexion().rollback();
                throw e;
            } finally {
                cerrar();
            }
        }
    }

    /**
     * Builds one row per assignment in the given paralelo, ordered by student name, with that
     * student's 'Q' grade, the nota rows for models 2 and 3, and any supletorio row, all flattened
     * into a CalificacionVO. Students with no matching grade still appear, with empty grade
     * fields.
     */
    @Override
    public List<CalificacionVO> recuperarCalificaciones(Integer idEscenario, Integer idEscenarioDiscrecion, Integer idParaleloCenso) throws Exception {
        List<CalificacionVO> listaNotas = new ArrayList();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT c.id_aplicacion as idCalificacion, c.promedio_anual as promedioAnual, a.nombre_apellido_estudiante as nombreApellidoEstudiante,");
            query.append(" n1.id_aplicacion as idNota1, n1.nota1 as nota1Nota1, n1.nota2 as nota2Nota1, ");
            query.append(" n1.nota3 as nota3Nota1, n1.promedio_nota as promedioNotaNota1, ");
            query.append(" n1.porcentaje_promedio as porcentajePromedioNota1, ");
            query.append(" n1.nota_examen as notaExamenNota1, ");
            query.append(" n1.porcentaje_examen as porcentajeExamenNota1, ");
            query.append(" n1.promedio as promedioNota1, ");
            query.append(" n1.promedio_ec as promedioEcNota1, ");
            query.append(" n1.nombre_modelo as nombreModeloNota1, ");
            query.append(" n2.id_aplicacion as idNota2, n2.nota1 as nota1Nota2, n2.nota2 as nota2Nota2, ");
            query.append(" n2.nota3 as nota3Nota2, n2.promedio_nota as promedioNotaNota2, ");
            query.append(" n2.porcentaje_promedio as porcentajePromedioNota2, ");
            query.append(" n2.nota_examen as notaExamenNota2, ");
            query.append(" n2.porcentaje_examen as porcentajeExamenNota2, ");
            query.append(" n2.promedio as promedioNota2, ");
            query.append(" n2.promedio_ec as promedioEcNota2, ");
            query.append(" n2.nombre_modelo as nombreModeloNota2, ");
            query.append(" c.nota_examen_mejora as notaExamenMejora, ");
            query.append(" s.id_aplicacion as idSupletorio, ");
            query.append(" s.nota_supletorio as notaSupletorio, ");
            query.append(" s.nota_remedial as notaRemedial, ");
            query.append(" s.nota_gracia as notaGracia, ");
            query.append(" a.id as idAsignacion ");
            query.append(" FROM asignacion a  ");
            // Putting the scenario, discretion and tipo_promedio conditions in the ON clause
            // rather than in WHERE keeps the LEFT JOIN from dropping students who have no matching
            // calificacion. Their c columns come back NULL instead.
            query.append(" LEFT OUTER JOIN calificacion c on c.id_asignacion = a.id and c.id_escenario = ? ");
            // Zero and null both mean "no discretion scenario". The IS NULL branch adds no
            // placeholder, which shifts the position of the paralelo parameter bound below.
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                query.append("and c.id_escenario_discrecion=? ");
            } else {
                query.append("and c.id_escenario_discrecion is null ");
            }
            query.append(" and tipo_promedio='Q' ");
            // Each nota join is restricted to one id_modelo, so every calificacion contributes at
            // most one n1 row and one n2 row. If more than one nota row matched, the student would
            // appear once per combination.
            query.append(" LEFT OUTER JOIN nota n1 on n1.id_calificacion = c.id_aplicacion and n1.id_modelo = 2 ");
            query.append(" LEFT OUTER JOIN nota n2 on n2.id_calificacion = c.id_aplicacion and n2.id_modelo = 3 ");
            query.append(" LEFT OUTER JOIN supletorio s on s.id_calificacion = c.id_aplicacion ");
            query.append(" WHERE a.id_paralelo = ? order by a.nombre_apellido_estudiante; ");
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            // Binding positions follow the branch taken above. For idEscenario 5, discretion 7 and
            // paralelo 40, the values bound are 1=5, 2=7, 3=40. For discretion 0 or null there are
            // only two placeholders, bound as 1=5, 2=40.
            ps.setInt(1, idEscenario);
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                ps.setInt(2, idEscenarioDiscrecion);
                ps.setInt(3, idParaleloCenso);
            } else {
                ps.setInt(2, idParaleloCenso);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                CalificacionVO calificacion = new CalificacionVO();
                // getInt returns 0 for a SQL NULL, so a student with no grade row gets
                // idCalificacion, idNota1, idNota2 and idSupletorio all equal to 0. getBigDecimal
                // and getString return null for the same missing values.
                calificacion.setIdCalificacion(rs.getInt("idCalificacion"));
                calificacion.setPromedioAnual(rs.getBigDecimal("promedioAnual"));
                calificacion.setNombreApellidoEstudiante(rs.getString("nombreApellidoEstudiante"));
                calificacion.setIdNota1(rs.getInt("idNota1"));
                calificacion.setNota1Nota1(rs.getBigDecimal("nota1Nota1"));
                calificacion.setNota2Nota1(rs.getBigDecimal("nota2Nota1"));
                calificacion.setNota3Nota1(rs.getBigDecimal("nota3Nota1"));
                calificacion.setPromedioNotaNota1(rs.getBigDecimal("promedioNotaNota1"));
                calificacion.setPorcentajePromedioNota1(rs.getBigDecimal("porcentajePromedioNota1"));
                calificacion.setNotaExamenNota1(rs.getBigDecimal("notaExamenNota1"));
                calificacion.setPorcentajeExamenNota1(rs.getBigDecimal("porcentajeExamenNota1"));
                calificacion.setPromedioNota1(rs.getBigDecimal("promedioNota1"));
                calificacion.setPromedioEcNota1(rs.getString("promedioEcNota1"));
                calificacion.setNombreModeloNota1(rs.getString("nombreModeloNota1"));
                calificacion.setIdNota2(rs.getInt("idNota2"));
                calificacion.setNota1Nota2(rs.getBigDecimal("nota1Nota2"));
                calificacion.setNota2Nota2(rs.getBigDecimal("nota2Nota2"));
                calificacion.setNota3Nota2(rs.getBigDecimal("nota3Nota2"));
                calificacion.setPromedioNotaNota2(rs.getBigDecimal("promedioNotaNota2"));
                calificacion.setPorcentajePromedioNota2(rs.getBigDecimal("porcentajePromedioNota2"));
                calificacion.setNotaExamenNota2(rs.getBigDecimal("notaExamenNota2"));
                calificacion.setPorcentajeExamenNota2(rs.getBigDecimal("porcentajeExamenNota2"));
                calificacion.setPromedioNota2(rs.getBigDecimal("promedioNota2"));
                calificacion.setPromedioEcNota2(rs.getString("promedioEcNota2"));
                calificacion.setNombreModeloNota2(rs.getString("nombreModeloNota2"));
                calificacion.setNotaExamenMejora(rs.getBigDecimal("notaExamenMejora"));
                calificacion.setIdSupletorio(rs.getInt("idSupletorio"));
                calificacion.setNotaSupletorio(rs.getBigDecimal("notaSupletorio"));
                calificacion.setNotaRemedial(rs.getBigDecimal("notaRemedial"));
                calificacion.setNotaGracia(rs.getBigDecimal("notaGracia"));
                calificacion.setIdAsignacion(rs.getInt("idAsignacion"));
                listaNotas.add(calificacion);
            }
            // The result set and statement are closed only on the success path. The finally block
            // below closes the connection on both paths.
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            cerrar();
        }
        return listaNotas;
    }

    /**
     * Writes a new promedio_anual for the row whose id_aplicacion matches, on the shared
     * connection.
     */
    @Override
    public boolean actualizarPromedio(Float promedio,
            Integer idCalificacion) throws Exception {
        boolean res = false;
        Conectar();
        // The values are joined into the SQL text instead of bound. For promedio 8.5 and id 12 the
        // text is "UPDATE calificacion SET promedio_anual =8.5 WHERE id_aplicacion= 12". A null
        // promedio becomes the literal null and clears the column.
        String q = " UPDATE calificacion SET promedio_anual =" + promedio
                + " WHERE id_aplicacion= " + idCalificacion;
        try {
            PreparedStatement ps = getConexion().prepareStatement(q);
            ps.execute();
            // The result is true whenever the statement runs. A failure reaches the caller as the
            // logged, rethrown SQLException, not as false.
            res = true;
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            throw e;
        } finally {
            cerrar();
        }
        return res;
    }

    /**
     * Returns a fresh Calificacion with only idAplicacion copied from the matching row. Every
     * other field keeps whatever the Calificacion constructor sets.
     */
    @Override
    public Calificacion obtenerNotaPorId(Integer idcalificacion) throws Exception {
        Conectar();
        Calificacion calificacion = new Calificacion();
        PreparedStatement ps = getConexion().prepareStatement("SELECT * FROM calificacion "
                + "WHERE id_aplicacion =? ");
        ps.setInt(1, idcalificacion);
        ResultSet rs = ps.executeQuery();
        // id_aplicacion is queried with a single value, so the loop sets the field at most once
        // per matching row. When nothing matches, the object is returned with idAplicacion
        // unchanged.
        while (rs.next()) {
            calificacion.setIdAplicacion(rs.getInt("id_aplicacion"));
        }
        cerrar();
        return calificacion;
    }

    /**
     * Overwrites the numeric average, improvement-exam grade, id, EC average, creating user, start
     * year and average type of the row identified by idAplicacion.
     */
    @Override
    public void actualizarCalificacion(Calificacion
            calificacion) throws Exception {
        // A dedicated connection is taken here. QueryRunner does not close a connection that the
        // caller supplies, so the finally block must release it.
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql
                = " UPDATE calificacion set promedio_anual = ?, nota_examen_mejora = ?, id = ?, promedio_anual_ec = ?, id_usuario_creacion = ?, reg_anio_inicio = ?, tipo_promedio = ? where id_aplicacion= ? ";
        try {
            // The arguments are bound positionally in the order of the placeholders, with
            // idAplicacion last for the WHERE clause. Reordering the SET list requires reordering
            // these arguments to match.
            run.update(conn, sql,
                    calificacion.getPromedioAnual(),
                    calificacion.getNotaExamenMejora(),
                    calificacion.getId(),
                    calificacion.getPromedioAnualEc(),
                    calificacion.getIdUsuarioCreacion(),
                    calificacion.getRegAnioInicio(),
                    calificacion.getTipoPromedio(),
                    calificacion.getIdAplicacion()
            );
        } catch (SQLException ex) {
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
            throw ex;
        } finally {
            // Exceptions while releasing the connection are swallowed so they cannot hide the
            // update's own outcome.
            try {
                cerrarExterno(conn);
            } catch (SQLException d) {
            }
        }
    }

    /**
     * Updates the qualitative annual grade, start year, average type and observation for the row
     * with this idAplicacion.
     */
    @Override
    public void actualizarCualitativa(Calificacion
            calificacion) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql
                = " UPDATE calificacion set nota_anual_cualitativa = ?, reg_anio_inicio = ?, tipo_promedio = ?, observacion = ? where id_aplicacion= ? ";
        try {
            run.update(conn, sql,
                    calificacion.getNotaAnualCualitativa(),
                    calificacion.getRegAnioInicio(),
                    calificacion.getTipoPromedio(),
                    calificacion.getObservacion(),
                    calificacion.getIdAplicacion()
            );
        } catch (SQLException ex) {
            // The failure is only logged and not rethrown, so callers get no signal that the
            // update did not happen.
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException d) {
            }
        }
    }

    /**
     * Looks up the 'Q' grade for one assignment within one scenario and discretion scenario.
     */
    @Override
    public Calificacion buscarCalificacionPorAsignacionInstructor(Integer idAsignacion, Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception {
        // When no row matches, this empty Calificacion is returned instead of null.
        Calificacion calificacion = new Calificacion();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT a.id_aplicacion as idAplicacion , ");
            query.append(" a.id_esquema as idEsquema, ");
            query.append(" a.nombre_esquema as nombreEsquema, ");
            query.append(" a.id_periodo as idPeriodo, ");
            query.append(" a.nombre_periodo as nombrePeriodo, ");
            query.append(" a.tipo_promedio as tipoPromedio, ");
            query.append(" a.promedio_anual as promedioAnual, ");
            query.append(" a.promedio_anual_ec as promedioAnualEc, ");
            query.append(" a.observacion as observacion, ");
            query.append(" a.nota_examen_mejora as notaExamenMejora, ");
            query.append(" a.id_escenario as idEscenario, ");
            query.append(" a.id_escenario_discrecion as idEscenarioDiscrecion, ");
            query.append(" a.nota_anual_cualitativa as notaAnualCualitativa, ");
            query.append(" a.id as id ");
            query.append(" FROM calificacion a ");
            query.append(" WHERE a.id_asignacion=? ");
            query.append(" and a.id_escenario=? ");
            // As in recuperarCalificaciones, zero or null selects rows whose discretion column is
            // NULL, and that branch adds no placeholder.
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                query.append("and a.id_escenario_discrecion=? ");
            } else {
                query.append("and a.id_escenario_discrecion is null ");
            }
            query.append(" and a.tipo_promedio='Q' ");
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setInt(1, idAsignacion);
            // Both branches bind idEscenario to position 2. Only the branch with a discretion
            // value also binds position 3.
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                ps.setInt(2, idEscenario);
                ps.setInt(3, idEscenarioDiscrecion);
            } else {
                ps.setInt(2, idEscenario);
            }
            ResultSet rs = ps.executeQuery();
            // Each row replaces the object, so if several rows match, the values of the last row
            // read are returned.
            while (rs.next()) {
                calificacion = new Calificacion();
                calificacion.setIdAplicacion(rs.getInt("idAplicacion"));
                calificacion.setIdEsquema(rs.getInt("idEsquema"));
                calificacion.setNombreEsquema(rs.getString("nombreEsquema"));
                calificacion.setIdPeriodo(rs.getInt("idPeriodo"));
                calificacion.setNombrePeriodo(rs.getString("nombrePeriodo"));
                calificacion.setTipoPromedio(rs.getString("tipoPromedio"));
                calificacion.setPromedioAnual(rs.getBigDecimal("promedioAnual"));
                calificacion.setPromedioAnualEc(rs.getString("promedioAnualEc"));
                calificacion.setObservacion(rs.getString("observacion"));
                calificacion.setNotaExamenMejora(rs.getBigDecimal("notaExamenMejora"));
                calificacion.setIdEscenario(rs.getInt("idEscenario"));
                calificacion.setIdEscenarioDiscrecion(rs.getInt("idEscenarioDiscrecion"));
                calificacion.setNotaAnualCualitativa(rs.getString("notaAnualCualitativa"));
                calificacion.setId(rs.getInt("id"));
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            cerrar();
        }
        return calificacion;
    }

    /**
     * Same lookup as buscarCalificacionPorAsignacionInstructor but without notaAnualCualitativa in
     * the result. It calls equals on idEscenarioDiscrecion, so the caller must pass a non-null
     * value, and 0 is the value that selects rows with no discretion scenario.
     */
    @Override
    public Calificacion buscarCalificacionPorAsignacionInstructorRecomendaciones(Integer idAsignacion, Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception {
        Calificacion calificacion = new Calificacion();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT a.id_aplicacion as idAplicacion , ");
            query.append(" a.id_esquema as idEsquema, ");
            query.append(" a.nombre_esquema as nombreEsquema, ");
            query.append(" a.id_periodo as idPeriodo, ");
            query.append(" a.nombre_periodo as nombrePeriodo, ");
            query.append(" a.tipo_promedio as tipoPromedio, ");
            query.append(" a.promedio_anual as promedioAnual, ");
            query.append(" a.promedio_anual_ec as promedioAnualEc, ");
            query.append(" a.observacion as observacion, ");
            query.append(" a.nota_examen_mejora as notaExamenMejora, ");
            query.append(" a.id_escenario as idEscenario, ");
            query.append(" a.id_escenario_discrecion as idEscenarioDiscrecion, ");
            query.append(" a.id as id ");
            query.append(" FROM calificacion a ");
            query.append(" WHERE a.id_asignacion=? ");
            query.append(" and a.tipo_promedio='Q' ");
            query.append(" and a.id_escenario=? ");
            // The discretion condition is appended after the scenario condition, so its
            // placeholder is always third, and it is bound below only when the value is not 0.
            if (idEscenarioDiscrecion.equals(0)) {
                query.append(" and a.id_escenario_discrecion is null ");
            } else {
                query.append(" and a.id_escenario_discrecion=? ");
            }
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setInt(1, idAsignacion);
            ps.setInt(2, idEscenario);
            if (!idEscenarioDiscrecion.equals(0)) {
                ps.setInt(3, idEscenarioDiscrecion);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                calificacion = new Calificacion();
                calificacion.setIdAplicacion(rs.getInt("idAplicacion"));
                calificacion.setIdEsquema(rs.getInt("idEsquema"));
                calificacion.setNombreEsquema(rs.getString("nombreEsquema"));
                calificacion.setIdPeriodo(rs.getInt("idPeriodo"));
                calificacion.setNombrePeriodo(rs.getString("nombrePeriodo"));
                calificacion.setTipoPromedio(rs.getString("tipoPromedio"));
                calificacion.setPromedioAnual(rs.getBigDecimal("promedioAnual"));
                calificacion.setPromedioAnualEc(rs.getString("promedioAnualEc"));
                calificacion.setObservacion(rs.getString("observacion"));
                calificacion.setNotaExamenMejora(rs.getBigDecimal("notaExamenMejora"));
                calificacion.setIdEscenario(rs.getInt("idEscenario"));
                calificacion.setIdEscenarioDiscrecion(rs.getInt("idEscenarioDiscrecion"));
                calificacion.setId(rs.getInt("id"));
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            cerrar();
        }
        return calificacion;
    }

    /**
     * Finds the 'C' grade row for one assignment. Unlike the 'Q' lookups it applies no scenario or
     * discretion filter, so any 'C' row for the assignment can match.
     */
    @Override
    public Calificacion buscarCalificacionPorAsignacionInstructorComportamiento(Integer idAsignacion) throws Exception {
        Calificacion calificacion = new Calificacion();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT a.id_aplicacion as idAplicacion , ");
            query.append(" a.id_esquema as idEsquema, ");
            query.append(" a.nombre_esquema as nombreEsquema, ");
            query.append(" a.id_periodo as idPeriodo, ");
            query.append(" a.nombre_periodo as nombrePeriodo, ");
            query.append(" a.tipo_promedio as tipoPromedio, ");
            query.append(" a.promedio_anual as promedioAnual, ");
            query.append(" a.promedio_anual_ec as promedioAnualEc, ");
            query.append(" a.observacion as observacion, ");
            query.append(" a.nota_examen_mejora as notaExamenMejora, ");
            query.append(" a.id_escenario as idEscenario, ");
            query.append(" a.id_escenario_discrecion as idEscenarioDiscrecion, ");
            query.append(" a.nota_anual_cualitativa as notaAnualCualitativa, ");
            query.append(" a.id as id ");
            query.append(" FROM calificacion a ");
            query.append(" WHERE a.id_asignacion=? ");
            // When several 'C' rows exist for the assignment, the loop below keeps the last one
            // read, and an empty Calificacion is returned when there is none.
            query.append(" and a.tipo_promedio='C' ");
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setInt(1, idAsignacion);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                calificacion = new Calificacion();
                calificacion.setIdAplicacion(rs.getInt("idAplicacion"));
                calificacion.setIdEsquema(rs.getInt("idEsquema"));
                calificacion.setNombreEsquema(rs.getString("nombreEsquema"));
                calificacion.setIdPeriodo(rs.getInt("idPeriodo"));
                calificacion.setNombrePeriodo(rs.getString("nombrePeriodo"));
                calificacion.setTipoPromedio(rs.getString("tipoPromedio"));
                calificacion.setPromedioAnual(rs.getBigDecimal("promedioAnual"));
                calificacion.setPromedioAnualEc(rs.getString("promedioAnualEc"));
                calificacion.setObservacion(rs.getString("observacion"));
                calificacion.setNotaExamenMejora(rs.getBigDecimal("notaExamenMejora"));
                calificacion.setIdEscenario(rs.getInt("idEscenario"));
                calificacion.setIdEscenarioDiscrecion(rs.getInt("idEscenarioDiscrecion"));
                calificacion.setNotaAnualCualitativa(rs.getString("notaAnualCualitativa"));
                calificacion.setId(rs.getInt("id"));
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            cerrar();
        }
        return calificacion;
    }

    /**
     * Inserts a single grade row through its own connection. Unlike guardarListaCalificacion, it
     * takes the scheme and period values from the object and does not set the id column.
     */
    @Override
    public void guardarCalificacion(Calificacion calificacion) throws Exception {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql
                = " INSERT INTO calificacion(id_asignacion,id_instructor,id_esquema,nombre_esquema,id_periodo,nombre_periodo,promedio_anual_ec,id_usuario_creacion,reg_anio_inicio,tipo_promedio,promedio_anual, id_escenario, id_escenario_discrecion )  values(?,?,?,?,?,?,?,?,?,?,?,?,? )";
        try {
            // getAsignacion() must return a non-null object here, otherwise the call fails before
            // any SQL runs. id_instructor is always written as 0.
            run.update(conn, sql,
                    calificacion.getAsignacion().getId(),
                    0,
                    calificacion.getIdEsquema(),
                    calificacion.getNombreEsquema(),
                    calificacion.getIdPeriodo(),
                    calificacion.getNombrePeriodo(),
                    calificacion.getPromedioAnualEc(),
                    calificacion.getIdUsuarioCreacion(),
                    calificacion.getRegAnioInicio(),
                    calificacion.getTipoPromedio(),
                    calificacion.getPromedioAnual(),
                    calificacion.getIdEscenario(),
                    calificacion.getIdEscenarioDiscrecion());
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                cerrarExterno(conn);
            } catch (Exception d) {
                d.printStackTrace();
            }
        }
    }

    /**
     * Returns every grade row for a scenario and discretion scenario, of both tipo_promedio
     * values. Despite the method's name, no paralelo condition appears in the query.
     */
    @Override
    public List<Calificacion> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception {
        List<Calificacion> calificaciones = new ArrayList();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT a.id_aplicacion as idAplicacion , ");
            query.append(" a.id_esquema as idEsquema, ");
            query.append(" a.nombre_esquema as nombreEsquema, ");
            query.append(" a.id_periodo as idPeriodo, ");
            query.append(" a.nombre_periodo as nombrePeriodo, ");
            query.append(" a.tipo_promedio as tipoPromedio, ");
            query.append(" a.promedio_anual as promedioAnual, ");
            query.append(" a.promedio_anual_ec as promedioAnualEc, ");
            query.append(" a.observacion as observacion, ");
            query.append(" a.nota_examen_mejora as notaExamenMejora, ");
            query.append(" a.id_usuario_creacion as idUsuarioCreacion, ");
            // The instructor id is selected as a literal NULL, which getInt below turns into 0 for
            // every row.
            query.append(" null as idInstructor, ");
            query.append(" c.id as idAsignacion, ");
            query.append(" a.id as id, ");
            query.append(" a.nota_anual_cualitativa as notaAnualCualitativa, ");
            query.append(" a.reg_anio_inicio as regAnioInicio, ");
            query.append(" a.id_escenario as idEscenario, ");
            query.append(" a.id_escenario_discrecion as idEscenarioDiscrecion ");
            query.append(" FROM calificacion a ");
            // The inner join drops grade rows whose id_asignacion has no matching asignacion row.
            query.append(" join asignacion c on c.id=a.id_asignacion ");
            // Binding works as in the other scenario-filtered queries: position 1 is the scenario,
            // and position 2 is bound only when a non-zero discretion value adds its placeholder.
            query.append(" where  a.id_escenario=? ");
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                query.append("and a.id_escenario_discrecion=? ");
            } else {
                query.append("and a.id_escenario_discrecion is null ");
            }
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setInt(1, idEscenario);
            if (idEscenarioDiscrecion != null && idEscenarioDiscrecion != 0) {
                ps.setInt(2, idEscenarioDiscrecion);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Calificacion calificacion = new Calificacion();
                calificacion.setIdAplicacion(rs.getInt("idAplicacion"));
                calificacion.setIdEsquema(rs.getInt("idEsquema"));
                calificacion.setNombreEsquema(rs.getString("nombreEsquema"));
                calificacion.setIdPeriodo(rs.getInt("idPeriodo"));
                calificacion.setNombrePeriodo(rs.getString("nombrePeriodo"));
                calificacion.setTipoPromedio(rs.getString("tipoPromedio"));
                calificacion.setPromedioAnual(rs.getBigDecimal("promedioAnual"));
                calificacion.setPromedioAnualEc(rs.getString("promedioAnualEc"));
                calificacion.setObservacion(rs.getString("observacion"));
                calificacion.setNotaExamenMejora(rs.getBigDecimal("notaExamenMejora"));
                calificacion.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
                calificacion.setIdInstructor(rs.getInt("idInstructor"));
                calificacion.setIdAsignacion(rs.getInt("idAsignacion"));
                calificacion.setId(rs.getInt("id"));
                calificacion.setRegAnioInicio(rs.getString("regAnioInicio"));
                calificacion.setNotaAnualCualitativa(rs.getString("notaAnualCualitativa"));
                calificacion.setIdEscenario(rs.getInt("idEscenario"));
                calificacion.setIdEscenarioDiscrecion(rs.getInt("idEscenarioDiscrecion"));
                calificaciones.add(calificacion);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            cerrar();
        }
        return calificaciones;
    }

    /**
     * Returns one ComportamientoVO per assignment in the paralelo, ordered by student name,
     * joining the 'Q' grade for the scenario and its nota_cualitativa rows for models 2 and 3.
     * Unlike recuperarCalificaciones, no discretion-scenario condition is applied.
     */
    @Override
    public List<ComportamientoVO> recuperarCalificacionesCualitativas(Integer
            idEscenario, Integer idParaleloCenso) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // BeanListHandler fills each ComportamientoVO by matching column labels to bean property
        // names, so the aliases in the query must stay in step with the property names. A label
        // with no matching property is left unmapped.
        ResultSetHandler<List<ComportamientoVO>> handler = new BeanListHandler<>(ComportamientoVO.class);
        List<ComportamientoVO> calificaciones = new ArrayList<>();
        try {

            // The two trailing arguments fill the two placeholders in order: the scenario in the
            // calificacion join, then the paralelo in WHERE.
            calificaciones = run.query(
                    conn,
                    "SELECT c.id_aplicacion as idCalificacion, c.promedio_anual as promedioAnual, a.nombre_apellido_estudiante as nombreApellidoEstudiante, "
                            + "n1.id_aplicacion as idNota1, n1.nota1 as nota1Nota1, n1.nota2 as nota2Nota1,  n1.nota3 as nota3Nota1, n1.nota_quimestre as notaQuimestreNota1, n1.nombre_modelo as nombreModeloNota1, "
                            + "n2.id_aplicacion as idNota2, n2.nota1 as nota1Nota2, n2.nota2 as nota2Nota2, n2.nota3 as nota3Nota2, n2.nota_quimestre as notaQuimestreNota2,  "
                            + "n2.nombre_modelo as nombreModeloNota2, "
                                        + "c.nota_anual_cualitativa as notaCualitativa,"
                            + "a.id as idAsignacion "
                            + "FROM asignacion a "
                            + "LEFT OUTER JOIN calificacion c on c.id_asignacion = a.id and c.id_escenario = ? and tipo_promedio='Q'"
                            + "LEFT OUTER JOIN nota_cualitativa n1 on n1.id_calificacion = c.id_aplicacion and n1.id_modelo = 2 "
                            + "LEFT OUTER JOIN nota_cualitativa n2 on n2.id_calificacion = c.id_aplicacion and n2.id_modelo = 3 "
                            + "WHERE a.id_paralelo = ? order by a.nombre_apellido_estudiante; ",
                    handler, idEscenario, idParaleloCenso
            );

        } catch (SQLException e) {
            // A query failure is only logged, and the method returns the empty list created above,
            // so an error looks the same as a paralelo with no students.
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException d) {
            }
        }
        return calificaciones;
    }

    /**
     * Same shape as recuperarCalificacionesCualitativas, but it joins the 'C' grade of each
     * assignment with no scenario filter, so its single parameter is the paralelo.
     */
    @Override
    public List<ComportamientoVO> recuperarCalificacionesCualitativasComportamiento(Integer
            idParaleloCenso) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<ComportamientoVO>> handler = new BeanListHandler<>(ComportamientoVO.class);
        List<ComportamientoVO> calificaciones = new ArrayList<>();
        try {

            // The cualitativa columns for models 2 and 3 are aliased to the same labels as in the
            // 'Q' variant, so both methods fill the same ComportamientoVO properties.
            calificaciones = run.query(
                    conn,
                    "SELECT c.id_aplicacion as idCalificacion, c.promedio_anual as promedioAnual, a.nombre_apellido_estudiante as nombreApellidoEstudiante, "
                            + "n1.id_aplicacion as idNota1, n1.nota1 as nota1Nota1, n1.nota2 as nota2Nota1,  n1.nota3 as nota3Nota1, n1.nota_quimestre as notaQuimestreNota1, n1.nombre_modelo as nombreModeloNota1, "
                            + "n2.id_aplicacion as idNota2, n2.nota1 as nota1Nota2, n2.nota2 as nota2Nota2, n2.nota3 as nota3Nota2, n2.nota_quimestre as notaQuimestreNota2,  "
                            + "n2.nombre_modelo as nombreModeloNota2, "
                                        + "c.nota_anual_cualitativa as notaCualitativa,"
                            + "a.id as idAsignacion "
                            + "FROM asignacion a "
                            + "LEFT OUTER JOIN calificacion c on c.id_asignacion = a.id and c.tipo_promedio='C'"
                            + "LEFT OUTER JOIN nota_cualitativa n1 on n1.id_calificacion = c.id_aplicacion and n1.id_modelo = 2 "
                            + "LEFT OUTER JOIN nota_cualitativa n2 on n2.id_calificacion = c.id_aplicacion and n2.id_modelo = 3 "
                            + "WHERE a.id_paralelo = ? order by a.nombre_apellido_estudiante; ",
                    handler, idParaleloCenso
            );

        } catch (SQLException e) {
            // As in the other handler-based reads, an error is logged and an empty list is
            // returned instead of an exception being thrown.
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException d) {
            }
        }
        return calificaciones;
    }

    /**
     * Returns one row per assignment in the paralelo with the recomendacion rows for models 2 and
     * 3 of the scenario's 'Q' grade, plus the grade's observation.
     */
    @Override
    public List<ComportamientoVO> recuperarRecomendaciones(Integer
            idEscenario, Integer idParaleloCenso) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<ComportamientoVO>> handler = new BeanListHandler<>(ComportamientoVO.class);
        List<ComportamientoVO> recomendaciones = new ArrayList<>();
        try {

            // The recommendation columns are aliased to the nota labels, such as recomendacion1 to
            // nota1Nota1 and recomendacion_quimestre to notaQuimestreNota1, so the same
            // ComportamientoVO properties carry text here instead of grades.
            recomendaciones = run.query(
                    conn,
                    "SELECT c.id_aplicacion as idCalificacion, c.promedio_anual as promedioAnual, a.nombre_apellido_estudiante as nombreApellidoEstudiante, "
                            + "n1.id_aplicacion as idNota1, n1.recomendacion1 as nota1Nota1, n1.recomendacion2 as nota2Nota1,  n1.recomendacion3 as nota3Nota1, n1.recomendacion_quimestre as notaQuimestreNota1,"
                            + " n1.nombre_modelo as nombreModeloNota1, "
                            + "n2.id_aplicacion as idNota2, n2.recomendacion1 as nota1Nota2, n2.recomendacion2 as nota2Nota2, n2.recomendacion3 as nota3Nota2, n2.recomendacion_quimestre as notaQuimestreNota2, "
                            + " n2.nombre_modelo as nombreModeloNota2, "
                                        + "c.nota_anual_cualitativa as notaCualitativa,"
                            + "a.id as idAsignacion, c.observacion as observacion "
                            + "FROM asignacion a "
                            + "LEFT OUTER JOIN calificacion c on c.id_asignacion = a.id and c.id_escenario = ? and c.tipo_promedio='Q'"
                            + "LEFT OUTER JOIN recomendacion n1 on n1.id_calificacion = c.id_aplicacion and n1.id_modelo = 2 "
                            + "LEFT OUTER JOIN recomendacion n2 on n2.id_calificacion = c.id_aplicacion and n2.id_modelo = 3 "
                            + "WHERE a.id_paralelo = ? order by a.nombre_apellido_estudiante; ",
                    handler, idEscenario, idParaleloCenso
            );

        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException d) {
            }
        }
        return recomendaciones;
    }

    /**
     * Stores the id and codigo_error of the row identified by idAplicacion.
     */
    @Override
    public void actualizarNotaSincronizacion(Calificacion calificacion) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql
                = " UPDATE calificacion set id = ?,codigo_error = ? where id_aplicacion =? ";
        try {
            // The arguments follow the placeholder order: id, codigo_error, then idAplicacion in
            // the WHERE clause.
            run.update(conn, sql, calificacion.getId(), calificacion.getCodigoError(), calificacion.getIdAplicacion());
        } catch (SQLException ex) {
            // Failures are logged only and not rethrown, so the caller cannot tell whether the row
            // was updated.
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException d) {
            }
        }
    }

    /**
     * Returns every grade row that has both a matching instructor and a matching assignment, with
     * no scenario or type filter.
     */
    @Override
    public List<Calificacion> buscarTodo() throws Exception {
        List<Calificacion> calificaciones = new ArrayList();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT a.id_aplicacion as idAplicacion , ");
            query.append(" a.id_esquema as idEsquema, ");
            query.append(" a.nombre_esquema as nombreEsquema, ");
            query.append(" a.id_periodo as idPeriodo, ");
            query.append(" a.nombre_periodo as nombrePeriodo, ");
            query.append(" a.tipo_promedio as tipoPromedio, ");
            query.append(" a.promedio_anual as promedioAnual, ");
            query.append(" a.promedio_anual_ec as promedioAnualEc, ");
            query.append(" a.observacion as observacion, ");
            query.append(" a.nota_examen_mejora as notaExamenMejora, ");
            query.append(" a.id_usuario_creacion as idUsuarioCreacion, ");
            query.append(" i.id as idInstructor, ");
            query.append(" c.id as idAsignacion, ");
            query.append(" a.id as id, ");
            query.append(" a.nota_anual_cualitativa as notaAnualCualitativa, ");
            query.append(" a.reg_anio_inicio as regAnioInicio, ");
            // Here the scenario ids come from the instructor row, not from the calificacion row
            // that the other reads use.
            query.append(" i.id_escenario as idEscenario, ");
            query.append(" i.id_escenario_discrecion as idEscenarioDiscrecion ");
            query.append(" FROM calificacion a ");
            // Both joins are inner joins, so grade rows written with id_instructor 0 by the insert
            // methods appear only if an instructor row with id 0 exists.
            query.append(" join instructor i on i.id=a.id_instructor ");
            query.append(" join asignacion c on c.id=a.id_asignacion ");
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Calificacion calificacion = new Calificacion();
                calificacion.setIdAplicacion(rs.getInt("idAplicacion"));
                calificacion.setIdEsquema(rs.getInt("idEsquema"));
                calificacion.setNombreEsquema(rs.getString("nombreEsquema"));
                calificacion.setIdPeriodo(rs.getInt("idPeriodo"));
                calificacion.setNombrePeriodo(rs.getString("nombrePeriodo"));
                calificacion.setTipoPromedio(rs.getString("tipoPromedio"));
                calificacion.setPromedioAnual(rs.getBigDecimal("promedioAnual"));
                calificacion.setPromedioAnualEc(rs.getString("promedioAnualEc"));
                calificacion.setObservacion(rs.getString("observacion"));
                calificacion.setNotaExamenMejora(rs.getBigDecimal("notaExamenMejora"));
                calificacion.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
                calificacion.setIdInstructor(rs.getInt("idInstructor"));
                calificacion.setIdAsignacion(rs.getInt("idAsignacion"));
                calificacion.setId(rs.getInt("id"));
                calificacion.setRegAnioInicio(rs.getString("regAnioInicio"));
                calificacion.setNotaAnualCualitativa(rs.getString("notaAnualCualitativa"));
                calificacion.setIdEscenario(rs.getInt("idEscenario"));
                calificacion.setIdEscenarioDiscrecion(rs.getInt("idEscenarioDiscrecion"));
                calificaciones.add(calificacion);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            cerrar();
        }
        return calificaciones;
    }

}
