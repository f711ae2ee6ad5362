// Stand-in for YouTube's live chat page (YouTube is not reachable here): an HTTP server on a loopback
// port that keeps a chat per video ID. POST /live_chat?v=ID with the form fields author, message (and
// photo, a URL) adds a message with the fields given; GET /live_chat?v=ID answers a page that embeds the chat's 50 newest
// messages as the live chat page does, characters outside ASCII written as \\u escapes. An ID with no chat
// answers 404.
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveChatServer {
    private final Map<String, List<String>> chats = new ConcurrentHashMap<>();

    /** Starts a server on the port (0 for any free one); returns it running. */
    public static HttpServer start(int port) throws IOException {
        LiveChatServer chat = new LiveChatServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/live_chat", chat::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Live chat stand-in on http://localhost:" + server.getAddress().getPort() + "/live_chat");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String videoId = form(exchange.getRequestURI().getRawQuery()).get("v");
        int status = 404;
        String body = "";
        if (videoId != null && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A field left out of the post is left out of the message, as on the real page.
            List<String> parts = new ArrayList<>();
            if (fields.containsKey("message")) parts.add("\"message\":{\"runs\":[{\"text\":" + json(fields.get("message")) + "}]}");
            if (fields.containsKey("author")) parts.add("\"authorName\":{\"simpleText\":" + json(fields.get("author")) + "}");
            if (fields.containsKey("photo")) parts.add("\"authorPhoto\":{\"thumbnails\":[{\"url\":" + json(fields.get("photo")) + "}]}");
            chats.computeIfAbsent(videoId, id -> Collections.synchronizedList(new ArrayList<>())).add(
                    "{\"addChatItemAction\":{\"item\":{\"liveChatTextMessageRenderer\":{" + String.join(",", parts) + "}}}}");
            status = 200;
            body = "posted\n";
        } else if (videoId != null && chats.containsKey(videoId)) {
            List<String> chat = chats.get(videoId);
            List<String> recent;
            synchronized (chat) {
                recent = new ArrayList<>(chat.subList(Math.max(0, chat.size() - 50), chat.size()));
            }
            status = 200;
            body = "<html><body><script>window[\"ytInitialData\"] = {\"contents\":{\"liveChatRenderer\":{\"actions\":["
                    + String.join(",", recent) + "]}}};</script></body></html>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) fields.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** A JSON string; outside ASCII as \\u escapes. */
    private static String json(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20 || c > 0x7E) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }
}
