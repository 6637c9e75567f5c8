/*
 * Displays one full image: it maps the "Cat_type" extra to a category number, reads that
 * category's URL array and position from the extras, and loads the URL with Universal Image
 * Loader.
 */
package com.adultstcr.wallpaper.gmacc.uniquepstr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Arrays;

/** Shows the one image that a row's tap names: the category in "Cat_type", its array and position. */
public class SecondActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // The category number is the name's 1-based place among the six names: "3D" gives 6, so
        // the keys below end in C6.
        int category = Arrays.asList(CC.appName1, CC.appName2, CC.appName3, CC.appName4, CC.appName5, CC.appName6)
                .indexOf(getIntent().getStringExtra("Cat_type")) + 1;
        String[] images = getIntent().getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES_C" + category);
        // A missing position extra means the first image.
        int position = getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION_C" + category, 0);

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // A failed load shows R.drawable.backpng instead.
        imageLoader.displayImage(images[position], (ImageView) findViewById(R.id.image),
                new DisplayImageOptions.Builder().showImageOnFail(R.drawable.backpng).build());
    }
}
