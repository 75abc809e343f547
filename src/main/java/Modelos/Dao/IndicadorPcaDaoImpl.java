/*
 * Writes and reads indicador_pca rows. The save method batches a list in one transaction on the
 * inherited connection. The read method maps rows to IndicadorPca beans with DbUtils'
 * BeanListHandler, using column aliases that match bean property names.
 */
package Modelos.Dao;

import Modelos.Entidades.IndicadorPca;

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

public class IndicadorPcaDaoImpl extends ConexionSQLite implements IndicadorPcaDao {

    /**
     * Null or empty input returns at once, and null elements are skipped. A SQLException is rolled
     * back and rethrown. An IOException is only logged, so the caller sees a normal return with
     * nothing committed.
     */
    @Override
    public void guardarListaIndicadorPca(List<IndicadorPca> listaIndicador) throws Exception {
        if (null == listaIndicador || listaIndicador.isEmpty()) {
            return;
        }
        try {
            String sql = " INSERT INTO indicador_pca(id, nombre, descripcion, formula, id_usuario_creacion,"
                    + " fecha_creacion, estado, reg_anio_inicio, id_criterio_pca)  values(?,?,?,?,?,?,?,?,? ) ";
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql);
            for (IndicadorPca indicador : listaIndicador) {
                if (null == indicador) {
                    continue;
                }

                // id and fecha_creacion go through setObject, so nulls become SQL NULL.
                // idUsuarioCreacion and idCriterioPca use setInt and must be non-null.
                ps.setObject(1, indicador.getId(), java.sql.Types.INTEGER);
                ps.setString(2, indicador.getNombre());
                ps.setString(3, indicador.getDescripcion());
                ps.setString(4, indicador.getFormula());
                ps.setInt(5, indicador.getIdUsuarioCreacion());
                ps.setObject(6, indicador.getFechaCreacion(), java.sql.Types.DATE);
                ps.setString(7, indicador.getEstado());
                ps.setString(8, indicador.getRegAnioInicio());
                ps.setInt(9, indicador.getIdCriterioPca());
                ps.addBatch();
            }
            ps.executeBatch();
            this.getConexion().commit();
        } catch (SQLException e) {
            e.printStackTrace();
            this.getConexion().rollback();
            throw e;
        } catch (IOException ex) {
            Logger.getLogger(UnidadPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                this.cerrar();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Returns the distinct indicators of one criterion, or an empty list if the query fails, since
     * SQL errors are only printed.
     */
    @Override
    public List<IndicadorPca> obtenerListaIndicadorPcaPorIdCriterio(Integer idCriterio) {
        Connection conn = this.getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<IndicadorPca>> handler = new BeanListHandler<>(IndicadorPca.class);
        List<IndicadorPca> listaIndicadorPca = new ArrayList<>();
        try {

            // The aliases idCriterio and idUsuarioCreacion let BeanListHandler match those columns
            // to bean properties. idCriterio is concatenated into the SQL text: 7 gives "where
            // id_criterio_pca = 7", while null gives "= null", which matches no row and returns an
            // empty list.
            listaIndicadorPca = run.query(conn, " SELECT distinct i.id, i.nombre,i.descripcion,i.id_criterio_pca as idCriterio,"
                    + "i.id_usuario_creacion as idUsuarioCreacion  FROM indicador_pca i "
                    + "where id_criterio_pca = " + idCriterio, handler);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return listaIndicadorPca;
    }
}
