/*
 * Adds and removes padding for a 32-byte block size, where every added byte holds the number of
 * bytes added.
 */
package com.quavivex.common.util.aes;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 对明文按32字节块进行补位填充处理
 */
class Pkcs7Encoder {
    private static Charset charset = Charset.forName("utf-8");
    private static int blockSize = 32;

    // 移除重复的，返回真正的原始数据
    static byte[] removePadding(byte[] decrypt) {
        byte pad_char = decrypt[decrypt.length - 1];
        // Only the last byte is read; a value outside 1 to 32 counts as no padding and the array
        // comes back whole. An empty array throws.
        if (pad_char < 1 || pad_char > 32) {
            pad_char = 0;
        }
        return Arrays.copyOfRange(decrypt, 0, decrypt.length - pad_char);
    }

    // 填充方式，加密内容不够blocksize的补位，补充方式为 += Chr(blocksize - len mod blocksize))
    static byte[] createPadding(int len) {
        int mod_size = len % blockSize;
        // Yields 1 to 32: length 24 gets 8 bytes, and length 32 gets a full 32 rather than none.
        int amountToPad = blockSize - mod_size;
        if (amountToPad == 0) {
            amountToPad = blockSize;
        }
        // 获得补字符
        char pad_chr = paddingChar(amountToPad);
        String tmp = new String();
        for (int index = 0; index < amountToPad; index++) {
            tmp += pad_chr;
        }
        // Pad values 1 to 32 each encode to a single UTF-8 byte, so the array length equals
        // amountToPad.
        return tmp.getBytes(charset);
    }

    // 将数字转换成ASCII码对应的字符，用于对明文进行补码
    private static char paddingChar(int number) {
        byte b = (byte) (number & 0xFF);
        return (char) b;
    }
}
