// Stand-in of the app's backend server (for local runs and tests): serves the API the app calls
// (ApiRequests) under /wmob/api/ and the service tracker under /wmob/tracker/, keeping state in memory.
package com.calnevia.mywalton.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an in-memory HTTP server on the JDK's com.sun.net.httpserver and sends every request to
 * handle. For a GET under the files path, handle serves a PNG from the data directory; otherwise
 * it reads the body and passes it to the synchronized route method. route picks a handler from the
 * method and path segments: accounts, password-reset codes, complaints, or JSON read from data
 * files. Handlers either return a Reply or throw HttpError, which handle turns into a JSON
 * message, and any other runtime exception becomes a 500. Users, login tokens and complaints live
 * in maps guarded by the instance lock, so the test hooks lastCode and solveIssue see the same
 * state as request threads. start must run before getPort or the URL methods, which read the bound
 * address; a reset goes forgetPassword, then verifyCode, then setNewPassword, and three wrong
 * codes lock the account so both of the first two refuse it.
 */
public class BackendServer {
    static final String API = "/wmob/api/", TRACKER = "/wmob/tracker/", ADMIN = "/wmob/admin/", FILES = "/wmob/files/";
    static final int MAX_WRONG_CODES = 3;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final String host;
    private final int requestedPort;
    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    private long codeTtlSeconds = Long.getLong("backend.codeTtlSeconds", 300L);

    // State, guarded by "this".
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Integer, Map<String, Object>> issues = new LinkedHashMap<>();
    private int nextIssueId = 1;

    private static final class User {
        final String phone;
        String fullName, password, code;
        long codeIssuedAt;
        int wrongTries;
        boolean locked, resetAllowed;
        User(String phone) { this.phone = phone; }
    }

    /** An answer: status plus a body already serialized to JSON (null = no body). */
    record Reply(int status, String json) {}

    /** Thrown to answer a request early with a status and an optional message. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    public BackendServer(String host, int port, Path dataDir) {
        this.host = host;
        this.requestedPort = port;
        this.dataDir = dataDir;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) { server.stop(0); executor.shutdownNow(); server = null; }
    }

    public int getPort() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://" + host + ":" + getPort() + API; }
    public String trackerUrl() { return "http://" + host + ":" + getPort() + TRACKER; }
    public synchronized void setCodeTtlSeconds(long seconds) { codeTtlSeconds = seconds; }

    /** The verification code pending for a phone (null if none), for tests; the SMS print is the real delivery. */
    public synchronized String lastCode(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.code;
    }

    /** The operator's answer to a complaint; false if there is no complaint with that id. */
    public synchronized boolean solveIssue(int id, String solution) {
        Map<String, Object> issue = issues.get(id);
        if (issue == null) return false;
        issue.put("isSolved", true);
        issue.put("feedbackSolution", solution);
        issue.put("modifiedDate", LocalDateTime.now().format(DATE));
        return true;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith(FILES)) { serveFile(ex, path.substring(FILES.length())); return; }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            Reply reply;
            try {
                reply = route(ex, path, body);
            } catch (HttpError e) {
                reply = e.getMessage() == null ? new Reply(e.status, null) : message(e.status, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = message(500, "Internal error");
            }
            send(ex, reply.status(), reply.json() == null ? null : reply.json().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        if (bytes == null) { ex.sendResponseHeaders(status, -1); return; }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = dataDir.resolve(name);
        if (!name.endsWith(".png") || !Files.isRegularFile(file)) {
            send(ex, 404, null, null);
            return;
        }
        send(ex, 200, Files.readAllBytes(file), "image/png");
    }

    private static Reply json(int status, Object body) { return new Reply(status, GSON.toJson(body)); }
    private static Reply message(int status, String message) { return json(status, Map.of("message", message)); }
    private static Reply ok(String message) { return message(200, message); }

    private synchronized Reply route(HttpExchange ex, String path, byte[] body) {
        String m = ex.getRequestMethod();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (path.startsWith(TRACKER)) {
            String[] p = path.substring(TRACKER.length()).split("/");
            if (m.equals("GET") && p.length == 2 && p[0].equals("track")) return track(p[1]);
        } else if (path.startsWith(ADMIN)) {
            String[] p = path.substring(ADMIN.length()).split("/");
            if (m.equals("POST") && p.length == 3 && p[0].equals("issue") && p[2].equals("solve")) return adminSolve(p[1], body);
        } else if (path.startsWith(API)) {
            String[] p = path.substring(API.length()).split("/");
            String p0 = p[0], p1 = p.length > 1 ? p[1] : null;
            switch (m + " " + p0 + (p.length > 1 ? "/" + p1 : "") + (p.length > 2 ? "/*" : "")) {
                case "POST user/signup": return signup(jsonBody(body));
                case "POST user/login": return login(jsonBody(body));
                case "POST user/changePassword": requireUser(auth, false); return changePassword(jsonBody(body));
                case "GET user/forgetPassword/*": if (p.length == 3) return forgetPassword(p[2]); break;
                case "POST user/verifyCode": return verifyCode(jsonBody(body));
                case "POST user/setNewPassword": return setNewPassword(jsonBody(body));
                case "GET device/list": requireUser(auth, false); return json(200, readData("devices.json"));
                case "POST issue": requireUser(auth, false); return postIssue(ex.getRequestHeaders().getFirst("Content-Type"), body);
                case "GET issue/user/*": requireUser(auth, false); if (p.length == 3) return listIssues(p[2]); break;
                case "GET push": requireUser(auth, false); return push(ex);
                case "GET faq": requireUser(auth, false); return json(200, readData("faq.json"));
                default:
                    if (p.length == 2 && p0.equals("user") && m.equals("GET")) { requireUser(auth, false); return profile(p1); }
                    if (p.length == 2 && p0.equals("user") && m.equals("PUT")) { requireUser(auth, true); return updateUser(p1, jsonBody(body)); }
            }
        }
        throw new HttpError(404, "Not found");
    }

    /** Answers 401 without a valid token (a bare one only where allowBare). */
    private void requireUser(String authorization, boolean allowBare) {
        String token = null;
        if (authorization != null) {
            String a = authorization.trim();
            if (a.regionMatches(true, 0, "Bearer ", 0, 7)) token = a.substring(7).trim();
            else if (allowBare) token = a;
        }
        String phone = token == null ? null : tokens.get(token);
        if (phone == null || !users.containsKey(phone)) throw new HttpError(401, null);
    }

    private static JsonObject jsonBody(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonSyntaxException ignored) { }
        throw new HttpError(400, "A JSON object is expected");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String required(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.isBlank()) throw new HttpError(400, "Missing " + key);
        return v;
    }

    private JsonElement readData(String file) {
        try {
            return JsonParser.parseString(Files.readString(dataDir.resolve(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read data file " + file, e);
        }
    }

    // ---- users ----

    private Reply signup(JsonObject b) {
        String phone = required(b, "username").trim(), fullName = required(b, "fullName"), password = required(b, "password");
        if (users.containsKey(phone)) return ok("This mobile number is already registered");
        User u = new User(phone);
        u.fullName = fullName;
        u.password = password;
        users.put(phone, u);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("mobileNumber", phone);
        r.put("fullName", fullName);
        return json(201, r);
    }

    private Reply login(JsonObject b) {
        String phone = str(b, "username");
        User u = phone == null ? null : users.get(phone.trim());
        if (u == null || !u.password.equals(str(b, "password"))) return message(401, "Wrong mobile number or password");
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.phone);
        return json(200, Map.of("token", token));
    }

    private Reply profileOf(User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("fullName", u.fullName);
        r.put("username", u.phone);
        return json(200, r);
    }

    private User user(String username) {
        User u = users.get(username);
        if (u == null) throw new HttpError(404, "User not found");
        return u;
    }

    private Reply profile(String username) { return profileOf(user(username)); }

    private Reply updateUser(String username, JsonObject b) {
        User u = user(username);
        u.fullName = required(b, "fullName");
        return profileOf(u);
    }

    private Reply changePassword(JsonObject b) {
        User u = user(required(b, "username"));
        String newPassword = required(b, "newPassword");
        if (!u.password.equals(str(b, "oldPassword"))) return ok("Your current password is incorrect");
        u.password = newPassword;
        return ok("Successfully your password has been changed");
    }

    // ---- forgotten password ----

    private Reply forgetPassword(String username) {
        User u = users.get(username.trim());
        if (u == null) return ok("Sorry! You are not a validate user");
        if (u.locked) return ok("Sorry! Your account is locked");
        u.code = String.format("%04d", random.nextInt(10000));
        u.codeIssuedAt = System.currentTimeMillis();
        u.wrongTries = 0;
        u.resetAllowed = false;
        System.out.println("SMS to " + u.phone + ": your verification code is " + u.code);
        return ok("Check OTP");
    }

    private Reply verifyCode(JsonObject b) {
        String phone = str(b, "username"), code = str(b, "verifyCode");
        User u = phone == null ? null : users.get(phone.trim());
        if (u == null) return ok("Sorry! You are not a validate user");
        if (u.locked) return ok("Sorry! Your account is locked");
        if (u.code == null || System.currentTimeMillis() - u.codeIssuedAt > codeTtlSeconds * 1000) {
            u.code = null;
            return ok("Your session has expired");
        }
        if (code == null || !code.trim().equals(u.code)) {
            if (++u.wrongTries >= MAX_WRONG_CODES) { u.locked = true; u.code = null; }
            return ok("Your are given wrong verification code");
        }
        u.code = null;
        u.wrongTries = 0;
        u.resetAllowed = true;
        return ok("You are authenticated user");
    }

    private Reply setNewPassword(JsonObject b) {
        String phone = str(b, "username");
        User u = phone == null ? null : users.get(phone.trim());
        if (u == null || !u.resetAllowed) return message(403, "Verify the code first");
        u.password = required(b, "newPassword");
        u.resetAllowed = false;
        u.locked = false;
        u.wrongTries = 0;
        return ok("Successfully Your Password has been set");
    }

    // ---- complaints ----

    private Reply postIssue(String contentType, byte[] body) {
        Map<String, Multipart.Part> parts = Multipart.parse(contentType, body);
        String[] values = new String[4];
        String[] names = {"userId", "modelName", "categoryName", "issue"};
        for (int i = 0; i < names.length; i++) {
            Multipart.Part part = parts.get(names[i]);
            if (part == null || part.filename() != null) throw new HttpError(400, "Missing " + names[i]);
            values[i] = part.text();
        }
        Multipart.Part image = parts.get("userImage");
        boolean hasImage = image != null && image.data().length > 0;
        Map<String, Object> issue = new LinkedHashMap<>();
        issue.put("id", nextIssueId);
        issue.put("userId", values[0].trim());
        issue.put("modelName", values[1]);
        issue.put("categoryName", values[2]);
        issue.put("userIssue", values[3]);
        issue.put("imageName", hasImage ? image.filename() : null);
        issue.put("imageSize", hasImage ? image.data().length : null);
        issue.put("isSolved", false);
        issue.put("feedbackSolution", null);
        issue.put("createdDate", LocalDateTime.now().format(DATE));
        issue.put("modifiedDate", null);
        issues.put(nextIssueId++, issue);
        return json(200, issue);
    }

    private Reply listIssues(String username) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> issue : issues.values()) if (username.equals(issue.get("userId"))) mine.add(issue);
        return json(200, mine);
    }

    private Reply adminSolve(String id, byte[] body) {
        String solution = required(jsonBody(body), "solution");
        int n;
        try { n = Integer.parseInt(id); } catch (NumberFormatException e) { throw new HttpError(404, "No such issue"); }
        if (!solveIssue(n, solution)) throw new HttpError(404, "No such issue");
        return json(200, issues.get(n));
    }

    // ---- content ----

    private Reply push(HttpExchange ex) {
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        String origin = "http://" + (hostHeader != null ? hostHeader : host + ":" + getPort());
        JsonElement list = readData("push.json");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String image = str(o, "image");
            if (image != null && !image.isEmpty() && !image.contains("://")) o.addProperty("image", origin + FILES + image);
        }
        return json(200, list);
    }

    private Reply track(String serviceNo) {
        for (JsonElement e : readData("tracker.json").getAsJsonArray()) {
            if (serviceNo.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "SERVICE_NO"))) return json(200, List.of(e));
        }
        return json(200, List.of(Map.of()));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 9002);
        Path data = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
        BackendServer s = new BackendServer("127.0.0.1", port, data);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
