/*
 * Checks SimpleProcessor's choice on a hand-built board, and ManualProcessor, whose nextPosition
 * waits for selectCell calls from another thread and gives -1,-1 when time runs out.
 */
package jp.ixvidor.reversi.processor;

import static org.junit.Assert.*;

import java.util.Arrays;

import jp.ixvidor.reversi.Board;
import jp.ixvidor.reversi.Piece;
import jp.ixvidor.reversi.Position;

import org.junit.Test;

public class ProcessorTest {
    @Test
    public void simpleTakesCorner() {
        // A new array holds nulls, so each row is filled with NONE first.
        Piece[][] pieces = new Piece[Board.SIZE][Board.SIZE];
        for (Piece[] row : pieces) {
            Arrays.fill(row, Piece.NONE);
        }
        // (0,0) と (4,2) に置ける
        pieces[1][1] = Piece.WHITE;
        pieces[2][2] = Piece.BLACK;
        pieces[2][3] = Piece.WHITE;

        Position p = new SimpleProcessor().nextPosition(new Board(pieces), Piece.BLACK, 1000);
        // Both moves are legal, so the corner result shows a preference.
        assertEquals("0,0", p.getPositionString());
    }

    @Test(timeout = 10000)
    public void manualIgnoresIllegalCellAndTakesLegalOne() {
        final ManualProcessor processor = new ManualProcessor();
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    // (0,0) is not legal for black at the start, so it must be ignored while
                    // waiting continues.
                    processor.selectCell(0, 0);
                    Thread.sleep(200);
                    processor.selectCell(2, 3);
                } catch (InterruptedException e) {
                }
            }
        }.start();

        Position p = processor.nextPosition(new Board(), Piece.BLACK, 5000);
        assertEquals("2,3", p.getPositionString());
    }

    @Test(timeout = 5000)
    public void manualAnswersMinusOneWhenTimeIsUp() {
        ManualProcessor processor = new ManualProcessor();
        for (int i = 0; i < 20; i++) {
            // Twenty calls of 20 ms, about 400 ms, stay well inside the 5000 ms timeout.
            assertEquals("-1,-1", processor.nextPosition(new Board(), Piece.BLACK, 20).getPositionString());
        }
    }
}
