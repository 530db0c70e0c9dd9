/*
 * Checks that a click reaches a ReversiPanelListener as cell coordinates and that a click outside
 * the board is not reported.
 */
package jp.ixvidor.reversi.viewer;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.junit.Test;

public class ReversiPanelTest {
    @Test
    public void clickReachesListenerAsCell() {
        ReversiPanel panel = new ReversiPanel();
        // 盤面は (10,10) から 160 ピクセル、1マス 20 ピクセル
        panel.setSize(180, 180);
        final ArrayList<String> cells = new ArrayList<String>();
        panel.addReversiPanelListener(new ReversiPanelListener() {
            public void boardClicked(int x, int y, ReversiPanel source) {
                cells.add(x + "," + y);
            }
        });

        // (55,115) maps to ((55-10)/20, (115-10)/20) = (2,5); (5,5) lies in the 10-pixel margin.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, 55, 115, 1, false));
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        assertEquals(java.util.Arrays.asList("2,5"), cells);
    }
}
