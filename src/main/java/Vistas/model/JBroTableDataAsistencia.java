/*
 * Shows and edits a month of student attendance in a Swing table with grouped headers, taking its
 * row count and cell values from the list of attendance rows instead of from the ModelData given
 * to the superclass. Reads go through getValueAt, which queries the DAOs on each call to fetch the
 * student's inactivity record, and for the computed column also absences and justifications. Edits
 * go through setValueAt, which changes the row in memory and then saves it at once. isCellEditable
 * decides which day cells may change by checking the stored value and whether a justification
 * exists for that date. getSetValorPorDiaMes is the shared bridge that turns a day-of-month number
 * into the matching day field, for both reading and writing.
 */
package Vistas.model;

import Modelos.Dao.AsistenciaEducacionBasicaDaoImpl;
import Modelos.Dao.EstudianteRetiradoDao;
import Modelos.Dao.EstudianteRetiradoDaoImpl;
import Modelos.Dao.JustificacionEducacionBasicaDao;
import Modelos.Dao.JustificacionEducacionBasicaDaoImpl;
import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.JusticacionEducacionBasica;
import Modelos.Entidades.Mes;
import Modelos.Entidades.PeriodoInactividad;

import Util.DiasSemana;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

/**
 * Columns are matched by position: column k, for k of 1 or more, is the k-th entry of diasSemana,
 * while columns whose field prints as "VC" or "SET" are handled apart; column 0 and any column
 * past the day list that is not VC or SET reads as null.
 */
public class JBroTableDataAsistencia extends JBroTable {

    /**
     * Rows of the table, one attendance record per row, indexed by view row number; setValueAt
     * changes these objects in place.
     */
    private final List<AsistenciaEducacionBasica> asistenciaEstudiantes;
    /**
     * Used for the absence query behind the VC column, the month list rewritten by the SET column,
     * and every save of attendance rows.
     */
    private final AsistenciaEducacionBasicaDaoImpl asistenciaEducacionBasicaDaoImpl;
    /**
     * Gives the per-date lookup that locks a day cell and the per-assignment list whose size is
     * subtracted from the absence count.
     */
    private final JustificacionEducacionBasicaDao justificacionEducacionBasicaDao;
    /**
     * Reads and writes the per-assignment inactivity record, whose flag drives the SET column and
     * the fixed 100 in the VC column.
     */
    private final EstudianteRetiradoDao estudianteRetiradoDao;
    /**
     * Its order sets the order of the day columns, since both reading and writing count through it
     * starting from column 1.
     */
    private final List<DiasSemana> diasSemana;
    /**
     * Supplies the paralelo id for inactivity lookups, the user id stamped on new or saved rows,
     * and the school year and regime stamped by day edits.
     */
    private final Instructor instructor;
    /**
     * Indexed by view column; toString() of each entry is compared with "VC" and "SET", so any
     * column the table asks about needs a non-null entry here.
     */
    private final ModelField[] fields;
    /**
     * Divisor for the VC percentage; a value of zero makes BigDecimal.divide throw
     * ArithmeticException when a VC cell is read.
     */
    private final BigDecimal numeroDiasClase;
    /**
     * Paralelo code passed to the absence search and to the month query; inactivity records use
     * instructor.getIdParalelo() instead.
     */
    private final Integer codigoParalelo;
    /**
     * Only its id is used, to pick the month whose records are rewritten when a SET cell changes.
     */
    private final Mes mesSeleccionado;

    /**
     * The lists and the field array are kept by reference, so changes the caller makes to them
     * later show up in the table; each table builds its own DAO instances.
     */
    public JBroTableDataAsistencia(ModelData data, List<AsistenciaEducacionBasica> asistenciaEstudiantes, List<DiasSemana> diasSemana, Instructor instructor, ModelField[] fields, int numeroDiasClase, Integer codigoParalelo, Mes mesSeleccionado) {
        super(data);
        asistenciaEducacionBasicaDaoImpl = new AsistenciaEducacionBasicaDaoImpl();
        justificacionEducacionBasicaDao = new JustificacionEducacionBasicaDaoImpl();
        estudianteRetiradoDao = new EstudianteRetiradoDaoImpl();
        this.asistenciaEstudiantes = asistenciaEstudiantes;
        this.diasSemana = diasSemana;
        this.instructor = instructor;
        // The int day count becomes an exact BigDecimal with scale 0, for example 20 becomes 20,
        // so the VC division sets its own scale.
        this.numeroDiasClase = new BigDecimal(numeroDiasClase);
        this.codigoParalelo = codigoParalelo;
        this.fields = fields;
        this.mesSeleccionado = mesSeleccionado;
    }

    /**
     * Row count comes from the attendance list, so adding or removing rows means changing that
     * list.
     */
    public int getRowCount() {
        return asistenciaEstudiantes.size();
    }

    public Class<?> getColumnClass(int i) {
        // The class is taken from the last row's value, or Object when that value is null; each
        // call can run getValueAt twice with its DAO lookups, and with no rows the index is -1 and
        // the list lookup throws IndexOutOfBoundsException.
        return (getValueAt(getRowCount() - 1, i) != null ? getValueAt(getRowCount() - 1, i).getClass() : (new Object()).getClass());
    }

    /**
     * A day cell is editable only when it already holds a value and no justification exists for
     * that date; VC is never editable, and column 0 and SET stay editable.
     */
    public boolean isCellEditable(int fila, int col) {
        AsistenciaEducacionBasica asistencia = asistenciaEstudiantes.get(fila);
        int indice = 1;
        Boolean valor = null;
        boolean edit = true;

        // The loop walks every day even after the match; only the entry at position col does any
        // work.
        for (DiasSemana dia : diasSemana) {
            if (indice == col) {
                // Day and month are padded to two digits, so day 5 gives "05" and day 12 stays
                // "12"; the same is done for the month from the row's month id.
                String diaAux = String.valueOf(dia.getDiaNumero()).length() == 2 ? String.valueOf(dia.getDiaNumero()) : "0" + String.valueOf(dia.getDiaNumero());
                String mesAux = String.valueOf(asistencia.getIdMes()).length() == 2 ? String.valueOf(asistencia.getIdMes()) : "0" + String.valueOf(asistencia.getIdMes());
                // With day 5 and month 3 the pattern is "05/03/%", which is passed as the date
                // filter of the justification search.
                String fecha = diaAux + "/" + mesAux + "/%";
                // Aqui buscamos si el estudiante ya tiene justificacion en la fecha de esta columna
                JusticacionEducacionBasica justificacion = justificacionEducacionBasicaDao.buscarXEstudianteXFechaXMes(asistencia.getIdAsignacion(), asistencia.getIdMes(), fecha);
                // A null here means the row holds no value for that day, and such cells are locked
                // just like justified ones.
                valor = this.getSetValorPorDiaMes(dia.getDiaNumero(), asistencia, true, true);
                if (valor == null || justificacion != null) {
                    edit = false;
                }
            }

            indice++;
        }
        // The VC check runs after the loop, so it applies whatever the day list holds.
        return (edit && !this.fields[col].toString().equals("VC"));
    }

    public Object getValueAt(int fila, int col) {
        AsistenciaEducacionBasica asistencia = asistenciaEstudiantes.get(fila);
        // The inactivity record is looked up for every cell read, day cells included, by
        // assignment id and the instructor's paralelo.
        PeriodoInactividad retirado = estudianteRetiradoDao.buscarPorAsignacion(asistencia.getIdAsignacion(), instructor.getIdParalelo());
        Object valor = null;

        // Day columns go to the else branch; the two special columns are told apart again inside.
        if (this.fields[col].toString().equals("VC") || this.fields[col].toString().equals("SET")) {
            if (this.fields[col].toString().equals("SET")) {
                // With no inactivity record the SET box reads as true; otherwise it shows the
                // stored flag.
                if (retirado == null) {
                    valor = true;
                } else {
                    valor = retirado.getRetirado();

                }

            } else {
                // An existing record whose flag is false fixes VC at 100 without counting any
                // absences.
                if ((retirado != null && !retirado.getRetirado())) {
                    valor = new BigDecimal("100");
                } else {
                    // The absence count adds 1 only for a day field holding false; null and true
                    // add nothing, so a record with days true, false, null, false contributes 2.
                    int valorInasistencia = 0;
                    // Absences are searched by paralelo code and student id, so the total sums
                    // over every record the search returns, not only the row shown.
                    List<AsistenciaEducacionBasica> inasistencia = asistenciaEducacionBasicaDaoImpl.buscarInasistenciaEGBPorParaleloAsignacion(codigoParalelo, asistencia.getIdEstudiante());
                    for (AsistenciaEducacionBasica item : inasistencia) {
                        // The same three-way test repeats for day fields 1 to 31 of each record.
                        if (item.getDia1() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia1()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia2() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia2()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia3() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia3()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia4() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia4()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia5() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia5()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia6() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia6()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia7() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia7()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia8() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia8()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia9() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia9()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia10() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia10()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia11() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia11()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia12() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia12()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia13() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia13()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia14() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia14()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia15() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia15()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia16() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia16()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia17() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia17()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia18() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia18()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia19() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia19()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia20() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia20()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia21() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia21()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia22() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia22()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia23() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia23()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia24() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia24()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia25() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia25()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia26() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia26()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia27() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia27()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia28() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia28()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia29() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia29()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        if (item.getDia30() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia30()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                        // Day 31 closes the tally for one record before the loop moves to the
                        // student's next record.
                        if (item.getDia31() == null) {
                            valorInasistencia = valorInasistencia + 0;
                        } else if (item.getDia31()) {
                            valorInasistencia = valorInasistencia + 0;
                        } else {
                            valorInasistencia = valorInasistencia + 1;
                        }

                    }

                    // Justifications are listed by assignment id, and each one subtracts one
                    // absence whatever its date.
                    List<JusticacionEducacionBasica> justificacion = justificacionEducacionBasicaDao.listarJustificacionEstudiante(asistencia.getIdAsignacion());
                    // The percentage is (absences minus justifications) divided by class days at
                    // four decimals, times 100, cut to two decimals, rounding down each time: 3
                    // absences, 1 justification and 20 days give 0.1000 then 10.00; 1 absence over
                    // 3 days gives 0.3333 then 33.33; 1 absence with 2 justifications gives a
                    // negative value.
                    valor = (new BigDecimal(valorInasistencia)).subtract(new BigDecimal(justificacion.size())).divide(this.numeroDiasClase, 4, RoundingMode.DOWN).multiply(new BigDecimal(100)).setScale(2, RoundingMode.DOWN);
                }
            }
        } else {
            // The column number is matched to the day list by counting from 1, as in
            // isCellEditable.
            int indice = 1;
            for (DiasSemana dia : diasSemana) {
                if (indice == col) {
                    // Read mode of the helper; the last argument is ignored when reading.
                    valor = this.getSetValorPorDiaMes(dia.getDiaNumero(), asistencia, true, true);
                }
                indice++;
            }
            if ((retirado != null && !retirado.getRetirado())) {
            }
        }
        // Day and SET cells give a Boolean or null, VC gives a BigDecimal, and other columns give
        // null.
        return valor;
    }

    public void setValueAt(Object o, int fila, int col) {
        // The row object is the one held in the list, so the changes below show up in later reads
        // without reloading.
        AsistenciaEducacionBasica asistencia = asistenciaEstudiantes.get(fila);
        Boolean valorSetear = null;
        // The new value has to be a Boolean or null; any other type throws ClassCastException
        // here.
        if (o != null) {
            valorSetear = (Boolean) o;
        }
        // VC and SET skip the day write; SET is handled further down.
        if (this.fields[col].toString().equals("VC") || this.fields[col].toString().equals("SET")) {

        } else {
            int indice = 1;
            for (DiasSemana dia : diasSemana) {
                if (indice == col) {
                    // Write mode of the helper changes only the in-memory row; the save for day
                    // columns happens at the end of the method.
                    this.getSetValorPorDiaMes(dia.getDiaNumero(), asistencia, false, valorSetear);
                }

                indice++;
            }
        }

        // A change to the SET box saves the inactivity record and then rewrites the selected
        // month's attendance to match its flag.
        if (this.fields[col].toString().equals("SET")) {
            asistencia.setAsisteClases(valorSetear);

            // Looks up the record for this assignment and the instructor's paralelo before
            // choosing between insert and update.
            PeriodoInactividad retiradoAux = estudianteRetiradoDao.buscarPorAsignacion(asistencia.getIdAsignacion(), instructor.getIdParalelo());
            if (retiradoAux == null) {
                // New records start with estado "1", the assignment, the new flag, the creating
                // user and the paralelo.
                retiradoAux = new PeriodoInactividad();
                retiradoAux.setEstado("1");
                retiradoAux.setIdAsignacion(asistencia.getIdAsignacion());
                retiradoAux.setRetirado(valorSetear);
                retiradoAux.setIdUsuarioCreacion(instructor.getIdUsuario());
                retiradoAux.setIdParaleloCenso(instructor.getIdParalelo());
                estudianteRetiradoDao.guardarEstudianteRetirado(retiradoAux);
                asistencia.setAsisteClases(valorSetear);
            } else {
                // An existing record keeps its other fields; only the flag changes before the
                // update.
                retiradoAux.setRetirado(valorSetear);
                estudianteRetiradoDao.actualizarEstudianteRetirado(retiradoAux);
                asistencia.setAsisteClases(valorSetear);
            }

            // A null flag skips the month rewrite, though the record has already been saved with
            // that null flag.
            if (asistencia.getAsisteClases() != null) {

                // Month records are read back from the database by paralelo code, selected month
                // and assignment, not taken from the list.
                List<AsistenciaEducacionBasica> listaMesAsistencia = asistenciaEducacionBasicaDaoImpl.buscarPorParaleloMesAsignacion(codigoParalelo, mesSeleccionado.getId(), asistencia.getIdAsignacion());
                // The record is read again after saving, so the flag used below is the stored one.
                PeriodoInactividad retirado = estudianteRetiradoDao.buscarPorAsignacion(asistencia.getIdAsignacion(), instructor.getIdParalelo());
                // Only days that already hold a value take the flag, and empty days stay empty:
                // days true, null, false with flag false become false, null, false; this row is
                // changed in memory only, not saved here.
                asistencia.setDia1(asistencia.getDia1() != null ? retirado.getRetirado() : null);
                asistencia.setDia2(asistencia.getDia2() != null ? retirado.getRetirado() : null);
                asistencia.setDia3(asistencia.getDia3() != null ? retirado.getRetirado() : null);
                asistencia.setDia4(asistencia.getDia4() != null ? retirado.getRetirado() : null);
                asistencia.setDia5(asistencia.getDia5() != null ? retirado.getRetirado() : null);
                asistencia.setDia6(asistencia.getDia6() != null ? retirado.getRetirado() : null);
                asistencia.setDia7(asistencia.getDia7() != null ? retirado.getRetirado() : null);
                asistencia.setDia8(asistencia.getDia8() != null ? retirado.getRetirado() : null);
                asistencia.setDia9(asistencia.getDia9() != null ? retirado.getRetirado() : null);
                asistencia.setDia10(asistencia.getDia10() != null ? retirado.getRetirado() : null);
                asistencia.setDia11(asistencia.getDia11() != null ? retirado.getRetirado() : null);
                asistencia.setDia12(asistencia.getDia12() != null ? retirado.getRetirado() : null);
                asistencia.setDia13(asistencia.getDia13() != null ? retirado.getRetirado() : null);
                asistencia.setDia14(asistencia.getDia14() != null ? retirado.getRetirado() : null);
                asistencia.setDia15(asistencia.getDia15() != null ? retirado.getRetirado() : null);
                asistencia.setDia16(asistencia.getDia16() != null ? retirado.getRetirado() : null);
                asistencia.setDia17(asistencia.getDia17() != null ? retirado.getRetirado() : null);
                asistencia.setDia18(asistencia.getDia18() != null ? retirado.getRetirado() : null);
                asistencia.setDia19(asistencia.getDia19() != null ? retirado.getRetirado() : null);
                asistencia.setDia20(asistencia.getDia20() != null ? retirado.getRetirado() : null);
                asistencia.setDia21(asistencia.getDia21() != null ? retirado.getRetirado() : null);
                asistencia.setDia22(asistencia.getDia22() != null ? retirado.getRetirado() : null);
                asistencia.setDia23(asistencia.getDia23() != null ? retirado.getRetirado() : null);
                asistencia.setDia24(asistencia.getDia24() != null ? retirado.getRetirado() : null);
                asistencia.setDia25(asistencia.getDia25() != null ? retirado.getRetirado() : null);
                asistencia.setDia26(asistencia.getDia26() != null ? retirado.getRetirado() : null);
                asistencia.setDia27(asistencia.getDia27() != null ? retirado.getRetirado() : null);
                asistencia.setDia28(asistencia.getDia28() != null ? retirado.getRetirado() : null);
                asistencia.setDia29(asistencia.getDia29() != null ? retirado.getRetirado() : null);
                asistencia.setDia30(asistencia.getDia30() != null ? retirado.getRetirado() : null);
                asistencia.setDia31(asistencia.getDia31() != null ? retirado.getRetirado() : null);

                // Each fetched record gets the same rewrite and is saved with its own update call.
                for (AsistenciaEducacionBasica item : listaMesAsistencia) {
                    
                    item.setDia1(item.getDia1() != null ? retirado.getRetirado() : null);
                    item.setDia2(item.getDia2() != null ? retirado.getRetirado() : null);
                    item.setDia3(item.getDia3() != null ? retirado.getRetirado() : null);
                    item.setDia4(item.getDia4() != null ? retirado.getRetirado() : null);
                    item.setDia5(item.getDia5() != null ? retirado.getRetirado() : null);
                    item.setDia6(item.getDia6() != null ? retirado.getRetirado() : null);
                    item.setDia7(item.getDia7() != null ? retirado.getRetirado() : null);
                    item.setDia8(item.getDia8() != null ? retirado.getRetirado() : null);
                    item.setDia9(item.getDia9() != null ? retirado.getRetirado() : null);
                    item.setDia10(item.getDia10() != null ? retirado.getRetirado() : null);
                    item.setDia11(item.getDia11() != null ? retirado.getRetirado() : null);
                    item.setDia12(item.getDia12() != null ? retirado.getRetirado() : null);
                    item.setDia13(item.getDia13() != null ? retirado.getRetirado() : null);
                    item.setDia14(item.getDia14() != null ? retirado.getRetirado() : null);
                    item.setDia15(item.getDia15() != null ? retirado.getRetirado() : null);
                    item.setDia16(item.getDia16() != null ? retirado.getRetirado() : null);
                    item.setDia17(item.getDia17() != null ? retirado.getRetirado() : null);
                    item.setDia18(item.getDia18() != null ? retirado.getRetirado() : null);
                    item.setDia19(item.getDia19() != null ? retirado.getRetirado() : null);
                    item.setDia20(item.getDia20() != null ? retirado.getRetirado() : null);
                    item.setDia21(item.getDia21() != null ? retirado.getRetirado() : null);
                    item.setDia22(item.getDia22() != null ? retirado.getRetirado() : null);
                    item.setDia23(item.getDia23() != null ? retirado.getRetirado() : null);
                    item.setDia24(item.getDia24() != null ? retirado.getRetirado() : null);
                    item.setDia25(item.getDia25() != null ? retirado.getRetirado() : null);
                    item.setDia26(item.getDia26() != null ? retirado.getRetirado() : null);
                    item.setDia27(item.getDia27() != null ? retirado.getRetirado() : null);
                    item.setDia28(item.getDia28() != null ? retirado.getRetirado() : null);
                    item.setDia29(item.getDia29() != null ? retirado.getRetirado() : null);
                    item.setDia30(item.getDia30() != null ? retirado.getRetirado() : null);
                    item.setDia31(item.getDia31() != null ? retirado.getRetirado() : null);
                    asistenciaEducacionBasicaDaoImpl.actualizarAsistencia(item);
                    // Aqui modificamos todo el mes, y dejamos vacias las clases saltadas
                }
            }

        } else {
            // Day columns, and VC if this method is called for it, stamp the row with
            // "<anioLectivoInicio>-<idRegimen>" and the user id, then save the whole row.
            asistencia.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
            asistencia.setIdUsuarioCreacion(instructor.getIdUsuario());
            asistenciaEducacionBasicaDaoImpl.actualizarAsistencia(asistencia);
        }
        // Reinstalling the UI delegate makes Swing repaint the table, so VC and SET are read again
        // with the new data.
        this.updateUI();
    }

    /**
     * In read mode it returns the day field for diaMes; in write mode it stores valorSetear there
     * and returns null.
     */
    private Boolean getSetValorPorDiaMes(int diaMes, AsistenciaEducacionBasica asistencia, boolean esGet, Boolean valorSetear) {
        Boolean valor = null;
        try {
            // Each case maps a day number to the day field of the same number.
            switch (diaMes) {
                case 1:
                    if (esGet) {
                        valor = asistencia.getDia1();
                    } else {
                        asistencia.setDia1(valorSetear);
                    }
                    break;
                case 2:
                    if (esGet) {
                        valor = asistencia.getDia2();
                    } else {
                        asistencia.setDia2(valorSetear);
                    }
                    break;
                case 3:
                    if (esGet) {
                        valor = asistencia.getDia3();
                    } else {
                        asistencia.setDia3(valorSetear);
                    }
                    break;
                case 4:
                    if (esGet) {
                        valor = asistencia.getDia4();
                    } else {
                        asistencia.setDia4(valorSetear);
                    }
                    break;
                case 5:
                    if (esGet) {
                        valor = asistencia.getDia5();
                    } else {
                        asistencia.setDia5(valorSetear);
                    }
                    break;
                case 6:
                    if (esGet) {
                        valor = asistencia.getDia6();
                    } else {
                        asistencia.setDia6(valorSetear);
                    }
                    break;
                case 7:
                    if (esGet) {
                        valor = asistencia.getDia7();
                    } else {
                        asistencia.setDia7(valorSetear);
                    }
                    break;
                case 8:
                    if (esGet) {
                        valor = asistencia.getDia8();
                    } else {
                        asistencia.setDia8(valorSetear);
                    }
                    break;
                case 9:
                    if (esGet) {
                        valor = asistencia.getDia9();
                    } else {
                        asistencia.setDia9(valorSetear);
                    }
                    break;
                case 10:
                    if (esGet) {
                        valor = asistencia.getDia10();
                    } else {
                        asistencia.setDia10(valorSetear);
                    }
                    break;
                case 11:
                    if (esGet) {
                        valor = asistencia.getDia11();
                    } else {
                        asistencia.setDia11(valorSetear);
                    }
                    break;
                case 12:
                    if (esGet) {
                        valor = asistencia.getDia12();
                    } else {
                        asistencia.setDia12(valorSetear);
                    }
                    break;
                case 13:
                    if (esGet) {
                        valor = asistencia.getDia13();
                    } else {
                        asistencia.setDia13(valorSetear);
                    }
                    break;
                case 14:
                    if (esGet) {
                        valor = asistencia.getDia14();
                    } else {
                        asistencia.setDia14(valorSetear);
                    }
                    break;
                case 15:
                    if (esGet) {
                        valor = asistencia.getDia15();
                    } else {
                        asistencia.setDia15(valorSetear);
                    }
                    break;
                case 16:
                    if (esGet) {
                        valor = asistencia.getDia16();
                    } else {
                        asistencia.setDia16(valorSetear);
                    }
                    break;
                case 17:
                    if (esGet) {
                        valor = asistencia.getDia17();
                    } else {
                        asistencia.setDia17(valorSetear);
                    }
                    break;
                case 18:
                    if (esGet) {
                        valor = asistencia.getDia18();
                    } else {
                        asistencia.setDia18(valorSetear);
                    }
                    break;
                case 19:
                    if (esGet) {
                        valor = asistencia.getDia19();
                    } else {
                        asistencia.setDia19(valorSetear);
                    }
                    break;
                case 20:
                    if (esGet) {
                        valor = asistencia.getDia20();
                    } else {
                        asistencia.setDia20(valorSetear);
                    }
                    break;
                case 21:
                    if (esGet) {
                        valor = asistencia.getDia21();
                    } else {
                        asistencia.setDia21(valorSetear);
                    }
                    break;
                case 22:
                    if (esGet) {
                        valor = asistencia.getDia22();
                    } else {
                        asistencia.setDia22(valorSetear);
                    }
                    break;
                case 23:
                    if (esGet) {
                        valor = asistencia.getDia23();
                    } else {
                        asistencia.setDia23(valorSetear);
                    }
                    break;
                case 24:
                    if (esGet) {
                        valor = asistencia.getDia24();
                    } else {
                        asistencia.setDia24(valorSetear);
                    }
                    break;
                case 25:
                    if (esGet) {
                        valor = asistencia.getDia25();
                    } else {
                        asistencia.setDia25(valorSetear);
                    }
                    break;
                case 26:
                    if (esGet) {
                        valor = asistencia.getDia26();
                    } else {
                        asistencia.setDia26(valorSetear);
                    }
                    break;
                case 27:
                    if (esGet) {
                        valor = asistencia.getDia27();
                    } else {
                        asistencia.setDia27(valorSetear);
                    }
                    break;
                case 28:
                    if (esGet) {
                        valor = asistencia.getDia28();
                    } else {
                        asistencia.setDia28(valorSetear);
                    }
                    break;
                case 29:
                    if (esGet) {
                        valor = asistencia.getDia29();
                    } else {
                        asistencia.setDia29(valorSetear);
                    }
                    break;
                case 30:
                    if (esGet) {
                        valor = asistencia.getDia30();
                    } else {
                        asistencia.setDia30(valorSetear);
                    }
                    break;
                case 31:
                    if (esGet) {
                        valor = asistencia.getDia31();
                    } else {
                        asistencia.setDia31(valorSetear);
                    }
                    // There is no default case, so a day number outside 1 to 31 reads as null and
                    // writes nothing.
                    break;
            }
        } catch (NullPointerException e) {

            // Se ignora
        }

        // In write mode this is null, since valor is only assigned when reading.
        return valor;
    }

}
