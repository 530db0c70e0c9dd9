package jp.ixvidor.reversi.message;

import jp.ixvidor.p2p.Message;

/**
 * ゲームを放棄することを通知するメッセージ。
 * @see Message Message 
 */
public class GiveupMessage extends Message
{
}
