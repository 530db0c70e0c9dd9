// 代用品(stand-in): 作者のピア・ツー・ピア・ライブラリ jp.ixvidor.p2p は入手できないため、
// jp.ixvidor.reversi.message のメッセージ・クラスが継承するための基底クラスだけをここに置く。
// エージェント間の通信は行わない。
package jp.ixvidor.p2p;

/**
 * エージェント間でやり取りされるメッセージの基底クラスの代用品です。
 * 
 */
public class Message {
}
