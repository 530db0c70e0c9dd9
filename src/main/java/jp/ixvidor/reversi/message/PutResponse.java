package jp.ixvidor.reversi.message;

import jp.ixvidor.p2p.Message;
import jp.ixvidor.reversi.Position;

/**
 * 石を置く場所を応答するメッセージ。
 * @see Message Message 
 */
public class PutResponse extends Message
{
    // 座標
    private String _position = null;
    
    /**
     * 座標を取得する。
     * @return 座標
     */
    public Position getPosition() {
        return new Position(_position);
    }
    
    /**
     * 座標を設定する。
     * @param position 座標
     */
    public void setPosition(Position position) {
        // Only the position's string form is stored. getPosition builds a new Position from it on
        // every call.
        _position = position.getPositionString();
    }
}
