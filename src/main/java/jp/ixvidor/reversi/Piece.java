package jp.ixvidor.reversi;

/**
 * Boards are serialised as ordinals (NONE 0, BLACK 1, WHITE 2), so reordering constants changes
 * what stored board strings mean.
 */
public enum Piece {
	/** 駒が無い事を表す定数 */
	NONE,

	/** 黒駒を表す定数 */
	BLACK,

	/** 白駒を表す定数 */
	WHITE;

	/**
	 * 引数で指定された値を持つ駒を表す定数を返します。
	 * 
	 * @param ordinal
	 *            検索する値
	 * @return 引数で指定された値を持つ駒を表す定数
	 */
	public static Piece valueOf(int ordinal) {
		for (Piece piece : Piece.values()) {
			if (piece.ordinal() == ordinal) {
				return piece;
			}
		}

		// An unknown ordinal gives null, not NONE.
		return null;
	}

	/**
	 * 引数で指定された駒の反対の駒を返します。NONEが指定された場合は、NONEが返ります。
	 * 
	 * @param piece 反対の駒を返す駒
	 * @return 反対の駒
	 */
	public static Piece opposite(Piece piece) {
		if (piece == BLACK) {
			return Piece.WHITE;
		}
		if (piece == Piece.WHITE) {
			return Piece.BLACK;
		}
		return Piece.NONE;
	}
}
