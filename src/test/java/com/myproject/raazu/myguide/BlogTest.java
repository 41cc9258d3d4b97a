/*
 * Checks the Blog screen against the blog table that Api.start lays. It covers the list row, the
 * Intent that a tap sends to Blog_Description, and the description screen's title, description and
 * placeholder image. It also checks that the loading drawable is replaced once the image file can
 * be served, and that cached posts are shown when the server replies badly or the network is off.
 * Every test starts with fresh tables, and GlideReset.tearDown runs after each test.
 */
package com.myproject.raazu.myguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GlideReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/** Blog lists its posts; a tap opens the post's title, image and description. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {
    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    @After
    public void tearDown() {
        GlideReset.tearDown();
    }

    /**
     * The fetch's loading dialog is waited out so that the list is filled, from the server or the
     * cache, before a test reads it.
     */
    private static Activity blog() throws Exception {
        Activity blog = Robolectric.setupActivity(Blog.class);
        Api.waitForFetch();
        return blog;
    }

    @Test
    public void aTappedPostOpensWithItsTitleImageAndDescription() throws Exception {
        Activity blog = blog();
        RecyclerView list = (RecyclerView) blog.findViewById(R.id.fishPriceList);
        // The HTML tags in the table's description don't appear in the row; only their text does.
        assertEquals(Arrays.asList("Welcome / Hello students / Admin"), Api.rows(list));
        Api.tap(list, 0);
        Intent opened = shadowOf(blog).getNextStartedActivity();
        assertEquals("blog/welcome.png", opened.getStringExtra("image"));
        assertEquals("Hello students", opened.getStringExtra("description").trim());

        // The started Intent is fed to a new Blog_Description, so the screen is tested with
        // exactly the extras that the list sent.
        AppCompatActivity post = Robolectric.buildActivity(Blog_Description.class, opened).setup().get();
        assertEquals("Blog Description", post.getSupportActionBar().getTitle());
        assertEquals("Welcome", ((TextView) post.findViewById(R.id.title)).getText().toString());
        assertTrue(post.findViewById(R.id.description).getMeasuredHeight() > 0);
        ImageView image = (ImageView) post.findViewById(R.id.image);
        // Before the image arrives, the ImageView holds the loading drawable.
        assertEquals(R.drawable.loading, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thePostsImageReplacesTheLoadingDrawableOnceItArrives() throws Exception {
        // A real PNG is served at the path the post names, so the image load can succeed. The file
        // is deleted at the end because start clears only .tsv files.
        Files.createDirectories(Api.data.resolve("blog"));
        Files.copy(Paths.get("src/main/res/drawable/loading.png"), Api.data.resolve("blog/welcome.png"),
                StandardCopyOption.REPLACE_EXISTING);
        Intent in = new Intent().putExtra("title", "Welcome").putExtra("image", "blog/welcome.png");
        ImageView image = (ImageView) Robolectric.buildActivity(Blog_Description.class, in).setup().get()
                .findViewById(R.id.image);
        Api.waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.loading);
        Files.delete(Api.data.resolve("blog/welcome.png"));
    }

    @Test
    public void aReplyWithoutPostsKeepsTheCachedOnes() throws Exception {
        blog();
        // A reply without posts replaces the blog endpoint's answer. The later offline start still
        // lists the post, which shows that the bad reply didn't overwrite the cache.
        Api.answer("/api/get_blog.php", "{\"error\":\"busy\"}", false);
        blog();
        assertTrue(ShadowToast.showedToast("Couldn't connect to server!!!"));
        Api.offline();
        RecyclerView list = (RecyclerView) blog().findViewById(R.id.fishPriceList);
        assertEquals(Arrays.asList("Welcome / Hello students / Admin"), Api.rows(list));
    }

    @Test
    public void offlineThePostsComeFromTheCache() throws Exception {
        // The first start, made online, fills the cache that the offline start reads.
        blog();
        Api.offline();
        RecyclerView list = (RecyclerView) blog().findViewById(R.id.fishPriceList);
        assertEquals(Arrays.asList("Welcome / Hello students / Admin"), Api.rows(list));
    }
}
