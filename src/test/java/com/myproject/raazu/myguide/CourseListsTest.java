/*
 * Checks that Notes, Syllabus and Assignment filter their table by the course and semester chosen
 * in two spinners, and that each shows the matching rows as subject / course_semester / date /
 * url. It also checks that the screens reload after a second choice, read the same rows from the
 * cache when offline, and toast when a fetch fails. open is shared with PdfDownloadTest, which
 * uses it to reach a row.
 */
package com.myproject.raazu.myguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Notes, Syllabus and Assignments list the rows of the chosen course and semester. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {
    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    /** Starts the screen, waits for its fetches, then chooses as a user does. */
    static Activity open(Class<? extends Activity> screen, String course, String semester) throws Exception {
        // The spinner items come from the screen's fetches, so the choices are made only after the
        // loading dialog closes.
        Activity activity = Robolectric.setupActivity(screen);
        Api.waitForFetch();
        Api.choose((MaterialSpinner) activity.findViewById(R.id.spinner), course);
        Api.choose((MaterialSpinner) activity.findViewById(R.id.spinner1), semester);
        return activity;
    }

    static List<String> rows(Activity activity) {
        return Api.rows((RecyclerView) activity.findViewById(R.id.fishPriceList));
    }

    @Test
    public void notesListsTheChosenCourseAndSemester() throws Exception {
        Activity notes = open(Notes.class, "BCA", "First");
        assertEquals("BCA", ((TextView) notes.findViewById(R.id.my_course)).getText().toString());
        // Only the two BCA First notes appear. Data Structures belongs to BCA Second and is
        // filtered out.
        assertEquals(Arrays.asList("Digital Logic / BCA_First / 2017-11-01 / notes/digital logic.pdf",
                "C / BCA_First / 2017-11-02 / notes/c.pdf"), rows(notes));
    }

    @Test
    public void syllabusListsTheChosenCourseAndSemester() throws Exception {
        assertEquals(Arrays.asList("BBA One / BBA_First / 2017-10-02 / syllabus/bba1.pdf"),
                rows(open(Syllabus.class, "BBA", "First")));
    }

    @Test
    public void assignmentsListTheChosenCourseAndSemesterWithWhoPostedThem() throws Exception {
        // Assignment rows add the posted_by column, which the other two screens don't show.
        assertEquals(Arrays.asList("Ledger / BBA_First / 2017-11-12 / assignments/ledger.pdf / Teacher"),
                rows(open(Assignment.class, "BBA", "First")));
    }

    @Test
    public void afterAnotherCourseItsSemesterListsItsRows() throws Exception {
        // Each screen is first set to BBA and then changed to BCA. Its rows must equal those of a
        // screen opened straight on BCA First, so the second choice has to reload rather than keep
        // BBA's rows.
        for (Class<? extends Activity> screen : Arrays.asList(Notes.class, Syllabus.class, Assignment.class)) {
            Activity activity = open(screen, "BBA", "First");
            Api.choose((MaterialSpinner) activity.findViewById(R.id.spinner), "BCA");
            Api.choose((MaterialSpinner) activity.findViewById(R.id.spinner1), "First");
            assertEquals(rows(open(screen, "BCA", "First")), rows(activity));
        }
    }

    @Test
    public void offlineTheSameChoicesListTheCachedRows() throws Exception {
        List<Class<? extends Activity>> screens = Arrays.asList(Notes.class, Syllabus.class, Assignment.class);
        List<List<String>> online = new ArrayList<>();
        for (Class<? extends Activity> screen : screens) {
            online.add(rows(open(screen, "BCA", "First")));
        }
        Api.offline();
        for (int i = 0; i < screens.size(); i++) {
            // A non-empty online list keeps the comparison from passing with two empty lists.
            assertFalse(online.get(i).isEmpty());
            assertEquals(online.get(i), rows(open(screens.get(i), "BCA", "First")));
        }
    }

    @Test
    public void aReplyThatIsNotJsonOrHasNoRowsSaysSo() throws Exception {
        // An empty course table and a deleted notes table make the screen's fetches fail in two
        // different ways, and each failure has its own toast.
        Api.table("course", "course_id\tcourse");
        Api.data.resolve("notes.tsv").toFile().delete();
        Robolectric.setupActivity(Notes.class);
        Api.waitForFetch();
        assertTrue(ShadowToast.showedToast("No Data to Display"));
        assertTrue(ShadowToast.showedToast("Couldn't connect to server!!!"));
    }
}
