package util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringHelper {
    private static final Pattern DIGITS_PATTERN = Pattern.compile("\\d{2,}");

    private static String underscoreChars(String separated) {
        char[] chars = separated.toCharArray();
        StringBuilder chainChars = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            if (i > 0) {
                chainChars.append("_");
            }
            chainChars.append(chars[i]);
        }
        return chainChars.toString();
    }

    /** True when the text holds at least one character that is not whitespace. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean contentEquals(StringBuilder a, StringBuilder b) {
        if (a.length() != b.length()) {
            return false;
        }
        int length = a.length();
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static byte[] toUtf8Bytes(CharSequence chars) {
        CharBuffer chb = CharBuffer.wrap(chars);
        ByteBuffer bb = StandardCharsets.UTF_8.encode(chb);
        byte[] res = Arrays.copyOfRange(bb.array(), bb.position(), bb.limit());
        Arrays.fill(bb.array(), (byte) 0);
        return res;
    }

    public static String readAll(InputStream is) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int length = is.read(buffer);
            if (length != -1) {
                result.write(buffer, 0, length);
            } else {
                return result.toString(StandardCharsets.UTF_8.name());
            }
        }
    }

    public static void removeAll(StringBuilder sb, String pattern) {
        replaceAll(sb, pattern, "");
    }

    public static void replaceAll(StringBuilder sb, String pattern, String replacement) {
        int i, j = pattern.length();
        int k = replacement.length();
        i = sb.indexOf(pattern);
        while (i != (-1)) {
            sb.replace(i, i + j, replacement);
            i = sb.indexOf(pattern, i + k);
        }
    }

    public static String normalizeDigits(String input) {
        if (StringHelper.containsNonAsciiDigit(input)) {
            StringBuilder sb = new StringBuilder(input);
            normalizeDigitsInPlace(sb);
            input = sb.toString();
        }
        return input;
    }

    public static void normalizeDigitsInPlace(StringBuilder sb) {
        if (TextUtils.isEmpty(sb)) {
            return;
        }
        for (int i = 0; i < sb.length(); i++) {
            char inputChar = sb.charAt(i);
            if (StringHelper.isNonAsciiDigit(inputChar)) {
                int normalizedChar = Character.getNumericValue(inputChar);
                if (0 <= normalizedChar) {
                    sb.setCharAt(i, (char) (normalizedChar + 48));
                }
            }
        }
    }

    private static boolean isNonAsciiDigit(char c) {
        return Character.isDigit(c) && (c < '0' || c > '9');
    }

    public static boolean containsNonAsciiDigit(CharSequence string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        for (int i = 0; i < string.length(); i++) {
            if (StringHelper.isNonAsciiDigit(string.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String separateDigitRuns(String str) {
        String res = str;
        Matcher matcher = DIGITS_PATTERN.matcher(res);
        while (matcher.find()) {
            String group = matcher.group(0);
            if (group != null) {
                res = res.replaceFirst(group, underscoreChars(group));
            }
        }
        return res;
    }

    public static void clearBuilder(StringBuilder builder) {
        for (int i = 0; i < builder.length(); i++) {
            builder.setCharAt(i, '\u0000');
        }
    }
}
