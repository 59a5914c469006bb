/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import java.util.List;

import jp.co.quarenia.android.baasatrakuza.model.News;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;

public interface OnGetReleasedNewsListListener {
    void onGetReleasedNewsListListener(List<News> newsList, RKZResponseStatus statusCode);
}
