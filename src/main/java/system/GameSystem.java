/*
 * Drives the rounds. A build turn applies the player's commands against terrain, occupancy, money
 * and path connectivity, then hands tower positions and ranges to the GUI manager. A wave then
 * steps enemies along one route, applies tower hits, pays rewards and repaints at each step. The
 * wave level rises after each round until life reaches 0.
 */
package system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import SamplePlayer.SamplePlayer_2;
import gui.GUIManager;

/**
 * GameSystemクラスは、プレイヤー、フィールド、ウェーブ、画面をつないでゲームを進めます
 */
public class GameSystem {

	private Field field;
	GameInfo gameInfo;
	private AbstractPlayer player;
	private GUIManager gui;
	//1ステップの時間(ミリ秒)
	int stepMillis = 100;

	GameSystem(GameInfo gameInfo, AbstractPlayer player, GUIManager gui) {
		this.field = gameInfo.getField();
		this.gameInfo = gameInfo;
		this.player = player;
		this.gui = gui;
	}

	/**
	 * 同梱のマップ、SamplePlayer_2、ウィンドウでゲームを作ります
	 */
	static GameSystem create() throws IOException {
		// The map text is split on any line break, giving one string per row.
		String map = new String(GameSystem.class.getResourceAsStream("/field.txt").readAllBytes(), "UTF-8");
		GameInfo gameInfo = new GameInfo(new Field(map.split("\\R")));
		return new GameSystem(gameInfo, new SamplePlayer_2("SamplePlayer_2"), new GUIManager("Tower Defense", gameInfo));
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		create().run();
	}

	/**
	 * HPが0になるまでウェーブを続け、ウィンドウを閉じて結果を表示します
	 */
	void run() throws InterruptedException {
		while (true) {
			turn();
			wave();
			// The level is not raised on the losing round, so the printed level is the wave that
			// ended the game.
			if (gameInfo.life == 0) break;
			gameInfo.waveLevel++;
		}
		gui.close();
		System.out.println(player.name + " WAVE Lv." + gameInfo.waveLevel + " SCORE " + gameInfo.score);
	}

	/**
	 * プレイヤーのコマンドを順に実行します。規則に合わないコマンドは飛ばします
	 */
	void turn() {
		player.gameInfo = gameInfo;
		ArrayList<FieldPoint> deleteList = new ArrayList<>();
		for (Command command : player.getCommands()) {
			FieldPoint p = command.point;
			// Deleting from an empty cell does nothing and is not added to deleteList; a deletion
			// gives no refund.
			if (command.type == null) {
				if (field.getTowerTypeAt(p) != null) {
					field.setTowerTypeAt(p, null);
					deleteList.add(p);
				}
			} else if (field.getFieldStateAt(p.getX(), p.getY()) == FieldState.PLAIN && field.getTowerTypeAt(p) == null
					&& gameInfo.money >= command.type.cost) {
				// The tower is placed first so the route search treats its cell as blocked, then
				// removed again if that cuts the path.
				field.setTowerTypeAt(p, command.type);
				//スタートからゴールへの経路がなくなる場合は建設しません
				if (new Route(field).getPath().isEmpty()) {
					field.setTowerTypeAt(p, null);
				} else {
					gameInfo.money -= command.type.cost;
				}
			}
		}
		// ranges and types line up by index, with one entry per tower.
		List<List<FieldPoint>> ranges = new ArrayList<>();
		List<TowerType> types = new ArrayList<>();
		for (FieldPoint tower : towers()) {
			ranges.add(cells().stream().filter(p -> inRange(tower, p)).toList());
			types.add(field.getTowerTypeAt(tower));
		}
		gui.setTowerPlaneGrp(field, deleteList);
		gui.setTowerRangePlane(ranges, types);
		gui.setGameInfoPlane(gameInfo);
	}

	/**
	 * 今の経路でウェーブを1つ、全ての敵がいなくなるかHPが0になるまで進めます
	 */
	void wave() throws InterruptedException {
		EnemyWave wave = new EnemyWave(gameInfo.waveLevel, new Route(field));
		List<FieldPoint> path = wave.getRoute().getPath();
		while (!wave.isOver() && gameInfo.life > 0) {
			// Life drops by the number of enemies that reached the goal this step and stops at 0;
			// life 1 with 3 arrivals gives 0.
			gameInfo.life = Math.max(0, gameInfo.life - wave.step());
			//各タワーは射程内の移動中の敵1体を攻撃します
			List<Enemy> enemies = wave.getEnemies();
			for (FieldPoint tower : towers()) {
				for (Enemy enemy : enemies) {
					// An enemy's cell is its path index; enemies are checked in creation order, so
					// the earliest-created moving enemy in range is the target.
					if (enemy.getEnemyState() == EnemyState.MOVING && inRange(tower, path.get(enemy.getCurrentEnemyIndex()))) {
						if (enemy.damage(field.getTowerTypeAt(tower).power)) {
							gameInfo.money += enemy.getEnemyType().reward;
							// Score adds the type's base hp times the level; a TOUGH kill at level
							// 2 adds 80.
							gameInfo.score += enemy.getEnemyType().hp * gameInfo.waveLevel;
						}
						// Each tower hits at most one enemy per step.
						break;
					}
				}
			}
			gui.setEnemyPlaneGrp(wave);
			gui.setGameInfoPlane(gameInfo);
			gui.paintObject(gameInfo, wave);
			Thread.sleep(stepMillis);
		}
	}

	/**
	 * Cells are listed column by column, so towers() returns towers ordered by x, then y.
	 */
	private List<FieldPoint> cells() {
		List<FieldPoint> cells = new ArrayList<>();
		for (int x = 0; x < field.getWidth(); x++) {
			for (int y = 0; y < field.getHeight(); y++) {
				cells.add(new FieldPoint(x, y));
			}
		}
		return cells;
	}

	private List<FieldPoint> towers() {
		return cells().stream().filter(p -> field.getTowerTypeAt(p) != null).toList();
	}

	//マスpがタワーの射程(マンハッタン距離)内ならtrue
	private boolean inRange(FieldPoint tower, FieldPoint p) {
		return Math.abs(tower.getX() - p.getX()) + Math.abs(tower.getY() - p.getY()) <= field.getTowerTypeAt(tower).range;
	}
}
