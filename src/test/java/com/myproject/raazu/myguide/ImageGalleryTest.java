/*
 * Checks Image_Gallery against the three-row images table. A tap on the grid must open the
 * SlideshowDialogFragment tagged slideshow at the tapped index, and a drag must move it on. The
 * open slideshow must survive a parcelled save and restore. Offline, the grid must still fill from
 * the cache, and empty or failing replies must each show their toast.
 */
package com.myproject.raazu.myguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.GlideReset;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The gallery's grid shows every image; a tap opens the slideshow at that image. */
@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {
    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    @After
    public void tearDown() {
        GlideReset.tearDown();
    }

    /**
     * The controller is returned so that a test can take the activity through pause, stop and
     * state saving.
     */
    private static ActivityController<Image_Gallery> gallery() throws Exception {
        ActivityController<Image_Gallery> gallery = Robolectric.buildActivity(Image_Gallery.class).setup();
        Api.waitForFetch();
        return gallery;
    }

    private static RecyclerView grid(Image_Gallery gallery) {
        return (RecyclerView) gallery.findViewById(R.id.recycler_view);
    }

    /** The slideshow's pager, after checking that it shows the image at position with caption. */
    private static ViewPager slideshow(Image_Gallery gallery, int position, String caption) {
        SlideshowDialogFragment slideshow = (SlideshowDialogFragment) gallery.getSupportFragmentManager()
                .findFragmentByTag("slideshow");
        ViewPager pager = (ViewPager) slideshow.getView().findViewById(R.id.viewpager);
        assertEquals(position, pager.getCurrentItem());
        // With zero width every page would sit at left 0, and the scroll check below would prove
        // nothing.
        assertTrue(pager.getWidth() > 0);
        boolean shown = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = (TextView) pager.getChildAt(i).findViewById(R.id.caption);
            // The current page is the one scrolled into view.
            shown |= text.getText().toString().equals(caption) && pager.getChildAt(i).getLeft() == pager.getScrollX();
        }
        assertTrue("caption " + caption + " on the current page", shown);
        return pager;
    }

    @Test
    public void aTapOpensTheSlideshowAtThatImageAndASwipeMovesOn() throws Exception {
        Image_Gallery gallery = gallery().get();
        assertEquals(3, grid(gallery).getAdapter().getItemCount());
        Api.tap(grid(gallery), 1);
        ViewPager pager = slideshow(gallery, 1, "Library");
        assertEquals(3, pager.getAdapter().getCount());
        pager.beginFakeDrag();
        // A leftward drag of 60% of the width passes the halfway point, so the pager settles on
        // the next page, index 2, once the drag ends.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // One second of looper time lets the settle animation run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // the next frame of the settling scroll, which ends it
        slideshow(gallery, 2, "Lab");
    }

    @Test
    public void theOpenSlideshowSurvivesTheActivitySavingItsState() throws Exception {
        ActivityController<Image_Gallery> controller = gallery();
        Api.tap(grid(controller.get()), 2);
        Bundle state = new Bundle();
        // State is saved after pause and stop, in the order the system uses. It then goes through
        // a Parcel, which checks that every saved value can be written and read back, not merely
        // held in the Bundle.
        controller.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        // setup(restored) passes the Bundle to onCreate, so the fragment manager recreates the
        // slideshow from it.
        Image_Gallery again = Robolectric.buildActivity(Image_Gallery.class).setup(restored).get();
        shadowOf(Looper.getMainLooper()).idle();
        slideshow(again, 2, "Lab");
    }

    @Test
    public void offlineTheGridComesFromTheCache() throws Exception {
        gallery();
        Api.offline();
        assertEquals(3, grid(gallery().get()).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyListOrAReplyThatIsNotJsonSaysSo() throws Exception {
        // A header-only table gives an empty image list. Deleting the table afterwards makes the
        // next fetch fail, which has a different toast.
        Api.table("images", "caption\timage_url");
        gallery();
        assertTrue(ShadowToast.showedToast("No Images to Load!!!"));
        Api.data.resolve("images.tsv").toFile().delete();
        gallery();
        assertTrue(ShadowToast.showedToast("Unable to connect to Server!!!"));
    }
}
