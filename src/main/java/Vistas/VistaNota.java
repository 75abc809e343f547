/*
 * Shows the grade-entry screen for one subject and parallel. mostrarCalificacion picks one of four
 * tables: behaviour, recommendations, school projects (mnemonic "PE"), or the quarterly grades
 * list passed in. Each special subject reads its own rows from CalificacionDao and ignores the
 * list argument. It remembers the instructor's scenario ids for the getters. When the chosen list
 * is empty, a notice replaces the table. panelInformacion is a package-level static helper that
 * VistaNotaInicial also uses.
 */
package Vistas;

import Modelos.Dao.CalificacionDao;
import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Entidades.Instructor;

import Util.Constantes;

import Vistas.model.CalificacionTableJbroModel;
import Vistas.model.ComportamientoTableJbroModel;
import Vistas.model.RecomendacionTableJbroModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import vo.CalificacionVO;
import vo.ComportamientoVO;
import vo.InfoUsuarioVO;

/**
 * Pantalla de registro de calificaciones de una asignatura: notas quimestrales, comportamiento, recomendaciones o
 * proyectos escolares, segun la asignatura seleccionada.
 */
public class VistaNota extends javax.swing.JPanel {

    /**
     * Both ids stay null until the first mostrarCalificacion call and are overwritten on every
     * call.
     */
    private Integer idEscenarioSeleccionado;
    private Integer idEscenarioDiscrecionSeleccionado;

    //INSTANCIAS DAO
    private final CalificacionDao calificacionDao = new CalificacionDaoImpl();

    public VistaNota() {
        setLayout(new BorderLayout());
    }

    /**
     * Carga la tabla de calificaciones que corresponde a la asignatura del instructor.
     *
     * @param listaCalificaciones calificaciones quimestrales del paralelo
     * @param infoUsuario usuario de la sesion
     * @param instructor asignatura y paralelo seleccionados
     */
    public void mostrarCalificacion(List<CalificacionVO> listaCalificaciones, InfoUsuarioVO infoUsuario, Instructor instructor) {
        this.idEscenarioSeleccionado = instructor.getIdEscenario();
        this.idEscenarioDiscrecionSeleccionado = instructor.getIdEscenarioDiscrecion();

        JScrollPane tabla = null;
        // The checks run in order, so a subject named "COMPORTAMIENTO" takes this branch even if
        // its mnemonic is "PE". getNombreMateria must not return null, or equals throws
        // NullPointerException.
        if (instructor.getNombreMateria().equals("COMPORTAMIENTO")) {
            List<ComportamientoVO> lista = calificacionDao.recuperarCalificacionesCualitativasComportamiento(instructor.getIdParalelo());
            if (!lista.isEmpty()) {
                tabla = new ComportamientoTableJbroModel(lista, instructor).getScroll();
            }
        } else if (instructor.getNombreMateria().equals(Constantes.RECOMENDACIONES)) {
            List<ComportamientoVO> lista = calificacionDao.recuperarRecomendaciones(instructor.getIdEscenario(), instructor.getIdParalelo());
            if (!lista.isEmpty()) {
                tabla = new RecomendacionTableJbroModel(lista, instructor).getScroll();
            }
        } else if (instructor.getNemonicoMateria() != null && instructor.getNemonicoMateria().equals("PE")) {
            // Proyectos escolares: el modelo de comportamiento cambia a la escala de proyectos escolares
            List<ComportamientoVO> lista = calificacionDao.recuperarCalificacionesCualitativas(instructor.getIdEscenario(), instructor.getIdParalelo());
            if (!lista.isEmpty()) {
                tabla = new ComportamientoTableJbroModel(lista, instructor).getScroll();
            }
        } else if (!listaCalificaciones.isEmpty()) {
            tabla = new CalificacionTableJbroModel(listaCalificaciones, instructor).getScroll();
        }

        // Clears the previous notice and table so repeated calls replace the content instead of
        // stacking it.
        removeAll();
        // tabla stays null whenever the list for the chosen branch is empty; for example, a "PE"
        // subject with zero rows shows the no-students notice.
        if (tabla == null) {
            add(panelInformacion("El paralelo no presenta estudiantes. Por favor comuníquese con el rector de la institución a la que pertenece el paralelo."), BorderLayout.PAGE_START);
        } else {
            add(panelInformacion("Estimado docente, ingrese las calificaciones de los estudiantes del paralelo seleccionado."), BorderLayout.PAGE_START);
            add(tabla, BorderLayout.CENTER);
        }
    }

    /**
     * Recuadro amarillo con un mensaje para el docente.
     */
    static JPanel panelInformacion(String mensaje) {
        JPanel panelInformacion = new JPanel();
        JPanel panelAuxiliar = new JPanel();
        JLabel informacion = new JLabel(mensaje);
        informacion.setFont(new FuncionesAuxiliar().establecerFont(4));
        panelInformacion.add(informacion, BorderLayout.CENTER);
        // RGB 252, 248, 227 gives the pale yellow box; the inner box has 10 px padding and the
        // outer panel adds a 15 px margin around it.
        panelInformacion.setBackground(new Color(252, 248, 227));
        panelInformacion.setBorder(new EmptyBorder(10, 10, 10, 10));
        panelAuxiliar.add(panelInformacion);
        panelAuxiliar.setBorder(new EmptyBorder(15, 15, 15, 15));
        return panelAuxiliar;
    }

    public Integer getIdEscenarioSeleccionado() {
        return idEscenarioSeleccionado;
    }

    public Integer getIdEscenarioDiscrecionSeleccionado() {
        return idEscenarioDiscrecionSeleccionado;
    }

}
