/*
 * Opens a yes/no dialog to justify one student's absence whenever a cell of this table starts
 * editing. The row selects an Asignacion from the shared list, and the column identifier selects
 * which absence record to load. On "Yes", the justified flag and note are written back through the
 * data layer. The returned text field only shows the dialog text, and the table receives null as
 * the edited value.
 */
package Vistas.model;

import Modelos.Dao.AsistenciaBachilleratoDao;
import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.AsistenciaBachillerato;
import Modelos.Entidades.Instructor;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

import io.github.qualtagh.swing.table.model.ModelField;

public class EditaCeldaTablaFaltaJustificada extends AbstractCellEditor implements TableCellEditor {

   private JComponent componente = new JTextField();

   private final List<Asignacion> asistenciaEstudiantes;
   private final ModelField[] fields;
   private final Instructor instructor;
   private final AsistenciaBachilleratoDao asistenciaBachilleratoDaoImpl = new AsistenciaBachilleratoDaoImpl();

   public EditaCeldaTablaFaltaJustificada(final List<Asignacion> asistenciaEstudiantes, final ModelField[] fields, final Instructor instructor) {
      this.asistenciaEstudiantes = asistenciaEstudiantes;
      this.fields = fields;
      this.instructor = instructor;
   }

   @Override
   public Object getCellEditorValue() {
      // Returns null, so JTable hands null to the model when editing stops; the data is saved from
      // the dialog instead.
      return null;
   }

   @Override
   public Component getTableCellEditorComponent(final JTable tabla, final Object valorObjeto, final boolean esSeleccionado, final int fila, final int columna) {
      final Asignacion asignacion = asistenciaEstudiantes.get(fila);
      // The column identifier must be text, a hyphen and a number, e.g. "A-3" splits into "A" and
      // 3 for the lookup. Without a hyphen, codigo[1] is out of bounds, and a non-numeric second
      // part throws NumberFormatException.
      final String[] codigo = fields[columna].getIdentifier().split("-");
      // The result is used right away, so a record must exist for this assignment and column.
      final AsistenciaBachillerato asistencia = asistenciaBachilleratoDaoImpl.buscarAsistenciaEstudiantePorHorarioDiaAsignacion(asignacion.getId(), codigo[0], Integer.valueOf(codigo[1]));

      final JPanel panelAgrupadoComboLabel = new JPanel();
      panelAgrupadoComboLabel.setLayout(new BoxLayout(panelAgrupadoComboLabel, BoxLayout.PAGE_AXIS));

      final JPanel panelJustificar = new JPanel();
      final JLabel etiquetaGrado = new JLabel("* Justificar: ");
      final JCheckBox justificada = new JCheckBox();
      justificada.setPreferredSize(new Dimension(150, 25));
      // A null justified flag is shown unchecked.
      justificada.setSelected(asistencia.getJustificada() == null ? false : asistencia.getJustificada());

      panelJustificar.add(etiquetaGrado);

      panelJustificar.add(justificada);
      panelJustificar.setBorder(new EmptyBorder(20, 54, 20, 0));
      panelAgrupadoComboLabel.add(panelJustificar);

      final JTextArea display = new JTextArea(16, 58);
      display.setText(asistencia.getObservacionJustificacion());
      panelAgrupadoComboLabel.add(display);

      // A modal dialog with no parent window; editing waits here until the user answers.
      final int resp = JOptionPane.showConfirmDialog(null, new JScrollPane(panelAgrupadoComboLabel), "Justificar Falta", JOptionPane.YES_NO_OPTION);

      if (JOptionPane.YES_OPTION == resp) {
         asistencia.setJustificada(justificada.isSelected());
         // Unchecking the box also empties the note, so a saved unjustified absence carries no old
         // text.
         if (justificada.isSelected()) {
            asistencia.setObservacionJustificacion(display.getText());
         } else {
            asistencia.setObservacionJustificacion("");
         }
         // The start value and the regime id are joined by a hyphen, e.g. 7 and 2 give "7-2".
         asistencia.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
         asistenciaBachilleratoDaoImpl.actualizarInasistencia(asistencia);
      }

      // The field shows the dialog text even when the user chose No; if setting the text throws, a
      // fresh empty field is returned instead.
      try {
         ((JTextField) componente).setText(display.getText());
      } catch (Exception e) {
         componente = new JTextField();
      }

      return componente;
   }

   @Override
   public boolean stopCellEditing() {
      return super.stopCellEditing();
   }

}
