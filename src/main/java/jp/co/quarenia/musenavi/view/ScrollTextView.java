/*
 * Adds no behaviour to ScrollView and declares only the two-argument constructor that layout
 * inflation calls.
 */
package jp.co.quarenia.musenavi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 解説文をスクロールして表示する ScrollView
 */
public class ScrollTextView extends ScrollView {
    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
