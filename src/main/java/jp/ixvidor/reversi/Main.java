/*
 * Runs a reversi match between two processors and shows it in a Swing window. main loads each
 * processor from a command-line argument, sends its log messages to log4j, builds the frame and
 * hands both processors to play. play alternates turns on one shared Board and gives each
 * processor its own Board built from the current cells. After each move it redraws the panel and
 * updates both processors. Board clicks reach whichever processor holds the turn through the
 * volatile _turn field, which play changes from its own thread.
 */
package jp.ixvidor.reversi;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JFrame;

import jp.ixvidor.reversi.message.ResultMessage;
import jp.ixvidor.reversi.processor.ManualProcessor;
import jp.ixvidor.reversi.processor.SimpleProcessor;
import jp.ixvidor.reversi.viewer.ReversiPanel;
import jp.ixvidor.reversi.viewer.ReversiPanelListener;

import org.apache.log4j.Logger;

/**
 * 2つのプロセッサをウィンドウ上で対戦させるプログラムです。
 * 
 */
public class Main implements ReversiPanelListener {
	/** クラスのログを取得するためのオブジェクト */
	private static final Logger _LOGGER = Logger.getLogger(Main.class);

	/** 黒のプロセッサ */
	private Processor _black = null;

	/** 白のプロセッサ */
	private Processor _white = null;

	/** 盤面を表示するパネル */
	private ReversiPanel _panel = null;

	/** 手番の駒 */
	private volatile Piece _turn = Piece.NONE;

	/**
	 * コンストラクタ
	 * 
	 * @param black
	 *            黒のプロセッサ
	 * @param white
	 *            白のプロセッサ
	 * @param panel
	 *            盤面を表示するパネル
	 */
	public Main(Processor black, Processor white, ReversiPanel panel) {
		_black = black;
		_white = white;
		_panel = panel;
		_panel.addReversiPanelListener(this);
	}

	/**
	 * 引数で指定された駒のプロセッサを返します。
	 * 
	 * @param piece
	 *            駒
	 * @return プロセッサ
	 */
	private Processor _getProcessor(Piece piece) {
		// Any piece other than BLACK maps to white, including NONE, so a click that arrives before
		// play sets the first turn goes to the white processor.
		return (piece == Piece.BLACK) ? _black : _white;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.ixvidor.reversi.viewer.ReversiPanelListener#boardClicked(int, int, jp.ixvidor.reversi.viewer.ReversiPanel)
	 */
	public void boardClicked(int x, int y, ReversiPanel source) {
		// 手番のプロセッサへマスの選択を渡す
		_getProcessor(_turn).selectCell(x, y);
	}

	/**
	 * 対戦を行います。
	 * 
	 * @param timeLimit
	 *            思考時間の制限
	 * @param interval
	 *            着手ごとの待ち時間
	 * @return 対戦の結果
	 * @throws InterruptedException
	 *             待機中に割り込まれた場合
	 */
	public ResultMessage play(long timeLimit, long interval) throws InterruptedException {
		final Board board = new Board();
		Piece winner = null;
		Reason reason = Reason.FINISHED;

		_black.start();
		_white.start();
		_turn = Piece.BLACK;

		// 両者とも置ける場所が無くなるまで交互に着手する
		while (board.hasEnablePositions(Piece.BLACK) || board.hasEnablePositions(Piece.WHITE)) {
			if (board.hasEnablePositions(_turn)) {
				// The processor receives a new Board built from the current cells, not the live
				// board that play keeps moving.
				Position position = _getProcessor(_turn).nextPosition(new Board(board.getBoard()), _turn, timeLimit);

				// 置けない着手の場合は相手の勝ちとする
				if (!board.putPiece(position, _turn)) {
					winner = Piece.opposite(_turn);
					reason = Reason.TIMEOUT;
					break;
				}

				_panel.setBoard(board);
				_black.update(board);
				_white.update(board);
				Thread.sleep(interval);
			}

			// The turn flips even when the side to move had no legal position, which is how a pass
			// is handled. The loop ends only when neither colour can move.
			_turn = Piece.opposite(_turn);
		}

		// 盤面が完成した場合は駒の多い方の勝ちとする
		int black = board.countPiece(Piece.BLACK);
		int white = board.countPiece(Piece.WHITE);

		if (winner == null) {
			// With 40 black and 24 white pieces the winner is BLACK. With 32 each it is NONE,
			// printed as a draw. A winner already set by a rejected move is kept regardless of the
			// counts.
			winner = (black > white) ? Piece.BLACK : ((white > black) ? Piece.WHITE : Piece.NONE);
		}

		_black.stop(board, Piece.BLACK);
		_white.stop(board, Piece.WHITE);

		ResultMessage result = new ResultMessage();
		result.setBoard(board);
		result.setWinner(winner);
		result.setReason(reason);

		System.out.println(String.format("BLACK %d - %d WHITE: %s (%s)", black, white,
				(winner == Piece.NONE) ? "draw" : winner + " wins", reason));

		return result;
	}

	/**
	 * 引数で指定されたプロセッサを読み込みます。
	 * 
	 * @param name
	 *            manual、simple、またはプロセッサのJARファイルのパス
	 * @return プロセッサ。読み込みに失敗した場合は null。
	 */
	private static Processor _loadProcessor(String name) {
		if (name.equals("manual")) {
			return new ManualProcessor();
		}

		if (name.equals("simple")) {
			return new SimpleProcessor();
		}

		try {
			Processor processor = new ProcessorLoader(name, Main.class.getClassLoader()).loadProcessor();

			if (processor == null) {
				System.err.println(String.format("no processor in %s", name));
			}

			return processor;
		} catch (IOException e) {
			System.err.println(String.format("cannot read %s: %s", name, e));
			return null;
		}
	}

	/**
	 * 対戦を開始します。
	 * 
	 * @param args
	 *            黒と白のプロセッサ（manual、simple、またはJARファイルのパス）
	 * @throws InterruptedException
	 *             待機中に割り込まれた場合
	 */
	public static void main(String[] args) throws InterruptedException {
		Default.loadLog4jConfig();
		Default.loadLookAndFeel();

		Processor[] processors = new Processor[2];

		for (int i = 0; i < processors.length; i++) {
			// With no arguments black is manual and white is simple. With one argument only black
			// is chosen, and white stays simple.
			processors[i] = _loadProcessor((args.length > i) ? args[i] : ((i == 0) ? "manual" : "simple"));

			if (processors[i] == null) {
				// Any processor that fails to load stops the program before a window is opened.
				System.exit(1);
			}

			// プロセッサのログをlog4jへ書き出す
			final String name = processors[i].getName();

			processors[i].addProcessorListener(new ProcessorListener() {
				public void log(String message) {
					_LOGGER.info(String.format("%s: %s", name, message));
				}
			});
		}

		ReversiPanel panel = new ReversiPanel();
		panel.setPreferredSize(new Dimension(400, 400));

		JFrame frame = new JFrame(String.format("%s vs %s", processors[0].getName(), processors[1].getName()));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);

		// play runs on the main thread rather than the Swing event thread, so its sleeps between
		// moves do not block the window.
		new Main(processors[0], processors[1], panel).play(Default.THINKING_TIME, Default.MASTER_INTERVAL);
	}
}
