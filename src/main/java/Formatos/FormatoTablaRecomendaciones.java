/*
 * Applies a fixed look to a JBroTable at construction. It turns on light gray vertical grid lines
 * and installs a header renderer that draws column titles white on blue, centered, in bold Arial
 * 12. Each column present at that moment gets a cell renderer that centers its text in plain Arial
 * 12, so body cells stay lighter than the bold header.
 */
package Formatos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import io.github.qualtagh.swing.table.model.IModelFieldGroup;
import io.github.qualtagh.swing.table.view.CustomTableHeaderRenderer;
import io.github.qualtagh.swing.table.view.JBroTable;

public class FormatoTablaRecomendaciones extends DefaultTableCellRenderer implements TableCellRenderer {

    JBroTable tablaDatos;

    Color colorPromedio = new Color(244, 244, 244);
    Color colorProcentajePromedio = new Color(219, 219, 219);
    Color colorAprueba = new Color(144, 238, 144);
    Color colorReprueba = new Color(250, 128, 114);
    Color colorCabecera = new Color(0, 117, 191);//0075bf
    Color colorDatosSeleccionado = new Color(184, 207, 229);

    public FormatoTablaRecomendaciones(JBroTable tablaDatos) {//constructor
        this.tablaDatos = tablaDatos;
        this.tablaDatos.setShowVerticalLines(true);//bordes
        this.tablaDatos.setGridColor(new Color(220, 220, 220));
        // The header renderer reads colorCabecera from this instance. Field initializers have
        // already run at this point, so the blue is set before the header is first painted.
        this.tablaDatos.getTableHeader().getUI().setCustomRenderer(new CustomTableHeaderRenderer() {

            @Override
            public Component getTableCellRendererComponent(Component originalComponent,
                    JBroTable table, Object value, boolean isSelected, boolean hasFocus,
                    boolean isDragged, int row, int viewColumn, int modelColumn,//se coloca al nombre de las columnas
                    IModelFieldGroup dataField) {
                // The cast assumes the header UI passes a JLabel; any other component would throw
                // ClassCastException.
                JLabel label = (JLabel) originalComponent;
                label.setForeground(Color.white);// color de la letra
                label.setBackground(colorCabecera);//color de fondo
                label.setHorizontalAlignment(SwingConstants.CENTER);//alinear texto al centro
                label.setFont(new Font("Arial", Font.BOLD, 12));//tipo de fuente
                return label;
            }
        });
        //todos los datos 
        for (int i = 0; i < tablaDatos.getColumnCount(); i++) {

            this.tablaDatos.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    // The superclass call provides the value text and the selection and focus
                    // colors; afterwards only the alignment and font are changed.
                    Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    JLabel label = (JLabel) comp;
                    label.setHorizontalAlignment(SwingConstants.CENTER);
                    label.setFont(new Font("Arial", Font.PLAIN, 12));
                    label.getAutoscrolls();
                    return label;
                }
            });
        }

    }

}
