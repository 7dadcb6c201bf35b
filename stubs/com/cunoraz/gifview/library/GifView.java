package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for GifView (not served by any registry): shows its GIF resource as an image (its
 * first frame); play() starts the drawable only where it is animatable.
 */
public class GifView extends ImageView {

    private int gifResource;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        gifResource = resId;
        setImageResource(resId);
    }

    public int getGifResource() {
        return gifResource;
    }

    public void play() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }
}
