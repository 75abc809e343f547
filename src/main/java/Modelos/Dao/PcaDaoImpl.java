/*
 * Reads and writes rows of the SQLite pca table, and can empty it along with its related tables.
 * Reads go through obtenerPca, which builds one SELECT whose column aliases match Pca bean
 * properties and takes an optional WHERE fragment from the public query methods. Single statements
 * use a connection from getConnection and close it with cerrarExterno. Batch writes instead open
 * the inherited connection with Conectar, turn off auto-commit, run one batch, commit and close it
 * with cerrar. Most methods print or log SQL errors and return normally; only guardarListaPca
 * rolls back and rethrows.
 */
package Modelos.Dao;

import Enumeradores.EstadoEnum;

import Modelos.Entidades.Pca;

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

public class PcaDaoImpl extends ConexionSQLite implements PcaDao{

    /**
     * Overwrites the listed columns of the row whose id_aplicacion equals pca.getIdAplicacion().
     * Because id is among the written columns, the row takes whatever id the bean holds, including
     * null. The fourteen parameters follow the SET list and then the key, so a new column needs
     * its value inserted at the matching position. If no row matches, nothing changes and no error
     * is raised.
     */
    @Override
    public void actualizarPca(Pca pca) {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        try {
            StringBuilder sql = new StringBuilder();
            sql.append(" update pca set ");
            sql.append("observacion = ?, ");
            sql.append("semana_trabajo = ?, ");
            sql.append("semana_evaluacion = ?, ");
            sql.append("total_periodo = ?, ");
            sql.append("bibliografia = ?, ");
            sql.append("eje_transversal = ?, ");
            sql.append("estado = ?, ");
            sql.append("editable = ?, ");
            sql.append("id_usuario_creacion = ?, ");
            sql.append("objetivo_grado = ?, ");
            sql.append("id_docente = ?, ");
            sql.append("id = ?, ");
            sql.append("carga_horaria_semanal = ? ");
            sql.append("where id_aplicacion = ? ");
            run.update(conn, sql.toString(),
                    new Object[]{
                            pca.getObservacion(),
                            pca.getSemanaTrabajo(), 
                            pca.getSemanaEvaluacion(),
                            pca.getTotalPeriodo(),
                            pca.getBibliografia(), 
                            pca.getEjeTransversal(),
                            pca.getEstado(), 
                            pca.getEditable(),
                            pca.getIdUsuarioCreacion(), 
                            pca.getObjetivoGrado(),
                            pca.getIdDocente(),
                            pca.getId(),
                            pca.getCargaHorariaSemanal(),
                            pca.getIdAplicacion()
                    });
        } catch (SQLException e) {
            // SQL errors are only printed, so the caller gets no sign that the update failed.
            e.printStackTrace();
        } finally {
            try {
                // Runs whether or not the update succeeded; a failure while closing is ignored.
                cerrarExterno(conn);
            } catch (SQLException e) {
            }
        }
    }
    
    @Override
    public List<Pca> obtenerListaPca() {
        // A null filter makes obtenerPca return every pca row.
        return this.obtenerPca(null);
    }
    
    /**
     * Builds one key per row by appending id_curso to id_materia with no separator: materia 12 and
     * curso 5 give "125". getInt reads NULL as 0, so materia 12 with a NULL curso gives "120".
     * Returns an empty list if the query fails.
     */
    @Override
    public List<String> obtenerIdsPcaExistentes() {
        Connection conn = getConnection();
        PreparedStatement ps;
        ResultSet rs;
        String query = " SELECT p.id_materia, p.id_curso FROM pca p ";
        List<String> idsPca = new ArrayList<String>();
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                sb.append(rs.getInt("id_materia"));
                sb.append(rs.getInt("id_curso"));
                idsPca.add(sb.toString());
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            try {
                cerrarExterno(conn);
            }catch (SQLException e) {
            }
        }
        return idsPca;
    }
    
    /**
     * Inserts all non-null beans in one transaction: auto-commit is turned off on the inherited
     * connection, each bean adds one row to the batch, and a single commit follows executeBatch.
     * On SQLException the batch is rolled back and the exception rethrown, so either every row is
     * stored or none. An IOException is logged and not rethrown. A null or empty list returns
     * before any connection is opened.
     */
    @Override
    public void guardarListaPca(List<Pca> listaPca, Boolean editable) throws Exception {
        if(null == listaPca || listaPca.isEmpty()){
            return;
        }
        
        try {
            StringBuilder sql = new StringBuilder();
            sql.append(" INSERT INTO pca(");
            sql.append("id, "); //1
            sql.append("id_curso, ");
            sql.append("id_materia, ");
            sql.append("id_jefe_area, ");
            sql.append("observacion, ");
            sql.append("semana_trabajo, ");
            sql.append("semana_evaluacion, ");
            sql.append("total_periodo, ");
            sql.append("bibliografia, ");
            sql.append("id_usuario_creacion, "); //10
            sql.append("fecha_creacion, ");
            sql.append("estado, ");
            sql.append("reg_anio_inicio, ");
            sql.append("editable, ");
            sql.append("nombre_institucion, ");
            sql.append("nombre_curso, ");
            sql.append("nombre_materia, "); //17
            sql.append("regimen, ");//18
            sql.append("anio_lectivo_inicio, ");
            sql.append("anio_lectivo_fin, ");
            sql.append("eje_transversal, ");
            sql.append("carga_horaria_semanal, ");//22
            sql.append("id_grado, ");//23
            sql.append("nombre_area, "); //24        
            sql.append("nombre_jornada, "); //25       
            sql.append("nombre_nivel_educativo, "); //26       
            sql.append("nemonico_nivel_educativo, "); //27
            sql.append("objetivo_grado, "); //28
            sql.append("id_docente, ");//29
            sql.append("modifica_carga, ");//30
            sql.append("id_asignatura) ");//31
            // Thirty-one placeholders, one per listed column; the numbered comments mark the
            // positions that the setters below must match.
            sql.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql.toString());
            for(Pca pca : listaPca){
                if(null != pca){
                	// Nullable values go through setObject with Types.INTEGER or Types.DATE, so a
                	// null bean field is stored as SQL NULL; the setInt columns need a value.
                	ps.setObject(1, pca.getId(),Types.INTEGER);
                	ps.setInt(2, pca.getIdCurso());
                	ps.setInt(3, pca.getIdMateria());
                	ps.setInt(4, pca.getIdJefeArea());
                	ps.setString(5, pca.getObservacion());
                	ps.setObject(6, pca.getSemanaTrabajo(),Types.INTEGER);
                	ps.setObject(7, pca.getSemanaEvaluacion(),Types.INTEGER);
                	ps.setObject(8, pca.getTotalPeriodo(),Types.INTEGER);
                	ps.setString(9, pca.getBibliografia());
                	ps.setObject(10, pca.getIdUsuarioCreacion(),Types.INTEGER);
                	ps.setObject(11, pca.getFechaCreacion(),Types.DATE);
                	ps.setString(12, pca.getEstado());
                	ps.setString(13, pca.getRegAnioInicio());                		
                	// For every inserted row, the editable column is written from ESTADO_INACTIVO,
                	// not from the bean.
                	ps.setString(14, EstadoEnum.ESTADO_INACTIVO.getEstado());
                	ps.setString(15, pca.getNombreInstitucion());	
                	ps.setString(16, pca.getNombreCurso());
                	ps.setString(17, pca.getNombreMateria() );	
                	ps.setString(18, pca.getRegimen() );
                	ps.setString(19, pca.getAnioLectivoInicio() );
                	ps.setString(20, pca.getAnioLectivoFin() );
                	ps.setString(21, pca.getEjeTransversal() );
                	ps.setInt(22, pca.getCargaHorariaSemanal() );
                	ps.setInt(23, pca.getIdGrado() );
                	ps.setString(24, pca.getNombreArea());
                	ps.setString(25, pca.getNombreJornada());
                	ps.setString(26, pca.getNombreNivelEducativo());
                	ps.setString(27, pca.getNemonicoNivelEducativo());
                	ps.setString(28, pca.getObjetivoGrado());
                	ps.setObject(29, pca.getIdDocente(),Types.INTEGER);
                	ps.setObject(30, pca.getModificaCargaHorariaSemanal(),Types.INTEGER);
                	ps.setInt(31, pca.getIdAsignatura());
                    //se agrega al lote
                    ps.addBatch();
                }
            }
            // All rows are sent together here, and none of them is committed until the commit call
            // that follows.
            ps.executeBatch();
            this.getConexion().commit();
        } catch (SQLException e) {
            e.printStackTrace();
            // Rollback discards this batch's rows before the error is passed on to the caller.
            this.getConexion().rollback();
            throw e;
        } catch (IOException ex) {
            Logger.getLogger(PcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closes the inherited connection on every path; close errors are ignored.
                cerrar();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Selects the rows to send: those with editable set to ESTADO_ACTIVO and a non-null estado,
     * plus every row in ESTADO_BORRADOR. The OR is wrapped in parentheses, so when idPca is given
     * the id_aplicacion filter limits both branches. A null idPca returns all matching rows.
     */
    @Override
    public List<Pca> obtenerListaPcaEnviar(Integer idPca) {
        StringBuilder where = new StringBuilder();
        where.append(" where ((p.editable = '");
        where.append(EstadoEnum.ESTADO_ACTIVO.getEstado());
        where.append("' and p.estado is not null) or p.estado = '");
        where.append(EstadoEnum.ESTADO_BORRADOR.getEstado());
        where.append("') ");
        // The id is appended as text; for example, 7 yields "and p.id_aplicacion = 7 ".
        if(null != idPca){
            where.append("and p.id_aplicacion = ");
            where.append(idPca.toString());
            where.append(" ");
        }
        return this.obtenerPca(where.toString());
    }
    
    /**
     * Maps each row to a Pca with BeanListHandler, which matches column labels to bean properties;
     * that is why the columns carry camelCase aliases. fecha_creacion and codigo_error are not
     * selected, so those properties keep their defaults. The where argument is appended right
     * after "FROM pca p" and must begin with WHERE. Returns an empty list when there are no rows
     * or the query fails.
     */
    private List<Pca> obtenerPca(String where){
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<Pca>> handler = new BeanListHandler<Pca>(Pca.class);
        List<Pca> listaPca = new ArrayList<Pca>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append("p.id, ");
            query.append("p.id_curso as idCurso, ");
            query.append("p.id_materia as idMateria, ");
            query.append("p.id_jefe_area as idJefeArea, ");
            query.append("p.observacion, ");
            query.append("p.semana_trabajo as semanaTrabajo, ");
            query.append("p.semana_evaluacion as semanaEvaluacion, ");
            query.append("p.total_periodo as totalPeriodo, ");
            query.append("p.bibliografia, ");
            query.append("p.id_usuario_creacion as idUsuarioCreacion, ");
            query.append("p.estado, ");
            query.append("p.reg_anio_inicio as regAnioInicio, ");
            query.append("p.editable, ");
            query.append("p.nombre_institucion as nombreInstitucion, ");
            query.append("p.nombre_curso as nombreCurso, ");
            query.append("p.nombre_materia as nombreMateria, ");
            query.append("p.regimen, ");
            query.append("p.anio_lectivo_inicio as anioLectivoInicio, ");
            query.append("p.anio_lectivo_fin as anioLectivoFin, ");
            query.append("p.carga_horaria_semanal as cargaHorariaSemanal, ");
            query.append("p.id_aplicacion as idAplicacion, ");
            query.append("p.eje_transversal as ejeTransversal, ");
            query.append("p.id_grado as idGrado, ");
            query.append("p.nombre_area as nombreArea, ");
            query.append("p.nombre_jornada as nombreJornada, ");
            query.append("p.nombre_nivel_educativo as nombreNivelEducativo, ");
            query.append("p.nemonico_nivel_educativo as nemonicoNivelEducativo, ");
            query.append("p.objetivo_grado as objetivoGrado, ");
            query.append("p.id_docente as idDocente, ");
            query.append("p.modifica_carga as modificaCargaHorariaSemanal, ");
            query.append("p.id_asignatura as idAsignatura ");
            query.append(" FROM pca p ");
            if(null != where){
                query.append(where);
            }
            listaPca = run.query(conn, query.toString(), handler);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            }catch (SQLException e) {
            }
        }
        return listaPca;
    }

    /**
     * Writes id and codigo_error to each row found by id_aplicacion, all in one batch with one
     * commit. Null entries are skipped, and a null or empty list does nothing. SQL and IO errors
     * are printed or logged and not rethrown.
     */
    @Override
    public void actualizarPcaSinc(List<Pca> listaPca) {
        if(null == listaPca || listaPca.isEmpty()){
            return;
        }
        
        try {
            String sql = " update pca set id = ?, codigo_error = ? where id_aplicacion = ? ";
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql);
            for(Pca pca : listaPca){
                if(null != pca){
                    ps.setObject(1, pca.getId(),Types.INTEGER);
                    ps.setInt(2, pca.getCodigoError());
                    ps.setInt(3, pca.getIdAplicacion());
                    //se agrega al lote
                    ps.addBatch();
                }
            }
            ps.executeBatch();
            this.getConexion().commit();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            Logger.getLogger(PcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                cerrar();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Returns the row with the given id_aplicacion only if its estado is '1'. idPca must not be
     * null, because toString is called on it.
     */
    @Override
    public List<Pca> obtenerListaPcaEnviarYFinalizar(Integer idPca) {
        String where = " where p.estado = '1' ";
        where += "and p.id_aplicacion = "+idPca.toString()+" ";
        return this.obtenerPca(where);
    }

    /**
     * Deletes all rows from six tables, one statement each, on a single connection. detalle_unidad
     * is emptied before unidad_pca, and unidad_pca before pca, following the links used in
     * actualizarPcaDocente: detalle_unidad.id_unidad_pca points to unidad_pca.id_aplicacion and
     * unidad_pca.id_pca points to pca.id_aplicacion. If a statement fails, the remaining deletes
     * are skipped and the error is printed.
     */
    @Override
    public void limipiarPca() {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        try {
            String sql = " delete from detalle_unidad ";
            run.update(conn, sql);
            sql = " delete from unidad_pca ";
            run.update(conn, sql);
            sql = " delete from pca ";
            run.update(conn, sql);
            sql = " delete from criterio_pca ";
            run.update(conn, sql);
            sql = " delete from objetivo_pca ";
            run.update(conn, sql);
            sql = " delete from destreza_pca ";
            run.update(conn, sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            try {
                cerrarExterno(conn);
            }catch (SQLException e) {
            }
        }
    }

    /**
     * Gives each qualifying plan the docente from the row returned by the instructor query, and
     * clears the id of the plan, its units and their details. Everything runs on the inherited
     * connection with auto-commit off, so the QueryRunner updates and the batch are committed
     * together. The beans are changed in memory as well. If instructor has no rows, idDocente
     * stays null, no bean qualifies and an empty batch is committed.
     */
    @Override
    public void actualizarPcaDocente(List<Pca> listaPca) {
        if(null == listaPca || listaPca.isEmpty()){
            return;
        }
        
        try {
            String sql = " update pca set id = ?, id_docente = ? where id = ? ";
            this.Conectar();
            this.getConexion().setAutoCommit(false);
            PreparedStatement ps = this.getConexion().prepareStatement(sql);
            QueryRunner run = new QueryRunner();
            Integer idDocente = null;
            PreparedStatement psc = this.getConexion().prepareStatement(
                    "SELECT i.id_docente FROM instructor i limit 1 ");
            ResultSet rsc = psc.executeQuery();
            if (rsc.next()) {
                // getInt reads a NULL id_docente as 0, which still counts as a found docente.
                idDocente = rsc.getInt("id_docente");
            }
            for(Pca pca : listaPca){
                // A plan qualifies only when it has an id, no docente yet and estado
                // ESTADO_ACTIVO; all others are left untouched.
                if(null != idDocente && null != pca && null != pca.getId() && null == pca.getIdDocente() && 
                        EstadoEnum.ESTADO_ACTIVO.getEstado().equals(pca.getEstado())){
                    
                    // The children are cleared now, while the pca row still holds its id: the
                    // subqueries find it through pca.id, which the batch sets to null only at
                    // executeBatch.
                    String sqlActualiza = " update detalle_unidad set id = null where id_unidad_pca in (select id_aplicacion from unidad_pca where id_pca in (select id_aplicacion from pca where id = ? ) ) ";
                    run.update(this.getConexion(), sqlActualiza, pca.getId());
                    sqlActualiza = " update unidad_pca set id = null where id_pca in (select id_aplicacion from pca where id = ? ) ";
                    run.update(this.getConexion(), sqlActualiza, pca.getId());
                    
                    ps.setObject(1, null);
                    ps.setInt(2, idDocente);
                    // pca.getId() is read here, before setId(null) clears it, so the WHERE still
                    // targets the old id.
                    ps.setInt(3, pca.getId());
                    //se agrega al lote
                    ps.addBatch();
                    // Copies the database change into the caller's bean, so later code sees the
                    // new docente and the cleared id.
                    pca.setId(null);
                    pca.setIdDocente(idDocente);
                }
            }
            ps.executeBatch();
            this.getConexion().commit();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            Logger.getLogger(PcaDaoImpl.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                cerrar();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Wraps one bean in a list. A null bean is skipped by the list version's guard, so no plan is
     * updated.
     */
    @Override
    public void actualizarPcaDocente(Pca pca) {
        List<Pca> listaPca = new ArrayList<Pca>();
        listaPca.add(pca);
        this.actualizarPcaDocente(listaPca);
    }
}
