/*
 * Builds a two-part attendance grid for one class group and instructor over a chosen date range. A
 * fixed table of student names is mounted as the row header of a scroll pane whose main view is
 * the attendance table, so the names stay visible while the hour columns scroll sideways. The
 * constructor first fills the names table and measures the longest name. It then totals the
 * scheduled class hours across both periods by querying the schedule DAO once per calendar day,
 * and builds one header group per teaching day with one column per class hour. checkSelection
 * keeps both tables on the same selected row.
 */
package Vistas.model;

import Formatos.FormatoTablaAsistencia;
import Formatos.FormatoTablaFija;

import Modelos.Dao.HoraAsistenciaDaoImpl;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.PeriodoAnioLectivo;
import Modelos.Entidades.RegistroAnioLectivo;

import Util.DiasSemanaHora;
import Util.HoraAsistencia;
import Util.UtilAplicacion;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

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

public class AsistenciaBGUTableJbroModel extends JFrame{
     
    /**
     * Length in characters of the longest student name, starting at 0; it must be final before the
     * fixed-table renderer is created, since that renderer receives it.
     */
    int nombreMasLargo;
    JBroTable tablaFija;
    JBroTable tablaNotas;
    JScrollPane scroll;
    private HoraAsistenciaDaoImpl horaAsistenciaDaoImpl = new HoraAsistenciaDaoImpl();
    
    public AsistenciaBGUTableJbroModel(Integer codigoParalelo, List<Asignacion> asistenciaEstudiantes,
            String fechaInicial,String fechaFinal, Instructor instructor,
            RegistroAnioLectivo regAniLec,
            PeriodoAnioLectivo periodoAnioLectivoQ1,PeriodoAnioLectivo periodoAnioLectivoQ2 ) {
        
        // One-column header for the names table; rowspan 4 makes the ESTUDIANTES cell span four
        // header rows under LISTADO.
        IModelFieldGroup[] cabeceraNombres = {
            new ModelFieldGroup("estudiantes", "LISTADO")
                .withChild(
                        new ModelField("nombres", "ESTUDIANTES").withRowspan(4))
        };

        ModelField[] fieldsNombres = ModelFieldGroup.getBottomFields(cabeceraNombres);
        // One row per student in list order; the same index addresses that student in both tables,
        // which selection syncing relies on.
        ModelRow[] rowsNombres = new ModelRow[asistenciaEstudiantes.size()];
        
        //obtenemos el nombre mas largo
        for (int i = 0; i < asistenciaEstudiantes.size(); i++) {
            rowsNombres[i] = new ModelRow(fieldsNombres.length);
            Asignacion estudiante = asistenciaEstudiantes.get(i);
            // A null name counts as length 0 and never raises the maximum; names of 12, null and
            // 20 characters leave nombreMasLargo at 20.
            int inicialNombreMasLargo = (estudiante.getNombreApellidoEstudiante() != null)?estudiante.getNombreApellidoEstudiante().length():0;
            if(inicialNombreMasLargo>nombreMasLargo){
                nombreMasLargo = inicialNombreMasLargo;
            }
            // fieldsNombres holds the single bottom field, so each row receives the name once.
            for (int j = 0; j < fieldsNombres.length; j++) {
                rowsNombres[i].setValue(j, estudiante.getNombreApellidoEstudiante());
            }
        }

        ModelData dataNombres = new ModelData(cabeceraNombres);
        dataNombres.setRows(rowsNombres);

        // Anonymous subclass so every selection change in the names table is pushed to the
        // attendance table.
        tablaFija = new JBroTable(dataNombres) {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                super.valueChanged(e);
                checkSelection(true);
            }
        };
        
        
        // Installed after the loop because FormatoTablaFija receives the int nombreMasLargo by
        // value when it is constructed.
        tablaFija.setDefaultRenderer(Object.class, new FormatoTablaFija(tablaFija,nombreMasLargo));
        
        //obtenemos el numero de horas de clase de todo el periodo lectivo
        DateFormat formatoAnioLectivo = new SimpleDateFormat("yyy-MM-dd");
        DateFormat formatoAnioLectivoAux = new SimpleDateFormat("dd/MM/yyyy");
        // Total scheduled class hours from the first period's start to the second period's end,
        // later handed to the attendance table.
        BigDecimal numeroDiasClase = BigDecimal.ZERO;
        List<HoraAsistencia> horasAsistencia;
        
        try {
            List<DiasSemanaHora> diasSemanaTotal =  
                UtilAplicacion.getDiasRangoFechas(formatoAnioLectivoAux.format(formatoAnioLectivo.parse(periodoAnioLectivoQ1.getFechaInicio())),
                    formatoAnioLectivoAux.format(formatoAnioLectivo.parse(periodoAnioLectivoQ2.getFechaFin())));
            
            
            for (DiasSemanaHora dia : diasSemanaTotal) {
                // Adds the hours scheduled for each calendar day's weekday; a Monday with 2
                // scheduled hours adds 2, so 40 such Mondays add 80.
                List<HoraAsistencia> horasAsistenciaClase = horaAsistenciaDaoImpl.listarHorasClase(codigoParalelo, 
                    dia.getNemonico(),instructor.getId());
                numeroDiasClase = numeroDiasClase.add(new BigDecimal(horasAsistenciaClase.size()));
            }
            
            System.out.println("numeroDiasClase: " + numeroDiasClase);
        } catch (ParseException ex) {
            // Both dates are parsed before the loop starts, so a bad period date leaves
            // numeroDiasClase at zero; the error is only logged and construction goes on.
            Logger.getLogger(AsistenciaBGUTableJbroModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Days inside the user-chosen range; unlike the total above, these become the visible
        // columns.
        List<DiasSemanaHora> diasSemana = UtilAplicacion.getDiasRangoFechas(fechaInicial,fechaFinal);
        List<DiasSemanaHora> diasAux = new ArrayList<DiasSemanaHora>();
        
        // Each day with scheduled hours gets copies of those hours added to its own list; days
        // with no hours stay out of diasAux and get no column group.
        for (DiasSemanaHora dia : diasSemana) {
            horasAsistencia = horaAsistenciaDaoImpl.listarHorasClase(codigoParalelo, 
                    dia.getNemonico(),instructor.getId());
            if(horasAsistencia.size()>0){
                for (HoraAsistencia hora : horasAsistencia) {
                    // A new item is built rather than reusing hora, because setDia writes this
                    // day's date and each column key is later built from that date.
                    HoraAsistencia item = new HoraAsistencia();
                    item.setNemonicoDia(hora.getNemonicoDia());
                    item.setHoraInicio(hora.getHoraInicio());
                    item.setHoraFin(hora.getHoraFin());
                    item.setIdHorario(hora.getIdHorario());
                    item.setDia(dia.getDia());
                    dia.getHoraAsistencia().add(item);
                }
                diasAux.add(dia);
            }
            
        }
        
        DateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
        ModelFieldGroup agrupacionDias,agrupacionDiaHora;
        agrupacionDias = new ModelFieldGroup("_head", "ASISTENCIA DE " + fechaInicial + " HASTA " + fechaFinal);
        agrupacionDias.withChild(new ModelField("SET", "<html><div align='center'>INAC</div></html>")
                                .withDefaultWidth(38));
        
        for (DiasSemanaHora dia : diasAux) {
            
            // The group key is the date as dd/MM/yyyy; the label shows the weekday name in upper
            // case above the date.
            agrupacionDiaHora = new ModelFieldGroup(formatoFecha.format(dia.getDia()), "<html><div align='center'>" 
                    + dia.getDescripcion().toUpperCase() + "<br/>" + formatoFecha.format(dia.getDia()) + "</div></html>" );
            
            for (HoraAsistencia hora : dia.getHoraAsistencia()) {
                // The key joins the date and the schedule id, so the same hour on two days gets
                // distinct columns; substring(0, 5) keeps the first five characters of each time,
                // so both times need at least five.
                agrupacionDiaHora.withChild(new ModelField(formatoFecha.format(hora.getDia())+ "-" + hora.getIdHorario(), 
                        "<html><div align='center'>" + hora.getHoraInicio().substring(0, 5) + " - " +  hora.getHoraFin().substring(0, 5) + "</div></html>")
                                .withDefaultWidth(90)
                                .withVisible(!dia.isFinDeSemana()));
                
                
            }
            
            agrupacionDias.withChild(agrupacionDiaHora);
            
        }
        
        agrupacionDias.withChild(new ModelField("VC", "<html><div align='center'> %<br/>INASISTENCIA</div></html>")
                                .withRowspan(2).withDefaultWidth(100));

        IModelFieldGroup[] cabeceraAsistencia = { 
            agrupacionDias
        };
        
        ModelField[] fields = ModelFieldGroup.getBottomFields(cabeceraAsistencia);
        // One slot per student is created but left empty here; the table subclass receives the
        // students, bottom fields, numeroDiasClase and group code.
        ModelRow[] rowsNotas = new ModelRow[asistenciaEstudiantes.size()];
        ModelData dataNotas = new ModelData(cabeceraAsistencia);
        dataNotas.setRows(rowsNotas);

        // This subclass also overrides valueChanged, so selecting in the attendance table moves
        // the names table's selection as well.
        tablaNotas = new JBroTableDataAsistenciaBachillerato(dataNotas, asistenciaEstudiantes, fields, instructor,numeroDiasClase,codigoParalelo) {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                super.valueChanged(e);
                checkSelection(false);
            }
        };
        tablaNotas.getTableHeader().setReorderingAllowed(false); // no permitir reordenar columnas desde el encabezado
        tablaNotas.setDefaultRenderer(Object.class, new FormatoTablaAsistencia(tablaNotas));
        // With auto-resize off, columns keep their default widths and the scroll pane scrolls
        // horizontally instead of squeezing them.
        tablaFija.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablaNotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablaFija.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablaNotas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        scroll = new JScrollPane(tablaNotas);
        // The names table gets its own viewport sized to its preferred size, so the row header is
        // as wide as the names table.
        JViewport viewport = new JViewport();
        viewport.setView(tablaFija);
        viewport.setPreferredSize(tablaFija.getPreferredSize());
        scroll.setRowHeaderView(viewport);

        // Putting the names header in the upper-left corner places it beside the attendance
        // header.
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, tablaFija.getTableHeader());

       

    }
    
    /**
     * Copies the selected row of the table that changed onto the other one. Setting the other
     * selection fires that table's valueChanged, which calls back here; the indices now match, so
     * the guard ends the exchange after one round.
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
     * Replaces only the field: checkSelection then uses the new table, while the scroll pane still
     * shows the one built in the constructor.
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
