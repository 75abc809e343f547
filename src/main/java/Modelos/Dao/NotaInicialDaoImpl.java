/*
 * Reads and writes rows of the nota_inicial table as NotaInicial beans, using connection helpers
 * inherited from ConexionSQLite. Each single-row operation opens its own connection, runs one
 * Commons DbUtils query or update, and closes the connection in finally, so no state carries over
 * between calls. The queries alias snake_case columns to bean property names, which lets
 * BeanHandler and BeanListHandler fill NotaInicial by reflection. The bulk insert instead works on
 * the inherited shared connection inside a manual transaction, so all rows of one call are
 * committed together or rolled back together.
 */
package Modelos.Dao;

import Modelos.Entidades.NotaInicial;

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

public class NotaInicialDaoImpl extends ConexionSQLite implements NotaInicialDao {

    @Override
    public List<NotaInicial> listar() throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void registrar(Float nota, String tipo) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public NotaInicial obtenerPorDestrezaAsignacion(Integer idDesteza, Integer idAsignacion) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // BeanHandler maps only the first row and yields null when no row matches, so callers must
        // handle a null result.
        ResultSetHandler<NotaInicial> handler = new BeanHandler<NotaInicial>(NotaInicial.class);
        NotaInicial nota = null;

        String sql = " SELECT  r.id_aplicacion as idAplicacion,  r.id_destreza as idDestreza,  r.id_asignacion as idAsignacion, "
        + " r.nota1 as nota1, r.nota2 as nota2,  r.id as id, r.codigo_error as codigoError,  r.id_usuario_creacion as idUsuarioCreacion, "
        		+" r.reg_anio_inicio as regAnioInicio"
        + " FROM nota_inicial r "
        + " WHERE  r.id_destreza = ? and "
        + " r.id_asignacion=? " ;
		try {
			// The two arguments bind in order to the destreza and asignacion placeholders; if the
			// query fails, the error is logged and null is returned.
			nota = run.query(conn, sql, handler,idDesteza,idAsignacion);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
	            try {
	                cerrarExterno(conn);

	            } catch (SQLException e) {

	            }
	        }

        return nota;
    }

    @Override
    public List<NotaInicial> obtenerPorParalelo(Integer idParalelo)  {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<NotaInicial>> handler = new BeanListHandler<NotaInicial>(NotaInicial.class);
        // Because the list starts out empty, a failed query returns an empty list rather than
        // null, since the assignment below never happens.
        List<NotaInicial> notas = new ArrayList<>();

        String sql = " SELECT  r.id_aplicacion as idAplicacion,  r.id_destreza as idDestreza,  r.nota1 as nota1, r.nota2 as nota2, "
        		+ " a.id as idAsignacion,  r.id as id, r.codigo_error as codigoError,  r.id_usuario_creacion as idUsuarioCreacion, "
        		+" r.reg_anio_inicio as regAnioInicio"
        		+ " FROM nota_inicial r  inner join asignacion a on a.id=r.id_asignacion and a.id_paralelo=? " ;
		try {
			notas = run.query(conn, sql, handler,idParalelo);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
	            try {
	                cerrarExterno(conn);

	            } catch (SQLException e) {

	            }
	        }

        return notas;
    }

    @Override
    public void guardarNota(NotaInicial nota) throws Exception {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();

        // Unlike the bulk insert below, no id is supplied here, so the id column takes its table
        // default.
        String sql=" INSERT INTO nota_inicial(id_destreza, id_asignacion,nota1,nota2,id_usuario_creacion,reg_anio_inicio )  values(?,?,?,?,?,?)" ;
		try {
			run.update(conn, sql, nota.getIdDestreza(),nota.getIdAsignacion(),nota.getNota1(),nota.getNota2(),nota.getIdUsuarioCreacion(),nota.getRegAnioInicio());
		} catch (SQLException e) {

			MsgLog.write(ExceptionUtils.getStackTrace(e));
			// Rethrowing after logging lets the caller see the failure, while finally still closes
			// the connection.
			throw e;
		} finally {
	            try {
	                cerrarExterno(conn);

	            } catch (SQLException e) {

	            }
	        }


    }

    @Override
    public void actualizarNota(NotaInicial nota) throws Exception {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();

        // Rows are matched by id_aplicacion, and the id column is overwritten with the bean's id
        // along with both grades and the user.
        String sql=" UPDATE nota_inicial set nota1 = ?, nota2 = ?,id_usuario_creacion = ?,id = ? where id_aplicacion =? " ;
		try {
			run.update(conn, sql, nota.getNota1(),nota.getNota2(),nota.getIdUsuarioCreacion(),nota.getId(),nota.getIdAplicacion());
		} catch (SQLException e) {

			MsgLog.write(ExceptionUtils.getStackTrace(e));
			throw e;
		} finally {
	            try {
	                cerrarExterno(conn);

	            } catch (SQLException e) {

	            }
	        }

    }

    @Override
    public void actualizarNotaSincronizacion(NotaInicial nota) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();

        // Stores the outcome of a synchronization, the id and an error code, on the row keyed by
        // id_aplicacion; failures are only logged and the caller receives no exception.
        String sql=" UPDATE nota_inicial set id = ?,codigo_error = ? where id_aplicacion =? " ;
		try {
			run.update(conn, sql, nota.getId(),nota.getCodigoError(),nota.getIdAplicacion());
		} catch (SQLException e) {

			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
	            try {
	                cerrarExterno(conn);

	            } catch (SQLException e) {

	            }
	        }

    }

    @Override
    public boolean actualizar(String valores, Integer id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<NotaInicial> buscarTodo()  {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<NotaInicial>> handler = new BeanListHandler<NotaInicial>(NotaInicial.class);
        List<NotaInicial> nota =  new ArrayList<>();

        String sql = " SELECT  r.id_aplicacion as idAplicacion,  r.id_destreza as idDestreza,  r.nota1 as nota1, r.nota2 as nota2,"
        		+ " a.id as idAsignacion,  r.id as id, r.codigo_error as codigoError,  r.id_usuario_creacion as idUsuarioCreacion, "
        		+" r.reg_anio_inicio as regAnioInicio"
        		+ " FROM nota_inicial r  inner join asignacion a on a.id=r.id_asignacion " ;
		try {
			nota = run.query(conn, sql, handler);
		} catch (SQLException e) {
			MsgLog.write(ExceptionUtils.getStackTrace(e));
		} finally {
	            try {
	                cerrarExterno(conn);

	            } catch (SQLException e) {

	            }
	        }

        return nota;
    }

	@Override
	public void guardarListaNota(List<NotaInicial> listaNota) throws Exception {
		
	
		// A null or empty list does nothing and opens no connection.
		if(null!=listaNota && !listaNota.isEmpty()) {
			
			
			String sql = " INSERT INTO nota_inicial(id, id_destreza, id_asignacion,nota1,nota2,id_usuario_creacion,reg_anio_inicio )  values(?,?,?,?,?,?,?)";
			
	
			try {
					
				Conectar();
				// With auto-commit off, the whole batch is one transaction, committed after
				// executeBatch or rolled back in the catch.
				this.getConexion().setAutoCommit(false);
				
	            PreparedStatement ps = this.getConexion().prepareStatement(sql);
	            
				for (NotaInicial nota : listaNota) {
					// Null entries are skipped; for the others, setInt unboxes id, idDestreza,
					// idAsignacion and idUsuarioCreacion, so each of those must be non-null.
					if(null!=nota) {
		            ps.setInt(1, nota.getId());
		            ps.setInt(2, nota.getIdDestreza());
		            ps.setInt(3, nota.getIdAsignacion());
		            // blank grades are stored as NULL
		            ps.setString(4, nota.getNota1() != null?(nota.getNota1().trim().equals("") ? null :nota.getNota1().trim()):nota.getNota1());
		            ps.setString(5, nota.getNota2() != null?(nota.getNota2().trim().equals("") ? null :nota.getNota2().trim()):nota.getNota2());
		            ps.setInt(6, nota.getIdUsuarioCreacion());
		            ps.setString(7, nota.getRegAnioInicio());
		            ps.addBatch();
					}
					
				}
	            ps.executeBatch();
	            this.getConexion().commit();
			} catch (SQLException e) {

				MsgLog.write(ExceptionUtils.getStackTrace(e));
				// The rollback discards every row batched in this call before the exception is
				// rethrown.
				this.getConexion().rollback();
				throw e;
			} finally {
					cerrar();
			}
			
			
		}
		

		
	}

	
	
}
