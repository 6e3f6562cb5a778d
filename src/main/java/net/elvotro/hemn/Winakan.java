/*
 * Builds a static screen: it inflates a layout, binds a background, a title and eight images by
 * id, and fills the images from bundled drawables through Glide. All of this runs once in
 * onCreate. The fields are looked up only after setContentView, so they stay null until it has
 * run. The only interaction is the back button, which hands off to the normal back handling.
 */
package net.elvotro.hemn;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class Winakan extends AppCompatActivity {

    public Typeface sansBoldTypeface;
    public TextView titleText;
    /**
     * Each himanN view gets the drawable with the same number, and himanImage gets the unnumbered
     * one.
     */
    public ImageView secondBackground, backButton,    himanImage,himan1Image,himan2Image,himan3Image,himan4Image,himan5Image,himan6Image,himan7Image;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winakan);
        // Forces left-to-right layout for this window, so views are placed the same way even under
        // a right-to-left locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        secondBackground = findViewById(R.id.secondbackground);
        backButton = findViewById(R.id.backbutton);

        //himan
        himan5Image=(ImageView) findViewById(R.id.himan5);
        himan4Image=(ImageView) findViewById(R.id.himan4);
        himanImage=(ImageView) findViewById(R.id.himan);
        himan7Image=(ImageView) findViewById(R.id.himan7);
        himan6Image=(ImageView) findViewById(R.id.himan6);
        himan2Image=(ImageView) findViewById(R.id.himan2);
        himan3Image=(ImageView)  findViewById(R.id.himan3);
        himan1Image=(ImageView)  findViewById(R.id.himan1);




        titleText = findViewById(R.id.titletext);

        sansBoldTypeface = Typeface.createFromAsset(getAssets(), "sansbold.ttf");

        // Glide decodes and scales each drawable off the main thread and ties the load to this
        // activity's lifecycle.
        Glide.with(Winakan.this).load(R.drawable.abouthemnbg).into(secondBackground);
       //himan

        Glide.with(Winakan.this).load(R.drawable.himan5).into(himan5Image);
        Glide.with(Winakan.this).load(R.drawable.himan4).into(himan4Image);
        Glide.with(Winakan.this).load(R.drawable.himan).into(himanImage);
        Glide.with(Winakan.this).load(R.drawable.himan7).into(himan7Image);
        Glide.with(Winakan.this).load(R.drawable.himan6).into(himan6Image);
        Glide.with(Winakan.this).load(R.drawable.himan2).into(himan2Image);
        Glide.with(Winakan.this).load(R.drawable.himan3).into(himan3Image);
        Glide.with(Winakan.this).load(R.drawable.himan1).into(himan1Image);

        titleText.setTypeface(sansBoldTypeface);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves like the system back key, which by default finishes this activity.
                onBackPressed();
            }
        });


    }
}
