/*
 * Plain text editor: one reused JTextField is loaded with the cell value's string form, or empty
 * text for null, and its text is reported back as the edited value, so the table receives a
 * String.
 */
package Vistas.model;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class EditaCeldaTablaInicial extends AbstractCellEditor implements TableCellEditor {

    private final JComponent componente = new JTextField();

    public EditaCeldaTablaInicial() {
    }

    @Override
    public Object getCellEditorValue() {
        // Returns whatever text the field holds when editing stops.
        return ((JTextField) this.componente).getText();
    }

    @Override
    public Component getTableCellEditorComponent(JTable tabla, Object valorObjeto, boolean esSeleccionado, int fila, int columna) {

        if (valorObjeto == null) {
            ((JTextField) this.componente).setText("");
        } else {
            ((JTextField) this.componente).setText(valorObjeto.toString());
        }
        return componente;
    }

    @Override
    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

}
