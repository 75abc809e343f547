/*
 * Inserts horario rows linking a day, a hora_jornada and an instructor to a number of hours. The
 * list method batches ids not yet stored inside one transaction and rolls back on SQL errors. The
 * single-row method inserts through DbUtils and only prints errors.
 */
package Modelos.Dao;

import Modelos.Entidades.Horario;

import Servicios.ConexionSQLite;

import Util.MsgLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.lang.exception.ExceptionUtils;

public class HorarioDaoImpl extends ConexionSQLite implements HorarioDao {

    /**
     * Null or empty input returns immediately. Null elements and ids already present in horario
     * are skipped. A SQLException is logged, rolled back and rethrown, so either the whole batch
     * is committed or none of it is.
     */
    @Override
    public void guardarListaHorario(List<Horario> listaHorario) throws Exception {
        if (null == listaHorario || listaHorario.isEmpty()) {
            return;
        }
        try {
            String sql = " INSERT INTO horario(id, id_dia, id_hora_jornada, id_instructor, numero_horas) values(?,?,?,?,?) ";
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql);
            for (Horario horario : listaHorario) {
                if (null == horario) {
                    continue;
                }
                // validar si ya existe el dato
                PreparedStatement psc = this.getConexion().prepareStatement("SELECT * FROM horario WHERE id =? ");
                psc.setInt(1, horario.getId());
                ResultSet rsc = psc.executeQuery();
                if (rsc.next()) {
                    continue;
                }
                ps.setInt(1, horario.getId());
                ps.setInt(2, horario.getIdDia());
                ps.setInt(3, horario.getIdHoraJornada());
                ps.setInt(4, horario.getIdInstructor());
                // numero_horas is bound with setObject and Types.INTEGER, so a null count is
                // stored as SQL NULL, whereas the setInt columns above throw on null.
                ps.setObject(5, horario.getNumeroHoras(), java.sql.Types.INTEGER);
                ps.addBatch();
            }
            ps.executeBatch();
            this.getConexion().commit();
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            this.getConexion().rollback();
            throw e;
        } finally {
            this.cerrar();
        }
    }

    /**
     * Errors are printed, not thrown, so a failed insert looks the same to the caller as a
     * successful one; the connection is always passed to cerrarExterno.
     */
    @Override
    public void guardarHorario(Horario horario) {
        Connection conn = this.getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " INSERT INTO horario(id, id_dia, id_hora_jornada, id_instructor, numero_horas) values(?,?,?,?,?)";

        try {
            run.update(conn, sql,
                    horario.getId(),
                    horario.getIdDia(),
                    horario.getIdHoraJornada(),
                    horario.getIdInstructor(),
                    horario.getNumeroHoras()
            );

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }

    }
}
