// Stand-in for HollyViewPager's bus, which no registry serves: only the call the app makes.
package com.github.florent37.hollyviewpager;

import android.content.Context;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class HollyViewPagerBus {
    private static final Map<Context, List<ObservableScrollView>> scrollViews = new WeakHashMap<>();

    /** Keeps the scroll view among those registered for its context. */
    public static void registerScrollView(Context context, ObservableScrollView scrollView) {
        scrollViews.computeIfAbsent(context, key -> new ArrayList<>()).add(scrollView);
    }
}
