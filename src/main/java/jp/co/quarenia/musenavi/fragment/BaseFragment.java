/*
 * Base fragment that gives subclasses a Handler bound to the looper of the thread that creates it,
 * plus getFragment, which returns the fragment itself.
 */
package jp.co.quarenia.musenavi.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;

/**
 * フラグメントの基底クラス
 */
public class BaseFragment extends Fragment {
    protected final Handler HANDLER = new Handler();

    protected Fragment getFragment() {
        return this;
    }
}
