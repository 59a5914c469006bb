/*
 * Builds the license screen by inflating one card per entry of license_names, filling its title
 * and body from the same index of license_texts, and appending it to the card container. The texts
 * array must have at least as many entries as the names array, or indexing it throws
 * ArrayIndexOutOfBoundsException.
 */
package jp.co.quarenia.musenavi.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.co.quarenia.musenavi.R;

/**
 * 使用しているライブラリのライセンスを1件ずつカードで表示する
 */
public class LicenseActivity extends BaseActivity {
    Toolbar mToolBar;
    TextView mTitleText;
    LinearLayout mCardLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ButterKnife.bind(this);

        setSupportActionBar(mToolBar);
        setSupportActionBarDisplayHomeAsUpEnabled();
        getSupportActionBar().setTitle(getString(R.string.title_license));
        mTitleText.setText(R.string.license_title);
        mTitleText.setVisibility(View.VISIBLE);

        String[] names = getResources().getStringArray(R.array.license_names);
        String[] licenses = getResources().getStringArray(R.array.license_texts);
        for (int i = 0; i < names.length; i++) {
            // Passing attachToRoot false gives the card layout params from the container without
            // adding it, so the addView below adds each card exactly once.
            View card = getLayoutInflater().inflate(R.layout.card_license, mCardLinear, false);
            ((TextView) card.findViewById(R.id.title_text)).setText(names[i]);
            ((TextView) card.findViewById(R.id.description_text)).setText(licenses[i]);
            mCardLinear.addView(card);
        }
    }
}
