/*
 * A Swing panel where a teacher picks a start and an end date and sees the upper-secondary
 * attendance grid of one parallel over that range. The constructor builds two date choosers capped
 * at today and attaches a "date" listener to each. `iniciarCarga` then limits both choosers to the
 * span from the first-term start to the earlier of the second-term end and today, and loads the
 * parallel's assignments. Once both dates are set, any change runs `getRangoSeleccionado`, which
 * rebuilds the table from the stored assignments and periods or shows a range error.
 */
package Vistas;

import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Dao.PeriodoAnioLectivoDao;
import Modelos.Dao.PeriodoAnioLectivoDaoImpl;
import Modelos.Dao.RegistroAnioLectivoDaoImpl;
import Modelos.Dao.ResgistroAnioLectivoDao;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.PeriodoAnioLectivo;
import Modelos.Entidades.RegistroAnioLectivo;

import Util.Constantes;

import Vistas.model.AsistenciaBGUTableJbroModel;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class VistaAsistenciaBachillerato extends javax.swing.JPanel {

    private Integer codigoParaleloSeleccionado;
    /**
     * Assignments of the parallel loaded by `iniciarCarga`, passed to the table model; set to an
     * empty list when any step of `iniciarCarga` throws.
     */
    private List<Asignacion> asignacion = new ArrayList();

    //COMPONENTES GRAFICOS
    private final JDateChooser dateChooserMesInicio = new JDateChooser();
    private final JDateChooser dateChooserMesFin = new JDateChooser();

    //INSTANCIAS DAO
    private final AsistenciaBachilleratoDaoImpl asistenciaBachilleratoDaoImpl = new AsistenciaBachilleratoDaoImpl();
    private final ResgistroAnioLectivoDao registroAnioLectivoDao = new RegistroAnioLectivoDaoImpl();
    private final PeriodoAnioLectivoDao periodoAnioLectivoDao = new PeriodoAnioLectivoDaoImpl();
    /**
     * Year record and term periods stay null until `iniciarCarga` runs.
     */
    private RegistroAnioLectivo regAniLec;
    private PeriodoAnioLectivo periodoAnioLectivoQ1;
    private PeriodoAnioLectivo periodoAnioLectivoQ2;
    private Instructor instructor;

    public VistaAsistenciaBachillerato() {
        initComponents();

        //Creamos la fecha actual para el maximun de la fecha
        Calendar maxDate = Calendar.getInstance();
        // Today is the first upper limit for both choosers; `iniciarCarga` later replaces it with
        // the term-based cap.
        maxDate.setTime(new Date());

        JPanel panelAgrupadoComboLabel = new JPanel();

        /*JDATE CHOOSER primero*/

        dateChooserMesInicio.setPreferredSize(new Dimension(150, 25));
        // This pattern only shapes the editor text; `getRangoSeleccionado` formats the dates again
        // with the same pattern for the table model.
        dateChooserMesInicio.setDateFormatString("dd/MM/yyyy");
        dateChooserMesInicio.setMaxSelectableDate(maxDate.getTime());
        //Se crea el labal componente
        JLabel etiquetaMesInicial = new JLabel("* Fecha Inicio:");
        //Se elementos la panel que va a contener los componentes
        panelAgrupadoComboLabel.add(etiquetaMesInicial);
        panelAgrupadoComboLabel.add(dateChooserMesInicio);

        panelAgrupadoComboLabel.setBorder(new EmptyBorder(25, 25, 25, 25));

        /*JDATE CHOOSER segundo*/

        dateChooserMesFin.setPreferredSize(new Dimension(150, 25));
        dateChooserMesFin.setDateFormatString("dd/MM/yyyy");
        dateChooserMesFin.setMaxSelectableDate(maxDate.getTime());
        //Se crea el labal componente
        JLabel etiquetaMesFinal = new JLabel("* Fecha Fin:");
        //Se elementos la panel que va a contener los componentes
        panelAgrupadoComboLabel.add(etiquetaMesFinal);
        panelAgrupadoComboLabel.add(dateChooserMesFin);

        panelAgrupadoComboLabel.setBorder(new EmptyBorder(25, 25, 25, 25));
        panelAgrupadoComboLabel.setBackground(new Color(245, 245, 245));

        /**
         * Se añade todo al panel COMBO*
         */
        panelCombo.setLayout(new BorderLayout());
        panelCombo.setBackground(new Color(245, 245, 245));
        panelCombo.add(panelAgrupadoComboLabel, BorderLayout.LINE_START);

        // The listeners are active from construction, while the period and assignment fields are
        // filled only by `iniciarCarga`.
        cargarEventoInicial();
        cargarEvento();

        /**
         * CONFIGURACION DEL PANEL DE LA TABLA ASISTENCIA*
         */
        panelTablaAsistencia.setLayout(new BorderLayout());

        JPanel panelInformacion = new JPanel();
        JPanel panelAuxiliar = new JPanel();
        JLabel informacionInicial = new JLabel("Estimado docente, seleccione un rango de fechas. ");
        informacionInicial.setFont(new FuncionesAuxiliar().establecerFont(4));
        panelInformacion.add(informacionInicial, BorderLayout.CENTER);
        panelInformacion.setBackground(new Color(252, 248, 227));
        panelInformacion.setBorder(new EmptyBorder(10, 10, 10, 10));
        panelAuxiliar.add(panelInformacion);
        panelAuxiliar.setBorder(new EmptyBorder(15, 15, 15, 15));

        panelTablaAsistencia.add(panelAuxiliar, BorderLayout.PAGE_START);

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

    private void cargarEvento() {

        // Only the editor's "date" property matters, fired when the end date is picked or typed;
        // other property events are ignored.
        dateChooserMesFin.getDateEditor().addPropertyChangeListener(
                (PropertyChangeEvent e) -> {
                    if ("date".equals(e.getPropertyName())) {
                        // A table is built only when both dates exist. Together with
                        // `cargarEventoInicial`, whichever chooser is filled second triggers the
                        // first load, and later changes to either one reload.
                        if (dateChooserMesInicio.getDate() != null) {
                            getRangoSeleccionado();
                            panelTablaAsistencia.updateUI();
                            updateUI();
                        }
                    }
                });

    }

    /**
     * Mirror of `cargarEvento` for the start chooser: it reacts to start-date changes once an end
     * date exists.
     */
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
                });
    }

    /**
     * Sets the selectable range and loads the assignments. If this yields nothing, it removes the
     * choosers and shows a notice instead.
     */
    public void iniciarCarga(Integer codigoParalelo, Integer idRegistrAnioLectivo, Instructor instructor) {

        this.codigoParaleloSeleccionado = codigoParalelo;
        this.instructor = instructor;
        try {
            this.regAniLec = registroAnioLectivoDao.buscarPorId(idRegistrAnioLectivo);
            this.periodoAnioLectivoQ1 = periodoAnioLectivoDao.buscarPorAniLecModelo(idRegistrAnioLectivo, Constantes.CODIGO_QUIMESTRE_1); // PERIODO QUIMESTRE
            this.periodoAnioLectivoQ2 = periodoAnioLectivoDao.buscarPorAniLecModelo(idRegistrAnioLectivo, Constantes.CODIGO_QUIMESTRE_2);//PERIODO QUIMESTRE

            DateFormat formatoFecha = new SimpleDateFormat("yyy-MM-dd");

            Calendar minDate = Calendar.getInstance();
            minDate.setTime(formatoFecha.parse(periodoAnioLectivoQ1.getFechaInicio()));

            Calendar maxDate = Calendar.getInstance();
            maxDate.setTime(formatoFecha.parse(periodoAnioLectivoQ2.getFechaFin()));

            Calendar nowDate = Calendar.getInstance();
            // Formatting today and parsing it back drops the time of day, so `nowDate` sits at
            // midnight like the parsed term bounds. The comparisons below then compare whole days:
            // if the second term ends today, `compareTo` gives 0 rather than -1.
            nowDate.setTime(formatoFecha.parse(formatoFecha.format(new Date())));

            // Both choosers share the first-term start as their minimum.
            dateChooserMesInicio.setMinSelectableDate(minDate.getTime());

            //empleamos la logica dependiendo del periodo seleccionado
            if ((maxDate.compareTo(nowDate) == 0) || (maxDate.compareTo(nowDate) == -1)) {
                // `Calendar.compareTo` returns -1, 0 or 1. When the second term ended today or
                // earlier, its end is the cap; while it is still running, today is the cap, so
                // future days cannot be picked.
                dateChooserMesInicio.setMaxSelectableDate(maxDate.getTime());

            } else {
                dateChooserMesInicio.setMaxSelectableDate(nowDate.getTime());

            }

            // Same bounds for the end chooser, so either date can span the whole allowed range.
            dateChooserMesFin.setMinSelectableDate(minDate.getTime());

            //empleamos la logica dependiendo del periodo seleccionado
            if ((maxDate.compareTo(nowDate) == 0) || (maxDate.compareTo(nowDate) == -1)) {
                dateChooserMesFin.setMaxSelectableDate(maxDate.getTime());
            } else {
                dateChooserMesFin.setMaxSelectableDate(nowDate.getTime());
            }

            // This is reached only if every lookup and parse above succeeded. Any earlier
            // exception skips it, leaving an empty list and the no-students notice.
            asignacion = asistenciaBachilleratoDaoImpl.buscarAsistenciaPorParalelo(codigoParaleloSeleccionado);

        } catch (Exception e) {
            e.printStackTrace();
            asignacion = new ArrayList();
        }

        // The notice replaces the chooser area, so no range can be selected for a parallel without
        // assignments.
        if (asignacion.isEmpty()) {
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

        }
    }

    /**
     * Called only from the listeners, which first check that both dates are non-null; the first
     * line below would fail otherwise.
     */
    public void getRangoSeleccionado() {

        //Vemos si la fecha inicial es menor que la final
        panelTablaAsistencia.removeAll();
        // `before` is strict: a start equal to the end falls to the error branch, as does a start
        // after the end.
        if (dateChooserMesInicio.getDate().before(dateChooserMesFin.getDate())) {

            // Both dates reach the table model as dd/MM/yyyy strings, together with the
            // assignments and the two term periods.
            DateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");

            panelTablaAsistencia.add(new AsistenciaBGUTableJbroModel(codigoParaleloSeleccionado,
                    asignacion, formatoFecha.format(dateChooserMesInicio.getDate()), formatoFecha.format(dateChooserMesFin.getDate()),
                    instructor, regAniLec, periodoAnioLectivoQ1, periodoAnioLectivoQ2).getScroll(), BorderLayout.CENTER);
        } else {
            JPanel panelInformacion = new JPanel();
            JPanel panelAuxiliar = new JPanel();
            JLabel informacionInicial = new JLabel("Rango incorrecto. La fecha inicial debe ser menor que la fecha final");
            informacionInicial.setFont(new FuncionesAuxiliar().establecerFont(4));
            panelInformacion.add(informacionInicial, BorderLayout.CENTER);
            panelInformacion.setBackground(new Color(252, 248, 227));
            panelInformacion.setBorder(new EmptyBorder(10, 10, 10, 10));
            panelAuxiliar.add(panelInformacion);
            panelAuxiliar.setBorder(new EmptyBorder(15, 15, 15, 15));

            // The error message takes the place of any previous table, which `removeAll` already
            // cleared.
            panelTablaAsistencia.add(panelAuxiliar, BorderLayout.PAGE_START);
        }
    }

    public Integer getCodigoParaleloSeleccionado() {
        return codigoParaleloSeleccionado;
    }

    public void setCodigoParaleloSeleccionado(Integer codigoParaleloSeleccionado) {
        this.codigoParaleloSeleccionado = codigoParaleloSeleccionado;
    }

}
