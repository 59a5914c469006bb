/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import jp.co.quarenia.android.baasatrakuza.model.User;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;

public interface OnRegistUserListener {
    void onRegistUser(User user, RKZResponseStatus statusCode);
}
