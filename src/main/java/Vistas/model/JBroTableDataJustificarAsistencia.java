/*
 * Shows attendance for justifying absences, one row per Asignacion, with each column identifier
 * holding a text key and a number joined by a hyphen. Both parts and the assignment id are used to
 * look up an AsistenciaBachillerato record for every cell that is drawn or checked for editing. A
 * cell shows "A" when there is no record, "J" when the record is justified, and is empty
 * otherwise. Only records whose asistencia flag is false are editable, and setValueAt ignores
 * whatever is entered.
 */
package Vistas.model;

import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.AsistenciaBachillerato;
import Modelos.Entidades.Instructor;

import java.util.List;

import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

public class JBroTableDataJustificarAsistencia extends JBroTable {

    private List<Asignacion> asistenciaEstudiantes;
    private ModelField[] fields;
    private Instructor instructor;
    private AsistenciaBachilleratoDaoImpl asistenciaBachilleratoDaoImpl = new AsistenciaBachilleratoDaoImpl();

    public JBroTableDataJustificarAsistencia(ModelData data, List<Asignacion> asistenciaEstudiantes, ModelField[] fields, Instructor instructor) {
        super(data);
        this.asistenciaEstudiantes = asistenciaEstudiantes;
        this.fields = fields;
        this.instructor = instructor;

    }

    @Override
    public int getRowCount() {
        return asistenciaEstudiantes.size();

    }

    @Override
    public Class<?> getColumnClass(int i) {
        // Takes the column type from the last row's value, so at least one row must exist.
        return getValueAt(getRowCount() - 1, i).getClass();
    }

    @Override
    public boolean isCellEditable(int fila, int col) {
        Asignacion asignacion = asistenciaEstudiantes.get(fila);
        String[] codigo = fields[col].getIdentifier().split("-");
        // The first part of the identifier is passed as text and the second is parsed as an
        // integer.
        AsistenciaBachillerato asistencia = asistenciaBachilleratoDaoImpl.buscarAsistenciaEstudiantePorHorarioDiaAsignacion(asignacion.getId(), codigo[0], Integer.valueOf(codigo[1]));
        if (asistencia != null) {
            // A cell is editable only when a record exists and its asistencia flag is false; a
            // missing record is never editable.
            if (!asistencia.getAsistencia()) return true;
            return false;
        } else {
            return false;
        }
    }

    @Override
    public Object getValueAt(int fila, int col) {
        Asignacion asignacion = asistenciaEstudiantes.get(fila);
        Object valor = null;
        String[] codigo = fields[col].getIdentifier().split("-");
        AsistenciaBachillerato asistencia = asistenciaBachilleratoDaoImpl.buscarAsistenciaEstudiantePorHorarioDiaAsignacion(asignacion.getId(), codigo[0], Integer.valueOf(codigo[1]));
        if (asistencia == null) {
            valor = "A";
        } else {
            // A null justificada counts as not justified, so the cell stays empty.
            valor = (asistencia.getJustificada() != null && asistencia.getJustificada()) ? "J" : "";
        }
        return valor;
    }

    /**
     * The body is empty, so an edit made in an editable cell is dropped. The cell keeps showing
     * the stored value.
     */
    @Override
    public void setValueAt(Object o, int fila, int col) {
    }

}
