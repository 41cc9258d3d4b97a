/*
 * Lists course assignments and opens them as PDFs. When online, onCreate starts three background
 * fetches that replace the local course, semester and assignment caches with server data; offline,
 * it fills the course spinner from the cached courses. Picking a course loads that course's cached
 * semesters into the second spinner, and picking a semester queries the cached assignments for the
 * course and semester pair into the list. Tapping a row opens a PDF already on external storage,
 * or downloads it on a worker thread first, with the progress dialog and byte counters shared
 * through fields.
 */
package com.myproject.raazu.myguide;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Assignment extends AppCompatActivity {
    private AdapterAssignment mAdapter;
    private RecyclerView mRVFishPrice;
    List<DataAssignment> my_data;
    MaterialSpinner spinner, spinner1;
    TextView mycourse, cur_per;
    /**
     * Each cursor is closed, and its adapter's database closed, right after the rows are read.
     */
    Cursor cursor, cursor1, cursor2;
    CourseAdapter adapter;
    AssignmentAdapter adapter1;
    SemesterAdapter adapter2;
    ProgressBar pb;
    ConnectionDetector cd;
    /**
     * This is checked only in onCreate; a later loss of network shows up as a failed download.
     */
    Boolean isInternetPresent = false;
    /**
     * Set by the click handler and again by downloadFile on the worker thread, then read by the UI
     * runnable that opens it, so it names the PDF of the latest download or tap.
     */
    File file;
    /**
     * The dialog of the running download; showError dismisses it if one has been made.
     */
    Dialog dialog;
    public Context context = this;

    /**
     * Written by the download thread and read by UI runnables. Each runnable reads the value at
     * the moment it runs, which can already include chunks read after the one that posted it.
     */
    int downloadedSize = 0;
    int totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes);
        cd = new ConnectionDetector(getApplicationContext());
        adapter = new CourseAdapter(this);
        adapter1 = new AssignmentAdapter(this);
        adapter2 = new SemesterAdapter(this);

        // The request is asynchronous, so onCreate goes on without waiting for the user's answer.
        verifyStoragePermissions(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Assignments");

        spinner = (MaterialSpinner) findViewById(R.id.spinner);
        spinner1 = (MaterialSpinner) findViewById(R.id.spinner1);
        mycourse = (TextView) findViewById(R.id.my_course);

        // Online, the course spinner is filled by AsyncFetch when its response arrives, not from
        // the cache.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            new AsyncFetch().execute();
            new AsyncFetch2().execute();
            new AsyncFetch1().execute();
        } else {
            // Offline, the prompt sits at index 0, and each cached course name (column 2 of the
            // course cursor) follows in cursor order.
            ArrayList data = new ArrayList<>();
            data.add("Select Course");

            cursor = adapter.queryName();
            while (cursor.moveToNext()) {
                String id = cursor.getString(1);
                String course = cursor.getString(2);
                data.add(course);
                spinner.setItems(data);
            }
            cursor.close();
            adapter.Close();
        }

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Storing the name here lets the semester listener read it later as the course
                // half of the assignment query.
                mycourse.setText(item);
                final ArrayList data1 = new ArrayList<>();
                data1.add("Select Semester");

                // Semesters come from the local cache, not the network, so the list reflects
                // whatever rows AsyncFetch2 has stored so far.
                cursor2 = adapter2.queryName(item);
                while (cursor2.moveToNext()) {
                    final String semester_id = cursor2.getString(1);
                    final String course = cursor2.getString(2);
                    final String semester = cursor2.getString(3);
                    data1.add(semester);
                }
                // Set after the loop, so a course without semesters leaves only the prompt; the
                // spinner keeps its old index across setItems, so it is put back on the prompt.
                spinner1.setItems(data1);
                spinner1.setSelectedIndex(0);
                cursor2.close();
                adapter2.Close();
            }
        });

        spinner1.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The course is the text set by the first spinner; queryName1 filters by exact
                // equality, so both choices must match the stored strings to return rows.
                String course = mycourse.getText().toString();
                List<DataAssignment> my_data = new ArrayList<DataAssignment>();
                cursor1 = adapter1.queryName1(course, item);
                // Column indexes follow queryName1's projection: 0 is _id, then title, course,
                // semester, date, url and posted_by at 1 to 6.
                while (cursor1.moveToNext()) {
                    DataAssignment assignment = new DataAssignment();
                    assignment.Title = cursor1.getString(1);
                    assignment.Course = cursor1.getString(2);
                    assignment.Semester = cursor1.getString(3);
                    assignment.Date = cursor1.getString(4);
                    assignment.Url = cursor1.getString(5);
                    assignment.Posted_By = cursor1.getString(6);
                    my_data.add(assignment);
                }
                cursor1.close();
                adapter1.Close();
                // Each selection builds a new adapter and layout manager over a fresh list; a pair
                // with no rows shows an empty list.
                mRVFishPrice = (RecyclerView) findViewById(R.id.fishPriceList);
                mAdapter = new AdapterAssignment(Assignment.this, my_data);
                mRVFishPrice.setAdapter(mAdapter);
                mRVFishPrice.setLayoutManager(new LinearLayoutManager(Assignment.this));
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fishPriceList);
        // The touch listener sits on the RecyclerView itself, so it keeps working for whichever
        // adapter a later selection installs.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row data are read back from the row's text views, so those views must hold the
                // url, title and course_semester values as stored.
                String url = ((TextView) view.findViewById(R.id.url)).getText().toString();
                String title = ((TextView) view.findViewById(R.id.title)).getText().toString();
                String course_semester = ((TextView) view.findViewById(R.id.course_semester)).getText().toString();
                // Only spaces are escaped: "unit 1.pdf" becomes "unit%201.pdf", and other
                // characters pass through unchanged.
                final String url1 = url.replaceAll(" ", "%20");

                File SDCardRoot = Environment.getExternalStorageDirectory();
                // The local name is title plus course_semester plus ".pdf", so rows with the same
                // pair share one file, and a later tap opens the earlier download.
                File target = new File(SDCardRoot, title + course_semester + ".pdf");
                // Titles come from the server; a name such as "../x" would resolve outside
                // external storage and is refused here.
                if (!isInsideFolder(SDCardRoot, target)) {
                    showError("Unable to open this file...");
                    return;
                }
                file = target;
                // An existing file is reused without any network check, so a PDF downloaded before
                // opens offline.
                if (file.exists()) {
                    LoadFromFile(file);
                } else {
                    // The dialog is built on the UI thread before the worker starts, so pb and
                    // cur_per exist when the first progress runnable runs.
                    showProgress(getResources().getString(R.string.url_link) + url1);

                    // Networking runs on its own thread because Android forbids it on the main
                    // thread; results come back through runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {
                            downloadFile(getResources().getString(R.string.url_link) + url1, title + course_semester);
                        }
                    }).start();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * Builds a dialog with no title from customprogressdialog and stores its percentage text and
     * progress bar in the fields that the download thread updates.
     */
    void showProgress(String file_path) {

        dialog = new Dialog(Assignment.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customprogressdialog);
        dialog.setTitle("Download Progress");
        // As in Notes, the dialog stays until the download ends, so no second download can start
        // over the counters and the file of this one.
        dialog.setCancelable(false);

        cur_per = (TextView) dialog.findViewById(R.id.percentage);
        dialog.show();

        pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        // Progress starts at 0; the maximum is set later, once downloadFile knows the content
        // length.
        pb.setProgress(0);
        pb.setProgressDrawable(getResources().getDrawable(R.drawable.progressbarstyle));
    }

    /**
     * Downloads my_url into caption plus ".pdf" under external storage, on the calling worker
     * thread, and posts progress and the final open to the UI thread. Each failure ends in
     * showError, which also closes the dialog.
     */
    void downloadFile(String my_url, String caption) {
        try {
            // Both counters are reset because the fields outlive each download.
            downloadedSize = 0;
            totalSize = 0;

            URL url = new URL(my_url);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setRequestMethod("GET");
            // No request body: on Android, output turns the GET into a POST.
            urlConnection.setDoOutput(false);
            urlConnection.connect();

            File SDCardRoot = Environment.getExternalStorageDirectory();
            file = new File(SDCardRoot, caption + ".pdf");
            // The path is checked again here because downloadFile builds its own file from caption
            // rather than taking the click handler's file.
            if (!isInsideFolder(SDCardRoot, file)) {
                throw new IOException("Invalid file name: " + caption);
            }
            // getInputStream throws for HTTP error statuses of 400 and above, such as 404, so
            // those end in the IOException handler.
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutput = new FileOutputStream(file);
            // The length is -1 when the server gives none or when it is too large for an int.
            totalSize = urlConnection.getContentLength();

            runOnUiThread(new Runnable() {
                public void run() {
                    pb.setMax(totalSize);
                    // A server that sends no length gives -1: the bar then shows activity only.
                    pb.setIndeterminate(totalSize <= 0);
                }
            });

            // Each read fills at most 1 MB of the buffer and posts one progress update.
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;

            try {
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;

                    runOnUiThread(new Runnable() {
                        public void run() {
                            pb.setProgress(downloadedSize);
                            if (totalSize > 0) {
                                // Example: 524288 of 2097152 bytes gives 0.25 * 100 = 25, shown as
                                // "25 %". The float cast keeps integer division from giving 0.
                                float per = ((float) downloadedSize / totalSize) * 100;
                                cur_per.setText((int) per + " %");
                            }
                        }
                    });
                }
            } catch (IOException e) {
                // A download that broke off leaves no partial file for a later tap to open.
                file.delete();
                throw e;
            } finally {
                // The stream is closed before the viewer opens the file, so the viewer sees the
                // complete file; the reply and its connection are released as well.
                fileOutput.close();
                inputStream.close();
                urlConnection.disconnect();
            }
            // Runs only after the finally block has closed the file: the dialog is dismissed, then
            // the PDF is opened, both on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    LoadFromFile(file);
                }
            });
        } catch (final MalformedURLException e) {
            showError("Make Internet Connection on to download file...");
            e.printStackTrace();
        } catch (final IOException e) {
            showError("Make Internet Connection on to download file...");
            e.printStackTrace();
        } catch (final Exception e) {
            showError("Make Internet Connection on to download file...");
        }
    }

    /**
     * Returns true only when target's canonical path lies under base's. Canonical paths resolve
     * ".." and symbolic links, and the added separator keeps "/sd0x" from passing as inside
     * "/sd0". Example: base /storage/emulated/0 with name "../x.pdf" gives
     * /storage/emulated/x.pdf, which lacks the prefix "/storage/emulated/0/", so the result is
     * false. A path that cannot be resolved also gives false.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Callable from the worker thread or the UI thread: it posts the toast to the UI thread and
     * closes any progress dialog, so a failed download does not leave the non-cancelable dialog on
     * screen.
     */
    void showError(final String err) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null) dialog.dismiss();
                Toast.makeText(Assignment.this, err, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The request code that identifies this permission request in its result callback.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Only the write permission is checked; when it is missing, both storage permissions are asked
     * for in one request.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Opens myfile in a PDF viewer. On API 23 and up, the file is shared as a content URI from the
     * app's FileProvider, whose authority is the package name plus ".provider"; below that, a file
     * URI is used. A fixed viewer activity, named by package and class, is tried first. If it is
     * not installed, a generic ACTION_VIEW with the PDF MIME type lets any viewer answer, and if
     * none does, an error toast is shown.
     */
    public void LoadFromFile(File myfile) {

        int sdkVersion = Build.VERSION.SDK_INT;

        try {
            if (sdkVersion >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //Define Uri
                Uri apkURI = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getApplicationContext()
                                .getPackageName() + ".provider", myfile);
                intent.setData(apkURI);
                // Without this flag, the viewer could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setClassName("com.google.android.apps.docs",
                        "com.google.android.apps.viewer.PdfViewerActivity");
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.fromFile(myfile));
                intent.setClassName("com.google.android.apps.docs",
                        "com.google.android.apps.viewer.PdfViewerActivity");
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Newer platforms reject file:// URIs, so share through the provider there
            Uri path = sdkVersion >= Build.VERSION_CODES.M
                    ? FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider", myfile)
                    : Uri.fromFile(myfile);
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");

            try {
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException noViewer) {
                showError("Install a PDF viewer to open this file...");
            }
        }
    }

    /**
     * Same handling as the profile screen: home becomes a back press, and other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    /**
     * Fetches all semesters and rebuilds the MY_SEMESTER cache from them. No loading dialog is
     * shown, so only AsyncFetch1 blocks the screen.
     */
    private class AsyncFetch2 extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Assignment.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            WebRequest webreq = new WebRequest();
            final String url = getResources().getString(R.string.url_link) + "api/get_semester.php";
            result = webreq.makeWebServiceCall(url, 1);
            Log.d("Response: ", "> " + result);

            return (result.toString());
        }

        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray rows = jsonObj.getJSONArray("data");
                // Deleted only once the response parses as JSON and holds a "data" array, so a bad
                // response keeps the old cache.
                getApplicationContext().deleteDatabase("MY_SEMESTER");
                // An empty "data" array leaves the cache deleted and empty, since the delete has
                // already run.
                if (rows != null && rows.length() != 0) {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject json_data = rows.getJSONObject(i);
                        final String semester_id = json_data.getString("semester_id");
                        final String course = json_data.getString("course");
                        final String semester = json_data.getString("semester");
                        adapter2.insertDetails(semester_id, course, semester);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                Toast.makeText(Assignment.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches every assignment while showing a non-cancelable loading dialog, and rebuilds
     * MY_ASSIGNMENT row by row. The list on screen is filled from this cache when a semester is
     * chosen, not here.
     */
    private class AsyncFetch1 extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Assignment.this);
        HttpURLConnection conn;
        URL url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdLoading.setMessage("\tLoading Assignments...");
            pdLoading.setCancelable(false);
            pdLoading.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            // making a request to url and getting response
            WebRequest webreq = new WebRequest();
            final String url = getResources().getString(R.string.url_link) + "api/get_assignments.php";
            result = webreq.makeWebServiceCall(url, 1);
            Log.d("Response: ", "> " + result);

            return (result.toString());
        }

        protected void onPostExecute(String result) {
            final List<DataAssignment> my_data = new ArrayList<DataAssignment>();
            // The dialog is dismissed before parsing, so it closes even when the JSON is bad.
            pdLoading.dismiss();
            try {
                ArrayList<String> mAdapter = new ArrayList<String>();

                JSONObject jsonObj = new JSONObject(result);
                JSONArray rows = jsonObj.getJSONArray("data");
                // Deleting the file is enough to clear the cache: the next insertDetails opens a
                // new AssignmentOpenHelper, which runs onCreate and recreates the ASSIGNMENT
                // table.
                getApplicationContext().deleteDatabase("MY_ASSIGNMENT");
                if (rows != null && rows.length() != 0) {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject json_data = rows.getJSONObject(i);
                        DataAssignment assignment = new DataAssignment();
                        assignment.Title = json_data.getString("subject");
                        assignment.Url = json_data.getString("assignment_url");
                        assignment.Course = json_data.getString("course");
                        assignment.Date = json_data.getString("date");
                        assignment.Semester = json_data.getString("semester");
                        assignment.Posted_By = json_data.getString("posted_by");

                        // Each insert opens and closes the database, so n rows mean n open and
                        // close cycles.
                        adapter1.insertDetails(assignment.Title, assignment.Course, assignment.Semester, assignment.Date, assignment.Url, assignment.Posted_By);

                        my_data.add(assignment);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                Toast.makeText(Assignment.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Fetches the course list, rebuilds MY_COURSE, and refills the course spinner with the prompt
     * followed by the server's courses.
     */
    private class AsyncFetch extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Assignment.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            WebRequest webreq = new WebRequest();
            final String url = getResources().getString(R.string.url_link) + "api/get_course.php";
            result = webreq.makeWebServiceCall(url, 1);
            Log.d("Response: ", "> " + result);

            return (result.toString());
        }

        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray rows = jsonObj.getJSONArray("data");
                getApplicationContext().deleteDatabase("MY_COURSE");
                if (rows != null && rows.length() != 0) {
                    ArrayList data = new ArrayList<>();
                    data.add("Select Course");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject json_data = rows.getJSONObject(i);
                        final String course_id = json_data.getString("course_id");
                        final String course = json_data.getString("course");

                        adapter.insertDetails(course_id, course);
                        data.add(course);
                        spinner.setItems(data);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                Toast.makeText(Assignment.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }

        }

    }
}
