package com.midevex.sketchphoto;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CardViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    CardView cardView ;

    /**
     * screenHeight is only logged. screenWidth sets the square's side, so screenWidth = 1080 gives
     * 216 pixels.
     */
    public CardViewHolder(View view,int screenHeight,int screenWidth) {
        super(view);
        Log.i("height",screenHeight +"===>"+screenWidth);

        imageView = view.findViewById(R.id.ivPic);
        cardView = view.findViewById(R.id.card_view);

        // Square items, a fifth of the given size on each side
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int size = screenWidth/5;
        params.width = size;
        params.height = size;

        // The card gets the same side as the image. Params are edited before the first layout, so
        // no setLayoutParams call is made.
        cardView.getLayoutParams().width = size;
        cardView.getLayoutParams().height = size;


    }
}
