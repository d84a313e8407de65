/*
 * Stand-in for the chat server, which cannot be had: a small HTTP server (com.sun.net.httpserver)
 * on 127.0.0.1 that answers every endpoint the app calls (the file names of URLs.java and the two
 * in user_info.java) from a data file, keeps changes in memory, and serves the pictures and audio
 * its rows name from a files folder under its own address. It listens on the port of the system
 * property chat.server.port (0 or unset: any free port). The data file names users by plain
 * e-mail and keeps texts plain; on loading, e-mails are encrypted with the empty password, as the
 * server keeps them, and texts with their message password. "minutes_ago" gives each message its
 * time relative to now.
 */
package chatserver;

import com.example.dell.falconmessengerchat.javaclass.URLs;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatServer {

    public static final String PORT_PROPERTY = "chat.server.port";

    private final HttpServer server;
    private final File filesDir;
    private final String url;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> groups = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> keys = new ArrayList<>();
    private final Map<String, String> typing = new HashMap<>();

    public ChatServer(String data, File filesDir, int port) throws Exception {
        this.filesDir = filesDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        load(new JSONObject(data));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The scheme, host and port to give the app's requests.
     */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private void load(JSONObject data) throws Exception {
        JSONArray userRows = data.getJSONArray("users");
        for (int i = 0; i < userRows.length(); i++) {
            JSONObject user = userRows.getJSONObject(i);
            user.put(URLs.USER_ID, String.valueOf(i + 1));
            user.put(URLs.USER_EMAIL, email(user.getString(URLs.USER_EMAIL)));
            user.put(URLs.USER_PROFILE_IMAGE_URL, file(user.optString(URLs.USER_PROFILE_IMAGE_URL, "null")));
            user.put(URLs.USER_COVER_IMAGE_URL, file(user.optString(URLs.USER_COVER_IMAGE_URL, "null")));
            users.add(user);
        }
        JSONArray groupRows = data.optJSONArray("groups");
        for (int i = 0; groupRows != null && i < groupRows.length(); i++) {
            JSONObject group = groupRows.getJSONObject(i);
            JSONArray members = new JSONArray();
            for (int j = 0; j < group.getJSONArray("members").length(); j++) {
                members.put(email(group.getJSONArray("members").getString(j)));
            }
            group.put("members", members);
            groups.add(group);
        }
        JSONArray messageRows = data.optJSONArray("messages");
        for (int i = 0; messageRows != null && i < messageRows.length(); i++) {
            JSONObject row = messageRows.getJSONObject(i);
            String to = row.getString("to");
            String msgPassword = row.optString(URLs.MSG_PASSWORD, "null");
            String fakePassword = row.optString(URLs.FAKE_PASSWORD, "null");
            String type = row.optString(URLs.TYPE, "text");
            String message = row.getString(URLs.MESSAGE);
            if (type.equals("text") && isSet(fakePassword)) {
                message = encrypt(message, fakePassword);
            } else if (type.equals("text") && isSet(msgPassword)) {
                message = encrypt(message, msgPassword);
            } else if (!type.equals("text")) {
                message = file(message);
            }
            JSONObject stored = new JSONObject();
            stored.put("msg_id", String.valueOf(100 + i));
            stored.put(URLs.FROM_EMAIL, email(row.getString("from")));
            stored.put(URLs.TO_EMAIL, group(to) != null ? to : email(to));
            stored.put(URLs.MESSAGE, message);
            stored.put(URLs.TIMESTAMP, time(System.currentTimeMillis() - row.optLong("minutes_ago") * 60000));
            stored.put(URLs.MSG_PASSWORD, msgPassword);
            stored.put(URLs.FAKE_PASSWORD, fakePassword);
            stored.put(URLs.TYPE, type);
            stored.put(URLs.FILE_NAME, row.optString(URLs.FILE_NAME, "null"));
            stored.put(URLs.CHAT_SEEN, "0");
            messages.add(stored);
        }
        JSONArray keyRows = data.optJSONArray("keys");
        for (int i = 0; keyRows != null && i < keyRows.length(); i++) {
            JSONObject row = keyRows.getJSONObject(i);
            String to = row.getString("to");
            putKey(email(row.getString("from")), group(to) != null ? to : email(to), row.getString(URLs.PASSWORD_PWD),
                    group(to) != null ? "group" : "user");
        }
        JSONArray typingRows = data.optJSONArray("typing");
        for (int i = 0; typingRows != null && i < typingRows.length(); i++) {
            JSONObject row = typingRows.getJSONObject(i);
            typing.put(email(row.getString("from")) + " " + email(row.getString("to")), row.getString(URLs.CHAT_TYPING));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        String contentType = "application/json";
        int code = 200;
        try {
            if (path.startsWith("/files/") && new File(filesDir, name).isFile()) {
                body = Files.readAllBytes(new File(filesDir, name).toPath());
                contentType = name.endsWith(".png") ? "image/png" : "audio/wav";
            } else {
                Object answer;
                synchronized (this) {
                    answer = answer(name, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                }
                if (answer == null) {
                    code = 404;
                    answer = "not found";
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String endpoint, Map<String, String> p) throws Exception {
        String me = p.get(URLs.FROM_EMAIL);
        if (endpoint.equals(endpoint(URLs.URL_FOR_LOGIN))) {
            for (JSONObject user : users) {
                if (user.getString(URLs.USER_NAME).equals(p.get(URLs.USER_NAME)) && user.getString("password").equals(p.get("password"))) {
                    return new JSONObject().put("error", false).put("message", "Login successful").put("user", profile(user));
                }
            }
            return new JSONObject().put("error", true).put("message", "Invalid username or password");
        } else if (endpoint.equals(endpoint(URLs.URL_FOR_USER_LIST))) {
            JSONArray rows = new JSONArray();
            for (JSONObject user : users) {
                rows.put(profile(user));
            }
            return rows;
        } else if (endpoint.equals(endpoint(URLs.URL_FOR_GET_CHAT_MESSAGE))) {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : users) {
                String other = user.getString(URLs.USER_EMAIL);
                List<JSONObject> chat = conversation(me, other, "user");
                if (other.equals(me) || chat.isEmpty()) {
                    continue;
                }
                JSONObject newest = chat.get(chat.size() - 1);
                JSONObject row = profile(user);
                row.put(URLs.CHAT_FROM_EMAIL, other);
                row.put(URLs.CHAT_MESSAGE, newest.getString(URLs.MESSAGE));
                row.put(URLs.CHAT_TIMESTAMP, newest.getString(URLs.TIMESTAMP));
                row.put(URLs.CHAT_SEEN, newest.getString(URLs.CHAT_SEEN));
                row.put(URLs.CHAT_TYPING, typing(other, me));
                rows.add(row);
            }
            rows.sort((a, b) -> b.optString(URLs.CHAT_TIMESTAMP).compareTo(a.optString(URLs.CHAT_TIMESTAMP)));
            return new JSONArray(rows);
        } else if (endpoint.equals(endpoint(URLs.URL_FOR_GET_SECURE_KEY))) {
            JSONArray rows = new JSONArray();
            for (JSONObject key : keys) {
                if (key.getString(URLs.FROM_EMAIL).equals(me)) {
                    String to = key.getString(URLs.TO_EMAIL);
                    JSONObject group = group(to);
                    JSONObject row = group != null
                            ? new JSONObject().put(URLs.USER_NAME, group.getString("name")).put(URLs.USER_FIRST_NAME, group.getString("name"))
                                    .put(URLs.USER_PROFILE_IMAGE_URL, "null")
                            : profile(user(to));
                    rows.put(row.put(URLs.TO_EMAIL, to).put(URLs.PASSWORD_PWD, key.getString(URLs.PASSWORD_PWD))
                            .put("chattype", key.getString("chattype")));
                }
            }
            return rows;
        } else if (endpoint.equals(endpoint(URLs.URL_FOR_GET_SET_SECUREKEY))) {
            String other = p.get("otherUserId");
            JSONArray rows = new JSONArray();
            if ("setkey".equals(p.get("status"))) {
                putKey(me, other, p.get("securekey"), p.get("chattype"));
                return rows.put(new JSONObject().put("msgvalue", "1").put(URLs.PASSWORD_PWD, p.get("securekey")).put(URLs.FROM_EMAIL, me));
            }
            for (JSONObject key : keys) {
                String from = key.getString(URLs.FROM_EMAIL);
                String to = key.getString(URLs.TO_EMAIL);
                if (from.equals(me) && to.equals(other) || "user".equals(p.get("chattype")) && from.equals(other) && to.equals(me)) {
                    rows.put(new JSONObject().put("msgvalue", "1").put(URLs.PASSWORD_PWD, key.getString(URLs.PASSWORD_PWD)).put(URLs.FROM_EMAIL, from));
                }
            }
            return rows.length() > 0 ? rows : new JSONArray().put(new JSONObject().put("msgvalue", "0"));
        } else if (endpoint.equals(endpoint(URLs.URL_FOR_GET_MESSAGE))) {
            JSONArray rows = new JSONArray();
            for (JSONObject message : conversation(me, p.get(URLs.TO_EMAIL), p.get("chattype"))) {
                String from = message.getString(URLs.FROM_EMAIL);
                if (!from.equals(me) && message.getString(URLs.CHAT_SEEN).equals("0")) {
                    message.put(URLs.CHAT_SEEN, time(System.currentTimeMillis()));
                }
                JSONObject sender = user(from);
                rows.put(new JSONObject(message.toString()).put(URLs.USER_FIRST_NAME, sender.getString(URLs.USER_FIRST_NAME))
                        .put(URLs.USER_PROFILE_IMAGE_URL, sender.getString(URLs.USER_PROFILE_IMAGE_URL)));
            }
            return rows;
        } else if (endpoint.equals(endpoint(URLs.URL_FOR_MESSAGE_SEEN_STATUS))) {
            String other = p.get(URLs.TO_EMAIL);
            String seen = "0";
            for (JSONObject message : conversation(me, other, group(other) != null ? "group" : "user")) {
                if (message.getString(URLs.FROM_EMAIL).equals(me)) {
                    seen = message.getString(URLs.CHAT_SEEN);
                }
            }
            return new JSONObject().put(URLs.CHAT_SEEN, seen).put(URLs.CHAT_TYPING, typing(other, me));
        } else if (endpoint.equals(endpoint(URLs.URL_FOR_SET_ONLINE_OFFLINE_STATUS))) {
            user(p.get(URLs.USER_EMAIL)).put(URLs.USER_ONLINE_STATUS, p.get(URLs.USER_ONLINE_STATUS));
            return new JSONObject().put("error", false);
        } else if (endpoint.equals(endpoint(URLs.URL_FOR_GET_GROUP)) && "getgroupmember".equals(p.get("type"))) {
            JSONArray rows = new JSONArray();
            JSONArray members = group(p.get("groupid")).getJSONArray("members");
            for (int i = 0; i < members.length(); i++) {
                rows.put(profile(user(members.getString(i))));
            }
            return rows;
        } else if (endpoint.equals(endpoint(URLs.URL_FOR_GET_GALLERY))) {
            JSONArray rows = new JSONArray();
            for (JSONObject message : conversation(me, p.get(URLs.TO_EMAIL), p.get("chattype"))) {
                String type = message.getString(URLs.TYPE);
                if ((type.equals("image") || type.equals("audio"))
                        && !("0".equals(p.get("fakeuser")) && isSet(message.getString(URLs.MSG_PASSWORD)))) {
                    rows.put(new JSONObject().put("msg_id", message.getString("msg_id")).put(URLs.MESSAGE, message.getString(URLs.MESSAGE))
                            .put(URLs.TIMESTAMP, message.getString(URLs.TIMESTAMP)).put(URLs.TYPE, type));
                }
            }
            return rows.length() > 0 ? rows : new JSONArray().put(new JSONObject().put("msg_id", "1"));
        }
        return null;
    }

    /**
     * The messages between me and another user, or to a group, oldest first.
     */
    private List<JSONObject> conversation(String me, String other, String chattype) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject message : messages) {
            String from = message.getString(URLs.FROM_EMAIL);
            String to = message.getString(URLs.TO_EMAIL);
            if ("group".equals(chattype) ? to.equals(other)
                    : from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                rows.add(message);
            }
        }
        rows.sort((a, b) -> a.optString(URLs.TIMESTAMP).compareTo(b.optString(URLs.TIMESTAMP)));
        return rows;
    }

    private void putKey(String from, String to, String password, String chattype) throws JSONException {
        for (JSONObject key : keys) {
            if (key.getString(URLs.FROM_EMAIL).equals(from) && key.getString(URLs.TO_EMAIL).equals(to)) {
                key.put(URLs.PASSWORD_PWD, password).put("chattype", chattype);
                return;
            }
        }
        keys.add(new JSONObject().put(URLs.FROM_EMAIL, from).put(URLs.TO_EMAIL, to).put(URLs.PASSWORD_PWD, password).put("chattype", chattype));
    }

    /**
     * A user as the app sees it: everything but the password.
     */
    private static JSONObject profile(JSONObject user) throws JSONException {
        JSONObject row = new JSONObject(user.toString());
        row.remove("password");
        return row;
    }

    private JSONObject user(String email) throws JSONException {
        for (JSONObject user : users) {
            if (user.getString(URLs.USER_EMAIL).equals(email)) {
                return user;
            }
        }
        throw new JSONException("no user " + email);
    }

    private JSONObject group(String id) throws JSONException {
        for (JSONObject group : groups) {
            if (group.getString("id").equals(id)) {
                return group;
            }
        }
        return null;
    }

    private String typing(String from, String to) {
        String value = typing.get(from + " " + to);
        return value != null ? value : "0";
    }

    private String file(String path) {
        return path.startsWith("files/") ? url + "/" + path : path;
    }

    private static boolean isSet(String password) {
        return !password.equals("") && !password.equals("null");
    }

    private static String endpoint(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String email(String email) throws Exception {
        return encrypt(email, "");
    }

    /**
     * The app's Encryption.decrypt reverses this: AES/CBC/PKCS5Padding under the SHA-256 of the
     * password, a zero IV, Base64.
     */
    public static String encrypt(String text, String password) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
