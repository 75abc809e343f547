/*
 * Backs an editable JBroTable of school-project grades, one row per ComportamientoVO and one
 * column per ModelField whose identifier, such as "Q1P1" or "QTCF", selects the grade shown.
 * getValueAt only reads the row's ComportamientoVO. setValueAt checks the typed text against the
 * EscalaEvaluacionProyectoEscolar mnemonics and, when it is accepted, writes it both to the VO and
 * through the DAOs: it finds or creates the student's Calificacion, loads or creates the
 * quimester-1 and quimester-2 NotaCualitativa records, and saves all three. The comportamientoVO
 * and calificacion fields are reassigned inside each call before being read, so they carry nothing
 * from one call to the next.
 */
package Vistas.model;

import Enumeradores.EscalaEvaluacionProyectoEscolar;
import Enumeradores.ModeloEnum;

import Modelos.Dao.AsignacionDao;
import Modelos.Dao.AsignacionDaoImpl;
import Modelos.Dao.CalificacionDao;
import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Dao.NotaCualitativaDao;
import Modelos.Dao.NotaCualitativaDaoImpl;
import Modelos.Entidades.Calificacion;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.NotaCualitativa;

import Util.Constantes;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

import vo.ComportamientoVO;

public class JBroTableDataProyectoEscolar extends JBroTable {

    /**
     * Rows are read and edited in place by index, so values set by setValueAt appear in this
     * list's elements.
     */
    private final List<ComportamientoVO> listaCalificaciones;
    private final ModelField[] fields;
    private final Instructor instructor;

    private Calificacion calificacion = null;

    private ComportamientoVO comportamientoVO = new ComportamientoVO();

    private final NotaCualitativaDao notaCualitativaDao = new NotaCualitativaDaoImpl();
    private final CalificacionDao calificacionDao = new CalificacionDaoImpl();
    private final AsignacionDao asignacionDao = new AsignacionDaoImpl();

    public JBroTableDataProyectoEscolar(ModelData data, List<ComportamientoVO> listaCalificaciones,
            ModelField[] fields, Instructor instructor) {

        super(data);

        this.listaCalificaciones = listaCalificaciones;
        this.fields = fields;
        this.instructor = instructor;
    }

    @Override
    public int getRowCount() {
        return listaCalificaciones.size();
    }

    @Override
    public Class<?> getColumnClass(int i) {

        // Needs at least one row: the class of the last row's value decides the column type, with
        // Object when that value is null.
        return (getValueAt(getRowCount() - 1, i) != null) ? getValueAt(getRowCount() - 1, i).getClass() : new Object().getClass();
    }

    @Override
    public boolean isCellEditable(int fila, int col) {

        // Every cell accepts editing; the check happens in setValueAt, which rejects text outside
        // the scale.
        return true;
    }

    @Override
    public Object getValueAt(int fila, int col) {
        comportamientoVO = listaCalificaciones.get(fila);

        Object valor = null;

        try {

            // Q1Q1 and QUIM1 both show the first quimester note and Q2Q2 and QUIM2 the second, so
            // either identifier works for that column; unknown identifiers show "" instead of
            // null.
            switch (fields[col].getIdentifier()) {

                case "Q1P1":
                    valor = comportamientoVO.getNota1Nota1();
                    break;

                case "Q1P2":
                    valor = comportamientoVO.getNota2Nota1();
                    break;

                case "Q1P3":
                    valor = comportamientoVO.getNota3Nota1();
                    break;

                case "Q1Q1":
                    valor = comportamientoVO.getNotaQuimestreNota1();
                    break;

                case "Q2P1":
                    valor = comportamientoVO.getNota1Nota2();
                    break;

                case "Q2P2":
                    valor = comportamientoVO.getNota2Nota2();
                    break;

                case "Q2P3":
                    valor = comportamientoVO.getNota3Nota2();
                    break;

                case "Q2Q2":
                    valor = comportamientoVO.getNotaQuimestreNota2();
                    break;

                case "QTCF":
                    valor = comportamientoVO.getNotaCualitativa();
                    break;

                case "QUIM1":
                    valor = comportamientoVO.getNotaQuimestreNota1();
                    break;

                case "QUIM2":
                    valor = comportamientoVO.getNotaQuimestreNota2();
                    break;

                default:
                    valor = "";
                    break;
            }

        } catch (Exception e) {
            // Any exception while reading, such as a col beyond the fields array, shows an empty
            // cell instead of failing the repaint.
            valor = "";
        }
        return valor;
    }

    @Override
    public void setValueAt(Object o, int fila, int col) {
        comportamientoVO = listaCalificaciones.get(fila);

        // The edited value as text; if, say, "mb" matches a scale mnemonic ignoring case, it is
        // accepted below and stored upper-cased as "MB".
        String f = o.toString();

        NotaCualitativa notaCualitativa1 = null;
        NotaCualitativa notaCualitativa2 = null;

        String opcion;

        // true cuando ya existe la nota cualitativa y se actualiza en lugar de guardarla
        boolean updateNota1 = true;
        boolean updateNota2 = true;
        String[] identificador;

        // Accepted input is the empty string, which clears that grade, or any of the four scale
        // mnemonics in any letter case; anything else goes to the dialog branch and changes
        // nothing.
        if (f.equals("") || f.toUpperCase().equalsIgnoreCase(EscalaEvaluacionProyectoEscolar.EXCELENTE.getNemonico())
                || f.toUpperCase().equalsIgnoreCase(EscalaEvaluacionProyectoEscolar.MUY_BUENA.getNemonico())
                || f.toUpperCase().equalsIgnoreCase(EscalaEvaluacionProyectoEscolar.BUENA.getNemonico())
                || f.toUpperCase().equalsIgnoreCase(EscalaEvaluacionProyectoEscolar.REGULAR.getNemonico())) {

            identificador = fields[col].getIdentifier().split("-");

            try {

                // A failed lookup is logged and the edit is dropped before the VO is touched, so
                // the cell keeps its old value.
                calificacion = calificacionDao.buscarCalificacionPorAsignacionInstructor(comportamientoVO.getIdAsignacion(),
                        instructor.getIdEscenario(), instructor.getIdEscenarioDiscrecion());

            } catch (Exception ex) {
                Logger.getLogger(JBroTableDataProyectoEscolar.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }

            // A missing stored identifier means no Calificacion exists yet for this assignment and
            // scenario, so one is built with quimestral defaults and a zero annual average and
            // saved before any note can point to it.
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

                // A discretion scenario id of 0 is stored as null rather than as 0.
                if (instructor.getIdEscenarioDiscrecion().equals(0)) {

                    calificacion.setIdEscenarioDiscrecion(null);
                } else {

                    calificacion.setIdEscenarioDiscrecion(instructor.getIdEscenarioDiscrecion());
                }

                try {

                    calificacionDao.guardarCalificacion(calificacion);

                } catch (Exception ex) {
                    Logger.getLogger(JBroTableDataProyectoEscolar.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }

            try {

                // Re-read after a possible insert so calificacion carries the stored
                // getIdAplicacion that the note records below link to; this also runs when nothing
                // was inserted.
                calificacion = calificacionDao.buscarCalificacionPorAsignacionInstructor(comportamientoVO.getIdAsignacion(),
                        instructor.getIdEscenario(), instructor.getIdEscenarioDiscrecion());

            } catch (Exception ex) {
                Logger.getLogger(JBroTableDataProyectoEscolar.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }

            // Both quimester notes are loaded whatever column was edited, because both are written
            // back at the end.
            if (calificacion.getIdAplicacion() != null) {

                notaCualitativa1 = notaCualitativaDao.obtenerPorCalificacionModelo(calificacion.getIdAplicacion(), Constantes.CODIGO_QUIMESTRE_1);
                notaCualitativa2 = notaCualitativaDao.obtenerPorCalificacionModelo(calificacion.getIdAplicacion(), Constantes.CODIGO_QUIMESTRE_2);

            }

            // A missing note is created empty and flagged for insert instead of update.
            if (notaCualitativa1 == null) {

                updateNota1 = false;

                notaCualitativa1 = new NotaCualitativa();
            }

            if (notaCualitativa2 == null) {

                updateNota2 = false;

                notaCualitativa2 = new NotaCualitativa();
            }

            opcion = fields[col].getIdentifier();

            // Each identifier sets one field on one note and mirrors it in the VO; QTCF instead
            // sets the Calificacion's annual qualitative value, and both NotaCualitativa records
            // are still saved with their current values, as they are for an unknown identifier.
            switch (opcion) {

                case "Q1P1":

                    notaCualitativa1.setNota1(f.toUpperCase());
                    comportamientoVO.setNota1Nota1(f.toUpperCase());
                    break;

                case "Q1P2":

                    notaCualitativa1.setNota2(f.toUpperCase());
                    comportamientoVO.setNota2Nota1(f.toUpperCase());
                    break;

                case "Q1P3":

                    notaCualitativa1.setNota3(f.toUpperCase());
                    comportamientoVO.setNota3Nota1(f.toUpperCase());
                    break;

                case "Q1Q1":

                    notaCualitativa1.setNotaQuimestres(f.toUpperCase());
                    comportamientoVO.setNotaQuimestreNota1(f.toUpperCase());
                    break;

                case "QUIM1":

                    notaCualitativa1.setNotaQuimestres(f.toUpperCase());
                    comportamientoVO.setNotaQuimestreNota1(f.toUpperCase());
                    break;

                case "Q2P1":

                    notaCualitativa2.setNota1(f.toUpperCase());
                    comportamientoVO.setNota1Nota2(f.toUpperCase());
                    break;

                case "Q2P2":

                    notaCualitativa2.setNota2(f.toUpperCase());
                    comportamientoVO.setNota2Nota2(f.toUpperCase());
                    break;

                case "Q2P3":

                    notaCualitativa2.setNota3(f.toUpperCase());
                    comportamientoVO.setNota3Nota2(f.toUpperCase());
                    break;

                case "Q2Q2":

                    notaCualitativa2.setNotaQuimestres(f.toUpperCase());
                    comportamientoVO.setNotaQuimestreNota2(f.toUpperCase());
                    break;

                case "QUIM2":

                    notaCualitativa2.setNotaQuimestres(f.toUpperCase());
                    comportamientoVO.setNotaQuimestreNota2(f.toUpperCase());
                    break;

                case "QTCF":
                    comportamientoVO.setNotaCualitativa(f.toUpperCase());
                    calificacion.setNotaAnualCualitativa(f.toUpperCase());

                    break;
            }

            // An update only re-links the note and refreshes regAnioInicio and the user id, while
            // an insert also sets the quimester-1 model id and name; regAnioInicio joins
            // getAnioLectivoInicio() and getIdRegimen() with a hyphen, so 7 and 2 give "7-2".
            if (updateNota1) {

                notaCualitativa1.setIdCalificacion(calificacion.getIdAplicacion());
                notaCualitativa1.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                notaCualitativa1.setIdUsuarioCreacion(instructor.getIdUsuario());
                notaCualitativaDao.actualizarNota(notaCualitativa1);

            } else {

                notaCualitativa1.setIdCalificacion(calificacion.getIdAplicacion());
                notaCualitativa1.setIdModelo(Constantes.CODIGO_QUIMESTRE_1);
                notaCualitativa1.setNombreModelo(ModeloEnum.Q1.getCodigo());
                notaCualitativa1.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                notaCualitativa1.setIdUsuarioCreacion(instructor.getIdUsuario());
                notaCualitativaDao.guardarNota(notaCualitativa1);
            }

            // Same as quimester 1 with the quimester-2 constants, so a student with no notes gets
            // both records created on the first accepted edit.
            if (updateNota2) {

                notaCualitativa2.setIdCalificacion(calificacion.getIdAplicacion());
                notaCualitativa2.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                notaCualitativa2.setIdUsuarioCreacion(instructor.getIdUsuario());
                notaCualitativaDao.actualizarNota(notaCualitativa2);

            } else {

                notaCualitativa2.setIdCalificacion(calificacion.getIdAplicacion());
                notaCualitativa2.setIdModelo(Constantes.CODIGO_QUIMESTRE_2);
                notaCualitativa2.setNombreModelo(ModeloEnum.Q2.getCodigo());
                notaCualitativa2.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                notaCualitativa2.setIdUsuarioCreacion(instructor.getIdUsuario());
                notaCualitativaDao.guardarNota(notaCualitativa2);

            }

            calificacion.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
            calificacion.setIdUsuarioCreacion(instructor.getIdUsuario());
            calificacion.setTipoPromedio("Q");

            // Saved last so the annual qualitative value set in the QTCF case is persisted; the
            // Calificacion is rewritten on every accepted edit.
            calificacionDao.actualizarCualitativa(calificacion);

        } else {
            // Rejected input shows the scale in a dialog, leaving the VO and the stored records
            // unchanged.
            if (!f.equals("")) {
                JOptionPane.showMessageDialog(null, "Escala de Evaluación."
                        + "\n\nEX - Excelente."
                        + "\nMB - Muy Buena."
                        + "\nB - Buena."
                        + "\nR - Regular.");
            }
            f = "";
        }

        // Repaints the table so the new VO value, or the unchanged one after a rejection, is
        // shown.
        updateUI();

    }

}
