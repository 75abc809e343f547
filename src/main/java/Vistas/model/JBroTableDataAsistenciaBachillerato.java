/*
 * JBroTable subclass that reads and writes attendance for a list of assignments straight through
 * DAOs instead of a stored model. Each getValueAt call queries the database, as does
 * isCellEditable for attendance columns. Columns are told apart by their field's toString: "SET"
 * holds the student's withdrawal flag and "VC" a computed unjustified-absence percentage. Any
 * other column holds an attendance Boolean whose "date-horario" identifier locates the record.
 * setValueAt inserts or updates either the withdrawal record or the attendance record, then calls
 * updateUI.
 */
package Vistas.model;

import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Dao.EstudianteRetiradoDao;
import Modelos.Dao.EstudianteRetiradoDaoImpl;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.AsistenciaBachillerato;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.PeriodoInactividad;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

public class JBroTableDataAsistenciaBachillerato extends JBroTable {

    private final List<Asignacion> asistenciaEstudiantes;
    private final ModelField[] fields;
    private final Instructor instructor;
    /**
     * Divisor of the VC percentage; a zero value makes BigDecimal.divide throw
     * ArithmeticException.
     */
    private final BigDecimal numeroDiasClase;
    /**
     * Used only by the VC queries; the withdrawal lookups use instructor.getIdParalelo() instead.
     */
    private final Integer codigoParalelo;
    private final AsistenciaBachilleratoDaoImpl asistenciaBachilleratoDaoImpl = new AsistenciaBachilleratoDaoImpl();
    private final EstudianteRetiradoDao estudianteRetiradoDao=new EstudianteRetiradoDaoImpl();

    public JBroTableDataAsistenciaBachillerato(ModelData data, List<Asignacion> asistenciaEstudiantes, ModelField[] fields,
        Instructor instructor, BigDecimal numeroDiasClase, Integer codigoParalelo) {
        super(data);
        this.asistenciaEstudiantes = asistenciaEstudiantes;
        this.fields = fields;
        this.instructor = instructor;
        this.numeroDiasClase = numeroDiasClase;
        this.codigoParalelo = codigoParalelo;
    }

    @Override
    public int getRowCount() {
        // The row count comes from the assignment list, not from the ModelData passed to the
        // constructor.
        return asistenciaEstudiantes.size();
    }

    @Override
    public Class<?> getColumnClass(int i) {
        // Takes the class of the last row's value, so it needs at least one row (index -1
        // otherwise) and a non-null value in that cell.
        return getValueAt(getRowCount() - 1, i).getClass();
    }

    /**
     * Método utilizado para poder determinar si la celda se podrá editar dependiendo de haber sido guardado un registro.
     */
    @Override
    public boolean isCellEditable(int fila, int col) {                
        // "SET" columns are always editable and "VC" never; any other column is editable only
        // while no justified-absence record exists for its student, date and horario.
        boolean valor = false;
        if(fields[col].toString().equals("SET")){
            valor=true;
        }else if(!fields[col].toString().equals("VC")){
        
            Asignacion asignacion = asistenciaEstudiantes.get(fila);
                // For identifier "X-4" the lookup uses date "X" and horario 4; a non-numeric part
                // after "-" throws NumberFormatException.
                String[] codigo = fields[col].getIdentifier().split("-");

                AsistenciaBachillerato asistencia = asistenciaBachilleratoDaoImpl.buscarInasistenciaJustificadaEstudiantePorHorarioDiaAsignacion(
                    asignacion.getId(), codigo[0], Integer.valueOf(codigo[1]));
                if (asistencia == null) {
                    valor = true;
                } else {
                    valor = false;
                }
        }
        return !fields[col].toString().equals("VC")?valor:false;
    }

    @Override
    public Object getValueAt(int fila, int col) {
        Asignacion asignacion = asistenciaEstudiantes.get(fila);
        // Fetched on every call before the column type is checked, whatever the column.
        PeriodoInactividad retirado=estudianteRetiradoDao.buscarPorAsignacion(asignacion.getId(),instructor.getIdParalelo());
        Object valor = null;
        if (!fields[col].toString().equals("VC")&&(!fields[col].toString().equals("SET"))) {                        
            String[] codigo = fields[col].getIdentifier().split("-");
            AsistenciaBachillerato asistencia = asistenciaBachilleratoDaoImpl.buscarAsistenciaEstudiantePorHorarioDiaAsignacion(
                asignacion.getId(), codigo[0], Integer.valueOf(codigo[1]));
            // No stored attendance shows as present (true).
            if(asistencia==null){
                valor=true;
            }else{
                valor=asistencia.getAsistencia();
            } 
            // A withdrawal record with retirado false forces the cell to false regardless of the
            // stored attendance.
            if(retirado!=null&&!retirado.getRetirado())
            {
                valor=retirado.getRetirado();
            }
        }else if(fields[col].toString().equals("SET")){
            // "SET" shows true when no withdrawal record exists, otherwise the stored flag.
            if(retirado==null){
                valor=true;
            }else{
                valor=retirado.getRetirado();
            }            
        } else {
            // In "VC", a withdrawal record with retirado false yields 100 without querying
            // absences.
            if(retirado!=null&&!retirado.getRetirado())
            {
                valor=new BigDecimal("100");
            }else{                
                List<Asignacion> inasistencia = asistenciaBachilleratoDaoImpl.buscarInasistenciaPorParaleloAsignacion(codigoParalelo, 
                                                                                    asignacion.getId(), instructor.getId());
                
                List<Asignacion> justificacion = asistenciaBachilleratoDaoImpl.buscarJustificacionPorParaleloAsignacion(codigoParalelo,
                                                                                    asignacion.getId(), instructor.getId());
                
                // Unjustified absences over class days, cut to 4 decimals, times 100, cut to 2: 7
                // absences, 2 justified and 40 days give 5/40 = 0.1250, then 12.50; 1 over 3 days
                // gives 0.3333, then 33.33.
                valor = (new BigDecimal(inasistencia.size()).subtract(new BigDecimal(justificacion.size())))
                                    .divide(numeroDiasClase, 4, RoundingMode.DOWN).multiply(new BigDecimal(100))
                                    .setScale(2, RoundingMode.DOWN);
            }
        }
        return valor;
    }

    /**
     * Permite guardar un nuevo registro puede ser variación de la información
     * o por el abandono del ingreso de información
     */
    @Override
    public void setValueAt(Object o, int fila, int col) {
        boolean update = true;   
        Boolean valorSetear=null;
        Asignacion asignacion = asistenciaEstudiantes.get(fila);
        PeriodoInactividad retiradoAux;
        // A null value is stored as null; any non-Boolean value throws ClassCastException here.
        if (o != null) {                         
           valorSetear=(Boolean)o; 
        }   
        if(fields[col].toString().equals("SET")){
            // When none exists, a new PeriodoInactividad is inserted with estado "1" and the
            // instructor's paralelo; otherwise only the flag is updated.
            retiradoAux=estudianteRetiradoDao.buscarPorAsignacion(asignacion.getId(),instructor.getIdParalelo());
            if(retiradoAux==null){
                retiradoAux=new PeriodoInactividad();
                retiradoAux.setEstado("1");
                retiradoAux.setIdAsignacion(asignacion.getId());
                retiradoAux.setRetirado(valorSetear);
                retiradoAux.setIdUsuarioCreacion(instructor.getIdUsuario());
                retiradoAux.setIdParaleloCenso(instructor.getIdParalelo());
                estudianteRetiradoDao.guardarEstudianteRetirado(retiradoAux);
            }else{
                retiradoAux.setRetirado(valorSetear);
                estudianteRetiradoDao.actualizarEstudianteRetirado(retiradoAux);
            }
        }else{
                // Same "date-horario" identifier as in getValueAt, so both find the same record.
                String[] codigo = fields[col].getIdentifier().split("-");
                    AsistenciaBachillerato asistencia = asistenciaBachilleratoDaoImpl.buscarAsistenciaEstudiantePorHorarioDiaAsignacion(
                        asignacion.getId(), codigo[0], Integer.valueOf(codigo[1]));
                    // A missing record is keyed by date, horario and assignment and later
                    // inserted; an existing one keeps its keys.
                    if (asistencia == null) {
                        update = false;
                        asistencia = new AsistenciaBachillerato();
                        asistencia.setEstado("1");
                        asistencia.setFecha(codigo[0]);
                        asistencia.setIdHorario(Integer.valueOf(codigo[1]));
                        asistencia.setIdAsignacion(asignacion.getId());
                    }
                    asistencia.setAsistencia(valorSetear);

                    // Audit fields are overwritten on both insert and update.
                    asistencia.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
                    asistencia.setIdUsuarioCreacion(instructor.getIdUsuario());

                    if (update) {
                        asistenciaBachilleratoDaoImpl.actualizarAsistencia(asistencia);
                    } else {
                        asistenciaBachilleratoDaoImpl.guardarAsistencia(asistencia);
                    }
            }
        // Triggers a repaint; since getValueAt reads from the database, the VC percentage and
        // other cells then show the saved state.
        updateUI();
    }

}
