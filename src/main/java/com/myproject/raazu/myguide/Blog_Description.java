/*
 * Shows one blog post from the title, image path and description that Blog puts in the launching
 * Intent under the keys title, image and description. The image path is relative: it is joined to
 * the url_link resource and loaded by Glide. The description goes into a JustifiedTextView with a
 * fixed size, line spacing and alignment.
 */
package com.myproject.raazu.myguide;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Blog_Description extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_description);

        Intent in = getIntent();

        String title = in.getStringExtra("title");
        String image = in.getStringExtra("image");
        String description = in.getStringExtra("description");


        ImageView images= (ImageView)findViewById(R.id.image);
        TextView title1 = (TextView)findViewById(R.id.title);
        TextView view = (TextView)findViewById(R.id.date);
        JustifiedTextView description1 = (JustifiedTextView)findViewById(R.id.description);
        description1.setText(description);
        // COMPLEX_UNIT_SP makes the 16 scale with the user's font-size setting.
        description1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


        description1.setLineSpacing(10);
        description1.setAlignment(Paint.Align.LEFT);


        title1.setText(title);


        // The loading drawable shows while the image downloads and stays there if the load fails.
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so
        // reopening the post avoids another download.
        Glide.with(getApplicationContext())
                .load(getResources().getString(R.string.url_link)+image)
                .placeholder(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.loading)
                .into(images);



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Blog Description");
    }

    /**
     * Up in the action bar behaves as Back. Other items go to the superclass.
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
}
