/*
 * Feeds messages straight into MyFirebaseMessagingService and checks the result for each type
 * field: 3 opens the url at once, 1 posts a notification whose tap opens it, 2 posts a plain one
 * under a fixed title, and no type shows nothing. A new token must also be logged.
 */
package net.elvotro.hemn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import net.elvotro.hemn.firebase.MyFirebaseInstanceIDService;
import net.elvotro.hemn.firebase.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

  /**
   * Every message carries the same message, title and url, so only the type differs; the returned
   * shadow shows what reached the notification manager.
   */
  static ShadowNotificationManager receive(String type) {
    Bundle data = new Bundle();
    data.putString("type", type);
    data.putString("message", "A new poem is here");
    data.putString("title", "New poem");
    data.putString("url", "https://appmaker.example/news");
    // onMessageReceived is called directly on a set-up service with a RemoteMessage built from the
    // bundle, so no messaging backend is involved.
    Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE));
  }

  @Test
  public void eachMessageTypeNotifiesOrOpensItsLink() {
    assertEquals(0, receive("3").size());
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(Uri.parse("https://appmaker.example/news"), opened.getData());

    // Types 1 and 2 are both read at id 0, so in this test the type 2 notification takes the slot
    // the type 1 one held.
    Notification linked = receive("1").getNotification(0);
    assertEquals("New poem", linked.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("A new poem is here", linked.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The content intent is a pending intent; its saved intent shows what a tap would start.
    Intent tap = shadowOf(linked.contentIntent).getSavedIntents()[0];
    assertEquals(Intent.ACTION_VIEW, tap.getAction());
    assertEquals(Uri.parse("https://appmaker.example/news"), tap.getData());

    Notification plain = receive("2").getNotification(0);
    // For type 2 the message's own title is dropped.
    assertEquals("Hemn", plain.extras.getString(Notification.EXTRA_TITLE));
    // The system refuses a notification without a small icon.
    assertEquals(R.drawable.ic_notification, plain.getSmallIcon().getResId());
    assertEquals("A new poem is here", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
  }

  @Test
  public void aMessageWithNoTypeIsNotShown() {
    assertEquals(0, receive(null).size());
  }

  @Test
  public void aNewTokenIsLogged() {
    Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("token-123");
    boolean logged = false;
    // ShadowLog keeps every android.util.Log call; this scans only the entries under the tag the
    // token line is expected with.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hemn")) {
      logged |= item.msg.equals("token is: token-123");
    }
    assertTrue(logged);
  }
}
