package com.example.dell.falconmessengerchat.javaclass;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text as the server keeps it: AES/CBC/PKCS5Padding under the SHA-256 of the password (the empty
 * password too, which is how e-mails are kept), a zero IV, Base64 without line breaks.
 */
public class Encryption {

    /**
     * Throws when the text is not Base64 or the password is not the one it was encrypted with.
     */
    public static String decrypt(String text, String password) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }

}
