/*
 * ImageView whose height follows the drawable's aspect ratio at whatever width it is given.
 */
package jp.co.quarenia.musenavi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 幅に合わせ、画像の縦横比で高さを決める ImageView
 */
public class AdjustableImageView extends ImageView {
    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable, or a non-positive intrinsic width such as the -1 a plain color
        // drawable reports, no ratio exists, so normal measuring applies.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A 400x300 drawable at a width of 1080 px gets 1080*300/400 = 810 px; integer division
        // truncates, and the height spec is ignored.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
