/*
 * Encrypts a temporary file in place with Util.encriptaArchivoBB1, checks its bytes changed,
 * decrypts it with Util.desencriptaArchivoBB1 and expects the original bytes back; the file is
 * deleted in finally whatever the outcome.
 */
package Util;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Archivo encriptado con su clave guardada al final (Util.encriptaArchivoBB1) y recuperado con
 * Util.desencriptaArchivoBB1.
 */
public class ArchivoConClaveTest {

    @Test
    public void seRecuperaElContenidoOriginal() throws Exception {
        Path archivo = Files.createTempFile("listas", ".med");
        byte[] contenido = "Listas de estudiantes del paralelo A, primer quimestre".getBytes(StandardCharsets.UTF_8);
        Files.write(archivo, contenido);
        try {
            // Both calls report success with true and rewrite the file at the same path.
            assertTrue(Util.encriptaArchivoBB1(archivo.toString()));
            assertFalse(Arrays.equals(contenido, Files.readAllBytes(archivo)));
            assertTrue(Util.desencriptaArchivoBB1(archivo.toString()));
            // assertArrayEquals compares byte by byte, so any extra or missing bytes after
            // decryption fail the test.
            assertArrayEquals(contenido, Files.readAllBytes(archivo));
        } finally {
            Files.delete(archivo);
        }
    }
}
