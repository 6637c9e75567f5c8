/*
 * RecyclerView adapter that shows one image per URL in a caller's list. Each image loads
 * asynchronously, with a progress bar shown until the load ends. A click on a row stores the
 * position in CC and opens SecondActivity. The launch passes the URL array matching the category
 * name given at construction, plus the clicked position. Touches on a card also feed a counter
 * that sometimes loads and shows an interstitial ad. The image loader, display options, context
 * and ad are static. Each StickerViewHolder constructor sets them, so all adapter instances share
 * the values from the most recently created holder.
 */
package com.github.florent37.beautifulviewpager.sample.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.adultstcr.wallpaper.gmacc.uniquepstr.CC;
import com.adultstcr.wallpaper.gmacc.uniquepstr.R;
import com.adultstcr.wallpaper.gmacc.uniquepstr.SecondActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class StickerRecyclerAdapter extends RecyclerView.Adapter<StickerRecyclerAdapter.StickerViewHolder> implements AdListener, InterstitialAdListener {

    /**
     * Held by reference from the constructor; the list is never changed here.
     */
    private List<String> stickerUrlList;
    private String cat_type;
    /**
     * Static and set in the StickerViewHolder constructor. onBindViewHolder relies on them, which
     * works because RecyclerView creates a holder before binding it.
     */
    static ImageLoader imageLoader;
    static DisplayImageOptions opt;
    /**
     * The context of the last holder created; the ad is built with it.
     */
    static Context context;
    static InterstitialAd interstitialAd;
    public StickerRecyclerAdapter(List<String> itemList,String type) {
        stickerUrlList = itemList;
        cat_type=type;

    }
    /**
     * Leaves the list and category null, so getItemCount reports 0. A holder uses such an instance
     * only to reach the ad counter and to act as the ad listener.
     */
    public StickerRecyclerAdapter() {

    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This local context shadows the static field; the static one is set in the holder's
        // constructor.
        Context context=parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.content_card, parent, false);
        return new StickerViewHolder(view);
    }

    @Override

    public void onBindViewHolder(final StickerViewHolder holder, int position) {
        Log.e("TAG","bind"+position);

        // The listener shows the row's progress bar when loading starts and hides it on failure or
        // completion. On failure the options display backpng.
        imageLoader.displayImage(stickerUrlList.get(position), holder.StikerPhoto, opt, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

                holder.progressBar.setVisibility(View.GONE);


            }

            @Override

            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

                holder.progressBar.setVisibility(View.GONE);
            }

        });

        // A new listener replaces the one from the holder's previous binding. Its position
        // argument is getAdapterPosition at click time, not the bind-time position.
        holder.setClickListener(new StickerViewHolder.ClickListener() {
            @Override
            public void onClick(final View v, final int position, boolean isLongClick) {
                // Long clicks reach here but do nothing further; the holder has already consumed
                // them.
                if (!isLongClick) {
                    final Intent ip = new Intent(v.getContext(), SecondActivity.class);
                    CC.pos = position;
                    CC.imageName="3D_wallpaper";

                    // The category picks the extras. appNameN sends CC.IMAGES_CNN under the key
                    // IMAGES_CN, plus IMAGE_POSITION_CN; for example, appName6 sends IMAGES_C66
                    // under IMAGES_C6. If no name matches, only Cat_type is sent. cat_type must be
                    // non-null here, or equals throws.
                    if(cat_type.equals(CC.appName1)){

                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGES_C1", CC.IMAGES_C11);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION_C1", position);
                    } else if(cat_type.equals(CC.appName2)){

                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGES_C2", CC.IMAGES_C22);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION_C2", position);

                    }
                    else if(cat_type.equals(CC.appName3)){
                        // Logs the array length, which requires CC.IMAGES_C33 to be non-null when
                        // this category is chosen; the same holds for the branches below.
                        Log.e("manyo",""+CC.IMAGES_C33.length);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGES_C3", CC.IMAGES_C33);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION_C3", position);
                    }
                    else if(cat_type.equals(CC.appName4)){
                        Log.e("manyo",""+CC.IMAGES_C44.length);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGES_C4", CC.IMAGES_C44);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION_C4", position);
                    }
                    else if(cat_type.equals(CC.appName5)){
                        Log.e("manyo",""+CC.IMAGES_C55.length);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGES_C5", CC.IMAGES_C55);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION_C5", position);
                    }
                    else if(cat_type.equals(CC.appName6)){
                        Log.e("manyo",""+CC.IMAGES_C66.length);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGES_C6", CC.IMAGES_C66);
                        ip.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION_C6", position);

                    }

                    // Sent for every category, including one that matched no branch.
                    ip.putExtra("Cat_type",cat_type);



                    v.getContext().startActivity(ip);
                    // Rebinds every visible row, which sets new click listeners and restarts the
                    // image loads.
                    notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public int getItemCount() {


        // Treats a null list, as left by the no-arg constructor, as empty.
        return stickerUrlList == null ? 0 : stickerUrlList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Forwards both plain and long clicks to clickListener, with the adapter position and a
     * long-click flag. The listener must be set before the first click; onBindViewHolder sets it.
     */
    public static class StickerViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener , View.OnLongClickListener{

        public ClickListener clickListener;
        CardView cardView;

        ImageView StikerPhoto;
        ProgressBar progressBar;

        StickerViewHolder(View itemView) {
            super(itemView);




            cardView=(CardView) itemView.findViewById(R.id.card_sticker);
            StikerPhoto = (ImageView) itemView.findViewById(R.id.imageView1);
            progressBar= (ProgressBar)itemView.findViewById(R.id.progressBarListItem);
            context=itemView.getContext();

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            // A second adapter used only for the ad counter. The counter and the ad live in CC and
            // in static fields, so this instance needs no list.
            final StickerRecyclerAdapter varForFBAD = new StickerRecyclerAdapter();
           cardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                            // Every touch event counts, so a single tap (down, then up) adds at
                            // least two to CC.startAd.
                            varForFBAD.loadFullScreenAdByCounter1();

                    // Returning false leaves the touch unconsumed, so the item's click and
                    // long-click handling still run.
                    return false;
                }
            });

            // The shared loader and options are set up again every time a holder is created.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

        }

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is pending
            // removal; it is passed on unchecked.
            clickListener.onClick(v, getAdapterPosition(), false);

        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), true);

            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }

        public interface ClickListener {
            public void onClick(View v, int position, boolean isLongClick);
        }

    }
    /**
     * Counts a touch and loads an ad when the count equals CC.max, or equals a number drawn fresh
     * from CC.randInt(CC.min, CC.max). Either match resets the count to 0. For example, if CC.max
     * were 5, counts 1 to 4 trigger only on a matching draw, and count 5 always triggers.
     */
    public void loadFullScreenAdByCounter1() {
        CC.startAd++;
        if (CC.startAd == CC.max || CC.startAd == CC.randInt(CC.min, CC.max)) {
            CC.startAd = 0;
            loadInterstitialAd();
        }
    }
    private void loadInterstitialAd() {
        // A new ad object replaces the static one on each load. loadAd works asynchronously and
        // reports back to this adapter's listener methods.
        interstitialAd = new InterstitialAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }


    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Shows the static ad, which is the one most recently created, once it has loaded.
        interstitialAd.show();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Load errors are ignored; the ad is simply not shown, and the counter has already been reset.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

}
