/*
 * Screen that fetches beacon records or beacon-spot records through RKZClient and lists them as
 * black TextViews in one LinearLayout. onCreate initializes the client if it is not already
 * initialized, then wires two buttons. Each button clears the layout before sending its
 * asynchronous request. The listener callbacks then append either a count line followed by lines
 * for each item, or the status code and message on failure. Nothing waits for initialization to
 * finish, so a request's outcome depends on the client's state when it is sent.
 */
package jp.co.quarenia.android.baasatrakuza;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetBeaconListListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetBeaconSpotListListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnInitializeListener;
import jp.co.quarenia.android.baasatrakuza.model.Beacon;
import jp.co.quarenia.android.baasatrakuza.model.BeaconSpot;
import jp.co.quarenia.android.baasatrakuza.model.RKZSearchCondition;
import jp.co.quarenia.android.baasatrakuza.model.RKZSortCondition;

public class BeaconActivity extends Activity {

    private LinearLayout contents;
    /**
     * Taken from RKZClient.getInstance() when the activity is constructed; every request in this
     * class goes through this one reference.
     */
    private final RKZClient RKZ_CLIENT = RKZClient.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon);


        // The single container that both result callbacks append to.
        contents = (LinearLayout) findViewById(R.id.contents);
        Button showBeacon = (Button) findViewById(R.id.show_beacon);
        Button showBSpot = (Button) findViewById(R.id.show_beacon_spot);
        // Called before the click listeners are attached; its outcome is reported only by Toast
        // and does not gate the buttons.
        initializeRKZClient();

        showBeacon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before the request means each tap replaces the previous listing instead
                // of adding to it.
                contents.removeAllViews();
                getBeaconList();

            }
        });

        showBSpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contents.removeAllViews();
                getBeaconSpotList();
            }
        });
    }

    private void initializeRKZClient() {
        // The check is static, so an instance already initialized elsewhere skips the call and no
        // Toast appears.
        if (!RKZClient.isInitialized()) {
            RKZ_CLIENT.initialize(getApplicationContext(),
                    Define.TEST_TENANT_KEY, new OnInitializeListener() {
                        @Override
                        public void onInitialize(boolean isSuccess,
                                                 RKZResponseStatus status) {
                            if (isSuccess) {
                                Toast.makeText(getApplicationContext(),
                                        "RKZClientオブジェクトの初期化に成功",
                                        Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "RKZClientオブジェクトの初期化に失敗",
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                    });
        }
    }


    /**
     * Builds one search condition and one sort condition, then hands both lists to the client;
     * rendering happens only in the callback.
     */
    private void getBeaconList() {
        List<RKZSearchCondition> searchConditions = new ArrayList<RKZSearchCondition>();
        List<RKZSortCondition> sortConditions = new ArrayList<RKZSortCondition>();
        List<String> value = new ArrayList<String>();
        value.add("DB000001");
        value.add("DB000003");
        // The two codes, in insertion order, form the operand list for the "between_include"
        // operator on the "code" field.
        searchConditions.add(new RKZSearchCondition("between_include", "code", value));

        // A single sort key on "name"; the first argument is passed to the client unchanged.
        sortConditions.add(new RKZSortCondition("0002", "name"));

        RKZ_CLIENT.getBeaconList(searchConditions, sortConditions, new OnGetBeaconListListener() {
            @Override
            public void onGetBeaconList(List<Beacon> beaconList, RKZResponseStatus status) {
                // The branch depends only on status, and beaconList is read only on the success
                // path.
                if (status.isSuccess()) {
                    TextView count = new TextView(getApplicationContext());
                    count.setTextColor(Color.BLACK);
                    // With three beacons the count text is the prefix, then 3, then the unit
                    // suffix, ending in a newline that leaves a gap before the first entry.
                    count.setText("ビーコンの数:" + beaconList.size() + "個" + "\n");
                    contents.addView(count);
                    // Each beacon adds two views, its code and then its type code. The trailing
                    // newline on the second view separates one entry from the next.
                    for (Beacon beacon : beaconList) {
                        TextView textidView = new TextView(getApplicationContext());
                        TextView textLevelView = new TextView(getApplicationContext());
                        textidView.setTextColor(Color.BLACK);
                        textLevelView.setTextColor(Color.BLACK);
                        textidView.setText("beaconId:" + beacon.getCode());
                        textLevelView.setText("beaconType:" + beacon.getBeaconTypeCd() + "\n");

                        contents.addView(textidView);
                        contents.addView(textLevelView);
                    }
                } else {
                    // On failure a single view shows the status code and, on a second line, the
                    // message.
                    TextView error1 = new TextView(getApplicationContext());
                    error1.setTextColor(Color.BLACK);
                    error1.setText("エラーコード:" + status.getStatusCode());
                    error1.append("\n" + "メッセージ　:" + status.getMessage());
                    contents.addView(error1);
                }
            }
        });
    }


    private void getBeaconSpotList() {
        // Both condition lists are passed as null, so no filter or ordering is supplied from here;
        // how null is treated is up to the client.
        RKZ_CLIENT.getBeaconSpotList(null, null, new OnGetBeaconSpotListListener() {
            @Override
            public void onGetBeaconSpotList(List<BeaconSpot> beaconSpotList, RKZResponseStatus status) {
                if (status.isSuccess()) {
                    TextView count = new TextView(getApplicationContext());
                    count.setTextColor(Color.BLACK);
                    count.setText("ビーコンスポットの数:" + beaconSpotList.size() + "個" + "\n");
                    contents.addView(count);

                    // Each spot adds an id line built from all of its beacon codes, followed by a
                    // second view.
                    for (BeaconSpot beaconSpot : beaconSpotList) {
                        TextView textidView = new TextView(getApplicationContext());
                        TextView textLevelView = new TextView(getApplicationContext());
                        textidView.setTextColor(Color.BLACK);
                        textLevelView.setTextColor(Color.BLACK);

                        List<String> beaconCodeList = beaconSpot.getBeaconCode();
                        String beaconCode = "";
                        // Codes are joined with commas, so ["A", "B"] shows as "A,B" and an
                        // empty list shows just "beaconId:".
                        for (String code : beaconCodeList) {
                            beaconCode += (beaconCode.isEmpty() ? "" : ",") + code;
                        }
                        textidView.setText("beaconId:" + beaconCode);

                        contents.addView(textidView);
                        contents.addView(textLevelView);
                    }

                } else {
                    TextView error1 = new TextView(getApplicationContext());
                    error1.setTextColor(Color.BLACK);
                    error1.setText("エラーコード:" + status.getStatusCode());
                    error1.append("\n" + "メッセージ　:" + status.getMessage());
                    contents.addView(error1);
                }
            }
        });
    }

}
