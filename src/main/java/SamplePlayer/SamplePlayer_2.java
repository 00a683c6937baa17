/*
 * Builds this player's commands at random each turn. On the first call it records every non-PLAIN
 * cell once. On every call it picks random cells, removes towers already standing on buildable
 * cells and places randomly chosen affordable towers on empty ones.
 */
package SamplePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import system.AbstractPlayer;
import system.Command;
import system.Field;
import system.FieldPoint;
import system.FieldState;
import system.GameInfo;
import system.TowerType;

public class SamplePlayer_2 extends AbstractPlayer {

	/**
	 * Filled once by initCantSetTower and never cleared, so it reflects the terrain seen on the
	 * first call only.
	 */
	private List<FieldPoint> cantSetTower;
	private boolean first;
	private Random rnd = new Random();
	private GameInfo gameInfo;
	private Field field;

	public SamplePlayer_2(String name) {
		super(name);
		first = true;

		cantSetTower = new ArrayList<>();
	}

	@Override
	public List<Command> getCommands() {
		gameInfo = getGameInfo();
		field = gameInfo.getField();

		//初回のみタワーが建設できないフィールドポイントのリストを作成
		if(first) {
			first = false;
			initCantSetTower(field);
		}
		//タワーの建設決定
		return decideAction();

	}

	private void initCantSetTower(Field field) {
		// 平地以外のフィールドポイントを格納します
		for(int x = 0;x < field.getWidth();x++) {
			for(int y = 0;y < field.getHeight();y++) {
				FieldState state = field.getFieldStateAt(x, y);
				if(state != FieldState.PLAIN) {
					cantSetTower.add(new FieldPoint(x, y));
				}
			}
		}

	}

	private List<Command> decideAction() {
		// Allows 1 to 10 attempts per call; each removal, placement or unaffordable draw uses one.
		int setNumber = rnd.nextInt(10) + 1;
		int width = field.getWidth();
		int height = field.getHeight();
		int money = gameInfo.getMoney();
		TowerType[] towerType = TowerType.values();
		int typeNumber = towerType.length;

		List<Command> commandList = new ArrayList<>();

		// Cells rejected by canSetTower use no attempt, so the loop keeps drawing until the
		// attempts or the local copy of money run out.
		while(setNumber > 0 && money > 0) {
			int x = rnd.nextInt(width);
			int y = rnd.nextInt(height);
			FieldPoint point = new FieldPoint(x, y);
			//タワーが建設できないフィールドポイントだった場合
			if(!canSetTower(point)) continue;
			//すでにタワーが建設済みの場合、タワーを削除する
			if(field.getTowerTypeAt(point) != null) {
				Command command = new Command(point, null);
				commandList.add(command);
				setNumber--;
				continue;
			}
			else {
				TowerType type = towerType[rnd.nextInt(typeNumber)];
				// The test is strictly greater, so a tower that would leave exactly zero money is
				// refused; e.g. money 100 and cost 100 give 0, and the attempt is spent with no
				// command.
				if(money - gameInfo.getCost(type) > 0) {
					Command command = new Command(point, type);
					money -= gameInfo.getCost(type);
					commandList.add(command);
					setNumber--;
					continue;
				}
				else {
					setNumber--;
					continue;
				}
			}
		}
		return commandList;

	}

	/**
	 * Compares coordinates against the whole list, so each lookup costs time in proportion to the
	 * number of non-PLAIN cells.
	 */
	private boolean canSetTower(FieldPoint point) {
		// cantSetTowerに要素が含まれている場合、建設しない。
		for(FieldPoint p:cantSetTower) {
			if(p.getX() == point.getX() && p.getY() == point.getY()) return false;
		}
		return true;
	}

}
