/*
 * Shows a static team and contact screen, with all work done once in onCreate. It inflates the
 * layout, forces left-to-right order, and loads three asset fonts for the header and member text
 * views. It loads three drawable portraits into circle-cropped image views through Glide. It wires
 * two taps: one opens a web page in another app, the other goes back. The fields only hold view
 * and font references found in onCreate; nothing else in this class reads them afterwards.
 */
package net.elvotro.hemn;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class Labaray_Ema extends AppCompatActivity {
    public Typeface light , bold , med;
    public TextView cname , website;
    public ImageView firstMemberImage ,secondMemberImage ,thirdMemberImage , backbutton;
    public TextView firstMemberPro ,thirdMemberPro , secondMemberPro,  secondMemberInsta , thirdMemberInsta;
    public TextView firstMemberTitle ,secondMemberTitle ,thirdMemberTitle;
    public TextView firstMemberEmail , secondMemberEmail ,thirdMemberEmail;
    public TextView titletext ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labaray__ema);

        // Forces left-to-right whatever the device locale, so the member columns keep the same
        // order when the system language is right-to-left.
        this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // createFromAsset throws a RuntimeException when the named file is not under assets, so
        // these three names must match files shipped with the app.
        light = Typeface.createFromAsset(this.getAssets() , "sanslight.ttf");
        bold = Typeface.createFromAsset(this.getAssets() , "sansbold.ttf");
        med = Typeface.createFromAsset(this.getAssets() , "sansmed.ttf");
         backbutton = (ImageView) findViewById(R.id.backbutton);
         titletext = (TextView) findViewById(R.id.titletext);
         cname = (TextView) findViewById(R.id.company_text);
         website = (TextView) findViewById(R.id.company_website);
        // Bold is used for the header texts, med for the member titles, and light for every detail
        // and contact line set below.
        titletext.setTypeface(bold);
        website.setTypeface(bold);
        cname.setTypeface(bold);
        // findViewById returns null for an id that is not in this layout, and the setTypeface
        // calls below would then throw, so every id here must exist in activity_labaray__ema.
        firstMemberImage = (ImageView) findViewById(R.id.mehranimg);
        secondMemberImage = (ImageView) findViewById(R.id.payamimg);
        thirdMemberImage = (ImageView) findViewById(R.id.peymanimg);
        firstMemberTitle = (TextView) findViewById(R.id.mehrantitle);
        secondMemberTitle = (TextView) findViewById(R.id.payamtitle);
        thirdMemberTitle = (TextView) findViewById(R.id.peymantitle);
        firstMemberEmail = (TextView) findViewById(R.id.mehranemail);
        secondMemberEmail = (TextView) findViewById(R.id.payamemail);
        thirdMemberEmail = (TextView) findViewById(R.id.peymanemail);
        firstMemberPro = (TextView) findViewById(R.id.mehranpro);
        thirdMemberPro = (TextView) findViewById(R.id.peymanpro);
        secondMemberPro = (TextView) findViewById(R.id.payampro);
        secondMemberInsta = (TextView) findViewById(R.id.payaminsta);
        thirdMemberInsta = (TextView) findViewById(R.id.peymaninsta);
        firstMemberTitle.setTypeface(med);
        secondMemberTitle.setTypeface(med);
        thirdMemberTitle.setTypeface(med);
        thirdMemberInsta.setTypeface(light);
        secondMemberInsta.setTypeface(light);
        firstMemberPro.setTypeface(light);
        secondMemberPro.setTypeface(light);
        thirdMemberPro.setTypeface(light);
        firstMemberEmail.setTypeface(light);
        secondMemberEmail.setTypeface(light);
        thirdMemberEmail.setTypeface(light);

        // Glide.with(this) ties each request to this activity's lifecycle, so loads still pending
        // when the screen closes are dropped; circleCropTransform crops each portrait to a circle.
        Glide.with(this).load(R.drawable.mehranimg).apply(RequestOptions.circleCropTransform()).into(firstMemberImage);
        Glide.with(this).load(R.drawable.peimanimg).apply(RequestOptions.circleCropTransform()).into(thirdMemberImage);
        Glide.with(this).load(R.drawable.payamimg).apply(RequestOptions.circleCropTransform()).into(secondMemberImage);
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an https URI lets the system choose a browser or another app
                // that handles web links.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://appmaker.example"));
                startActivity(intent);
            }
        });
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow takes the same path as the system back key, so any back handling
                // added to this activity applies to both.
                onBackPressed();
            }
        });
    }
}
