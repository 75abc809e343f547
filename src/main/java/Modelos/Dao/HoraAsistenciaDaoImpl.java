/*
 * Reads a parallel's class periods for one weekday from the SQLite schedule tables and returns
 * them as HoraAsistencia objects holding the schedule id, day code, start time and end time. Each
 * of the three queries joins horario to hora_jornada, dia and the hora table twice, then filters
 * by parallel and day code. They differ in how a period is tied to the parallel: through
 * instructor (optionally narrowed to one instructor), or through asistencia rows marked 0. Each
 * method opens the inherited connection with Conectar and calls cerrar in a finally block. SQL and
 * I/O failures are printed or logged, not thrown, so the caller gets back whatever list was built,
 * possibly empty.
 */
package Modelos.Dao;

import Servicios.ConexionSQLite;

import Util.HoraAsistencia;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HoraAsistenciaDaoImpl extends ConexionSQLite implements HoraAsistenciaDao {

    /**
     * Returns the periods one instructor teaches in the given parallel on the given day. The
     * instructor row must belong to the parallel (i.id_paralelo) and also match idInstructor.
     * numero_horas and dia are selected but never copied into the result.
     */
    @Override
    public List<HoraAsistencia> listarHorasClase(Integer codigoParalelo, String nemonicoDia,Integer idInstructor) {
        List<HoraAsistencia> horasAsistencia = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            // hora is joined twice, as hi and hf, so one row carries both the start and end time
            // text of the same hora_jornada.
            query.append(" select h.id as id_horario, h.numero_horas as numero_horas,d.nombre as dia,d.nemonico as nemonico,hi.hora as hora_inicio,hf.hora as hora_fin ");
            query.append(" from instructor i,horario h, hora_jornada hj, dia d, hora hi,hora hf ");
            query.append(" where i.id=h.id_instructor and h.id_hora_jornada=hj.id and d.id=h.id_dia ");
            query.append(" and hi.id=hj.id_hora_inicio and hf.id=hj.id_hora_fin");
            // The placeholders are, in order: 1 the parallel id, 2 the day nemonic, 3 the
            // instructor id, matching the set calls below. There is no ORDER BY, so rows come back
            // in whatever order SQLite produces.
            query.append(" and i.id_paralelo=? and d.nemonico=? and i.id=? ");

            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            // setInt unboxes the Integer, so a null codigoParalelo or idInstructor throws
            // NullPointerException. Neither catch clause handles it, although the finally block
            // still runs cerrar.
            ps.setInt(1, codigoParalelo);
            ps.setString(2, nemonicoDia);
            ps.setInt(3, idInstructor);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                HoraAsistencia horaAsistencia = new HoraAsistencia();
                horaAsistencia.setIdHorario(rs.getInt("id_horario"));
                horaAsistencia.setNemonicoDia(rs.getString("nemonico"));
                horaAsistencia.setHoraInicio(rs.getString("hora_inicio"));
                horaAsistencia.setHoraFin(rs.getString("hora_fin"));
                horasAsistencia.add(horaAsistencia);
            }

            rs.close();
            ps.close();

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            // The other calls in this try throw SQLException, so an IOException can only come from
            // Conectar or getConexion. It is logged at SEVERE and an empty list is returned.
            Logger.getLogger(HoraAsistenciaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // cerrar runs on success and on failure. Its own exceptions are only printed, so
                // they never replace the returned list.
                this.cerrar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return horasAsistencia;
    }
    
    /**
     * Same join without the instructor filter, so it returns the periods of every instructor of
     * the parallel on that day.
     */
    @Override
    public List<HoraAsistencia> listarHorasClase(Integer codigoParalelo, String nemonicoDia) {
        List<HoraAsistencia> horasAsistencia = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" select h.id as id_horario, h.numero_horas as numero_horas,d.nombre as dia,d.nemonico as nemonico,hi.hora as hora_inicio,hf.hora as hora_fin ");
            query.append(" from instructor i,horario h, hora_jornada hj, dia d, hora hi,hora hf ");
            query.append(" where i.id=h.id_instructor and h.id_hora_jornada=hj.id and d.id=h.id_dia ");
            query.append(" and hi.id=hj.id_hora_inicio and hf.id=hj.id_hora_fin");
            // Only two placeholders: 1 is the parallel id, 2 is the day nemonic.
            query.append(" and i.id_paralelo=? and d.nemonico=?");

            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setInt(1, codigoParalelo);
            ps.setString(2, nemonicoDia);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                HoraAsistencia horaAsistencia = new HoraAsistencia();
                horaAsistencia.setIdHorario(rs.getInt("id_horario"));
                horaAsistencia.setNemonicoDia(rs.getString("nemonico"));
                horaAsistencia.setHoraInicio(rs.getString("hora_inicio"));
                horaAsistencia.setHoraFin(rs.getString("hora_fin"));
                horasAsistencia.add(horaAsistencia);
            }

            rs.close();
            ps.close();

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            Logger.getLogger(HoraAsistenciaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                this.cerrar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return horasAsistencia;
    }
    
    
    /**
     * Finds periods through attendance records instead of instructors. A horario qualifies when at
     * least one asistencia row for it has asistencia=0 and belongs to an asignacion of the
     * parallel.
     */
    @Override
    public List<HoraAsistencia> listarHorasClaseTutor(Integer codigoParalelo, String nemonicoDia) {
        List<HoraAsistencia> horasAsistencia = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            // DISTINCT collapses repeats, because a horario joins once per matching asistencia
            // row. For example, three asistencia=0 records in one period would otherwise yield
            // three identical rows.
            query.append(" select DISTINCT h.id as id_horario, h.numero_horas as numero_horas,d.nombre as dia,d.nemonico as nemonico,hi.hora as hora_inicio,hf.hora as hora_fin ");
            query.append(" from horario h, hora_jornada hj, dia d, hora hi,hora hf ,asistencia asi ");
            query.append(" where h.id_hora_jornada=hj.id and d.id=h.id_dia ");
            query.append(" and hi.id=hj.id_hora_inicio and hf.id=hj.id_hora_fin");
            // Parameter 1 sits inside the subquery that selects the parallel's asignacion ids;
            // parameter 2 is the day nemonic.
            query.append(" and asi.id_asignacion in (select a.id from asignacion a where a.id_paralelo=?) and d.nemonico=?");
            query.append(" and asi.id_horario=h.id and asi.asistencia=0 ");
            // Rows are sorted by the text of hora_inicio, so times compare character by character;
            // for example "07:30" comes before "08:15".
            query.append(" order by hora_inicio ");

            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setInt(1, codigoParalelo);
            ps.setString(2, nemonicoDia);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                HoraAsistencia horaAsistencia = new HoraAsistencia();
                horaAsistencia.setIdHorario(rs.getInt("id_horario"));
                horaAsistencia.setNemonicoDia(rs.getString("nemonico"));
                horaAsistencia.setHoraInicio(rs.getString("hora_inicio"));
                horaAsistencia.setHoraFin(rs.getString("hora_fin"));
                horasAsistencia.add(horaAsistencia);
            }

            rs.close();
            ps.close();

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            Logger.getLogger(HoraAsistenciaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                this.cerrar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return horasAsistencia;
    }

}
