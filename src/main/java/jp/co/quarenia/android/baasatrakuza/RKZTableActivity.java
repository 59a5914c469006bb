/*
 * Sample screen where each of five buttons sends one create, read, update or delete request for
 * table data through the shared RKZ client, and shows the outcome as black text lines in the
 * contents layout. onCreate binds the views, starts client initialization only when the client
 * reports it is not initialized, and wires each button to its request method. Every listener
 * callback first empties the layout through clear(), then prints either the returned fields or
 * code, or the status message. Only the latest result stays on screen.
 */
package jp.co.quarenia.android.baasatrakuza;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Random;

import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.listener.OnAddRKZTableDataListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnDeleteRKZTableDataListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnEditRKZTableDataListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetRKZTableDataListListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetRKZTableDataListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnInitializeListener;
import jp.co.quarenia.android.baasatrakuza.model.RKZTableData;

/**
 * RKZテーブルを操作するサンプル
 */
public class RKZTableActivity extends Activity {

	/** 画面表示 */
	private LinearLayout contents;
	/** RKZクライアントオブジェクト */
	private final RKZClient RKZ_CLIENT = RKZClient.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, since they look up views in
		// this content view and would return null without it.
		setContentView(R.layout.activity_table);

		View once = findViewById(R.id.get_data);
		View mulit = findViewById(R.id.get_data_list);
		View add = findViewById(R.id.add_data);
		View edit = findViewById(R.id.edit_data);
		View delete = findViewById(R.id.delete_data);
		// contents is the one container that clear() and setText() write into, so it has to be
		// assigned here, before any button can be tapped.
		contents = (LinearLayout) findViewById(R.id.contents);

		// RKZClientオブジェクトの初期化
		initializeRKZClient();

		// 一件取得
		once.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData(getApplicationContext());
			}
		});

		// リスト取得
		mulit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDataList(getApplicationContext());
			}
		});

		// データ追加
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addData(getApplicationContext());
			}
		});

		// データ編集
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editData(getApplicationContext());
			}
		});

		// 削除処理
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteData(getApplicationContext());
			}
		});

	}

	/**
	 * RKZClientオブジェクトの初期化処理
	 */
	private void initializeRKZClient() {
		// isInitialized is static and the client comes from getInstance(), so when another screen
		// has already initialized it, no request is sent and no toast appears here.
		if (!RKZClient.isInitialized()) {
			// The outcome is reported only through this listener as a long toast; the button
			// handlers are wired right after this call and do not wait for it.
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
	 * テーブルデータ取得メソッド呼び出し
	 *
	 * @param context
	 */
	private void getData(final Context context) {

		// テーブルデータを取得する。
		RKZ_CLIENT.getData("application_config", "0001", new OnGetRKZTableDataListener() {

			@Override
			public void onGetRKZTableData(RKZTableData data, RKZResponseStatus statusCode) {

				// 画面表示をすべてクリア
				clear();

				// clear() has already emptied the layout, so a success shows exactly three lines:
				// the name, then the table name and the code indented by three spaces; a failure
				// shows only the status message.
				if (isSuccess(statusCode)) {
					setText(data.getName());
					setText("   " + data.getTableName());
					setText("   " + data.getCode());

				} else {
					setText(statusCode.getMessage());
				}
			}
		});
	}

	/**
	 * テーブルデータリスト取得メソッド呼び出し
	 *
	 * @param context
	 */
	private void getDataList(final Context context) {

		// テーブルデータ(beacon)を取得する。
		RKZ_CLIENT.getDataList("beacon", null, null, new OnGetRKZTableDataListListener() {
			@Override
			public void onGetRKZTableDataList(List<RKZTableData> data, RKZResponseStatus statusCode) {

				// 画面表示をすべてクリア
				clear();

				if (isSuccess(statusCode)) {
					// Each record adds three lines in list order, so N records give 3N text views;
					// an empty list leaves the layout blank after clear().
					for (RKZTableData _data : data) {
						setText(_data.getName());
						setText("   " + _data.getTableName());
						setText("   " + _data.getCode());
					}
				} else {
					setText(statusCode.getMessage());
				}
			}
		});
	}

	/**
	 * テーブルデータ登録メソッド
	 *
	 * @param context
	 */
	private void addData(final Context context) {

		// 登録データ
		final RKZTableData data = new RKZTableData();

		// 建物名の配列
		final String[] spotName = new String[]{"西友", "サトーココノカドウ", "イトーヨーカドウ", "伊勢丹", "高島屋", "高島田屋"};

		// テーブル名
		data.setTableName("beacon");
		// 建物名
		data.setName(spotName[new Random().nextInt(spotName.length)]);
		//登録するデータ
		data.setAttributesValue("abc", "abc");
		// The name above comes from new Random().nextInt(6), an index from 0 to 5, so each tap
		// picks one of the six names, e.g. index 3 gives the fourth. The next three attributes
		// pass three distinct inputs: an empty string, a Java null and the four-character text
		// null.
		data.setAttributesValue("def", "");
		data.setAttributesValue("ghi", null);
		data.setAttributesValue("jkl", "null");

		// テーブルデータの登録処理を実行する。
		RKZ_CLIENT.addData(data, new OnAddRKZTableDataListener() {
			@Override
			public void onAddRKZTableData(String code, RKZResponseStatus statusCode) {

				// 画面表示をすべてクリア
				clear();

				if (isSuccess(statusCode)) {
					// code is the value the client hands to this callback for the added record,
					// shown after the message.
					setText("テーブルデータを追加しました。： " + code);
				} else {
					setText(statusCode.getMessage());
				}
			}
		});
	}

	/**
	 * テーブルデータ編集メソッド
	 *
	 * @param context
	 */
	private void editData(final Context context) {

		// 編集データ
		final RKZTableData data = new RKZTableData();

		// 建物名の配列
		final String[] spotName = new String[]{"西友", "サトーココノカドウ", "イトーヨーカドウ", "伊勢丹", "高島屋", "高島田屋"};

		// テーブル名
		data.setTableName("beacon");
		// 編集対象のコード
		data.setCode("DB000011");
		// 建物名
		data.setName(spotName[new Random().nextInt(spotName.length)]);

		// テーブルデータの編集処理を実行する。
		RKZ_CLIENT.editData(data, new OnEditRKZTableDataListener() {
			// The name is picked at random exactly as in addData. The record is addressed by table
			// beacon and code DB000011, the same record that deleteData removes, so an edit that
			// follows a delete targets a code that was removed.
			@Override
			public void onEditRKZTableData(String code, RKZResponseStatus statusCode) {

				// 画面表示をすべてクリア
				clear();

				if (isSuccess(statusCode)) {
					setText("テーブルデータの編集を行いました。: " + code);

				} else {
					setText(statusCode.getMessage());
				}
			}
		});
	}

	/**
	 * テーブルデータ削除メソッド
	 *
	 * @param context
	 */
	private void deleteData(final Context context) {

		// テーブルデータの削除処理を実行する。
		RKZ_CLIENT.deleteData("beacon", "DB000011", new OnDeleteRKZTableDataListener() {
			// The table name and code are fixed, so every tap targets the same record that
			// editData changes.
			@Override
			public void onDeleteRKZTableData(String code, RKZResponseStatus statusCode) {

				// 画面表示をすべてクリア
				clear();

				if (isSuccess(statusCode)) {
					setText("テーブルデータの削除を行いました。: " + code);

				} else {
					setText(statusCode.getMessage());
				}
			}
		});
	}

	/**
	 * 処理が成功したかの確認
	 *
	 * @param statusCode ステータスコード
	 * @return 成功：true、失敗：false
	 */
	private boolean isSuccess(RKZResponseStatus statusCode) {
		// Precondition: statusCode must not be null, or this call throws NullPointerException
		// inside the callback.
		return statusCode.isSuccess();
	}

	/** 画面表示内容を全てクリアする */
	private void clear() {
		// Removes every child view, which is why each callback calls it first: results of earlier
		// taps do not pile up.
		contents.removeAllViews();
	}

	/**
	 * テキストをセットする
	 *
	 * @param str 画面に表示したい文字列
	 */
	private void setText(String str) {
		// Each call appends one new TextView at the bottom, so the order of calls fixes the order
		// of lines on screen.
		TextView text = new TextView(getApplicationContext());
		text.setTextColor(Color.BLACK);
		text.setText(str);
		contents.addView(text);
	}

}
