package Vistas;

import Util.MsgLog;
import Util.UtilAplicacion;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JLabel;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Etiqueta con aspecto de enlace que abre su dirección en el navegador al hacer clic.
 */
public class LabelLink extends JLabel {

    /**
     * Stays null until setLink is called, and is read only when the label is clicked.
     */
    private String link;

    public LabelLink() {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    // The address is parsed on every click, so a malformed or missing link is only
                    // written to the log and nothing opens.
                    UtilAplicacion.openWebpage(new URL(link));
                } catch (MalformedURLException ex) {
                    MsgLog.write(ExceptionUtils.getStackTrace(ex));
                }
            }
        });
    }

    /**
     * Muestra el texto subrayado, como enlace.
     *
     * @param texto String
     */
    public void setTextLink(String texto) {
        // The text goes into the HTML unescaped, so any markup characters in it are rendered as
        // HTML.
        setText("<html><u>" + texto + "</u></html>");
    }

    /**
     * @param link dirección que se abre al hacer clic
     */
    public void setLink(String link) {
        this.link = link;
    }
}
