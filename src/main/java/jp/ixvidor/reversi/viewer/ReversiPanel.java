/*
 * Draws a square reversi board centred in the panel, with grid lines and oval pieces, and turns
 * mouse clicks back into cell coordinates for registered listeners. paintComponent and
 * _mouseClicked each compute the same geometry on their own: the side is the smaller of width and
 * height, minus twice BOARD_SPACE. A layout change must therefore be made in both, or clicks will
 * map to the wrong cell. setBoard loads new contents into the panel's own Board and asks for a
 * repaint.
 */
package jp.ixvidor.reversi.viewer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

import jp.ixvidor.reversi.Board;
import jp.ixvidor.reversi.Piece;

/**
 * リバーシの盤面と石の配置を表示するJPanel.
 * @see JPanel JPanel 
 */
public class ReversiPanel extends JPanel
{
    /**
     * 背景色
     */
    public static final Color BACKGROUND = new Color(40, 130, 60);
    
    /**
     * 罫線
     */
    public static final Color LINE = new Color(70, 220, 120);

    /**
     * 黒石
     */
    public static final Color BLACK_PIECE = Color.BLACK;

    /**
     * 白石
     */
    public static final Color WHITE_PIECE = Color.WHITE;
    
    /**
     * これだけ盤面と外枠の間を開ける。
     */
    public static final int BOARD_SPACE = 10;
    
    /**
     * これだけ石とマスの枠の間を開ける。
     */
    public static final int PIECE_SPACE = 2;
    
    /**
     * 盤面
     */
    private Board _board = new Board();
    
    /**
     * リスナのリスト
     */
    private ArrayList<ReversiPanelListener> _listeners = new ArrayList<ReversiPanelListener>();
    
    
    //=========================================================
    // コンストラクタ
    //=========================================================
    /**
     * インスタンスを生成する。
     */
    public ReversiPanel() {
        setBackground(BACKGROUND);
        setFocusable(true);
        
        // AWT sends mouseClicked only for a press and release at the same point, so a drag selects
        // no cell.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                _mouseClicked(e);
            }
        });
    }
    
    
    //=========================================================
    // メソッド
    //=========================================================
    /**
     * 盤面の表示を変更する。
     * @param board 盤面
     */
    public void setBoard(Board board) {
        // The panel keeps its own Board instance and loads the given board's piece array into it.
        // Painting then reads _board, not the caller's object.
        _board.setBoard(board.getBoard());
        repaint();
    }

    
    /**
     * {@inheritDoc}
     * @see JComponent#paintComponent(Graphics) JComponent#paintComponent(Graphics)
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        // 盤面の描画サイズを決定する
        int boardSizeX = getWidth() - 2*BOARD_SPACE;
        int boardSizeY = getHeight() - 2*BOARD_SPACE;
        // For example, a 420 by 320 panel gives 400 and 300, so the board is 300 pixels square and
        // drawn from (60, 10).
        int boardSize = (boardSizeX < boardSizeY) ? boardSizeX : boardSizeY;
        
        // A panel no larger than its margins has no room for the board, so only the background is
        // painted.
        if (boardSize <= 0) {
            return;
        }
        
        // 盤面の描画位置を決定する
        int boardPositionX = (getWidth() - boardSize) / 2;
        int boardPositionY = (getHeight() - boardSize) / 2;
        {
            // マスを仕切る線を描画する
            g.setColor(LINE);
            
            for (int i = 0; i <= Board.SIZE; i++) {
                // Each line position is computed in floating point and truncated on its own,
                // rather than as i times a rounded cell width. Rounding error therefore does not
                // build up, and the last line lands exactly at boardSize.
                int x = boardPositionX + (int)(1.0 * boardSize * i / Board.SIZE);
                int y = boardPositionY;
                g.drawLine(x, y, x, y + boardSize);
            }
            
            for (int i = 0; i <= Board.SIZE; i++) {
                int x = boardPositionX;
                int y = boardPositionY + (int)(1.0 * boardSize * i / Board.SIZE);
                g.drawLine(x, y, x + boardSize, y);
            }
        }
        {
            // 石を描画する
            Piece[][] board = _board.getBoard();
            
            for (int y = 0; y < Board.SIZE; y++) {
                for (int x = 0; x < Board.SIZE; x++) {
                    // The piece array is indexed row first, as [y][x]; NONE and any other value
                    // leave the cell empty.
                    if (board[y][x] == Piece.BLACK) {
                        g.setColor(BLACK_PIECE);
                    } else if (board[y][x] == Piece.WHITE) {
                        g.setColor(WHITE_PIECE);
                    } else {
                        continue;
                    }
                    
                    // Each oval uses the same truncated line positions as the grid, inset by
                    // PIECE_SPACE on every side.
                    int x1 = boardPositionX + (int)(1.0*boardSize*x/Board.SIZE) + PIECE_SPACE;
                    int y1 = boardPositionY + (int)(1.0*boardSize*y/Board.SIZE) + PIECE_SPACE;
                    int x2 = boardPositionX + (int)(1.0*boardSize*(x+1)/Board.SIZE) - PIECE_SPACE;
                    int y2 = boardPositionY + (int)(1.0*boardSize*(y+1)/Board.SIZE) - PIECE_SPACE;
                    
                    // When a cell is at most twice PIECE_SPACE wide or tall, the inset box
                    // collapses and the piece is not drawn.
                    if ((x1 < x2) && (y1 < y2)) {
                        g.fillOval(x1, y1, x2 - x1, y2 - y1);
                    }
                }
            }
        }
    }
    
    /**
     * リスナーを追加する。
     * @param listener リスナー
     */
    public void addReversiPanelListener(ReversiPanelListener listener) {
        // Duplicates are allowed; a listener added twice is notified twice per click.
        _listeners.add(listener);
    }
    
    /**
     * リスナーを削除する。
     * @param listener リスナー
     */
    public void removeReversiPanelListener(ReversiPanelListener listener) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice stays
        // registered once.
        _listeners.remove(listener);
    }
    
    /**
     * {@link ReversiPanelListener#boardClicked(int, int, ReversiPanel) ReversiPanelListener#boardClicked(int, int, ReversiPanel)}
     * を実行する。
     * @param x 盤面の横軸の位置
     * @param y 盤面の縦軸の位置
     * @see ReversiPanelListener#boardClicked(int, int, ReversiPanel) ReversiPanelListener#boardClicked(int, int, ReversiPanel) 
     */
    protected void fireBoardClicked(int x, int y) {
        // Listeners are called in the order they were added. Adding or removing a listener from
        // inside boardClicked changes the list during this for-each and throws
        // ConcurrentModificationException.
        for (ReversiPanelListener l: _listeners) {
            l.boardClicked(x, y, this);
        }
    }
    
    /**
     * マウスのクリックイベントを処理する。
     * @param e クリックイベント
     */
    private void _mouseClicked(MouseEvent e) {
        int xpos = -1;
        int ypos = -1;
        
        // 盤面の描画サイズを決定する
        int boardSizeX = getWidth() - 2*BOARD_SPACE;
        int boardSizeY = getHeight() - 2*BOARD_SPACE;
        int boardSize = (boardSizeX < boardSizeY) ? boardSizeX : boardSizeY;
        
        if (boardSize <= 0) {
            return;
        }
        
        // 盤面の描画位置を決定する
        int boardPositionX = (getWidth() - boardSize) / 2;
        int boardPositionY = (getHeight() - boardSize) / 2;
        
        // マウスの位置を特定する
        for (int x = 0; x <= Board.SIZE; x++) {
            // The loop finds the last grid line the click lies strictly to the right of; that
            // line's index is the column. With the board at x 60 and 300 wide, a click at x 60
            // sits on the border and leaves xpos at -1, while x 61 gives column 0. A click past
            // the last line gives Board.SIZE.
            if (e.getX() > boardPositionX + (int)(1.0 * boardSize * x / Board.SIZE)) {
                xpos = x;
            }
        }
        
        for (int y = 0; y <= Board.SIZE; y++) {
            if (e.getY() > boardPositionY + (int)(1.0 * boardSize * y / Board.SIZE)) {
                ypos = y;
            }
        }

        // 盤面の範囲ならばリスナーを呼び出す
        if ((0 <= xpos) && (0 <= ypos) && (Board.SIZE > xpos) && (Board.SIZE > ypos)) {
            fireBoardClicked(xpos, ypos);
        }
    }
}
