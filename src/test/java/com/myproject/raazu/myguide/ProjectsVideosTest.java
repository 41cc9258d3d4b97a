/*
 * Checks Projects and Videos. Projects is filtered by a platform spinner whose first item is a
 * prompt. For both screens the tests check the rows shown and the Intent that a tap starts. For
 * Videos they also check the fallback to a web URL when the YouTube app is missing. Offline, both
 * screens must show their cached rows while a tap only toasts. The expected URLs follow from the
 * tables that Api.start lays and the server on localhost:8080.
 */
package com.myproject.raazu.myguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Projects and Videos list their rows and open the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsVideosTest {
    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    private static Activity start(Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.setupActivity(screen);
        Api.waitForFetch();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.fishPriceList);
    }

    private static Activity projects(String platform) throws Exception {
        Activity projects = start(Projects.class);
        MaterialSpinner spinner = (MaterialSpinner) projects.findViewById(R.id.spinner);
        // The prompt comes first, followed by the platforms from the platform table in table
        // order.
        assertEquals(Arrays.asList("Select Platform", "Android", "Web"), spinner.getItems());
        Api.choose(spinner, platform);
        return projects;
    }

    @Test
    public void projectsListThePlatformsProjectsAndOpenTheTappedOneInABrowser() throws Exception {
        Activity projects = projects("Web");
        assertEquals(Arrays.asList("Site / Web / 2017-09-03 / projects/site.html"), Api.rows(list(projects)));
        Api.tap(list(projects), 0);
        Intent opened = shadowOf(projects).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost:8080/projects/site.html", opened.getDataString());
    }

    @Test
    public void offlineProjectsComeFromTheCacheAndATapNeedsTheInternet() throws Exception {
        // An online visit first fills the cache that the offline start reads.
        projects("Android");
        Api.offline();
        Activity projects = projects("Android");
        assertEquals(Arrays.asList("Quiz App / Android / 2017-09-01 / projects/quiz.html"), Api.rows(list(projects)));
        Api.tap(list(projects), 0);
        assertTrue(ShadowToast.showedToast("Internet Connection Required!!!"));
        // No started activity shows that the tap stopped at the connection check.
        assertNull(shadowOf(projects).getNextStartedActivity());
    }

    @Test
    public void videosListAndATapOpensTheYoutubeApp() throws Exception {
        Activity videos = start(Videos.class);
        assertEquals(Arrays.asList("Intro / vid1", "Lists / vid2"), Api.rows(list(videos)));
        Api.tap(list(videos), 1);
        assertEquals("vnd.youtube://vid2", shadowOf(videos).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTheYoutubeAppAVideoOpensOnTheWeb() throws Exception {
        // Only an https viewer is installed, so the vnd.youtube Intent finds no handler. The app
        // then falls back to the watch URL, with the id as the v parameter.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        Api.onlyViewerFor(web);
        Activity videos = start(Videos.class);
        Api.tap(list(videos), 0);
        assertEquals("https://youtube.com/watch?v=vid1", shadowOf(videos).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineVideosComeFromTheCacheAndATapNeedsTheInternet() throws Exception {
        start(Videos.class);
        Api.offline();
        Activity videos = start(Videos.class);
        assertEquals(Arrays.asList("Intro / vid1", "Lists / vid2"), Api.rows(list(videos)));
        Api.tap(list(videos), 0);
        assertTrue(ShadowToast.showedToast("Internet Connection Required!!!"));
        assertNull(shadowOf(videos).getNextStartedActivity());
    }
}
