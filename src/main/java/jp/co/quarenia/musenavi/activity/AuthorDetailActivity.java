/*
 * Shows one author's details (name, life years, image and description) from a table that must be
 * handed in through the static setter before this screen is created. onCreate binds the views,
 * sets up the toolbar with a back arrow, then fills the views from the stored table, or closes the
 * screen at once if none was stored. The years, the image and the description are each hidden when
 * their data is missing, rather than left blank.
 */
package jp.co.quarenia.musenavi.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.entity.AuthorTable;
import jp.co.quarenia.musenavi.util.ImageUtil;

public class AuthorDetailActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity and is shared by every instance: the table set last is
     * the one the next screen shows, and nothing here clears it.
     */
    private static AuthorTable authorTable;
    Toolbar mToolBar;
    ImageView mImageView;
    TextView mAuthorNameText;
    TextView mYearText;
    TextView mDescriptionText;
    View mLine;

    /**
     * 作家のテーブルクラスをセットするメソッド
     */
    public static void setAuthorTable(final AuthorTable table) {
        authorTable = table;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        // Must come after setContentView, because the binding looks the views up in the inflated
        // layout; until then the view fields are null.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle(getString(R.string.title_author));
        this.setSupportActionBarDisplayHomeAsUpEnabled();

        getAuthorDetail();
    }

    private void getAuthorDetail() {
        if (authorTable != null) {
            // 予めセットしておいた値を利用
            setAuthorInfo(authorTable);
        } else {
            //予めセットされていなければActivityを閉じる
            finish();
        }
    }

    private void setAuthorInfo(final AuthorTable authorTable) {
        // 作家名
        mAuthorNameText.setText(authorTable.getName());

        // 生きた年代
        if (authorTable.getYear_of_birth() != null || authorTable.getYear_of_death() != null) {
            // Either year may be missing. With a birth year of 1850 and no death year, the text
            // becomes "（1850 - ）"; the line is hidden only when both years are missing.
            final String birth = authorTable.getYear_of_birth() != null ? authorTable.getYear_of_birth().toString() : "";
            final String death = authorTable.getYear_of_death() != null ? authorTable.getYear_of_death().toString() : "";
            mYearText.setText("（" + birth + " - " + death + "）");
        } else {
            mYearText.setVisibility(View.GONE);
        }

        // 作家画像
        if (authorTable.getImage() != null) {
            mImageView.setImageBitmap(ImageUtil.byteArraytoBitmap(authorTable.getImage()));
        } else {
            //ない場合は非表示に
            mImageView.setVisibility(View.GONE);
            // The separator line belongs with the image, so it is hidden together with it.
            mLine.setVisibility(View.GONE);
        }

        // 作家紹介文
        if (!StringUtil.isEmpty(authorTable.getDescription())) {
            mDescriptionText.setText(authorTable.getDescription());
        } else {
            mDescriptionText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
