/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import java.util.List;

import jp.co.quarenia.android.baasatrakuza.model.Bluetus;

public interface OnReceivedBluetusListener {
    void onReceivedBluetus(List<Bluetus> bluetusList);
}
