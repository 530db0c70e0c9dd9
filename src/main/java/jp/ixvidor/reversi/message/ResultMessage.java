package jp.ixvidor.reversi.message;

import jp.ixvidor.p2p.Message;
import jp.ixvidor.reversi.Board;
import jp.ixvidor.reversi.Piece;
import jp.ixvidor.reversi.Reason;

/**
 * ゲームが終了したことを通知するメッセージ。
 * @see Message Message 
 */
public class ResultMessage extends Message
{
    // 盤面
    private String _board = null;
    // 勝利石
    private int _winner = 0;
    // 決着理由
    private int _reason = 0;
    
    /**
     * 盤面を取得する。
     * @return 盤面
     */
    public Board getBoard() {
        return new Board(_board);
    }
    /**
     * 盤面を設定する。
     * @param board 盤面
     */
    public void setBoard(Board board) {
        // Only the board's string form is stored. getBoard rebuilds a fresh Board from it on each
        // call.
        _board = board.getBoardString();
    }
    /**
     * 勝利石を取得する。
     * @return 勝利石
     */
    public Piece getWinner() {
        return Piece.valueOf(_winner);
    }
    /**
     * 勝利石を設定する。
     * @param piece 勝利石
     */
    public void setWinner(Piece piece) {
        // Winner and reason are both kept as enum ordinals, so both ends need the same Piece and
        // Reason constant order.
        _winner = piece.ordinal();
    }
    /**
     * 決着理由を取得する。
     * @return 決着理由
     */
    public Reason getReason() {
        return Reason.valueOf(_reason);
    }
    /**
     * 決着理由を設定する。
     * @param reason 決着理由
     */
    public void setReason(Reason reason) {
        _reason = reason.ordinal();
    }
}
