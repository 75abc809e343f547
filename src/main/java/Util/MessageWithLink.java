package Util;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;

/**
 * Mensaje en html con enlaces que se abren en el navegador, para mostrar en un JOptionPane.
 */
public class MessageWithLink extends JEditorPane {

    public MessageWithLink(String htmlBody) {
        // htmlBody is placed inside the body as markup, so it can contain anchors; the style makes
        // the text look like a JLabel.
        super("text/html", "<html><body style=\"" + getEstiloEtiqueta() + "\">" + htmlBody + "</body></html>");
        addHyperlinkListener(e -> {
            // Only ACTIVATED (a click) opens the link; hover ENTERED and EXITED events are
            // ignored.
            if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
                UtilAplicacion.openWebpage(e.getURL());
            }
        });
        setEditable(false);
        setBorder(null);
        // Takes the background of a fresh JLabel so the pane blends into the dialog.
        setBackground(new JLabel().getBackground());
    }

    /**
     * Estilo css con la fuente y el color de un JLabel.
     */
    private static String getEstiloEtiqueta() {
        JLabel etiqueta = new JLabel();
        Font fuente = etiqueta.getFont();
        StringBuilder estilo = new StringBuilder();
        estilo.append("font-family:").append(fuente.getFamily()).append(";");
        estilo.append("font-weight:").append(fuente.isBold() ? "bold" : "normal").append(";");
        estilo.append("font-size:").append(fuente.getSize()).append("pt;");
        // The mask drops the alpha byte and %06x pads to six hex digits, so 0xFF333333 becomes
        // "333333".
        estilo.append("color:#").append(String.format("%06x", etiqueta.getForeground().getRGB() & 0xffffff)).append(";");
        return estilo.toString();
    }
}
