/*
 * Standard Base64 of the bytes through java.util.Base64's encoder.
 */
package com.galrera.framework.util.codec;

/**
 * Base64 编码（标准字母表，带填充，不换行）
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
