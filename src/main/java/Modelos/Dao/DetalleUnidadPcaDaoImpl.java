/*
 * Stores and reads detalle_unidad rows that link a unit to skills. The two write methods call
 * Conectar, turn auto-commit off on getConexion, send one JDBC batch that is committed as a whole,
 * and then call cerrar. The two reads take their own connection from getConnection, map rows to
 * beans with DbUtils and pass that connection to cerrarExterno. Rows are keyed by id_aplicacion
 * and also carry an id that actualizarDetalleUnidadSinc writes back. id_unidad_pca holds the
 * unit's id_aplicacion rather than its id, so the sync insert and the send query translate between
 * the two.
 */
package Modelos.Dao;

import Enumeradores.EstadoEnum;

import Modelos.Entidades.DestrezaPca;
import Modelos.Entidades.DetalleUnidadPca;
import Modelos.Entidades.UnidadPca;

import Servicios.ConexionSQLite;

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

public class DetalleUnidadPcaDaoImpl extends ConexionSQLite implements DetalleUnidadPcaDao {

    @Override
    public void guardarListaSincDetalleUnidadPca(List<DetalleUnidadPca> listaDetalleUnidadPcaDao) throws Exception {
        // A null or empty list returns before any connection is opened.
        if (null == listaDetalleUnidadPcaDao || listaDetalleUnidadPcaDao.isEmpty()) {
            return;
        }
        
        
        try {
            StringBuilder sql = new StringBuilder();
            sql.append(" INSERT INTO detalle_unidad("); 
            sql.append("id, "); 
            sql.append("id_unidad_pca, "); 
            sql.append("id_detreza_pca, "); 
            sql.append("observacion, "); 
            sql.append("id_usuario_creacion, "); 
            sql.append("fecha_creacion, "); 
            sql.append("estado, "); 
            sql.append("codigo_error, "); 
            sql.append("reg_anio_inicio) "); 
            sql.append(" values(?,?,?,?,?,?,?,?,? )");
            
            // With auto-commit off, the inserts become permanent only at the commit below, or are
            // undone by the rollback in the SQLException handler.
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql.toString());
            
            for (DetalleUnidadPca detalleUnidadPca : listaDetalleUnidadPcaDao) {
                
                if (null == detalleUnidadPca) {continue;}
                
                // id_unidad_pca se guarda con el id_aplicacion local de la unidad
                PreparedStatement psc = this.getConexion().prepareStatement("SELECT id_aplicacion FROM unidad_pca WHERE id = ? ");
                psc.setInt(1, detalleUnidadPca.getIdUnidadPca());
                
                ResultSet rsc = psc.executeQuery();
                // When the unit id has no row in unidad_pca, the element is left out of the batch
                // without error, so fewer rows than elements can be inserted.
                if (rsc.next()) {
                    
                    ps.setInt(1, detalleUnidadPca.getId());
                    // Example: a unit with id 12 and id_aplicacion 3 is stored as id_unidad_pca 3,
                    // which is the value the join in obtenerListaDetalleUnidadEnviar matches.
                    ps.setInt(2, rsc.getInt("id_aplicacion") );
                    ps.setInt(3, detalleUnidadPca.getIdDestrezaPca());
                    ps.setString(4, detalleUnidadPca.getObservacion());
                    ps.setInt(5, detalleUnidadPca.getIdUsuarioCreacion());
                    // setObject with an explicit type lets a null date or error code be bound as
                    // SQL NULL, while the setInt calls need non-null values.
                    ps.setObject(6, detalleUnidadPca.getFechaCreacion(), java.sql.Types.DATE);
                    ps.setString(7, detalleUnidadPca.getEstado());
                    ps.setObject(8, detalleUnidadPca.getCodigoError(), java.sql.Types.INTEGER);
                    ps.setString(9, detalleUnidadPca.getRegAnioInicio());
                    ps.addBatch();
                }
                
            }
            ps.executeBatch();
            this.getConexion().commit();
        } catch (SQLException e) {
            e.printStackTrace();
            // The rollback undoes the batch and the exception is rethrown, whereas an IOException
            // below is only logged and the method returns normally.
            this.getConexion().rollback();
            throw e;
        }catch (IOException ex) {
            Logger.getLogger(DetalleUnidadPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally{
            try {
                this.cerrar();
            } catch (SQLException e) {}
        }
    }

    /**
     * Returns the active skills linked to a unit through detalle_unidad, mapping columns onto
     * DestrezaPca by label, which is why tipo_destreza is aliased to tipo. Rows from
     * guardarListaSincDetalleUnidadPca hold the unit's id_aplicacion in id_unidad_pca, so idUnidad
     * must be in that form to match them. On an SQLException the trace is printed and an empty
     * list is returned.
     */
    @SuppressWarnings("CallToPrintStackTrace")
    @Override
    public List<DestrezaPca> obtenerListaDestrezasDetalleUnidadPorIdUnidad(Integer idUnidad) {
        Connection conn = this.getConnection();

        QueryRunner run = new QueryRunner();

        ResultSetHandler<List<DestrezaPca>> handler = new BeanListHandler(DestrezaPca.class);

        List<DestrezaPca> listaDestrezaPca = new ArrayList<>();

        StringBuilder sql = new StringBuilder();
        
        sql.append(" SELECT ");
        sql.append("d.id, ");
        sql.append("d.nombre, ");
        sql.append("d.descripcion, ");
        sql.append("d.tipo_destreza as tipo, ");
        sql.append("d.color ");
        sql.append("FROM destreza_pca d ");
        sql.append("join detalle_unidad du on du.id_detreza_pca = d.id ");
        
        sql.append("where du.id_unidad_pca = ? ");
        sql.append(" and du.estado = ? ");
        
        
        
        try {
            listaDestrezaPca = run.query(conn, sql.toString(), handler, idUnidad, EstadoEnum.ESTADO_ACTIVO.getEstado());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }

        return listaDestrezaPca;
    }

    /**
     * Collects the detalle_unidad rows of the given units for sending: every active row, and an
     * inactive row only once its id is set. Example: units with id_aplicacion 4 and 9 give the
     * clause "in ( 4,9)"; an inactive row with a null id is skipped, while the same row with id 57
     * is returned. The join maps the stored id_aplicacion back to the unit's id, which is returned
     * as idUnidadPca.
     */
    @Override
    public List<DetalleUnidadPca> obtenerListaDetalleUnidadEnviar(final List<UnidadPca> listaUnidadesRecibidas) {

        String[] ids = new String[listaUnidadesRecibidas.size()];

        for (int i = 0; i < listaUnidadesRecibidas.size(); i++) {
            // A null getIdAplicacion makes toString throw here, so every unit needs one.
            ids[i] = listaUnidadesRecibidas.get(i).getIdAplicacion().toString();

        }

        Connection conn = this.getConnection();

        QueryRunner run = new QueryRunner();

        ResultSetHandler<List<DetalleUnidadPca>> handler = new BeanListHandler(DetalleUnidadPca.class);

        List<DetalleUnidadPca> listaDetalleUnidadPca = new ArrayList<>();

        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ");
        // The aliases match DetalleUnidadPca property names so BeanListHandler can fill them;
        // observacion, fecha_creacion and codigo_error are not selected.
        sql.append("du.id_aplicacion as idAplicacion, ");
        sql.append("u.id as idUnidadPca, ");
        sql.append("du.id_detreza_pca as idDestrezaPca, ");
        sql.append("du.id_usuario_creacion as idUsuarioCreacion, ");
        sql.append("du.estado, ");
        sql.append("du.id, ");
        sql.append("du.reg_anio_inicio as regAnioInicio ");
        sql.append("from detalle_unidad du ");
        
        sql.append("join unidad_pca u on u.id_aplicacion = du.id_unidad_pca ");
        sql.append("where du.id_unidad_pca in ( ");
        sql.append(String.join(",", ids));
        sql.append(") and (du.estado = ? or (du.id is not null and du.estado = ? ))");

        try {
            listaDetalleUnidadPca = run.query(conn, sql.toString(), handler,
                    EstadoEnum.ESTADO_ACTIVO.getEstado(),
                    EstadoEnum.ESTADO_INACTIVO.getEstado());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                this.cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }

        return listaDetalleUnidadPca;
    }

    /**
     * Stores each element's id and codigo_error on the row with the same id_aplicacion, in one
     * batch committed as a whole. A null or empty list returns at once, and null elements are
     * skipped.
     */
    @Override
    public void actualizarDetalleUnidadSinc(List<DetalleUnidadPca> listaDetalleUnidad) {
        if (null == listaDetalleUnidad || listaDetalleUnidad.isEmpty()) {
            return;
        }
        
        
        try {
            String sql = " update detalle_unidad set id = ?, codigo_error = ? where id_aplicacion = ? ";
            
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql);
            
            for (DetalleUnidadPca unidad : listaDetalleUnidad) {
                
                if (null == unidad) {continue;}
                
                // setObject lets a null id be written as SQL NULL, but codigo_error and
                // id_aplicacion go through setInt and need values.
                ps.setObject(1, unidad.getId(), java.sql.Types.INTEGER);
                ps.setInt(2, unidad.getCodigoError());
                ps.setInt(3, unidad.getIdAplicacion());
                ps.addBatch();
            }
            ps.executeBatch();
            this.getConexion().commit();
        } catch (SQLException e) {
            // An SQLException is printed and not rethrown, and no rollback is called before
            // cerrar.
            e.printStackTrace();
        }catch (IOException ex) {
            Logger.getLogger(DetalleUnidadPcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally{
            try {
                this.cerrar();
            } catch (SQLException e) {}
        }
    }

}
