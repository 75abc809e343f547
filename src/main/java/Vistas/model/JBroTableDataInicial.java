/*
 * Backs a Swing JBroTable of skill (destreza) grades, one row per Asignacion. Each column
 * identifier holds a destreza id and a model code joined by a hyphen. getValueAt runs a
 * NotaInicialDao query for every cell it draws and shows the NO_EVUALUADO nemonic when no grade is
 * stored. setValueAt turns empty input into that nemonic and checks it against the four
 * EscalaEvaluacionDestreza values. It then inserts or updates the single NotaInicial for that
 * destreza and assignment, and the next draw reads it back from storage.
 */
package Vistas.model;

import Enumeradores.EscalaEvaluacionDestreza;
import Enumeradores.ModeloEnum;

import Modelos.Dao.NotaInicialDao;
import Modelos.Dao.NotaInicialDaoImpl;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.NotaInicial;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

public class JBroTableDataInicial extends JBroTable{

    /**
     * One element per row, and getRowCount returns its size; its ids key every grade lookup and
     * save.
     */
    private List<Asignacion> estudiantes;
    private ModelField[] fields;
    private Instructor instructor;
    private NotaInicialDao notaInicialDao = new NotaInicialDaoImpl();


    public JBroTableDataInicial(ModelData data, List<Asignacion> estudiantes, ModelField[] fields, Instructor instructor) {
        super(data);
        this.estudiantes = estudiantes;
        this.fields = fields;
        this.instructor = instructor;

    }

    @Override
    public int getRowCount() {
        return estudiantes.size();

    }

    @Override
    public Class<?> getColumnClass(int i) {
        // Takes the column type from the last row's value, so at least one row must exist.
        return getValueAt(getRowCount() - 1, i).getClass();
    }

    @Override
    public boolean isCellEditable(int fila, int col) {
        return true;
    }

    @Override
    public Object getValueAt(int fila, int col) {
        Asignacion asignacion = estudiantes.get(fila);
        Object valor = null;
        // The part before the hyphen is parsed as the destreza id. The part after it is compared
        // with ModeloEnum.Q1's code, and any other code reads and writes nota2.
        String[] codigo = fields[col].getIdentifier().split("-");
        NotaInicial notaInicial = notaInicialDao.obtenerPorDestrezaAsignacion(Integer.valueOf(codigo[0]),asignacion.getId());
            // A missing record and a record whose chosen quimestre field is null both show the
            // not-evaluated nemonic.
            if (notaInicial == null) {
                valor = EscalaEvaluacionDestreza.NO_EVUALUADO.getNemonico();
            } else {
                if (codigo[1].equals(ModeloEnum.Q1.getCodigo())) {
                    valor = notaInicial.getNota1() == null ? EscalaEvaluacionDestreza.NO_EVUALUADO.getNemonico() : notaInicial.getNota1();
                } else {
                    valor = notaInicial.getNota2() == null ? EscalaEvaluacionDestreza.NO_EVUALUADO.getNemonico() : notaInicial.getNota2();
                }
            }
        return valor;
    }

    @Override
    public void setValueAt(Object o, int fila, int col) {
        String f = o.toString();
        // Clearing a cell saves the not-evaluated nemonic rather than an empty value, so a cleared
        // cell looks the same as one never graded.
        if(f.equals("")){
            f=EscalaEvaluacionDestreza.NO_EVUALUADO.getNemonico();
        }
        if (!f.toUpperCase().equalsIgnoreCase(EscalaEvaluacionDestreza.INICIA.getNemonico()) &&
            !f.toUpperCase().equalsIgnoreCase(EscalaEvaluacionDestreza.EN_PROCESO.getNemonico()) &&
            !f.toUpperCase().equalsIgnoreCase(EscalaEvaluacionDestreza.ADQUIRIDA.getNemonico()) &&
            !f.toUpperCase().equalsIgnoreCase(EscalaEvaluacionDestreza.NO_EVUALUADO.getNemonico())){
            if(!f.equals("")) {
                JOptionPane.showMessageDialog(null, "Escala de Evaluación.\n" +
                "\n" +
                "I - Inicio.\n" +
                "EP - En proceso.\n" +
                "A - Adquirida.\n" +
                "NE - No evaluado.\n");
            }
            f = "";
        }else {

            // Decides between actualizarNota for a record already found and guardarNota for a new
            // one.
            boolean update = true;
            Asignacion asignacion = estudiantes.get(fila);
            String[] codigo = fields[col].getIdentifier().split("-");
            NotaInicial notaInicial = notaInicialDao.obtenerPorDestrezaAsignacion(Integer.valueOf(codigo[0]),asignacion.getId());
            if (notaInicial == null) {
                update = false;
                notaInicial = new NotaInicial();
            }
            // The id and audit fields are set on both new and found records, so an update also
            // refreshes the régimen-year key and user.
            notaInicial.setIdDestreza(Integer.valueOf(codigo[0]));
            notaInicial.setIdAsignacion(asignacion.getId());
            notaInicial.setRegAnioInicio(instructor.getAnioLectivoInicio() + "-" + instructor.getIdRegimen());
            notaInicial.setIdUsuarioCreacion(instructor.getIdUsuario());

            // Only one quimestre field is written; the other keeps its stored value, or stays
            // unset on a new record.
            if (codigo[1].equals(ModeloEnum.Q1.getCodigo())) { notaInicial.setNota1(f.toUpperCase()); }else{ notaInicial.setNota2(f.toUpperCase()); }
            try {
                if (update){ notaInicialDao.actualizarNota(notaInicial);}else{notaInicialDao.guardarNota(notaInicial);}
            } catch (Exception ex) {
                // A failed save is only logged, and the cell keeps showing what is stored, since
                // getValueAt queries again.
                Logger.getLogger(JBroTableDataInicial.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

}
