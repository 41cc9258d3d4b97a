/*
 * Shows a list of videos in a RecyclerView and plays a tapped video in YouTube. When online,
 * AsyncFetch downloads the list, replaces the VIDEO_GALLERY cache with it and shows it. When
 * offline, the rows already cached are read through VideoAdapter instead. The click listener
 * checks connectivity again on each tap, because playback needs the network even when the list
 * came from the cache.
 */
package com.myproject.raazu.myguide;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Videos extends AppCompatActivity {
    private RecyclerView mRVFishPrice;
    private AdapterVideos mAdapter;
    Cursor cursor;
    VideoAdapter adapter;
    ConnectionDetector cd;
    List<DataVideos> data;
    /**
     * Set in onCreate and set again on every tap.
     */
    Boolean isInternetPresent = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Video Gallery");
        adapter=new VideoAdapter(this);
        cd = new ConnectionDetector(getApplicationContext());
        // Check if Internet present
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            new AsyncFetch().execute();
        }else {
            List<DataVideos> my_data = new ArrayList<>();
            // Cursor index 1 is the video column and index 2 is the title, following the column
            // order in queryName.
            cursor=adapter.queryName();
            while (cursor.moveToNext()){
                DataVideos video = new DataVideos();
                video.Url = cursor.getString(1);
                video.Title =  cursor.getString(2);
                my_data.add(video);
            }
            // The cursor is closed before the database it reads from.
            cursor.close();
            adapter.Close();
            mRVFishPrice = (RecyclerView)findViewById(R.id.fishPriceList);
            mAdapter = new AdapterVideos(this,my_data);
            mRVFishPrice.setAdapter(mAdapter);
            mRVFishPrice.setLayoutManager(new LinearLayoutManager(this));
        }
        // The listener is attached on both paths, because it is the same view. On the online path
        // its adapter is only set later, in onPostExecute.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fishPriceList);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            // The video id is read from the row's url TextView, not looked up by
                            // position.
                            String url = ((TextView)view.findViewById(R.id.url)).getText().toString();
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            catch (ActivityNotFoundException ex) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v="+url));
                                startActivity(i);
                            }
                        }else {
                            Toast.makeText(getApplicationContext(),"Internet Connection Required!!!",Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );

    }
    private class AsyncFetch extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Videos.this);
        HttpURLConnection conn;
        URL url = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tLoading Videos...");
            // The dialog can't be dismissed, so the list can't be used while the request is still
            // loading.
            pdLoading.setCancelable(false);
            pdLoading.show();
        }
        @Override
        protected String doInBackground(String... params) {
            WebRequest webreq = new WebRequest();
            // The path is appended with no separator, so the url_link resource must end with a
            // slash.
            String url = getResources().getString(R.string.url_link) + "api/get_videos.php";
            String  result = webreq.makeWebServiceCall(url,1);
            Log.d("Response: ", "> "+result);
            return(result.toString());
        }
        @Override
        protected void onPostExecute(String result){
            pdLoading.dismiss();
            List<DataVideos> data=new ArrayList<>();
            pdLoading.dismiss();
            try {
                // The response must be an object whose "data" array holds objects with "caption"
                // and "video_url". A missing key throws a JSONException, which is handled below.
                JSONObject jsonObj = new JSONObject(result);
                JSONArray rows = jsonObj.getJSONArray("data");
                // The cache is deleted only after the response parses as JSON and holds a "data"
                // array, so a bad response keeps the old offline data.
                getApplicationContext().deleteDatabase("VIDEO_GALLERY");
                // For an empty array, the cache has already been deleted, so the device is left
                // with no offline list.
                if(rows==null || rows.length()==0){
                    Toast.makeText(getApplicationContext(),"No Data to Display",Toast.LENGTH_LONG).show();
                }else{
                    for(int i=0;i<rows.length();i++){
                        JSONObject json_data = rows.getJSONObject(i);
                        DataVideos video = new DataVideos();
                        video.Title = json_data.getString("caption");
                        video.Url = json_data.getString("video_url");
                        // Each insert reopens the database through a new helper.
                        // getWritableDatabase creates the file again after the delete above. The
                        // URL goes into the "video" column.
                        adapter.insertDetails(video.Url,video.Title);
                        data.add(video);
                        mRVFishPrice = (RecyclerView)findViewById(R.id.fishPriceList);
                        mAdapter = new AdapterVideos(Videos.this,data);
                        mRVFishPrice.setAdapter(mAdapter);
                        mRVFishPrice.setLayoutManager(new LinearLayoutManager(Videos.this));

                    }
                }
            } catch (JSONException e) {
                // Only JSON errors reach here, so a malformed reply also shows this connection
                // message.
                Toast.makeText(Videos.this, "Couldn't connect to server!!!", Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            // The up arrow in the action bar acts like the back button.
            case android.R.id.home:
                onBackPressed();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }
}
