/*
 * Fills a SliderLayout with one slide per entry in TopAdsStorescreen.BannerAdsDataList and opens
 * an entry's store page over https when its slide is tapped. It must be called after that static
 * list has been filled, and TopAdsStorescreen calls it right after a parse succeeds.
 */
package com.melnovio.booster.ram.cleaner.customads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melnovio.booster.ram.cleaner.customads.Slider.Indicators.PagerIndicator;
import com.melnovio.booster.ram.cleaner.customads.Slider.SliderLayout;
import com.melnovio.booster.ram.cleaner.customads.Slider.SliderTypes.BaseSliderView;
import com.melnovio.booster.ram.cleaner.customads.Slider.SliderTypes.DefaultSliderView;

public class Utility {

    /**
     * Each slide shows the entry's name, rating, description and thumbnail. An empty list adds no
     * slides and skips all slider setup.
     */
    public static void loadSliderAds(final Activity activity, SliderLayout sliderLayout) {
        //method for add slider data
        for (int i = 0; i < TopAdsStorescreen.BannerAdsDataList.size(); i++) {
            DefaultSliderView sliderView = new DefaultSliderView(activity,//to load image
                    TopAdsStorescreen.BannerAdsDataList.get(i).getAppName(), TopAdsStorescreen.BannerAdsDataList.get(i).GetRateing(), TopAdsStorescreen.BannerAdsDataList.get(i).GetDescription(), TopAdsStorescreen.BannerAdsDataList.get(i).GetThumb(), true);

            // The slide's index is stored under "extra", so a tap can find its entry again; for
            // example, the third slide stores 2 and, when tapped, opens the package of entry 2.
            sliderView.bundle(new Bundle());//bundle holding the slide position
            sliderView.getBundle().putInt("extra", i);

            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {//set listener......
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    int pos = slider.getBundle().getInt("extra");
                    // Each slide opens the store page of its own entry. The package is read from
                    // the list at tap time, so it follows any later replacement of the list.
                    switch (pos) {
                        //on click on slider
                        case 0: {
                            OpenHeaderAds(activity, TopAdsStorescreen.BannerAdsDataList.get(0).GetPackageName());
                            break;
                        }
                        case 1: {
                            OpenHeaderAds(activity, TopAdsStorescreen.BannerAdsDataList.get(1).GetPackageName());
                            break;
                        }
                        case 2: {
                            OpenHeaderAds(activity, TopAdsStorescreen.BannerAdsDataList.get(2).GetPackageName());
                            break;
                        }
                        case 3: {
                            OpenHeaderAds(activity, TopAdsStorescreen.BannerAdsDataList.get(3).GetPackageName());
                            break;
                        }
                        // Cases 0 to 3 and the default branch all look up the entry at pos, so
                        // every slide resolves the same way whatever its index.
                        default: {
                            OpenHeaderAds(activity, TopAdsStorescreen.BannerAdsDataList.get(pos).GetPackageName());
                            break;
                        }
                    }
                }
            });

            // These setup calls sit inside the loop, so they run again after each slide is added,
            // and the slider goes back to the first slide each time.
            sliderLayout.addSlider(sliderView);
            sliderLayout.setCustomIndicator(new PagerIndicator(activity));
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
            sliderLayout.setCurrentPosition(0, true);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);//set the page indicator
            sliderLayout.startAutoCycle(3000, 3000, true);//automatically scroll sliderview
        }
    }

    //method for open banner ads
    public static void OpenHeaderAds(Activity activity, String packagename) {
        // Unlike OpenApp, this builds only the https store URL and makes no market: attempt first.
        String url = "https://play.google.com/store/apps/details?id=" + packagename;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }
}
