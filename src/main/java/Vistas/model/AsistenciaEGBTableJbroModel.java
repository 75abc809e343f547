/*
 * Builds a monthly attendance grid for basic-education students. A fixed names table is mounted as
 * the row header of a scroll pane whose main view is the attendance table, which has one narrow
 * column per given day of the selected month. The constructor fills the names table and measures
 * the longest name, then builds the header from diasSemana. It hands the students, days, fields
 * and the period's attendance-day count to the attendance table. Only the names table reports its
 * selection changes to checkSelection.
 */
package Vistas.model;

import Formatos.FormatoTablaAsistencia;
import Formatos.FormatoTablaFija;

import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.Mes;
import Modelos.Entidades.PeriodoAnioLectivo;
import Modelos.Entidades.RegistroAnioLectivo;

import Util.DiasSemana;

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

public class AsistenciaEGBTableJbroModel extends JFrame{
    /**
     * Length in characters of the longest student name, starting at 0; it must be complete before
     * the fixed-table renderer receives it.
     */
    int nombreMasLargo;
    JBroTable tablaFija;
    JBroTable tablaNotas;
    JScrollPane scroll;
    
    public AsistenciaEGBTableJbroModel(List<AsistenciaEducacionBasica> asistenciaEstudiantes, Mes mesSeleccionado,
            List<DiasSemana> diasSemana,Instructor instructor,RegistroAnioLectivo regAniLec,Integer codigoParalelo,
            String fechaInicial,String fechaFinal,PeriodoAnioLectivo periodoAnioLectivo) {
        
        IModelFieldGroup[] cabeceraNombres = {
            new ModelFieldGroup("estudiantes", "LISTADO")
                .withChild(
                        new ModelField("nombres", "ESTUDIANTES").withRowspan(2))
        };
        
        // The attendance-day total is read directly from the period rather than counted from a
        // schedule.
        int numeroDiasClase = periodoAnioLectivo.getDiaAsistencia();

        ModelField[] fieldsNombres = ModelFieldGroup.getBottomFields(cabeceraNombres);
        // One row per student in list order, so a row index means the same student in both tables.
        ModelRow[] rowsNombres = new ModelRow[asistenciaEstudiantes.size()];
        
        //obtenemos el nombre mas largo
        for (int i = 0; i < asistenciaEstudiantes.size(); i++) {
            rowsNombres[i] = new ModelRow(fieldsNombres.length);
            AsistenciaEducacionBasica estudiante = asistenciaEstudiantes.get(i);
            // A null name counts as length 0; lengths 8, null and 15 leave the maximum at 15.
            int inicialNombreMasLargo = (estudiante.getNombresApellidosEstudiante() != null)?estudiante.getNombresApellidosEstudiante().length():0;
            if(inicialNombreMasLargo>nombreMasLargo){
                nombreMasLargo = inicialNombreMasLargo;
            }
            for (int j = 0; j < fieldsNombres.length; j++) {
                rowsNombres[i].setValue(j, estudiante.getNombresApellidosEstudiante());
            }
        }

        ModelData dataNombres = new ModelData(cabeceraNombres);
        dataNombres.setRows(rowsNombres);

        tablaFija = new JBroTable(dataNombres) {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                super.valueChanged(e);
                checkSelection(true);
            }
        };
        
        // Created after the loop because the renderer takes nombreMasLargo by value.
        tablaFija.setDefaultRenderer(Object.class, new FormatoTablaFija(tablaFija,nombreMasLargo));
        
        ModelFieldGroup agrupacionDias;
    
        // The group key is the month name followed by _head; the label shows the month in upper
        // case and its year.
        agrupacionDias = new ModelFieldGroup(mesSeleccionado.getNombre() + "_head", "ASISTENCIA PARA EL MES DE " 
                + mesSeleccionado.getNombre().toUpperCase() + " DE " + mesSeleccionado.getAnio());
        agrupacionDias.withChild(new ModelField("SET", "<html><div align='center'>INAC</div></html>")
                                .withDefaultWidth(38));
        
        // One 38-pixel column per entry in diasSemana, in list order. The key joins description
        // and day number, so it is unique only while those pairs differ, and the label puts the
        // mnemonic above the day number.
        for (DiasSemana dia : diasSemana) {
            agrupacionDias.withChild(new ModelField(dia.getDescripcion() + dia.getDiaNumero(), 
                    "<html>" + dia.getNemonico() + "<br/>" + dia.getDiaNumero()
                     + "</html>").withDefaultWidth(38));
        }
        
        agrupacionDias.withChild(new ModelField("VC", "<html><div align='center'> %<br/>INASISTENCIA</div></html>")
                                .withDefaultWidth(100));

        IModelFieldGroup[] cabeceraNotas = { 
            agrupacionDias
        };

        ModelField[] fields = ModelFieldGroup.getBottomFields(cabeceraNotas);
        // One slot per student, left empty here; the table class receives the students, days,
        // fields, day count, group code and month.
        ModelRow[] rowsNotas = new ModelRow[asistenciaEstudiantes.size()];
        ModelData dataNotas = new ModelData(cabeceraNotas);
        dataNotas.setRows(rowsNotas);

        // Not subclassed, so selecting in the attendance table does not call checkSelection and
        // the names table keeps its own selection.
        tablaNotas = new JBroTableDataAsistencia(dataNotas, asistenciaEstudiantes, diasSemana, instructor, fields,
                numeroDiasClase,codigoParalelo,mesSeleccionado);
        tablaNotas.getTableHeader().setReorderingAllowed(false); // no permitir reordenar columnas desde el encabezado
        tablaNotas.setDefaultRenderer(Object.class, new FormatoTablaAsistencia(tablaNotas));
        // Auto-resize is off in both tables so the 38-pixel day columns keep their width and the
        // grid scrolls horizontally.
        tablaFija.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablaNotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablaFija.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablaNotas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        scroll = new JScrollPane(tablaNotas);
        // The names table sits in its own viewport sized to its preferred size and becomes the row
        // header, which scrolls vertically with the grid.
        JViewport viewport = new JViewport();
        viewport.setView(tablaFija);
        viewport.setPreferredSize(tablaFija.getPreferredSize());
        scroll.setRowHeaderView(viewport);

        // The names header goes in the upper-left corner, beside the grid header.
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, tablaFija.getTableHeader());


    }
    
    /**
     * Here it is only called from the names table, with true, so it copies the names selection
     * onto the grid; when that change fires on the grid, nothing calls back because the grid does
     * not override valueChanged.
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
