package com.telnotix.stub;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's staff messages (admin/message), kept in messages.json beside store.json.
 * A message whose "to" is empty is for every staff member, otherwise for the staff id it names.
 * Each message is handed to a staff member once.
 */
final class MessageActions {
    private final JSONArray messages;
    /** "staff id/message id" of each message already handed out. */
    private final Set<String> handed = new HashSet<>();

    private MessageActions(StoreServer server) throws IOException, JSONException {
        this.messages = server.load("messages.json").getJSONArray("messages");
    }

    static void register(StoreServer server) throws IOException, JSONException {
        MessageActions a = new MessageActions(server);
        server.actions.put("admin/message", a::inbox);
    }

    /** The signed-in staff member's messages not yet handed to them, newest first, a page of them. */
    private Object inbox(StoreServer.Call call) throws Exception {
        String staffId = call.staff().getString("id");
        JSONArray mine = new JSONArray();
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject message = messages.getJSONObject(i);
            String to = message.optString("to");
            if ((to.isEmpty() || to.equals(staffId)) && !handed.contains(staffId + "/" + message.getString("message_id"))) {
                mine.put(item(message));
            }
        }
        StoreServer.Page page = new StoreServer.Page(mine, call.body.optJSONObject("pagination"));
        JSONArray sent = (JSONArray) page.data;
        for (int i = 0; i < sent.length(); i++) {
            handed.add(staffId + "/" + sent.getJSONObject(i).getString("message_id"));
        }
        return page;
    }

    /** A message as the app reads it (PushMessage2). */
    private static JSONObject item(JSONObject message) throws JSONException {
        return new JSONObject().put("message_id", message.getString("message_id"))
                .put("message", message.getString("message")).put("url", message.optString("url"))
                .put("time", message.getString("time"));
    }
}
