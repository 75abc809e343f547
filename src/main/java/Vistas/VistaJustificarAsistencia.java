/*
 * Swing panel where an instructor picks a grade, a parallel and a date range, then sees that
 * parallel's absences to justify in a table. The constructor builds the form and registers the two
 * date listeners, but iniciarCarga must be called next to store the instructor's identification,
 * fill the grade combo and bound both date choosers by the school year's class dates. Choosing a
 * grade rebuilds the parallel combo. Once both dates are set, a change to either one runs
 * getRangoSeleccionado, which swaps a table or a message into panelTablaAsistencia. The grade held
 * in the grado field decides which of two queries and table models is used.
 */
package Vistas;

import Enumeradores.NivelEnum;

import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Dao.InstructorDao;
import Modelos.Dao.InstructorDaoImpl;
import Modelos.Dao.RegistroAnioLectivoDaoImpl;
import Modelos.Dao.ResgistroAnioLectivoDao;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.RegistroAnioLectivo;

import Util.Grado;
import Util.Paralelo;

import Vistas.model.JusticarAsistenciaTableJbroModel;
import Vistas.model.JustificarAsistenciaEGBTableJbroModel;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class VistaJustificarAsistencia extends javax.swing.JPanel {

    /**
     * Code of the parallel whose data was last requested; set only after getRangoSeleccionado
     * passes its null and placeholder check.
     */
    private Integer codigoParaleloSeleccionado;
    /**
     * Result of the last absence query, and the list handed to the table model.
     */
    private List<Asignacion> asignacion = new ArrayList<Asignacion>();
    private final JDateChooser dateChooserMesInicio = new com.toedter.calendar.JDateChooser();
    private final JDateChooser dateChooserMesFin = new com.toedter.calendar.JDateChooser();
    private final JComboBox<Grado> comboCurso = new JComboBox<>();
    private JComboBox<Paralelo> comboParalelo = new JComboBox();
    private final JPanel panelParalelo = new JPanel();
    private final AsistenciaBachilleratoDaoImpl asistenciaBachilleratoDaoImpl = new AsistenciaBachilleratoDaoImpl();
    private final ResgistroAnioLectivoDao registroAnioLectivoDao = new RegistroAnioLectivoDaoImpl();
    private final InstructorDao instructorDao = new InstructorDaoImpl();
    private RegistroAnioLectivo regAniLec;
    private Paralelo paraleloSeleccionado = new Paralelo();
    private String identificacion;
    private Instructor instructor;
    /**
     * Starts as an empty Grado and is replaced by whatever the grade combo holds each time its
     * selection changes.
     */
    private Grado grado = new Grado();

    /**
     * initComponents must run first because the later steps configure and re-add panelCombo and
     * panelTablaAsistencia, which it creates.
     */
    public VistaJustificarAsistencia() {
        initComponents();
        // Today is the first upper bound for both choosers; iniciarCarga narrows it once the
        // school year is known.
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(new Date());

        JPanel panelAgrupadoComboLabel = new JPanel();
        panelAgrupadoComboLabel.setLayout(new BoxLayout(panelAgrupadoComboLabel, javax.swing.BoxLayout.PAGE_AXIS));

        //---------------------------------------Panel Compuesto por ComboGrado y Label-------------------------------
        JPanel panelGrado = new JPanel();
        JLabel etiquetaGrado = new JLabel("* Grado:");
        comboCurso.setPreferredSize(new Dimension(200, 25));
        panelGrado.add(etiquetaGrado);
        panelGrado.add(comboCurso);
        panelGrado.setBorder(new EmptyBorder(20, 54, 0, 0));
        panelGrado.setBackground(new Color(245, 245, 245));
        panelAgrupadoComboLabel.add(panelGrado);

        //---------------------------------------Panel Compuesto por ComboParalelo y Label-------------------------------
        JLabel etiquetaParalelo = new JLabel("* Paralelo:");
        comboParalelo.setPreferredSize(new Dimension(200, 25));
        panelParalelo.add(etiquetaParalelo);
        panelParalelo.add(comboParalelo);
        panelParalelo.setBorder(new EmptyBorder(0, 43, 0, 0));
        panelParalelo.setBackground(new Color(245, 245, 245));
        panelAgrupadoComboLabel.add(panelParalelo);

        //---------------------------------------Panel Compuesto por Date Incial y Label-------------------------------
        JPanel panelFechaInicio = new JPanel();
        dateChooserMesInicio.setPreferredSize(new Dimension(200, 25));
        dateChooserMesInicio.setDateFormatString("dd/MM/yyyy");
        dateChooserMesInicio.setMaxSelectableDate(maxDate.getTime());
        JLabel etiquetaMesInicial = new JLabel("* Fecha Inicio:");
        panelFechaInicio.add(etiquetaMesInicial);
        panelFechaInicio.add(dateChooserMesInicio);
        panelFechaInicio.setBorder(new EmptyBorder(0, 25, 0, 0));
        panelFechaInicio.setBackground(new Color(245, 245, 245));
        panelAgrupadoComboLabel.add(panelFechaInicio);

        //---------------------------------------Panel Compuesto por Date Final y Label-------------------------------
        JPanel panelFechaFin = new JPanel();
        dateChooserMesFin.setPreferredSize(new Dimension(200, 25));
        dateChooserMesFin.setDateFormatString("dd/MM/yyyy");
        dateChooserMesFin.setMaxSelectableDate(maxDate.getTime());
        JLabel etiquetaMesFinal = new JLabel("* Fecha Fin:");
        panelFechaFin.add(etiquetaMesFinal);
        panelFechaFin.add(dateChooserMesFin);
        panelFechaFin.setBorder(new EmptyBorder(0, 37, 40, 0));
        panelFechaFin.setBackground(new Color(245, 245, 245));
        panelAgrupadoComboLabel.add(panelFechaFin);

        panelCombo.setLayout(new BorderLayout());
        panelCombo.setBackground(new Color(245, 245, 245));
        // BEFORE_LINE_BEGINS keeps the stacked form at the leading edge of panelCombo instead of
        // stretching it across the width.
        panelCombo.add(panelAgrupadoComboLabel, BorderLayout.BEFORE_LINE_BEGINS);

        // Each listener reloads only when the other date is already set, so the table appears
        // after the second date is picked, whichever one that is.
        cargarEventoInicial();
        cargarEvento();

        //----------------------------panelPrincipal-------------------------------------------
        panelTablaAsistencia.setLayout(new BorderLayout());
        JPanel panelInformacion = new JPanel();
        JPanel panelAuxiliar = new JPanel();
        JLabel informacionInicial = new JLabel("Estimado docente, seleccione un grado, paralelo y un rango de fechas. ");
        informacionInicial.setFont(new FuncionesAuxiliar().establecerFont(4));
        panelInformacion.add(informacionInicial, BorderLayout.CENTER);
        panelInformacion.setBackground(new Color(252, 248, 227));
        panelInformacion.setBorder(new EmptyBorder(10, 10, 10, 10));
        panelAuxiliar.add(panelInformacion);
        panelAuxiliar.setBorder(new EmptyBorder(15, 15, 15, 15));
        panelTablaAsistencia.add(panelAuxiliar, BorderLayout.PAGE_START);
        // The panels added in initComponents are added again here with the same positions, so the
        // final layout is decided here.
        setLayout(new BorderLayout());
        add(panelCombo, BorderLayout.PAGE_START);
        add(panelTablaAsistencia, BorderLayout.CENTER);

    }

    private void cargarEvento() {
        dateChooserMesFin.getDateEditor().addPropertyChangeListener(
                (PropertyChangeEvent e) -> {
                    // The editor fires other property changes too; only "date" changes count, and
                    // only once a start date exists, so picking the end date first does nothing
                    // until the start date's listener fires.
                    if ("date".equals(e.getPropertyName()) && dateChooserMesInicio.getDate() != null) {
                        getRangoSeleccionado();
                        // The table panel's content was just removed and replaced, so both panels
                        // are refreshed to show the new components.
                        panelTablaAsistencia.updateUI();
                        updateUI();
                    }
                }
        );

    }

    private void cargarEventoInicial() {
        dateChooserMesInicio.getDateEditor().addPropertyChangeListener(
                (PropertyChangeEvent e) -> {
                    if ("date".equals(e.getPropertyName())) {
                        if (dateChooserMesFin.getDate() != null) {
                            getRangoSeleccionado();
                            panelTablaAsistencia.updateUI();
                            updateUI();
                        }
                    }
                }
        );
    }

    /**
     * Public entry point, called after construction; until it runs, the grade combo is empty and
     * the choosers only have the today cap.
     */
    public void iniciarCarga(final Integer idRegistrAnioLectivo, final String identificacion, final Instructor instructor) {
        this.identificacion = identificacion;
        this.instructor = instructor;
        // Grades are loaded before the school-year lookup, so the combo is filled even if the
        // lookup or date parsing below fails.
        cargarGrados();
        try {
            regAniLec = registroAnioLectivoDao.buscarPorId(idRegistrAnioLectivo);
            // The school-year start and end fields are parsed as year-month-day strings into
            // midnight-based dates.
            final DateFormat formatoFecha = new SimpleDateFormat("yyy-MM-dd");
            Calendar minDate = Calendar.getInstance();
            minDate.setTime(formatoFecha.parse(regAniLec.getFechaInicioClases()));
            Calendar maxDate = Calendar.getInstance();
            maxDate.setTime(formatoFecha.parse(regAniLec.getFechaFinClases()));

            Calendar nowDate = Calendar.getInstance();
            // Formatting today and parsing it back drops the time of day, so nowDate is midnight
            // and can equal a class end date exactly.
            nowDate.setTime(formatoFecha.parse(formatoFecha.format(new Date())));
            dateChooserMesInicio.setMinSelectableDate(minDate.getTime());
            // The later of the two bounds is dropped. A year whose classes ended last month caps
            // selection at its end date, while a year still running caps it at today, so future
            // dates can never be chosen.
            if (maxDate.compareTo(nowDate) == 0 || maxDate.compareTo(nowDate) == -1) {
                dateChooserMesInicio.setMaxSelectableDate(maxDate.getTime());
            } else {
                dateChooserMesInicio.setMaxSelectableDate(nowDate.getTime());
            }
            dateChooserMesFin.setMinSelectableDate(minDate.getTime());
            if (maxDate.compareTo(nowDate) == 0 || maxDate.compareTo(nowDate) == -1) {
                dateChooserMesFin.setMaxSelectableDate(maxDate.getTime());
            } else {
                dateChooserMesFin.setMaxSelectableDate(nowDate.getTime());
            }
        } catch (Exception e) {
            // Every lookup and parse happens before any bound is changed, so on failure the
            // choosers keep only the constructor's today cap and no minimum.
            e.printStackTrace();
            this.asignacion = new ArrayList<>();
        }
    }

    /**
     * identificacion must already be set, since it selects which grades the DAO returns.
     */
    private void cargarGrados() {

        // A placeholder with only a description comes first, so nothing real is selected until the
        // user chooses.
        final Grado gradoSeleccione = new Grado();
        gradoSeleccione.setDescripcion("Seleccione...");
        comboCurso.addItem(gradoSeleccione);

        final List<Grado> grados = this.instructorDao.obtenerGradosInstructor(identificacion);

        grados.forEach(item -> {
            comboCurso.addItem(item);
        });

        // Every selection change, the placeholder included, rebuilds the parallel combo for the
        // newly selected grade.
        comboCurso.addActionListener(e -> {
            cargarParalelo();
            panelCombo.updateUI();
        });

    }

    private void cargarParalelo() {
        // Old parallels are cleared so the list only holds those of the current grade.
        comboParalelo.removeAllItems();
        comboParalelo.updateUI();

        // Stored in the field because getRangoSeleccionado later reads its nemonic to choose the
        // query and passes it to one table model.
        grado = (Grado) comboCurso.getSelectedItem();

        final Paralelo paraleloSeleccione = new Paralelo();
        paraleloSeleccione.setDescripcion("Seleccione...");

        comboParalelo.addItem(paraleloSeleccione);

        // Parallels are filtered by both the grade code and the instructor's identification.
        final List<Paralelo> paralelos = this.instructorDao.obtenerParalelosInstructor(grado.getCodigo(), identificacion);

        paralelos.forEach(item -> {
            comboParalelo.addItem(item);
        });
    }

    public void paraleloIngreso() {

    }

    /**
     * Called only when both dates are non-null, which the two listeners guarantee; it dereferences
     * both dates without checking.
     */
    public void getRangoSeleccionado() {
        paraleloSeleccionado = (Paralelo) comboParalelo.getSelectedItem();
        // No selection, or the "Seleccione..." placeholder whose codigo is null, leaves the
        // panel's current content unchanged.
        if (paraleloSeleccionado == null || paraleloSeleccionado.getCodigo() == null) {
            return;
        }
        this.codigoParaleloSeleccionado = paraleloSeleccionado.getCodigo();
        // Clears the previous table or message before exactly one new component is added below.
        panelTablaAsistencia.removeAll();

        // before is strict, so equal dates fall to the error branch: picking the same day as start
        // and end shows the "Rango incorrecto" message.
        if (dateChooserMesInicio.getDate().before(dateChooserMesFin.getDate())) {

            // Both dates go to the table models as dd/MM/yyyy strings, while the queries
            // themselves take only the parallel code.
            final DateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
            // These four level nemonics use the Bachillerato query and table model, which also
            // receive the grade; any other nemonic takes the EGB query and model.
            if (grado.getNemonico().equals(NivelEnum.BASICA_SUPERIOR.getNemonico()) || grado.getNemonico().equals(NivelEnum.TECNICO.getNemonico())
                    || grado.getNemonico().equals(NivelEnum.CIENCIAS.getNemonico()) || grado.getNemonico().equals(NivelEnum.INTERNACIONAL.getNemonico())) {
                asignacion = asistenciaBachilleratoDaoImpl.buscarInasistenciaPorParalelo(codigoParaleloSeleccionado);
                // An empty result shows a notice instead of an empty table.
                if (asignacion.isEmpty()) {
                    panelTablaAsistencia.removeAll();
                    JPanel panelInformacion = new JPanel();
                    JPanel panelAuxiliar = new JPanel();
                    JLabel informacionInicial = new JLabel("El paralelo no tiene faltas por justificar.");
                    informacionInicial.setFont(new FuncionesAuxiliar().establecerFont(4));
                    panelInformacion.add(informacionInicial, BorderLayout.CENTER);
                    panelInformacion.setBackground(new Color(252, 248, 227));
                    panelInformacion.setBorder(new EmptyBorder(10, 10, 10, 10));
                    panelAuxiliar.add(panelInformacion);
                    panelAuxiliar.setBorder(new EmptyBorder(15, 15, 15, 15));
                    panelTablaAsistencia.add(panelAuxiliar, BorderLayout.PAGE_START);
                } else {
                    // Only the model's scroll pane is placed in the panel, filling the centre.
                    panelTablaAsistencia.add(new JusticarAsistenciaTableJbroModel(codigoParaleloSeleccionado, asignacion, formatoFecha.format(dateChooserMesInicio.getDate()), formatoFecha.format(dateChooserMesFin.getDate()), this.instructor, this.grado).getScroll(), BorderLayout.CENTER);
                }
            } else {
                // Same flow as the branch above, using the EGB query and a table model built
                // without the grade.
                asignacion = asistenciaBachilleratoDaoImpl.buscarInasistenciaEGBPorParalelo(codigoParaleloSeleccionado);
                if (asignacion.isEmpty()) {
                    panelTablaAsistencia.removeAll();
                    JPanel panelInformacion = new JPanel();
                    JPanel panelAuxiliar = new JPanel();
                    JLabel informacionInicial = new JLabel("El paralelo no tiene faltas por justificar.");
                    informacionInicial.setFont(new FuncionesAuxiliar().establecerFont(4));
                    panelInformacion.add(informacionInicial, BorderLayout.CENTER);
                    panelInformacion.setBackground(new Color(252, 248, 227));
                    panelInformacion.setBorder(new EmptyBorder(10, 10, 10, 10));
                    panelAuxiliar.add(panelInformacion);
                    panelAuxiliar.setBorder(new EmptyBorder(15, 15, 15, 15));
                    panelTablaAsistencia.add(panelAuxiliar, BorderLayout.PAGE_START);
                } else {
                    panelTablaAsistencia.add(new JustificarAsistenciaEGBTableJbroModel(codigoParaleloSeleccionado, asignacion, formatoFecha.format(dateChooserMesInicio.getDate()), formatoFecha.format(dateChooserMesFin.getDate()), this.instructor).getScroll(), BorderLayout.CENTER);
                }
            }
            //------------------Contenido Fechas INCORRECTAS--------------------------
        } else {
            // Error notice for a start date that is not before the end date; no query runs in this
            // case.
            JPanel panelInformacion = new JPanel();
            JPanel panelAuxiliar = new JPanel();
            JLabel informacionInicial = new JLabel("Rango incorrecto. La fecha inicial debe ser menor que la fecha final");
            informacionInicial.setFont(new FuncionesAuxiliar().establecerFont(4));
            panelInformacion.add(informacionInicial, BorderLayout.CENTER);
            panelInformacion.setBackground(new Color(252, 248, 227));
            panelInformacion.setBorder(new EmptyBorder(10, 10, 10, 10));
            panelAuxiliar.add(panelInformacion);
            panelAuxiliar.setBorder(new EmptyBorder(15, 15, 15, 15));
            panelTablaAsistencia.add(panelAuxiliar, BorderLayout.PAGE_START);
        }
    }

    /**
     * @return the codigoParaleloSeleccionado
     */
    public Integer getCodigoParaleloSeleccionado() {
        return codigoParaleloSeleccionado;
    }

    /**
     * @param codigoParaleloSeleccionado the codigoParaleloSeleccionado to set
     */
    public void setCodigoParaleloSeleccionado(Integer codigoParaleloSeleccionado) {
        // Only stores the value; nothing is reloaded, and the next accepted selection in
        // getRangoSeleccionado overwrites it.
        this.codigoParaleloSeleccionado = codigoParaleloSeleccionado;
    }

    /**
     * @return the grado
     */
    public Grado getGrado() {
        return grado;
    }

    /**
     * @param grado the grado to set
     */
    public void setGrado(Grado grado) {
        // Only stores the value; the next grade combo selection replaces it, and
        // getRangoSeleccionado reads whichever value is current.
        this.grado = grado;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panel1 = new java.awt.Panel();
        panelTablaAsistencia = new javax.swing.JPanel();
        panelCombo = new javax.swing.JPanel();

        // The preferred size applies to this panel; the constructor later fills the centre and top
        // regions with its own content.
        this.setPreferredSize(new java.awt.Dimension(452, 402));
        this.setLayout(new java.awt.BorderLayout());
        this.add(panelTablaAsistencia, java.awt.BorderLayout.CENTER);
        this.add(panelCombo, java.awt.BorderLayout.PAGE_START);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel panelCombo;
    private javax.swing.JPanel panelTablaAsistencia;
    private java.awt.Panel panel1;
    // End of variables declaration//GEN-END:variables
}
