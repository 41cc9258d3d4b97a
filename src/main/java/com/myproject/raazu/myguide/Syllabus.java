/*
 * Shows course syllabus files picked through two spinners, course then semester, and opens the
 * chosen file as a PDF. When online, onCreate starts three background fetches that each replace
 * one local SQLite database with the server's course, semester or syllabus rows, and the course
 * fetch also fills the first spinner; offline, that spinner is filled from the stored courses.
 * Picking a course loads its semesters into the second spinner, and picking a semester lists the
 * stored syllabus rows for that pair. Tapping a row opens a cached PDF from external storage or
 * downloads it on a worker thread under a progress dialog; the file, dialog, bar and byte counters
 * are fields shared between that thread and the UI thread.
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

public class Syllabus extends AppCompatActivity {
    SyllabusAdapter adapter1;
    SemesterAdapter adapter2;
    TextView cur_per;
    ProgressBar pb;
    Boolean  isInternetPresent = false;
    TextView mycourse;
    ConnectionDetector cd;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are asked for together under the request code
     * REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Target of the latest open or download; the click handler sets it on the UI thread and
     * downloadFile sets it again on the worker thread.
     */
    File file;
    Dialog dialog;
    /**
     * Checks only the write permission but requests read and write; the system dialog answers
     * later, so this returns, and onCreate goes on, before the user decides.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes);
        cd = new ConnectionDetector(getApplicationContext());
        // Course table access, read here when offline and written by AsyncFetch when online.
        adapter=new CourseAdapter(this);
        adapter1=new SyllabusAdapter(this);
        adapter2=new SemesterAdapter(this);
        verifyStoragePermissions(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Syllabus");
        spinner=(MaterialSpinner) findViewById(R.id.spinner);
        spinner1=(MaterialSpinner) findViewById(R.id.spinner1);
        mycourse=(TextView)findViewById(R.id.my_course);
        // This single check picks the source for the course spinner: the server when connected,
        // the local course table otherwise.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {

            // On API 11 and later AsyncTask.execute queues these on one shared serial executor, so
            // the course, semester and syllabus fetches run one after another in this order.
            new AsyncFetch().execute();
            new AsyncFetch2().execute();
            new AsyncFetch1().execute();
        }
        else{
            // Index 0 holds the placeholder, so course names start at index 1; column 2 of each
            // stored row is the course name.
            ArrayList<String> data = new ArrayList<>();
            data.add("Select Course");
            cursor = adapter.queryName();
            while(cursor.moveToNext()) {
                String course_id = cursor.getString(1);
                String course = cursor.getString(2);
                data.add(course);
                // Items are reset on every row, so the last pass shows the full list; an empty
                // table never reaches setItems.
                spinner.setItems(data);
            }
            cursor.close();
            adapter.Close();
        }
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The chosen course is kept in mycourse, where the semester listener reads it
                // back.
                mycourse.setText(item);
                ArrayList<String> data = new ArrayList<>();
                data.add("Select Semester");
                // The placeholder "Select Course" is passed through as a course name like any
                // other item.
                cursor2=adapter2.queryName(item);
                while(cursor2.moveToNext()) {
                    String semester_id = cursor2.getString(1);
                    String course = cursor2.getString(2);
                    String semester = cursor2.getString(3);
                    data.add(semester);
                }
                // Set after the loop, so a course without semesters leaves only the placeholder; the
                // spinner keeps its old index across setItems, so it is put back on the placeholder.
                spinner1.setItems(data);
                spinner1.setSelectedIndex(0);
                // The cursor is closed before adapter2.Close closes the database it reads from.
                cursor2.close();
                adapter2.Close();
            }
        });
        spinner1.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The course comes from the mycourse label, so it is whatever was last chosen in
                // the first spinner.
                String course=mycourse.getText().toString();
                String semester=item;
                List<DataNotes> my_data = new ArrayList<>();
                // Columns 1 to 5 follow SyllabusAdapter's projection after KEY_ID: title, course,
                // semester, date, url.
                cursor1=adapter1.queryName1(course,semester);
                while(cursor1.moveToNext()) {
                    DataNotes note = new DataNotes();
                    note.Title = cursor1.getString(1);
                    note.Course = cursor1.getString(2);
                    note.Semester = cursor1.getString(3);
                    note.Date = cursor1.getString(4);
                    note.Url = cursor1.getString(5);
                    my_data.add(note);
                }
                cursor1.close();
                adapter1.Close();
                // Each selection binds a new AdapterNotes, replacing the list shown before; an
                // empty result shows an empty list.
                mRVFishPrice =(RecyclerView) findViewById(R.id.fishPriceList);
                mAdapter=new AdapterNotes(Syllabus.this,my_data);
                mRVFishPrice .setAdapter(mAdapter);
                mRVFishPrice .setLayoutManager(new LinearLayoutManager(Syllabus.this));

            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fishPriceList);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Url, title and course_semester are read back from the tapped row's views rather
                // than from a data list.
                TextView text = (TextView) view.findViewById(R.id.url);
                final String url=text.getText().toString();
                TextView text2 = (TextView)view.findViewById(R.id.title);
                final String title=text2.getText().toString();
                TextView text3 = (TextView)view.findViewById(R.id.course_semester);
                final String course_semester=text3.getText().toString();
                // Only spaces are escaped; "notes/a b.pdf" becomes "notes/a%20b.pdf".
                String url1=url.replaceAll(" ","%20");
                File SDCardRoot = Environment.getExternalStorageDirectory();
                try {
                    // Title and course_semester are joined without a separator, e.g. "Maths" and
                    // "BCA 1" give "MathsBCA 1.pdf"; downloadFile builds the same name from
                    // caption, so a finished download is found here on the next tap.
                    file = resolveInside(SDCardRoot, title + course_semester + ".pdf");
                } catch (IOException e) {
                    showError("Invalid file name");
                    return;
                }
                // An existing file is opened as it is, with no network access and no check of its
                // age.
                if (file.exists()) {
                    LoadFromFile(file);
                } else {
                    // The dialog is shown on the UI thread before the worker starts, so pb and
                    // cur_per are set when its first updates arrive.
                    showProgress(getResources().getString(R.string.url_link) + url1);
                    new Thread(new Runnable() {
                        public void run() {
                            downloadFile(getResources().getString(R.string.url_link) + url1,title+course_semester);
                        }
                    }).start();
                }
            }

            @Override public void onLongItemClick(View view, int position) {

            }
        }));


    }

    /**
     * Builds an untitled custom dialog and stores its percentage label and bar in cur_per and pb,
     * which downloadFile then updates through posted runnables.
     */
    void showProgress(String file_path) {
        dialog = new Dialog(Syllabus.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customprogressdialog);
        dialog.setTitle("Download Progress");
        // As in Notes, the dialog stays until the download ends, so no second download can start
        // over the counters and the file of this one.
        dialog.setCancelable(false);
        cur_per= (TextView) dialog.findViewById(R.id.percentage);
        dialog.show();
        pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        // Starts at zero because the bar is rebuilt for each download.
        pb.setProgress(0);

        pb.setProgressDrawable(getResources().getDrawable(R.drawable.progressbarstyle));
    }

    /**
     * Written by the download thread and read in runnables it posts to the UI thread; both are
     * reset at the start of each download.
     */
    int downloadedSize = 0;
    int totalSize = 0;


    /**
     * Runs on a worker thread: streams the reply body into caption + ".pdf" under external
     * storage, posts progress to the dialog after each read, then on success closes the dialog and
     * opens the file; any failure is reported through showError.
     */
    void downloadFile(String my_url,final String caption) {

        try {
            downloadedSize = 0;
            totalSize = 0;
            URL url = new URL(my_url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("GET");
            // No request body: on Android, output turns the GET into a POST.
            urlConnection.setDoOutput(false);


            //connect
            urlConnection.connect();
            File SDCardRoot = Environment.getExternalStorageDirectory();
            // Same name check as the click handler; an IOException here goes to the
            // connection-message catch below.
            file = resolveInside(SDCardRoot, caption + ".pdf");

            //Stream used for reading the data from the internet
            InputStream inputStream = urlConnection.getInputStream();
            // Opening the stream creates the file, or truncates an existing one, before any byte
            // arrives.
            FileOutputStream fileOutput = new FileOutputStream(file);

            //this is the total size of the file which we are downloading
            totalSize = urlConnection.getContentLength();

            runOnUiThread(new Runnable() {
                public void run() {
                    // totalSize comes from the Content-Length header and is -1 when the server
                    // omits it; the bar then shows activity only.
                    pb.setMax(totalSize);
                    pb.setIndeterminate(totalSize <= 0);
                }
            });

            // A 1 MiB buffer; each read returns at most this much and often less.
            byte[] buffer = new byte[1024*1024];
            int bufferLength = 0;

            try {
                // read returns -1 at end of stream, which ends the loop; a 0 also ends it because
                // of the > 0 test.
                while ((bufferLength = inputStream.read(buffer)) > 0 )
                {
                    fileOutput.write(buffer, 0, bufferLength);
                    // The posted runnable reads downloadedSize when it runs, so it may show a
                    // later count than this chunk's.
                    downloadedSize += bufferLength;
                    // update the progressbar //
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pb.setProgress(downloadedSize);
                            // Percent uses float division, so only a known length (no -1 or 0
                            // from a missing Content-Length) gives one.
                            if (totalSize > 0) {
                                // For 512000 of 1024000 bytes: 0.5 * 100 = 50.0, shown as "50 %";
                                // the cast drops the fraction, so 99.9 shows as 99.
                                float per = ((float)downloadedSize/totalSize) * 100;
                                cur_per.setText((int)per +" %" );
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
            // Runs only after the streams are closed, so the viewer gets the whole file.
            runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    LoadFromFile(file);

                }
            });

        } catch (final MalformedURLException e) {
            // Every failure path shows the same connection message through showError, which is
            // safe to call from the worker thread and closes the progress dialog.
            showError("Make Internet Connection on to download file...");
            e.printStackTrace();

        } catch (final IOException e) {

            showError("Make Internet Connection on to download file...");
            e.printStackTrace();
        }
        catch (final Exception e) {

            // Catches any other exception, unchecked ones included, with the same message but no
            // stack trace.
            showError("Make Internet Connection on to download file...");

        }
    }

    /**
     * Returns the file only if its canonical path lies below base's. Canonical paths fold "..",
     * "." and symbolic links, and the separator is appended so a base of "/sdcard" does not admit
     * "/sdcard2/x.pdf"; a name such as "../x.pdf" resolves outside base and throws IOException.
     */
    private static File resolveInside(File base, String name) throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Posts to the UI thread so it can be called from the download thread; dismissing first means
     * a failure never leaves the non-cancelable dialog on screen.
     */
    void showError(final String err) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null) dialog.dismiss();
                Toast.makeText(Syllabus.this, err, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * On API 23 and later the file is shared as a content URI from the app's FileProvider with a
     * read grant; earlier versions pass a file URI. Each branch first targets one named viewer
     * activity, and on ActivityNotFoundException falls back to any app that handles
     * "application/pdf", then to a toast if none does.
     */
    public void LoadFromFile(File myfile){
        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M)
        {
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".provider"; getUriForFile throws
                // IllegalArgumentException for a file outside the provider's configured paths.
                Uri apkURI = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getApplicationContext()
                                .getPackageName() + ".provider", myfile);
                intent.setData(apkURI);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // An explicit component: startActivity throws ActivityNotFoundException when that
                // app is absent, which leads to the generic fallback.
                intent.setClassName("com.google.android.apps.docs", "com.google.android.apps.viewer.PdfViewerActivity");

                startActivity(intent);


            }
            catch (ActivityNotFoundException e)
            {
                Uri path = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", myfile);

                Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);

                pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Unlike the first intent, this one sets the MIME type so the system can pick any
                // PDF handler.
                pdfOpenintent.setDataAndType(path, "application/pdf");

                try {
                    startActivity(pdfOpenintent);
                } catch (ActivityNotFoundException noViewer) {
                    showError("Install a PDF viewer to open this file...");
                }
            }

        }
        else{
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW);


                // No type is set on this explicit intent; the named activity is chosen by class
                // alone.
                intent.setData(Uri.fromFile(myfile));
                intent.setClassName("com.google.android.apps.docs", "com.google.android.apps.viewer.PdfViewerActivity");
                startActivity(intent);


            }

            catch (ActivityNotFoundException e) {
                Uri path = Uri.fromFile(myfile);

                Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);

                pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                pdfOpenintent.setDataAndType(path, "application/pdf");

                try {
                    startActivity(pdfOpenintent);
                } catch (ActivityNotFoundException noViewer) {
                    showError("Install a PDF viewer to open this file...");
                }


            }
            }





    }


    List<DataNotes> my_data;
    /**
     * Set and rebound each time a semester is picked.
     */
    private RecyclerView mRVFishPrice;
    private AdapterNotes mAdapter;
    /**
     * Course spinner; spinner1 below lists the semesters of the chosen course.
     */
    MaterialSpinner spinner;
    MaterialSpinner spinner1;


    CourseAdapter adapter;
    Cursor cursor1;
    Cursor cursor2;
    Cursor cursor;
    public Context context=this;



    /**
     * Fetches the semester list and rebuilds the local semester table; it shows nothing on
     * success.
     */
    private class AsyncFetch2 extends AsyncTask<String, String, String> {

        ProgressDialog pdLoading = new ProgressDialog(Syllabus.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {

            WebRequest webreq = new WebRequest();
            //This is the complete urL of webservice



            String url=getResources().getString(R.string.url_link)+"api/get_semester.php";
            String result =  webreq.makeWebServiceCall(url,1);

            Log.d("Response: ", "> " + result);


            return result.toString();

        }

        @Override
        protected void onPostExecute(String result) {

            try {

                JSONObject jsonObj = new JSONObject(result);
                // getJSONArray throws JSONException when "data" is missing or not an array, so
                // rows is never null here and the length test alone picks the empty-list toast.
                JSONArray rows = jsonObj.getJSONArray("data");
                // The local semester database is dropped before the fresh rows are inserted, so
                // the table mirrors the latest server response; on malformed JSON or a reply
                // without "data" the drop is skipped and old rows stay.
                getApplicationContext().deleteDatabase("MY_SEMESTER");

                if(rows!=null&&rows.length()!=0)
                {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject json_data = rows.getJSONObject(i);
                        String semester_id = json_data.getString("semester_id");
                        String course = json_data.getString("course");
                        String semester = json_data.getString("semester");
                        // Each call opens, inserts one row and closes the database, so N rows mean
                        // N open and close cycles.
                        adapter2.insertDetails(semester_id, course,semester);


                    }
                }
                else {
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                // Error in json format
                Toast.makeText(Syllabus.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }

        }

    }
    /**
     * Fetches all syllabus rows into the local syllabus table; this is the one fetch that shows
     * its loading dialog, which blocks the screen until the reply is handled.
     */
    private class AsyncFetch1 extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Syllabus.this);
        HttpURLConnection conn;
        URL url = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //this method will be running on UI thread

            pdLoading.setMessage("	Loading Syllabus...");

            pdLoading.setCancelable(false);
            pdLoading.show();


        }

        @Override
        protected String doInBackground(String... params) {

            WebRequest webreq = new WebRequest();
            //This is the complete urL of webservice

            String url=getResources().getString(R.string.url_link)+"api/get_syllabus.php";
            String result =  webreq.makeWebServiceCall(url,1);

            Log.d("Response: ", "> " + result);


            return result.toString();

        }

        @Override
        protected void onPostExecute(String result) {

            pdLoading.dismiss();
            List<DataNotes> my_data = new ArrayList<>();
            //this method will be running on UI thread

            pdLoading.dismiss();

            try {
                ArrayList<String> data = new ArrayList<>();
                JSONObject jsonObj = new JSONObject(result);
                JSONArray rows = jsonObj.getJSONArray("data");
                // Same replace-then-insert step as the semester task, for the syllabus database.
                getApplicationContext().deleteDatabase("MY_SYLLABUS");

                if(rows!=null&&rows.length()!=0) {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject json_data = rows.getJSONObject(i);
                        DataNotes note = new DataNotes();
                        // Server keys map to DataNotes as subject to Title and syllabus_url to
                        // Url; insertDetails takes them in the order title, course, semester,
                        // date, url.
                        note.Title = json_data.getString("subject");
                        note.Url = json_data.getString("syllabus_url");
                        note.Course = json_data.getString("course");
                        note.Date = json_data.getString("date");
                        note.Semester = json_data.getString("semester");
                        adapter1.insertDetails(note.Title, note.Course, note.Semester, note.Date, note.Url);


                        my_data.add(note);

                    }

                }

                else {
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                // Error in json format
                Toast.makeText(Syllabus.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }

        }

    }
    /**
     * Fetches courses, rebuilds the local course table and fills the course spinner with "Select
     * Course" followed by each course name in reply order.
     */
    private class AsyncFetch extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Syllabus.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {

            WebRequest webreq = new WebRequest();
            //This is the complete urL of webservice

            String url=getResources().getString(R.string.url_link)+"api/get_course.php";
            String result =  webreq.makeWebServiceCall(url,1);

            Log.d("Response: ", "> " + result);


            return result.toString();

        }

        @Override
        protected void onPostExecute(String result) {

            //this method will be running on UI thread
            try {

                JSONObject jsonObj = new JSONObject(result);
                JSONArray rows = jsonObj.getJSONArray("data");
                getApplicationContext().deleteDatabase("MY_COURSE");

                if(rows!=null&&rows.length()!=0)
                {
                    ArrayList<String> data = new ArrayList<>();
                    data.add("Select Course");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject json_data = rows.getJSONObject(i);
                        String course_id = json_data.getString("course_id");
                        String course = json_data.getString("course");


                        adapter.insertDetails(course_id, course);
                        data.add(course);

                        // Called on each row so the spinner holds the growing list; on an empty
                        // reply the spinner keeps its previous items.
                        spinner.setItems(data);


                    }
                }

                else {
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();}

            } catch (JSONException e) {
                // Error in json format
                Toast.makeText(Syllabus.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            // The home arrow enabled in onCreate acts as Back.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:

                return super.onOptionsItemSelected(item);

        }

    }


}
