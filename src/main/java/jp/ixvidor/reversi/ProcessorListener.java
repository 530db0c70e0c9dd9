package jp.ixvidor.reversi;

/**
 * プロセッサのログを受け取るメソッドを定義するインタフェースです。
 * 
 */
public interface ProcessorListener {
	/**
	 * ログメッセージを受け取ります。
	 * 
	 * @param message
	 *            ログメッセージ
	 */
	public void log(String message);
}
