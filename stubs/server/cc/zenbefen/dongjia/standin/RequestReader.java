// Stand-in server (stands in for the app's backend API): reads query, form, multipart and JSON requests into one parameter map.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RequestReader {

    /** The header the app's common headers carry the session token in (see JsBridge.getDeviceHeaders). */
    static final String TOKEN_HEADER = "TOKEN";

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private RequestReader() {
    }

    /** A users record with "banned": true is refused on every request its token signs. */
    static Request read(HttpExchange exchange, String path, StandInServer server) throws IOException, ApiError {
        JsonObject params = new JsonObject();
        JsonElement json = null;
        readForm(exchange.getRequestURI().getRawQuery(), params);

        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) {
                // The boundary is matched on the lower-cased header, so take it from the original.
                String original = exchange.getRequestHeaders().getFirst("Content-Type");
                String boundary = original.substring(m.start(1), m.end(1));
                readMultipart(bytes, boundary, params, server);
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            readForm(new String(bytes, StandardCharsets.UTF_8), params);
        } else {
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.add(e.getKey(), e.getValue());
                    }
                }
            }
        }

        String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
        JsonObject user = token == null || token.isEmpty() ? null : server.store().first("users", "token", token);
        refuseBanned(user);
        return new Request(exchange.getRequestMethod(), path, params, json, user, server.store(), exchange.getRequestHeaders());
    }

    /** A users record with "banned": true: its requests, and its sign-ins (LoginEndpoints), are refused. */
    static void refuseBanned(JsonObject user) throws ApiError {
        if (user != null && user.has("banned") && user.get("banned").getAsBoolean()) {
            throw new ApiError(ApiError.BANNED, "您的账号已被封禁，若有疑问请联系平台客服");
        }
    }

    private static void readForm(String raw, JsonObject params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.addProperty(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters; a file part is stored and its URL becomes the parameter. */
    private static void readMultipart(byte[] body, String boundary, JsonObject params, StandInServer server)
            throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int dataStart = indexOf(body, headerEnd, start);
            if (next < 0 || dataStart < 0 || dataStart > next) {
                break;
            }
            String headers = new String(body, start, dataStart - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, dataStart + headerEnd.length, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    params.addProperty(name, server.storeUpload(fileName, data));
                } else {
                    params.addProperty(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
