/*
 * Launches the app by placing the category screen for CC.appName6 as the activity's content.
 */
package com.adultstcr.wallpaper.gmacc.uniquepstr;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.github.florent37.beautifulviewpager.sample.fragment.ScrollViewFragment5;

/** The launcher: shows the category screen of CC.appName6. */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ScrollViewFragment5.newInstance(CC.appName6)).commit();
        }
    }
}
