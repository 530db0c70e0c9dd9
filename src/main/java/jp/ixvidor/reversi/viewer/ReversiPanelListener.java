package jp.ixvidor.reversi.viewer;

/**
 * {@link ReversiPanel ReversiPanel}のイベントを受け取るリスナのインタフェース。
 */
public interface ReversiPanelListener
{
    /**
     * 盤面がクリックされたことを通知する。
     * @param x 盤面の横軸の位置
     * @param y 盤面の縦軸の位置
     * @param source イベントの発生源
     */
    public void boardClicked(int x, int y, ReversiPanel source);
}
