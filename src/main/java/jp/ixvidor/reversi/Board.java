/*
 * Holds an 8×8 Reversi grid of Piece values, indexed [y][x], and applies the placement rules to
 * it. Every legality query and every move goes through _getReverseDirections, which reports which
 * of the eight _DIRECTIONS a placement would flank. putPiece then flips the runs of opposing
 * pieces along those directions. A board can be built from the opening position, from another
 * grid, or from the comma-separated ordinal string that getBoardString writes, so that string form
 * round-trips.
 */
package jp.ixvidor.reversi;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;

import jp.ixvidor.util.StringUtil;

/**
 * 盤面を表します。
 * 
 */
public class Board {
	/** 盤面のサイズ */
	public static final int SIZE = 8;

	/** 方向を表す配列 */
	private static final int[][] _DIRECTIONS = new int[8][2];

	/** 盤面のデータ */
	private Piece[][] _board = new Piece[SIZE][SIZE];

	// 方向のデータを初期化する
	static {
		// Each row is a {dx, dy} step, and the eight rows cover every neighbour except {0, 0}. The
		// row index is the direction index shared by _getReverseDirections and putPiece.
		_DIRECTIONS[0][0] = -1;
		_DIRECTIONS[0][1] = -1;
		_DIRECTIONS[1][0] = -1;
		_DIRECTIONS[1][1] = 0;
		_DIRECTIONS[2][0] = -1;
		_DIRECTIONS[2][1] = 1;
		_DIRECTIONS[3][0] = 0;
		_DIRECTIONS[3][1] = -1;
		_DIRECTIONS[4][0] = 0;
		_DIRECTIONS[4][1] = 1;
		_DIRECTIONS[5][0] = 1;
		_DIRECTIONS[5][1] = -1;
		_DIRECTIONS[6][0] = 1;
		_DIRECTIONS[6][1] = 0;
		_DIRECTIONS[7][0] = 1;
		_DIRECTIONS[7][1] = 1;
	}

	/**
	 * コンストラクタ
	 */
	public Board() {
		// 盤面を初期化する
		for (int x = 0; x < SIZE; x++) {
			for (int y = 0; y < SIZE; y++) {
				_board[y][x] = Piece.NONE;
			}
		}

		// 初期配置を行う
		_board[3][3] = Piece.WHITE;
		_board[4][4] = Piece.WHITE;
		// With [y][x] indexing, white sits on (3,3) and (4,4) and black on (4,3) and (3,4) as
		// (x,y) pairs, which is the diagonal opening.
		_board[3][4] = Piece.BLACK;
		_board[4][3] = Piece.BLACK;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param board
	 *            設定する盤面
	 */
	public Board(Piece[][] board) {
		for (int x = 0; x < SIZE; x++) {
			for (int y = 0; y < SIZE; y++) {
				// Copies cell by cell into this board's own array, so later changes to the
				// caller's arrays do not reach this board. The argument must be at least SIZE by
				// SIZE.
				_board[y][x] = board[y][x];
			}
		}
	}

	/**
	 * コンストラクタ
	 * 
	 * @param boardString
	 *            盤面のデータ文字列
	 */
	public Board(final String boardString) {
		final String[] data = boardString.split(",");

		// Cells are filled only when at least SIZE*SIZE fields are present, and extra fields are
		// ignored.
		if (data.length >= SIZE * SIZE) {
			for (int x = 0; x < SIZE; x++) {
				for (int y = 0; y < SIZE; y++) {
					// Field k maps to x = k % SIZE and y = k / SIZE, the row-major order
					// getBoardString writes; for example, field 10 becomes x 2, y 1. Piece.valueOf
					// maps 0, 1 and 2 to NONE, BLACK and WHITE, and the parse default is NONE's
					// ordinal.
					_board[y][x] = Piece.valueOf(StringUtil.parseInt(
							data[x + y * SIZE], Piece.NONE.ordinal()));
				}
			}
		}
	}

	/**
	 * 盤面を返します。
	 * 
	 * @return 盤面
	 */
	public Piece[][] getBoard() {
		// Returns a new array, so callers can change it without touching this board. Cells hold
		// enum constants, so copying the references is enough.
		final Piece[][] result = new Piece[SIZE][SIZE];

		// 盤面をコピーする
		for (int x = 0; x < SIZE; x++) {
			for (int y = 0; y < SIZE; y++) {
				result[y][x] = _board[y][x];
			}
		}

		return result;
	}

	/**
	 * 盤面を設定します。
	 * 
	 * @param board
	 *            設定する盤面
	 */
	public void setBoard(Piece[][] board) {
		for (int x = 0; x < SIZE; x++) {
			for (int y = 0; y < SIZE; y++) {
				_board[y][x] = board[y][x];
			}
		}
	}

	/**
	 * 引数で指定された座標にコマを置いた場合の引っくり返りの方向を計算します。
	 * 
	 * @param x
	 *            引っくり返りの方向を計算するX座標
	 * @param y
	 *            引っくり返りの方向を計算するY座標
	 * @param piece
	 *            置く駒
	 * @return 引っくり返りの方向を表す配列。
	 */
	private boolean[] _getReverseDirections(int x, int y, Piece piece) {
		// All eight entries start false, so the early returns for an off-board or occupied cell
		// mean that nothing flips.
		final boolean[] result = new boolean[8];

		// 座標の有効性をチェックする
		if ((x < 0) || (y < 0) || (x >= SIZE) || (y >= SIZE)) {
			return result;
		}

		// マスが空いているかチェックする
		if (_board[y][x] != Piece.NONE) {
			return result;
		}

		// 相手の駒の色を保持する
		Piece other = ((piece == Piece.BLACK) ? Piece.WHITE : Piece.BLACK);

		// 8方向を調べて相手駒が連続しているかチェックする
		int[][] dir = new int[8][3];

		// dir[i] holds the last opposing cell reached in direction i and a state: -1 means no
		// flip, 0 means still scanning, and 1 means the run ends on the mover's piece. A direction
		// starts scanning only if the adjacent cell holds an opposing piece.
		for (int i = 0; i < 8; i++) {
			int nx = x + _DIRECTIONS[i][0];
			int ny = y + _DIRECTIONS[i][1];

			if ((nx < 0) || (ny < 0) || (nx >= SIZE) || (ny >= SIZE)) {
				dir[i][2] = -1;
			} else if (_board[ny][nx] == other) {
				dir[i][0] = nx;
				dir[i][1] = ny;
				dir[i][2] = 0;
			} else {
				dir[i][2] = -1;
			}
		}

		// 8方向の調査が終了するまで繰り返す
		boolean modflag = true;

		// Each pass advances every scanning direction by one cell, and the loop ends after a pass
		// that moves none. Example: black at x 2, y 3 on the opening board starts direction 6 (dx
		// 1) at white (3,3); the next cell, (4,3), is black, so that state becomes 1.
		while (modflag) {
			modflag = false;

			for (int i = 0; i < 8; i++) {
				int nx = dir[i][0] + _DIRECTIONS[i][0];
				int ny = dir[i][1] + _DIRECTIONS[i][1];

				// 調査中の場合のみ処理を行う
				if (dir[i][2] == 0) {
					if ((nx < 0) || (ny < 0) || (nx >= SIZE) || (ny >= SIZE)) {
						// 範囲外ならば引っくり返りなし
						dir[i][2] = -1;
					} else if (_board[ny][nx] == Piece.NONE) {
						// マスが空ならば引っくり返りなし
						dir[i][2] = -1;
					} else if (_board[ny][nx] == piece) {
						// 同じ色ならば引っくり返りあり
						dir[i][2] = 1;
					} else {
						// 違う色ならば座標更新
						dir[i][0] = nx;
						dir[i][1] = ny;
						modflag = true;
					}
				}
			}
		}

		// 結果を設定する
		for (int i = 0; i < 8; i++) {
			if (dir[i][2] == 1) {
				result[i] = true;
			}
		}

		return result;
	}

	/**
	 * 引数で指定された座標のマスの駒を返します。
	 * 
	 * @param position
	 *            駒を取得するマスの座標
	 * @return 指定された座標のマスの駒
	 */
	public Piece getPiece(Position position) {
		return getPiece(position.getX(), position.getY());
	}

	/**
	 * 引数で指定された座標のマスの駒を返します。
	 * 
	 * @param x
	 *            駒を取得するマスの座標
	 * @param y
	 *            駒を取得するマスの座標
	 * @return 指定された座標のマスの駒
	 */
	public Piece getPiece(int x, int y) {
		// Off-board coordinates return NONE instead of throwing, so callers may probe past the
		// edges.
		if (x < 0 || x >= SIZE || y < 0 || y >= SIZE) {
			return Piece.NONE;
		}

		return _board[y][x];
	}

	/**
	 * 引数で指定された座標に引数で指定される駒を置きます。
	 * 
	 * @param position
	 *            駒を置くマスの座標
	 * @param piece
	 *            置く駒
	 * @return 駒を置くことができた場合はtrue、できなかった場合はfalse
	 */
	public boolean putPiece(Position position, Piece piece) {
		return putPiece(position.getX(), position.getY(), piece);
	}

	/**
	 * 引数で指定された座標に引数で指定される駒を置きます。
	 * 
	 * @param x
	 *            駒を置くマスの座標
	 * @param y
	 *            駒を置くマスの座標
	 * @param piece
	 *            置く駒
	 * @return 駒を置くことができた場合はtrue、できなかった場合はfalse
	 */
	public boolean putPiece(int x, int y, Piece piece) {
		// 置くことができるかチェックする
		boolean[] dir = _getReverseDirections(x, y, piece);
		// The move is legal only if at least one direction flanks opposing pieces. Otherwise the
		// method returns false before the board is changed.
		boolean putflag = false;

		for (int i = 0; i < 8; i++) {
			if (dir[i]) {
				putflag = true;
			}
		}

		if (!putflag) {
			return false;
		}

		// 相手の駒の色を保持する
		Piece other = ((piece == Piece.BLACK) ? Piece.WHITE : Piece.BLACK);

		// 盤面に設定する
		_board[y][x] = piece;

		// 駒をひっくり返す
		for (int i = 0; i < 8; i++) {
			if (dir[i]) {
				int dx = _DIRECTIONS[i][0];
				int dy = _DIRECTIONS[i][1];
				int nx = x + dx;
				int ny = y + dy;

				// Only flagged directions are walked, and each of them is known to end on the
				// mover's piece. The walk therefore flips exactly the flanked pieces and stops at
				// that piece.
				while ((nx >= 0) && (ny >= 0) && (nx < SIZE) && (ny < SIZE)
						&& (_board[ny][nx] == other)) {
					_board[ny][nx] = piece;
					nx += dx;
					ny += dy;
				}
			}
		}

		return true;
	}

	/**
	 * 引数で指定された座標に引数で指定される駒を置くことができるかチェックします。
	 * 
	 * @param position
	 *            駒を置くマスの座標
	 * @param piece
	 *            置く駒
	 * @return 駒を置くことができる場合はtrue、できない場合はfalse
	 */
	public boolean isEnablePosition(Position position, Piece piece) {
		return isEnablePosition(position.getX(), position.getY(), piece);
	}

	/**
	 * 引数で指定された座標に引数で指定される駒を置くことができるかチェックします。
	 * 
	 * @param x
	 *            駒を置くマスの座標
	 * @param y
	 *            駒を置くマスの座標
	 * @param piece
	 *            置く駒
	 * @return 駒を置くことができる場合はtrue、できない場合はfalse
	 */
	public boolean isEnablePosition(int x, int y, Piece piece) {
		boolean[] dir = _getReverseDirections(x, y, piece);

		for (int i = 0; i < 8; i++) {
			if (dir[i]) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 引数で指定される色の駒を置ける場所のコレクションを返します。
	 * 
	 * @param piece
	 *            置く駒
	 * @return 引数で指定される色の駒を置ける場所のコレクション
	 */
	public Collection<Position> getEnablePositions(Piece piece) {
		// 駒を置ける場所を格納するリスト
		final ArrayList<Position> result = new ArrayList<Position>();

		// 盤面を順番に参照して、駒を置けるかチェックする
		for (int x = 0; x < SIZE; x++) {
			for (int y = 0; y < SIZE; y++) {
				// Cells are tested column by column, x outer and y inner, which fixes the order of
				// the returned list.
				Position position = new Position(x, y);

				if (isEnablePosition(position, piece)) {
					result.add(position);
				}
			}
		}

		return result;
	}

	/**
	 * 引数で指定される色の駒を置ける場所があるかチェックします。
	 * 
	 * @param piece
	 *            置く駒
	 * @return 置ける場所がある場合はtrue、無い場合はfalse
	 */
	public boolean hasEnablePositions(Piece piece) {
		// 盤面を順番に参照して、駒を置けるかチェックする
		for (int x = 0; x < SIZE; x++) {
			for (int y = 0; y < SIZE; y++) {
				Position position = new Position(x, y);

				if (isEnablePosition(position, piece)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 盤面上にある指定された色の駒の数を返します。
	 * 
	 * @param piece
	 *            数をカウントする色
	 * @return 指定された色の駒の数
	 */
	public int countPiece(Piece piece) {
		int count = 0;

		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				if (_board[y][x] == piece) {
					count++;
				}
			}
		}

		return count;
	}

	/**
	 * 盤面のデータ文字列を生成します。
	 * 
	 * @return 盤面のデータ文字列
	 */
	public String getBoardString() {
		final StringBuilder result = new StringBuilder();

		for (int y = 0; y < Board.SIZE; y++) {
			for (int x = 0; x < Board.SIZE; x++) {
				// A comma goes before every value, and substring(1) drops the first one, leaving
				// 64 values in row-major order. On the opening board, index 27 (x 3, y 3) is 2,
				// the ordinal of WHITE.
				result.append(",");
				result.append(_board[y][x].ordinal());
			}
		}

		return result.toString().substring(1);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringWriter res = new StringWriter();
		final PrintWriter out = new PrintWriter(res);

		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				if (_board[y][x] == Piece.BLACK) {
					out.print("●");
				} else if (_board[y][x] == Piece.WHITE) {
					out.print("○");
				} else {
					out.print("・");
				}
			}

			out.println();
		}

		out.close();

		// Every row ends with a newline, and trim removes the last one.
		return res.toString().trim();
	}

}
