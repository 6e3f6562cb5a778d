/*
 * Drives MainActivity's menu under Robolectric: the about and credits screens, the share dialog
 * with its APK file and link options, and the rating prompt shown on back. startMain and chosen
 * are shared helpers that SherakanTest and ShowSherTest also call.
 */
package net.elvotro.hemn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.OpenableColumns;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

  /**
   * Advances past the splash so callers start from the state where the menu layout is shown.
   */
  static MainActivity startMain() {
    Robolectric.setupContentProvider(FirebaseInitProvider.class);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowLooper.idleMainLooper(main.splashDelay, TimeUnit.MILLISECONDS);
    return main;
  }

  @Test
  public void aboutThePoetShowsItsImagesAndGoesBack() throws Exception {
    Winakan winakan = SherakanTest.openFromMenu(R.id.mamosta, Winakan.class);
    assertEquals("About the poet", winakan.titleText.getText().toString());
    // The images arrive asynchronously, so this polls up to 100 times at 20 ms, about two seconds,
    // idling the main looper each time so posted results are applied; only the second image is
    // watched.
    for (int i = 0; i < 100 && winakan.himan7Image.getDrawable() == null; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertNotNull(winakan.himanImage.getDrawable());
    assertNotNull(winakan.himan7Image.getDrawable());
    winakan.backButton.performClick();
    assertTrue(winakan.isFinishing());
  }

  @Test
  public void creditsOpenTheWebsite() {
    Labaray_Ema credits = SherakanTest.openFromMenu(R.id.ema, Labaray_Ema.class);
    credits.website.performClick();
    Intent view = shadowOf(credits).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(Uri.parse("https://appmaker.example"), view.getData());
  }

  @Test
  public void shareDialogSendsTheApkFileOrTheLinks() throws Exception {
    // What the system sets up for an app that targets API 24 or later.
    StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
    MainActivity main = startMain();
    main.shareButton.performClick();
    ShadowLooper.idleMainLooper();
    // The dialog is looked up by its fragment tag; the idle above lets the fragment transaction
    // commit first.
    MyDialog dialog = (MyDialog) main.getFragmentManager().findFragmentByTag("mydialog");
    assertTrue(dialog.getDialog().isShowing());

    dialog.shareFileButton.performClick();
    Intent send = chosen(main);
    Uri apk = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", apk.getScheme());
    try (Cursor file = main.getContentResolver().query(apk, null, null, null, null)) {
      assertTrue(file.moveToFirst());
      // The reported size must equal the installed APK's length, which ties the shared URI to the
      // app's own package file.
      assertEquals(new File(main.getApplicationInfo().sourceDir).length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
    }
    assertEquals("application/zip", send.getType());

    dialog.shareLinkButton.performClick();
    send = chosen(main);
    assertEquals("text/plain", send.getType());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://appmaker.example/hemn.apk"));
    assertEquals("Hemn", send.getStringExtra(Intent.EXTRA_SUBJECT));
  }

  /** The ACTION_SEND intent inside the chooser that the activity started last. */
  static Intent chosen(android.app.Activity activity) {
    // Each call consumes one started intent, so two calls in a row check two successive shares.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    return send;
  }

  /** Presses back on a fresh MainActivity and taps one button of the rating prompt. */
  static MainActivity rateWith(int button) {
    // Every call builds a new activity over the same stored preferences, so choices made by
    // earlier calls in one test carry over.
    MainActivity main = startMain();
    main.onBackPressed();
    AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing());
    prompt.getButton(button).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(main.isFinishing());
    return main;
  }

  @Test
  public void theRatingPromptRemembersTheChoice() {
    MainActivity later = rateWith(DialogInterface.BUTTON_NEUTRAL);
    // Later counts one prompt in ratenum and leaves ratemode at 0; the next rateWith call below
    // still finds the prompt showing.
    SharedPreferences prefs = later.ratePrefs;
    assertEquals(1, prefs.getInt("ratenum", 0));
    assertEquals(0, prefs.getInt("ratemode", 0));
    assertNull(shadowOf(later).getNextStartedActivity());

    MainActivity never = rateWith(DialogInterface.BUTTON_NEGATIVE);
    // Never sets ratemode to 1; prefs is the same stored file the second activity wrote to, so it
    // sees the change.
    assertEquals(1, prefs.getInt("ratemode", 0));
    assertNull(shadowOf(never).getNextStartedActivity());

    MainActivity afterwards = startMain();
    // Reset clears the record of the last dialog, so the null below proves this back press shows
    // no prompt and simply finishes.
    ShadowDialog.reset();
    afterwards.onBackPressed();
    assertNull(ShadowDialog.getLatestDialog());
    assertTrue(afterwards.isFinishing());
  }

  @Test
  public void rateOpensTheStorePage() {
    MainActivity rate = rateWith(DialogInterface.BUTTON_POSITIVE);
    // Rate leaves ratemode at 1, the same state that suppresses the prompt after never, and opens
    // the store page for the app's package.
    assertEquals(1, rate.ratePrefs.getInt("ratemode", 0));
    Intent store = shadowOf(rate).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(Uri.parse("market://details?id=net.elvotro.hemn"), store.getData());
  }
}
