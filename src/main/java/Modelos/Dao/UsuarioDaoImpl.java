/*
 * Reads and writes the usuario table with plain JDBC prepared statements; each method connects
 * with Conectar and closes with cerrar in finally. The three searches map each matching row into a
 * Usuario using the same six columns. The import search differs only in connecting through the
 * given url. The writes either update resu and ssap by id or insert a new row.
 */
package Modelos.Dao;

import Modelos.Entidades.Usuario;

import Servicios.ConexionSQLite;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UsuarioDaoImpl extends ConexionSQLite implements UsuarioDao {

    /**
     * Returns every row whose resu and ssap both equal the arguments; an empty list means there is
     * no match. A SQLException is rethrown after cerrar has run.
     */
    @Override
    public List<Usuario> BuscarPorCredenciales(String resu, String ssap) throws Exception {
        List<Usuario> listaUsuario = new ArrayList<>();
        try {
            this.Conectar();
            String q = " SELECT * FROM usuario WHERE resu =? and ssap = ? ";
            PreparedStatement ps = getConexion().prepareStatement(q);
            ps.setString(1, resu);
            ps.setString(2, ssap);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Usuario usuario = new Usuario();
                usuario.setId(rs.getInt("id"));
                usuario.setIdentificacion(rs.getString("identificacion"));
                usuario.setResu(rs.getString("resu"));
                usuario.setSsap(rs.getString("ssap"));
                usuario.setNombre(rs.getString("nombre"));
                usuario.setTipo(rs.getString("tipo"));
                listaUsuario.add(usuario);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            this.cerrar();
        }
        return listaUsuario;
    }

    /**
     * Sets resu and ssap on the row whose id equals ide. A null ide, bound through setObject,
     * makes the condition id = NULL, which matches no row. A SQLException is printed and not
     * rethrown.
     */
    @Override
    public void ActualizarCredenciales(String resu, String ssap, Integer ide) throws Exception {
       this.Conectar();
            String q = " UPDATE usuario SET resu = ?, ssap = ? WHERE id= ?";
            try {
                PreparedStatement ps = getConexion().prepareStatement(q);
                ps.setString(1, resu);
                ps.setString(2, ssap);
                ps.setObject(3, ide);
                ps.execute();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                this.cerrar();
            }
    }
    
     /**
      * Uses the same row mapping as the credential search but filters on resu alone, so no ssap is
      * needed.
      */
     @Override
    public List<Usuario> BuscarPorNombreUsuario(String resu) throws Exception {
        List<Usuario> listaUsuario = new ArrayList<>();
        try {
            this.Conectar();
            String q = " SELECT * FROM usuario WHERE resu =?";
            PreparedStatement ps = getConexion().prepareStatement(q);
            ps.setString(1, resu);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Usuario usuario = new Usuario();
                usuario.setId(rs.getInt("id"));
                usuario.setIdentificacion(rs.getString("identificacion"));
                usuario.setResu(rs.getString("resu"));
                usuario.setSsap(rs.getString("ssap"));
                usuario.setNombre(rs.getString("nombre"));
                usuario.setTipo(rs.getString("tipo"));
                listaUsuario.add(usuario);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            this.cerrar();
        }
        return listaUsuario;
    }
    
    
    /**
     * Inserts a row with id fixed at 4. The bind order differs from the signature: cedula goes
     * first into identificacion, followed by resu, ssap, nombre and tipo. Unlike
     * ActualizarCredenciales, this method prints a SQLException and then rethrows it.
     */
    @Override
    public void InsertarCredenciales(String resu, String ssap,String cedula,String nombre,String tipo   ) throws Exception {
       this.Conectar();
            String q = " insert into usuario (id, identificacion,resu, ssap, nombre, tipo ) values "
                    + "(4,?,?,?,?,?)";
                       
            try {
                PreparedStatement ps = getConexion().prepareStatement(q);
                ps.setString(1, cedula);
                ps.setString(2, resu);
                ps.setString(3, ssap);
                ps.setString(4, nombre);
                ps.setString(5, tipo);
                ps.execute();
            } catch (SQLException e) {
                e.printStackTrace();
                throw e;
            } finally {
                this.cerrar();
            }
    }
    
    /**
     * Runs the credential search on the connection opened by Conectar(url) instead of the default
     * one; cerrar closes it in finally.
     */
    @Override
    public List<Usuario> BuscarUsuarioImportar(String resu, String ssap, String url) throws Exception {
        List<Usuario> listaUsuario = new ArrayList<>();
        try {
            this.Conectar(url);
            String q = " SELECT * FROM usuario WHERE resu =? and ssap = ? ";
            PreparedStatement ps = getConexion().prepareStatement(q);
            ps.setString(1, resu);
            ps.setString(2, ssap);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Usuario usuario = new Usuario();
                usuario.setId(rs.getInt("id"));
                usuario.setIdentificacion(rs.getString("identificacion"));
                usuario.setResu(rs.getString("resu"));
                usuario.setSsap(rs.getString("ssap"));
                usuario.setNombre(rs.getString("nombre"));
                usuario.setTipo(rs.getString("tipo"));
                listaUsuario.add(usuario);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            throw e;
        } finally {
            this.cerrar();
        }
        return listaUsuario;
    }
 
}
