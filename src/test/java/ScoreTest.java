/*
 * Plays runs that end with a chosen score, then enters a name and sends it from the save screen to
 * a local HTTP server. It checks the request's three parts, the deciphered payload, and the
 * message shown for a 200, a 400, a bad port and an empty server. A second test round-trips Codec
 * over many lengths.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import Core.Codec;

public class ScoreTest {

	private static final String SENT = "Your score has been sent!";
	private static final String NOT_SENT = "Your score could not be sent.";

	/**
	 * A Vector and a volatile field, because the HttpServer handler runs on its own thread.
	 */
	private final List<String> requests = new Vector<>();
	private volatile int answer = 200;

	/** From the menu: a run that ends with the given score, then Save on the result board. */
	private static Object saveScreen(int score) throws Exception {
		Phone.awaitScene("MenuScreen");
		Phone.key(Phone.SELECT);
		Phone.awaitScene("GameplayScene");
		synchronized (Phone.game()) {
			Object board = Phone.get(Phone.scene(), "board");
			Phone.set(board, "score", score);
			// Stopping the player ends the run at once, with the score set just before.
			Phone.call(Phone.get(board, "player"), "stop");
		}
		Phone.awaitScene("ResultScene");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.awaitScene("GameScreen");
		return Phone.scene();
	}

	private static void awaitMessage(Object screen, String message) throws Exception {
		Phone.await(() -> message.equals(Phone.get(screen, "msg")), 5000);
	}

	@Test
	public void aSavedScoreReachesTheServerAndARefusedOneShowsNotSent() throws Exception {
		// Port 0 lets the system choose a free port; the game's server field is pointed at it
		// below.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/score", exchange -> {
			try (BufferedReader body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8"))) {
				requests.add(body.readLine());
			}
			exchange.sendResponseHeaders(answer, -1);
			exchange.close();
		});
		server.start();
		Phone.start();
		Phone.awaitScene("MenuScreen");
		Phone.set("unnamed.GameScreen", "server", "localhost:" + server.getAddress().getPort() + "/score");

		Object screen = saveScreen(5);
		String[][] labels = { { "sentMessage", SENT }, { "notSentMessage", NOT_SENT }, { "namePrompt", "Enter your name" },
				{ "centerLabel", "Save" }, { "rightLabel", "Delete" }, { "headerText", "Send your score again" },
				{ "softKeyLabel", "Menu" }, { "scorePrefix", "Score: " }, { "leftLabel", "Send" } };
		for (String[] label : labels) {
			assertEquals(label[1], Phone.get(screen, label[0]));
		}
		assertEquals("FLAPPY", Phone.get("unnamed.GameScreen", "tag"));
		// Multi-tap entry: 5 gives j, 666 gives o and 3 gives d, and the right soft key, labelled
		// Delete, removes the d, leaving the name jo.
		Phone.key('5');
		Phone.key('6');
		Phone.key('6');
		Phone.key('6');
		Phone.key('3');
		Phone.key(Phone.RIGHT_SOFT);
		Phone.key(Phone.SELECT);
		awaitMessage(screen, SENT);
		String[] request = requests.get(0).split(" ");
		assertEquals(3, request.length);
		assertEquals("flap", request[0]);
		assertEquals("FLAPPY", request[1]);
		// The key is read from the game itself, so the test deciphers the payload with the game's
		// own key.
		String key = (String) Phone.call("unnamed.SceneSwitchAction", "decodeEmbeddedString");
		assertEquals("FlappyScoreKey16", key);
		String payload = new String(new Codec(key.getBytes()).decrypt(request[2].getBytes()), "UTF-8");
		// The payload is comma-separated numbers that include the score 5, then the name jo and
		// the score again, split by '|'.
		assertTrue(payload, payload.matches("\\d+,0,5,1\\|jo\\|5"));
		// the right soft key's touch area leaves the message at once
		Phone.tap(235, 315);
		Phone.await(() -> Phone.scene().getClass().getSimpleName().equals("MenuScreen"), 1000);

		answer = 400;
		screen = saveScreen(3);
		Phone.key(Phone.SELECT);
		awaitMessage(screen, NOT_SENT);
		// The refused request still reached the server, so there are now two.
		assertEquals(2, requests.size());

		// a port out of range fails inside the connection, not with an IOException
		Phone.set("unnamed.GameScreen", "server", "localhost:99999/score");
		screen = saveScreen(4);
		Phone.key(Phone.SELECT);
		awaitMessage(screen, NOT_SENT);

		Phone.set("unnamed.GameScreen", "server", "");
		screen = saveScreen(2);
		Phone.key(Phone.SELECT);
		awaitMessage(screen, NOT_SENT);
		// Still two: with an empty server no request arrives, yet the same message is shown.
		assertEquals(2, requests.size());
		server.stop(0);
	}

	@Test
	public void theCodecRoundTripsEveryLengthOfTheLastBlock() throws Exception {
		// Lengths 0 to 17 give zero, one, two and three blocks and cover every remainder modulo 8
		// in the last block.
		for (int length = 0; length <= 17; length++) {
			byte[] plain = new byte[length];
			for (int i = 0; i < length; i++) {
				plain[i] = (byte) (i * 37 + 1);
			}
			assertArrayEquals(plain, new Codec().decrypt(new Codec().encrypt(plain)));
		}
	}
}
