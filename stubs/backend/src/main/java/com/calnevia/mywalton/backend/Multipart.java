// Stand-in of the app's backend server (for local runs and tests): a small multipart/form-data
// parser for the complaint upload (text parts plus an optional binary file part).
package com.calnevia.mywalton.backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"[^\"]*\"|[^;\\s]+)");
    private static final Pattern PARAM = Pattern.compile("(?i)\\b(name|filename)=\"([^\"]*)\"");
    private static final byte[] CRLFCRLF = {'\r', '\n', '\r', '\n'};

    /** One part: its form field name, file name (null for a text part) and raw bytes. */
    record Part(String name, String filename, byte[] data) {
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    private Multipart() { }

    /** Parts by field name; a malformed body or a non-multipart Content-Type answers 400. */
    static Map<String, Part> parse(String contentType, byte[] body) {
        Matcher b = contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")
                ? null : BOUNDARY.matcher(contentType);
        if (b == null || !b.find()) throw bad("multipart/form-data with a boundary is expected");
        String boundary = b.group(1).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw bad("Multipart boundary not found");
        pos += delimiter.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return parts; // closing delimiter
            while (pos < body.length && (body[pos] == ' ' || body[pos] == '\t')) pos++;
            if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
            else throw bad("Malformed multipart body");
            int headerEnd = indexOf(body, CRLFCRLF, pos);
            if (headerEnd < 0) throw bad("Malformed multipart part headers");
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int start = headerEnd + CRLFCRLF.length;
            int end = indexOf(body, next, start);
            if (end < 0) throw bad("Unterminated multipart part");
            String name = null, filename = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                Matcher p = PARAM.matcher(line);
                while (p.find()) {
                    if (p.group(1).equalsIgnoreCase("name")) name = p.group(2);
                    else filename = p.group(2);
                }
            }
            if (name != null) parts.put(name, new Part(name, filename, Arrays.copyOfRange(body, start, end)));
            pos = end + next.length;
        }
    }

    private static BackendServer.HttpError bad(String message) { return new BackendServer.HttpError(400, message); }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
