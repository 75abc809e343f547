/*
 * Wraps NotaDao for grade updates: ActualizarNota passes a string and an id to notaDao.actualizar
 * and reports the outcome as a boolean.
 */
package Controladores;

import Modelos.Dao.NotaDao;
import Modelos.Dao.NotaDaoImpl;

import Vistas.VistaNota;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ControladorNota implements ActionListener {
    
    /**
     * The two-argument constructor replaces this default instance.
     */
    VistaNota vistaCalificacion = new VistaNota();
    NotaDao notaDao = new NotaDaoImpl();

    public ControladorNota() {
        
    }

    public ControladorNota(VistaNota vistaCalificacion, String botonSele) {
        this.vistaCalificacion = vistaCalificacion;

    }

    /**
     * Returns false only when actualizar throws, after logging the error; otherwise returns true.
     */
    public boolean ActualizarNota(String cadena, Integer id) {
        
        try {
            notaDao.actualizar(cadena, id);
        } catch (Exception ex) {
            Logger.getLogger(ControladorNota.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

        return true;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
