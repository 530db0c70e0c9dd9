package jp.ixvidor.reversi;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;

import jp.ixvidor.reversi.message.PutRequest;

import org.junit.Test;

public class BoardTest {
	@Test
	public void firstMovesOfBlack() {
		HashSet<String> positions = new HashSet<String>();

		for (Position p : new Board().getEnablePositions(Piece.BLACK)) {
			positions.add(p.getPositionString());
		}

		// Black's opening moves on the starting layout, compared as "x,y" strings so that order
		// does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("2,3", "3,2", "4,5", "5,4")), positions);
	}

	@Test
	public void putFlipsLinesInTwoDirections() {
		Piece[][] pieces = new Piece[Board.SIZE][Board.SIZE];

		for (Piece[] row : pieces) {
			Arrays.fill(row, Piece.NONE);
		}

		// pieces[y][x]: 右へ白2つと黒、下へ白1つと黒
		pieces[0][1] = Piece.WHITE;
		pieces[0][2] = Piece.WHITE;
		pieces[0][3] = Piece.BLACK;
		pieces[1][0] = Piece.WHITE;
		pieces[2][0] = Piece.BLACK;
		Board board = new Board(pieces);

		assertTrue(board.putPiece(0, 0, Piece.BLACK));
		// 1 placed + 3 flipped (two to the right, one down) + 2 already black = 6 black, leaving
		// no white.
		assertEquals(6, board.countPiece(Piece.BLACK));
		assertEquals(0, board.countPiece(Piece.WHITE));
	}

	@Test
	public void refusedPutChangesNothing() {
		Board board = new Board();
		String before = board.getBoardString();

		// (3,3) is occupied and (0,0) flips nothing; both must be refused without touching the
		// board.
		assertFalse(board.putPiece(3, 3, Piece.BLACK));
		assertFalse(board.putPiece(0, 0, Piece.BLACK));
		assertEquals(before, board.getBoardString());
	}

	@Test
	public void noMoveOnFullBoard() {
		Piece[][] pieces = new Piece[Board.SIZE][Board.SIZE];

		for (int y = 0; y < Board.SIZE; y++) {
			for (int x = 0; x < Board.SIZE; x++) {
				// Every cell is filled (three white columns, five black), so neither colour has a
				// move.
				pieces[y][x] = (x < 3) ? Piece.WHITE : Piece.BLACK;
			}
		}

		Board board = new Board(pieces);
		assertFalse(board.hasEnablePositions(Piece.BLACK));
		assertFalse(board.hasEnablePositions(Piece.WHITE));
	}

	@Test
	public void getPieceAfterMoveAndThroughMessage() {
		Board board = new Board();
		assertTrue(board.putPiece(new Position(2, 3), Piece.BLACK));
		assertEquals(Piece.BLACK, board.getPiece(2, 3));
		assertEquals(Piece.BLACK, board.getPiece(3, 3));
		assertEquals(Piece.NONE, board.getPiece(3, 2));
		// Coordinates outside 0..SIZE-1 read as NONE instead of throwing.
		assertEquals(Piece.NONE, board.getPiece(3, -1));
		assertEquals(Piece.NONE, board.getPiece(3, Board.SIZE));

		PutRequest request = new PutRequest();
		request.setBoard(board);
		// The board must come back from PutRequest with the same cells.
		Board copy = request.getBoard();
		assertEquals(board.getBoardString(), copy.getBoardString());
		assertEquals(Piece.BLACK, copy.getPiece(2, 3));
		assertEquals(Piece.WHITE, copy.getPiece(4, 4));
	}

	@Test
	public void positionStringWithoutNumbers() {
		Position position = new Position("a,b");
		// A position string without numbers yields -1 for both coordinates.
		assertEquals(-1, position.getX());
		assertEquals(-1, position.getY());
	}
}
