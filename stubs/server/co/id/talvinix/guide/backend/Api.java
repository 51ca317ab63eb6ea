/*
 * Part of the backend stand-in (see BackendStandIn): the REST API and the articles host.
 */
package co.id.talvinix.guide.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The REST API (v3/api/..., the calls of the app's LabbaikApi) and the articles host (api/feed/...).
 * Lists come under "data"; every call but the two logins and the password reset needs the token
 * from a login in its Authorization header, and answers HTTP 403 without a valid one.
 */
final class Api {
    /** Calls that answer a whole seed list. */
    private static final Map<String, String> LISTS = Map.ofEntries(
            Map.entry("GET city", "cities"),
            Map.entry("GET language", "languages"),
            Map.entry("GET guidance", "guidances"),
            Map.entry("GET preparation", "preparations"),
            Map.entry("GET prohibition", "prohibitions"),
            Map.entry("GET setting/faq", "faqs"),
            Map.entry("GET setting/additional-description", "additionals"),
            Map.entry("GET setting/live-comment", "template_comments"),
            Map.entry("GET doa-package", "doa_packages"),
            Map.entry("GET place-category", "place_categories"),
            Map.entry("GET widget", "widgets"),
            Map.entry("GET widget/updates", "information"),
            Map.entry("GET media/live", "media_live"),
            Map.entry("GET shop/list", "products"));

    private Api() {
    }

    static Reply handle(Store store, Request r) throws IOException {
        if (r.path.startsWith("/api/feed/")) return articles(store, r);
        String call = r.method + " " + r.path.substring("/v3/api/".length());
        switch (call) {
            case "POST login": {
                ObjectNode user = r.blank("username") ? null : store.userWithPassword(r.param("username"), r.param("password"));
                if (user == null) return Reply.message(200, 401, "Wrong email or password");
                return signedIn(store, user);
            }
            case "POST login-register": {
                if (r.blank("uid") || r.blank("email")) return Reply.message(200, 400, "uid and email are required");
                ObjectNode user = store.find("users", "uid", r.param("uid"));
                if (user == null) user = store.find("users", "email", r.param("email"));
                if (user == null) {
                    user = store.list("users").addObject().put("id", store.nextId()).put("name", r.param("name"))
                            .put("email", r.param("email")).put("avatar", r.param("avatar")).put("status", "FREE")
                            .put("is_trial_activated", false).put("last_coin", 0).put("apps_price", 0).put("apps_coin", 0);
                }
                user.put("uid", r.param("uid"));
                return signedIn(store, user);
            }
            case "POST send-reset-password":
                if (store.find("users", "email", r.param("email")) == null) return Reply.message(200, 404, "Email is not registered");
                return Reply.message(200, 200, "A link to reset your password was sent to " + r.param("email"));
            default:
        }
        ObjectNode user = store.userByToken(r.authorization);
        if (user == null) return Reply.message(403, 403, "Your session has ended, please sign in again");
        int userId = user.get("id").asInt();
        if (LISTS.containsKey(call)) return Reply.ok(store.list(LISTS.get(call)));
        switch (call) {
            case "GET profile":
                return Reply.ok(Store.JSON.createObjectNode().set("user", Store.publicUser(user)));
            case "PUT user": {
                if (r.blank("name")) return Reply.message(200, 400, "Name is required");
                user.put("name", r.param("name").trim());
                for (byte[] photo : r.files.values()) {
                    String file = "avatar-" + userId + "-" + store.nextId() + ".jpg";
                    store.uploads.put(file, photo);
                    user.put("avatar", store.base + "/uploads/" + file);
                }
                return Reply.message(200, 200, "Profile saved");
            }
            case "PUT chat/upload-image": {
                if (r.files.isEmpty()) return Reply.message(200, 400, "No image");
                String file = "chat-" + userId + "-" + store.nextId() + ".jpg";
                store.uploads.put(file, r.files.values().iterator().next());
                return Reply.ok(Store.JSON.createObjectNode().put("url", store.base + "/uploads/" + file));
            }
            case "GET perform-mode":
                return Reply.ok(byPackage(store.list("perform_modes"), r));
            case "GET doa":
                return Reply.ok(byPackage(store.list("doas"), r));
            case "GET doa-detail":
                return Reply.ok(doaDetails(store, r));
            case "GET places":
                return Reply.ok(places(store, r));
            case "POST notes":
                return Reply.ok(syncNotes(store, r, userId));
            case "GET generate-note":
            case "GET generate-live": {
                String code = UUID.randomUUID().toString().substring(0, 8);
                store.shares.put(code, (call.endsWith("note") ? "note:" : "live:") + userId);
                return Reply.ok(Store.JSON.createObjectNode().put("link", store.base + "/share/" + code));
            }
            case "GET my-travel": {
                ObjectNode membership = store.memberships.get(userId);
                if (membership == null) return Reply.message(200, 404, "You have not joined a travel group");
                // The members of a group whose trip has ended are let go, and told so once (201).
                if (store.find("groups", "id", membership.get("group_id").asText()).path("ended").asBoolean()) {
                    store.memberships.remove(userId);
                    return Reply.message(200, 201, "Your group's trip has ended; enter your travel code and passport again for your next trip");
                }
                return Reply.ok(membership);
            }
            case "GET itinerary": {
                ObjectNode membership = store.memberships.get(userId);
                if (membership == null) return Reply.message(200, 404, "You have not joined a travel group");
                return Reply.ok(store.find("groups", "id", membership.get("group_id").asText()).get("itinerary"));
            }
            case "POST input-travel-code": {
                ObjectNode travel = store.find("travels", "code", r.param("travel_code"));
                if (travel == null) return Reply.message(200, 404, "Travel code not found");
                return Reply.ok(Store.JSON.createObjectNode().put("name", travel.get("name").asText()).put("logo", travel.get("logo").asText()));
            }
            case "POST input-passport-number":
                return passport(store, r, userId);
            case "POST revoke-from-group": {
                ObjectNode membership = store.memberships.get(userId);
                if (membership == null || membership.get("member_id").asInt() != r.intParam("member_id", -1)) {
                    return Reply.message(200, 404, "Membership not found");
                }
                store.memberships.remove(userId);
                return Reply.message(200, 200, "You have left the group");
            }
            case "GET travel-list":
                return Reply.ok(page(Store.where(store.list("travels"), t -> (r.blank("city") || t.path("city").asText().equalsIgnoreCase(r.param("city")))
                        && (r.blank("search") || Store.contains(t, "name", r.param("search")))), r));
            case "GET travel-package-list":
                return Reply.ok(page(Store.where(store.list("travel_packages"), p -> (r.blank("city") || p.path("city").asText().equalsIgnoreCase(r.param("city")))
                        && (r.blank("type") || p.path("type").asText().equalsIgnoreCase(r.param("type")))
                        && (r.blank("min") || p.path("price").asLong() >= Long.parseLong(r.param("min")))
                        && (r.blank("max") || p.path("price").asLong() <= Long.parseLong(r.param("max")))
                        && (r.blank("search") || Store.contains(p, "name", r.param("search")))
                        && (r.blank("mitra_id") || p.path("mitra_id").asText().equals(r.param("mitra_id")))), r));
            case "GET travel-package-detail":
                return found(store.find("travel_packages", "id", r.param("package_id")));
            case "GET travel-detail":
                return found(store.find("travels", "id", r.param("mitra_id")));
            case "GET ziarah":
                return Reply.ok(page(Store.where(store.list("ziarah"), z -> r.blank("city") || z.path("city").asText().equalsIgnoreCase(r.param("city"))
                        || z.path("city_id").asText().equals(r.param("city"))), r));
            case "GET filter/package": {
                Set<String> cities = new LinkedHashSet<>();
                Set<String> types = new LinkedHashSet<>();
                for (JsonNode p : store.list("travel_packages")) {
                    cities.add(p.get("city").asText());
                    types.add(p.get("type").asText());
                }
                ObjectNode filter = Store.JSON.createObjectNode();
                filter.set("cities", Store.JSON.valueToTree(cities));
                filter.set("priceList", store.list("price_ranges"));
                filter.set("types", Store.JSON.valueToTree(types));
                return Reply.ok(filter);
            }
            case "GET shop/status":
                return Reply.ok(store.object("shop_status"));
            // Nothing is ever sold or unlocked here: the app takes these codes as failures.
            case "POST free-doa":
                if (store.find("doas", "id", r.param("doa_id")) == null) return Reply.message(200, 404, "Doa not found");
                return Reply.message(200, 203, "Your free trial of the doa audio has ended");
            case "POST purchase":
                return Reply.message(200, 402, "The purchase could not be verified");
            case "POST voucher":
                return Reply.message(200, 404, "The voucher code is not valid");
            default:
                return Reply.message(404, 404, "Not found: " + call);
        }
    }

    private static Reply signedIn(Store store, ObjectNode user) {
        ObjectNode data = Store.JSON.createObjectNode();
        data.set("user", Store.publicUser(user));
        data.put("token", store.issueToken(user));
        return Reply.ok(data);
    }

    private static Reply found(ObjectNode item) {
        return item == null ? Reply.message(200, 404, "Not found") : Reply.ok(item);
    }

    /** Items of the query's package (package_doa_id), or all without one. */
    private static ArrayNode byPackage(ArrayNode items, Request r) {
        return Store.where(items, item -> r.blank("package") || item.path("package_doa_id").asText().equals(r.param("package")));
    }

    /** Doa details of the query's package and language code, with the audio files' links. */
    private static ArrayNode doaDetails(Store store, Request r) {
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode detail : store.list("doa_details")) {
            ObjectNode doa = store.find("doas", "id", detail.get("doa_id").asText());
            String lang = detail.get("language_code").asText();
            if ((!r.blank("package") && !doa.get("package_doa_id").asText().equals(r.param("package")))
                    || (!r.blank("lcode") && !lang.equalsIgnoreCase(r.param("lcode")))) continue;
            String id = detail.get("doa_id").asText();
            out.add(((ObjectNode) detail.deepCopy())
                    .put("url_audio_title", store.base + "/audio/title/" + lang + "/" + id + ".wav")
                    .put("url_audio_arabic", store.base + "/audio/arabic/" + id + ".wav")
                    .put("url_audio_translation", store.base + "/audio/translation/" + lang + "/" + id + ".wav"));
        }
        return out;
    }

    /** Places by city (an id, or a name; 0 or empty for all), category (0 for all) and keyword. */
    private static ArrayNode places(Store store, Request r) {
        String city = r.blank("city") ? "0" : r.param("city").trim();
        ObjectNode named = store.find("cities", "name", city);
        String cityId = named != null ? named.get("id").asText() : city;
        int category = r.intParam("category_id", 0);
        return Store.where(store.list("places"), p -> (cityId.equals("0") || p.get("city_id").asText().equals(cityId))
                && (category == 0 || p.get("category_id").asInt() == category)
                && (r.blank("keyword") || Store.contains(p, "name", r.param("keyword")) || Store.contains(p, "address", r.param("keyword"))));
    }

    /**
     * Takes the app's {"notes":[...]} (or an empty body): a note with an id of 0 or less is new,
     * the others update the user's stored note. Answers all the user's notes.
     */
    private static ArrayNode syncNotes(Store store, Request r, int userId) throws IOException {
        JsonNode sent = r.body.trim().isEmpty() ? Store.JSON.createObjectNode() : Store.JSON.readTree(r.body);
        for (JsonNode in : sent.path("notes")) {
            int id = in.path("id").asInt();
            ObjectNode note = null;
            for (JsonNode stored : store.notes) {
                if (id > 0 && stored.get("id").asInt() == id && stored.get("user_id").asInt() == userId) note = (ObjectNode) stored;
            }
            if (note == null) {
                note = store.notes.addObject().put("id", store.nextId()).put("user_id", userId)
                        .put("created_at", in.hasNonNull("date") ? in.get("date").asText() + "T00:00:00" : Store.now());
            }
            note.put("title", in.path("title").asText()).put("notes", in.path("notes").asText())
                    .put("type", in.path("type").asText(null)).put("status", in.path("status").asInt(1))
                    .put("read", in.path("is_read").asInt() == 1).put("local", false);
        }
        return Store.where(store.notes, n -> n.get("user_id").asInt() == userId);
    }

    /** Joins the group of the travel code's passport, unless another user holds that passport. */
    private static Reply passport(Store store, Request r, int userId) {
        for (JsonNode passport : store.list("passports")) {
            if (!passport.get("travel_code").asText().equalsIgnoreCase(String.valueOf(r.param("travel_code")).trim())
                    || !passport.get("passport").asText().equalsIgnoreCase(String.valueOf(r.param("passport_number")).trim())) continue;
            int holder = passport.path("user_id").asInt(userId);
            if (holder != userId) return Reply.message(200, 409, "This passport number is already registered");
            ((ObjectNode) passport).put("user_id", userId);
            return Reply.ok(store.join(userId, passport));
        }
        return Reply.message(200, 404, "Passport number not found for this travel");
    }

    /** page (from 1) and limit of the query; all when they are missing. */
    private static ArrayNode page(ArrayNode items, Request r) {
        int limit = r.intParam("limit", items.size());
        int from = (r.intParam("page", 1) - 1) * limit;
        ArrayNode out = Store.JSON.createArrayNode();
        for (int i = Math.max(from, 0); i < Math.min(from + limit, items.size()); i++) out.add(items.get(i));
        return out;
    }

    /** The articles host: popular (most read), recent pages with the page count, and one article. */
    private static Reply articles(Store store, Request r) {
        List<JsonNode> all = new ArrayList<>();
        store.list("articles").forEach(all::add);
        String path = r.path.substring("/api/feed/".length());
        if (path.equals("popular")) {
            all.sort(Comparator.comparingInt((JsonNode a) -> a.get("views").asInt()).reversed());
            return Reply.ok(Store.JSON.valueToTree(all.subList(0, Math.min(5, all.size()))));
        }
        if (path.equals("articles")) {
            all.sort(Comparator.comparing((JsonNode a) -> a.get("published_at").asText()).reversed());
            ArrayNode sorted = Store.JSON.valueToTree(all);
            int limit = Math.max(1, r.intParam("limit", sorted.size()));
            ObjectNode reply = Store.JSON.createObjectNode().put("code", 200).put("message", "success");
            reply.set("data", page(sorted, r));
            reply.put("page", r.intParam("page", 1)).put("page_total", (sorted.size() + limit - 1) / limit);
            return Reply.json(200, reply);
        }
        return found(store.find("articles", "id", path.substring("articles/".length())));
    }
}
