/*
 * Builds a time-bound token from a JSON payload. The payload's deviceid, a fixed string and the
 * current time go through sha256Salted, whose digest supplies an AES key and IV. The SHA-256 of
 * the whole payload is then encrypted with one of two AES modes, chosen from the device id's hash
 * code. The result is Base64-encoded, and the encoded timestamp is spliced into it. Every failure
 * path returns null.
 */
package com.samsung.android.kgclient.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger2;

import org.json.JSONObject;

public final class SecureDataGenerator {
    /**
     * buildSecureToken looks up only indices 0 and 1.
     */
    public static final Map<Byte, String> ALGORITHMS;

    static {
        HashMap hashMap = new HashMap();
        hashMap.put((byte) 0, "AES/CBC/PKCS5Padding");
        hashMap.put((byte) 1, "AES/ECB/PKCS5Padding");
        ALGORITHMS = Collections.unmodifiableMap(hashMap);
    }

    /**
     * Hashes b, bArr, bArr2, the optional bArr3, then j as 8 big-endian bytes. The buffer length
     * is the array lengths plus 9: one byte for b and eight for j. Example: a 3-byte bArr and
     * 4-byte bArr2 with no bArr3 give 16 bytes. Returns null if a required array is null or
     * SHA-256 is unavailable.
     */
    public static byte[] sha256Salted(byte b, byte[] bArr, byte[] bArr2, byte[] bArr3, long j) {
        byte[] digest;
        if (bArr == null || bArr2 == null) {
            return null;
        }
        int length = bArr.length + bArr2.length + 9;
        if (bArr3 != null) {
            length += bArr3.length;
        }
        ByteBuffer allocate = ByteBuffer.allocate(length);
        allocate.put(b);
        allocate.put(bArr);
        allocate.put(bArr2);
        if (bArr3 != null) {
            allocate.put(bArr3);
        }
        allocate.putLong(j);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(allocate.array());
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("SecureDataGenerator", "md5bytes exception: " + Log.getStackTraceString(e));
            digest = null;
        }
        return digest;
    }

    /**
     * Returns null when str is null, has no deviceid string, or any hashing or cipher step fails.
     */
    public static String buildSecureToken(String str) {
        String str2 = null;
        if (str != null) {
            String string;
            try {
                string = new JSONObject(str).getString("deviceid");
            } catch (Exception e) {
                Logger2.error("SecureDataGenerator", "getDeviceID exception: " + Log.getStackTraceString(e));
                string = null;
            }
            if (string != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // The millisecond time goes into both the salt and the output, so the same payload
                // yields a different token on each call.
                byte[] sha256Salted = currentTimeMillis < 0L ? null : sha256Salted((byte) 2, string.getBytes(StandardCharsets.UTF_8), "KNOX".getBytes(StandardCharsets.UTF_8), null, currentTimeMillis);
                if (sha256Salted != null) {
                    // Java's % keeps the sign of the dividend, giving -1, 0 or 1; flipping a
                    // negative leaves 0 or 1. Example: a sum of 7 gives 1 (ECB), and a sum of -4
                    // gives 0 (CBC).
                    Byte b = (byte) ((string.hashCode() + 2311820) % 2);
                    if (b < 0) {
                        b = (byte) (b * -1);
                    }
                    if (b < 0 || b >= 2) {
                        return str2;
                    }
                    string = (String) ALGORITHMS.get(b);
                    byte[] bArr = null;
                    try {
                        // The plaintext is the 32-byte digest of the whole payload, not the
                        // payload itself.
                        MessageDigest instance = MessageDigest.getInstance("SHA-256");
                        instance.update(str.getBytes(StandardCharsets.UTF_8));
                        bArr = instance.digest();
                    } catch (NoSuchAlgorithmException e2) {
                        Logger2.error("SecureDataGenerator", "getSignatureData exception: " + Log.getStackTraceString(e2));
                    }
                    if (!ALGORITHMS.containsValue(string) || bArr == null) {
                        string = null;
                    } else {
                        // IV from the first 16 bytes of the salted hash, key from bytes 5..20
                        IvParameterSpec ivParameterSpec = new IvParameterSpec(ByteBuffer.allocate(16).put(sha256Salted, 0, 16).array());
                        SecretKeySpec secretKeySpec = new SecretKeySpec(ByteBuffer.allocate(16).put(sha256Salted, 5, 16).array(), "AES");
                        try {
                            Cipher instance2 = Cipher.getInstance(string);
                            if (string.contains("CBC")) {
                                // Mode 1 is Cipher.ENCRYPT_MODE; the ECB branch takes no IV.
                                instance2.init(1, secretKeySpec, ivParameterSpec);
                            } else {
                                instance2.init(1, secretKeySpec);
                            }
                            // Flag 2 is Base64.NO_WRAP. The 32-byte digest pads to 48 bytes, which
                            // encode to 64 characters.
                            string = new String(Base64.encode(instance2.doFinal(bArr), 2), StandardCharsets.UTF_8);
                        } catch (Exception e3) {
                            Logger2.error("SecureDataGenerator", "getEnc1Data exception: " + Log.getStackTraceString(e3));
                            string = null;
                        }
                    }
                    if (string == null) {
                        return null;
                    }
                    // The layout is the first 5 Base64 characters, then "02", then the XOR-masked
                    // time in lowercase hex, then the remaining Base64 text. The 64-character
                    // ciphertext always passes the length check of 24.
                    str2 = string.length() >= 24 ? String.format(Locale.US, "%s%02d%s%s", new Object[]{string.substring(0, 5), Byte.valueOf((byte) 2), Long.toHexString(0xfbef10298f2d223aL ^ currentTimeMillis), string.substring(5)}) : null;
                }
            }
        }
        return str2;
    }

}
