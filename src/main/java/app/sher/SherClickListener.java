/*
 * Callbacks SherAdapter fires with the tapped row's list position.
 */
package app.sher;

public interface SherClickListener {
  void onSherClick(int position);

  void onFavouriteClick(int position);
}
