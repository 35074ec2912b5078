/*
 * Checks where the splash screen sends the app: to the login screen when no login is saved, and to
 * the main screen once signUp has run.
 */
package com.torvevex.space;

import android.content.Intent;

import com.torvevex.space.ui.LognActivity;
import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensLoginWithoutSavedLogin() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        Intent login = next(splash);
        assertEquals(LognActivity.class.getName(), login.getComponent().getClassName());
        // Builds and fully sets up the login screen from the splash screen's own intent, so it
        // starts as it would when launched.
        ActivityController<LognActivity> screen = Robolectric.buildActivity(LognActivity.class, login).setup();
        System.out.println("first screen: " + visibleTexts(screen.get()));
        screen.pause().stop().destroy(); // ends the login screen's SMS handler before other tests run
    }

    @Test
    public void launcherOpensMainWithSavedLogin() {
        // signUp runs first so that a login is saved before the splash screen decides.
        signUp();
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
