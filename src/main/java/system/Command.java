/*
 * An immutable pair of target cell and tower type, which GameSystem.turn reads directly.
 */
package system;

/**
 * Commandクラスは、タワーの建設(typeあり)か削除(typeがnull)の命令です
 */
public class Command {

	final FieldPoint point;
	final TowerType type;

	public Command(FieldPoint point, TowerType type) {
		this.point = point;
		this.type = type;
	}
}
