/*
 * Sample screen with three buttons: list beacon spots ordered by their sort_no field, list the
 * detect-beacon contacts of a fixed test user, and register one such contact. Each click handler
 * empties the contents layout before it calls the client, and the listener callbacks then append
 * text views. The clearing therefore happens when the request is made, not when the result
 * arrives. onCreate sets the layout, binds the views and starts client initialization only when
 * the shared client reports it is not yet initialized.
 */
package jp.co.quarenia.android.baasatrakuza;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.listener.OnAddDetectBeaconContactListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetDetectBeaconContactListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetSpotListListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnInitializeListener;
import jp.co.quarenia.android.baasatrakuza.model.BeaconDetectContact;
import jp.co.quarenia.android.baasatrakuza.model.RKZSortCondition;
import jp.co.quarenia.android.baasatrakuza.model.Spot;

/** スポットを参照するサンプル */
public class SpotActivity extends Activity {

	/** 画面表示 */
	private LinearLayout contents;

	/** RKZクライアントオブジェクト */
	private final RKZClient RKZ_CLIENT = RKZClient.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spot);

		contents = (LinearLayout) findViewById(R.id.contents);
		Button showSpot = (Button) findViewById(R.id.show_spot);

		// RKZClientオブジェクトの初期化
		initializeRKZClient();

		// Clearing happens here before the request, not in the callback; if a second tap clears
		// before the first response lands, both responses append to the same layout.
		showSpot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ボタンを連打された場合に、前の実行結果のレイアウトが残らないようにする。
				contents.removeAllViews();

				// Spot検索処理を呼び出す。
				getBeaconSpotList(getApplicationContext());
			}
		});

		// 検知コンタクト取得
		findViewById(R.id.get_detect_beacon_contact).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ボタンを連打された場合に、前の実行結果のレイアウトが残らないようにする。
				contents.removeAllViews();

				// 検知コンタクト取得処理を呼び出す。
				getDetectBeaconContactList(getApplicationContext());
			}
		});

		// 検知コンタクト追加
		findViewById(R.id.add_detect_beacon_contact).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ボタンを連打された場合に、前の実行結果のレイアウトが残らないようにする。
				contents.removeAllViews();

				// 検知コンタクト追加処理を呼び出す。
				addDetectBeaconContact(getApplicationContext());
			}
		});
	}

	/**
	 * RKZClientオブジェクトの初期化処理
	 */
	private void initializeRKZClient() {
		// The check is static, so a client already initialized by another screen is reused without
		// a new request or toast.
		if (!RKZClient.isInitialized()) {
			RKZ_CLIENT.initialize(getApplicationContext(), Define.TEST_TENANT_KEY, new OnInitializeListener() {
				@Override
				public void onInitialize(boolean isSuccess, RKZResponseStatus statusCode) {
					if (isSuccess) {
						Toast.makeText(getApplicationContext(), "RKZClientオブジェクトの初期化に成功", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(), "RKZClientオブジェクトの初期化に失敗", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	/**
	 * スポットリスト取得メソッド
	 *
	 * @param context
	 */
	private void getBeaconSpotList(final Context context) {

		// RKZSortConditionを作成しておく
		List<RKZSortCondition> sortConditionList = new ArrayList<RKZSortCondition>();

		// フィールドでの並び替え
		sortConditionList.add(new RKZSortCondition("0002", "sort_no"));

		// スポットを取得する。
		RKZ_CLIENT.getSpotList(null, sortConditionList, new OnGetSpotListListener() {
			@Override
			public void onGetSpotList(List<Spot> spotList, RKZResponseStatus statusCode) {

				// On success a count line comes first, then four lines per spot: name, joined
				// beacon ids, Android beacon range and sort_no. The trailing newline in the count
				// and sort_no text leaves a blank gap between groups.
				if (statusCode.isSuccess()) {

					TextView text = new TextView(context);
					text.setTextColor(Color.BLACK);
					//スポットの数を文字列にして表示
					text.setText("スポットの数:" + spotList.size() + "個\n");
					contents.addView(text);

					//	スポットを表示する。
					for (Spot spot : spotList) {

						TextView nameText = new TextView(context);
						TextView beaconIdText = new TextView(context);
						TextView beaconRssiText = new TextView(context);
						TextView spotSortNoText = new TextView(context);

						//スポットの表示
						nameText.setTextColor(Color.BLACK);
						beaconIdText.setTextColor(Color.BLACK);
						beaconRssiText.setTextColor(Color.BLACK);
						spotSortNoText.setTextColor(Color.BLACK);

						StringBuffer buffer = new StringBuffer();
						// Joins the ids with commas and no trailing comma, e.g. [A, B, C] gives
						// A,B,C, because the comma is skipped only at the last index; an empty
						// list gives an empty string.
						for (int i = 0; i < spot.getBeacon().size(); i++) {
							if (i != spot.getBeacon().size() - 1) {
								buffer.append(spot.getBeacon().get(i) + ",");
							} else {
								buffer.append(spot.getBeacon().get(i));
							}
						}

						nameText.setText("spotName:" + spot.getName());
						beaconIdText.setText("beaconId:" + buffer.toString());

						// The range value is joined by string concatenation, so a null prints as
						// the text null.
						beaconRssiText.setText("beaconRssi:" + spot.getBeaconRangeForAndroid());
						//取得したデータの並べ替えを行う際に使用
						spotSortNoText.setText("sort_no : " + spot.getSortNo() + "\n");

						contents.addView(nameText);
						contents.addView(beaconIdText);
						contents.addView(beaconRssiText);
						contents.addView(spotSortNoText);
					}
				} else if (statusCode.getStatusCode().equals("9012")) {
					Toast.makeText(getApplicationContext(), "RKZClientオブジェクトが初期化されていません。", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 検知コンタクトを取得するメソッド
	 *
	 * @param context
	 */
	private void getDetectBeaconContactList(final Context context) {

		// Queries contacts for Define.TEST_USER_ID only, passing the two middle arguments as null.
		RKZ_CLIENT.getDetectBeaconContact(Define.TEST_USER_ID, null, null, new OnGetDetectBeaconContactListener() {

			@Override
			public void onGetDetectBeaconContact(List<BeaconDetectContact> contacts, RKZResponseStatus statusCode) {

				// The count line is added ahead of the success check, so it heads the output in
				// both branches.
				TextView text = new TextView(context);
				text.setTextColor(Color.BLACK);
				text.setText("検知コンタクトの数:" + contacts.size() + "個\n");
				contents.addView(text);

				if (statusCode.isSuccess()) {

					// One line per contact with its beacon id and rssi; zero contacts leave only
					// the count line.
					for (BeaconDetectContact contact : contacts) {

						TextView listText = new TextView(getApplicationContext());
						listText.setText("ビーコンID:" + contact.getBeaconId() + ", 電波強度:" + contact.getRssi() + " rssi");
						listText.setTextColor(Color.BLACK);
						contents.addView(listText);
					}

				} else {
					TextView resultText = new TextView(getApplicationContext());
					resultText.setText(statusCode.getMessage());
					resultText.setTextColor(Color.BLACK);
					contents.addView(resultText);
				}
			}
		});
	}

	/**
	 * 検知コンタクトを登録するメソッド
	 *
	 * @param context
	 */
	private void addDetectBeaconContact(final Context context) {

		// Integer.valueOf parses the text into the boxed value -58, and Calendar.getInstance()
		// gives the current time in the default time zone. The user id and the two codes are
		// fixed, so taps differ only in the time sent.
		RKZ_CLIENT.addDetectBeaconContact(Define.TEST_USER_ID, "DB000009", "0001", Integer.valueOf("-58"), Calendar.getInstance(), "検知コンタクト", new OnAddDetectBeaconContactListener() {
			@Override
			public void onAddDetectBeaconContact(String id, RKZResponseStatus statusCode) {
				// One TextView serves both branches; success shows the id passed back to this
				// callback, failure the status message.
				TextView text = new TextView(context);
				if (statusCode.isSuccess()) {
					text.setText("検知コンタクトを登録しました。: " + id);
					text.setTextColor(Color.BLACK);
					contents.addView(text);
				} else {
					text.setText(statusCode.getMessage());
					text.setTextColor(Color.BLACK);
					contents.addView(text);
				}
			}
		});
	}
}
