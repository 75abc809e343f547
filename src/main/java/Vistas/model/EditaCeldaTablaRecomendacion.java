/*
 * Cell editor for a recommendation table that opens a modal text dialog whenever a cell starts
 * editing, then persists the entered text on confirmation. The row picks a ComportamientoVO, whose
 * assignment id locates the Calificacion for the instructor's escenario; if none is stored, a
 * default one is created and then queried again. The column identifier chooses which of two
 * Recomendacion records, one per quimestre model code, and which slot receives the text, mirroring
 * it into the row's VO. The touched recommendation is then inserted or updated and the
 * Calificacion updated. The text finally goes into a shared JTextField returned as the editor
 * component and read back by getCellEditorValue.
 */
package Vistas.model;

import Enumeradores.ModeloEnum;

import Modelos.Dao.AsignacionDao;
import Modelos.Dao.AsignacionDaoImpl;
import Modelos.Dao.CalificacionDao;
import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Dao.RecomendacionDao;
import Modelos.Dao.RecomendacionDaoImpl;
import Modelos.Entidades.Calificacion;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.Recomendacion;

import Util.Constantes;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import io.github.qualtagh.swing.table.model.ModelField;

import vo.ComportamientoVO;

/**
 * - @param asistenciaEstudiantes - Esta es una lista de estudiantes para poder mostrarlos en la tabla de asistencia
 * - @param fields - Estos son los campos que tiene el modelo de la tabla
 * - @param instructor - Este parametro es para poder obtener los datos iniciales del instructor que esta realizando
 * la matricula en ese momento
 **/
public class EditaCeldaTablaRecomendacion extends AbstractCellEditor implements TableCellEditor {

    /**
     * Shared result field: it receives the dialog text at the end, or the original cell value when
     * a calificacion lookup or save fails.
     */
    private JComponent componente = new JTextField();
    private final List<ComportamientoVO> asistenciaEstudiantes;
    private final ModelField[] fields;
    private final Instructor instructor;
    /**
     * Kept between calls but reloaded on every confirmed edit, so no value carries over from a
     * previous row.
     */
    private Calificacion calificacion = null;
    /**
     * Replaced by the row's own list element on each edit; its setters below change that element
     * directly, so the table's data reflects the new text.
     */
    private ComportamientoVO comportamientoVO = new ComportamientoVO();
    private final RecomendacionDao recomendacionDao = new RecomendacionDaoImpl();
    private final CalificacionDao calificacionDao = new CalificacionDaoImpl();
    private final AsignacionDao asignacionDao = new AsignacionDaoImpl();

    public EditaCeldaTablaRecomendacion(List<ComportamientoVO> asistenciaEstudiantes, ModelField[] fields, Instructor instructor) {
        this.asistenciaEstudiantes = asistenciaEstudiantes;
        this.fields = fields;
        this.instructor = instructor;
    }

    @Override
    public Object getCellEditorValue() {
        // Holds the text that getTableCellEditorComponent placed in the shared field.
        Object o = null;
        try {
            o = ((JTextField) this.componente).getText();
        } catch (NumberFormatException e) {

        }
        return o;
    }

    @Override
    public Component getTableCellEditorComponent(JTable tabla, Object valorObjeto, boolean esSeleccionado, int fila, int columna) {
        // A null cell is shown as an empty string in the dialog and in every fallback return.
        valorObjeto = valorObjeto == null ? valorObjeto = "" : valorObjeto;

        comportamientoVO = asistenciaEstudiantes.get(fila);

        // These flags record which quimestre's recommendation the column touches; only that record
        // is written.
        boolean crearNota1 = false;
        boolean crearNota2 = false;

        JTextArea display = new JTextArea(16, 58);
        display.setText(valorObjeto.toString());
        int resp = JOptionPane.showConfirmDialog(null, new JScrollPane(display), "Recomendación", JOptionPane.YES_NO_OPTION);
        if (JOptionPane.OK_OPTION == resp) {
            // These stay true unless the lookup below finds no recommendation, selecting update
            // instead of insert.
            boolean updateNota1 = true;
            boolean updateNota2 = true;

            Recomendacion recomendacion1 = null;
            Recomendacion recomendacion2 = null;

            try {
                // Finds the calificacion for this assignment and the instructor's escenario and
                // discretion escenario. Any exception is logged and the original value returned
                // without saving anything.
                calificacion = calificacionDao.buscarCalificacionPorAsignacionInstructorRecomendaciones(comportamientoVO.getIdAsignacion(), instructor.getIdEscenario(), instructor.getIdEscenarioDiscrecion());
            } catch (Exception ex) {
                Logger.getLogger(EditaCeldaTablaRecomendacion.class.getName()).log(Level.SEVERE, null, ex);
                ((JTextField) this.componente).setText(valorObjeto.toString());
                return this.componente;
            }

            // A result without idAplicacion means no calificacion is stored yet, so one is built
            // with quimestral defaults for the instructor's scheme and period.
            if (calificacion.getIdAplicacion() == null) {
                calificacion = new Calificacion();
                calificacion.setAsignacion(asignacionDao.buscarPorId(comportamientoVO.getIdAsignacion()));
                calificacion.setIdEsquema(instructor.getIdEsquema());
                calificacion.setIdPeriodo(instructor.getIdPeriodo());
                calificacion.setNombreEsquema("QUIMESTRAL");
                calificacion.setPromedioAnual(BigDecimal.ZERO);
                calificacion.setTipoPromedio("Q");
                calificacion.setIdUsuarioCreacion(instructor.getIdUsuario());
                calificacion.setIdEscenario(instructor.getIdEscenario());
                // A discretion escenario of 0 is stored as null; the value itself must not be null
                // or equals cannot be called on it.
                if (instructor.getIdEscenarioDiscrecion().equals(0)) {
                    calificacion.setIdEscenarioDiscrecion(null);
                } else {
                    calificacion.setIdEscenarioDiscrecion(instructor.getIdEscenarioDiscrecion());
                }

                try {
                    // If the insert fails, the edit stops here with the error logged and the
                    // original value returned.
                    calificacionDao.guardarCalificacion(calificacion);
                } catch (Exception ex) {
                    Logger.getLogger(EditaCeldaTablaRecomendacion.class.getName()).log(Level.SEVERE, null, ex);
                    ((JTextField) this.componente).setText(valorObjeto.toString());
                    return this.componente;
                }
            }
            try {
                // Queried again so that calificacion is the stored row, with its idAplicacion,
                // before recommendations are linked to it; this also runs when nothing was
                // inserted.
                calificacion = calificacionDao.buscarCalificacionPorAsignacionInstructorRecomendaciones(comportamientoVO.getIdAsignacion(), instructor.getIdEscenario(), instructor.getIdEscenarioDiscrecion());
            } catch (Exception ex) {
                Logger.getLogger(EditaCeldaTablaRecomendacion.class.getName()).log(Level.SEVERE, null, ex);
                ((JTextField) this.componente).setText(valorObjeto.toString());
                return this.componente;
            }

            // If the calificacion still has no id, both recommendations stay null and are treated
            // as new.
            if (calificacion.getIdAplicacion() != null) {
                // One lookup per quimestre model code; either result may be null.
                recomendacion1 = recomendacionDao.obtenerPorCalificacionModelo(calificacion.getIdAplicacion(), Constantes.CODIGO_QUIMESTRE_1);
                recomendacion2 = recomendacionDao.obtenerPorCalificacionModelo(calificacion.getIdAplicacion(), Constantes.CODIGO_QUIMESTRE_2);
            }

            if (recomendacion1 == null) {
                updateNota1 = false;
                recomendacion1 = new Recomendacion();
            }

            if (recomendacion2 == null) {
                updateNota2 = false;
                recomendacion2 = new Recomendacion();
            }

            // The column identifier picks the target slot: for "Q2P3" the text goes to
            // recomendacion3 of the second quimestre record and to nota3Nota2 of the row, and
            // crearNota2 is set.
            String opcion = fields[columna].getIdentifier();

            switch (opcion) {

                case "Q1P1":
                    crearNota1 = true;
                    recomendacion1.setRecomendacion1(display.getText());
                    comportamientoVO.setNota1Nota1(display.getText());

                    break;
                case "Q1P2":
                    crearNota1 = true;
                    recomendacion1.setRecomendacion2(display.getText());
                    comportamientoVO.setNota2Nota1(display.getText());

                    break;
                case "Q1P3":
                    crearNota1 = true;
                    recomendacion1.setRecomendacion3(display.getText());
                    comportamientoVO.setNota3Nota1(display.getText());

                    break;

                case "Q1Q1":
                    crearNota1 = true;
                    recomendacion1.setNotaQuimestres(display.getText());
                    comportamientoVO.setNotaQuimestreNota1(display.getText());
                    break;
                case "Q2P1":
                    crearNota2 = true;
                    recomendacion2.setRecomendacion1(display.getText());
                    comportamientoVO.setNota1Nota2(display.getText());
                    break;
                case "Q2P2":
                    crearNota2 = true;
                    recomendacion2.setRecomendacion2(display.getText());
                    comportamientoVO.setNota2Nota2(display.getText());
                    break;
                case "Q2P3":
                    crearNota2 = true;
                    recomendacion2.setRecomendacion3(display.getText());
                    comportamientoVO.setNota3Nota2(display.getText());
                    break;
                case "Q2Q2":
                    crearNota2 = true;
                    recomendacion2.setNotaQuimestres(display.getText());
                    comportamientoVO.setNotaQuimestreNota2(display.getText());
                    break;
                // "QTCF" writes only the observation of the calificacion and the row, so no
                // recommendation is saved, only the calificacion update below.
                case "QTCF":
                    comportamientoVO.setObservacion(display.getText());
                    calificacion.setObservacion(display.getText());
                    break;
                // Unknown identifiers change nothing, yet the calificacion is still updated below.
                default:
                    break;
            }
            //fin del switch-case

            //Modificar o crear el quimestre 1
            if (crearNota1) {
                // Update path: the stored model id and name are kept; only the calificacion link
                // and the audit fields are refreshed.
                if (updateNota1) {
                    recomendacion1.setIdCalificacion(calificacion.getIdAplicacion());
                    recomendacion1.setTipoNovedad("1");
                    recomendacion1.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                    recomendacion1.setIdUsuarioCreacion(instructor.getIdUsuario());
                    // The recommendation DAO calls are not inside a try, so their exceptions
                    // propagate out of this method.
                    recomendacionDao.actualizarRecomendacion(recomendacion1);
                } else {
                    // The insert path also assigns the first quimestre's model code and enum name,
                    // which obtenerPorCalificacionModelo uses to find the record on later edits.
                    recomendacion1.setIdCalificacion(calificacion.getIdAplicacion());
                    recomendacion1.setIdModelo(Constantes.CODIGO_QUIMESTRE_1);
                    recomendacion1.setNombreModelo(ModeloEnum.Q1.getCodigo());
                    recomendacion1.setTipoNovedad("1");
                    recomendacion1.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                    recomendacion1.setIdUsuarioCreacion(instructor.getIdUsuario());
                    recomendacionDao.guardarRecomendacion(recomendacion1);
                }
            }
            //fin del quimestre 1

            //Modificar o crear el quimestre 2
            if (crearNota2) {
                // Same update-or-insert choice for the second quimestre, using its own model code
                // and enum name.
                if (updateNota2) {
                    recomendacion2.setIdCalificacion(calificacion.getIdAplicacion());
                    recomendacion2.setTipoNovedad("1");
                    recomendacion2.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                    recomendacion2.setIdUsuarioCreacion(instructor.getIdUsuario());
                    recomendacionDao.actualizarRecomendacion(recomendacion2);
                } else {
                    recomendacion2.setIdCalificacion(calificacion.getIdAplicacion());
                    recomendacion2.setIdModelo(Constantes.CODIGO_QUIMESTRE_2);
                    recomendacion2.setNombreModelo(ModeloEnum.Q2.getCodigo());
                    recomendacion2.setTipoNovedad("1");
                    recomendacion2.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                    recomendacion2.setIdUsuarioCreacion(instructor.getIdUsuario());
                    recomendacionDao.guardarRecomendacion(recomendacion2);
                }
            }
            //fin del quimestre 2

            //Actualizar calificación
            calificacion.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
            // Runs for every confirmed edit that gets this far; for QTCF it is the only write,
            // carrying the new observation, and the average type is reset to "Q".
            calificacion.setIdUsuarioCreacion(instructor.getIdUsuario());
            calificacion.setTipoPromedio("Q");
            calificacionDao.actualizarCualitativa(calificacion);
            //fin de la calificación
        } else {
            // On cancel the text is cleared, so the shared field below is set to empty text rather
            // than the old value.
            display.setText("");
        }

        try {
            ((JTextField) this.componente).setText(display.getText());
        } catch (Exception e) {
            this.componente = new JTextField();
        }
        // The returned field shows the dialog text, which getCellEditorValue then hands to the
        // table.
        return this.componente;
    }

    @Override
    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

}
