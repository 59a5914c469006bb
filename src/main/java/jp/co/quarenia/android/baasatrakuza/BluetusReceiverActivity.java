/*
 * Screen that drives a BluetusServiceClient taken from the RKZClient instance. onCreate
 * initializes RKZClient if needed and wires three buttons. It then calls init, which registers
 * Bluetooth fallbacks, sets foreground and background search timings, and attaches listeners for
 * service start and stop and for received items. Each service state change and each received item
 * is appended as a text line. Every action goes through a null check on the service client, and
 * onPause stops the service.
 */
package jp.co.quarenia.android.baasatrakuza;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.quarenia.android.baasatrakuza.client.BluetusServiceClient;
import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.listener.OnChangeBluetusServiceStateListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnInitializeListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnReceivedBluetusListener;
import jp.co.quarenia.android.baasatrakuza.model.Bluetus;

public class BluetusReceiverActivity extends Activity {

    private Button startSearchButton;
    private Button stopSearchButton;
    private Button changeModeButton;

    private final RKZClient RKZ_CLIENT = RKZClient.getInstance();
    /**
     * Null until init() runs; the start, stop and mode handlers check it before use.
     */
    private BluetusServiceClient bluetusServiceClient;

    private LinearLayout contentsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetus_receiver);

        startSearchButton = (Button) findViewById(R.id.start_search);
        changeModeButton = (Button) findViewById(R.id.change_mode);
        stopSearchButton = (Button) findViewById(R.id.stop_search);
        contentsLayout = (LinearLayout) findViewById(R.id.contents);

        // Not awaited, so init below proceeds whether or not initialization has completed.
        checkInitializeRKZClient();

        startSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        changeModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMode();
            }
        });

        stopSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSearch();
            }
        });

        init();
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopSearch();
    }

    private void checkInitializeRKZClient() {
        if (!RKZClient.isInitialized()) {
            RKZ_CLIENT.initialize(getApplicationContext(),
                    Define.TEST_TENANT_KEY, new OnInitializeListener() {
                        @Override
                        public void onInitialize(boolean isSuccess,
                                                 RKZResponseStatus status) {
                            if (isSuccess) {
                                Toast.makeText(getApplicationContext(),
                                        "RKZClientオブジェクトの初期化に成功",
                                        Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "RKZClientオブジェクトの初期化に失敗",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }

    private void init() {
        bluetusServiceClient = RKZ_CLIENT.getBluetusServiceClient();

        // The first Runnable opens the system prompt to enable Bluetooth and the second shows an
        // unsupported-device Toast; the service client decides which one runs.
        bluetusServiceClient.init(getApplicationContext(), new Runnable() {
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

        // Foreground uses 1000 ms searches with 500 ms delays, capped at 20 searches. Background
        // uses 1000 ms searches with 3000 ms delays, capped at 50. The settings are in place
        // before any start tap, because init runs inside onCreate.
        bluetusServiceClient.setSearchTimeMillisForForeground(1000);
        bluetusServiceClient.setSearchTimeMillisForBackground(1000);
        bluetusServiceClient.setDelayTimeMillisForForeground(500);
        bluetusServiceClient.setDelayTimeMillisForBackground(3000);
        bluetusServiceClient.setMaxForegroundSearchCount(20);
        bluetusServiceClient.setMaxBackgroundSearchCount(50);

        bluetusServiceClient.setOnChangeBluetusServiceStateListener(new OnChangeBluetusServiceStateListener() {
            @Override
            public void onStopBluetusReceiveService() {
                addTextViewToContentsLayout("探索を終了しました。");
            }

            @Override
            public void onStartBluetusReceiveService(String startEventReason, String startEventCode) {
                addTextViewToContentsLayout("探索を開始しました。");
            }
        });

        bluetusServiceClient.setOnReceivedBluetusListener(new OnReceivedBluetusListener() {
            @Override
            public void onReceivedBluetus(List<Bluetus> bluetusList) {

                // Iterating a copy keeps the loop independent of any later change to the list
                // object the client passed in.
                List<Bluetus> dstList = new ArrayList<Bluetus>();
                dstList.addAll(bluetusList);


                for (Bluetus bt : dstList) {
                    // One line per item, showing its id and signal strength; an empty batch adds
                    // nothing.
                    addTextViewToContentsLayout("受信BLUETUS ID:" + bt.getId() + ", 電波強度:" + bt.getRssi());
                }
            }
        });
    }

    private void startSearch() {
        if (bluetusServiceClient != null) {
            bluetusServiceClient.startBluetusService();
        }
    }

    private void changeMode() {
        if (bluetusServiceClient != null) {
            // Flips the mode, then reads isForeground back, so the button label shows what the
            // client reports rather than the value that was just set.
            if (bluetusServiceClient.isForeground()) {
                bluetusServiceClient.setIsForeground(false);
            } else {
                bluetusServiceClient.setIsForeground(true);
            }

            if (bluetusServiceClient.isForeground()) {
                changeModeButton.setText("モード切替（現在フォアグラウンド）");
            } else {
                changeModeButton.setText("モード切替（現在バックグラウンド）");
            }
        }
    }

    private void changeForegroundModeMode() {
        if (bluetusServiceClient != null) {
            bluetusServiceClient.setIsForeground(true);
        }
    }

    /**
     * Shared by the stop button and onPause; it does nothing while the service client is still
     * null.
     */
    private void stopSearch() {
        if (bluetusServiceClient != null) {
            bluetusServiceClient.stopBluetusService();
        }
    }

    /**
     * Each call appends a new black TextView; the layout is not cleared anywhere in this class.
     */
    private void addTextViewToContentsLayout(String text) {
        TextView tv = new TextView(getApplicationContext());
        tv.setTextColor(Color.BLACK);
        tv.setText(text);
        contentsLayout.addView(tv);
    }
}
