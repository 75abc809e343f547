/*
 * Builds the modal login dialog: a title band, a four-row grid with the user and password labels
 * and fields, and an "Ingresar" button, sized with pack and centred on the owner. The fields and
 * the button are public, so other classes read the typed values and attach their own listeners.
 * Nothing in this class sets the authorization flag; other code sets it through setBlnAutorizado
 * and reads it back with isBlnAutorizado once the dialog closes.
 */
package Vistas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Ventana modal de ingreso al sistema. La validación de las credenciales la hace ControladorLogin, que se registra
 * como oyente de btnIngresar y de jtxContrasenia.
 */
public class VistaLogin extends JDialog {

    public JPanel jpnLogo = new JPanel();
    public JTextField jtxUsuario = new JTextField(20);
    public JPasswordField jtxContrasenia = new JPasswordField(20);
    public JButton btnIngresar = new JButton("Ingresar");

    /**
     * Indica si el usuario fue autorizado a ingresar al sistema.
     */
    private boolean blnAutorizado;

    public VistaLogin(Frame owner, boolean modal) {
        super(owner, modal);
        setTitle("Ingreso al sistema");
        FuncionesAuxiliar objAuxiliar = new FuncionesAuxiliar();

        JLabel jlbTitulo = new JLabel("REGISTRO DE NOTAS Y ASISTENCIA");
        jlbTitulo.setForeground(Color.WHITE);
        // Level 2 gives Arial bold 18; level 3 below has no case of its own, so it falls to the
        // default branch, Arial plain 14.
        jlbTitulo.setFont(objAuxiliar.establecerFont(2));
        jpnLogo.setBorder(new EmptyBorder(15, 15, 15, 15));
        jpnLogo.add(jlbTitulo);

        JLabel jlbUsuario = new JLabel("Usuario (nombre.apellido):");
        JLabel jlbContrasenia = new JLabel("Contraseña:");
        jlbUsuario.setFont(objAuxiliar.establecerFont(3));
        jlbContrasenia.setFont(objAuxiliar.establecerFont(3));
        btnIngresar.setFont(objAuxiliar.establecerFont(3));

        // Four rows by one column with 5 px gaps, so the add order below decides the layout: user
        // label, user field, password label, password field.
        JPanel jpnCampos = new JPanel(new GridLayout(4, 1, 5, 5));
        jpnCampos.setBorder(new EmptyBorder(15, 25, 10, 25));
        jpnCampos.add(jlbUsuario);
        jpnCampos.add(jtxUsuario);
        jpnCampos.add(jlbContrasenia);
        jpnCampos.add(jtxContrasenia);

        JPanel jpnBoton = new JPanel();
        jpnBoton.setBorder(new EmptyBorder(0, 0, 15, 0));
        jpnBoton.add(btnIngresar);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jpnLogo, BorderLayout.NORTH);
        getContentPane().add(jpnCampos, BorderLayout.CENTER);
        getContentPane().add(jpnBoton, BorderLayout.SOUTH);
        setResizable(false);
        // pack must run before setLocationRelativeTo so the final size is known when the dialog is
        // centred on the owner.
        pack();
        setLocationRelativeTo(owner);
    }

    public boolean isBlnAutorizado() {
        return blnAutorizado;
    }

    public void setBlnAutorizado(boolean blnAutorizado) {
        this.blnAutorizado = blnAutorizado;
    }
}
