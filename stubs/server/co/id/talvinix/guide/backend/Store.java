/*
 * Part of the backend stand-in (see BackendStandIn): its data.
 */
package co.id.talvinix.guide.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The stand-in's data: the seed lists, and what the app has sent since the start. Callers hold its
 * lock while they read or change it.
 */
final class Store {
    static final ObjectMapper JSON = new ObjectMapper();

    final String base;
    private final ObjectNode seed;
    private final Map<String, Integer> tokens = new HashMap<>();
    /** User id to travel-group membership, in the shape of the app's MitraTravel. */
    final Map<Integer, ObjectNode> memberships = new HashMap<>();
    /** User id to last position sent: latitude, longitude, sip_status, shareable. */
    final Map<Integer, ObjectNode> positions = new HashMap<>();
    /** Live video id to its comments. */
    final Map<Integer, ArrayNode> comments = new HashMap<>();
    /** Uploaded file name to its bytes, served under /uploads/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Share-link code to "note:userId" or "live:userId". */
    final Map<String, String> shares = new HashMap<>();
    final ArrayNode notes = JSON.createArrayNode();
    private int lastId = 1000;

    Store(String base) {
        this.base = base;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            // Links in the seed name this server as {server}.
            seed = (ObjectNode) JSON.readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", base));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonNode passport : list("passports")) {
            if (!passport.has("user_id")) continue;
            int userId = passport.get("user_id").asInt();
            join(userId, passport);
            if (passport.has("latitude")) position(userId, passport.get("latitude").asDouble(), passport.get("longitude").asDouble(), 0, 0);
        }
    }

    ArrayNode list(String name) {
        return (ArrayNode) seed.get(name);
    }

    ObjectNode object(String name) {
        return (ObjectNode) seed.get(name);
    }

    /** The first item of the list whose field reads as value, ignoring case; null when none. */
    ObjectNode find(String list, String field, String value) {
        for (JsonNode item : list(list)) {
            if (value != null && item.path(field).asText().equalsIgnoreCase(value.trim())) return (ObjectNode) item;
        }
        return null;
    }

    static ArrayNode where(Iterable<JsonNode> items, Predicate<JsonNode> test) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode item : items) {
            if (test.test(item)) out.add(item);
        }
        return out;
    }

    /** True when the text field contains the word, ignoring case. */
    static boolean contains(JsonNode item, String field, String word) {
        return item.path(field).asText().toLowerCase().contains(word.trim().toLowerCase());
    }

    int nextId() {
        return ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** The user of the e-mail address when it has a password and it is this one; null otherwise. */
    ObjectNode userWithPassword(String email, String password) {
        ObjectNode user = find("users", "email", email);
        return user != null && user.hasNonNull("password") && user.get("password").asText().equals(password) ? user : null;
    }

    ObjectNode user(int id) {
        return find("users", "id", String.valueOf(id));
    }

    ObjectNode userByToken(String token) {
        synchronized (this) {
            Integer id = token == null ? null : tokens.get(token);
            return id == null ? null : user(id);
        }
    }

    String issueToken(ObjectNode user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").asInt());
        return token;
    }

    /** The user as the app's User reads it, without the password and the old services' fields. */
    static ObjectNode publicUser(ObjectNode user) {
        ObjectNode out = JSON.createObjectNode();
        for (String field : new String[]{"id", "name", "email", "avatar", "status", "is_trial_activated"}) {
            out.set(field, user.get(field));
        }
        return out;
    }

    /** Makes the user a member of the passport's travel group and returns the membership. */
    ObjectNode join(int userId, JsonNode passport) {
        ObjectNode group = find("groups", "id", passport.get("group_id").asText());
        ObjectNode travel = find("travels", "id", group.get("travel_id").asText());
        ObjectNode membership = JSON.createObjectNode()
                .put("id", travel.get("id").asInt())
                .put("group_id", group.get("id").asInt())
                .put("member_id", nextId())
                .put("ibs_channel", group.get("ibs_channel").asText())
                .put("type", passport.get("type").asText())
                .put("passport", passport.get("passport").asText());
        for (String field : new String[]{"name", "logo", "background", "splash"}) {
            membership.set(field, travel.get(field));
        }
        memberships.put(userId, membership);
        return membership;
    }

    void position(int userId, double latitude, double longitude, int sipStatus, int shareable) {
        positions.put(userId, JSON.createObjectNode().put("latitude", latitude).put("longitude", longitude).put("sip_status", sipStatus).put("shareable", shareable));
    }

    /** A group member as the app's Member reads it; 0, 0 until a position has come in. */
    ObjectNode member(int userId) {
        ObjectNode user = user(userId);
        ObjectNode out = JSON.createObjectNode().put("user_id", userId).put("username", user.get("name").asText());
        out.set("avatar", user.get("avatar"));
        ObjectNode at = positions.get(userId);
        out.put("latitude", at == null ? 0 : at.get("latitude").asDouble());
        out.put("longitude", at == null ? 0 : at.get("longitude").asDouble());
        out.put("sip_status", at == null ? 0 : at.get("sip_status").asInt());
        return out;
    }

    /** User ids of the group's members, or of its muthawif only. */
    Iterable<Integer> members(int groupId, boolean muthawifOnly) {
        List<Integer> ids = new ArrayList<>();
        memberships.forEach((userId, m) -> {
            if (m.get("group_id").asInt() == groupId && (!muthawifOnly || m.get("type").asText().equals("muthawif"))) ids.add(userId);
        });
        return ids;
    }
}
