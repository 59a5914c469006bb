/*
 * BaaS SDK のスタンドイン（stubs/ 参照）: サーバーの代わりにメモリ上のテーブルを操作するクライアント。
 * initialize() がシステムプロパティ baas.data の JSON ファイル（{"tables": {テーブル名: [行, ...]}}）を読み込む。
 * リスナーは呼び出し元のスレッドで、呼び出しが戻る前に呼ばれる。
 */
package jp.co.quarenia.android.baasatrakuza.client;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.listener.*;
import jp.co.quarenia.android.baasatrakuza.model.*;

public class RKZClient {
    private static final RKZClient INSTANCE = new RKZClient();
    private static final RKZResponseStatus SUCCESS = new RKZResponseStatus(true, "0000", "成功");

    private static boolean initialized;
    private final Map<String, List<RKZTableData>> tables = new LinkedHashMap<>();
    private final BeaconReceiverClient beaconReceiverClient = new BeaconReceiverClient();
    private final BluetusServiceClient bluetusServiceClient = new BluetusServiceClient();

    /** 失敗の応答 */
    private static class Failure extends Exception {
        final RKZResponseStatus status;

        Failure(String statusCode, String message) {
            super(message);
            status = new RKZResponseStatus(false, statusCode, message);
        }
    }

    public static RKZClient getInstance() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** baas.data のファイルを読み込み直す。読めなければ失敗し、未初期化のままになる。 */
    public void initialize(Context context, String tenantKey, OnInitializeListener listener) {
        tables.clear();
        initialized = false;
        String path = System.getProperty("baas.data");
        try {
            if (path != null) {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()),
                        StandardCharsets.UTF_8)).optJSONObject("tables");
                for (Iterator<String> names = json == null ? Collections.<String>emptyIterator() : json.keys(); names.hasNext(); ) {
                    String table = names.next();
                    List<RKZTableData> rows = new ArrayList<>();
                    for (Object row : (List<?>) toJava(json.getJSONArray(table))) {
                        RKZTableData tableData = new RKZTableData();
                        tableData.setTableName(table);
                        tableData.getAttributes().putAll((Map<String, Object>) row);
                        rows.add(tableData);
                    }
                    tables.put(table, rows);
                }
            }
            initialized = true;
            listener.onInitialize(true, SUCCESS);
        } catch (Exception e) {
            tables.clear();
            listener.onInitialize(false, new RKZResponseStatus(false, "9001", "データを読み込めません: " + path));
        }
    }

    /** JSON の値を List / Map / String / Number へ（画像認識のスタンドインも使う） */
    public static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(toJava(array.get(i)));
            return list;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        return value == JSONObject.NULL ? null : value;
    }

    public BeaconReceiverClient getBeaconReceiverClient() {
        return beaconReceiverClient;
    }

    public BluetusServiceClient getBluetusServiceClient() {
        return bluetusServiceClient;
    }

    // ---- テーブル操作 ----

    private List<RKZTableData> table(String tableName) throws Failure {
        if (!initialized) throw new Failure("9012", "RKZClientが初期化されていません。");
        List<RKZTableData> rows = tables.get(tableName);
        if (rows == null) throw new Failure("2001", "テーブルが存在しません: " + tableName);
        return rows;
    }

    /** サーバーが常に持つテーブル（検知コンタクト、ユーザー、既読履歴）。なければ作る。 */
    private List<RKZTableData> systemTable(String tableName) throws Failure {
        if (initialized && !tables.containsKey(tableName)) tables.put(tableName, new ArrayList<RKZTableData>());
        return table(tableName);
    }

    private RKZTableData find(String tableName, String code) throws Failure {
        for (RKZTableData row : table(tableName)) {
            if (row.getCode() != null && row.getCode().equals(code)) return row;
        }
        throw new Failure("2002", "データが存在しません: " + tableName + " " + code);
    }

    /** 検索条件と並び順を適用した行のリスト */
    private List<RKZTableData> query(String tableName, List<RKZSearchCondition> searchConditions,
                                     List<RKZSortCondition> sortConditions) throws Failure {
        List<RKZTableData> result = new ArrayList<>();
        for (RKZTableData row : table(tableName)) {
            if (matches(row, searchConditions)) result.add(row);
        }
        if (sortConditions != null) {
            // 後の条件から順に安定ソートすることで、先の条件が優先される
            for (int i = sortConditions.size() - 1; i >= 0; i--) {
                final RKZSortCondition sort = sortConditions.get(i);
                Comparator<RKZTableData> comparator = new Comparator<RKZTableData>() {
                    @Override
                    public int compare(RKZTableData a, RKZTableData b) {
                        return compareValues(a.getAttributesValue(sort.column), b.getAttributesValue(sort.column));
                    }
                };
                Collections.sort(result, "0002".equals(sort.type) ? Collections.reverseOrder(comparator) : comparator);
            }
        }
        return result;
    }

    private static boolean matches(RKZTableData row, List<RKZSearchCondition> searchConditions) throws Failure {
        if (searchConditions == null) return true;
        for (RKZSearchCondition search : searchConditions) {
            Object value = row.getAttributesValue(search.column);
            // This stub checks only between_include, and any other condition makes the whole call
            // fail with 2003, while the SDK itself accepts further condition types.
            if ("between_include".equals(search.condition)) {
                if (value == null || compareValues(value, search.values.get(0)) < 0
                        || compareValues(value, search.values.get(1)) > 0) return false;
            } else {
                throw new Failure("2003", "未対応の検索条件です: " + search.condition);
            }
        }
        return true;
    }

    /** 数値同士は数値で、それ以外は文字列で比べる。null は最後。 */
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? 1 : -1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** 空いている次のコード（DB000001 形式）で行を追加し、そのコードを返す */
    private String insert(String tableName, RKZTableData data, boolean createTable) throws Failure {
        List<RKZTableData> rows = createTable ? systemTable(tableName) : table(tableName);
        String code;
        for (int i = 1; ; i++) {
            code = String.format("DB%06d", i);
            try {
                find(tableName, code);
            } catch (Failure notUsed) {
                break;
            }
        }
        RKZTableData row = new RKZTableData();
        row.setTableName(tableName);
        row.getAttributes().putAll(data.getAttributes());
        row.setCode(code);
        rows.add(row);
        return code;
    }

    private static <T extends RKZTableData> List<T> convert(List<RKZTableData> rows, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (RKZTableData row : rows) {
            try {
                T converted = type.newInstance();
                converted.setTableName(row.getTableName());
                converted.getAttributes().putAll(row.getAttributes());
                result.add(converted);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    public void getData(String tableName, String code, OnGetRKZTableDataListener listener) {
        try {
            RKZTableData row = find(tableName, code);
            listener.onGetRKZTableData(row, SUCCESS);
        } catch (Failure f) {
            listener.onGetRKZTableData(null, f.status);
        }
    }

    public void getDataList(String tableName, List<RKZSearchCondition> searchConditions,
                            List<RKZSortCondition> sortConditions, OnGetRKZTableDataListListener listener) {
        try {
            List<RKZTableData> rows = query(tableName, searchConditions, sortConditions);
            listener.onGetRKZTableDataList(rows, SUCCESS);
        } catch (Failure f) {
            listener.onGetRKZTableDataList(new ArrayList<RKZTableData>(), f.status);
        }
    }

    public void addData(RKZTableData data, OnAddRKZTableDataListener listener) {
        try {
            String code = insert(data.getTableName(), data, false);
            listener.onAddRKZTableData(code, SUCCESS);
        } catch (Failure f) {
            listener.onAddRKZTableData(null, f.status);
        }
    }

    /** code の行の列を data の値で上書きする */
    public void editData(RKZTableData data, OnEditRKZTableDataListener listener) {
        try {
            find(data.getTableName(), data.getCode()).getAttributes().putAll(data.getAttributes());
            listener.onEditRKZTableData(data.getCode(), SUCCESS);
        } catch (Failure f) {
            listener.onEditRKZTableData(null, f.status);
        }
    }

    public void deleteData(String tableName, String code, OnDeleteRKZTableDataListener listener) {
        try {
            table(tableName).remove(find(tableName, code));
            listener.onDeleteRKZTableData(code, SUCCESS);
        } catch (Failure f) {
            listener.onDeleteRKZTableData(null, f.status);
        }
    }

    // ---- ビーコン・スポット ----

    public void getBeaconList(List<RKZSearchCondition> searchConditions, List<RKZSortCondition> sortConditions,
                              OnGetBeaconListListener listener) {
        try {
            listener.onGetBeaconList(convert(query("beacon", searchConditions, sortConditions), Beacon.class), SUCCESS);
        } catch (Failure f) {
            listener.onGetBeaconList(new ArrayList<Beacon>(), f.status);
        }
    }

    public void getBeaconSpotList(List<RKZSearchCondition> searchConditions, List<RKZSortCondition> sortConditions,
                                  OnGetBeaconSpotListListener listener) {
        try {
            listener.onGetBeaconSpotList(convert(query("beacon_spot", searchConditions, sortConditions), BeaconSpot.class), SUCCESS);
        } catch (Failure f) {
            listener.onGetBeaconSpotList(new ArrayList<BeaconSpot>(), f.status);
        }
    }

    public void getSpotList(List<RKZSearchCondition> searchConditions, List<RKZSortCondition> sortConditions,
                            OnGetSpotListListener listener) {
        try {
            listener.onGetSpotList(convert(query("spot", searchConditions, sortConditions), Spot.class), SUCCESS);
        } catch (Failure f) {
            listener.onGetSpotList(new ArrayList<Spot>(), f.status);
        }
    }

    /** userId の検知コンタクト */
    public void getDetectBeaconContact(String userId, List<RKZSearchCondition> searchConditions,
                                       List<RKZSortCondition> sortConditions, OnGetDetectBeaconContactListener listener) {
        try {
            List<RKZTableData> rows = new ArrayList<>();
            for (RKZTableData row : query("beacon_detect_contact", searchConditions, sortConditions)) {
                if (userId.equals(row.getAttributesValue("user_id"))) rows.add(row);
            }
            listener.onGetDetectBeaconContact(convert(rows, BeaconDetectContact.class), SUCCESS);
        } catch (Failure f) {
            listener.onGetDetectBeaconContact(new ArrayList<BeaconDetectContact>(), f.status);
        }
    }

    public void addDetectBeaconContact(String userId, String beaconId, String beaconTypeCd, Integer rssi,
                                       Calendar detectDate, String remarks, OnAddDetectBeaconContactListener listener) {
        RKZTableData contact = new RKZTableData();
        contact.setAttributesValue("user_id", userId);
        contact.setAttributesValue("beacon_id", beaconId);
        contact.setAttributesValue("beacon_type_cd", beaconTypeCd);
        contact.setAttributesValue("rssi", rssi);
        contact.setAttributesValue("detect_date", detectDate);
        contact.setAttributesValue("remarks", remarks);
        try {
            listener.onAddDetectBeaconContact(insert("beacon_detect_contact", contact, true), SUCCESS);
        } catch (Failure f) {
            listener.onAddDetectBeaconContact(null, f.status);
        }
    }

    // ---- ユーザー ----

    /** user テーブルにユーザーを登録し、新しいアクセストークンを持つユーザーを返す */
    public void registUser(User user, OnRegistUserListener listener) {
        user.setUserAccessToken(UUID.randomUUID().toString());
        try {
            user.setCode(insert("user", user, true));
            listener.onRegistUser(user, SUCCESS);
        } catch (Failure f) {
            listener.onRegistUser(null, f.status);
        }
    }

    private RKZTableData findUser(String userAccessToken) throws Failure {
        for (RKZTableData row : systemTable("user")) {
            if (row.getAttributesValue("user_access_token") != null
                    && row.getAttributesValue("user_access_token").equals(userAccessToken)) return row;
        }
        throw new Failure("3001", "ユーザーが存在しません。");
    }

    /**
     * ユーザー情報編集フォームの WebView。項目は user テーブルの列（コードとトークンを除く）、値はこのユーザーのもの。
     * 送信すると rkz://complete へ移動する。
     */
    public void editUserRKZWebView(Context context, User user, WebViewClient client, OnGetRKZWebViewListener listener) {
        try {
            RKZTableData row = findUser(user.getUserAccessToken());
            Set<String> columns = new LinkedHashSet<>();
            for (RKZTableData other : table("user")) columns.addAll(other.getAttributes().keySet());
            columns.remove("code");
            columns.remove("user_access_token");
            StringBuilder html = new StringBuilder("<html><body><form action=\"rkz://complete\">");
            for (String column : columns) {
                Object value = row.getAttributesValue(column);
                html.append("<p>").append(TextUtils.htmlEncode(column)).append("<br><input name=\"")
                        .append(TextUtils.htmlEncode(column)).append("\" value=\"")
                        .append(value == null ? "" : TextUtils.htmlEncode(String.valueOf(value))).append("\"></p>");
            }
            html.append("<input type=\"submit\" value=\"送信\"></form></body></html>");
            WebView webView = new WebView(context);
            webView.setWebViewClient(client);
            webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
            listener.onGetRKZWebViewListener(webView, SUCCESS);
        } catch (Failure f) {
            listener.onGetRKZWebViewListener(null, f.status);
        }
    }

    // ---- お知らせ ----

    /** 公開開始日時を過ぎたお知らせ（並び順の指定がなければ新しい順）。limit が null なら全件。 */
    public void getReleasedNewsList(Integer limit, List<RKZSearchCondition> searchConditions,
                                    List<RKZSortCondition> sortConditions, OnGetReleasedNewsListListener listener) {
        try {
            List<News> released = new ArrayList<>();
            Calendar now = Calendar.getInstance();
            for (News news : convert(query("news", searchConditions, sortConditions), News.class)) {
                if (news.getReleaseFromDate() != null && !news.getReleaseFromDate().after(now)) released.add(news);
            }
            if (sortConditions == null) {
                Collections.sort(released, new Comparator<News>() {
                    @Override
                    public int compare(News a, News b) {
                        return b.getReleaseFromDate().compareTo(a.getReleaseFromDate());
                    }
                });
            }
            listener.onGetReleasedNewsListListener(
                    limit == null || released.size() <= limit ? released : released.subList(0, limit), SUCCESS);
        } catch (Failure f) {
            listener.onGetReleasedNewsListListener(new ArrayList<News>(), f.status);
        }
    }

    /** ユーザーの既読履歴 */
    public void getNewsReadHistoryList(String userAccessToken, OnGetNewsReadHistoryListListener listener) {
        try {
            findUser(userAccessToken);
            List<RKZTableData> rows = new ArrayList<>();
            for (RKZTableData row : systemTable("news_read_history")) {
                if (userAccessToken.equals(row.getAttributesValue("user_access_token"))) rows.add(row);
            }
            listener.onGetNewsReadHistoryList(convert(rows, NewsReadHistory.class), SUCCESS);
        } catch (Failure f) {
            listener.onGetNewsReadHistoryList(new ArrayList<NewsReadHistory>(), f.status);
        }
    }

    /** お知らせを既読にする（履歴があれば既読に更新、なければ追加）。履歴のコードを返す。 */
    public void registNewsReadHistory(String newsId, String userAccessToken, Calendar readDate,
                                      OnRegistNewsReadHistoryListener listener) {
        try {
            findUser(userAccessToken);
            find("news", newsId);
            RKZTableData history = new RKZTableData();
            history.setAttributesValue("news_id", newsId);
            history.setAttributesValue("user_access_token", userAccessToken);
            history.setAttributesValue("read_flg", true);
            history.setAttributesValue("read_date", readDate);
            for (RKZTableData row : systemTable("news_read_history")) {
                if (newsId.equals(row.getAttributesValue("news_id"))
                        && userAccessToken.equals(row.getAttributesValue("user_access_token"))) {
                    row.getAttributes().putAll(history.getAttributes());
                    listener.onRegistNewsReadHistory(row.getCode(), SUCCESS);
                    return;
                }
            }
            listener.onRegistNewsReadHistory(insert("news_read_history", history, true), SUCCESS);
        } catch (Failure f) {
            listener.onRegistNewsReadHistory(null, f.status);
        }
    }
}
