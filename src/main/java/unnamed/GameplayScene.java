/*
 * Runs a round by sending presses and releases to a GameView board and advancing it on every
 * update. Once the board's player reports stopped, the scene counts down 24 updates and then opens
 * the result scene on top of itself, copying in the score, medal and count-up step.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameMain;
import Core.Scene;

public final class GameplayScene extends Scene {
	
	private GameView board = new GameView();

	private boolean finishing;

	private int finishCountdown;

	public final void load() {
		this.finishing = false;
	}

	public final void pointerPressed(int x, int y) {
		this.board.press();
	}

	public final void pointerReleased(int x, int y) {
		this.board.release();
	}

	public final void update() {
		if (this.finishing) {
			this.finishCountdown -= 1;
			if (this.finishCountdown == 0) {
				GameMain.instance.setScene((short) 4, true);
				ResultScene result = (ResultScene) GameMain.instance.currentScene;
				result.score = this.board.score;

				// A score above the stored best gets the first medal image, and a tie with a
				// nonzero best gets the second; otherwise no medal is set.
				if (result.score > GameData.bestScore) {
					try {
						result.medalImage = Image.createImage("/medal_g.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (result.score == GameData.bestScore
						&& result.score != 0) {
					try {
						result.medalImage = Image.createImage("/medal_s.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				result.displayedScore = 0;
				// The result counts up in steps of a tenth of the score, but at least 1: a score
				// of 250 gives a step of 25, and a score of 7 gives 1.
				result.scoreStep = (result.score / 10);
				if (result.scoreStep <= 0) {
					result.scoreStep = 1;
				}
			}
		} else if (this.board.player.stopped) {
			this.finishing = true;
			this.finishCountdown = 24;
		}

		// The board keeps updating during the countdown as well.
		this.board.update();
	}

	public final void paint(Graphics g) {
		g.setColor(14026);
		g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);

		this.board.render(g);
	}

	public final void keyPressed(int key) {
		// Key 20 switches to the menu and flips and saves the music flag.
		if (key == 20) {
			switchScene((short) 1);

			GameData.musicOn = !GameData.musicOn;
			GameData.save();
		}
	}
}
