/*
 * Contact screen in which each contact text view gets a click listener that hands a fixed address
 * to another app through an implicit Intent. Mail goes through a mailto URI, the two phone numbers
 * go through the dialer, and the Facebook profile and the url_link site go through a viewer.
 * Nothing is sent or dialed from here; the user finishes the action in the chosen app.
 */
package com.myproject.raazu.myguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class Contact_Me extends AppCompatActivity {

    TextView email,txtPhn,facebook,txtPhn1,fb_page1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_me);

        email = (TextView)findViewById(R.id.txtEmail);
        txtPhn = (TextView)findViewById(R.id.txtPhone);
        facebook = (TextView)findViewById(R.id.txtFacebook);
        txtPhn1 = (TextView)findViewById(R.id.txtPhone1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Contact Me");


        // ACTION_VIEW with a mailto URI lets a mail app open a draft to the fixed address. If no
        // installed app handles the Intent, startActivity throws ActivityNotFoundException.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mail = "contact@mail.example";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("mailto:"+mail);
                intent.setData(data);
                startActivity(intent);
            }
        });

        txtPhn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String number = "5550100001";
                Uri call = Uri.parse("tel:" + number);

                // ACTION_DIAL only fills the number into the dialer, so no call permission is
                // needed and the user must still press call.
                Intent surf = new Intent(Intent.ACTION_DIAL, call);
                startActivity(surf);
            }
        });


        // This works like the listener above, but for the number behind txtPhone.
        txtPhn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String number = "5550100002";
                Uri call = Uri.parse("tel:" + number);

                Intent surf = new Intent(Intent.ACTION_DIAL, call);
                startActivity(surf);
            }
        });


        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fb_page1 = (TextView)findViewById(R.id.fb_page);

                Uri uri1 = Uri.parse("https://www.facebook.com/example.profile");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent1);
            }
        });



        //GO TO WEBSITE
        TextView web = (TextView)findViewById(R.id.txtWeb);
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The site address is the same url_link base that the blog screens use for API
                // calls and images.
                Uri uri = Uri.parse(getResources().getString(R.string.url_link));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    /**
     * Up acts as Back. Other menu items are passed to the superclass.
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
