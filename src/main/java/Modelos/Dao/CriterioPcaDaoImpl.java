/*
 * Writes and reads CriterioPca rows in the criterio_pca table through the ConexionSQLite base
 * class. Saving uses the inherited connection: it opens it with Conectar, turns autocommit off,
 * batches one insert per non-null element and commits, so the list is stored as one transaction.
 * Reading takes a separate connection from getConnection and uses Commons DbUtils, which maps
 * aliased columns onto CriterioPca properties.
 */
package Modelos.Dao;

import Modelos.Entidades.CriterioPca;

import Servicios.ConexionSQLite;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class CriterioPcaDaoImpl extends ConexionSQLite implements CriterioPcaDao {

    @Override
    public void guardarListaCriterioPca(List<CriterioPca> listaCriterioPca) throws Exception {
        // A null or empty list returns at once, without opening a connection.
        if (null != listaCriterioPca && !listaCriterioPca.isEmpty()) {
            try {

                StringBuilder sql = new StringBuilder();

                sql.append(" INSERT INTO criterio_pca(");
                sql.append("id, ");
                sql.append("nombre, ");
                sql.append("descripcion, ");
                sql.append("id_usuario_creacion, ");
                sql.append("fecha_creacion, ");
                sql.append("reg_anio_inicio, ");
                sql.append("id_destreza) ");
                sql.append(" values(?,?,?,?,?,?,? ) ");

                Conectar();
                // With autocommit off, the batch either commits at once or is rolled back on
                // SQLException.
                getConexion().setAutoCommit(false);

                PreparedStatement ps = getConexion().prepareStatement(sql.toString());

                for (CriterioPca criterio : listaCriterioPca) {
                    if (null != criterio) {
                        // setObject with Types.INTEGER writes a null id as SQL NULL, which setInt
                        // cannot do.
                        ps.setObject(1, criterio.getId(), java.sql.Types.INTEGER);
                        ps.setString(2, criterio.getNombre());
                        ps.setString(3, criterio.getDescripcion());
                        ps.setInt(4, criterio.getIdUsuarioCreacion());
                        ps.setObject(5, criterio.getFechaCreacion(), java.sql.Types.DATE);
                        ps.setString(6, criterio.getRegAnioInicio());
                        ps.setInt(7, criterio.getIdDestreza());

                        ps.addBatch();
                    }
                }

                ps.executeBatch();

                getConexion().commit();

            } catch (SQLException ex) {
                ex.printStackTrace();
                // The rollback comes before the rethrow, so no partial batch persists. An
                // IOException, by contrast, is only logged, and the caller sees a normal return.
                getConexion().rollback();
                throw ex;
            } catch (IOException ex) {
                Logger.getLogger(CriterioPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    // Errors on close are swallowed so they cannot hide the outcome of the insert.
                    this.cerrar();
                } catch (SQLException ex) {
                }
            }

        }
    }

    @Override
    public List<CriterioPca> obtenerListaCriterioPorIdDestreza(List<Integer> idDestreza) {

        // The ids are turned into text and joined into the IN clause; for example, [3, 7] yields
        // "in ( 3,7 )".
        String[] ids = new String[idDestreza.size()];

        for (int i = 0; i < idDestreza.size(); i++) {
            ids[i] = idDestreza.get(i).toString();
        }

        Connection conn = this.getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<CriterioPca>> handler = new BeanListHandler(CriterioPca.class);
        List<CriterioPca> listaCriterioPca = new ArrayList<>();

        StringBuilder sql = new StringBuilder();

        sql.append(" SELECT ");
        sql.append("c.id, ");
        sql.append("c.nombre,");
        sql.append("c.descripcion,");
        // The aliases match the bean property names that BeanListHandler fills; fecha_creacion and
        // reg_anio_inicio are not selected.
        sql.append("c.id_destreza as idDestreza,");
        sql.append("c.id_usuario_creacion as idUsuarioCreacion ");
        sql.append(" FROM criterio_pca c where c.id_destreza in ( ");
        sql.append(String.join(",", ids));
        sql.append(" ) ");

        try {

            // On SQLException, the trace is printed and the empty ArrayList from above is
            // returned.
            listaCriterioPca = run.query(conn, sql.toString(), handler);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }

        return listaCriterioPca;
    }
}
