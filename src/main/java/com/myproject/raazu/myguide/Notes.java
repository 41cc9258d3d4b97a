/*
 * Lets the user pick a course and a semester, lists the matching notes, and opens a note as a PDF,
 * downloading it first if there is no local copy. With a connection, onCreate starts three fetches
 * for courses, semesters and notes; each one replaces its local store through CourseAdapter,
 * SemesterAdapter or NotesAdapter, and the course fetch also fills the first spinner. Without a
 * connection, courses come from CourseAdapter alone. Picking a course loads its semesters into the
 * second spinner, and picking a semester loads that pair's notes from NotesAdapter into the list.
 * Tapping a note either opens the saved file or runs downloadFile on a worker thread, which
 * reports progress to a dialog and opens the file when it is done.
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

public class Notes extends AppCompatActivity {
    /**
     * mycourse shows the chosen course and is read back by the semester listener as the course to
     * query; cur_per is the percentage text in the download dialog.
     */
    TextView mycourse,cur_per;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    CourseAdapter adapter;
    NotesAdapter adapter1;
    SemesterAdapter adapter2;
    Cursor cursor,cursor1,cursor2;
    List<DataNotes> my_data;
    /**
     * The PDF being opened or downloaded; it is set by the click handler on the UI thread and
     * again by downloadFile on the worker thread.
     */
    File file;
    /**
     * dialog and pb are created by showProgress for each download and used by the worker thread
     * through runOnUiThread, so showProgress has to run before the thread starts.
     */
    Dialog dialog;
    ProgressBar pb;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    public Context context = this;
    /**
     * Written by the worker thread and read by the runnables it posts; both are reset at the start
     * of each download.
     */
    int downloadedSize = 0;
    int totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes);
        cd = new ConnectionDetector(getApplicationContext());
        this.adapter = new CourseAdapter(this);
        this.adapter1 = new NotesAdapter(this);
        this.adapter2 = new SemesterAdapter(this);
        // Runs at start so that write access to external storage, where downloads are saved, is
        // requested before any tap.
        verifyStoragePermissions(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Notes");

        // Looked up before either branch below, because both the offline loop and the course fetch
        // fill spinner.
        spinner = (MaterialSpinner) findViewById(R.id.spinner);
        spinner1 = (MaterialSpinner) findViewById(R.id.spinner1);
        mycourse = (TextView) findViewById(R.id.my_course);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // Started in this order: courses, semesters, notes. Of the three, only the notes task
            // shows its loading dialog.
            new AsyncFetch().execute();
            new AsyncFetch2().execute();
            new AsyncFetch1().execute();

        }
        else
        {
            // Offline, only courses are loaded here; semesters and notes are read from their
            // adapters when the spinners change.
            ArrayList<String> data = new ArrayList<String>();
            data.add("Select Course");
            cursor = adapter.queryName();
            while (cursor.moveToNext()) {
                String course_id = cursor.getString(1);
                String course = cursor.getString(2);
                data.add(course);
                // setItems runs once per row, so the last call holds "Select Course" plus every
                // stored course; with no rows the spinner gets no items here.
                spinner.setItems(data);

            }
            cursor.close();
            adapter.Close();


        }
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The chosen text is kept here because the semester listener needs the course and
                // has no other way to get it.
                mycourse.setText(item);
                ArrayList<String> data = new ArrayList<String>();
                data.add("Select Semester");
                // Columns 1 to 3 are read as semester id, course and semester, but only the
                // semester name goes into the spinner.
                cursor2 = adapter2.queryName(item);
                while (cursor2.moveToNext()) {
                    String semester_id = cursor2.getString(1);
                    String course = cursor2.getString(2);
                    String semester = cursor2.getString(3);
                    data.add(semester);

                }
                // Set after the loop, so a course without semesters leaves only the placeholder; the
                // spinner keeps its old index across setItems, so it is put back on the placeholder.
                spinner1.setItems(data);
                spinner1.setSelectedIndex(0);
                cursor2.close();
                adapter2.Close();
            }
        });
        spinner1.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Notes are filtered by both the course kept in mycourse and the semester just
                // chosen.
                String course = mycourse.getText().toString();
                List<DataNotes> my_data = new ArrayList<>();
                cursor1 = adapter1.queryName1(course,item);
                while (cursor1.moveToNext()) {
                    DataNotes note = new DataNotes();
                    note.Title = cursor1.getString(1);
                    note.Course = cursor1.getString(2);
                    note.Semester= cursor1.getString(3);
                    note.Date = cursor1.getString(4);
                    note.Url = cursor1.getString(5);
                    my_data.add(note);

                }
                cursor1.close();
                adapter1.Close();

                // A new AdapterNotes replaces the old one on each selection, so the list shows
                // only the current pair; no matching rows gives an empty list.
                mRVFishPrice = (RecyclerView) findViewById(R.id.fishPriceList);
                mAdapter = new AdapterNotes(Notes.this, my_data);
                mRVFishPrice.setAdapter(mAdapter);
                mRVFishPrice.setLayoutManager(new LinearLayoutManager(Notes.this));
            }
        });
        // A local reference to the same list view, used only to attach the touch listener; the
        // field with this name is set in the semester listener.
        RecyclerView   mRVFishPrice=(RecyclerView) findViewById(R.id.fishPriceList);
        mRVFishPrice.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), mRVFishPrice ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(final View view, int position) {
              // The values come from the tapped row's views, so the row layout used by
              // AdapterNotes must contain url, title and course_semester views.
              final   String url = ((TextView) view.findViewById(R.id.url)).getText().toString();
                final   String title  = ((TextView) view.findViewById(R.id.title)).getText().toString();
             final   String  course_semester  = ((TextView) view.findViewById(R.id.course_semester)).getText().toString();
                // Spaces in the relative URL are escaped; for example, "notes/Unit 1.pdf" becomes
                // "notes/Unit%201.pdf".
                final   String url1 =url.replaceAll(" ", "%20");
                File SDCardRoot = Environment.getExternalStorageDirectory();
                try {
                    // The local name joins title and course_semester, so "Physics" and "Sem 2"
                    // give "PhysicsSem 2.pdf"; downloadFile gets the same joined name, so a
                    // finished download is found here on the next tap.
                    file = fileInDirectory(SDCardRoot, title+course_semester+".pdf");
                } catch (IOException e) {
                    // A name that resolves outside the storage root is refused before any download
                    // starts.
                    showError("Invalid file name");
                    return;
                }
                // An existing file is opened without contacting the server, so a note that changed
                // on the server is not fetched again while the old copy exists.
                if(file.exists())
                {
                    LoadFromFile(file);
                }
                else{
                    // The dialog is built on the UI thread before the worker starts, because the
                    // worker's posted runnables use dialog, pb and cur_per.
                    showProgress(getResources().getString(R.string.url_link)+url1);

                    // The network transfer has to stay off the UI thread; every view update inside
                    // downloadFile goes through runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {
                            downloadFile(getResources().getString(R.string.url_link)+url1,title+course_semester);
                        }
                    }).start();

                }
            }

            @Override public void onLongItemClick(View view, int position) {
            }
        }));

    }

    /**
     * Builds and shows a non-cancelable download dialog and keeps its progress bar and percentage
     * view in fields; the dialog stays up until downloadFile finishes or showError dismisses it.
     */
    void showProgress(String file_path){

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customprogressdialog);
        dialog.setTitle("Download Progress");
        dialog.setCancelable(false);
        cur_per =(TextView)dialog.findViewById(R.id.percentage);

        dialog.show();

        pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        // Starts at 0; the real maximum is set once downloadFile learns the content length.
        pb.setProgress(0);
        pb.setProgressDrawable(getResources().getDrawable(R.drawable.progressbarstyle));

    }

    /**
     * Runs on the worker thread: it streams my_url into caption plus ".pdf" under external
     * storage, posts progress after each read, then closes the dialog and opens the file. Every
     * exception ends in showError rather than escaping the thread.
     */
    void downloadFile(String my_url,String caption){
        try {

            // Reset because the fields outlive each download; without this, a second download
            // would add to the previous count.
            downloadedSize = 0;
            totalSize = 0;
            URL url = new URL(my_url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // No request body: on Android, output turns the GET into a POST.
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            File SDCardRoot = Environment.getExternalStorageDirectory();
            // Passes through fileInDirectory again, so a bad caption fails here with an
            // IOException as well.
            file = fileInDirectory(SDCardRoot, caption + ".pdf");
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutput = new FileOutputStream(file);
            // getContentLength returns -1 when the server gives no length; the bar then shows
            // activity only, and the percentage is left as it is.
            totalSize = urlConnection.getContentLength();
            runOnUiThread(new Runnable() {
                public void run() {
                    // With the byte count as the maximum, setProgress below can take raw byte
                    // totals without scaling.
                    pb.setMax(totalSize);
                    pb.setIndeterminate(totalSize <= 0);
                }
            });
            // Each read takes up to 1 MiB (1,048,576 bytes), so the bar moves once per chunk
            // received.
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;

            try {
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;
                    // Each posted runnable reads downloadedSize when it runs, so it may show a
                    // later count than the chunk that posted it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pb.setProgress(downloadedSize);
                            if (totalSize > 0) {
                                // For example, 262,144 of 1,048,576 bytes gives 25.0, shown as "25
                                // %"; the int cast truncates, so 99.9 shows as 99.
                                float per = ((float)downloadedSize/totalSize) * 100;
                                cur_per.setText((int)per +" %");
                            }
                        }
                    });

                }
            } catch (IOException e) {
                // A download that broke off leaves no partial file for a later tap to open.
                file.delete();
                throw e;
            } finally {
                //close the output stream, the reply and its connection //
                fileOutput.close();
                inputStream.close();
                urlConnection.disconnect();
            }
            // Dismissing and opening are posted together, so the viewer starts only after the
            // streams are closed.
            runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    LoadFromFile(file);
                }
            });


        } catch (final MalformedURLException e) {
            // Every failure shows the same message and closes the progress dialog.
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
     * Resolves name under base and compares canonical paths, so ".." segments and symbolic links
     * are resolved before the check. With base /sdcard, "../x.pdf" resolves to /x.pdf and throws,
     * while "a/../b.pdf" resolves to /sdcard/b.pdf and passes.
     */
    private File fileInDirectory(File base, String name) throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The separator is added so that a sibling such as /sdcard2/x.pdf does not pass just by
        // sharing the prefix /sdcard; a base that already ends with one, such as "/", is used as
        // it is.
        if (!targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Can be called from the worker thread or the UI thread, since it posts to the UI thread; it
     * also closes the download dialog if one has been created.
     */
    void showError(final String err){
        runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null) dialog.dismiss();
                Toast.makeText(Notes.this, err, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only write access is checked, but when it is missing both read and write are requested
     * together under REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
    /**
     * Tries one explicitly named PDF viewer activity first; if that is absent, it falls back to
     * any app that handles application/pdf, and shows an error if none does.
     */
    public void LoadFromFile(File myfile) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        try{
            // From API 23 (M) up, a FileProvider content URI with a read grant is used;
            // getUriForFile throws if no provider with the authority package name plus ".provider"
            // is declared.
            if(currentapiVersion>=Build.VERSION_CODES.M)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri apkURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", myfile);
                intent.setData(apkURI);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setClassName("com.google.android.apps.docs","com.google.android.apps.viewer.PdfViewerActivity");


                startActivity(intent);
            }
            else{
                Intent viewIntent =new Intent(Intent.ACTION_VIEW);
                // Below API 23, a plain file URI is passed instead.
                viewIntent.setData(Uri.fromFile(myfile));
                viewIntent.setClassName("com.google.android.apps.docs","com.google.android.apps.viewer.PdfViewerActivity");

                startActivity(viewIntent);
            }
        }catch(ActivityNotFoundException e){
            // The fallback uses the content URI whatever the API level, and sets the MIME type so
            // the system can pick a viewer.
            Uri path = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", myfile);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back; any other item goes to the superclass and its result is
        // returned.
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }
    /**
     * Declared here but used throughout onCreate: spinner holds courses and spinner1 holds
     * semesters.
     */
    MaterialSpinner spinner,spinner1;
    private RecyclerView mRVFishPrice;
    private AdapterNotes mAdapter;

    /**
     * Downloads all semesters and rebuilds the local semester store; it updates no view, since
     * spinner1 is filled from that store when a course is picked.
     */
    private class AsyncFetch2 extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Notes.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String result;
            WebRequest webreq = new WebRequest();

            String url = getResources().getString(R.string.url_link)+ "api/get_semester.php";
            result = webreq.makeWebServiceCall(url, 1);
            Log.d("Response: ", "> " + result);

            return (result.toString());
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Getting JSON Array
                JSONObject jsonObj = new JSONObject(result);

                // Each row must carry "semester_id", "course" and "semester" strings; a missing
                // key throws, skips the remaining rows and shows the toast.
                JSONArray rows = jsonObj.getJSONArray("data");

                // As in the other fetches, the table is deleted only once the response holds a
                // "data" array.
                getApplicationContext().deleteDatabase("MY_SEMESTER");
                if (rows!=null && rows.length() != 0) {
                    for (int i = 0; i < rows.length(); i++) {

                        JSONObject json_data = rows.getJSONObject(i);
                        String semester_id = json_data.getString("semester_id");
                        String course = json_data.getString("course");
                        String semester = json_data.getString("semester");
                        adapter2.insertDetails(semester_id,course,semester);

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                Toast.makeText(Notes.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Downloads every note and rebuilds the local notes store behind a loading dialog; the list
     * itself is filled later from that store by the semester listener.
     */
    private class AsyncFetch1 extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Notes.this);
        HttpURLConnection conn;
        URL url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tLoading Notes...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result;
            WebRequest webreq = new WebRequest();

            String url = getResources().getString(R.string.url_link)+ "api/get_notes.php";
            result = webreq.makeWebServiceCall(url, 1);
            Log.d("Response: ", "> " + result);

            return (result.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            pdLoading.dismiss();
            List<DataNotes> my_data = new ArrayList<>();

            pdLoading.dismiss();
            try {
                // Getting JSON Array
                List<DataNotes> data = new ArrayList<>();
                JSONObject jsonObj = new JSONObject(result);
                JSONArray rows = jsonObj.getJSONArray("data");
                getApplicationContext().deleteDatabase("MY_NOTES");
                if (rows!=null && rows.length() != 0) {
                    for (int i = 0; i < rows.length(); i++) {

                        JSONObject json_data = rows.getJSONObject(i);
                        DataNotes note = new DataNotes();
                        // The server's "subject" becomes the title shown in the list and used in
                        // the local PDF name.
                        note.Title = json_data.getString("subject");
                        note.Url = json_data.getString("note_url");
                        note.Course = json_data.getString("course");
                        note.Date = json_data.getString("date");
                        note.Semester= json_data.getString("semester");
                        // Stored in title, course, semester, date, url order, the same order the
                        // semester listener reads back from columns 1 to 5.
                        adapter1.insertDetails(note.Title,note.Course,note.Semester,note.Date,note.Url);
                        my_data.add(note);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                Toast.makeText(Notes.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }

        }

    }
    /**
     * Downloads the courses, rebuilds the local course store and fills spinner with "Select
     * Course" followed by each course name.
     */
    private class AsyncFetch extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Notes.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String result;
            WebRequest webreq = new WebRequest();

            String url = getResources().getString(R.string.url_link)+ "api/get_course.php";
            result = webreq.makeWebServiceCall(url, 1);
            Log.d("Response: ", "> " + result);

            return (result.toString());
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Getting JSON Array
                JSONObject jsonObj = new JSONObject(result);

                JSONArray rows = jsonObj.getJSONArray("data");
                getApplicationContext().deleteDatabase("MY_COURSE");
                if (rows != null && rows.length() != 0) {
                    ArrayList<String> data = new ArrayList<String>();
                    data.add("Select Course");
                    for (int i = 0; i < rows.length(); i++) {

                        JSONObject json_data = rows.getJSONObject(i);
                        String course_id = json_data.getString("course_id");
                        String course = json_data.getString("course");
                        adapter.insertDetails(course_id, course);
                        data.add(course);
                        // setItems runs once per row, so the spinner ends with the full list; an
                        // empty or failed response leaves the spinner as it was.
                        spinner.setItems(data);

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                Toast.makeText(Notes.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }

        }
    }
}
