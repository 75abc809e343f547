/*
 * Feeds a JBroTable grid of monthly attendance for justification, with one row per Asignacion in
 * the supplied list and one column per ModelField, whose identifier encodes the month and day of
 * that column. For every cell, getValueAt and isCellEditable split the identifier and fetch the
 * student's monthly attendance record through the attendance DAO. getValueAt also fetches that
 * day's justification through the justification DAO, then turns the result into "A", "J" or ""
 * with the help of getValorPorDiaMes. Nothing is cached, so each repaint repeats these lookups,
 * and the fields array must be indexed the same way as the table columns.
 */
package Vistas.model;

import Modelos.Dao.AsistenciaEducacionBasicaDao;
import Modelos.Dao.AsistenciaEducacionBasicaDaoImpl;
import Modelos.Dao.JustificacionEducacionBasicaDao;
import Modelos.Dao.JustificacionEducacionBasicaDaoImpl;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.JusticacionEducacionBasica;

import java.util.List;

import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

public class JBroTableDataJustificarAsistenciaEGB extends JBroTable {

    /**
     * Row source: row index i maps directly to element i, so the list order is the display order
     * and its size is the row count.
     */
    private List<Asignacion> asistenciaEstudiantes;
    /**
     * Column descriptors, indexed by model column; each identifier needs at least three "-" parts,
     * the first holding at least two "/" parts, with numeric text where a month or day is read, or
     * the parsing in isCellEditable and getValueAt throws.
     */
    private ModelField[] fields;
    private Instructor instructor;

    private AsistenciaEducacionBasicaDao asistenciaEducacionBasicaDao = new AsistenciaEducacionBasicaDaoImpl();
    private JustificacionEducacionBasicaDao justificacionEducacionBasicaDao = new JustificacionEducacionBasicaDaoImpl();

    public JBroTableDataJustificarAsistenciaEGB(ModelData data, List<Asignacion> asistenciaEstudiantes,
            ModelField[] fields, Instructor instructor) {

        super(data);

        this.asistenciaEstudiantes = asistenciaEstudiantes;
        this.instructor = instructor;
        this.fields = fields;
    }

    @Override
    public int getRowCount() {
        return asistenciaEstudiantes.size();
    }

    @Override
    public Class<?> getColumnClass(int i) {
        // The column type is taken from the value in the last row, falling back to Object when
        // that value is null; this needs at least one row, since with an empty list the index is
        // -1, and a non-null value costs two getValueAt calls, each with its own DAO lookups.
        return (getValueAt(getRowCount() - 1, i) != null) ? getValueAt(getRowCount() - 1, i).getClass() : new Object().getClass();
    }

    @Override
    public boolean isCellEditable(int fila, int col) {

        Asignacion asignacion = asistenciaEstudiantes.get(fila);
        // Identifier parsing: for an identifier such as "a/5-b-14", codigo is ["a/5", "b", "14"],
        // codigoFecha[1] is "5" (the month passed to the lookup) and codigo[2] is "14" (the day of
        // the month read below).
        String[] codigo = fields[col].getIdentifier().split("-");
        String[] codigoFecha = codigo[0].split("/");

        AsistenciaEducacionBasica asistencia = asistenciaEducacionBasicaDao.buscarAsistenciaEstudiantePorMesAsignacion(asignacion.getId(), Integer.valueOf(codigoFecha[1]));

        boolean valor;

        // Without a monthly record for this assignment the cell is locked, while getValueAt shows
        // "A" for the same cell.
        if (asistencia == null) {

            valor = false;
        } else {

            // Only days that getValorPorDiaMes reports as "" (flag null or false) can be edited,
            // so a day showing "A" stays read-only.
            valor = getValorPorDiaMes(Integer.valueOf(codigo[2]), asistencia).equals("");
        }

        return valor;

    }

    @Override
    public Object getValueAt(int fila, int col) {
        Asignacion asignacion = asistenciaEstudiantes.get(fila);

        Object valor = null;

        String[] codigo = fields[col].getIdentifier().split("-");
        String[] codigoFecha = codigo[0].split("/");

        AsistenciaEducacionBasica asistencia = asistenciaEducacionBasicaDao.buscarAsistenciaEstudiantePorMesAsignacion(asignacion.getId(), Integer.valueOf(codigoFecha[1]));
        // The justification is looked up by the whole first identifier segment (codigo[0], "a/5"
        // in the example above), not by the parsed month number.
        JusticacionEducacionBasica justificacion = justificacionEducacionBasicaDao.buscarAsistenciaEstudiantePorDiaAsignacion(asignacion.getId(), codigo[0]);

        // Precedence: a missing monthly record shows "A"; otherwise an existing justification
        // overrides the day flag, showing "J" when justified and "" when not; only without a
        // justification is the day flag itself shown.
        if (asistencia == null) {

            valor = "A";
        } else if (justificacion == null) {

            valor = getValorPorDiaMes(Integer.valueOf(codigo[2]), asistencia);
        } else {

            valor = (justificacion.getJustificada()) ? "J" : "";
        }
        return valor;

    }

    @Override
    public void setValueAt(Object o, int fila, int col) {

    }

    // Devuelve "A" si el día indicado está marcado en la asistencia, "" en otro caso
    private String getValorPorDiaMes(int diaMes, AsistenciaEducacionBasica asistencia) {

        String valor;

        // Each case reads the matching getDiaN accessor; a null flag and a false flag both yield
        // "", so for day 14 getDia14() returning true gives "A" and anything else gives "".
        switch (diaMes) {

            case 1:

                valor = (asistencia.getDia1() == null) ? "" : (asistencia.getDia1()) ? "A" : "";

                break;
            case 2:

                valor = (asistencia.getDia2() == null) ? "" : (asistencia.getDia2()) ? "A" : "";

                break;
            case 3:

                valor = (asistencia.getDia3() == null) ? "" : (asistencia.getDia3()) ? "A" : "";

                break;
            case 4:

                valor = (asistencia.getDia4() == null) ? "" : (asistencia.getDia4()) ? "A" : "";

                break;
            case 5:

                valor = (asistencia.getDia5() == null) ? "" : (asistencia.getDia5()) ? "A" : "";

                break;
            case 6:

                valor = (asistencia.getDia6() == null) ? "" : (asistencia.getDia6()) ? "A" : "";

                break;
            case 7:

                valor = (asistencia.getDia7() == null) ? "" : (asistencia.getDia7()) ? "A" : "";

                break;
            case 8:

                valor = (asistencia.getDia8() == null) ? "" : (asistencia.getDia8()) ? "A" : "";

                break;
            case 9:

                valor = (asistencia.getDia9() == null) ? "" : (asistencia.getDia9()) ? "A" : "";

                break;
            case 10:

                valor = (asistencia.getDia10() == null) ? "" : (asistencia.getDia10()) ? "A" : "";

                break;
            case 11:

                valor = (asistencia.getDia11() == null) ? "" : (asistencia.getDia11()) ? "A" : "";

                break;
            case 12:

                valor = (asistencia.getDia12() == null) ? "" : (asistencia.getDia12()) ? "A" : "";

                break;
            case 13:

                valor = (asistencia.getDia13() == null) ? "" : (asistencia.getDia13()) ? "A" : "";

                break;
            case 14:

                valor = (asistencia.getDia14() == null) ? "" : (asistencia.getDia14()) ? "A" : "";

                break;
            case 15:

                valor = (asistencia.getDia15() == null) ? "" : (asistencia.getDia15()) ? "A" : "";

                break;
            case 16:

                valor = (asistencia.getDia16() == null) ? "" : (asistencia.getDia16()) ? "A" : "";

                break;
            case 17:

                valor = (asistencia.getDia17() == null) ? "" : (asistencia.getDia17()) ? "A" : "";

                break;
            case 18:

                valor = (asistencia.getDia18() == null) ? "" : (asistencia.getDia18()) ? "A" : "";

                break;
            case 19:

                valor = (asistencia.getDia19() == null) ? "" : (asistencia.getDia19()) ? "A" : "";

                break;
            case 20:

                valor = (asistencia.getDia20() == null) ? "" : (asistencia.getDia20()) ? "A" : "";

                break;
            case 21:

                valor = (asistencia.getDia21() == null) ? "" : (asistencia.getDia21()) ? "A" : "";

                break;
            case 22:

                valor = (asistencia.getDia22() == null) ? "" : (asistencia.getDia22()) ? "A" : "";

                break;
            case 23:

                valor = (asistencia.getDia23() == null) ? "" : (asistencia.getDia23()) ? "A" : "";

                break;
            case 24:

                valor = (asistencia.getDia24() == null) ? "" : (asistencia.getDia24()) ? "A" : "";

                break;
            case 25:

                valor = (asistencia.getDia25() == null) ? "" : (asistencia.getDia25()) ? "A" : "";

                break;
            case 26:

                valor = (asistencia.getDia26() == null) ? "" : (asistencia.getDia26()) ? "A" : "";

                break;
            case 27:

                valor = (asistencia.getDia27() == null) ? "" : (asistencia.getDia27()) ? "A" : "";

                break;
            case 28:

                valor = (asistencia.getDia28() == null) ? "" : (asistencia.getDia28()) ? "A" : "";

                break;
            case 29:

                valor = (asistencia.getDia29() == null) ? "" : (asistencia.getDia29()) ? "A" : "";

                break;
            case 30:

                valor = (asistencia.getDia30() == null) ? "" : (asistencia.getDia30()) ? "A" : "";

                break;
            case 31:

                valor = (asistencia.getDia31() == null) ? "" : (asistencia.getDia31()) ? "A" : "";

                break;
            // Days outside 1 to 31 match no accessor and are treated as unmarked.
            default:
                valor = "";
        }

        return valor;
    }

}
