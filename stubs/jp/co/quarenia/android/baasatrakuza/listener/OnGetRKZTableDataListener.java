/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.model.RKZTableData;

public interface OnGetRKZTableDataListener {
    void onGetRKZTableData(RKZTableData data, RKZResponseStatus statusCode);
}
