/*
 * Reads and writes unit rows in unidad_pca and their links in detalle_unidad, using JDBC and
 * Commons DbUtils over connections supplied by the inherited ConexionSQLite methods. Local saves
 * insert new units, letting the database generate id_aplicacion, or update existing ones. They
 * then replace each unit's detalle_unidad links by setting the old rows to estado '0' and
 * inserting fresh active ones. Sync methods insert received units with their own id, after
 * remapping the parent pca id to the local id_aplicacion, and later write back id and codigo_error
 * by id_aplicacion. Deletion sets estado to '0', and both public reads filter on estado and sort
 * by orden.
 */
package Modelos.Dao;

import Enumeradores.EstadoEnum;

import Modelos.Entidades.Pca;
import Modelos.Entidades.UnidadPca;

import Servicios.ConexionSQLite;

import Util.DestrezaPcaUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * Methods use two connection styles from the base class: getConnection() with cerrarExterno(conn)
 * for DbUtils reads and the delete, and Conectar(), getConexion() and cerrar() for the batched,
 * transactional writes.
 */
public class UnidadPcaDaoImpl extends ConexionSQLite implements UnidadPcaDao {

    /**
     * Marks a unit and its links as removed rather than deleting rows, and does nothing for a null
     * id. The id is the unit's id_aplicacion, which is also the value guardarListaUnidadPca stores
     * in detalle_unidad.id_unidad_pca.
     */
    @Override
    public void eliminarUnidadPca(Integer id) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        if (null != id) {
            try {
                // The observacion text tells these rows apart from links switched off by
                // guardarListaUnidadPca, which writes 'actualizacion de unidad' instead.
                String sql = " update detalle_unidad set estado = '0', observacion = 'elimacion de unidad' where id_unidad_pca = ? ";
                run.update(conn, sql, id);
                sql = " update unidad_pca set estado = '0' where id_aplicacion = ? ";
                run.update(conn, sql, id);
            } catch (SQLException ex) {
                // The failure is printed and not rethrown, so the caller gets no signal; the
                // finally block still closes the connection.
                ex.printStackTrace();
            } finally {
                try {
                    cerrarExterno(conn);
                } catch (SQLException ex) {
                }
            }
        }
    }

    @Override
    public List<UnidadPca> obtenerListaUnidadesPca(Integer idPca) {
        // The filter is built from idPca's text, so a null idPca throws NullPointerException
        // before any query. For example, idPca 7 gives "where id_pca =7 and estado = '1' ", which
        // returns only active rows.
        return obtenerListaUnidades("where id_pca =" + idPca.toString() + " and estado = '1' ");
    }

    /**
     * Inserts units received from sync, each keeping the id it arrived with, in one batch inside
     * one transaction; a null or empty list does nothing. Each unit's idPca is looked up in pca.id
     * and replaced by that pca's id_aplicacion, so unidad_pca.id_pca holds the local key. A unit
     * whose pca is not found is skipped without error.
     */
    @Override
    public void guardarListaUnidadPcaSinc(List<UnidadPca> listaUnidadPca) throws Exception {
        if (null != listaUnidadPca && !listaUnidadPca.isEmpty()) {
            try {
                StringBuilder sql = new StringBuilder();
                sql.append(" INSERT INTO unidad_pca(");
                sql.append("id, ");
                sql.append("id_pca, ");
                sql.append("nombre, ");
                sql.append("descripcion, ");
                sql.append("orden, ");
                sql.append("duracion_semana, ");
                sql.append("objetivos_especificos, ");
                sql.append("id_usuario_creacion, ");
                sql.append("fecha_creacion, ");
                sql.append("estado, ");
                sql.append("codigo_error, ");
                sql.append("reg_anio_inicio, ");
                sql.append("orientacion_metodologica)");
                sql.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,? )");
                //conexion y preparacion del estamento
                this.Conectar();
                // Turning off autocommit keeps every batched insert in one transaction, which is
                // committed at the end or rolled back on SQLException.
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql.toString());
                //preparación de los datos
                for (UnidadPca unidadPca : listaUnidadPca) {
                    if (null != unidadPca) {
                        // For example, a unit with idPca 12 whose pca row has id_aplicacion 3 is
                        // inserted with id_pca 3.
                        PreparedStatement psc = getConexion().prepareStatement("SELECT id_aplicacion FROM pca WHERE id =? ");
                        psc.setInt(1, unidadPca.getIdPca());
                        ResultSet rsc = psc.executeQuery();
                        if (rsc.next()) {
                            // setObject with an explicit SQL type binds a null value as NULL,
                            // which is how id, fechaCreacion and codigoError can be absent.
                            ps.setObject(1, unidadPca.getId(), java.sql.Types.INTEGER);
                            ps.setInt(2, rsc.getInt("id_aplicacion"));
                            ps.setString(3, unidadPca.getNombre());
                            ps.setString(4, unidadPca.getDescripcion());
                            ps.setInt(5, unidadPca.getOrden());
                            ps.setInt(6, unidadPca.getDuracionSemana());
                            ps.setString(7, unidadPca.getObjetivosEspecificos());
                            ps.setInt(8, unidadPca.getIdUsuarioCreacion());
                            ps.setObject(9, unidadPca.getFechaCreacion(), java.sql.Types.DATE);
                            ps.setString(10, unidadPca.getEstado());
                            ps.setObject(11, unidadPca.getCodigoError(), java.sql.Types.INTEGER);
                            ps.setString(12, unidadPca.getRegAnioInicio());
                            ps.setString(13, unidadPca.getOrientacionMetodologica());
                            //se agrega al batch de instrucciones a ejecutar
                            ps.addBatch();
                        }
                    }
                }
                // No row reaches the table until executeBatch runs; the commit that follows makes
                // all the inserts visible together.
                ps.executeBatch();
                getConexion().commit();
            } catch (SQLException ex) {
                ex.printStackTrace();
                // On SQLException the transaction is rolled back and the exception rethrown. An
                // IOException is only logged, and finally closes the connection in either case.
                getConexion().rollback();
                throw ex;
            } catch (IOException ex) {
                Logger.getLogger(UnidadPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    this.cerrar();
                } catch (SQLException ex) {
                }
            }
        }
    }

    /**
     * Saves locally edited units and rebuilds their destreza links; a null or empty list returns
     * true without touching the database. Units without idAplicacion are inserted one at a time so
     * the generated key can be written back into the bean, while units that have one are updated
     * in a batch. If an insert affects no row, the method returns false at once, before either
     * commit. The units are committed before the link phase begins, so a failure in the link phase
     * rolls back only the link changes.
     */
    @Override
    public Boolean guardarListaUnidadPca(List<UnidadPca> listaUnidadPca) throws Exception {
        if (null != listaUnidadPca && !listaUnidadPca.isEmpty()) {
            Boolean b = true;
            try {
                // Naming id_aplicacion as the generated-key column makes getGeneratedKeys return
                // that column's value.
                String[] columnNames = {"id_aplicacion"};
                StringBuilder sql = new StringBuilder();
                sql.append(" INSERT INTO unidad_pca(");
                sql.append("id_pca, ");
                sql.append("nombre, ");
                sql.append("descripcion, ");
                sql.append("orden, ");
                sql.append("duracion_semana, ");
                sql.append("objetivos_especificos, ");
                sql.append("id_usuario_creacion, ");
                sql.append("fecha_creacion, ");
                sql.append("estado, ");
                sql.append("codigo_error, ");
                sql.append("reg_anio_inicio, ");
                sql.append("orientacion_metodologica)");
                // fecha_creacion is taken from SQLite's datetime('now'), so the bean's date is not
                // written on this path and the insert has 11 placeholders.
                sql.append(" values(?,?,?,?,?,?,?,datetime('now'),?,?,?,? )");
                
                StringBuilder sqlUpdate = new StringBuilder();
                sqlUpdate.append(" update unidad_pca set ");
                sqlUpdate.append("nombre = ?, ");
                sqlUpdate.append("descripcion = ?, ");
                sqlUpdate.append("orden = ?, ");
                sqlUpdate.append("duracion_semana = ?, ");
                sqlUpdate.append("objetivos_especificos = ?, ");
                sqlUpdate.append("orientacion_metodologica = ? ");
                // The update leaves id_pca, estado, creator, creation date, codigo_error and
                // reg_anio_inicio unchanged; only the editable fields are rewritten.
                sqlUpdate.append(" where id_aplicacion = ? ");
               
                //conexion y preparacion del estamento
                this.Conectar();
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql.toString(), columnNames);
                PreparedStatement psUpdate = getConexion().prepareStatement(sqlUpdate.toString());
                //preparación de los datos
                for (UnidadPca unidadPca : listaUnidadPca) {
                    if (null != unidadPca) {
                        if (null == unidadPca.getIdAplicacion()) {
                            ps.setInt(1, unidadPca.getIdPca());
                            ps.setString(2, unidadPca.getNombre());
                            ps.setString(3, unidadPca.getDescripcion());
                            ps.setInt(4, unidadPca.getOrden());
                            ps.setInt(5, unidadPca.getDuracionSemana());
                            ps.setString(6, unidadPca.getObjetivosEspecificos());
                            ps.setInt(7, unidadPca.getIdUsuarioCreacion());
                            ps.setString(8, unidadPca.getEstado());
                            ps.setObject(9, unidadPca.getCodigoError(), java.sql.Types.INTEGER);
                            ps.setString(10, unidadPca.getRegAnioInicio());
                            ps.setString(11, unidadPca.getOrientacionMetodologica());
                           
                            // Running each insert on its own, rather than in a batch, lets its key
                            // be read right away. For example, if the database assigns 15, the
                            // bean's idAplicacion becomes 15 and the link phase below uses 15.
                            if (ps.executeUpdate() > 0) {
                                ResultSet generatedKeys = ps.getGeneratedKeys();
                                if (generatedKeys.next()) {
                                    unidadPca.setIdAplicacion(generatedKeys.getInt(1));
                                }
                            } else {
                                b = false;
                                return b;
                            }
                        }
                        else {
                            psUpdate.setString(1, unidadPca.getNombre());
                            psUpdate.setString(2, unidadPca.getDescripcion());
                            psUpdate.setInt(3, unidadPca.getOrden());
                            psUpdate.setInt(4, unidadPca.getDuracionSemana());
                            psUpdate.setString(5, unidadPca.getObjetivosEspecificos());
                            psUpdate.setString(6, unidadPca.getOrientacionMetodologica());
                            psUpdate.setInt(7, unidadPca.getIdAplicacion());
                            
                            psUpdate.addBatch();
                        }
                    }
                }
                // Updates run only here, after all the inserts; one commit then saves both.
                psUpdate.executeBatch();
                getConexion().commit();
                
                StringBuilder sqlDetalle = new StringBuilder();
                sqlDetalle.append(" INSERT INTO detalle_unidad(");
                sqlDetalle.append("id_unidad_pca, ");
                sqlDetalle.append("id_detreza_pca, ");
                sqlDetalle.append("id_usuario_creacion, ");
                sqlDetalle.append("fecha_creacion, ");
                sqlDetalle.append("estado, ");
                sqlDetalle.append("reg_anio_inicio) ");
                sqlDetalle.append(" values(?,?,?,datetime('now'),?,? )");
                // Old links are switched off rather than deleted, and new active rows are then
                // inserted. After a save, only the links in the unit's current list are active.
                String sqlDelete = " update detalle_unidad set estado = '0', observacion = 'actualizacion de unidad' where id_unidad_pca = ? ";
                
                QueryRunner run = new QueryRunner();
                PreparedStatement psDetalleUnidad = getConexion().prepareStatement(sqlDetalle.toString());
                // This loop reads the idAplicacion that the first loop set on each newly inserted
                // unit, so the two loops must stay in this order.
                for (UnidadPca unidadPca : listaUnidadPca) {
                    // QueryRunner uses the same connection with autocommit still off, so this
                    // update is committed or rolled back together with the link inserts.
                    run.update(getConexion(), sqlDelete, unidadPca.getIdAplicacion());
                    for (DestrezaPcaUtil d : unidadPca.getListaDestrezas()) {
                        psDetalleUnidad.setInt(1, unidadPca.getIdAplicacion());
                        psDetalleUnidad.setInt(2, d.getId());
                        psDetalleUnidad.setInt(3, unidadPca.getIdUsuarioCreacion());
                        // Every new link row is marked active from EstadoEnum, whatever the unit's
                        // own estado is.
                        psDetalleUnidad.setString(4, EstadoEnum.ESTADO_ACTIVO.getEstado());
                        psDetalleUnidad.setString(5, unidadPca.getRegAnioInicio());
                        
                        psDetalleUnidad.addBatch();
                    }
                }
                psDetalleUnidad.executeBatch();
                getConexion().commit();
                
            } catch (SQLException ex) {
                ex.printStackTrace();
                getConexion().rollback();
                // Only the uncommitted phase is rolled back before the exception is rethrown.
                // After an IOException the method logs it and returns b, which is still true.
                throw ex;
            } catch (IOException ex) {
                Logger.getLogger(UnidadPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    this.cerrar();
                } catch (SQLException ex) {
                }
            }
            return b;
        }
        return true;
    }

    /**
     * Collects the units to send for the given pcas, matched on each pca's idAplicacion. The join
     * puts the pca's own id in idPca, the reverse of the mapping made when synced units are
     * inserted. Active units are always included; inactive ones are included only when their id is
     * set.
     */
    @Override
    public List<UnidadPca> obtenerListaUnidadesPcaEnviar(List<Pca> listaPcaRecibida) {
        // For example, pcas with idAplicacion 3 and 5 give the list "3,5" for the IN clause. A
        // null idAplicacion throws NullPointerException here.
        String[] ids = new String[listaPcaRecibida.size()];
        for(int i=0; i< listaPcaRecibida.size(); i++){
            ids[i] = listaPcaRecibida.get(i).getIdAplicacion().toString();
        }
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<UnidadPca>> handler = new BeanListHandler<>(UnidadPca.class);
        List<UnidadPca> listaUnidadPca = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append("u.id, ");
            // The aliases match the bean's property names, which is how BeanListHandler fills
            // idAplicacion, duracionSemana and the other fields.
            query.append("u.id_aplicacion as idAplicacion, ");
            query.append("p.id as idPca, ");
            query.append("u.nombre, ");
            query.append("u.descripcion, ");
            query.append("u.orden, ");
            query.append("u.duracion_semana as duracionSemana, ");
            query.append("u.objetivos_especificos objetivosEspecificos, ");
            query.append("u.orientacion_metodologica as orientacionMetodologica, ");
            query.append("u.id_usuario_creacion as idUsuarioCreacion, ");
            query.append("u.estado ");
            query.append(" FROM unidad_pca u ");
            query.append(" JOIN pca p on p.id_aplicacion = u.id_pca ");
            query.append(" where u.id_pca in ( ");
            query.append(String.join(",", ids));
            // The two parameters are EstadoEnum's active and inactive values, bound in that order
            // to match the two estado tests.
            query.append(") and (u.estado = ? or (u.id is not null and u.estado = ? )) ");
            query.append(" order by u.orden ");
            
            listaUnidadPca = run.query(conn, query.toString(), handler, EstadoEnum.ESTADO_ACTIVO.getEstado(), EstadoEnum.ESTADO_INACTIVO.getEstado());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
        return listaUnidadPca;
    }
    
    /**
     * Consulta las unidades del PCA aplicando el filtro indicado
     */
    private List<UnidadPca> obtenerListaUnidades(String where) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<UnidadPca>> handler = new BeanListHandler<>(UnidadPca.class);
        List<UnidadPca> listaUnidadPca = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append("u.id, ");
            query.append("u.id_aplicacion as idAplicacion, ");
            query.append("u.id_pca as idPca, ");
            query.append("u.nombre, ");
            query.append("u.descripcion, ");
            query.append("u.orden, ");
            query.append("u.duracion_semana as duracionSemana, ");
            query.append("u.objetivos_especificos objetivosEspecificos, ");
            query.append("u.orientacion_metodologica as orientacionMetodologica, ");
            // estado is not selected here, so the handler leaves it unset on beans from this path.
            query.append("u.id_usuario_creacion as idUsuarioCreacion ");
            query.append(" FROM unidad_pca u ");
            // A null filter selects every row. Otherwise the text is appended exactly as given, so
            // it must bring its own leading "where".
            if (null != where) {
                query.append(where);
            }
            // The ordering is appended after the filter, so a filter must not contain an order by
            // of its own.
            listaUnidadPca = run.query(conn, query.append(" order by orden ").toString(), handler);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
        return listaUnidadPca;
    }

    /**
     * Writes back the id and codigo_error received from sync to each unit, matched by
     * id_aplicacion, in one batch and one transaction; a null or empty list does nothing. Errors
     * are printed or logged, not rethrown, and the connection is closed in finally.
     */
    @Override
    public void actualizarUnidadPcaSinc(List<UnidadPca> listaUnidad) {
        if (null != listaUnidad && !listaUnidad.isEmpty()) {
            try {
                String sql = " update unidad_pca set id = ?, codigo_error = ? where id_aplicacion = ? ";
                this.Conectar();
                getConexion().setAutoCommit(false);
                PreparedStatement ps = getConexion().prepareStatement(sql);
                for (UnidadPca unidad : listaUnidad) {
                    if (null != unidad) {
                        ps.setObject(1, unidad.getId(), java.sql.Types.INTEGER);
                        ps.setInt(2, unidad.getCodigoError());
                        ps.setInt(3, unidad.getIdAplicacion());
                        ps.addBatch();
                    }
                }
                ps.executeBatch();
                getConexion().commit();
            } catch (SQLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                Logger.getLogger(UnidadPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    this.cerrar();
                } catch (SQLException ex) {
                }
            }
        }
    }
}
