/*
 * Runs one GameMain on its own thread: start configures it and launches run, which ticks,
 * repaints, waits for the paint and sleeps out the rest of a 40 ms frame. Ticks, paints and the
 * event callbacks passed on to the game hold its monitor so they never overlap, and each checks
 * running first.
 */
package Core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// hands the host's events to GameMain and runs its frames
final class MainCanvas extends Canvas implements Runnable {
	
	private static final int FRAME_MILLIS = 40;
	
	private GameMain game = null;
	/**
	 * Volatile so the loop thread sees the write from stop without taking the lock.
	 */
	private volatile boolean running = false;
	
	MainCanvas() {
		setFullScreenMode(true);
	}
	
	final void start() {
		game = new GameMain();
		synchronized (game) {
			game.detectPlatform(hasPointerEvents(), System.getProperty("microedition.platform"), 0, "", false);
			game.setScreenSize(getWidth(), getHeight());
		}
		// Set before the thread starts, or run would leave its loop at once.
		running = true;
		new Thread(this).start();
	}
	
	final void stop() {
		running = false;
		synchronized (game) {
			game.shutdown();
		}
	}
	
	public void run() {
		while (running) {
			long begin = System.currentTimeMillis();
			synchronized (game) {
				// Checked again under the lock because stop may have shut the game down while this
				// thread waited.
				if (running) {
					game.tick();
				}
			}
			repaint();
			serviceRepaints();
			// Time left in the frame, e.g. a 15 ms tick leaves 25 ms; the sleep lasts at least 1
			// ms so other threads run even after a slow frame.
			long rest = FRAME_MILLIS - (System.currentTimeMillis() - begin);
			try {
				Thread.sleep(rest > 1 ? rest : 1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void paint(Graphics g) {
		if (game != null) {
			synchronized (game) {
				if (running) {
					game.paint(g);
				}
			}
		}
	}
	
	protected void keyPressed(int key) {
		if (running) {
			synchronized (game) {
				game.onKeyDown(key);
			}
		}
	}
	
	protected void keyReleased(int key) {
		if (running) {
			synchronized (game) {
				game.onKeyUp(key);
			}
		}
	}
	
	protected void pointerPressed(int x, int y) {
		if (running) {
			synchronized (game) {
				game.onPointerPressed(x, y);
			}
		}
	}
	
	protected void pointerDragged(int x, int y) {
		if (running) {
			synchronized (game) {
				game.onPointerDragged(x, y);
			}
		}
	}
	
	protected void pointerReleased(int x, int y) {
		if (running) {
			synchronized (game) {
				game.onPointerReleased(x, y);
			}
		}
	}
	
	protected void sizeChanged(int width, int height) {
		if (running) {
			synchronized (game) {
				game.resize(width, height);
			}
		}
	}
	
	protected void hideNotify() {
		GameMain.pauseSound();
	}
	
	protected void showNotify() {
		GameMain.resumeSound();
	}
}
