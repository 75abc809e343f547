package Vistas.model;

import Formatos.FormatoTablaFija;
import Formatos.FormatoTablaInicial;

import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;

import Util.DiasSemanaHora;
import Util.UtilAplicacion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import io.github.qualtagh.swing.table.model.IModelFieldGroup;
import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.model.ModelFieldGroup;
import io.github.qualtagh.swing.table.model.ModelRow;
import io.github.qualtagh.swing.table.view.JBroTable;

// CLASES USADAS PARA PRESENTAR LA TABLA DE ASISTENCIAS DE LOS ESTUDIANTES EN LOS PARALELOS EGB USANDO EL CONTROL JBROTABLE (EN COLEGIOS DE EGB)
public class JustificarAsistenciaEGBTableJbroModel extends JFrame {

    // EN ESTA VARIABLE SE VA GUARDANDO EL LARGO DEL NOMBRE MÁS LARGO DE TODOS LOS ESTUDIANTES
    int nombreMasLargo;
    /**
     * Fixed left table with only the student names; it stays in view while the date columns
     * scroll.
     */
    JBroTable tablaFija;
    /**
     * Date table; its row i belongs to the same student as row i of tablaFija.
     */
    JBroTable tablaNotas;
    JScrollPane scroll;

    //METODO INICIAL QUE RECIBE LISTADO DE TODOS LOS ESTUDIANTES (para EDTICIÓN, RECIBE LISTADO DE ASISTENCIAS DE CADA ESTUDIANTE), FECHA Y HORA DE ASISTS, ETC
    public JustificarAsistenciaEGBTableJbroModel(Integer codigoParalelo, List<Asignacion> asistenciaEstudiantes, String fechaInicial, String fechaFinal, Instructor instructor) {

        // One header group with a single names field that spans two header rows.
        IModelFieldGroup[] cabeceraNombres = {
            new ModelFieldGroup("estudiantes", "LISTADO")
            .withChild(
                new ModelField("nombres", "ESTUDIANTES").withRowspan(2)
            )
        };

        ModelField[] fieldsNombres = ModelFieldGroup.getBottomFields(cabeceraNombres);
        // One row per student, in list order, so row indices match the date table.
        ModelRow[] rowsNombres = new ModelRow[asistenciaEstudiantes.size()];

        for (int i = 0; i < asistenciaEstudiantes.size(); i++) {
            rowsNombres[i] = new ModelRow(fieldsNombres.length);
            Asignacion estudiante = asistenciaEstudiantes.get(i);
            // A null name counts as length 0. The field keeps the maximum, so names of 12 and 30
            // characters leave 30.
            int inicialNombreMasLargo = estudiante.getNombreApellidoEstudiante() != null ? estudiante.getNombreApellidoEstudiante().length() : 0;
            if (inicialNombreMasLargo > nombreMasLargo) {
                nombreMasLargo = inicialNombreMasLargo;
            }
            // Only one bottom field exists here, so the name is written once per row.
            for (int j = 0; j < fieldsNombres.length; j++) {
                rowsNombres[i].setValue(j, estudiante.getNombreApellidoEstudiante());
            }
        }

        ModelData dataNombres = new ModelData(cabeceraNombres);
        dataNombres.setRows(rowsNombres);
        // Selecting a name selects the same row in the date table. super runs first so this
        // table's own selection is current before it is copied.
        tablaFija = new JBroTable(dataNombres) {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                super.valueChanged(e);
                checkSelection(true);
            }
        };

        // 1. ASIGNA FORMATO PARA LA PRIMERA TABLA (fijo), CON COLOR, ANCHO, ALINEACIÓN, IMÁGENES.
        tablaFija.setDefaultRenderer(Object.class, new FormatoTablaFija(tablaFija, nombreMasLargo));
        // LISTADO REAL DE TODOS LOS DÍAS PARA HACER TABLA, RECIBIENDO FECHA INICIAL Y FINAL PARA COLOCAR EN LA TABLA
        List<DiasSemanaHora> diasSemana = UtilAplicacion.getDiasRangoFechas(fechaInicial, fechaFinal);

        // The same pattern serves the field key and the header label, so both show the date as
        // dd/MM/yyyy.
        DateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
        ModelFieldGroup agrupacionDias = new ModelFieldGroup("_head", "ASISTENCIA DE " + fechaInicial + " HASTA " + fechaFinal);
        //  SE DIBUJA UNA NUEVA COLUMNA PARA CADA UNA DE LAS FECHAS DEL RANGO DE FECHAS (SE EXCLUYEN LOS DÍAS DE FIN DE SEMANA)

        for (DiasSemanaHora dia : diasSemana) {
            // Weekend days get no column, so a Monday-to-Sunday range yields five columns.
            if (!dia.isFinDeSemana()) {
                // The key joins date, description and day number with hyphens. The label puts the
                // upper-cased description above the date.
                agrupacionDias.withChild(
                        new ModelField(formatoFecha.format(dia.getDia()) + "-" + dia.getDescripcion() + "-" + dia.getDiaNumero(),
                                "<html><div align='center'>" + dia.getDescripcion().toUpperCase() + "<br/>" + formatoFecha.format(dia.getDia()) + "</div></html>").withDefaultWidth(90)
                );
            }
        }

        IModelFieldGroup[] cabeceraNotas = {
            agrupacionDias
        };

        ModelField[] fields = ModelFieldGroup.getBottomFields(cabeceraNotas);
        // This array only fixes the row count to the number of students. Its entries stay null
        // here.
        ModelRow[] rowsNotas = new ModelRow[asistenciaEstudiantes.size()];
        ModelData dataNotas = new ModelData(cabeceraNotas);

        dataNotas.setRows(rowsNotas);
        tablaNotas = new JBroTableDataJustificarAsistenciaEGB(dataNotas, asistenciaEstudiantes, fields, instructor);

        // Every column gets its own editor, and all of them share the same student list and field
        // array.
        for (int i = 0; i < tablaNotas.getColumnCount(); i++) {
            tablaNotas.
                    getColumnModel().
                    getColumn(i).
                    setCellEditor(new EditaCeldaTablaFaltaJustificadaEGB(asistenciaEstudiantes, fields, instructor));
        }

        // With reordering off, view column i stays model column i, the same position as fields[i].
        tablaNotas.getTableHeader().setReorderingAllowed(false);
        // 3. ASIGNA FORMATO PARA LA SEGUNDA TABLA (dato), CON COLOR, ANCHO, ALINEACIÓN, IMÁGENES.
        tablaNotas.setDefaultRenderer(Object.class, new FormatoTablaInicial(tablaNotas));

        // AHORA TENGO QUE CONFIGURAR PARA QUE DE UN SCROOL HORIZONTAL PARA QUE SE PUEDA MOSTRAR TODA LA INFORMACIÓN

        tablaFija.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Without auto-resize, columns keep their widths and the pane scrolls horizontally instead
        // of shrinking them.
        tablaNotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Single selection on both tables lets one row index be mirrored between them.
        tablaFija.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablaNotas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // LA SEGUNDA TABLA SE PONE DENTRO DE UN SCROLL PANE Y LA TABLA FIJA COMO ENCABEZADO DE FILAS
        scroll = new JScrollPane(tablaNotas);
        JViewport viewport = new JViewport();
        viewport.setView(tablaFija);
        // The viewport takes the names table's preferred size so the row header is as wide as that
        // table.
        viewport.setPreferredSize(tablaFija.getPreferredSize());
        scroll.setRowHeaderView(viewport);
        // The row header view does not show the table header, so the names header goes in the
        // corner above it.
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, tablaFija.getTableHeader());
    }

    /**
     * Copies the selected row from the table named by isFixedTable to the other one. When both
     * indices already match nothing is set, which ends the mirroring.
     */
    private void checkSelection(boolean isFixedTable) {
        int fixedSelectedIndex = tablaFija.getSelectedRow();
        int selectedIndex = tablaNotas.getSelectedRow();

        if (fixedSelectedIndex != selectedIndex) {
            if (isFixedTable) {
                tablaNotas.setRowSelectionInterval(fixedSelectedIndex, fixedSelectedIndex);
            } else {
                tablaFija.setRowSelectionInterval(selectedIndex, selectedIndex);
            }
        }
    }

    public int getNombreMasLargo() {
        return nombreMasLargo;
    }

    public void setNombreMasLargo(int nombreMasLargo) {
        this.nombreMasLargo = nombreMasLargo;
    }

    public JBroTable getTablaFija() {
        return tablaFija;
    }

    /**
     * This only replaces the field; the scroll pane built in the constructor keeps showing the
     * earlier table.
     */
    public void setTablaFija(JBroTable tablaFija) {
        this.tablaFija = tablaFija;
    }

    public JBroTable getTablaNotas() {
        return tablaNotas;
    }

    public void setTablaNotas(JBroTable tablaNotas) {
        this.tablaNotas = tablaNotas;
    }

    public JScrollPane getScroll() {
        return scroll;
    }

    public void setScroll(JScrollPane scroll) {
        this.scroll = scroll;
    }
}
