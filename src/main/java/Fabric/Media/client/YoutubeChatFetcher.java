/*
 * Polls a YouTube live chat page on a background thread and keeps the newest 30 distinct chat
 * messages in a shared list. updateFetcher reads the ID and the enabled flag from ModConfig, then
 * starts, restarts or stops a single-thread scheduler. Each run fetches the page, cuts it into
 * blocks at each text-message renderer marker and pulls author, message and photo URL by string
 * search. It merges them into the list under the list's lock, skipping repeats. Readers call
 * getComments for a snapshot, while updateFetcher and stop share the executor and the current ID
 * under the class lock.
 */
package Fabric.Media.client;

import Fabric.Media.ModConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class YoutubeChatFetcher {
    /**
     * Written only by the polling thread and cleared by updateFetcher. It is capped at 30 entries,
     * oldest first.
     */
    private static final List<Comment> comments = Collections.synchronizedList(new ArrayList<>());
    private static ScheduledExecutorService executor;
    
    @Environment(EnvType.CLIENT)
    public static class Comment {
        public final String author;
        public final String message;
        public final long timestamp;
        public final String photoUrl;

        public Comment(String author, String message, String photoUrl) {
            this.author = author;
            this.message = message;
            this.photoUrl = photoUrl;
            this.timestamp = System.currentTimeMillis();
        }
    }

    public static List<Comment> getComments() {
        // Copying a synchronized list goes through its locked toArray, so the snapshot is
        // consistent and callers can iterate it without holding the lock.
        return new ArrayList<>(comments);
    }

    /**
     * The ID the running scheduler polls, or "" once stopped.
     */
    private static String currentVideoId = "";

    /**
     * Shares its lock with stop, so the executor and currentVideoId are always swapped together.
     */
    public static synchronized void updateFetcher() {
        // 最新のIDだけを直接読み込む
        String videoId = ModConfig.get().youtubeVideoId;
        boolean enabled = ModConfig.get().showYoutubeChat;

        if (!enabled || videoId == null || videoId.trim().isEmpty()) {
            stop();
            comments.clear(); // 確実に消す
            return;
        }

        // すでに同じIDで動いているなら何もしない
        if (videoId.equals(currentVideoId) && executor != null) {
            // This makes repeated calls with an unchanged ID, such as repeated saves from the
            // settings screen, leave polling and the kept comments untouched.
            return;
        }

        // IDが変わった場合は一度止めて再起動（コメントが混ざらないようにリストもクリア）
        stop();
        comments.clear();
        currentVideoId = videoId;

        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "YoutubeChatFetcher");
            // A daemon thread does not keep the JVM alive when the game exits.
            t.setDaemon(true);
            return t;
        });
        
        // With a fixed delay, the next fetch starts 2 seconds after the previous one finishes, so
        // fetches never overlap. The first runs immediately.
        executor.scheduleWithFixedDelay(() -> {
            try {
                // 実行中に指定されたIDでフェッチ
                fetchChat(currentVideoId);
            } catch (Exception e) {
                // Catching here matters: a scheduled task that throws has its later runs
                // suppressed.
                e.printStackTrace();
            }
        }, 0, 2, TimeUnit.SECONDS);
    }

    public static synchronized void stop() {
        if (executor != null) {
            // shutdownNow interrupts a fetch in progress. The interrupt check before merging
            // relies on this.
            executor.shutdownNow();
            executor = null;
        }
        // Resetting the ID makes a later updateFetcher with the same ID start fresh instead of
        // returning early.
        currentVideoId = "";
    }
    
    private static final HttpClient httpClient = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(5))
            .build();

    private static void fetchChat(String videoId) {
        try {
            // 最新のチャットを取得 (liveParam無しの標準チャット)
            String url = System.getProperty("media_mod.youtubeUrl", "https://www.youtube.com") + "/live_chat?v=" + videoId;

            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(url))
                    .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
                    .GET()
                    .build();

            HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
            // On any non-200 status the kept comments stay as they are until the next poll.
            if (response.statusCode() != 200) return;

            String html = response.body();
            List<Comment> newComments = new ArrayList<>();

            // liveChatTextMessageRenderer スプリット
            int index = 0;
            // The marker with its quotes is 29 characters, so searching and advancing by 30 always
            // moves past the current match.
            while ((index = html.indexOf("\"liveChatTextMessageRenderer\"", index)) != -1) {
                // 次のブロックまで (最大2000文字) を1つのコメントブロックとみなす
                int nextIndex = html.indexOf("\"liveChatTextMessageRenderer\"", index + 30);
                if (nextIndex == -1) nextIndex = html.length();
                
                // Worked example: markers at 100 and 900 give the block 100 to 900. If the next
                // marker is at 5000, the block is capped at 100 to 2100.
                String block = html.substring(index, Math.min(index + 2000, nextIndex));

                String author = extractField(block, "\"authorName\"", "\"simpleText\"");
                String message = extractField(block, "\"message\"", "\"text\"");
                String photoUrl = extractField(block, "\"authorPhoto\"", "\"url\"");

                // Entries without an author or message are dropped. photoUrl may be null and is
                // kept undecoded.
                if (author != null && message != null) {
                    newComments.add(new Comment(decodeUnicode(author), decodeUnicode(message), photoUrl));
                }
                
                index += 30; 
            }

            synchronized (comments) {
                // A task that stop() interrupted adds nothing after the list was cleared.
                if (Thread.currentThread().isInterrupted()) return;
                // Only the newest 30 can be kept, so older ones on the page are not added again.
                for (Comment nc : newComments.subList(Math.max(0, newComments.size() - 30), newComments.size())) {
                    boolean exists = false;
                    // 保持中の全件 (最大30件) を重複チェック
                    int start = Math.max(0, comments.size() - 30);
                    for (int i = start; i < comments.size(); i++) {
                        Comment existing = comments.get(i);
                        // The page returns recent messages on every poll, so a new entry matching
                        // author and text of a kept one is treated as already shown.
                        if (existing.author.equals(nc.author) && existing.message.equals(nc.message)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        comments.add(nc);
                        // Removing from the front after each add keeps at most 30 entries,
                        // dropping the oldest first.
                        if (comments.size() > 30) comments.remove(0);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw, still-escaped quoted value of the first key that follows the parent marker,
     * or null when any step finds nothing or the value has no closing quote.
     */
    private static String extractField(String block, String parent, String key) {
        int pIdx = block.indexOf(parent);
        if (pIdx == -1) return null;
        
        int kIdx = block.indexOf(key, pIdx);
        if (kIdx == -1) return null;
        
        // The search starts one character past the key, skipping the colon. For "simpleText":"Bob"
        // it lands on the quote before Bob.
        int sIdx = block.indexOf("\"", kIdx + key.length() + 1);
        if (sIdx == -1) return null;
        
        // A quote after a backslash is part of the value.
        int eIdx = sIdx + 1;
        while (eIdx < block.length() && block.charAt(eIdx) != '"') eIdx += block.charAt(eIdx) == '\\' ? 2 : 1;
        if (eIdx >= block.length()) return null;
        
        return block.substring(sIdx + 1, eIdx);
    }

    private static String decodeUnicode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length() && s.charAt(i+1) == 'u') {
                try {
                    String hex = s.substring(i + 2, i + 6);
                    sb.append((char) Integer.parseInt(hex, 16));
                    i += 5;
                } catch (Exception e) {
                    // With fewer than four characters left or non-hex digits, the backslash is
                    // copied as-is, and the following characters are copied on later passes.
                    sb.append(c);
                }
            } else if (c == '\\' && i + 1 < s.length() && (s.charAt(i+1) == '"' || s.charAt(i+1) == '\\')) {
                sb.append(s.charAt(++i));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
