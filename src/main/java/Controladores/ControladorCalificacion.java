/*
 * Thin controller that forwards grade operations to a CalificacionDao created with the object and
 * keeps every exception from reaching the caller. It can update a grade's average, fetch a grade
 * by id, or save a whole grade record. Failures are logged under the ControladorNota logger name,
 * and the event handler does nothing.
 */
package Controladores;

import Modelos.Dao.CalificacionDao;
import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Entidades.Calificacion;

import Vistas.VistaNota;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ControladorCalificacion implements ActionListener {
	

	VistaNota vistaCalificacion=new VistaNota();
    CalificacionDao calificaDAO = new CalificacionDaoImpl();
    
    
    public ControladorCalificacion(){
    
    }
    
    //constructor
    public ControladorCalificacion(VistaNota vistaCalificacion,String botonSele){
        this.vistaCalificacion=vistaCalificacion;
        
    }

	
    
    @Override
    public void actionPerformed(ActionEvent e){
                
            
            
    }    
    
   
   
    
    //Actualiza promedio de la calificacion
    
    
    public boolean ActualizarPromedioCalificacion(Float promedio, Integer id){
    	// Returns false only when the DAO throws; any call that completes is reported as true.
    	try {
			calificaDAO.actualizarPromedio(promedio,id);
		} catch (Exception ex) {
			Logger.getLogger(ControladorNota.class.getName()).log(Level.SEVERE, null, ex);
			return false;
		}
        return true;
    }
    
    
    public Calificacion ObtenerNota(Integer id){
    	try {
			// Null comes back both when the DAO throws and whenever the DAO itself returns null,
			// so callers cannot tell the two apart.
			return calificaDAO.obtenerNotaPorId(id);
		} catch (Exception ex) {
			Logger.getLogger(ControladorNota.class.getName()).log(Level.SEVERE, null, ex);
		}
        return null;
    }
    
    public void actualizarCalificacion(Calificacion calificacion){
    	try {
    		
			// A failure here is only logged; the caller gets no return value or exception to react
			// to.
			calificaDAO.actualizarCalificacion(calificacion);
		} catch (Exception ex) {
			Logger.getLogger(ControladorNota.class.getName()).log(Level.SEVERE, null, ex);
		}
    }

}
