/*
 * Shows projects filtered by platform: a spinner lists platform names, and choosing one fills a
 * RecyclerView with the matching projects read from the local MY_PROJECT database. When a
 * connection is present, two background tasks fetch platforms and projects from the server, delete
 * the local database files and refill them row by row; the platform task also reloads the spinner.
 * Offline, the spinner is filled from the stored platforms instead. The spinner listener reads
 * only local data, so the list shows whatever the last successful fetch stored. Tapping a project
 * hands its address to an ACTION_VIEW intent, but only while online.
 */
package com.myproject.raazu.myguide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//===========================================================================================================================//
public class Projects extends AppCompatActivity
{
    MaterialSpinner spinner;
    private RecyclerView mRVFishPrice;
    private AdapterProjects mAdapter;
    ConnectionDetector cd;
    /**
     * Cached connection state, set in onCreate and refreshed again on each list tap.
     */
    Boolean isInternetPresent = false;
    PlatformAdapter platformAdapter;
    ProjectAdapter projectAdapter;
    /**
     * cursor holds the stored platforms for the offline spinner fill, and cursor1 holds the
     * projects of the chosen platform. Each is closed right after it is read.
     */
    Cursor cursor, cursor1;
    List<DataProjects> my_data;

    //=========================================================================================================================//
    //Function to first open when the page opens up
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.projects);
        cd = new ConnectionDetector(getApplicationContext());
        platformAdapter=new PlatformAdapter(this);
        projectAdapter=new ProjectAdapter(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Projects");
        spinner = (MaterialSpinner) findViewById(R.id.spinner);

        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent)
        {
            // Both fetches start here, and each one replaces its database file only in its
            // onPostExecute, so until then the spinner and list work from the previous contents.
            AsyncFetch task = new AsyncFetch();
            task.execute();
            AsyncFetch1 task1 = new AsyncFetch1();
            task1.execute();
        }
        else
        {
            ArrayList<String> data=new ArrayList<String>();
            // Placeholder at position 0. Selecting it queries projects whose platform is literally
            // "Select Platform", which matches no row unless a stored platform has that name.
            data.add("Select Platform");
            // queryName opens the platform database and returns every stored row. The cursor is
            // closed before the adapter, so the connection is released only after all reads are
            // done.
            cursor=platformAdapter.queryName();
            while (cursor.moveToNext())
            {
                String platform_id=cursor.getString(1);
                String platform=cursor.getString(2);
                data.add(platform);
                spinner.setItems(data);
            }
            cursor.close();
            platformAdapter.Close();
        }

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>()
        {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item)
            {
                // A fresh list is built for each selection, so the RecyclerView shows only the
                // chosen platform's projects and nothing from earlier choices.
                List<DataProjects> my_data = new ArrayList<DataProjects>();
                cursor1=projectAdapter.queryName1(item);
                while(cursor1.moveToNext())
                {
                    DataProjects project = new DataProjects();
                    // These indexes follow ProjectAdapter's column order: 0 is _id, then title,
                    // platform, date and url.
                    project.Title = cursor1.getString(1);
                    project.Platform = cursor1.getString(2);
                    project.Date = cursor1.getString(3);
                    project.Url = cursor1.getString(4);
                    my_data.add(project);
                }
                cursor1.close();
                projectAdapter.Close();
                // A new adapter and layout manager are attached on every selection instead of
                // updating the old list.
                mRVFishPrice = (RecyclerView) findViewById(R.id.fishPriceList);
                mAdapter = new AdapterProjects(Projects.this,my_data);
                mRVFishPrice.setAdapter(mAdapter);
                mRVFishPrice.setLayoutManager(new LinearLayoutManager(Projects.this));
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fishPriceList);
        // The click listener is attached once, to the same RecyclerView that each selection
        // refills, so it keeps working as adapters are swapped.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(View view, int position)
                    {
                        // The connection is checked again on each tap instead of relying on the
                        // state found in onCreate.
                        isInternetPresent = cd.isConnectingToInternet();
                        if(isInternetPresent==true)
                        {
                            TextView t = (TextView) view.findViewById(R.id.url);
                            String url = t.getText().toString();
                            // The text of the tapped row's url view is appended to the url_link
                            // resource, the same base the fetch tasks call, to form the address to
                            // open.
                            Uri uri = Uri.parse(getResources().getString(R.string.url_link) + url);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Internet Connection Required!!!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the action bar's up button is handled here, and it acts as back; other items fall
        // through to the default handling.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //=========================================================================================================================//
    private class AsyncFetch extends AsyncTask<String, String, String>
    {
        ProgressDialog pdLoading = new ProgressDialog(Projects.this);

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            //Send GET data to link that you passed in URL
            WebRequest webreq = new WebRequest();
            String url = getResources().getString(R.string.url_link)+"api/get_platform.php";
            String result = webreq.makeWebServiceCall(url, 1);
            Log.d("Response: ", "> " + result);
            // The raw reply text goes to onPostExecute, which runs on the UI thread and so may
            // update the spinner.
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result)
        {
            //this method will be running on UI thread
            try
            {
                // Expects an object with a "data" array whose entries each hold platform_id and
                // platform strings. A missing key throws JSONException and ends up in the catch;
                // if it is inside an entry, the entries before it are already stored.
                JSONObject jsonObj = new JSONObject(result);
                JSONArray rows = jsonObj.getJSONArray("data");
                // The old file is deleted only after the reply parses and holds "data", so a
                // malformed reply keeps the old platforms.
                getApplicationContext().deleteDatabase("MY_PLATFORM");
                // An empty array reaches the toast after the platform database has already been
                // deleted, which leaves the offline spinner with no stored platforms.
                if (rows != null && rows.length() != 0)
                {
                    ArrayList<String> data=new ArrayList<String>();
                    data.add("Select Platform");
                    for (int i = 0; i < rows.length(); i++)
                    {
                        JSONObject json_data = rows.getJSONObject(i);
                        String platform_id=json_data.getString("platform_id");
                        String platform=json_data.getString("platform");
                        // Each insert opens, writes and closes MY_PLATFORM. The first insert
                        // recreates the deleted file, because SQLiteOpenHelper creates a missing
                        // database when it is opened.
                        platformAdapter.insertDetails(platform_id, platform);
                        data.add(platform);
                        // The whole list is set on the spinner again after every entry, so it ends
                        // with the placeholder followed by all platforms in reply order.
                        spinner.setItems(data);
                    }
                }
                else
                {               //no entries in the data array, nothing to display
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }
            }
            catch (JSONException e)
            {
                Toast.makeText(Projects.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private class AsyncFetch1 extends AsyncTask<String, String, String> {

        ProgressDialog pdLoading = new ProgressDialog(Projects.this);
        HttpURLConnection conn;
        URL url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and stays up until onPostExecute dismisses it, so the
            // project fetch blocks the screen while the platform fetch does not.
            pdLoading.setMessage("\tLoading Projects...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            //Send GET data to link that you passed in URL
            WebRequest webreq = new WebRequest();
            String url = getResources().getString(R.string.url_link)+"api/get_projects.php";
            String result = webreq.makeWebServiceCall(url, 1);
            Log.d("Response: ", "> " + result);
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing so the dialog closes on every outcome, including the JSON
            // error path.
            pdLoading.dismiss();
            List<DataProjects> my_data = new ArrayList<DataProjects>();
            pdLoading.dismiss();
            try
            {
                List<DataProjects> myData = new ArrayList<DataProjects>();
                JSONObject jsonObj = new JSONObject(result);
                // Each entry must hold title, project_url, platform and date; project_url is what
                // gets stored in the url column.
                JSONArray rows = jsonObj.getJSONArray("data");
                // Deleting the file before inserting keeps repeated fetches from duplicating rows;
                // a missing "data" array throws before this and keeps the stored projects.
                getApplicationContext().deleteDatabase("MY_PROJECT");
                if (rows != null && rows.length() != 0)
                {
                    for (int i = 0; i < rows.length(); i++)
                    {
                        JSONObject json_data = rows.getJSONObject(i);
                        DataProjects project = new DataProjects();
                        project.Title = json_data.getString("title");
                        project.Url = json_data.getString("project_url");
                        project.Platform = json_data.getString("platform");
                        project.Date = json_data.getString("date");
                        // Each row is written to MY_PROJECT, which the spinner listener reads
                        // back. Arguments go in ProjectAdapter's order (title, platform, date,
                        // url), not the order they are read from the JSON.
                        projectAdapter.insertDetails(project.Title, project.Platform, project.Date, project.Url);
                        my_data.add(project);
                    }
                }
                else
                {//no entries in the data array, nothing to display
                    Toast.makeText(getApplicationContext(), "No Data to Display", Toast.LENGTH_LONG).show();
                }
            }
            catch (JSONException e)
            {
                // Also reached when the reply text is not a JSON object at all, or has no "data"
                // array.
                Toast.makeText(Projects.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }
        }
    }
    //=========================================================================================================================//
}
//=========================================================================================================================//
