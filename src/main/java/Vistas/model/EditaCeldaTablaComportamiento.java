/*
 * A text-field cell editor that shows a cell's current value as text and returns the edited text
 * to the table as a String.
 */
package Vistas.model;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class EditaCeldaTablaComportamiento extends AbstractCellEditor implements TableCellEditor {

   private final JComponent componente = new JTextField();

   @Override
   public Object getCellEditorValue() {
      return ((JTextField) componente).getText();
   }

   @Override
   public Component getTableCellEditorComponent(final JTable tabla, final Object valorObjeto, final boolean esSeleccionado, final int fila, final int columna) {
      // A null cell starts as an empty field; any other value starts as its toString text.
      if (valorObjeto == null) {
         ((JTextField) componente).setText("");
      } else {
         ((JTextField) componente).setText(valorObjeto.toString());
      }
      return componente;
   }

   @Override
   public boolean stopCellEditing() {
      return super.stopCellEditing();
   }

}
