package jp.ixvidor.reversi.message;

import jp.ixvidor.p2p.Message;
import jp.ixvidor.reversi.Piece;

/**
 * ゲームへ参加することを要求するメッセージ。
 * @see Message Message 
 */
public class JoinRequest extends Message
{
    // 石
    private int _piece = Piece.NONE.ordinal();
    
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
        // The piece is stored as its ordinal, so the sender and the receiver must share the same
        // Piece constant order.
        _piece = piece.ordinal();
    }
}
