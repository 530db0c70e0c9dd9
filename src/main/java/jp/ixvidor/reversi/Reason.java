package jp.ixvidor.reversi;

/**
 * Ordinals are fixed by constant order and looked up with valueOf, e.g. TIMEOUT is 2.
 */
public enum Reason {
	/** 終了理由が不明な場合を表す定数 */
	UNKNOWN,

	/** 盤面が完成したことによる終了を表す定数 */
	FINISHED,

	/** 時間切れによる終了 */
	TIMEOUT,

	/** 投了による終了を表す定数 */
	GIVEUP,

	/** 異常終了（勝敗なし）を表す定数 */
	ABORT;

	/**
	 * 引数で指定された値を持つ結果を表す定数を返します。
	 * 
	 * @param ordinal
	 *            値
	 * @return 引数で指定された値を持つ結果を表す定数
	 */
	public static Reason valueOf(int ordinal) {
		for (Reason reason : values()) {
			if (reason.ordinal() == ordinal) {
				return reason;
			}
		}

		// An unknown ordinal gives null, not UNKNOWN.
		return null;
	}
}
