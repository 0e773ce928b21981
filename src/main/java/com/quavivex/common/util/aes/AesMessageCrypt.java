/*
 * Encrypts and signs text messages with a shared token, AES key and app id, and verifies and
 * decrypts them the reverse way. encrypt builds a 16-character random prefix, a 4-byte big-endian
 * message length, the message and the app id, pads the result to a multiple of 32 bytes, encrypts
 * it with AES/CBC, Base64-encodes it and signs it with Sha1Signer. decrypt recomputes that
 * signature over the received Base64 text and rejects a mismatch. It then decrypts, strips the
 * padding, uses the length to split message from app id, and requires the app id to match. Every
 * failure surfaces as an AesException with a negative code.
 */
package com.quavivex.common.util.aes;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Objects;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AesMessageCrypt {
    private static Charset charset = Charset.forName("utf-8");
    private Base64 base64Codec = new Base64();
    private String token;
    private String appId;
    // AES的加密密钥，自己指定32位，但是通过算法加密之后是43位
    private byte[] aesKey;

    public AesMessageCrypt(String token, String key, String appId) throws AesException {
        // The key must be exactly 43 Base64 characters; with one "=" appended these decode to 32
        // bytes, an AES-256 key. A null key throws NullPointerException here.
        if (key.length() != 43) {
            throw new AesException(-40004);
        }
        this.token = token;
        this.appId = appId;
        this.aesKey = base64Codec.decode(key + "=");
    }

    /**
     * byte数组转成int
     */
    private int bytesToInt(byte[] b) {
        // Reads the first four bytes big-endian: for {0, 0, 1, 2} the result is 0x0102 = 258. An
        // array shorter than four bytes throws.
        int num = 0;
        for (int i = 0; i < 4; i++) {
            num <<= 8;
            num |= (b[i] & 0xff);
        }
        return num;
    }

    /**
     * 随机产生16位的随机字符串
     */
    private String randomString() {
        SecureRandom rand = new SecureRandom();
        String elemString = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        // Each of the 16 characters is drawn independently from the 62 letters and digits.
        for (int i = 0; i < 16; i++) {
            int number = rand.nextInt(elemString.length());
            sb.append(elemString.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 对消息内容进行加密
     * 加密内容拼接组成：content + 4字节消息长度 + msg + appId
     *
     * @throws AesException
     */
    private String encryptMessage(String content, String msg) throws AesException {
        ByteCollector collector = new ByteCollector();
        //拼接消息内容
        byte[] bytesContent = content.getBytes(charset);
        byte[] bytesMsg = msg.getBytes(charset);
        // The length counts bytes of the UTF-8 encoding, not characters, because decryptMessage
        // slices bytes by it.
        byte[] networkBytesOrder = intToBytes(bytesMsg.length);
        byte[] bytesAppId = appId.getBytes(charset);
        collector.append(bytesContent);
        collector.append(networkBytesOrder);
        collector.append(bytesMsg);
        collector.append(bytesAppId);
        // Example: a 2-byte message with a 2-byte app id gives 16 + 4 + 2 + 2 = 24 bytes, so 8
        // padding bytes of value 8 bring it to 32. The total is always a multiple of 32, which
        // NoPadding needs because it accepts only whole 16-byte AES blocks.
        collector.append(Pkcs7Encoder.createPadding(collector.size()));
        byte[] padBytes = collector.toByteArray();
        String encrypt = null;
        // 加密
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
            IvParameterSpec iv = new IvParameterSpec(aesKey, 0, 16);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            encrypt = base64Codec.encodeToString(cipher.doFinal(padBytes));
        } catch (Exception e) {
            e.printStackTrace();
            throw new AesException(-40006);
        }
        return encrypt;

    }

    /**
     * 加密流程
     * -- 16位随机字符串 + 消息长度（大端4个字节）+ 消息明文 + appId
     * -- 根据AES/CBC/NoPadding进行加密，AES加密密钥取自aesKey，IV为密钥前16位
     * -- 返回 加密参数 + 签名 + 时间戳 + 随机串
     *
     * @param params    消息明文
     * @param timeStamp 时间戳，为空时取当前时间
     * @param nonce     随机串
     * @return 加密参数、签名、时间戳、随机串
     * @throws AesException
     */
    public String[] encrypt(String params, String timeStamp, String nonce) throws AesException {
        String content = randomString();
        String encryptParams = encryptMessage(content, params);
        // Only an empty string is replaced by the current time in milliseconds; a null timestamp
        // is passed to the signer unchanged.
        if (Objects.equals(timeStamp, "")) {
            // 时间戳
            timeStamp = Long.toString(System.currentTimeMillis());
        }
        // 生成安全签名
        String signature = Sha1Signer.sign(token, timeStamp, nonce,encryptParams);
        // Result order: ciphertext, signature, timestamp, nonce.
        return new String[]{encryptParams, signature, timeStamp, nonce};
    }

    /**
     * 对密文进行解密
     *
     * @param msgSignature 签名串
     * @param timeStamp    时间戳
     * @param nonce        随机串
     * @param postData     密文
     * @return 解密后的明文
     * @throws AesException
     */
    public String decrypt(String msgSignature, String timeStamp, String nonce, String postData) throws AesException {
        // The signature covers the Base64 text exactly as received, so it must be the same string
        // encrypt returned, character for character.
        String signature = Sha1Signer.sign(token, timeStamp, nonce,postData);
        // 和传入的签名比较是否相等
        if (!signature.equals(msgSignature)) {
            throw new AesException(-40001);
        }
        // 解密
        return decryptMessage(postData);
    }

    private String decryptMessage(String encrypted) throws AesException {
        byte[] original;
        try {
            // 设置解密模式为AES的CBC模式
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec key_spec = new SecretKeySpec(aesKey, "AES");
            // Arrays.copyOfRange yields the same first 16 key bytes that encryptMessage passes by
            // offset, so both directions use one IV.
            IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(aesKey, 0, 16));
            cipher.init(Cipher.DECRYPT_MODE, key_spec, iv);
            // 使用BASE64对密文进行解码
            byte[] encrypted_bytes = Base64.decodeBase64(encrypted);
            // 解密
            original = cipher.doFinal(encrypted_bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AesException(-40007);
        }
        String xmlContent;
        String from_appId;
        try {
            // 去除补位字符
            byte[] bytes = Pkcs7Encoder.removePadding(original);
            // 分离16位随机字符串,网络字节序和AppId
            byte[] networkOrder = Arrays.copyOfRange(bytes, 16, 20);
            // Example: length bytes {0, 0, 0, 5} select bytes 20 to 24 as the message, and
            // everything after them is the app id.
            int xmlLength = bytesToInt(networkOrder);
            xmlContent = new String(Arrays.copyOfRange(bytes, 20, 20 + xmlLength), charset);
            from_appId = new String(Arrays.copyOfRange(bytes, 20 + xmlLength, bytes.length), charset);
        } catch (Exception e) {
            // Reached by any slicing failure, for instance a decoded length that points past the
            // decrypted data.
            e.printStackTrace();
            throw new AesException(-40008);
        }
        // appId不相同的情况
        if (!from_appId.equals(appId)) {
            throw new AesException(-40005);
        }
        return xmlContent;
    }

    /**
     * 将int转换为字节数组
     */
    private byte[] intToBytes(int num) {
        byte[] byteNum = new byte[4];
        // Writes big-endian, the inverse of bytesToInt: 258 becomes {0, 0, 1, 2}.
        byteNum[3] = (byte) (num & 0xFF);
        byteNum[2] = (byte) (num >> 8 & 0xFF);
        byteNum[1] = (byte) (num >> 16 & 0xFF);
        byteNum[0] = (byte) (num >> 24 & 0xFF);
        return byteNum;
    }


}
