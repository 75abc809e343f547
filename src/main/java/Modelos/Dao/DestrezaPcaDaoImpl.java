/*
 * Writes and reads DestrezaPca rows in the destreza_pca table through the ConexionSQLite base
 * class. The save path opens the inherited connection, disables autocommit, batches one insert per
 * non-null element and commits or rolls back as a unit. The read path uses a separate connection
 * with Commons DbUtils. It maps the rows to DestrezaPca beans and converts them to DestrezaPcaUtil
 * objects through UtilAplicacion. Before querying, it maps preparatoria-level nemónicos onto a
 * single shared value.
 */
package Modelos.Dao;

import Enumeradores.NivelEnum;

import Modelos.Entidades.DestrezaPca;

import Servicios.ConexionSQLite;

import Util.Constantes;
import Util.DestrezaPcaUtil;
import Util.UtilAplicacion;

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
import org.apache.commons.lang.ArrayUtils;

public class DestrezaPcaDaoImpl extends ConexionSQLite implements DestrezaPcaDao {

    @Override
    public void guardarListaDestrezaPcaDao(List<DestrezaPca> listaDestrezaPca) throws Exception {
        // A null or empty list returns without touching the database.
        if (null != listaDestrezaPca && !listaDestrezaPca.isEmpty()) {
            try {

                StringBuilder sql = new StringBuilder();

                sql.append(" INSERT INTO destreza_pca(");
                sql.append("id, ");
                sql.append("id_materia, ");
                sql.append("nombre, ");
                sql.append("descripcion, ");
                sql.append("tipo_destreza, ");
                sql.append("color, ");
                sql.append("id_usuario_creacion, ");
                sql.append("fecha_creacion, ");
                sql.append("reg_anio_inicio, ");
                sql.append("nemonico_nivel) ");
                sql.append(" values(?,?,?,?,?,?,?,?,?,? ) ");

                Conectar();
                // Autocommit is off so that executeBatch and commit act as one transaction.
                getConexion().setAutoCommit(false);

                PreparedStatement ps = getConexion().prepareStatement(sql.toString());

                for (DestrezaPca destreza : listaDestrezaPca) {
                    if (null != destreza) {
                        // Using setObject lets a null id become SQL NULL; the other integer
                        // columns go through setInt.
                        ps.setObject(1, destreza.getId(), java.sql.Types.INTEGER);
                        ps.setInt(2, destreza.getIdMateria());
                        ps.setString(3, destreza.getNombre());
                        ps.setString(4, destreza.getDescripcion());
                        // The getTipo value goes into tipo_destreza, and the read query aliases
                        // that column back to tipo.
                        ps.setString(5, destreza.getTipo());
                        ps.setString(6, destreza.getColor());
                        ps.setInt(7, destreza.getIdUsuarioCreacion());
                        ps.setObject(8, destreza.getFechaCreacion(), java.sql.Types.DATE);
                        ps.setString(9, destreza.getRegAnioInicio());
                        // getNemonicoNivelEducativo fills nemonico_nivel, the column that
                        // obtenerDestrezasPcaPorIdMateriaNemonicoNivel filters on.
                        ps.setString(10, destreza.getNemonicoNivelEducativo());

                        ps.addBatch();
                    }
                }

                ps.executeBatch();

                getConexion().commit();

            } catch (SQLException ex) {
                ex.printStackTrace();
                // The rollback runs before the rethrow; an IOException, however, is only logged,
                // and the method returns normally.
                getConexion().rollback();
                throw ex;
            } catch (IOException ex) {
                Logger.getLogger(DestrezaPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    // Exceptions thrown while closing are ignored.
                    this.cerrar();
                } catch (SQLException ex) {
                }
            }

        }
    }

    @Override
    public List<DestrezaPcaUtil> obtenerDestrezasPcaPorIdMateriaNemonicoNivel(Integer idMateria, String nemonicoNivel) {
        Connection conn = this.getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<DestrezaPca>> handler = new BeanListHandler(DestrezaPca.class);
        List<DestrezaPca> listaDestrezaPca = new ArrayList<>();

        // This stays null when the query throws SQLException, so callers receive null in that
        // case, while CriterioPcaDaoImpl returns an empty list.
        List<DestrezaPcaUtil> listaDestrezaPcaUtil = null;

        StringBuilder sql = new StringBuilder();

        sql.append(" SELECT ");
        sql.append("d.id, ");
        sql.append("d.nombre, ");
        sql.append("d.descripcion, ");
        // The aliases make the column names match DestrezaPca properties for BeanListHandler.
        sql.append("d.tipo_destreza as tipo, ");
        sql.append("d.color ");
        sql.append(" FROM destreza_pca d where d.id_materia = ? and d.nemonico_nivel = ? ");

        /**
         *  las destrezas de educacion basica y preparatoria son iguales,
         *  se cambia el nemonico de educacion basica por el de preparatoria.
         */
        if (ArrayUtils.contains(Constantes.NEMONICOS_PCA_PREPARATORIA, nemonicoNivel)) {
            // The value is replaced before it is bound, so any nemónico in
            // NEMONICOS_PCA_PREPARATORIA matches the rows stored under the BASICA_PREPARATORIA
            // nemónico.
            nemonicoNivel = NivelEnum.BASICA_PREPARATORIA.getNemonico();
        }

        try {

            // The parameters bind in placeholder order: idMateria first, then the possibly
            // replaced nemonicoNivel.
            listaDestrezaPca = run.query(conn, sql.toString(), handler, new Object[]{idMateria, nemonicoNivel});
            // The conversion runs only when the query succeeds.
            listaDestrezaPcaUtil = UtilAplicacion.obtenerDestrezaPcaUtil(listaDestrezaPca);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }

        return listaDestrezaPcaUtil;
    }
}
