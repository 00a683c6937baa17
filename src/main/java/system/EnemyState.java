/*
 * Lifecycle of an enemy; Enemy.step leaves DEAD and GOAL enemies unchanged.
 */
package system;

/**
 * 敵の状態(入場待ち、移動中、死亡、ゴール到着)
 */
public enum EnemyState {
	WAITING, MOVING, DEAD, GOAL
}
