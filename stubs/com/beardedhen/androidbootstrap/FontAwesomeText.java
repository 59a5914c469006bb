/* Android-Bootstrap 1.x の FontAwesomeText のスタンドイン（どのレジストリにもない）: アイコンの代わりに文字を表示する TextView。 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Custom icon attributes in attrs are ignored here, so only standard TextView attributes take
 * effect, whereas the library class applies an icon font.
 */
public class FontAwesomeText extends TextView {
    public FontAwesomeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
