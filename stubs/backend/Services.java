/*
 * Stand-ins for the outside services the app's code calls (part of backend.Server): FCM legacy send, Google Places
 * nearby search and photos (from PlaceTable), LinkedIn REST, Instagram OAuth and media and Facebook Graph (from
 * SocialAccounts, the account named by the access token), the Razorpay payments API; and the test-only admin calls
 * under /__stub/.
 */
package backend;

import backend.PlaceTable.Place;
import backend.Server.Json;
import backend.Server.Req;
import backend.Server.Resp;
import backend.SocialAccounts.Account;
import backend.Store.Row;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Server.Json.obj;
import static backend.Store.find;
import static backend.Store.insert;
import static backend.Store.next;
import static backend.Store.rows;

final class Services {

    private Services() {
    }

    static final List<String> PLACE_TYPES = List.of("cafe", "restaurant", "food", "point_of_interest", "establishment");

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Account account(String provider, String token) {
        Account a = SocialAccounts.byToken(token);
        return a != null && a.provider.equals(provider) ? a : null;
    }

    static String bearer(Req r) {
        return r.headers.getOrDefault("authorization", "").replaceFirst("^(Bearer|OAuth) ", "");
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static List<String> fields(Req r, String dflt) {
        return Arrays.asList((r.p("fields").isEmpty() ? dflt : r.p("fields")).split(","));
    }

    // ---- FCM legacy HTTP send ----

    static Resp fcm(Req r) {
        if (!r.path.equals("/fcm/send") || !r.method.equals("POST")) {
            return Resp.notFound(r.path);
        }
        if (!r.headers.getOrDefault("authorization", "").matches("key=.+")) {
            return new Resp(401, "text/plain", "Unauthorized: no server key".getBytes(StandardCharsets.UTF_8));
        }
        Map<?, ?> body;
        try {
            body = (Map<?, ?>) Json.read(new String(r.body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return new Resp(400, "text/plain", ("JSON_PARSING_ERROR: " + e).getBytes(StandardCharsets.UTF_8));
        }
        List<String> targets = new ArrayList<>();
        if (body.get("to") != null) {
            targets.add(body.get("to").toString());
        } else if (body.get("registration_ids") instanceof List<?> ids) {
            ids.forEach(id -> targets.add(String.valueOf(id)));
        }
        if (targets.isEmpty()) {
            return new Resp(400, "text/plain", "Missing \"registration_ids\" or \"to\" field"
                    .getBytes(StandardCharsets.UTF_8));
        }
        int delivered = 0;
        List<Object> results = new ArrayList<>();
        for (String to : targets) {
            Row receiver = to.isEmpty() ? null : find("users", "firebase_token", to, "user_status", "1");
            Row push = insert("pushes", "id", new Row("to", to, "data", Json.write(body.get("data")),
                    "notification", body.get("notification") == null ? null : Json.write(body.get("notification")),
                    "delivered", receiver != null ? "1" : "0",
                    "receiver_user_id", receiver == null ? null : receiver.get("user_id")));
            results.add(receiver != null ? obj("message_id", "0:" + push.get("id"))
                    : obj("error", to.isEmpty() ? "InvalidRegistration" : "NotRegistered"));
            delivered += receiver != null ? 1 : 0;
        }
        return Resp.json(obj("multicast_id", Long.parseLong(next("multicast")), "success", delivered,
                "failure", targets.size() - delivered, "canonical_ids", 0, "results", results));
    }

    // ---- Google Places web API ----

    static Place place(String id) {
        return PlaceTable.PLACES.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    static Resp places(Req r) {
        if (r.path.equals("/maps/api/place/photo")) {
            Place p = place(r.p("photoreference"));
            int maxWidth = Server.intOr(r.p("maxwidth"), 0);
            int maxHeight = Server.intOr(r.p("maxheight"), 0);
            if (r.p("key").isEmpty() || p == null || maxWidth <= 0 && maxHeight <= 0) {
                return Resp.json(400, obj("status", "INVALID_REQUEST"));
            }
            double scale = Math.min(maxWidth > 0 ? maxWidth / 800.0 : 1, maxHeight > 0 ? maxHeight / 600.0 : 1);
            scale = Math.min(scale, 1);
            return new Resp(200, "image/png", Server.png("place-" + p.id, (int) (800 * scale), (int) (600 * scale)));
        }
        if (!r.path.equals("/maps/api/place/nearbysearch/json")) {
            return Resp.notFound(r.path);
        }
        if (r.p("key").isEmpty()) {
            return Resp.json(obj("html_attributions", List.of(), "results", List.of(), "status", "REQUEST_DENIED",
                    "error_message", "You must use an API key to authenticate each request."));
        }
        String[] location = r.p("location").split(",");
        Double lat = location.length == 2 ? Backend.number(location[0]) : null;
        Double lng = location.length == 2 ? Backend.number(location[1]) : null;
        Double radius = Backend.number(r.p("radius"));
        if (lat == null || lng == null || radius == null || radius <= 0) {
            return Resp.json(obj("html_attributions", List.of(), "results", List.of(), "status", "INVALID_REQUEST"));
        }
        double meters = Math.min(radius, 50000);
        String keyword = (r.p("keyword") + " " + r.p("name")).trim().toLowerCase();
        String type = r.p("type");
        List<Object> results = PlaceTable.PLACES.stream()
                .filter(p -> distanceKm(lat, lng, p.lat, p.lng) * 1000 <= meters)
                .filter(p -> keyword.isEmpty() || p.name.toLowerCase().contains(keyword))
                .filter(p -> type.isEmpty() || PLACE_TYPES.contains(type))
                .sorted(Comparator.comparingDouble(p -> distanceKm(lat, lng, p.lat, p.lng)))
                .map(p -> (Object) obj("place_id", p.id, "reference", p.id, "name", p.name, "vicinity", p.address,
                        "geometry", obj("location", obj("lat", p.lat, "lng", p.lng)), "rating", p.rating,
                        "types", PLACE_TYPES, "photos", List.of(obj("photo_reference", p.id, "width", 800,
                                "height", 600, "html_attributions", List.of()))))
                .toList();
        return Resp.json(obj("html_attributions", List.of(), "results", results,
                "status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
    }

    // ---- LinkedIn REST ----

    static Resp linkedin(Req r) {
        String token = r.p("oauth2_access_token").isEmpty() ? bearer(r) : r.p("oauth2_access_token");
        Account a = account("linkedin", token);
        if (a == null) {
            return Resp.json(401, obj("serviceErrorCode", 65600, "message", "Invalid access token", "status", 401));
        }
        if (r.path.equals("/v2/me") && r.p("projection").contains("profilePicture")) {
            List<Object> elements = new ArrayList<>();
            for (int size : new int[]{100, 200, 400, 800}) {
                String url = "https://api.linkedin.com/__img/linkedin-" + a.id + "-" + size + ".png?w=" + size
                        + "&h=" + size;
                elements.add(obj("artifact", "urn:li:digitalmediaMediaArtifact:" + a.id + "-" + size,
                        "identifiers", List.of(obj("identifier", url, "identifierType", "EXTERNAL_URL"))));
            }
            return Resp.json(obj("id", a.id, "profilePicture", obj("displayImage", "urn:li:digitalmediaAsset:" + a.id,
                    "displayImage~", obj("elements", elements))));
        }
        if (r.path.equals("/v2/me")) {
            return Resp.json(obj("id", a.id, "localizedFirstName", a.firstName, "localizedLastName", a.lastName));
        }
        if (r.path.equals("/v2/clientAwareMemberHandles")) {
            return Resp.json(obj("elements", a.email.isEmpty() ? List.of() : List.of(obj("handle",
                    "urn:li:emailAddress:" + a.id, "handle~", obj("emailAddress", a.email), "primary", true,
                    "type", "EMAIL"))));
        }
        if (r.path.startsWith("/v1/people-search")) {
            List<Object> people = SocialAccounts.ALL.stream().filter(x -> x.provider.equals("linkedin")
                    && x.firstName.equalsIgnoreCase(r.p("first-name")) && x.lastName.equalsIgnoreCase(r.p("last-name")))
                    .map(x -> (Object) obj("id", x.id, "firstName", x.firstName, "lastName", x.lastName)).toList();
            return Resp.json(obj("numResults", people.size(),
                    "people", obj("_total", people.size(), "values", people)));
        }
        return Resp.json(404, obj("serviceErrorCode", 0, "message", "Resource " + r.path + " does not exist",
                "status", 404));
    }

    // ---- Instagram OAuth and media ----

    static Resp instagramAuth(Req r) {
        if (r.path.equals("/oauth/authorize")) {
            String redirect = r.p("redirect_uri");
            if (r.p("client_id").isEmpty() || redirect.isEmpty() || !r.p("response_type").equals("code")) {
                return Resp.json(400, obj("error_type", "OAuthException", "code", 400,
                        "error_message", "Invalid client_id, redirect_uri or response_type"));
            }
            Account a = SocialAccounts.ALL.stream()
                    .filter(x -> x.provider.equals("instagram") && x.id.equals(r.p("user"))).findFirst().orElse(null);
            if (a == null) {
                StringBuilder page = new StringBuilder("<html><body><h3>Log in to Instagram as</h3>");
                for (Account x : SocialAccounts.ALL) {
                    if (x.provider.equals("instagram")) {
                        page.append("<p><a href=\"/oauth/authorize?client_id=").append(encode(r.p("client_id")))
                                .append("&amp;redirect_uri=").append(encode(redirect))
                                .append("&amp;response_type=code&amp;user=").append(x.id).append("\">")
                                .append(x.firstName).append(' ').append(x.lastName).append("</a></p>");
                    }
                }
                return new Resp(200, "text/html; charset=utf-8", page.append("</body></html>").toString()
                        .getBytes(StandardCharsets.UTF_8));
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            insert("instagram_codes", "id", new Row("code", code, "account", a.id, "redirect_uri", redirect));
            return Resp.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "#_");
        }
        if (r.path.equals("/oauth/access_token") && r.method.equals("POST")) {
            Row code = find("instagram_codes", "code", r.p("code"), "redirect_uri", r.p("redirect_uri"));
            if (code == null || r.p("client_id").isEmpty() || r.p("client_secret").isEmpty()
                    || !r.p("grant_type").equals("authorization_code")) {
                return Resp.json(400, obj("error_type", "OAuthException", "code", 400,
                        "error_message", "Matching code was not found or was already used"));
            }
            rows("instagram_codes").remove(code);
            Account a = SocialAccounts.ALL.stream().filter(x -> x.provider.equals("instagram")
                    && x.id.equals(code.get("account"))).findFirst().orElseThrow();
            return Resp.json(obj("access_token", a.token(), "user_id", Long.parseLong(a.id)));
        }
        return Resp.notFound(r.path);
    }

    static Resp instagramGraph(Req r) {
        Account a = account("instagram", r.p("access_token"));
        if (a == null) {
            return Resp.json(400, obj("error", obj("message", "Invalid OAuth access token", "type", "OAuthException",
                    "code", 190)));
        }
        if (r.path.equals("/me/media")) {
            List<String> fields = fields(r, "id");
            List<Object> data = new ArrayList<>();
            for (int n = 1; n <= 4; n++) {
                Map<String, Object> media = obj("id", a.id + "0" + n);
                if (fields.contains("media_url")) {
                    media.put("media_url", "https://graph.instagram.com/__img/instagram-" + a.id + "-" + n
                            + ".png?w=640&h=640");
                }
                if (fields.contains("caption")) {
                    media.put("caption", a.firstName + "'s photo " + n);
                }
                data.add(media);
            }
            return Resp.json(obj("data", data));
        }
        if (r.path.equals("/me")) {
            return Resp.json(obj("id", a.id, "username", (a.firstName + "." + a.lastName).toLowerCase()));
        }
        return Resp.json(400, obj("error", obj("message", "Unsupported request " + r.path, "type", "IGApiException",
                "code", 100)));
    }

    // ---- Facebook Graph ----

    static Map<String, Object> graphError(String message, String type, int code) {
        return obj("error", obj("message", message, "type", type, "code", code));
    }

    static Resp facebook(Req r) {
        List<String> path = new ArrayList<>(Arrays.stream(r.path.split("/")).filter(s -> !s.isEmpty()).toList());
        if (!path.isEmpty() && path.get(0).matches("v\\d+(\\.\\d+)?")) {
            path.remove(0);
        }
        if (path.size() == 2 && path.get(1).equals("picture")) {
            int size = switch (r.p("type")) {
                case "small" -> 50;
                case "normal" -> 100;
                case "large" -> 200;
                default -> Server.intOr(r.p("width"), 200);
            };
            return new Resp(200, "image/png", Server.png("facebook-" + path.get(0), size, size));
        }
        Account a = account("facebook", r.p("access_token").isEmpty() ? bearer(r) : r.p("access_token"));
        if (a == null) {
            return Resp.json(400, graphError("Invalid OAuth access token.", "OAuthException", 190));
        }
        String node = path.isEmpty() ? "" : path.get(0).equals("me") ? a.id : path.get(0);
        if (!node.equals(a.id) || path.size() > 2 || path.size() == 2 && !path.get(1).equals("photos")) {
            return Resp.json(400, graphError("Unsupported get request. Object with ID '" + String.join("/", path)
                    + "' does not exist or does not support this operation", "GraphMethodException", 100));
        }
        if (path.size() == 1) {
            Map<String, Object> me = obj();
            for (String f : fields(r, "id,name")) {
                switch (f.trim()) {
                    case "id" -> me.put("id", a.id);
                    case "first_name" -> me.put("first_name", a.firstName);
                    case "last_name" -> me.put("last_name", a.lastName);
                    case "name" -> me.put("name", a.firstName + " " + a.lastName);
                    case "email" -> {
                        if (!a.email.isEmpty()) {
                            me.put("email", a.email);
                        }
                    }
                    default -> {
                    }
                }
            }
            return Resp.json(me);
        }
        List<Object> photos = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            String source = "https://graph.facebook.com/__img/facebook-" + a.id + "-" + n + ".png";
            photos.add(obj("id", a.id + "0" + n, "images", List.of(
                    obj("height", 720, "width", 720, "source", source + "?w=720&h=720"),
                    obj("height", 320, "width", 320, "source", source + "?w=320&h=320"))));
        }
        return Resp.json(obj("data", photos));
    }

    // ---- Razorpay payments API ----

    static Map<String, Object> razorpayError(String description) {
        return obj("error", obj("code", "BAD_REQUEST_ERROR", "description", description));
    }

    static Map<String, Object> payment(Row p) {
        long amount = Long.parseLong(p.get("amount"));
        long fee = amount * 2 / 100;
        return obj("id", p.get("id"), "entity", "payment", "amount", amount, "currency", p.get("currency"),
                "status", p.get("status"), "order_id", p.get("order_id"), "invoice_id", null, "international", false,
                "method", p.get("method"), "amount_refunded", 0, "refund_status", null,
                "captured", p.is("status", "captured"), "description", null, "card_id", null, "bank", null,
                "wallet", null, "vpa", null, "email", p.get("email"), "contact", p.get("contact"), "fee", fee,
                "tax", fee * 18 / 100, "error_code", null, "error_description", null,
                "created_at", Long.parseLong(p.get("created_at")));
    }

    /** Payments exist only where a test set one up (/__stub/pay); capture refuses every other id. */
    static Resp razorpay(Req r) {
        if (!r.headers.getOrDefault("authorization", "").startsWith("Basic ")) {
            return Resp.json(401, razorpayError("The api key provided is invalid"));
        }
        Matcher m = Pattern.compile("/v1/payments/([^/]+)(/capture)?").matcher(r.path);
        Row p = m.matches() ? find("payments", "id", m.group(1)) : null;
        if (!m.matches()) {
            return Resp.json(400, razorpayError("The requested URL was not found on the server."));
        }
        if (p == null) {
            return Resp.json(400, razorpayError("The id provided does not exist"));
        }
        if (m.group(2) == null) {
            return Resp.json(payment(p));
        }
        if (!p.is("status", "authorized")) {
            return Resp.json(400, razorpayError("This payment has already been captured"));
        }
        Object amount = null;
        try {
            amount = ((Map<?, ?>) Json.read(new String(r.body, StandardCharsets.UTF_8))).get("amount");
        } catch (RuntimeException e) {
            amount = r.p("amount");
        }
        Double asked = amount == null ? null : Backend.number(amount.toString());
        if (asked == null || asked.longValue() != Long.parseLong(p.get("amount"))) {
            return Resp.json(400, razorpayError("Capture amount must be equal to the amount authorized"));
        }
        p.put("status", "captured");
        return Resp.json(payment(p));
    }

    // ---- test-only admin calls ----

    static Resp admin(Req r) {
        switch (r.path) {
            case "/__stub/disable": {
                Row u = r.p("user_id").isEmpty() ? Backend.userBy("user_email", r.p("email"))
                        : Backend.userBy("user_id", r.p("user_id"));
                if (u == null) {
                    return Resp.json(404, obj("success", "0", "message", "No such user"));
                }
                u.put("user_status", "3");
                return Resp.json(obj("success", "1", "user_id", u.get("user_id")));
            }
            case "/__stub/pay": {
                Row order = find("orders", "order_id", r.p("order_id"));
                String id = r.p("payment_id").isEmpty() ? "pay_" + String.format("%014d", Integer.parseInt(next("pay")))
                        : r.p("payment_id");
                if (order == null || find("payments", "id", id) != null) {
                    return Resp.json(404, obj("success", "0", "message", order == null ? "No such order"
                            : "Payment id already used"));
                }
                Row user = find("users", "user_id", order.get("user_id"));
                insert("payments", "id", new Row("id", id, "order_id", order.get("order_id"),
                        "amount", r.p("amount").isEmpty() ? "500" : r.p("amount"), "currency", "INR",
                        "method", r.p("method").isEmpty() ? "card" : r.p("method"), "status", "authorized",
                        "email", user.get("user_email"), "contact", user.get("user_mobileno"),
                        "created_at", String.valueOf(System.currentTimeMillis() / 1000)));
                return Resp.json(obj("success", "1", "payment_id", id, "order_id", order.get("order_id")));
            }
            case "/__stub/document": {
                Row doc = find("documents", "id", r.p("id"));
                if (doc == null || !r.p("status").matches("[012]")) {
                    return Resp.json(404, obj("success", "0", "message", "No such document or status"));
                }
                doc.put("status", r.p("status"));
                return Resp.json(obj("success", "1", "id", doc.get("id"), "status", doc.get("status")));
            }
            case "/__stub/pushes": {
                List<Object> pushes = rows("pushes").stream().filter(p -> r.p("to").isEmpty() || p.is("to", r.p("to")))
                        .map(p -> {
                            Map<String, Object> m = p.pick("id", "to", "delivered", "receiver_user_id");
                            m.put("data", Json.read(p.get("data")));
                            String notification = p.get("notification");
                            m.put("notification", notification == null ? null : Json.read(notification));
                            return (Object) m;
                        }).toList();
                return Resp.json(obj("success", "1", "data", pushes));
            }
            case "/__stub/table":
                return Resp.json(obj("success", "1", "data", Store.TABLES.getOrDefault(r.p("name"), List.of())));
            case "/__stub/reset":
                Store.reset();
                return Resp.json(obj("success", "1", "message", "Store emptied"));
            default:
                return Resp.notFound(r.path);
        }
    }
}
