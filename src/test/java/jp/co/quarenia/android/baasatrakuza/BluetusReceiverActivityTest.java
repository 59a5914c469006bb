/*
 * Tests BluetusReceiverActivity through an ActivityController, so a test can pause and resume it
 * directly. The start helper applies the Bluetooth state before setup and stores the controller,
 * and tearDown pauses, stops and destroys that controller, so every test must call start.
 */
package jp.co.quarenia.android.baasatrakuza;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import jp.co.quarenia.android.baasatrakuza.client.BluetusServiceClient;
import jp.co.quarenia.android.baasatrakuza.model.Bluetus;

@RunWith(RobolectricTestRunner.class)
public class BluetusReceiverActivityTest {
    private ActivityController<BluetusReceiverActivity> controller;

    /**
     * The enabled flag must be applied before setup(), since the activity checks Bluetooth while
     * it starts up.
     */
    private BluetusReceiverActivity start(boolean bluetoothOn) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        controller = Robolectric.buildActivity(BluetusReceiverActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startListsHeardIdsSwitchesModeAndStops() {
        SampleData.load(SampleData.SAMPLE);
        BluetusReceiverActivity activity = start(true);
        activity.findViewById(R.id.start_search).performClick();
        // Simulates two heard ids after the search has started; each appears as one line with its
        // RSSI, in the order received.
        BluetusServiceClient.receive(asList(new Bluetus("BT01", -50), new Bluetus("BT02", -72)));

        Button mode = (Button) activity.findViewById(R.id.change_mode);
        // The mode button toggles, and its label names the current mode: the first press switches
        // to background and the second back to foreground.
        mode.performClick();
        assertEquals("モード切替（現在バックグラウンド）", mode.getText().toString());
        mode.performClick();
        assertEquals("モード切替（現在フォアグラウンド）", mode.getText().toString());

        activity.findViewById(R.id.stop_search).performClick();
        // The contents hold the start message, one line per received Bluetus, then the stop
        // message.
        assertEquals(asList("探索を開始しました。", "受信BLUETUS ID:BT01, 電波強度:-50",
                "受信BLUETUS ID:BT02, 電波強度:-72", "探索を終了しました。"),
                SampleData.texts(activity.findViewById(R.id.contents)));
    }

    @Test
    public void leavingTheScreenStopsTheSearch() {
        SampleData.load(SampleData.SAMPLE);
        BluetusReceiverActivity activity = start(true);
        activity.findViewById(R.id.start_search).performClick();
        // Pausing by itself ends the search, so the stop message directly follows the start
        // message.
        controller.pause();
        assertEquals(asList("探索を開始しました。", "探索を終了しました。"),
                SampleData.texts(activity.findViewById(R.id.contents)));
        // Resumes so that the activity is again in the state from which tearDown's pause, stop,
        // destroy sequence runs.
        controller.resume();
    }

    @Test
    public void bluetoothOffAsksOnceWhileInitializing() {
        // The missing file makes initialization fail; baas.data is then pointed at the sample
        // file, so the initialization done while the activity starts reads real data.
        SampleData.load("/nonexistent.json");
        System.setProperty("baas.data", SampleData.SAMPLE);
        start(false);
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, application.getNextStartedActivity().getAction());
        // Exactly one enable request is started: a second poll finds no further activity.
        assertNull(application.getNextStartedActivity());
    }
}
