package Vistas;

import Enumeradores.TipoDestrezaPca;

import Util.DestrezaPcaUtil;
import Util.UtilAplicacion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Ventana modal de la Planificación Curricular Anual con dos modos: edición
 * de un texto de la unidad (objetivos u orientaciones metodológicas) y
 * selección de las destrezas con criterios de desempeño de la unidad.
 */
public class VistaSeleccionarDestrezaPCA extends JDialog {

    public JLabel jlbTitulo = new JLabel("DESTREZAS CON CRITERIOS DE DESEMPEÑO");
    public JButton jbtAceptar = new JButton("Aceptar");
    private final JPanel jpnCuerpo = new JPanel(new BorderLayout());
    private JEditorPane jepTexto;
    private final Map<JCheckBox, DestrezaPcaUtil> mapDestrezas = new LinkedHashMap<>();

    public VistaSeleccionarDestrezaPCA(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("PLANIFICACIÓN CURRICULAR ANUAL");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());

        JPanel jpnTitulo = new JPanel(new BorderLayout());
        jpnTitulo.setBackground(new Color(12, 98, 184));
        jpnTitulo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jlbTitulo.setForeground(Color.WHITE);
        jlbTitulo.setFont(new FuncionesAuxiliar().establecerFont(4));
        jlbTitulo.setHorizontalAlignment(SwingConstants.CENTER);
        jpnTitulo.add(jlbTitulo, BorderLayout.CENTER);

        JPanel jpnBotones = new JPanel(new FlowLayout());
        jpnBotones.add(jbtAceptar);

        jpnCuerpo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(jpnTitulo, BorderLayout.PAGE_START);
        add(jpnCuerpo, BorderLayout.CENTER);
        add(jpnBotones, BorderLayout.PAGE_END);
        setSize(800, 550);
        setLocationRelativeTo(parent);
    }

    /**
     * Modo texto: agrega un editor HTML para modificar el texto de la unidad
     */
    public void addTexto() {
        jepTexto = new JEditorPane();
        jepTexto.setContentType("text/html");
        jepTexto.setEditable(true);
        jepTexto.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        // BorderLayout keeps one CENTER component, so adding both modes leaves only the last one
        // visible.
        jpnCuerpo.add(UtilAplicacion.obtenerScrollPaneTextos(jepTexto, new Dimension(700, 400)), BorderLayout.CENTER);
    }

    /**
     * Copia en el editor el texto actual del componente de la unidad
     *
     * @param origen componente con el texto a editar
     */
    public void asignarTexto(JEditorPane origen) {
        // Requires addTexto to have run first, otherwise jepTexto is null.
        jepTexto.setText(origen.getText());
    }

    /**
     * Modo selección: muestra una fila por destreza con su casilla de
     * selección, las destrezas imprescindibles se diferencian con color de
     * fondo
     *
     * @param listaDestrezas destrezas del Pca
     */
    public void addDestrezas(List<DestrezaPcaUtil> listaDestrezas) {
        JPanel jpnDestrezas = new PanelAjustado();
        jpnDestrezas.setBackground(Color.WHITE);
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.NORTH;
        if (null != listaDestrezas) {
            for (DestrezaPcaUtil d : listaDestrezas) {
                JCheckBox jcbDestreza = new JCheckBox();
                jcbDestreza.setBackground(Color.WHITE);
                JEditorPane jepDetalle = d.getJepDetalle();
                if (TipoDestrezaPca.IMPRESCINDIBLE == d.getTipo()) {
                    //DIFERENCIAMOS CON COLOR DE FONDO LAS DESTREZAS IMPRESCINDIBLES
                    jepDetalle.setBackground(new Color(0xC6, 0xC6, 0xC6));
                }
                // gc is reused for every row, so column, weight and fill are reset on each cell.
                // The checkbox column gets weight 0, so the text column takes the extra width.
                gc.gridx = 0;
                gc.weightx = 0;
                gc.fill = GridBagConstraints.NONE;
                jpnDestrezas.add(jcbDestreza, gc);
                gc.gridx = 1;
                gc.weightx = 1;
                gc.fill = GridBagConstraints.HORIZONTAL;
                jpnDestrezas.add(jepDetalle, gc);
                gc.gridy++;
                // LinkedHashMap keeps the rows in display order, keyed by their checkbox.
                mapDestrezas.put(jcbDestreza, d);
            }
        }
        //RELLENO PARA MANTENER LAS FILAS ARRIBA
        gc.gridx = 0;
        gc.weightx = 0;
        gc.weighty = 1;
        jpnDestrezas.add(new JLabel(), gc);
        jpnCuerpo.add(UtilAplicacion.obtenerScrollPaneTextos(jpnDestrezas, new Dimension(700, 400)), BorderLayout.CENTER);
    }

    /**
     * Marca las destrezas que ya están asignadas a la unidad
     *
     * @param listaSeleccionadas destrezas asignadas a la unidad
     */
    public void asignarDestrezasSeleccionadas(List<DestrezaPcaUtil> listaSeleccionadas) {
        // Only checkboxes created by addDestrezas are marked, so call that method first.
        for (Map.Entry<JCheckBox, DestrezaPcaUtil> e : mapDestrezas.entrySet()) {
            for (DestrezaPcaUtil s : listaSeleccionadas) {
                // Objects.equals also matches two null ids. listaSeleccionadas must not be null,
                // since it is iterated without a check.
                if (Objects.equals(s.getId(), e.getValue().getId())) {
                    e.getKey().setSelected(true);
                    break;
                }
            }
        }
    }

    public JEditorPane getJepTexto() {
        return jepTexto;
    }

    public Map<JCheckBox, DestrezaPcaUtil> getMapDestrezas() {
        return mapDestrezas;
    }

    /**
     * Panel que se ajusta al ancho del área visible para que el texto de las
     * destrezas se divida en líneas
     */
    private static class PanelAjustado extends JPanel implements Scrollable {

        PanelAjustado() {
            super(new GridBagLayout());
        }

        @Override
        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        @Override
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            return 16;
        }

        @Override
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            // One block scroll moves a full visible page.
            return visibleRect.height;
        }

        @Override
        public boolean getScrollableTracksViewportWidth() {
            // Tracking the viewport width makes the panel as wide as the scroll view, so long
            // destreza texts wrap instead of scrolling sideways.
            return true;
        }

        @Override
        public boolean getScrollableTracksViewportHeight() {
            // The height is not tracked, so rows grow downward and scroll vertically.
            return false;
        }
    }
}
