/*
 * Tracks one ClipArt view under edit through a static field; disableAll unselects it and then
 * clears the field, and a call with none active only clears the field.
 */
package com.midevex.sketchphoto;

import android.content.Context;
import android.widget.ImageView;

/**
 * A picture laid over the photo. At most one is edited at a time: activeClipArt, null when none.
 */
public class ClipArt extends ImageView {
    public static ClipArt activeClipArt;

    public ClipArt(Context context) {
        super(context);
    }

    /**
     * Takes the clip art being edited out of editing.
     */
    public static void disableAll() {
        if (activeClipArt != null)
            activeClipArt.setSelected(false);
        activeClipArt = null;
    }
}
