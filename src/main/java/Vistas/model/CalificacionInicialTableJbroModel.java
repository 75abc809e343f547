/*
 * Builds a grading grid for initial-level students in one domain. A fixed names table is the row
 * header of a scroll pane, and the main view shows one column per skill of the domain under each
 * term group. Two DAOs supply the header: models under PERIODO_LECTIVO give the term groups, of
 * which only QUIM1 and QUIM2 are kept, and the domain's child skills give the columns inside each
 * term. Every grid column gets an EditaCeldaTablaInicial editor and the grid gets an
 * ExcelAdapterCualitativa before both tables are mounted.
 */
package Vistas.model;

import Formatos.FormatoTablaFija;
import Formatos.FormatoTablaInicial;

import Modelos.Dao.AmbitoDestrezaDao;
import Modelos.Dao.AmbitoDestrezaDaoImpl;
import Modelos.Dao.ModeloDao;
import Modelos.Dao.ModeloDaoImpl;
import Modelos.Entidades.AmbitoDestreza;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.Modelo;

import Util.Constantes;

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

public class CalificacionInicialTableJbroModel extends JFrame{
    
     /**
      * Length in characters of the longest student name, starting at 0; the fixed-table renderer
      * receives it once the loop ends.
      */
     int nombreMasLargo;
    JBroTable tablaFija;
    JBroTable tablaNotas;
    JScrollPane scroll;
    private final AmbitoDestrezaDao ambitoDestrezaDao = new AmbitoDestrezaDaoImpl();
    /**
     * Holds the skill list from the latest term's query; it is reassigned on each pass over the
     * terms.
     */
    private List<AmbitoDestreza> destrezas;
    /**
     * This placeholder is replaced by the constructor argument.
     */
    private Instructor instructor = new Instructor();
    ModeloDao modeloDao = new ModeloDaoImpl();
    
    public CalificacionInicialTableJbroModel(Integer codigoParalelo, List<Asignacion> estudiantes,AmbitoDestreza ambito,Instructor instructor) {
        this.instructor = instructor;
        IModelFieldGroup[] cabeceraNombres = {
            new ModelFieldGroup("estudiantes", "LISTADO")
                .withChild(new ModelField("nombres", "").withRowspan(70))
        };
        

        ModelField[] fieldsNombres = ModelFieldGroup.getBottomFields(cabeceraNombres);
        ModelRow[] rowsNombres = new ModelRow[estudiantes.size()];
        //obtenemos el nombre mas largo
        for (int i = 0; i < estudiantes.size(); i++) {
            rowsNombres[i] = new ModelRow(fieldsNombres.length);
            Asignacion estudiante = estudiantes.get(i);
            // A null name counts as length 0, so it never raises the maximum.
            int inicialNombreMasLargo = (estudiante.getNombreApellidoEstudiante() != null)?estudiante.getNombreApellidoEstudiante().length():0;
            if(inicialNombreMasLargo>nombreMasLargo){
                nombreMasLargo = inicialNombreMasLargo;
            }
            for (int j = 0; j < fieldsNombres.length; j++) {
                rowsNombres[i].setValue(j, estudiante.getNombreApellidoEstudiante());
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
        
        
        ModelFieldGroup agrupacion;
        agrupacion = new ModelFieldGroup(ambito.getNemonicoGrado() + "_head", ambito.getDescripcion().toUpperCase());
        // Every child model is checked, but only QUIM1 and QUIM2 produce a group, in the order the
        // DAO returns them.
        List<Modelo> listaEncabezado = modeloDao.listarPorIdPadre(Constantes.PERIODO_LECTIVO);
        for (Modelo quim : listaEncabezado) {
                if(quim.getNemonicoElemento().equals("QUIM1") || quim.getNemonicoElemento().equals("QUIM2")){
                    ModelFieldGroup agrupacionQuimestre = new ModelFieldGroup(quim.getNemonicoElemento(), "<html><div align='center'>" + quim.getNombreElemento().toUpperCase() + "</div></html>");
                    // The same query runs on each pass, so both terms list the same skills.
                    destrezas = ambitoDestrezaDao.listarAmbitosDestrezasPorIdPadre(ambito.getIdAplicacion());
                    for (AmbitoDestreza item : destrezas) {
                        // The key joins the skill id and the term mnemonic, so skill 7 yields
                        // columns 7-QUIM1 and 7-QUIM2; each is 150 pixels wide.
                        agrupacionQuimestre.withChild(new ModelField(item.getIdAplicacion().toString() + "-" +
                                        quim.getNemonicoElemento()  ,
                                        "<html><div style='position:absolute;right:" + "30px;width:" + "100px;'>" + 
                                        item.getDescripcion()+"</div></html>").withDefaultWidth(150));
                    }
                    agrupacion.withChild(agrupacionQuimestre);
                }
        }
        
        IModelFieldGroup[] cabeceraNotas = {
            agrupacion
        };
        
        
        ModelField[] fields = ModelFieldGroup.getBottomFields(cabeceraNotas);
        ModelRow[] rowsNotas = new ModelRow[estudiantes.size()];
        ModelData dataNotas = new ModelData(cabeceraNotas);
        dataNotas.setRows(rowsNotas);

        // Not subclassed, so a selection made in the grid does not reach checkSelection.
        tablaNotas = new JBroTableDataInicial(dataNotas, estudiantes, fields,instructor);
        // Runs after the grid exists and gives each column it reports its own editor instance.
        for (int i = 0; i < tablaNotas.getColumnCount(); i++) {//columnas
            tablaNotas.getColumnModel().getColumn(i).setCellEditor(new EditaCeldaTablaInicial());
        }
        // The adapter is not kept in a field; it receives the grid and the bottom fields.
        new ExcelAdapterCualitativa(tablaNotas, fields);
        tablaNotas.getTableHeader().setReorderingAllowed(false); // no permitir reordenar columnas desde el encabezado
        tablaNotas.setDefaultRenderer(Object.class, new FormatoTablaInicial(tablaNotas));
        // Auto-resize is off so the 150-pixel skill columns keep their width and the grid scrolls
        // horizontally.
        tablaFija.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablaNotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablaFija.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablaNotas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        scroll = new JScrollPane(tablaNotas);
        JViewport viewport = new JViewport();
        viewport.setView(tablaFija);
        viewport.setPreferredSize(tablaFija.getPreferredSize());
        scroll.setRowHeaderView(viewport);

        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, tablaFija.getTableHeader());

       

    }
    
    /**
     * Copies the names table's selected row to the grid; the grid's resulting change does not call
     * back, because only the names table overrides valueChanged.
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
