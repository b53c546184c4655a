package com.rennoria.sdk.encryption;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts an upload chunk by chunk with AES/CTR (METHOD), whose output is as long as its input:
 * encrypt continues the stream, encryptFinal ends it, and the next chunk starts a new one. The
 * counter starts at zero.
 */
public final class Encryptor {
    public static final String METHOD = "AES/CTR/NoPadding";
    private static final Encryptor INSTANCE = new Encryptor();
    private Cipher cipher;

    public static Encryptor getInstance() {
        return INSTANCE;
    }

    public static Cipher cipher(int mode, byte[] key, String method) throws Exception {
        Cipher cipher = Cipher.getInstance(method);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    public synchronized byte[] encrypt(byte[] chunk, byte[] key) throws Exception {
        // A stream begins with the key of its first chunk, and later keys are not used until
        // encryptFinal ends the stream.
        if (cipher == null) {
            cipher = cipher(Cipher.ENCRYPT_MODE, key, METHOD);
        }
        return cipher.update(chunk);
    }

    public synchronized byte[] encryptFinal(byte[] chunk, byte[] key) throws Exception {
        byte[] out = encrypt(chunk, key);
        // Dropping the cipher makes the next encrypt start a new stream, with the counter back at
        // zero.
        cipher = null;
        return out;
    }
}
