/*
 * Part of the local stand-in for the shop's REST backend (see LocalServer): the parameters of one
 * request, read from the query string and from a form-encoded or multipart body.
 */
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Params {

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Query values first; body values of the same name replace them. */
    public final Map<String, String> values = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();

    public static Params parse(String rawQuery, String contentType, InputStream body) throws IOException {
        Params params = new Params();
        params.parseUrlEncoded(rawQuery);
        byte[] bytes = readAll(body);
        if (contentType != null && bytes.length > 0) {
            String type = contentType.toLowerCase();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                params.parseUrlEncoded(new String(bytes, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                params.parseMultipart(bytes, headerParam(contentType, "boundary"));
            }
        }
        return params;
    }

    public boolean has(String name) {
        return values.containsKey(name);
    }

    /** The value, or null when the parameter was not sent. */
    public String get(String name) {
        return values.get(name);
    }

    /** The trimmed value, or "" when the parameter was not sent. */
    public String text(String name) {
        String value = values.get(name);
        return value == null ? "" : value.trim();
    }

    public int integer(String name, int fallback) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** "1" and "true" count as set, anything else (or nothing) as not set. */
    public boolean flag(String name) {
        String value = text(name);
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart body at its boundary lines; each part is headers, a blank line, content. */
    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the boundary
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int partEnd = next - 2; // CRLF before the next boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd >= 0 && headerEnd < partEnd) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, partEnd - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                addPart(headers, content);
            }
            start = next;
        }
    }

    private void addPart(String headers, byte[] content) {
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String header = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (header.equalsIgnoreCase("Content-Disposition")) {
                name = headerParam(value, "name");
                fileName = headerParam(value, "filename");
            } else if (header.equalsIgnoreCase("Content-Type")) {
                type = value;
            }
        }
        if (name == null) {
            return;
        }
        if (fileName != null) {
            files.put(name, new Upload(fileName, type, content));
        } else {
            String text = new String(content, StandardCharsets.UTF_8);
            // Retrofit sends non-RequestBody parts (an int status, an Integer sellerId) through the
            // JSON converter, so a number arrives as JSON text; a JSON string loses its quotes.
            if (type.toLowerCase().startsWith("application/json") && text.length() >= 2
                    && text.startsWith("\"") && text.endsWith("\"")) {
                text = text.substring(1, text.length() - 1);
            }
            values.put(name, text);
        }
    }

    /** Reads `key=value` or `key="value"` out of a header such as Content-Type or Content-Disposition. */
    static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            String item = piece.trim();
            int eq = item.indexOf('=');
            if (eq > 0 && item.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String value = item.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
