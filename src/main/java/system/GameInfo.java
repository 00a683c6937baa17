/*
 * Mutable game state that GameSystem updates and the player and GUIManager read; it starts with
 * 100 money, 10 life, wave level 1 and 0 score.
 */
package system;

/**
 * GameInfoクラスは、プレイヤーと画面が読むゲームの状況です
 */
public class GameInfo {

	private Field field;
	int money = 100;
	int life = 10;
	int waveLevel = 1;
	int score;

	public GameInfo(Field field) {
		this.field = field;
	}

	public Field getField() {
		return field;
	}

	public int getMoney() {
		return money;
	}

	public int getCost(TowerType type) {
		return type.cost;
	}

	public int getWaveLevel() {
		return waveLevel;
	}

	public int getLife() {
		return life;
	}

	public int getScore() {
		return score;
	}
}
