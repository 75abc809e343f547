/*
 * Checks the class-hour attendance DAO against a database built fresh from the test template. One
 * test saves an absence, reads it back by assignment, date and schedule, then turns it into
 * attendance and reads it again. The other asks for the initial attendance of one parallel on one
 * day. Each test rebuilds the template and the database itself, so neither depends on rows left by
 * the other.
 */
package Modelos.Dao;

import Modelos.Entidades.AsistenciaBachillerato;

import Util.DiasSemanaHora;
import Util.EntornoPrueba;

import Vistas.GestionArchivo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Falta de una hora de clase guardada, leída de nuevo y cambiada a asistencia.
 */
public class AsistenciaBachilleratoDaoTest {

    @Test
    public void faltaDeUnaHoraSeGuardaSeLeeYSeActualiza() throws Exception {
        EntornoPrueba.crearPlantilla();
        new GestionArchivo().crearBDD("asistenciadaoprueba", "", true);
        // The assignment row is inserted with plain SQL. The absence saved below carries no
        // student name, so the name asserted on read-back can only come from this row, id 5101.
        EntornoPrueba.ejecutar("insert into asignacion(id, id_estudiante, nombre_apellido_estudiante, id_paralelo) values(5101, 811, 'DELGADO PAZ MATEO', 300)");
        AsistenciaBachilleratoDao dao = new AsistenciaBachilleratoDaoImpl();
        AsistenciaBachillerato falta = new AsistenciaBachillerato();
        falta.setIdAsignacion(5101);
        falta.setIdHorario(2001);
        falta.setFecha("07/12/2026");
        falta.setAsistencia(false);
        falta.setEstado("1");
        falta.setRegAnioInicio("2026-1");
        falta.setIdUsuarioCreacion(9001);
        dao.guardarAsistencia(falta);

        // The lookup keys on assignment, date string and schedule id together. It has to use the
        // same "07/12/2026" form that was saved.
        AsistenciaBachillerato leida = dao.buscarAsistenciaEstudiantePorHorarioDiaAsignacion(5101, "07/12/2026", 2001);
        assertFalse(leida.getAsistencia());
        assertEquals("DELGADO PAZ MATEO", leida.getNombresApellidosEstudiante());
        // Only schedule 2001 was saved, so the same assignment and date under schedule 2002 must
        // come back as null rather than as an empty record.
        assertNull(dao.buscarAsistenciaEstudiantePorHorarioDiaAsignacion(5101, "07/12/2026", 2002));

        leida.setAsistencia(true);
        leida.setRegAnioInicio("2026-1");
        dao.actualizarAsistencia(leida);
        // This reads the row again instead of reusing the object, so the assertion proves the
        // update reached the database.
        assertTrue(dao.buscarAsistenciaEstudiantePorHorarioDiaAsignacion(5101, "07/12/2026", 2001).getAsistencia());
    }

    @Test
    public void asistenciaInicialDelDiaSeDevuelveConSuFecha() throws Exception {
        EntornoPrueba.crearPlantilla();
        new GestionArchivo().crearBDD("asistenciadaoprueba", "", true);
        EntornoPrueba.ejecutar("insert into asignacion(id, id_estudiante, nombre_apellido_estudiante, id_paralelo) values(5101, 811, 'DELGADO PAZ MATEO', 300)");
        DiasSemanaHora lunes = new DiasSemanaHora("lunes");
        // The date is parsed with the dd/MM/yyyy pattern, so it is 7 December 2026 at midnight.
        lunes.setDia(new SimpleDateFormat("dd/MM/yyyy").parse("07/12/2026"));
        // Parallel 300 holds only assignment 5101, so one entry is expected. The asserted date
        // text shows the day returned with a 00:00:00 time appended.
        List<AsistenciaBachillerato> inicial = new AsistenciaBachilleratoDaoImpl().inicializarAsistenciaDeParalelo(300, null, null, Arrays.asList(lunes));
        assertEquals(1, inicial.size());
        assertEquals("07/12/2026 00:00:00", inicial.get(0).getFecha());
        assertEquals("DELGADO PAZ MATEO", inicial.get(0).getNombresApellidosEstudiante());
    }
}
