/*
 * Tests BeaconFnetsActivity against Robolectric's shadow Bluetooth adapter. With Bluetooth on,
 * beacons pushed through BeaconReceiverClient.receive are listed only after the search button is
 * pressed, and nothing more is added after button1. With the adapter off, the activity starts the
 * system enable request. With no Bluetooth support, it shows a toast instead.
 */
package jp.co.quarenia.android.baasatrakuza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jp.co.quarenia.android.baasatrakuza.client.BeaconReceiverClient;
import jp.co.quarenia.android.baasatrakuza.model.*;

@RunWith(RobolectricTestRunner.class)
public class BeaconFnetsActivityTest {

    /**
     * Pushes one beacon of each of the six types with RSSI -60 to -65, so each round adds exactly
     * six lines in this order.
     */
    private static void hearOneOfEachType() {
        BeaconReceiverClient.receive(new BeaconInfoWLanConnection("B1", -60, "museum", "http://localhost/wlan"));
        BeaconReceiverClient.receive(new BeaconInfoUrl("B2", -61, "http://localhost/url"));
        BeaconReceiverClient.receive(new BeaconInfoMessage("B3", -62, "title", "body"));
        BeaconReceiverClient.receive(new BeaconInfoId("B4", -63, "1", "2", "3"));
        BeaconReceiverClient.receive(new BeaconInfoFreeFormat("B5", -64, "free"));
        BeaconReceiverClient.receive(new BeaconInfoUnknown("B6", -65));
    }

    @Test
    public void listsHeardBeaconsOnlyWhileSearching() {
        // The adapter state is set before setupActivity, because the activity already reacts to a
        // disabled adapter while starting, as the test below shows.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BeaconFnetsActivity activity = Robolectric.setupActivity(BeaconFnetsActivity.class);
        activity.findViewById(R.id.button).performClick();
        hearOneOfEachType();

        List<String> texts = SampleData.texts(activity.findViewById(R.id.contents2));
        // Six lines for six beacons: B1 carries type number 0 and B6 carries type number 5.
        assertEquals(6, texts.size());
        assertEquals("受信BEACON ID:B1, 電波強度:-60,ビーコンタイプ名:WLANConnection,ビーコンタイプ番号:0", texts.get(0));
        assertEquals("受信BEACON ID:B6, 電波強度:-65,ビーコンタイプ名:Unknown,ビーコンタイプ番号:5", texts.get(5));

        // After button1, a second identical round must add nothing, so the count stays at 6 rather
        // than 12.
        activity.findViewById(R.id.button1).performClick();
        hearOneOfEachType();
        assertEquals(6, SampleData.texts(activity.findViewById(R.id.contents2)).size());
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Robolectric.setupActivity(BeaconFnetsActivity.class);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void noBluetoothShowsToast() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Robolectric.setupActivity(BeaconFnetsActivity.class);
        assertEquals("この端末は、Bluetoothに対応していないため\nBLUETUSのデータ受信ができません",
                ShadowToast.getTextOfLatestToast());
    }
}
