/*
 * Computes hex digests of strings, byte arrays and files with the platform MessageDigest, and
 * offers a char-wise XOR transform. Digest bytes become lowercase hex, two characters per byte,
 * through toHexString or through the loop in md5(). Four digest methods print or swallow failures
 * and return null; md5() returns an empty string instead.
 */
package com.talrito.bbzb.shanhu.utils;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LYMd5 {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * The mask keeps the sign out. Byte 0xA5 (-91) gives high index 0xA0 >>> 4 = 10 and low index
     * 5, which writes "a5".
     */
    private static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String md5sum(String data) {
        // Encodes with the platform default charset. A failure is swallowed and null is returned,
        // as in md5sum(byte[]) and sha1.
        byte[] datas = data.getBytes();
        String ret = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(datas, 0, datas.length);
            byte[] md5Bytes = digest.digest();
            ret = toHexString(md5Bytes);
        } catch (Exception e) {

        }
        return ret;
    }

    public static String md5sum(byte[] datas) {
        String ret = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(datas, 0, datas.length);
            byte[] md5Bytes = digest.digest();
            ret = toHexString(md5Bytes);
        } catch (Exception e) {

        }
        return ret;
    }

    public static String md5sumWithFile(String path) {
        // Reads the file in 1 KB chunks so it is never held whole in memory. Any error, including
        // a missing file, is printed and null is returned.
        byte[] buf = new byte[1024];
        try {
            InputStream fis = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();

            int len = 0;
            while ((len = fis.read(buf)) > 0) {
                digest.update(buf, 0, len);
            }
            fis.close();
            return toHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String sha1(String data) {
        byte[] datas = data.getBytes();
        String ret = null;
        try {
            // Same steps as md5sum(String) but with SHA-1, which gives 20 bytes, or 40 hex
            // characters.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.reset();
            digest.update(datas, 0, datas.length);
            byte[] sha1Bytes = digest.digest();
            ret = toHexString(sha1Bytes);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * MD5加密
     */
    public static String md5(String psw) {
        // Null or empty input returns "" rather than the digest of empty data.
        if (TextUtils.isEmpty(psw)) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(psw.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b :
                    result) {
                int number = (b & 0xff);
                String hex = Integer.toHexString(number);
                // Pads one-digit values: byte 0x0f gives "f", which is written as "0f". This keeps
                // a successful result at 32 characters, the same as md5sum for non-empty input.
                if (hex.length() == 1) {
                    sb.append("0" + hex);
                } else {
                    sb.append(hex);
                }
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * XORs each char with 't'. Running the result through again restores the input, so
     * convertMD5(convertMD5(s)) equals s. The output may contain control characters.
     */
    public static String convertMD5(String data) {
        char[] chars = data.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ 't');
        }
        return new String(chars);
    }
}
