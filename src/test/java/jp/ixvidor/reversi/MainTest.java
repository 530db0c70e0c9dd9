/*
 * Plays whole games through Main, once between two SimpleProcessor players and once with a
 * ManualProcessor driven by a synthetic click, then checks the result's reason, winner and final
 * board.
 */
package jp.ixvidor.reversi;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import jp.ixvidor.reversi.message.ResultMessage;
import jp.ixvidor.reversi.processor.ManualProcessor;
import jp.ixvidor.reversi.processor.SimpleProcessor;
import jp.ixvidor.reversi.viewer.ReversiPanel;

import org.junit.Test;

public class MainTest {
	@Test(timeout = 10000)
	public void simpleAgainstSimpleFinishes() throws Exception {
		ResultMessage result = new Main(new SimpleProcessor(), new SimpleProcessor(), new ReversiPanel()).play(1000, 0);
		Board board = result.getBoard();
		int black = board.countPiece(Piece.BLACK);
		int white = board.countPiece(Piece.WHITE);

		assertEquals(Reason.FINISHED, result.getReason());
		assertFalse(board.hasEnablePositions(Piece.BLACK) || board.hasEnablePositions(Piece.WHITE));
		// The expected winner comes from piece counts: 40 black against 24 white gives BLACK, and
		// a tie gives NONE.
		assertEquals((black > white) ? Piece.BLACK : ((white > black) ? Piece.WHITE : Piece.NONE), result.getWinner());
	}

	@Test(timeout = 10000)
	public void clickPlaysManualMoveAndNoClickLosesOnTime() throws Exception {
		final ReversiPanel panel = new ReversiPanel();
		// 盤面は (10,10) から 160 ピクセル、1マス 20 ピクセル
		panel.setSize(180, 180);
		Main main = new Main(new ManualProcessor(), new SimpleProcessor(), panel);

		new Thread() {
			@Override
			public void run() {
				try {
					// The click must come from another thread while play runs; (55,75) maps to
					// cell ((55-10)/20, (75-10)/20) = (2,3).
					Thread.sleep(300);
					// (2,3) をクリックする
					panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, 55, 75, 1, false));
				} catch (InterruptedException e) {
				}
			}
		}.start();

		ResultMessage result = main.play(2000, 0);
		assertEquals(Piece.BLACK, result.getBoard().getPiece(2, 3));
		// Black gets no further click after that move, so the game ends by TIMEOUT and white wins.
		assertEquals(Reason.TIMEOUT, result.getReason());
		assertEquals(Piece.WHITE, result.getWinner());
	}
}
