/*
 * Reads the Mes table through the inherited ConexionSQLite connection helpers. listarMeses maps
 * rows by hand on the Conectar/getConexion connection and rethrows SQL errors. buscarPorId uses
 * DbUtils on a getConnection connection and returns null when the month is missing or the query
 * fails.
 */
package Modelos.Dao;

import Modelos.Entidades.Mes;

import Servicios.ConexionSQLite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;

public class MesDaoImpl extends  ConexionSQLite implements MesDao {
    
    /**
     * Builds the list by reading id, nombre and nemonico from each row of SELECT *. With no ORDER
     * BY, months come in whatever order SQLite returns them.
     */
    @Override 
    public List<Mes> listarMeses() throws Exception {
        List<Mes> meses = new ArrayList<>();
        
        try {
           
            StringBuilder query= new StringBuilder();   
              query.append(" SELECT * from Mes ");
            this.Conectar();
            PreparedStatement ps=this.getConexion().prepareStatement(query.toString());
            ResultSet rs=ps.executeQuery();
            
            while(rs.next()) {
                Mes mes = new Mes();
                mes.setId(rs.getInt("id"));
                mes.setNombre(rs.getString("nombre"));
                mes.setNemonico(rs.getString("nemonico"));
                meses.add(mes);
            }
            rs.close();
            ps.close();
            
        } catch (SQLException e) {
            throw e;
        } finally{
            this.cerrar();
        }
        
        return meses;
        
    }
    
    /**
     * The selected column names already match Mes property names, so BeanHandler needs no aliases.
     * A failure only prints the stack trace and yields null.
     */
    @Override 
    public Mes buscarPorId(Integer idMes) {
Connection conn = this.getConnection();
QueryRunner run = new QueryRunner();
ResultSetHandler<Mes> handler = new BeanHandler<>(Mes.class);
Mes mes = null;

        try {
			mes = run.query(conn, " SELECT m.id "
					+ ", m.nombre "
					+ ", m.nemonico "
					+ " FROM mes m "
					+ " WHERE "
					+ " m.id = ? ", handler, idMes);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				this.cerrarExterno(conn);
			} catch (SQLException e) {
			}
		}

        return mes;
    
    }  
    
}
