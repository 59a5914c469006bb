/* BaaS SDK のスタンドイン（stubs/ 参照）: SDK のリスナー。 */
package jp.co.quarenia.android.baasatrakuza.listener;

import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import java.util.List;
import jp.co.quarenia.android.baasatrakuza.model.*;

public interface OnGetBeaconListListener {
    void onGetBeaconList(List<Beacon> beaconList, RKZResponseStatus statusCode);
}
