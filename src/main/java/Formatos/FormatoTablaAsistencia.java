/*
 * Styles a JBroTable when the renderer is constructed. The constructor turns on vertical grid
 * lines in light grey and paints every header cell in white bold Arial on blue. It then installs a
 * renderer on the column whose identifier is VC, which colours each value by numeric range. The
 * renderers are attached once, to the columns present when the constructor runs. The class is
 * itself a DefaultTableCellRenderer, but the work is done by the anonymous renderers it installs.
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

public class FormatoTablaAsistencia extends DefaultTableCellRenderer implements TableCellRenderer {

    /**
     * The table being styled. The constructor reads its columns and header, so the table must
     * already have its columns when this object is built.
     */
    JBroTable tablaDatos;

    Color colorPromedio = new Color(244, 244, 244);
    Color colorProcentajePromedio = new Color(219, 219, 219);
    /**
     * In this table green marks the low band, from 0 up to but not including 5.
     */
    Color colorAprueba = new Color(144, 238, 144);
    /**
     * Salmon marks values of 10 or more.
     */
    Color colorReprueba = new Color(250, 128, 114);
    /**
     * Yellow marks values from 5 up to but not including 10.
     */
    Color colorAlerta = new Color(250, 229, 112);
    Color colorCabecera = new Color(0, 117, 191);
    Color colorDatosSeleccionado = new Color(184, 207, 229);

    public FormatoTablaAsistencia(JBroTable tablaDatos) {

        this.tablaDatos = tablaDatos;
        this.tablaDatos.setShowVerticalLines(true);
        this.tablaDatos.setGridColor(new Color(220, 220, 220));

        // Every header cell gets the same look whatever its value, selection or drag state. The
        // cast assumes the library hands over a JLabel.
        this.tablaDatos.getTableHeader().getUI().setCustomRenderer(new CustomTableHeaderRenderer() {

            @Override
            public Component getTableCellRendererComponent(Component originalComponent, JBroTable table, Object value, boolean isSelected, boolean hasFocus, boolean isDragged, int row, int viewColumn, int modelColumn, IModelFieldGroup dataField) {

                JLabel label = (JLabel) originalComponent;
                label.setForeground(Color.white);
                label.setBackground(colorCabecera);
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setFont(new Font("Arial", Font.BOLD, 12));

                return label;

            }

        });

        for (int i = 0; i < tablaDatos.getColumnCount(); i++) {
            // Matches on the column identifier, not on the header text or position, so the table
            // model must give the column the exact identifier VC.
            if (this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("VC")) {
                this.tablaDatos.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                        // Calling super first sets the text, font and selection colours, and the
                        // range checks below then replace the background.
                        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                        JLabel label = (JLabel) comp;
                        label.setHorizontalAlignment(SwingConstants.CENTER);

                        // Colour the cell by value range; unparsable values fall back to white
                        try {
                            // The cell is read again through the table. A null cell makes toString
                            // throw, which lands in the catch.
                            String f = table.getValueAt(row, column).toString();
                            // Commas become dots, so "7,5" parses as 7.5 and falls in the yellow
                            // band, "3" gives green and "12,0" gives salmon. Because the
                            // background is replaced whenever the value parses, a selected row
                            // shows the range colour here, not the selection colour.
                            if (Double.valueOf(f.replace(',', '.')) >= 5 && Double.valueOf(f.replace(',', '.')) < 10) {
                                label.setForeground(Color.black);

                                label.setBackground(colorAlerta);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                            } else if (Double.valueOf(f.replace(',', '.')) >= 0 && Double.valueOf(f.replace(',', '.')) < 5) {
                                label.setForeground(Color.black);

                                label.setBackground(colorAprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                            } else if (Double.valueOf(f.replace(',', '.')) >= 10) {
                                // Values of 10 and above end here. Negatives and NaN match no
                                // branch, so they keep the colours super set.
                                label.setForeground(Color.black);
                                label.setBackground(colorReprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                            }

                        } catch (Exception e) {
                            // An empty string or a null cell also ends here, and the foreground
                            // and text stay as super set them.
                            label.setBackground(Color.WHITE);
                        }

                        return label;
                    }
                });
            }

        }

    }

}
