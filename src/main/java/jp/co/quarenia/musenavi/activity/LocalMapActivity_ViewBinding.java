/*
 * Binds LocalMapActivity's toolbar, map view, progress bar, marker layout and three buttons. It
 * connects the left, right and list buttons to onClickLeftButton, onClickRightButton and
 * onClickListButton. The button views are also kept here, so unbind can detach their listeners
 * after nulling the activity's fields. The handlers are package-private on the activity, and this
 * class can call them because it sits in the same package.
 */
package jp.co.quarenia.musenavi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.view.LocalMapView;

public class LocalMapActivity_ViewBinding implements Unbinder {
  private LocalMapActivity target;

  private View mLeftButtonView;

  private View mRightButtonView;

  private View mListButtonView;

  @UiThread
  public LocalMapActivity_ViewBinding(LocalMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalMapActivity_ViewBinding(final LocalMapActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // The layout must declare a LocalMapView at this id, or the type check throws.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", LocalMapView.class);
    // Each of the three RelativeLayouts serves as a tap target. Each is found once, then cast,
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onClickLeftButton'");
    target.mLeftButton = Utils.castView(view, R.id.left_button, "field 'mLeftButton'", RelativeLayout.class);
    mLeftButtonView = view;
    // Debounced, so a quick double tap on an arrow moves one map, not two. The activity also
    // disables the buttons while a map loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "field 'mRightButton' and method 'onClickRightButton'");
    target.mRightButton = Utils.castView(view, R.id.right_button, "field 'mRightButton'", RelativeLayout.class);
    mRightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_button, "field 'mListButton' and method 'onClickListButton'");
    target.mListButton = Utils.castView(view, R.id.list_button, "field 'mListButton'", RelativeLayout.class);
    mListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListButton();
      }
    });
    // These two views are only assigned, with no click handling.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mMarkerLayout = Utils.findRequiredViewAsType(source, R.id.marker_layout, "field 'mMarkerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMapActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mImage = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mListButton = null;
    target.mProgressBar = null;
    target.mMarkerLayout = null;

    // Once the listener is set to null, a late click on these views after unbind can no longer
    // call a handler on the activity.
    mLeftButtonView.setOnClickListener(null);
    mLeftButtonView = null;
    mRightButtonView.setOnClickListener(null);
    mRightButtonView = null;
    mListButtonView.setOnClickListener(null);
    mListButtonView = null;
  }
}
