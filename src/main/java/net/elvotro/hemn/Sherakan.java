/*
 * Shows Sher items from SherRepository in a RecyclerView. Items either sit under five collapsible
 * header rows or, when the launching intent's "favs" extra is 1, appear as a flat list of
 * favourites only. Favourite state lives in the "favs" SharedPreferences under "sher" plus the
 * item number, with value 1 or 0, and is copied onto the Sher objects whenever lists are built or
 * refreshed. onCreate loads allItems, fills displayedItems through buildDisplayList, then gives
 * that list to SherAdapter. The adapter calls onSherClick and onFavouriteClick with positions in
 * displayedItems, and a tapped item opens Show_sher under request code 100, handled in
 * onActivityResult.
 */
package net.elvotro.hemn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sher.Logger;
import app.sher.Sher;
import app.sher.SherAdapter;
import app.sher.SherClickListener;
import app.sher.SherRepository;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Sherakan extends AppCompatActivity implements SherClickListener {

    public ImageView backgroundView, backButton;
    public RecyclerView recyclerView;
    public Context context;
    /**
     * displayedItems is the exact list the adapter renders, so callback positions index into it;
     * allItems holds every loaded item, or only favourites once onCreate replaces it in fav mode,
     * where favItems is filled.
     */
    public List<Sher> allItems = new ArrayList<>(), displayedItems = new ArrayList<>(), favItems = new ArrayList<>();
    public SharedPreferences favPrefs;
    public Typeface typeface;
    public TextView titleView;
    public LinearLayoutManager layoutManager;
    public SherAdapter adapter;
    /**
     * selectedPosition remembers the row that launched Show_sher so onActivityResult can refresh
     * it; favMode is 1 for the favourites view and 0 otherwise.
     */
    public int selectedPosition, favMode;

    @Override
    public void onFavouriteClick(int position) {
        Logger.log("clicked fav position : " + position + " ,sher :" + displayedItems.get(position).getText());
        SharedPreferences.Editor editor = favPrefs.edit();
        // A missing key reads as 0, so for item number 12 with no "sher12" entry the first tap
        // stores 1 and a second tap stores 0. Only the preferences change here; the Sher object
        // and the adapter are left as they are.
        int isFav = favPrefs.getInt("sher" + displayedItems.get(position).getNumber(), 0);
        Logger.log("is fav checker return" + isFav);
        if (isFav == 0) {
            Logger.showToast(context, "\u0628\u0647\u200c\u062a\u0627\u06cc\u0628\u0647\u200c\u062a\u06ce\u0643\u0627\u0646 \u0632\u06cc\u0627\u062f \u0643\u0631\u0627");
            editor.putInt("sher" + displayedItems.get(position).getNumber(), 1);
        } else {
            Logger.showToast(context, "\u0644\u0647\u200c \u062a\u0627\u06cc\u0628\u0647\u200c\u062a\u06ce\u0643\u0627\u0646 \u0633\u0631\u0627\u0648\u0647\u200c");
            editor.putInt("sher" + displayedItems.get(position).getNumber(), 0);
        }
        editor.apply();
    }

    @Override
    public void onSherClick(int position) {
        Sher clickedSher = displayedItems.get(position);
        // Header rows expand or collapse their category in place; any other row opens the detail
        // screen.
        if (clickedSher.isHeader()) {
            Logger.log("cat clicked ");
            if (clickedSher.isExpanded()) {
                Logger.log("dabe hazf bn " + displayedItems.size());
                // Walking backwards keeps removals from shifting indices not yet visited, and
                // every non-header row with the header's category id is removed wherever it sits.
                for (int i = displayedItems.size() - 1; i > -1; i--) {
                    Sher item = displayedItems.get(i);
                    if (item.getCategoryId() == clickedSher.getCategoryId() && !item.isHeader()) {
                        displayedItems.remove(i);
                    }
                }
                clickedSher.setExpanded(false);
            } else {
                Logger.log("dabe ezafa bn");
                // Matching items go directly after the header in allItems order: with the header
                // at position 2 and three items in its category, they land at 3, 4 and 5 and push
                // later headers down. Favourite flags are set to true from preferences on the way
                // in but never cleared here.
                int index = position;

                for (int i = 0; i < allItems.size(); i++) {
                    Sher item = allItems.get(i);
                    if (item.getCategoryId() == clickedSher.getCategoryId() && !item.isHeader()) {
                        if (favPrefs.getInt("sher" + item.getNumber(), 0) == 1) {
                            item.setFavourite(true);
                        }
                        index++;
                        displayedItems.add(index, item);
                    }
                }
                clickedSher.setExpanded(true);
            }
            // Many rows may have shifted, so the whole list is redrawn rather than a single row.
            displayedItems.set(position, clickedSher);
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(Sherakan.this, Show_sher.class);
            // The item's number travels to Show_sher as the "sherid" extra.
            selectedPosition = position;
            intent.putExtra("sherid", this.displayedItems.get(position).getNumber());
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Appends to displayedItems without clearing it, so it only gives a correct list when run once
     * on an empty list. Normal mode adds just five collapsed headers with category ids 1 to 5,
     * whose items onSherClick inserts later; fav mode adds the already filtered items grouped by
     * category, one pass per id, so items with any other id are not shown.
     */
    public final void buildDisplayList() {
        if (favMode == 0) {
            if (true) {
                Sher item = new Sher();
                item.setHeader(true);
                item.setCategoryId(1);
                item.setTitle("\u062a\u0627\u0631\u06cc\u06a9 \u0648 \u0695\u0648\u0648\u0646");
                item.setExpanded(false);
                displayedItems.add(item);
            }
            if (true) {
                Sher item = new Sher();
                item.setHeader(true);
                item.setCategoryId(2);
                item.setTitle("\u0646\u0627\u06b5\u06d5\u06cc \u062c\u0648\u062f\u0627\u06cc\u06cc");
                item.setExpanded(false);
                displayedItems.add(item);
            }
            if (true) {
                Sher item = new Sher();
                item.setHeader(true);
                item.setCategoryId(3);
                item.setTitle("\u0628\u0627\u0631\u06af\u06d5\u06cc \u06cc\u0627\u0631\u0627\u0646");
                item.setExpanded(false);
                displayedItems.add(item);
            }
            if (true) {
                Sher item = new Sher();
                item.setHeader(true);
                item.setCategoryId(4);
                item.setTitle("\u0634\u06ce\u0639\u0631\u06cc \u0646\u0627\u0648 \u06af\u06c6\u06a4\u0627\u0631\u06d5\u06a9\u0627\u0646");
                item.setExpanded(false);
                displayedItems.add(item);
            }
            if (true) {
                Sher item = new Sher();
                item.setHeader(true);
                item.setCategoryId(5);
                item.setTitle("\u0648\u0631\u062f\u0647\u200c \u0648\u0627\u0644\u0647\u200c");
                item.setExpanded(false);
                displayedItems.add(item);
            }
        } else {
            for (int i = 0; i < allItems.size(); i++) {
                Sher item = allItems.get(i);
                if (item.getCategoryId() == 1)
                    displayedItems.add(item);
            }
            for (int i = 0; i < allItems.size(); i++) {
                Sher item = allItems.get(i);
                if (item.getCategoryId() == 2)
                    displayedItems.add(item);
            }
            for (int i = 0; i < allItems.size(); i++) {
                Sher item = allItems.get(i);
                if (item.getCategoryId() == 3)
                    displayedItems.add(item);
            }
            for (int i = 0; i < allItems.size(); i++) {
                Sher item = allItems.get(i);
                if (item.getCategoryId() == 4)
                    displayedItems.add(item);
            }
            for (int i = 0; i < allItems.size(); i++) {
                Sher item = allItems.get(i);
                if (item.getCategoryId() == 5)
                    displayedItems.add(item);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Show_sher may have changed the favourite flag, so the item at selectedPosition re-reads
        // it from preferences; other results go to the superclass.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Sher sher = displayedItems.get(selectedPosition);
            if (favPrefs.getInt("sher" + sher.getNumber(), 0) == 0) {
                sher.setFavourite(false);
            } else {
                sher.setFavourite(true);
            }
            // Every allItems entry with the same number is replaced by this object, so later
            // expansions reuse the refreshed flag.
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).getNumber() == sher.getNumber()) {
                    allItems.set(i, sher);
                }
            }
            // Only the affected row is redrawn, since no rows moved.
            adapter.notifyItemChanged(selectedPosition);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sherakan);
        // Forces left-to-right layout on the whole window whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        //set up the data
        favMode = getIntent().getIntExtra("favs", 0);
        Logger.log("check fav: " + favMode);
        // The same preferences file that onFavouriteClick writes.
        favPrefs = getSharedPreferences("favs", Context.MODE_PRIVATE);
        allItems = new SherRepository().loadAll();
        //load the favs for status check
        if (favMode == 0) {
            // Normal mode keeps every item and only marks those stored as 1.
            for (int i = 0; i < allItems.size(); i++) {
                int isFav = favPrefs.getInt("sher" + allItems.get(i).getNumber(), 0);
                if (isFav == 1)
                    allItems.get(i).setFavourite(true);
            }
        } else {
            Logger.log(" it should remove favs " + allItems.size());
            // Fav mode keeps only items stored as 1 and swaps allItems for that list, so header
            // expansion and result handling afterwards see favourites only.
            for (int i = 0; i < allItems.size(); i++) {
                int isFav = favPrefs.getInt("sher" + allItems.get(i).getNumber(), 0);
                if (isFav == 1) {
                    Sher item = allItems.get(i);
                    item.setFavourite(true);
                    favItems.add(item);
                }
            }
            allItems = favItems;
        }
        // Runs before the adapter exists, so the adapter is created over an already filled list.
        buildDisplayList();
        //general configuration
        context = this;
        // createFromAsset throws if the font asset is missing.
        typeface = Typeface.createFromAsset(getAssets(), "sansbold.ttf");

        //get views
        backgroundView = findViewById(R.id.secondbackground);
        recyclerView = findViewById(R.id.listview1);
        titleView = findViewById(R.id.titletext);
        backButton = findViewById(R.id.backbutton);
        //Configure views
        titleView.setTypeface(typeface);
        Glide.with(this).load(R.drawable.splash_background).into(backgroundView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        // The adapter holds the same displayedItems list, so the in-place edits in onSherClick
        // appear once a notify call is made.
        adapter = new SherAdapter(this, displayedItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setListener(this);
        //Set title
        if (favMode == 1)
            titleView.setText("\u062a\u0627\u06cc\u0628\u0647 \u062a\u06ce\u0643\u0627\u0646");
        //Set back button on click listener
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves like the system back key, so no result is set for any caller.
                onBackPressed();
            }
        });
    }
}
