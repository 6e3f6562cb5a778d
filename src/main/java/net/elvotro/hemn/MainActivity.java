/*
 * Acts as the launcher screen: it shows a splash overlay, then after a fixed delay swaps it for
 * the main menu, whose buttons open the other screens. It also starts the ads SDK and subscribes
 * to a Firebase messaging topic. It implements MyDialog's ShareListener, so the share dialog calls
 * back into shareFile or shareLink here. onCreate loads the rating state from the "ratenum"
 * preferences file into rateNum and rateMode. onBackPressed reads and updates that state to decide
 * between closing at once and showing a rate prompt.
 */
package net.elvotro.hemn;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.sher.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;

/**
 * This must be the activity that hosts MyDialog, because the dialog casts its hosting activity to
 * ShareListener in onAttach.
 */
public class MainActivity extends AppCompatActivity implements MyDialog.ShareListener {


   /**
    * Opened in onCreate under the name "ratenum" with mode 0 (MODE_PRIVATE); it holds both the
    * "ratenum" and "ratemode" keys.
    */
   public SharedPreferences ratePrefs;
    public Button sherakanButton , mamostaButton ,emaButton , favsButton , shareButton;
    public ImageView backgroundImage ,secondBackground , headerLogo , footerLogo , hemnStartPicture;
    /**
     * Milliseconds the splash overlay stays up before the main layout is shown.
     */
    public int splashDelay = 1300;
    /**
     * Loaded from the "ratenum" key. onBackPressed stages 0 for it when the prompt shows, the
     * neutral button writes 1, and the no-prompt branch writes the incremented count.
     */
    public int rateNum = 0;
    public TextView titleInEnglish , titleInKurdish;
    public RelativeLayout mainRelativeLayout , splashScreen;
    public Typeface boldTypeface;
    /**
     * Stays 0 until the positive or negative rate button stores 1 under "ratemode"; any non-zero
     * value makes back press finish without a prompt.
     */
    public int rateMode = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


        // Initialization finishes asynchronously; the listener only logs the resulting status.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Logger.log("initialization completed " + initializationStatus);
            }
        });
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        sherakanButton = (Button) findViewById(R.id.sherakan);
        mamostaButton = (Button) findViewById(R.id.mamosta);
        emaButton = (Button) findViewById(R.id.ema);
        backgroundImage = (ImageView) findViewById(R.id.background);
        secondBackground = (ImageView) findViewById(R.id.secondbackground);
        headerLogo = (ImageView) findViewById(R.id.headerlogo);
        footerLogo = (ImageView) findViewById(R.id.footerlogo);
        hemnStartPicture = (ImageView) findViewById(R.id.hemnstartpic);
        titleInKurdish = (TextView) findViewById(R.id.titleinkurdish);
        titleInEnglish = (TextView) findViewById(R.id.titleinenglish);
        mainRelativeLayout = (RelativeLayout) findViewById(R.id.main_relative);
        splashScreen = (RelativeLayout) findViewById(R.id.splashscreen);
        favsButton = (Button) findViewById(R.id.favs);
        shareButton = (Button) findViewById(R.id.share);
        boldTypeface = Typeface.createFromAsset(this.getAssets() , "sansbold.ttf");
        // Missing keys default to 0, so on a first launch both rateNum and rateMode are 0 and the
        // first back press shows the prompt.
        ratePrefs = getSharedPreferences("ratenum" , 0);
        rateNum = ratePrefs.getInt("ratenum" , 0);
        rateMode = ratePrefs.getInt("ratemode" , 0);

        // Glide loads each drawable asynchronously and binds the request to this activity's
        // lifecycle; only the start picture is circle-cropped.
        Glide.with(this).load(R.drawable.mainbackground).into(backgroundImage);
        Glide.with(this).load(R.drawable.splash_background).into(secondBackground);
        Glide.with(this).load(R.drawable.headerlogo).into(headerLogo);
        Glide.with(this).load(R.drawable.footerlogo).into(footerLogo);
        Glide.with(this).load(R.drawable.hemnpic).apply(RequestOptions.circleCropTransform()).into(hemnStartPicture);
        sherakanButton.setTypeface(boldTypeface);
        mamostaButton.setTypeface(boldTypeface);
        emaButton.setTypeface(boldTypeface);
        favsButton.setTypeface(boldTypeface);
        shareButton.setTypeface(boldTypeface);
        titleInKurdish.setTypeface(boldTypeface);
        titleInEnglish.setTypeface(boldTypeface);


        // Hide the splash screen after the delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // GONE takes the splash out of layout and touch handling, so taps reach the main
                // layout made visible on the next line. The Handler was created on the main
                // thread, so this runs there and may touch views.
                splashScreen.setVisibility(View.GONE);
                mainRelativeLayout.setVisibility(View.VISIBLE);
            }
        }  , splashDelay);



            sherakanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this  , Sherakan.class);
                    startActivity(intent);

                }
            });
        mamostaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this  , Winakan.class);
                startActivity(intent);
            }
        });
        emaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this  , Labaray_Ema.class);
                startActivity(intent);
            }
        });


        favsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same screen as sherakanButton; the integer extra "favs" = 1 is the
                // only thing that tells this launch apart.
                Intent intent = new Intent(MainActivity.this , Sherakan.class);
                intent.putExtra("favs" , 1);
                startActivity(intent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the framework FragmentManager because MyDialog extends
                // android.app.DialogFragment; "mydialog" is the tag the fragment is added under.
                FragmentManager manager = getFragmentManager();
                MyDialog myDialog = new MyDialog();
                myDialog.show(manager,"mydialog");
            }
        });

       // Subscribes this install to the "hemnkurdi" topic, so messages sent to that topic reach
       // it; the call is asynchronous and its task result is not checked here.
       FirebaseMessaging.getInstance().subscribeToTopic("hemnkurdi");

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        instanceIdResult.getToken();
                    }
                });



    }



    // Shares the installed APK file
    @Override
    public void shareFile() {
        // Starts empty, so a failed lookup leaves a zero-length path that the length checks below
        // treat as having no file.
        String sharePath = "";

        PackageManager pm = getPackageManager();
        try {
            // sourceDir is the path of the installed base APK; NameNotFoundException is swallowed
            // and leaves sharePath empty.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            sharePath = info.applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {

        }

        // If the first lookup left fewer than two characters, publicSourceDir from
        // getApplicationInfo is tried instead, again keeping the empty path on
        // NameNotFoundException.
        if(sharePath.length() < 2){
            try {
                PackageManager m = getPackageManager();
                String s = getPackageName();
                s = m.getApplicationInfo(s, PackageManager.GET_META_DATA).publicSourceDir;
                sharePath = s;

            } catch (PackageManager.NameNotFoundException e) {

            }        }

        // Only a path longer than three characters is shared; otherwise the method returns without
        // showing any chooser.
        if (sharePath.length() > 3) {
            try {

                ArrayList<Uri> filesArray = new ArrayList<>();
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                // The zip MIME type is tried first. getUriForFile throws IllegalArgumentException
                // when the file lies outside the paths configured for the provider whose authority
                // is the package name plus ".fileprovider".
                mailIntent.setType("application/zip");
                // A file:// URI may not leave the app, so the APK goes out as content:// through the
                // app's FileProvider, with read access granted to the receiver.
                Uri myFileURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(sharePath));
                filesArray.add(myFileURI);

                // EXTRA_STREAM carries the content URI, and FLAG_GRANT_READ_URI_PERMISSION lets
                // the chosen receiver read it through the provider.
                mailIntent.putExtra(Intent.EXTRA_STREAM,myFileURI);
                mailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A null chooser title leaves the system's default heading.
                Intent ik = Intent.createChooser(mailIntent,null);
                startActivity(ik);



            } catch (Exception e) {

                ArrayList<Uri> filesArray = new ArrayList<>();
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                // Reached when anything in the first attempt threw; the same share is rebuilt with
                // the APK MIME type, and an exception thrown here leaves shareFile uncaught.
                mailIntent.setType("application/vnd.android.package-archive");
                Uri myFileURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(sharePath));
                filesArray.add(myFileURI);

                mailIntent.putExtra(Intent.EXTRA_STREAM,myFileURI);
                mailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent ik = Intent.createChooser(mailIntent,null);
                startActivity(ik);            }
        }
    }

    @Override
    public void shareLink() {
        // Sends plain text built from three escaped text lines and two URLs joined with newlines.
        // EXTRA_SUBJECT is used by receivers that have a subject field, such as mail apps.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\u0633\u06b5\u0627\u0648 \u0647\u0627\u0648\u0631\u06ce \u060c \u067e\u0631\u06c6\u06af\u0631\u0627\u0645\u06cc \u0645\u0627\u0645\u06c6\u0633\u062a\u0627 \u0647\u06ce\u0645\u0646 \u0644\u0647 \u0644\u06cc\u0646\u0643\u06cc \u0698\u06ce\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0643\u0647." + "\n" + "\u0644\u06cc\u0646\u0643\u06cc \u062f\u0627\u06af\u0631\u062a\u0646 \u0628\u06c6 \u0627\u0646\u062f\u0631\u06c6\u06cc\u062f :" + "\n" + "http://appmaker.example/hemn.apk " +
                " " + "\n" + "\u0644\u06cc\u0646\u0643\u06cc \u062f\u0627\u06af\u0631\u062a\u0646 \u0628\u06c6 \u0627\u06cc\u0641\u06c6\u0646 \u0648 \u0627\u06cc \u0627\u06c6 \u0627\u0633 :" + "\n" + "http://appmaker.example/hemn/ " + " " + "\n");
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Hemn");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share Via :"));
    }

    // Shows a rating prompt on back press unless the user already rated or declined
    @Override
    public void onBackPressed() {

        // A non-zero rateMode means a rate choice was already made, so the final else just
        // finishes the activity.
        if (rateMode == 0) {
            // A single Editor is shared by all three dialog buttons, so the "ratenum" value staged
            // below is written only when a button calls apply or commit. Cancelling the dialog any
            // other way writes nothing and leaves the activity open.
            final SharedPreferences.Editor e = ratePrefs.edit();
                // Example: first launch, rateMode 0 and rateNum 0, so back press shows the prompt
                // instead of closing.
                if(rateMode == 0 && rateNum >= 0){
                    e.putInt("ratenum", 0);
                    AlertDialog.Builder rateDialog = new AlertDialog.Builder(MainActivity.this);
                    rateDialog.setMessage("\u0628\u0647\u200c\u0633\u067e\u0627\u0633\u0647\u200c\u0648\u0647\u200c \u06af\u0647\u200c\u0631 \u062d\u0647\u200c\u0632\u06c6 \u0644\u0647\u200c\u0648 \u067e\u0631\u06c6\u06af\u0631\u0627\u0645\u0647\u200c\u06cc\u0647\u200c \u0644\u0647\u200c \u06af\u06c6\u06af\u0644 \u067e\u0644\u06cc 5 \u0626\u0647\u200c\u0633\u062a\u06ce\u0631\u0647\u200c\u0645\u0627\u0646 \u0628\u062f\u0647\u200c\u0646\u06ce");

                    rateDialog.setPositiveButton("\u0628\u0647\u200c\u0686\u0627\u0648\u0627\u0646", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Storing rateMode 1 makes every later back press skip the prompt; the
                            // store listing is opened afterwards.
                            e.putInt("ratemode" , 1);
                            e.apply();
                            e.commit();
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }


                            // The dialog is dismissed before finish so its window is not left
                            // attached to a finishing activity.
                            dialog.dismiss();
                            MainActivity.this.finish();
                        }
                    });
                    rateDialog.setNegativeButton("\u0642\u0647\u200c\u062a", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining also stores rateMode 1, so it is remembered the same way
                            // as rating and the prompt never shows again.
                            e.putInt("ratemode" , 1);
                            e.apply();
                            e.commit();
                            dialog.dismiss();
                            MainActivity.this.finish();
                        }
                    });
                    rateDialog.setNeutralButton("\u062f\u0648\u0627\u06cc\u06cc", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Writes only ratenum 1 and leaves ratemode at 0, so the prompt
                            // appears again on the next back press.
                            e.putInt("ratenum" , 1);
                            e.apply();
                            e.commit();
                            dialog.dismiss();
                            MainActivity.this.finish();
                        }
                    });
                    rateDialog.create();
                    // The activity stays open while the prompt is up; each button finishes it only
                    // after writing its choice.
                    rateDialog.show();

                }
                else {
                    // Counts back presses that close without a prompt and stores the new count
                    // before finishing; an exception from the write or finish is logged and the
                    // activity stays open.
                    rateNum++;
                    Logger.log("ratenumber is:" + rateNum);
                    try {
                        e.putInt("ratenum", rateNum);
                        e.apply();
                        e.commit();
                        this.finish();
                    } catch (Exception t) {
                        Logger.log("khata is " + t);
                    }
                }
        }
        else this.finish();
    }
}
