/*
 * Shows the supplied progress bar while the WebView loads a page and hides it when loading
 * finishes. A navigation whose URL starts with the completion scheme is reported to the listener's
 * onComplete and is not loaded.
 */
package jp.co.quarenia.musenavi.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jp.co.quarenia.android.baasatrakuza.listener.OnRKZWebViewSchemeListener;

/**
 * ページ読み込み中はプログレスバーを表示し、フォームの完了URL（rkz://）に達したら onComplete を呼ぶ
 */
public class MyWebViewClient extends WebViewClient {
    private static final String COMPLETE_SCHEME = "rkz://";
    private final OnRKZWebViewSchemeListener listener;
    private final ProgressBar progressBar;

    public MyWebViewClient(OnRKZWebViewSchemeListener listener, ProgressBar progressBar) {
        this.listener = listener;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(COMPLETE_SCHEME)) {
            listener.onComplete();
            return true;
        }
        return false;
    }
}
