/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import android.webkit.WebView;

import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;

public interface OnGetRKZWebViewListener {
    void onGetRKZWebViewListener(WebView webView, RKZResponseStatus statusCode);
}
