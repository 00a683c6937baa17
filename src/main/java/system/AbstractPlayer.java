/*
 * Players return tower commands each turn; GameSystem.turn stores the game state in gameInfo right
 * before calling getCommands.
 */
package system;

import java.util.List;

/**
 * 全てのプレイヤーの基底クラスです。ウェーブの前にgetCommands()が呼ばれます
 */
public abstract class AbstractPlayer {

	final String name;
	GameInfo gameInfo;

	public AbstractPlayer(String name) {
		this.name = name;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	/**
	 * @return 順に実行するコマンドのリスト
	 */
	public abstract List<Command> getCommands();
}
