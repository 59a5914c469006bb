/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;

public interface OnAddRKZTableDataListener {
    void onAddRKZTableData(String code, RKZResponseStatus statusCode);
}
