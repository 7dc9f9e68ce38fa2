// Stands in for the chat server (no language model can be had here): a small loopback HTTP server that takes the app's ChatData JSON and streams a reply computed from it.
package chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * POST /v1/chat/completions with the request body the app sends (ChatData as JSON). The reply is an
 * OpenAI chat-completions stream: "data: {chunk}" lines with choices[0].delta.reasoning_content
 * (only when deepthink is set) and then choices[0].delta.content, ended by "data: [DONE]".
 *
 * A request is refused with 403 unless its "time" is the hex SHA-256 of the text of the last
 * message's first part (the image URL for an image part), cut to its last 16 characters or padded
 * on the left with 'X' to 16, followed by the first 4 characters of "integrityToken". A body that
 * can't be read as such a request gets 400.
 *
 * Start: {@code java chatserver.ChatServer [port]} (default 8787) or {@link #start(int)}.
 */
public final class ChatServer {
    public static final int DEFAULT_PORT = 8787;
    public static final String PATH = "/v1/chat/completions";
    /** Pause between streamed chunks, so the reply arrives in pieces as a model's would. */
    public static final long CHUNK_DELAY_MS = 10;

    private ChatServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Chat server stand-in on http://127.0.0.1:" + port + PATH);
    }

    /** Starts the server on 127.0.0.1:port; stop it with {@code stop(0)}. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, ChatServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "chat-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendError(exchange, 405, "POST only");
                return;
            }
            JsonObject request;
            String text;
            String token;
            try {
                request = new JsonParser().parse(readBody(exchange.getRequestBody())).getAsJsonObject();
                JsonArray messages = request.getAsJsonArray("messages");
                JsonObject part = messages.get(messages.size() - 1).getAsJsonObject()
                        .getAsJsonArray("content").get(0).getAsJsonObject();
                text = "image_url".equals(string(part, "type"))
                        ? string(part.getAsJsonObject("image_url"), "url") : string(part, "text");
                token = string(request, "integrityToken");
            } catch (RuntimeException e) {
                sendError(exchange, 400, "not a chat request: " + e);
                return;
            }
            if (text == null || token == null || token.length() < 4) {
                sendError(exchange, 400, "missing message text or integrity token");
                return;
            }
            if (!timeHash(text, token).equals(string(request, "time"))) {
                sendError(exchange, 403, "time does not match the request");
                return;
            }
            stream(exchange, request, text);
        } finally {
            exchange.close();
        }
    }

    /** The hash the app puts into "time" (TokenRequestCallback.onToken). */
    public static String timeHash(String text, String token) {
        StringBuilder last16 = new StringBuilder();
        for (int i = text.length(); i < 16; i++) {
            last16.append('X');
        }
        last16.append(text.length() > 16 ? text.substring(text.length() - 16) : text);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((last16 + token.substring(0, 4)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 255));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void stream(HttpExchange exchange, JsonObject request, String text) throws IOException {
        String model = string(request, "model");
        boolean deepthink = request.has("deepthink") && request.get("deepthink").getAsBoolean();
        int historySize = request.getAsJsonArray("messages").size();
        String shown = text.startsWith("data:") ? "an image" : "\"" + text + "\"";
        int words = text.trim().isEmpty() ? 0 : text.trim().split("\\s+").length;
        String answer = "You sent " + shown + " (" + words + (words == 1 ? " word" : " words") + ", "
                + historySize + (historySize == 1 ? " message" : " messages") + " of history) to "
                + (model == null ? "the default model" : model) + ".";

        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        try {
            if (deepthink) {
                String reasoning = "The last message is " + shown + ". Counting its words gives " + words
                        + ". The reply repeats it back.";
                for (String piece : pieces(reasoning)) {
                    sendChunk(out, model, "reasoning_content", piece);
                }
            }
            for (String piece : pieces(answer)) {
                sendChunk(out, model, "content", piece);
            }
            out.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            // The app stopped or cancelled the call; nothing more to send.
        }
    }

    static void sendChunk(OutputStream out, String model, String field, String piece) throws IOException {
        JsonObject delta = new JsonObject();
        delta.addProperty(field, piece);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("delta", delta);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject chunk = new JsonObject();
        chunk.addProperty("object", "chat.completion.chunk");
        chunk.addProperty("model", model);
        chunk.add("choices", choices);
        out.write(("data: " + chunk + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        try {
            Thread.sleep(CHUNK_DELAY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Word by word, each piece keeping the space before the next word. */
    static List<String> pieces(String text) {
        List<String> pieces = new ArrayList<>();
        int from = 0;
        for (int i = 1; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i - 1) == ' ') {
                pieces.add(text.substring(from, i));
                from = i;
            }
        }
        return pieces;
    }

    static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
