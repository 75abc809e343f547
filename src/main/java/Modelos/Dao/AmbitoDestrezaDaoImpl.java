/*
 * Stores and reads ambito_destreza rows in SQLite. Reads and the single insert take a connection
 * from getConnection and release it with cerrarExterno. The batch insert instead uses the
 * inherited connection opened by Conectar and closed by cerrar. Queries alias columns to bean
 * property names so commons-dbutils handlers can fill AmbitoDestreza objects. Read errors are
 * printed and swallowed, so callers get an empty list or null rather than an exception.
 */
package Modelos.Dao;

import Modelos.Entidades.AmbitoDestreza;

import Servicios.ConexionSQLite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class AmbitoDestrezaDaoImpl extends ConexionSQLite implements AmbitoDestrezaDao {

    public AmbitoDestrezaDaoImpl() {
    }

    @Override
    public void guardarListaAmbitoDestreza(List<AmbitoDestreza> listaAmbitoDestreza) throws Exception {

        // A null or empty list returns at once without opening a connection.
        if (null != listaAmbitoDestreza) {
            if (!listaAmbitoDestreza.isEmpty()) {
                try {
                    String sql = " INSERT INTO ambito_destreza(id_aplicacion, nemonico_grado, descripcion, id_asignatura, id_padre)  values(?,?,?,?,?)";
                    this.Conectar();
                    // Turning off auto-commit makes the whole batch one transaction: either every
                    // row is stored at the commit, or the rollback below discards them all.
                    getConexion().setAutoCommit(false);
                    PreparedStatement ps = getConexion().prepareStatement(sql);
                    for (AmbitoDestreza ambitoDestreza : listaAmbitoDestreza) {
                        // Null elements are skipped, so a list of three with one null inserts two
                        // rows.
                        if (null != ambitoDestreza) {

                            ps.setInt(1, ambitoDestreza.getIdAplicacion());
                            ps.setString(2, ambitoDestreza.getNemonicoGrado());
                            ps.setString(3, ambitoDestreza.getDescripcion());
                            // setObject with Types.INTEGER lets a nullable Integer be bound for
                            // subject and parent id; top-level entries keep a null parent.
                            ps.setObject(4, ambitoDestreza.getIdAsignatura(), Types.INTEGER);
                            ps.setObject(5, ambitoDestreza.getIdPadre(), Types.INTEGER);
                            ps.addBatch();
                        }
                    }
                    ps.executeBatch();
                    getConexion().commit();
                } catch (SQLException e) {
                    e.printStackTrace();
                    getConexion().rollback();
                    throw e;
                } finally {
                    this.cerrar();
                }
            }
        }

    }

    @Override
    public List<AmbitoDestreza> listarAmbitosDestrezasPorIdPadre(Integer idPadre) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // BeanListHandler matches each column label to an AmbitoDestreza property, which is why
        // every column is aliased in camel case.
        ResultSetHandler<List<AmbitoDestreza>> handler = new BeanListHandler<AmbitoDestreza>(AmbitoDestreza.class);
        List<AmbitoDestreza> ambitoDestreza = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ");
            query.append("a.id_aplicacion as idAplicacion, ");
            query.append("a.nemonico_grado as nemonicoGrado, ");
            query.append("a.descripcion as descripcion, ");
            // id_asignatura is not selected, so beans returned here keep that property at its
            // default value.
            query.append("a.id_padre as idPadre ");
            query.append("FROM ambito_destreza a ");
            query.append("WHERE a.id_padre=?");
            query.append("order by a.descripcion asc ");

            // On SQLException the initial empty ArrayList is returned, so an empty result can mean
            // either no children or a failed query.
            ambitoDestreza = run.query(conn, query.toString(), handler, idPadre);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                // Errors raised while closing are ignored so that the list is still returned.
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
        return ambitoDestreza;
    }

    @Override
    public List<AmbitoDestreza> listarAmbitos(String nemonico, Integer idAsignatura) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<AmbitoDestreza>> handler = new BeanListHandler<AmbitoDestreza>(AmbitoDestreza.class);
        List<AmbitoDestreza> ambitoDestreza = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ");
            query.append("a.id_aplicacion as idAplicacion, ");
            query.append("a.nemonico_grado as nemonicoGrado, ");
            query.append("a.descripcion as descripcion, ");
            query.append("a.id_padre as idPadre ");
            query.append("FROM ambito_destreza a ");
            // The parameter is bound as nemonico plus "%", a prefix match. With nemonico "A",
            // codes "AB" and "AIB" both match here, and the next condition removes "AIB". A null
            // nemonico becomes the text "null%".
            query.append("WHERE a.nemonico_grado like ? "); // XXXX%
            query.append(" and a.nemonico_grado not like '%IB' ");
            // Only entries with no parent, the top level of the hierarchy, are listed.
            query.append(" and a.id_padre is null ");
            query.append(" and a.id_asignatura=? ");
            query.append("order by a.descripcion asc ");

            ambitoDestreza = run.query(conn, query.toString(), handler, new Object[]{nemonico + "%", idAsignatura});
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
        return ambitoDestreza;
    }

    @Override
    public List<AmbitoDestreza> listarAmbitosBilingue(String nemonico, Integer idAsignatura) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<AmbitoDestreza>> handler = new BeanListHandler<AmbitoDestreza>(AmbitoDestreza.class);
        List<AmbitoDestreza> ambitoDestreza = new ArrayList<>();
        try {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ");
            query.append("a.id_aplicacion as idAplicacion, ");
            query.append("a.nemonico_grado as nemonicoGrado, ");
            query.append("a.descripcion as descripcion, ");
            query.append("a.id_padre as idPadre ");
            query.append("FROM ambito_destreza a ");
            query.append("WHERE a.nemonico_grado like ? ");
            // This is the reverse of listarAmbitos: only codes ending in IB are kept. With prefix
            // "A", "AIB" is returned and "AB" is not.
            query.append(" and a.nemonico_grado like '%IB' ");
            query.append(" and a.id_padre is null ");
            query.append(" and a.id_asignatura=? ");
            query.append("order by a.descripcion asc ");

            ambitoDestreza = run.query(conn, query.toString(), handler, new Object[]{nemonico + "%", idAsignatura});
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
        return ambitoDestreza;
    }

    @Override
    public AmbitoDestreza buscarPorId(Integer id) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // BeanHandler maps just the first row and yields null when there is none, so null here
        // means either no match or a swallowed SQLException.
        ResultSetHandler<AmbitoDestreza> handler = new BeanHandler<AmbitoDestreza>(AmbitoDestreza.class);
        AmbitoDestreza ambitoDestreza = null;
        try {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ");
            query.append("a.id_aplicacion as idAplicacion, ");
            query.append("a.nemonico_grado as nemonicoGrado, ");
            query.append("a.descripcion as descripcion, ");
            query.append("a.id_padre as idPadre ");
            query.append("FROM ambito_destreza a ");
            query.append("WHERE a.id_aplicacion=?");

            ambitoDestreza = run.query(conn, query.toString(), handler, id);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
        return ambitoDestreza;
    }

    @Override
    public void guardarAmbitoDestreza(AmbitoDestreza ambitoDestreza) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " INSERT INTO ambito_destreza(id_aplicacion, nemonico_grado, descripcion, id_asignatura, id_padre)  values(?,?,?,?,?)";
        try {
            // The arguments follow the column order of the INSERT. The row is written in a single
            // update with no explicit transaction; failures are printed, not thrown, so the caller
            // cannot tell whether the row was stored.
            run.update(conn, sql, ambitoDestreza.getIdAplicacion(),
                    ambitoDestreza.getNemonicoGrado(), ambitoDestreza.getDescripcion(),
                    ambitoDestreza.getIdAsignatura(), ambitoDestreza.getIdPadre());

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {
            }
        }
    }

}// AmbitoDestreza
