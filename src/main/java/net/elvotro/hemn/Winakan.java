package net.elvotro.hemn;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.c_2;

public class Winakan extends AppCompatActivity {

    public Typeface sansBoldTypeface;
    public TextView titleText;
    public ImageView secondBackground, backButton,    himanImage,himan1Image,himan2Image,himan3Image,himan4Image,himan5Image,himan6Image,himan7Image;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winakan);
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

        c_2.a(Winakan.this).a(R.drawable.abouthemnbg).a(secondBackground);
       //himan

        c_2.a(Winakan.this).a(R.drawable.himan5).a(himan5Image);
        c_2.a(Winakan.this).a(R.drawable.himan4).a(himan4Image);
        c_2.a(Winakan.this).a(R.drawable.himan).a(himanImage);
        c_2.a(Winakan.this).a(R.drawable.himan7).a(himan7Image);
        c_2.a(Winakan.this).a(R.drawable.himan6).a(himan6Image);
        c_2.a(Winakan.this).a(R.drawable.himan2).a(himan2Image);
        c_2.a(Winakan.this).a(R.drawable.himan3).a(himan3Image);
        c_2.a(Winakan.this).a(R.drawable.himan1).a(himan1Image);

        titleText.setTypeface(sansBoldTypeface);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }
}
