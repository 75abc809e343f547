/*
 * Styles a grade JBroTable when the renderer is constructed. The constructor turns on vertical
 * lines and gives every header cell white bold Arial on blue. It then walks the columns once,
 * first giving each a plain centred renderer and then replacing that renderer for columns with
 * known identifiers. Q1PR/Q2PR and Q1PE/Q2PE get a light grey background and Q1PP/Q2PP a darker
 * grey. PQ1/PQ2 and QMPA turn red below 7 and green otherwise. ECQ1/ECQ2/ECPA show a two-letter
 * mark worked out from the column to their left. Columns added after construction keep the table's
 * default renderer.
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

public class FormatoTablaDatos extends DefaultTableCellRenderer implements TableCellRenderer {

    /**
     * The table being styled. It must already hold its columns when the constructor runs, because
     * the loop reads them only once.
     */
    JBroTable tablaDatos;

    /**
     * Light grey used for Q1PR, Q2PR, Q1PE and Q2PE when the row is not selected.
     */
    Color colorPromedio = new Color(244, 244, 244);
    /**
     * Darker grey used for Q1PP and Q2PP when the row is not selected.
     */
    Color colorProcentajePromedio = new Color(219, 219, 219);
    /**
     * Green for grades of 7 or more and for the DA and AA marks.
     */
    Color colorAprueba = new Color(144, 238, 144);
    /**
     * Salmon for grades below 7 and for the PA and NA marks.
     */
    Color colorReprueba = new Color(250, 128, 114);
    Color colorCabecera = new Color(0, 117, 191);
    /**
     * Replaces the grey backgrounds on selected rows, so the row highlight stays visible in those
     * columns.
     */
    Color colorDatosSeleccionado = new Color(184, 207, 229);
    Color colorParcial = new Color(240, 248, 255);

    public FormatoTablaDatos(JBroTable tablaDatos) {

        this.tablaDatos = tablaDatos;
        this.tablaDatos.setShowVerticalLines(true);

        // Every header cell looks the same whatever its value, selection or drag state. The cast
        // assumes the library passes a JLabel.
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

        // The index i is a view index, but each renderer is stored on its TableColumn, so it stays
        // with that column if the column is later moved.
        for (int i = 0; i < tablaDatos.getColumnCount(); i++) {

            // Default for every column is centred text. The identifier checks below replace it
            // where they match, comparing exact, case-sensitive identifiers only.
            this.tablaDatos.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                    // super sets the text, font and the table's selection colours before the
                    // alignment is changed.
                    Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                    JLabel label = (JLabel) comp;
                    label.setHorizontalAlignment(SwingConstants.CENTER);
                    return label;
                }
            });

            // These two columns share one fixed look. isSelected picks the selection blue over the
            // light grey so the row highlight is kept.
            if (this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("Q1PR") || this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("Q2PR")) {
                this.tablaDatos.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        JLabel label = (JLabel) comp;
                        label.setBackground(isSelected ? colorDatosSeleccionado : colorPromedio);
                        label.setForeground(Color.black);
                        label.setHorizontalAlignment(SwingConstants.CENTER);
                        return label;
                    }
                });

            }
            // Same fixed pattern as above, with the darker grey as the unselected background.
            if (this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("Q1PP") || this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("Q2PP")) {
                this.tablaDatos.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                        JLabel label = (JLabel) comp;
                        label.setForeground(Color.black);
                        label.setBackground(isSelected ? colorDatosSeleccionado : colorProcentajePromedio);
                        label.setHorizontalAlignment(SwingConstants.CENTER);
                        return label;
                    }
                });
            }
            // Renders exactly like Q1PR/Q2PR: light grey unless the row is selected.
            if (this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("Q1PE") || this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("Q2PE")) {
                this.tablaDatos.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                        JLabel label = (JLabel) comp;
                        label.setForeground(Color.black);
                        label.setBackground(isSelected ? colorDatosSeleccionado : colorPromedio);
                        label.setHorizontalAlignment(SwingConstants.CENTER);
                        return label;
                    }
                });
            }
            // This renderer uses a threshold on the cell's own value. Whenever the value parses, a
            // selected row shows red or green here rather than the selection colour.
            if (this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("PQ1") || this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("PQ2")) {
                this.tablaDatos.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                        JLabel label = (JLabel) comp;
                        label.setHorizontalAlignment(SwingConstants.CENTER);

                        try {
                            // Commas become dots, so "6,99" parses to 6.99 and shows red, while
                            // "7" and "7,0" show green.
                            String f = table.getValueAt(row, column).toString();
                            if (Double.valueOf(f.replace(',', '.')) < 7) {
                                label.setForeground(Color.black);

                                label.setBackground(colorReprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                            } else {
                                label.setForeground(Color.black);

                                label.setBackground(colorAprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                            }

                        } catch (Exception e) {
                            // A null cell, an empty string or any non-numeric text ends here. Only
                            // the background is reset; the text stays as super wrote it.
                            label.setBackground(Color.WHITE);
                        }

                        return label;
                    }
                });
            }
            // These columns take their colour and text from the view column just to their left,
            // not from their own model position. Each must stay immediately right of its grade
            // column, including after a user drags columns.
            if (this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("ECQ1") || this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("ECQ2") || this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("ECPA")) {
                this.tablaDatos.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                        JLabel label = (JLabel) comp;
                        label.setHorizontalAlignment(SwingConstants.CENTER);

                        // The qualitative scale is derived from the grade in the previous column
                        try {
                            // If this is view column 0, column - 1 is -1 and getValueAt throws, so
                            // the cell falls into the catch and turns white.
                            String f = table.getValueAt(row, column - 1).toString();
                            // The grade g falls into one of four bands: 9 to 10 gives DA, 7 up to
                            // 9 gives AA, above 4 up to 7 gives PA, and 4 or less gives NA. For
                            // example, "8,5" parses to 8.5 and shows AA on green.
                            if (Double.valueOf(f.replace(',', '.')) >= 9 && Double.valueOf(f.replace(',', '.')) <= 10) {
                                label.setForeground(Color.black);

                                label.setBackground(colorAprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                                // setText overwrites the text super wrote from this cell's own
                                // value.
                                label.setText("DA");
                            } else if (Double.valueOf(f.replace(',', '.')) >= 7 && Double.valueOf(f.replace(',', '.')) < 9) {
                                label.setForeground(Color.black);

                                label.setBackground(colorAprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                                label.setText("AA");

                            } else if (Double.valueOf(f.replace(',', '.')) > 4 && Double.valueOf(f.replace(',', '.')) < 7) {
                                label.setForeground(Color.black);

                                label.setBackground(colorReprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                                label.setText("PA");

                            } else if (Double.valueOf(f.replace(',', '.')) <= 4) {
                                label.setForeground(Color.black);

                                label.setBackground(colorReprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                                // Negative grades also land here. A grade above 10, or NaN,
                                // matches no band and keeps its own value as text, with the
                                // colours super set.
                                label.setText("NA");

                            }

                        } catch (Exception e) {
                            // On failure only the background changes, so the cell keeps its own
                            // value as text instead of a scale mark.
                            label.setBackground(Color.WHITE);
                        }

                        return label;
                    }
                });
            }
            // QMPA uses the same split at 7 as PQ1 and PQ2, applied to its own value.
            if (this.tablaDatos.getColumnModel().getColumn(i).getIdentifier().equals("QMPA")) {
                this.tablaDatos.getColumnModel().getColumn(i).setCellRenderer(new DefaultTableCellRenderer() {

                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                        JLabel label = (JLabel) comp;
                        label.setHorizontalAlignment(SwingConstants.CENTER);

                        try {
                            // For example, "6,5" becomes 6.5, which is below 7 and shows red,
                            // while "7" shows green.
                            String f = table.getValueAt(row, column).toString();
                            if (Double.valueOf(f.replace(',', '.')) < 7) {
                                label.setForeground(Color.black);

                                label.setBackground(colorReprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                            } else {
                                label.setForeground(Color.black);

                                label.setBackground(colorAprueba);
                                label.setHorizontalAlignment(SwingConstants.CENTER);
                            }

                        } catch (Exception e) {
                            // A null or non-numeric cell falls back to white and keeps the text
                            // super wrote.
                            label.setBackground(Color.WHITE);
                        }

                        return label;
                    }
                });
            }

        }

    }

}
