package com.adultstcr.wallpaper.gmacc.uniquepstr;

import java.util.Random;

/**
 * Shared state: the six category names, each category's image URLs, the tapped position and the
 * touch counter for the interstitial ad.
 */
public class CC {
    public static String appName1 = "Nature";
    public static String appName2 = "Animals";
    public static String appName3 = "Cars";
    public static String appName4 = "Flowers";
    public static String appName5 = "Abstract";
    public static String appName6 = "3D";

    public static String[] IMAGES_C11 = {}, IMAGES_C22 = {}, IMAGES_C33 = {}, IMAGES_C44 = {},
            IMAGES_C55 = {}, IMAGES_C66 = {};

    public static int pos;
    public static String imageName;

    public static int startAd = 0;
    public static int min = 1;
    public static int max = 5;

    /** A draw from min to max, both included. */
    public static int randInt(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }
}
