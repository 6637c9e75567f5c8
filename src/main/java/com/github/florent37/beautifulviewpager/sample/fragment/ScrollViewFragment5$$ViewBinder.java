/*
 * Binds the three views that ScrollViewFragment5 needs from a view source, and releases them
 * again. bind looks up each view by id through the Finder, then casts it into the target's field.
 * The ids come from two R classes: the support design library and the app. unbind sets the same
 * three fields back to null.
 */
package com.github.florent37.beautifulviewpager.sample.fragment;

import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class ScrollViewFragment5$$ViewBinder<T extends ScrollViewFragment5> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and then cast to the field's type. The string names the field
    // in the library's message if the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.adultstcr.wallpaper.gmacc.uniquepstr.R.id.recycler_view_sticker, "field 'recycler_view_sticker'");
    target.recycler_view_sticker = finder.castView(view, com.adultstcr.wallpaper.gmacc.uniquepstr.R.id.recycler_view_sticker, "field 'recycler_view_sticker'");
  }

  /**
   * Nulls every field that bind set, so the target stops holding views after its layout goes.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.title = null;
    target.recycler_view_sticker = null;
  }
}
