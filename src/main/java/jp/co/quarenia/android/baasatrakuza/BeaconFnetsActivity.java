/*
 * Screen that listens for beacon broadcasts through a BeaconReceiverClient taken from the
 * RKZClient instance. onCreate wires the start and stop buttons and then calls init. init
 * registers two Bluetooth fallbacks and a listener. Each received BeaconInfo is logged with the
 * fields of its concrete type, then shown on screen as one summary line of the fields all types
 * share. Scanning runs between a start tap and either a stop tap or onPause. This screen makes no
 * initialize call on RKZClient itself.
 */
package jp.co.quarenia.android.baasatrakuza;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.quarenia.android.baasatrakuza.client.BeaconReceiverClient;
import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.listener.OnReceiveBeaconListener;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfo;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfoFreeFormat;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfoId;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfoMessage;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfoUnknown;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfoUrl;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfoWLanConnection;

public class BeaconFnetsActivity extends Activity {

    private Button searchButton;
    private Button stopButton;
    private final RKZClient RKZ_CLIENT = RKZClient.getInstance();
    private LinearLayout contentsLayout;
    /**
     * Assigned in init(), which runs at the end of onCreate. The start, stop and onPause paths
     * dereference it without a null check.
     */
    private BeaconReceiverClient beaconReceiverClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon_fnets);

        searchButton = (Button) findViewById(R.id.button);

        stopButton = (Button) findViewById(R.id.button1);

        contentsLayout = (LinearLayout) findViewById(R.id.contents2);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSearch();
            }
        });

        // Running after the listeners are set is fine, because clicks cannot be delivered until
        // onCreate has returned.
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Scanning stops whenever the activity leaves the foreground. Nothing restarts it on
        // resume, so the user must tap start again.
        stopSearch();
    }

    private void init() {
        beaconReceiverClient = RKZ_CLIENT.getBeaconReceiverClient();

        // By their bodies, the first Runnable opens the system request to enable Bluetooth and the
        // second shows a Toast saying the device lacks Bluetooth support. When each one runs is
        // decided by BeaconReceiverClient.init.
        beaconReceiverClient.init(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(enableBTIntent);
            }
        }, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),
                        "この端末は、Bluetoothに対応していないため\nBLUETUSのデータ受信ができません",
                        Toast.LENGTH_LONG).show();
            }
        });

        beaconReceiverClient.setOnReceiveBeaconListener(new OnReceiveBeaconListener() {
            @Override
            public void onReceiveBeacon(BeaconInfo beaconInfo) {

                // 各ビーコンタイプごとに処理を分ける
                switch (beaconInfo.getType()) {
                    case WLANConnection:
                        BeaconInfoWLanConnection data = (BeaconInfoWLanConnection) beaconInfo;
                        // The security key is printed as a fixed mask, so its value never reaches
                        // the log.
                        Log.d("TEST", "受信BEACON ID:" + data.getBeaconId() +
                                ", 電波強度:" + data.getRssi() + ",ビーコンタイプ名:" + data.getType().name() + ",ビーコンタイプ番号:" + data.getType().ordinal() +
                                ",SSID:" + data.getSsid() + ",セキュリティキー:" +
                                "****" + ",URL:" + data.getUrl()
                        );
                        break;
                    case URL:
                        BeaconInfoUrl data2 = (BeaconInfoUrl) beaconInfo;
                        Log.d("TEST", "受信BEACON ID:" + data2.getBeaconId() +
                                ", 電波強度:" + data2.getRssi() + ",ビーコンタイプ名:" + data2.getType().name() + ",ビーコンタイプ番号:" + data2.getType().ordinal() +
                                ",URL:" + data2.getUrl());
                        break;
                    case Message:
                        BeaconInfoMessage data3 = (BeaconInfoMessage) beaconInfo;
                        Log.d("TEST", "受信BEACON ID:" + data3.getBeaconId() +
                                ", 電波強度:" + data3.getRssi() + ",ビーコンタイプ名:" + data3.getType().name() + ",ビーコンタイプ番号:" + data3.getType().ordinal() +
                                ",タイトル:" + data3.getTitle() +
                                ",本文：" + data3.getBody());
                        break;
                    case ID:
                        BeaconInfoId data4 = (BeaconInfoId) beaconInfo;
                        Log.d("TEST", "受信BEACON ID:" + data4.getBeaconId() +
                                ", 電波強度:" + data4.getRssi() + ",ビーコンタイプ名:" + data4.getType().name() + ",ビーコンタイプ番号:" + data4.getType().ordinal() +
                                ",第1階層ID:" + data4.getIdentifier1() +
                                ",第2階層ID：" + data4.getIdentifier2() +
                                ",第3階層ID：" + data4.getIdentifier3());
                        break;
                    case FreeFormat:
                        BeaconInfoFreeFormat data5 = (BeaconInfoFreeFormat) beaconInfo;
                        Log.d("TEST", "受信BEACON ID:" + data5.getBeaconId() +
                                ", 電波強度:" + data5.getRssi() + ",ビーコンタイプ名:" + data5.getType().name() + ",ビーコンタイプ番号:" + data5.getType().ordinal() +
                                ",フリーフォーマット情報:" + data5.getFreeFormat());
                        break;
                    // Any type without its own case lands here and logs only the fields common to
                    // every BeaconInfo.
                    default:
                        BeaconInfoUnknown data6 = (BeaconInfoUnknown) beaconInfo;
                        Log.d("TEST", "受信BEACON ID:" + data6.getBeaconId() +
                                ", 電波強度:" + data6.getRssi() + ",ビーコンタイプ名:" + data6.getType().name() + ",ビーコンタイプ番号:" + data6.getType().ordinal());
                        break;
                }

                // 画面に表示する
                addTextViewToContentsLayout("受信BEACON ID:" + beaconInfo.getBeaconId() +
                        ", 電波強度:" + beaconInfo.getRssi() + ",ビーコンタイプ名:" + beaconInfo.getType().name() + ",ビーコンタイプ番号:" + beaconInfo.getType().ordinal());

            }
        });

    }

    private void startSearch() {
        beaconReceiverClient.startSearchBeacon();
    }

    private void stopSearch() {
        beaconReceiverClient.stopSearchBeacon();
    }

    /**
     * The layout is never cleared in this class, so every received beacon adds another line for as
     * long as the activity lives.
     */
    private void addTextViewToContentsLayout(String text) {
        TextView tv = new TextView(getApplicationContext());
        tv.setTextColor(Color.BLACK);
        tv.setText(text);
        contentsLayout.addView(tv);
    }


}
