/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had):
 * one request the stand-in received, as tests read it.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A request as received: path (after the module prefix), query, headers, and either the JSON body
 * or, for a form or multipart post, its text fields and file parts.
 */
public class RecordedCall {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private final String method;
    private final String fullPath;
    private final String path;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private JsonElement body = JsonNull.INSTANCE;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();

    RecordedCall(RecordedRequest request, String module) {
        method = request.getMethod();
        HttpUrl url = request.getRequestUrl();
        fullPath = url.encodedPath();
        path = fullPath.startsWith(module + "/") ? fullPath.substring(module.length()) : fullPath;
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        for (String name : request.getHeaders().names()) {
            headers.put(name, request.getHeader(name));
        }
        byte[] bytes = request.getBody().readByteArray();
        String type = request.getHeader("Content-Type") == null ? "" : request.getHeader("Content-Type");
        if (type.startsWith("multipart/")) {
            readMultipart(bytes, boundary(type));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(bytes, UTF8));
        } else if (bytes.length > 0) {
            try {
                body = JsonParser.parseString(new String(bytes, UTF8));
            } catch (RuntimeException notJson) {
                body = JsonNull.INSTANCE;
            }
        }
    }

    public String getMethod() {
        return method;
    }

    /** The path after "/api/kxdh/merchant", or the whole path for a call without that prefix. */
    public String getPath() {
        return path;
    }

    /** The whole path, without the query. */
    public String getFullPath() {
        return fullPath;
    }

    public Map<String, String> getQuery() {
        return Collections.unmodifiableMap(query);
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    /** A header by name, in any case; null when absent. */
    public String getHeader(String name) {
        return headers.get(name);
    }

    /** The JSON body; JsonNull when the call had none or was a form. */
    public JsonElement getBody() {
        return body;
    }

    /** The text fields of a form or multipart post. */
    public Map<String, String> getFields() {
        return Collections.unmodifiableMap(fields);
    }

    /** The file parts of a multipart post. */
    public List<FilePart> getFiles() {
        return Collections.unmodifiableList(files);
    }

    /** What the routes read: the JSON body when it is an object (an array as {"list": [...]}), else the text fields. */
    JsonObject input() {
        if (body.isJsonObject()) {
            return body.getAsJsonObject();
        }
        JsonObject input = new JsonObject();
        if (body.isJsonArray()) {
            input.add("list", body);
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            input.addProperty(field.getKey(), field.getValue());
        }
        return input;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + (body.isJsonNull() ? fields + " " + files : body.toString());
    }

    /** One file part of a multipart post. */
    public static class FilePart {
        private final String name;
        private final String fileName;
        private final long size;
        private final String contentType;
        private final byte[] bytes;

        FilePart(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.size = bytes.length;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** The form field name, e.g. "file". */
        public String getName() {
            return name;
        }

        public String getFileName() {
            return fileName;
        }

        public long getSize() {
            return size;
        }

        String contentType() {
            return contentType;
        }

        byte[] bytes() {
            return bytes;
        }

        @Override
        public String toString() {
            return name + "=" + fileName + "(" + size + ")";
        }
    }

    private static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.startsWith("boundary=")) {
                return p.substring("boundary=".length()).replace("\"", "");
            }
        }
        return "";
    }

    private void readForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart body at its boundary lines; each part is headers, a blank line, content. */
    private void readMultipart(byte[] bytes, String boundary) {
        // Latin-1 maps each byte to one char, so string positions are byte positions.
        String s = new String(bytes, LATIN1);
        String delimiter = "--" + boundary;
        int pos = s.indexOf(delimiter);
        while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int end = s.indexOf("\r\n" + delimiter, start);
            int headEnd = s.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || headEnd < 0 || headEnd > end) {
                break;
            }
            String head = new String(bytes, start, headEnd - start, UTF8);
            String name = null;
            String fileName = null;
            String contentType = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = param(line, "name");
                    fileName = param(line, "filename");
                } else if (line.toLowerCase().startsWith("content-type:")) {
                    contentType = line.substring("content-type:".length()).trim();
                }
            }
            int contentStart = headEnd + 4;
            if (name != null) {
                if (fileName != null) {
                    files.add(new FilePart(name, fileName, contentType, Arrays.copyOfRange(bytes, contentStart, end)));
                } else {
                    fields.put(name, new String(bytes, contentStart, end - contentStart, UTF8));
                }
            }
            pos = end + 2;
        }
    }

    /** A quoted parameter of a Content-Disposition line, e.g. name="file". */
    private static String param(String line, String key) {
        for (String part : line.split(";")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }
}
