/*
 * Shared helpers for the Robolectric screen tests. start prepares three things: the local HTTP
 * server from stubs.ApiServer on port 8080, its data directory of tab-separated tables, and the
 * emulated external storage. Every test class calls start in its @Before. The rows written here
 * are the fixtures the other tests assert against, so changing one changes the expected lists
 * elsewhere. answer adds handlers that last only until the next start, and offline and
 * onlyViewerFor reshape the shadowed system services. The remaining methods drive the main looper,
 * spinners and RecyclerViews the way a user's taps would.
 */
package com.myproject.raazu.myguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import com.sun.net.httpserver.HttpContext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.ApiServer;

/**
 * Runs the API stand-in once, on url_link's port, over tables that each test lays anew; and does
 * what a user does on the screens.
 */
final class Api {
    /**
     * Directory that holds the .tsv tables. It is set by start, so table and any test that
     * resolves files under it must run after start.
     */
    static Path data;
    /**
     * Contexts added by answer, kept so that start can remove them and each test begins without an
     * earlier test's overrides.
     */
    private static final List<HttpContext> answers = new ArrayList<>();

    /** Starts the stand-in if need be and lays the sample tables; storage access is granted. */
    static void start() throws Exception {
        // Both storage permissions are granted before any screen starts, so a permission check
        // made by the app finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The path is kept in a system property. Only the first start in the JVM creates the temp
        // directory and launches the server on port 8080; later starts reuse both.
        String dir = System.getProperty("api.data");
        if (dir == null) {
            dir = Files.createTempDirectory("api").toString();
            ApiServer.main(new String[] {dir, "8080"});
            System.setProperty("api.data", dir);
        }
        data = Paths.get(dir);
        // Overrides from the previous test are dropped before the tables are rewritten.
        for (HttpContext answer : answers) {
            ApiServer.server.removeContext(answer);
        }
        answers.clear();
        // One storage folder for every test, as on a device, where FileProvider keeps its roots.
        Path storage = Paths.get(dir + "-storage");
        Files.createDirectories(storage);
        // Files left in storage by an earlier test are deleted, so a download test can check
        // whether its own file was written.
        try (DirectoryStream<Path> saved = Files.newDirectoryStream(storage)) {
            for (Path file : saved) {
                Files.delete(file);
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // Every .tsv file is removed before the fixtures are laid, so a table that a test emptied
        // or deleted comes back. Files that aren't .tsv, such as the PDFs that PdfDownloadTest
        // writes, are left in place.
        try (DirectoryStream<Path> tables = Files.newDirectoryStream(data, "*.tsv")) {
            for (Path table : tables) {
                Files.delete(table);
            }
        }
        // Semester names repeat across courses (First exists under both BCA and BBA), so a filter
        // on semester alone would mix courses. The tests choose BCA/First and BBA/First to tell
        // them apart.
        table("course", "course_id\tcourse", "1\tBCA", "2\tBBA");
        table("semester", "semester_id\tcourse\tsemester", "1\tBCA\tFirst", "2\tBCA\tSecond", "3\tBBA\tFirst");
        table("notes", "subject\tnote_url\tcourse\tdate\tsemester",
                "Digital Logic\tnotes/digital logic.pdf\tBCA\t2017-11-01\tFirst",
                "C\tnotes/c.pdf\tBCA\t2017-11-02\tFirst",
                "Data Structures\tnotes/dsa.pdf\tBCA\t2017-11-03\tSecond");
        table("syllabus", "subject\tsyllabus_url\tcourse\tdate\tsemester",
                "BCA One\tsyllabus/bca1.pdf\tBCA\t2017-10-01\tFirst",
                "BBA One\tsyllabus/bba1.pdf\tBBA\t2017-10-02\tFirst");
        table("assignments", "subject\tassignment_url\tcourse\tdate\tsemester\tposted_by",
                "Gates\tassignments/gates.pdf\tBCA\t2017-11-10\tFirst\tAdmin",
                "Ledger\tassignments/ledger.pdf\tBBA\t2017-11-12\tFirst\tTeacher");
        table("platform", "platform_id\tplatform", "1\tAndroid", "2\tWeb");
        table("projects", "title\tproject_url\tplatform\tdate",
                "Quiz App\tprojects/quiz.html\tAndroid\t2017-09-01",
                "Site\tprojects/site.html\tWeb\t2017-09-03");
        table("videos", "caption\tvideo_url", "Intro\tvid1", "Lists\tvid2");
        // The description holds HTML tags and, because of the Java escapes, the four literal
        // characters backslash r backslash n. BlogTest expects the screen to show them as the
        // plain text Hello students.
        table("blog", "title\timage\tdescription\tposted_by",
                "Welcome\tblog/welcome.png\t<p>Hello <b>students</b></p>\\r\\n\tAdmin");
        table("images", "caption\timage_url", "Campus\tgallery/campus.png", "Library\tgallery/library.png",
                "Lab\tgallery/lab.png");
    }

    /**
     * Writes one table and replaces any file of that name. Lines are joined by \n with no trailing
     * newline, and the first line is the header. A header alone gives an empty table.
     */
    static void table(String name, String... lines) throws IOException {
        Files.write(data.resolve(name + ".tsv"), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Until the next start, paths that begin with prefix get body; a cut body ends in a connection
     * that breaks off, as a dropped one does.
     */
    static void answer(String prefix, String body, boolean cut) {
        // createContext matches by path prefix, and the longest matching context is chosen. A
        // prefix such as /pdf/Broken therefore also catches /pdf/Brokennotes notes.pdf in
        // preference to shorter contexts.
        answers.add(ApiServer.server.createContext(prefix, exchange -> {
            // A length of 0 selects chunked transfer with no declared size, so the client can't
            // tell from a length that the body was cut short.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
            if (cut) {
                // Flushing sends the partial body first. Throwing instead of calling close leaves
                // the chunked stream without its terminating chunk, so the client's read fails
                // partway.
                exchange.getResponseBody().flush();
                throw new IOException("broken off");
            }
            exchange.close();
        }));
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, any check made through getActiveNetworkInfo finds no
        // connection. The tests use this to force the cache paths.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * From now on an activity starts only where an app handles it; the one app installed views
     * what filter takes (a filter made by the caller with its ACTION_VIEW and data).
     */
    static void onlyViewerFor(IntentFilter filter) throws Exception {
        // With checkActivities(true), startActivity throws ActivityNotFoundException when no
        // registered activity resolves the intent, instead of recording the intent regardless.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Implicit intents passed to startActivity are resolved with CATEGORY_DEFAULT, so the
        // filter must list that category to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName viewer = new ComponentName("viewer", "viewer.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        packages.addIntentFilterForActivity(viewer, filter);
    }

    /** Runs the main looper until done holds, for ten seconds at the most. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            // idle runs work posted to the main thread, such as a background task's result
            // callback. The sleep gives real worker threads and the server time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more so that a timeout fails the test with a message
        // instead of returning quietly.
        assertTrue("timed out", done.call());
    }

    /** Waits until the screen's fetch has closed its loading dialog. */
    static void waitForFetch() throws Exception {
        // When no dialog has been shown, there is nothing to wait for.
        if (ShadowDialog.getLatestDialog() != null) {
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** Opens the spinner's dropdown and taps the row that shows item. */
    static void choose(MaterialSpinner spinner, String item) {
        // expand fills the dropdown. Each row is then built with getView so that its text can be
        // compared with item.
        spinner.expand();
        ListView dropdown = spinner.getListView();
        for (int position = 0; position < dropdown.getCount(); position++) {
            TextView row = (TextView) dropdown.getAdapter().getView(position, null, dropdown);
            if (row.getText().toString().equals(item)) {
                // performItemClick goes through the list's item-click listener, as a touch would.
                // The idle that follows runs whatever the selection posted.
                dropdown.performItemClick(row, position, position);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + item);
    }

    /** The text of each row's shown TextViews, joined by " / ". */
    static List<String> rows(RecyclerView list) {
        // The list is laid out first so that its children exist. Only attached children are read,
        // so rows below the 4000-pixel height would be missed.
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            for (int v = 0; v < row.getChildCount(); v++) {
                View child = row.getChildAt(v);
                // Hidden TextViews are skipped, so a row's string depends on which fields the
                // adapter shows. For example, a Notes row gives subject / BCA_First / date / url.
                if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                    texts.add(((TextView) child).getText().toString().trim());
                }
            }
            rows.add(String.join(" / ", texts));
        }
        return rows;
    }

    private static void layout(RecyclerView list) {
        // Exact 480x4000 specs give the list a fixed size, because nothing else lays it out under
        // Robolectric. At that size every test row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** Lays the list out and taps its row at position. */
    static View tap(RecyclerView list, int position) {
        layout(list);
        // position indexes the attached children. After a layout from the top, this matches the
        // adapter position.
        View row = list.getChildAt(position);
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later, 5 px inside the row's corner, form a tap for
        // the row's click listener. The idle then runs what the click posted.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }
}
