/*
 * Caps a Swing text document's length by checking each insert and replace before it reaches the
 * document; an edit that would exceed the limit is dropped whole with a beep, never cut short.
 */
package Util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Filtro que limita el numero de caracteres de un documento de texto.
 */
public class DocumentSizeFilter extends DocumentFilter {

    private final int maxCaracteres;

    public DocumentSizeFilter(int maxCaracteres) {
        this.maxCaracteres = maxCaracteres;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String texto, AttributeSet attr) throws BadLocationException {
        if (fb.getDocument().getLength() + texto.length() <= maxCaracteres) {
            super.insertString(fb, offset, texto, attr);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    @Override
    public void replace(FilterBypass fb, int offset, int longitud, String texto, AttributeSet attrs) throws BadLocationException {
        // A null text here means a pure deletion, so it adds no characters.
        int agregados = texto == null ? 0 : texto.length();
        // The selected range is removed first, so with length 10, limit 12, replacing 3 characters
        // by 5 gives 10 + 5 - 3 = 12, which is allowed.
        if (fb.getDocument().getLength() + agregados - longitud <= maxCaracteres) {
            super.replace(fb, offset, longitud, texto, attrs);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }
}
