// Stand-in for the auto image slider library's DefaultSliderView (the package is not served):
// one slide, its image loaded with Picasso and its description written over the bottom edge.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class DefaultSliderView extends FrameLayout {

    private final ImageView imageView;
    private final TextView descriptionView;

    public DefaultSliderView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setBackgroundColor(0x99000000);
        descriptionView.setPadding(16, 8, 16, 8);
        addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setImageUrl(String imageUrl) {
        Picasso.get().load(imageUrl).into(imageView);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }
}
