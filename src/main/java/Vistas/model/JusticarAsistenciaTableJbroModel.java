package Vistas.model;

import Formatos.FormatoTablaFija;
import Formatos.FormatoTablaInicial;

import Modelos.Dao.HoraAsistenciaDaoImpl;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;

import Util.DiasSemanaHora;
import Util.Grado;
import Util.HoraAsistencia;
import Util.UtilAplicacion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

// CLASES USADAS PARA PRESENTAR LA TABLA DE ASISTENCIAS DE LOS ESTUDIANTES, ESPECIALIDADES Y TUTORES MEDIANTE EL CONTROL JBROTABLE
public class JusticarAsistenciaTableJbroModel extends JFrame {

    // EN ESTA VARIABLE SE VA GUARDANDO EL LARGO DEL NOMBRE MÁS LARGO DE TODOS LOS ESTUDIANTES
    int nombreMasLargo;

    //DECLARACIÓN DE TABLA FIJA
    JBroTable tablaFija;
    // DECLARACIÓN DE SEGUNDA TABLA EN DONDE ESTÁN REGISTRADAS LAS ASISTENCIAS PARA EL RANGO DE FECHAS Y HORAS DE ASISTENCIA
    JBroTable tablaNotas;

    JScrollPane scroll;

    // SERVICIO DE HORAS DE CLASE
    private HoraAsistenciaDaoImpl horaAsistenciaDaoImpl = new HoraAsistenciaDaoImpl();

    //METODO INICIAL QUE RECIBE LISTADO DE TODOS LOS ESTUDIANTES (para EDTICIÓN, RECIBE LISTADO DE ASISTENCIAS DE CADA ESTUDIANTE), FECHA Y HORA DE ASISTS, ETC
    public JusticarAsistenciaTableJbroModel(Integer codigoParalelo, List<Asignacion> asistenciaEstudiantes, String fechaInicial, String fechaFinal, Instructor instructor, Grado grado) {

        // The fixed left table holds only the student names, one row per entry of
        // asistenciaEstudiantes and in the same order as tablaNotas, so selection can be mirrored
        // by index.
        IModelFieldGroup[] cabeceraNombres = {
            new ModelFieldGroup("estudiantes", "LISTADO")
                .withChild(
                    new ModelField("nombres", "ESTUDIANTES").withRowspan(3)
                    )
        };

        ModelField[] fieldsNombres = ModelFieldGroup.getBottomFields(cabeceraNombres);
        ModelRow[] rowsNombres = new ModelRow[asistenciaEstudiantes.size()];

        for (int i = 0; i < asistenciaEstudiantes.size(); i++) {
            rowsNombres[i] = new ModelRow(fieldsNombres.length);
            Asignacion estudiante = asistenciaEstudiantes.get(i);

            // A null name counts as length 0. The maximum must be complete before the fixed
            // renderer receives it.
            int inicialNombreMasLargo = estudiante.getNombreApellidoEstudiante() != null ? estudiante.getNombreApellidoEstudiante().length() : 0;
            if (inicialNombreMasLargo > nombreMasLargo) {
                nombreMasLargo = inicialNombreMasLargo;
            }
            for (int j = 0; j < fieldsNombres.length; j++) {
                rowsNombres[i].setValue(j, estudiante.getNombreApellidoEstudiante());
            }
        }

        ModelData dataNombres = new ModelData(cabeceraNombres);
        dataNombres.setRows(rowsNombres);
        // Only the fixed table reports selection changes, so checkSelection is always called with
        // true here.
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

        // Days without planned hours for the group get no column at all.
        List<DiasSemanaHora> diasAux = new ArrayList<DiasSemanaHora>();

        // EN ESTE FOR / IF SE SELECCIONA SOLO LOS DÍAS EN DONDE EL TUTOR TIENE UNA HORA PLANIFICADA (POR EJEMPLO, SOLO LUNES). LOS DÍAS QUE NO TIENEN UNA HORA PLANIFICADA NO SE INCLUYEN EN LA TABLA.
        for (DiasSemanaHora dia : diasSemana) {
            // EN ESTA FUNCIÓN SE REVISA SI EL TUTOR TIENE UNA HORA PLANIFICADA PARA UN DÍA ESPECIFICO, SI ES QUE SÍ SE DIBUJA LA COLUMNA CON ESA HORA
            List<HoraAsistencia> horasAsistencia = horaAsistenciaDaoImpl.listarHorasClaseTutor(codigoParalelo, dia.getNemonico());
            if (horasAsistencia.size() > 0) {
                for (HoraAsistencia hora : horasAsistencia) {
                    // A copy carries the calendar date of this day, which the field id below
                    // needs. The copies are appended to the day object's own list.
                    HoraAsistencia item = new HoraAsistencia();
                    item.setNemonicoDia(hora.getNemonicoDia());
                    item.setHoraInicio(hora.getHoraInicio());
                    item.setHoraFin(hora.getHoraFin());
                    item.setIdHorario(hora.getIdHorario());
                    item.setDia(dia.getDia());
                    // A LA VARIABLE dia (arriba) DE TIPO DiasSemanaHora SE LE AGREGA CADA UNA DE LAS HORAS QUE TIENE EL TUTOR PLANIFICADA EN ESE DÍA (PUEDE SER UNA O VARIAS HORAS)
                    dia.getHoraAsistencia().add(item);
                }
                diasAux.add(dia);
            }
        }

        DateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");

        // CABECERA FIJA DE ENCABEZADO CON EL RANGO DE FECHAS
        ModelFieldGroup agrupacionDias = new ModelFieldGroup("_head", "ASISTENCIA DE " + fechaInicial + " HASTA " + fechaFinal);

        // CON ESTE FOR SE RECORREN LOS DÍAS QUE TIENEN HORAS PLANIFICADAS Y EN CADA UNO SE VAN DIBUJANDO COLUMNAS DE HORAS (PUEDEN SER UNA O MÁS POR DÍA)
        for (DiasSemanaHora dia : diasAux) {
            ModelFieldGroup agrupacionDiaHora = new ModelFieldGroup(
                    formatoFecha.format(dia.getDia()),
                    "<html><div align='center'>" + dia.getDescripcion().toUpperCase() + "<br/>" + formatoFecha.format(dia.getDia()) + "</div></html>");
            // AHORA A CADA COLUMNA DE DÍA SE LE AGREGA LA CANTIDAD JUSTA DE HORAS (SOLO LA QUE EL TUTOR TIENE EN ESE DÍA)
            for (HoraAsistencia hora : dia.getHoraAsistencia()) {

                // The field id is the date, a dash, and the schedule id. The date format has no
                // dash, so the id splits into exactly those two parts. Times need at least five
                // characters, e.g. "08:00:00" shows as "08:00". Weekend columns are built but
                // hidden.
                agrupacionDiaHora.withChild(
                        new ModelField(formatoFecha.format(hora.getDia()) + "-" + hora.getIdHorario(),
                                "<html><div align='center'>" + hora.getHoraInicio().substring(0, 5) + " - " + hora.getHoraFin().substring(0, 5) + "</div></html>").withDefaultWidth(90)
                                .withVisible(!dia.isFinDeSemana())
                );
            }

            agrupacionDias.withChild(agrupacionDiaHora);
        }
        // agrupacionDias SE PASA EN LA CABECERA
        IModelFieldGroup[] cabeceraAsistencia = {
            // CABECERA DE ENCABEZADO CON EL RANGO DE FECHAS (SE DIBUJA UNA NUEVA COLUMNA PARA CADA HORA PLANIFICADA)
            agrupacionDias
        };
        // EN EL VECTOR field SE GUARDAN TODAS LAS COLUMNAS DE HORAS PARA MOSTRAR EN LA TABLA
        ModelField[] fields = ModelFieldGroup.getBottomFields(cabeceraAsistencia);
        // AHORA YA VOY A CREAR LAS FILAS VACIAS PARA LA SEGUNDA TABLA, LUEGO LAS VOY A LLENAR YO
        ModelRow[] rowsNotas = new ModelRow[asistenciaEstudiantes.size()];
        // The array is left full of nulls; no ModelRow is created here.
        ModelData dataNotas = new ModelData(cabeceraAsistencia);

        dataNotas.setRows(rowsNotas);
        // AHORA DIBUJO LA SEUNDA TABLA
        tablaNotas = new JBroTableDataJustificarAsistencia(dataNotas, asistenciaEstudiantes, fields, instructor);

        // Each column gets its own editor, all sharing the same student list and fields.
        for (int i = 0; i < tablaNotas.getColumnCount(); i++) {
            tablaNotas.
                    getColumnModel().
                    getColumn(i).
                    setCellEditor(new EditaCeldaTablaFaltaJustificada(asistenciaEstudiantes, fields, instructor));
        }

        tablaNotas.getTableHeader().setReorderingAllowed(false);
        // 3. ASIGNA FORMATO PARA LA SEGUNDA TABLA (dato), CON COLOR, ANCHO, ALINEACIÓN, IMÁGENES.
        tablaNotas.setDefaultRenderer(Object.class, new FormatoTablaInicial(tablaNotas));

        // AHORA TENGO QUE CONFIGURAR PARA QUE DE UN SCROOL HORIZONTAL PARA QUE SE PUEDA MOSTRAR TODA LA INFORMACIÓN

        tablaFija.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // With auto-resize off, the 90-pixel widths hold and the pane scrolls horizontally.
        tablaNotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Single selection matches checkSelection, which mirrors one row index.
        tablaFija.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablaNotas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // LA SEGUNDA TABLA SE PONE DENTRO DE UN SCROLL PANE Y LA TABLA FIJA COMO ENCABEZADO DE FILAS
        scroll = new JScrollPane(tablaNotas);
        JViewport viewport = new JViewport();
        viewport.setView(tablaFija);
        // The row header is sized to the fixed table's preferred width so the names are not cut.
        viewport.setPreferredSize(tablaFija.getPreferredSize());
        scroll.setRowHeaderView(viewport);
        // The fixed table's header fills the corner so it lines up with the date headers. Callers
        // take the assembled view from getScroll.
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, tablaFija.getTableHeader());
    }

    /**
     * Copies the selected row index from one table to the other when they differ.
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
