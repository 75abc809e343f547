/*
 * Stores and reads rows of the SQLite `instructor` table, where each row holds one teacher's
 * assignment to a course, paralelo and subject, together with period, institution, level and
 * school-year data. There are two insert paths: a batched insert of a whole list inside one
 * transaction, and a single-row insert through DbUtils. The read methods take a teacher
 * identification and narrow the rows by tutor flag, level mnemonics, course and paralelo, or the
 * presence of linked `horario` rows, copying each column into an `Instructor` by hand. Most
 * methods call `Conectar()`, use `getConexion()` and call `cerrar()` in `finally`. The DbUtils
 * methods instead take a `Connection` from `getConnection()` and hand it to `cerrarExterno`. The
 * two combining methods run two of the tutor or level queries one after the other and concatenate
 * the results.
 */
package Modelos.Dao;

import Enumeradores.NivelEnum;

import Modelos.Entidades.Instructor;

import Servicios.ConexionSQLite;

import Util.Grado;
import Util.MsgLog;
import Util.Paralelo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Gets its connection helpers from `ConexionSQLite`. Each public method opens and closes its own
 * connection, so the methods can be called in any order, including one after another as the
 * combining methods do.
 */
public class InstructorDaoImpl extends ConexionSQLite implements InstructorDao{
      
    /**
     * Reads `id_usuario` from an arbitrary single row of `instructor`. It returns null when the
     * table has no rows.
     */
    @Override
    public Integer obtenerIdUsuario() throws Exception {
        Integer idUsuario = null;
        try {
            StringBuilder query = new StringBuilder();
            // `LIMIT 1` with no `ORDER BY` leaves the choice of row to SQLite, so the result only
            // means something when all rows share the same user id.
            query.append(" SELECT i.id_usuario FROM instructor i limit 1 ");
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ResultSet rs = ps.executeQuery();            
            if (rs.next()) {
                // `getInt` returns 0 for a SQL NULL, so a row with a NULL `id_usuario` yields 0
                // rather than null.
                idUsuario = rs.getInt("id_usuario");                
            }
            rs.close();            
            ps.close();            
        } catch (SQLException e) {            
            throw e;
        } finally {
            // Runs on success and on the rethrown `SQLException` alike, so the connection opened
            // by `Conectar()` is always released.
            cerrar();
        }
        return idUsuario;
    }
       
    
    /**
     * Inserts every non-null element of the list as a single JDBC batch and commits once. Either
     * all rows are written or, on a `SQLException`, the transaction is rolled back and the
     * exception is rethrown.
     */
    @Override
    public void guardarListaInstructor(List<Instructor> listaInstructor) throws Exception {
        // A null or empty list returns before any connection is opened, so nothing is committed
        // and no error is raised.
        if (null == listaInstructor || listaInstructor.isEmpty()) {
            return;
        }   
        String sql = "";        
        try {
            // The column list has 32 names and 32 placeholders. The `param++` sequence below must
            // bind them in exactly this order, so adding a column means editing both places
            // together.
            sql = " INSERT INTO instructor(id, id_docente, nombre_apellido_docente, identificacion_docente, id_periodo, nombre_periodo, id_institucion, nombre_institucion, id_curso, nombre_curso, id_paralelo, nombre_paralelo, id_materia, nombre_materia, tutor, id_tipo_nivel, nem_tipo_nivel, id_regimen, regimen, id_anio_lectivo, anio_lectivo_inicio, anio_lectivo_fin, id_reg_anio_lectivo, id_usuario, id_grado, nemonico_materia, id_tipo_cultura, id_esquema, nombre_jornada , nombre_especialidad, id_escenario, id_escenario_discrecion)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
            Conectar();
            // With auto-commit off, the rows added by `addBatch` stay in one transaction until the
            // `commit` below. This is what lets the `rollback` in the catch block discard a partly
            // applied batch.
            getConexion().setAutoCommit(false);
            PreparedStatement ps = getConexion().prepareStatement(sql);                
            for(Instructor instructor : listaInstructor){
                // Null elements are skipped silently, so a list that holds only nulls runs an
                // empty batch and commits nothing.
                if (null!=instructor) {
                    // The index restarts at 1 for each element. After the last `setObject` it has
                    // reached 33, one past the 32 placeholders.
                    int param = 1;
                    ps.setInt(param++, instructor.getId());
                    ps.setInt(param++, instructor.getIdDocente());
                    ps.setString(param++, instructor.getNombreApellidoDocente());
                    ps.setString(param++, instructor.getIdentificacionDocente());
                    // Binding through `setObject` with `Types.INTEGER` writes SQL NULL when the
                    // wrapper value is null. The `setInt` calls for `id` and `id_docente` have no
                    // such null path.
                    ps.setObject(param++, instructor.getIdPeriodo(), Types.INTEGER);
                    ps.setString(param++, instructor.getNombrePeriodo());
                    ps.setObject(param++, instructor.getIdInstitucion(), Types.INTEGER);
                    ps.setString(param++, instructor.getNombreInstitucion());
                    ps.setObject(param++, instructor.getIdCurso(), Types.INTEGER);
                    ps.setString(param++, instructor.getNombreCurso());
                    ps.setObject(param++, instructor.getIdParalelo(), Types.INTEGER);
                    ps.setString(param++, instructor.getNombreParalelo());
                    ps.setObject(param++, instructor.getIdMateria(), Types.INTEGER);
                    ps.setString(param++, instructor.getNombreMateria());
                    ps.setString(param++, instructor.getTutor());
                    ps.setObject(param++, instructor.getIdTipoNivel(), Types.INTEGER);
                    ps.setString(param++, instructor.getNemTipoNivel());
                    ps.setObject(param++, instructor.getIdRegimen(), Types.INTEGER);
                    ps.setString(param++, instructor.getRegimen());
                    ps.setObject(param++, instructor.getIdAnioLectivo(), Types.INTEGER);
                    ps.setString(param++, instructor.getAnioLectivoInicio());
                    ps.setString(param++, instructor.getAnioLectivoFin());
                    ps.setObject(param++, instructor.getIdRegistroAnioLectivo(), Types.INTEGER);
                    ps.setObject(param++, instructor.getIdUsuario(), Types.INTEGER);
                    ps.setObject(param++, instructor.getIdGrado(), Types.INTEGER);
                    ps.setString(param++, instructor.getNemonicoMateria());
                    ps.setObject(param++, instructor.getIdTipoCultura(), Types.INTEGER);
                    ps.setObject(param++, instructor.getIdEsquema(), Types.INTEGER);  
                    ps.setString(param++, instructor.getJornada());  
                    // A null especialidad is stored as an empty string. This keeps `nombre_curso
                    // || ' ' || nombre_especialidad` in `obtenerGradosInstructor` from evaluating
                    // to NULL for rows written here.
                    ps.setString(param++, null == instructor.getEspecialidad() ? "" : instructor.getEspecialidad() );  
                    ps.setObject(param++, instructor.getIdEscenario(), Types.INTEGER);  
                    ps.setObject(param++, instructor.getIdEscenarioDiscrecion(), Types.INTEGER);
                    // Queues the bound row. The statement's parameters are then overwritten by the
                    // next element, which is why every column is set on each pass.
                    ps.addBatch();
                }
            }
            // Sends all queued rows to the database in one call. Nothing is visible to other
            // connections until the `commit` that follows.
            ps.executeBatch();
            getConexion().commit();    
        } catch (SQLException e) {            
            // Logs the full stack trace before rolling back. The same exception is then rethrown
            // to the caller, so the failure is not hidden.
            MsgLog.write(ExceptionUtils.getStackTrace(e));
            getConexion().rollback();
            throw e;
        } finally {
            cerrar();
        }
    }

    /**
     * Returns every row for one teacher identification, ordered by course and then paralelo. It
     * reads all columns the insert writes, and returns an empty list when nothing matches.
     */
    @Override
    public List<Instructor> BuscarPorIdentificacion(String identificacion) throws Exception {
        List<Instructor> listaInstructores = new ArrayList<Instructor>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT * ");
            query.append(" FROM instructor i ");
            // The `asc` applies only to `id_paralelo`, but `id_curso` also sorts ascending by
            // default. For example, rows with (curso, paralelo) (2,1), (1,3), (1,2) come back as
            // (1,2), (1,3), (2,1).
            query.append(" WHERE i.identificacion_docente = ? order by i.id_curso, i.id_paralelo asc ");            
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setString(1, identificacion);
            ResultSet rs = ps.executeQuery();
            Instructor instructor;
            while (rs.next()) {
                instructor = new Instructor();
                // Every numeric column is read with `getInt`, so a NULL stored through the
                // `setObject` path above comes back as 0, not null.
                instructor.setId(rs.getInt("id"));
                instructor.setIdCurso(rs.getInt("id_curso"));
                instructor.setIdDocente(rs.getInt("id_docente"));
                instructor.setIdInstitucion(rs.getInt("id_institucion"));
                instructor.setIdMateria(rs.getInt("id_materia"));
                instructor.setIdParalelo(rs.getInt("id_paralelo"));
                instructor.setIdPeriodo(rs.getInt("id_periodo"));
                // Copied from the argument rather than the row; the `WHERE` equality makes the two
                // the same.
                instructor.setIdentificacionDocente(identificacion);
                instructor.setNombreApellidoDocente(rs.getString("nombre_apellido_docente"));
                instructor.setNombreCurso(rs.getString("nombre_curso"));
                instructor.setNombreInstitucion(rs.getString("nombre_institucion"));
                instructor.setNombreMateria(rs.getString("nombre_materia"));
                instructor.setNombreParalelo(rs.getString("nombre_paralelo"));
                instructor.setNombrePeriodo(rs.getString("nombre_periodo"));
                instructor.setTutor(rs.getString("tutor"));
                instructor.setIdTipoNivel(rs.getInt("id_tipo_nivel"));
                instructor.setNemTipoNivel(rs.getString("nem_tipo_nivel"));
                instructor.setIdRegimen(rs.getInt("id_regimen"));
                instructor.setRegimen(rs.getString("regimen"));
                instructor.setIdAnioLectivo(rs.getInt("id_anio_lectivo"));
                instructor.setAnioLectivoInicio(rs.getString("anio_lectivo_inicio"));
                instructor.setAnioLectivoFin(rs.getString("anio_lectivo_fin"));
                instructor.setIdRegistroAnioLectivo(rs.getInt("id_reg_anio_lectivo"));
                instructor.setNemonicoMateria(rs.getString("nemonico_materia"));
                instructor.setIdGrado(rs.getInt("id_grado"));
                instructor.setIdUsuario(rs.getInt("id_usuario"));
                instructor.setIdTipoCultura(rs.getInt("id_tipo_cultura"));
                instructor.setIdEsquema(rs.getInt("id_esquema"));
                instructor.setJornada(rs.getString("nombre_jornada"));   
                instructor.setEspecialidad(rs.getString("nombre_especialidad"));
                instructor.setIdEscenario(rs.getInt("id_escenario"));
                instructor.setIdEscenarioDiscrecion(rs.getInt("id_escenario_discrecion"));
                listaInstructores.add(instructor);
            }
            rs.close();            
            ps.close(); 
        } catch (SQLException e) {            
            throw e;
        } finally {
            cerrar();
        }
        return listaInstructores;
    }
    
    
    /**
     * Returns the classes a teacher tutors in the two basic levels bound below, with one entry per
     * distinct combination of the selected columns.
     */
    @Override
    public List<Instructor> buscarPorIdentificacionTutores(String identificacion) throws Exception {
        List<Instructor> listaInstructores = new ArrayList<Instructor>();
        try {
            StringBuilder query = new StringBuilder();
            // `id`, `id_materia`, `nombre_materia` and the other subject columns are left out of
            // the projection. With `DISTINCT`, rows that differ only by subject therefore collapse
            // into one, giving one entry per tutored course and paralelo rather than one per
            // subject.
            query.append(" SELECT distinct i.id_docente, i.nombre_apellido_docente, i.identificacion_docente, i.id_periodo, i.nombre_periodo, i.id_institucion, i.nombre_institucion, i.id_curso, i.nombre_curso, i.id_paralelo, i.nombre_paralelo, i.tutor, i.id_tipo_nivel, i.nem_tipo_nivel, i.id_regimen, i.regimen, i.id_anio_lectivo, i.anio_lectivo_inicio, i.anio_lectivo_fin, i.id_reg_anio_lectivo, id_usuario, i.nombre_jornada, i.nombre_especialidad ");
            query.append(" FROM instructor i ");
            query.append(" WHERE i.identificacion_docente = ? and i.tutor = ? and i.nem_tipo_nivel in (?, ?) order by i.id_curso, i.id_paralelo asc ");            
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setString(1, identificacion);
            // The tutor flag is compared with the string "1", the same text the list insert writes
            // through `setString` from `getTutor()`.
            ps.setString(2, "1");
            // Only rows whose level mnemonic equals `BASICA_ELEMENTAL` or `BASICA_MEDIA` pass the
            // two-value `IN` list.
            ps.setString(3, NivelEnum.BASICA_ELEMENTAL.getNemonico());
            ps.setString(4, NivelEnum.BASICA_MEDIA.getNemonico());
            ResultSet rs = ps.executeQuery();
            Instructor instructor;
            while (rs.next()) {
                instructor = new Instructor();
                // `id`, `id_materia` and the other columns that are not selected are never set on
                // these objects, so they keep the `Instructor` defaults.
                instructor.setIdCurso(rs.getInt("id_curso"));
                instructor.setIdDocente(rs.getInt("id_docente"));
                instructor.setIdInstitucion(rs.getInt("id_institucion"));
                instructor.setIdParalelo(rs.getInt("id_paralelo"));
                instructor.setIdPeriodo(rs.getInt("id_periodo"));
                instructor.setIdentificacionDocente(identificacion);
                instructor.setNombreApellidoDocente(rs.getString("nombre_apellido_docente"));
                instructor.setNombreCurso(rs.getString("nombre_curso"));
                instructor.setNombreInstitucion(rs.getString("nombre_institucion"));
                instructor.setNombreParalelo(rs.getString("nombre_paralelo"));
                instructor.setNombrePeriodo(rs.getString("nombre_periodo"));
                instructor.setTutor(rs.getString("tutor"));
                instructor.setIdTipoNivel(rs.getInt("id_tipo_nivel"));
                instructor.setNemTipoNivel(rs.getString("nem_tipo_nivel"));
                instructor.setIdRegimen(rs.getInt("id_regimen"));
                instructor.setRegimen(rs.getString("regimen"));
                instructor.setIdAnioLectivo(rs.getInt("id_anio_lectivo"));
                instructor.setAnioLectivoInicio(rs.getString("anio_lectivo_inicio"));
                instructor.setAnioLectivoFin(rs.getString("anio_lectivo_fin"));
                instructor.setIdRegistroAnioLectivo(rs.getInt("id_reg_anio_lectivo"));
                instructor.setIdUsuario(rs.getInt("id_usuario"));
                instructor.setJornada(rs.getString("nombre_jornada"));   
                instructor.setEspecialidad(rs.getString("nombre_especialidad"));
                listaInstructores.add(instructor);
            }  
            rs.close();            
            ps.close(); 
        } catch (SQLException e) {            
            throw e;
        } finally {
            cerrar();
        }
        return listaInstructores;
    }

    /**
     * Returns every row for the teacher whose level mnemonic is in `tiposNiveles`. The placeholder
     * list is built to match the size of the list.
     */
    @Override
    public List<Instructor> buscarPorIdentificacionTipoNivel(String identificacion, List<String> tiposNiveles) throws Exception{
        List<Instructor> listaInstructores = new ArrayList<Instructor>();
        try {
            StringBuilder query = new StringBuilder();
            String cantidadParametros = "";
            query.append(" SELECT * ");
            query.append(" FROM instructor i ");
            query.append(" WHERE i.identificacion_docente = ? ");
            query.append(" and i.nem_tipo_nivel in ( ");
            // Adds one " ?, " per level and closes the list with a literal '' so the SQL stays
            // valid even with no levels. For two levels the clause reads `in (  ?,  ?,  '')`; for
            // an empty list it reads `in (  '')`, which only matches an empty mnemonic. A null
            // list throws `NullPointerException` at `size()`.
            for (int i = 0; i < tiposNiveles.size(); i++) {
                cantidadParametros += " ?, ";
            }
            query.append(cantidadParametros);
            query.append(" '') ");
            query.append(" order by i.id_curso, i.id_paralelo asc ");            
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setString(1, identificacion);            
            // Parameter 1 is the identification, so the levels fill parameters 2 through n+1 in
            // list order. This matches the n placeholders built above.
            int i = 2;
            for(String tipoNivel: tiposNiveles){ 
                ps.setString(i, tipoNivel);
                i++;
            }
            ResultSet rs = ps.executeQuery();
            Instructor instructor;
            while (rs.next()) {
                instructor = new Instructor();
                instructor.setId(rs.getInt("id"));
                instructor.setIdCurso(rs.getInt("id_curso"));
                instructor.setIdDocente(rs.getInt("id_docente"));
                instructor.setIdInstitucion(rs.getInt("id_institucion"));
                instructor.setIdMateria(rs.getInt("id_materia"));
                instructor.setIdParalelo(rs.getInt("id_paralelo"));
                instructor.setIdPeriodo(rs.getInt("id_periodo"));
                instructor.setIdentificacionDocente(identificacion);
                instructor.setNombreApellidoDocente(rs.getString("nombre_apellido_docente"));
                instructor.setNombreCurso(rs.getString("nombre_curso"));
                instructor.setNombreInstitucion(rs.getString("nombre_institucion"));
                instructor.setNombreMateria(rs.getString("nombre_materia"));
                instructor.setNombreParalelo(rs.getString("nombre_paralelo"));
                instructor.setNombrePeriodo(rs.getString("nombre_periodo"));
                instructor.setTutor(rs.getString("tutor"));
                instructor.setIdTipoNivel(rs.getInt("id_tipo_nivel"));
                instructor.setNemTipoNivel(rs.getString("nem_tipo_nivel"));
                instructor.setIdRegimen(rs.getInt("id_regimen"));
                instructor.setRegimen(rs.getString("regimen"));
                instructor.setIdAnioLectivo(rs.getInt("id_anio_lectivo"));
                instructor.setAnioLectivoInicio(rs.getString("anio_lectivo_inicio"));
                instructor.setAnioLectivoFin(rs.getString("anio_lectivo_fin"));
                instructor.setIdRegistroAnioLectivo(rs.getInt("id_reg_anio_lectivo"));
                // `id_grado` and `nemonico_materia` are not read by this method, so callers get
                // the `Instructor` defaults for them.
                instructor.setIdUsuario(rs.getInt("id_usuario"));
                instructor.setIdTipoCultura(rs.getInt("id_tipo_cultura"));
                instructor.setIdEsquema(rs.getInt("id_esquema"));
                instructor.setJornada(rs.getString("nombre_jornada"));   
                instructor.setEspecialidad(rs.getString("nombre_especialidad"));
                instructor.setIdEscenario(rs.getInt("id_escenario"));
                instructor.setIdEscenarioDiscrecion(rs.getInt("id_escenario_discrecion"));
                listaInstructores.add(instructor);
            }
            rs.close();            
            ps.close();             
        } catch (SQLException e) {            
            throw e;
        } finally {
            cerrar();
        }
        return listaInstructores;
    }
     
    /**
     * Concatenates the basic-level tutor rows with the rows for the given levels. A class that
     * appears in both queries is listed twice.
     */
    @Override
    public List<Instructor> buscarPorIdentificacionAsistencia(String identificacion, List<String> tiposNiveles){
        List<Instructor> asignaturasAsistencia = new ArrayList<>();
        try {
            asignaturasAsistencia.addAll(this.buscarPorIdentificacionTutores(identificacion));
            // This runs only if the tutor query succeeded. Any exception is printed and swallowed,
            // so the caller gets whatever was collected before the failure, possibly an empty
            // list, and never an exception.
            asignaturasAsistencia.addAll(this.buscarPorIdentificacionTipoNivel(identificacion, tiposNiveles));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return asignaturasAsistencia;
    }

    /**
     * Metodo para obtener el listado de los tutores del nivel BASICA SUPERIOR, TECNICO, CIENCIAS E INTERNACIONAL
     */
    @Override
    public List<Instructor> buscarPorIdentificacionTutoresBachillerato(String identificacion) throws Exception {
        // Works like `buscarPorIdentificacionTutores`, with the same `DISTINCT` projection and the
        // same unset subject fields, but over a fixed set of four levels instead of two.
        List<Instructor> listaInstructores = new ArrayList<Instructor>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT distinct i.id_docente, i.nombre_apellido_docente, i.identificacion_docente, i.id_periodo, i.nombre_periodo, i.id_institucion, i.nombre_institucion, i.id_curso, i.nombre_curso, i.id_paralelo, i.nombre_paralelo, i.tutor, i.id_tipo_nivel, i.nem_tipo_nivel, i.id_regimen, i.regimen, i.id_anio_lectivo, i.anio_lectivo_inicio, i.anio_lectivo_fin, i.id_reg_anio_lectivo, id_usuario, i.nombre_jornada, i.nombre_especialidad ");
            query.append(" FROM instructor i ");
            // The four level placeholders are filled by parameters 3 to 6 below. Adding or
            // removing a level means changing both this list and those calls.
            query.append(" WHERE i.identificacion_docente = ? and i.tutor = ? and i.nem_tipo_nivel in (?,?,?,?) order by i.id_curso, i.id_paralelo asc ");            
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setString(1, identificacion);
            ps.setString(2, "1");//es tutor
            ps.setString(3, NivelEnum.TECNICO.getNemonico());//nivel TECNICO
            ps.setString(4, NivelEnum.BASICA_SUPERIOR.getNemonico());//nivel BASICA SUPERIOR
            ps.setString(5, NivelEnum.INTERNACIONAL.getNemonico());//nivel INTERNACIONAL
            ps.setString(6, NivelEnum.CIENCIAS.getNemonico());//nivel CIENCIAS
            ResultSet rs = ps.executeQuery();
            Instructor instructor;
            while (rs.next()) {
                instructor = new Instructor();
                instructor.setIdCurso(rs.getInt("id_curso"));
                instructor.setIdDocente(rs.getInt("id_docente"));
                instructor.setIdInstitucion(rs.getInt("id_institucion"));
                instructor.setIdParalelo(rs.getInt("id_paralelo"));
                instructor.setIdPeriodo(rs.getInt("id_periodo"));
                instructor.setIdentificacionDocente(identificacion);
                instructor.setNombreApellidoDocente(rs.getString("nombre_apellido_docente"));
                instructor.setNombreCurso(rs.getString("nombre_curso"));
                instructor.setNombreInstitucion(rs.getString("nombre_institucion"));
                instructor.setNombreParalelo(rs.getString("nombre_paralelo"));
                instructor.setNombrePeriodo(rs.getString("nombre_periodo"));
                instructor.setTutor(rs.getString("tutor"));
                instructor.setIdTipoNivel(rs.getInt("id_tipo_nivel"));
                instructor.setNemTipoNivel(rs.getString("nem_tipo_nivel"));
                instructor.setIdRegimen(rs.getInt("id_regimen"));
                instructor.setRegimen(rs.getString("regimen"));
                instructor.setIdAnioLectivo(rs.getInt("id_anio_lectivo"));
                instructor.setAnioLectivoInicio(rs.getString("anio_lectivo_inicio"));
                instructor.setAnioLectivoFin(rs.getString("anio_lectivo_fin"));
                instructor.setIdRegistroAnioLectivo(rs.getInt("id_reg_anio_lectivo"));
                instructor.setIdUsuario(rs.getInt("id_usuario"));
                instructor.setJornada(rs.getString("nombre_jornada"));   
                instructor.setEspecialidad(rs.getString("nombre_especialidad"));
                listaInstructores.add(instructor);
            }  
            rs.close();            
            ps.close(); 
        } catch (SQLException e) {            
            throw e;
        } finally {
            cerrar();
        }
        return listaInstructores;
    }
    
    /**
     * Like `buscarPorIdentificacionTipoNivel`, limited to rows where the teacher is tutor. The
     * tutor value is written into the SQL as the literal 1 rather than bound as "1".
     */
    @Override
    public List<Instructor> buscarTutorTipoNivel(String identificacion, List<String> tiposNiveles) throws Exception{
        List<Instructor> listaInstructores = new ArrayList<Instructor>();
        try {
            StringBuilder query = new StringBuilder();
            String cantidadParametros = "";
            query.append(" SELECT * ");
            query.append(" FROM instructor i ");
            query.append(" WHERE i.identificacion_docente = ? ");
            query.append(" and i.tutor = 1 ");
            query.append(" and i.nem_tipo_nivel in ( ");
            // Uses the same placeholder scheme as `buscarPorIdentificacionTipoNivel`: n " ?, "
            // entries closed by a literal ''. Parameters start at 2.
            for (int i = 0; i < tiposNiveles.size(); i++) {
                cantidadParametros += " ?, ";
            }
            query.append(cantidadParametros);
            query.append(" '') ");
            query.append(" order by i.id_curso, i.id_paralelo asc ");            
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setString(1, identificacion);            
            int i = 2;
            for(String tipoNivel: tiposNiveles){ 
                ps.setString(i, tipoNivel);
                i++;
            }
            ResultSet rs = ps.executeQuery();
            Instructor instructor;
            while (rs.next()) {
                instructor = new Instructor();
                instructor.setId(rs.getInt("id"));
                instructor.setIdCurso(rs.getInt("id_curso"));
                instructor.setIdDocente(rs.getInt("id_docente"));
                instructor.setIdInstitucion(rs.getInt("id_institucion"));
                instructor.setIdMateria(rs.getInt("id_materia"));
                instructor.setIdParalelo(rs.getInt("id_paralelo"));
                instructor.setIdPeriodo(rs.getInt("id_periodo"));
                instructor.setIdentificacionDocente(identificacion);
                instructor.setNombreApellidoDocente(rs.getString("nombre_apellido_docente"));
                instructor.setNombreCurso(rs.getString("nombre_curso"));
                instructor.setNombreInstitucion(rs.getString("nombre_institucion"));
                instructor.setNombreMateria(rs.getString("nombre_materia"));
                instructor.setNombreParalelo(rs.getString("nombre_paralelo"));
                instructor.setNombrePeriodo(rs.getString("nombre_periodo"));
                instructor.setTutor(rs.getString("tutor"));
                instructor.setIdTipoNivel(rs.getInt("id_tipo_nivel"));
                instructor.setNemTipoNivel(rs.getString("nem_tipo_nivel"));
                instructor.setIdRegimen(rs.getInt("id_regimen"));
                instructor.setRegimen(rs.getString("regimen"));
                instructor.setIdAnioLectivo(rs.getInt("id_anio_lectivo"));
                instructor.setAnioLectivoInicio(rs.getString("anio_lectivo_inicio"));
                instructor.setAnioLectivoFin(rs.getString("anio_lectivo_fin"));
                instructor.setIdRegistroAnioLectivo(rs.getInt("id_reg_anio_lectivo"));
                // `id_usuario`, `id_grado` and `nemonico_materia` are not read in this method, so
                // they keep the `Instructor` defaults.
                instructor.setIdTipoCultura(rs.getInt("id_tipo_cultura"));
                instructor.setIdEsquema(rs.getInt("id_esquema"));
                instructor.setJornada(rs.getString("nombre_jornada"));   
                instructor.setEspecialidad(rs.getString("nombre_especialidad"));
                instructor.setIdEscenario(rs.getInt("id_escenario"));
                instructor.setIdEscenarioDiscrecion(rs.getInt("id_escenario_discrecion"));
                listaInstructores.add(instructor);
            }
            rs.close();            
            ps.close();             
        } catch (SQLException e) {            
            throw e;
        } finally {
            cerrar();
        }
        return listaInstructores;
    }
    
    /**
     * Returns all tutored classes for the teacher: the two basic levels first, then the four
     * levels of `buscarPorIdentificacionTutoresBachillerato`. Exceptions are printed and
     * swallowed, which can leave only the first part or an empty list.
     */
    @Override
    public List<Instructor> buscarTutorGrados(String identificacion, List<String> tiposNiveles){
        List<Instructor> asignaturasAsistencia = new ArrayList<>();
        try {
            asignaturasAsistencia.addAll(this.buscarPorIdentificacionTutores(identificacion));
            asignaturasAsistencia.addAll(this.buscarPorIdentificacionTutoresBachillerato(identificacion));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return asignaturasAsistencia;
    }

    /**
     * Inserts one row through DbUtils `QueryRunner.update` on a connection from `getConnection()`.
     * Unlike the batch path, a null especialidad is passed through unchanged rather than replaced
     * by an empty string.
     */
    @Override
    public void guardarInstructor(Instructor instructor) throws Exception {
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        String sql = " INSERT INTO instructor(id, id_docente, nombre_apellido_docente, identificacion_docente, id_periodo, nombre_periodo, id_institucion, nombre_institucion, id_curso, nombre_curso, id_paralelo, nombre_paralelo, id_materia, nombre_materia, tutor, id_tipo_nivel, nem_tipo_nivel, id_regimen, regimen, id_anio_lectivo, anio_lectivo_inicio, anio_lectivo_fin, id_reg_anio_lectivo, id_usuario, id_grado, nemonico_materia, id_tipo_cultura, id_esquema ,nombre_jornada, nombre_especialidad,id_escenario,id_escenario_discrecion ) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            // The array order must follow the 32-column list in `sql` exactly, because
            // `QueryRunner` binds values purely by position.
            run.update(conn, sql,  new Object[]{instructor.getId(), instructor.getIdDocente(), instructor.getNombreApellidoDocente(), instructor.getIdentificacionDocente(), instructor.getIdPeriodo(), instructor.getNombrePeriodo(), instructor.getIdInstitucion(), instructor.getNombreInstitucion(), instructor.getIdCurso(), instructor.getNombreCurso(), instructor.getIdParalelo(), instructor.getNombreParalelo(), instructor.getIdMateria(), instructor.getNombreMateria(), instructor.getTutor(), instructor.getIdTipoNivel(), instructor.getNemTipoNivel(), instructor.getIdRegimen(), instructor.getRegimen(), instructor.getIdAnioLectivo(), instructor.getAnioLectivoInicio(), instructor.getAnioLectivoFin(), instructor.getIdRegistroAnioLectivo(),instructor.getIdUsuario(), instructor.getIdGrado(), instructor.getNemonicoMateria(), instructor.getIdTipoCultura(), instructor.getIdEsquema(), instructor.getJornada(),instructor.getEspecialidad(), instructor.getIdEscenario(), instructor.getIdEscenarioDiscrecion()});
        } catch (SQLException e) {
            e.printStackTrace();
            // The exception is printed and then rethrown, so the caller still sees the insert
            // failure.
            throw e;
        } finally {
           try {
            // Errors while closing are ignored so that they cannot replace the insert's own
            // exception as it propagates.
            cerrarExterno(conn);
           } catch (SQLException ex) {}
        }
    }

    /**
     * Returns the caller's tutor row for one course and paralelo, or null when there is none.
     * `curso` and `paralelo` are unboxed into `setInt`, so passing null throws
     * `NullPointerException`.
     */
    @Override
    public Instructor BuscarTutorCursoPorIdentificacion(String identificacion, Integer curso, Integer paralelo) throws Exception {
        List<Instructor> listaInstructores = new ArrayList<Instructor>();
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT * ");
            query.append(" FROM instructor i ");
            // With course and paralelo fixed by the `WHERE`, the `ORDER BY` does not decide which
            // of several matching rows ends up first.
            query.append(" WHERE i.identificacion_docente = ? and i.id_curso=? and i.tutor=1 and i.id_paralelo=? order by i.id_curso, i.id_paralelo asc ");            
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setString(1, identificacion);
            ps.setInt(2, curso);
            ps.setInt(3, paralelo);
            ResultSet rs = ps.executeQuery();
            Instructor instructor;
            while (rs.next()) {
                instructor = new Instructor();
                instructor.setId(rs.getInt("id"));
                instructor.setIdCurso(rs.getInt("id_curso"));
                instructor.setIdDocente(rs.getInt("id_docente"));
                instructor.setIdInstitucion(rs.getInt("id_institucion"));
                instructor.setIdMateria(rs.getInt("id_materia"));
                instructor.setIdParalelo(rs.getInt("id_paralelo"));
                instructor.setIdPeriodo(rs.getInt("id_periodo"));
                instructor.setIdentificacionDocente(identificacion);
                instructor.setNombreApellidoDocente(rs.getString("nombre_apellido_docente"));
                instructor.setNombreCurso(rs.getString("nombre_curso"));
                instructor.setNombreInstitucion(rs.getString("nombre_institucion"));
                instructor.setNombreMateria(rs.getString("nombre_materia"));
                instructor.setNombreParalelo(rs.getString("nombre_paralelo"));
                instructor.setNombrePeriodo(rs.getString("nombre_periodo"));
                instructor.setTutor(rs.getString("tutor"));
                instructor.setIdTipoNivel(rs.getInt("id_tipo_nivel"));
                instructor.setNemTipoNivel(rs.getString("nem_tipo_nivel"));
                instructor.setIdRegimen(rs.getInt("id_regimen"));
                instructor.setRegimen(rs.getString("regimen"));
                instructor.setIdAnioLectivo(rs.getInt("id_anio_lectivo"));
                instructor.setAnioLectivoInicio(rs.getString("anio_lectivo_inicio"));
                instructor.setAnioLectivoFin(rs.getString("anio_lectivo_fin"));
                instructor.setIdRegistroAnioLectivo(rs.getInt("id_reg_anio_lectivo"));
                instructor.setIdUsuario(rs.getInt("id_usuario"));
                instructor.setIdTipoCultura(rs.getInt("id_tipo_cultura"));
                instructor.setIdEsquema(rs.getInt("id_esquema"));
                instructor.setJornada(rs.getString("nombre_jornada"));   
                instructor.setEspecialidad(rs.getString("nombre_especialidad"));
                instructor.setIdEscenario(rs.getInt("id_escenario"));
                instructor.setIdEscenarioDiscrecion(rs.getInt("id_escenario_discrecion"));
                listaInstructores.add(instructor);                
            }
            rs.close();     
            ps.close();            
        } catch (SQLException e) {            
            throw e;
        } finally {
            cerrar();
        }
        // Only the first mapped row is returned. Any further matches, such as the same tutor
        // listed for several subjects, are built and then dropped.
        if (listaInstructores.size() > 0) {
            return listaInstructores.get(0);
        }
        return null;
    }
    
    /**
     * Lists the distinct courses the teacher tutors across all six levels, as `Grado` beans
     * ordered by `id_grado`. On a `SQLException` it prints the trace and returns an empty list.
     */
    @Override
    public List<Grado> obtenerGradosInstructor(String identificacion){                
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        // `BeanListHandler` fills each `Grado` through the setters that match the column labels
        // `codigo`, `descripcion` and `nemonico`, so renaming an alias breaks that mapping.
        ResultSetHandler<List<Grado>> handler  = new BeanListHandler(Grado.class);
        List<Grado> grados = new ArrayList<>();
        try {
            // The parentheses do not narrow `DISTINCT`, which applies to all three output columns.
            // The same `id_curso` with two different descriptions therefore yields two entries.
            // `||` returns NULL when `nombre_especialidad` is NULL; a stored empty especialidad
            // gives the course name followed by one space. The level mnemonics are concatenated
            // into the SQL as quoted literals, and only the identification is bound.
            grados = run.query(conn," select DISTINCT(id_curso) as codigo, nombre_curso ||' '|| nombre_especialidad as descripcion,  nem_tipo_nivel as nemonico  from instructor "
                + " where identificacion_docente=? and tutor='1'  and " 
                + "nem_tipo_nivel in ('"+NivelEnum.BASICA_ELEMENTAL.getNemonico()+"','"+NivelEnum.BASICA_MEDIA.getNemonico()+"','" 
                + NivelEnum.BASICA_SUPERIOR.getNemonico() + "','" + NivelEnum.TECNICO.getNemonico() + "','" 
                + NivelEnum.CIENCIAS.getNemonico() + "','" + NivelEnum.INTERNACIONAL.getNemonico() 
                + "')  order by id_grado asc ",handler,identificacion);
        } catch (SQLException e) {
             // On failure `grados` still holds the empty list created above, so callers never
             // receive null.
             e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {}        
        }
        return grados;
    }
    
    /**
     * Lists the distinct paralelos the teacher has in one course, as `Paralelo` beans sorted by
     * name. There is no tutor filter, and an empty list is returned on error.
     */
    @Override
    public List<Paralelo> obtenerParalelosInstructor(Integer idCurso, String identificacion){
        Connection conn = getConnection();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<Paralelo>> handler  = new BeanListHandler(Paralelo.class);
        List<Paralelo> paralelos = new ArrayList<>();
        try {
            // `DISTINCT` covers both `codigo` and `descripcion`, so a paralelo id that appears
            // with two names produces two entries.
            paralelos = run.query(conn," select DISTINCT(id_paralelo) as codigo,nombre_paralelo as descripcion from instructor  where id_curso=? "
                + " and identificacion_docente=? order by nombre_paralelo asc ",handler,idCurso,identificacion);
        } catch (SQLException e) {
             e.printStackTrace();
        } finally {
            try {
                cerrarExterno(conn);
            } catch (SQLException ex) {}        
        }
        return paralelos;
    }

    /**
     * Returns the teacher's rows that have at least one linked `horario` row. Every exception is
     * printed and swallowed, so the result may be partial or empty.
     */
    @Override
    public List<Instructor> buscarPorIdentificacionYExistenciaHorario(String identificacion) {
        List<Instructor> listaInstructores = new ArrayList<Instructor>();
        try {
            StringBuilder query = new StringBuilder();
            // One instructor row joined to several `horario` rows would repeat; `DISTINCT i.*`
            // keeps only the instructor columns and collapses those repeats.
            query.append(" SELECT DISTINCT i.* ");
            query.append(" FROM instructor i, horario h ");
            query.append(" WHERE i.identificacion_docente = ? ");
            // The comma join with this condition acts as an inner join: instructor rows with no
            // `horario` entry are left out entirely.
            query.append(" and h.id_instructor = i.id ");
            query.append(" order by i.id_curso, i.id_paralelo asc ");            
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ps.setString(1, identificacion);
            ResultSet rs = ps.executeQuery();
            Instructor instructor;
            while (rs.next()) {
                instructor = new Instructor();
                instructor.setId(rs.getInt("id"));
                instructor.setIdCurso(rs.getInt("id_curso"));
                instructor.setIdDocente(rs.getInt("id_docente"));
                instructor.setIdInstitucion(rs.getInt("id_institucion"));
                instructor.setIdMateria(rs.getInt("id_materia"));
                instructor.setIdParalelo(rs.getInt("id_paralelo"));
                instructor.setIdPeriodo(rs.getInt("id_periodo"));
                instructor.setIdentificacionDocente(identificacion);
                instructor.setNombreApellidoDocente(rs.getString("nombre_apellido_docente"));
                instructor.setNombreCurso(rs.getString("nombre_curso"));
                instructor.setNombreInstitucion(rs.getString("nombre_institucion"));
                instructor.setNombreMateria(rs.getString("nombre_materia"));
                instructor.setNombreParalelo(rs.getString("nombre_paralelo"));
                instructor.setNombrePeriodo(rs.getString("nombre_periodo"));
                instructor.setTutor(rs.getString("tutor"));
                instructor.setIdTipoNivel(rs.getInt("id_tipo_nivel"));
                instructor.setNemTipoNivel(rs.getString("nem_tipo_nivel"));
                instructor.setIdRegimen(rs.getInt("id_regimen"));
                instructor.setRegimen(rs.getString("regimen"));
                instructor.setIdAnioLectivo(rs.getInt("id_anio_lectivo"));
                instructor.setAnioLectivoInicio(rs.getString("anio_lectivo_inicio"));
                instructor.setAnioLectivoFin(rs.getString("anio_lectivo_fin"));
                instructor.setIdRegistroAnioLectivo(rs.getInt("id_reg_anio_lectivo"));
                instructor.setIdUsuario(rs.getInt("id_usuario"));
                // `id_tipo_cultura`, `id_esquema`, `id_grado` and `nemonico_materia` are not read
                // here, so they keep the `Instructor` defaults.
                instructor.setJornada(rs.getString("nombre_jornada"));   
                instructor.setEspecialidad(rs.getString("nombre_especialidad"));
                instructor.setIdEscenario(rs.getInt("id_escenario"));
                instructor.setIdEscenarioDiscrecion(rs.getInt("id_escenario_discrecion"));
                listaInstructores.add(instructor);
            }
            rs.close();            
            ps.close(); 
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Failures while closing are ignored, which keeps the method from ever throwing.
            try {
                cerrar();
            } catch (Exception ignore) {
            }            
        }
        return listaInstructores;
    }

    /**
     * Mirrors `obtenerIdUsuario` for `id_docente`. It reads an arbitrary single row, returns null
     * on an empty table and returns 0 when that row's value is NULL.
     */
    @Override
    public Integer obtenerIdDocente() throws Exception {
        Integer idDocente = null;
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT i.id_docente FROM instructor i limit 1 ");
            Conectar();
            PreparedStatement ps = getConexion().prepareStatement(query.toString());
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                idDocente = rs.getInt("id_docente");
            }
            rs.close();            
            ps.close();            
        } catch (SQLException e) {            
            throw e;
        } finally {
            cerrar();
        }
        return idDocente;
    }

}
