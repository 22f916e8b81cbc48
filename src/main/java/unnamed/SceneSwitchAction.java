/*
 * Action that returns its owning GameScreen to scene 1. It also has a static helper that runs a
 * fixed byte string through Codec.decrypt and returns the UTF-8 text, or null if UTF-8 is
 * unsupported.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import Core.Action;
import Core.Codec;

public class SceneSwitchAction implements Action {
	
	SceneSwitchAction(GameScreen owner) {
		this.owner = owner;
	}
	
	public final void run() {
		GameScreen.changeScene(this.owner, (short) 1);
	}
	
	private GameScreen owner;

	/**
	 * This constructor leaves owner null, so run is only meaningful on instances built with an
	 * owner.
	 */
	public SceneSwitchAction() {
		super();
	}

	public static String decodeEmbeddedString() {
		final String codeData = "AAAAENTbIGFbyIjGoEl2UXg2pss=";
		try {
			return new String(new Codec().decrypt(codeData.getBytes("UTF-8")),
					"UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
