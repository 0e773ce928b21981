// Stand-in for the maker's hashing library (not served): the SHA-256 digest of a text, in hex,
// by commons-codec.
package app.lib.common.util.crypto;

import org.apache.commons.codec.digest.DigestUtils;

public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        return DigestUtils.sha256Hex(text);
    }
}
