/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;

public interface OnRegistNewsReadHistoryListener {
    void onRegistNewsReadHistory(String code, RKZResponseStatus statusCode);
}
