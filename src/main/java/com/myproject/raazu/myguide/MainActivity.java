package com.myproject.raazu.myguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The launcher: each button of the main layout opens the screen at the same place in SCREENS.
 */
public class MainActivity extends AppCompatActivity {
    static final Class<?>[] SCREENS = {Notes.class, Syllabus.class, Assignment.class, Projects.class,
            Blog.class, Videos.class, Image_Gallery.class, About_Me.class, Contact_Me.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The screens group needs at least SCREENS.length children, in the same order, because
        // getChildAt past the last child gives null.
        ViewGroup buttons = (ViewGroup) findViewById(R.id.screens);
        for (int i = 0; i < SCREENS.length; i++) {
            // Copied to a final local so each listener keeps its own screen.
            final Class<?> screen = SCREENS[i];
            buttons.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }
    }
}
