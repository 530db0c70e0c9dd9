package jp.ixvidor.reversi;

import jp.ixvidor.util.StringUtil;

public class Position {
	/** X座標 */
	private int _x = -1;

	/** Y座標 */
	private int _y = -1;

	/**
	 * コンストラクタ
	 * 
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 */
	public Position(int x, int y) {
		_x = x;
		_y = y;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param positionString
	 *            座標文字列
	 */
	public Position(String positionString) {
		String[] data = positionString.split(",");

		// With fewer than two fields both coordinates stay -1, which Board treats as off-board.
		if (data.length < 2) {
			return;
		}

		_x = StringUtil.parseInt(data[0], -1);
		_y = StringUtil.parseInt(data[1], -1);
	}

	/**
	 * X座標を返します。
	 * 
	 * @return X座標
	 */
	public int getX() {
		return _x;
	}

	/**
	 * Y座標を返します。
	 * 
	 * @return Y座標
	 */
	public int getY() {
		return _y;
	}

	/**
	 * 座標文字列を返します。
	 * 
	 * @return 座標文字列
	 */
	public String getPositionString() {
		// Uses the "x,y" form the string constructor reads, e.g. (3,4) becomes "3,4".
		return String.format("%d,%d", _x, _y);
	}
}
