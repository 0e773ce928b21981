/*
 * Checks AesMessageCrypt from outside. A message encrypted and then decrypted with the same token,
 * key and app id comes back unchanged, and each kind of refusal surfaces as an AesException with
 * its own code.
 */
package com.quavivex.common.util.aes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AesMessageCryptTest {
    /**
     * The key is 43 characters; the second test shows that a 42-character key is refused.
     */
    private static final String KEY = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG";

    @Test
    public void anEncryptedMessageComesBackWholeWithItsSignatureTimeStampAndNonce() throws AesException {
        AesMessageCrypt crypt = new AesMessageCrypt("token", KEY, "inventory");
        long before = System.currentTimeMillis();

        // An empty timestamp makes encrypt fill in the current time in milliseconds, which the
        // next lines check; the four parts go back to decrypt in the order 1, 2, 3, 0.
        String[] sealed = crypt.encrypt("{\"title\":\"盘点\"}", "", "n0nce");

        long timeStamp = Long.parseLong(sealed[2]);
        assertTrue(timeStamp >= before && timeStamp <= System.currentTimeMillis());
        assertEquals("n0nce", sealed[3]);
        assertEquals("{\"title\":\"盘点\"}", crypt.decrypt(sealed[1], sealed[2], sealed[3], sealed[0]));
    }

    /**
     * Returns the code carried by the AesException that the action must throw.
     */
    private static int code(org.junit.function.ThrowingRunnable refused) {
        return assertThrows(AesException.class, refused).getCode();
    }

    @Test
    public void aKeyOfAnotherLengthAWrongSignatureAndAnotherAppIdAreRefused() throws AesException {
        assertEquals(-40004, code(() -> new AesMessageCrypt("token", KEY.substring(1), "inventory")));

        AesMessageCrypt crypt = new AesMessageCrypt("token", KEY, "inventory");
        String[] sealed = crypt.encrypt("counts", "1700000000", "n0nce");
        // Only the nonce differs, so the signature check, -40001, covers the nonce.
        assertEquals(-40001, code(() -> crypt.decrypt(sealed[1], sealed[2], "another-nonce", sealed[0])));

        AesMessageCrypt other = new AesMessageCrypt("token", KEY, "another-app");
        assertEquals(-40005, code(() -> other.decrypt(sealed[1], sealed[2], sealed[3], sealed[0])));
    }
}
