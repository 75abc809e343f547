package Vistas;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * Panel con los botones de las materias (o de los PCA) distribuidos en filas.
 */
public class PanelListaMateria extends JPanel {

    /**
     * Ancho del menú lateral de la ventana principal.
     */
    private static final int ANCHO_MENU = 200;

    /**
     * Calcula y fija el tamaño preferido del panel para que los botones se repartan en filas dentro del ancho
     * disponible (el del área visible del scroll, o el del área de trabajo de la pantalla si aún no se muestra).
     */
    public void establecerSize() {
        // This assumes the panel still uses a FlowLayout; any other layout makes this cast throw.
        FlowLayout layout = (FlowLayout) getLayout();
        Insets insets = getInsets();
        // The viewport width counts only once the panel sits inside a scroll pane that has been
        // laid out; otherwise it is 0.
        int ancho = getParent() instanceof JViewport ? getParent().getWidth() : 0;
        if (ancho <= 0) {
            // Before it is shown, the fallback width is the screen's work area minus the side
            // menu.
            ancho = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width - ANCHO_MENU;
        }
        // The usable row width excludes the insets and one horizontal gap on each side.
        int anchoFila = ancho - insets.left - insets.right - layout.getHgap() * 2;
        int x = 0;
        int altoFila = 0;
        int alto = insets.top + insets.bottom + layout.getVgap();
        for (Component componente : getComponents()) {
            if (!componente.isVisible()) {
                continue;
            }
            Dimension d = componente.getPreferredSize();
            // The x > 0 check lets a button wider than the row take a row of its own instead of
            // leaving an empty row.
            if (x > 0 && x + d.width > anchoFila) {
                alto += altoFila + layout.getVgap();
                x = 0;
                altoFila = 0;
            }
            x += d.width + layout.getHgap();
            altoFila = Math.max(altoFila, d.height);
        }
        // The last row is never closed inside the loop, so it is added here. For example, 2 rows
        // of 40 px with gap 5 and no insets give 5 + 45 + 45 = 95.
        alto += altoFila + layout.getVgap();
        setPreferredSize(new Dimension(ancho, alto));
        revalidate();
    }
}
