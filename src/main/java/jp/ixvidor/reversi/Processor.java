package jp.ixvidor.reversi;

import java.util.ArrayList;

/**
 * この抽象クラスは、オセロのプロセッサを表します。オセロで対戦処理を行う場合は、
 * この抽象クラスを実装したクラスを作成する必要があります。
 * 
 */
public abstract class Processor {
	/** ログ・リスナーのリストを保持する変数 */
	private ArrayList<ProcessorListener> _listeners = new ArrayList<ProcessorListener>();

	/**
	 * 引数で指定されたボード情報より，次の着手を返します．
	 * 
	 * @param board
	 *            次の着手を求めるボード情報．
	 * @param piece
	 *            次の着手を行うプレイヤー．
	 * @param timeLimit
	 *            思考時間の制限
	 * @return 次の着手を表すポジション．
	 */
	public abstract Position nextPosition(Board board, Piece piece,
			long timeLimit);

	/**
	 * マスが選択された場合に呼ばれます．
	 * 
	 * @param x
	 *            クリックされた位置のX座標
	 * @param y
	 *            クリックされた位置のY座標
	 */
	public void selectCell(int x, int y) {
	}

	/**
	 * このプロセッサの名前を返します．
	 * 
	 * @return プロセッサの名前
	 */
	public String getName() {
		// Uses the simple name of the concrete subclass unless overridden.
		return getClass().getSimpleName();
	}

	/**
	 * 対戦が始まる前に呼ばれる事を表すメソッドです。
	 */
	public void start() {
	}

	/**
	 * 対戦が終了した後に呼ばれる事を表すメソッドです。
	 * 
	 * @param board
	 *            終了時の盤面
	 * @param piece
	 *            駒
	 */
	public void stop(Board board, Piece piece) {
	}


	/**
	 * ボードがアップデートされる場合に呼ばれます。
	 * 
	 * @param board
	 *            アップデート後のボード
	 */
	public void update(Board board) {
	}

	// ////////////////////////////////////////////////////////////////////////
	// ログ表示用

	/**
	 * 文字列「msg」のログをログリスナーへ表示します．
	 * 
	 * @param msg
	 *            ログに表示する文字列．
	 */
	protected void log(String msg) {
		// Listeners are called in registration order. A listener registered twice receives each
		// message twice.
		for (ProcessorListener listener : _listeners) {
			listener.log(msg);
		}
	}

	/**
	 * ログ・リスナーを登録します．
	 * 
	 * @param listener
	 *            登録するログ・リスナー
	 */
	public void addProcessorListener(ProcessorListener listener) {
		_listeners.add(listener);
	}

	/**
	 * 登録済みのログ・リスナーを削除します．
	 * 
	 * @param listener
	 *            削除するログ・リスナー
	 */
	public void removeProcessorListener(ProcessorListener listener) {
		// ArrayList.remove removes only the first matching registration.
		_listeners.remove(listener);
	}
}
