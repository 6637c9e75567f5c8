/*
 * Fragment that shows a title over a scrolling list of images, whose URLs it fetches from a server
 * for the CC.appName6 category. onViewCreated binds the views and sets up the list and the image
 * loader. If a network is available it starts LoadImages; otherwise it shows a toast and closes
 * the activity. LoadImages shows a blocking dialog, POSTs the category name, then fills stickerUrl
 * and the static CC.IMAGES_C66 with the returned URLs. onPostExecute then installs a
 * StickerRecyclerAdapter over stickerUrl, and the adapter later reads CC.IMAGES_C66 when a row is
 * clicked. onDestroyView cancels the task and closes the dialog before unbinding the views.
 */
package com.github.florent37.beautifulviewpager.sample.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.adultstcr.wallpaper.gmacc.uniquepstr.CC;
import com.adultstcr.wallpaper.gmacc.uniquepstr.JSONParser;
import com.adultstcr.wallpaper.gmacc.uniquepstr.R;
import com.github.florent37.hollyviewpager.HollyViewPagerBus;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScrollViewFragment5 extends Fragment {
    /**
     * Keys of the JSON reply: status_code is compared with 200, and info holds the array of image
     * URL strings.
     */
    public static final String TAG_SUCCESS = "status_code";
    public static String TAG_ID="id";
    public static String TAG_IMAGE="img";
    public static final String TAG_ARRAY = "info";
    JSONParser jParser = new JSONParser();

    JSONArray images = null;
    ArrayList<HashMap<String, String>> imageList;

    private ProgressDialog pDialog;
    private AsyncTask<String, String, String> loadImages;
    /**
     * The adapter keeps this same list object, not a copy, so changes made here are visible to it.
     */
    private List<String> stickerUrl=new ArrayList<>();
    ImageLoader imageLoader;
    DisplayImageOptions opt;
    @Bind(android.support.design.R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(android.support.design.R.id.title)
    TextView title;

    @Bind(R.id.recycler_view_sticker)
    RecyclerView recycler_view_sticker;

    /**
     * The title travels in the arguments under "title" and is read back in onViewCreated once a
     * network is found.
     */
    public static ScrollViewFragment5 newInstance(String title){
        final Bundle args = new Bundle();
        args.putString("title",title);
        final ScrollViewFragment5 scrollViewFragment = new ScrollViewFragment5();
        scrollViewFragment.setArguments(args);
        return scrollViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_scroll1,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is used; it fills scrollView, title and
        // recycler_view_sticker through the generated binder.
        ButterKnife.bind(this,view);
        recycler_view_sticker.setHasFixedSize(true);

        // use a linear layout manager
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view_sticker.setLayoutManager(layoutManager);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // Options: show the backpng drawable for an empty URL or a failed load, clear the view
        // before loading, cache on disc, scale exactly, decode as RGB_565 and fade in over 300 ms.
        opt = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.backpng)
                .showImageOnFail(R.drawable.backpng)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // From API 9 on, lifts the StrictMode thread checks for the calling thread, which here is
        // the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Without a network the title is not set and the scroll view is not registered; the
        // hosting activity is finished instead.
        if(isNetworkAvailable()) {
            // execute returns the task itself; it is kept so onDestroyView can cancel it.
            loadImages = new LoadImages().execute();
            title.setText(getArguments().getString("title"));
            HollyViewPagerBus.registerScrollView(getActivity(), scrollView);
        }
        else{
            Toast.makeText(getActivity(), "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running when the view goes shows no result, and its dialog closes with the view.
        if (loadImages != null) {
            loadImages.cancel(true);
            pDialog.dismiss();
        }
        // Unbinding comes after the task is cancelled. A cancelled AsyncTask does not run
        // onPostExecute, so it never touches the nulled recycler_view_sticker.
        ButterKnife.unbind(this);
    }

    /**
     * Inner, non-static task. It works on the fragment's own fields: pDialog, jParser, images and
     * stickerUrl.
     */
    class LoadImages extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            // The user can't cancel the dialog. It goes away in onPostExecute, which runs even
            // when the request failed, or with the view in onDestroyView.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        /**
         * Runs off the main thread. It sends cat_name=CC.appName6 by POST and parses the reply.
         * Any exception, including a null reply or a missing key, is caught and ignored. In that
         * case stickerUrl keeps what was added before the failure, and CC.IMAGES_C66 keeps its
         * earlier value.
         */
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("cat_name", CC.appName6));

            String url="http://samplestudio.example/lwp/c_wall/get_all_images";
            JSONObject json = jParser.makeHttpRequest(url,
                    "POST", params);

            try {
                int success = json.getInt(TAG_SUCCESS);
                List<String> images_urls=new ArrayList<String>();

                // Any status other than 200 leaves stickerUrl and CC.IMAGES_C66 as they were.
                if (success == 200) {
                    images = json.getJSONArray(TAG_ARRAY);
                    stickerUrl.clear();
                    for (int i = 0; i < images.length(); i++) {


                        String imageUrl = images.getString(i);
                        // point URLs of the old host at the current one
                        String currentUrl= imageUrl.replace("demostudio", "samplestudio");
                        images_urls.add(currentUrl);
                        // stickerUrl is cleared above, so a later run of this task replaces the rows.
                        stickerUrl.add(currentUrl);

                    }
                    // images_urls holds exactly images.length() entries, so the array is filled
                    // completely. The adapter sends this static array to SecondActivity for the
                    // appName6 category.
                    CC.IMAGES_C66= images_urls.toArray(new String[images.length()]);
                }
            } catch (Exception e) {
            }
            // The return value is unused: onPostExecute ignores its argument.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, whether or not the request worked. It
         * builds a fresh adapter over stickerUrl, so a failed request shows an empty or partial
         * list.
         */
        protected void onPostExecute(String result) {
            pDialog.dismiss();

            String category = CC.appName6;
            StickerRecyclerAdapter recyclerAdapter = new StickerRecyclerAdapter (stickerUrl,category)  ;
            recycler_view_sticker.setAdapter(recyclerAdapter);


        }

    }
    /**
     * True only when an active network exists and reports itself connected; whether the server can
     * be reached is not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
