package Vistas;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel con un área de texto para registrar una observación
 */
public class PanelObservacion extends JPanel {

    private final JTextArea jtaObservacion = new JTextArea(6, 35);

    public PanelObservacion() {
        super(new BorderLayout());
        // Lines wrap at word boundaries, so the text only scrolls vertically.
        jtaObservacion.setLineWrap(true);
        jtaObservacion.setWrapStyleWord(true);
        add(new JScrollPane(jtaObservacion), BorderLayout.CENTER);
    }
}
