package jp.ixvidor.reversi.message;

import jp.ixvidor.p2p.Message;
import jp.ixvidor.reversi.Board;

/**
 * 盤面を通知するメッセージ。
 * @see Message Message 
 */
public class StatusMessage extends Message
{
    // 盤面
    private String _board = null;
    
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
        // Only the string form is stored. getBoard returns a new Board built from it on every
        // call.
        _board = board.getBoardString();
    }
}
