/*
 * Robolectric tests for the image grid pieces. They cover ImageAdapter bound to a RecyclerView
 * with one readable and one missing file URL, CardViewHolder's square sizing from the two numbers
 * it is given, and AppInfo's getters returning what each setter stored. The adapter test lets
 * background loading finish by sleeping and draining the main looper, then inspects the views of
 * the laid-out holders.
 */
package com.midevex.sketchphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAdapterTest {
    @Test
    public void eachUrlShowsInACellAndAFailedOneShowsImageloader() throws Exception {
        File file = File.createTempFile("cell", ".png");
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The second URL names a file that is never written, so its load fails.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(Uri.fromFile(file).toString(), Uri.fromFile(new File(file + ".missing")).toString()));

        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ImageAdapter(activity, urls, 250, 200));
        activity.setContentView(list);
        // This allows up to about 2 seconds: each pass waits 50 ms and then runs whatever the
        // loading has posted to the main looper.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ImageView loaded = cell(list, 0), failed = cell(list, 1);
        // With 250 and 200 passed to the adapter, each cell's image is 100 pixels square.
        assertEquals(100, loaded.getLayoutParams().height);
        assertEquals(100, loaded.getLayoutParams().width);
        // Layer 1 of the transition is the loaded picture; drawing it into a 10×10 bitmap and
        // reading the centre pixel proves the red file was decoded.
        Drawable shown = ((TransitionDrawable) loaded.getDrawable()).getDrawable(1);
        Bitmap drawn = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, 10, 10);
        shown.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(5, 5));
        Bitmap imageloader = BitmapFactory.decodeResource(activity.getResources(), R.drawable.imageloader);
        // sameAs compares size, config and pixels against the decoded resource.
        assertTrue(((BitmapDrawable) failed.getDrawable()).getBitmap().sameAs(imageloader));
    }

    private ImageView cell(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws if the cell never appeared.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivPic);
    }

    @Test
    public void cardViewHolderMakesTheCardAndImageSquaresAFifthOfTheScreenWidth() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View row = LayoutInflater.from(activity).inflate(R.layout.row_card3, new FrameLayout(activity), false);
        CardViewHolder holder = new CardViewHolder(row, 1920, 1080);
        // 216 is 1080 / 5, and it is applied to both the image and the card in both dimensions.
        assertEquals(216, holder.imageView.getLayoutParams().width);
        assertEquals(216, holder.imageView.getLayoutParams().height);
        assertEquals(216, holder.cardView.getLayoutParams().width);
        assertEquals(216, holder.cardView.getLayoutParams().height);
    }

    @Test
    public void appInfoSettersFillTheirOwnFields() {
        AppInfo info = new AppInfo();
        info.setAppName("name");
        info.setAppUrl("url");
        info.setImgUrl("image");
        info.setAppLabel("label");
        assertEquals(Arrays.asList("name", "url", "image", "label"),
                Arrays.asList(info.getAppName(), info.getAppUrl(), info.getImgUrl(), info.getAppLabel()));
    }
}
