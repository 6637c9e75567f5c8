/*
 * Checks the category screen that MainActivity opens, under Robolectric, against a local HTTP
 * server on stubs/images that the app reaches through the JVM proxy properties. Each test starts a
 * fresh server and stops it afterwards. The tests watch the app partly through CC's static image
 * array and touch counter, and cover loaded rows, failed loads, no network, taps into
 * SecondActivity, the interstitial and view teardown.
 */
package com.github.florent37.beautifulviewpager.sample.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.adultstcr.wallpaper.gmacc.uniquepstr.CC;
import com.adultstcr.wallpaper.gmacc.uniquepstr.MainActivity;
import com.adultstcr.wallpaper.gmacc.uniquepstr.R;
import com.adultstcr.wallpaper.gmacc.uniquepstr.SecondActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics give bitmaps real pixels for AppRun.colour, and the 720dp height lets every row
 * be laid out, which AppRun.launch waits for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h720dp")
public class CategoryScreenTest {
    /**
     * The row URLs are expected to carry this prefix after the app's rewrite, not the host the
     * server lists.
     */
    static final String IMAGE = "http://samplestudio.example/lwp/images/3D/";
    /**
     * Extra keys for category 6, the number SecondActivity derives for CC.appName6.
     */
    static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES_C6";
    static final String POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION_C6";
    static final int BACKPNG = Color.rgb(128, 128, 128);
    HttpServer server;

    @Before
    public void serve() throws Exception {
        // The tests expect this folder to hold three images for CC.appName6 whose centres are red,
        // green and blue in file name order.
        server = AppRun.serve(new File("stubs/images"));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void startShowsTheCategoryWithTheServersImages() {
        ScrollViewFragment5 fragment = AppRun.launch();

        assertEquals(CC.appName6, fragment.title.getText().toString());
        assertEquals(3, fragment.recycler_view_sticker.getAdapter().getItemCount());
    }

    @Test
    public void loadKeepsTheRewrittenUrlsInOrderAndDismissesTheDialog() {
        ScrollViewFragment5 fragment = AppRun.launch();

        assertArrayEquals(new String[] {IMAGE + "1.png", IMAGE + "2.png", IMAGE + "3.png"}, CC.IMAGES_C66);
        // The latest dialog is the progress dialog shown while loading; it must be closed once the
        // rows are in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertFalse(dialog.isShowing());

        // A view made again loads again, and the rows still match the image array.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Reattaching rebuilds the view, which starts the load again.
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(CC.IMAGES_C66.length, fragment.recycler_view_sticker.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadAddsNoRowsAndDismissesTheDialog() throws Exception {
        // A sentinel array: assertSame proves a failed load leaves CC.IMAGES_C66 in place rather
        // than replacing it.
        String[] before = CC.IMAGES_C66 = new String[] {"before"};
        server.stop(0);
        // First failure: an empty root has no category folder, so the server answers status_code
        // 404.
        server = AppRun.serve(Files.createTempDirectory("no-categories").toFile());
        assertNoRows(before);

        // Second failure: the proxy still names the stopped server's port, so the connection
        // fails.
        server.stop(0);
        assertNoRows(before);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send a chunked body; the third failure is this
            // truncated JSON, which cannot be parsed.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"status_code\":200,\"info\":[".getBytes());
            exchange.close();
        });
        server.start();
        AppRun.proxy(server.getAddress().getPort());
        assertNoRows(before);
    }

    private void assertNoRows(String[] before) {
        ScrollViewFragment5 fragment = AppRun.launch();

        assertEquals(0, fragment.recycler_view_sticker.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Unlike the offline case, a failed request must not finish the activity; the screen stays
        // open and empty.
        assertFalse(fragment.getActivity().isFinishing());
        assertSame(before, CC.IMAGES_C66);
    }

    @Test
    public void eachRowShowsItsImageWithItsProgressBarHidden() {
        RecyclerView rows = AppRun.launch().recycler_view_sticker;

        // Expected centre colours for rows 0 to 2, in the server's sorted file order.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int row = 0; row < 3; row++) {
            assertEquals(View.GONE, AppRun.row(rows, row).progressBar.getVisibility());
            assertEquals(colours[row], AppRun.colour(AppRun.row(rows, row).StikerPhoto));
        }
    }

    @Test
    public void anEmptyOrFailingImageUrlShowsThePlaceholder() {
        RecyclerView rows = AppRun.launch().recycler_view_sticker;
        // An adapter with an empty URL and a URL the server answers 404 for exercises both failure
        // paths of a row.
        rows.setAdapter(new StickerRecyclerAdapter(Arrays.asList("", IMAGE + "missing.png"), CC.appName6));

        AppRun.waitFor(() -> AppRun.row(rows, 1) != null && AppRun.row(rows, 1).StikerPhoto.getDrawable() != null);
        for (int row = 0; row < 2; row++) {
            assertEquals(View.GONE, AppRun.row(rows, row).progressBar.getVisibility());
            assertEquals(BACKPNG, AppRun.colour(AppRun.row(rows, row).StikerPhoto));
        }
    }

    @Test
    public void withoutANetworkTheActivityFinishesWithAToastAndNoRequest() {
        // A null active network makes the app treat the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        FragmentActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTapOpensTheRowsImageAndALongPressOpensNothing() {
        ScrollViewFragment5 fragment = AppRun.launch();
        RecyclerView rows = fragment.recycler_view_sticker;

        AppRun.row(rows, 1).itemView.performLongClick();
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

        AppRun.row(rows, 1).itemView.performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CC.appName6, intent.getStringExtra("Cat_type"));
        assertArrayEquals(CC.IMAGES_C66, intent.getStringArrayExtra(IMAGES));
        // Position 1 is the tapped row; the whole array is passed so SecondActivity can index it.
        assertEquals(1, intent.getIntExtra(POSITION, -1));

        // Green is row 1's colour, so the second screen shows the tapped image.
        assertEquals(Color.GREEN, secondActivityColour(intent));
    }

    @Test
    public void theImageScreenShowsThePlaceholderForAFailingImage() {
        Intent intent = new Intent().putExtra("Cat_type", CC.appName6)
                .putExtra(IMAGES, new String[] {IMAGE + "missing.png"}).putExtra(POSITION, 0);

        assertEquals(BACKPNG, secondActivityColour(intent));
    }

    private int secondActivityColour(Intent intent) {
        ImageView image = Robolectric.buildActivity(SecondActivity.class, intent).setup().get().findViewById(R.id.image);
        AppRun.waitFor(() -> image.getDrawable() != null);
        return AppRun.colour(image);
    }

    @Test
    public void cardTouchesLoadAndShowAnInterstitial() {
        RecyclerView rows = AppRun.launch().recycler_view_sticker;
        CC.startAd = 0;

        // Touches at least once, then keeps touching while the counter is non-zero, up to CC.max
        // touches; the assertion below needs the counter to have wrapped back to 0 within that
        // many.
        for (int touch = 0; touch == 0 || CC.startAd != 0 && touch < CC.max; touch++) {
            AppRun.row(rows, 0).cardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        assertEquals(0, CC.startAd);
        // The interstitial's load reports back through a message posted to the main looper, so the
        // looper must run before the ad can show.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AlertDialog);
        assertTrue(ad.isShowing());
    }

    @Test
    public void destroyingTheViewUnbindsItsThreeViews() {
        ScrollViewFragment5 fragment = AppRun.launch();

        // Removing the fragment runs its view teardown, which must null the three bound view
        // fields.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();

        assertNull(fragment.scrollView);
        assertNull(fragment.title);
        assertNull(fragment.recycler_view_sticker);
    }

    @Test
    public void destroyingTheViewDuringTheLoadClosesTheDialogAndDropsTheResult() throws Exception {
        // The loopback socket is not accepted until later, so the app's request connects but gets
        // no reply and the load stays in flight.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppRun.proxy(silent.getLocalPort());
            ScrollViewFragment5 fragment = AppRun.start();

            fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Accepting and closing the connection ends the pending request with a failure.
            silent.accept().close();
        }
        CountDownLatch loaded = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this one runs only after any task queued
        // ahead of it, such as the load.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        AppRun.waitFor(() -> loaded.getCount() == 0);
        // Runs the load's completion on the main thread now that the view is gone; the result must
        // be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
