/*
 * Builds a Swing panel for one planning unit of a PCA. The top row holds an editable title field
 * and, for units other than the first, a delete button. Below it is a five-column grid of
 * read-only HTML panes for objectives, skill contents, methodological guidance and evaluation,
 * plus a spinner for the number of weeks. The objectives and guidance panes get their text from
 * modal editor dialogs. The contents pane is filled from a checkbox dialog over the PCA's skills,
 * and each accepted selection rebuilds the contents HTML and the evaluation HTML, using criteria
 * and indicators loaded through the DAOs. Wording switches from "Unidad" to "Experiencia" when the
 * PCA's level mnemonic is in NEMONICOS_PCA_PREPARATORIA.
 */
package Vistas;

import Enumeradores.MaximoCaracteres;

import Modelos.Dao.CriterioPcaDao;
import Modelos.Dao.CriterioPcaDaoImpl;
import Modelos.Dao.IndicadorPcaDao;
import Modelos.Dao.IndicadorPcaDaoImpl;
import Modelos.Entidades.CriterioPca;
import Modelos.Entidades.IndicadorPca;
import Modelos.Entidades.Pca;
import Modelos.Entidades.UnidadPca;

import Util.Constantes;
import Util.DestrezaPcaUtil;
import Util.UtilAplicacion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.lang.ArrayUtils;

/**
 * Panel necesario para mostrar en la Parte de Unidades de Planificación -
 * Planificación por Unidades Didácticas
 */
public class PanelUnidadesPCA extends JPanel {

    /**
     * Unit shown by this panel. Its description seeds the title field, and its order number
     * appears in labels and dialog titles and decides whether the delete button is placed.
     */
    private UnidadPca unidadPca;
    /**
     * Owning PCA. Its level mnemonic picks the "Unidad" or "Experiencia" wording, and its skill
     * list becomes listaDestrezas.
     */
    private Pca pca;
    /**
     * The four HTML panes are read-only. Objectives and guidance change only through the editor
     * dialogs, while destrezas and evaluación are regenerated by setearPanelDestrezas.
     */
    private JEditorPane jepObjetivos;
    private JEditorPane jepOrientaciones;
    private JEditorPane jepDestrezas;
    private JEditorPane jepEvaluacion;
    /**
     * Duration in weeks, bounded by its model to whole values from 1 to 37, starting at 1.
     */
    private JSpinner jtfDuracion;
    /**
     * Every skill of the PCA, offered as checkboxes in the skill dialog.
     */
    private List<DestrezaPcaUtil> listaDestrezas;
    /**
     * Skills ticked for this unit. It is replaced by a new list on each accept of the skill dialog
     * and is handed back to the dialog when it is reopened.
     */
    private List<DestrezaPcaUtil> listaDestrezasSeleccionadas;
    /**
     * Maps a skill id to its criteria, rebuilt on each setearPanelDestrezas call in the order the
     * skills were selected. Skills whose criteria list is null or empty get no entry, so they add
     * nothing to the evaluation pane.
     */
    private Map<Integer, List<CriterioPca>> mapCriterios;
    /**
     * T1, T2 and T3 open the editors for the objectives, contents and guidance columns
     * respectively. The evaluation column has no edit button.
     */
    private JButton jbtEditarT1 = new JButton();
    private JButton jbtEditarT2 = new JButton();
    private JButton jbtEditarT3 = new JButton();
    private JTextField jtfTituloUnidad = new JTextField();
    private JLabel jlbTituloD;
    private VistaPrincipal jfrParent;
    /**
     * Public, and given no listener in this class. It is placed in the title row only when the
     * unit's order is not 1.
     */
    public javax.swing.JButton jbtEliminarUnidad = new javax.swing.JButton();
    /**
     * These DAOs are queried only while the contents and evaluation HTML are being built.
     */
    private final CriterioPcaDao criterioPcaDao = new CriterioPcaDaoImpl();
    private final IndicadorPcaDao indicadorPcaDao = new IndicadorPcaDaoImpl();

    /**
     * Builds no components and leaves pca, unidadPca and the panes unset, so only the
     * three-argument constructor yields a usable panel.
     */
    public PanelUnidadesPCA() {
    }

    /**
     * Both unidadPca and pca are dereferenced here, so neither may be null. The fields are
     * assigned before any helper that reads them is called.
     */
    public PanelUnidadesPCA(UnidadPca unidadPca, VistaPrincipal jfrParent, Pca pca) {
        String txtUnidad = "Unidad";
        // A level mnemonic found in the preparatory list switches the wording to "Experiencia" for
        // the delete button text.
        if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
            txtUnidad = "Experiencia";
        }
        this.jfrParent = jfrParent;
        this.pca = pca;
        this.unidadPca = unidadPca;
        jepObjetivos = new JEditorPane();
        jepObjetivos.setContentType("text/html");
        jepObjetivos.setEditable(false);
        jepOrientaciones = new JEditorPane();
        jepOrientaciones.setContentType("text/html");
        jepOrientaciones.setEditable(false);
        jepDestrezas = new JEditorPane();
        jepDestrezas.setContentType("text/html");
        jepDestrezas.setEditable(false);
        jepEvaluacion = new JEditorPane();
        jepEvaluacion.setContentType("text/html");
        jepEvaluacion.setEditable(false);
        SpinnerModel sm = new SpinnerNumberModel(1, 1, 37, 1);
        // Must run after pca is assigned, since it reads the PCA's skill list.
        obtenerDestrezas();//OBTENER EL LISTADO DE DESTREZAS DE ESTE PCA Y LO GUARDAMOS

        jtfDuracion = new JSpinner(sm);
        // Starts empty so that the first opening of the skill dialog, and setearPanelDestrezas,
        // have a list to work with.
        listaDestrezasSeleccionadas = new ArrayList<>();
        //DE ESTRUCTURAR EL PANEL        
        setLayout(new BorderLayout());
        JPanel jpnCuerpoTitulo = new JPanel();
        jpnCuerpoTitulo.setLayout(new BorderLayout());
        JPanel jpnTitulo = new JPanel(new FlowLayout());

        // Caps the title field at the MAX_1000 value.
        UtilAplicacion.setMaxCaracteres(jtfTituloUnidad, MaximoCaracteres.MAX_1000.getValor());
        jtfTituloUnidad.setText(unidadPca.getDescripcion());
        jtfTituloUnidad.setForeground(Color.BLUE);
        jtfTituloUnidad.setPreferredSize(new Dimension(300, 20));
        jtfTituloUnidad.setHorizontalAlignment(JTextField.LEFT);
        jtfTituloUnidad.setFont(new FuncionesAuxiliar().establecerFont(3));

        jlbTituloD = new JLabel();
        // Needs jlbTituloD created and pca and unidadPca set, so it follows all three.
        setJlbTituloDText();
        jbtEliminarUnidad.setText(Util.UtilAplicacion.concatena("Eliminar ", txtUnidad));
        jpnTitulo.add(getJlbTituloD());
        jpnTitulo.add(jtfTituloUnidad);
        jpnCuerpoTitulo.add(jpnTitulo, BorderLayout.BEFORE_LINE_BEGINS);
        // The unit with order 1 never shows a delete button.
        if (unidadPca.getOrden() != 1) {
            jpnCuerpoTitulo.add(jbtEliminarUnidad, BorderLayout.AFTER_LINE_ENDS);
        }
        // The grid has row 0 for column headers and row 1 for content, with columns 0 to 4 being
        // objectives, contents, guidance, evaluation and duration.
        JPanel jpnTabla = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        jpnTabla.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        String tituloObjetivos = "<html>Objetivos de la unidad<br/>de planificación</html>";
        if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
            tituloObjetivos = "<html>Objetivos específicos de la<br/>experiencia de aprendizaje</html>";
        }
        JLabel t1 = new JLabel(tituloObjetivos);
        t1.setHorizontalAlignment(JLabel.CENTER);
        JLabel t2 = new JLabel("<html>Contenidos (Destrezas<br/>con Criterios de Desempeño)</html>");
        t2.setHorizontalAlignment(JLabel.CENTER);
        JLabel t3 = new JLabel("<html>Orientaciones metodológicas<br/>&nbsp;</html>");
        t3.setHorizontalAlignment(JLabel.CENTER);
        JLabel t4 = new JLabel("<html>Evaluación<br/>&nbsp;</html>");
        t4.setHorizontalAlignment(JLabel.CENTER);
        JLabel t5 = new JLabel("<html>Duración<br/>(semanas)</html>");
        t5.setHorizontalAlignment(JLabel.CENTER);
        // Only the first cell gets a full line border. The others use a matte border with no left
        // edge, so adjacent cells share one dividing line instead of drawing two.
        t5.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
        ImageIcon imiEditar = new ImageIcon(getClass().getResource("/Imagenes/imagenNotas_nueva.png"));
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        // A weightx of 1 lets the five columns share the extra width.
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        JPanel jpnEditT1 = new JPanel(new FlowLayout());
        jpnEditT1.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        Insets insetsGeneral = new Insets(0, 0, 0, 0);
        jbtEditarT1.setIcon(imiEditar);
        jbtEditarT1.setMargin(insetsGeneral);
        jbtEditarT1.setBackground(null);
        jbtEditarT1.setBorder(null);
        jpnEditT1.add(t1);
        jpnEditT1.add(jbtEditarT1);
        jpnTabla.add(jpnEditT1, gc);
        gc.gridx = 1;
        JPanel jpnEditT2 = new JPanel(new FlowLayout());
        jpnEditT2.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
        jbtEditarT2.setIcon(imiEditar);
        jbtEditarT2.setMargin(insetsGeneral);
        jbtEditarT2.setBackground(null);
        jbtEditarT2.setBorder(null);
        jpnEditT2.add(t2);
        jpnEditT2.add(jbtEditarT2);
        jpnTabla.add(jpnEditT2, gc);
        gc.gridx = 2;
        JPanel jpnEditT3 = new JPanel(new FlowLayout());
        jpnEditT3.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
        jbtEditarT3.setIcon(imiEditar);
        jbtEditarT3.setMargin(insetsGeneral);
        jbtEditarT3.setBackground(null);
        jbtEditarT3.setBorder(null);
        jpnEditT3.add(t3);
        jpnEditT3.add(jbtEditarT3);
        jpnTabla.add(jpnEditT3, gc);
        gc.gridx = 3;
        JPanel jpnEditT4 = new JPanel(new FlowLayout());
        jpnEditT4.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
        jpnEditT4.add(t4);
        jpnTabla.add(jpnEditT4, gc);
        gc.gridx = 4;
        gc.fill = GridBagConstraints.BOTH;
        jpnTabla.add(t5, gc);
        // GridBagLayout uses each column's largest weight, so the content row's weight of 0 leaves
        // column widths driven by the header row.
        gc.weightx = 0;

        jepObjetivos.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        jepDestrezas.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
        jepOrientaciones.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
        jepEvaluacion.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
        JPanel jpnDuracion = new JPanel(new FlowLayout());
        jpnDuracion.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
        Dimension dPanelTabla = new Dimension(200, 200);
        gc.gridx = 0;
        gc.gridy = 1;
        // weighty 1 gives the content row all extra height, while the header row keeps the default
        // of 0.
        gc.weighty = 1;
        gc.fill = GridBagConstraints.BOTH;
        // Each pane is wrapped by obtenerScrollPaneTextos with the same 200 by 200 dimension,
        // which keeps the four text columns alike.
        jpnTabla.add(UtilAplicacion.obtenerScrollPaneTextos(jepObjetivos, dPanelTabla), gc);
        gc.gridx = 1;
        jpnTabla.add(UtilAplicacion.obtenerScrollPaneTextos(jepDestrezas, dPanelTabla), gc);
        gc.gridx = 2;
        jpnTabla.add(UtilAplicacion.obtenerScrollPaneTextos(jepOrientaciones, dPanelTabla), gc);
        gc.gridx = 3;
        jpnTabla.add(UtilAplicacion.obtenerScrollPaneTextos(jepEvaluacion, dPanelTabla), gc);
        gc.gridx = 4;
        gc.anchor = GridBagConstraints.NORTH;
        jpnDuracion.add(jtfDuracion);
        jpnTabla.add(jpnDuracion, gc);
        add(jpnCuerpoTitulo, BorderLayout.PAGE_START);
        add(jpnTabla, BorderLayout.CENTER);
        // Listeners are attached last, once every button and pane they touch exists.
        acciones();
    }

    /**
     * Obtiene toda la lista de Destrezas consignadas en el Pca para poder
     * seleccionarlas en la vista de seleccionar destrezas.
     *
     * @return lista de destrezas del Pca
     */
    public List<DestrezaPcaUtil> obtenerDestrezas() {
        // Assigns the PCA's list to listaDestrezas and returns that same reference.
        listaDestrezas = pca.getListaDestrezas();
        return listaDestrezas;
    }

    /**
     * Acciones (Listeners) necesarios para los botones y componentes del panel
     * para poder interactuar con el mismo
     */
    private void acciones() {
        // Opens a modal editor for the objectives pane. Its title is built from "UNIDAD" or
        // "EXPERIENCIA" plus the unit's order.
        jbtEditarT1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                VistaSeleccionarDestrezaPCA vistaEditarObjetivos = new VistaSeleccionarDestrezaPCA(jfrParent, true);
                String txtUnidad = "Unidad";
                if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
                    txtUnidad = "Experiencia";
                }
                vistaEditarObjetivos.jlbTitulo.setText(Util.UtilAplicacion.concatena("EDITAR OBJETIVOS DE LA ", txtUnidad.toUpperCase(),
                        " ", unidadPca.getOrden().toString()));
                vistaEditarObjetivos.addTexto();
                vistaEditarObjetivos.jbtAceptar.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // The text is accepted only when its length is strictly below the MAX_5000
                        // value. Otherwise a warning is shown and the dialog stays open so the
                        // text can be shortened.
                        if (MaximoCaracteres.MAX_5000.getValor() > vistaEditarObjetivos.getJepTexto().getText().length()) {
                            jepObjetivos.setText(vistaEditarObjetivos.getJepTexto().getText());
                            vistaEditarObjetivos.dispose();
                        } else {
                            JOptionPane.showMessageDialog(null, "Ha superado el límite de caractéres para este campo, por favor reducir el texto", "Advertencia", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                });
                // The accept listener is attached before setVisible because the dialog is modal:
                // setVisible(true) blocks until the dialog closes, so anything registered after it
                // would come too late.
                vistaEditarObjetivos.asignarTexto(jepObjetivos);
                vistaEditarObjetivos.setVisible(true);
            }
        });
        // Opens the modal skill selector. Accepting replaces the selection and rebuilds the
        // contents and evaluation panes.
        jbtEditarT2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                VistaSeleccionarDestrezaPCA seleccionarDestreza = new VistaSeleccionarDestrezaPCA(jfrParent, true);
                // Only preparatory PCAs get a custom title here; other levels keep whatever title
                // the dialog sets itself.
                if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
                    seleccionarDestreza.jlbTitulo.setText(Util.UtilAplicacion.concatena("DESTREZAS ASIGNADAS A LA EXPERIENCIA ", unidadPca.getOrden().toString()));
                }
                seleccionarDestreza.jbtAceptar.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // A fresh list on each accept means that unticked skills drop out of the
                        // selection rather than lingering from earlier choices.
                        listaDestrezasSeleccionadas = new ArrayList<>();
                        // The selected list follows the key order of the dialog's map, and the
                        // HTML paragraphs and evaluation groups follow that same order.
                        for (JCheckBox key : seleccionarDestreza.getMapDestrezas().keySet()) {
                            if (key.isSelected()) {
                                DestrezaPcaUtil d = seleccionarDestreza.getMapDestrezas().get(key);
                                listaDestrezasSeleccionadas.add(d);
                            }
                        }
                        // Rebuilds this panel's HTML first, then asks the main template view to
                        // refresh its objectives, and only then closes the dialog.
                        setearPanelDestrezas();
                        jfrParent.getVistaPcaPlantilla().setearObjetivos();
                        seleccionarDestreza.dispose();
                    }
                });
                // Both the full list and the current selection are handed over before the blocking
                // setVisible call.
                seleccionarDestreza.addDestrezas(listaDestrezas);
                seleccionarDestreza.asignarDestrezasSeleccionadas(listaDestrezasSeleccionadas);
                seleccionarDestreza.setVisible(true);
            }
        });
        // Opens the guidance editor, following the same pattern and length rule as the objectives
        // editor but writing into jepOrientaciones.
        jbtEditarT3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                VistaSeleccionarDestrezaPCA vistaEditarOrientaciones = new VistaSeleccionarDestrezaPCA(jfrParent, true);
                String txtUnidad = "Unidad";
                if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
                    txtUnidad = "Experiencia";
                }
                vistaEditarOrientaciones.jlbTitulo.setText(Util.UtilAplicacion.concatena("EDITAR ORIENTACIONES METODOLÓGICAS DE LA ",
                        txtUnidad.toUpperCase(), " ", unidadPca.getOrden().toString()));
                vistaEditarOrientaciones.addTexto();
                vistaEditarOrientaciones.jbtAceptar.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        if (MaximoCaracteres.MAX_5000.getValor() > vistaEditarOrientaciones.getJepTexto().getText().length()) {
                            jepOrientaciones.setText(vistaEditarOrientaciones.getJepTexto().getText());
                            vistaEditarOrientaciones.dispose();
                        } else {
                            JOptionPane.showMessageDialog(null, "Ha superado el límite de caractéres para este campo, por favor reducir el texto", "Advertencia", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                });
                vistaEditarOrientaciones.asignarTexto(jepOrientaciones);
                vistaEditarOrientaciones.setVisible(true);
            }
        });
    }

    /**
     * En base a las Destrezas obtenidas de este Pca para esta Unidad, construye
     * un HTML con los contenidos (Destrezas), lo visualiza en la vista actual
     */
    public void setearPanelDestrezas() {
        // A new map on each call keeps criteria of skills that were deselected from surviving into
        // the evaluation pane.
        mapCriterios = new LinkedHashMap<>();//AGRUPAMOS LOS CRITERIOS POR DESTREZAS
        StringBuilder sb = new StringBuilder();//CONSTRUIMOS LA SALIDA DE CONTENIDOS
        sb.append("<html style=\"text-align: justify; text-justify: inter-word;\">");
        // With no skills selected, both panes are cleared and mapCriterios stays empty.
        if (!listaDestrezasSeleccionadas.isEmpty()) {
            //ILUSTRACION DE CONTENIDOS
            int size = listaDestrezasSeleccionadas.size();
            for (int i = 0; i < size; i++) {
                DestrezaPcaUtil d = listaDestrezasSeleccionadas.get(i);
                // The DAO takes a list of ids, but one single-id list is built per skill, so each
                // selected skill costs one query.
                List<Integer> listaIdsDestrezas = new ArrayList<>();
                listaIdsDestrezas.add(d.getId());
                List<CriterioPca> listaCriteriosAux
                        = criterioPcaDao.obtenerListaCriterioPorIdDestreza(listaIdsDestrezas);
                if (null != listaCriteriosAux && !listaCriteriosAux.isEmpty()) {
                    mapCriterios.put(d.getId(), listaCriteriosAux);
                }
                //DESTREZA        
                sb.append("<p>");
                // IMPRESCINDIBLE skills get a grey background span, and every other type gets a
                // plain span.
                switch (d.getTipo()) {
                    case IMPRESCINDIBLE: {
                        //DIFERENCIAMOS CON COLOR DE FONDO LAS DESTREZAS IMPRESCINDIBLES
                        sb.append("<span style=\"background:#C6C6C6;\">");
                        break;
                    }
                    default: {
                        sb.append("<span>");
                        break;
                    }
                }
                // Copies only what lies between "<body>" (6 characters, hence +6) and the last
                // "</body>". The tags are searched on a lower-cased copy so that either case
                // matches. For example, "<html><BODY>x</BODY></html>" contributes "x".
                sb.append(d.getJepDetalle().getText().substring(
                        d.getJepDetalle().getText().toLowerCase().indexOf("<body>") + 6,
                        d.getJepDetalle().getText().toLowerCase().lastIndexOf("</body>")
                ));//EXTRAE EL CONTENIDO DEL BODY
                sb.append("</span>");
                sb.append("</p>");
            }
            // The closing tag is appended only in the non-empty branch, since the empty branch
            // never uses sb.
            sb.append("</html>");
            jepDestrezas.setText(sb.toString());

            //ILUSTRACION DE EVALUACION
            actualizarEvaluacion();
        } else {
            jepDestrezas.setText("");
            jepEvaluacion.setText("");
        }
    }

    /**
     * Actualiza la vista de Criterios e Indicadores asociados a una Destreza en
     * el HTML para visualizar los asociados a estos.
     */
    private void actualizarEvaluacion() {
        // For each criterion, emits a paragraph with the name and description followed by a bullet
        // list of its indicators, and closes each skill's group with a horizontal rule.
        StringBuilder sb = new StringBuilder();
        sb.append("<html style=\"text-align: justify; text-justify: inter-word;\">");
        //EVALUACION
        for (Integer key : mapCriterios.keySet()) {
            for (CriterioPca c : mapCriterios.get(key)) {
                // One indicator query per criterion, so three skills with two criteria each cost
                // six queries here.
                List<IndicadorPca> listaIndicadores
                        = indicadorPcaDao.obtenerListaIndicadorPcaPorIdCriterio(c.getId());
                //CRITERIO
                sb.append("<p>");
                sb.append(c.getNombre());
                sb.append(" ");
                sb.append(c.getDescripcion());
                sb.append("<ul>");
                // A criterion with no indicators still gets its paragraph, with an empty list.
                int size = listaIndicadores.size();
                for (int i = 0; i < size; i++) {
                    IndicadorPca indicador = listaIndicadores.get(i);
                    sb.append("<li>");
                    sb.append(indicador.getDescripcion());
                    sb.append("</li>");
                }
                sb.append("</ul></p>");
            }
            // One rule per map key, so the number of rules equals the number of skills that had
            // criteria.
            sb.append("<hr></hr>");
        }
        sb.append("</html>");
        jepEvaluacion.setText(sb.toString());
    }

    public UnidadPca getUnidadPca() {
        return unidadPca;
    }

    public void setUnidadPca(UnidadPca unidadPca) {
        this.unidadPca = unidadPca;
    }

    public JLabel getJlbTituloD() {
        return jlbTituloD;
    }

    /**
     * For unit 3 of a non-preparatory PCA, joins the parts "Título de la ", "Unidad", " ", "3" and
     * ": ". Call again if the unit's order changes.
     */
    public void setJlbTituloDText() {
        String txtUnidad = "Unidad";
        if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, pca.getNemonicoNivelEducativo())) {
            txtUnidad = "Experiencia";
        }
        jlbTituloD.setText(Util.UtilAplicacion.concatena("Título de la ", txtUnidad, " ", unidadPca.getOrden().toString(), ": "));
    }

    /**
     * Replaces only the field; the label already added to the title row stays on screen.
     */
    public void setJlbTituloD(JLabel jlbTituloD) {
        this.jlbTituloD = jlbTituloD;
    }

    public JSpinner getJtfDuracion() {
        return jtfDuracion;
    }

    /**
     * Replaces only the field; the spinner already placed in the grid stays visible.
     */
    public void setJtfDuracion(JSpinner jtfDuracion) {
        this.jtfDuracion = jtfDuracion;
    }

    public List<DestrezaPcaUtil> getListaDestrezasSeleccionadas() {
        return listaDestrezasSeleccionadas;
    }

    /**
     * Does not redraw anything; call setearPanelDestrezas afterwards to show the new selection.
     */
    public void setListaDestrezasSeleccionadas(List<DestrezaPcaUtil> listaDestrezasSeleccionadas) {
        this.listaDestrezasSeleccionadas = listaDestrezasSeleccionadas;
    }

    public JTextField getJtfTituloUnidad() {
        return jtfTituloUnidad;
    }

    /**
     * Replaces only the field; the text field already in the title row stays on screen.
     */
    public void setJtfTituloUnidad(JTextField jtfTituloUnidad) {
        this.jtfTituloUnidad = jtfTituloUnidad;
    }

    public JEditorPane getJepObjetivos() {
        return jepObjetivos;
    }

    /**
     * Replaces only the field. The laid-out pane stays visible, while later objective edits write
     * into the new one.
     */
    public void setJepObjetivos(JEditorPane jepObjetivos) {
        this.jepObjetivos = jepObjetivos;
    }

    public Pca getPca() {
        return pca;
    }

    /**
     * Does not reload listaDestrezas or relabel the panel; call obtenerDestrezas and
     * setJlbTituloDText again to follow the new PCA.
     */
    public void setPca(Pca pca) {
        this.pca = pca;
    }

    public List<DestrezaPcaUtil> getListaDestrezas() {
        return listaDestrezas;
    }

    /**
     * The next skill dialog offers this list instead of the PCA's.
     */
    public void setListaDestrezas(List<DestrezaPcaUtil> listaDestrezas) {
        this.listaDestrezas = listaDestrezas;
    }

    public JButton getJbtEditarT1() {
        return jbtEditarT1;
    }

    /**
     * The new button gets no listener, and the one already in the grid keeps its listener.
     */
    public void setJbtEditarT1(JButton jbtEditarT1) {
        this.jbtEditarT1 = jbtEditarT1;
    }

    public JButton getJbtEditarT3() {
        return jbtEditarT3;
    }

    public void setJbtEditarT3(JButton jbtEditarT3) {
        this.jbtEditarT3 = jbtEditarT3;
    }

    public JButton getJbtEditarT2() {
        return jbtEditarT2;
    }

    public void setJbtEditarT2(JButton jbtEditarT2) {
        this.jbtEditarT2 = jbtEditarT2;
    }

    public JEditorPane getJepOrientaciones() {
        return jepOrientaciones;
    }

    /**
     * Replaces only the field. Later guidance edits write into the new pane, not the one on
     * screen.
     */
    public void setJepOrientaciones(JEditorPane jepOrientaciones) {
        this.jepOrientaciones = jepOrientaciones;
    }

    public JEditorPane getJepDestrezas() {
        return jepDestrezas;
    }

    /**
     * Replaces only the field. setearPanelDestrezas writes its HTML into the new pane afterwards.
     */
    public void setJepDestrezas(JEditorPane jepDestrezas) {
        this.jepDestrezas = jepDestrezas;
    }

    public JEditorPane getJepEvaluacion() {
        return jepEvaluacion;
    }

    /**
     * Replaces only the field. Later evaluation rebuilds target the new pane.
     */
    public void setJepEvaluacion(JEditorPane jepEvaluacion) {
        this.jepEvaluacion = jepEvaluacion;
    }
}
