/*
 * Shows images in a two-column grid and opens a slideshow dialog when one is tapped. With a
 * connection, AsyncFetch downloads the list, appends each entry to the shared images list and
 * writes it through ImageAdapter as an offline copy. Without one, onCreate fills the same list
 * from ImageAdapter's cursor. GalleryAdapter holds that same list, so every change must be
 * followed by notifyDataSetChanged for the grid to redraw.
 */
package com.myproject.raazu.myguide;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Image_Gallery extends AppCompatActivity {
Boolean isInternetPresent = false;
    ConnectionDetector cd;
    Cursor cursor;
    private RecyclerView recyclerView;
    /**
     * Shared by the grid adapter, the fetch task and the click handler; the code here only ever
     * appends to it.
     */
    private ArrayList<Image> images;
    private GalleryAdapter mAdapter;
    ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Image Gallery");
        cd = new ConnectionDetector(getApplicationContext());
        this.adapter = new ImageAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        images = new ArrayList<>();
        mAdapter = new GalleryAdapter(getApplicationContext(), images);

        // Checked once per creation; a connection that comes back later brings no fetch until the
        // activity is created again.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // The task runs in the background, so the grid below is set up with an empty list and
            // filled when onPostExecute notifies the adapter.
            new AsyncFetch().execute();
        }
        else {
            cursor = adapter.queryName();
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                String image = cursor.getString(2);
                Image galleryImage = new Image();
                galleryImage.setName(name);
                galleryImage.setImage(image);
                images.add(galleryImage);
                mAdapter.notifyDataSetChanged();


            }
            // Both are closed once the rows are copied, so the grid afterwards works only from the
            // in-memory list.
            cursor.close();
            adapter.Close();

        }


        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                // The whole list goes to the slideshow along with the tapped index, so it can page
                // through every image; position 3 opens the fourth one.
                bundle.putSerializable("images", images);
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts like the back button; any other item goes to the
        // superclass, whose result is returned.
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

    private class AsyncFetch extends AsyncTask<String, String, String> {

        ProgressDialog pdLoading = new ProgressDialog(Image_Gallery.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tLoading Images...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result;
            WebRequest webreq = new WebRequest();

            // The path is appended directly to the base URL resource, so the URL is correct only
            // if that resource ends with a slash.
            String url = getResources().getString(R.string.url_link)+ "api/get_images.php";
            result = webreq.makeWebServiceCall(url, 1);
            Log.d("Response: ", "> " + result);

            return (result.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            pdLoading.dismiss();

            try {
                // Getting JSON Array
                JSONObject jsonObj = new JSONObject(result);

                JSONArray rows = jsonObj.getJSONArray("data");

                // The cache is deleted only after the array is read, so a response without a
                // "data" array keeps the offline copy.
                getApplicationContext().deleteDatabase("IMAGE_GALLERY");
                // An empty array has still cleared the offline copy, so the next offline start
                // shows nothing.
                if (rows!=null && rows.length() != 0) {
                for (int i = 0; i < rows.length(); i++) {

                    Image galleryImage = new Image();
                    JSONObject json_data = rows.getJSONObject(i);
                    String name = json_data.getString("caption");
                    String image = json_data.getString("image_url");
                    galleryImage.setName(name);
                    galleryImage.setImage(image);
                    images.add(galleryImage);

                    // Each row is also written through ImageAdapter, rebuilding the offline copy
                    // one row at a time after the delete above.
                    adapter.insertDetails(name,image);

                }
                }
                else {
                    Toast.makeText(getApplicationContext(), "No Images to Load!!!", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Unable to connect to Server!!!", Toast.LENGTH_LONG).show();
            }
            // Runs on success and on failure alike, so rows added before an exception are still
            // drawn.
            mAdapter.notifyDataSetChanged();
        }
    }
}
