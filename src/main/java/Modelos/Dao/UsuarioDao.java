/*
 * Declares the user-table operations: search by resu and ssap, search by resu alone, update or
 * insert credentials, and search the database given by url for import.
 */
package Modelos.Dao;

import Modelos.Entidades.Usuario;

import java.util.List;

public interface UsuarioDao {
    
    
    public List<Usuario> BuscarPorCredenciales(String resu, String ssap) throws Exception ; 
    
    public List<Usuario> BuscarPorNombreUsuario(String resu) throws Exception ; 
    
     public void ActualizarCredenciales(String resu, String ssap, Integer ide) throws Exception ;
     
      public void InsertarCredenciales(String resu, String ssap,String cedula,String nombre,String tipo   ) throws Exception ; 
      
      public List<Usuario> BuscarUsuarioImportar(String resu, String ssap,String url) throws Exception ; 
}
