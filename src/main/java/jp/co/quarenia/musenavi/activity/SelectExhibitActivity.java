/*
 * Lists exhibits as cards, each of which opens either the exhibit's detail screen or an external
 * web page. Callers pass the data through the static setters before starting the activity. init
 * then uses exhibitList, and falls back to necResultList only when exhibitList is null or empty.
 * Exhibit cards show a number, a title, an optional author and a stored image, and pass the
 * exhibit to WorksDetailActivity on click. Result cards show only a name and a server thumbnail,
 * and open their action URL through a VIEW intent.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;
import java.util.Map;

import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.AuthorDAO;
import jp.co.quarenia.musenavi.entity.AuthorTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.util.ImageUtil;

public class SelectExhibitActivity extends BaseActivity {

    /**
     * Static, so the list stays set across launches until it is replaced. It takes priority over
     * necResultList whenever it has elements.
     */
    static private List<ExhibitTable> exhibitList;

    /**
     * Each map is read for the keys name, thumbnail and actions. The list must be non-null
     * whenever exhibitList is null or empty.
     */
    static private List<Map<String, Object>> necResultList;

    Toolbar mToolBar;

    LinearLayout mCardLinear;

    static public void setExhibitList(final List<ExhibitTable> exhibitList) {
        SelectExhibitActivity.exhibitList = exhibitList;
    }

    static public void setNecResultList(final List<Map<String, Object>> necResultList) {
        SelectExhibitActivity.necResultList = necResultList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        setSupportActionBar(mToolBar);
        setSupportActionBarDisplayHomeAsUpEnabled();
        getSupportActionBar().setTitle(getString(R.string.title_select_exhibit));

        LayoutInflater inflater = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Example: if exhibitList is empty and necResultList holds two maps, two result cards are
        // shown. If exhibitList holds one exhibit, one exhibit card is shown and necResultList is
        // ignored.
        if (exhibitList == null || exhibitList.isEmpty()) {
            for (Map<String, Object> necResult: necResultList) {
                addNecResultList(inflater, necResult);
            }
        } else {
            for (ExhibitTable exhibit: exhibitList) {
                addExhibitsToList(inflater, exhibit);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void addExhibitsToList(final LayoutInflater inflater, final ExhibitTable exhibit) {
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.card_exhibit, null);
        ((TextView)layout.findViewById(R.id.card_exhibit_no)).setText(exhibit.getNo());
        ((TextView)layout.findViewById(R.id.card_exhibit_title)).setText(exhibit.getName());
        // 作家がいなければ作家名は非表示
        AuthorTable author = StringUtil.isEmpty(exhibit.getAuthor_id()) ? null : AuthorDAO.select(this, exhibit.getAuthor_id());
        TextView authorText = (TextView)layout.findViewById(R.id.card_exhibit_author);
        // AuthorDAO.select runs only for a non-empty author id. A null result is treated the same
        // as having no author.
        if (author != null) {
            authorText.setText(author.getName());
        } else {
            authorText.setVisibility(View.GONE);
        }
        ((ImageView)layout.findViewById(R.id.card_exhibit_image)).setImageBitmap(ImageUtil.byteArraytoBitmap(exhibit.getImage1()));
        // The exhibit is handed over through WorksDetailActivity's static setter before the
        // activity starts, because the intent carries no extras.
        layout.findViewById(R.id.cardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorksDetailActivity.setExhibitTable(exhibit);
                startActivity(new Intent(getApplicationContext(), WorksDetailActivity.class));
            }
        });
        mCardLinear.addView(layout);
    }

    private void addNecResultList(final LayoutInflater inflater, final Map<String, Object> necResult) {

        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.card_exhibit, null);

        CardView cardView = (CardView) layout.findViewById(R.id.cardView);

        // name and thumbnail are cast to String, so a value of any other type throws
        // ClassCastException.
        String name = (String) necResult.get("name");

        TextView no = (TextView)layout.findViewById(R.id.card_exhibit_no);
        // Result cards have no number or author, so those views are hidden and the title is forced
        // visible.
        no.setVisibility(View.GONE);

        TextView title = (TextView)layout.findViewById(R.id.card_exhibit_title);
        title.setVisibility(View.VISIBLE);
        title.setText(name);

        TextView author = (TextView)layout.findViewById(R.id.card_exhibit_author);
        author.setVisibility(View.GONE);

        String thumbnail = (String) necResult.get("thumbnail");
        ImageView imageView = (ImageView)layout.findViewById(R.id.card_exhibit_image);
        ImageUtil.setServerImage(thumbnail, imageView, null, -1);
        // actions must be non-null. Null entries, and entries whose url is missing or empty, are
        // skipped.
        List<Map> actions = (List<Map>) necResult.get("actions");
        // Each later action with a url overwrites the tag, so the last one wins. For urls "", "a"
        // and "b", the tag ends as "b".
        for (Map action :actions) {
            if (action != null && !TextUtils.isEmpty((String) action.get("url"))) {
                cardView.setTag(action.get("url"));
            }
        }
        // A card with no url gets no click listener.
        if (cardView.getTag() != null) cardView.setOnClickListener(onClickExhibitListener);
        mCardLinear.addView(layout);
    }

    /**
     * Reads the URL stored in the card's tag and asks the system to show it as text/html in a
     * browsable app. Only cards with a tag get this listener, so the tag is never null here.
     */
    private View.OnClickListener onClickExhibitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse((String) v.getTag());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "text/html");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        }
    };

}
