/*
 * Keeps the poems as a fixed string table and builds Sher objects from it on demand, numbering
 * each by its row, so row position, poem number and the sherid extra all name the same poem. Rows
 * whose fourth column is not empty also get that audio file name and the music flag switched on.
 */
package app.sher;

import java.util.ArrayList;
import java.util.List;

/**
 * The poems, in the order that their numbers index: Show_sher reads its "sherid" extra as a
 * position in this list.
 */
public class SherRepository {
  /**
   * Category id 1 to 5, title, text, and the audio file name without extension ("" for none).
   */
  public static final String[][] POEMS = {
      {"1", "Old Stones", "The old stones of the road\nremember every step\nthat left the village at dawn.", "hemn1"},
      {"1", "The River Tells", "The river tells the valley\nwhat the mountain said\nand forgets nothing on the way.", ""},
      {"2", "Far From Home", "Far from home the bread is dry,\nthe songs are slow,\nand every letter is too short.", "hemn2"},
      {"2", "A Window at Night", "A window at night is a small moon\nthat someone lit\nso the lost could find the door.", ""},
      {"3", "Spring Rain", "Spring rain on the roof,\nthe children count the drops\nand lose count laughing.", ""},
      {"3", "Friends", "We shared one lamp and one story,\nand the night was long enough\nfor both.", ""},
      {"4", "A New Voice", "A new voice in the square\nsings the old song\nas if it had just been found.", ""},
      {"4", "Morning Words", "Morning words are light:\nthey carry the sun\nto whoever is still asleep.", ""},
      {"5", "Little Bird", "Little bird on the wall,\nwhere did you learn\nto sing with such a small heart?", ""},
      {"5", "The Apple Tree", "The apple tree gives\nand asks nothing back\nbut a child's shade beneath it.", ""},
  };

  /**
   * Returns a fresh list of fresh objects on every call, in table order, so a caller can reorder
   * or edit it without affecting the table or other callers.
   */
  public List<Sher> loadAll() {
    List<Sher> list = new ArrayList<>();
    for (int i = 0; i < POEMS.length; i++) {
      String[] poem = POEMS[i];
      // Column 0 goes through Integer.parseInt, so a non-numeric category throws
      // NumberFormatException and the whole load fails.
      Sher sher = new Sher(i, i, poem[1], poem[2], Integer.parseInt(poem[0]), false);
      // In the current table only rows 0 and 2 pass this check.
      if (!poem[3].isEmpty()) {
        sher.setFileName(poem[3]);
        sher.setMusicShown(true);
      }
      list.add(sher);
    }
    return list;
  }
}
