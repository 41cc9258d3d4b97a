/*
 * Taps each child of MainActivity's screens layout in order. Each tap must start the class at the
 * same index of MainActivity.SCREENS, whose action bar shows the matching title and whose content
 * view holds one root. The titles array must follow the order of both the buttons and SCREENS.
 */
package com.myproject.raazu.myguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.bumptech.glide.GlideReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    @After
    public void tearDown() {
        GlideReset.tearDown();
    }

    @Test
    public void eachButtonOpensItsScreenWithLayoutAndTitle() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.screens);
        String[] titles = {"Notes", "Syllabus", "Assignments", "Projects", "Blog", "Video Gallery",
                "Image Gallery", "About Me", "Contact Me"};
        for (int i = 0; i < titles.length; i++) {
            buttons.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(
                    MainActivity.SCREENS[i].asSubclass(AppCompatActivity.class), started).setup().get();
            // The started component is checked against SCREENS by name, so a button wired to the
            // wrong screen fails here even if that screen builds.
            assertEquals(MainActivity.SCREENS[i].getName(), started.getComponent().getClassName());
            assertEquals(titles[i], screen.getSupportActionBar().getTitle());
            // A single child under android.R.id.content shows that the screen set one content
            // layout.
            assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
