/*
 * Stores and reads orientation rows in the SQLite tables orientacion_destreza_pca and
 * orientacion_pca. Each write method opens the inherited connection, turns autocommit off, batches
 * one statement per non-null element and commits once. Errors are printed or logged rather than
 * rethrown, so callers always see a normal return. The readers map rows to beans with Commons
 * DbUtils, aliasing columns to property names. The two sides are linked through detalle_unidad:
 * orientacion_pca.id_detalle_unidad holds a detalle_unidad.id_aplicacion value, so the sync insert
 * translates a detail id into that value, and the readers join back on it.
 */
package Modelos.Dao;

import Modelos.Entidades.DetalleUnidadPca;
import Modelos.Entidades.OrientacionDestrezaPca;
import Modelos.Entidades.OrientacionPca;

import Servicios.ConexionSQLite;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class OrientacionPcaDaoImpl extends ConexionSQLite implements OrientacionPcaDao {

    /**
     * Inserts each non-null OrientacionDestrezaPca as one batched row inside a single transaction.
     * A null or empty list does nothing. The id goes through setObject so that a null id becomes
     * SQL NULL.
     */
    @Override
    public void guardarListaOrientacionDestrezaPca(List<OrientacionDestrezaPca> listaOrientacionDestrezaPca) {
        if (null != listaOrientacionDestrezaPca && !listaOrientacionDestrezaPca.isEmpty()) {
            try {
                String sql = " INSERT INTO orientacion_destreza_pca(id, descripcion, id_usuario_creacion, fecha_creacion, estado, reg_anio_inicio, id_destreza_pca, observacion, id_orientacion_pca)  values (?,?,?,?,?,?,?,?,?) ";

                Conectar();
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql);
                for (OrientacionDestrezaPca orientacion : listaOrientacionDestrezaPca) {
                    if (null != orientacion) {
                        ps.setObject(1, orientacion.getId(), Types.INTEGER);
                        ps.setString(2, orientacion.getDescripcion());
                        ps.setInt(3, orientacion.getIdUsuarioCreacion());
                        ps.setObject(4, orientacion.getFechaCreacion(), Types.DATE);
                        ps.setString(5, orientacion.getEstado());
                        ps.setString(6, orientacion.getRegAnioInicio());
                        ps.setInt(7, orientacion.getIdDestrezaPca());
                        ps.setString(8, orientacion.getObservacion());
                        ps.setInt(9, orientacion.getIdOrientacionPca());
                        ps.addBatch();
                    }
                }
                ps.executeBatch();
                getConexion().commit();

            } catch (SQLException e) {
                // The SQLException is printed and not rethrown, so nothing is committed and the
                // connection is still closed in finally.
                e.printStackTrace();
            } catch (IOException ex) {
                Logger.getLogger(OrientacionPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    cerrar();
                } catch (SQLException e) {
                }
            }
        }
    }

    /**
     * For each orientation, looks up its detail by detalle_unidad.id and stores that row's
     * id_aplicacion in id_detalle_unidad. For example, idDetalleUnidadPca 7 pointing at a detail
     * row whose id_aplicacion is 3 produces an inserted row with id_detalle_unidad 3.
     */
    @Override
    public void guardarListaOrienacionPcaSinc(List<OrientacionPca> listaOrientacionPca) {
        if (null != listaOrientacionPca && !listaOrientacionPca.isEmpty()) {
            try {
                String sql = " INSERT INTO orientacion_pca(id, descripcion, id_usuario_creacion, fecha_creacion, estado, reg_anio_inicio, observacion, id_orientacion_destreza, id_detalle_unidad)  values(?,?,?,?,?,?,?,?,?) ";

                Conectar();
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql);
                for (OrientacionPca orientacion : listaOrientacionPca) {
                    if (null != orientacion) {
                        // The lookup is prepared on the same connection for every element, so it
                        // runs inside the open transaction and can see uncommitted rows from it.
                        PreparedStatement psc = getConexion().prepareStatement("SELECT id_aplicacion FROM detalle_unidad WHERE id = ? ");
                        psc.setInt(1, orientacion.getIdDetalleUnidadPca());
                        ResultSet rsc = psc.executeQuery();
                        // When no detail has that id, the orientation is skipped without notice.
                        // When several match, only the first row is used.
                        if (rsc.next()) {
                            ps.setObject(1, orientacion.getId(), Types.INTEGER);
                            ps.setString(2, orientacion.getDescripcion());
                            ps.setInt(3, orientacion.getIdUsuarioCreacion());
                            ps.setObject(4, orientacion.getFechaCreacion(), Types.DATE);
                            ps.setString(5, orientacion.getEstado());
                            ps.setString(6, orientacion.getRegAnioInicio());
                            ps.setString(7, orientacion.getObservacion());
                            ps.setInt(8, orientacion.getIdOrientacionDestrezaPca());
                            ps.setInt(9, rsc.getInt("id_aplicacion"));
                            ps.addBatch();
                        }
                    }
                }
                ps.executeBatch();
                getConexion().commit();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                Logger.getLogger(OrientacionPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    cerrar();
                } catch (SQLException e) {
                }
            }
        }
    }

    /**
     * Replaces the orientations of one unit. First it sets estado to '0' on the unit's current
     * rows, then it inserts the new list with estado '1' and the current timestamp from SQLite's
     * datetime('now'). Both steps share one transaction, so the commit makes the deactivation and
     * the inserts visible together.
     */
    @Override
    public void guardarListaOrienacionPca(List<OrientacionPca> listaOrientacionPca, Integer idUnidad) {
        if (null != listaOrientacionPca && !listaOrientacionPca.isEmpty()) {
            try {
                String sql = " INSERT INTO orientacion_pca(id, descripcion, id_usuario_creacion, fecha_creacion, estado, reg_anio_inicio, id_orientacion_destreza, id_detalle_unidad)  values(?,?,?,datetime('now'),'1',?,?,?) ";

                Conectar();
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql);
                // The subquery collects the id_aplicacion of every detail in the unit, and every
                // orientacion_pca row that points at one of them is marked inactive, whatever its
                // current estado. Rows are kept, not removed.
                String sqlDelete = " update orientacion_pca set estado = '0', observacion = 'actualizacion de unidad' where id_detalle_unidad in (  select id_aplicacion from detalle_unidad where id_unidad_pca = ? )";
                QueryRunner run = new QueryRunner();
                // The update runs on getConexion with autocommit already off, so it joins the same
                // transaction. QueryRunner does not close a connection that is passed in to it.
                run.update(getConexion(), sqlDelete, idUnidad);

                for (OrientacionPca orientacion : listaOrientacionPca) {
                    if (null != orientacion) {

                        ps.setObject(1, orientacion.getId(), Types.INTEGER);
                        ps.setString(2, orientacion.getDescripcion());
                        ps.setInt(3, orientacion.getIdUsuarioCreacion());
                        ps.setString(4, orientacion.getRegAnioInicio());
                        ps.setInt(5, orientacion.getIdOrientacionDestrezaPca());
                        // Unlike the sync insert, idDetalleUnidadPca is stored here as given, so
                        // callers must already pass the detail's id_aplicacion value.
                        ps.setInt(6, orientacion.getIdDetalleUnidadPca());
                        ps.addBatch();
                    }
                }
                ps.executeBatch();
                getConexion().commit();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                Logger.getLogger(OrientacionPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    cerrar();
                } catch (SQLException e) {
                }
            }
        }
    }

    /**
     * Writes sync results back: for each local row matched by id_aplicacion, it sets id and
     * codigo_error. Null values for either are stored as NULL, and an id_aplicacion with no
     * matching row updates nothing.
     */
    @Override
    public void actualizarOrientacionPcaSinc(List<OrientacionPca> listaOrientacionPca) {
        if (null != listaOrientacionPca && !listaOrientacionPca.isEmpty()) {
            try {
                String sql = " update orientacion_pca set id = ?, codigo_error = ?  where id_aplicacion = ? ";

                Conectar();
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql);
                for (OrientacionPca orientacion : listaOrientacionPca) {
                    if (null != orientacion) {
                        ps.setObject(1, orientacion.getId(), Types.INTEGER);
                        ps.setObject(2, orientacion.getCodigoError(), Types.INTEGER);
                        ps.setInt(3, orientacion.getIdAplicacion());
                        ps.addBatch();
                    }
                }
                ps.executeBatch();
                getConexion().commit();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                Logger.getLogger(OrientacionPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    cerrar();
                } catch (SQLException e) {
                }
            }
        }
    }

    @Override
    public List<OrientacionDestrezaPca> obtenerListaOrientacionDestrezaPcaPorIdDestreza(List<Integer> idDestreza) {
        // Builds the IN list by joining the ids with commas. For example, [4, 9] becomes "4,9" and
        // then "in ( 4,9 )". The values are placed in the SQL text rather than bound as
        // parameters.
        String[] ids = new String[idDestreza.size()];
        for (int i = 0; i < idDestreza.size(); i++) {
            // A null element throws NullPointerException here, before any connection is taken.
            ids[i] = idDestreza.get(i).toString();
        }

        String idDestrezas = String.join(",", ids);

        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<OrientacionDestrezaPca>> handler = new BeanListHandler<>(OrientacionDestrezaPca.class);
        List<OrientacionDestrezaPca> listaOrientacionDestrezaPca = new ArrayList<>();
        try {
            // No parameters are passed to query because the ids are already part of the SQL
            // string.
            listaOrientacionDestrezaPca = run.query(conn, " SELECT "
                    + "o.id, "
                    + "o.descripcion, "
                    + "o.id_aplicacion as idAplicacion, "
                    + "o.id_orientacion_pca as idOrientacionPca, "
                    + "o.id_destreza_pca as idDestrezaPca,"
                    + "o.id_usuario_creacion as idUsuarioCreacion "
                    + " FROM orientacion_destreza_pca o where o.id_destreza_pca in ( " + idDestrezas + " ) ", handler);

        } catch (SQLException e) {
            // On failure the empty list created above is returned.
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return listaOrientacionDestrezaPca;

    }

    /**
     * Returns the active (estado '1') orientations whose detail belongs to the given unit and
     * destreza. The arguments are bound with idUnidad first and idDestreza second, matching the
     * order of the placeholders.
     */
    @Override
    public List<OrientacionPca> obtenerListaOrientacionPcaPorIdDestrezaIdUnidad(Integer idDestreza, Integer idUnidad) {
        List<OrientacionPca> listaOrientacionPca = new ArrayList<>();
        Connection conn = getConnection();
        try {
            QueryRunner run = new QueryRunner();
            ResultSetHandler<List<OrientacionPca>> handler = new BeanListHandler<>(OrientacionPca.class);
            listaOrientacionPca = run.query(conn, " SELECT "
                    + "o.id, "
                    + "o.descripcion, "
                    + "o.id_aplicacion as idAplicacion, "
                    + "o.id_orientacion_destreza as idOrientacionDestrezaPca, "
                    + "o.id_detalle_unidad as idDetalleUnidadPca, "
                    + "o.id_usuario_creacion as idUsuarioCreacion, "
                    + "o.estado "
                    + " FROM orientacion_pca o "
                    + " join detalle_unidad du on du.id_aplicacion = o.id_detalle_unidad "
                    + " where o.estado = '1' "
                    + " and du.id_unidad_pca = ? "
                    + " and du.id_detreza_pca = ? ", handler, idUnidad, idDestreza);
        } catch (Exception e) {
            // Any exception, not only SQLException, is logged here, and the empty list is
            // returned.
            Logger.getLogger(OrientacionPcaDaoImpl.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
                Logger.getLogger(OrientacionPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return listaOrientacionPca;
    }

    /**
     * Collects the orientations to send for the given details. These include active rows and
     * inactive rows that already have an id, while inactive rows with a null id are left out. For
     * example, a row with estado '0' and id 15 is returned, but one with estado '0' and no id is
     * not.
     */
    @Override
    public List<OrientacionPca> obtenerListadoOrientacionPcaEnviar(List<DetalleUnidadPca> litaDetalleUnidadRecibida) {
        String[] ids = new String[litaDetalleUnidadRecibida.size()];
        for (int i = 0; i < litaDetalleUnidadRecibida.size(); i++) {
            // The IN list is built from each detail's id_aplicacion. A null value throws
            // NullPointerException at this point.
            ids[i] = litaDetalleUnidadRecibida.get(i).getIdAplicacion().toString();
        }

        String idDetalleUnidad = String.join(",", ids);
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<OrientacionPca>> handler = new BeanListHandler<>(OrientacionPca.class);
        List<OrientacionPca> listaOrientacionPca = new ArrayList<>();
        try {
            listaOrientacionPca = run.query(conn, " SELECT "
                    + "o.id, "
                    + "o.descripcion, "
                    + "o.id_aplicacion as idAplicacion, "
                    + "o.id_orientacion_destreza as idOrientacionDestrezaPca, "
                    + "du.id as idDetalleUnidadPca, "
                    + "o.id_usuario_creacion as idUsuarioCreacion, "
                    + "o.estado "
                    + "from orientacion_pca o "
                    + "join detalle_unidad du on du.id_aplicacion = o.id_detalle_unidad "
                    + "where du.id_aplicacion in (" + idDetalleUnidad + ")  "
                    + "and (o.estado='1' or (o.id is not null and o.estado = '0')) ", handler);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
        return listaOrientacionPca;
    }
}
