/*
 * Declares the abstract read, write, availability and shutdown operations of a socket-backed byte
 * stream. Two factories both return a SocketConnection built from the socket, timeout and buffer
 * size. The package-private constructor means subclasses must live in package unnamed. handleInput
 * works apart from the stream: it trims the typed text, sends it in a login request when a remote
 * key is available, and shows a three-line message chosen by the resulting status.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class ConnectionStream {

	static final int BUFFER_SIZE = 12;

	public abstract int readRaw(int offset) throws IOException;

	/**
	 * Returns the stored preference flag; a null preferences argument raises NullPointerException.
	 */
	public static boolean isUsernameHidden(ClientPreferences preferences) {
		return preferences.hideUsername;
	}

	public abstract boolean isReadableNow(int length, int offset) throws IOException;

	public abstract int readValue() throws IOException;

	public abstract int readByte(int value) throws IOException;

	public abstract int readBytes(byte[] buffer, int index, int length, byte flags) throws IOException;

	public abstract void writeBytes(byte[] buffer, int index, int length, short encoding) throws IOException;

	public abstract void close(int flags);

	public static ConnectionStream openStream(Socket socket, int timeout, int bufferSize) throws IOException {
		return new SocketConnection(socket, timeout, bufferSize);
	}


	public abstract void writeChunk(byte[] buffer, int offset, int length) throws IOException;

	public abstract boolean isReadable(int length) throws IOException;

	public abstract void disconnect();

	public abstract int readStatusByte() throws IOException;

	public abstract int readValueB() throws IOException;

	/**
	 * Builds exactly what openStream builds, with the same arguments in the same order.
	 */
	public static ConnectionStream openStreamAlt(Socket socket, int timeout, int bufferSize) throws IOException {
		return new SocketConnection(socket, timeout, bufferSize);
	}

	public abstract int readValueC() throws IOException;

	public abstract void writeFully(byte[] buffer, int offset, int length) throws IOException;

	public abstract int readHeader() throws IOException;

	public abstract boolean isAvailable(int length) throws IOException;

	public abstract int readBlock(byte[] buf, int off, int len) throws IOException;

	public abstract void writeData(byte[] buffer, int offset, int length) throws IOException;


	public abstract int readValueInt() throws IOException;

	public abstract int readValueD() throws IOException;

	ConnectionStream() {
	}

	public abstract void writeRaw(byte[] buffer, int offset, int length) throws IOException;

	public abstract void writeSegment(byte[] buffer, int offset, int length) throws IOException;

	public abstract void writeBuffered(byte[] s, int off, int len) throws IOException;

	public abstract void shutdown();

	public abstract void shutdownAll();

	static void handleInput(int guard) {
		try {
			// Trimming comes first so that whitespace-only input such as "   " counts as empty
			// below.
			ConfigKeys.inputText = ConfigKeys.inputText.trim();
			// finishInput runs before the emptiness test, so it also runs when the input is empty.
			client.finishInput(-1);
			if (ConfigKeys.inputText.isEmpty()) {
				SettingsHolder.setNames(Strings.emptyInputLine1, Strings.emptyInputLine2, Strings.emptyInputLine3, (byte) 71);
				return;
			} else {
				// When this returns 0L, no request is made: guard must be below 950095577, or
				// IllegalStateException is raised, and status becomes 5.
				long key = ReflectionLoader.fetchRemoteKey(-1236457295);
				int status;
				if (0L == key) {
					if (guard >= 950095577) {
						throw new IllegalStateException();
					}
					status = 5;
				} else {
					status = BrowserUtils.requestLogin(key, ConfigKeys.inputText, -344354961);
				}

				// Statuses 2 to 7 each select their own three message lines, and any other value
				// leaves the displayed lines unchanged. Only status 2 also sets the login state,
				// to 6.
				switch (status) {
					case 2:
						SettingsHolder.setNames(Strings.status2Line1, Strings.status2Line2, Strings.status2Line3, (byte) 57);
						ClientActions.setLoginState(6, -1764257443);
						break;
					case 3:
						SettingsHolder.setNames(Strings.status3Line1, Strings.status3Line2, Strings.status3Line3, (byte) 54);
						break;
					case 4:
						SettingsHolder.setNames(Strings.status4Line1, Strings.status4Line2, Strings.status4Line3, (byte) 37);
						break;
					case 5:
						SettingsHolder.setNames(Strings.status5Line1, Strings.status5Line2, Strings.status5Line3, (byte) 124);
						break;
					case 6:
						SettingsHolder.setNames(Strings.status6Line1, Strings.status6Line2, Strings.status6Line3, (byte) 71);
						break;
					case 7:
						SettingsHolder.setNames(Strings.status7Line1, Strings.status7Line2, Strings.status7Line3, (byte) 48);
				}

			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tl.at(" + ')');
		}
	}
}
