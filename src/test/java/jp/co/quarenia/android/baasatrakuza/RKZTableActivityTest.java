/*
 * Tests RKZTableActivity against the sample data. It covers client initialization when the
 * activity starts, reading one row, listing the beacon table, and an add, edit, delete sequence
 * whose results are read back as the TextView strings under contents.
 */
package jp.co.quarenia.android.baasatrakuza;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RKZTableActivityTest {
    private RKZTableActivity activity;

    private List<String> click(int id) {
        activity.findViewById(id).performClick();
        return SampleData.texts(activity.findViewById(R.id.contents));
    }

    @Test
    public void initializesClientAndGetsOneRow() {
        // load returns false for a missing file, leaving the client uninitialized. The activity
        // must therefore initialize it from the sample path set next, and the toast reports that
        // success.
        assertFalse(SampleData.load("/nonexistent.json"));
        System.setProperty("baas.data", SampleData.SAMPLE);
        activity = Robolectric.setupActivity(RKZTableActivity.class);
        assertEquals("RKZClientオブジェクトの初期化に成功", ShadowToast.getTextOfLatestToast());

        // One row is rendered as three lines: its name, then the table name and the code, each
        // indented by three spaces.
        assertEquals(asList("アプリ設定", "   application_config", "   0001"), click(R.id.get_data));
    }

    @Test
    public void listsBeaconTableThreeLinesEachRow() {
        SampleData.load(SampleData.SAMPLE);
        activity = Robolectric.setupActivity(RKZTableActivity.class);

        List<String> texts = click(R.id.get_data_list);
        // At three lines per row, 33 lines mean 11 rows in the beacon table.
        assertEquals(33, texts.size());
        assertEquals(asList("入口", "   beacon", "   DB000001"), texts.subList(0, 3));
    }

    @Test
    public void addEditDeleteShowCodesAndUnknownCodeShowsMessage() {
        SampleData.load(SampleData.SAMPLE);
        activity = Robolectric.setupActivity(RKZTableActivity.class);

        // Order matters here. The add creates DB000012, and edit and delete act on DB000011. Once
        // it is deleted, repeating delete or edit reports the row missing.
        assertEquals(asList("テーブルデータを追加しました。： DB000012"), click(R.id.add_data));
        assertEquals(asList("テーブルデータの編集を行いました。: DB000011"), click(R.id.edit_data));
        assertEquals(asList("テーブルデータの削除を行いました。: DB000011"), click(R.id.delete_data));
        assertEquals(asList("データが存在しません: beacon DB000011"), click(R.id.delete_data));
        assertEquals(asList("データが存在しません: beacon DB000011"), click(R.id.edit_data));
    }
}
