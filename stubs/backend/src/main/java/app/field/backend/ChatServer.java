// Stand-in for the app's job chat server: socket.io (netty-socketio) over the REST stand-in's store.
package app.field.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.util.Map;

import static app.field.backend.Store.str;

/**
 * The job chat's live socket. A client joins a job's room with "join_chat" {job_uid, token} and
 * leaves it with "leave_chat". "send_message" {job_uid, token, message, attachement_url,
 * message_type} stores the message in "messages" (what GET api/messaging/message lists), answers
 * the sender with "message_delivered" {message_uid} and sends "new_message" with the whole message
 * to the others in the room. A bad token or an unknown job is answered with "message_error".
 */
public final class ChatServer {

    private final SocketIOServer io;
    private final Store store;

    ChatServer(Store store, int port) {
        this.store = store;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        io = new SocketIOServer(c);
        io.addEventListener("join_chat", Map.class, (client, data, ack) -> {
            JsonObject in = json(data);
            if (sender(client, in) != null) client.joinRoom(str(in, "job_uid"));
        });
        io.addEventListener("leave_chat", Map.class, (client, data, ack) -> client.leaveRoom(str(json(data), "job_uid")));
        io.addEventListener("send_message", Map.class, (client, data, ack) -> send(client, json(data)));
        io.start();
    }

    public int port() {
        return io.getConfiguration().getPort();
    }

    /** The URL the app's chat socket connects to. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        io.stop();
    }

    private void send(SocketIOClient client, JsonObject in) {
        JsonObject user = sender(client, in);
        if (user == null) return;
        String jobUid = str(in, "job_uid");
        if (jobUid == null || store.where("jobs", j -> jobUid.equals(str(j, "job_uid"))).isEmpty()) {
            error(client, "No such job");
            return;
        }
        JsonObject sender = new JsonObject();
        for (String k : new String[]{"user_uid", "first_name", "last_name", "email"}) sender.addProperty(k, str(user, k));
        String picture = str(user, "profile_picture");
        sender.addProperty("profile_picture", picture == null ? "" : picture);
        JsonObject m = new JsonObject();
        m.addProperty("message_uid", Store.uid());
        m.addProperty("job_uid", jobUid);
        String type = str(in, "message_type");
        m.addProperty("message_type", type == null ? "TEXT" : type);
        if (str(in, "message") != null) m.addProperty("message", str(in, "message"));
        if (str(in, "attachement_url") != null) m.addProperty("attachement_url", str(in, "attachement_url"));
        m.add("sender", sender);
        m.addProperty("created_at", Store.now());
        JsonObject out = m.deepCopy();
        com.google.gson.JsonArray readBy = new com.google.gson.JsonArray();
        readBy.add(str(user, "user_uid"));
        m.add("_read_by", readBy);
        store.add("messages", m);
        JsonObject delivered = new JsonObject();
        delivered.addProperty("message_uid", str(m, "message_uid"));
        client.sendEvent("message_delivered", map(delivered));
        io.getRoomOperations(jobUid).sendEvent("new_message", client, map(out));
    }

    /** The user of the payload's token, or null after a "message_error". */
    private JsonObject sender(SocketIOClient client, JsonObject in) {
        String token = str(in, "token");
        JsonObject user = token == null ? null : store.userForToken(token);
        if (user == null) error(client, "Unauthorized");
        return user;
    }

    private static void error(SocketIOClient client, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        client.sendEvent("message_error", map(o));
    }

    private static JsonObject json(Object data) {
        return BackendServer.GSON.toJsonTree(data).getAsJsonObject();
    }

    private static Map<?, ?> map(JsonObject o) {
        return BackendServer.GSON.fromJson(o, Map.class);
    }
}
