/*
 * Shows a fixed profile screen. onCreate loads the about_me layout, fills its justified text view
 * with a set biography and styles it, and turns on the action bar's up arrow, which
 * onOptionsItemSelected treats as a back press.
 */
package com.myproject.raazu.myguide;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;

public class About_Me extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_me);

        JustifiedTextView myDescription = (JustifiedTextView) findViewById(R.id.description);
        myDescription.setText("A passionate desktop, web and mobile application developer from Sampleville-10, Exampleton, Examplestan. " +
                "Currently working as a Director and Senior Developer in Example Studio located at Sampleville, Exampleton. \n" +
                "\nI am a  passionate Android and IOS programmer and Android and IOS programming has been my passion since I compiled my first " +
                "hello-world program.\n" +
                "\nApart from learning new technologies and solving problems, I love spending time " +
                "with nature, playing physical games like football, cricket and volleyball, and staying fit. I also have keen interest in network security, " +
                "penetration testing, graphics designing, 3D animation, game development, machine learning, and computer vision.");
        // The size is in scale-independent pixels, so it follows the user's font-size setting as
        // well as screen density.
        myDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        myDescription.setLineSpacing(10);
        myDescription.setAlignment(Paint.Align.LEFT);

        // A tap on the up arrow reaches onOptionsItemSelected as android.R.id.home, where it
        // becomes a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("About Me");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true to mark the tap as handled; any other item goes to the superclass, and
        // its answer is returned.
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }
}
