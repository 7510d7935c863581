/*
 * Builds one static string at class load time by Base64-encoding five literals, decoding them
 * again and joining the results in order.
 */
package com.caldaren.navigationdrawer.util;

import android.util.Base64;

public class EncodedStrings {
    private static String padding = "%12345";
    public static String encodedPart1 = encode("1NMJl9V-");
    public static String encodedPart2 = encode("59cw2wb2V");
    public static String encodedPart3 = encode("JjNoM9sNS");
    public static String encodedPart4 = encode("xs5rI0OA");
    public static String encodedPart5 = encode("gC1LWQ0SkE");
    /**
     * Each decode undoes the matching encode, so combinedParts equals the five literals joined in
     * order.
     */
    public static String combinedParts = decode(encodedPart1) +
            decode(encodedPart2) +
            decode(encodedPart3) +
            decode(encodedPart4) +
            decode(encodedPart5);

    public static String encode(String str) {
        // Encode the string to Base64
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    public static String decode(String encodedStr) {
        // Decode the Base64-encoded string
        byte[] decodedBytes = Base64.decode(encodedStr.getBytes(), Base64.DEFAULT);
        return new String(decodedBytes);
    }
}
