package jp.co.quarenia.musenavi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetNewsReadHistoryListListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetReleasedNewsListListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnRegistNewsReadHistoryListener;
import jp.co.quarenia.android.baasatrakuza.model.News;
import jp.co.quarenia.android.baasatrakuza.model.NewsReadHistory;
import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.activity.MainActivity;
import jp.co.quarenia.musenavi.activity.NewsDetailActivity;
import jp.co.quarenia.musenavi.util.ImageUtil;
import jp.co.quarenia.musenavi.util.PreferenceUtil;
import jp.co.quarenia.musenavi.util.RunnableBaseForFragment;

import lombok.Data;

/**
 * Lists released news as cards, marks unread ones and drives the news badge of MainActivity. Pull
 * to refresh rebuilds the list.
 */
public class NewsFragment extends BaseFragment {

    /**
     * readHistory stays null when the user has no history entry for the news.
     */
    @Data
    private class NewsAndReadHistory {
        private News news;
        private NewsReadHistory readHistory;
    }

    private ViewGroup rootLayout;

    /**
     * Recounted on every load and lowered by one when an unread card is opened.
     */
    private int unreadCounter = 0;

    @BindView(R.id.cardList)
    LinearLayout mCardLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private Unbinder unbinder = null;


    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootLayout = (ViewGroup)inflater.inflate(R.layout.fragment_news, container, false);
        // バインド
        unbinder = ButterKnife.bind(this, rootLayout);

        mSwipeLayout.setOnRefreshListener(mOnRefreshListener);

        initView();

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        // Cards are removed at once and rebuilt only after both server calls return. This keeps a
        // refresh from duplicating cards.
        mCardLayout.removeAllViews();

        updateUnreadNews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        rootLayout = null;
    }

    private void updateUnreadNews() {
        RKZClient.getInstance().getReleasedNewsList(
            null, null, null, new OnGetReleasedNewsListListener() {
                @Override
                public void onGetReleasedNewsListListener(List<News> newsList, RKZResponseStatus rkzStatus) {

                    // The response can arrive after the fragment left its activity; it is then
                    // dropped.
                    if (isDetached()) return;

                    if (getActivity() == null) return;

                    if (rkzStatus.isSuccess()) {
                        getNewsReadHistory(newsList);
                    } else {
                        // On failure only the spinners are settled, and the list stays empty.
                        HANDLER.post(new RunnableBaseForFragment(getFragment(), new Runnable() {
                            @Override
                            public void run() {
                                layoutReView();
                            }
                        }));
                    }


                }
            });
    }

    private void getNewsReadHistory(final List<News> newsList) {
        RKZClient.getInstance().getNewsReadHistoryList(
            PreferenceUtil.getRegistUserAccessToken(getContext()), new OnGetNewsReadHistoryListListener() {
                @Override
                public void onGetNewsReadHistoryList(List<NewsReadHistory> newsReadHistoryList, RKZResponseStatus rkzStatus) {

                    if (isDetached()) return;

                    if (getActivity() == null) return;

                    if (rkzStatus.isSuccess()) {
                        final List<NewsAndReadHistory> newsAndReadHistoryList = new ArrayList<>();
                        // Reset before counting so a refresh does not add to the previous total.
                        unreadCounter = 0;

                        for (News news : newsList) {
                            NewsAndReadHistory newsAndReadHistory = new NewsAndReadHistory();
                            newsAndReadHistory.setNews(news);

                            // No break: if several histories carry the same news id, the last one
                            // wins.
                            for (NewsReadHistory newsRead : newsReadHistoryList) {
                                if (newsRead.getNewsId().equals(news.getNewsId())) {
                                    newsAndReadHistory.setReadHistory(newsRead);
                                }
                            }

                            // Unread means no history, or a history whose readFlg is false.
                            if (newsAndReadHistory.getReadHistory() == null || !newsAndReadHistory.getReadHistory().isReadFlg()) {
                                unreadCounter++;
                            }

                            newsAndReadHistoryList.add(newsAndReadHistory);
                        }

                        HANDLER.post(new RunnableBaseForFragment(getFragment(), new Runnable() {
                            @Override
                            public void run() {
                                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                ((MainActivity)getActivity()).setNewsBadgeValue(unreadCounter);
                                for (NewsAndReadHistory newsAndReadHistory :newsAndReadHistoryList) {
                                    addNewsToList(inflater, newsAndReadHistory);
                                }

                                layoutReView();
                            }
                        }));
                    } else {
                        HANDLER.post(new RunnableBaseForFragment(getFragment(), new Runnable() {
                            @Override
                            public void run() {
                                layoutReView();
                            }
                        }));
                    }
                }
            });
    }

    private void addNewsToList(LayoutInflater inflater, NewsAndReadHistory newsAndReadHistory) {
        FrameLayout cardLayout = (FrameLayout) inflater.inflate(R.layout.card_news, null);

        CardView cardView = (CardView) cardLayout.findViewById(R.id.cardView);
        // The tag carries the pair to the click listener.
        cardView.setTag(newsAndReadHistory);

        FrameLayout imageLayout = (FrameLayout) cardLayout.findViewById(R.id.image_layout);
        ImageView imageView = (ImageView) cardLayout.findViewById(R.id.image_view);
        ProgressBar progressBar = (ProgressBar) cardLayout.findViewById(R.id.progressBar);
        if (!StringUtil.isEmpty(newsAndReadHistory.getNews().getPhoto())) {
            ImageUtil.setServerImage(newsAndReadHistory.getNews().getPhoto(), imageView, progressBar, -1);
        } else {
            imageLayout.setVisibility(View.GONE);
        }

        TextView titleTextView = (TextView) cardLayout.findViewById(R.id.title_text);
        titleTextView.setText(newsAndReadHistory.getNews().getTitle());

        TextView dateTextView = (TextView) cardLayout.findViewById(R.id.date_text);
        dateTextView.setText(new SimpleDateFormat(getString(R.string.format_date_yyyyMMdd)).format(newsAndReadHistory.getNews().getReleaseFromDate().getTime()));

        TextView unreadTextView = (TextView) cardLayout.findViewById(R.id.unread_text);
        // Unread, as for the counter and the click handler, means no history or readFlg false.
        if (newsAndReadHistory.getReadHistory() != null && newsAndReadHistory.getReadHistory().isReadFlg()) {
            unreadTextView.setVisibility(View.GONE);
        } else {
            unreadTextView.setVisibility(View.VISIBLE);
        }

        cardView.setOnClickListener(onClickListner);

        mCardLayout.addView(cardLayout);
    }

    private View.OnClickListener onClickListner = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            NewsAndReadHistory newsAndReadHistory = (NewsAndReadHistory) v.getTag();

            boolean unread = false;

            if (newsAndReadHistory.getReadHistory() == null || !newsAndReadHistory.getReadHistory().isReadFlg()) {
                unread = true;

                // 既読処理
                String newsId = newsAndReadHistory.getNews().getNewsId();
                Calendar calendar = Calendar.getInstance();

                // The read mark is sent with the current time. The result is ignored, and the pair
                // in the tag is marked read so that a second tap does not count it again.
                RKZClient.getInstance().registNewsReadHistory(newsId,
                    PreferenceUtil.getRegistUserAccessToken(getActivity().getApplicationContext()),
                    calendar, new OnRegistNewsReadHistoryListener() {
                        @Override
                        public void onRegistNewsReadHistory(String s, RKZResponseStatus rkzStatus) {
                        }
                    });
                if (newsAndReadHistory.getReadHistory() == null) newsAndReadHistory.setReadHistory(new NewsReadHistory());
                newsAndReadHistory.getReadHistory().setReadFlg(true);
            }

            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            // The news must be handed over before startActivity; the intent carries no extras.
            NewsDetailActivity.setNews(newsAndReadHistory.getNews());
            startActivity(intent);


            if (unread) {
                // Runs 500 ms after the detail screen is started. It lowers the badge by one and
                // hides this card's unread label.
                HANDLER.postDelayed(new RunnableBaseForFragment(getFragment(), new Runnable() {
                    @Override
                    public void run() {
                        unreadCounter--;
                        ((MainActivity)getActivity()).setNewsBadgeValue(unreadCounter);

                        TextView unreadTextView = (TextView) v.findViewById(R.id.unread_text);
                        unreadTextView.setVisibility(View.GONE);
                    }
                }), 500L);
            }
        }
    };

    /**
     * Shared by the success and failure paths. It ends a pull-to-refresh, hides the first-load
     * spinner and shows the list.
     */
    private void layoutReView() {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }

        mProgressBar.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initView();
        }
    };
}
