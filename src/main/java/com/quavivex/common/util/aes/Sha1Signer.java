/*
 * Computes a SHA-1 signature over token, timestamp, nonce and ciphertext, so both ends get the
 * same value from the same four strings whatever order they are passed in.
 */
package com.quavivex.common.util.aes;

import org.apache.commons.lang3.StringUtils;

import java.security.MessageDigest;
import java.util.Arrays;

class Sha1Signer {


    /**
     * 用SHA1算法生成安全签名
     *
     * @param token     票据
     * @param timeStamp 时间戳
     * @param nonce     随机字符串
     * @param encrypted 密文
     * @return 安全签名
     * @throws AesException
     */
    public static String sign(String token, String timeStamp, String nonce,String encrypted) throws AesException {
        try {
            String[] array = new String[]{token, timeStamp, nonce, encrypted};
            StringBuffer sb = new StringBuffer();
            // 字符串排序
            Arrays.sort(array);
            // Sorting makes the result independent of argument order; "&" separates the parts
            // before hashing.
            final String join = StringUtils.join(array, "&");
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // getBytes without a charset uses the platform default, so non-ASCII input must encode
            // the same way on both ends.
            md.update(join.getBytes());
            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                String shaHex = Integer.toHexString(digest[i] & 0xFF);
                // Each byte becomes two lowercase hex digits, for example 0x0a gives "0a", for a
                // 40-character result.
                if (shaHex.length() < 2) {
                    sb.append(0);
                }
                sb.append(shaHex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AesException(-40003);
        }
    }
}
