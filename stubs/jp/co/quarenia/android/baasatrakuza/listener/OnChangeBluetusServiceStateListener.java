/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

public interface OnChangeBluetusServiceStateListener {
    void onStopBluetusReceiveService();

    void onStartBluetusReceiveService(String startEventReason, String startEventCode);
}
