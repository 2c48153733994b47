/*
 * Produces a SHA-256 hex signature over a text joined with a key.
 */
package com.zenvono.pay.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignUtil
{
    /**
     * The SHA-256 digest of text followed by key, as lower-case hex.
     */
    public static String sign(final String text, final String key)
    {
        try {
            // The key is appended directly after the text, with no separator, and the result is
            // encoded as UTF-8.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((text + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter treats a Byte as unsigned 8-bit, so each byte gives exactly two
                // digits: -1 prints as ff. The 32 bytes therefore yield 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide SHA-256, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
