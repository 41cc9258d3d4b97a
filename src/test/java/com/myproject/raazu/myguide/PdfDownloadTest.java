/*
 * Drives the PDF download on Notes, Syllabus and Assignment through the same steps. serve writes a
 * file under data/pdf, and tap lays a one-row table pointing at that file and taps the row. The
 * tests then check the saved copy in external storage and the content-URI Intent with read
 * permission. They also check the progress dialog, the refusal of names with ../, and the toasts
 * for failed downloads and for no viewer. Saved files are named title + BCA_First.pdf, so a second
 * tap can find the earlier copy.
 */
package com.myproject.raazu.myguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A tap on a row of Notes, Syllabus or Assignments saves its PDF once and opens it. */
@RunWith(RobolectricTestRunner.class)
public class PdfDownloadTest {
    /** Each screen, its table and url key, and what it says of a name that leaves the folder. */
    private static final Object[][] SCREENS = {
            {Notes.class, "notes", "note_url", "Invalid file name"},
            {Syllabus.class, "syllabus", "syllabus_url", "Invalid file name"},
            {Assignment.class, "assignments", "assignment_url", "Unable to open this file..."}};

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    /** Serves one row, titled title, whose PDF is at "pdf/<title> notes.pdf", and taps it. */
    private static Activity tap(Object[] screen, String title) throws Exception {
        // Every table is given the posted_by column. The URL holds a space, as in pdf/Notes
        // notes.pdf, so the download must reach a path that contains one.
        Api.table((String) screen[1], "subject\t" + screen[2] + "\tcourse\tdate\tsemester\tposted_by",
                title + "\tpdf/" + title + " notes.pdf\tBCA\t2017-11-01\tFirst\tAdmin");
        @SuppressWarnings("unchecked")
        Activity activity = CourseListsTest.open((Class<? extends Activity>) screen[0], "BCA", "First");
        Api.tap((RecyclerView) activity.findViewById(R.id.fishPriceList), 0);
        return activity;
    }

    private static byte[] serve(String title) throws Exception {
        // The body starts like a PDF and includes the title, so each screen's file is distinct and
        // the byte comparison catches a wrong file.
        byte[] pdf = ("%PDF-1.4 " + title + "\n").getBytes("UTF-8");
        Files.createDirectories(Api.data.resolve("pdf"));
        Files.write(Api.data.resolve("pdf/" + title + " notes.pdf"), pdf);
        return pdf;
    }

    @Test
    public void aTapDownloadsThePdfWithProgressAndOpensItThroughTheProvider() throws Exception {
        for (Object[] screen : SCREENS) {
            String title = ((Class<?>) screen[0]).getSimpleName();
            byte[] pdf = serve(title);
            Activity activity = tap(screen, title);
            // The dialog is taken right after the tap and before the download ends, so it is the
            // progress dialog that this tap opened.
            Dialog progress = ShadowDialog.getLatestDialog();
            Api.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // The saved name is the title plus course_semester; for example, Notes with BCA and
            // First gives NotesBCA_First.pdf.
            File saved = new File(Environment.getExternalStorageDirectory(), title + "BCA_First.pdf");
            assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
            // The expected authority and external_files path must match the app's FileProvider
            // setup.
            assertEquals(Uri.parse("content://com.myproject.raazu.myguide.provider/external_files/" + title
                    + "BCA_First.pdf"), opened.getData());
            assertTrue((opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals("100 %", ((TextView) progress.findViewById(R.id.percentage)).getText().toString());
            assertFalse(progress.isShowing());

            // With the server's copy gone, the second tap can only succeed from the saved file.
            // The latest dialog is still the earlier one, which shows that no new progress dialog
            // opened.
            Files.delete(Api.data.resolve("pdf/" + title + " notes.pdf"));
            Api.tap((RecyclerView) activity.findViewById(R.id.fishPriceList), 0);
            assertEquals(opened.getData(), shadowOf(activity).getNextStartedActivity().getData());
            assertEquals(progress, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void withoutTheDriveViewerAnyPdfViewerGetsTheProviderUri() throws Exception {
        // Only a generic viewer for application/pdf is installed. The Intent that does start must
        // therefore carry the PDF type and a content URI with read permission.
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addDataType("application/pdf");
        Api.onlyViewerFor(pdfs);
        for (Object[] screen : SCREENS) {
            String title = ((Class<?>) screen[0]).getSimpleName();
            serve(title);
            Activity activity = tap(screen, title);
            Api.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals("application/pdf", opened.getType());
            assertEquals("content", opened.getData().getScheme());
            assertTrue((opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void aNameThatLeavesTheFolderIsRefused() throws Exception {
        for (Object[] screen : SCREENS) {
            // Each screen has its own message for a name that climbs out with ../. The latest
            // dialog has no percentage view, so no download dialog was shown.
            Activity activity = tap(screen, "../../escape");
            assertTrue(ShadowToast.showedToast((String) screen[3]));
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.percentage));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /** A PDF the server doesn't have, or one whose connection breaks off partway. */
    @Test
    public void aFailedDownloadSaysSoClosesItsDialogAndSavesNothing() throws Exception {
        // Only titles that start with Broken reach the handler that cuts off the body, for example
        // Brokennotes. Titles that start with Missing have no file under data, so every screen
        // sees both kinds of failure.
        Api.answer("/pdf/Broken", "%PDF-1.4 half", true);
        for (Object[] screen : SCREENS) {
            for (String failure : new String[] {"Missing", "Broken"}) {
                String title = failure + screen[1];
                Activity activity = tap(screen, title);
                Api.waitFor(() -> ShadowToast.showedToast("Make Internet Connection on to download file..."));
                assertFalse(new File(Environment.getExternalStorageDirectory(), title + "BCA_First.pdf").exists());
                assertNull(shadowOf(activity).getNextStartedActivity());
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                // The toast is reset so that the next failure's wait can't pass on this one.
                ShadowToast.reset();
            }
        }
    }

    @Test
    public void withNoPdfViewerATapSaysSo() throws Exception {
        // With activity checking on and no viewer registered, opening the saved PDF fails, and
        // each screen must say so with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Object[] screen : SCREENS) {
            String title = ((Class<?>) screen[0]).getSimpleName();
            serve(title);
            tap(screen, title);
            Api.waitFor(() -> ShadowToast.showedToast("Install a PDF viewer to open this file..."));
            ShadowToast.reset();
        }
    }
}
