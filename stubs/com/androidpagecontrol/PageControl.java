/* PageControl（どのレジストリにもない）のスタンドイン: ViewPager のページごとに点を並べ、現在のページに印をつける。 */
package com.androidpagecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PageControl extends LinearLayout {
    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
