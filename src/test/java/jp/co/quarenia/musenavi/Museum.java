/*
 * Test helpers for the museum screens. setUp loads the sample data, stores the sample user token
 * and the questionnaire flag, and runs DownloadActivity's download to completion so later screens
 * find a filled database. start records every controller so that tearDown can destroy it. click
 * and waitUntil drive the main looper around asynchronous work.
 */
package jp.co.quarenia.musenavi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;

import jp.co.quarenia.android.baasatrakuza.SampleData;
import jp.co.quarenia.musenavi.activity.DownloadActivity;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

/** テスト用: 見本データでアンケートとダウンロードを済ませた状態にする */
public final class Museum {
    public static final String SAMPLE_USER_TOKEN = "sample-user-token";

    /**
     * Static and shared by all tests: tearDown must run after each test that uses start, or
     * controllers pile up and activities outlive their test.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Museum() {
    }

    /** 画面を表示する。tearDown で破棄する。 */
    public static <T extends Activity> T start(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** start した画面を破棄する（MainActivity.getInstance() などを次のテストに残さない） */
    public static void tearDown() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** 条件が成り立つまで（最大5秒）メインスレッドの処理を進める */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Tries at most 100 rounds of 50 ms, about 5 seconds. Each round sleeps so background work
        // can progress, then runs queued main-thread tasks; the final assert fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * ButterKnife のクリック（連打防止でメインスレッドが進むまで次のクリックを受け付けない）を押し、
     * メインスレッドを進める
     */
    public static void click(View view) {
        // Idling first lets pending main-thread work clear the double-tap guard so the click is
        // accepted; idling afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 見本データを読み込み、見本ユーザーでアンケート済み・ダウンロード済みにする */
    public static void setUp() throws Exception {
        SampleData.load(SampleData.SAMPLE);
        PreferenceUtil.setRegistUserAccessToken(app(), SAMPLE_USER_TOKEN);
        PreferenceUtil.setQuestionnaireFlg(app(), true);
        final DownloadActivity download = Robolectric.setupActivity(DownloadActivity.class);
        click(download.findViewById(R.id.download_button));
        waitUntil(download::isFinishing);
        // The finished download started MainActivity; clearing the queue means each test's
        // getNextStartedActivity sees only activities it started itself.
        shadowOf(app()).clearNextStartedActivities();
    }
}
