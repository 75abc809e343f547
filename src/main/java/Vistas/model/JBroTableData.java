/*
 * Backs an editable Swing grade grid. Each row is one CalificacionVO, and each column is picked by
 * the identifier of the ModelField at the same index. getValueAt formats the VO value for that
 * identifier. isCellEditable always opens the term grade columns and opens the extra exam columns
 * only when neighbouring values meet thresholds. setValueAt parses an entry, recomputes the
 * averages that depend on it, writes the affected Calificacion, Nota and Supletorio records
 * through the DAOs, and mirrors the results into the row's VO, so the grid shows them after
 * updateUI without reloading.
 */
package Vistas.model;

import Enumeradores.ModeloEnum;

import Modelos.Dao.AsignacionDao;
import Modelos.Dao.AsignacionDaoImpl;
import Modelos.Dao.CalificacionDao;
import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Dao.NotaDao;
import Modelos.Dao.NotaDaoImpl;
import Modelos.Dao.SupletorioDao;
import Modelos.Dao.SupletorioDaoImpl;
import Modelos.Entidades.Calificacion;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.Nota;
import Modelos.Entidades.Supletorio;

import Servicios.Validaciones;

import Util.Constantes;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

import vo.CalificacionVO;

/**
 * Table whose row count, cell values and editability come from the VO list and the field
 * identifiers, not from the ModelData passed to the parent.
 */
public class JBroTableData extends JBroTable {

    /**
     * One VO per row, read by getValueAt and changed in place by setValueAt, so edits stay visible
     * until the list is replaced.
     */
    private List<CalificacionVO> listaCalificaciones;
    /**
     * One DAO instance per table. setValueAt uses it to look up, create and update the
     * Calificacion that holds the annual average.
     */
    CalificacionDao calificacionDao = new CalificacionDaoImpl();
    NotaDao notaDao = new NotaDaoImpl();
    SupletorioDao supletorioDao = new SupletorioDaoImpl();
    AsignacionDao asignacionDao = new AsignacionDaoImpl();
    /**
     * Kept alongside the copy handed to the parent constructor; the methods shown read nothing
     * from it.
     */
    ModelData data;
    /**
     * Column descriptors indexed like the table columns; their identifiers (Q1P1, QEM, QSS and so
     * on) drive every switch in this class.
     */
    private ModelField[] fields;
    /**
     * Supplies the scenario ids used to find the Calificacion, plus the user, period, scheme,
     * school-year start and regime stamped on every saved record.
     */
    private Instructor instructor;
    /**
     * Scratch state for setValueAt. These four fields are reassigned on each call, so nothing in
     * them carries over from one edit to the next.
     */
    private Nota nota1 = null;
    private Nota nota2 = null;
    private Supletorio supletorio = null;
    private Calificacion calificacion = null;
    /**
     * Holds the VO of the last row read or written. getValueAt and setValueAt both overwrite it
     * before use.
     */
    private CalificacionVO calificacionVo = new CalificacionVO();

    /**
     * Stores the row list, column descriptors and instructor. The list and the fields array must
     * line up with the columns the parent builds from the data.
     */
    public JBroTableData(ModelData data, List<CalificacionVO> listaCalificaciones, ModelField[] fields, Instructor instructor) {
        super(data);
        this.data = data;
        this.listaCalificaciones = listaCalificaciones;
        this.fields = fields;
        this.instructor = instructor;
    }

    /**
     * Row count follows the VO list size, so adding or removing VOs changes the grid once the UI
     * is refreshed.
     */
    @Override
    public int getRowCount() {
        return listaCalificaciones.size();
    }

    /**
     * Takes the class from the value in the last row. An empty list makes this look up row -1 and
     * throw, so it needs at least one row. A column whose identifier is unknown reports String,
     * because getValueAt returns "" for it.
     */
    @Override
    public Class<?> getColumnClass(int i) {
        return getValueAt(getRowCount() - 1, i).getClass();
    }

    /**
     * Definir si la celda se podrá editar para ingresar notas.
     *
     * @param fila
     * @param col
     * @return true: editable false:no editable.
     */
    @Override
    public boolean isCellEditable(int fila, int col) {
        // Two flags are kept apart: columnaEditable marks the always-open grade columns, and
        // isEditable carries the outcome of the conditional rules for the extra exams.
        boolean isEditable = false;
        boolean columnaEditable = false;
        try {
            // Every condition below reads neighbours by fixed offsets from col. These rules only
            // hold while the extra exam columns keep their positions relative to the average
            // column.
            String opcion = fields[col].getIdentifier();
            switch (opcion) {
                // The three partial grades and the exam of both terms are always editable,
                // whatever the row holds.
                case "Q1P1":
                    columnaEditable = true;
                    break;
                case "Q1P2":
                    columnaEditable = true;
                    break;
                case "Q1P3":
                    columnaEditable = true;
                    break;
                case "Q1EX":
                    columnaEditable = true;
                    break;
                case "Q2P1":
                    columnaEditable = true;
                    break;
                case "Q2P2":
                    columnaEditable = true;
                    break;
                case "Q2P3":
                    columnaEditable = true;
                    break;
                case "Q2EX":
                    columnaEditable = true;
                    break;
                case "QEM":
                    // The improvement exam reads the value two columns to the left, replacing a
                    // decimal comma so text like "8,50" parses as 8.50.
                    Object value = getValueAt(fila, col - 2);
                    String f = value.toString();
                    Double valor = Double.valueOf(f.replace(',', '.'));

                    Object valueSuple = getValueAt(fila, col + 1);
                    String fSuple = valueSuple.toString();

                    Object valueReme = getValueAt(fila, col + 2);
                    String fReme = valueReme.toString();

                    // Opens only for a value in [7, 10) with both the supplementary and remedial
                    // cells to the right empty. For example, 8.50 with both blank is editable;
                    // 6.90 or 10.00 is not. The inner break leaves the switch at once.
                    if (Double.valueOf(valor.toString()) >= 7 && Double.valueOf(valor.toString()) < 10) {
                        if (fSuple == "" && fReme == "") {
                            isEditable = true;
                            break;
                        }
                        isEditable = false;
                    }
                    break;
                case "QSS":
                    // Supplementary exam: opens when the value three columns to the left is in [5,
                    // 7), or when the cell itself already holds text, so an entered mark can still
                    // be changed.
                    value = getValueAt(fila, col - 3);
                    f = value.toString();
                    valueSuple = getValueAt(fila, col);
                    fSuple = valueSuple.toString();
                    valor = Double.valueOf(f.replace(',', '.'));
                    if (Double.valueOf(valor.toString()) >= 5 && Double.valueOf(valor.toString()) < 7 || fSuple != "") {
                        isEditable = true;
                    }
                    break;
                case "QSR":
                    // Remedial exam: reads the value four columns to the left and the
                    // supplementary mark just before this cell. A blank supplementary mark is left
                    // at 0.0 and not parsed.
                    value = getValueAt(fila, col - 4);
                    f = value.toString();
                    valor = Double.valueOf(f.replace(',', '.'));
                    valueSuple = getValueAt(fila, col - 1);
                    fSuple = valueSuple.toString();
                    Double valorSuple = 0.0;
                    if (fSuple != "") {
                        valorSuple = Double.valueOf(fSuple.replace(',', '.'));
                    }
                    valueSuple = getValueAt(fila, col);
                    String fSupleReme = valueSuple.toString();

                    // Opens for a base value below 5, for a supplementary mark below 7, or when
                    // the cell already holds text. For example, base 5.50 with supplementary 6.00
                    // opens; base 5.50 with no supplementary does not.
                    if (Double.valueOf(valor.toString()) < 5 || (fSuple != "" && Double.valueOf(valorSuple.toString()) < 7) || fSupleReme != "") {
                        isEditable = true;
                    }
                    break;
                case "QSG":
                    // Grace exam: opens when the value one column to the left is below 7 or the
                    // cell already holds text. When that neighbour's text is not a number, for
                    // example blank, the parse throws and the cell stays read-only unless the
                    // column is one of the always-open ones.
                    value = getValueAt(fila, col - 1);
                    f = value.toString();
                    valueSuple = getValueAt(fila, col);
                    fSuple = valueSuple.toString();
                    valor = Double.valueOf(f.replace(',', '.'));
                    if (valor < 7 || fSuple != "") {
                        isEditable = true;
                    }
                    break;
            }

        } catch (Exception e) {

        }
        return isEditable || columnaEditable;
    }

    @Override
    public Object getValueAt(int fila, int col) {
        // Caches the row's VO in the shared field. This lookup sits outside the try block, so a
        // row index outside the list throws to the caller.
        calificacionVo = listaCalificaciones.get(fila);
        Object valor = null;
        if (col == 0) {
            // Each read of column 0 resets its default width to zero, so that column is laid out
            // with no default width.
            fields[col].setDefaultWidth(0);
        }
        try {
            switch (this.fields[col].getIdentifier()) {
//Calificaciones 1

                case "Q1P1":
                    // Every grade column passes its raw VO value through Validaciones.decimal. The
                    // display format therefore comes from that helper, not from the table.
                    valor = Validaciones.decimal(calificacionVo.getNota1Nota1());
                    break;
                case "Q1P2":
                    valor = Validaciones.decimal(calificacionVo.getNota2Nota1());
                    break;
                case "Q1P3":
                    valor = Validaciones.decimal(calificacionVo.getNota3Nota1());
                    break;
                case "Q1PR":
                    valor = Validaciones.decimal(calificacionVo.getPromedioNotaNota1());
                    break;
                case "Q1PP":
                    valor = Validaciones.decimal(calificacionVo.getPorcentajePromedioNota1());
                    break;
                case "Q1EX":
                    valor = Validaciones.decimal(calificacionVo.getNotaExamenNota1());
                    break;
                case "Q1PE":
                    valor = Validaciones.decimal(calificacionVo.getPorcentajeExamenNota1());
                    break;
                case "PQ1":
                    valor = Validaciones.decimal(calificacionVo.getPromedioNota1());
                    break;
//Calificaciones 2
                case "Q2P1":
                    valor = Validaciones.decimal(calificacionVo.getNota1Nota2());
                    break;
                case "Q2P2":
                    valor = Validaciones.decimal(calificacionVo.getNota2Nota2());
                    break;
                case "Q2P3":
                    valor = Validaciones.decimal(calificacionVo.getNota3Nota2());
                    break;
                case "Q2PR":
                    valor = Validaciones.decimal(calificacionVo.getPromedioNotaNota2());
                    break;
                case "Q2PP":
                    valor = Validaciones.decimal(calificacionVo.getPorcentajePromedioNota2());
                    break;
                case "Q2EX":
                    valor = Validaciones.decimal(calificacionVo.getNotaExamenNota2());
                    break;
                case "Q2PE":
                    valor = Validaciones.decimal(calificacionVo.getPorcentajeExamenNota2());
                    break;
                case "PQ2":
                    valor = Validaciones.decimal(calificacionVo.getPromedioNota2());
                    break;
//Promedio anual y examenes adicionales
                case "QMPA":
                    valor = Validaciones.decimal(calificacionVo.getPromedioAnual());
                    break;
                case "QEM":
                    valor = Validaciones.decimal(calificacionVo.getNotaExamenMejora());

                    break;
                case "QSS":
                    valor = Validaciones.decimal(calificacionVo.getNotaSupletorio());
                    break;
                case "QSR":
                    valor = Validaciones.decimal(calificacionVo.getNotaRemedial());
                    break;
                case "QSG":
                    valor = Validaciones.decimal(calificacionVo.getNotaGracia());

                    break;
                default:
                    // Identifiers without a case, and any exception raised while formatting, both
                    // produce an empty string. The grid therefore never shows null for a known
                    // row.
                    valor = "";
                    break;
            }
        } catch (Exception e) {
            valor = "";
        }
        return valor;
    }

    /**
     * Método que inserta el cambio de un dato en la base de datos, cuando
     * se cambia o actualiza un dato de la celda.
     *
     * @param o objeto a actualizar.
     * @param fila fila de la tabla.
     * @param col columna de la tabla.
     */
    @Override
    public void setValueAt(Object o, int fila, int col) {
        // The whole edit runs in one try block. A failure after a save has already happened leaves
        // those records written but skips every later step.
        try {
            BigDecimal valor;
            // A null entry clears the cell, and it is allowed through the 0 to 10 range check
            // further down.
            if (o == null) {
                valor = null;
            } else {
                String f = o.toString();
                // A decimal comma is accepted, and the value is truncated to two places, not
                // rounded. For example, "7,456" becomes 7.45 and "9.999" becomes 9.99. Text that
                // does not parse throws and ends up in the outer catch.
                valor = new BigDecimal(f.replace(',', '.'));
                valor = valor.setScale(2, RoundingMode.DOWN);
            }

            calificacionVo = listaCalificaciones.get(fila);

            // Looks up the Calificacion for the row's assignment within the instructor's scenario
            // and discretion scenario. The checks below treat a null idAplicacion as "no such
            // row", so the DAO is expected to return an object in every case.
            calificacion = calificacionDao.buscarCalificacionPorAsignacionInstructor(calificacionVo.getIdAsignacion(), instructor.getIdEscenario(), instructor.getIdEscenarioDiscrecion());
            // The update flags decide whether a record goes through actualizar or through guardar.
            // The crear flags mark which records the edited column touched; only those are
            // written.
            boolean updateNota1 = true;
            boolean updateNota2 = true;
            boolean updateSuple = true;
            boolean crearSupletorio = false;
            boolean crearNota1 = false;
            boolean crearNota2 = false;
            boolean crearNotaInsumo1 = false;
            boolean crearNotaInsumo2 = false;
            //si no existe el objecto de calificacion en la BD, se crea.
            if (calificacion.getIdAplicacion() == null) {
                calificacion = new Calificacion();
                calificacion.setAsignacion(asignacionDao.buscarPorId(calificacionVo.getIdAsignacion()));
                calificacion.setInstrucutor(instructor);
                calificacion.setIdEsquema(instructor.getIdEsquema());
                calificacion.setIdPeriodo(instructor.getIdPeriodo());
                calificacion.setNombreEsquema("QUIMESTRAL");
                calificacion.setTipoPromedio("Q");
                calificacion.setPromedioAnual(BigDecimal.ZERO);
                calificacion.setIdUsuarioCreacion(instructor.getIdUsuario());
                calificacion.setIdEscenario(instructor.getIdEscenario());
                // A discretion scenario id of 0 means none, and is stored as null.
                if (instructor.getIdEscenarioDiscrecion().equals(0)) {
                    calificacion.setIdEscenarioDiscrecion(null);
                } else {
                    calificacion.setIdEscenarioDiscrecion(instructor.getIdEscenarioDiscrecion());
                }

                calificacionDao.guardarCalificacion(calificacion);
            }
//se carga el obejto de calificaicón con datos completos.
            calificacion = calificacionDao.buscarCalificacionPorAsignacionInstructor(calificacionVo.getIdAsignacion(), instructor.getIdEscenario(), instructor.getIdEscenarioDiscrecion());
            // Fresh objects act as defaults. If the id check below fails, the null checks that
            // follow treat all three records as new.
            nota1 = new Nota();
            nota2 = new Nota();
            supletorio = new Supletorio();
//Si el objecto tiene Id en la BD sedeben cargar los objectos relacionados
            if (calificacion.getIdAplicacion() != null) {

                try {
                    // Term one and term two notes are told apart by the model code constant passed
                    // with the Calificacion id. A failure loading term one is logged and rethrown,
                    // which sends it to the outer catch.
                    nota1 = notaDao.obtenerPorCalificacionModelo(calificacion.getIdAplicacion() == null ? 0
                            : calificacion.getIdAplicacion(), Constantes.CODIGO_QUIMESTRE_1);
                } catch (Exception ex) {
                    Logger.getLogger(JBroTableDataProyectoEscolar.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
                nota2 = notaDao.obtenerPorCalificacionModelo(calificacion.getIdAplicacion() == null ? 0
                        : calificacion.getIdAplicacion(), Constantes.CODIGO_QUIMESTRE_2);
                supletorio = supletorioDao.buscarPorIdCalificacion(calificacion.getIdAplicacion() == null ? 0
                        : calificacion.getIdAplicacion());
            }
//si no existe alguno de los objetos se crean los objetos sin Id
            if (nota1.getIdAplicacion() == null) {
                updateNota1 = false;
                nota1 = new Nota();
            } else {
                updateNota1 = true;
            }

            if (nota2.getIdAplicacion() == null) {
                updateNota2 = false;
                nota2 = new Nota();
            } else {
                updateNota2 = true;
            }
            if (supletorio.getIdAplicacion() == null) {
                updateSuple = false;
                supletorio = new Supletorio();
            }
//Si la nota es menor a 0 o mayor de 10  se muestra un mensaje de advertencia.
            if (valor == null || (valor.doubleValue() <= 10 && valor.doubleValue() >= 0)) {
//se optiene el idenfivicador de la columna.
                //se valida por el identificador y se calcula la nota si es necesario.
                String opcion = fields[col].getIdentifier();
                switch (opcion) {
//Calificaciones 1
                    case "Q1P1":
                        // The new partial goes into the loaded term-one note, so the average below
                        // combines it with the other two partials already stored.
                        nota1.setNota1(valor);
                        crearNota1 = true;
                        // A zero average is stored as null, and so is its weighted share. A term
                        // that has no grades yet then shows blank rather than 0.
                        BigDecimal promedio = Validaciones.calcularPromedio(nota1.getNota1(), nota1.getNota2(), nota1.getNota3());
                        nota1.setPromedioNota(promedio.compareTo(BigDecimal.ZERO) == 0 ? null : promedio);
                        nota1.setPorcentajePromedio(promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calcularPorcentajeNota(nota1.getPromedioNota()));

                        // The && binds before ?:, so the term total is null only when the exam
                        // share is null and the partial average is zero. Otherwise it is the sum
                        // of the partial share and the exam share from calculaSuma.
                        nota1.setPromedio((nota1.getPorcentajeExamen() == null)
                                && promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calculaSuma(nota1.getPorcentajePromedio(),
                                        nota1.getPorcentajeExamen()));

                        // Entering exactly 0 while both term totals are null yields an annual
                        // average of 0 rather than blank. If both totals are null in any other
                        // case, the annual is null. Otherwise it is computed from the two term
                        // totals.
                        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0 && nota1.getPromedio() == null && nota2.getPromedio() == null) {
                            calificacion.setPromedioAnual(BigDecimal.ZERO);
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                        }
                        // The VO gets the same figures that are about to be saved, so the row
                        // repaints correctly without a reload.
                        calificacionVo.setNota1Nota1(valor);
                        calificacionVo.setPromedioNotaNota1(nota1.getPromedioNota());
                        calificacionVo.setPorcentajePromedioNota1(nota1.getPorcentajePromedio());
                        calificacionVo.setPromedioNota1(nota1.getPromedio());
                        calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());

                        break;
                    case "Q1P2":
                        // Same steps as the first partial, applied to the second partial of term
                        // one.
                        nota1.setNota2(valor);
                        crearNota1 = true;
                        promedio = Validaciones.calcularPromedio(nota1.getNota1(), nota1.getNota2(), nota1.getNota3());
                        nota1.setPromedioNota(promedio.compareTo(BigDecimal.ZERO) == 0 ? null : promedio);
                        nota1.setPorcentajePromedio(promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calcularPorcentajeNota(nota1.getPromedioNota()));

                        nota1.setPromedio((nota1.getPorcentajeExamen() == null)
                                && promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calculaSuma(nota1.getPorcentajePromedio(),
                                        nota1.getPorcentajeExamen()));

                        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0 && nota1.getPromedio() == null && nota2.getPromedio() == null) {
                            calificacion.setPromedioAnual(BigDecimal.ZERO);
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                        }
                        calificacionVo.setNota2Nota1(valor);
                        calificacionVo.setPromedioNotaNota1(nota1.getPromedioNota());
                        calificacionVo.setPorcentajePromedioNota1(nota1.getPorcentajePromedio());
                        calificacionVo.setPromedioNota1(nota1.getPromedio());

                        calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                        break;
                    case "Q1P3":
                        // Same steps as the first partial, applied to the third partial of term
                        // one.
                        nota1.setNota3(valor);
                        crearNota1 = true;
                        promedio = Validaciones.calcularPromedio(nota1.getNota1(), nota1.getNota2(), nota1.getNota3());
                        nota1.setPromedioNota(promedio.compareTo(BigDecimal.ZERO) == 0 ? null : promedio);
                        nota1.setPorcentajePromedio(promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calcularPorcentajeNota(nota1.getPromedioNota()));

                        nota1.setPromedio((nota1.getPorcentajeExamen() == null)
                                && promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calculaSuma(nota1.getPorcentajePromedio(),
                                        nota1.getPorcentajeExamen()));

                        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0 && nota1.getPromedio() == null && nota2.getPromedio() == null) {
                            calificacion.setPromedioAnual(BigDecimal.ZERO);
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                        }

                        calificacionVo.setNota3Nota1(valor);
                        calificacionVo.setPromedioNotaNota1(nota1.getPromedioNota());
                        calificacionVo.setPorcentajePromedioNota1(nota1.getPorcentajePromedio());
                        calificacionVo.setPromedioNota1(nota1.getPromedio());

                        calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                        break;
                    case "Q1EX":
                        nota1.setNotaExamen(valor);
                        crearNota1 = true;
                        // The exam share comes from calcularPorcentajeExamen. A zero share is
                        // stored as null, and the term total goes blank only when both shares are
                        // empty.
                        promedio = Validaciones.calcularPorcentajeExamen(nota1.getNotaExamen());
                        nota1.setPorcentajeExamen(promedio.compareTo(BigDecimal.ZERO) == 0 ? null : promedio);

                        nota1.setPromedio((nota1.getPorcentajePromedio() == null)
                                && promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calculaSuma(nota1.getPorcentajePromedio(),
                                        nota1.getPorcentajeExamen()));

                        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0 && nota1.getPromedio() == null && nota2.getPromedio() == null) {
                            calificacion.setPromedioAnual(BigDecimal.ZERO);
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                        }

                        calificacionVo.setNotaExamenNota1(valor);
                        calificacionVo.setPorcentajeExamenNota1(nota1.getPorcentajeExamen());
                        calificacionVo.setPromedioNota1(nota1.getPromedio());
                        calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());

                        break;

//Calificaciones 2
                    case "Q2P1":
                        // Term two mirrors the term one cases, using nota2. The annual average
                        // still needs both term totals.
                        nota2.setNota1(valor);
                        crearNota2 = true;
                        promedio = Validaciones.calcularPromedio(nota2.getNota1(), nota2.getNota2(), nota2.getNota3());
                        nota2.setPromedioNota(promedio.compareTo(BigDecimal.ZERO) == 0 ? null : promedio);
                        nota2.setPorcentajePromedio(promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calcularPorcentajeNota(nota2.getPromedioNota()));

                        nota2.setPromedio((nota2.getPorcentajeExamen() == null)
                                && promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calculaSuma(nota2.getPorcentajePromedio(),
                                        nota2.getPorcentajeExamen()));
                        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0 && nota1.getPromedio() == null && nota2.getPromedio() == null) {
                            calificacion.setPromedioAnual(BigDecimal.ZERO);
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                        }

                        calificacionVo.setNota1Nota2(valor);
                        calificacionVo.setPromedioNotaNota2(nota2.getPromedioNota());
                        calificacionVo.setPorcentajePromedioNota2(nota2.getPorcentajePromedio());
                        calificacionVo.setPromedioNota2(nota2.getPromedio());

                        calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());

                        break;
                    case "Q2P2":
                        // Same steps as the first partial of term two, applied to the second
                        // partial.
                        nota2.setNota2(valor);
                        crearNota2 = true;
                        promedio = Validaciones.calcularPromedio(nota2.getNota1(), nota2.getNota2(), nota2.getNota3());
                        nota2.setPromedioNota(promedio.compareTo(BigDecimal.ZERO) == 0 ? null : promedio);
                        nota2.setPorcentajePromedio(promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calcularPorcentajeNota(nota2.getPromedioNota()));

                        nota2.setPromedio((nota2.getPorcentajeExamen() == null)
                                && promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calculaSuma(nota2.getPorcentajePromedio(),
                                        nota2.getPorcentajeExamen()));
                        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0 && nota1.getPromedio() == null && nota2.getPromedio() == null) {
                            calificacion.setPromedioAnual(BigDecimal.ZERO);
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                        }

                        calificacionVo.setNota2Nota2(valor);
                        calificacionVo.setPromedioNotaNota2(nota2.getPromedioNota());
                        calificacionVo.setPorcentajePromedioNota2(nota2.getPorcentajePromedio());
                        calificacionVo.setPromedioNota2(nota2.getPromedio());

                        calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                        break;
                    case "Q2P3":
                        // Same steps as the first partial of term two, applied to the third
                        // partial.
                        nota2.setNota3(valor);
                        crearNota2 = true;
                        promedio = Validaciones.calcularPromedio(nota2.getNota1(), nota2.getNota2(), nota2.getNota3());
                        nota2.setPromedioNota(promedio.compareTo(BigDecimal.ZERO) == 0 ? null : promedio);
                        nota2.setPorcentajePromedio(promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calcularPorcentajeNota(nota2.getPromedioNota()));

                        nota2.setPromedio((nota2.getPorcentajeExamen() == null)
                                && promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calculaSuma(nota2.getPorcentajePromedio(),
                                        nota2.getPorcentajeExamen()));
                        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0 && nota1.getPromedio() == null && nota2.getPromedio() == null) {
                            calificacion.setPromedioAnual(BigDecimal.ZERO);
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                        }
                        calificacionVo.setNota3Nota2(valor);
                        calificacionVo.setPromedioNotaNota2(nota2.getPromedioNota());
                        calificacionVo.setPorcentajePromedioNota2(nota2.getPorcentajePromedio());
                        calificacionVo.setPromedioNota2(nota2.getPromedio());

                        calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());

                        break;
                    case "Q2EX":
                        nota2.setNotaExamen(valor);
                        crearNota2 = true;
                        // Term two exam share, computed and nulled on zero exactly as for term
                        // one.
                        promedio = Validaciones.calcularPorcentajeExamen(nota2.getNotaExamen());
                        nota2.setPorcentajeExamen(promedio.compareTo(BigDecimal.ZERO) == 0 ? null : promedio);

                        nota2.setPromedio((nota2.getPorcentajePromedio() == null)
                                && promedio.compareTo(BigDecimal.ZERO) == 0 ? null
                                : Validaciones.calculaSuma(nota2.getPorcentajePromedio(),
                                        nota2.getPorcentajeExamen()));
                        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0 && nota1.getPromedio() == null && nota2.getPromedio() == null) {
                            calificacion.setPromedioAnual(BigDecimal.ZERO);
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                        }

                        calificacionVo.setNotaExamenNota2(valor);
                        calificacionVo.setPorcentajeExamenNota2(nota2.getPorcentajeExamen());
                        calificacionVo.setPromedioNota2(nota2.getPromedio());

                        calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                        break;
                    case "QEM":
                        // The improvement exam is stored on the Calificacion. Both term totals are
                        // first rebuilt from their shares, which drops any substitution made by an
                        // earlier improvement entry.
                        calificacion.setNotaExamenMejora(valor);
                        calificacionVo.setNotaExamenMejora(valor);
                        nota2.setPromedio(Validaciones.calculaSuma(nota2.getPorcentajePromedio(),
                                nota2.getPorcentajeExamen()));
                        calificacionVo.setPromedioNota2(nota2.getPromedio());

                        nota1.setPromedio(Validaciones.calculaSuma(nota1.getPorcentajePromedio(),
                                nota1.getPorcentajeExamen()));
                        calificacionVo.setPromedioNota1(nota1.getPromedio());

                        // A cleared entry, or one no higher than either term total, leaves the
                        // totals as rebuilt. The annual average is then computed from them, and
                        // both notes are flagged for actualizarNota. A null term total makes
                        // compareTo throw, and the outer catch abandons the edit.
                        if (valor == null || !(valor.compareTo(nota1.getPromedio()) == 1 || valor.compareTo(nota2.getPromedio()) == 1)) {
                            calificacion.setPromedioAnual(Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                            calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                            if (nota2 != null) {
                                crearNota2 = true;
                                updateNota2 = true;
                            }
                            if (nota1 != null) {
                                crearNota1 = true;
                                updateNota1 = true;
                            }
                            break;
                        }

                        // Otherwise the entry replaces the lower term total. For example, with
                        // totals 8.00 and 6.50 and an exam of 9.00, term two becomes 9.00 and the
                        // annual is computed from 8.00 and 9.00. When the totals are equal, term
                        // one is replaced.
                        if (nota1.getPromedio().compareTo(nota2.getPromedio()) == 1) {
                            if (nota2 != null) {
                                crearNota2 = true;
                                updateNota2 = true;
                            }
                            nota2.setPromedio(valor);
                            // An exact 0 forces the annual average to 0 instead of computing it.
                            if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0) {
                                calificacion.setPromedioAnual(BigDecimal.ZERO);
                            } else {
                                calificacion.setPromedioAnual(Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                            }

                            calificacionVo.setPromedioNota2(nota2.getPromedio());
                            calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                            break;
                        }
                        // Reached when term one's total is not above term two's, so term one's
                        // total is the one replaced by the exam.
                        if (nota1 != null) {
                            crearNota1 = true;
                            updateNota1 = true;
                        }
                        nota1.setPromedio(valor);
                        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0) {
                            calificacion.setPromedioAnual(BigDecimal.ZERO);
                        } else {
                            calificacion.setPromedioAnual(Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                        }
                        calificacionVo.setPromedioNota1(nota1.getPromedio());
                        calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                        break;

                    case "QSS":

                        // The supplementary mark goes on the Supletorio record. Any mark at or
                        // above the pass constant sets the annual average to exactly that constant
                        // rather than to the mark itself.
                        crearSupletorio = true;
                        supletorio.setNotaSupletorio(valor);
                        calificacionVo.setNotaSupletorio(valor);
                        if (valor != null) {
                            if (valor.compareTo(Constantes.NOTA_APRUEBA_SUPLETORIO) == 0 || valor.compareTo(Constantes.NOTA_APRUEBA_SUPLETORIO) == 1) {
                                calificacion.setPromedioAnual(Constantes.NOTA_APRUEBA_SUPLETORIO);
                                calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());

                            } else {
                                // A mark below the pass constant brings back the average of the
                                // two term totals. There is no null guard on this path, unlike the
                                // cleared-cell path below.
                                calificacion.setPromedioAnual(Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                                calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                            }
                        } else {
                            // Clearing the mark restores the computed annual average, or null when
                            // both term totals are missing.
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                            calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                        }
                        break;

                    case "QSR":
                        // Remedial exam, handled the same way as the supplementary mark but stored
                        // in notaRemedial on the same Supletorio.
                        crearSupletorio = true;
                        supletorio.setNotaRemedial(valor);
                        calificacionVo.setNotaRemedial(valor);
                        if (valor != null) {
                            if (valor.compareTo(Constantes.NOTA_APRUEBA_SUPLETORIO) == 0 || valor.compareTo(Constantes.NOTA_APRUEBA_SUPLETORIO) == 1) {
                                calificacion.setPromedioAnual(Constantes.NOTA_APRUEBA_SUPLETORIO);

                                calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());

                            } else {
                                calificacion.setPromedioAnual(Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                                calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                            }
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                            calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                        }

                        break;
                    case "QSG":
                        // Grace exam, handled the same way again but stored in notaGracia.
                        crearSupletorio = true;
                        supletorio.setNotaGracia(valor);
                        calificacionVo.setNotaGracia(valor);
                        if (valor != null) {
                            if (valor.compareTo(Constantes.NOTA_APRUEBA_SUPLETORIO) == 0 || valor.compareTo(Constantes.NOTA_APRUEBA_SUPLETORIO) == 1) {
                                calificacion.setPromedioAnual(Constantes.NOTA_APRUEBA_SUPLETORIO);

                                calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());

                            } else {
                                calificacion.setPromedioAnual(Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                                calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                            }
                        } else {
                            calificacion.setPromedioAnual((nota1.getPromedio() == null && nota2.getPromedio() == null) ? null : Validaciones.calcularPromedio(nota1.getPromedio(), (nota2.getPromedio())));
                            calificacionVo.setPromedioAnual(calificacion.getPromedioAnual());
                        }
                        break;
                }
                // Scale for term one, taken from the VO's term total: [9, 10] is DA, [7, 9) is AA,
                // (4, 7) is PA, anything else is NA, and null is blank. For example, 8.25 gives
                // AA, 4.00 gives NA and 6.99 gives PA.
                if (crearNota1) {
                    String escalaCualitativaNota1 = (calificacionVo.getPromedioNota1() == null) ? ""
                            : (calificacionVo.getPromedioNota1().compareTo(new BigDecimal(9)) == 0
                            || calificacionVo.getPromedioNota1().compareTo(new BigDecimal(9)) == 1)
                            && (calificacionVo.getPromedioNota1().compareTo(new BigDecimal(10)) == 0
                            || calificacionVo.getPromedioNota1().compareTo(new BigDecimal(10)) == -1) ? "DA"
                            : ((calificacionVo.getPromedioNota1().compareTo(new BigDecimal(7)) == 0
                            || calificacionVo.getPromedioNota1().compareTo(new BigDecimal(7)) == 1)
                            && calificacionVo.getPromedioNota1().compareTo(new BigDecimal(9)) == -1) ? "AA"
                            : calificacionVo.getPromedioNota1().compareTo(new BigDecimal(4)) == 1
                            && calificacionVo.getPromedioNota1().compareTo(new BigDecimal(7)) == -1 ? "PA"
                            : "NA";
                    // An existing note is updated in place, with its calificacion, scale,
                    // school-year/regime tag and user refreshed. A zero id becomes null before
                    // actualizarNota.
                    if (updateNota1) {
                        nota1.setCalificacion(calificacion);
                        nota1.setPromedioEc(escalaCualitativaNota1);
                        // The tag joins the school-year start and the regime id with a hyphen.
                        nota1.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                        nota1.setIdUsuarioCreacion(instructor.getIdUsuario());
                        if (nota1.getId() == null || nota1.getId() == 0) {
                            nota1.setId(null);
                        }
                        notaDao.actualizarNota(nota1);
                    } else {
                        // A new note also gets the term-one model id and name, so that the next
                        // load with CODIGO_QUIMESTRE_1 finds it.
                        nota1.setCalificacion(calificacion);
                        nota1.setIdModelo(Constantes.CODIGO_QUIMESTRE_1);
                        nota1.setNombreModelo(ModeloEnum.Q1.getCodigo());
                        nota1.setPromedioEc(escalaCualitativaNota1);
                        nota1.setIdUsuarioCreacion(instructor.getIdUsuario());
                        nota1.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                        notaDao.guardarNota(nota1);
                    }
                }
                // Term two's scale uses the same bands but is taken from the VO's partial-grade
                // average, not from its term total.
                if (crearNota2) {
                    String escalaCualitativaNota2 = (calificacionVo.getPromedioNotaNota2() == null) ? ""
                            : (calificacionVo.getPromedioNotaNota2().compareTo(new BigDecimal(9)) == 0
                            || calificacionVo.getPromedioNotaNota2().compareTo(new BigDecimal(9)) == 1)
                            && (calificacionVo.getPromedioNotaNota2().compareTo(new BigDecimal(10)) == 0
                            || calificacionVo.getPromedioNotaNota2().compareTo(new BigDecimal(10)) == -1) ? "DA"
                            : ((calificacionVo.getPromedioNotaNota2().compareTo(new BigDecimal(7)) == 0
                            || calificacionVo.getPromedioNotaNota2().compareTo(new BigDecimal(7)) == 1)
                            && calificacionVo.getPromedioNotaNota2().compareTo(new BigDecimal(9)) == -1) ? "AA"
                            : calificacionVo.getPromedioNotaNota2().compareTo(new BigDecimal(4)) == 1
                            && calificacionVo.getPromedioNotaNota2().compareTo(new BigDecimal(7)) == -1 ? "PA"
                            : "NA";
                    if (updateNota2) {
                        nota2.setPromedioEc(escalaCualitativaNota2);
                        nota2.setCalificacion(calificacion);
                        nota2.setPromedioEc(escalaCualitativaNota2);
                        nota2.setIdUsuarioCreacion(instructor.getIdUsuario());
                        nota2.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                        if (nota2.getId() == null || nota2.getId() == 0) {
                            nota2.setId(null);
                        }
                        notaDao.actualizarNota(nota2);
                    } else {
                        nota2.setCalificacion(calificacion);
                        // A new term-two note gets the term-two model id and name to match the
                        // lookup with CODIGO_QUIMESTRE_2.
                        nota2.setIdModelo(Constantes.CODIGO_QUIMESTRE_2);
                        nota2.setNombreModelo(ModeloEnum.Q2.getCodigo());
                        nota2.setPromedioEc(escalaCualitativaNota2);
                        nota2.setIdUsuarioCreacion(instructor.getIdUsuario());
                        nota2.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                        notaDao.guardarNota(nota2);

                    }
                }
                // Only the supplementary, remedial and grace columns set crearSupletorio. A new
                // Supletorio is saved with exam type "S" whichever of the three columns was
                // edited.
                if (crearSupletorio) {
                    if (updateSuple) {
                        supletorio.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                        supletorio.setCalificacion(calificacion);
                        supletorio.setIdUsuarioCreacion(instructor.getIdUsuario());
                        if (supletorio.getId() == null || supletorio.getId() == 0) {
                            supletorio.setId(null);
                        }
                        supletorioDao.actualizar(supletorio);
                    } else {
                        supletorio.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                        supletorio.setTipoExamen("S");
                        supletorio.setCalificacion(calificacion);
                        supletorio.setIdUsuarioCreacion(instructor.getIdUsuario());
                        supletorioDao.guardar(supletorio);
                    }
                }
                // The annual scale uses the same bands applied to the VO's annual average. For
                // example, an annual of 9.00 gives DA.
                String escalaCualitativa = (calificacionVo.getPromedioAnual() == null) ? ""
                        : (calificacionVo.getPromedioAnual().compareTo(new BigDecimal(9)) == 0
                        || calificacionVo.getPromedioAnual().compareTo(new BigDecimal(9)) == 1)
                        && (calificacionVo.getPromedioAnual().compareTo(new BigDecimal(10)) == 0
                        || calificacionVo.getPromedioAnual().compareTo(new BigDecimal(10)) == -1) ? "DA"
                        : ((calificacionVo.getPromedioAnual().compareTo(new BigDecimal(7)) == 0
                        || calificacionVo.getPromedioAnual().compareTo(new BigDecimal(7)) == 1)
                        && calificacionVo.getPromedioAnual().compareTo(new BigDecimal(9)) == -1) ? "AA"
                        : calificacionVo.getPromedioAnual().compareTo(new BigDecimal(4)) == 1
                        && calificacionVo.getPromedioAnual().compareTo(new BigDecimal(7)) == -1 ? "PA"
                        : "NA";

                // The Calificacion is written on every accepted edit, even when only a note
                // changed, so the annual average and its scale always follow the latest entry.
                calificacion.setPromedioAnualEc(escalaCualitativa);
                calificacion.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                calificacion.setTipoPromedio("Q");
                calificacion.setIdUsuarioCreacion(instructor.getIdUsuario());
                if (calificacion.getId() == null || calificacion.getId() == 0) {
                    calificacion.setId(null);
                }
                calificacionDao.actualizarCalificacion(calificacion);
                // Repaints so that the derived cells (averages, shares, annual) show the VO values
                // set above.
                updateUI();
            } else {
                // An out-of-range entry only shows this dialog. The VO and the notes are left
                // unchanged, although a Calificacion created earlier in this call stays saved.
                JOptionPane.showMessageDialog(null, "Nota incorrecta. Por favor ingresar una nota de 0 a 10");
            }
        } catch (Exception e) {
            // Errors are printed and swallowed. The cell editor sees a normal return, and any VO
            // changes made before the failure stay on screen.
            e.printStackTrace();
        }

    }
}
