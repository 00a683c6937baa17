/*
 * A fixed-size window that cannot be resized, ends the program when closed, and shows a Sprite as
 * its whole content.
 */
package gui;

import javax.swing.JFrame;

/**
 * TDFrameクラスは、Spriteを表示するゲームのウィンドウです
 */
public class TDFrame extends JFrame {

	public TDFrame(String title, int w, int h) {
		super(title);
		setSize(w, h);
		setResizable(false);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	/**
	 * 表示するSpriteを登録します
	 * @param sprite
	 */
	public void setSprite(Sprite sprite) {
		setContentPane(sprite);
	}
}
