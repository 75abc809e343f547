/*
 * Program entry point: creates the main window and shows it.
 */
import Vistas.VistaPrincipal;

public class appeduc {
    public static void main(String[] args){
        VistaPrincipal vistaPrincipal=new VistaPrincipal();
        vistaPrincipal.setVisible(true);
    
    }
    
}
