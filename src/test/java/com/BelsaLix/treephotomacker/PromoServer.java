/*
 * Runs a local HTTP server at the host and port of the app's ads URL. It answers the ads path and
 * the plus-one path with whatever replies a test has set. It also records the last request body.
 * The replies are JSON and their HTTP status can be changed. Static helpers build an ads reply and
 * pump the main looper while a test waits.
 */
package com.BelsaLix.treephotomacker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Serves a test's own replies on the port of the app's ads URL, and waits for the app's answers.
 */
public class PromoServer implements AutoCloseable {
    /**
     * Volatile because the server's handler thread reads these fields while the test thread sets
     * them.
     */
    public volatile String adsReply = "{}";
    public volatile String plusOneReply = "{\"status\":\"false\"}";
    public volatile int status = 200;
    /**
     * The raw body of the most recent request to either path, such as package_name=... from the
     * splash.
     */
    public volatile String lastBody;
    private final HttpServer server;

    public PromoServer(Context context) throws IOException {
        Uri ads = Uri.parse(context.getString(R.string.url_ads));
        Uri plusOne = Uri.parse(context.getString(R.string.url_plus_one));
        // Both paths are served on the ads URL's host and port, so the plus-one URL must use the
        // same host and port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(ads.getHost(), ads.getPort()), 0);
        server.createContext(ads.getPath(), exchange -> answer(exchange, adsReply));
        server.createContext(plusOne.getPath(), exchange -> answer(exchange, plusOneReply));
        server.start();
    }

    private void answer(com.sun.net.httpserver.HttpExchange exchange, String reply) throws IOException {
        lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The same status is sent to both paths, so a test sets it to, say, 500 to make every
        // request fail.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        // Stops at once without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** Runs the main looper, with short real pauses for background work, until done or ~10 s. */
    public static void waitUntil(BooleanSupplier done) {
        // Each of up to 100 rounds sleeps 50 ms of real time and then advances the main looper by
        // 300 ms.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Puts the interrupt flag back so the caller can still see it.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** A reply with the given numbers of featured apps (three banners each) and sponsored apps. */
    public static String reply(int featured, int sponsored) {
        StringBuilder s = new StringBuilder("{\"data2\":[");
        for (int i = 0; i < featured; i++) {
            // app() ends with a closing brace, which setLength trims so the banner array can be
            // added. The next append closes the object again. For example, reply(1, 0) gives
            // {"data2":[{...,"banner":[{"banner_img":"b0a"},{"banner_img":"b0b"},{"banner_img":"b0c"}]}],"data1":[]}.
            s.append(i == 0 ? "" : ",").append(app("feat", i)).setLength(s.length() - 1);
            s.append(",\"banner\":[{\"banner_img\":\"b").append(i).append("a\"},{\"banner_img\":\"b")
                    .append(i).append("b\"},{\"banner_img\":\"b").append(i).append("c\"}]}");
        }
        s.append("],\"data1\":[");
        for (int i = 0; i < sponsored; i++) {
            // Sponsored apps are complete objects, separated by commas after the first.
            s.append(i == 0 ? "" : ",").append(app("spon", i));
        }
        return s.append("]}").toString();
    }

    private static String app(String kind, int i) {
        return "{\"app_name\":\"" + kind + " app " + i + "\",\"package_name\":\"com.example." + kind + i
                + "\",\"app_icon\":\"icon" + i + "\",\"description\":\"" + kind + " desc " + i + "\"}";
    }
}
