// Stand-in replacement of the app's server: the in-memory data and the logic behind each endpoint.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

class Store {

    /** A user account: the User JSON the app reads plus what only the server keeps. */
    static class Acct {
        String id;
        JsonObject json;
        String email;
        String password;
        String socialKey;
        String token;
        Set<String> promoCodes = new HashSet<>();
        Set<String> deviceTokens = new HashSet<>();
        List<String> savedMentions = new ArrayList<>();
    }

    /** How far "nearby" reaches: the app's default reward distance (RedeemSettingsFragment). */
    private static final double NEARBY_MILES = 25;

    final JsonObject seed;
    private final Map<String, Acct> accts = new LinkedHashMap<>();
    private final Map<String, Acct> tokens = new LinkedHashMap<>();
    private final List<JsonObject> employees = new ArrayList<>();
    private final List<JsonObject> campaigns = new ArrayList<>();
    private final List<JsonObject> mentions = new ArrayList<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> endorsements = new ArrayList<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int seq;

    Store() {
        seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/apiserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("employees")) {
            employees.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("campaigns")) {
            JsonObject campaign = e.getAsJsonObject().deepCopy();
            campaign.add("leads", new JsonArray());
            campaigns.add(campaign);
        }
    }

    // ---- helpers

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject o(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(key, (Boolean) value);
            } else if (value != null) {
                o.addProperty(key, value.toString());
            }
        }
        return o;
    }

    static JsonArray arr(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    static String now() {
        return daysFromNow(0);
    }

    static String daysFromNow(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    static ApiServer.ApiError error(int code, String message) {
        return new ApiServer.ApiError(code, message);
    }

    private String newId() {
        return String.format("%024x", ++seq);
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double metersTo(JsonObject place, double lat, double lng) {
        return meters(lat, lng, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
    }

    /** In miles, as the app shows every distance ("2.5 mi"). */
    private static double milesTo(JsonObject place, double lat, double lng) {
        return metersTo(place, lat, lng) / 1609.344;
    }

    private JsonObject find(Iterable<JsonElement> items, String key, String value) {
        for (JsonElement e : items) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject biz(String placeId) {
        return find(seed.getAsJsonArray("businesses"), "placeId", placeId);
    }

    private JsonObject bizOr404(String placeId) {
        JsonObject b = biz(placeId);
        if (b == null) {
            throw error(404, "Business not found.");
        }
        return b;
    }

    private JsonObject event(String eventId) {
        return find(seed.getAsJsonArray("events"), "_id", eventId);
    }

    private JsonObject profile(String userName) {
        return find(seed.getAsJsonArray("profiles"), "userName", userName);
    }

    private JsonObject employee(String id) {
        for (JsonObject e : employees) {
            if (e.get("_id").getAsString().equals(id)) {
                return e;
            }
        }
        return null;
    }

    private JsonObject badge(String id) {
        for (Map.Entry<String, JsonElement> type : seed.getAsJsonObject("badges").entrySet()) {
            JsonObject b = find(type.getValue().getAsJsonArray(), "_id", id);
            if (b != null) {
                return b;
            }
        }
        return o("_id", id);
    }

    // ---- accounts

    Acct me(ApiServer.Req r) {
        Acct acct = user(r);
        if (acct == null) {
            throw error(403, "Unauthorized.");
        }
        return acct;
    }

    /** The caller's account, or null for a guest (no or unknown token). */
    Acct user(ApiServer.Req r) {
        return r.token == null ? null : tokens.get(r.token);
    }

    private Acct acctByEmail(String email) {
        for (Acct a : accts.values()) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private Acct newAcct(String firstName, String lastName, String userName, String provider) {
        Acct a = new Acct();
        a.id = newId();
        JsonArray cards = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            cards.add(o("_id", newId(), "placeId", s(ev, "_id"), "placeName", s(ev, "name"), "cardType", "event",
                    "stamps", new JsonArray(), "eventStamps", new JsonArray(), "stampsRequired", ev.get("stampsRequired"),
                    "rewardOverview", s(ev, "rewardOverview"), "rewardsGiven", 0, "created", now()));
        }
        a.json = o("_id", a.id, "firstName", firstName, "lastName", lastName,
                "displayName", (firstName + " " + lastName).trim(), "userName", userName, "provider", provider,
                "inviteCode", UUID.randomUUID().toString().substring(0, 8), "points", 0.0, "userNew", true,
                "newMessages", false, "loyaltyCardsList", cards, "mailbox", new JsonArray());
        accts.put(a.id, a);
        return a;
    }

    JsonObject userJson(Acct a, String token) {
        JsonObject user = a.json.deepCopy();
        user.addProperty("token", token != null ? token : a.token);
        return user;
    }

    private JsonObject signedIn(Acct a) {
        a.token = UUID.randomUUID().toString();
        tokens.put(a.token, a);
        JsonObject user = userJson(a, a.token);
        a.json.addProperty("userNew", false);
        return user;
    }

    JsonObject signIn(JsonObject body) {
        String accessToken = s(body, "accessToken");
        if (accessToken == null) {
            Acct a = acctByEmail(s(body, "username"));
            if (a == null || a.password == null || !a.password.equals(s(body, "password"))) {
                throw error(401, "Wrong email or password.");
            }
            return signedIn(a);
        }
        String provider = s(body, "provider");
        String key = provider + ":" + accessToken;
        for (Acct a : accts.values()) {
            if (key.equals(a.socialKey)) {
                return signedIn(a);
            }
        }
        String name = provider == null || provider.isEmpty() ? "Social" : provider.substring(0, 1).toUpperCase(Locale.US) + provider.substring(1);
        Acct a = newAcct(name, "User", provider + "-" + accts.size(), provider);
        a.socialKey = key;
        return signedIn(a);
    }

    JsonObject signUp(JsonObject body) {
        String email = s(body, "email");
        if (email == null || s(body, "password") == null) {
            throw error(400, "Email and password are required.");
        }
        if (acctByEmail(email) != null) {
            throw error(400, "That email is already being used.");
        }
        Acct a = newAcct(s(body, "firstName"), s(body, "lastName"), s(body, "username"), "local");
        a.email = email;
        a.password = s(body, "password");
        return signedIn(a);
    }

    JsonObject forgotPassword(JsonObject body) {
        if (acctByEmail(s(body, "email")) == null) {
            throw error(404, "No account found for that email.");
        }
        return new JsonObject();
    }

    JsonObject changePassword(Acct me, JsonObject body) {
        if (me.password != null && !me.password.equals(s(body, "currentPassword"))) {
            throw error(400, "Current password is incorrect.");
        }
        String newPassword = s(body, "newPassword");
        if (newPassword == null || !newPassword.equals(s(body, "verifyPassword"))) {
            throw error(400, "New passwords do not match.");
        }
        me.password = newPassword;
        return new JsonObject();
    }

    Set<String> deviceTokens(String userId) {
        return accts.get(userId).deviceTokens;
    }

    String deviceToken(Acct me, String token, boolean add) {
        if (add) {
            me.deviceTokens.add(token);
            return "Token added.";
        }
        me.deviceTokens.remove(token);
        return "Token removed.";
    }

    // ---- points, rewards and messages

    private double points(Acct me) {
        return me.json.get("points").getAsDouble();
    }

    private void addPoints(Acct me, double points) {
        me.json.addProperty("points", points(me) + points);
    }

    JsonObject addPoints(Acct me, JsonObject body) {
        addPoints(me, body.has("points") ? body.get("points").getAsDouble() : 0);
        return new JsonObject();
    }

    JsonObject redeemPromo(Acct me, JsonObject body) {
        String code = s(body, "code");
        JsonObject promo = null;
        for (JsonElement e : seed.getAsJsonArray("promoCodes")) {
            if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
                promo = e.getAsJsonObject();
            }
        }
        if (promo == null) {
            return o("applied", "false", "reason", "This promo code is not valid.");
        }
        if (!me.promoCodes.add(s(promo, "code"))) {
            return o("applied", "false", "reason", "You have already used this promo code.");
        }
        int points = promo.get("points").getAsInt();
        addPoints(me, points);
        return o("applied", "true", "reason", points + " points were added to your balance.");
    }

    JsonArray findRewards(double lat, double lng, double distanceMiles) {
        JsonArray result = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("rewards")) {
            JsonObject reward = e.getAsJsonObject().deepCopy();
            double miles = milesTo(biz(s(reward, "placeId")), lat, lng);
            if (distanceMiles <= 0 || miles <= distanceMiles) {
                reward.add("distance", o("value", Math.round(miles * 100) / 100.0));
                result.add(reward);
            }
        }
        return result;
    }

    private JsonObject addMessage(Acct me, String fromId, String fromName, String subject, String message) {
        JsonObject m = o("_id", newId(), "fromId", fromId, "fromName", fromName, "recipientId", me.id,
                "subject", subject, "message", message, "sentDate", now(), "read", false, "deleted", false,
                "redeemed", false, "points", 0.0, "protectUpcImage", false, "protectedReward", false, "forEmployee", false,
                "expiresOn", daysFromNow(30));
        me.json.getAsJsonArray("mailbox").add(m);
        return m;
    }

    JsonObject purchaseReward(Acct me, String rewardId) {
        JsonObject reward = find(seed.getAsJsonArray("rewards"), "_id", rewardId);
        if (reward == null) {
            throw error(404, "Reward not found.");
        }
        double price = reward.get("points").getAsDouble();
        if (points(me) < price) {
            throw error(400, "You do not have enough points for this reward.");
        }
        addPoints(me, -price);
        JsonObject m = addMessage(me, s(reward, "placeId"), s(reward, "name"), s(reward, "subject"), s(reward, "message"));
        for (String key : Arrays.asList("rewardOne", "rewardTwo", "points", "protectedReward", "expiresOn", "placeId")) {
            if (reward.has(key)) {
                m.add(key, reward.get(key));
            }
        }
        return o("status", "success", "userpoints", points(me));
    }

    private JsonObject message(Acct me, String id) {
        JsonObject m = find(me.json.getAsJsonArray("mailbox"), "_id", id);
        if (m == null) {
            throw error(404, "Message not found.");
        }
        return m;
    }

    JsonObject modifyMessage(Acct me, JsonObject body, String flag) {
        message(me, s(body, "id")).addProperty(flag, true);
        return o("user", userJson(me, null));
    }

    JsonObject redeemMessage(Acct me, JsonObject body) {
        JsonObject m = message(me, s(body, "id"));
        if (m.get("redeemed").getAsBoolean()) {
            throw error(400, "This reward has already been redeemed.");
        }
        if (m.get("protectedReward").getAsBoolean()) {
            JsonObject b = biz(s(m, "placeId"));
            JsonObject loyalty = b == null ? null : b.getAsJsonObject("loyalty");
            if (loyalty == null || !s(loyalty, "authCode").equals(s(body, "globalCode"))) {
                throw error(404, "Wrong code.");
            }
        }
        m.addProperty("redeemed", true);
        m.addProperty("read", true);
        m.addProperty("redemptionDate", now());
        return o("user", userJson(me, null));
    }

    // ---- loyalty cards and stamps

    private JsonArray cards(Acct me) {
        return me.json.getAsJsonArray("loyaltyCardsList");
    }

    private JsonObject card(Acct me, String key, String value) {
        return find(cards(me), key, value);
    }

    JsonObject loyaltyCardList(Acct me) {
        return o("loyaltyCardList", cards(me));
    }

    JsonObject cardDetails(Acct me, String cardId) {
        JsonObject card = card(me, "_id", cardId);
        if (card == null) {
            throw error(404, "Loyalty card not found.");
        }
        return card;
    }

    JsonObject addLoyaltyCard(Acct me, JsonObject body) {
        String placeId = s(body, "placeId");
        JsonObject b = biz(placeId);
        if (b == null || !b.has("loyalty")) {
            throw error(404, "This business has no loyalty program.");
        }
        if (card(me, "placeId", placeId) != null) {
            throw error(400, "You already have a loyalty card for " + s(b, "name") + ".");
        }
        JsonObject loyalty = b.getAsJsonObject("loyalty");
        cards(me).add(o("_id", newId(), "placeId", placeId, "placeName", s(b, "name"), "cardType", "business",
                "stamps", new JsonArray(), "stampsRequired", loyalty.get("stampsRequired"),
                "rewardOverview", s(loyalty, "rewardOverview"), "rewardTerms", s(loyalty, "rewardTerms"),
                "rewardsGiven", 0, "created", now()));
        return o("cardList", cards(me));
    }

    JsonObject addEmployeeLoyaltyCard(Acct me, JsonObject body) {
        String userName = s(body, "profileUsername");
        JsonObject p = profile(userName);
        if (p == null || !p.has("loyalty")) {
            throw error(404, "This employee has no loyalty program.");
        }
        if (card(me, "profileId", userName) != null) {
            throw error(400, "You already have a loyalty card for " + s(p, "displayName") + ".");
        }
        JsonObject loyalty = p.getAsJsonObject("loyalty");
        // No placeName: the app marks employee cards by a null placeName.
        cards(me).add(o("_id", newId(), "profileId", userName, "profileName", s(p, "displayName"), "cardType", "employee",
                "stamps", new JsonArray(), "stampsRequired", loyalty.get("stampsRequired"),
                "rewardOverview", s(loyalty, "rewardOverview"), "rewardsGiven", 0, "created", now()));
        return o("cardList", cards(me));
    }

    String removeCard(Acct me, String key, String value) {
        JsonObject card = card(me, key, value);
        if (card == null) {
            throw error(404, "Loyalty card not found.");
        }
        cards(me).remove(card);
        return s(card, "_id");
    }

    private JsonObject stamp(Acct me, JsonObject card, JsonObject owner, String fromId, String fromName, String authCode) {
        JsonObject loyalty = owner.getAsJsonObject("loyalty");
        if (!s(loyalty, "authCode").equals(authCode)) {
            throw error(404, "Wrong authentication code.");
        }
        JsonArray stamps = card.getAsJsonArray("stamps");
        stamps.add(now());
        if (stamps.size() >= card.get("stampsRequired").getAsInt()) {
            card.add("stamps", new JsonArray());
            card.addProperty("rewardsGiven", card.get("rewardsGiven").getAsInt() + 1);
            JsonObject m = addMessage(me, fromId, fromName, "Loyalty reward from " + fromName,
                    "You completed your loyalty card: " + s(loyalty, "rewardOverview"));
            m.addProperty("rewardOne", s(loyalty, "rewardOverview"));
        }
        return o("loyaltyCardList", cards(me));
    }

    JsonObject addEventCode(Acct me, JsonObject body) {
        JsonObject ev = event(s(body, "placeId"));
        if (ev == null) {
            throw error(404, "Event not found.");
        }
        String code = String.valueOf(s(body, "authCode"));
        String bizId = s(ev.getAsJsonObject("codes"), code);
        if (bizId == null) {
            throw error(404, "Wrong authentication code.");
        }
        eventStamp(me, ev, bizId, code, "code");
        return o("loyaltyCardList", cards(me));
    }

    JsonObject addStamp(Acct me, JsonObject body) {
        String placeId = s(body, "placeId");
        JsonObject card = card(me, "placeId", placeId);
        if (card == null) {
            throw error(404, "Loyalty card not found.");
        }
        JsonObject b = biz(placeId);
        return stamp(me, card, b, placeId, s(b, "name"), s(body, "authCode"));
    }

    JsonObject addEmployeeStamp(Acct me, JsonObject body) {
        String userName = s(body, "profileUsername");
        JsonObject card = card(me, "profileId", userName);
        if (card == null) {
            throw error(404, "Loyalty card not found.");
        }
        JsonObject p = profile(userName);
        return stamp(me, card, p, s(p, "profileId"), s(p, "displayName"), s(body, "authCode"));
    }

    private JsonObject eventStamp(Acct me, JsonObject ev, String bizId, String code, String type) {
        String eventId = s(ev, "_id");
        JsonObject card = card(me, "placeId", eventId);
        JsonObject b = biz(bizId);
        JsonArray eventStamps = card.getAsJsonArray("eventStamps");
        if (find(eventStamps, "bizId", bizId) != null) {
            throw error(400, "You already have a stamp from " + s(b, "name") + " for this event.");
        }
        String date = now();
        eventStamps.add(o("date", date, "bizId", bizId));
        tickets.add(o("bizId", bizId, "code", code, "bizName", s(b, "name"), "eventId", eventId, "type", type,
                "winner", false, "date", date, "userId", me.id));
        if (eventStamps.size() == card.get("stampsRequired").getAsInt()) {
            card.addProperty("rewardsGiven", card.get("rewardsGiven").getAsInt() + 1);
            addMessage(me, eventId, s(ev, "name"), "You completed " + s(ev, "name"), s(ev, "rewardOverview"));
        }
        return card;
    }

    JsonObject checkIn(Acct me, JsonObject body) {
        String sponsorId = s(body, "eventSponsorId");
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject sponsor = find(ev.getAsJsonArray("sponsors"), "_id", sponsorId);
            if (sponsor != null) {
                JsonObject b = biz(s(sponsor, "placeId"));
                if (metersTo(b, num(s(body, "latitude")), num(s(body, "longitude"))) > 200) {
                    throw error(400, "You are too far from " + s(b, "name") + " to check in.");
                }
                JsonObject card = eventStamp(me, ev, s(b, "placeId"), "", "check-in");
                JsonArray cards = new JsonArray();
                cards.add(card);
                return o("cards", cards);
            }
        }
        throw error(404, "Event not found.");
    }

    JsonObject stampHistory(Acct me, String eventId, int offset, int limit) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = tickets.size() - 1; i >= 0; i--) {
            JsonObject t = tickets.get(i);
            if (me.id.equals(s(t, "userId")) && s(t, "eventId").equals(eventId)) {
                mine.add(t);
            }
        }
        int end = limit > 0 ? Math.min(mine.size(), offset + limit) : mine.size();
        return o("tickets", arr(mine.subList(Math.min(offset, end), end)), "count", mine.size());
    }

    JsonArray prizeDetails(String eventId) {
        JsonObject ev = event(eventId);
        if (ev == null) {
            throw error(404, "Event not found.");
        }
        return ev.getAsJsonArray("prizes");
    }

    // ---- businesses and events

    private JsonArray events(String placeId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (find(ev.getAsJsonArray("sponsors"), "placeId", placeId) != null) {
                result.add(eventRef(ev));
            }
        }
        return result;
    }

    private static JsonObject eventRef(JsonObject ev) {
        return o("_id", s(ev, "_id"), "identifier", s(ev, "_id"), "eventId", s(ev, "_id"), "name", s(ev, "name"));
    }

    private static String[] distance(JsonObject b, Double lat, Double lng) {
        if (lat == null || lng == null) {
            return new String[]{"0", null};
        }
        String miles = String.format(Locale.US, "%.2f", milesTo(b, lat, lng));
        return new String[]{miles, miles + " mi"};
    }

    private int mentionCount(String placeId) {
        int count = 0;
        for (JsonObject m : mentions) {
            count += placeId.equals(s(m, "placeId")) ? 1 : 0;
        }
        return count;
    }

    private JsonObject businessItem(JsonObject b, Double lat, Double lng) {
        String placeId = s(b, "placeId");
        String[] distance = distance(b, lat, lng);
        JsonArray details = new JsonArray();
        details.add(s(b, "category"));
        JsonArray events = events(placeId);
        return o("name", s(b, "name"), "address", s(b, "address"), "placeId", placeId, "rating", b.get("rating"),
                "ratingText", s(b, "rating"), "ratingPercent", (int) Math.round(b.get("rating").getAsDouble() * 20),
                "distance", distance[0], "distanceText", distance[1], "details", details,
                "endorsements", businessEndorsementList(placeId).size(), "mentions", String.valueOf(mentionCount(placeId)),
                "activeSubscriber", b.get("activeSubscriber"), "newCustomerIncentive", b.get("newCustomerIncentive"),
                "referralIncentive", b.get("referralIncentive"), "endorsementIncentive", b.get("endorsementIncentive"),
                "geolocation", o("latitude", b.get("latitude"), "longitude", b.get("longitude")),
                "events", events, "_event", events.size() > 0 ? events.get(0) : null, "reviews", b.get("reviews"));
    }

    private static Double coordinate(String value) {
        return value == null || value.isEmpty() || value.equals("null") ? null : num(value);
    }

    /** Where a typed or picked place lies: amid the seed businesses whose addresses share the most words (one at least) with it. */
    private double[] placeAt(String place) {
        if (place == null) {
            return null;
        }
        List<String> words = Arrays.asList(place.toLowerCase(Locale.US).split("[^a-z0-9]+"));
        List<JsonObject> best = new ArrayList<>();
        int bestCount = 1;
        for (JsonElement e : seed.getAsJsonArray("businesses")) {
            JsonObject b = e.getAsJsonObject();
            int count = 0;
            for (String word : s(b, "address").toLowerCase(Locale.US).split("[^a-z0-9]+")) {
                count += !word.isEmpty() && words.contains(word) ? 1 : 0;
            }
            if (count > bestCount) {
                best.clear();
                bestCount = count;
            }
            if (count == bestCount) {
                best.add(b);
            }
        }
        double lat = 0, lng = 0;
        for (JsonObject b : best) {
            lat += b.get("latitude").getAsDouble() / best.size();
            lng += b.get("longitude").getAsDouble() / best.size();
        }
        return best.isEmpty() ? null : new double[]{lat, lng};
    }

    private List<JsonObject> businesses(ApiServer.Req r, String query, double reachMiles) {
        // A search sends the place typed or picked; the map and the nearby categories send coordinates.
        double[] place = placeAt(r.q("place"));
        Double lat = place != null ? Double.valueOf(place[0]) : coordinate(r.q("latitude"));
        Double lng = place != null ? Double.valueOf(place[1]) : coordinate(r.q("longitude"));
        final List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("businesses")) {
            JsonObject b = e.getAsJsonObject();
            String text = (s(b, "name") + " " + s(b, "category") + " " + s(b, "address")).toLowerCase(Locale.US);
            boolean match = (query == null || text.contains(query.trim().toLowerCase(Locale.US)))
                    && (r.q("category") == null || r.q("category").equals(s(b, "category")))
                    && (r.q("eventId") == null || event(r.q("eventId")) != null
                    && find(event(r.q("eventId")).getAsJsonArray("sponsors"), "placeId", s(b, "placeId")) != null)
                    && (lat == null || lng == null || milesTo(b, lat, lng) <= reachMiles);
            if (match) {
                found.add(b);
            }
        }
        if (lat != null && lng != null) {
            final double la = lat, ln = lng;
            found.sort((a, b) -> Double.compare(metersTo(a, la, ln), metersTo(b, la, ln)));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject b : found) {
            items.add(businessItem(b, lat, lng));
        }
        return items;
    }

    JsonObject search(ApiServer.Req r) {
        return o("businessItems", arr(businesses(r, r.q("query"), Double.POSITIVE_INFINITY)));
    }

    /** What a nearby category or event opens: its businesses within NEARBY_MILES of the coordinates sent. */
    JsonArray searchNearby(ApiServer.Req r) {
        return arr(businesses(r, r.q("query"), NEARBY_MILES));
    }

    /** The seed's nearby categories and events that have a business within NEARBY_MILES of the coordinates sent. */
    JsonArray nearby(ApiServer.Req r) {
        double lat = num(r.q("latitude"));
        double lng = num(r.q("longitude"));
        JsonArray result = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("nearby")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject ev = event(s(item, "identifier"));
            for (JsonElement be : seed.getAsJsonArray("businesses")) {
                JsonObject b = be.getAsJsonObject();
                boolean ofItem = ev != null ? find(ev.getAsJsonArray("sponsors"), "placeId", s(b, "placeId")) != null
                        : s(item, "identifier").equals(s(b, "category"));
                if (ofItem && milesTo(b, lat, lng) <= NEARBY_MILES) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    JsonObject businessDetails(String placeId, Acct me) {
        JsonObject b = bizOr404(placeId);
        JsonArray usersMentions = new JsonArray();
        for (JsonObject m : mentions) {
            if (placeId.equals(s(m, "placeId"))) {
                usersMentions.add(o("name", s(m, "userName")));
            }
        }
        return o("result", o("placeId", placeId, "name", s(b, "name"), "formattedAddress", s(b, "address"),
                "rating", b.get("rating"), "internationalPhoneNumber", s(b, "phone"),
                "geometry", o("location", o("latitude", b.get("latitude"), "longitude", b.get("longitude"))),
                "photosList", new JsonArray(), "usersMentionsList", usersMentions,
                "endorsementsCount", businessEndorsementList(placeId).size(), "loyaltyProgram", b.has("loyalty"),
                "activeSubscriber", b.get("activeSubscriber"), "newCustomerIncentive", b.get("newCustomerIncentive"),
                "referralIncentive", b.get("referralIncentive"), "endorsementIncentive", b.get("endorsementIncentive"),
                "openingHours", b.get("openingHours"), "website", s(b, "website"), "reviewsList", b.get("reviews")));
    }

    private JsonObject sponsorJson(JsonObject ev, JsonObject sponsor, double lat, double lng, Acct me) {
        JsonObject b = biz(s(sponsor, "placeId"));
        String[] distance = distance(b, lat, lng);
        JsonArray details = new JsonArray();
        details.add(s(b, "category"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : tickets) {
            if (me != null && me.id.equals(s(t, "userId")) && s(ev, "_id").equals(s(t, "eventId")) && s(b, "placeId").equals(s(t, "bizId"))) {
                mine.add(t);
            }
        }
        JsonArray loc = new JsonArray();
        loc.add(b.get("longitude"));
        loc.add(b.get("latitude"));
        return o("_id", s(sponsor, "_id"), "name", s(b, "name"), "placeId", s(b, "placeId"),
                "result", o("name", s(b, "name"), "address", s(b, "address"), "originalAddress", s(b, "address"),
                        "placeId", s(b, "placeId"), "rating", b.get("rating"), "ratingText", s(b, "rating"),
                        "geolocation", o("latitude", b.get("latitude"), "longitude", b.get("longitude")),
                        "distance", distance[0], "distanceText", distance[1], "details", details),
                "_event", eventRef(ev), "tickets", arr(mine), "loc", loc);
    }

    private List<JsonObject> sponsorsNear(ApiServer.Req r, Acct me, double maxMeters) {
        double lat = num(r.q("latitude"));
        double lng = num(r.q("longitude"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (r.q("eventId") != null && !r.q("eventId").equals(s(ev, "_id"))) {
                continue;
            }
            for (JsonElement sp : ev.getAsJsonArray("sponsors")) {
                JsonObject sponsor = sp.getAsJsonObject();
                boolean atPlace = r.q("placeId") == null || r.q("placeId").equals(s(sponsor, "placeId"));
                if (atPlace && metersTo(biz(s(sponsor, "placeId")), lat, lng) <= maxMeters) {
                    found.add(sponsorJson(ev, sponsor, lat, lng, me));
                }
            }
        }
        return found;
    }

    JsonArray nearbySponsors(ApiServer.Req r, Acct me) {
        return arr(sponsorsNear(r, me, r.q("maxDistance") != null ? num(r.q("maxDistance")) : 1000));
    }

    JsonObject sponsorAtBusiness(ApiServer.Req r, Acct me) {
        List<JsonObject> found = sponsorsNear(r, me, 1000);
        return found.isEmpty() ? new JsonObject() : found.get(0);
    }

    // ---- employees and profiles

    JsonArray employeesAt(String placeId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : employees) {
            if (placeId.equals(s(e, "placeId"))) {
                found.add(e);
            }
        }
        return arr(found);
    }

    JsonObject employeeProfile(String userName) {
        JsonObject p = profile(userName);
        if (p == null) {
            throw error(404, "Profile not found.");
        }
        JsonObject result = p.deepCopy();
        result.remove("loyalty");
        JsonArray places = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("places")) {
            JsonObject b = bizOr404(id.getAsString());
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject e : employees) {
                if (s(b, "placeId").equals(s(e, "placeId")) && s(e, "profileUsername") != null) {
                    JsonObject owner = profile(s(e, "profileUsername"));
                    matches.add(o("_id", s(e, "_id"), "name", s(e, "name"), "profileUsername", s(e, "profileUsername"),
                            "profileId", owner == null ? null : s(owner, "profileId")));
                }
            }
            places.add(o("_id", s(b, "placeId"), "placeId", s(b, "placeId"), "name", s(b, "name"),
                    "latitude", b.get("latitude"), "longitude", b.get("longitude"), "employeesMatch", arr(matches),
                    "active", true, "featured", false, "referrerReward", o("enabled", b.get("referralIncentive")),
                    "refereeReward", o("enabled", b.get("newCustomerIncentive")), "endorsementReward", o("enabled", b.get("endorsementIncentive"))));
        }
        result.add("places", places);
        result.addProperty("loyaltyProgram", p.has("loyalty"));
        JsonArray usersMentions = new JsonArray();
        for (JsonObject m : mentions) {
            if (userName.equals(s(m, "profileUsername"))) {
                usersMentions.add(o("name", s(m, "userName")));
            }
        }
        result.add("usersMentionsList", usersMentions);
        return result;
    }

    private JsonObject newEmployee(String placeId, String name) {
        for (JsonObject e : employees) {
            if (placeId.equals(s(e, "placeId")) && s(e, "name").equalsIgnoreCase(name == null ? "" : name.trim())) {
                throw error(400, "Employee already exists.");
            }
        }
        JsonObject e = o("_id", newId(), "name", name.trim(), "title", "", "placeId", placeId, "created", now(), "__v", 0);
        employees.add(e);
        return e;
    }

    // ---- endorsements

    JsonObject createEndorseOrder(Acct me, JsonObject body) {
        String placeId = s(body, "bizId");
        bizOr404(placeId);
        JsonObject order = o("_id", newId(), "userId", me.id, "placeId", placeId, "placeName", s(body, "placeName"),
                "items", body.get("items"), "anonymous", body.get("anonymous"));
        JsonObject employee = body.getAsJsonObject("employee");
        if (employee != null && "new".equals(s(employee, "existing"))) {
            for (JsonObject e : employees) {
                if (placeId.equals(s(e, "placeId")) && s(e, "name").equalsIgnoreCase(String.valueOf(s(employee, "name")).trim())) {
                    throw error(400, "Employee already exists.");
                }
            }
            order.addProperty("newEmployee", s(employee, "name"));
        } else if (employee != null) {
            order.addProperty("employeeId", s(employee.getAsJsonObject("value"), "_id"));
        }
        orders.put(s(order, "_id"), order);
        return o("_id", s(order, "_id"));
    }

    JsonObject completeEndorseOrder(Acct me, JsonObject body) {
        JsonObject order = orders.remove(s(body, "orderId"));
        if (order == null) {
            throw error(404, "Order not found.");
        }
        String employeeId = order.has("newEmployee")
                ? s(newEmployee(s(order, "placeId"), s(order, "newEmployee")), "_id") : s(order, "employeeId");
        List<JsonObject> badges = new ArrayList<>();
        if (order.get("items") != null && order.get("items").isJsonArray()) {
            for (JsonElement id : order.getAsJsonArray("items")) {
                badges.add(badge(id.getAsString()));
            }
        }
        JsonObject b = biz(s(order, "placeId"));
        endorsements.add(o("placeId", s(order, "placeId"), "placeName", s(b, "name"), "address", s(b, "address"),
                "employee", employeeId, "created", now(), "badgeList", arr(badges), "forEmployee", employeeId != null,
                "userId", me.id));
        return new JsonObject();
    }

    private List<JsonObject> businessEndorsementList(String placeId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : endorsements) {
            if (placeId.equals(s(e, "placeId")) && s(e, "employee") == null) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonArray counts(List<JsonObject> endorsements) {
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        for (JsonObject e : endorsements) {
            for (JsonElement b : e.getAsJsonArray("badgeList")) {
                String id = s(b.getAsJsonObject(), "_id");
                JsonObject count = counts.get(id);
                if (count == null) {
                    counts.put(id, o("endorsement", b, "count", 1));
                } else {
                    count.addProperty("count", count.get("count").getAsInt() + 1);
                }
            }
        }
        return arr(counts.values());
    }

    JsonObject businessEndorsements(String placeId) {
        List<JsonObject> found = businessEndorsementList(placeId);
        JsonArray result = new JsonArray();
        if (!found.isEmpty()) {
            result.add(o("endorsementsDataList", counts(found)));
        }
        return o("result", result);
    }

    JsonObject employeeEndorsements(String placeId) {
        Map<String, List<JsonObject>> byEmployee = new LinkedHashMap<>();
        for (JsonObject e : endorsements) {
            if (placeId.equals(s(e, "placeId")) && s(e, "employee") != null) {
                byEmployee.computeIfAbsent(s(e, "employee"), k -> new ArrayList<>()).add(e);
            }
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> entry : byEmployee.entrySet()) {
            result.add(o("_id", entry.getKey(), "details", counts(entry.getValue()), "count", entry.getValue().size()));
        }
        return o("result", result);
    }

    JsonObject personalEmployeeEndorsements(String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : endorsements) {
            if (wanted.contains(s(e, "employee"))) {
                found.add(e);
            }
        }
        JsonArray result = new JsonArray();
        if (!found.isEmpty()) {
            result.add(o("endorsementsList", counts(found), "total", found.size()));
        }
        return o("result", result);
    }

    JsonObject profileBusinessEndorsements(String ids) {
        JsonArray result = new JsonArray();
        for (String placeId : ids.split(",")) {
            List<JsonObject> found = businessEndorsementList(placeId);
            if (!found.isEmpty()) {
                result.add(o("_id", placeId, "endorsementsDataList", counts(found)));
            }
        }
        return o("result", result);
    }

    private JsonArray employeesOf(List<JsonObject> items, String key) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject e = employee(s(item, key) == null ? "" : s(item, key));
            if (e != null) {
                found.put(s(e, "_id"), e);
            }
        }
        return arr(found.values());
    }

    JsonObject userEndorsements(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject e : endorsements) {
            if (userId.equals(s(e, "userId"))) {
                mine.add(e);
            }
        }
        return o("status", true, "endorsement", arr(mine), "employees", employeesOf(mine, "employee"));
    }

    // ---- mentions, leads and feedback

    JsonObject mention(String id) {
        for (JsonObject m : mentions) {
            if (s(m, "_id").equals(id)) {
                return m;
            }
        }
        throw error(404, "Mention not found.");
    }

    JsonObject createMention(Acct me, JsonObject body) {
        String placeId = s(body, "placeId");
        JsonObject b = bizOr404(placeId);
        JsonObject employee = body.getAsJsonObject("employee");
        String employeeId = null;
        boolean isNew = employee != null && "new".equals(s(employee, "existing"));
        if (isNew) {
            employeeId = s(newEmployee(placeId, String.valueOf(s(employee, "name"))), "_id");
        } else if (employee != null) {
            employeeId = s(employee.getAsJsonObject("value"), "_id");
        }
        String profileUsername = s(body, "profileUsername");
        if (profileUsername == null && employee(String.valueOf(employeeId)) != null) {
            profileUsername = s(employee(employeeId), "profileUsername");
        }
        String id = newId();
        JsonObject m = o("_id", id, "url", "/mention/" + id, "seoName", s(b, "name").toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-"),
                "placeId", placeId, "address", s(b, "address"), "__v", 0, "campaignId", s(body, "campaignId"),
                "created", now(), "referredBy", s(me.json, "displayName"), "userName", s(body, "userName"),
                "userId", me.id, "employeeId", employeeId, "profileUsername", profileUsername, "friendsAgree", "0",
                "leads", new JsonArray());
        mentions.add(m);
        return isNew ? o("mentionId", id, "employeeId", employeeId) : m;
    }

    String saveMention(Acct me, JsonObject body) {
        String id = s(mention(s(body, "mentionId")), "_id");
        if (!me.savedMentions.contains(id)) {
            me.savedMentions.add(id);
        }
        return "Mention saved.";
    }

    JsonObject mentionsToMe(Acct me) {
        JsonArray result = new JsonArray();
        for (String id : me.savedMentions) {
            JsonObject m = mention(id).deepCopy();
            m.add("employee", employee(String.valueOf(s(m, "employeeId"))));
            result.add(m);
        }
        return o("mentionToMe", result);
    }

    JsonObject userMentions(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : mentions) {
            if (userId.equals(s(m, "userId"))) {
                mine.add(m);
            }
        }
        return o("employees", employeesOf(mine, "employeeId"), "mention", arr(mine));
    }

    JsonObject mentionDetails(String id) {
        JsonObject m = mention(id).deepCopy();
        m.add("activeSubscriber", bizOr404(s(m, "placeId")).get("activeSubscriber"));
        return m;
    }

    String mentionLead(Acct me, JsonObject body) {
        mention(s(body, "mentionID")).getAsJsonArray("leads").add(o("name", s(body, "name"), "email", s(body, "email"),
                "phone", s(body, "phone"), "referer", s(body, "referer"), "userId", me.id, "created", now()));
        return "Your contact details have been sent.";
    }

    private JsonObject campaign(String id) {
        for (JsonObject c : campaigns) {
            if (s(c, "_id").equals(id) || s(c, "campaignUrl").equals(id)) {
                return c;
            }
        }
        throw error(404, "Campaign not found.");
    }

    JsonObject campaignDetails(String id) {
        JsonObject c = campaign(id);
        return o("campaign", c, "business", businessItem(bizOr404(s(c, "placeId")), null, null),
                "profile", employeeProfile(s(c, "profileUsername")));
    }

    String campaignLead(Acct me, JsonObject body) {
        JsonObject lead = body.has("lead") ? body.getAsJsonObject("lead").deepCopy() : new JsonObject();
        lead.addProperty("refer", s(body, "refer"));
        lead.addProperty("userId", me.id);
        lead.addProperty("created", now());
        campaign(s(body.getAsJsonObject("campaign_url_detail"), "url")).getAsJsonArray("leads").add(lead);
        return "Your contact details have been sent.";
    }

    String feedback(Acct me, JsonObject body) {
        JsonObject item = body.deepCopy();
        item.addProperty("created", now());
        feedback.add(item);
        return "Thank you for your feedback.";
    }

    // ---- friends and contacts (approved: 0 declined, 1 approved, 2 pending)

    private boolean toMe(JsonObject c, Acct me) {
        return me.id.equals(s(c, "toId")) || s(c, "toId") == null && me.email != null && me.email.equalsIgnoreCase(s(c, "email"));
    }

    private JsonObject pendingItem(JsonObject c) {
        Acct friend = s(c, "toId") == null ? null : accts.get(s(c, "toId"));
        return o("_id", s(c, "_id"), "email", s(c, "email"), "friendEmail", s(c, "email"),
                "userName", friend != null ? s(friend.json, "displayName") : s(c, "email"),
                "date", s(c, "date"), "approved", c.get("approved"));
    }

    private JsonObject approvalItem(JsonObject c) {
        return o("_id", s(c, "_id"), "requesterName", s(accts.get(s(c, "fromId")).json, "displayName"), "approved", c.get("approved"));
    }

    JsonObject addContact(Acct me, String friendId, String email) {
        Acct friend = friendId != null ? accts.get(friendId) : email == null ? null : acctByEmail(email);
        if (friend == null && (email == null || email.trim().isEmpty())) {
            throw error(400, "Enter your friend's email.");
        }
        if (friend == me || email != null && email.equalsIgnoreCase(me.email)) {
            throw error(400, "You cannot add yourself.");
        }
        String toId = friend == null ? null : friend.id;
        String toEmail = friend != null && friend.email != null ? friend.email : email;
        for (JsonObject c : contacts) {
            boolean sameFriend = toId != null ? toId.equals(s(c, "toId")) : toEmail.equalsIgnoreCase(s(c, "email"));
            if (me.id.equals(s(c, "fromId")) && sameFriend) {
                throw error(400, "You have already sent a request to this friend.");
            }
        }
        JsonObject c = o("_id", newId(), "fromId", me.id, "toId", toId, "email", toEmail, "approved", 2, "date", now());
        contacts.add(c);
        return o("single", true, "contact", pendingItem(c));
    }

    JsonArray pendingRequests(Acct me) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : contacts) {
            if (me.id.equals(s(c, "fromId"))) {
                items.add(pendingItem(c));
            }
        }
        return arr(items);
    }

    JsonArray approvals(Acct me) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : contacts) {
            if (toMe(c, me)) {
                items.add(approvalItem(c));
            }
        }
        return arr(items);
    }

    JsonObject updateContact(Acct me, JsonObject body) {
        for (JsonObject c : contacts) {
            if (s(c, "_id").equals(s(body, "contactId")) && toMe(c, me)) {
                c.addProperty("toId", me.id);
                c.add("approved", body.get("approved"));
                return approvalItem(c);
            }
        }
        throw error(404, "Request not found.");
    }

    JsonArray friendList(Acct me) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : contacts) {
            String other = me.id.equals(s(c, "fromId")) ? s(c, "toId") : me.id.equals(s(c, "toId")) ? s(c, "fromId") : null;
            if (other != null && c.get("approved").getAsInt() == 1) {
                items.add(o("displayName", s(accts.get(other).json, "displayName")));
            }
        }
        return arr(items);
    }

    JsonObject createContact(Acct me, JsonObject body) {
        Acct inviter = null;
        for (Acct a : accts.values()) {
            if (s(a.json, "inviteCode").equals(s(body, "inviteCode"))) {
                inviter = a;
            }
        }
        if (inviter == null) {
            throw error(404, "Invite code not found.");
        }
        if (inviter == me) {
            throw error(400, "You cannot add yourself.");
        }
        for (JsonObject c : contacts) {
            if (inviter.id.equals(s(c, "fromId")) && me.id.equals(s(c, "toId"))
                    || me.id.equals(s(c, "fromId")) && inviter.id.equals(s(c, "toId"))) {
                c.addProperty("approved", 1);
                return new JsonObject();
            }
        }
        contacts.add(o("_id", newId(), "fromId", inviter.id, "toId", me.id, "email", me.email, "approved", 1, "date", now()));
        return new JsonObject();
    }
}
