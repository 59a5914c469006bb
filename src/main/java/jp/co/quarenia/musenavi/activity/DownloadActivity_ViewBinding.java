/*
 * Binds the download screen's views to DownloadActivity's fields and wires its two buttons to
 * click handlers. The button views are also kept in this binding, so that unbind can remove their
 * listeners after nulling the activity's fields; the other views only need their fields cleared.
 */
package jp.co.quarenia.musenavi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.quarenia.musenavi.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  /**
   * Held only so that unbind can detach the click listener from this view.
   */
  private View mDownloadButtonView;

  private View mDownloadSkipButtonView;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both in any
    // error about a missing view.
    view = Utils.findRequiredView(source, R.id.download_button, "field 'mDownloadButton' and method 'onClickDownloadButton'");
    // castView checks the type of the view already found instead of searching for it again.
    target.mDownloadButton = Utils.castView(view, R.id.download_button, "field 'mDownloadButton'", Button.class);
    mDownloadButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its next
    // posted task, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_skip_button, "field 'mDownloadSkipButton' and method 'onClickDownloadSkipButton'");
    target.mDownloadSkipButton = Utils.castView(view, R.id.download_skip_button, "field 'mDownloadSkipButton'", Button.class);
    mDownloadSkipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadSkipButton();
      }
    });
    // The remaining views have no handlers and are only assigned.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mDownloadWebView = Utils.findRequiredViewAsType(source, R.id.download_web_view, "field 'mDownloadWebView'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_bar, "field 'mDownloadProgressBar'", ProgressBar.class);
    target.mDownloadButtonProgress = Utils.findRequiredViewAsType(source, R.id.download_button_progress, "field 'mDownloadButtonProgress'", ProgressBar.class);
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downloadText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // Guards against unbinding twice; a second call throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadButton = null;
    target.mDownloadSkipButton = null;
    target.mToolBar = null;
    target.mDownloadWebView = null;
    target.mScrollView = null;
    target.mProgressBar = null;
    target.mDownloadProgressBar = null;
    target.mDownloadButtonProgress = null;
    target.downloadText = null;

    // The listeners are removed after the fields are cleared, through the view references saved in
    // this binding.
    mDownloadButtonView.setOnClickListener(null);
    mDownloadButtonView = null;
    mDownloadSkipButtonView.setOnClickListener(null);
    mDownloadSkipButtonView = null;
  }
}
