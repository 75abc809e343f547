/*
 * Works as a table cell editor that, instead of editing inline, opens a modal dialog whenever a
 * cell starts editing. In that dialog the user marks a student's absence as justified and writes
 * an observation. The row index selects an Asignacion, and the column's field identifier supplies
 * the date. Together they look up an existing justification, which decides between update and
 * insert. On confirmation the record is filled from the dialog and the instructor's data and
 * saved. The observation text then goes into a shared JTextField returned as the editor component,
 * while getCellEditorValue returns null.
 */
package Vistas.model;

import Modelos.Dao.JustificacionEducacionBasicaDao;
import Modelos.Dao.JustificacionEducacionBasicaDaoImpl;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.JusticacionEducacionBasica;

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

/**
 * - @param asistenciaEstudiantes - Está es una lista de estudiantes para poder mostrarlos en la tabla de asistencia
 * - @param fields - Estos son los campos que tiene el modelo de la tabla
 * - @param instructor - Este parámetro es para poder obtener los datos iniciales del
 *                      instructor que está realizando la matrícula en ese momento
 **/
public class EditaCeldaTablaFaltaJustificadaEGB extends AbstractCellEditor implements TableCellEditor {

    /**
     * Single field reused for every edit; it only carries the observation text after the dialog
     * closes.
     */
    private JComponent componente = new JTextField();
    /**
     * The row argument is used directly as the index into this list, with no conversion from view
     * to model order.
     */
    private final List<Asignacion> asistenciaEstudiantes;
    private final ModelField[] fields;
    private final Instructor instructor;
    private final JustificacionEducacionBasicaDao justificacionEducacionBasicaDao = new JustificacionEducacionBasicaDaoImpl();

    public EditaCeldaTablaFaltaJustificadaEGB(List<Asignacion> asistenciaEstudiantes, ModelField[] fields, Instructor instructor) {
        this.asistenciaEstudiantes = asistenciaEstudiantes;
        this.fields = fields;
        this.instructor = instructor;
    }

    @Override
    public Object getCellEditorValue() {
        return null;
    }

    @Override
    public Component getTableCellEditorComponent(JTable tabla, Object valorObjeto, boolean esSeleccionado, int fila, int columna) {
        boolean update = true;
        //Al hacer clic se abre un diálogo con la justificación

        Asignacion asignacion = asistenciaEstudiantes.get(fila);

        // Everything before the first "-" is the date, split on "/" so that its second piece is
        // the month id; for identifier "A/7/B-C", codigo[0] is "A/7/B" and codigoFecha[1] is "7".
        String[] codigo = fields[columna].getIdentifier().split("-");
        String[] codigoFecha = codigo[0].split("/");

        // A null result means no justification exists for this assignment and date, so a new
        // entity is built and later inserted rather than updated.
        JusticacionEducacionBasica asistencia = justificacionEducacionBasicaDao.buscarAsistenciaEstudiantePorDiaAsignacion(asignacion.getId(), codigo[0]);
        if (asistencia == null) {
            update = false;
            asistencia = new JusticacionEducacionBasica();
        }
        JPanel panelAgrupadoComboLabel = new JPanel();
        panelAgrupadoComboLabel.setLayout(new BoxLayout(panelAgrupadoComboLabel, BoxLayout.PAGE_AXIS));
        JPanel panelJustificar = new JPanel();
        
        
        
        JLabel etiquetaGrado = new JLabel("* Justificar: ");
        JCheckBox justificada = new JCheckBox();
        justificada.setPreferredSize(new Dimension(150, 25));
        // A null Boolean counts as not justified, avoiding an unboxing error.
        justificada.setSelected(asistencia.getJustificada()==null?false:asistencia.getJustificada());
        
        panelJustificar.add(etiquetaGrado);
        panelJustificar.add(justificada);
        panelJustificar.setBorder(new EmptyBorder(20, 54, 20, 0));
        
        panelAgrupadoComboLabel.add(panelJustificar);
        JTextArea display = new JTextArea(16, 58);
        display.setText(asistencia.getObservacionJustificacion());
        panelAgrupadoComboLabel.add(display);

        int resp = JOptionPane.showConfirmDialog(null, new JScrollPane(panelAgrupadoComboLabel), "Justificar Falta",
                JOptionPane.YES_NO_OPTION);
        // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so pressing Yes saves.
        if (JOptionPane.OK_OPTION == resp) {
            asistencia.setIdAsignacion(asignacion.getId());
            asistencia.setFecha(codigo[0]);
            // This runs outside the try block, so a date part without "/" or with a non-numeric
            // second piece throws here and nothing is saved.
            asistencia.setIdMes(Integer.valueOf(codigoFecha[1]));
            asistencia.setJustificada(justificada.isSelected());
            // The observation is kept only for a justified absence; unticking the box clears it to
            // an empty string.
            if(justificada.isSelected()){
                asistencia.setObservacionJustificacion(display.getText());
            }else{
                asistencia.setObservacionJustificacion("");
            }            
            asistencia.setEstado("1");
            // Stored as the start year and the regime joined by "-", so values X and 2 give "X-2".
            asistencia.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
            asistencia.setIdUsuarioCreacion(instructor.getIdUsuario());
            // A failed save only shows an error dialog; the method then continues and returns the
            // editor as usual.
            try {
                if (update) {
                    justificacionEducacionBasicaDao.actualizarAsistencia(asistencia);
                } else {
                    justificacionEducacionBasicaDao.guardarAsistencia(asistencia);
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "No se pudo guardar la justificación. Por favor vuelva a intentar.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        
        // Runs whether or not the dialog was confirmed, so after a cancel the field holds the
        // previously stored observation.
        try {
            ((JTextField) this.componente).setText(display.getText());
        } catch (Exception e) {
            this.componente = new JTextField();
        }
        return this.componente;
    }

    @Override
    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

}
