/*
 * Shows recommendations in a JBroTable, one row per ComportamientoVO, each column's value picked
 * from the row's VO by the identifier of the ModelField at that index; QTCF shows the observation
 * text rather than a qualitative grade.
 */
package Vistas.model;

import Modelos.Dao.AsignacionDao;
import Modelos.Dao.AsignacionDaoImpl;
import Modelos.Dao.CalificacionDao;
import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Dao.RecomendacionDao;
import Modelos.Dao.RecomendacionDaoImpl;
import Modelos.Entidades.Calificacion;
import Modelos.Entidades.Instructor;

import java.util.List;

import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

import vo.ComportamientoVO;

public class JBroTableDataRecomendacion extends JBroTable {

    private final List<ComportamientoVO> listaCalificaciones;
    private final ModelField[] fields;
    private final Instructor instructor;

    private Calificacion calificacion = null;

    private ComportamientoVO comportamientoVO = new ComportamientoVO();

    private final RecomendacionDao recomendacionDao = new RecomendacionDaoImpl();
    private final CalificacionDao calificacionDao = new CalificacionDaoImpl();
    private final AsignacionDao asignacionDao = new AsignacionDaoImpl();

    public JBroTableDataRecomendacion(ModelData data, List<ComportamientoVO> listaCalificaciones,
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

        // Needs at least one row: the last row's value sets the column class, Object when it is
        // null.
        return (getValueAt(getRowCount() - 1, i) != null) ? getValueAt(getRowCount() - 1, i).getClass() : new Object().getClass();
    }

    @Override
    public boolean isCellEditable(int fila, int col) {

        // Cells report as editable, but setValueAt below leaves the rows as they are, so typed
        // values are not kept in the VO.
        return true;
    }

    @Override
    public Object getValueAt(int fila, int col) {
        // comportamientoVO is reassigned on every call, so it only holds the row most recently
        // read.
        comportamientoVO = listaCalificaciones.get(fila);
        Object valor = null;

        try {

            // Identifiers other than the nine listed show "", and an exception while reading, such
            // as a col beyond the fields array, also shows "" rather than failing the repaint.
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
                    valor = comportamientoVO.getObservacion();
                    break;

                default:
                    valor = "";
                    break;
            }

        } catch (Exception e) {
            valor = "";
        }
        return valor;
    }

    @Override
    public void setValueAt(Object o, int fila, int col) {
    }

}
