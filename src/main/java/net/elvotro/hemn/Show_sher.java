/*
 * Shows one poem picked by its position in the list SherRepository loads and, for poems with
 * audio, plays a sound file kept in the app cache, downloading it first when no complete copy is
 * there. onCreate reads the index, fills the text views and calls setupButtons, which wires the
 * play, replay, favourite and share controls and then calls loadAudio. loadAudio either plays the
 * cached file or starts a DownloadTask, whose onPostExecute records the file size in the cache
 * preferences and starts playback. playState, isStopped and downloadTask are shared between the
 * lifecycle methods and the running download, and a Handler re-posts refreshProgress every half
 * second to move the seek bar.
 */
package net.elvotro.hemn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sher.Logger;
import app.sher.NetworkChecker;
import app.sher.Sher;
import app.sher.SherRepository;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Show_sher extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; playAudio, the replay button and every Glide call read it,
     * so none of them may run before onCreate.
     */
    public Context context;
    /**
     * Compares the storage state with MEDIA_MOUNTED ignoring case; loadAudio and the download use
     * the answer to choose between the external and the internal cache directory for the audio
     * file.
     */
    public boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
            Logger.log("ex storage state is media mounted");
            return true;
        }else{
            Logger.log("cant access external storage");
            return false;
        }
    }
    /**
     * Replaced in onCreate by every poem from SherRepository; the intent's index selects
     * currentSher from it, so an index outside the list makes get fail.
     */
    public List<Sher> sherList = new ArrayList<>();
    public ImageView backButton;
    public TextView titleText;
    public ImageView shareButton;
    public Sher currentSher;
    public TextView sherText;
    public Typeface boldFont;
    public Typeface lightFont;
    // 0 = nothing loaded, 1 = playing, 2 = paused
    public int playState = 0;

    /**
     * Set by onStop and onDestroy, cleared by loadAudio and downloadFile; the download loop and
     * onPostExecute read it to abandon their work once the screen has gone.
     */
    public Boolean isStopped = false;
    // the download that may record its size and play; an older one that finds itself replaced stops
    public DownloadTask downloadTask;

    public ImageView secondBackground;
    public TextView loadingText;
    public ProgressBar progressBar;
    public ImageView replayButton;

    public ImageView playPauseButton;
    /**
     * One player per activity; playAudio gives it its file, and finish or onDestroy release it and
     * set the field to null once something has been loaded.
     */
    public MediaPlayer player = new MediaPlayer();
    public SeekBar seekBar = null;
    public ImageView favButton;
    /**
     * Kept so the replay button can reset the player and load the same file again.
     */
    public Uri mediaUri;
    /**
     * The cache directory path joined directly to the poem's file name, the same path cacheFile
     * points at.
     */
    public String filePath;

    public File cacheFile = null;
    // maps audio file names to the size of their complete cached download
    public SharedPreferences cachePrefs;
    /**
     * Keys are "sher" plus the poem number; 1 marks a favourite, 0 or no entry means not one.
     */
    public SharedPreferences favPrefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * True only while the user drags the thumb, so the setProgress calls from refreshProgress
     * don't make the player seek.
     */
    public boolean isSeeking = false;

    /**
     * Created on the thread that builds the activity, so progressRunnable runs on the UI thread
     * where it may touch the seek bar.
     */
    public final Handler handler = new Handler();
    /**
     * Each run calls refreshProgress, which posts this runnable again, so the loop lasts until
     * finish or onDestroy removes it.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            refreshProgress();

        }
    };
    /**
     * Only logs: at the end of the track playState stays 1 and the button keeps its pause icon.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger.log("its completed");
        }
    };
    public SeekBar.OnSeekBarChangeListener seekListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is in milliseconds because playAudio sets the bar's maximum to the
            // duration, so it can go straight to seekTo.
            if (isSeeking) {
                player.seekTo(progress);
                Logger.log("Seekbar changed : OnProgressChanged");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;
        }
    };

    /**
     * Sets playState to 1 first, then loads the file with a blocking prepare and starts it, and
     * only afterwards sizes the seek bar and starts the refresh loop. setDataSource needs the
     * player in its idle state, as the new player of a fresh activity is.
     */
    public final void playAudio(String path) {
        playState = 1;

        try {
            mediaUri = Uri.parse(path);
            player.setDataSource(context, mediaUri);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            player.start();
            seekBar.setProgress(0);
            player.setOnCompletionListener(completionListener);
            seekBar.setOnSeekBarChangeListener(seekListener);
            // For a three-minute file the maximum is 180000, so a position of 90000 puts the thumb
            // halfway.
            seekBar.setMax(player.getDuration());
            refreshProgress();
        } catch (IOException e) {
            Logger.log(e + " laghesmat media playeria");
            e.printStackTrace();
        }
    }

    /**
     * Stops the refresh loop, and releases the player only when something has been loaded and a
     * cache path is set.
     */
    @Override
    public void finish() {
        handler.removeCallbacks(progressRunnable);
        // Resetting playState to 0 here makes onDestroy's check fail, so the player is released
        // once and not twice.
        if (playState != 0 && filePath!=null && cacheFile!=null) {
            playState = 0;
            player.stop();
            player.reset();
            player.release();
            player=null;
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_sher);
        // Keeps the layout left to right whatever the device's locale direction is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        Intent intent = getIntent();
        context  = this;
        // -1 is the default when the caller passed no index, and it leads to the early finish
        // below.
        final int numberOfSher =intent.getIntExtra("sherid",-1);

        boldFont = Typeface.createFromAsset(this.getAssets(), "sansbold.ttf");
        lightFont = Typeface.createFromAsset(this.getAssets(), "sanslight.ttf");
        secondBackground = (ImageView) findViewById(R.id.secondbackground);
        backButton = (ImageView) findViewById(R.id.backbutton);
        shareButton = (ImageView) findViewById(R.id.image_sharekrdn);
        titleText=(TextView) findViewById(R.id.titletext);
        sherText = (TextView) findViewById(R.id.sher);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        RelativeLayout playSection = (RelativeLayout) findViewById(R.id.play_section);
        playPauseButton = (ImageView) findViewById(R.id.play_pause);
        replayButton = (ImageView) findViewById(R.id.replay);
        favButton = (ImageView) findViewById(R.id.fav);
        cachePrefs = getSharedPreferences("cache", MODE_PRIVATE);
        favPrefs = getSharedPreferences("favs", MODE_PRIVATE);

        Glide.with(this).load(R.drawable.splash_background).into(secondBackground);
        Glide.with(this).load(R.drawable.shari_bka).into(shareButton);
        sherText.setTypeface(lightFont);
        titleText.setTypeface(boldFont);

        if(numberOfSher != (-1)){
            // The index is a position in loadAll's order, not the poem's own number.
            sherList=new SherRepository().loadAll();
            currentSher=sherList.get(numberOfSher);
            sherText.setText(currentSher.getText());
            titleText.setText(currentSher.getTitle());
        }else {
            // with no poem to show the screen closes
            finish();
            // Returning matters: everything after this reads currentSher, which stays null on this
            // path.
            return;
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingText = (TextView) findViewById(R.id.loadingText);
        loadingText.setTypeface(lightFont);

        // Must follow the lookups of progressBar and loadingText, since setupButtons changes their
        // visibility and loadAudio may start the download that updates them.
        setupButtons();

        AdView adBFTop = new AdView(this);
        adBFTop.setAdSize(AdSize.BANNER);
        adBFTop.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Ads are requested for the two banners declared in the layout.
        AdView adViewTop = (AdView) findViewById(R.id.adView);
        AdRequest adRequestTop = new AdRequest.Builder().build();
        adViewTop.loadAd(adRequestTop);
        AdView adBF = new AdView(this);
        adBF.setAdSize(AdSize.BANNER);
        adBF.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        AdView adView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Setting isStopped makes a running download stop at its next chunk and skip onPostExecute's
     * work; finish is called only after playState is already 0, so it does not release the player
     * again.
     */
    @Override
    public void onDestroy() {
        isStopped = true;
        handler.removeCallbacks(progressRunnable);
        if (playState != 0) {
            playState = 0;
            player.stop();
            player.reset();
            player.release();
            player=null;
            this.finish();
        }

        super.onDestroy();
    }

    /**
     * Clearing downloadTask makes a running task fail its own identity check, so its loop ends and
     * its result is ignored; the partial file is then thrown away by loadAudio's size check.
     */
    @Override
    public void onStop() {
        isStopped = true;
        downloadTask = null;

        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A download that onStop cut short starts again once the screen is back.
        if (playState == 0) {
            loadAudio();
        }
    }

    /**
     * Starts only when NetworkChecker reports a connection; otherwise nothing is fetched and the
     * progress bar and loading text set up in setupButtons stay visible.
     */
    public final void downloadFile() {
        if(Boolean.valueOf(new NetworkChecker(this).isAvailable()))
        {
            // isStopped is cleared so doInBackground's first check passes, and the field is
            // assigned before execute so the loop sees this task as the current one.
            isStopped=false;
            downloadTask = new DownloadTask();
            downloadTask.execute(currentSher.getUrl());
        }
    }
    /**
     * Copies one URL into cacheFile on a background thread, publishing the running byte count, and
     * returns true only when the whole stream was read.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Taken from the Content-Length header; it is -1 when the server sends none.
         */
        public int totalBytes = -1;
        public int downloadedBytes = 0;
        public int progressPercent = 0;

        /**
         * A null result, when the screen was already stopped, fails onPostExecute's TRUE check
         * like a failed download.
         */
        @Override
        public Boolean doInBackground(String... params) {
            if(isStopped)
                return null;
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            // Recomputes the same path loadAudio checks, so the file written is the one later
            // compared against the recorded size.
            if(isExternalStorageMounted()){
                filePath= Show_sher.this.getExternalCacheDir().getAbsolutePath()+currentSher.getFileName();
                cacheFile = new File(getExternalCacheDir().getAbsolutePath()+currentSher.getFileName());
                Logger.log("external files dir is :"+filePath);
            }else {
                filePath = (Show_sher.this.getCacheDir().getAbsolutePath()+currentSher.getFileName());
                cacheFile= new File (getCacheDir().getAbsolutePath()+currentSher.getFileName());
                Logger.log("internal files dir is :"+filePath);
            }
            Logger.log("filekai aslan nia dabe downloadi bkain");
            try {
                URL url = new URL(params[0]);
                connection = new OkHttpClient().open(url);

                totalBytes = connection.getContentLength();
                inputStream = connection.getInputStream();
                Logger.log(filePath);
                // Opening the stream creates the file or truncates an older partial copy, so each
                // attempt starts from byte zero.
                outputStream = new FileOutputStream(cacheFile);

                // Reads in 1024-byte chunks; after three full chunks downloadedBytes is 3072 and
                // that total is published to the UI thread.
                byte[] data = new byte[1024];
                int count;

                // stops early when the activity has been stopped or a newer download replaced this one
                while ((count = inputStream.read(data)) != -1 && !isStopped && downloadTask == this) {
                    outputStream.write(data, 0, count);
                    downloadedBytes += count;
                    publishProgress(downloadedBytes);
                }

                // Only a read to the end of the file counts, not a loop that ended early.
                return count == -1;
            } catch (IOException e) {
                // Any I/O failure returns false and leaves whatever part was written with no size
                // recorded.
                Logger.log(""+e);
                return false;
            } finally {
                // Each stream closes in its own try, so a failing close still lets the others run.
                if (connection != null) {
                    connection.disconnect();
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.log(""+e);
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Logger.log(""+e);
                    }
                }
            }
        }

        /**
         * Runs on the UI thread with the running total.
         */
        @Override
        public void onProgressUpdate(Integer... progress) {
            // For example 51200 of 204800 bytes gives 25; with a length of -1 the result is
            // negative, but the bar is then indeterminate.
            progressPercent = (int) (((double) progress[0].intValue() / (double) totalBytes) * 100);
            // With no length the bar only shows that the download runs.
            progressBar.setIndeterminate(totalBytes < 0);
            progressBar.setProgress(progressPercent);
        }

        /**
         * Runs on the UI thread before doInBackground, showing the loading state.
         */
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Boolean isSuccess) {
            // A download that failed, stopped part way or was replaced never gets its size recorded.
            // The partial file then fails loadAudio's size check and is deleted and fetched again.
            if(isStopped || !Boolean.TRUE.equals(isSuccess) || downloadTask != this)
                return;
            Logger.log("fileaddress is: " +filePath);
            prefsEditor=cachePrefs.edit();
            // This length is the value loadAudio later compares the file on disk with.
            prefsEditor.putInt(currentSher.getFileName(), (int) cacheFile.length());
            prefsEditor.apply();
            Logger.log("File Size"+cacheFile.length());
            // Playback starts before the loading views are hidden.
            playAudio(filePath);

            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a plain-text send intent and lets the user pick the app. Poems under 1500 characters
     * go out as title, full text, a fixed line and two download links; longer ones send only a
     * fixed message with the links and the subject "Hemn".
     */
    public final void shareSher() {
        Logger.log("lengh of sharing is : "+currentSher.getText().length());
        Intent sendIntent = new Intent();
        sendIntent.setType("text/plain");
        // long poems are not shared as text, only the download links
        if(currentSher.getText().length()<1500){
            // The title gets a leading space and is followed by a colon and a line break before
            // the poem text.
            String aftercategory=" "+currentSher.getTitle()+" : \n";
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, aftercategory +currentSher.getText()+
                    " \n \u0626\u0647 \u0648 \u0634\u06cc\u0639\u0631\u0647\u200c \u0644\u0647\u200c \u067e\u0631\u06c6\u06af\u0631\u0627\u0645\u06cc \u0647\u06ce\u0645\u0646 \u0648\u0647\u200c\u0631\u06af\u06cc\u0631\u0627\u0648\u0647\u200c\n\n" +
                    "\u0644\u06cc\u0646\u0643\u06cc \u062f\u0627\u06af\u0631\u062a\u0646 \u0628\u06c6 \u0627\u0646\u062f\u0631\u06c6\u06cc\u062f :\n"+"http://downloads.example/hemn.apk" +"  \n\n" +
                    "\u0644\u06cc\u0646\u0643\u06cc \u062f\u0627\u06af\u0631\u062a\u0646 \u0628\u06c6 \u0627\u06cc\u0641\u06c6\u0646 \u0648 \u0627\u06cc \u0627\u06c6 \u0627\u0633 :\n"+"http://downloads.example/hemn/" +"  \n"
            );

        }else {
            // A fresh intent, so the action and type are set again here.
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hemn");
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "\u0633\u06b5\u0627\u0648 \u0647\u0627\u0648\u0631\u06ce \u060c \u067e\u0631\u06c6\u06af\u0631\u0627\u0645\u06cc \u0645\u0627\u0645\u06c6\u0633\u062a\u0627 \u0647\u06ce\u0645\u0646 \u0644\u0647 \u0644\u06cc\u0646\u0643\u06cc \u0698\u06ce\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0643\u0647.\n" +
                            "\u0644\u06cc\u0646\u0643\u06cc \u062f\u0627\u06af\u0631\u062a\u0646 \u0628\u06c6 \u0627\u0646\u062f\u0631\u06c6\u06cc\u062f :\n" +
                            "http://downloads.example/hemn.apk" + "  \n" +
                            "\u0644\u06cc\u0646\u0643\u06cc \u062f\u0627\u06af\u0631\u062a\u0646 \u0628\u06c6 \u0627\u06cc\u0641\u06c6\u0646 \u0648 \u0627\u06cc \u0627\u06c6 \u0627\u0633 :\n" +
                            "http://downloads.example/hemn/" + "  \n");
        }
        // The chooser wraps the intent so the user picks the target app every time, with a fixed
        // title.
        sendIntent = Intent.createChooser(sendIntent, "\u0647\u0627\u0648 \u0628\u0647\u200c\u0634 \u0643\u0631\u062f\u0646 \u0628\u0647\u200c :");
        startActivity(sendIntent);
    }

    /**
     * Shows the audio controls and loading views only for poems with music, but attaches every
     * listener either way; the playback listeners do nothing while playState is 0. It ends by
     * calling loadAudio, which does nothing for poems without music.
     */
    public final void setupButtons() {

        if(currentSher.isMusicShown())
        {

            playPauseButton.setVisibility(View.VISIBLE);
            replayButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            // The pause icon is shown from the start because playback begins as soon as the file
            // is ready.
            Glide.with(context).load(R.drawable.pause).into(playPauseButton);
            Glide.with(context).load(R.drawable.replay).into(replayButton);
        }else
        {
            playPauseButton.setVisibility(View.GONE);
            replayButton.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }


        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With playState 0 no file is loaded yet, so taps during a download are ignored.
                if (playState != 0) {
                    if (playState == 1) {
                        try {
                            player.pause();
                        } catch (Exception e) {
                            Logger.log("player stop problem : " + e.toString());
                            e.printStackTrace();
                        }

                        // The state and icon change even if pause threw.
                        playState = 2;
                        Glide.with(context).load(R.drawable.play).into(playPauseButton);
                    } else {
                        // Resumes from the paused position; state 2 goes back to 1.
                        if (playState == 2) {
                            Logger.log("trying to play again");
                            try {
                                player.start();
                            } catch (Exception e) {
                                Logger.log("player play problem : " + e.toString());
                            }
                            playState = 1;
                        }
                        Glide.with(context).load(R.drawable.pause).into(playPauseButton);
                    }
                }
            }
        });
        // reset puts the player back in its idle state so setDataSource may be called again; the
        // file at mediaUri is then reloaded and played from the start, and any failure shows the
        // play icon.
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playState != 0) {
                    playState=1;
                try {
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(context, mediaUri);
                    player.prepare();
                    player.start();
                    Glide.with(context).load(R.drawable.pause).into(playPauseButton);
                }catch (Exception e )
                {
                    e.printStackTrace();
                    Glide.with(context).load(R.drawable.play).into(playPauseButton);
                }}
            }

        });

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SharedPreferences.Editor editor = favPrefs.edit();
                // A missing key reads as 0, so a poem never marked counts as not a favourite.
                int isFavChecker = favPrefs.getInt("sher" + currentSher.getNumber(), 0);
                Logger.log("is fav checker return"+isFavChecker);
                if (isFavChecker == 0) {
                    // Both branches return RESULT_OK, so a caller that started this screen for a
                    // result learns the favourites may have changed.
                    Show_sher.this.setResult(Activity.RESULT_OK);
                    editor.putInt("sher" + currentSher.getNumber(), 1);
                    Logger.showToast(context,"\u0628\u0647\u200c\u062a\u0627\u06cc\u0628\u0647\u200c\u062a\u06ce\u0643\u0627\u0646 \u0632\u06cc\u0627\u062f \u0643\u0631\u0627");
                    Glide.with(context).load(R.drawable.red_heart).into(favButton);
                } else {
                    Show_sher.this.setResult(Activity.RESULT_OK);
                    editor.putInt("sher" + currentSher.getNumber(), 0);
                    Logger.showToast(context,"\u0644\u0647\u200c \u062a\u0627\u06cc\u0628\u0647\u200c\u062a\u06ce\u0643\u0627\u0646 \u0633\u0631\u0627\u0648\u0647\u200c");
                    Glide.with(context).load(R.drawable.black_heart).into(favButton);
                }
                // commit writes synchronously, while the download's size record uses apply.
                editor.commit();

            }
        });

        // Only a stored 1 shows the red heart; any other value shows the black one.
        int isFavChecker = favPrefs.getInt("sher"+currentSher.getNumber(),0);
        if(isFavChecker==1){
            Glide.with(context).load(R.drawable.red_heart).into(favButton);
        }else {
            Glide.with(context).load(R.drawable.black_heart).into(favButton);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSher();
            }
        });

        // Called last so every listener is in place before playback can start.
        loadAudio();
    }

    /**
     * Recorded 204800 and a file of 204800 bytes plays from the cache; a file of 102400 after a
     * cut download is deleted and fetched again; no file at all goes straight to downloading.
     */
    public final void loadAudio() {
        if(currentSher.isMusicShown()) {
            // Cleared here so a download started after onRestart is not blocked by the flag onStop
            // set.
            isStopped=false;

            if (isExternalStorageMounted()) {
                filePath = Show_sher.this.getExternalCacheDir().getAbsolutePath() + currentSher.getFileName();
                cacheFile = new File(getExternalCacheDir().getAbsolutePath() + currentSher.getFileName());
                Logger.log("external files dir is :" + filePath);
            } else {
                filePath = (Show_sher.this.getCacheDir().getAbsolutePath() + currentSher.getFileName());
                cacheFile = new File(getCacheDir().getAbsolutePath() + currentSher.getFileName());
                Logger.log("internal files dir is :" + filePath);
            }
            // -1 when no size is recorded, which no file length can equal, so an unrecorded file
            // is always fetched again.
            int cacheSize=cachePrefs.getInt(currentSher.getFileName(),-1);
            // a cached file is only used when its size matches the recorded download size
            if(cacheFile.exists()){
                Logger.log("filaka haya checki bkain ka aya cacheka drosta ya na");
                if(cacheFile.length()==cacheSize){
                    playAudio(filePath);
                    progressBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    return;
                }else {
                    try {
                        // A failed delete is ignored; the next download truncates the file anyway.
                        cacheFile.delete();
                    }catch (Exception e)
                    {

                    }
                }
            }
            // Reached when the file is missing or was just deleted for a wrong size.
            downloadFile();
        }
    }

    public final void refreshProgress() {
        // Removing pending posts first keeps calls from playAudio and from the runnable from
        // running two loops at once; a position of 90000 ms sets progress 90000 and the next
        // update follows 500 ms later.
        handler.removeCallbacks(progressRunnable);
        seekBar.setProgress(player.getCurrentPosition());
        handler.postDelayed(progressRunnable, 500);
    }
}
