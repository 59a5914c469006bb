/*
 * Walks the app's screens from the activity named by -Dactivity. For up to 10 screens it prints
 * each screen's texts and latest toast, saves a PNG under target/screens, and follows the next
 * activity the app started. When a screen starts nothing and is still open, it presses the first
 * visible, enabled button and polls for a started activity. An implicit intent ends the walk.
 */
package jp.co.quarenia.musenavi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 起動例（README 参照）: -Dactivity の画面（既定 MainActivity）を Robolectric 上で起動し、
 * その画面が起動する画面を順にたどって（何も起動しない画面は最初のボタンを押して）、
 * 各画面の表示文字列を出力し PNG に保存する。
 * スタンドインのデータは -Ddata のファイル（既定 stubs/sample-data.json）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /**
     * Prefixes are tried in order; the empty one comes last, so a fully qualified class name also
     * works.
     */
    private static final String[] PACKAGES = {"jp.co.quarenia.musenavi.activity.", "jp.co.quarenia.android.baasatrakuza.", ""};

    @Test
    public void start() throws Exception {
        // The client reads its data file from baas.data, so the -Ddata path is made absolute
        // before any activity starts.
        System.setProperty("baas.data", new File(System.getProperty("data", "stubs/sample-data.json")).getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass(System.getProperty("activity", "MainActivity")));
        // The limit of 10 screens ends the walk even if screens keep starting one another in a
        // cycle.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // Each activity is built with the intent that started it, so the extras the previous
            // screen set reach it.
            Activity activity = Robolectric.buildActivity(activityClass(intent.getComponent().getClassName()), intent).setup().get();
            // Runs work the activity posted during setup before its texts and image are captured.
            ShadowLooper.idleMainLooper();
            show(activity, screen);
            intent = next();
            // A button is pressed only if nothing was started and the activity is not finishing.
            Button button = intent == null && !activity.isFinishing() ? firstButton(activity.getWindow().getDecorView()) : null;
            if (button != null) {
                // 次の画面を起動しない画面は、最初のボタンを押して結果を待つ
                System.out.println("  -> press: " + button.getText());
                button.performClick();
                // Polls at most 50 times at 100 ms, about 5 seconds. Sleeping lets background
                // threads finish, and idling delivers their results to the main thread.
                for (int i = 0; i < 50 && intent == null; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                    intent = next();
                }
                // Reuses the same screen number, so the PNG saved before the click is overwritten
                // with the state after it.
                show(activity, screen);
            }
        }
    }

    /**
     * Searches depth first: an invisible view hides its whole subtree, and a disabled Button
     * yields null because a Button has no children to search.
     */
    private static Button firstButton(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof Button && view.isEnabled()) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = firstButton(((ViewGroup) view).getChildAt(i));
            if (button != null) return button;
        }
        return null;
    }

    /** 次に起動された画面。アプリ外（ブラウザなど）の画面は表示だけして終える。 */
    private static Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component is implicit and leaves the app, for example to a browser,
        // so it is printed and treated as the end of the walk.
        if (intent != null && intent.getComponent() == null) {
            System.out.println("=> host program: " + intent);
            return null;
        }
        return intent;
    }

    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        for (String prefix : PACKAGES) {
            try {
                return Class.forName(prefix + name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // 次のパッケージを試す
            }
        }
        // Reached only after every prefix has failed.
        throw new ClassNotFoundException(name);
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + screen + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Width and height are raised to at least 1, because Bitmap.createBitmap rejects zero
        // sizes, which a root that was never laid out can have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens the first time a screenshot is saved.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are skipped, and only ViewGroups are descended.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
