/*
 * Checks that MainActivity first shows only its splash and, once splashDelay milliseconds pass on
 * the main looper, swaps it for the menu layout.
 */
package net.elvotro.hemn;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void showsTheSplashThenTheMenu() {
    // Registers Firebase's init provider so Firebase is set up before the activity is created.
    Robolectric.setupContentProvider(FirebaseInitProvider.class);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(View.VISIBLE, activity.splashScreen.getVisibility());
    assertEquals(View.GONE, activity.mainRelativeLayout.getVisibility());

    // Advancing the main looper's clock by splashDelay runs the posted swap with no real waiting.
    ShadowLooper.idleMainLooper(activity.splashDelay, TimeUnit.MILLISECONDS);
    assertEquals(View.GONE, activity.splashScreen.getVisibility());
    assertEquals(View.VISIBLE, activity.mainRelativeLayout.getVisibility());
  }
}
