/*
 * Checks that MusicController ignores hide: once shown against a VideoView anchor, it still
 * reports showing after hide is called.
 */
package net.elvotro.hemn;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicControllerTest {

  @Test
  public void staysShownAfterHide() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The VideoView serves as both the player the controller drives and the view it anchors to.
    VideoView anchor = new VideoView(activity);
    activity.setContentView(anchor);
    MusicController controller = new MusicController(activity);
    controller.setMediaPlayer(anchor);
    controller.setAnchorView(anchor);
    controller.show(0);
    controller.hide();
    assertTrue(controller.isShowing());
  }
}
