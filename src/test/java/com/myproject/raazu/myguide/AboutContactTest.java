package com.myproject.raazu.myguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** About Me shows the whole profile text; Contact Me's taps open mail, the dialer and the web. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutContactTest {

    @Test
    public void theProfileTextIsWrappedToTheWidthAndNoneOfItIsCutOff() {
        Activity about = Robolectric.setupActivity(About_Me.class);
        JustifiedTextView text = (JustifiedTextView) about.findViewById(R.id.description);
        int width = text.getWidth();
        int height = text.getHeight();
        // Drawn on a canvas twice the view's size, the text must stay inside the view.
        Bitmap bitmap = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        text.draw(new Canvas(bitmap));
        int right = 0;
        int bottom = 0;
        int inkedRows = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean inked = false;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // A red value under 128 counts as ink against the white fill.
                if (Color.red(bitmap.getPixel(x, y)) < 128) {
                    right = Math.max(right, x);
                    bottom = y;
                    inked = true;
                }
            }
            inkedRows += inked ? 1 : 0;
        }
        // 16 sp serves as both the tolerance and the unit of the checks below.
        float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                about.getResources().getDisplayMetrics());
        assertTrue("wrapped to the width", right < width - text.getPaddingRight());
        // Justified lines must end within one such unit of the right padding.
        assertTrue("justified to the right edge", right > width - text.getPaddingRight() - lineHeight);
        assertTrue("not cut off", bottom < height - text.getPaddingBottom());
        // Glyphs fill only part of each line's height, so ink on half the rows of 15 lines is the
        // bar.
        assertTrue("many lines", height > 15 * lineHeight && inkedRows > 15 * lineHeight / 2);
    }

    @Test
    public void eachContactOpensItsApp() {
        Activity contact = Robolectric.setupActivity(Contact_Me.class);
        // Views and expected data pair by index. getNextStartedActivity takes the oldest unread
        // start, so each click must start exactly one activity or the later checks shift.
        int[] views = {R.id.txtEmail, R.id.txtPhone, R.id.txtPhone1, R.id.txtFacebook, R.id.txtWeb};
        String[] opened = {"mailto:contact@mail.example", "tel:5550100002", "tel:5550100001",
                "https://www.facebook.com/example.profile", "http://localhost:8080/"};
        for (int i = 0; i < views.length; i++) {
            contact.findViewById(views[i]).performClick();
            assertEquals(opened[i], shadowOf(contact).getNextStartedActivity().getDataString());
        }
    }
}
