/*
 * Part of the backend stand-in (see BackendStandIn): an HTTP request as it reads one.
 */
package co.id.talvinix.guide.backend;

import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** One HTTP request as the handlers read it: query, form and multipart fields, files and body. */
final class Request {
    final String method;
    final String path;
    final String body;
    final String authorization;
    /** Query and form fields; a form field sent without "=" is there with a null value. */
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();

    Request(FullHttpRequest request) throws IOException {
        method = request.method().name();
        QueryStringDecoder query = new QueryStringDecoder(request.uri());
        path = query.path();
        query.parameters().forEach((name, values) -> params.put(name, values.get(0)));
        authorization = request.headers().get(HttpHeaderNames.AUTHORIZATION);
        body = request.content().toString(StandardCharsets.UTF_8);
        String type = request.headers().get(HttpHeaderNames.CONTENT_TYPE, "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } else if (type.startsWith("multipart/")) {
            HttpPostRequestDecoder decoder = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), request);
            try {
                for (InterfaceHttpData data : decoder.getBodyHttpDatas()) {
                    if (data instanceof FileUpload) files.put(data.getName(), ((FileUpload) data).get());
                    else if (data instanceof Attribute) params.put(data.getName(), ((Attribute) data).getValue());
                }
            } finally {
                decoder.destroy();
            }
        }
    }

    String param(String name) {
        return params.get(name);
    }

    /** The field, or def when it is missing, empty or not a number. */
    int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** True when the field is missing or blank. */
    boolean blank(String name) {
        String value = params.get(name);
        return value == null || value.trim().isEmpty();
    }
}
