/*
 * Writes and reads rows of the objetivo_pca table through the connection helpers inherited from
 * ConexionSQLite. The save method opens the inherited connection, turns autocommit off, batches
 * one INSERT per non-null list element and commits once; on a SQL error it rolls back and
 * rethrows. The query method takes a separate connection from getConnection and maps the rows for
 * one destreza id to ObjetivoPca beans with Commons DbUtils, then closes that connection through
 * cerrarExterno.
 */
package Modelos.Dao;

import Modelos.Entidades.ObjetivoPca;

import Servicios.ConexionSQLite;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class ObjetivoPcaDaoImpl extends ConexionSQLite implements ObjetivoPcaDao {

    @Override
    public void guardarListaObjetivoPcaDao(List<ObjetivoPca> listaObjetivosPca) throws Exception {
        // A null or empty list returns at once, without opening a connection or writing anything.
        if (null != listaObjetivosPca && !listaObjetivosPca.isEmpty()) {
            try {

                StringBuilder sql = new StringBuilder();
                sql.append(" INSERT INTO objetivo_pca(");
                sql.append("id, ");
                sql.append("nombre, ");
                sql.append("descripcion, ");
                sql.append("id_usuario_creacion, ");
                sql.append("fecha_creacion, ");
                sql.append("reg_anio_inicio, ");
                sql.append("id_destreza) ");
                sql.append(" values(?,?,?,?,?,?,?) ");

                Conectar();
                // With autocommit off, every batched insert becomes visible only at the commit
                // below, and the rollback in the catch can undo all of them together.
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql.toString());

                for (ObjetivoPca objetivo : listaObjetivosPca) {
                    // Null elements are skipped, so the batch can hold fewer rows than the list
                    // has entries.
                    if (null != objetivo) {
                        // The id is bound through setObject with Types.INTEGER, so a null id is
                        // written as SQL NULL, unlike the columns bound with setInt.
                        ps.setObject(1, objetivo.getId(), Types.INTEGER);
                        ps.setString(2, objetivo.getNombre());
                        ps.setString(3, objetivo.getDescripcion());
                        ps.setInt(4, objetivo.getIdUsuarioCreacion());
                        ps.setObject(5, objetivo.getFechaCreacion(), Types.DATE);
                        ps.setString(6, objetivo.getRegAnioInicio());
                        ps.setInt(7, objetivo.getIdDestreza());
                        ps.addBatch();
                    }

                }
                // The whole batch runs once after the loop, and the commit follows only if every
                // row executed.
                ps.executeBatch();
                getConexion().commit();

            } catch (SQLException e) {
                // The rollback undoes any rows of the batch that already ran, and the exception is
                // rethrown, so the caller sees the failure.
                e.printStackTrace();
                getConexion().rollback();
                throw e;
            } catch (IOException ex) {
                // An IOException is only logged, and the method then returns normally without
                // committing.
                Logger.getLogger(ObjetivoPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    // cerrar runs on every path, including after a rethrow, and any SQLException
                    // it raises while closing is ignored.
                    cerrar();
                } catch (SQLException e) {
                }
            }
        }

    }

    @Override
    public List<ObjetivoPca> obtenerListaObjetivoPcaPorIdDestreza(Integer idDestreza) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // BeanListHandler matches column labels to bean properties, which is why id_destreza and
        // id_usuario_creacion are aliased below. Columns that are not selected, such as
        // fecha_creacion, keep the bean's default values.
        ResultSetHandler<List<ObjetivoPca>> handler = new BeanListHandler<>(ObjetivoPca.class);
        List<ObjetivoPca> listaObjetivoPca = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ");
        sql.append("o.id, ");
        sql.append("o.nombre,");
        sql.append("o.descripcion,");
        sql.append("o.id_destreza as idDestreza,");
        sql.append("o.id_usuario_creacion as idUsuarioCreacion ");
        sql.append(" FROM objetivo_pca o where id_destreza = ? ");
        try {
            // idDestreza is bound to the single placeholder. If a SQLException occurs, the empty
            // list created above is returned instead.
            listaObjetivoPca = run.query(conn, sql.toString(), handler, idDestreza);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return listaObjetivoPca;

    }
}
