/*
 * Tests the poem screen Show_sher against a local HTTP server: downloading the poem's audio,
 * recording its size in the cache preferences, reusing a cached file only at that size, the
 * playback controls, and sharing. The server counts requests and can cut a response short or stall
 * it partway through the body, which the download and cancel cases rely on.
 */
package net.elvotro.hemn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShowSherTest {
  /**
   * All zero bytes; only the length matters, and the saved file must match it exactly.
   */
  static final byte[] AUDIO = new byte[5000];
  HttpServer server;
  final AtomicInteger requests = new AtomicInteger();
  volatile String requestedUri;
  /** Bytes the server sends before it closes the connection. */
  volatile int sent = AUDIO.length;
  /** When set, the server holds back all but the first 1000 bytes until it opens. */
  volatile CountDownLatch gate;

  /** A local server stands in for the audio host; the JVM's proxy settings lead OkHttp to it. */
  @Before
  public void startServer() throws Exception {
    // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      requests.incrementAndGet();
      requestedUri = exchange.getRequestURI().toString();
      // The declared length is always the full 5000 bytes, so sending fewer leaves the client with
      // a truncated body.
      exchange.sendResponseHeaders(200, AUDIO.length);
      try (OutputStream body = exchange.getResponseBody()) {
        body.write(AUDIO, 0, 1000);
        body.flush();
        if (gate != null) {
          gate.await();
        }
        body.write(AUDIO, 1000, sent - 1000);
      } catch (InterruptedException e) {
        throw new IOException(e);
      }
    });
    server.start();
    System.setProperty("http.proxyHost", "127.0.0.1");
    // Because the client talks to a proxy, the request line carries the full absolute URL, which
    // is why requestedUri can be compared with a whole address.
    System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
  }

  @After
  public void stopServer() {
    server.stop(0);
    // Clearing these keeps later tests in the same JVM from being routed to a stopped server.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /** Opens a poem as its list row does and gives the media player, the device, the track. */
  static Show_sher open(int number) {
    return build(number).setup().get();
  }

  static ActivityController<Show_sher> build(int number) {
    Context app = RuntimeEnvironment.getApplication();
    for (File dir : new File[] {app.getCacheDir(), app.getExternalCacheDir()}) {
      // Registers a 4000 ms track with no preparation delay under both cache directories, so the
      // shadow player can prepare the file wherever the screen saved it.
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir.getAbsolutePath() + "hemn1"), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }
    Intent intent = new Intent(app, Show_sher.class).putExtra("sherid", number);
    return Robolectric.buildActivity(Show_sher.class, intent);
  }

  static void awaitPlayback(Show_sher activity) throws InterruptedException {
    // Polls up to 200 times at 20 ms, about four seconds, idling the main looper so results posted
    // from the background download are applied; playState 0 means not yet playing.
    for (int i = 0; i < 200 && activity.playState == 0; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
  }

  static int recordedSize() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("cache", Context.MODE_PRIVATE).getInt("hemn1", -1);
  }

  @Test
  public void downloadsThenPlaysPausesAndReplays() throws Exception {
    Show_sher activity = open(0);
    awaitPlayback(activity);

    assertEquals(1, requests.get());
    // The file name from the poem's row is requested with an .ogg extension under a fixed base
    // path.
    assertEquals("http://media.example/audio/hemn1.ogg", requestedUri);
    assertEquals(100, activity.progressBar.getProgress());
    assertEquals(View.GONE, activity.progressBar.getVisibility());
    assertEquals(AUDIO.length, recordedSize());
    assertEquals(AUDIO.length, new File(activity.filePath).length());
    assertTrue(activity.player.isPlaying());
    assertEquals(4000, activity.seekBar.getMax());

    activity.playPauseButton.performClick();
    // playState 2 is paused and 1 is playing; each press toggles between them.
    assertEquals(2, activity.playState);
    assertFalse(activity.player.isPlaying());
    activity.playPauseButton.performClick();
    assertEquals(1, activity.playState);
    assertTrue(activity.player.isPlaying());

    activity.player.seekTo(3000);
    activity.replayButton.performClick();
    assertTrue(activity.player.isPlaying());
    // Replay restarts from a position earlier than the 3000 ms the player was moved to.
    assertTrue(activity.player.getCurrentPosition() < 3000);
  }

  @Test
  public void aCachedFileIsReusedOnlyAtItsRecordedSize() throws Exception {
    awaitPlayback(open(0));
    Show_sher again = open(0);
    // With the file at its recorded size, playback starts during setup, with no download and no
    // waiting.
    assertEquals(1, again.playState);
    assertEquals(1, requests.get());

    // A recorded 12 no longer matches the 5000-byte file, so the next open downloads again and
    // records 5000.
    RuntimeEnvironment.getApplication().getSharedPreferences("cache", Context.MODE_PRIVATE)
        .edit().putInt("hemn1", 12).commit();
    Show_sher third = open(0);
    awaitPlayback(third);
    assertEquals(2, requests.get());
    assertEquals(AUDIO.length, recordedSize());
    assertEquals(1, third.playState);
  }

  @Test
  public void aDownloadCutShortIsNeitherRecordedNorPlayed() throws Exception {
    // The body now stops at 2000 of the 5000 declared bytes.
    sent = 2000;
    Show_sher activity = open(0);
    // Waits on the task itself, because after a failed download playState would never change.
    for (int i = 0; i < 200 && activity.downloadTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertEquals(-1, recordedSize());
    assertEquals(0, activity.playState);
  }

  @Test
  public void aDownloadStoppedByLeavingStartsAgainOnReturn() throws Exception {
    // The server now sends 1000 bytes and then waits, holding the download partway until the latch
    // opens.
    gate = new CountDownLatch(1);
    ActivityController<Show_sher> screen = build(0).setup();
    Show_sher activity = screen.get();
    for (int i = 0; i < 200 && activity.progressBar.getProgress() == 0; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    // Leaving the screen while the download is stuck; opening the gate afterwards lets the first
    // response end on the server side.
    screen.pause().stop();
    gate.countDown();
    // Coming back starts a second request, which finishes and plays the whole file.
    screen.restart().resume();
    awaitPlayback(activity);
    assertEquals(1, activity.playState);
    assertEquals(AUDIO.length, recordedSize());
    assertEquals(2, requests.get());
  }

  @Test
  public void withNoPoemGivenTheScreenCloses() {
    assertTrue(Robolectric.buildActivity(Show_sher.class).setup().get().isFinishing());
  }

  @Test
  public void withNoNetworkNothingIsFetched() throws Exception {
    ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // NetworkChecker.isAvailable returns false for a null active network.
    shadowOf(manager).setActiveNetworkInfo(null);
    Show_sher activity = open(0);
    // The short sleep gives any background request time to reach the server before the count is
    // checked.
    Thread.sleep(200);
    ShadowLooper.idleMainLooper();
    assertEquals(0, requests.get());
    assertEquals(-1, recordedSize());
    assertEquals(0, activity.playState);
  }

  @Test
  public void sharesThePoemOrOnlyTheLinksForALongOne() {
    Show_sher activity = open(4);
    activity.shareButton.performClick();
    String text = sharedText(activity);
    assertTrue(text.contains("Spring Rain"));
    assertTrue(text.contains(activity.currentSher.getText()));
    assertTrue(text.contains("http://downloads.example/hemn.apk"));
    assertTrue(text.contains("http://downloads.example/hemn/"));

    // A 1499-character text is still shared in full.
    activity.currentSher.text = new String(new char[1499]).replace('\0', 'x');
    activity.shareButton.performClick();
    assertTrue(sharedText(activity).contains(activity.currentSher.text));

    // At 1500 characters the share holds only the links, with no title or text.
    activity.currentSher.text += "x";
    activity.shareButton.performClick();
    text = sharedText(activity);
    assertFalse(text.contains("xxx"));
    assertFalse(text.contains("Spring Rain"));
    assertTrue(text.contains("http://downloads.example/hemn.apk"));
  }

  static String sharedText(Show_sher activity) {
    Intent send = MenuScreensTest.chosen(activity);
    // No other activity may have been started after the chooser.
    assertNull(shadowOf(activity).getNextStartedActivity());
    return send.getStringExtra(Intent.EXTRA_TEXT);
  }
}
