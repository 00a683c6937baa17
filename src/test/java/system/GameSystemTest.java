/*
 * Runs GameSystem end to end with real windows: startup drawing, the sample player's turn, rule
 * checks on commands, a wave's payouts, and game over. Tests use either GameSystem.create with the
 * bundled map or a small field with a scripted player, and all frames are disposed after each
 * test.
 */
package system;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import gui.GUIManager;

/**
 * GameSystemがつなぐ4つの仕事(起動、プレイヤーのターン、ウェーブ、ゲームオーバー)のテスト
 */
@Timeout(60)
class GameSystemTest {

	@AfterEach
	void closeWindows() {
		for (Frame frame : Frame.getFrames()) frame.dispose();
	}

	private static Frame newestFrame() {
		// Takes the frame at the end of Frame.getFrames() as the one created last.
		return Frame.getFrames()[Frame.getFrames().length - 1];
	}

	private static GameSystem game(Field field, Command... commands) {
		GameInfo gameInfo = new GameInfo(field);
		AbstractPlayer player = new AbstractPlayer("test") {
			@Override
			public List<Command> getCommands() {
				return List.of(commands);
			}
		};
		GameSystem game = new GameSystem(gameInfo, player, new GUIManager("test", gameInfo));
		// A zero step delay lets waves run without sleeping.
		game.stepMillis = 0;
		return game;
	}

	@Test
	void startShowsTheFieldOnBlack() throws Exception {
		GameSystem.create();
		Frame frame = newestFrame();
		assertTrue(frame.isShowing());
		BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
		frame.paint(image.getGraphics());
		// Pixel 10,10 must stay background black, while 66,216 must have something painted on it.
		assertEquals(Color.black.getRGB(), image.getRGB(10, 10));
		assertNotEquals(Color.black.getRGB(), image.getRGB(50 + 16, 200 + 16));
	}

	@Test
	void sampleTurnBuildsOnPlainCellsAndPaysTheCost() throws Exception {
		GameSystem game = GameSystem.create();
		// create() builds SamplePlayer_2, so this applies that player's first-turn commands to the
		// bundled map.
		game.turn();
		Field field = game.gameInfo.getField();
		int spent = 0;
		for (int x = 0; x < field.getWidth(); x++) {
			for (int y = 0; y < field.getHeight(); y++) {
				TowerType type = field.getTowerTypeAt(x, y);
				if (type == null) continue;
				assertEquals(FieldState.PLAIN, field.getFieldStateAt(x, y));
				spent += type.cost;
			}
		}
		assertTrue(spent > 0);
		assertEquals(100 - spent, game.gameInfo.getMoney());
		assertFalse(new Route(field).getPath().isEmpty());
	}

	@Test
	void commandsAgainstTheRulesAreSkipped() {
		// Money trace: BOMBTOWER at 1,1 leaves 50 and BOMBTOWER at 2,1 leaves 0, so the WEAKTOWER
		// at 3,1 is unaffordable; deleting 2,1 refunds nothing, so 0 remains.
		GameSystem game = game(new Field("S..G", "#..."),
				new Command(new FieldPoint(0, 1), TowerType.WEAKTOWER),	//平地でない
				new Command(new FieldPoint(1, 0), TowerType.WEAKTOWER),	//経路がなくなる
				new Command(new FieldPoint(1, 1), TowerType.BOMBTOWER),
				new Command(new FieldPoint(1, 1), TowerType.WEAKTOWER),	//建設済み
				new Command(new FieldPoint(2, 1), TowerType.BOMBTOWER),
				new Command(new FieldPoint(3, 1), TowerType.WEAKTOWER),	//お金が足りない
				new Command(new FieldPoint(3, 1), null),	//タワーがない
				new Command(new FieldPoint(2, 1), null));
		game.turn();
		Field field = game.gameInfo.getField();
		assertEquals(0, game.gameInfo.getMoney());
		assertEquals(TowerType.BOMBTOWER, field.getTowerTypeAt(1, 1));
		assertNull(field.getTowerTypeAt(0, 1));
		assertNull(field.getTowerTypeAt(1, 0));
		assertNull(field.getTowerTypeAt(2, 1));
		assertNull(field.getTowerTypeAt(3, 1));
	}

	@Test
	void waveKillsPayRewardAndScoreAndGoalCostsHp() throws Exception {
		GameSystem game = game(new Field("S.G", "..."), new Command(new FieldPoint(1, 1), TowerType.BOMBTOWER));
		game.turn();
		game.wave();
		// The expected totals mean that both NORMALs, STRONG and TOUGH die while SPEEDY reaches
		// the goal, costing one life; money is 100 minus 50 plus their rewards.
		assertEquals(9, game.gameInfo.getLife());
		assertEquals(10 + 20 + 40 + 10, game.gameInfo.getScore());
		assertEquals(50 + 5 + 10 + 15 + 5, game.gameInfo.getMoney());
	}

	@Test
	void gameEndsAtHpZeroClosesTheWindowAndPrintsTheResult() throws Exception {
		GameSystem game = GameSystem.create();
		game.stepMillis = 0;
		// Starting with one life, the run ends in the first wave where any enemy reaches the goal.
		game.gameInfo.life = 1;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out));
		try {
			game.run();
		} finally {
			System.setOut(stdout);
		}
		assertEquals(0, game.gameInfo.getLife());
		// run ends with gui.close, after which the newest frame must no longer be displayable.
		assertFalse(newestFrame().isDisplayable());
		assertEquals("SamplePlayer_2 WAVE Lv." + game.gameInfo.getWaveLevel() + " SCORE " + game.gameInfo.getScore(), out.toString().trim());
	}
}
