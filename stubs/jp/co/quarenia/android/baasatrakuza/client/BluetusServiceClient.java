/*
 * BaaS SDK のスタンドイン（stubs/ 参照）: BLUETUS 受信サービスのクライアント。
 * Bluetooth の電波は受信できないため、受信した BLUETUS は receive() で渡す（テストや起動例から）。
 */
package jp.co.quarenia.android.baasatrakuza.client;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.android.baasatrakuza.listener.OnChangeBluetusServiceStateListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnReceivedBluetusListener;
import jp.co.quarenia.android.baasatrakuza.model.Bluetus;

public class BluetusServiceClient {
    private OnChangeBluetusServiceStateListener stateListener;
    private OnReceivedBluetusListener receivedListener;
    private boolean running;
    private boolean foreground = true;
    private long searchTimeMillisForForeground;
    private long searchTimeMillisForBackground;
    private long delayTimeMillisForForeground;
    private long delayTimeMillisForBackground;
    private int maxForegroundSearchCount;
    private int maxBackgroundSearchCount;

    /**
     * Bluetooth がオフなら bluetoothOff を、端末が Bluetooth 非対応なら notSupported を実行する。
     */
    public void init(Context context, Runnable bluetoothOff, Runnable notSupported) {
        BeaconReceiverClient.checkBluetooth(bluetoothOff, notSupported);
    }

    public void setSearchTimeMillisForForeground(long millis) {
        searchTimeMillisForForeground = millis;
    }

    public void setSearchTimeMillisForBackground(long millis) {
        searchTimeMillisForBackground = millis;
    }

    public void setDelayTimeMillisForForeground(long millis) {
        delayTimeMillisForForeground = millis;
    }

    public void setDelayTimeMillisForBackground(long millis) {
        delayTimeMillisForBackground = millis;
    }

    public void setMaxForegroundSearchCount(int count) {
        maxForegroundSearchCount = count;
    }

    public void setMaxBackgroundSearchCount(int count) {
        maxBackgroundSearchCount = count;
    }

    public void setOnChangeBluetusServiceStateListener(OnChangeBluetusServiceStateListener listener) {
        stateListener = listener;
    }

    public void setOnReceivedBluetusListener(OnReceivedBluetusListener listener) {
        receivedListener = listener;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setIsForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /** 探索を開始する。開始済みなら何もしない。 */
    public void startBluetusService() {
        if (running) return;
        running = true;
        if (stateListener != null) {
            stateListener.onStartBluetusReceiveService(foreground ? "foreground" : "background", "start");
        }
    }

    /** 探索を終了する。開始していなければ何もしない。 */
    public void stopBluetusService() {
        if (!running) return;
        running = false;
        if (stateListener != null) {
            stateListener.onStopBluetusReceiveService();
        }
    }

    /** 電波で受信した BLUETUS。探索中のみリスナーへ渡す。 */
    public static void receive(List<Bluetus> bluetusList) {
        BluetusServiceClient client = RKZClient.getInstance().getBluetusServiceClient();
        if (client.running && client.receivedListener != null) {
            client.receivedListener.onReceivedBluetus(bluetusList);
        }
    }
}
