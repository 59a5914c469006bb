/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK の Web ビューのフォームが完了した時のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

public interface OnRKZWebViewSchemeListener {
    void onComplete();
}
