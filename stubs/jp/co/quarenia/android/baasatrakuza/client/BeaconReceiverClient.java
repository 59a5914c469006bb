/*
 * BaaS SDK のスタンドイン（stubs/ 参照）: ビーコン受信クライアント。
 * Bluetooth の電波は受信できないため、受信したビーコンは receive() で渡す（テストや起動例から）。
 */
package jp.co.quarenia.android.baasatrakuza.client;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import jp.co.quarenia.android.baasatrakuza.listener.OnReceiveBeaconListener;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfo;

public class BeaconReceiverClient {
    private OnReceiveBeaconListener listener;
    private boolean searching;

    /**
     * Bluetooth がオフなら bluetoothOff を、端末が Bluetooth 非対応なら notSupported を実行する。
     */
    public void init(Context context, Runnable bluetoothOff, Runnable notSupported) {
        checkBluetooth(bluetoothOff, notSupported);
    }

    static void checkBluetooth(Runnable bluetoothOff, Runnable notSupported) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            notSupported.run();
        } else if (!adapter.isEnabled()) {
            bluetoothOff.run();
        }
    }

    public void setOnReceiveBeaconListener(OnReceiveBeaconListener listener) {
        this.listener = listener;
    }

    public void startSearchBeacon() {
        searching = true;
    }

    public void stopSearchBeacon() {
        searching = false;
    }

    /** 電波で受信したビーコン。探索中のみリスナーへ渡す。 */
    public static void receive(BeaconInfo beaconInfo) {
        BeaconReceiverClient client = RKZClient.getInstance().getBeaconReceiverClient();
        if (client.searching && client.listener != null) {
            client.listener.onReceiveBeacon(beaconInfo);
        }
    }
}
