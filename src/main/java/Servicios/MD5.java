package Servicios;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Calculo del resumen MD5 de un texto.
 */
public class MD5 {

    /**
     * Devuelve el resumen MD5 del texto en hexadecimal (minusculas, 32 caracteres).
     *
     * @param texto String
     * @return String
     */
    public static String getMD5(String texto) {
        try {
            // Fixed UTF-8 keeps the hash independent of the platform charset. A null texto throws
            // NullPointerException.
            byte[] resumen = MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : resumen) {
                // Each byte becomes two lowercase hex digits, with negative bytes shown unsigned:
                // 10 gives "0a" and -1 gives "ff". The 16 bytes give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
