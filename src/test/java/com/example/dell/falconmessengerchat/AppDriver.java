package com.example.dell.falconmessengerchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.example.dell.falconmessengerchat.activities.MainActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import chatserver.ChatServer;

/**
 * Runs the app as a user does under Robolectric, against the stand-in server on this machine,
 * started for each test with the data file that dataFile() names.
 */
public abstract class AppDriver {

    protected ChatServer server;

    protected String dataFile() {
        return "src/test/resources/chat-data.json";
    }

    @Before
    public void startServer() throws Exception {
        String data = new String(Files.readAllBytes(new File(dataFile()).toPath()), StandardCharsets.UTF_8);
        server = new ChatServer(data, new File("stubs/chatserver/files"), Integer.getInteger(ChatServer.PORT_PROPERTY, 0));
        System.setProperty(RequestQueue.SERVER_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A user id as the server keeps it.
     */
    public static String id(String email) throws Exception {
        return ChatServer.encrypt(email, "");
    }

    /**
     * Starts the manifest's launcher activity and types the credentials into it.
     */
    @SuppressWarnings("unchecked")
    public static Activity launchAndSignIn(String username, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    public static MainActivity signIn(String username, String password) throws Exception {
        return next(launchAndSignIn(username, password));
    }

    /**
     * Waits for the main screen's first list, then taps one of its list buttons and gives the rows it loads.
     */
    public static RecyclerView showList(MainActivity main, int button) throws Exception {
        RecyclerView list = main.findViewById(R.id.main_recycler_view);
        waitFor("the first list", () -> list.getAdapter() != null);
        RecyclerView.Adapter shown = list.getAdapter();
        main.findViewById(button).performClick();
        waitFor("the list", () -> list.getAdapter() != shown && list.getAdapter() != null);
        return list;
    }

    /**
     * Taps a row of the main screen's list and gives the screen it opens.
     */
    public static <T extends Activity> T open(MainActivity main, int button, int position) throws Exception {
        row(showList(main, button), position).performClick();
        return next(main);
    }

    /**
     * Taps a key in the keys list and answers its dialog with a key.
     */
    public static void tapKey(MainActivity main, int position, String key) throws Exception {
        row(showList(main, R.id.main_keys), position).performClick();
        answerDialog(key);
    }

    /**
     * Types text into the dialog in front and taps its positive button.
     */
    public static void answerDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
     * Waits until the list has its rows, and gives each row's visible texts.
     */
    public static List<String> rows(RecyclerView list) throws InterruptedException {
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(list, i)));
        }
        return rows;
    }

    /**
     * Scrolls the list to a row and gives its view.
     */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor("row " + position, () -> !list.isLayoutRequested()
                && (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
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

    /**
     * Asks the stand-in server directly, as another device would.
     */
    public String post(String url, String... params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + new URL(url).getPath()).openConnection();
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
