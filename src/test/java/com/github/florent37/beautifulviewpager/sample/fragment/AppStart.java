/*
 * Launches the app against a local image server on stubs/images, prints the category title and
 * each listed row URL, then draws the whole window into a bitmap and writes it as a PNG.
 */
package com.github.florent37.beautifulviewpager.sample.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.adultstcr.wallpaper.gmacc.uniquepstr.CC;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host (README): the stand-in image server, the launcher
 * activity, the title and the rows' URLs printed, and a screenshot in target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h720dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        HttpServer server = AppRun.serve(new File("stubs/images"));
        // launch returns only after every row is laid out and its image has loaded, so the output
        // and screenshot show the finished screen.
        ScrollViewFragment5 fragment = AppRun.launch();
        System.out.println("Title: " + fragment.title.getText());
        for (String url : CC.IMAGES_C66) {
            System.out.println("Row: " + url);
        }

        View screen = fragment.getActivity().getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; PNG is lossless, so the quality of
        // 100 has no effect.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop(0);
    }
}
