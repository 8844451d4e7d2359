/*
 * Builds each slide as a vertical layout: an image loaded by Glide from thumbUrl, and with
 * showText a line of name, star and rating with the description below it. The values are fixed at
 * construction, and each createView call builds new views from them.
 */
package com.melnovio.booster.ram.cleaner.customads.Slider.SliderTypes;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnovio.booster.ram.cleaner.R;

/**
 * A slide of a promoted app: its image, and with showText its name, rating and description.
 */
public class DefaultSliderView extends BaseSliderView {

    private final String name, rating, description, thumbUrl;
    private final boolean showText;

    public DefaultSliderView(Activity activity, String name, String rating, String description, String thumbUrl, boolean showText) {
        super(activity);
        this.name = name;
        this.rating = rating;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.showText = showText;
    }

    @Override
    protected View createView() {
        LinearLayout slide = new LinearLayout(context);
        slide.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 with weight 1 lets the image take all height the text line leaves.
        slide.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The placeholder drawable shows until the download finishes or if it fails.
        Glide.with(context).load(thumbUrl).placeholder(R.drawable.ic_clockwalt).into(image);
        if (showText) {
            TextView text = new TextView(context);
            // With name "Clock" and rating "4.5" the first line reads "Clock  ★ 4.5", and the
            // description follows on the next line.
            text.setText(name + "  \u2605 " + rating + "\n" + description);
            slide.addView(text);
        }
        return slide;
    }
}
