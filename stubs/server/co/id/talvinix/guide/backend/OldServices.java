/*
 * Part of the backend stand-in (see BackendStandIn): the older version's services.
 */
package co.id.talvinix.guide.backend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * The older version's services (api_services/..., co.id.Fenvibex.Constant and the web payment
 * page). Forms are POSTed; each carries keyApi, the md5 of some of its own fields (a field sent
 * without a value counts as "null", as Java joins it), which must match. Replies are
 * {"code":"10000"|"1000x","message","data":[...]}: 10000 is success, 10001 a refusal, 10002 a
 * wrong keyApi, 10003 a missing field. Restore finds nothing bought; redeem and the coin buy always
 * refuse; the web payment page takes no payment.
 */
final class OldServices {
    /** The fields whose md5, in this order, each service's keyApi must be. */
    private static final Map<String, String[]> SIGNED_FIELDS = Map.of(
            "login_apps", new String[]{"custEmail", "devicesId", "dateAccess"},
            "user_register", new String[]{"custEmail", "devicesId", "dateAccess"},
            "forgot_password", new String[]{"custEmail", "devicesId", "dateAccess"},
            "restore_apps", new String[]{"custEmail", "appsID", "devicesId", "dateAccess"},
            "redeem_code_new", new String[]{"custEmail", "appsID", "devicesId", "codeRedeem", "dateAccess"},
            "getUserCoin", new String[]{"userId", "devicesId", "dateAccess"},
            "beliAppsMobileByCoin", new String[]{"userId", "devicesId", "dateAccess", "appsID", "itemBuy"});

    private OldServices() {
    }

    static Reply handle(Store store, Request r) {
        String call = r.path.substring("/api_services/".length()).replaceAll("/+$", "");
        if (call.equals("beliApps_direct")) {
            return Reply.page("<h1>Payment</h1><p>Online payment is not available. Nothing was charged.</p>");
        }
        String[] signedFields = SIGNED_FIELDS.get(call);
        if (signedFields != null && !signed(r, signedFields)) return reply("10002", "Invalid key", null);
        switch (call) {
            case "login_apps": {
                ObjectNode user = store.userWithPassword(r.param("custEmail"), r.param("custPassword"));
                if (user == null) return reply("10001", "Wrong email or password", null);
                ArrayNode data = Store.JSON.createArrayNode();
                data.addObject().put("id_customer", user.get("id").asText()).put("username", user.path("username").asText(user.get("name").asText()))
                        .put("email", user.get("email").asText()).put("last_coin", user.path("last_coin").asText("0"))
                        .put("apps_price", user.path("apps_price").asText("0")).put("apps_coin", user.path("apps_coin").asText("0"));
                return reply("10000", "Login success", data);
            }
            case "user_register": {
                for (String field : new String[]{"custEmail", "username", "custPassword"}) {
                    if (r.blank(field)) return reply("10003", field + " is required", null);
                }
                if (store.find("users", "email", r.param("custEmail")) != null) return reply("10001", "Email is already registered", null);
                String name = ((r.blank("first_name") ? "" : r.param("first_name")) + " " + (r.blank("last_name") ? "" : r.param("last_name"))).trim();
                store.list("users").addObject().put("id", store.nextId()).put("name", name.isEmpty() ? r.param("username") : name)
                        .put("email", r.param("custEmail").trim()).put("password", r.param("custPassword")).put("username", r.param("username"))
                        .put("avatar", store.base + "/images/avatar.png").put("status", "FREE").put("is_trial_activated", false)
                        .put("last_coin", 0).put("apps_price", 25000).put("apps_coin", 50);
                return reply("10000", "Registered", null);
            }
            case "forgot_password":
                if (store.find("users", "email", r.param("custEmail")) == null) return reply("10001", "Email is not registered", null);
                return reply("10000", "A reset link was sent", null);
            case "restore_apps":
                if (store.find("users", "email", r.param("custEmail")) == null) return reply("10001", "Email is not registered", null);
                return reply("10000", "No purchase found", Store.JSON.createArrayNode());
            case "redeem_code_new":
                return reply("10001", "The voucher code is not valid", null);
            case "getUserCoin": {
                ObjectNode user = store.find("users", "id", r.param("userId"));
                if (user == null) return reply("10001", "User not found", null);
                ArrayNode data = Store.JSON.createArrayNode();
                data.addObject().put("last_coin", user.path("last_coin").asText("0"));
                return reply("10000", "success", data);
            }
            case "beliAppsMobileByCoin":
                return reply("10001", "Not enough coins", null);
            default:
                return Reply.message(404, 404, "Not found: " + call);
        }
    }

    private static Reply reply(String code, String message, ArrayNode data) {
        ObjectNode out = Store.JSON.createObjectNode().put("code", code).put("message", message);
        if (data != null) out.set("data", data);
        return Reply.json(200, out);
    }

    /** keyApi is the md5 of the fields joined in this order (leading zeros and case aside). */
    private static boolean signed(Request r, String... fields) {
        StringBuilder joined = new StringBuilder();
        for (String field : fields) joined.append(r.param(field));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            String sent = String.valueOf(r.param("keyApi")).toLowerCase().replaceFirst("^0+", "");
            return new BigInteger(1, digest).toString(16).equals(sent);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
