package com.torvevex.space;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.smssdk.SMSSDK;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in, which the first test starts on the app's server address. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;
    private static int phones;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = new Backend().start(URI.create(System.getProperty("space.server")).getPort());
            encodeUrlsAsAndroid();
        }
    }

    /**
     * Android's HttpURLConnection (OkHttp) percent-encodes the spaces and non-ASCII characters that the app puts into
     * its URLs (search texts, addresses); the JVM's sends them raw, which servers refuse. Done here as Android does.
     */
    private static void encodeUrlsAsAndroid() throws Exception {
        URL jvm = new URL("http://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL(jvm, encode(u.toString())).openConnection();
            }

            @Override
            protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                return new URL(jvm, encode(u.toString())).openConnection(p);
            }
        });
    }

    private static String encode(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>^`{|}".indexOf(c) >= 0) {
                out.append('%').append(String.format("%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }

    /** Runs the main looper until the condition holds (xUtils answers arrive on their own threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the activity started, waiting for it. */
    public static Intent next(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the screen that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into a field that reads its text while it has the focus, then moves the focus away. */
    public static void enter(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
        field.clearFocus();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a row of the screen's list "lv". */
    public static void clickItem(Activity a, int position) {
        ListView lv = a.findViewById(R.id.lv);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        shadowOf(lv).performItemClick(position);
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the screen to finish, then hands its result to the screen that started it. */
    public static void back(Activity parent, Intent started, Activity child) {
        await(child::isFinishing);
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** A new phone number for each user a test registers. */
    public static String newPhone() {
        return "1390000" + String.format("%04d", ++phones);
    }

    /** Registers a new user through the register screen and opens the main screen it leads to. */
    public static MainActivity signUp(String phone, String password) {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup();
        RegisterActivity register = screen.get();
        type(register, R.id.phone, phone);
        click(register, R.id.sms_tv);
        type(register, R.id.sms_et, SMSSDK.lastCode(phone));
        type(register, R.id.password, password);
        click(register, R.id.register);
        Intent main = next(register);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        screen.pause().stop().destroy(); // the register screen finished itself: the system ends it
        return follow(main);
    }

    public static MainActivity signUp() {
        return signUp(newPhone(), "secret1");
    }

    /** The texts a person sees on the screen, in order. */
    public static List<String> visibleTexts(Activity a) {
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
