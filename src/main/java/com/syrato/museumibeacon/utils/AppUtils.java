/*
 * Static helpers that log integers joined by commas, check an email's shape with a pattern, pull a
 * number out of text, and make a random hex session key from an MD5 digest.
 */
package com.syrato.museumibeacon.utils;

import android.provider.Settings;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Iterator;

public class AppUtils {

    /**
     * Each value is unboxed to long and joined with commas; a null or empty collection logs empty
     * brackets.
     */
    public static void showList(String s, Collection<Integer> collection) {
        String prefix = s == null ? "[" : s + " [";
        String values = "";
        if (collection != null && collection.size() > 0) {
            Iterator<Integer> iterator = collection.iterator();
            while (iterator.hasNext()) {
                long value = iterator.next();
                if (values.length() > 0) {
                    values += ",";
                }
                values += String.valueOf(value);
            }
        }
        Log.i("showList", (prefix == null ? "" : prefix) + "[" + values + "]");
    }

    public static boolean isValidEmail(String email) {
        // Needs a local part, an @, a domain, and a final dot followed by 2 to 6 letters.
        return email != null && email.length() > 0 && email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}");
    }

    /**
     * Keeps digits and only the first point; for example, "$1,234.5.6" becomes "1234.56" and
     * returns 1234.56. Signs are dropped, and text with no digits returns 0 through the caught
     * exception.
     */
    public static double parseToDouble(String value) {
        boolean haspoint = true;
        StringBuilder newValue = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            if (c >= '0' && c <= '9') {
                newValue.append(c);
            } else if (haspoint && c == '.') {
                newValue.append(c);
                haspoint = false;
            }
        }
        try {
            return Double.parseDouble(newValue.toString());
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Mixes the current time, 16 random bytes and the device ANDROID_ID into MD5 and returns its
     * 16 bytes as 32 lowercase hex characters, or an empty string if MD5 is unavailable.
     */
    public static String generateSessionKey() {
        String signature = "";
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");

            // Update input string in to the digest
            digest.update(String.valueOf(System.currentTimeMillis()).getBytes());
            byte[] rnd = new byte[16];
            new SecureRandom().nextBytes(rnd);
            digest.update(rnd);
            digest.update(Settings.Secure.getString(MuseumApp.getAppContext().getContentResolver(),Settings.Secure.ANDROID_ID).getBytes());

            byte[] digestKey = digest.digest();

            // Converts message digest value in base 16 (hex)
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < digestKey.length; i++)
                buf.append(Integer.toHexString(0x0100 + (digestKey[i] & 0x00FF)).substring(1, 3));
            signature = buf.toString();
            return signature;

        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }

        return "";


    }
}
