package com.quavivex.common.util.aes;

/**
 * A refused encryption or decryption, with its code: -40001 signature, -40003 sign, -40004 key
 * length, -40005 appId, -40006 encrypt, -40007 decrypt, -40008 message layout.
 */
public class AesException extends Exception {
    private final int code;

    public AesException(int code) {
        super("AES error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
