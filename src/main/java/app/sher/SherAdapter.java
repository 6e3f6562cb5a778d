/*
 * Shows a flat list of Sher entries in a RecyclerView. Each row inflates one layout that holds
 * both a category section and a poem section, and binding shows one and hides the other according
 * to isHeader. Poem rows show a heart for the favourite state and an optional music icon. Taps
 * report the bound position to the SherClickListener given through setListener, and a favourite
 * tap first flips the Sher's flag and swaps the heart.
 */
package app.sher;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.elvotro.hemn.R;

public class SherAdapter extends RecyclerView.Adapter<SherAdapter.SherViewHolder> {
   /**
    * Holds the caller's list by reference, so it must be non-null for getItemCount, and changes to
    * it need the adapter notified.
    */
   public List<Sher> sherList = null;
  /**
   * Must be set through setListener before the user taps a row, because both click handlers call
   * it directly.
   */
  public SherClickListener listener;
  public LayoutInflater inflater;
   public Context context;
   public Typeface typeface;

   public SherAdapter(Context context, List<Sher> sherList) {
    this.context = context;
    this.sherList = sherList;
    inflater = LayoutInflater.from(context);
    // Loaded once and shared by every view holder, so it has to be set before the first holder is
    // created.
    typeface = Typeface.createFromAsset(context.getAssets(),  "sansmed.ttf");
  }

  @Override
  public SherViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
    // Passes false for attachToRoot because RecyclerView attaches the row itself.
    View view = inflater.inflate(R.layout.sher_list_layout, viewGroup, false);
    return new SherViewHolder(view);
  }
    @Override public void onBindViewHolder(final SherViewHolder sherViewHolder, final int i) {
    // Both branches set the visibility of both sections because holders are reused between header
    // and poem rows, and a reused view would otherwise keep the other type's layout.
    final Sher sher = sherList.get(i);
    /**
     * Check if a category and set its properties
     */
    if (sher.isHeader()) {
      sherViewHolder.categoryLayout.setVisibility(View.VISIBLE);
      sherViewHolder.sherItemLayout.setVisibility(View.GONE);
      sherViewHolder.categoryText.setText(sher.getTitle());
      // An expanded header loads cat_close and a collapsed one loads cat_open.
      if (sher.isExpanded()) {
        Glide.with(context).load(R.drawable.cat_close).into(sherViewHolder.arrowImage);
      } else {
        Glide.with(context).load(R.drawable.cat_open).into(sherViewHolder.arrowImage);
      }
      /**
       * Check if Sher and set its properties
       */
    } else {
      sherViewHolder.categoryLayout.setVisibility(View.GONE);
      sherViewHolder.sherItemLayout.setVisibility(View.VISIBLE);
      if (sher.isFavourite()) {
        Glide.with(context).load(R.drawable.red_heart).into(sherViewHolder.favImage);
      } else {
        Glide.with(context).load(R.drawable.black_heart).into(sherViewHolder.favImage);
      }
      if (sher.isMusicShown()) {
        sherViewHolder.musicImage.setVisibility(View.VISIBLE);
        Glide.with(context).load(R.drawable.musical).into(sherViewHolder.musicImage);
      } else {
        // Hidden explicitly so that a recycled holder does not keep the icon from an earlier row
        // with music.
        sherViewHolder.musicImage.setVisibility(View.GONE);
      }
      // Each bind replaces the handler on the reused view and captures this row's Sher and
      // position. The flag is changed before onFavouriteClick runs, so the listener sees the new
      // state.
      sherViewHolder.favLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (sher.isFavourite()) {
            Glide.with(context).load(R.drawable.black_heart).into(sherViewHolder.favImage);
            sher.setFavourite(false);
          } else {
            Glide.with(context).load(R.drawable.red_heart).into(sherViewHolder.favImage);
            sher.setFavourite(true);
          }
          listener.onFavouriteClick(i);
        }
      });
      sherViewHolder.titleText.setText(sher.getTitle());
    }
    /**
     * Click listener for the whole row
     */
    sherViewHolder.sherLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onSherClick(i);
      }
    });
  }



 @Override
  public int getItemCount() {
    return sherList.size();
  }

  public void setListener(SherClickListener listener) {
    this.listener = listener;
  }

  /**
   * Is an inner class, not a static one, because its constructor reads the adapter's typeface.
   */
  public class SherViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView categoryText;
    public ImageView arrowImage;
    public ImageView musicImage;
    public ImageView favImage;
    public RelativeLayout sherLayout;
    public RelativeLayout sherItemLayout;
    public RelativeLayout categoryLayout;
    public RelativeLayout favLayout;

    public SherViewHolder(View itemView) {
      super(itemView);
      titleText = (TextView) itemView.findViewById(R.id.title);
      categoryText = (TextView) itemView.findViewById(R.id.cat_title);
      arrowImage = (ImageView) itemView.findViewById(R.id.image_arrow);
      musicImage = (ImageView) itemView.findViewById(R.id.has_music_image);
      favImage = (ImageView) itemView.findViewById(R.id.add_fav);
      sherLayout = (RelativeLayout) itemView.findViewById(R.id.sherrelative);
      sherItemLayout = (RelativeLayout) itemView.findViewById(R.id.sher_item);
      categoryLayout = (RelativeLayout) itemView.findViewById(R.id.cat_item);
      favLayout = (RelativeLayout) itemView.findViewById(R.id.fav_section);
      titleText.setTypeface(typeface);
      categoryText.setTypeface(typeface);
    }

  }
}
