package com.github.florent37.beautifulviewpager.sample.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.adultstcr.wallpaper.gmacc.uniquepstr.MainActivity;
import com.sun.net.httpserver.HttpServer;

import imageserver.ImageServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.robolectric.Robolectric;

/** Runs the app under Robolectric, its HTTP requests sent through the JVM's proxy to a server here. */
class AppRun {
    /** Starts the stand-in image server on root and points the proxy at it. */
    static HttpServer serve(File root) throws IOException {
        HttpServer server = ImageServer.start(root);
        proxy(server.getAddress().getPort());
        return server;
    }

    static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Starts the launcher activity and returns its category screen, its load still running. */
    static ScrollViewFragment5 start() {
        FragmentActivity activity = Robolectric.setupActivity(MainActivity.class);
        return (ScrollViewFragment5) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Starts the launcher activity and returns its category screen once the rows and their images have loaded. */
    static ScrollViewFragment5 launch() {
        ScrollViewFragment5 fragment = start();
        RecyclerView rows = fragment.recycler_view_sticker;
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount()
                && IntStream.range(0, rows.getChildCount()).allMatch(row ->
                        row(rows, row).progressBar.getVisibility() == View.GONE));
        return fragment;
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static StickerRecyclerAdapter.StickerViewHolder row(RecyclerView rows, int position) {
        return (StickerRecyclerAdapter.StickerViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    /** The colour in the middle of the image that the view shows. */
    static int colour(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
