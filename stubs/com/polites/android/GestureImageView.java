package com.polites.android;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for a pinch-zoom ImageView (stubs/, not the real library, which no registry serves
 * here): it shows its image as a plain ImageView; zooming is not rebuilt.
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }
}
