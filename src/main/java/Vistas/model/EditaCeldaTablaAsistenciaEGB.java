/*
 * Saves attendance edits from a Swing table to the data layer at the moment a cell starts editing,
 * not when editing stops. getTableCellEditorComponent picks the row's AsistenciaEducacionBasica by
 * row index, reads the cell's Boolean and chooses a path by the column's field name. Day columns
 * write one day flag through getSetValorPorDiaMes and save the row with the instructor's year and
 * user data. The "SET" column creates or updates the student's PeriodoInactividad record and
 * copies its retired flag onto every recorded day of the month. The row list, the fields array and
 * the day list are shared with the caller and must line up with the table's rows and columns.
 */
package Vistas.model;

import Modelos.Dao.AsistenciaEducacionBasicaDaoImpl;
import Modelos.Dao.EstudianteRetiradoDao;
import Modelos.Dao.EstudianteRetiradoDaoImpl;
import Modelos.Dao.JustificacionEducacionBasicaDao;
import Modelos.Dao.JustificacionEducacionBasicaDaoImpl;
import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.Mes;
import Modelos.Entidades.PeriodoInactividad;

import Util.DiasSemana;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;

/**
 * Extends AbstractCellEditor so listener handling and stopCellEditing come from the base class;
 * every save is done inside getTableCellEditorComponent.
 */
public class EditaCeldaTablaAsistenciaEGB extends AbstractCellEditor implements TableCellEditor {

   /**
    * Returned as the editor component after each edit; nothing in this class configures it or
    * reads its state, so it only fills the cell while editing lasts.
    */
   private JComponent componente = new JCheckBox();

   /**
    * Indexed directly by the row number JTable passes in, so its order has to match the table's
    * row order.
    */
   private final List<AsistenciaEducacionBasica> asistenciaEstudiantes;

   /**
    * Saves the edited row for day and "VC" columns, and each month record re-marked after a "SET"
    * change.
    */
   private final AsistenciaEducacionBasicaDaoImpl asistenciaEducacionBasicaDaoImpl = new AsistenciaEducacionBasicaDaoImpl();
   private final JustificacionEducacionBasicaDao justificacionEducacionBasicaDao = new JustificacionEducacionBasicaDaoImpl();
   /**
    * Holds one retired record per assignment and instructor parallel, looked up before it is
    * created or updated.
    */
   private final EstudianteRetiradoDao estudianteRetiradoDao = new EstudianteRetiradoDaoImpl();
   /**
    * Day-of-month entries for the day columns: column 1 maps to the first entry, column 2 to the
    * second, and so on.
    */
   private final List<DiasSemana> diasSemana;

   private final Instructor instructor;
   /**
    * One entry per table column; the toString values "VC" and "SET" mark the two special columns,
    * and any other name is treated as a day column.
    */
   private final ModelField[] fields;
   /**
    * Converted from the int given to the constructor into an exact BigDecimal.
    */
   private final BigDecimal numeroDiasClase;
   private final Integer codigoParalelo;
   private final Mes mesSeleccionado;

   /**
    * Keeps references to the caller's lists and array as given, without copies; the ModelData
    * argument is not stored.
    */
   public EditaCeldaTablaAsistenciaEGB(ModelData data, final List<AsistenciaEducacionBasica> asistenciaEstudiantes, final List<DiasSemana> diasSemana, final Instructor instructor, final ModelField[] fields, final int numeroDiasClase, final Integer codigoParalelo, final Mes mesSeleccionado) {
      this.asistenciaEstudiantes = asistenciaEstudiantes;
      this.fields = fields;
      this.instructor = instructor;
      this.diasSemana = diasSemana;
      this.numeroDiasClase = new BigDecimal(numeroDiasClase);
      this.mesSeleccionado = mesSeleccionado;
      this.codigoParalelo = codigoParalelo;
   }

   @Override
   public Object getCellEditorValue() {
      return null;
   }

   @Override
   public Component getTableCellEditorComponent(final JTable tabla, final Object valorObjeto, final boolean esSeleccionado, final int fila, final int columna) {
      final AsistenciaEducacionBasica asistencia = asistenciaEstudiantes.get(fila);
      // Stays null when the cell is empty, and null is then written as the day flag or the retired
      // flag; a non-Boolean cell value makes the cast throw ClassCastException.
      Boolean valorSetear = null;

      if (valorObjeto != null) {
         valorSetear = (Boolean) valorObjeto;
      }

      // Day columns only. The counter starts at 1 because column 0 is not a day; for example, with
      // diasSemana holding days 5, 6 and 7, editing column 2 matches the second entry and sets
      // dia6. The loop runs over the whole list, but only one index can equal the column.
      if (!fields[columna].toString().equals("VC") && !fields[columna].toString().equals("SET")) {
         int indice = 1;
         for (DiasSemana dia : diasSemana) {
            if (indice == columna) {
               getSetValorPorDiaMes(dia.getDiaNumero(), asistencia, false, valorSetear);
            }
            indice++;
         }
      }

      // The "SET" column stores the retired state on the row and keeps a single PeriodoInactividad
      // per assignment and parallel, created on first use and updated after that.
      if (fields[columna].toString().equals("SET")) {
         asistencia.setAsisteClases(valorSetear);
         // A null result means no record exists yet for this assignment in the instructor's
         // parallel.
         PeriodoInactividad retiradoAux = estudianteRetiradoDao.buscarPorAsignacion(asistencia.getIdAsignacion(), instructor.getIdParalelo());
         if (retiradoAux == null) {
            retiradoAux = new PeriodoInactividad();
            // A new record starts with estado "1", the assignment id, the chosen retired flag, the
            // creating user and the parallel id, and is then saved.
            retiradoAux.setEstado("1");
            retiradoAux.setIdAsignacion(asistencia.getIdAsignacion());
            retiradoAux.setRetirado(valorSetear);
            retiradoAux.setIdUsuarioCreacion(instructor.getIdUsuario());
            retiradoAux.setIdParaleloCenso(instructor.getIdParalelo());
            estudianteRetiradoDao.guardarEstudianteRetirado(retiradoAux);
            asistencia.setAsisteClases(valorSetear);

         } else {
            // On an existing record only the retired flag changes before the update.
            retiradoAux.setRetirado(valorSetear);
            estudianteRetiradoDao.actualizarEstudianteRetirado(retiradoAux);
            asistencia.setAsisteClases(valorSetear);
         }

         // Skipped when the cell held null, so a null value updates the stored retired flag but
         // changes no day marks.
         if (asistencia.getAsisteClases() != null) {
            // Los días ya registrados del mes toman el estado de retiro guardado
            final List<AsistenciaEducacionBasica> listaMesAsistencia = asistenciaEducacionBasicaDaoImpl.buscarPorParaleloMesAsignacion(this.codigoParalelo, this.mesSeleccionado.getId(), asistencia.getIdAsignacion());
            // Re-read after the save or update above, so the flag copied onto the days is the one
            // the data layer now holds.
            final PeriodoInactividad retirado = estudianteRetiradoDao.buscarPorAsignacion(asistencia.getIdAsignacion(), instructor.getIdParalelo());
            // Each of the 31 day fields stays null if it was null and otherwise takes the retired
            // flag. For example, dia3 = TRUE and dia4 = null with a retired flag of FALSE become
            // dia3 = FALSE and dia4 = null. These changes are made on the table's row object,
            // while the loop below saves the month records fetched from the data layer.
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
            // Applies the same null-preserving copy to each record of the month for this parallel
            // and assignment and saves each one; an empty list saves nothing.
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
               // One update call per record, made after all 31 days of that record are set.
               asistenciaEducacionBasicaDaoImpl.actualizarAsistencia(item);
            }

         }

      } else {
         // Covers all non-"SET" columns, including "VC", which sets no day flag first. The row
         // gets a code made of the instructor's start value and regime id joined by a hyphen (a
         // start value of 7 and regime 2 give "7-2"), plus the creating user, and is then saved.
         asistencia.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
         asistencia.setIdUsuarioCreacion(instructor.getIdUsuario());
         asistenciaEducacionBasicaDaoImpl.actualizarAsistencia(asistencia);
      }

      // Resets the table's UI delegate, which also revalidates and repaints it, so values changed
      // above appear.
      tabla.updateUI();
      return componente;
   }

   /**
    * Reads or writes one of the 31 day fields chosen by diaMes. With esGet true it returns that
    * field's value; otherwise it stores valorSetear and returns null. For example, diaMes 12 with
    * esGet false calls setDia12(valorSetear).
    */
   private Boolean getSetValorPorDiaMes(final int diaMes, final AsistenciaEducacionBasica asistencia, final boolean esGet, final Boolean valorSetear) {

      Boolean valor = null;
      // A NullPointerException raised inside the switch, such as one from a null row, is caught
      // and ignored, and the method returns null.
      try {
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
               break;
            // A day number outside 1 to 31 leaves the row unchanged and returns null.
            default:
               break;
         }
      } catch (NullPointerException e) {

      }

      // Null for every write, for an empty day and for an out-of-range day, so a caller cannot
      // tell these cases apart.
      return valor;
   }

   @Override
   public boolean stopCellEditing() {
      return super.stopCellEditing();
   }
}
