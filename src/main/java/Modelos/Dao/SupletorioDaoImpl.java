/*
 * Stores supplementary, remedial and grace grades in the local supletorio table and reads them
 * back. Each row has a local key id_aplicacion and a separate id column. Its id_calificacion
 * column holds the linked calificacion row's id_aplicacion, so bulk inserts translate incoming
 * calificacion ids to local ones, and the list queries join back to return calificacion.id.
 * Methods using the per-call getConnection and cerrarExterno log SQL errors and return normally.
 * Methods using the inherited Conectar, getConexion and cerrar pass errors up to the caller.
 */
package Modelos.Dao;

import Modelos.Entidades.Supletorio;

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

public class SupletorioDaoImpl extends ConexionSQLite implements SupletorioDao{	
	
	/**
	 * Inserts every grade in one transaction with the id it already carries. A null or empty list
	 * returns without connecting.
	 */
	@Override
	public void guardarLista(List<Supletorio> listaSupletorio) throws Exception {
		if (null != listaSupletorio && !listaSupletorio.isEmpty()) {
			String sql = " INSERT INTO supletorio(id, id_calificacion, nota_supletorio,nota_remedial,tipo_examen,reg_anio_inicio,id_usuario_creacion,nota_gracia )  values(?,?,?,?,?,?,?,?) ";
			try {
				Conectar();
				// Autocommit is off so the single commit or rollback below covers every batched
				// insert together.
				getConexion().setAutoCommit(false);
				PreparedStatement ps = getConexion().prepareStatement(sql);
				for (Supletorio supletorio : listaSupletorio) {
					if (null != supletorio) {
						// el id de calificacion recibido se traduce al id_aplicacion local
						PreparedStatement psc=getConexion().prepareStatement("SELECT * FROM calificacion WHERE id =? ");
						psc.setInt(1, supletorio.getIdCalificacion());
						ResultSet rsc=psc.executeQuery();
						// A grade whose calificacion id has no local row is skipped without
						// notice, so fewer rows than given may be inserted.
						if (rsc.next()) {
							ps.setInt(1, supletorio.getId());
							// Stores the calificacion's local id_aplicacion, not the incoming id,
							// in id_calificacion.
							ps.setInt(2, rsc.getInt("id_aplicacion"));
							// setObject with Types.DOUBLE writes a null grade as SQL NULL.
							ps.setObject(3, supletorio.getNotaSupletorio(), Types.DOUBLE);
							ps.setObject(4, supletorio.getNotaRemedial(), Types.DOUBLE);
							ps.setString(5, supletorio.getTipoExamen());
							ps.setString(6, supletorio.getRegAnioInicio());
							ps.setInt(7, supletorio.getIdUsuarioCreacion());
							ps.setObject(8, supletorio.getNotaGracia(), Types.DOUBLE);
							ps.addBatch();
						}
					}
				}
				ps.executeBatch();
				getConexion().commit();
				
			} catch (Exception e) {
				// Any failure, including one in the per-grade lookups, is logged, rolled back and
				// rethrown.
				MsgLog.write(ExceptionUtils.getStackTrace(e));
				getConexion().rollback();
				throw e;
			} finally {
				cerrar();
			}
		}
	}
	
	/**
	 * Inserts one grade without supplying id or id_aplicacion. getCalificacion() must be non-null,
	 * because the NullPointerException it would raise is not caught. SQL errors are only logged,
	 * so the caller cannot tell the insert failed.
	 */
	@Override
	public void guardar(Supletorio supletorio) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		String sql = " INSERT INTO supletorio(id_calificacion, nota_supletorio,nota_remedial,tipo_examen,reg_anio_inicio,id_usuario_creacion,nota_gracia )  values(?,?,?,?,?,?,? )";
		try {
			run.update(conn, sql, supletorio.getCalificacion().getIdAplicacion(), supletorio.getNotaSupletorio(),
					supletorio.getNotaRemedial(), supletorio.getTipoExamen(), supletorio.getRegAnioInicio(),
					supletorio.getIdUsuarioCreacion(),supletorio.getNotaGracia());
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			// A failure while closing is discarded so it cannot replace the method's outcome.
			try {
				cerrarExterno(conn);
			} catch (SQLException e) {
			}
		}
	}
	
	/**
	 * Looks up a grade by its local id_aplicacion, and BeanHandler maps the aliased columns onto
	 * Supletorio properties. Returns null when no row matches or the query fails.
	 */
	@Override
	public Supletorio obtenerPorId(Integer id) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<Supletorio> handler = new BeanHandler<Supletorio>(Supletorio.class);
		Supletorio supletorio = null;
		try {
			supletorio = run.query(conn,
					"SELECT r.id_aplicacion as idAplicacion,"
					+ " r.id_calificacion as idCalificacion,"
					+ " r.nota_supletorio as notaSupletorio,"
					+ " r.nota_remedial as notaRemedial,"
					+ " r.nota_gracia as notaGracia " 
					+ " FROM supletorio r "
					+ " WHERE "
					+ " r.id_aplicacion = ? ",
					handler, id);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				cerrarExterno(conn);
			} catch (SQLException e) {
			}
		}
		return supletorio;
		
	}
	
	/**
	 * Rewrites the row with this id_aplicacion but leaves tipo_examen unchanged. It has the same
	 * non-null getCalificacion() precondition and the same error swallowing as guardar.
	 */
	@Override
	public void actualizar(Supletorio supletorio) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		String sql = " UPDATE supletorio set id_calificacion = ?, nota_supletorio = ?, nota_remedial = ?, nota_gracia = ?, id_usuario_creacion = ?, reg_anio_inicio = ?  where id_aplicacion= ? ";
		try {
			run.update(conn, sql,
					supletorio.getCalificacion().getIdAplicacion(), supletorio.getNotaSupletorio(),
					supletorio.getNotaRemedial(),
					supletorio.getNotaGracia(),
					supletorio.getIdUsuarioCreacion(), supletorio.getRegAnioInicio(),supletorio.getIdAplicacion());
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				cerrarExterno(conn);
			} catch (SQLException e) {
			}
		}
	}
	
	/**
	 * Matches on supletorio.id_calificacion, which holds the calificacion's local id. Returns an
	 * empty Supletorio rather than null when nothing matches. If several rows match, each one
	 * overwrites the last, so the final row read is returned.
	 */
	@Override
	public Supletorio buscarPorIdCalificacion(Integer id) throws Exception {
		Supletorio supletorio = new Supletorio();
		try {
			StringBuilder query = new StringBuilder();
			query.append(" SELECT r.id_aplicacion as idAplicacion, ")
					.append(" r.id_calificacion as idCalificacion, ")
					.append(" r.nota_supletorio as notaSupletorio, ")
					.append(" r.nota_remedial as notaRemedial, ")
					.append(" r.nota_gracia as notaGracia ")
					.append(" FROM supletorio r ")
					.append(" WHERE ")
					.append(" r.id_calificacion = ? ");
			Conectar();
			PreparedStatement ps = getConexion().prepareStatement(query.toString());
			ps.setInt(1, id);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				supletorio = new Supletorio();
				supletorio.setIdAplicacion(rs.getInt("idAplicacion"));
				supletorio.setIdCalificacion(rs.getInt("idCalificacion"));
				supletorio.setNotaSupletorio(rs.getBigDecimal("notaSupletorio"));
				supletorio.setNotaRemedial(rs.getBigDecimal("notaRemedial"));
				supletorio.setNotaGracia(rs.getBigDecimal("notaGracia"));
			}
			rs.close();
			ps.close();
		} catch (SQLException e) {
			throw e;
		} finally {
			cerrar();
		}
		return supletorio;
	}
	
	/**
	 * Lists the grades for one escenario and returns calificacion.id as idCalificacion, the same
	 * kind of id that guardarLista receives.
	 */
	@Override
	public List<Supletorio> obtenerPorParalelo(Integer idEscenario, Integer idEscenarioDiscrecion) throws Exception {
		List<Supletorio> supletorio = new ArrayList<Supletorio>();
		try {
			StringBuilder query = new StringBuilder();
			query.append(" SELECT r.id_aplicacion as idAplicacion, ")
					.append(" c.id as idCalificacion, ")
					.append(" r.nota_supletorio as notaSupletorio, ")
					.append(" r.nota_remedial as notaRemedial, ")
					.append(" r.nota_gracia as notaGracia, ")
					.append(" r.tipo_examen as tipoExamen,")
					.append(" r.id_usuario_creacion as idUsuarioCreacion,")
					.append(" r.reg_anio_inicio as regAnioInicio,")
					.append(" r.id as id")
					.append(" FROM supletorio r ")
					.append(" join calificacion c on c.id_aplicacion=r.id_calificacion ");
					query.append(" where  c.id_escenario=? ");
					// Null and 0 both mean no discrecion. For example, idEscenarioDiscrecion=0
					// adds "id_escenario_discrecion is null" and binds only parameter 1. The same
					// test guards the binding below, and the two must stay in step.
					if(idEscenarioDiscrecion!=null && idEscenarioDiscrecion!=0) {
						query.append("and c.id_escenario_discrecion=? " );
					}
					else {
						query.append("and c.id_escenario_discrecion is null " );
					}
			Conectar();
			PreparedStatement ps = getConexion().prepareStatement(query.toString());
			ps.setInt(1, idEscenario);
			if(idEscenarioDiscrecion!=null && idEscenarioDiscrecion!=0) {
				ps.setInt(2, idEscenarioDiscrecion);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Supletorio nota = new Supletorio();
				nota.setIdAplicacion(rs.getInt("idAplicacion"));
				nota.setIdCalificacion(rs.getInt("idCalificacion"));
				nota.setNotaSupletorio(rs.getBigDecimal("notaSupletorio"));
				nota.setNotaRemedial(rs.getBigDecimal("notaRemedial"));
				nota.setNotaGracia(rs.getBigDecimal("notaGracia"));
				nota.setTipoExamen(rs.getString("tipoExamen"));
				// getInt returns 0 when id is NULL.
				nota.setId(rs.getInt("id"));
				nota.setRegAnioInicio(rs.getString("regAnioInicio"));
				nota.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
				supletorio.add(nota);
			}
			rs.close();
			ps.close();

		} catch (SQLException e) {
			throw e;
		} finally {
			cerrar();
		}
		return supletorio;
	}
	
	/**
	 * Sets id and codigo_error on the row with this id_aplicacion. SQL errors are logged and
	 * swallowed.
	 */
	@Override
	public void actualizarNotaSincronizacion(Supletorio suple) {
		Connection conn = getConnection();
		QueryRunner run = new QueryRunner();
		String sql = " UPDATE supletorio set id = ?,codigo_error = ? where id_aplicacion =? ";
		try {
			run.update(conn,sql,suple.getId(),suple.getCodigoError(),suple.getIdAplicacion());
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
			try {
				cerrarExterno(conn);
			} catch (SQLException e) {
			}
		}

	}
	
	/**
	 * Returns every grade without a filter. The inner join to instructor drops rows whose
	 * calificacion has no matching instructor.
	 */
	@Override
	public List<Supletorio> buscarTodo() throws Exception {
		List<Supletorio> supletorio = new ArrayList<Supletorio>();
		try {
			StringBuilder query = new StringBuilder();
			query.append(" SELECT r.id_aplicacion as idAplicacion, ")
					.append(" c.id as idCalificacion, ")
					.append(" r.nota_supletorio as notaSupletorio, ")
					.append(" r.nota_remedial as notaRemedial, ")
					.append(" r.nota_gracia as notaGracia, ")
					.append(" r.tipo_examen as tipoExamen,")
					.append(" r.id_usuario_creacion as idUsuarioCreacion,")
					.append(" r.reg_anio_inicio as regAnioInicio,")
					.append(" r.id as id")
					.append(" FROM supletorio r ")
					.append(" join calificacion c on c.id_aplicacion=r.id_calificacion ")
					.append(" join instructor i on i.id=c.id_instructor ");					
			Conectar();
			PreparedStatement ps = getConexion().prepareStatement(query.toString());
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				Supletorio nota = new Supletorio();
				nota.setIdAplicacion(rs.getInt("idAplicacion"));
				nota.setIdCalificacion(rs.getInt("idCalificacion"));
				nota.setNotaSupletorio(rs.getBigDecimal("notaSupletorio"));
				nota.setNotaRemedial(rs.getBigDecimal("notaRemedial"));
				nota.setNotaGracia(rs.getBigDecimal("notaGracia"));
				nota.setTipoExamen(rs.getString("tipoExamen"));
				nota.setId(rs.getInt("id"));
				nota.setRegAnioInicio(rs.getString("regAnioInicio"));
				nota.setIdUsuarioCreacion(rs.getInt("idUsuarioCreacion"));
				supletorio.add(nota);
			}
			rs.close();
			ps.close();

		} catch (SQLException e) {
			throw e;
		} finally {
			cerrar();
		}
		return supletorio;
	}
}
