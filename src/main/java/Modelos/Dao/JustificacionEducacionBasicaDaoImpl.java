/*
 * Stores and reads rows of the justicacion_educacion_basica table in the SQLite database reached
 * through the inherited ConexionSQLite helpers, joining each row to its asignacion row when
 * reading. Single-row writes and all reads use Commons DbUtils QueryRunner on a connection from
 * getConnection, which is handed to cerrarExterno in a finally block. The list insert instead
 * prepares one statement on the Conectar/getConexion connection and calls cerrar afterwards. Rows
 * inserted one at a time carry no id, and id and codigo_error can be written later by
 * actualizarJustificacionSincronizacion or actualizarAsistencia, both of which locate the row by
 * id_aplicacion. The single insert, the full update and the list insert log and rethrow SQL
 * errors; the other methods only log or print them, and the queries then return their initial
 * value.
 */
package Modelos.Dao;

import Modelos.Entidades.JusticacionEducacionBasica;

import Servicios.ConexionSQLite;

import Util.MsgLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.lang.exception.ExceptionUtils;

public class JustificacionEducacionBasicaDaoImpl extends ConexionSQLite implements JustificacionEducacionBasicaDao{
    
/**
 * Binds the eight getters in the same order as the column list. Since id, id_aplicacion and
 * codigo_error are not in that list, the database fills them for the new row.
 */
@Override
    public void guardarAsistencia(JusticacionEducacionBasica asistencia) throws Exception {
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();
        
        String sql=" INSERT INTO justicacion_educacion_basica(id_asignacion, id_mes,justificada,reg_anio_inicio, estado,observacion_justificacion,id_usuario_creacion,fecha ) "
                + " values(?,?,?,?,?,?,?,? )";
        
        try {
            run.update(conn, sql, asistencia.getIdAsignacion(),asistencia.getIdMes(),asistencia.getJustificada(),asistencia.getRegAnioInicio(),
            asistencia.getEstado()	,asistencia.getObservacionJustificacion(),asistencia.getIdUsuarioCreacion(),asistencia.getFecha());
        } catch (SQLException e) {
            // The error is logged and then rethrown so the caller still sees the failure, while
            // the finally block still hands the connection to cerrarExterno.
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            throw e;
        } finally{
            // A SQLException from cerrarExterno is swallowed here so it cannot replace the outcome
            // of the insert itself.
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
          
            }
        }

    }
    /**
     * Overwrites assignment, month, flag, start year, note, date, id, creating user and
     * codigo_error on the row whose id_aplicacion matches, with getIdAplicacion bound last for the
     * WHERE clause. Because estado is not in the SET list, it keeps its stored value. When no row
     * matches, nothing changes and no error is raised.
     */
    @Override
    public void actualizarAsistencia(JusticacionEducacionBasica asistencia) throws Exception {
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();
        
            String sql=" UPDATE justicacion_educacion_basica set id_asignacion = ?, id_mes=?,justificada = ?, reg_anio_inicio = ?, observacion_justificacion=?,fecha = ?, id= ?, id_usuario_creacion= ?, codigo_error = ?  where id_aplicacion= ? ";

        try {
            run.update(conn, sql, asistencia.getIdAsignacion(),asistencia.getIdMes(),asistencia.getJustificada(),asistencia.getRegAnioInicio(),
             asistencia.getObservacionJustificacion(),asistencia.getFecha(),asistencia.getId(),
            asistencia.getIdUsuarioCreacion(),asistencia.getCodigoError(),asistencia.getIdAplicacion());
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            throw e;
        } finally{
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
          
            }
        }

    }
    
    /**
     * Returns the first row for the assignment whose fecha equals fechaAsistencia exactly. It
     * returns null when no row matches or the query fails. The join with asignacion drops rows
     * whose id_asignacion has no asignacion row.
     */
    @Override
    public JusticacionEducacionBasica buscarAsistenciaEstudiantePorDiaAsignacion(Integer codigoAsignacion, String fechaAsistencia) {
         Connection conn = this.getConnection();
         QueryRunner run = new QueryRunner();
         ResultSetHandler<JusticacionEducacionBasica> handler = new BeanHandler<>(JusticacionEducacionBasica.class);
         JusticacionEducacionBasica asistenciaEstudiante = null;
 
		try {
			// Each column is aliased to the camel-case property name because BeanHandler fills the
			// bean by matching column labels to property names. An alias that matches no property
			// is simply skipped.
			asistenciaEstudiante = run.query(conn, "SELECT at.id_asignacion as idAsignacion,"
					+ " at.id_mes as idMes,"
					+ " at.justificada as justificada,"
					+ " at.id_aplicacion as idAplicacion,"
					+ " at.estado as estado,"
					+ " at.fecha as fecha,"
					+ " at.codigo_error as codigoError,"
					+ " at.id as id,"
					+ " at.reg_anio_inicio as regAnioInicio,"
					+ " at.id_usuario_creacion as idUsuarioCreacion,"
					+ " at.observacion_justificacion as observacionJustificacion "
					+ " FROM asignacion a, justicacion_educacion_basica at "
					+ "WHERE "
					+ " at.id_asignacion = ?"
					+ " and at.fecha=?"
					+ " and a.id = at.id_asignacion "
					+ " order by a.nombre_apellido_estudiante asc ", handler, codigoAsignacion, fechaAsistencia);
		} catch (SQLException e) {
			// The error is only logged, so null is returned because asistenciaEstudiante is never
			// assigned.
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {

			}
		}

        return asistenciaEstudiante;
    }
        
    
    /**
     * Lists every row of one assignment, joined to asignacion and ordered by student name. The
     * list starts empty, so a failed query returns an empty list instead of null, and its stack
     * trace is only printed to standard error.
     */
    @Override
    public List<JusticacionEducacionBasica> listarJustificacionEstudiante(Integer codigoAsignacion) {
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();
ResultSetHandler<List<JusticacionEducacionBasica>> handler = new BeanListHandler<JusticacionEducacionBasica>(JusticacionEducacionBasica.class);
List<JusticacionEducacionBasica> justificacion = new ArrayList<>();
         
             try {
                 
        justificacion	= run.query(conn, "SELECT at.id_asignacion as idAsignacion, at.id_mes as idMes, at.justificada as justificada, at.id_aplicacion as idAplicacion, at.estado as estado, at.fecha as fecha, at.codigo_error as codigoError, at.id as id, at.reg_anio_inicio as regAnioInicio, at.id_usuario_creacion as idUsuarioCreacion, at.observacion_justificacion as observacionJustificacion  FROM asignacion a, justicacion_educacion_basica at WHERE  at.id_asignacion = ? and a.id = at.id_asignacion  order by a.nombre_apellido_estudiante asc ", handler, codigoAsignacion);
                 
             } catch (SQLException e) {
                 e.printStackTrace();
             } finally{
                 try {
                     this.cerrarExterno(conn);
                 } catch (SQLException e) {
                   
                 }
             }
    
              return justificacion;
        
    }
        
    /**
     * Lists the rows with justificada=1 for every assignment whose id_paralelo matches. There is
     * no ORDER BY, so rows come in whatever order SQLite returns them, and the list stays empty if
     * the query fails.
     */
    @Override
    public List<JusticacionEducacionBasica> buscarAsistenciaPorParalelo(Integer codigoParalelo){
         Connection conn = this.getConnection();
         QueryRunner run = new QueryRunner();
         ResultSetHandler<List<JusticacionEducacionBasica>> handler = new BeanListHandler<JusticacionEducacionBasica>(JusticacionEducacionBasica.class);
         List<JusticacionEducacionBasica> justificacion = new ArrayList<>();
         
         try {
			justificacion = run.query(conn, "SELECT at.id_asignacion as idAsignacion"
					+ ", at.id_mes as idMes"
					+ ", at.justificada as justificada"
					+ ", at.id_aplicacion as idAplicacion"
					+ ", at.estado as estado"
					+ ", at.fecha as fecha"
					+ ", at.codigo_error as codigoError"
					+ ", at.id as id"
					+ ", at.reg_anio_inicio as regAnioInicio"
					+ ", at.id_usuario_creacion as idUsuarioCreacion"
					+ ", at.observacion_justificacion as observacionJustificacion "
					+ " FROM asignacion a, justicacion_educacion_basica at "
					+ "WHERE "
					+ " a.id_paralelo = ? and justificada=1"
					+ " and a.id = at.id_asignacion "
					+ "", handler, codigoParalelo);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				// In this method, a failure while releasing the connection is also logged rather
				// than dropped.
				MsgLog.write(ExceptionUtils.getStackTrace(e));
			}
		}
         
        return justificacion;
    }
    
    /**
     * Writes back only id and codigo_error for the row with the given id_aplicacion. A failure is
     * logged but not thrown, so the caller carries on either way.
     */
    @Override
    public void actualizarJustificacionSincronizacion(JusticacionEducacionBasica justificacion) {
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();
        
            String sql=" UPDATE justicacion_educacion_basica set id = ?,codigo_error = ? where id_aplicacion =? ";
        try {
            run.update(conn, sql, justificacion.getId(),justificacion.getCodigoError(),justificacion.getIdAplicacion());
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally{
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
          
            }
        }
        
    }
    
    
   /**
    * Inserts the whole list as one JDBC batch using ids supplied by the caller. A null or empty
    * list returns at once without opening a connection, and null elements inside the list are
    * skipped.
    */
   @Override
    public void guardarListaJustificacion(List<JusticacionEducacionBasica> listaJustificacion) throws Exception {
                        
            if(null!=listaJustificacion && !listaJustificacion.isEmpty()) {
                
                    String sql=" INSERT INTO justicacion_educacion_basica(id, id_asignacion, id_mes,justificada,reg_anio_inicio, estado,observacion_justificacion,id_usuario_creacion,fecha ) "
                    + " values(?,?,?,?,?,?,?,?,? )";
                    
                try {
                    
                    // This path uses the Conectar/getConexion connection rather than getConnection
                    // and relies on cerrar in the finally block for clean-up.
                    this.Conectar();
                    PreparedStatement ps=this.getConexion().prepareStatement(sql);
                   
                    for (JusticacionEducacionBasica justificacion : listaJustificacion) {  //BACH
                        
                        if(null!=justificacion) {
                                
                            // Placeholders 1 to 9 follow the column list with id first.
                            // justificada and id_usuario_creacion are bound with setObject and an
                            // explicit SQL type, so the type is fixed even when the value is null.
                            ps.setInt(1, justificacion.getId());
                            ps.setInt(2, justificacion.getIdAsignacion());
                            ps.setInt(3, justificacion.getIdMes());
                            ps.setObject(4, justificacion.getJustificada(),Types.BOOLEAN);
                            ps.setString(5, justificacion.getRegAnioInicio());
                            ps.setString(6, justificacion.getEstado());
                            ps.setString(7, justificacion.getObservacionJustificacion());
                            ps.setObject(8, justificacion.getIdUsuarioCreacion(),Types.INTEGER);
                            ps.setString(9, justificacion.getFecha());
                            ps.addBatch();
                        }
                    }
                    // Rows reach the database only here, after the loop. No transaction is opened
                    // in this method, so commit behaviour follows the connection's auto-commit
                    // setting.
                    ps.executeBatch();  //EJECUTA

                } catch (SQLException e) {
                    // The error is logged and rethrown so the caller learns that the batch failed.
                    MsgLog.write(ExceptionUtils.getStackTrace(e));
                    throw e;
                } finally{
                   this.cerrar();
                }

            }
       
    }
    
    /**
     * Matches fecha with LIKE, so % and _ in the argument act as wildcards, for example a value
     * ending in % matches every date with that prefix. Several rows may then match, and
     * BeanHandler keeps only the first. Although justificacion starts as an empty bean, a query
     * that finds no row replaces it with null, so the empty bean comes back only when the query
     * throws.
     */
    @Override
    public JusticacionEducacionBasica buscarXEstudianteXFechaXMes(Integer codigoAsignacion,Integer codigoMes, String fecha) {
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();
ResultSetHandler<JusticacionEducacionBasica> handler = new BeanHandler<>(JusticacionEducacionBasica.class);
JusticacionEducacionBasica justificacion = new JusticacionEducacionBasica();

        try {
			justificacion = run.query(conn, "SELECT at.id_asignacion as idAsignacion"
					+ ", at.id_mes as idMes"
					+ ", at.justificada as justificada"
					+ ", at.id_aplicacion as idAplicacion"
					+ ", at.estado as estado"
					+ ", at.fecha as fecha"
					+ ", at.codigo_error as codigoError"
					+ ", at.id as id"
					+ ", at.reg_anio_inicio as regAnioInicio"
					+ ", at.id_usuario_creacion as idUsuarioCreacion"
					+ ", at.observacion_justificacion as observacionJustificacion "
					+ " FROM asignacion a, justicacion_educacion_basica at "
					+ "WHERE "
					+ " at.id_asignacion = ? "
					+ " and at.id_mes = ? "
					+ " and at.fecha like ? "
					+ " and a.id = at.id_asignacion "
					+ "", handler, codigoAsignacion, codigoMes, fecha);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
			}
		}
        return justificacion;
        
    }
    
    
    
    }
