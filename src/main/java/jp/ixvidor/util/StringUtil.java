package jp.ixvidor.util;

/**
 * 文字列に関するユーティリティです。
 * 
 */
public class StringUtil {
	/**
	 * 文字列を整数に変換します。
	 * 
	 * @param value
	 *            変換する文字列
	 * @param defaultValue
	 *            変換できない場合の値
	 * @return 変換した整数。変換できない場合はdefaultValue
	 */
	public static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
