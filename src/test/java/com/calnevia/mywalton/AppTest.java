package com.calnevia.mywalton;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.backend.BackendServer;
import com.calnevia.mywalton.utils.SharedPreference;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the backend stand-in, started on a free local port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    private static final List<HttpServer> otherServers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws IOException {
        server = new BackendServer("127.0.0.1", 0, Paths.get("stubs/backend/data"));
        server.start();
        System.setProperty("mywalton.api.url", server.baseUrl());
        System.setProperty("mywalton.tracker.url", server.trackerUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        for (HttpServer other : otherServers) other.stop(0);
        otherServers.clear();
    }

    /** Points the app at the backend stand-in again, after a test that pointed it elsewhere. */
    @After
    public void backendAgain() {
        System.setProperty("mywalton.api.url", server.baseUrl());
        System.setProperty("mywalton.tracker.url", server.trackerUrl());
    }

    /**
     * Starts a server that answers every request with this status and JSON; with null JSON it
     * sends an empty gzip body, whose reading fails with an exception that has no message.
     * Returns its base URL.
     */
    protected static String answering(int status, String json) throws IOException {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            if (json == null) exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        otherServers.add(other);
        return "http://127.0.0.1:" + other.getAddress().getPort() + "/";
    }

    /** Idles the main looper until the condition holds, as network answers arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // the looper's clock keeps pace, so delayed posts come due too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper while the network answers, for a fixed time. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Text of the snackbar the activity shows ("" when none). */
    protected static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    /**
     * Waits for the activity's snackbar to show the text: the Material library queues a snackbar
     * behind one still showing, also one left from an earlier test. Then lets it time out and hide,
     * so that the next one shows at once instead of queued behind it.
     */
    protected static void assertSnackbar(String text, Activity activity) {
        waitUntil(() -> snackbar(activity).equals(text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list's row at position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next of the app's own screens started, once one is (permission requests are passed over). */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getClassName().startsWith("com.calnevia.mywalton.");
        });
        return next[0];
    }

    /** Registers a user on the backend and stores its session as LoginActivity does. */
    protected static void signedIn(String phone, String fullName, String password) throws IOException {
        JsonObject user = new JsonObject();
        user.addProperty("fullName", fullName);
        user.addProperty("username", phone);
        user.addProperty("password", password);
        post("user/signup", user);
        String token = post("user/login", user).get("token").getAsString();
        SharedPreference.setStringValue(RuntimeEnvironment.getApplication(), "name", phone);
        SharedPreference.setStringValue(RuntimeEnvironment.getApplication(), "api_token", token);
    }

    protected static JsonObject post(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
