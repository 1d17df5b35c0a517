/*
 * Computes the MD5 hex digest of a string's UTF-8 bytes.
 */
package com.quatavio.hyehome.driver.common.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5（32 位小写）
 */
public class CryptoUtil {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x restores leading zeros, so the result
            // is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
