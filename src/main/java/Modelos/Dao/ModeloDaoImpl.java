/*
 * Reads and writes rows of the modelo table, where each row points to its parent through
 * id_modelo_padre. Each method runs DbUtils QueryRunner on a connection from the inherited
 * getConnection and hands it to cerrarExterno in a finally block. Every method catches
 * SQLException and prints the stack trace, then returns null, an empty list or nothing. The
 * queries select different column sets, so bean fields such as superior, cualitativa and
 * cuantitativa are filled only by the queries that select them.
 */
package Modelos.Dao;

import Modelos.Entidades.Modelo;

import Servicios.ConexionSQLite;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class ModeloDaoImpl extends ConexionSQLite implements ModeloDao {

    /**
     * Inserts element id, name, nemonic and parent id. The row's own id is not supplied, so the
     * database assigns it.
     */
    @Override
    public void guardar(Modelo registro) {
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();
        
            String sql=" INSERT INTO modelo(id_elemento, nombre_elemento,nemonico_elemento,id_modelo_padre ) "
               + " values(?,?,?,? )";
        
        try {
            run.update(conn, sql, registro.getIdElemento(),registro.getNombreElemento(),registro.getNemonicoElemento(),
            		registro.getIdModeloPadre());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally{
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }

    }

    /**
     * Also selects cualitativa under its own column name, which BeanHandler matches to the
     * property of that name. Returns null when no row has this id or the query fails.
     */
    @Override
    public Modelo obtenerPorId(Integer id) {
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();
ResultSetHandler<Modelo> handler = new BeanHandler<>(Modelo.class);
Modelo registro = null;

        try {
			registro = run.query(conn, " SELECT r.id"
					+ ", r.id_elemento as idElemento"
					+ ", r.nombre_elemento as nombreElemento"
					+ ",r.nemonico_elemento as nemonicoElemento"
					+ ",r.id_modelo_padre as idModeloPadre"
					+ ",  r.cualitativa "
					+ "  FROM modelo r "
					+ " WHERE "
					+ " r.id = ? ", handler, id);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
			}
		}

        return registro;
    }

    /**
     * Rewrites all four editable columns of the row whose id equals registro.getId(). When no row
     * matches, nothing changes and no error is raised.
     */
    @Override
    public void actualizar(Modelo registro) {
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();
            String sql=" UPDATE modelo set id_elemento = ?, nombre_elemento = ?,nemonico_elemento = ?,id_modelo_padre = ? "
               + "where id= ? ";
        try {
            run.update(conn, sql, registro.getIdElemento(),registro.getNombreElemento(),registro.getNemonicoElemento(),
            		registro.getIdModeloPadre(),registro.getId());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally{
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        
    }

	/**
	 * Returns the children of one parent ordered by the orden column, including the superior,
	 * cualitativa and cuantitativa values that the other queries leave out. An unknown parent
	 * yields an empty list.
	 */
	@Override
	public List<Modelo> listarPorIdPadre(Integer id) {
		Connection conn = this.getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<List<Modelo>> handler = new BeanListHandler<Modelo>(Modelo.class);
		List<Modelo> modelo = new ArrayList<>();
 
         try { 
        	modelo	= run.query(conn, " SELECT r.id"
        			+ ", r.id_elemento as idElemento"
        			+ ", r.nombre_elemento as nombreElemento"
        			+ ", r.nemonico_elemento as nemonicoElemento"
        			+ ", r.id_modelo_padre as idModeloPadre"
        			+ ", r.superior as superior"
        			+ ", r.cualitativa as cualitativa"
        			+ ", r.cuantitativa as cuantitativa "
        			+ " FROM modelo r "
        			+ " WHERE "
        			+ " r.id_modelo_padre = ? order by r.orden asc ", handler, id);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
			}
		}

        return modelo;

	}

    /**
     * Returns every modelo row ordered by id, without superior, cualitativa or cuantitativa. The
     * list stays empty if the query fails.
     */
    @Override
    public List<Modelo> listarTodos() { 
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();

ResultSetHandler<List<Modelo>> handler = new BeanListHandler<Modelo>(Modelo.class);
List<Modelo> registro=new ArrayList<Modelo>();

try {
	registro = run.query(conn, " SELECT r.id"
			+ ", r.id_elemento as idElemento"
			+ ", r.nombre_elemento as nombreElemento"
			+ ",r.nemonico_elemento as nemonicoElemento"
			+ ",r.id_modelo_padre as idModeloPadre "
			+ " FROM modelo r "
			+ "order by r.id asc "
			+ "", handler);
} catch (SQLException e) {
	 e.printStackTrace();
} finally {
	try {
		this.cerrarExterno(conn); 
	} catch (SQLException e) { 
	}
} 

    return registro; 
    }

	/**
	 * Matches nemonico_elemento exactly and returns null when nothing matches. If several rows
	 * share the nemonic, BeanHandler keeps only the first row returned.
	 */
	@Override
	public Modelo obtenerPorNemonico(String nemonicoElemento) {
		Connection conn = this.getConnection();
		QueryRunner run = new QueryRunner();
		ResultSetHandler<Modelo> handler = new BeanHandler<>(Modelo.class);
		Modelo registro = null;

		try {
			registro = run.query(conn, " SELECT r.id"
					+ ", r.id_elemento as idElemento"
					+ ", r.nombre_elemento as nombreElemento"
					+ ",r.nemonico_elemento as nemonicoElemento"
					+ ",r.id_modelo_padre as idModeloPadre "
					+ " FROM modelo r "
					+ " WHERE "
					+ " r.nemonico_elemento = ? ", handler, nemonicoElemento);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {

			}
		}

		return registro;
	}
}
