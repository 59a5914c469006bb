/*
 * FrameLayout that forces its height to three quarters of the width it receives.
 */
package jp.co.quarenia.musenavi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 幅に対して高さが一定の比率（4:3）になる FrameLayout
 */
public class FixedAspectFrameLayout extends FrameLayout {
    private static final float ASPECT = 3f / 4f;

    public FixedAspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 1080 px gives an exact height of (int)(1080*0.75) = 810 px; the incoming
        // height spec is discarded.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * ASPECT), MeasureSpec.EXACTLY));
    }
}
