package com.rennoria.sdk.agent.business.util;

import android.text.TextUtils;

import com.rennoria.sdk.encryption.Encryptor;

import javax.crypto.Cipher;

/**
 * Decrypts a server reply by the method that its BR-Encryption-Method header names; a reply
 * without that header is plain.
 */
public final class Decryptor {
    private static final Decryptor INSTANCE = new Decryptor();

    public static Decryptor getInstance() {
        return INSTANCE;
    }

    public byte[] decrypt(String methodHeader, byte[] data, byte[] key, String method) throws Exception {
        if (TextUtils.isEmpty(methodHeader) || key == null) {
            return data;
        }
        // A wrong key or bad padding makes doFinal throw, and the exception goes to the caller.
        return Encryptor.cipher(Cipher.DECRYPT_MODE, key, methodHeader).doFinal(data);
    }
}
