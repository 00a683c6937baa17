/*
 * Keeps a table of numbered planes, each showing an image, a text or a filled rectangle, and
 * paints them in ascending key order, so higher numbers are drawn on top. Images are registered by
 * number, loaded through a media tracker, and looked up by number when a plane is painted. Every
 * setter creates the plane on first use, so callers may set a plane's fields in any order.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.swing.JComponent;

/**
 * Spriteクラスは、番号付きのプレーン(画像、文字列、四角形)を番号順に描画します
 */
public class Sprite extends JComponent {

	//ゲームのスレッドが変更する間にSwingが描画するため、並行に使えるマップを使います
	Map<Integer, Plane> planeTable = new ConcurrentSkipListMap<>();
	private Map<Integer, Image> grpTable = new HashMap<>();
	private MediaTracker tracker;

	/**
	 * プレーン1枚の内容
	 */
	static class Plane {
		/**
		 * Two image numbers: slot 0 is shown when not animated, and slots 0 and 1 alternate when
		 * animated; an index other than 0 or 1 throws in setPlaneGrp.
		 */
		int[] grp = new int[2];
		boolean anime;
		int x;
		int y;
		DrawRect draw;
		String string;
		Font font;
		Color color;
	}

	public Sprite(int w, int h, TDFrame frame) {
		setPreferredSize(new Dimension(w, h));
		tracker = new MediaTracker(frame);
	}

	/**
	 * クラスパスから画像を読み込み、番号を付けます
	 * @param grpNo
	 * @param resource
	 */
	public void addGrp(int grpNo, String resource) {
		Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource(resource));
		grpTable.put(grpNo, image);
		// The image number doubles as the tracker ID, and waitLoad waits for all IDs.
		tracker.addImage(image, grpNo);
	}

	/**
	 * 全ての画像の読み込みを待ちます
	 */
	public void waitLoad() {
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it; images may not have
			// finished loading.
			Thread.currentThread().interrupt();
		}
	}

	//プレーンがなければ作ります
	private Plane plane(int plane) {
		return planeTable.computeIfAbsent(plane, k -> new Plane());
	}

	/**
	 * @param index 0、アニメーション中は0と1を交互に表示します
	 */
	public void setPlaneGrp(int plane, int index, int grpNo) {
		plane(plane).grp[index] = grpNo;
	}

	public void setPlanePos(int plane, int x, int y) {
		plane(plane).x = x;
		plane(plane).y = y;
	}

	public void setPlaneAnime(int plane, boolean anime) {
		plane(plane).anime = anime;
	}

	public void setPlaneDraw(int plane, DrawRect draw) {
		plane(plane).draw = draw;
	}

	public void setPlaneString(int plane, String string) {
		plane(plane).string = string;
	}

	public void setPlaneFont(int plane, String name, int style, int size) {
		plane(plane).font = new Font(name, style, size);
	}

	public void setPlaneColor(int plane, int r, int g, int b) {
		plane(plane).color = new Color(r, g, b);
	}

	public void delPlane(int plane) {
		planeTable.remove(plane);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Flips between 0 and 1 every 200 ms of wall-clock time; at 1,000,300 ms, 1,000,300/200 is
		// 5001, which is odd, so frame 1 is shown.
		int frameIndex = (int) (System.currentTimeMillis() / 200 % 2);
		for (Plane p : planeTable.values()) {
			// A plane with several contents set draws only one: a rectangle wins over a string,
			// and a string wins over an image.
			if (p.draw != null) {
				p.draw.draw(g, p.x, p.y);
			} else if (p.string != null) {
				g.setFont(p.font);
				g.setColor(p.color);
				g.drawString(p.string, p.x, p.y);
			} else {
				g.drawImage(grpTable.get(p.grp[p.anime ? frameIndex : 0]), p.x, p.y, this);
			}
		}
	}
}
