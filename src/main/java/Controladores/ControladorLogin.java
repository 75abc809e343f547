/*
 * Authenticates the user typed into a Swing login dialog, either against a web service reached
 * through ConexionDA when online, against a per-user encrypted local database, or against an
 * imported file. The match is stored in the InfoUsuarioVO singleton, and the outcome reaches the
 * view through setBlnAutorizado. A button click, Enter in the password field and Enter on the
 * focused button all run validarUsuario. Names get a domain suffix and are hashed with MD5, as are
 * passwords, before any DAO lookup. setOpcionMenu must be called first, and setNombreArchivo too
 * for imports, because validarUsuario calls equals on the menu option.
 */
package Controladores;

import Modelos.Dao.UsuarioDao;
import Modelos.Dao.UsuarioDaoImpl;
import Modelos.Entidades.Usuario;

import Servicios.ConexionDA;
import Servicios.MD5;

import Util.FileUtil;
import Util.MessageWithLink;
import Util.MsgLog;
import Util.ObtenerPropiedad;
import Util.Util;

import Vistas.GestionArchivo;
import Vistas.VistaLogin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.lang.exception.ExceptionUtils;

import vo.InfoUsuarioVO;

public class ControladorLogin implements ActionListener, KeyListener {

    VistaLogin vistaLogin;
    UsuarioDao usuarioDao = new UsuarioDaoImpl();
    /**
     * Each lookup writes the rows it finds here, and the end of validarUsuario reads this list to
     * pick the session user.
     */
    List<Usuario> listaUsuario = new ArrayList<>();
    /**
     * Set by the constructor; when true, validarUsuario asks the web service instead of checking
     * the local database's password.
     */
    boolean conexionInternet = false;
    // opciones de menú seleccionado: Abrir o Importar Listas
    private String opcionMenu;
    private String nombreArchivo;
    /**
     * Stays -1 until validarUsuario catches an SQLException, then holds that exception's error
     * code for getErrorArchivo.
     */
    private int errorArchivo=-1;
 
    /**
     * Builds its own VistaLogin around a new JFrame but registers no listeners, so validation runs
     * only when called directly.
     */
    public ControladorLogin(){
        JFrame jprueba= new JFrame();
       vistaLogin= new VistaLogin(jprueba,true);
    
    }

    //Constructor 
    public ControladorLogin(VistaLogin vistaLogin, UsuarioDao usuarioDao, boolean conexion) {
        this.vistaLogin = vistaLogin;
        this.usuarioDao = usuarioDao;

        // The button click and Enter in the password field both arrive at actionPerformed; the key
        // listener lets Enter also work while the button has focus.
        this.vistaLogin.btnIngresar.addActionListener(this);
        this.vistaLogin.btnIngresar.addKeyListener(this);
        this.vistaLogin.jtxContrasenia.addActionListener(this);
        
        String usuario = this.vistaLogin.jtxUsuario.getText();
        String contrasenia = this.vistaLogin.jtxContrasenia.getText();
        conexionInternet = conexion;
        this.vistaLogin.jpnLogo.setBackground(new Color(0, 140, 205));
        this.vistaLogin.jpnLogo.setBackground(new Color(0, 140, 205));
        this.vistaLogin.btnIngresar.setBackground(new Color(0, 140, 205));
        this.vistaLogin.btnIngresar.setForeground(Color.WHITE);      
    }

    @Override
    public void actionPerformed(ActionEvent e){
        // validarUsuario handles its own failures, so this catch only logs and writes to MsgLog
        // anything that still escapes.
        try {

            validarUsuario();

        } catch (Exception ex) {
            Logger.getLogger(ControladorLogin.class.getName()).log(Level.SEVERE, null, ex);
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
           
        }
    }

    /**
     * The name gets the dominioLargo suffix and is hashed. Only when exactly one stored user
     * matches are that user's stored hashes replaced and the user published to InfoUsuarioVO. True
     * is returned on every path, including no match or an exception.
     */
    public boolean ActualizarCredenciales(String resu, String ssap) {
        try {
            String resuLargo = resu.
                    concat(ObtenerPropiedad.obtenerPropiedad("dominioLargo"));

            listaUsuario = usuarioDao.BuscarPorNombreUsuario(MD5.
                    getMD5(resuLargo));

            if (listaUsuario.size()==1) {
                usuarioDao.ActualizarCredenciales(MD5.
                        getMD5(resuLargo), MD5.getMD5(ssap), listaUsuario.get(0).getId());

                InfoUsuarioVO infoUsuario = InfoUsuarioVO.
                        obtenerInstancia();
                infoUsuario.setUsuario(listaUsuario.get(0));
            }
        } catch (Exception ex) {
            Logger.getLogger(ControladorNota.class.getName()).log(Level.SEVERE, null, ex);
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
        }

        return true;
    }

    public boolean InsertarCredenciales(String resu, String ssap) {
        try {
            resu.
                    concat(ObtenerPropiedad.obtenerPropiedad("dominioLargo"));

        } catch (Exception ex) {
            Logger.getLogger(ControladorNota.class.getName()).log(Level.SEVERE, null, ex);
            MsgLog.write(ExceptionUtils.getStackTrace(ex)); 
        }

        return true;
    }

    /**
     * Sends the user's resu, ssap, identification, name and type to the DAO as the Usuario holds
     * them; false only when an exception is thrown.
     */
    public boolean InsertarCredenciales(Usuario usuario) {
        try {
            usuario.
                    getResu().concat(ObtenerPropiedad.obtenerPropiedad("dominioLargo"));

            usuarioDao.InsertarCredenciales(usuario.getResu(), usuario.getSsap(), usuario.getIdentificacion(), usuario.getNombre(),usuario.getTipo());

            
            
        } catch (Exception ex) {
            Logger.getLogger(ControladorNota.class.getName()).log(Level.SEVERE, null, ex);
            MsgLog.write(ExceptionUtils.getStackTrace(ex)); 
            return false;
        }

        return true;
    }

    /**
     * Decrypts the chosen file under rutaApp()/config/ and then asks the DAO for a user with the
     * hashed name and password inside that file; any row means success. Exceptions, SQLException
     * included, propagate to validarUsuario, which turns them into messages.
     */
    public boolean validarUsuarioImportar(String usuario, String pass) throws Exception{
        boolean validar = false;
        
        Util.desencriptaArchivoBB(FileUtil.rutaApp() + "/config/" + nombreArchivo);
        listaUsuario = usuarioDao.BuscarUsuarioImportar(MD5.getMD5(usuario), MD5.getMD5(pass),FileUtil.rutaApp() + "/config/" + nombreArchivo);
        if(!listaUsuario.isEmpty())
            validar = true;
        return validar;
    }
    /*Por medio de este método es como se valida el ingreso al sistema action del botón ingresar y enter de jtxContrasenia*/
    public void validarUsuario() {//Button Click
        try {
        	
            // Both fields must be non-empty before any file, database or service is touched.
            if (vistaLogin.jtxUsuario.getText().isEmpty() || vistaLogin.jtxContrasenia.getText().isEmpty()) {
                JOptionPane.showMessageDialog(vistaLogin, "No existen credenciales de acceso para ingresar al sistema. Por favor ingrese el usuario y contraseña.", "Información", JOptionPane.INFORMATION_MESSAGE);
            } else {
                String resu = vistaLogin.jtxUsuario.getText();
                resu = resu.toLowerCase();
                String ssap = String.valueOf(vistaLogin.jtxContrasenia.getPassword());
                // resuCorto is what the web service receives, while resuLargo, once hashed, is the
                // key for every local and imported lookup.
                String resuCorto = resu.concat(ObtenerPropiedad.obtenerPropiedad("dominioCorto"));
                String resuLargo = resu.concat(ObtenerPropiedad.obtenerPropiedad("dominioLargo"));
                boolean blnAutenticado = false;
                GestionArchivo objGestionar = new GestionArchivo();
                Usuario usuario = new Usuario();
              //  el nombre de la bdd es el usuario sin su primer punto
               String nombreBDD = resu.substring(0,resu.indexOf(".")) +resu.substring(resu.indexOf(".")+1);
                // The local file name is the login with its first dot removed, so "ana.lopez"
                // gives "analopez". A login without a dot makes indexOf return -1, substring(0,
                // -1) throws, and the generic handler shows the internal-error message.
                boolean existeBDD=objGestionar.validarExistenciaBDD(nombreBDD);
                
               //si la opcion de menu es Abrir debe existir la bdd
                if(existeBDD||(!getOpcionMenu().equals("Abrir"))){
	                // Importing checks credentials only against the imported file, so it proceeds
	                // whether or not a local database exists.
	                if(getOpcionMenu().equals("Importar")){
	                    
	                    if(validarUsuarioImportar(resuLargo, ssap)){
	                        blnAutenticado = true;
	                    }
	                }else{
	
	                    /*Se desencripta la bdd local del usuario*/
	                	if(existeBDD){
	                		// The local database file rutaApp()/config/<nombreBDD>.med is
	                		// decrypted before any DAO query here reads it.
	                		Util.desencriptaArchivoBB(FileUtil.rutaApp()+"/config/"+nombreBDD.concat(".med"));
	                	}
	
	                    // Online, the web service decides. A returned Usuario with a non-null
	                    // identification is enough to authenticate, whatever the local records
	                    // say.
	                    if (conexionInternet) {  //Conexion al WS si hay internet
	                    	/*Obtenemos un Usuario de DA sin verificar si existe en el sistema*/
	                        ConexionDA objConexion = new ConexionDA();
	                        usuario = objConexion.ValidarUsuarioWS(resuCorto, ssap);
	
	                        if (usuario != null){ //Permite ingresar si existe en DA
	                        	if (usuario.getIdentificacion() != null) { //Permite ingresar
	                            	blnAutenticado = true;
	                                
	                                if(existeBDD){
		                                /*Verificamos si el usuario se encuentra en el sistema con usuario.resu*/
		                                listaUsuario = usuarioDao.BuscarPorNombreUsuario(MD5.getMD5(resuLargo));
		                                
		    
		                                if (listaUsuario.size() > 0) { //Usuario se encuentra en el sistema
		                                	
		                                	listaUsuario = usuarioDao.BuscarPorCredenciales(MD5.getMD5(resuLargo), MD5.getMD5(ssap));
		                                	if (listaUsuario.size() == 0) { //Credenciales distintas de DA vs sistema
		                                        
		                                        // The service has just accepted this password, so
		                                        // the stored hashes for the user's id are
		                                        // overwritten. The re-query refills listaUsuario
		                                        // with the updated row used for the session.
		                                        usuarioDao.ActualizarCredenciales(MD5.getMD5(resuLargo), MD5.getMD5(ssap), usuarioDao.BuscarPorNombreUsuario(MD5.getMD5(resuLargo)).get(0).getId());
		                                        
		                                        listaUsuario = usuarioDao.BuscarPorCredenciales(MD5.getMD5(resuLargo), MD5.getMD5(ssap));
		                                        
		                                    }
		                                } else {// El usuario de DA no existe en el sistema
		                                    // The service's Usuario carries the hashed
		                                    // credentials, since no local row exists to become the
		                                    // session user.
		                                    usuario.setResu(MD5.getMD5(resuLargo));
		                                    usuario.setSsap(MD5.getMD5(ssap));
		                                }
	                                }
	                            } else {// Permite no ingresar si no existe en DA
	                                // A null identification leaves blnAutenticado false, and an
	                                // estado of "cambiarclave" adds a prompt with a link to change
	                                // the password.
	                                if (null != usuario.getEstado()) {
	                                    if("cambiarclave".equals(usuario.getEstado())){
	                                        JOptionPane.showMessageDialog(null, new MessageWithLink("Debe cambiar su contraseña, <a href=\"https://correo.example\">click aquí</a>"));
	                                    }
	                                }
	                            }
	                        }
	                        
	                    } else if(existeBDD) {
	                    	//Conexion con la base de datos local privada
	                    	
	                        listaUsuario = usuarioDao.BuscarPorCredenciales(MD5.getMD5(resuLargo), MD5.getMD5(ssap));
	                    
	                        // Offline, only a hashed name-and-password match in the local database
	                        // authenticates, and only this branch shows the "Usuario correcto"
	                        // dialog.
	                        if (listaUsuario.isEmpty()) {
	                            JOptionPane.showMessageDialog(vistaLogin, "El usuario no existe o las credenciales se encuentran incorrectas.", "Información", JOptionPane.ERROR_MESSAGE);
	                        } else {
	                            JOptionPane.showMessageDialog(vistaLogin, "Usuario correcto.", "Información", JOptionPane.INFORMATION_MESSAGE);//informacion Usuario correcto
	                            blnAutenticado = true;
	                            vistaLogin.setVisible(false);
	                        }
	                    }
	                    
	                }
	
	                // The session user is the first row of listaUsuario when there is one,
	                // otherwise the service's Usuario with hashes of the typed credentials.
	                if (blnAutenticado) {
	                    InfoUsuarioVO infoUsuario = InfoUsuarioVO.obtenerInstancia();
	                    if(listaUsuario.size()>0){
	                    infoUsuario.setUsuario(listaUsuario.get(0));
	                    }else{
	                    usuario.setResu(MD5.getMD5(resuLargo));
	                    usuario.setSsap(MD5.getMD5(ssap));
	                    infoUsuario.setUsuario(usuario);
	                    
	                    }
	                } else {
	                	// Import failures mean the file belongs to another user, so they get a
	                	// different message from plain credential errors.
	                	if(getOpcionMenu().equals("Importar"))
	                		JOptionPane.showMessageDialog(vistaLogin, "Las listas a importar no pertenecen al usuario de la sesión actual. Seleccione el archivo que corresponda al usuario.", "Información", JOptionPane.INFORMATION_MESSAGE);
	                	else 	                		
	                		JOptionPane.showMessageDialog(vistaLogin, "El usuario no existe o las credenciales se encuentran incorrectas.", "Error Usuario", JOptionPane.ERROR_MESSAGE);//error cuando el usuario no existe o la clave es errada
	                	
	                    
	                }
	                // The dialog is hidden whether or not authentication succeeded;
	                // setBlnAutorizado then carries the result to whoever opened it.
	                vistaLogin.setVisible(false);
	                
	                vistaLogin.setBlnAutorizado(blnAutenticado);
                }else{
                	// With Abrir and no local database nothing is validated, and the dialog closes
                	// without setting the authorization flag.
                	JOptionPane.showMessageDialog(vistaLogin, "No se cargaron los listados de estudiantes. Por favor dar clic en \"Cargar listas de estudiantes\" para importar los listados","Información", JOptionPane.INFORMATION_MESSAGE);
                	vistaLogin.setVisible(false);
                	
                }
               
            }
        }catch (SQLException ex){
        	// Code 26 is reported as an unaccepted import file extension; any other SQL error is
        	// reported as incorrect data.
        	errorArchivo= ex.getErrorCode();
        	if(errorArchivo==26){
        		JOptionPane.showMessageDialog(vistaLogin, "El archivo a importar no tiene la extensión aceptada por la aplicación", "Error", JOptionPane.ERROR_MESSAGE);
        	}else{
        		JOptionPane.showMessageDialog(vistaLogin, "Los datos ingresados son incorrectos.", "Información", JOptionPane.INFORMATION_MESSAGE);
        	}
        	Logger.getLogger(ControladorLogin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {        	
        	String mensaje="Ocurrió un error en el proceso interno de validación. Por favor comuníquese con el administrador del sistema.";
        	// The message is chosen by text in the exception message, checked in the order 404,
        	// 400, 204, 500. A message containing both "500" and "404" therefore shows the
        	// wrong-credentials text.
        	if(ex.getMessage()!=null && ex.getMessage().contains("404"))
        	{
        		mensaje="Las credenciales son incorrectas. Por favor verifique."; 
        	}else if(ex.getMessage()!=null && ex.getMessage().contains("400"))
        	{
        		mensaje="Información incompleta del usuario en el Directorio Activo. Por favor comuníquese con el administrador del sistema.";
        	}else if(ex.getMessage()!=null && ex.getMessage().contains("204"))
        	{
        		mensaje="El usuario no es docente o rector. Por favor verifique.";
        	}else if(ex.getMessage()!=null && ex.getMessage().contains("500"))
        	{
        		mensaje="Error de conexión al Directorio Activo. Por favor comuníquese con el administrador del sistema.";
        	}
        	JOptionPane.showMessageDialog(vistaLogin, mensaje, "Información", JOptionPane.INFORMATION_MESSAGE);
            Logger.getLogger(ControladorLogin.class.getName()).log(Level.SEVERE, null, ex);
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
           
        }
    }

	public String getOpcionMenu() {
		return opcionMenu;
	}

	public void setOpcionMenu(String opcionMenu) {
		this.opcionMenu = opcionMenu;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}
	@Override
    public void keyTyped(KeyEvent e) {
    }
    
    @Override
    public void keyPressed(KeyEvent e) {//se ejecuta cuando presionamos una tecla
        
        // Enter on the focused button runs the same validation as a click; every other key is
        // consumed.
        if (e.getKeyCode()==KeyEvent.VK_ENTER){
                validarUsuario(); 
            
	    }else {
	        e.consume();
	    }
                
                
                
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

	/**
	 * -1 unless the last validation ended in an SQLException.
	 */
	public int getErrorArchivo() {
		return errorArchivo;
	}
	
    
}
