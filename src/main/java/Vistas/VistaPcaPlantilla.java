/*
 * Shows and edits one annual curricular plan (a Pca) as a Swing panel. iniciarPcaPlantilla builds
 * the form, and setearComponentes then loads the stored plan and its units through the DAOs, with
 * one tab per unit followed by a trailing "+" tab. Before guardar, imprimir and enviar use the
 * data, cacularTotalDuracionUnidades copies each unit tab back into the Pca's unit list and into a
 * print list. guardar checks the week totals and text lengths, then persists the plan and its
 * units. enviar submits the plan through SincronizarPca and restores draft state if the send
 * fails, while imprimir fills a Word template and writes a PDF.
 */
package Vistas;

import Enumeradores.EstadoEnum;
import Enumeradores.MaximoCaracteres;

import Modelos.Dao.DetalleUnidadPcaDao;
import Modelos.Dao.DetalleUnidadPcaDaoImpl;
import Modelos.Dao.InstructorDao;
import Modelos.Dao.InstructorDaoImpl;
import Modelos.Dao.ObjetivoPcaDao;
import Modelos.Dao.ObjetivoPcaDaoImpl;
import Modelos.Dao.PcaDao;
import Modelos.Dao.PcaDaoImpl;
import Modelos.Dao.UnidadPcaDao;
import Modelos.Dao.UnidadPcaDaoImpl;
import Modelos.Entidades.DestrezaPca;
import Modelos.Entidades.ObjetivoPca;
import Modelos.Entidades.Pca;
import Modelos.Entidades.UnidadPca;
import Modelos.Entidades.UnidadPcaDTO;

import Servicios.Sincronizacion.SincronizarPca;

import Util.Constantes;
import Util.DestrezaPcaUtil;
import Util.FileUtil;
import Util.UtilAplicacion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.ArrayUtils;

/**
 * The panel is usable only after iniciarPcaPlantilla runs, because every component field stays
 * null until then. tabUnidades always holds its unit tabs first, and only the last tab may be the
 * "+" control.
 */
public class VistaPcaPlantilla extends JPanel {

    /**
     * Tab i holds the PanelUnidadesPCA for the unit with order i+1, and one extra trailing "+" tab
     * follows them unless setearModoEdicionDocente removed it.
     */
    private JTabbedPane tabUnidades;
    private VistaPrincipal jfrParent;
    private JEditorPane pnObjetivos;
    private JEditorPane jepEjesTransversales;
    private JEditorPane jepObjetivosGrado;
    private Pca pca;
    private JSpinner jspSemanaTrabajo;
    private JSpinner jspCargaHoraria;
    /**
     * A label, not a spinner, that shows the evaluation weeks as text; guardar parses this text
     * back into an Integer.
     */
    private JLabel jspSemanaEvaluacion;
    private JLabel jlTotalPeriodos;
    /**
     * Fixed school-year length of 40 weeks, set in the constructor; work weeks plus evaluation
     * weeks must add up to it.
     */
    private final Integer totalSemanas;
    private JTextArea bibliografia;
    private JTextArea observaciones;
    /**
     * Stays null if the user lookup in iniciarPcaPlantilla throws, and that null is then written
     * into the plan and every unit on save.
     */
    private Integer idUsuarioCreacion;
    private JButton btnGuardar;
    /**
     * Replaced with a new list on every call to cacularTotalDuracionUnidades, so it reflects the
     * tabs only as of that call.
     */
    private List<UnidadPcaDTO> listaUnidadImprimir;

    private final PcaDao pcaDao = new PcaDaoImpl();
    private final InstructorDao instructorDao = new InstructorDaoImpl();
    private final UnidadPcaDao unidadPcaDao = new UnidadPcaDaoImpl();
    private final DetalleUnidadPcaDao detalleUnidadPcaDao = new DetalleUnidadPcaDaoImpl();
    private final ObjetivoPcaDao objetivoPcaDao = new ObjetivoPcaDaoImpl();

    /**
     * Sets only the week total; all the layout and data loading waits for iniciarPcaPlantilla.
     */
    public VistaPcaPlantilla() {
        totalSemanas = 40;
    }

    /**
     * Builds the layout from top to bottom, then loads the data. setearComponentes has to run
     * after every field component exists, and the read-only switch has to run after the unit tabs
     * are filled.
     */
    public void iniciarPcaPlantilla(VistaPrincipal jfrParent, Pca pca) {
        this.setLayout(new BorderLayout());
        this.tabUnidades = new JTabbedPane();

        final Dimension dPanelesMitad = new Dimension(50, 50);
        final Dimension dPanelTextos = new Dimension(100, 50);
        final GridLayout grid1 = new GridLayout(1, 0);

        this.jfrParent = jfrParent;
        this.pca = pca;

        // A failed lookup is only logged, and construction of the panel carries on.
        try {
            this.idUsuarioCreacion = instructorDao.obtenerIdUsuario();
        } catch (Exception ex) {
            Logger.getLogger(VistaPcaPlantilla.class.getName()).log(Level.SEVERE, null, ex);
        }

        JPanel cuerpo = new JPanel();
        cuerpo.setLayout(new BoxLayout(cuerpo, BoxLayout.Y_AXIS));
        cuerpo.setBorder(new EmptyBorder(10, 10, 10, 10));
        cuerpo.setBackground(new Color(245, 245, 245));

        JPanel linea1 = new JPanel();

        FuncionesAuxiliar fAuxiliar = new FuncionesAuxiliar();
        Font font2 = fAuxiliar.establecerFont(2);
        Font font3 = fAuxiliar.establecerFont(3);

        linea1.setLayout(grid1);
        linea1.setBackground(new Color(12, 98, 184));
        linea1.setAlignmentX(Component.CENTER_ALIGNMENT);

        JLabel titulo = new JLabel("PLANIFICACIÓN CURRICULAR ANUAL");
        titulo.setForeground(Color.WHITE);
        titulo.setFont(font2);
        titulo.setHorizontalAlignment(SwingConstants.CENTER);
        linea1.add(titulo);
        this.add(linea1, BorderLayout.PAGE_START);

        JPanel linea2 = new JPanel();
        linea2.setLayout(new GridLayout(2, 5));
        TitledBorder titulo2 = BorderFactory.createTitledBorder("TIEMPO");
        titulo2.setTitleFont(font3);
        linea2.setBorder(titulo2);
        linea2.add(new JLabel("<html>Carga horaria semanal</html>"));
        linea2.add(new JLabel("<html>No. Semanas de trabajo</html>"));
        linea2.add(new JLabel("<html>Evaluación del aprendizaje<br/> e imprevistos</html>"));
        linea2.add(new JLabel("<html>Total de semanas clases</html>"));
        linea2.add(new JLabel("<html>Total de periodos</html>"));
        // Work weeks run from 1 to 37, so the evaluation weeks (40 minus the work weeks) stay
        // between 3 and 39; for example, 36 work weeks give 4.
        SpinnerModel sm = new SpinnerNumberModel(1, 1, 37, 1);
        jspSemanaTrabajo = new JSpinner(sm);
        jspSemanaEvaluacion = new JLabel(("0"));
        jspSemanaEvaluacion.setHorizontalAlignment(SwingConstants.CENTER);
        // Each change of work weeks recomputes both derived labels. With 5 hours a week and 36
        // weeks, the labels read 180 and 4.
        jspSemanaTrabajo.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                jlTotalPeriodos.setText(calcularTotalPeriodos());
                jspSemanaEvaluacion.setText(calcularSemanaEvaluacion());
            }
        });
        SpinnerModel smCh = new SpinnerNumberModel(1, 1, 40, 1);
        jspCargaHoraria = new JSpinner(smCh);
        // The stored value is set before any listener is attached, so jlTotalPeriodos, which is
        // still null here, is never touched by this call.
        jspCargaHoraria.setValue(pca.getCargaHorariaSemanal());
        //Se consulta si la carga horaria semanal es editable
        if (null != pca.getModificaCargaHorariaSemanal() && EstadoEnum.ESTADO_ACTIVO.ordinal() != pca.getModificaCargaHorariaSemanal()) {
            jspCargaHoraria.setEnabled(false);
        }else{
            jspCargaHoraria.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    jlTotalPeriodos.setText(calcularTotalPeriodos());
                }
                });
        }
        // Created after both listeners are registered. Later programmatic changes, such as the
        // setValue in setearComponentes, therefore find the label in place.
        jlTotalPeriodos = new JLabel(calcularTotalPeriodos());
        jlTotalPeriodos.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel totalHoras = new JLabel(totalSemanas.toString() + " semanas");
        totalHoras.setHorizontalAlignment(SwingConstants.CENTER);
        linea2.add(jspCargaHoraria);
        linea2.add(jspSemanaTrabajo);
        linea2.add(jspSemanaEvaluacion);
        linea2.add(totalHoras);
        linea2.add(jlTotalPeriodos);
        cuerpo.add(linea2);
        cuerpo.add(Box.createVerticalStrut(10));

        JPanel linea3 = new JPanel();
        linea3.setLayout(new GridLayout(1, 2));
        JPanel linea31 = new JPanel(grid1);
        JPanel linea32 = new JPanel(grid1);
        String labelObjetivosGrado = "OBJETIVOS DEL GRADO/CURSO";
        String labelObjetivosArea = "OBJETIVOS DEL SUBNIVEL";
        String labelDesarrollo = "DESARROLLO DE UNIDADES DE PLANIFICACIÓN";
        //Verificar nivel educativo para modificar algunos textos
        if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
            labelObjetivosArea = "OBJETIVOS DE ÁMBITOS Y DESARROLLO DE APRENDIZAJE";
            labelDesarrollo = "DESARROLLO DE EXPERIENCIAS DE APRENDIZAJE";
        }
        TitledBorder titulo31 = BorderFactory.createTitledBorder(labelObjetivosArea);
        titulo31.setTitleFont(font3);
        linea31.setBorder(titulo31);
        TitledBorder titulo32 = BorderFactory.createTitledBorder(labelObjetivosGrado);
        titulo32.setTitleFont(font3);
        linea32.setBorder(titulo32);
        // Read-only because setearObjetivos fills its content from the objectives of the selected
        // skills, not from user input.
        pnObjetivos = new JEditorPane();
        pnObjetivos.setEditable(false);
        pnObjetivos.setContentType("text/html");
        jepObjetivosGrado = new JEditorPane();
        jepObjetivosGrado.setContentType("text/html");
        // The input limit is set on the editor, and guardar checks the getText length against the
        // same limits again before saving.
        UtilAplicacion.setMaxCaracteres(jepObjetivosGrado, MaximoCaracteres.MAX_5000.getValor());
        linea31.add(UtilAplicacion.obtenerScrollPaneTextos(pnObjetivos, dPanelesMitad, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        linea32.add(UtilAplicacion.obtenerScrollPaneTextos(jepObjetivosGrado, dPanelesMitad, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        linea3.add(linea31);
        linea3.add(linea32);
        cuerpo.add(linea3);
        cuerpo.add(Box.createVerticalStrut(10));

        JPanel linea4 = new JPanel();
        linea4.setLayout(grid1);
        TitledBorder titulo4 = BorderFactory.createTitledBorder("EJES TRANSVERSALES");
        titulo4.setTitleFont(font3);
        linea4.setBorder(titulo4);
        jepEjesTransversales = new JEditorPane();
        jepEjesTransversales.setEditable(true);
        jepEjesTransversales.setContentType("text/html");
        UtilAplicacion.setMaxCaracteres(jepEjesTransversales, MaximoCaracteres.MAX_5000.getValor());
        linea4.add(UtilAplicacion.obtenerScrollPaneTextos(jepEjesTransversales, dPanelTextos, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        cuerpo.add(linea4);
        cuerpo.add(Box.createVerticalStrut(10));

        JPanel linea5 = new JPanel();
        linea5.setLayout(grid1);
        TitledBorder titulo5 = BorderFactory.createTitledBorder(labelDesarrollo);
        titulo5.setTitleFont(font3);
        linea5.setBorder(titulo5);
        linea5.add(tabUnidades);
        cuerpo.add(linea5);
        cuerpo.add(Box.createVerticalStrut(5));

        JPanel linea11 = new JPanel();
        linea11.setLayout(new GridLayout(2, 2));
        bibliografia = new JTextArea();
        observaciones = new JTextArea();
        UtilAplicacion.setMaxCaracteres(bibliografia, MaximoCaracteres.MAX_2000.getValor());
        UtilAplicacion.setMaxCaracteres(observaciones, MaximoCaracteres.MAX_2000.getValor());
        linea11.add(new JLabel("BIBLIOGRAFÍA/WEBGRAFÍA"));
        linea11.add(new JLabel("OBSERVACIONES"));
        linea11.add(UtilAplicacion.obtenerScrollPaneTextos(bibliografia, dPanelesMitad, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        linea11.add(UtilAplicacion.obtenerScrollPaneTextos(observaciones, dPanelesMitad, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        cuerpo.add(linea11);
        cuerpo.add(Box.createVerticalStrut(20));

        btnGuardar = new JButton();
        btnGuardar.setText("Guardar");
        btnGuardar.setAlignmentX(CENTER_ALIGNMENT);
        // guardar runs on the event thread, so the wait cursor stays shown through its dialogs and
        // its DAO calls.
        btnGuardar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jfrParent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                guardar();
                jfrParent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });
        JPanel jpnGuardar = new JPanel(new FlowLayout());
        jpnGuardar.add(btnGuardar);
        JButton btnImprimir = new JButton("Imprimir");
        btnImprimir.addActionListener(e -> imprimir());
        jpnGuardar.add(btnImprimir);
        cuerpo.add(jpnGuardar);
        JScrollPane scrollPca = new JScrollPane(cuerpo);
        scrollPca.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPca.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPca.setViewportBorder(null);
        scrollPca.getViewport().setBorder(null);
        scrollPca.setBorder(null);
        this.add(scrollPca, BorderLayout.CENTER);

        // Loads the stored values and unit tabs into the components built above.
        setearComponentes();

        // An active plan is shown read-only: the editing controls are hidden and the "+" tab is
        // removed.
        if (EstadoEnum.ESTADO_ACTIVO.getEstado().equals(pca.getEstado())) {
            setearModoEdicionDocente();
        }
    }

    /**
     * Método que agrega el boton agregar tab
     *
     * @param u
     */
    private void addBotonTab(UnidadPca u) {
        // A flat "+" button used as the custom tab component of the trailing tab.
        JButton addTab = new JButton("+");
        addTab.setOpaque(false);
        addTab.setBorder(null);
        addTab.setContentAreaFilled(false);
        addTab.setFocusPainted(false);
        addTab.setFocusable(false);
        /*aniadir accion cuando se desea aniadir nueva tab*/
        addTab.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String txtUnidades = "unidades";
                if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
                    txtUnidades = "experiencias";
                }

                // tabCount minus 1 is the number of unit tabs, because the "+" tab is always last
                // while editing. With 3 units there are 4 tabs, so the count compared here is 3.
                if (Constantes.MAXIMO_UNIDADES_PCA == tabUnidades.getTabCount() - 1) {
                    JOptionPane.showMessageDialog(null, "Ha llegado al máximo de " + txtUnidades, "Error", JOptionPane.WARNING_MESSAGE);
                } else {
                    jfrParent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    // Picks up the "+" panel from the last tab so that addTabUnidad can re-attach
                    // it after the new unit.
                    Component c = tabUnidades.getTabComponentAt(tabUnidades.getTabCount() - 1);
                    addTabUnidad(c);
                    jfrParent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });
        JPanel pnlAddTab = new JPanel(new GridLayout(1, 1));
        pnlAddTab.setOpaque(false);
        pnlAddTab.add(addTab);

        //Es necesario tener un componente null para aplicar el efecto al agregar una nueva tab
        tabUnidades.add("boton", null);
        // Adds the first unit (or an empty one when u is null) and installs pnlAddTab on the new
        // trailing tab.
        addTabUnidad(pnlAddTab, u);
    }

    /**
     * Copies the plan's text and week fields into the components, reloads the units from the
     * database, builds one tab per unit and finally fills the objectives pane.
     */
    private void setearComponentes() {

        //Se setea los datos del Pca en la vista
        bibliografia.setText(pca.getBibliografia());
        observaciones.setText(pca.getObservacion());
        jepEjesTransversales.setText(pca.getEjeTransversal());
        jepObjetivosGrado.setText(pca.getObjetivoGrado());
        if (null != pca.getSemanaTrabajo()) {
            // Setting the spinner fires its listener, which overwrites both derived labels. The
            // stored evaluation value below replaces the evaluation label afterwards.
            this.jspSemanaTrabajo.setValue(pca.getSemanaTrabajo());
        }
        if (null != pca.getSemanaEvaluacion()) {
            jspSemanaEvaluacion.setText(pca.getSemanaEvaluacion().toString());
        }
        // The unit list is always reloaded by the plan's id, replacing whatever list the Pca
        // carried before.
        pca.setListaUnidades(unidadPcaDao.obtenerListaUnidadesPca(pca.getIdAplicacion()));
        //Se rellenan los datos de las unidades
        if (null != pca.getListaUnidades() && !pca.getListaUnidades().isEmpty()) {
            int i;
            for (i = 0; i < pca.getListaUnidades().size(); i++) {
                UnidadPca u = pca.getListaUnidades().get(i);
                // The first unit goes through addBotonTab, which also creates the "+" tab; each
                // later unit reuses that tab's component.
                if (i > 0) {
                    Component c = tabUnidades.getTabComponentAt(tabUnidades.getTabCount() - 1);
                    addTabUnidad(c, u);
                } else {
                    addBotonTab(u);
                }

                // Index i is this unit's tab, because each unit is inserted just before the
                // trailing tab.
                PanelUnidadesPCA p = (PanelUnidadesPCA) tabUnidades.getComponentAt(i);
                // Copying the stored ids into the panel's entity lets a later save address the
                // existing rows.
                p.getUnidadPca().setIdAplicacion(u.getIdAplicacion());
                p.getUnidadPca().setId(u.getId());
                p.getUnidadPca().setIdUsuarioCreacion(u.getIdUsuarioCreacion());
                p.getJtfDuracion().setValue(u.getDuracionSemana());
                p.getJepObjetivos().setText(u.getObjetivosEspecificos());
                p.getJepOrientaciones().setText(u.getOrientacionMetodologica());
                p.getJtfTituloUnidad().setText(u.getNombre());

                //Se obtiene la lista de las destrezas que hacen parte de una unidad en base a la id de la unidad
                List<DestrezaPca> listaDestrezasUnidad
                        = detalleUnidadPcaDao.obtenerListaDestrezasDetalleUnidadPorIdUnidad(u.getIdAplicacion());

                if (null != listaDestrezasUnidad && !listaDestrezasUnidad.isEmpty()) {
                    //Si es una plantilla por defecto, se aplican los colores de las destrezas
                    if (null == pca.getIdDocente()) {
                        List<DestrezaPcaUtil> listaDestrezasSeleccionadas = new ArrayList<>();
                        for (DestrezaPca ds : listaDestrezasUnidad) {
                            for (DestrezaPcaUtil d : p.getListaDestrezas()) {
                                if (ds.getId().equals(d.getId())) {
                                    listaDestrezasSeleccionadas.add(d);
                                    break;
                                }
                            }
                        }
                        p.setListaDestrezasSeleccionadas(listaDestrezasSeleccionadas);
                    } else {
                        //Si es una plantilla propia del docente, se agrega la lista de destrezas obtenida 
                        p.setListaDestrezasSeleccionadas(UtilAplicacion.obtenerDestrezaPcaUtil(listaDestrezasUnidad));
                    }
                    p.setearPanelDestrezas();
                }
            }
            // Runs once, after all tabs exist, because it reads the selected skills of every unit
            // tab.
            setearObjetivos();
        } else {    //Si no hay unidades se agrega una a la vista
            // With no stored units, one empty unit tab is shown so the user always has one to
            // edit.
            addBotonTab(null);
        }
    }

    /**
     * Asks for a target file, fills a Word template with the current screen values and opens the
     * resulting PDF. Nothing happens if the dialog is cancelled.
     */
    private void imprimir() {
        JFileChooser file = new JFileChooser();
        /**
         * Abre la ventana para guardar el archivo
         */
        if (file.showSaveDialog(this.jfrParent) == JFileChooser.APPROVE_OPTION) {
            // ".pdf" is appended unconditionally to the chosen path.
            String rutaArchivo = file.getSelectedFile().getAbsolutePath() + ".pdf";
            StringBuilder rutaPlantilla = new StringBuilder();
            rutaPlantilla.append(FileUtil.rutaApp());
            rutaPlantilla.append("/config/templates/");
            //Busco si el nivel educativo es preparatoria
            if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
                rutaPlantilla.append("formato_pca_pre.docx");
            } else {
                rutaPlantilla.append("formato_pca.docx");
            }
            Map<String, Object> mapParametrosArchivo = new HashMap<>();
            Map<String, Object> mapMetadata = new HashMap<>();
            mapParametrosArchivo.put("nombre_institucion", pca.getNombreInstitucion());
            mapParametrosArchivo.put("anio_lectivo", UtilAplicacion.concatena(pca.getAnioLectivoInicio(), "-", pca.getAnioLectivoFin()));
            // A missing area name becomes an empty string, while the other values are put as they
            // come.
            mapParametrosArchivo.put("nombre_area", null == pca.getNombreArea()
                    ? "" : pca.getNombreArea());
            mapParametrosArchivo.put("nombre_asignatura", pca.getNombreMateria());
            mapParametrosArchivo.put("nombre_grado", pca.getNombreCurso());
            mapParametrosArchivo.put("carta_horaria", jspCargaHoraria.getValue().toString() + " horas");
            mapParametrosArchivo.put("semana_trabajo", jspSemanaTrabajo.getValue());
            mapParametrosArchivo.put("imprevistos", jspSemanaEvaluacion.getText());
            mapParametrosArchivo.put("total_semanas", totalSemanas.toString() + " semanas");
            mapParametrosArchivo.put("total_periodos", jlTotalPeriodos.getText());
            mapParametrosArchivo.put("objetivos_subnivel", getPnObjetivos().getText());
            mapParametrosArchivo.put("objetivos_curso", jepObjetivosGrado.getText());
            mapParametrosArchivo.put("ejes_transversales", jepEjesTransversales.getText());
            mapParametrosArchivo.put("bibliografia", bibliografia.getText());
            mapParametrosArchivo.put("observaciones", observaciones.getText());
            mapParametrosArchivo.put("nivel_educativo", pca.getNombreNivelEducativo());
            // Has to run before the "unidad" entry, because it replaces listaUnidadImprimir with a
            // list rebuilt from the current tabs.
            cacularTotalDuracionUnidades();
            mapParametrosArchivo.put("unidad", listaUnidadImprimir);
            // The "html" metadata entry names the parameters whose values are HTML, and "unidad"
            // carries a UnidadPcaDTO instance alongside the list of unit rows.
            mapMetadata.put("html", new String[]{"objetivos_curso", "ejes_transversales", "objetivos_subnivel", "unidad"});
            mapMetadata.put("unidad", new UnidadPcaDTO());
            if (FileUtil.generarDocumento(rutaPlantilla.toString(), rutaArchivo, mapParametrosArchivo, mapMetadata)) {
                JOptionPane.showMessageDialog(this, "Se genero el archivo pdf correctamente.", "Información", JOptionPane.INFORMATION_MESSAGE);
                FileUtil.abrirArchivoDesktop(rutaArchivo);
            } else {
                JOptionPane.showMessageDialog(this, "Lo sentimos no se pudo generar el archivo, por favor intente en unos minutos.", "Información", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Método que sirve para agregar una tab con una nueva unidad
     *
     * @param c Componente que sera agregado como el tab
     */
    private void addTabUnidad(Component c) {
        // Adds a new, empty unit whose order comes from the tab count.
        addTabUnidad(c, null);
    }

    /**
     * Agrega una pestaniia nueva en el tab de la vista
     *
     * @param c componente que esta en la pestania
     */
    private void addTabUnidad(final Component c, UnidadPca unidad) {
        // Removes the trailing tab (the "+" tab or the placeholder), so the new unit takes its
        // place and the trailing tab is then re-added after it.
        tabUnidades.remove(tabUnidades.getTabCount() - 1);
        if (null == unidad) {
            // The order is 1-based: with 2 units plus "+", 2 tabs remain after the removal, so the
            // new unit gets order 3.
            unidad = new UnidadPca(tabUnidades.getTabCount() + 1);
        }
        //Agrega vista de unidad de PCA
        final PanelUnidadesPCA panelUnidad = new PanelUnidadesPCA(unidad, jfrParent, pca);

        //Agrega accion al boton eliminar
        panelUnidad.jbtEliminarUnidad.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String txtUnidad = "Unidad";
                if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
                    txtUnidad = "Experiencia";
                }

                // The unit's order is 1-based, so its tab index is numeroUnidad minus 1.
                Integer numeroUnidad = panelUnidad.getUnidadPca().getOrden();
                int input = JOptionPane.showConfirmDialog(null, UtilAplicacion.concatena("¿Está seguro de eliminar la ", txtUnidad, " ", numeroUnidad.toString(), "?"), "Confirmación", JOptionPane.YES_NO_OPTION);

                if (input == JOptionPane.YES_OPTION) {
                    // Only a unit that was already saved, with a non-null idAplicacion, is deleted
                    // from the database; an unsaved one is only removed from the view.
                    if (null != panelUnidad.getUnidadPca().getIdAplicacion()) {
                        unidadPcaDao.eliminarUnidadPca(panelUnidad.getUnidadPca().getIdAplicacion());
                    }
                    // Renumbers every unit after the deleted one down by one before the removal.
                    // With units 1 to 4 plus "+", deleting unit 2 renames tab 2 to "Unidad 2" and
                    // tab 3 to "Unidad 3", sets their orders to 2 and 3, and then tab 1 is
                    // removed.
                    for (int i = numeroUnidad; i < tabUnidades.getTabCount() - 1; i++) {
                        tabUnidades.setTitleAt(i, UtilAplicacion.concatena(txtUnidad, " ", String.valueOf(i)));
                        PanelUnidadesPCA p = (PanelUnidadesPCA) tabUnidades.getComponentAt(i);
                        p.getUnidadPca().setOrden(i);
                        p.setJlbTituloDText();
                    }

                    tabUnidades.remove(numeroUnidad - 1);
                    // Selects the last unit tab, the one just before the "+" tab.
                    tabUnidades.setSelectedIndex(tabUnidades.getTabCount() - 2);
                }
            }
        });

        String txtUnidad = "Unidad";
        if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
            txtUnidad = "Experiencia";
        }

        //Se agrega vista al tab
        tabUnidades.add(UtilAplicacion.concatena(txtUnidad, " ", String.valueOf(tabUnidades.getTabCount() + 1)), panelUnidad);
        tabUnidades.add("boton", null);
        // Puts the carried-over "+" component on the re-added trailing tab, then selects the new
        // unit.
        tabUnidades.setTabComponentAt(tabUnidades.getTabCount() - 1, c);
        tabUnidades.setSelectedIndex(tabUnidades.getTabCount() - 2);

    }

    /**
     * Método que calcula el total de periodos
     *
     * @return
     */
    private String calcularTotalPeriodos() {
        // Periods are hours per week times work weeks, for example 5 × 36 = 180. The int casts
        // rely on both spinner models holding Integer values.
        return String.valueOf((int) jspCargaHoraria.getValue() * (int) jspSemanaTrabajo.getValue());
    }

    /**
     * Método que calcula la semana de evaluación
     *
     * @return
     */
    private String calcularSemanaEvaluacion() {
        // Evaluation weeks are whatever remains of the 40: for example, 40 - 36 = 4.
        return String.valueOf(totalSemanas - (int) jspSemanaTrabajo.getValue());
    }

    /**
     * Método utilizado para guardar los datos del PCA ingresados por el docente
     */
    private void guardar() {
        String txtUnidades = "unidades";
        if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
            txtUnidades = "experiencias";
        }

        // Copies the three time values from the screen into the plan before it is checked.
        pca.setSemanaEvaluacion(Integer.parseInt(jspSemanaEvaluacion.getText()));
        pca.setSemanaTrabajo((Integer) jspSemanaTrabajo.getValue());
        pca.setCargaHorariaSemanal((Integer) jspCargaHoraria.getValue());
        String msjError;
        // Fails when the evaluation label still shows a stored value that does not complement the
        // current work weeks.
        if ((pca.getSemanaTrabajo() + pca.getSemanaEvaluacion()) != totalSemanas) {
            msjError = "La suma del número de semanas de trabajo y evaluación o imprevistos debe ser igual "
                    + "a " + totalSemanas.toString() + ", por favor corregir";

            JOptionPane.showMessageDialog(this, msjError, "Advertencia", JOptionPane.WARNING_MESSAGE);
        } else if (this.cacularTotalDuracionUnidades() > pca.getSemanaTrabajo()) {
            msjError = UtilAplicacion.concatena("La suma de la duración de las ", txtUnidades, " debe ser igual "
                    + "a " + pca.getSemanaTrabajo().toString() + ", por favor corregir");

            JOptionPane.showMessageDialog(this, msjError, "Advertencia", JOptionPane.WARNING_MESSAGE);
        } else if (MaximoCaracteres.MAX_5000.getValor() < jepObjetivosGrado.getText().length()) {
            msjError = "Ha superado el límite de caractéres para los Objetivos de Grado/Curso, por favor reducir el texto";
            JOptionPane.showMessageDialog(this, msjError, "Advertencia", JOptionPane.WARNING_MESSAGE);
        } else if (MaximoCaracteres.MAX_5000.getValor() < jepEjesTransversales.getText().length()) {
            msjError = "Ha superado el límite de caractéres para los Ejes transversales, por favor reducir el texto";
            JOptionPane.showMessageDialog(this, msjError, "Advertencia", JOptionPane.WARNING_MESSAGE);
        } else if (MaximoCaracteres.MAX_2000.getValor() < bibliografia.getText().length()) {
            msjError = "Ha superado el límite de caractéres para la Bibliografía, por favor reducir el texto";
            JOptionPane.showMessageDialog(this, msjError, "Advertencia", JOptionPane.WARNING_MESSAGE);
        } else if (MaximoCaracteres.MAX_2000.getValor() < observaciones.getText().length()) {
            msjError = "Ha superado el límite de caractéres para las Observaciones, por favor reducir el texto";
            JOptionPane.showMessageDialog(this, msjError, "Advertencia", JOptionPane.WARNING_MESSAGE);
        } else {
            int input = JOptionPane.showConfirmDialog(null, "¿Está seguro de guardar los datos?", "Confirmación", JOptionPane.YES_NO_OPTION);
            if (input == JOptionPane.YES_OPTION) {
                try {

                    // The period total is recomputed from the validated values rather than read
                    // from the label.
                    pca.setTotalPeriodo(pca.getCargaHorariaSemanal() * pca.getSemanaTrabajo());
                    pca.setIdUsuarioCreacion(idUsuarioCreacion);
                    pca.setObservacion(observaciones.getText());
                    pca.setBibliografia(bibliografia.getText());
                    pca.setEjeTransversal(jepEjesTransversales.getText());
                    pca.setObjetivoGrado(jepObjetivosGrado.getText());
                    pca.setEditable(EstadoEnum.ESTADO_ACTIVO.getEstado());
                    // A plan that is already active keeps its state; any other plan, including one
                    // with a null state, is saved as a draft.
                    if (null == pca.getEstado() || !EstadoEnum.ESTADO_ACTIVO.getEstado().equals(pca.getEstado())) {
                        pca.setEstado(EstadoEnum.ESTADO_BORRADOR.getEstado());
                    }

                    // The plan is written first, then its units.
                    pcaDao.actualizarPca(pca);
                    unidadPcaDao.guardarListaUnidadPca(pca.getListaUnidades());

                    JOptionPane.showMessageDialog(this, "Se guardaron los datos correctamente.", "Información", JOptionPane.INFORMATION_MESSAGE);

                } catch (Exception e) {
                    Logger.getLogger(VistaPcaPlantilla.class.getName()).log(Level.SEVERE, null, e);
                    JOptionPane.showMessageDialog(this, "Lo sentimos no se pudieron guardar los datos, por favor intente en unos minutos.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Método utilizado para enviar un PCA al servicio web
     *
     * @param finalizar
     */
    public void enviar(Boolean finalizar) {
        Boolean enviado = false;
        if (finalizar) {   //Si el PCA se envía el PCA al supervisor
            String txtUnidades = "unidades";
            if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
                txtUnidades = "experiencias";
            }

            // Rebuilds the unit list from the tabs and rejects a unit total above the work weeks.
            // The check is skipped when the plan has no stored work weeks.
            if (null != pca.getSemanaTrabajo() && this.cacularTotalDuracionUnidades() > pca.getSemanaTrabajo()) {
                String msjError = UtilAplicacion.concatena("La suma de la duración de las ", txtUnidades, " debe ser igual "
                        + "a " + pca.getSemanaTrabajo().toString() + ", por favor corregir");

                JOptionPane.showMessageDialog(this, msjError, "Advertencia", JOptionPane.WARNING_MESSAGE);
                return;
            }

            //Verifica si todos los datos del PCA estan completos para enviar al servicio
            if (null == pca.getSemanaEvaluacion()
                    || null == pca.getSemanaTrabajo()
                    || null == pca.getBibliografia() || pca.getBibliografia().isEmpty()
                    || null == pca.getListaUnidades() || pca.getListaUnidades().isEmpty()) {
                JOptionPane.showMessageDialog(this,
                        "Debe completar los datos del PCA para continuar",
                        "Advertencia", JOptionPane.WARNING_MESSAGE);
                return;
            }

            //Verifica si todos los datos de las unidades estan ingresados
            for (UnidadPca u : pca.getListaUnidades()) {
                if (null == u.getNombre()
                        || u.getNombre().isEmpty()
                        || null == u.getObjetivosEspecificos()
                        || UtilAplicacion.htmlIsEmpty(u.getObjetivosEspecificos())
                        || null == u.getOrientacionMetodologica()
                        || UtilAplicacion.htmlIsEmpty(u.getOrientacionMetodologica())
                        || null == u.getListaDestrezas()
                        || u.getListaDestrezas().isEmpty()) {
                    JOptionPane.showMessageDialog(this,
                            UtilAplicacion.concatena("Debe completar todos los datos de las ", txtUnidades, " para continuar"),
                            "Advertencia", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            try {
                // The plan is stored as active and non-editable before sending. If the service
                // returns false or throws, it is put back to draft and editable and stored again.
                pca.setEstado(EstadoEnum.ESTADO_ACTIVO.getEstado());
                pca.setEditable(EstadoEnum.ESTADO_INACTIVO.getEstado());
                pcaDao.actualizarPca(pca);
                enviado = new SincronizarPca().enviarInformacion(pca, true);
                if (enviado) {
                    // The teacher-side record is updated only after a successful send.
                    pcaDao.actualizarPcaDocente(pca);
                    JOptionPane.showMessageDialog(this, "El PCA se ha enviado exitosamente", "Información", JOptionPane.INFORMATION_MESSAGE);
                    jfrParent.regresarPCA();
                } else {
                    pca.setEstado(EstadoEnum.ESTADO_BORRADOR.getEstado());
                    pca.setEditable(EstadoEnum.ESTADO_ACTIVO.getEstado());
                    pcaDao.actualizarPca(pca);
                    JOptionPane.showMessageDialog(this, "Lo sentimos no se pudo enviar el PCA, por favor intentar en unos minutos", "Información", JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (Exception ex) {
                pca.setEstado(EstadoEnum.ESTADO_BORRADOR.getEstado());
                pca.setEditable(EstadoEnum.ESTADO_ACTIVO.getEstado());
                pcaDao.actualizarPca(pca);
                JOptionPane.showMessageDialog(this, "Lo sentimos no se pudo enviar el PCA, por favor intentar en unos minutos", "Información", JOptionPane.INFORMATION_MESSAGE);
                Logger.getLogger(VistaPcaPlantilla.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {    //Si el PCA se reenvia al supervisor
            // The resend uses the single-argument call and changes the editable flag only on
            // success; the state is left as it is.
            enviado = new SincronizarPca().enviarInformacion(pca);
            if (enviado) {
                pca.setEditable(EstadoEnum.ESTADO_INACTIVO.getEstado());
                pcaDao.actualizarPca(pca);
                JOptionPane.showMessageDialog(this, "El PCA se ha enviado exitosamente", "Información", JOptionPane.INFORMATION_MESSAGE);
                jfrParent.regresarPCA();
            } else {
                JOptionPane.showMessageDialog(this, "Lo sentimos no se pudo enviar el PCA, por favor intentar en unos minutos", "Información", JOptionPane.INFORMATION_MESSAGE);
            }

        }

    }

    /**
     * Oculta componentes para mostrar el PCA al supervisor como solo lecutra
     */
    private void setearModoEdicionDocente() {
        for (int i = 0; i < tabUnidades.getTabCount() - 1; i++) {
            PanelUnidadesPCA p = (PanelUnidadesPCA) tabUnidades.getComponentAt(i);
            p.jbtEliminarUnidad.setVisible(false);
            p.getJbtEditarT1().setVisible(false);
            p.getJbtEditarT2().setVisible(false);
            p.getJtfTituloUnidad().setEditable(false);
            p.getJtfDuracion().setEnabled(false);
        }
        tabUnidades.remove(tabUnidades.getTabCount() - 1);
        jspSemanaTrabajo.setEnabled(false);
        // Also disables the evaluation label and both spinners, so none of the time values can
        // change.
        jspSemanaEvaluacion.setEnabled(false);
        jspCargaHoraria.setEnabled(false);
    }

    /**
     * Calculo de la duración de cada unidades
     *
     * @return
     */
    private Integer cacularTotalDuracionUnidades() {
        Integer outTotal = 0;
        pca.setListaUnidades(new ArrayList<>());
        listaUnidadImprimir = new ArrayList<>();
        int totalUnidades = tabUnidades.getTabCount() - 1;

        // Se valida que unidades se pueden visualizar
        if (null != pca.getEstado() && EstadoEnum.ESTADO_ACTIVO.getEstado().equals(pca.getEstado())) {
            totalUnidades = tabUnidades.getTabCount();
        }

        for (int i = 0; i < totalUnidades; i++) {
            PanelUnidadesPCA p = (PanelUnidadesPCA) tabUnidades.getComponentAt(i);
            // Copies the panel's current field values into its own UnidadPca, the same object that
            // is added to the plan's list below.
            p.getUnidadPca().setDuracionSemana((Integer) p.getJtfDuracion().getValue());
            p.getUnidadPca().setNombre(p.getJtfTituloUnidad().getText());
            p.getUnidadPca().setListaDestrezas(p.getListaDestrezasSeleccionadas());
            p.getUnidadPca().setObjetivosEspecificos(p.getJepObjetivos().getText());
            p.getUnidadPca().setOrientacionMetodologica(p.getJepOrientaciones().getText());
            p.getUnidadPca().setIdPca(pca.getIdAplicacion());
            p.getUnidadPca().setIdUsuarioCreacion(idUsuarioCreacion);
            p.getUnidadPca().setEstado(EstadoEnum.ESTADO_ACTIVO.getEstado());

            UnidadPcaDTO uImprimir = new UnidadPcaDTO();
            // For printing, each <br> is rewritten in its self-closing form and <hr> tags are
            // dropped.
            uImprimir.setDestrezas(p.getJepDestrezas().getText()
                    .replace("<br>", "<br/>")
                    .replace("<hr>", ""));
            uImprimir.setEvaluacion(p.getJepEvaluacion().getText()
                    .replace("<br>", "<br/>")
                    .replace("<hr>", ""));
            uImprimir.setOrientacionMetodologica(p.getJepOrientaciones().getText()
                    .replace("<br>", "<br/>")
                    .replace("<hr>", ""));
            uImprimir.setDuracion(p.getJtfDuracion().getValue().toString());
            uImprimir.setNumeroString(p.getUnidadPca().getOrden().toString());
            uImprimir.setNombre(p.getUnidadPca().getNombre());
            uImprimir.setObjetivosEspecificos(p.getJepObjetivos().getText());
            listaUnidadImprimir.add(uImprimir);
            pca.getListaUnidades().add(p.getUnidadPca());
            // Sums the durations: units of 10, 12 and 14 weeks return 36.
            outTotal += p.getUnidadPca().getDuracionSemana();
        }
        return outTotal;
    }

    /**
     * Encuentro los objetivos del PCA
     */
    public void setearObjetivos() {
        // Keyed by objective name, so a repeated name keeps its first occurrence, and insertion
        // order follows the tabs and then the skills.
        Map<String, ObjetivoPca> mapObjetivosGrado = new LinkedHashMap<>();
        // Skips the last tab; this assumes the "+" tab is still present, as it is when
        // setearComponentes calls this method.
        for (int i = 0; i < tabUnidades.getTabCount() - 1; i++) {
            PanelUnidadesPCA p = (PanelUnidadesPCA) tabUnidades.getComponentAt(i);

            for (DestrezaPcaUtil destreza : p.getListaDestrezasSeleccionadas()) {
                List<ObjetivoPca> listaObjetivos = objetivoPcaDao.obtenerListaObjetivoPcaPorIdDestreza(destreza.getId());
                for (ObjetivoPca o : listaObjetivos) {
                    if (!mapObjetivosGrado.containsKey(o.getNombre())) {
                        if (null == o.getColor()) {
                            // Takes the six characters after `color="#` from the skill's detail
                            // HTML: in `color="#1a2b3c"`, index+7 is '#' and index+8 to index+14
                            // is "1a2b3c". The '#' is added back when the paragraph is written.
                            int indexColor = destreza.getJepDetalle().getText().indexOf("color=\"");
                            o.setColor(
                                    destreza.getJepDetalle()
                                            .getText()
                                            .substring(indexColor + 8, indexColor + 14)
                            );
                        }
                        mapObjetivosGrado.put(o.getNombre(), o);
                    }

                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<html style=\"text-align: justify; text-justify: inter-word;\">");
        // Each paragraph shows the coloured name followed by a non-breaking space and the
        // description.
        for (String nombreObj : mapObjetivosGrado.keySet()) {
            ObjetivoPca o = mapObjetivosGrado.get(nombreObj);
            sb.append("<p align=\"justify\"><font color=\"#");
            sb.append(o.getColor());
            sb.append("\">");
            sb.append(o.getNombre());
            sb.append("</font>&nbsp;");
            sb.append(o.getDescripcion());
            sb.append("</p>");
        }
        sb.append("</html>");
        getPnObjetivos().setText(sb.toString());
    }

    /**
     * @return the pnObjetivos
     */
    public JEditorPane getPnObjetivos() {
        return pnObjetivos;
    }

    /**
     * @param pnObjetivos the pnObjetivos to set
     */
    public void setPnObjetivos(JEditorPane pnObjetivos) {
        this.pnObjetivos = pnObjetivos;
    }

    /**
     * @return the pca
     */
    public Pca getPca() {
        return pca;
    }

    /**
     * @param pca the pca to set
     */
    public void setPca(Pca pca) {
        this.pca = pca;
    }

    /**
     * @return the jepEjesTransversales
     */
    public JEditorPane getJepEjesTransversales() {
        return jepEjesTransversales;
    }

    /**
     * @param jepEjesTransversales the jepEjesTransversales to set
     */
    public void setJepEjesTransversales(JEditorPane jepEjesTransversales) {
        this.jepEjesTransversales = jepEjesTransversales;
    }

}
