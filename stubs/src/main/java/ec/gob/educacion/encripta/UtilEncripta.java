/*
 * Small stand-in for the Ministry of Education's file-encryption library, which is not published.
 *
 * Pequeño sustituto de la libreria de encriptacion de archivos del Ministerio de Educacion
 * (ec.gob.educacion.encripta), que no esta publicada. Cifra y descifra el archivo en su mismo lugar con AES del JDK
 * y una clave fija; no es compatible con los archivos cifrados por la libreria original.
 * Formato del archivo cifrado: cabecera MAGICO + vector de inicializacion (16 bytes) + datos AES/CBC/PKCS5Padding.
 */
package ec.gob.educacion.encripta;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UtilEncripta {

    private static final byte[] MAGICO = "EDUCENC1".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] CLAVE = "Ed7cAc10nRegNot4".getBytes(StandardCharsets.US_ASCII);
    private static final int LONGITUD_IV = 16;

    /**
     * Encripta el archivo en su mismo lugar.
     *
     * @param ruta ruta del archivo
     * @return true si se encripto; false si ya estaba encriptado o no se pudo encriptar
     * @throws IOException si no se puede leer o escribir el archivo
     */
    public static boolean encriptaArchivoBB(String ruta) throws IOException {
        Path archivo = Paths.get(ruta);
        byte[] datos = Files.readAllBytes(archivo);
        if (estaEncriptado(datos)) {
            return false;
        }
        try {
            byte[] iv = new byte[LONGITUD_IV];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CLAVE, "AES"), new IvParameterSpec(iv));
            byte[] cifrado = cipher.doFinal(datos);
            byte[] salida = new byte[MAGICO.length + LONGITUD_IV + cifrado.length];
            System.arraycopy(MAGICO, 0, salida, 0, MAGICO.length);
            System.arraycopy(iv, 0, salida, MAGICO.length, LONGITUD_IV);
            System.arraycopy(cifrado, 0, salida, MAGICO.length + LONGITUD_IV, cifrado.length);
            Files.write(archivo, salida);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Desencripta el archivo en su mismo lugar.
     *
     * @param ruta ruta del archivo
     * @return true si se desencripto; false si no estaba encriptado o no se pudo desencriptar (el archivo no cambia)
     * @throws IOException si no se puede leer o escribir el archivo
     */
    public static boolean desencriptaArchivoBB(String ruta) throws IOException {
        Path archivo = Paths.get(ruta);
        byte[] datos = Files.readAllBytes(archivo);
        if (!estaEncriptado(datos) || datos.length < MAGICO.length + LONGITUD_IV) {
            return false;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CLAVE, "AES"),
                    new IvParameterSpec(datos, MAGICO.length, LONGITUD_IV));
            byte[] plano = cipher.doFinal(datos, MAGICO.length + LONGITUD_IV, datos.length - MAGICO.length - LONGITUD_IV);
            Files.write(archivo, plano);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static boolean estaEncriptado(byte[] datos) {
        return datos.length >= MAGICO.length && Arrays.equals(Arrays.copyOf(datos, MAGICO.length), MAGICO);
    }
}
