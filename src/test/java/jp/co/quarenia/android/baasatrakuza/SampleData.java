/*
 * Test helpers shared by the activity tests. load points the baas.data property at a JSON file and
 * initializes the RKZClient singleton again. texts flattens a view tree into its TextView strings.
 */
package jp.co.quarenia.android.baasatrakuza;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.quarenia.android.baasatrakuza.client.RKZClient;

/** テスト用: スタンドインのデータ読み込みと画面の文字列 */
public final class SampleData {
    /**
     * Resolved against the working directory, so tests must run where the stubs directory is.
     */
    public static final String SAMPLE = new File("stubs/sample-data.json").getAbsolutePath();

    private SampleData() {
    }

    /** path を baas.data にして RKZClient を初期化し直す。結果を返す。 */
    public static boolean load(String path) {
        System.setProperty("baas.data", path);
        // A one-element array lets the lambda store the outcome. The returned value reflects it
        // only if the callback ran before initialize returned; otherwise false is returned.
        final boolean[] result = new boolean[1];
        RKZClient.getInstance().initialize(RuntimeEnvironment.getApplication(), Define.TEST_TENANT_KEY,
                (isSuccess, status) -> result[0] = isSuccess);
        return result[0];
    }

    /** root 以下の TextView の文字列 */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Any TextView subclass, such as a Button, is taken as a leaf. Only ViewGroups are
        // descended, in child order.
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
