/*
 * Shows a floor map image and overlays exhibit markers, drawn as round numbered TextViews in a
 * RelativeLayout that the caller supplies. addMarker builds and registers a marker and stores its
 * MarkerPoint as the view tag. placeMarker maps that point from image pixels through the image
 * matrix into view coordinates, and onLayout repeats this for every marker on each layout pass.
 * clearMarker removes the registered markers, and setFocusedExhibitCode only affects markers added
 * after it is called.
 */
package jp.co.quarenia.musenavi.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.activity.WorksDetailActivity;
import jp.co.quarenia.musenavi.entity.CategoryTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;

/**
 * ローカルマップの画像。展示品のマーカーを画像上の位置（画像のピクセル座標）に重ねて表示する。
 */
public class LocalMapView extends ImageView {

    /** マーカー情報 */
    public static class MarkerPoint {
        final ExhibitTable exhibit;
        final CategoryTable category;
        final int x;
        final int y;

        /**
         * x and y must be non-null, because they are unboxed into int fields here.
         */
        public MarkerPoint(ExhibitTable exhibit, CategoryTable category, Integer x, Integer y) {
            this.exhibit = exhibit;
            this.category = category;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Markers this view has added, kept so onLayout can reposition them and clearMarker can remove
     * them.
     */
    private final List<View> markers = new ArrayList<>();
    private String focusedExhibitCode;

    public LocalMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 画像の配置（top, center, bottom） */
    public void setAlign(String align) {
        // Any other value, including null, centers the image.
        if ("top".equals(align)) {
            setScaleType(ScaleType.FIT_START);
        } else if ("bottom".equals(align)) {
            setScaleType(ScaleType.FIT_END);
        } else {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    /** 強調表示する展示品 */
    public void setFocusedExhibitCode(String exhibitCode) {
        focusedExhibitCode = exhibitCode;
    }

    /** マーカーを追加する。色はカテゴリの色、タップで展示品の詳細へ。 */
    public void addMarker(RelativeLayout layout, final MarkerPoint markerPoint) {
        // Marker sizes and strokes are given in dp and converted to pixels with this density.
        float density = getResources().getDisplayMetrics().density;
        // The exhibit code must be non-null; while focusedExhibitCode is null, no marker is
        // focused.
        boolean focused = markerPoint.exhibit.getCode().equals(focusedExhibitCode);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // The color must be a string Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException; a null category or empty color falls back to dark gray.
        shape.setColor(markerPoint.category != null && !StringUtil.isEmpty(markerPoint.category.getColor())
                ? Color.parseColor(markerPoint.category.getColor()) : Color.DKGRAY);
        // Focused markers get a 4 dp red outline and others a 1 dp white one; at density 2 these
        // are 8 px and 2 px.
        shape.setStroke((int) ((focused ? 4 : 1) * density), focused ? Color.RED : Color.WHITE);

        TextView marker = new TextView(getContext());
        marker.setText(markerPoint.exhibit.getNo());
        marker.setTextColor(Color.WHITE);
        marker.setTextSize(10);
        marker.setGravity(Gravity.CENTER);
        marker.setBackground(shape);
        // The tag carries the MarkerPoint that placeMarker reads back to find the image
        // coordinates.
        marker.setTag(markerPoint);
        marker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WorksDetailActivity.setExhibitTable(markerPoint.exhibit);
                getContext().startActivity(new Intent(getContext(), WorksDetailActivity.class));
            }
        });
        // Markers are 24 dp, or 32 dp when focused, so 72 or 96 px at density 3; placeMarker reads
        // this width back to center the marker.
        int size = (int) ((focused ? 32 : 24) * density);
        layout.addView(marker, new RelativeLayout.LayoutParams(size, size));
        markers.add(marker);
        // Placed at once if a drawable is already set; otherwise a later onLayout places it.
        placeMarker(marker);
    }

    /**
     * Removes only the markers this view added, and clears the list so onLayout stops moving them.
     */
    public void clearMarker(RelativeLayout layout) {
        for (View marker : markers) {
            layout.removeView(marker);
        }
        markers.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The image matrix is set during the superclass layout, so markers are positioned only
        // after it.
        super.onLayout(changed, left, top, right, bottom);
        for (View marker : markers) {
            placeMarker(marker);
        }
    }

    /** 画像のピクセル座標を、描画された画像上の位置に変換してマーカーの中心を置く */
    private void placeMarker(View marker) {
        Drawable drawable = getDrawable();
        // Without a drawable there is nothing to map against, so the marker keeps its previous
        // translation.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) return;
        MarkerPoint markerPoint = (MarkerPoint) marker.getTag();
        // For a BitmapDrawable, the intrinsic width can differ from the bitmap's pixel width
        // through density scaling. A 1000 px bitmap with an intrinsic width of 500 gives a ratio
        // of 0.5, so the point (400, 200) becomes (200, 100).
        float ratio = drawable instanceof BitmapDrawable
                ? (float) drawable.getIntrinsicWidth() / ((BitmapDrawable) drawable).getBitmap().getWidth() : 1f;
        float[] point = {markerPoint.x * ratio, markerPoint.y * ratio};
        // The image matrix applies the scale type's scaling and offset, which gives a position
        // inside the content area; padding is added next.
        getImageMatrix().mapPoints(point);
        int size = marker.getLayoutParams().width;
        // Subtracting half the size centers the marker on the point: a 48 px marker shifts 24 px
        // left and up. Translation is measured from the marker's own position at the layout's
        // top-left, so this lines up only when this view also sits at that origin.
        marker.setTranslationX(getPaddingLeft() + point[0] - size / 2f);
        marker.setTranslationY(getPaddingTop() + point[1] - size / 2f);
    }
}
