/*
 * Draws the game through a Sprite on a TDFrame, using numbered planes grouped into bands by the
 * LAYER_ constants. The constructor sizes the frame from the field and margins, registers every
 * image under a numeric key, and fills the background, terrain, start/goal and game-info planes
 * before showing the frame. After that, the public setters rebuild the tower, attack-range, enemy
 * and info planes, and most of them repaint the frame themselves. Grid cell (x, y) maps to pixel
 * (MARGIN_LEFT + x * 32, MARGIN_TOP + y * 32).
 */
package gui;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import system.Enemy;
import system.EnemyState;
import system.EnemyWave;
import system.Field;
import system.FieldPoint;
import system.FieldState;
import system.GameInfo;
import system.TowerType;

/**
 * GUIManagerクラスは、ゲームの中で使われるGUIをまとめ管理します
 *
 */

public class GUIManager {

	private TDFrame frame;
	private Sprite sprite;

	private final static int FIELD_MEASURE = 32;
	private final static int ENEMY_MEASURE = 32;
	//余白の設定
	private final static int MARGIN_TOP = 200;
	private final static int MARGIN_LEFT = 50;
	private final static int MARGIN_RIGHT = 100;
	private final static int MARGIN_BOTTOM = 70;

	/**
	 * Each layer is a block of plane numbers starting at its constant, and methods count upward
	 * one per cell, tower or enemy. A band runs into the next when it needs more numbers than the
	 * gap; for example, terrain needs width * height numbers, which must stay within 1000 to
	 * remain below LAYER_BUILDING.
	 */
	private final static int LAYER_BACKGROUND = 0;
	private final static int LAYER_FIELD =1000;
	private final static int LAYER_BUILDING = 2000;
	private final static int LAYER_TOWER = 3000;
	private final static int LAYER_ATTACKRANGE = 4000;
	private final static int LAYER_ENEMY = 5000;
	private final static int LAYER_GAMEINFO = 10000;




	//Constructor
		public GUIManager(String title, GameInfo gameInfo) {

			Field field = gameInfo.getField();
			//フレーム幅、高さの計算
			int w = MARGIN_LEFT + field.getWidth() * FIELD_MEASURE + MARGIN_RIGHT;
			int h = MARGIN_TOP + field.getHeight() * FIELD_MEASURE + MARGIN_BOTTOM;

			//TDFrameクラスの生成
			frame = new TDFrame(title, w, h);
			//Spriteクラスの生成, TDFrameクラスのペインを登録します
			sprite = new Sprite(w, h, frame);
			// readImages runs before the plane setup below, so every image key the plane methods
			// use is registered by the time it is referenced.
			frame.setSprite(sprite);
			//スプライトの準備(ゲームに必要なグラフィックをあらかじめ読み込みます)
			readImages();

			//Layerの記述
			//バックコンポーネントを設定します
			DrawRect backComponent = new DrawRect(w, h, Color.black);
			sprite.setPlaneDraw(LAYER_BACKGROUND, backComponent);
			//フィールドプレーンの設定「地形」
			setFieldPlaneGrp(field);
			//建造物プレーンの設定「スタート、ゴール」
			setStartGoalPlaneGrp(field);


			//ゲーム情報プレーンの設定
			setGameInfoPlane(gameInfo);
			//初期画面の表示
			frame.setVisible(true);
		}

	//Paint
		/**
		 * フレームを再描画します。
		 * @param gameInfo
		 * @param enemyWave
		 */
		public void paintObject(GameInfo gameInfo, EnemyWave enemyWave) {
			frame.repaint();
		}


	//GameSystem連携用のメソッド
	//フィールドプレーンの設定
		/**
		 * フィールドプレーンの地形を設定します。
		 * @param field
		 */
		private void setFieldPlaneGrp(Field field) {
			int chip = LAYER_FIELD;
			int grpNo;
			for (int j = 0; j < field.getHeight(); j++) {
				for (int i = 0; i < field.getWidth(); i++) {
					//地形を取得します
					FieldState fieldState = field.getFieldStateAt(i, j);
					switch (fieldState) {
						// Squaring Math.random() keeps it in [0, 1) but leans it toward 0, so the
						// key is 5, 6 or 7, with 5 the most likely. For example, 0.8 gives 0.64 *
						// 3 = 1.92, which truncates to 1, so the key is 6.
						case BLOCK:
							//fieldStateのBLOCKには木、森、山のいずれかを当てはめます
							grpNo =  (int) (5 + Math.pow(Math.random(), 2) * 3);
							break;


						// Uses keys 0 to 2 with the same skewed draw; because the draw is random,
						// the terrain looks different each time a GUIManager is built.
						default:
							//それ以外は草原、地面のいずれかを当てはめます
							grpNo =  (int) (Math.pow(Math.random(), 2) * 3);
					}
					sprite.setPlaneGrp(chip, 0, grpNo);
					sprite.setPlanePos(chip, MARGIN_LEFT + i * FIELD_MEASURE, MARGIN_TOP + j * FIELD_MEASURE);
					// chip advances for every cell, so the terrain plane of cell (i, j) is
					// LAYER_FIELD + j * width + i.
					chip++;
				}
			}
		}

		/**
		 * 建造物プレーンにゴール、スタート地点を設定します。
		 * @param field
		 */
		private void setStartGoalPlaneGrp(Field field) {
			int chip = LAYER_BUILDING;
			int grpNo;
			for (int j = 0; j < field.getHeight(); j++) {
				for (int i = 0; i < field.getWidth(); i++) {
					//建造物種類を取得します
					FieldState fieldState = field.getFieldStateAt(i, j);
					switch (fieldState) {
						case START:
							grpNo = 13;
							break;
						case GOAL:
							grpNo = 12;
							break;
						default:
							// This continue applies to the inner for loop, so cells other than
							// START and GOAL skip chip++ and building planes are numbered
							// consecutively from LAYER_BUILDING.
							continue;
					}
					sprite.setPlaneGrp(chip, 0, grpNo);
					if (field.getFieldStateAt(i, j) == FieldState.START) {
						// The START image is placed one tile higher, at row j - 1, while GOAL sits
						// on its own cell.
						sprite.setPlanePos(chip, MARGIN_LEFT + i * FIELD_MEASURE, MARGIN_TOP + (j - 1) * FIELD_MEASURE);
					} else {
						sprite.setPlanePos(chip, MARGIN_LEFT + i * FIELD_MEASURE, MARGIN_TOP + j * FIELD_MEASURE);
					}
					chip++;
				}
			}
		}

		/**
		 * タワープレーンにタワーを設定します。
		 * 現在のゲーム状況と破壊されたタワーのリストを投げることによって現在のゲーム状況の描画、更新をします。
		 * @param field
		 * @param deleteList
		 */
		public void setTowerPlaneGrp(Field field, ArrayList<FieldPoint> deleteList) {
			int grpNo = 0;
			int chip = LAYER_TOWER;
			int bx = 0;
			int by = 0;
			//タワーを削除します。
			deleteTowerPlane(deleteList, field.getWidth());
			//タワープレーンの設定

			for (int j = 0; j < field.getHeight(); j++) {
				// chip advances for every cell, empty or not, so the tower on (i, j) always uses
				// LAYER_TOWER + j * width + i, the same number deleteTowerPlane computes; empty
				// cells leave their plane untouched.
				for (int i = 0; i < field.getWidth(); i++) {
					//タワーの種類を取得します
					TowerType towerType = field.getTowerTypeAt(i, j);
					bx = MARGIN_LEFT + i * FIELD_MEASURE;
					by = MARGIN_TOP + j * FIELD_MEASURE;
					if (towerType != null) {
					    switch (towerType) {
							case WEAKTOWER:
								grpNo = 16;
								// Key 16 is the 16-pixel-wide tower image, so shifting it 8 pixels
								// centres it in the 32-pixel cell; e.g. i = 2 gives 50 + 64 + 8 =
								// 122.
								bx += 8;
								break;
							case STRONGTOWER:
								grpNo = 16;
								bx += 8;
								break;
							case WIDERANGETOWER:
								grpNo=17;
								break;
							case BOMBTOWER:
								grpNo = 18;
								break;
						}
						sprite.setPlaneGrp(chip, 0, grpNo);

						sprite.setPlanePos(chip, bx, by);
					}
					chip++;
				}
			}
			//再描画
			frame.repaint();
		}
		/**
		 * タワーの射程距離のハイライト
		 * @param fieldPointList
		 * @param towerType
		 */
		public void setTowerRangePlane(List<List<FieldPoint>> fieldPointList, List<TowerType> towerType) {
			// All 1000 plane numbers of the range band are cleared first, so ranges from earlier
			// calls never remain.
			ArrayList<Integer> colors = new ArrayList<Integer>();

			//タワーの射程のプレーンを削除
			for (int chip = LAYER_ATTACKRANGE; chip < LAYER_ENEMY; chip++) {
				sprite.delPlane(chip);
			}

			//タワーの種類ごとに射程の色を決める
			for (TowerType tower : towerType) {
				// Every type maps to key 90, the red translucent tile, and colors gets one entry
				// per element of towerType in the same order.
				switch (tower) {
					//現在はいずれも同じ値を渡します
					case WEAKTOWER:
						colors.add(90);
						break;
					case STRONGTOWER:
						colors.add(90);
						break;
					case WIDERANGETOWER:
						colors.add(90);
						break;
					case BOMBTOWER:
						colors.add(90);
						break;
				}
			}


			//タワーの射程設定
			int i = 0;
			int chip = LAYER_ATTACKRANGE;
			for (List<FieldPoint> fPointSet : fieldPointList) {
				for (FieldPoint fPoint : fPointSet) {
					// i walks colors in step with fieldPointList, so the two lists are paired by
					// position; colors.get(i) throws IndexOutOfBoundsException if fieldPointList
					// has more entries than towerType.
					sprite.setPlaneGrp(chip, 0, colors.get(i));
					sprite.setPlanePos(chip, MARGIN_LEFT + fPoint.getX() * FIELD_MEASURE, MARGIN_TOP + fPoint.getY() * FIELD_MEASURE);
					// chip runs on across the points of all lists, so more than 1000 range cells
					// in total would reach LAYER_ENEMY.
					chip++;
				}
				i++;
			}
		}

		/**
		 * タワーの削除
		 * @param deleteList
		 * @param w
		 */
		private void deleteTowerPlane(ArrayList<FieldPoint> deleteList, int w) {
			for (FieldPoint fp : deleteList) {
				// Uses the same numbering as setTowerPlaneGrp; e.g. width 10 and point (3, 2) give
				// 3000 + 2 * 10 + 3 = 3023.
				sprite.delPlane(LAYER_TOWER + fp.getY() * w + fp.getX());
			}
		}

		/**
		 * ゲーム情報のプレーンを設定します。
		 * @param gameInfo
		 */
		public void setGameInfoPlane(GameInfo gameInfo) {
			// Planes LAYER_GAMEINFO to LAYER_GAMEINFO + 3 hold wave level, life, score and money,
			// and the loop below gives all four the same font and white colour.
			sprite.setPlaneString(LAYER_GAMEINFO, "WAVE Lv." + rightString(2, gameInfo.getWaveLevel()));
			sprite.setPlanePos(LAYER_GAMEINFO, MARGIN_LEFT, 66);


			sprite.setPlaneString(LAYER_GAMEINFO + 1, "HP " + rightString(2, gameInfo.getLife()));
			// Positions are measured from the frame size set in the constructor, so they follow
			// the field dimensions.
			sprite.setPlanePos(LAYER_GAMEINFO + 1, frame.getWidth()- MARGIN_RIGHT - 150, frame.getHeight() - (MARGIN_BOTTOM + FIELD_MEASURE + 3));

			sprite.setPlaneString(LAYER_GAMEINFO + 2, rightZeroString(8, gameInfo.getScore()));
			sprite.setPlanePos(LAYER_GAMEINFO + 2, frame.getWidth()- MARGIN_RIGHT - 200, 66);

			sprite.setPlaneString(LAYER_GAMEINFO + 3,  rightString(6, gameInfo.getMoney()) + " G");
			sprite.setPlanePos(LAYER_GAMEINFO + 3, frame.getWidth()- MARGIN_RIGHT - 400, frame.getHeight()- (MARGIN_BOTTOM + FIELD_MEASURE + 3));



			for(int i=0; i <= 3; i++) {
				sprite.setPlaneFont(LAYER_GAMEINFO + i, null, Font.PLAIN, 40);
				sprite.setPlaneColor(LAYER_GAMEINFO + i, 255, 255, 255);
			}
		}


		/**
		 * Pads on the left with spaces up to digits characters, and longer numbers are returned
		 * whole; e.g. (2, 5) gives " 5" and (2, 123) gives "123".
		 */
		protected String rightString(int digits, int num) {
			String ret = Integer.toString(num);
			while (ret.length() < digits) ret = " " + ret;
			return ret;
		}

		/**
		 * Pads the same way with zeros, e.g. (8, 1234) gives "00001234"; for a negative number the
		 * zeros go before the minus sign, so (4, -5) gives "00-5".
		 */
		protected String rightZeroString(int digits, int num) {
			String ret = Integer.toString(num);
			while (ret.length() < digits) ret = "0" + ret;
			return ret;
		}


		/**
		 * 敵のプレーンを新しく生成するか、場所を更新する
		 * @param enemyWave
		 */
		public void setEnemyPlaneGrp(EnemyWave enemyWave) {
			int grpNo = 0;
			int chip = LAYER_ENEMY;
			List<FieldPoint> path = enemyWave.getRoute().getPath();

			List<Enemy> enemyList = enemyWave.getEnemies();

			//敵の状態を読み取って現在の画像、座標を更新する。
			Collections.reverse(enemyList);
			// The list from getEnemies was reversed in place just above, so the last enemy in its
			// original order takes LAYER_ENEMY and each later one takes the next number.
			for (Enemy enemy : enemyList){
				// A missing plane is created only for a MOVING enemy, using the down-facing pair
				// as its two frames with animation turned on. An existing plane gets the
				// direction-adjusted pair, or is deleted once the enemy is no longer MOVING.
				if(!sprite.planeTable.containsKey(chip)) {
					if (enemy.getEnemyState() == EnemyState.MOVING) {
						grpNo = enemyBaseGrpNo(enemy);
						sprite.setPlaneGrp(chip, 0, grpNo);
						sprite.setPlaneGrp(chip, 1, grpNo +1);
						sprite.setPlaneAnime(chip, true);
						// The enemy's index into the route path gives the cell it stands on.
						FieldPoint enemyPoint = path.get(enemy.getCurrentEnemyIndex());

						// Sprites are 48 high, so adding FIELD_MEASURE - 48 = -16 lifts the image
						// until its bottom meets the cell bottom; e.g. an enemy on (4, 3) is drawn
						// at (178, 280).
						sprite.setPlanePos(chip, MARGIN_LEFT + enemyPoint.getX() * FIELD_MEASURE + 0, MARGIN_TOP + enemyPoint.getY() * FIELD_MEASURE + FIELD_MEASURE - 48);
					}
				} else {
					if (enemy.getEnemyState() == EnemyState.MOVING) {
						grpNo = enemyBaseGrpNo(enemy);
						// The offsets match readImages: each type has down, up, left and right
						// pairs at base + 0, 2, 4 and 6, with the second frame at +1.
						switch (enemy.getEnemyDirection()) {
							//DOWNの場合は加算なし
							case UP: grpNo += 2; break;
							case LEFT: grpNo += 4; break;
							case RIGHT: grpNo += 6; break;
						}
						sprite.setPlaneGrp(chip, 0, grpNo);
						sprite.setPlaneGrp(chip, 1, grpNo +1);
						FieldPoint enemyPoint = path.get(enemy.getCurrentEnemyIndex());

						sprite.setPlanePos(chip, MARGIN_LEFT + enemyPoint.getX() * FIELD_MEASURE + 0, MARGIN_TOP + enemyPoint.getY() * FIELD_MEASURE + FIELD_MEASURE - 48);
					} else {
						sprite.delPlane(chip);
					}
				}
			chip++;
			}
			frame.repaint();
		}
		/**
		 * Maps an enemy type to the first of its eight image keys, and a type not listed returns
		 * 0.
		 */
		private int enemyBaseGrpNo(Enemy enemy) {
			int grpNo=0;
			switch(enemy.getEnemyType()) {
		    case NORMAL : grpNo = 100; break;
		    case STRONG : grpNo = 110; break;
		    case TOUGH : grpNo = 120; break;
		    case SPEEDY : grpNo = 130; break;
		    }
			return grpNo;
		}


	//システム
		/**
		 * フレームを閉じます
		 */
		public void close() {
			frame.dispose();
		}

		/**
		 * Spriteクラスで画像を読み込みます
		 */
		private void readImages() {
			// These keys are the ones the plane methods pass: 0 to 9 for terrain, 10 to 18 for
			// buildings, 90 to 92 for translucent tiles, and 100 to 137 for enemies in blocks of
			// ten per type.
			sprite.addGrp(0, "/geographicalFeatures/grassyPlain1_32x32.gif");
			sprite.addGrp(1, "/geographicalFeatures/grassyPlain2_32x32.gif");
			sprite.addGrp(2, "/geographicalFeatures/grassyPlain3_32x32.gif");
			sprite.addGrp(3, "/geographicalFeatures/ground1_32x32.gif");
			sprite.addGrp(4, "/geographicalFeatures/ground2_32x32.gif");
			sprite.addGrp(5, "/geographicalFeatures/tree_32x32.gif");
			sprite.addGrp(6, "/geographicalFeatures/forest_32x32.gif");
			sprite.addGrp(7, "/geographicalFeatures/mountain_32x32.gif");
			sprite.addGrp(8, "/geographicalFeatures/lake_32x32.gif");
			sprite.addGrp(9, "/geographicalFeatures/high_mountain_32x32.gif");
			sprite.addGrp(10, "/building/village_32x16.gif");
			sprite.addGrp(11, "/building/town_32x16.gif");
			sprite.addGrp(12, "/building/castle_own_32x32.gif");
			sprite.addGrp(13, "/building/cave_32x32.gif");
			sprite.addGrp(14, "/building/castle_enemy_32x32.gif");
			sprite.addGrp(15, "/building/castle_demon_32x48.gif");
			sprite.addGrp(16, "/building/tower1_16x32.gif");
			sprite.addGrp(17, "/building/shrine_32x32.gif");
			sprite.addGrp(18, "/building/pyramid_32x32.gif");

			sprite.addGrp(90, "/lucentTexture/red_32x32.png");
			sprite.addGrp(91, "/lucentTexture/blue_32x32.png");
			sprite.addGrp(92, "/lucentTexture/yellow_32x32.png");

			sprite.addGrp(100, "/enemy/slime/down1_32x48.gif");
			sprite.addGrp(101, "/enemy/slime/down2_32x48.gif");
			sprite.addGrp(102,"/enemy/slime/up1_32x48.gif");
			sprite.addGrp(103,"/enemy/slime/up2_32x48.gif");
			sprite.addGrp(104, "/enemy/slime/left1_32x48.gif");
			sprite.addGrp(105, "/enemy/slime/left2_32x48.gif");
			sprite.addGrp(106, "/enemy/slime/right1_32x48.gif");
			sprite.addGrp(107, "/enemy/slime/right2_32x48.gif");

			sprite.addGrp(110, "/enemy/slimeKnight/down1_32x48.gif");
			sprite.addGrp(111, "/enemy/slimeKnight/down2_32x48.gif");
			sprite.addGrp(112,"/enemy/slimeKnight/up1_32x48.gif");
			sprite.addGrp(113,"/enemy/slimeKnight/up2_32x48.gif");
			sprite.addGrp(114, "/enemy/slimeKnight/left1_32x48.gif");
			sprite.addGrp(115, "/enemy/slimeKnight/left2_32x48.gif");
			sprite.addGrp(116, "/enemy/slimeKnight/right1_32x48.gif");
			sprite.addGrp(117, "/enemy/slimeKnight/right2_32x48.gif");

			sprite.addGrp(120, "/enemy/kingSlime/down1_32x48.gif");
			sprite.addGrp(121, "/enemy/kingSlime/down2_32x48.gif");
			sprite.addGrp(122,"/enemy/kingSlime/up1_32x48.gif");
			sprite.addGrp(123,"/enemy/kingSlime/up2_32x48.gif");
			sprite.addGrp(124, "/enemy/kingSlime/left1_32x48.gif");
			sprite.addGrp(125, "/enemy/kingSlime/left2_32x48.gif");
			sprite.addGrp(126, "/enemy/kingSlime/right1_32x48.gif");
			sprite.addGrp(127, "/enemy/kingSlime/right2_32x48.gif");

			sprite.addGrp(130, "/enemy/metalSlime/down1_32x48.gif");
			sprite.addGrp(131, "/enemy/metalSlime/down2_32x48.gif");
			sprite.addGrp(132,"/enemy/metalSlime/up1_32x48.gif");
			sprite.addGrp(133,"/enemy/metalSlime/up2_32x48.gif");
			sprite.addGrp(134, "/enemy/metalSlime/left1_32x48.gif");
			sprite.addGrp(135, "/enemy/metalSlime/left2_32x48.gif");
			sprite.addGrp(136, "/enemy/metalSlime/right1_32x48.gif");
			sprite.addGrp(137, "/enemy/metalSlime/right2_32x48.gif");
			sprite.waitLoad();
		}

}
