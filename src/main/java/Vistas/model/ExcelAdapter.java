package Vistas.model;

import Util.MsgLog;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.commons.lang.exception.ExceptionUtils;

import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

/**
 * Permite copiar (Ctrl+C) y pegar (Ctrl+V) celdas de la tabla de notas con el portapapeles, en el formato de una hoja
 * de calculo: columnas separadas por tabulador y filas por salto de linea. Solo se pegan valores en las celdas
 * editables; cada valor pasa por el setValueAt de la tabla, que lo valida y lo guarda.
 */
public class ExcelAdapter implements ActionListener {

    private final JBroTable tabla;
    private final ModelField[] fields;

    public ExcelAdapter(JBroTable tabla, ModelField[] fields) {
        this.tabla = tabla;
        this.fields = fields;
        // WHEN_FOCUSED means the shortcuts only work while the table itself has focus.
        KeyStroke copiar = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
        KeyStroke pegar = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false);
        tabla.registerKeyboardAction(this, "Copiar", copiar, JComponent.WHEN_FOCUSED);
        tabla.registerKeyboardAction(this, "Pegar", pegar, JComponent.WHEN_FOCUSED);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Clipboard portapapeles = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Any command other than "Copiar" is treated as paste.
        if (e.getActionCommand().equals("Copiar")) {
            copiar(portapapeles);
        } else {
            pegar(portapapeles);
        }
    }

    /**
     * Copia las celdas seleccionadas al portapapeles.
     */
    private void copiar(Clipboard portapapeles) {
        int[] filas = tabla.getSelectedRows();
        int[] columnas = tabla.getSelectedColumns();
        if (filas.length == 0 || columnas.length == 0) {
            return;
        }
        StringBuilder texto = new StringBuilder();
        // Writes one line per selected row, with tabs between cells and each line ending in "\n".
        // Two rows by two columns give "a\tb\nc\td\n". Null cells copy as empty text.
        for (int fila : filas) {
            for (int j = 0; j < columnas.length; j++) {
                if (j > 0) {
                    texto.append('\t');
                }
                Object valor = tabla.getValueAt(fila, columnas[j]);
                texto.append(valor == null ? "" : valor.toString());
            }
            texto.append('\n');
        }
        portapapeles.setContents(new StringSelection(texto.toString()), null);
    }

    /**
     * Pega el contenido del portapapeles a partir de la celda seleccionada.
     */
    private void pegar(Clipboard portapapeles) {
        int filaInicio = tabla.getSelectedRow();
        int columnaInicio = tabla.getSelectedColumn();
        if (filaInicio < 0 || columnaInicio < 0) {
            return;
        }
        // A pending edit is committed first, so it is written before the pasted values rather than
        // after them.
        if (tabla.isEditing()) {
            tabla.getCellEditor().stopCellEditing();
        }
        String contenido;
        try {
            contenido = (String) portapapeles.getData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException | IOException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            return;
        }
        // Accepts both "\r\n" and "\n". String.split drops trailing empty lines, so a final
        // newline adds no row.
        String[] lineas = contenido.split("\r?\n");
        // Rows past the end of the table and columns past the last field are dropped.
        for (int i = 0; i < lineas.length && filaInicio + i < tabla.getRowCount(); i++) {
            // Limit -1 keeps trailing empty cells, so "8\t" also sends an empty value, a cleared
            // note, to the next column.
            String[] celdas = lineas[i].split("\t", -1);
            for (int j = 0; j < celdas.length && columnaInicio + j < fields.length; j++) {
                int fila = filaInicio + i;
                int columna = columnaInicio + j;
                // A skipped cell still uses up its clipboard value, so values stay aligned by
                // position. Editability is checked cell by cell, after the earlier cells of the
                // same row were pasted.
                if (!tabla.isCellEditable(fila, columna)) {
                    continue;
                }
                Object valor;
                try {
                    valor = convertirValor(celdas[j]);
                } catch (NumberFormatException e) {
                    // Texto que no es una nota: la celda no se modifica
                    continue;
                }
                tabla.setValueAt(valor, fila, columna);
            }
        }
        tabla.repaint();
    }

    /**
     * Convierte el texto pegado en el valor que recibe la tabla, igual que el editor de celdas numerico: una celda
     * vacia borra la nota.
     *
     * @param texto texto de la celda copiada
     * @return nota como Double, o null si la celda esta vacia
     * @throws NumberFormatException si el texto no es numerico
     */
    protected Object convertirValor(String texto) {
        // Comma decimals are accepted, so " 7,5 " gives 7.5.
        String valor = texto.trim().replace(',', '.');
        return valor.isEmpty() ? null : Double.valueOf(valor);
    }

}
