/*
 * Exercises DAO save and read paths against a database recreated from the template before every
 * test. Entities are built from JSON with Gson through lista. falla asserts that a save throws,
 * and fallaSinGuardar also asserts that the target table stayed empty. The test cases cover
 * duplicate ids within a download list, repeated single saves, saves after their tables are
 * dropped, and reads of rows the test inserted itself.
 */
package Modelos.Dao;

import Modelos.Entidades.AmbitoDestreza;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.AsistenciaBachillerato;
import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.Hora;
import Modelos.Entidades.HoraJornada;
import Modelos.Entidades.Horario;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.JusticacionEducacionBasica;
import Modelos.Entidades.PeriodoAnioLectivo;
import Modelos.Entidades.PeriodoInactividad;
import Modelos.Entidades.RegistroAnioLectivo;

import Util.EntornoPrueba;

import Vistas.GestionArchivo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Guardado de los DAO: lo que la base rechaza llega a quien guarda, y lo guardado se lee de vuelta.
 */
public class GuardadoDaoTest {

    /**
     * A lambda body that throws checked exceptions cannot be passed as a Runnable, so this
     * interface lets each save call be wrapped as written.
     */
    private interface Guardado {
        void ejecutar() throws Exception;
    }

    /**
     * This runs before each test, so rows inserted or tables dropped by one test never reach
     * another.
     */
    @Before
    public void baseNueva() throws Exception {
        EntornoPrueba.crearPlantilla();
        new GestionArchivo().crearBDD("guardadodaoprueba", "", true);
    }

    @Test
    public void listasDeLaDescargaConIdRepetidoFallanSinGuardarNada() throws Exception {
        // Each list repeats one id. Once the second element fails, a row count of 0 means the
        // first element was not kept either, so the whole list must be saved or nothing at all.
        fallaSinGuardar("hora", () -> new HoraDaoImpl().guardarHoraList(lista(Hora[].class, "{id:4001,hora:'07:00:00'},{id:4001,hora:'07:40:00'}")));
        fallaSinGuardar("hora_jornada", () -> new HoraJornadaDaoImpl().guardarListaHoraJornada(lista(HoraJornada[].class,
                "{id:3001,idJornada:1,idHoraInicio:4001,idHoraFin:4002,idGrado:11,idInstitucion:100},{id:3001,idJornada:1,idHoraInicio:4002,idHoraFin:4003,idGrado:11,idInstitucion:100}")));
        fallaSinGuardar("horario", () -> new HorarioDaoImpl().guardarListaHorario(lista(Horario[].class, "{id:2001,idDia:1,idHoraJornada:3001,idInstructor:1003},{id:2001,idDia:3,idHoraJornada:3002,idInstructor:1003}")));
        fallaSinGuardar("periodo_anio_lectivo", () -> new PeriodoAnioLectivoDaoImpl().guardarListaPeriodoAnioLectivo(lista(PeriodoAnioLectivo[].class, "{id:11,idModelo:1},{id:11,idModelo:2}")));
        fallaSinGuardar("asignacion", () -> new AsignacionDaoImpl().guardarListaAsignacion(lista(Asignacion[].class, "{id:5001,idEstudiante:801},{id:5001,idEstudiante:802}")));
        fallaSinGuardar("instructor", () -> new InstructorDaoImpl().guardarListaInstructor(lista(Instructor[].class, "{id:1001,idDocente:501},{id:1001,idDocente:501}")));
        fallaSinGuardar("ambito_destreza", () -> new AmbitoDestrezaDaoImpl().guardarListaAmbitoDestreza(lista(AmbitoDestreza[].class, "{idAplicacion:610},{idAplicacion:610}")));
        // For this list the test only checks that the save throws; it does not count the rows left
        // behind.
        falla(() -> new RegistroAnioLectivoDaoImpl().guardarListaRegAnioLectivo(lista(RegistroAnioLectivo[].class, "{id:10,idRegimen:1},{id:10,idRegimen:1}")));

        // The first save of instructor 1002 must succeed. The identical second save must throw.
        Instructor instructor = lista(Instructor[].class, "{id:1002,idDocente:501}").get(0);
        new InstructorDaoImpl().guardarInstructor(instructor);
        falla(() -> new InstructorDaoImpl().guardarInstructor(instructor));
        // The same credentials are inserted twice. Only the second insert is expected to fail.
        new UsuarioDaoImpl().InsertarCredenciales("resu", "ssap", "1700000001", "JUAN CARLOS PEREZ LOPEZ", "Docente");
        falla(() -> new UsuarioDaoImpl().InsertarCredenciales("resu", "ssap", "1700000001", "JUAN CARLOS PEREZ LOPEZ", "Docente"));
    }

    @Test
    public void asistenciaJustificacionYRetiroQueLaBaseNoGuardaSeInforman() throws Exception {
        EntornoPrueba.ejecutar("insert into asignacion(id, id_estudiante, nombre_apellido_estudiante, id_paralelo) values(5001, 801, 'ALVARADO RUIZ ANA SOFIA', 200)");
        List<PeriodoInactividad> retiros = lista(PeriodoInactividad[].class, "{idAsignacion:5001,idParaleloCenso:200,retirado:true}");
        new EstudianteRetiradoDaoImpl().guardarEstudianteRetirado(retiros);
        // The single retirement in the list must produce exactly one row while the table still
        // exists.
        assertEquals(1, EntornoPrueba.consultarNumero("select count(*) from periodo_inactividad"));

        // With these four tables gone, every following call hits a missing table and must report
        // it with an exception rather than return normally.
        EntornoPrueba.ejecutar("drop table periodo_inactividad", "drop table asistencia_educacion_basica", "drop table justicacion_educacion_basica", "drop table asistencia");
        falla(() -> new EstudianteRetiradoDaoImpl().guardarEstudianteRetirado(retiros));
        // An empty list and an empty Instructor are enough here, because the failure expected
        // comes from the dropped tables.
        falla(() -> new AsistenciaEducacionBasicaDaoImpl().inicializarAsistenciaDeParalelo(200, 11, new ArrayList<>(), new Instructor()));
        falla(() -> new AsistenciaEducacionBasicaDaoImpl().guardarListaAsistencia(lista(AsistenciaEducacionBasica[].class,
                "{id:7101,idMes:11,idAsignacion:5001,dia2:true,idUsuarioCreacion:9001}")));
        falla(() -> new AsistenciaBachilleratoDaoImpl().guardarListaAsistencia(lista(AsistenciaBachillerato[].class,
                "{id:6001,idAsignacion:5001,idHorario:2001,fecha:'30/11/2026',asistencia:false,idUsuarioCreacion:9001}")));
        // The same justification list is reused for the list save, the single save and the update,
        // and all three must throw.
        List<JusticacionEducacionBasica> justificaciones = lista(JusticacionEducacionBasica[].class, "{id:7201,idAsignacion:5001,idMes:11,justificada:true,fecha:'12/11/2026',idAplicacion:1}");
        falla(() -> new JustificacionEducacionBasicaDaoImpl().guardarListaJustificacion(justificaciones));
        falla(() -> new JustificacionEducacionBasicaDaoImpl().guardarAsistencia(justificaciones.get(0)));
        falla(() -> new JustificacionEducacionBasicaDaoImpl().actualizarAsistencia(justificaciones.get(0)));
    }

    @Test
    public void horasDelTutorSonLasDeLasFaltasDeSuParalelo() throws Exception {
        // Schedules 2101 and 2102 each have an absence on 01/12/2026. The absence for 2101 belongs
        // to assignment 5102 in parallel 300, and the one for 2102 belongs to assignment 5002 in
        // parallel 200.
        EntornoPrueba.ejecutar("insert into hora(id, hora) values(4001, '07:00:00'), (4002, '07:40:00'), (4003, '08:20:00')",
                "insert into hora_jornada(id, id_hora_inicio, id_hora_fin, descripcion) values(3001, 4001, 4002, '30'), (3002, 4002, 4003, '30')",
                "insert into horario(id, id_dia, id_hora_jornada, id_instructor) values(2101, 2, 3001, 1901), (2102, 2, 3002, 1902)",
                "insert into asignacion(id, id_paralelo) values(5102, 300), (5002, 200)",
                "insert into asistencia(id_asignacion, id_horario, fecha, asistencia) values(5102, 2101, '01/12/2026', 0), (5002, 2102, '01/12/2026', 0)");
        // Asking for parallel 300 must return only schedule 2101. The absence in parallel 200 must
        // not leak into the tutor's hours.
        assertEquals(Arrays.asList(2101), EntornoPrueba.ids(new HoraAsistenciaDaoImpl().listarHorasClaseTutor(300, "M"), h -> h.getIdHorario()));
    }

    @Test
    public void modeloYAmbitoSeLeenConSusCampos() throws Exception {
        ModeloDaoImpl modelos = new ModeloDaoImpl();
        // These values come from the model rows in the template: id 2 has the nemonic QUIM1 and
        // parent 1.
        assertEquals("QUIM1", modelos.obtenerPorId(2).getNemonicoElemento());
        assertEquals(Integer.valueOf(1), modelos.obtenerPorNemonico("QUIM1").getIdModeloPadre());
        // Index 1 is asserted, so this line depends on the order in which listarTodos returns the
        // rows.
        assertEquals("Primer quimestre", modelos.listarTodos().get(1).getNombreElemento());

        AmbitoDestreza ambito = lista(AmbitoDestreza[].class, "{idAplicacion:610,nemonicoGrado:'INI2',descripcion:'IDENTIDAD Y AUTONOMIA',idAsignatura:61}").get(0);
        new AmbitoDestrezaDaoImpl().guardarAmbitoDestreza(ambito);
        assertEquals(Arrays.asList(610), EntornoPrueba.ids(new AmbitoDestrezaDaoImpl().listarAmbitos("INI2", 61), a -> a.getIdAplicacion()));
    }

    /**
     * The caller passes comma-separated objects, and the brackets turn them into a JSON array. The
     * strings rely on Gson accepting unquoted names and single-quoted values.
     */
    private static <T> List<T> lista(Class<T[]> tipo, String json) {
        return Arrays.asList(new Gson().fromJson("[" + json + "]", tipo));
    }

    /**
     * Any Exception counts as the failure being reported. Only a normal return reaches fail.
     */
    private static void falla(Guardado guardado) {
        try {
            guardado.ejecutar();
        } catch (Exception e) {
            return;
        }
        fail("El guardado fallido no se informo");
    }

    private static void fallaSinGuardar(String tabla, Guardado guardado) throws Exception {
        falla(guardado);
        // The table name is the assertion message, so a non-zero count says which table kept rows.
        assertEquals(tabla, 0, EntornoPrueba.consultarNumero("select count(*) from " + tabla));
    }
}
