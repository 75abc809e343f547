/*
 * Inserts hora_jornada rows, each linking a jornada, grade and institution to start and end hora
 * ids, along with an order and a description. guardarHoraJornada inserts one row through DbUtils
 * and logs failures without rethrowing. guardarListaHoraJornada batches a list in one transaction
 * and skips ids that already exist.
 */
package Modelos.Dao;

import Modelos.Entidades.HoraJornada;

import Servicios.ConexionSQLite;

import Util.MsgLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.lang.exception.ExceptionUtils;

public class HoraJornadaDaoImpl extends ConexionSQLite implements HoraJornadaDao {

    /**
     * SQL errors are logged to MsgLog and not rethrown. The connection is released with
     * cerrarExterno either way, and a failure to release is logged too.
     */
    @Override
    public void guardarHoraJornada(HoraJornada horaJornada) {
        Connection conn = this.getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " INSERT INTO hora_jornada(id, id_jornada, id_hora_inicio, id_hora_fin, orden, descripcion,"
                + "id_grado, id_institucion) values(?,?,?,?,?,?,?,?)";
        try {
            run.update(conn, sql,
                    horaJornada.getId(),
                    horaJornada.getIdJornada(),
                    horaJornada.getIdHoraInicio(),
                    horaJornada.getIdHoraFin(),
                    horaJornada.getOrden(),
                    horaJornada.getDescripcion(),
                    horaJornada.getIdGrado(),
                    horaJornada.getIdInstitucion()
            );
        } catch (SQLException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Null or empty input returns at once. Each non-null element is looked up by id first, and ids
     * already stored are skipped, so rerunning the same list adds nothing. The lookup sees only
     * stored rows, not rows still waiting in the batch, so a list containing id 5 twice (with 5
     * not yet stored) puts both into the batch.
     */
    @Override
    public void guardarListaHoraJornada(List<HoraJornada> listaHoraJornada) throws Exception {
        if (null == listaHoraJornada || listaHoraJornada.isEmpty()) {
            return;
        }
        try {
            String sql = "INSERT INTO hora_jornada(id, id_jornada, id_hora_inicio, id_hora_fin, orden, descripcion, id_grado, id_institucion) values(?,?,?,?,?,?,?,?) ";
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql);
            for (HoraJornada horaJornada : listaHoraJornada) {
                if (null == horaJornada) {
                    continue;
                }
                // validar si ya existe el dato
                PreparedStatement psc = this.getConexion().prepareStatement("SELECT * FROM hora_jornada WHERE id =? ");
                psc.setInt(1, horaJornada.getId());
                ResultSet rsc = psc.executeQuery();
                if (rsc.next()) {
                    continue;
                }
                ps.setInt(1, horaJornada.getId());
                ps.setInt(2, horaJornada.getIdJornada());
                ps.setInt(3, horaJornada.getIdHoraInicio());
                ps.setInt(4, horaJornada.getIdHoraFin());
                // orden and descripcion are bound as strings. The other six columns use setInt,
                // which throws NullPointerException on a null Integer. That exception is caught
                // below, rolled back and rethrown.
                ps.setString(5, horaJornada.getOrden());
                ps.setString(6, horaJornada.getDescripcion());
                ps.setInt(7, horaJornada.getIdGrado());
                ps.setInt(8, horaJornada.getIdInstitucion());
                ps.addBatch();
            }
            ps.executeBatch();
            this.getConexion().commit();
        } catch (Exception e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            this.getConexion().rollback();
            throw e;
        } finally {
            this.cerrar();
        }
    }

}
