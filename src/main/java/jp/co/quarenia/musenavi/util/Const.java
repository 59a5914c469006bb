package jp.co.quarenia.musenavi.util;

/**
 * 定数
 */
public class Const {
    /** MainActivity から起動されたことを示す Intent の extra */
    public static final String EXTRA_KEY_FROM_MAIN_ACTIVITY_KEY = "from_main_activity";
    /** BaaS のテナントキー */
    public static final String TENANT_KEY = "musenavi_tenant_key";
    /** GPS でスポットを検知する距離（メートル） */
    public static final float GPS_DISTANCE = 20f;
}
