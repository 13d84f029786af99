package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in of the wedding app's backend, which can't be had here: a small REST server on loopback
 * that keeps everything in memory, seeded from stubs/backend/seed.json. It serves only the
 * endpoints the app calls, and answers {status, data} as the app's Response classes read them.
 * The token travels in the "token" header; every endpoint but the sign-in ones and the photo
 * downloads answers 401 to an unknown token.
 */
public class WeddingBackend {

    private static final Pattern PEOPLE = Pattern.compile("with (\\d+) people");
    private static final Pattern PICKUP = Pattern.compile(
            "Type : ([^,]*), Date : (\\d+) (\\w+), Time : \\s*(\\d+):(\\d+), Location : ([^,]*)(?:, People : (\\d+))?");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final JsonArray users;
    private final JsonArray expenses;
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> images = new LinkedHashMap<>();
    private final Map<String, byte[]> imageBytes = new HashMap<>();
    /** Every message, rating and invite received, in order, as {kind, body, userId}. */
    public final List<JsonObject> received = new ArrayList<>();
    private final JsonArray rsvps = new JsonArray();
    private final JsonArray pickups = new JsonArray();

    public WeddingBackend(int port, String seedFile) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        seed = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        expenses = seed.getAsJsonArray("expenses");
        for (JsonElement photo : seed.getAsJsonArray("photos")) {
            JsonObject p = photo.getAsJsonObject();
            storeImage(p.get("_id").getAsString(), p.get("eventId").getAsString(), p.get("userId").getAsString(),
                    placeholder(Integer.parseInt(p.get("color").getAsString(), 16)));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public WeddingBackend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new WeddingBackend(port, args.length > 1 ? args[1] : "stubs/backend/seed.json").start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code;
        byte[] body;
        String contentType = "application/json";
        try {
            synchronized (this) {
                Reply reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1),
                        exchange.getRequestHeaders().getFirst("token"),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                code = reply.code;
                if (reply.bytes != null) {
                    body = reply.bytes;
                    contentType = "image/jpeg";
                } else {
                    JsonObject envelope = new JsonObject();
                    envelope.addProperty("status", reply.status);
                    envelope.add("data", reply.data);
                    body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
                }
                if (reply.token != null) {
                    exchange.getResponseHeaders().add("token", reply.token);
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            body = "{\"status\":\"FAILURE\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(String method, String path, String token, String text) {
        String[] parts = path.split("/");
        JsonObject in = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        String call = method + " " + (parts[0].equals("images") || parts[0].equals("shaadis") ? parts[0] : path);
        String id = parts.length > 1 ? parts[parts.length - 1] : "";
        // The sign-in calls and the photo downloads need no token.
        switch (call) {
            case "PATCH shaadis":
                return id.equals(seed.get("shaadiIdentifier").getAsString())
                        ? ok(seed.get("questions")) : new Reply(404, "FAILURE", null);
            case "PATCH service/generateotp":
            case "PATCH service/regenerateotp":
                return newOtp(phone(in));
            case "PATCH users/existing":
                return new Reply(200, findUser("phoneNumber", phone(in)) == null ? "SUCCESS" : "FAILURE", null);
            case "PATCH users":
                return signIn(in);
            case "GET images":
                if (path.startsWith("images/download/")) {
                    byte[] bytes = imageBytes.get(id);
                    return bytes == null ? new Reply(404, "FAILURE", null) : new Reply(bytes);
                }
        }
        JsonObject user = tokens.containsKey(token) ? findUser("_id", tokens.get(token)) : null;
        if (user == null) {
            return new Reply(401, "FAILURE", null);
        }
        switch (call) {
            case "GET users/me":
                return ok(user);
            case "GET users":
                return ok(users);
            case "GET abouts":
                return ok(seed.get("about"));
            case "GET shaadis":
                return ok(seed.get("shaadi"));
            case "GET contacts":
                return ok(seed.get("contacts"));
            case "GET events":
                JsonObject events = new JsonObject();
                events.add("events", seed.get("events"));
                return ok(events);
            case "GET expenses":
                return ok(expenses);
            case "POST expenses":
                expenses.add(in);
                return ok(expenses);
            case "GET rsvps":
                return ok(rsvps);
            case "GET pickups":
                return ok(pickups);
            case "POST service/message":
                return message(in, user);
            case "POST service/rating":
            case "POST service/invite":
                keep(id, in, user);
                return ok(in);
            case "POST images":
                return upload(in, user);
            case "GET images":
                return album(id);
            case "DELETE images":
                JsonObject removed = images.remove(id);
                imageBytes.remove(id);
                return removed == null ? new Reply(404, "FAILURE", null) : ok(list(removed));
        }
        return new Reply(404, "FAILURE", null);
    }

    private Reply newOtp(String phone) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(phone, otp);
        JsonObject data = new JsonObject();
        data.addProperty("otp", otp);
        return ok(data);
    }

    /** Checks the code, then finds the user by phone or registers a new guest, with a fresh token. */
    private Reply signIn(JsonObject in) {
        String phone = phone(in);
        if (!otps.containsKey(phone) || !otps.get(phone).equals(string(in, "otp"))) {
            return new Reply(400, "FAILURE", null);
        }
        otps.remove(phone);
        JsonObject user = findUser("phoneNumber", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("_id", "u-" + UUID.randomUUID());
            user.addProperty("firstName", string(in, "firstName").trim());
            user.addProperty("lastName", string(in, "lastName").trim());
            user.addProperty("phoneNumber", phone);
            user.addProperty("role", "GUEST");
            users.add(user);
        }
        Reply reply = ok(user);
        reply.token = UUID.randomUUID().toString();
        tokens.put(reply.token, user.get("_id").getAsString());
        return reply;
    }

    /** Keeps the message; an rsvp or pickup message also becomes a record of the admin lists. */
    private Reply message(JsonObject in, JsonObject user) {
        keep("message", in, user);
        String type = string(in, "type");
        String text = string(in, "message");
        if (type.equals("rsvp")) {
            JsonObject rsvp = new JsonObject();
            rsvp.add("firstName", user.get("firstName"));
            rsvp.add("lastName", user.get("lastName"));
            boolean attending = !text.contains(" is not attending");
            Matcher people = PEOPLE.matcher(text);
            rsvp.addProperty("isAttending", attending);
            rsvp.addProperty("numberOfPeople", attending && people.find() ? Integer.parseInt(people.group(1)) : 0);
            rsvps.add(rsvp);
        } else if (type.equals("pickup")) {
            Matcher m = PICKUP.matcher(text);
            if (!m.find()) {
                return new Reply(400, "FAILURE", null);
            }
            JsonObject pickup = new JsonObject();
            pickup.add("firstName", user.get("firstName"));
            pickup.addProperty("pickUpPoint", m.group(1).trim() + " - " + m.group(6).trim());
            JsonObject date = new JsonObject();
            LocalDate day = LocalDate.parse(seed.get("year").getAsInt() + "-" + m.group(3) + "-" + m.group(2),
                    java.time.format.DateTimeFormatter.ofPattern("yyyy-MMM-d", java.util.Locale.ENGLISH));
            date.addProperty("date", day.atStartOfDay(ZoneOffset.UTC).toInstant().toString());
            pickup.add("pickUpDate", date);
            JsonObject time = new JsonObject();
            time.addProperty("hours", Integer.parseInt(m.group(4)));
            time.addProperty("minutes", Integer.parseInt(m.group(5)));
            pickup.add("pickUpTime", time);
            pickup.addProperty("numberOfPeople", m.group(7) == null ? 0 : Integer.parseInt(m.group(7)));
            pickups.add(pickup);
        }
        return ok(in);
    }

    private Reply upload(JsonObject in, JsonObject user) {
        String eventId = string(in, "eventId");
        byte[] bytes = Base64.getMimeDecoder().decode(string(in, "image"));
        if (bytes.length == 0) {
            return new Reply(400, "FAILURE", null);
        }
        JsonObject image = storeImage("img-" + UUID.randomUUID(), eventId, user.get("_id").getAsString(), bytes);
        return ok(list(image));
    }

    private Reply album(String eventId) {
        JsonArray album = new JsonArray();
        for (JsonObject image : images.values()) {
            if (image.get("eventId").getAsString().equals(eventId)) {
                album.add(image);
            }
        }
        return ok(album);
    }

    private JsonObject storeImage(String id, String eventId, String userId, byte[] bytes) {
        JsonObject image = new JsonObject();
        image.addProperty("_id", id);
        image.addProperty("url", base + "images/download/" + id);
        image.addProperty("userId", userId);
        image.addProperty("eventId", eventId);
        images.put(id, image);
        imageBytes.put(id, bytes);
        return image;
    }

    private void keep(String kind, JsonObject in, JsonObject user) {
        JsonObject record = new JsonObject();
        record.addProperty("kind", kind);
        record.add("body", in);
        record.add("userId", user.get("_id"));
        received.add(record);
    }

    /** The user whose field (phoneNumber or _id) has the value, or null. */
    private JsonObject findUser(String field, String value) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get(field).getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static String phone(JsonObject in) {
        return string(in, "phoneNumber").trim();
    }

    private static String string(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : "";
    }

    private static JsonArray list(JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    private static byte[] placeholder(int rgb) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, 64, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Reply ok(JsonElement data) {
        return new Reply(200, "SUCCESS", data);
    }

    private static class Reply {
        final int code;
        final String status;
        final JsonElement data;
        byte[] bytes;
        String token;

        Reply(int code, String status, JsonElement data) {
            this.code = code;
            this.status = status;
            this.data = data;
        }

        Reply(byte[] bytes) {
            this(200, "SUCCESS", null);
            this.bytes = bytes;
        }
    }
}
