package Vistas;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel que pinta como fondo una imagen de /Imagenes/, escalada al tamaño del panel.
 */
public class PanelFondo extends JPanel {

    private final Image imagen;

    /**
     * @param nombreImagen nombre del archivo de imagen dentro de /Imagenes/
     */
    public PanelFondo(String nombreImagen) {
        // The image is resolved on the classpath under /Imagenes/ and loaded once, when the panel
        // is built.
        imagen = new ImageIcon(getClass().getResource("/Imagenes/" + nombreImagen)).getImage();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The image is stretched to the panel's current size on every paint, so its aspect ratio
        // is not kept.
        g.drawImage(imagen, 0, 0, getWidth(), getHeight(), this);
    }
}
