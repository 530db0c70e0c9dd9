package jp.ixvidor.reversi.message;

import jp.ixvidor.p2p.Message;

/**
 * クライアントの接続/再接続を要求するメッセージ。
 * @see Message Message 
 */
public class EntryRequest extends Message
{
}
