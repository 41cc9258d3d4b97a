/*
 * Shows a list of blog posts and opens one in Blog_Description when it is tapped. If the
 * connection check passes, AsyncFetch downloads a JSON reply off the UI thread, replaces the local
 * SQLite cache held through BlogAdapter with the parsed posts, and binds them to the RecyclerView.
 * Otherwise the cached rows are read back into DataBlog objects and bound instead. The detail
 * screen gets its title, image path and description from the tapped row's text views, not from the
 * list, so those views must hold the full values.
 */
package com.myproject.raazu.myguide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Blog extends AppCompatActivity {

    private RecyclerView mRVFishPrice;
    private AdapterBlog mAdapter;
    Cursor cursor;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    BlogAdapter adapter;
    List<DataBlog> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog);

        // The cache is reached only through this adapter. Its queryName and insertDetails open the
        // database themselves, so no open call is needed here.
        adapter = new BlogAdapter(this);


        //detect internet connection
        cd = new ConnectionDetector(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Blog");


        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();

        // check for Internet status
        if (isInternetPresent) {
            // In this case the list is filled later in onPostExecute, and until then the
            // RecyclerView has no adapter.
            new AsyncFetch().execute();
        } else {
            // offline: show the blog entries cached in the local database
            List<DataBlog> data = new ArrayList<>();
            // Column indexes follow the projection in BlogAdapter.queryName. Index 0 is _id, so
            // the fields run from 1 (image) to 5 (posted_by). An empty table leaves the list empty
            // and shows no message.
            cursor = adapter.queryName();
            while (cursor.moveToNext()) {
                DataBlog post = new DataBlog();
                post.Image = cursor.getString(1);
                post.Title = cursor.getString(2);
                post.Description = cursor.getString(3);
                post.Date = cursor.getString(4);
                post.Posted_By = cursor.getString(5);
                data.add(post);

            }
            // The cursor is closed before the database because it reads through that open
            // connection.
            cursor.close();
            adapter.Close();

            mRVFishPrice = (RecyclerView) findViewById(R.id.fishPriceList);
            mAdapter = new AdapterBlog(this, data);
            mRVFishPrice.setAdapter(mAdapter);
            mRVFishPrice.setLayoutManager(new LinearLayoutManager(this));

        }


        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.fishPriceList);


        // The listener is attached on both paths. In the online case it is already in place before
        // the fetched rows are bound.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Values come from the row's views rather than from the list by position,
                        // so the image path passed on is whatever the img_text view shows.
                        String title1 = ((TextView) view.findViewById(R.id.title)).getText().toString();
                        String image1 = ((TextView)view.findViewById(R.id.img_text)).getText().toString();
                        String description1 = ((TextView)view.findViewById(R.id.description)).getText().toString();
                        Intent in = new Intent(getApplicationContext(), Blog_Description.class);


                        in.putExtra("title", title1);
                        in.putExtra("image", image1);
                        in.putExtra("description", description1);
                        startActivity(in);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );
    }


    /**
     * The action-bar Up arrow acts like Back and is reported as handled. Other items fall through
     * to the framework.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean retVal = true;
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;

        }
        return retVal;
    }

    // Get JSON data
    private class AsyncFetch extends AsyncTask<String, String, String> {

        /**
         * It is built with the activity as its context because a dialog needs a window.
         * setCancelable(false) keeps it up until onPostExecute dismisses it.
         */
        ProgressDialog pdLoading = new ProgressDialog(Blog.this);
        HttpURLConnection conn;
        URL url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
            pdLoading.setMessage("\tLoading Blog...");
            pdLoading.setCancelable(false);
            pdLoading.show();

        }

        /**
         * This runs off the UI thread, so only the network call happens here. Parsing and all view
         * work wait for onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {

            //API Call
            WebRequest webreq = new WebRequest();

            // The endpoint is the base from the url_link string resource with the blog API path
            // appended.
            String url = getResources().getString(R.string.url_link) + "api/get_blog.php";

            // Making a request to url and getting response
            String result = webreq.makeWebServiceCall(url, 1);

            Log.d("Response: ", "> " + result);


            return (result.toString());

        }

        @Override
        protected void onPostExecute(String result) {

            //this method will be running on UI thread
            pdLoading.dismiss();


            List<DataBlog> data = new ArrayList<>();
            pdLoading.dismiss();
            // A reply that is not a JSON object, or that lacks the data array, throws
            // JSONException. That shows the toast and leaves the old cache untouched.
            try {

                data = new ArrayList<DataBlog>();
                JSONObject jsonObj = new JSONObject(result);
                JSONArray rows = jsonObj.getJSONArray("data");
                //DELETE THE OLD DATABASE, once the reply holds its "data" array
                getApplicationContext().deleteDatabase(BlogOpenHelper.DATABASE_NAME);


                // Check if we got result
                if (rows != null && rows.length() != 0) {

                    // Loop through all returned results
                    for (int i = 0; i < rows.length(); i++) {

                        JSONObject json_data = rows.getJSONObject(i);
                        DataBlog post = new DataBlog();


                        post.Title = json_data.getString("title");
                        String photo = json_data.getString("image");
                        if (photo != null) {
                            post.Image = photo;

                        } else {
                            post.Image = "";
                        }
                        String BlogDescription = json_data.getString("description");
                        // The doubled escapes make each regex match a literal backslash followed
                        // by the letter. For example, the text a\nb (backslash, n) becomes ab,
                        // while real line-break characters are kept. Html.fromHtml then strips
                        // tags and decodes entities to plain text.
                        post.Description = Html.fromHtml(BlogDescription.replaceAll("\\\\r", "").replaceAll("\\\\n", "")).toString();

                        post.Date = "11/Nov/2017";
                        post.Posted_By = json_data.getString("posted_by");

                        // Each post is cached as soon as it is parsed, and every insert opens and
                        // closes the database on its own.
                        adapter.insertDetails(post.Image, post.Title, post.Description,post.Date,post.Posted_By);


                        data.add(post);

                        // Setup and Handover data to recyclerview
                        mRVFishPrice = (RecyclerView) findViewById(R.id.fishPriceList);
                        mAdapter = new AdapterBlog(Blog.this, data);
                        mRVFishPrice.setAdapter(mAdapter);
                        mRVFishPrice.setLayoutManager(new LinearLayoutManager(Blog.this));

                    }

                }else{

                    Toast.makeText(getApplicationContext(), "No Data to Display!!", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                Toast.makeText(Blog.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
