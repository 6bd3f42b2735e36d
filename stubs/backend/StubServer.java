// Stand-in for the app's REST backend: a small working server on 127.0.0.1 that answers the calls
// the app makes from data.json beside it and the state the calls change. Files under files/ are
// served at /files/<name>.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    private static final Gson GSON = new Gson();
    private final File dir;
    private final HttpServer http;
    /** The data file's content; a run may change it. */
    public JsonObject data;
    /** Consent records and visits that the app posted. */
    public final List<JsonObject> records = new ArrayList<>(), visits = new ArrayList<>();
    /** IM token -> user id, for the certificates handed out. */
    public final Map<String, String> imTokens = new ConcurrentHashMap<>();

    public StubServer(File dir) throws IOException {
        this.dir = dir;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base address to point the app at (the "rrt.server" setting). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Back to the data file's content, with no records, visits or certificates. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        records.clear();
        visits.clear();
        imTokens.clear();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File file = new File(dir, "files/" + new File(path.substring(7)).getName());
                if (!file.isFile()) {
                    send(ex, 404, new byte[0]);
                } else {
                    send(ex, 200, Files.readAllBytes(file.toPath()));
                }
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonElement answer;
            synchronized (this) {
                answer = route(path, ex.getRequestURI().getQuery(), ex.getRequestHeaders().getFirst("token"), body);
            }
            send(ex, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            JsonObject err = new JsonObject();
            err.addProperty("errCode", e.code);
            err.addProperty("errMsg", e.getMessage());
            send(ex, 200, GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, String query, String token, JsonObject body) {
        switch (path) {
            case "/jxedu/app/api/v1/bootImage/list": {
                JsonObject boot = new JsonObject();
                JsonArray images = new JsonArray();
                for (JsonElement name : data.getAsJsonArray("bootImages")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("url", url() + "/files/" + name.getAsString());
                    images.add(image);
                }
                boot.add("data", images);
                for (String key : new String[]{"appIcon", "licence", "licenceUrl"}) boot.add(key, data.get(key));
                return ok(boot);
            }
            case "/jxedu/app/api/v1/equipmentManager/getEquipment":
                return ok(GSON.toJsonTree(data.getAsJsonArray("allowedDevices").contains(body.get("equipCode"))));
            case "/jxedu/app/api/v1/equipmentRecord/add":
                records.add(body);
                return ok(GSON.toJsonTree(records.size()));
            case "/web/api/v1/rrt/visits/add":
                visits.add(body);
                return ok(body);
            case "/common/version/check": {
                JsonObject release = data.getAsJsonObject("androidRelease").deepCopy();
                release.addProperty("url", url() + "/files/" + release.remove("file").getAsString());
                return ok(release);
            }
            case "/edu/app/api/v1/openapi/getUserByUniqueInfo": {
                String mobile = query == null ? "" : query.replaceFirst(".*value=", "");
                return ok(user("mobile", mobile));
            }
            case "/auth/edu/login": {
                JsonObject user = user("id", body.get("userId").getAsString());
                JsonObject certificate = new JsonObject();
                certificate.addProperty("userID", user.get("id").getAsString());
                certificate.addProperty("imToken", UUID.randomUUID().toString());
                imTokens.put(certificate.get("imToken").getAsString(), certificate.get("userID").getAsString());
                return ok(certificate);
            }
            case "/im/user/get_users_info": {
                if (token == null || !imTokens.containsKey(token)) throw new ApiError(1501, "token invalid");
                JsonArray infos = new JsonArray();
                for (JsonElement id : body.getAsJsonArray("userIDs")) {
                    JsonObject user = user("id", id.getAsString()), info = new JsonObject();
                    info.addProperty("userID", id.getAsString());
                    info.add("nickname", user.get("nickName"));
                    info.add("globalRecvMsgOpt", user.get("globalRecvMsgOpt"));
                    infos.add(info);
                }
                JsonObject answer = new JsonObject();
                answer.add("usersInfo", infos);
                return ok(answer);
            }
            default:
                throw new ApiError(404, "no such call: " + path);
        }
    }

    private JsonObject user(String field, String value) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (value.equals(user.getAsJsonObject().get(field).getAsString())) return user.getAsJsonObject();
        }
        throw new ApiError(1004, "用户不存在");
    }

    private static JsonObject ok(JsonElement value) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errCode", 0);
        envelope.addProperty("errMsg", "");
        envelope.add("data", value);
        return envelope;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
