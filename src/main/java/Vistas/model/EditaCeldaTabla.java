/*
 * Cell editor that edits through one text field and hands the table a Double parsed from its text,
 * reading a comma as the decimal point.
 */
package Vistas.model;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class EditaCeldaTabla extends AbstractCellEditor implements TableCellEditor {

	private final JComponent componente = new JTextField();

	@Override
	public Object getCellEditorValue() {

		Object o = null;

		try {

			// 7,5 becomes 7.5; empty or non-numeric text yields null.
			o = Double.valueOf(((JTextField) componente).getText().replace(',', '.'));

		} catch (NumberFormatException e) {
			// Texto no numerico: la celda queda sin valor
		}

		return o;
	}

	/**
	 * The cell value must be non-null, since toString is called on it.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable tabla, Object valorObjeto, boolean esSeleccionado, int fila, int columna) {

		((JTextField) componente).setText(valorObjeto.toString().replace(',', '.'));

		return componente;
	}

	// Metodo para salir del componente
	@Override
	public boolean stopCellEditing() {

		return super.stopCellEditing();
	}
}
