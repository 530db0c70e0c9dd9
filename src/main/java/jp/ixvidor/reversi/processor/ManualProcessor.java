/*
 * Turns external cell selections into a Processor move. nextPosition blocks its thread on the
 * shared _sync monitor while selectCell, called from another thread, stores a Position and wakes
 * it. Both methods read and write _position only while holding that lock. nextPosition clears
 * _position on entry, so only selections made during the call count. Selections that
 * board.isEnablePosition rejects are dropped and waiting resumes. Once the timeout passes, the
 * method returns (-1, -1) instead of null.
 */
package jp.ixvidor.reversi.processor;

import jp.ixvidor.reversi.Board;
import jp.ixvidor.reversi.Piece;
import jp.ixvidor.reversi.Position;
import jp.ixvidor.reversi.Processor;

/**
 * 外部からの入力で操作するAI.
 */
public class ManualProcessor extends Processor
{
    // 次に選択されるマス
    private Position _position = null;
    // 選択されたマスを取得するためのオブジェクト
    private Object _sync = new Object();
    
    //=========================================================
    // コンストラクタ
    //=========================================================
    /**
     * インスタンスを生成する。
     */
    public ManualProcessor() {
    }
    
    //=========================================================
    // Processorの実装
    //=========================================================
    /**
     * {@inheritDoc}
     * @see Processor#getName() Processor#getName()
     */
    @Override
    public String getName() {
        return "Manual Input";
    }
    
    /**
     * {@inheritDoc}
     * @see Processor#nextPosition(Board, Piece, long) Processor#nextPosition(Board, Piece, long)
     */
    @Override
    public Position nextPosition(Board board, Piece piece, long timeout) {
        Position position = null;
        // This is an absolute deadline, so a rejected selection does not restart the full timeout.
        // For example, with a timeout of 5000 and a rejected click after 2000, the next wait is
        // about 3000. A timeout of zero or less always returns (-1, -1), because _position was
        // just cleared and the first deadline check fails.
        long timeoutTime = System.currentTimeMillis() + timeout;
        
        synchronized (_sync) {
            // 選択されたマスを初期化する
            _position = null;
            
            // 選択されたマスが取得できるまで処理を続ける
            for (;;) {
                // The time is read again on every pass. Wakeups from notifyAll, spurious wakeups
                // and interrupts all shorten the remaining wait rather than reset it.
                long currentTime = System.currentTimeMillis();
                
                if (_position != null) {
                    // 選択されたマスを取得し、置ける場所ならば処理を終了する
                    // 置けない場所ならば破棄して待機を続ける
                    position = _position;
                    _position = null;
                    if (board.isEnablePosition(position, piece)) {
                        break;
                    }
                }
                
                if (currentTime < timeoutTime) {
                    try {
                        // 選択されたマスが存在しない場合は待機する
                        _sync.wait(timeoutTime - currentTime);
                    } catch (InterruptedException e) {
                        // 例外が発生した場合は何もせずに次のループへ
                        e.printStackTrace();
                    }
                } else {
                    // タイムアウト時間が経過した場合はエラーを示すnullを返す
                    position = null;
                    break;
                }
            }
        }
        
        // タイムアウトした時はnullの代わりに(-1, -1)を返す
        if (position == null) {
            position = new Position(-1, -1);
        }
        
        log(String.format("selected : (%d, %d)", position.getX(), position.getY()));
        return position;
    }
    
    //=========================================================
    // メソッド
    //=========================================================
    /**
     * 盤面が選択されたことを通知する。
     * @param x 横軸の位置
     * @param y 縦軸の位置
     */
    @Override
    public void selectCell(int x, int y) {
        // This must hold the same _sync monitor as nextPosition, because notifyAll requires it and
        // _position is read under it. If several calls arrive before the waiter wakes, only the
        // last position is kept. A call made while nothing waits is wiped by the reset at the
        // start of the next nextPosition.
        synchronized (_sync) {
            // 次のマスを設定して待機しているスレッドを通知する
            _position = new Position(x, y);
            _sync.notifyAll();
        }
    }
}
