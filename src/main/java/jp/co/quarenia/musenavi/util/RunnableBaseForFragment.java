/*
 * Wraps a Runnable so it runs only while the fragment is still attached. This covers posted or
 * delayed work that finishes after the fragment has left its activity.
 */
package jp.co.quarenia.musenavi.util;

import android.support.v4.app.Fragment;

/**
 * フラグメントがまだ画面にある場合のみ処理を実行する Runnable
 */
public class RunnableBaseForFragment implements Runnable {
    private final Fragment fragment;
    private final Runnable runnable;

    public RunnableBaseForFragment(Fragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            runnable.run();
        }
    }
}
