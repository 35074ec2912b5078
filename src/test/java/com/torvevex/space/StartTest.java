package com.torvevex.space;

import android.content.Intent;

import com.torvevex.space.ui.LognActivity;
import com.torvevex.space.ui.MainActivity;
import com.torvevex.space.ui.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensLoginWithoutSavedLogin() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        Intent login = next(splash);
        assertEquals(LognActivity.class.getName(), login.getComponent().getClassName());
        System.out.println("first screen: " + visibleTexts(follow(login)));
    }

    @Test
    public void launcherOpensMainWithSavedLogin() {
        signUp();
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
