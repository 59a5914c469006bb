/*
 * Common base for the app's screens. It applies the language saved in preferences to each screen's
 * resources, and it closes the screen when the toolbar up arrow is tapped. It also offers a helper
 * that opens an error screen after a connection failure. The language is applied twice: once when
 * the base context is attached, and again in onCreate on the activity's own resources.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.util.LanguageUtil;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

public class BaseActivity extends AppCompatActivity {
	/**
	 * Created on the thread that constructs the activity, normally the main thread, so any work
	 * posted to it runs there.
	 */
	protected final Handler HANDLER = new Handler();
	/**
	 * True from onCreate until onDestroy.
	 */
	protected boolean isActive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActive = true;

		//保存された言語をセット
		String savedLanguage = PreferenceUtil.getLanguageId(this);
		if (savedLanguage != null) {
			Context wrapper = ContextWrapper.wrap(this, LanguageUtil.fromString(savedLanguage));
			getResources().updateConfiguration(wrapper.getResources().getConfiguration(), wrapper.getResources().getDisplayMetrics());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While this screen is in the foreground, the volume keys adjust the voice-call stream.
		setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
	}

	/**
	 * 通信例外発生時にエラーダイアログを表示する。
	 */
	protected void connectError() {
		// Posted to the handler so it can be called from a worker thread. The error screen starts
		// with the new-task flag, and then this screen is closed.
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
				intent.putExtra("message", getString(R.string.MSG_004));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
	}


	protected void setSupportActionBarDisplayHomeAsUpEnabled() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Looks up a drawable named "back" at run time. getIdentifier returns 0 when there is
		// none, and the default up arrow then stays.
		final int iconId = getResources().getIdentifier("back", "drawable", getPackageName());
		if (iconId != 0) {
			getSupportActionBar().setHomeAsUpIndicator(iconId);
		}
	}

	/**
	 * 戻る矢印で画面を閉じる
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void attachBaseContext(Context baseContext) {
		String language = PreferenceUtil.getLanguageId(baseContext);
		//保存された言語がある場合のみ言語を適用したContextを渡す
		if(language != null){
			super.attachBaseContext(ContextWrapper.wrap(baseContext, LanguageUtil.fromString(language)));
		} else {
			super.attachBaseContext(baseContext);
		}
	}
}
