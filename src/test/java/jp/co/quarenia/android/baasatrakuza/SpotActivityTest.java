/*
 * Tests SpotActivity against the sample data: listing spots, handling a failed client
 * initialization, and listing and adding detect contacts of the test user. Each button's output is
 * read back as the TextView strings under contents.
 */
package jp.co.quarenia.android.baasatrakuza;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpotActivityTest {
    private SpotActivity activity;

    private List<String> click(int id) {
        activity.findViewById(id).performClick();
        return SampleData.texts(activity.findViewById(R.id.contents));
    }

    @Test
    public void listsSpotsBySortNoDescendingWithJoinedBeaconIds() {
        SampleData.load(SampleData.SAMPLE);
        activity = Robolectric.setupActivity(SpotActivity.class);

        // Spots appear by descending sort_no (3, 2, 1), four lines each, with the last line ending
        // in a newline. A spot with two beacons shows them comma-joined.
        assertEquals(asList("スポットの数:3個\n",
                "spotName:中庭", "beaconId:DB000005", "beaconRssi:-80", "sort_no : 3\n",
                "spotName:第1展示室", "beaconId:DB000003", "beaconRssi:-65", "sort_no : 2\n",
                "spotName:エントランス", "beaconId:DB000001,DB000002", "beaconRssi:-70", "sort_no : 1\n"),
                click(R.id.show_spot));
    }

    @Test
    public void failedInitializeShowsNotInitializedToast() {
        // After the failed load, starting the activity shows the failure toast. Pressing show_spot
        // then adds no text and shows the not-initialized toast instead.
        SampleData.load("/nonexistent.json");
        activity = Robolectric.setupActivity(SpotActivity.class);
        assertEquals("RKZClientオブジェクトの初期化に失敗", ShadowToast.getTextOfLatestToast());

        assertTrue(click(R.id.show_spot).isEmpty());
        assertEquals("RKZClientオブジェクトが初期化されていません。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsAndAddsDetectContactsOfTestUser() {
        SampleData.load(SampleData.SAMPLE);
        activity = Robolectric.setupActivity(SpotActivity.class);

        assertEquals(asList("検知コンタクトの数:2個\n", "ビーコンID:DB000001, 電波強度:-62 rssi",
                "ビーコンID:DB000003, 電波強度:-71 rssi"), click(R.id.get_detect_beacon_contact));
        // Adding a contact reports its beacon id. Listing again grows the count from 2 to 3, and
        // index 3 is the third contact line after the count line.
        assertEquals(asList("検知コンタクトを登録しました。: DB000004"), click(R.id.add_detect_beacon_contact));
        List<String> texts = click(R.id.get_detect_beacon_contact);
        assertEquals("検知コンタクトの数:3個\n", texts.get(0));
        assertEquals("ビーコンID:DB000009, 電波強度:-58 rssi", texts.get(3));
    }
}
