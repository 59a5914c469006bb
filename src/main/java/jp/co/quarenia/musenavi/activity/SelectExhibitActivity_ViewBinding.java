/*
 * Assigns SelectExhibitActivity's toolbar and card container from a view tree, and sets them back
 * to null on unbind. The one-argument constructor searches the window's decor view.
 * Utils.findRequiredViewAsType fails when an id is missing or has another type, naming the field
 * in its message.
 */
package jp.co.quarenia.musenavi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.quarenia.musenavi.R;

/**
 * Binds the toolbar and card container of SelectExhibitActivity (layout activity_license); each view is required.
 */
public class SelectExhibitActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and so also marks that the bindings are gone.
   */
  private SelectExhibitActivity target;

  @UiThread
  public SelectExhibitActivity_ViewBinding(SelectExhibitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectExhibitActivity_ViewBinding(SelectExhibitActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mCardLinear = Utils.findRequiredViewAsType(source, R.id.cardLinear, "field 'mCardLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExhibitActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCardLinear = null;
  }
}
