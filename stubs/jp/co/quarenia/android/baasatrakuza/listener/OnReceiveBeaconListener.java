/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import jp.co.quarenia.android.baasatrakuza.model.BeaconInfo;

public interface OnReceiveBeaconListener {
    void onReceiveBeacon(BeaconInfo beaconInfo);
}
