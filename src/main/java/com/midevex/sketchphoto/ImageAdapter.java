/*
 * Supplies a RecyclerView with a list of image URLs. Each row is inflated from row_card3, and its
 * image view is sized from the screen dimensions given to the constructor. Glide then loads the
 * URL at that row's position, showing the imageloader drawable while loading and on error. The
 * adapter keeps the caller's list object itself, so the item count reflects that list's current
 * size.
 */
package com.midevex.sketchphoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private static final SparseArray<Double> doubleCache = new SparseArray<>();
    private final Random random = new Random();
    ArrayList<String> imageUrls;
    Context context;
    int screenHeight;
    int screenWidth;

    public ImageAdapter(Context context, ArrayList<String> imageUrls, int screenHeight, int screenWidth) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw, so callers pass an empty list
        // rather than null.
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {


        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Height is screenHeight divided by 2.5 and width is half of screenWidth, so 1920 by 1080
        // gives 768 by 540. The params object is changed in place on every bind, so recycled rows
        // get the same size.
        params.height = (int) (screenHeight / 2.5);
        params.width = screenWidth / 2;


        Glide.with(context).load(imageUrls.get(position)).placeholder(R.drawable.imageloader).error(R.drawable.imageloader).into(holder.imageView);


    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without attaching it, so the RecyclerView can add it to the parent
        // itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_card3, viewGroup, false);

        return new ImageViewHolder(itemView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.ivPic);
        }
    }
}
