package Controladores;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/**
 * Actualización de una nota desde el controlador: si la capa de datos falla, no se informa como guardada.
 */
public class ControladorNotaTest {

    @Test
    public void notaQueNoSePudoActualizarNoSeInformaComoGuardada() {
        // No test database is prepared here, so the update cannot succeed and must report false
        // rather than true.
        assertFalse(new ControladorNota().ActualizarNota("nota1 = 8", 8101));
    }
}
