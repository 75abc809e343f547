/*
 * A Swing panel where a teacher picks a month and sees the attendance grid of one parallel for
 * that month. The constructor lays out a month combo and a prompt, and `iniciarCarga` must be
 * called next with the parallel, the year record id and the instructor. If the parallel has
 * entries, `cargarMeses` loads the year record and the periods, fills the combo and attaches the
 * listener. Each month choice runs `getMesSeleccionado`, which builds the month's attendance
 * through the basic-education DAO and swaps the table area. The periods fetched in `cargarMeses`
 * stay in fields that `getMesSeleccionado` later reads for the date bounds.
 */
package Vistas;

import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Dao.AsistenciaEducacionBasicaDaoImpl;
import Modelos.Dao.PeriodoAnioLectivoDao;
import Modelos.Dao.PeriodoAnioLectivoDaoImpl;
import Modelos.Dao.RegistroAnioLectivoDaoImpl;
import Modelos.Dao.ResgistroAnioLectivoDao;
import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.Mes;
import Modelos.Entidades.PeriodoAnioLectivo;
import Modelos.Entidades.RegistroAnioLectivo;

import Util.Constantes;
import Util.DiasSemana;
import Util.UtilAplicacion;

import Vistas.model.AsistenciaEGBTableJbroModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class VistaAsistencia extends javax.swing.JPanel {

    /**
     * Id of the last selected month that had a non-null id; it is left unchanged when the
     * placeholder is chosen.
     */
    private Integer codigoMes;
    /**
     * Months offered in the combo, built in `cargarMeses`; set to an empty list when loading
     * fails, so only the placeholder remains.
     */
    private List<Mes> meses;
    private Mes mesSeleccionado;
    private Integer codigoParaleloSeleccionado;
    /**
     * Replaced on every month selection with the DAO result, or with an empty list when the DAO
     * throws.
     */
    private List<AsistenciaEducacionBasica> asistencia = new ArrayList();

    //COMPONENTES GRAFICOS
    private final JComboBox<Mes> comboMeses = new JComboBox();

    //INSTANCIAS DAO
    private final AsistenciaEducacionBasicaDaoImpl asistenciaEducacionBasicaDaoImpl = new AsistenciaEducacionBasicaDaoImpl();
    /**
     * Used here only to test whether the parallel has anyone; the attendance rows come from the
     * basic-education DAO.
     */
    private final AsistenciaBachilleratoDaoImpl asistenciaBachilleratoDaoImpl = new AsistenciaBachilleratoDaoImpl();
    private final ResgistroAnioLectivoDao registroAnioLectivoDao = new RegistroAnioLectivoDaoImpl();
    private final PeriodoAnioLectivoDao periodoAnioLectivoDao = new PeriodoAnioLectivoDaoImpl();
    private  RegistroAnioLectivo regAniLec;
    /**
     * First-term period: its start date is the lower bound for the month list and for the days of
     * each month. It is null until `cargarMeses` runs.
     */
    private PeriodoAnioLectivo periodoAnioLectivoQ1;
    /**
     * Second-term period: its end date caps the month list and the days of each month.
     */
    private PeriodoAnioLectivo periodoAnioLectivoQ2;
    /**
     * Whole school-year period, passed unchanged to the table model.
     */
    private PeriodoAnioLectivo periodoAnioLectivo;
    private Instructor instructor;

    /**
     * `initComponents` must run first, because it creates `panelCombo` and `panelTablaAsistencia`,
     * which the following lines configure.
     */
    public VistaAsistencia() {
        initComponents();

        comboMeses.setPreferredSize(new Dimension(150, 25));
        JPanel panelAgrupadoComboLabel = new JPanel();
        //Se crea el labal componente
        JLabel etiquetaMes = new JLabel("*Mes de consulta:");
        //Se elementos la panel que va a contener los componentes
        panelAgrupadoComboLabel.add(etiquetaMes);
        panelAgrupadoComboLabel.add(comboMeses);

        panelAgrupadoComboLabel.setBorder(new EmptyBorder(15, 15, 15, 15));
        panelAgrupadoComboLabel.setBackground(new Color(245, 245, 245));
        // The `BorderLayout` set here replaces the generated one, and `LINE_START` keeps the label
        // and combo group at the left edge.
        panelCombo.setLayout(new BorderLayout());
        panelCombo.setBackground(new Color(245, 245, 245));
        panelCombo.add(panelAgrupadoComboLabel, BorderLayout.LINE_START);

        panelTablaAsistencia.setLayout(new BorderLayout());

        JPanel panelInformacion = new JPanel();
        JPanel panelAuxiliar = new JPanel();
        JLabel informacionInicial = new JLabel("Estimado docente, seleccione un mes para cargar la asistencia del paralelo seleccionado. ");
        informacionInicial.setFont(new FuncionesAuxiliar().establecerFont(4));
        panelInformacion.add(informacionInicial, BorderLayout.CENTER);
        panelInformacion.setBackground(new Color(252, 248, 227));
        panelInformacion.setBorder(new EmptyBorder(10, 10, 10, 10));
        panelAuxiliar.add(panelInformacion);
        panelAuxiliar.setBorder(new EmptyBorder(15, 15, 15, 15));

        panelTablaAsistencia.add(panelAuxiliar, BorderLayout.PAGE_START);

        // The layout is replaced here, which drops the constraints registered by `initComponents`.
        // Both panels are therefore added again so the new `BorderLayout` knows their positions;
        // `add` first removes a child from its current parent.
        setLayout(new BorderLayout());
        add(panelCombo, BorderLayout.PAGE_START);
        add(panelTablaAsistencia, BorderLayout.CENTER);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        panel1 = new java.awt.Panel();
        panelTablaAsistencia = new javax.swing.JPanel();
        panelCombo = new javax.swing.JPanel();

        setPreferredSize(new java.awt.Dimension(452, 402));
        setLayout(new java.awt.BorderLayout());
        add(panelTablaAsistencia, java.awt.BorderLayout.CENTER);
        add(panelCombo, java.awt.BorderLayout.PAGE_START);
    }// </editor-fold>                        
    // Variables declaration - do not modify                     

    private java.awt.Panel panel1;
    private javax.swing.JPanel panelCombo;
    private javax.swing.JPanel panelTablaAsistencia;
    // End of variables declaration                   

    private void cargarMeses(Integer idRegistrAnioLectivo) {

        // The placeholder is created without an id; `getMesSeleccionado` skips any item whose id
        // is null, so choosing it loads nothing.
        Mes mesSeleccione = new Mes();
        mesSeleccione.setNombre("Seleccione...");
        comboMeses.addItem(mesSeleccione);
        try {
            // If any lookup or the date parse below throws, the catch leaves `meses` empty. The
            // period fields read later may also stay null.
            this.regAniLec = registroAnioLectivoDao.buscarPorId(idRegistrAnioLectivo);
            this.periodoAnioLectivoQ1 = periodoAnioLectivoDao.buscarPorAniLecModelo(idRegistrAnioLectivo, Constantes.CODIGO_QUIMESTRE_1); // PRIMER QUIMESTRE
            this.periodoAnioLectivoQ2 = periodoAnioLectivoDao.buscarPorAniLecModelo(idRegistrAnioLectivo, Constantes.CODIGO_QUIMESTRE_2);//SEGUNDO QUIMESTRE
            this.periodoAnioLectivo = periodoAnioLectivoDao.buscarPorAniLecModelo(idRegistrAnioLectivo, Constantes.PERIODO_LECTIVO); //PERIODO LECTIVO
            //Verifica si la fechaFinal menor entre la FEcha dada por el operador menos de que la fecha actual del computador. 
            //Si la fecha del mes final es menor a la fecha actual la fecha actual del computadro no aparecera el mes siguiente. 
            DateFormat formatoFechas = new SimpleDateFormat("yyyy-MM-dd");
            String fechaComparar = "";
            Date fechaActual = new Date();
            // The second-term end is read as a yyyy-MM-dd string; an unparseable value ends up in
            // the catch.
            Date fechaFinClases = formatoFechas.parse(periodoAnioLectivoQ2.getFechaFin());
            // This picks the later bound of the month list. While the second term is still
            // running, the list stops at today, so future months are not offered. Once it has
            // ended, the list stops at its end date.
            if (fechaActual.before(fechaFinClases)) {
                fechaComparar = formatoFechas.format(new Date());
            } else {
                fechaComparar = formatoFechas.format(fechaFinClases);
            }
            //Se cargan los meses segun las fechas de los quimestres y la fecha actual
            meses = new UtilAplicacion().listaMesesAnioEntreDosFechas(periodoAnioLectivoQ1.getFechaInicio(), fechaComparar);
        } catch (Exception e) {
            e.printStackTrace();
            meses = new ArrayList();
        }
        // The placeholder was added first, so the combo opens showing it.
        for (Mes mes : meses) {
            comboMeses.addItem(mes);
        }
        // The listener is registered after the items are added, so the automatic selection of the
        // first added item fires no load. Items and listeners accumulate if this method runs
        // again, since the combo is never cleared.
        comboMeses.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getMesSeleccionado();
                // `updateUI` reinstalls the UI delegate, which revalidates and repaints, so the
                // contents swapped in by `getMesSeleccionado` become visible.
                panelTablaAsistencia.updateUI();
                updateUI();
            }
        });
    }

    /**
     * Entry point after construction. It stores the parallel and the instructor, then either shows
     * the months or replaces the panel with a notice.
     */
    public void iniciarCarga(Integer codigoParalelo, Integer idRegistrAnioLectivo, Instructor instructor) {

        this.codigoParaleloSeleccionado = codigoParalelo;
        this.instructor = instructor;
        // An empty lookup result clears both areas and puts a notice where the combo was, so no
        // month can be chosen and `cargarMeses` never runs.
        if (asistenciaBachilleratoDaoImpl.buscarAsistenciaPorParalelo(codigoParaleloSeleccionado).isEmpty()) {
            this.panelCombo.removeAll();
            this.panelTablaAsistencia.removeAll();
            JPanel panelInformacion = new JPanel();
            JPanel panelAuxiliar = new JPanel();
            JLabel informacionInicial = new JLabel("El paralelo no presenta estudiantes. Por favor comuníquese con el rector de la institución a la que pertenece el paralelo.");
            informacionInicial.setFont(new FuncionesAuxiliar().establecerFont(4));
            panelInformacion.add(informacionInicial, BorderLayout.CENTER);
            panelInformacion.setBackground(new Color(252, 248, 227));
            panelInformacion.setBorder(new EmptyBorder(10, 10, 10, 10));
            panelAuxiliar.add(panelInformacion);
            panelAuxiliar.setBorder(new EmptyBorder(15, 15, 15, 15));
            panelCombo.add(panelAuxiliar, BorderLayout.PAGE_START);
        } else {
            cargarMeses(idRegistrAnioLectivo);
        }
    }

    /**
     * Despite the name, this returns nothing: it loads the selected month's attendance and
     * rebuilds the table area. It relies on `cargarMeses` having set both term periods.
     */
    public void getMesSeleccionado() {

        mesSeleccionado = (Mes) comboMeses.getSelectedItem();
        if (mesSeleccionado.getId() == null) {
            return;
        }
        codigoMes = mesSeleccionado.getId();
        // The weekdays of the chosen month, limited to the span from the first-term start to the
        // second-term end.
        List<DiasSemana> diasSemana = UtilAplicacion.getDiasMesConAnio(mesSeleccionado.getId(), mesSeleccionado.getAnio(), periodoAnioLectivoQ1.getFechaInicio(), periodoAnioLectivoQ2.getFechaFin());
        try {
            asistencia = asistenciaEducacionBasicaDaoImpl.inicializarAsistenciaDeParalelo(this.codigoParaleloSeleccionado, this.codigoMes, diasSemana, instructor);
        } catch (Exception e) {
            e.printStackTrace();
            asistencia = new ArrayList();
        }

        // This clears either the initial prompt or the previous month's table before adding the
        // new content.
        panelTablaAsistencia.removeAll();
        // An empty list here covers both a parallel without rows and a failed DAO call.
        if (asistencia.isEmpty()) {
            JLabel informacion = new JLabel("El paralelo no presenta estudiantes. Por favor comuníquese con el rector de la institución a la que pertenece el paralelo.");
            panelTablaAsistencia.add(informacion, BorderLayout.CENTER);
        } else {
            // The table model receives the rows, the month and its days, and every period bound;
            // only its scroll pane is placed in the panel.
            panelTablaAsistencia.add(new AsistenciaEGBTableJbroModel(asistencia, mesSeleccionado, diasSemana, instructor, regAniLec, codigoParaleloSeleccionado, periodoAnioLectivoQ1.getFechaInicio(), periodoAnioLectivoQ2.getFechaFin(), periodoAnioLectivo).getScroll(), BorderLayout.CENTER);
        }
    }

    public Integer getCodigoParaleloSeleccionado() {
        return codigoParaleloSeleccionado;
    }

    /**
     * Returns the list from the latest month load, not a copy.
     */
    public List<AsistenciaEducacionBasica> getAsistencia() {
        return asistencia;
    }

    public void setAsistencia(List<AsistenciaEducacionBasica> asistencia) {
        this.asistencia = asistencia;
    }

}
