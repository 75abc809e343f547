/*
 * Shows grade entry for Inicial and Preparatoria, one area (ámbito) at a time. iniciarCarga stores
 * the parallel and instructor and loads that parallel's students. With no students, it clears both
 * panels and shows a notice; otherwise cargarAmbitos fills the combo box with a "Seleccione..."
 * placeholder followed by the DAO's areas. Choosing an area makes the combo listener rebuild
 * panelTabla with a CalificacionInicialTableJbroModel built from the stored parallel, students,
 * area and instructor. These three fields are the state that iniciarCarga and the listener share,
 * so iniciarCarga must run before any selection.
 */
package Vistas;

import Modelos.Dao.AmbitoDestrezaDao;
import Modelos.Dao.AmbitoDestrezaDaoImpl;
import Modelos.Dao.AsignacionDao;
import Modelos.Dao.AsignacionDaoImpl;
import Modelos.Entidades.AmbitoDestreza;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;

import Vistas.model.CalificacionInicialTableJbroModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Pantalla de registro de calificaciones de Inicial y Preparatoria: las destrezas se califican un ámbito a la vez.
 */
public class VistaNotaInicial extends javax.swing.JPanel {

    private Integer codigoParaleloSeleccionado;
    private Instructor instructor;
    /**
     * Starts as an empty list so it is never null before iniciarCarga, which replaces it with the
     * DAO result.
     */
    private List<Asignacion> estudiantes = new ArrayList<>();

    //COMPONENTES GRAFICOS
    private final JComboBox<AmbitoDestreza> comboAmbitos = new JComboBox<>();
    private final JPanel panelCombo = new JPanel();
    private final JPanel panelTabla = new JPanel();

    //INSTANCIAS DAO
    private final AsignacionDao asignacionDao = new AsignacionDaoImpl();
    private final AmbitoDestrezaDao ambitoDestrezaDao = new AmbitoDestrezaDaoImpl();

    public VistaNotaInicial() {
        comboAmbitos.setPreferredSize(new Dimension(350, 25));
        comboAmbitos.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Shows the area description instead of toString; a null value, as when nothing is
                // selected, renders as an empty string.
                Object texto = (value == null) ? "" : ((AmbitoDestreza) value).getDescripcion();
                return super.getListCellRendererComponent(list, texto, index, isSelected, cellHasFocus);
            }
        });
        JPanel panelAgrupadoComboLabel = new JPanel();
        JLabel etiquetaAmbito = new JLabel("* Ámbito:");
        panelAgrupadoComboLabel.add(etiquetaAmbito);
        panelAgrupadoComboLabel.add(comboAmbitos);
        panelAgrupadoComboLabel.setBorder(new EmptyBorder(15, 15, 15, 15));
        panelAgrupadoComboLabel.setBackground(new Color(245, 245, 245));
        panelCombo.setLayout(new BorderLayout());
        panelCombo.setBackground(new Color(245, 245, 245));
        panelCombo.add(panelAgrupadoComboLabel, BorderLayout.LINE_START);

        panelTabla.setLayout(new BorderLayout());
        // This hint stays visible until the first selection, when mostrarAmbitoSeleccionado clears
        // panelTabla.
        panelTabla.add(VistaNota.panelInformacion("Estimado docente, seleccione un ámbito para cargar las destrezas del paralelo seleccionado."), BorderLayout.PAGE_START);

        setLayout(new BorderLayout());
        add(panelCombo, BorderLayout.PAGE_START);
        add(panelTabla, BorderLayout.CENTER);
    }

    /**
     * Carga los estudiantes del paralelo y los ámbitos de la asignatura.
     *
     * @param codigoParalelo paralelo seleccionado
     * @param instructor asignatura y paralelo seleccionados
     */
    public void iniciarCarga(Integer codigoParalelo, Instructor instructor) {
        this.codigoParaleloSeleccionado = codigoParalelo;
        this.instructor = instructor;
        // isEmpty is called on the result, so the DAO must return a list, never null.
        estudiantes = asignacionDao.buscarPorParalelo(codigoParalelo);
        if (estudiantes.isEmpty()) {
            // In this case the notice goes into panelCombo and panelTabla is left empty, so no
            // combo box or hint remains on screen.
            panelCombo.removeAll();
            panelTabla.removeAll();
            panelCombo.add(VistaNota.panelInformacion("El paralelo no presenta estudiantes. Por favor comuníquese con el rector de la institución a la que pertenece el paralelo."), BorderLayout.PAGE_START);
        } else {
            cargarAmbitos();
        }
    }

    private void cargarAmbitos() {
        // Placeholder with only a description; it sits at index 0, which mostrarAmbitoSeleccionado
        // skips, so it never reaches a table model.
        AmbitoDestreza ambitoSeleccione = new AmbitoDestreza();
        ambitoSeleccione.setDescripcion("Seleccione...");
        comboAmbitos.addItem(ambitoSeleccione);
        // Areas are filtered by the instructor's level type mnemonic and subject id.
        for (AmbitoDestreza ambito : ambitoDestrezaDao.listarAmbitos(instructor.getNemTipoNivel(), instructor.getIdMateria())) {
            comboAmbitos.addItem(ambito);
        }
        // The listener is attached after the items are added. On an empty combo, addItem selects
        // the first item and fires an action event, and attaching afterwards keeps that automatic
        // selection from building a table.
        comboAmbitos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                mostrarAmbitoSeleccionado();
                // removeAll and add change the component tree, so revalidate and repaint are
                // needed for the new table to lay out and appear.
                panelTabla.revalidate();
                panelTabla.repaint();
            }
        });
    }

    /**
     * Presenta la tabla de destrezas del ámbito seleccionado.
     */
    private void mostrarAmbitoSeleccionado() {
        panelTabla.removeAll();
        // Index 0 is the placeholder. Going back to it leaves panelTabla empty, and the initial
        // hint is not restored.
        if (comboAmbitos.getSelectedIndex() > 0) {
            AmbitoDestreza ambito = (AmbitoDestreza) comboAmbitos.getSelectedItem();
            // A new table model is built on every selection, so switching areas always reloads
            // from the stored parallel, student list and instructor.
            panelTabla.add(new CalificacionInicialTableJbroModel(codigoParaleloSeleccionado, estudiantes, ambito, instructor).getScroll(), BorderLayout.CENTER);
        }
    }

    /**
     * Returns null until iniciarCarga has run.
     */
    public Integer getCodigoParaleloSeleccionado() {
        return codigoParaleloSeleccionado;
    }

}
