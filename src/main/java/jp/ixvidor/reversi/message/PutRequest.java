package jp.ixvidor.reversi.message;

import jp.ixvidor.p2p.Message;
import jp.ixvidor.reversi.Board;
import jp.ixvidor.reversi.Piece;

/**
 * 石を置く場所を要求するメッセージ。
 * @see Message Message 
 */
public class PutRequest extends Message
{
    // 盤面
    private String _board = null;
    // 石
    private int _piece = 0;
    // タイムアウト時間(ミリ秒)
    private long _timeout = 0;
    
    /**
     * 盤面を取得する。
     * @return 盤面
     */
    public Board getBoard() {
        // Each call builds a new Board from the stored string, so changing the returned Board does
        // not change this message.
        return new Board(_board);
    }

    /**
     * 盤面を設定する。
     * @param board 盤面
     */
    public void setBoard(Board board) {
        _board = board.getBoardString();
    }

    /**
     * 石を取得する。
     * @return 石
     */
    public Piece getPiece() {
        return Piece.valueOf(_piece);
    }

    /**
     * 石を設定する。
     * @param piece 石
     */
    public void setPiece(Piece piece) {
        // The piece is kept as its ordinal, so both ends must agree on the Piece constant order.
        _piece = piece.ordinal();
    }

    /**
     * タイムアウト時間を取得する。
     * @return タイムアウト時間(ミリ秒)
     */
    public long getTimeout() {
        return _timeout;
    }

    /**
     * タイムアウト時間を設定する。
     * @param timeout タイムアウト時間(ミリ秒)
     */
    public void setTimeout(long timeout) {
        _timeout = timeout;
    }
}
