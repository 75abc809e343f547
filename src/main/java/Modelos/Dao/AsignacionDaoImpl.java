/*
 * Stores and reads asignacion rows in SQLite. Each row holds a student's ids and names together
 * with the period, institution, course and paralelo they belong to. The batch insert and
 * buscarPorParalelo use the inherited connection opened by Conectar and closed by cerrar.
 * buscarPorId and guardarAsignacion get their own connection from getConnection and release it
 * with cerrarExterno. Failures are written through MsgLog; only the batch insert rethrows them,
 * and the other methods return an empty list or null.
 */
package Modelos.Dao;

import Modelos.Entidades.Asignacion;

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

public class AsignacionDaoImpl extends ConexionSQLite implements AsignacionDao {

    public AsignacionDaoImpl() {
    }

    @Override
    public void guardarListaAsignacion(List<Asignacion> listaAsignacion) throws Exception {

        // A null or empty list returns without touching the database.
        if (null != listaAsignacion) {
            if (!listaAsignacion.isEmpty()) {
                try {
                    String sql = "INSERT INTO asignacion("
                            + "id, "
                            + "id_estudiante, "
                            + "nombre_apellido_estudiante,"
                            + "identificacion_estudiante, "
                            + "id_periodo, "
                            + "id_institucion, "
                            + "nombre_institucion,"
                            + "id_curso, "
                            + "nombre_curso, "
                            + "id_paralelo, "
                            + "nombre_paralelo) "
                            + "values(?,?,?,?,?,?,?,?,?,?,?) ";
                    this.Conectar();
                    // With auto-commit off, all rows become visible together at the commit, or
                    // none if the rollback runs.
                    getConexion().setAutoCommit(false);
                    PreparedStatement ps = getConexion().prepareStatement(sql);
                    for (Asignacion asignacion : listaAsignacion) {
                        // Null entries are skipped, so they neither fail the batch nor add a row.
                        if (null != asignacion) {
                            ps.setInt(1, asignacion.getId());
                            ps.setInt(2, asignacion.getIdEstudiante());
                            ps.setString(3, asignacion.getNombreApellidoEstudiante());
                            ps.setString(4, asignacion.getIdentificacionEstudiante());
                            // Period, institution, course and paralelo ids are bound with
                            // setObject and Types.INTEGER so that nullable Integer values can be
                            // passed.
                            ps.setObject(5, asignacion.getIdPeriodo(), Types.INTEGER);
                            ps.setObject(6, asignacion.getIdInstitucion(), Types.INTEGER);
                            ps.setString(7, asignacion.getNombreInstitucion());
                            ps.setObject(8, asignacion.getIdCurso(), Types.INTEGER);
                            ps.setString(9, asignacion.getNombreCurso());
                            ps.setObject(10, asignacion.getIdParalelo(), Types.INTEGER);
                            ps.setString(11, asignacion.getNombreParalelo());
                            ps.addBatch();
                        }
                    }
                    ps.executeBatch();
                    getConexion().commit();
                } catch (SQLException e) {
                    MsgLog.write(ExceptionUtils.getStackTrace(e));
                    getConexion().rollback();
                    throw e;
                } finally {
                    this.cerrar();
                }
            }
        }

    }

    /**
     * Columns are read one by one into a new Asignacion per row, ordered by student name. A null
     * codigoParalelo fails on unboxing in setInt, lands in the generic catch, and yields an empty
     * list.
     */
    public List<Asignacion> buscarPorParalelo(Integer codigoParalelo) {
        List<Asignacion> estudiantes = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT * ");
            query.append(" FROM asignacion a ");
            query.append(" WHERE a.id_paralelo = ? order by a.nombre_apellido_estudiante asc ");
            this.Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setInt(1, codigoParalelo);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Asignacion estudiante = new Asignacion();
                // JDBC getInt returns 0 for a SQL NULL, so missing ids come back as 0 rather than
                // null.
                estudiante.setId(rs.getInt("id"));
                estudiante.setIdCurso(rs.getInt("id_curso"));
                estudiante.setIdEstudiante(rs.getInt("id_estudiante"));
                estudiante.setIdInstitucion(rs.getInt("id_institucion"));
                estudiante.setIdParalelo(rs.getInt("id_paralelo"));
                estudiante.setIdPeriodo(rs.getInt("id_periodo"));
                estudiante.setIdentificacionEstudiante(rs.getString("identificacion_estudiante"));
                estudiante.setNombreApellidoEstudiante(rs.getString("nombre_apellido_estudiante"));
                estudiante.setNombreCurso(rs.getString("nombre_curso"));
                estudiante.setNombreInstitucion(rs.getString("nombre_institucion"));
                estudiante.setNombreParalelo(rs.getString("nombre_paralelo"));
                estudiantes.add(estudiante);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                // cerrar runs even after a failure; any error it raises is logged instead of
                // hiding the list being returned.
                this.cerrar();
            } catch (Exception ex) {
                MsgLog.write(ExceptionUtils.getStackTrace(ex));
            }
        }
        return estudiantes;
    }

    public Asignacion buscarPorId(Integer idAsignacion) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // BeanHandler fills properties from column labels. The label "id" already matches its
        // property, and every other column is aliased, including anio_inicio into nombrePeriodo.
        ResultSetHandler<Asignacion> handler = new BeanHandler<Asignacion>(Asignacion.class);
        Asignacion asignacion = null;
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append(" r.id , ");
            query.append(" r.id_estudiante as idEstudiante, ");
            query.append(" r.nombre_apellido_estudiante as nombreApellidoEstudiante,");
            query.append(" r.identificacion_estudiante as identificacionEstudiante,");
            query.append(" r.id_periodo as idPeriodo, ");
            query.append(" r.anio_inicio as nombrePeriodo,");
            query.append(" r.id_institucion as idInstitucion, ");
            query.append(" r.nombre_institucion as nombreInstitucion,");
            query.append(" r.id_curso as idCurso, ");
            query.append(" r.nombre_curso as nombreCurso, ");
            query.append(" r.id_paralelo as idParalelo,");
            query.append(" r.nombre_paralelo as nombreParalelo");
            query.append(" FROM asignacion r ");
            query.append(" WHERE  r.id = ?  ");

            // Returns null when no row has this id, and also when the query fails, since the
            // SQLException is only logged.
            asignacion = run.query(conn, query.toString(), handler, idAsignacion);
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
        return asignacion;
    }

    public void guardarAsignacion(Asignacion asignacion) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " INSERT INTO asignacion(id, id_estudiante, nombre_apellido_estudiante, identificacion_estudiante, id_periodo, id_institucion, nombre_institucion, id_curso, nombre_curso, id_paralelo, nombre_paralelo)  values(?,?,?,?,?,?,?,?,?,?,?)";
        try {
            // The arguments are passed in the same order as the eleven columns of the INSERT.
            // Errors are logged and not rethrown, so the caller cannot tell whether the row was
            // stored.
            run.update(conn, sql, asignacion.getId(), asignacion.getIdEstudiante(),
                    asignacion.getNombreApellidoEstudiante(), asignacion.getIdentificacionEstudiante(),
                    asignacion.getIdPeriodo(), asignacion.getIdInstitucion(),
                    asignacion.getNombreInstitucion(), asignacion.getIdCurso(),
                    asignacion.getNombreCurso(), asignacion.getIdParalelo(),
                    asignacion.getNombreParalelo());

        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                // Unlike the reads, a failure while closing is logged here rather than ignored.
                cerrarExterno(conn);
            } catch (SQLException ex) {
                MsgLog.write(ExceptionUtils.getStackTrace(ex));
            }
        }
    }

}// Asignacion
