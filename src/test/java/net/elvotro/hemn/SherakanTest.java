/*
 * Tests the poem list screen Sherakan, opened from the menu either with all poems under
 * collapsible category headers or with favourites only. Favourite flags live in the favs
 * preferences under sher plus the poem number, 1 meaning marked, and the tests check that row
 * taps, the list and the poem screen keep them in step.
 */
package net.elvotro.hemn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import app.sher.Sher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SherakanTest {

  /** Taps a menu button on MainActivity and opens the activity it started. */
  static <T extends Activity> T openFromMenu(int buttonId, Class<T> type) {
    // Goes through the real menu tap, so the opened activity gets exactly the extras MainActivity
    // put on its intent.
    MainActivity main = MenuScreensTest.startMain();
    main.findViewById(buttonId).performClick();
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(type.getName(), started.getComponent().getClassName());
    return Robolectric.buildActivity(type, started).setup().get();
  }

  /** Lays the list out again and taps the given view of the row at position. */
  static void tapRow(Sherakan activity, int position, int viewId) {
    RecyclerView list = activity.recyclerView;
    list.measure(0, 0);
    // Robolectric runs no layout pass on its own; laying out on a very tall area makes the list
    // bind a holder for every row, so the lookup below does not return null.
    list.layout(0, 0, 1080, 100000);
    list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    ShadowLooper.idleMainLooper();
  }

  static SharedPreferences favs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("favs", Context.MODE_PRIVATE);
  }

  @Test
  public void aHeaderTapShowsAndHidesItsCategory() {
    Sherakan activity = openFromMenu(R.id.sherakan, Sherakan.class);
    assertEquals(5, activity.displayedItems.size());
    for (Sher header : activity.displayedItems) {
      assertTrue(header.isHeader());
      assertFalse(header.isExpanded());
    }

    tapRow(activity, 1, R.id.sherrelative);
    // Header 1 is category 2; its two poems are inserted right after it, 5 + 2 = 7 rows.
    assertEquals(7, activity.displayedItems.size());
    assertEquals("Far From Home", activity.displayedItems.get(2).getTitle());
    assertEquals("A Window at Night", activity.displayedItems.get(3).getTitle());
    assertTrue(activity.displayedItems.get(1).isExpanded());

    tapRow(activity, 1, R.id.sherrelative);
    assertEquals(5, activity.displayedItems.size());
    assertFalse(activity.displayedItems.get(1).isExpanded());

    // Expanding again after a collapse, with another category open above it.
    tapRow(activity, 0, R.id.sherrelative);
    tapRow(activity, 3, R.id.sherrelative);
    assertEquals(9, activity.displayedItems.size());
    assertEquals("Far From Home", activity.displayedItems.get(4).getTitle());
    // The adapter count must follow displayedItems, so the list has to be told of every change.
    assertEquals(9, activity.recyclerView.getAdapter().getItemCount());
  }

  @Test
  public void favouritesListsOnlyTheMarkedPoemsByCategory() {
    // A stored 0 counts as not marked, so poem 5 stays out.
    favs().edit().putInt("sher8", 1).putInt("sher3", 1).putInt("sher5", 0).commit();
    Sherakan activity = openFromMenu(R.id.favs, Sherakan.class);

    // Only marked poems show, with no headers, in table order: poem 3 of category 2 before poem 8
    // of category 5.
    assertEquals(2, activity.displayedItems.size());
    assertEquals(3, activity.displayedItems.get(0).getNumber());
    assertEquals(8, activity.displayedItems.get(1).getNumber());
    assertTrue(activity.displayedItems.get(0).isFavourite());
    assertEquals("\u062a\u0627\u06cc\u0628\u0647 \u062a\u06ce\u0643\u0627\u0646", activity.titleView.getText().toString());
  }

  @Test
  public void theRowHeartFlipsTheStoredFlag() {
    Sherakan activity = openFromMenu(R.id.sherakan, Sherakan.class);
    tapRow(activity, 0, R.id.sherrelative);
    Sher poem = activity.displayedItems.get(1);

    tapRow(activity, 1, R.id.fav_section);
    assertEquals(1, favs().getInt("sher" + poem.getNumber(), 0));
    assertTrue(poem.isFavourite());

    tapRow(activity, 1, R.id.fav_section);
    // Unmarking writes 0 rather than removing the key; the default of -1 would expose a missing
    // key.
    assertEquals(0, favs().getInt("sher" + poem.getNumber(), -1));
    assertFalse(poem.isFavourite());
  }

  @Test
  public void aPoemRowOpensThePoemAndItsHeartComesBackToTheRow() {
    Sherakan activity = openFromMenu(R.id.sherakan, Sherakan.class);
    // Expanding category 3 at row 2 puts Spring Rain at row 3 and Friends, table row 5, at row 4.
    tapRow(activity, 2, R.id.sherrelative);
    tapRow(activity, 4, R.id.sherrelative);
    // The poem is opened for a result, with its table index as sherid, which Show_sher reads as a
    // position in the table.
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(5, started.getIntExtra("sherid", -1));

    Show_sher poemScreen = Robolectric.buildActivity(Show_sher.class, started).setup().get();
    assertEquals("Friends", poemScreen.titleText.getText().toString());
    assertEquals(activity.displayedItems.get(4).getText(), poemScreen.sherText.getText().toString());

    poemScreen.favButton.performClick();
    assertEquals(1, favs().getInt("sher5", 0));
    assertEquals(Activity.RESULT_OK, shadowOf(poemScreen).getResultCode());
    // Handing the result back to the list is the step after which the row must show the new flag.
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
    assertTrue(activity.displayedItems.get(4).isFavourite());

    // Unmarking it there clears the row too.
    poemScreen.favButton.performClick();
    assertEquals(0, favs().getInt("sher5", -1));
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
    assertFalse(activity.displayedItems.get(4).isFavourite());
  }
}
