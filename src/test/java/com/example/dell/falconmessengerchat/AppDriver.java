package com.example.dell.falconmessengerchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import chatserver.ChatServer;

/**
 * Runs the app as a user does under Robolectric, against the stand-in server on this machine.
 */
public class AppDriver {

    /**
     * Starts the stand-in server with a data file (its pictures from stubs/chatserver/files) and
     * points the app's requests at it.
     */
    public static ChatServer startServer(String dataFile) throws Exception {
        String data = new String(Files.readAllBytes(new File(dataFile).toPath()), StandardCharsets.UTF_8);
        ChatServer server = new ChatServer(data, new File("stubs/chatserver/files"), Integer.getInteger(ChatServer.PORT_PROPERTY, 0));
        System.setProperty(RequestQueue.SERVER_URL_PROPERTY, server.url());
        return server;
    }

    /**
     * Lets the main thread run, and real time pass for the server's answers, until the condition
     * holds; fails after 10 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Waits for the activity that `from` starts and brings it to the front.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitFor("the next screen", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * Waits until the list shows all its rows, and gives each row's visible texts.
     */
    public static List<String> rows(RecyclerView list) throws InterruptedException {
        waitFor("the list", () -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * The visible, non-empty texts under a view, joined by " | ".
     */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder joined = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    joined.append(joined.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return joined.toString();
    }
}
