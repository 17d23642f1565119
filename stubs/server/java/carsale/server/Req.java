// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * One request as the handlers see it: the path without leading slashes, the parameters from the
 * query string and from a form or multipart body (names compared case-insensitively), and the
 * uploaded files.
 */
final class Req {

    private static final Pattern STILL_ENCODED = Pattern.compile(".*%[0-9A-Fa-f]{2}.*", Pattern.DOTALL);

    /** A file of a multipart body. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    final String path;
    final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, Upload> uploads = new TreeMap<String, Upload>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, String> headers;
    /** Base URL of this server, for building absolute links. */
    final String base;
    /** The raw body of a POST that is neither a form nor multipart (the module's JSON calls), else null. */
    String body;

    Req(String path, Map<String, String> headers, String base) {
        this.path = path;
        this.headers = headers;
        this.base = base;
    }

    /**
     * Stores a decoded value. The app often URL-encodes values itself and its HTTP client encodes
     * them again, so a value that still holds %XX after the normal decoding is decoded once more.
     */
    void put(String name, String value) {
        if (value == null) {
            value = "";
        }
        if (STILL_ENCODED.matcher(value).matches()) {
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                // not an encoding after all: keep it as sent
            }
        }
        params.put(name, value);
    }

    /** The trimmed value, or "" when missing. */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    boolean has(String name) {
        return !p(name).isEmpty();
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
