/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import java.util.List;

import jp.co.quarenia.android.baasatrakuza.model.NewsReadHistory;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;

public interface OnGetNewsReadHistoryListListener {
    void onGetNewsReadHistoryList(List<NewsReadHistory> newsReadHistoryList, RKZResponseStatus statusCode);
}
