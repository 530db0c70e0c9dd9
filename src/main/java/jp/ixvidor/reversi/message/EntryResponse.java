package jp.ixvidor.reversi.message;

import jp.ixvidor.p2p.Message;

/**
 * クライアントの接続要求に応答するメッセージ。
 * @see Message Message 
 */
public class EntryResponse extends Message
{
}
