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

/**
 * Formato de la tabla fija con el listado de estudiantes: cabecera, nombres alineados a la izquierda y ancho de la
 * columna segun el nombre mas largo.
 */
public class FormatoTablaFija extends DefaultTableCellRenderer implements TableCellRenderer {

    JBroTable tablaFija;

    Color colorCabecera = new Color(0, 117, 191);//0075bf
    Color colorDatosSeleccionado = new Color(184, 207, 229);
    Font fuenteNombres = new Font("Arial", Font.PLAIN, 12);

    /**
     * @param tablaFija tabla con los nombres de los estudiantes
     * @param nombreMasLargo numero de caracteres del nombre mas largo
     */
    public FormatoTablaFija(JBroTable tablaFija, int nombreMasLargo) {//constructor
        this.tablaFija = tablaFija;
        this.tablaFija.setShowVerticalLines(true);//bordes
        this.tablaFija.setGridColor(new Color(220, 220, 220));
        this.tablaFija.getTableHeader().getUI().setCustomRenderer(new CustomTableHeaderRenderer() {

            @Override
            public Component getTableCellRendererComponent(Component originalComponent,
                    JBroTable table, Object value, boolean isSelected, boolean hasFocus,
                    boolean isDragged, int row, int viewColumn, int modelColumn,
                    IModelFieldGroup dataField) {
                JLabel label = (JLabel) originalComponent;
                label.setForeground(Color.white);// color de la letra
                label.setBackground(colorCabecera);//color de fondo
                label.setHorizontalAlignment(SwingConstants.CENTER);//alinear texto al centro
                label.setFont(new Font("Arial", Font.BOLD, 12));//tipo de fuente
                return label;
            }
        });
        //ancho de la columna de nombres segun el nombre mas largo, mas un margen
        int ancho = tablaFija.getFontMetrics(fuenteNombres).charWidth('A') * nombreMasLargo + 20;
        for (int i = 0; i < tablaFija.getColumnCount(); i++) {
            // Every column of this table gets the same preferred width, not only the names column.
            this.tablaFija.getColumnModel().getColumn(i).setPreferredWidth(ancho);
            // This single instance renders all cells, and its label is shared. Every property set
            // in getTableCellRendererComponent must be set on each call, or one cell's style
            // carries into the next.
            this.tablaFija.getColumnModel().getColumn(i).setCellRenderer(this);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // DefaultTableCellRenderer extends JLabel, so the cast holds.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        label.setFont(fuenteNombres);
        label.setForeground(Color.black);
        label.setBackground(isSelected ? colorDatosSeleccionado : Color.white);
        return label;
    }

}
