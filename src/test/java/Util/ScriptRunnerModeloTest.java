/*
 * Builds a fresh SQLite file from the model's V1 script before each test and deletes it
 * afterwards. The tests then read the result: every expected table is present, the versionamiento
 * row can be updated as the migration does, the reference months and days are seeded, the term
 * model tree has its children, and a set of SQL statements compiles against the new schema. Every
 * test works on its own temporary file through the shared connection field.
 */
package Util;

import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ColumnListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Base nueva creada con ScriptRunner a partir del script V1 del modelo, como lo hace
 * MigrateDatabase.actualizarModeloDatos.
 */
public class ScriptRunnerModeloTest {

    /**
     * A new temporary file for each test, removed in eliminarBase.
     */
    private File archivoBase;
    /**
     * Opened in crearBase and used by every test; it must be closed before the file can be
     * deleted.
     */
    private Connection conexion;
    private final QueryRunner run = new QueryRunner();

    @Before
    public void crearBase() throws Exception {
        // Keeps the last file in the listing whose name starts with V1 and ends in .sql. If none
        // matches, script stays null and setup fails on the next use.
        File script = null;
        File[] archivos = new File(FileUtil.rutaApp() + Constantes.PATH_BASE_DATOS_MODELO).listFiles();
        for (File archivo : archivos) {
            if (archivo.isFile() && archivo.getName().startsWith("V1") && archivo.getName().endsWith(".sql")) {
                script = archivo;
            }
        }
        // A unique temporary name keeps tests apart, so none sees tables or rows left by another.
        archivoBase = File.createTempFile("modelo", ".med");
        conexion = DriverManager.getConnection("jdbc:sqlite:" + archivoBase.getAbsolutePath());
        // como MigrateDatabase: el script se libera (queda encriptado si ya se ejecuto en esta carpeta) y se ejecuta
        Util.desencriptaArchivoBB(script.getPath());
        // The script is read only after it has been decrypted in place, so the runner gets plain
        // SQL.
        new ScriptRunner(conexion, false, true).runScript(new FileReader(script));
    }

    @After
    public void eliminarBase() throws SQLException {
        // Closing first releases the database file, so that the delete that follows can remove it.
        conexion.close();
        archivoBase.delete();
    }

    @Test
    public void creaTodasLasTablas() throws SQLException {
        List<String> tablas = run.query(conexion, "select name from sqlite_master where type = 'table'", new ColumnListHandler<String>());
        for (String tabla : Arrays.asList("versionamiento", "mes", "dia", "modelo", "usuario", "instructor", "asignacion",
                "hora", "hora_jornada", "horario", "registro_anio_lectivo", "periodo_anio_lectivo", "ambito_destreza",
                "asistencia", "asistencia_educacion_basica", "justicacion_educacion_basica", "periodo_inactividad",
                "calificacion", "nota", "nota_insumo", "supletorio", "nota_cualitativa", "recomendacion", "nota_inicial",
                "pca", "unidad_pca", "detalle_unidad", "destreza_pca", "criterio_pca", "objetivo_pca", "indicador_pca",
                "orientacion_destreza_pca", "orientacion_pca")) {
            // The table name is the failure message, so a failing run names the table that is
            // missing.
            assertTrue(tabla, tablas.contains(tabla));
        }
    }

    @Test
    public void versionamientoSeActualizaComoEnMigrateDatabase() throws SQLException {
        // The update must touch exactly one row, so the script has to seed a single row of the
        // database type.
        int filas = run.update(conexion, "update versionamiento set version = ?, fecha_actualizacion = ? where tipo = ?", 1, new Date(), Constantes.TIPO_CONSULTA_BASE_DATOS);
        assertEquals(1, filas);
        Integer version = run.query(conexion, "select MAX(version) from versionamiento where tipo = ?", new ScalarHandler<Integer>(), Constantes.TIPO_CONSULTA_BASE_DATOS);
        assertEquals(Integer.valueOf(1), version);
        // The application-type row is expected to keep version 0, since only the database-type row
        // was updated.
        Integer versionApp = run.query(conexion, "select MAX(version) from versionamiento where tipo = ?", new ScalarHandler<Integer>(), Constantes.TIPO_CONSULTA_APLICACION);
        assertEquals(Integer.valueOf(0), versionApp);
    }

    @Test
    public void mesesYDiasDeReferencia() throws SQLException {
        List<Integer> meses = run.query(conexion, "select id from mes order by id", new ColumnListHandler<Integer>());
        assertEquals(12, meses.size());
        assertEquals(Integer.valueOf(1), meses.get(0));
        assertEquals(Integer.valueOf(12), meses.get(11));
        // ScalarHandler with index 2 reads the second column (nombre) of the first row, so month 1
        // yields "Enero".
        assertEquals("Enero", run.query(conexion, "SELECT m.id , m.nombre , m.nemonico FROM mes m WHERE m.id = ?", new ScalarHandler<String>(2), 1));
        List<String> dias = run.query(conexion, "select nemonico from dia order by id", new ColumnListHandler<String>());
        // Ordered by id, the weekday mnemonics run Monday to Sunday.
        assertEquals(Arrays.asList("L", "M", "X", "J", "V", "S", "D"), dias);
    }

    @Test
    public void modeloQuimestral() throws SQLException {
        // Children of one parent node, in their orden sequence; parent 1 is the top level and
        // parents 2 and 3 hold the first and second term.
        String porPadre = " SELECT r.nemonico_elemento FROM modelo r WHERE r.id_modelo_padre = ? order by r.orden asc ";
        List<String> encabezado = run.query(conexion, porPadre, new ColumnListHandler<String>(), 1);
        assertEquals(Arrays.asList("QUIM1", "QUIM2", "QMPA", "ECPA", "QEM", "QSS", "QSR", "QSG", "QTCF"), encabezado);
        assertEquals(Arrays.asList("Q1P1", "Q1P2", "Q1P3", "Q1PR", "Q1PP", "Q1EX", "Q1PE", "PQ1", "ECQ1", "Q1Q1"),
                run.query(conexion, porPadre, new ColumnListHandler<String>(), 2));
        assertEquals(Arrays.asList("Q2P1", "Q2P2", "Q2P3", "Q2PR", "Q2PP", "Q2EX", "Q2PE", "PQ2", "ECQ2", "Q2Q2"),
                run.query(conexion, porPadre, new ColumnListHandler<String>(), 3));
    }

    @Test
    public void sentenciasDeLosDaoSePreparan() {
        List<String> errores = new ArrayList<>();
        // Each statement is only compiled, never run, so a wrong table or column name in the
        // schema shows up as a SQLException.
        for (String sql : Arrays.asList(
                "SELECT * FROM usuario WHERE resu =? and ssap = ?",
                "insert into usuario (id, identificacion,resu, ssap, nombre, tipo ) values (4,?,?,?,?,?)",
                "SELECT r.id , r.id_estudiante as idEstudiante, r.nombre_apellido_estudiante as nombreApellidoEstudiante, r.identificacion_estudiante as identificacionEstudiante, "
                + "r.id_periodo as idPeriodo, r.anio_inicio as nombrePeriodo, r.id_institucion as idInstitucion, r.nombre_institucion as nombreInstitucion, "
                + "r.id_curso as idCurso, r.nombre_curso as nombreCurso, r.id_paralelo as idParalelo, r.nombre_paralelo as nombreParalelo FROM asignacion r WHERE r.id = ?",
                "select h.id as id_horario, h.numero_horas as numero_horas,d.nombre as dia,d.nemonico as nemonico,hi.hora as hora_inicio,hf.hora as hora_fin "
                + " from instructor i,horario h, hora_jornada hj, dia d, hora hi,hora hf where i.id=h.id_instructor and h.id_hora_jornada=hj.id and d.id=h.id_dia "
                + " and hi.id=hj.id_hora_inicio and hf.id=hj.id_hora_fin and i.id_paralelo=? and d.nemonico=? and i.id=? ",
                "UPDATE asistencia_educacion_basica set id= ?, codigo_error = ? where id_aplicacion= ?",
                "SELECT c.id_aplicacion as idCalificacion, n1.nota1 as nota1Nota1, s.nota_gracia as notaGracia FROM asignacion a "
                + " LEFT OUTER JOIN calificacion c on c.id_asignacion = a.id and c.id_escenario = ? and c.id_escenario_discrecion is null and tipo_promedio='Q' "
                + " LEFT OUTER JOIN nota n1 on n1.id_calificacion = c.id_aplicacion and n1.id_modelo = 2 "
                + " LEFT OUTER JOIN supletorio s on s.id_calificacion = c.id_aplicacion WHERE a.id_paralelo = ? ",
                "INSERT INTO unidad_pca(id_pca, nombre, descripcion, orden, duracion_semana, objetivos_especificos, id_usuario_creacion, fecha_creacion, estado, codigo_error, reg_anio_inicio, orientacion_metodologica) values(?,?,?,?,?,?,?,datetime('now'),?,?,?,?)",
                "INSERT INTO detalle_unidad(id_unidad_pca, id_detreza_pca, id_usuario_creacion, fecha_creacion, estado, reg_anio_inicio) values(?,?,?,datetime('now'),?,?)")) {
            try {
                // The prepared statement is closed at once, because nothing is bound or executed.
                conexion.prepareStatement(sql).close();
            } catch (SQLException e) {
                // Failures are collected instead of stopping at the first, so one run reports
                // every statement that does not fit the schema.
                errores.add(e.getMessage() + ": " + sql);
            }
        }
        if (!errores.isEmpty()) {
            fail(errores.toString());
        }
    }
}
