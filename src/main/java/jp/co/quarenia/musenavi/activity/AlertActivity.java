/*
 * Shows the "message" extra in a dialog that cannot be dismissed by back or by tapping outside, so
 * OK is the only way to close it, and pressing OK finishes the activity itself.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * extra "message" をダイアログで表示し、OK で閉じる
 */
public class AlertActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra("message"))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
