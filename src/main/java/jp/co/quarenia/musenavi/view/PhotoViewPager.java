/*
 * Adds no behaviour to ViewPager and declares only the two-argument constructor that layout
 * inflation calls.
 */
package jp.co.quarenia.musenavi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 展示品の写真を切り替える ViewPager
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
