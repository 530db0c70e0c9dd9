/*
 * Picks a move by looking up each enabled position in a fixed weight table, then choosing at
 * random among the positions that share the highest weight. The table is symmetric, so indexing it
 * as [x][y] gives the same value as [y][x]. The Random is seeded from the clock when the object is
 * built, so ties break differently from run to run.
 */
package jp.ixvidor.reversi.processor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import jp.ixvidor.reversi.Board;
import jp.ixvidor.reversi.Piece;
import jp.ixvidor.reversi.Position;
import jp.ixvidor.reversi.Processor;

/**
 * 単純なAI.
 * 置くことのできるマスの重み付けを行い最も優位なマスに石を置く。
 */
public class SimpleProcessor extends Processor
{
    // マスごとの重み
    private static final int[][] _VALUES = new int[][]{
        {9, 4, 8, 8, 8, 8, 4, 9},
        {4, 3, 5, 5, 5, 5, 3, 4},
        {8, 5, 7, 6, 6, 7, 5, 8},
        {8, 5, 6, 0, 0, 6, 5, 8},
        {8, 5, 6, 0, 0, 6, 5, 8},
        {8, 5, 7, 6, 6, 7, 5, 8},
        {4, 3, 5, 5, 5, 5, 3, 4},
        {9, 4, 8, 8, 8, 8, 4, 9}
    };
    
    // 乱数オブジェクト
    private Random _random = new Random(System.currentTimeMillis());
    
    
    //=========================================================
    // コンストラクタ
    //=========================================================
    /**
     * インスタンスを生成する。
     */
    public SimpleProcessor() {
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
        return "テスト用AI";
    }
    
    /**
     * {@inheritDoc}
     * @see Processor#nextPosition(Board, Piece, long) Processor#nextPosition(Board, Piece, long)
     */
    @Override
    public Position nextPosition(Board board, Piece piece, long timeout) {
        // At least one enabled position is required. With none, candidates stays empty and
        // Random.nextInt(0) throws IllegalArgumentException, so the caller must not ask for a move
        // when the piece has none.
        Collection<Position> positions = board.getEnablePositions(piece);
        
        ArrayList<Position> candidates = new ArrayList<Position>();
        // This is the running maximum. A weight equal to it is appended to the list, and a larger
        // weight empties the list first. For enabled weights 5, 8, 4, 8 the list ends with the two
        // positions weighted 8, and one of them is returned. A weight of 0 still counts, because
        // it equals the starting value.
        int currentValue = 0;
        
        log("posigion : value");
        for (Position p: positions) {
            // マスの重み付けを取得する
            int value = _VALUES[p.getX()][p.getY()];
            log(String.format("(%d, %d) : %d", p.getX(), p.getY(), value));
            
            if (value > currentValue) {
                // 重みの値が高い場合はこれまでの候補をリストから削除する
                candidates.clear();
                currentValue = value;
            }
            
            if (value == currentValue) {
                candidates.add(p);
            }
        }
        
        // 最も優位な選択肢からランダムで選択する
        Position p = candidates.get(_random.nextInt(candidates.size()));
        log(String.format("--> (%d, %d)", p.getX(), p.getY()));
        
        return p;
    }
}
