/*
 * Holds shared defaults (agent names, the master port, an update interval and a thinking time of
 * 30L * 1000L = 30000) and two startup helpers. loadLog4jConfig reads log4j properties from a
 * classpath resource and passes them to PropertyConfigurator. loadLookAndFeel switches Swing to an
 * installed look and feel named windows when one is present.
 */
package jp.ixvidor.reversi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.UIManager;

import org.apache.log4j.PropertyConfigurator;

public class Default {
	/** LOG4Jの設定ファイルへのパス */
	public static final String LOG4J_PATH = "/jp/ixvidor/reversi/log4j.properties";

	/** ポータルエージェントの名前 */
	public static final String PORTAL_AGENT_NAME = "portal";

	/** マスターエージェントの名前 */
	public static final String MASTER_AGENT_NAME = "master";

	/** プレイヤーエージェントの名前 */
	public static final String PLAYER_AGENT_NAME = "player";

	/** マスターエージェントを立ち上げるデフォルトのポート */
	public static final int MASTER_AGENT_PORT = 9001;

	/** マスターのアップデートインターバルのデフォルト値 */
	public static final long MASTER_INTERVAL = 200L;

	/** 思考のタイムアウトのデフォルト値 */
	public static final long THINKING_TIME = 30L * 1000L;

	/** ルックアンドフェールのクラス名の定義 */
	public static final String[] LOOKANDFEEL_CLASSES = new String[] { //
	"com.apple.laf.AquaLookAndFeel", //
	};

	/**
	 * ログの設定をロードします。
	 */
	public static void loadLog4jConfig() {
		// log4jの設定をロードする
		InputStream input = Default.class.getResourceAsStream(Default.LOG4J_PATH);
		Properties config = new Properties();

		try {
			// A read or close failure is swallowed, and configure runs only after a successful
			// load.
			config.load(input);
			input.close();
			PropertyConfigurator.configure(config);
		} catch (IOException e) {
			// 設定ファイルの読み込みに失敗した場合、
			// 特に設定ファイルを読み込まない
		}
	}

	/**
	 * ルックアンドフイールをロードします。
	 */
	public static void loadLookAndFeel() {
		UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();

		// ルック アンド フィールを設定していく
		for (UIManager.LookAndFeelInfo info : infos) {
			// Only a look and feel named windows, ignoring case, is tried. If none matches, the
			// current look and feel stays in place.
			String name = info.getName().toLowerCase();

			// windows以外はスキップする
			if (!name.equalsIgnoreCase("windows")) {
				continue;
			}

			try {
				UIManager.setLookAndFeel(info.getClassName());
				// Stops at the first success, while a failed attempt falls through to later
				// entries.
				return;
			} catch (Exception e) {
				// 設定に失敗した場合はスキップする
			}
		}
	}
}
