package Modelos.Dao;

import Modelos.Entidades.Calificacion;
import Modelos.Entidades.Nota;

import Util.EntornoPrueba;

import Vistas.GestionArchivo;

import java.math.BigDecimal;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Nota quimestral guardada, leída de nuevo, cambiada y marcada con el id del servidor.
 */
public class NotaDaoTest {

    @Test
    public void notaQuimestralSeGuardaSeLeeSeActualizaYSeSincroniza() throws Exception {
        EntornoPrueba.crearPlantilla();
        new GestionArchivo().crearBDD("notadaoprueba", "", true);
        NotaDao dao = new NotaDaoImpl();
        assertNull(dao.obtenerPorCalificacionModelo(1, 2).getIdAplicacion());

        Calificacion calificacion = new Calificacion();
        calificacion.setIdAplicacion(1);
        Nota nota = new Nota();
        nota.setCalificacion(calificacion);
        nota.setIdModelo(2);
        nota.setNombreModelo("QUIM1");
        nota.setNota1(new BigDecimal("8.5"));
        nota.setPromedioNota(new BigDecimal("2.83"));
        nota.setPromedioEc("NA");
        nota.setIdUsuarioCreacion(9001);
        nota.setRegAnioInicio("2026-1");
        dao.guardarNota(nota);

        Nota leida = dao.obtenerPorCalificacionModelo(1, 2);
        assertEquals(0, new BigDecimal("8.5").compareTo(leida.getNota1()));
        assertNull(leida.getNota2());
        assertNull(dao.obtenerPorCalificacionModelo(1, 3).getIdAplicacion());

        leida.setNota2(new BigDecimal("9.25"));
        leida.setIdUsuarioCreacion(9001);
        dao.actualizarNota(leida);
        assertEquals(0, new BigDecimal("9.25").compareTo(dao.obtenerPorCalificacionModelo(1, 2).getNota2()));

        leida.setId(1000000);
        leida.setCodigoError(0);
        dao.actualizarNotaSincronizacion(leida);
        assertEquals(Integer.valueOf(1000000), dao.obtenerPorCalificacionModelo(1, 2).getId());
    }
}
