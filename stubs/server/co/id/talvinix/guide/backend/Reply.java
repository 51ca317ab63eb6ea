/*
 * Part of the backend stand-in (see BackendStandIn): an HTTP answer.
 */
package co.id.talvinix.guide.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;

/** One HTTP answer. The app's replies carry their own code and message beside the HTTP status. */
final class Reply {
    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Reply json(int status, JsonNode value) {
        return new Reply(status, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {"code":200,"message":"success","data":data}. */
    static Reply ok(JsonNode data) {
        ObjectNode reply = Store.JSON.createObjectNode().put("code", 200).put("message", "success");
        reply.set("data", data);
        return json(200, reply);
    }

    /** The HTTP status, and the code and message that the app checks or shows. */
    static Reply message(int status, int code, String message) {
        return json(status, Store.JSON.createObjectNode().put("code", code).put("message", message));
    }

    static Reply page(String html) {
        return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
