/*
 * A single Cipher and MessageDigest, made in the constructor, serve every call, and each call
 * re-initialises the cipher with its own key and IV, so one instance handles one call at a time.
 * Decryption reverses encryption: Base64-decode, take the first 16 bytes as the IV and decrypt the
 * rest.
 */
package com.melnovio.booster.ram.cleaner.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC with a random IV. The key is the SHA-256 digest of the key text, and a message is
 * Base64 of the 16-byte IV followed by the cipher text.
 */
public class CryptLib {

    private static final int IV_LENGTH = 16;
    private final Cipher cipher;
    private final MessageDigest digest;

    public CryptLib() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        digest = MessageDigest.getInstance("SHA-256");
    }

    private SecretKeySpec keySpec(String key) throws UnsupportedEncodingException {
        // SHA-256 always yields 32 bytes, so any key text becomes an AES-256 key; digest() resets
        // after each use.
        return new SecretKeySpec(digest.digest(key.getBytes("UTF-8")), "AES");
    }

    public String encryptPlainTextWithRandomIV(String plainText, String key) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        // copyOf puts the IV in the first 16 bytes and zero-fills the rest for arraycopy; a 5-byte
        // text pads to one 16-byte block, giving 32 bytes and 44 Base64 characters.
        byte[] message = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, message, IV_LENGTH, encrypted.length);
        return Base64.getEncoder().encodeToString(message);
    }

    public String decryptCipherTextWithRandomIV(String cipherText, String key) throws GeneralSecurityException, UnsupportedEncodingException {
        // Trimming drops surrounding whitespace such as a trailing newline before decoding.
        byte[] message = Base64.getDecoder().decode(cipherText.trim());
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(message, 0, IV_LENGTH));
        // A wrong key normally fails the padding check with BadPaddingException, which is a
        // GeneralSecurityException.
        return new String(cipher.doFinal(message, IV_LENGTH, message.length - IV_LENGTH), "UTF-8");
    }
}
