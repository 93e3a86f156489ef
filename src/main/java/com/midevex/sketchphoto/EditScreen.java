/*
 * Inflates the edit layout, then publishes this activity, the display width and the tool bar's
 * panels, icons and labels through static fields, and only then loads the photo and attaches the
 * touch listener. Every onCreate overwrites the statics, so they always refer to the views of the
 * latest instance. The lookups run before the listener is attached, so the statics are assigned
 * before any touch can reach it.
 */
package com.midevex.sketchphoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The launcher activity: shows the photo that the starting Intent's data names above the tool bar.
 * MatrixTouchListener moves the photo and reads the statics.
 */
public class EditScreen extends Activity {
    public static Context context;
    public static int viewSize;
    public static View sketchPanel, colorPanel, textPanel, framesPanel, textOptionsPanel, fontPanel, textColorPanel;
    public static ImageView sketchIcon, colorIcon, textIcon, framesIcon;
    public static TextView sketchLabel, colorLabel, textLabel, framesLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_screen);

        context = this;
        // This is the screen's width, not the photo view's: on a 1080-pixel-wide display viewSize
        // is 1080.
        viewSize = getResources().getDisplayMetrics().widthPixels;

        sketchPanel = findViewById(R.id.sketchPanel);
        colorPanel = findViewById(R.id.colorPanel);
        textPanel = findViewById(R.id.textPanel);
        framesPanel = findViewById(R.id.framesPanel);
        textOptionsPanel = findViewById(R.id.textOptionsPanel);
        fontPanel = findViewById(R.id.fontPanel);
        textColorPanel = findViewById(R.id.textColorPanel);

        sketchIcon = findViewById(R.id.sketchIcon);
        colorIcon = findViewById(R.id.colorIcon);
        textIcon = findViewById(R.id.textIcon);
        framesIcon = findViewById(R.id.framesIcon);
        sketchLabel = findViewById(R.id.sketchLabel);
        colorLabel = findViewById(R.id.colorLabel);
        textLabel = findViewById(R.id.textLabel);
        framesLabel = findViewById(R.id.framesLabel);

        ImageView photo = findViewById(R.id.photo);
        // The photo comes only from the starting Intent's data Uri.
        photo.setImageURI(getIntent().getData());
        photo.setOnTouchListener(new MatrixTouchListener());
    }
}
