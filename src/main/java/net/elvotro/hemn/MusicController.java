/*
 * A MediaController whose empty hide() leaves it on screen once shown.
 */
package net.elvotro.hemn;

import android.content.Context;
import android.widget.MediaController;

public class MusicController extends MediaController {

    public MusicController(Context c){
        super(c);
    }

    // Keeps the controller visible
    @Override
    public void hide(){}
}
