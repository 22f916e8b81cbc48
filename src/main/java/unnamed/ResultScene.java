/*
 * Shows the end-of-round board, with the score counting up from 0 beside the best score and an
 * optional medal. load builds a restart button and a save button, and the save button is ticked,
 * painted and given input only when the score is above 0. Their actions change the scene through
 * changeScene. On unload, GameData.bestScore is raised to this score if it is higher.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.Action;
import Core.GameMain;
import Core.Scene;

public final class ResultScene extends Scene {
	public int score;
	/**
	 * Value currently drawn; it climbs by scoreStep each paint until it reaches score.
	 */
	int displayedScore;
	int scoreStep;
	private Button restartButton;
	private Button saveButton;
	private Image boardImage;
	Image medalImage;

	public final void load() {
		Action retryAction = new RetryAction(this);
		Action saveAction = new SaveAction(this);
		try {
			Image againImage = Image.createImage("/bt_again.png");
			Image againPressedImage = Image.createImage("/bt_again2.png");
			// The two buttons sit 70 pixels left and right of centre, 77 pixels below the middle.
			restartButton = new Button(againImage, againPressedImage, GameMain.screenWidth / 2 - 70, GameMain.screenHeight / 2 + 77, retryAction);

			Image saveImage = Image.createImage("/bt_save.png");
			Image savePressedImage = Image.createImage("/bt_save2.png");
			saveButton = new Button(saveImage, savePressedImage, GameMain.screenWidth / 2 + 70, GameMain.screenHeight / 2 + 77, saveAction);

			boardImage = Image.createImage("/board.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void update() {
		if (restartButton != null) {
			restartButton.tick();
		}
		if (score > 0 && saveButton != null) {
			saveButton.tick();
		}
	}

	public final void paint(Graphics g) {
		int x = GameMain.screenWidth / 2;
		int y = GameMain.screenHeight / 2;

		g.drawImage(boardImage, x, y, 3);

		if (restartButton != null) {
			restartButton.paint(g);
		}
		if (score > 0 && saveButton != null) {
			saveButton.paint(g);
		}
		if (medalImage != null) {
			g.drawImage(medalImage, x - 66, y + 9, 3);
		}
		// Counting happens in paint, so it advances once per frame and clamps at score: score 25
		// with step 2 shows 0, 2, ..., 24, then 25.
		ScoreDigits.drawSmallNumber(g, displayedScore, x + 61, y - 21, 0, false);
		if (displayedScore < score) {
			displayedScore += scoreStep;
			if (displayedScore > score) {
				displayedScore = score;
			}
		}
		ScoreDigits.drawSmallNumber(g, GameData.bestScore, x + 61, y + 20, 0, false);
	}

	/**
	 * The best score is raised only here, so while this scene is shown the best-score line still
	 * shows the previous best.
	 */
	public final void unload() {
		restartButton = null;
		saveButton = null;
		if (GameData.bestScore < score) {
			GameData.bestScore = score;
		}
	}

	public final void keyPressed(int key) {
		// Keys 18 and 19 press restart; key 20 presses save only when the score is above 0.
		switch (key) {
		case 18:
		case 19:
			if (restartButton != null) {
				restartButton.forcePress();
			}
			break;
		case 20:
			if (score > 0) {
				saveButton.forcePress();
			}
			break;
		}
	}

	public final void pointerPressed(int x, int y) {
		restartButton.pressAt(x, y);
		if (score > 0) {
			saveButton.pressAt(x, y);
		}
	}

	public final void pointerDragged(int x, int y) {
		restartButton.dragAt(x, y);
		if (score > 0) {
			saveButton.dragAt(x, y);
		}
	}

	public final void pointerReleased(int x, int y) {
		restartButton.releaseAt(x, y);
		if (score > 0) {
			saveButton.releaseAt(x, y);
		}
	}

	// lets the button actions of this scene change the scene
	static void changeScene(ResultScene scene, short id) {
		scene.switchScene(id);
	}
}
