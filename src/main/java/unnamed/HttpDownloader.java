/*
 * Fetches a cached URL over HTTP or HTTPS, and separately orders WorldEntry objects for a sorted
 * list. The four overridden request methods share one path: they choose a connection opener from
 * the URL's protocol, pass the connection to readBodyStaticFlagged, write request.revision from
 * CachedUrl.seed when the protocol is unsupported or an IOException occurs, and disconnect in a
 * finally block. The verifyCertificates flag is fixed at construction and decides whether secure
 * connections get a socket factory from TlsSocketFactory.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class HttpDownloader extends AsyncDownloader {

	/**
	 * When false, each secure opener replaces the connection's SSL socket factory with one from
	 * TlsSocketFactory; when true, the connection keeps its default factory.
	 */
	final boolean verifyCertificates;

	static final int DEFAULT_STATE = 0;

	static final int BUFFER_SIZE = 65536;


	static final int MAX_RETRIES = 5;




	/**
	 * Unlike the other three overrides, this takes an extra int that must be above 1611311691 for
	 * a fetch to happen. At or below it, plain http returns without fetching, while https and the
	 * disconnect step throw IllegalStateException.
	 */
	@Override
	void handleRequest(CachedUrl request, int it) throws IOException {
		try {
			URLConnection urlConnection = null;
			try {
				try {
					String protocol = request.url.getProtocol();
					if (protocol.equals("http")) { //check protocol
						if(it <= 1611311691) return;
						urlConnection = openPlainConnection(request,3929216); // open connection
					} else if (protocol.equals("https")) {
						if(it <= 1611311691) throw new IllegalStateException();
						urlConnection = openSecureConnection(request,1605374179); // open connection
					} else {
						// Protocols other than http and https are not fetched: the revision is set
						// and the method returns before any connection exists, so the finally
						// block has nothing to close.
						request.revision = CachedUrl.seed * 1984948977;
						return;
					}
					readBodyStaticFlagged(this, urlConnection, request, (byte) -122); // read
				} catch (IOException ioexception) {
					// An I/O failure while opening or reading is not rethrown; it shows only in
					// the revision value, and the finally block still disconnects.
					request.revision = CachedUrl.seed * 1984948977;
				}
			} finally {
				// Only an opened HttpURLConnection is disconnected, and HttpsURLConnection is a
				// subclass so secure connections qualify; other URLConnection types are left open.
				if (urlConnection != null) {
					if(it <= 1611311691) throw new IllegalStateException();
					else if (urlConnection instanceof HttpURLConnection) {
						if(it <= 1611311691) throw new IllegalStateException();
						((HttpURLConnection)urlConnection).disconnect(); //disconnect
					}
				}
			}
		} catch (RuntimeException e) {
			// Any RuntimeException, including the IllegalStateException thrown above, is wrapped
			// by Mode3.wrapError with a method tag and rethrown.
			throw Mode3.wrapError(e, new StringBuilder().append("ez.al(").append(')').toString());
		}
	}

	/**
	 * Same protocol dispatch as handleRequest without the int guard; an unsupported protocol and
	 * an IOException write the revision with different multipliers.
	 */
	@Override
	void finishRequest(CachedUrl request) throws IOException {
		URLConnection urlConnection = null;
		try {
			String protocol = request.url.getProtocol();
			if (protocol.equals("http")) {
				urlConnection = openPlainConnection(request,-796469428);
			} else if (protocol.equals("https")) {
				urlConnection = openSecureConnection(request,1605374179);
			} else {
				request.revision = CachedUrl.seed * 1254494088;
				return;
			}
			readBodyStaticFlagged(this, urlConnection, request, (byte) -83);
		} catch (IOException exception) {
			request.revision = -775837282 * CachedUrl.seed;
		} finally {
			if (urlConnection != null) { //check null url connection
				if (urlConnection instanceof HttpURLConnection) {
					((HttpURLConnection)urlConnection).disconnect(); // disconnect
				}
			}
		}
	}

	/**
	 * Same flow again; the unsupported-protocol and IOException cases write different revision
	 * values.
	 */
	@Override
	void processResponse(CachedUrl req) throws IOException {
		URLConnection connection = null;
		try {
			String protocol = req.url.getProtocol();
			if (protocol.equals("http")) {
				connection = openPlainConnection(req,-1219498762);
			} else if (protocol.equals("https")) {
				connection = openSecureConnection(req,1605374179);
			} else {
				req.revision = 1984948977 * CachedUrl.seed;
				return;
			}
			readBodyStaticFlagged(this,connection, req, (byte) -23);
		} catch(IOException exception) {
			req.revision = CachedUrl.seed * 1507131570;
		} finally {
			if(connection != null && connection instanceof HttpURLConnection) {
				((HttpURLConnection)connection).disconnect();
			}
		}
	}

	/**
	 * Same flow; here an unsupported protocol and an IOException write the same revision value.
	 */
	@Override
	void sendRequest(CachedUrl req) throws IOException {
		URLConnection connection = null;
		try {
			String protocol = req.url.getProtocol();
			if (protocol.equals("http")) {
				connection = openPlainConnection(req,-894191976);
			} else if (protocol.equals("https")) {
				connection = openSecureConnection(req,1605374179);
			} else {
				req.revision = CachedUrl.seed * 1984948977;
				return;
			}
			readBodyStaticFlagged(this, connection, req, ((byte) -94));
		} catch(IOException ioexception) {
			req.revision = CachedUrl.seed * 1984948977;
		} finally {
			if(connection != null && connection instanceof HttpURLConnection) {
				((HttpURLConnection)connection).disconnect();
			}
		}
	}


	/**
	 * The socket factory is swapped before applyConnectionSettingsTo runs; openConnection does not
	 * connect, so the returned connection is configured but not yet open.
	 */
	URLConnection openSecureDefault(CachedUrl req) throws IOException{
		HttpsURLConnection httpsurlconnection = (HttpsURLConnection)req.url.openConnection();
		if (!verifyCertificates)
			httpsurlconnection.setSSLSocketFactory(
					TlsSocketFactory.getInstanceChecked(959059201)
			);
		applyConnectionSettingsTo(this, (URLConnection)httpsurlconnection,-2129660024);
		return httpsurlconnection;
	}

	URLConnection openSecureBare(CachedUrl req) throws IOException{
		HttpsURLConnection httpsurlconnection = (HttpsURLConnection)req.url.openConnection();
		if (!verifyCertificates)
			httpsurlconnection.setSSLSocketFactory(
					TlsSocketFactory.getInstanceChecked(-772352595)
			);
		applyConnectionSettingsTo(this, (URLConnection)httpsurlconnection,-2130627894);
		return httpsurlconnection;
	}

	/**
	 * All four request methods call this opener and pass 1605374179; with verifyCertificates
	 * false, any other value throws IllegalStateException. The HttpsURLConnection cast holds
	 * because the callers only reach it for https URLs.
	 */
	URLConnection openSecureConnection(CachedUrl req, int it) throws IOException{
		try {
			HttpsURLConnection httpsurlconnection = (HttpsURLConnection)req.url.openConnection();
			if (!verifyCertificates) {
				if (it != 1605374179) throw new IllegalStateException();
				httpsurlconnection.setSSLSocketFactory(
						TlsSocketFactory.getInstanceChecked(-1968127139)
				);
			}
			applyConnectionSettingsTo(this, (URLConnection)httpsurlconnection,-2120062495);
			return httpsurlconnection;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("ez.aw(").append(')').toString());
		}
	}

	URLConnection openSecureTrusted(CachedUrl req) throws IOException{
		HttpsURLConnection httpsurlconnection = (HttpsURLConnection)req.url.openConnection();
		if (!verifyCertificates)
			httpsurlconnection.setSSLSocketFactory(
					TlsSocketFactory.getInstanceChecked(-1496391928)
			);
		applyConnectionSettingsTo(this, (URLConnection)httpsurlconnection,-2122033391);
		return httpsurlconnection;
	}

	URLConnection openPlainBare(CachedUrl req) throws IOException {
		URLConnection urlconnection = req.url.openConnection();
		applyConnectionSettingsTo(this, urlconnection,-2134553953);
		return urlconnection;
	}

	/**
	 * Opener for http URLs: it applies the shared connection settings without any TLS handling and
	 * wraps a RuntimeException with its tag.
	 */
	URLConnection openPlainConnection(CachedUrl req, int i) throws IOException {
		try {
			URLConnection urlconnection = req.url.openConnection();
			applyConnectionSettingsTo(this, urlconnection,-2125425881);
			return urlconnection;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("ez.ad(").append(')').toString());
		}
	}

	/**
	 * The int goes to AsyncDownloader's constructor; the boolean becomes verifyCertificates.
	 */
	public HttpDownloader(boolean bool, int i) {
		super(i);
		verifyCertificates = bool;
	}

	/**
	 * Returns a negative, zero or positive order by sortMode: 1 is player count, 2 is location, 3
	 * is activity text, and 4 to 7 put tournament, deadman, beta or league entries after the
	 * others. Any other mode uses world id. The bool changes where special values sort, and some
	 * branches throw unless i is 119864443.
	 */
	static int compareEntries(WorldEntry first, WorldEntry second, int sortMode, boolean bool, int i) {
		try {
			if (sortMode == 1) {
				if (i != 119864443) throw new IllegalStateException();

				// Stored counts are scaled by a constant first. Unless bool is set, a scaled value
				// of -1 becomes 2001 so it sorts after counts up to 2000; for example, l = -1 and
				// i1 = 50 give 2001 - 50 = 1951, so first sorts after.
				int l = -387466825 * first.playerCount;
				int i1 = -387466825 * second.playerCount;
				if (!bool) {
					if (-1 == l) {
						l = 2001;
					}
					if (i1 == -1) {
						if (i != 119864443) throw new IllegalStateException();
						i1 = 2001;
					}
				}
				return l - i1;
			}
			if (sortMode == 2) {
				if (i != 119864443) throw new IllegalStateException();
				return 2035366861 * first.location - second.location * 2035366861;
			}
			if (sortMode == 3) {
				// An activity of "-" sorts after every other text when bool is false and before it
				// when bool is true. Two "-" entries compare equal.
				if (first.activity.equals("-")) {
					if (i != 119864443) throw new IllegalStateException();
					if (second.activity.equals("-")) {
						if (i != 119864443) throw new IllegalStateException();
						return 0;
					} else {
						if (bool) return -1;
						return 1;
					}
				}
				if (second.activity.equals("-")) {
					if (i != 119864443) throw new IllegalStateException();
					if (bool) {
						if (i != 119864443) throw new IllegalStateException();
						return 1;
					}
					return -1;
				}
				return first.activity.compareTo(second.activity);
			}
			if (4 == sortMode) {
				if (i != 119864443) throw new IllegalStateException();
				// When only first is a tournament entry the result is 1, so it sorts after; when
				// both or neither are, the result is 0 and their relative order is left to the
				// sort.
				if (WorldEntry.isTournament(first, 1231303799)) {
					if (i != 119864443) throw new IllegalStateException();
					if (WorldEntry.isTournament(second, 1509503078)) {
						if (i != 119864443) throw new IllegalStateException();
						return 0;
					} else {
						return 1;
					}
				}
				if (WorldEntry.isTournament(second, 1790162575)) {
					if (i != 119864443) throw new IllegalStateException();
					return -1;
				}
				return 0;
			}
			if (sortMode == 5) {
				if (WorldEntry.isDeadman(first, (short) 14042)) {
					if (i != 119864443) throw new IllegalStateException();
					if (WorldEntry.isDeadman(second, (short) -3188)) {
						return 0;
					} else {
						return 1;
					}
				}
				if (WorldEntry.isDeadman(second, (short) 10152)) {
					if (i != 119864443) throw new IllegalStateException();
					return -1;
				}
				return 0;
			}
			if (sortMode == 6) {
				if (WorldEntry.isBeta(first, -1184150116)) {
					if (WorldEntry.isBeta(second, -1643864190)) {
						if (i != 119864443) throw new IllegalStateException();
						return 0;
					} else {
						return 1;
					}
				}
				if (WorldEntry.isBeta(second, -1752969486)) {
					if (i != 119864443) throw new IllegalStateException();
					return -1;
				}
				return 0;
			}
			if (7 == sortMode) {
				if (i != 119864443) throw new IllegalStateException();
				// Same pattern as modes 4 to 6: league entries go after non-league ones, and two
				// of the same kind compare equal.
				return first.isLeague((byte) -22) ? second.isLeague((byte) -84) ? 0 : 1 : second.isLeague((byte) -86) ? -1 : 0;
			}
			// The fallback for mode 0 and any unknown mode compares scaled world ids.
			return 1429075557 * first.worldId - 1429075557 * second.worldId;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("ez.as(").append(')').toString());
		}
	}
}
