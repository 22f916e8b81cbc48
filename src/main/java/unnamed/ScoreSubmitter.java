/*
 * Sends a score request as the body of an HTTP POST to the configured host and path. It then runs
 * onSent if the server answered 200, and onFailed otherwise, including when opening or writing
 * throws.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import Core.Action;

// posts a score request to the score server
final class ScoreSubmitter implements Runnable {
	/**
	 * Static, so all submitters share it; it is set at the start of run and cleared after the
	 * connection is closed, before either callback runs.
	 */
	static boolean busy = false;
	private final String request;
	private final String server;
	private final Action onSent;
	private final Action onFailed;

	ScoreSubmitter(String request, String server, Action onSent, Action onFailed) {
		this.request = request;
		this.server = server;
		this.onSent = onSent;
		this.onFailed = onFailed;
	}

	public final void run() {
		busy = true;
		boolean sent = false;
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open("http://" + this.server);
			connection.setRequestMethod(HttpConnection.POST);
			OutputStream os = connection.openOutputStream();
			os.write(this.request.getBytes());
			os.close();
			sent = connection.getResponseCode() == HttpConnection.HTTP_OK;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		busy = false;
		if (sent) {
			this.onSent.run();
		} else {
			this.onFailed.run();
		}
	}
}
