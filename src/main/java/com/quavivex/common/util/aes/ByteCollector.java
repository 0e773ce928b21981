/*
 * Growable byte buffer backed by a list of boxed Bytes. append adds arrays in order and returns
 * the collector for chaining, size reports the count so far, and toByteArray copies the contents
 * into a new array, which is empty if nothing was appended.
 */
package com.quavivex.common.util.aes;

import java.util.ArrayList;

/**
 * 提供基于byte数组的数据存储功能
 */
class ByteCollector {
    private ArrayList<Byte> bytes;

    public ByteCollector() {
        bytes = new ArrayList<>();
    }

    // 缓冲区增加元素
    public ByteCollector append(byte[] _bytes) {
        for (byte b : _bytes) {
            this.bytes.add(b);
        }
        return this;
    }

    // 转换成byte数组
    public byte[] toByteArray() {
        byte[] result = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) {
            result[i] = bytes.get(i);
        }
        return result;
    }

    // 缓冲区大小
    public int size() {
        return bytes.size();
    }
}
