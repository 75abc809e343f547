package Vistas.model;

import Formatos.FormatoTablaFija;
import Formatos.FormatoTablaRecomendaciones;

import Modelos.Dao.ModeloDao;
import Modelos.Dao.ModeloDaoImpl;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.Modelo;

import Util.Constantes;

import Vistas.PanelObservacion;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

import io.github.qualtagh.swing.table.model.IModelFieldGroup;
import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.model.ModelFieldGroup;
import io.github.qualtagh.swing.table.model.ModelRow;
import io.github.qualtagh.swing.table.view.JBroTable;

import vo.ComportamientoVO;

//CLASES USADAS PARA PRESENTAR LA TABLA DE RECOMENDACIONES Y COMPORTAMIENTOS DE LOS ESTUDIANTES, ESPECIALIDADES Y DE RECOMENDACIONES USANDO EL CONTROL JBROTABLE
public class RecomendacionTableJbroModel extends JFrame{
    // EN ESTA VARIABLE SE VA GUARDANDO EL LARGO DEL NOMBRE MÁS LARGO DE TODOS LOS ESTUDIANTES APRA ALLI VER LA FORMA DE DIBUJAR LA PRIMERA TABLA DE LISTADO DE NOMBRES
    int nombreMasLargo;
    // DECLARACIÓN DE TABLA FIJA
    JBroTable tablaFija;
    // DECLARACIÓN DE SEGUNDA TABLA EN DONDE ESTÁN REGISTRADAS LAS RECOMENDACIONES
    JBroTable tablaNotas;
    // DECLARACIÓN DE UN SCROLL PANEL PARA QUE SI HAY MÁS ELEMENTOS QUE NO QUEPAN EN LA ZONA CENTRAL DONDE SE DIBUJÓ AUTOMATICAMENTE SE MUESTREN SE PONGAN BARRAS PARA MOSTRALOS
    JScrollPane scroll;
    //CREACCION DEL OBJETO PanelObservacion
    PanelObservacion panelObservacion = new PanelObservacion();

    //LAMADA AL SERVICIO ModeloDao
    ModeloDao modeloDao = new ModeloDaoImpl();

    /**
     * Builds two tables with matching rows, so row i of both belongs to
     * listaCalificaciones.get(i). Building the header queries the model through modeloDao.
     */
    public RecomendacionTableJbroModel(List<ComportamientoVO> listaCalificaciones, Instructor instructor) {

        // PRIMERO DIBUJAMOS LA TABLA 1 CON LA CABECERA DEL AJUSTE O DE DATOS FIJOS

        IModelFieldGroup[] cabeceraNombres = {
            new ModelFieldGroup("estudiantes", "LISTADO")
            .withChild(
                new ModelField("nombres", "ESTUDIANTES").withRowspan(3)
            )
        };

        ModelField[] fieldsNombres = ModelFieldGroup.getBottomFields(cabeceraNombres);
        // One row per student, in list order, so indices match the recommendations table.
        ModelRow[] rowsNombres = new ModelRow[listaCalificaciones.size()];

        // ACA DIJE ANTERIORMENTE MIREMOS SI EN EL CURSO HAY UN NOMBRE QUE SEA MÁS LARGO QUE LOS DEMÄS Y AHI VER DE QUE MANERA SE DIBUJA LA PRIMERA TABLA CON LOS NOMBRES DE TODOS LOS ESTUDIANTES DEL PARALELO (listado)

        for (int i = 0; i < listaCalificaciones.size(); i++) {
            rowsNombres[i] = new ModelRow(fieldsNombres.length);
            ComportamientoVO estudiante = listaCalificaciones.get(i);

            // A null name counts as length 0. The largest length (30 out of 12 and 30) is what
            // FormatoTablaFija receives.
            int inicialNombreMasLargo = estudiante.getNombreApellidoEstudiante() != null ? estudiante.getNombreApellidoEstudiante().length() : 0;
            if (inicialNombreMasLargo > nombreMasLargo) {
                nombreMasLargo = inicialNombreMasLargo;
            }
            // Only one bottom field exists, so the name is written once per row.
            for (int j = 0; j < fieldsNombres.length; j++) {
                rowsNombres[i].setValue(j, estudiante.getNombreApellidoEstudiante());
            }
        }

        ModelData dataNombres = new ModelData(cabeceraNombres);
        dataNombres.setRows(rowsNombres);
        // Selecting a name selects the same row in the recommendations table. super runs first so
        // this table's own selection is current before it is copied.
        tablaFija = new JBroTable(dataNombres) {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                super.valueChanged(e);
                checkSelection(true);
            }
        };

        // ************************************pRIMERA TABLA  *********************************************
        // 1. ASIGNA FORMATO PARA LA PRIMERA TABLA (fijo), CON COLOR, ANCHO, ALINEACIÓN, IMÁGENES.
        tablaFija.setDefaultRenderer(Object.class, new FormatoTablaFija(tablaFija, nombreMasLargo));

        //**************************************SEGUNDA TABLA *********************************************
        //CONSULTA DE LOS ELEMENTOS DEL MODELO QUIMESTRAL; SOLO SE INCLUYEN LOS CUALITATIVOS
        //PRIMERA AGRUPACION 
        ModelFieldGroup agrupacion = new ModelFieldGroup("_head", "MODELO QUIMESTRAL");
        //NUEVA LISTA PARA EL MANEJO DE LOS ELEMENTOS DE LA AGRUPACION
        List<Modelo> listaEncabezado = this.modeloDao.listarPorIdPadre(Constantes.PERIODO_LECTIVO);
        // Only elements whose cualitativa equals 1 become columns. Each element needs a non-null
        // cualitativa, since intValue() is called on it.
        for (Modelo quim : listaEncabezado) {
            if (quim.getCualitativa().intValue() == 1) {
                // One further query runs per qualitative element to fetch its children.
                List<Modelo> listaSub = this.modeloDao.listarPorIdPadre(quim.getId());
                // An element with children becomes a header group over its qualitative children.
                // One without children becomes a single column spanning three header rows.
                if (listaSub.size() > 0) {
                    ModelFieldGroup agrupacionQuimestre = new ModelFieldGroup(
                            quim.getNemonicoElemento(),
                            "<html><div align='center'>" + quim.getNombreElemento().toUpperCase() + "</div></html>"
                    );
                    // Children pass the same cualitativa filter. If none pass, the group is still
                    // added, with no columns under it.
                    for (Modelo sub : listaSub) {
                        if (sub.getCualitativa().intValue() == 1) {
                            agrupacionQuimestre.withChild(
                                    new ModelField(
                                            sub.getNemonicoElemento(),
                                            "<html><div align='center'>" + sub.getNombreElemento() + "</div></html>").withDefaultWidth(80)
                            );

                        }
                    }
                    agrupacion.withChild(agrupacionQuimestre);

                } else {
                    // The nemonico is the column key, and the upper-cased name is the label, width
                    // 80.
                    agrupacion.withChild(
                            new ModelField(
                                    quim.getNemonicoElemento(),
                                    "<html><div align='center'>" + quim.getNombreElemento().toUpperCase() + "</div></html>").withRowspan(3).withDefaultWidth(80)
                    );
                }
            }
        }

        IModelFieldGroup[] cabeceraNotas = {
            agrupacion
        };

        // EN EL VECTOR field SE GUARDAN TODAS LAS COLUMNAS QUE VAN A DIBUJARSE EN LA SEGUNDA TABLA
        ModelField[] fields = ModelFieldGroup.getBottomFields(cabeceraNotas);
        // AHORA YA VOY A CREAR LAS FILAS VACIAS PARA LA SEGUNDA TABLA, LUEGO LAS VOY A LLENAR YO
        ModelRow[] rowsNotas = new ModelRow[listaCalificaciones.size()];
        // The array only fixes the row count to the number of students. Its entries stay null
        // here.
        ModelData dataNotas = new ModelData(cabeceraNotas);

        dataNotas.setRows(rowsNotas);
        // AHORA DIBUJO LA SEUNDA TABLA
        tablaNotas = new JBroTableDataRecomendacion(dataNotas, listaCalificaciones, fields, instructor);

        // Every column gets its own editor, and all of them share the same list, field array and
        // instructor.
        for (int i = 0; i < tablaNotas.getColumnCount(); i++) {
            tablaNotas.
                    getColumnModel().
                    getColumn(i).
                    setCellEditor(new EditaCeldaTablaRecomendacion(listaCalificaciones, fields, instructor));
        }

        // With reordering off, view column i stays model column i, the same position as fields[i].
        tablaNotas.getTableHeader().setReorderingAllowed(false);
        // 3. ASIGNA FORMATO PARA LA SEGUNDA TABLA (dato), CON COLOR, ANCHO, ALINEACIÓN, IMÁGENES.
        tablaNotas.setDefaultRenderer(Object.class, new FormatoTablaRecomendaciones(tablaNotas));

        // AHORA TENGO QUE CONFIGURAR PARA QUE DE UN SCROOL HORIZONTAL PARA QUE SE PUEDA MOSTRAR TODA LA INFORMACIÓN

        tablaFija.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Without auto-resize, columns keep their widths and the pane scrolls horizontally.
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
        tablaNotas.getSelectedColumn();
        if (fixedSelectedIndex != selectedIndex) {
            if (isFixedTable) {
                tablaNotas.setRowSelectionInterval(fixedSelectedIndex, fixedSelectedIndex);
            } else {
                tablaFija.setRowSelectionInterval(selectedIndex, selectedIndex);
            }
        }
    }

    /**
     * Builds one popup menu for both tables; the constructor does not call this. Both icons must
     * be on the classpath, because the URL from getResource goes straight into ImageIcon.
     */
    public void poputTabla() {
        JPopupMenu popupMenu = new JPopupMenu();
        JMenuItem menuItem1 = new JMenuItem("Registrar Observación Supletorio", new ImageIcon(getClass().getResource("/Imagenes/book.png")));
        JMenuItem menuItem2 = new JMenuItem("Registrar Nota Exámen Mejoramiento", new ImageIcon(getClass().getResource("/Imagenes/calculo.png")));

        menuItem1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // UIManager.put is static, so the background change applies to every option pane
                // shown afterwards in the application, not only this one.
                new UIManager();
                UIManager.put("OptionPane.background", Color.blue);
                JTextArea textArea = new JTextArea(6, 35);

                // Display it in a dialog
                JOptionPane.showMessageDialog(null,
                        new JScrollPane(textArea),
                        "Ingresar una observación del Examen",
                        JOptionPane.WARNING_MESSAGE);
                // showMessageDialog blocks until the dialog is closed, so the text is read after
                // the user has typed it.
                textArea.getText();
            }

        });

        menuItem2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                new UIManager();
                UIManager.put("OptionPane.background", JOptionPane.INFORMATION_MESSAGE);
                JTextArea textArea = new JTextArea(6, 35);
                // Display it in a dialog
                JOptionPane.showMessageDialog(null,
                        new JScrollPane(textArea),
                        "Ingresar una observación del Examen",
                        JOptionPane.WARNING_MESSAGE);
                // Read after the modal dialog closes, then written to standard output.
                String nota = textArea.getText();
                System.out.println("nota..............:" + nota);
            }

        });
        popupMenu.add(menuItem1);
        popupMenu.add(menuItem2);
        // The same popup instance is set on both tables, so a right-click on either one shows it.
        tablaNotas.setComponentPopupMenu(popupMenu);
        tablaFija.setComponentPopupMenu(popupMenu);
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
     * This only replaces the field; the scroll pane and popup set up earlier keep the previous
     * table.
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
