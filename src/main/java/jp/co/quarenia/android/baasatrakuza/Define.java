package jp.co.quarenia.android.baasatrakuza;

/**
 * サンプルで使う定数
 */
public class Define {
	/** テナントキー */
	public static final String TEST_TENANT_KEY = "sample_tenant_key";
	/** 検知コンタクトを登録・取得するユーザー */
	public static final String TEST_USER_ID = "U000001";
}
