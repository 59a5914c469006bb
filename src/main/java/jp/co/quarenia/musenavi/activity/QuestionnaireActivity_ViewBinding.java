/*
 * Fills QuestionnaireActivity's toolbar, button, web view frame and progress bar fields from its
 * layout, and sends clicks on the button to onClickSelectButton. unbind clears those fields and
 * the button's listener, and may be called only once.
 */
package jp.co.quarenia.musenavi.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.quarenia.musenavi.R;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  /**
   * Holds the button view so that unbind can remove its listener.
   */
  private View view2131230779;

  /**
   * Searches the activity's whole decor view, so the content view must already be set.
   */
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionnaireActivity_ViewBinding(final QuestionnaireActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    View view;
    // A required lookup: a layout without R.id.button, or with a view there that is not a Button,
    // makes this throw.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClickSelectButton'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectButton();
      }
    });
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.webViewLayout, "field 'mWebViewLayout'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mButton = null;
    target.mWebViewLayout = null;
    target.mProgressBar = null;

    // Removing the listener drops its captured reference to the activity.
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
  }
}
