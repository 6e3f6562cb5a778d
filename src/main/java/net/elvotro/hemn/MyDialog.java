/*
 * Presents a share-choice dialog. onCreateView inflates a title-less layout with two tappable rows
 * and styles its texts with two asset fonts. onClick routes a tap on either row to the
 * ShareListener taken from the hosting activity. onAttach runs before onCreateView, so listener is
 * set by the time a row can be tapped. A host that does not implement ShareListener fails in
 * onAttach with a ClassCastException. The dialog does not dismiss itself after a choice.
 */
package net.elvotro.hemn;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyDialog extends DialogFragment implements View.OnClickListener {
    public ShareListener listener;
    public RelativeLayout shareFileButton , shareLinkButton;
    public Typeface lightTypeface , boldTypeface;
    public TextView shareAppTitle , shareText1 ,shareText2 ,shareText3 ,shareText4;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ShareListener) activity;
    }
    public interface ShareListener{
        void shareFile();
        void shareLink();
    }
    @Override
    public void onClick(View v) {
        // Each row matches one id, so a tap fires exactly one callback; a view with any other id
        // does nothing.
        if (v.getId() ==  R.id.action_link) {
            listener.shareLink();
        }
        if (v.getId() == R.id.action_file){
            listener.shareFile();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout params are not resolved against a
        // container.
        View v = inflater.inflate(R.layout.mydialog, null);

        getDialog().setTitle("");
        Dialog dialog = getDialog();
        getActivity().getWindow();
        // requestWindowFeature must come before the dialog's content is set. DialogFragment sets
        // the content only after onCreateView returns, so removing the title here takes effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        shareFileButton = (RelativeLayout) v.findViewById(R.id.action_file);
        shareLinkButton = (RelativeLayout) v.findViewById(R.id.action_link);
        // The fonts are reloaded from assets each time the view is created.
        lightTypeface = Typeface.createFromAsset(getActivity().getAssets() , "sanslight.ttf");
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets() , "sansbold.ttf");
        shareAppTitle = (TextView) v.findViewById(R.id.shareApp);
        shareAppTitle.setTypeface(boldTypeface);
        shareText1 = (TextView) v.findViewById(R.id.sh_text1);
        shareText1.setTypeface(boldTypeface);
        shareText2 = (TextView) v.findViewById(R.id.sh_text2);
        shareText2.setTypeface(lightTypeface);
        shareText3 = (TextView) v.findViewById(R.id.sh_text3);
        shareText3.setTypeface(boldTypeface);
        shareText4 = (TextView) v.findViewById(R.id.sh_text4);
        shareText4.setTypeface(lightTypeface);

        shareFileButton.setOnClickListener(this);
        shareLinkButton.setOnClickListener(this);



        return v;
    }
}
