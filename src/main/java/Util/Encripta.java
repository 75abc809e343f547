/*
 * Encrypts or decrypts one whole file into another with AES, using a key made from the raw bytes
 * of the constructor's string. encrypt and decrypt both hand off to doCrypto, which reads the
 * input into memory, transforms it in one doFinal call and writes the result. It returns true on
 * success and false after printing any cipher or I/O error.
 */
package Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Encripta {

    Cipher desCipher;
    private SecretKey myDesKey;

    /**
     * Crea una instancia de Encripta con la clave AES indicada
     */
    public Encripta(String key) {
        try {
            desCipher = Cipher.getInstance("AES");
            // getBytes uses the platform default charset. AES takes only 16, 24 or 32 byte keys,
            // so a 16-character ASCII string gives a 128-bit key; other lengths fail at
            // cipher.init and doCrypto returns false.
            byte[] encoded = key.getBytes();

            myDesKey = new SecretKeySpec(encoded, "AES");
        } catch (Exception ex) {
            System.err.println("Error al iniciar Encripta " + ex.getMessage());
        }
    }

    public Boolean encrypt(File inputFile, File outputFile)
            throws FileNotFoundException {
        return doCrypto(Cipher.ENCRYPT_MODE, inputFile, outputFile);
    }

    public Boolean decrypt(File inputFile, File outputFile)
            throws FileNotFoundException {
        return doCrypto(Cipher.DECRYPT_MODE, inputFile, outputFile);
    }

    private Boolean doCrypto(int cipherMode, File inputFile, File outputFile)
            throws FileNotFoundException {
        Boolean exito = false;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(cipherMode, myDesKey);

            FileInputStream inputStream = new FileInputStream(inputFile);
            // The buffer is sized from the file length, so the whole file is held in memory at
            // once.
            byte[] inputBytes = new byte[(int) inputFile.length()];
            inputStream.read(inputBytes);

            byte[] outputBytes = cipher.doFinal(inputBytes);

            FileOutputStream outputStream = new FileOutputStream(outputFile);
            outputStream.write(outputBytes);

            inputStream.close();
            outputStream.close();

            // Reached only when every step succeeded; any caught exception leaves exito false.
            exito = true;

        } catch (NoSuchPaddingException | NoSuchAlgorithmException
                | InvalidKeyException | BadPaddingException
                | IllegalBlockSizeException | IOException ex) {
            if (Cipher.DECRYPT_MODE == cipherMode) {
                System.err.println("Error a desencriptar " + ex.getMessage());
            } else {
                System.err.println("Error a encriptar " + ex.getMessage());
            }
        }

        return exito;
    }
}
