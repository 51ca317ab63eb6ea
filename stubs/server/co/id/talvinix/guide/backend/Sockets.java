/*
 * Part of the backend stand-in (see BackendStandIn): the socket.io events.
 */
package co.id.talvinix.guide.backend;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

/**
 * The socket events of the app's LabbaikSocket. A client connects with ?token= of a login and is
 * put in its user's room and its travel group's room. Events carry JSON (the app sends it as a
 * string); answers are objects with "data" and, where the app reads it, "array":
 * - mobile-tracker {group_id}: the group's members (a JSON string of the list) on
 *   mobile-tracker-{group_id} to the asker; with latitude and longitude (and sip_status, shareable,
 *   link: the app's SocketLocation) it is the sender's position, kept (for the live-location link
 *   too, shown while shareable is 1) and sent as one member to the group's room on
 *   mobile-tracker-{group_id}, and also on muthawif-tracker-{group_id} when the sender is the
 *   group's muthawif;
 * - muthawif-tracker {group_id}: the group's muthawif (or null) on muthawif-tracker-{group_id};
 *   with a position, as mobile-tracker;
 * - live-comment-past {media_live_id}: the video's comments on live-comment-{id} to the asker;
 * - live-comment-new {media_live_id, comment}: kept and sent to everyone who watches that video;
 * - new-chat {room, type, content}: a chat message, stamped with id and created_at
 *   (yyyy-MM-dd'T'HH:mm:ss), sent on new-chat-group-{group_id} to the group's room when room is the
 *   sender's group id, or on new-chat-{user id} to the sender's own room when room is "-".
 * Only members of a group get or send its events.
 */
final class Sockets {
    private Sockets() {
    }

    static void register(SocketIOServer server, Store store) {
        server.addConnectListener(client -> user(store, client));
        server.addEventListener("mobile-tracker", JsonNode.class, (client, data, ack) -> tracker(server, store, client, payload(data), false));
        server.addEventListener("muthawif-tracker", JsonNode.class, (client, data, ack) -> tracker(server, store, client, payload(data), true));
        server.addEventListener("live-comment-past", JsonNode.class, (client, data, ack) -> {
            synchronized (store) {
                int video = payload(data).path("media_live_id").asInt();
                client.joinRoom("live-" + video);
                client.sendEvent("live-comment-" + video, answer(true, Store.JSON.valueToTree(comments(store, video).toString())));
            }
        });
        server.addEventListener("live-comment-new", JsonNode.class, (client, data, ack) -> {
            synchronized (store) {
                JsonNode in = payload(data);
                int video = in.path("media_live_id").asInt();
                if (store.find("media_live", "id", String.valueOf(video)) == null || in.path("comment").asText().trim().isEmpty()) return;
                Integer userId = user(store, client);
                if (userId == null) return;
                ObjectNode comment = comments(store, video).addObject().put("user_id", userId)
                        .put("name", store.user(userId).get("name").asText()).put("comment", in.get("comment").asText());
                client.joinRoom("live-" + video);
                server.getRoomOperations("live-" + video).sendEvent("live-comment-" + video, answer(false, comment));
            }
        });
        server.addEventListener("new-chat", JsonNode.class, (client, data, ack) -> {
            synchronized (store) {
                JsonNode in = payload(data);
                Integer userId = user(store, client);
                if (userId == null) return;
                String room = in.path("room").asText("-");
                ObjectNode chat = Store.JSON.createObjectNode().put("id", store.nextId()).put("room", room)
                        .put("type", in.path("type").asText("text")).put("content", in.path("content").asText())
                        .put("created_at", Store.now());
                ObjectNode membership = store.memberships.get(userId);
                if (room.equals("-")) {
                    server.getRoomOperations("user-" + userId).sendEvent("new-chat-" + userId, answer(false, chat));
                } else if (membership != null && membership.get("group_id").asText().equals(room)) {
                    toGroup(server, store, membership.get("group_id").asInt(), "new-chat-group-" + room, answer(false, chat));
                }
            }
        });
    }

    /**
     * The client's user (null, and the client dropped, for an unknown token), put in its user's and
     * its travel group's rooms on the first call: the server tells the client it is connected before
     * the connect listener runs, so the client's first event may come first.
     */
    private static Integer user(Store store, SocketIOClient client) {
        synchronized (store) {
            if (client.has("user")) return client.get("user");
            ObjectNode user = store.userByToken(client.getHandshakeData().getSingleUrlParam("token"));
            if (user == null) {
                client.disconnect();
                return null;
            }
            int userId = user.get("id").asInt();
            client.set("user", userId);
            client.joinRoom("user-" + userId);
            ObjectNode membership = store.memberships.get(userId);
            if (membership != null) client.joinRoom("group-" + membership.get("group_id").asInt());
            return userId;
        }
    }

    private static void tracker(SocketIOServer server, Store store, SocketIOClient client, JsonNode in, boolean muthawif) {
        synchronized (store) {
            Integer userId = user(store, client);
            if (userId == null) return;
            int groupId = in.path("group_id").asInt();
            boolean position = in.has("latitude") && in.has("longitude");
            // kept for the user's live-location link as well, in a group or not
            if (position) store.position(userId, in.get("latitude").asDouble(), in.get("longitude").asDouble(), in.path("sip_status").asInt(), in.path("shareable").asInt());
            ObjectNode membership = store.memberships.get(userId);
            if (membership == null || membership.get("group_id").asInt() != groupId) return;
            client.joinRoom("group-" + groupId);
            if (position) {
                ObjectNode member = answer(false, store.member(userId));
                toGroup(server, store, groupId, "mobile-tracker-" + groupId, member);
                if (membership.get("type").asText().equals("muthawif")) toGroup(server, store, groupId, "muthawif-tracker-" + groupId, member);
            } else if (muthawif) {
                JsonNode guide = null;
                for (int id : store.members(groupId, true)) guide = store.member(id);
                client.sendEvent("muthawif-tracker-" + groupId, answer(false, guide));
            } else {
                ArrayNode members = Store.JSON.createArrayNode();
                for (int id : store.members(groupId, false)) members.add(store.member(id));
                client.sendEvent("mobile-tracker-" + groupId, answer(true, Store.JSON.valueToTree(members.toString())));
            }
        }
    }

    /** Sends to the group's room; a client whose user has left the group leaves the room instead. */
    private static void toGroup(SocketIOServer server, Store store, int groupId, String event, ObjectNode data) {
        for (SocketIOClient client : server.getRoomOperations("group-" + groupId).getClients()) {
            ObjectNode membership = store.memberships.get(client.<Integer>get("user"));
            if (membership != null && membership.get("group_id").asInt() == groupId) client.sendEvent(event, data);
            else client.leaveRoom("group-" + groupId);
        }
    }

    /** {"array":array,"data":data}: a list comes as a JSON string, as the app parses it. */
    private static ObjectNode answer(boolean array, JsonNode data) {
        ObjectNode out = Store.JSON.createObjectNode().put("array", array);
        out.set("data", data);
        return out;
    }

    private static ArrayNode comments(Store store, int video) {
        return store.comments.computeIfAbsent(video, id -> Store.JSON.createArrayNode());
    }

    /** The app emits its JSON as a string; an object is taken as it is. */
    private static JsonNode payload(JsonNode data) {
        try {
            return data != null && data.isTextual() ? Store.JSON.readTree(data.asText()) : data == null ? Store.JSON.createObjectNode() : data;
        } catch (IOException e) {
            return Store.JSON.createObjectNode();
        }
    }
}
