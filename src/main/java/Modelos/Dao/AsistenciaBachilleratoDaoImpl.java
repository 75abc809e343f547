/*
 * Reads and writes the SQLite asistencia table, usually joined with asignacion to pick up the
 * student's name and id, and maps result columns onto AsistenciaBachillerato or Asignacion beans
 * through aliases named after the bean properties. Most methods take a connection from
 * getConnection, run one statement through a QueryRunner, log any SQLException and return an empty
 * list or null instead of throwing, then release the connection with cerrarExterno in finally.
 * guardarListaAsistencia works differently: it uses the inherited Conectar/getConexion/cerrar
 * pair, sends a JDBC batch and rethrows errors. inicializarAsistenciaDeParalelo ties the others
 * together: for each student of a parallel and each weekday it reuses the stored row or inserts a
 * default row and reads it back.
 */
package Modelos.Dao;

import Modelos.Entidades.Asignacion;
import Modelos.Entidades.AsistenciaBachillerato;

import Servicios.ConexionSQLite;

import Util.Constantes;
import Util.DiasSemanaHora;
import Util.MsgLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.lang.exception.ExceptionUtils;

public class AsistenciaBachilleratoDaoImpl extends ConexionSQLite implements AsistenciaBachilleratoDao {

	@Override
	public void guardarListaAsistencia(List<AsistenciaBachillerato> listaAsistencia)throws Exception {
		// A null or empty list returns at once, without opening a connection and without error.
		if(null != listaAsistencia && !listaAsistencia.isEmpty()) {
			try {
				// Ten placeholders, bound below in this exact column order; unlike
				// guardarAsistencia, this insert also carries id and observacion_justificacion.
				String sql = " INSERT INTO asistencia(id_asignacion, id_horario,asistencia,reg_anio_inicio, estado,id_usuario_creacion,id,justificada,observacion_justificacion,fecha )  values(?,?,?,?,?,?,?,?,?,? ) ";
				// Conectar must run before getConexion, because the statement is prepared on the
				// connection it opens; cerrar in finally releases that same connection.
				this.Conectar();
				PreparedStatement ps = this.getConexion( ).prepareStatement(sql);
				for(AsistenciaBachillerato asistencia : listaAsistencia) {
					// Null entries are skipped, so each non-null element adds exactly one row to
					// the batch.
					if(null != asistencia) {
						ps.setInt(1, asistencia.getIdAsignacion());
						ps.setInt(2, asistencia.getIdHorario());
						ps.setBoolean(3, asistencia.getAsistencia());
						ps.setString(4, asistencia.getRegAnioInicio());
						ps.setString(5, asistencia.getEstado());
						ps.setInt(6, asistencia.getIdUsuarioCreacion());
						// Columns 7 and 8 are bound with setObject and an explicit SQL type rather
						// than a primitive setter, so their values are passed as objects.
						ps.setObject(7, asistencia.getId(),Types.INTEGER);
						ps.setObject(8, asistencia.getJustificada(),Types.BOOLEAN);
						ps.setString(9, asistencia.getObservacionJustificacion());
						ps.setString(10, asistencia.getFecha());
						ps.addBatch();
					}
				}
				// All queued rows go to the database in one executeBatch call; if every element
				// was null the batch is empty.
				ps.executeBatch();
			} catch (SQLException e) {
				MsgLog.write(ExceptionUtils.getStackTrace(e));
				// After logging, the SQLException is rethrown so the caller sees the failure,
				// unlike the other methods here; the finally block still closes the connection.
				throw e;
			} finally {
				this.cerrar();
			}
		}
	}
	
	/**
	 * Used only by inicializarAsistenciaDeParalelo to list the students assigned to a parallel;
	 * one instance lives as long as this DAO.
	 */
	private AsignacionDaoImpl asignacionDaoImpl = new AsignacionDaoImpl( );
	@Override
	public List<AsistenciaBachillerato> buscarPorParaleloRangoFechas(Integer codigoParalelo, String fechaInicial,
			String fechaFinal) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<List<AsistenciaBachillerato>> handler = new BeanListHandler<AsistenciaBachillerato>(AsistenciaBachillerato.class);
		List<AsistenciaBachillerato> asistencia = new ArrayList<> ();
		try {
			// The implicit join keeps only attendance rows whose assignment belongs to the
			// parallel and whose fecha lies between the two bounds, both inclusive. Rows come back
			// ordered by student name, and properties not selected, such as id and idAplicacion,
			// stay unset in the beans.
			asistencia = run.query(conn,"SELECT a.nombre_apellido_estudiante as nombresApellidosEstudiante, at.id_asignacion as idAsignacion, at.id_horario as idHorario, "
					+ "at.asistencia as asistencia,at.justificada as justificada, at.estado as estado, "
					+ "at.fecha as fecha, at.codigo_error as codigoError, a.id_estudiante as idEstudiante "
					+ " FROM asignacion a, asistencia at WHERE a.id_paralelo = ? and a.id = at.id_asignacion and at.fecha BETWEEN ? AND ? "
					+ "order by a.nombre_apellido_estudiante asc ",handler,codigoParalelo, fechaInicial, fechaFinal);
		} catch (SQLException e) {
			// On error the initial empty list is returned, so callers cannot tell a failure from a
			// parallel with no rows.
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asistencia;
	}
	
	@Override
	public void guardarAsistencia(AsistenciaBachillerato asistencia) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		// Eight columns only: id, observacion_justificacion and codigo_error are not supplied, nor
		// is id_aplicacion. Here id_usuario_creacion comes before estado, the reverse of the batch
		// insert, so arguments must follow this list.
		String sql = " INSERT INTO asistencia(id_asignacion, id_horario,asistencia,reg_anio_inicio, id_usuario_creacion, estado,justificada,fecha )  values(?,?,?,?,?,?,?,? )";
		try {
			run.update(conn,sql, asistencia.getIdAsignacion(),asistencia.getIdHorario(), asistencia.getAsistencia(), asistencia.getRegAnioInicio(), asistencia.getIdUsuarioCreacion(), asistencia.getEstado(), asistencia.getJustificada(), asistencia.getFecha());
		} catch (SQLException e) {
			// A failed insert is only logged; inicializarAsistenciaDeParalelo would then go on to
			// read back whatever row currently has the highest id_aplicacion.
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
	}

	@Override
	public void actualizarAsistencia(AsistenciaBachillerato asistencia) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		// Rewrites eight columns of the row whose id_aplicacion matches; estado, justificada and
		// observacion_justificacion are left as they were. The nine arguments must stay in
		// placeholder order, with the key last.
		String sql = " UPDATE asistencia set id_asignacion = ?, id_horario = ?, asistencia = ?, reg_anio_inicio = ?, fecha = ?, id= ?, id_usuario_creacion= ?, codigo_error = ?  where id_aplicacion= ? ";
		try {
			run.update(conn,sql, asistencia.getIdAsignacion(),asistencia.getIdHorario(), asistencia.getAsistencia(), asistencia.getRegAnioInicio(), asistencia.getFecha(), asistencia.getId(), 
					asistencia.getIdUsuarioCreacion(), asistencia.getCodigoError(), asistencia.getIdAplicacion());
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
	}

	@Override
	public List<AsistenciaBachillerato> inicializarAsistenciaDeParalelo(Integer codigoParalelo, Date fechaInicial, Date fechaFinal, List<DiasSemanaHora> dias) {
		
		// The same pattern formats both the lookup key and the fecha stored on new rows, so an
		// existing row is found only if its fecha text matches exactly, time of day included.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		List<AsistenciaBachillerato> asistenciaParaleloInicial = new ArrayList<>();
		List<Asignacion> estudiantesParalelo = asignacionDaoImpl.buscarPorParalelo(codigoParalelo);
		for (Asignacion estudiante : estudiantesParalelo) {
			for (DiasSemanaHora item : dias) {
				// Weekend days are skipped entirely: no row is looked up, created or returned for
				// them.
				if(item.isFinDeSemana( ) == false) {
					// The lookup matches assignment and day only, not horario; if several rows
					// exist for that day, the first one returned is reused.
					AsistenciaBachillerato asistenciaGuardada = buscarAsistenciaEstudiantePorDiaAsignacion(estudiante.getId(), formatter.format(item.getDia()));
					if(asistenciaGuardada != null) {
						asistenciaParaleloInicial.add(asistenciaGuardada);
						// Reusing the stored row means calling this again for the same days adds
						// no duplicate rows.
						continue;
					}
					AsistenciaBachillerato nuevaAsistencia = new AsistenciaBachillerato();
					nuevaAsistencia.setNombresApellidosEstudiante(estudiante.getNombreApellidoEstudiante());
					nuevaAsistencia.setIdAsignacion(estudiante.getId());
					nuevaAsistencia.setIdEstudiante(estudiante.getIdEstudiante());
					// New rows default to ASISTIO_BOOLEANO for both asistencia and justificada and
					// to the active state; horario, start year and creating user are not set.
					nuevaAsistencia.setAsistencia(Constantes.ASISTIO_BOOLEANO);
					nuevaAsistencia.setJustificada(Constantes.ASISTIO_BOOLEANO);
					nuevaAsistencia.setFecha(formatter.format(item.getDia()));
					nuevaAsistencia.setEstado(Constantes.ESTADO_ACTIVO);
					guardarAsistencia(nuevaAsistencia);
					// The row just inserted is read back as the one with the highest
					// id_aplicacion, so no other insert may land between these two calls. The
					// result holds one entry per student and weekday, ordered student by student
					// in the order of dias; for example 30 students and 5 weekdays give 150
					// entries.
					asistenciaParaleloInicial.add(buscarUltimaAsistenciaIngresada());
				}
			}
		}
		return asistenciaParaleloInicial;
	}

	@Override
	public AsistenciaBachillerato buscarAsistenciaEstudiantePorDiaAsignacion(Integer codigoAsignacion, String fechaAsistencia) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<AsistenciaBachillerato> handler = new BeanHandler<AsistenciaBachillerato>(AsistenciaBachillerato.class);
		AsistenciaBachillerato asistenciaEstudiante = null;
		try {
			// BeanHandler maps only the first row of the result and yields null when nothing
			// matches; the ORDER BY has no effect on a single assignment.
			asistenciaEstudiante = run.query(conn,"SELECT a.nombre_apellido_estudiante as nombresApellidosEstudiante, at.id_asignacion as idAsignacion, at.id_horario as idHorario, "
					+ "at.asistencia as asistencia,at.justificada as justificada, at.estado as estado, at.fecha as fecha, at.codigo_error as codigoError, a.id_estudiante as idEstudiante "
					+ " FROM asignacion a, asistencia at WHERE  at.id_asignacion = ? and at.fecha=? and a.id = at.id_asignacion "
					+ " order by a.nombre_apellido_estudiante asc ",handler,codigoAsignacion,fechaAsistencia);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asistenciaEstudiante;
	}

	@Override
	public AsistenciaBachillerato buscarUltimaAsistenciaIngresada() {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<AsistenciaBachillerato> handler = new BeanHandler<AsistenciaBachillerato>(AsistenciaBachillerato.class);
		AsistenciaBachillerato asistenciaEstudiante = null;
		try {
			// The subquery picks the highest id_aplicacion in the table; because of the join, the
			// result is null if that row's id_asignacion has no matching asignacion.
			asistenciaEstudiante = run.query(conn,"SELECT at.id_asignacion as idAsignacion, at.id_horario as idHorario, "
					+ "at.asistencia as asistencia,at.justificada as justificada, at.fecha as fecha, at.estado as estado, a.nombre_apellido_estudiante as nombresApellidosEstudiante, at.codigo_error as codigoError, a.id_estudiante as idEstudiante "
					+ " FROM asignacion a, asistencia at WHERE  at.id_aplicacion = (SELECT max(id_aplicacion) from asistencia) "
					+ " and a.id = at.id_asignacion "
					+ " order by a.nombre_apellido_estudiante asc ",handler);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asistenciaEstudiante;
	}

	@Override
	public List<Asignacion> buscarAsistenciaPorParalelo(Integer codigoParalelo) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<List<Asignacion>> handler = new BeanListHandler<Asignacion>(Asignacion.class);
		List<Asignacion> asignacion = new ArrayList<Asignacion> ();
		try {
			// Reads asignacion alone, with no join to asistencia: every assignment of the parallel
			// is returned, whether or not it has attendance rows.
			asignacion = run.query(conn,"SELECT a.id as id, a.id_estudiante as idEstudiante, a.nombre_apellido_estudiante as nombreApellidoEstudiante, a.identificacion_estudiante as identificacionEstudiante  "
					+ "FROM asignacion a WHERE a.id_paralelo = ? "
					+ "order by a.nombre_apellido_estudiante asc ", handler, codigoParalelo);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asignacion;
	}

	@Override
	public AsistenciaBachillerato buscarAsistenciaEstudiantePorHorarioDiaAsignacion(Integer codigoAsignacion, String fechaAsistencia, Integer horario) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<AsistenciaBachillerato> handler = new BeanHandler<AsistenciaBachillerato>(AsistenciaBachillerato.class);
		AsistenciaBachillerato asistenciaEstudiante = null;
		try {
			// Matches assignment, day and horario, and also selects id, idAplicacion,
			// idUsuarioCreacion and observacionJustificacion, so the returned bean carries the
			// id_aplicacion key that the update methods need.
			asistenciaEstudiante = run.query(conn,"SELECT at.id as id, a.nombre_apellido_estudiante as nombresApellidosEstudiante, at.id_asignacion as idAsignacion, at.id_horario as idHorario, "
					+ "at.asistencia as asistencia,at.justificada as justificada, at.estado as estado, at.fecha as fecha, at.codigo_error as codigoError, a.id_estudiante as idEstudiante, "
					+ "at.id_aplicacion as idAplicacion, at.id_usuario_creacion as idUsuarioCreacion, at.observacion_justificacion as observacionJustificacion "
					+ " FROM asignacion a, asistencia at WHERE  at.id_asignacion = ? and at.fecha=? and at.id_horario=? "
					+ "and a.id = at.id_asignacion ",handler,codigoAsignacion,fechaAsistencia,horario);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asistenciaEstudiante;
	}

	@Override
	public AsistenciaBachillerato buscarInasistenciaJustificadaEstudiantePorHorarioDiaAsignacion(Integer codigoAsignacion, String fechaAsistencia, Integer horario) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<AsistenciaBachillerato> handler = new BeanHandler<AsistenciaBachillerato>(AsistenciaBachillerato.class);
		AsistenciaBachillerato asistenciaEstudiante = null;
		try {
			// Same lookup as the method above plus the condition justificada=1, so a row that
			// exists but is not justified yields null here.
			asistenciaEstudiante = run.query(conn,"SELECT at.id as id, a.nombre_apellido_estudiante as nombresApellidosEstudiante, at.id_asignacion as idAsignacion, at.id_horario as idHorario, "
					+ "at.asistencia as asistencia,at.justificada as justificada, at.estado as estado, at.fecha as fecha, at.codigo_error as codigoError, a.id_estudiante as idEstudiante, "
					+ "at.id_aplicacion as idAplicacion, at.id_usuario_creacion as idUsuarioCreacion, at.observacion_justificacion as observacionJustificacion "
					+ " FROM asignacion a, asistencia at WHERE  at.id_asignacion = ? and at.fecha=? and at.id_horario=? "
					+ "and a.id = at.id_asignacion and at.justificada=1 ",handler,codigoAsignacion,fechaAsistencia,horario);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asistenciaEstudiante;
	}

	@Override
	public List<AsistenciaBachillerato> buscarAsistenciaEstudiantesPorParalelo(Integer codigoParalelo) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<List<AsistenciaBachillerato>> handler = new BeanListHandler<AsistenciaBachillerato>(AsistenciaBachillerato.class);
		List<AsistenciaBachillerato> asistencia = new ArrayList<AsistenciaBachillerato> ();
		try {
			// Returns every attendance row of the parallel with all its columns and no date
			// filter; at.id has no alias because the column name already matches the property.
			asistencia = run.query(conn,"SELECT a.nombre_apellido_estudiante as nombresApellidosEstudiante, at.id_asignacion as idAsignacion, at.id_horario as idHorario, "
					+ "at.asistencia as asistencia,at.justificada as justificada, at.estado as estado, at.fecha as fecha, at.codigo_error as codigoError, a.id_estudiante as idEstudiante, "
					+ "at.id_aplicacion as idAplicacion, at.reg_anio_inicio as regAnioInicio, at.observacion_justificacion as observacionJustificacion, "
					+ "at.id_usuario_creacion as idUsuarioCreacion, at.id  FROM asignacion a, asistencia at WHERE a.id_paralelo = ? and a.id = at.id_asignacion "
					+ "order by a.nombre_apellido_estudiante asc ",handler, codigoParalelo);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asistencia;
	}

	@Override
	public void actualizarAsistenciaSincronizacion(AsistenciaBachillerato asistencia) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		// Writes only id and codigo_error on the row with the given id_aplicacion, leaving the
		// attendance values themselves untouched.
		String sql = " UPDATE asistencia set id= ?, codigo_error = ?  where id_aplicacion= ? ";
		try {
			run.update(conn,sql, asistencia.getId(),asistencia.getCodigoError(), asistencia.getIdAplicacion());
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
	}

	@Override
	public List<Asignacion> buscarInasistenciaPorParalelo(Integer codigoParalelo) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<List<Asignacion>> handler = new BeanListHandler<Asignacion>(Asignacion.class);
		List<Asignacion> asignacion = new ArrayList<Asignacion> ();
		try {
			// The join produces one row per absence (asistencia=0); DISTINCT applies to the whole
			// selected row, and since all columns come from asignacion, each student appears once
			// however many absences they have.
			asignacion = run.query(conn,"SELECT distinct(a.id) as id, a.id_estudiante as idEstudiante, a.nombre_apellido_estudiante as nombreApellidoEstudiante, a.identificacion_estudiante as identificacionEstudiante "
					+ "FROM asignacion a join asistencia i on i.id_asignacion=a.id and i.asistencia=0 "
					+ "WHERE a.id_paralelo = ? "
					+ "order by a.nombre_apellido_estudiante asc ", handler, codigoParalelo);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asignacion;
	}
	
	@Override
	public List<Asignacion> buscarInasistenciaPorParaleloAsignacion(Integer codigoParalelo, Integer codigoAsignacion, Integer codigoInstructor) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<List<Asignacion>> handler = new BeanListHandler<Asignacion>(Asignacion.class);
		List<Asignacion> asignacion = new ArrayList<Asignacion> ();
		try {
			// Without DISTINCT, one identical Asignacion is returned per absence of this
			// assignment on a horario of the given instructor; three absences give three entries,
			// so the list length counts absences.
			asignacion = run.query(conn,"SELECT a.id as id, a.id_estudiante as idEstudiante, a.nombre_apellido_estudiante as nombreApellidoEstudiante, a.identificacion_estudiante as identificacionEstudiante "
					+ "FROM asignacion a join asistencia i on i.id_asignacion=a.id and i.asistencia=0 join horario h on i.id_horario=h.id "
					+ "WHERE a.id_paralelo = ? and a.id = ? and h.id_instructor=? order by a.nombre_apellido_estudiante asc ", 
					handler, codigoParalelo, codigoAsignacion, codigoInstructor);
		} catch (SQLException e) {
			// Errors here go to printStackTrace rather than MsgLog, and the empty list is
			// returned.
			e.printStackTrace();
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asignacion;
	}

	@Override
	public List<Asignacion> buscarJustificacionPorParaleloAsignacion(Integer codigoParalelo, Integer codigoAsignacion, Integer codigoInstructor) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<List<Asignacion>> handler = new BeanListHandler<Asignacion>(Asignacion.class);
		List<Asignacion> asignacion = new ArrayList<Asignacion> ();
		try {
			// Same shape as the absence query but filtered on justificada=1, so the list length
			// counts justified records for this assignment and instructor.
			asignacion = run.query(conn,"SELECT a.id as id, a.id_estudiante as idEstudiante, a.nombre_apellido_estudiante as nombreApellidoEstudiante, a.identificacion_estudiante as identificacionEstudiante "
					+ "FROM asignacion a join asistencia i on i.id_asignacion=a.id and i.justificada=1 join horario h on i.id_horario=h.id "
					+ "WHERE a.id_paralelo = ? and a.id = ?  and h.id_instructor=? order by a.nombre_apellido_estudiante asc ",
					handler, codigoParalelo, codigoAsignacion, codigoInstructor);
		} catch (SQLException e) {
			// As above, errors are printed to standard error instead of MsgLog.
			e.printStackTrace();
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asignacion;
	}

	@Override
	public List<Asignacion> buscarInasistenciaEGBPorParalelo(Integer codigoParalelo) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<List<Asignacion>> handler = new BeanListHandler<Asignacion>(Asignacion.class);
		List<Asignacion> asignacion = new ArrayList<Asignacion> ();
		try {
			// Reads the separate asistencia_educacion_basica table, which holds one column per day
			// of the month, dia_1 to dia_31; a student qualifies if any of those columns equals 0,
			// and DISTINCT collapses several qualifying rows into one.
			asignacion = run.query(conn,"SELECT DISTINCT(a.id) as id, a.id_estudiante as idEstudiante, a.nombre_apellido_estudiante as nombreApellidoEstudiante, a.identificacion_estudiante as identificacionEstudiante "
					+ "FROM asignacion a INNER JOIN asistencia_educacion_basica e on a.id=e.id_asignacion "
					+ "where (e.dia_1=0 OR e.dia_2=0 or e.dia_3=0 or e.dia_4=0 or e.dia_5=0 or e.dia_6=0 or e.dia_7=0 or e.dia_8=0 or e.dia_9=0 or e.dia_10=0 or e.dia_11=0 "
					+ "or e.dia_12=0 or e.dia_13=0 or e.dia_14=0 or e.dia_15=0 or e.dia_16=0 or e.dia_17=0 or e.dia_18=0 or e.dia_19=0 or e.dia_20=0 or e.dia_21=0 or e.dia_22=0 or e.dia_23=0 "
					+ "or e.dia_24=0 or e.dia_25=0 or e.dia_26=0 or e.dia_27=0 or e.dia_28=0 or e.dia_29=0 or e.dia_30=0 or e.dia_31=0) and a.id_paralelo = ? "
					+ "order by a.nombre_apellido_estudiante asc ", handler, codigoParalelo);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asignacion;
	}

	@Override
	public void actualizarInasistencia(AsistenciaBachillerato asistencia) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		// Only justificada and observacion_justificacion change, keyed by id_aplicacion; a bean
		// without idAplicacion set matches no row.
		String sql = " UPDATE asistencia set justificada = ?, observacion_justificacion = ?  where id_aplicacion= ? ";
		try {
			run.update(conn,sql, asistencia.getJustificada(),asistencia.getObservacionJustificacion(), asistencia.getIdAplicacion());
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
	}

	@Override
	public List<AsistenciaBachillerato> buscarTodo() {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<List<AsistenciaBachillerato>> handler = new BeanListHandler<AsistenciaBachillerato>(AsistenciaBachillerato.class);
		List<AsistenciaBachillerato> asistencia = new ArrayList<> ();
		try {
			// Returns every attendance row of every parallel; rows whose id_asignacion has no
			// matching asignacion are dropped by the join.
			asistencia = run.query(conn,"SELECT a.nombre_apellido_estudiante as nombresApellidosEstudiante, at.id_asignacion as idAsignacion, at.id_horario as idHorario, "
					+ "at.asistencia as asistencia,at.justificada as justificada, at.estado as estado, at.fecha as fecha, at.codigo_error as codigoError, a.id_estudiante as idEstudiante, "
					+ "at.id_aplicacion as idAplicacion, at.reg_anio_inicio as regAnioInicio, at.id_usuario_creacion as idUsuarioCreacion, at.id, at.observacion_justificacion as observacionJustificacion "
					+ " FROM asignacion a, asistencia at WHERE a.id = at.id_asignacion "
					+ "order by a.nombre_apellido_estudiante asc ",handler);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
				
			}
		}
		return asistencia;
	}
}
