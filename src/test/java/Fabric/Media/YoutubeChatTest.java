/*
 * Exercises the YouTube chat feature against a local LiveChatServer. The mod is pointed at it
 * through the system property media_mod.youtubeUrl. Tests post comments with post() and turn
 * polling on, either through the settings screen or by setting ModConfig and calling
 * YoutubeChatFetcher.updateFetcher(). They then wait with awaitNewest until a poll brings a given
 * message in. The checks cover drawing, which comments are kept, failed polls, id changes and a
 * fresh start.
 */
package Fabric.Media;

import Fabric.Media.client.YoutubeChatFetcher;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import youtube.LiveChatServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class YoutubeChatTest {
    static HttpServer server;
    static String url;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        server = LiveChatServer.start(0);
        url = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("media_mod.youtubeUrl", url);
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    /** Posts a comment; a null author or message is left out. */
    static void post(String videoId, String author, String message) throws Exception {
        // Leaving a part out lets tests post incomplete comments; with no author, the form starts
        // with &message=.
        String form = (author == null ? "" : "author=" + URLEncoder.encode(author, StandardCharsets.UTF_8))
                + (message == null ? "" : "&message=" + URLEncoder.encode(message, StandardCharsets.UTF_8));
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url + "/live_chat?v=" + videoId))
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.discarding());
    }

    /** Waits for a poll to bring the message in as the newest comment; returns the comments. */
    static List<YoutubeChatFetcher.Comment> awaitNewest(String message) throws Exception {
        // This tries up to 100 times at 100 ms each, about ten seconds, before failing.
        for (int i = 0; i < 100; i++) {
            List<YoutubeChatFetcher.Comment> comments = YoutubeChatFetcher.getComments();
            if (!comments.isEmpty() && comments.get(comments.size() - 1).message.equals(message)) return comments;
            Thread.sleep(100);
        }
        throw new AssertionError("no comment " + message);
    }

    @Test
    void streamCommentsSlideInOnTheHud() throws Exception {
        for (int i = 1; i <= 5; i++) post("live", "viewer" + i, "comment " + i);
        post("live", "@bob", "こんにちは");
        post("live", "carol", "x".repeat(50));
        // These clicks turn chat on (60,125), focus the URL field (200,125), paste a link whose id
        // is live, and close the settings (200,155).
        Game.run("key M", "click 60 125", "click 200 125", "paste https://www.youtube.com/watch?v=live", "click 200 155");
        awaitNewest("x".repeat(50));
        // The first frame is expected to draw an 8-pixel red square at x -32 to -24, left of the
        // screen edge, where a comment begins sliding in.
        assertTrue(Game.run("frame").contains("fill -32,9 to -24,17 #FFFF0000"));
        String frame = Game.run("wait 400", "frame");
        // Each red mark is one comment shown. Of the seven posted, six are expected, and the
        // oldest, comment 1, is not drawn.
        assertEquals(6, frame.split("#FFFF0000", -1).length - 1, frame);
        assertFalse(frame.contains("comment 1\""), frame);
        // The author is grey and the message white, joined by " : ", with the @ kept.
        assertTrue(frame.contains("text \"§7@bob : §fこんにちは\" at 20,"), frame);
        // The 50-character message is expected to be cut to 30 characters.
        assertTrue(frame.contains("text \"" + "x".repeat(30) + "\" at 20,"), frame);
    }

    @Test
    void pollsKeepTheThirtyNewestCompleteCommentsOnce() throws Exception {
        post("rules", "dave", "same");
        post("rules", "dave", "same");
        post("rules", null, "no author");
        post("rules", "erin", null);
        for (int i = 1; i <= 16; i++) post("rules", "fay", "m" + i);
        ModConfig.get().showYoutubeChat = true;
        ModConfig.get().youtubeVideoId = "rules";
        YoutubeChatFetcher.updateFetcher();
        // Of the 20 posted, the repeated same and the two with a missing author or message are
        // dropped, which leaves 17.
        assertEquals(17, awaitNewest("m16").size());
        for (int i = 17; i <= 30; i++) post("rules", "fay", "m" + i);
        List<YoutubeChatFetcher.Comment> comments = awaitNewest("m30");
        // The 14 more make 31, so the list is capped at 30 by dropping the oldest, same, and m1
        // becomes first.
        assertEquals(30, comments.size());
        assertEquals("m1", comments.get(0).message);
        // Further polls over 2.5 seconds must leave the list unchanged, so comments already held
        // are not added again.
        Thread.sleep(2500);
        assertEquals(comments, YoutubeChatFetcher.getComments());
    }

    @Test
    void failedPollsKeepTheListAndPollingGoesOn() throws Exception {
        ModConfig.get().showYoutubeChat = true;
        ModConfig.get().youtubeVideoId = "later";
        YoutubeChatFetcher.updateFetcher();
        // This gives the fetcher time to poll before anything has been posted for this id.
        Thread.sleep(500);
        post("later", "gus", "after a 404");
        awaitNewest("after a 404");
        // Port 1 makes the polls fail for a while. The comment already held must stay, and polling
        // must pick up again once the URL is restored.
        System.setProperty("media_mod.youtubeUrl", "http://localhost:1");
        Thread.sleep(2500);
        System.setProperty("media_mod.youtubeUrl", url);
        assertEquals(1, YoutubeChatFetcher.getComments().size());
        post("later", "gus", "back again");
        assertEquals(2, awaitNewest("back again").size());
    }

    @Test
    void newIdOffButtonEmptyFieldAndF3() throws Exception {
        post("one", "hal", "in one");
        post("two", "ivy", "in two");
        Game.run("key M", "click 60 125", "click 200 125", "paste one");
        awaitNewest("in one");
        Game.run("paste two");
        // Any change of the id is expected to clear the list at once, before any poll.
        assertTrue(YoutubeChatFetcher.getComments().isEmpty());
        for (int i = 0; i < 6; i++) Game.run("key BACKSPACE");
        assertTrue(YoutubeChatFetcher.getComments().isEmpty());
        Game.run("paste two");
        assertEquals(1, awaitNewest("in two").size());
        // Turning chat off clears the list; turning it on again and closing the screen brings the
        // comment back.
        Game.run("click 60 125");
        assertTrue(YoutubeChatFetcher.getComments().isEmpty());
        Game.run("click 60 125", "click 200 155");
        awaitNewest("in two");
        // With F3 open, the chat is expected not to be drawn.
        assertFalse(Game.run("key F3", "frame").contains("in two"));
    }

    @Test
    void startPollsTheSavedStream() throws Exception {
        post("boot", "jo", "from the start");
        ModConfig.get().showYoutubeChat = true;
        ModConfig.get().youtubeVideoId = "boot";
        ModConfig.save();
        // The saved settings alone start polling in the new process, which gets the server URL as
        // a property; after 3 seconds, the comment is expected in the frame.
        assertTrue(Game.start("wait 3000\nframe\n", "-Dmedia_mod.youtubeUrl=" + url).contains("@jo : §ffrom the start"));
    }
}
