/*
 * Runs a background worker that takes queued URL requests and hands each one to a subclass, and
 * adds helpers for HTTP connections and response bodies. Callers enqueue with submitRequest or
 * queueRequest, which add to pending under the object lock and wake the worker. run, or
 * processQueue and drainQueue on another thread, polls the queue, waits while it is empty and
 * passes each request to the abstract handleRequest. The helpers set timeouts and headers on a
 * connection, read a body into CachedUrl.data and store the HTTP status in CachedUrl.revision.
 * Shutdown sets the volatile closed flag, wakes waiters and joins the worker; the class also holds
 * a quicksort over parallel key and value arrays and a minimap tile painter.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Subclasses supply handleRequest, which the queue loops call once per polled request; the
 * constructor starts the worker thread, so polling begins as soon as an instance exists.
 */
public abstract class AsyncDownloader implements Runnable {

	/**
	 * FIFO of CachedUrl requests; every add and poll happens inside synchronized on this instance,
	 * which is also the monitor the worker waits on.
	 */
	Queue pending = new LinkedList();

	/**
	 * Set by the stop methods; volatile so a looping thread sees the change without taking the
	 * lock, and tested at the top of each loop pass.
	 */
	volatile boolean closed;

	static final int retryLimit = 5;

	/**
	 * Holds the constructor argument times a constant and is read back through another constant
	 * when the User-Agent header is built.
	 */
	int revision;

	public static final int modeFlag = 3;

	static final int codeSeed = 91;

	/**
	 * Built with this object as its Runnable, so it executes run; the constructor starts it.
	 */
	final Thread worker = new Thread(this);

	/**
	 * First array size used by readDeclaredLength before it grows the array.
	 */
	public static final int blockSize = 2048;

	/**
	 * Returns the status of an HttpURLConnection; for null, a non-HTTP connection or an
	 * IOException while reading the status it returns the default computed from CachedUrl.seed.
	 */
	int responseCodeOrMinus(URLConnection urlconnection) {
		int code = -1820355875 * CachedUrl.seed;
		if (null != urlconnection) {
			try {
				if (urlconnection instanceof HttpURLConnection) {
					HttpURLConnection httpConnection = (HttpURLConnection) urlconnection;
					code = httpConnection.getResponseCode();
				}
			} catch (IOException ignored) {
			}
		}
		return code;
	}

	@Override
	public void run() {
		// A RuntimeException escaping the loop is wrapped with a tag naming this method; failures
		// inside one request are caught below and do not end the loop.
		try {
			while (!closed) {
				try {
					CachedUrl request = null;
					// Poll and wait share the lock taken by submitRequest for its add and notify,
					// so a request added between the empty check and wait cannot be missed.
					synchronized (this) {
						request = (CachedUrl) pending.poll();
						if (null == request) {
							try {
								// Releases the lock until an enqueue calls notify or a stop method
								// calls notifyAll; an interrupt is ignored.
								wait();
							} catch (InterruptedException ignored) {
							}
							// Goes back to the loop test, so a wake-up caused by shutdown exits
							// rather than polling again.
							continue;
						}
					}

					// Runs outside the lock so other threads can enqueue while this request is
					// handled.
					handleRequest(request, 2043617507);
				} catch (Exception exception) {
					// Logs and carries on, so one failing request does not stop the loop.
					ErrorLogger.log(null, exception, 1440038569);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.run(" + ')');
		}
	}

	/**
	 * Called once per dequeued request by run, processQueue and drainQueue; each caller passes its
	 * own int.
	 */
	abstract void handleRequest(CachedUrl cachedurl, int i) throws IOException;

	abstract void sendRequest(CachedUrl cachedurl) throws IOException;

	/**
	 * Enqueues a new CachedUrl for url and returns it at once; the returned object is the same one
	 * handleRequest later receives. notify wakes one waiter, which is enough for the single
	 * worker.
	 */
	public CachedUrl submitRequest(URL url, int i) {
		try {
			CachedUrl request = new CachedUrl(url);
			synchronized (this) {
				pending.add(request);
				notify();
			}
			return request;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.au(" + ')');
		}
	}

	/**
	 * Same polling loop as run, executed on the calling thread and drawing from the same queue as
	 * the worker; it returns only once closed becomes true.
	 */
	public void processQueue() {
		while (!closed) {
			try {
				CachedUrl request = null;
				synchronized (this) {
					request = (CachedUrl) pending.poll();
					if (null == request) {
						try {
							wait();
						} catch (InterruptedException ignored) {
						}
						continue;
					}
				}

				handleRequest(request, 1884986907);
			} catch (Exception exception) {
				ErrorLogger.log(null, exception, 387355593);
			}
		}
	}

	/**
	 * Same steps and result as responseCodeOrMinus.
	 */
	int responseCodeOrDefault(URLConnection urlconnection) {
		int code = -1820355875 * CachedUrl.seed;
		if (null != urlconnection) {
			try {
				if (urlconnection instanceof HttpURLConnection) {
					HttpURLConnection httpConnection = (HttpURLConnection) urlconnection;
					code = httpConnection.getResponseCode();
				}
			} catch (IOException ignored) {
			}
		}
		return code;
	}

	// Sorts the keys in place, moving each value along with its key.
	public static void quickSortKeys(String[] stringKeys, int[] intValues, int left, int right, int i) {
		try {
			// Ranges with fewer than two entries are left unchanged, which ends the recursion.
			if (left < right) {
				if (i <= -1667619400) {
					return;
				}

				// The middle entry is the pivot and is swapped to the right end; for left 0 and
				// right 4 the pivot comes from index 2.
				int mid = (left + right) / 2;
				int p = left;
				String pivotStr = stringKeys[mid];

				stringKeys[mid] = stringKeys[right];
				stringKeys[right] = pivotStr;

				int pivotVal = intValues[mid];
				intValues[mid] = intValues[right];
				intValues[right] = pivotVal;

				// Partition: p marks the end of the block of entries that belong before the pivot;
				// each such entry is swapped to p and p advances, with its int value swapped in
				// step.
				for (int j = left; j < right; j++) {
					if (i <= -1667619400) {
						return;
					}

					// When the pivot key is null this test is skipped, so every entry moves before
					// the pivot; a null key against a non-null pivot stays after it.
					if (null != pivotStr) {
						if (i <= -1667619400) {
							throw new IllegalStateException();
						}

						if (stringKeys[j] == null) {
							continue;
						}

						if (i <= -1667619400) {
							throw new IllegalStateException();
						}

						if (stringKeys[j].compareTo(pivotStr) >= (j & 1)) {
							continue;
						}

						if (i <= -1667619400) {
							throw new IllegalStateException();
						}
					}

					String tmpStr = stringKeys[j];
					stringKeys[j] = stringKeys[p];
					stringKeys[p] = tmpStr;

					int tmpInt = intValues[j];
					intValues[j] = intValues[p];
					intValues[p++] = tmpInt;
				}

				// Moves the pivot key and its value to p, their final place, then sorts each side
				// with p excluded.
				stringKeys[right] = stringKeys[p];
				stringKeys[p] = pivotStr;

				intValues[right] = intValues[p];
				intValues[p] = pivotVal;

				quickSortKeys(stringKeys, intValues, left, p - 1, -1136836817);
				quickSortKeys(stringKeys, intValues, p + 1, right, -743859406);
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.ac(" + ')');
		}
	}

	abstract void finishRequest(CachedUrl cachedurl) throws IOException;

	/**
	 * Drops the worker to the lowest thread priority and starts it, then stores the argument in
	 * revision.
	 */
	AsyncDownloader(int i) {
		worker.setPriority(1);
		worker.start();
		revision = -1589813235 * i;
	}

	public static void stopThread(AsyncDownloader asyncdownloader, int i) {
		if (asyncdownloader == null) {
			asyncdownloader.stop(i);
			return;
		}

		// Sets closed, wakes every waiter so a worker blocked in wait sees the flag, then blocks
		// until the worker thread ends.
		try {
			asyncdownloader.closed = true;
			try {
				synchronized (asyncdownloader) {
					asyncdownloader.notifyAll();
				}
				// An interrupt during join ends the wait early, and the method returns before the
				// worker has finished.
				asyncdownloader.worker.join();
			} catch (InterruptedException ignored) {
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.as(" + ')');
		}
	}

	/**
	 * Same steps and result as responseCodeOrMinus.
	 */
	int responseCodeOrFallback(URLConnection urlconnection) {
		int code = -1820355875 * CachedUrl.seed;
		if (null != urlconnection) {
			try {
				if (urlconnection instanceof HttpURLConnection) {
					HttpURLConnection httpConnection = (HttpURLConnection) urlconnection;
					code = httpConnection.getResponseCode();
				}
			} catch (IOException ignored) {
			}
		}
		return code;
	}

	/**
	 * Sets 5-second connect and read timeouts, turns caches off, asks the server to close the
	 * connection after replying and builds a User-Agent from revision; it must run before the
	 * connection opens, because URLConnection rejects these settings once connected.
	 */
	void configureConnection(URLConnection urlconnection) {
		urlconnection.setConnectTimeout(5000);
		urlconnection.setReadTimeout(5000);
		urlconnection.setUseCaches(false);
		urlconnection.setRequestProperty("Connection", "close");
		urlconnection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 656273093 * revision);
	}

	abstract void processResponse(CachedUrl cachedurl) throws IOException;

	/**
	 * Same steps and result as responseCodeOrMinus.
	 */
	int responseCodeOrZero(URLConnection urlconnection) {
		int code = -1820355875 * CachedUrl.seed;
		if (null != urlconnection) {
			try {
				if (urlconnection instanceof HttpURLConnection) {
					HttpURLConnection httpConnection = (HttpURLConnection) urlconnection;
					code = httpConnection.getResponseCode();
				}
			} catch (IOException ignored) {
			}
		}
		return code;
	}

	/**
	 * Static form of processQueue for the given downloader, which must be non-null because the
	 * loop reads its closed field first.
	 */
	public static void drainQueue(AsyncDownloader asyncdownloader) {
		while (!asyncdownloader.closed) {
			try {
				CachedUrl request = null;
				synchronized (asyncdownloader) {
					request = (CachedUrl) asyncdownloader.pending.poll();
					if (null == request) {
						try {
							asyncdownloader.wait();
						} catch (InterruptedException ignored) {
						}
						continue;
					}
				}

				asyncdownloader.handleRequest(request, 2004980289);
			} catch (Exception exception) {
				ErrorLogger.log(null, exception, 1135024589);
			}
		}
	}

	/**
	 * Same settings as configureConnection.
	 */
	void setConnectionDefaults(URLConnection urlconnection) {
		urlconnection.setConnectTimeout(5000);
		urlconnection.setReadTimeout(5000);
		urlconnection.setUseCaches(false);
		urlconnection.setRequestProperty("Connection", "close");
		urlconnection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 656273093 * revision);
	}

	/**
	 * Reads exactly length bytes into an array that starts at min(length, blockSize) and doubles,
	 * capped at length, each time it fills; for length 5000 it grows 2048, 4096, then 5000. Length
	 * 0 returns an empty array without reading, and a stream that ends early throws EOFException.
	 */
	private static byte[] readDeclaredLength(DataInputStream in, int length) throws IOException {
		byte[] body = new byte[Math.min(length, blockSize)];
		int total = 0;
		while (total < length) {
			if (total == body.length) {
				// The long arithmetic keeps 2 * body.length from overflowing int before the cap is
				// applied.
				body = Arrays.copyOf(body, (int) Math.min((long) length, 2L * body.length));
			}
			// Asks for no more than the free space, so total never passes length.
			int n = in.read(body, total, body.length - total);
			if (n < 0) {
				throw new EOFException();
			}
			total += n;
		}
		return body;
	}

	/**
	 * Fills request.data with the whole body, or with null on an IOException, then stores the HTTP
	 * status in request.revision whether or not the read succeeded.
	 */
	void readBody(URLConnection urlconnection, CachedUrl request) {
		byte[] body = null;
		DataInputStream datainputstream = null;
		try {
			int length = urlconnection.getContentLength();
			datainputstream = new DataInputStream(urlconnection.getInputStream());
			byte[] buffer;
			// URLConnection reports -1 when the length is unknown, which takes the chunked path
			// below.
			if (length >= 0) {
				body = readDeclaredLength(datainputstream, length);
			} else {
				body = new byte[0];
				// Each read of n bytes replaces body with a new array n bytes longer; reads of 300
				// then 200 bytes give arrays of 300 then 500.
				for (buffer = BufferPool2.fetchBuffer(5000); (length = datainputstream.read(buffer)) > -1;) {
					byte[] grown = new byte[body.length + length];
					System.arraycopy(body, 0, grown, 0, body.length);
					System.arraycopy(buffer, 0, grown, body.length, length);
					body = grown;
				}
				// Hands the pooled buffer back once the stream reports its end.
				BufferPool2.returnBuffer(buffer);
			}
			request.data = body;
		} catch (IOException ioexception) {
			request.data = null;
		} finally {
			// Placed in finally so the status is stored on both the success and IOException paths,
			// before the stream is closed.
			request.revision = 2021713189 * responseCodeStatic(this, urlconnection, 272061531);
		}
		// Close errors are ignored, since data and status are already stored.
		if (null != datainputstream) {
			try {
				datainputstream.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Gives the same result as readBody; a non-IO exception or error also stores the status before
	 * it is rethrown, and the normal and IOException paths store it after the read.
	 */
	void readBodyWithStatus(URLConnection urlconnection, CachedUrl request) {
		byte[] body = null;
		DataInputStream datainputstream = null;
		boolean readFailed = false;
		try {
			try {
				int length = urlconnection.getContentLength();
				datainputstream = new DataInputStream(urlconnection.getInputStream());
				byte[] buffer;
				if (length >= 0) {
					body = readDeclaredLength(datainputstream, length);
				} else {
					body = new byte[0];
					for (buffer = BufferPool2.fetchBuffer(5000); (length = datainputstream.read(buffer)) > -1;) {
						byte[] grown = new byte[body.length + length];
						System.arraycopy(body, 0, grown, 0, body.length);
						System.arraycopy(buffer, 0, grown, body.length, length);
						body = grown;
					}
					BufferPool2.returnBuffer(buffer);
				}
				request.data = body;
			} catch (IOException ioexception) {
				request.data = null;
				readFailed = true;
			}
		} catch (Throwable throwable) {
			request.revision = 2021713189 * responseCodeStatic(this, urlconnection, 272061531);
			throw throwable;
		}
		if (readFailed) {
			request.revision = 2021713189 * responseCodeStatic(this, urlconnection, 272061531);
		} else {
			request.revision = 2021713189 * responseCodeStatic(this, urlconnection, 272061531);
		}
		if (null != datainputstream) {
			try {
				datainputstream.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Static form of readBodyWithStatus, working on the given downloader.
	 */
	public static void readBodyStatic(AsyncDownloader asyncdownloader, URLConnection urlconnection, CachedUrl request) {
		if (asyncdownloader == null) {
			asyncdownloader.setConnectionDefaults(urlconnection);
			return;
		}

		byte[] body = null;
		DataInputStream datainputstream = null;
		boolean readFailed = false;
		try {
			try {
				int length = urlconnection.getContentLength();
				datainputstream = new DataInputStream(urlconnection.getInputStream());
				byte[] buffer;
				if (length >= 0) {
					body = readDeclaredLength(datainputstream, length);
				} else {
					body = new byte[0];
					for (buffer = BufferPool2.fetchBuffer(5000); (length = datainputstream.read(buffer)) > -1;) {
						byte[] grown = new byte[body.length + length];
						System.arraycopy(body, 0, grown, 0, body.length);
						System.arraycopy(buffer, 0, grown, body.length, length);
						body = grown;
					}
					BufferPool2.returnBuffer(buffer);
				}
				request.data = body;
			} catch (IOException ioexception) {
				request.data = null;
				readFailed = true;
			}
		} catch (Throwable throwable) {
			request.revision = 2021713189 * responseCodeStatic(asyncdownloader, urlconnection, 272061531);
			throw throwable;
		}
		if (readFailed) {
			request.revision = 2021713189 * responseCodeStatic(asyncdownloader, urlconnection, 272061531);
		} else {
			request.revision = 2021713189 * responseCodeStatic(asyncdownloader, urlconnection, 272061531);
		}
		if (null != datainputstream) {
			try {
				datainputstream.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Same as submitRequest, without wrapping RuntimeExceptions.
	 */
	public CachedUrl queueRequest(URL url) {
		CachedUrl request = new CachedUrl(url);
		synchronized (this) {
			pending.add(request);
			notify();
		}
		return request;
	}

	/**
	 * Sets closed, wakes the waiting worker and joins it; terminate and stop take the same steps.
	 */
	public void halt() {
		closed = true;
		try {
			synchronized (this) {
				notifyAll();
			}
			worker.join();
		} catch (InterruptedException ignored) {
		}
	}

	public void terminate() {
		closed = true;
		try {
			synchronized (this) {
				notifyAll();
			}
			worker.join();
		} catch (InterruptedException ignored) {
		}
	}

	/**
	 * Builds a new array of the six RequestState constants in the listed order on each call, so
	 * callers may change it freely.
	 */
	static RequestState[] allStates(int i) {
		try {
			return (new RequestState[] { RequestState.FIRST, RequestState.SECOND, RequestState.THIRD, RequestState.FOURTH, RequestState.FIFTH, RequestState.SIXTH });
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.al(" + ')');
		}
	}

	/**
	 * Static form of applyConnectionSettings, using the given downloader's revision; a
	 * RuntimeException from the connection is wrapped with a tag.
	 */
	public static void applyConnectionSettingsTo(AsyncDownloader asyncdownloader, URLConnection urlconnection, int i) {
		if (asyncdownloader == null) {
			asyncdownloader.applyConnectionSettings(urlconnection, i);
		}

		try {
			urlconnection.setConnectTimeout(5000);
			urlconnection.setReadTimeout(5000);
			urlconnection.setUseCaches(false);
			urlconnection.setRequestProperty("Connection", "close");
			urlconnection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 656273093 * asyncdownloader.revision);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.ac(" + ')');
		}
	}

	/**
	 * Returns the status as the response-code helpers do, but throws IllegalStateException for a
	 * non-null connection unless i is 272061531; every caller in this class passes that value.
	 */
	public static int responseCodeStatic(AsyncDownloader asyncdownloader, URLConnection urlconnection, int i) {
		if (asyncdownloader == null) {
			return asyncdownloader.readLegacyResponseCode(urlconnection, i);
		}

		try {
			int code = -1820355875 * CachedUrl.seed;
			if (null != urlconnection) {
				if (i != 272061531) {
					throw new IllegalStateException();
				}
				try {
					if (urlconnection instanceof HttpURLConnection) {
						if (i != 272061531) {
							throw new IllegalStateException();
						}

						HttpURLConnection httpConnection = (HttpURLConnection) urlconnection;
						code = httpConnection.getResponseCode();
					}
				} catch (IOException ignored) {
				}
			}
			return code;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.ab(" + ')');
		}
	}

	/**
	 * Static form of readBodyFlagged for the given downloader.
	 */
	public static void readBodyStaticFlagged(AsyncDownloader asyncdownloader, URLConnection urlconnection, CachedUrl request, byte flag) {
		if (asyncdownloader == null) {
			asyncdownloader.readBodyFlagged(urlconnection, request, flag);
			return;
		}

		try {
			byte[] body = null;
			DataInputStream datainputstream = null;
			try {
				try {
					int length = urlconnection.getContentLength();
					datainputstream = new DataInputStream(urlconnection.getInputStream());
					byte[] buffer;
					if (length >= 0) {
						body = readDeclaredLength(datainputstream, length);
					} else {
						body = new byte[0];
						for (buffer = BufferPool2.fetchBuffer(5000); (length = datainputstream.read(buffer)) > -1;) {
							// With flag 1 or more, the unknown-length path returns on the first
							// chunk and leaves request.data and request.revision as they were.
							if (flag >= 1) {
								return;
							}
							byte[] grown = new byte[body.length + length];
							System.arraycopy(body, 0, grown, 0, body.length);
							System.arraycopy(buffer, 0, grown, body.length, length);
							body = grown;
						}
						BufferPool2.returnBuffer(buffer);
					}
					request.data = body;
				} catch (IOException ioexception) {
					request.data = null;
				}
			} catch (Throwable throwable) {
				request.revision = 2021713189 * responseCodeStatic(asyncdownloader, urlconnection, 272061531);
				throw throwable;
			}
			request.revision = 2021713189 * responseCodeStatic(asyncdownloader, urlconnection, 272061531);
			if (null != datainputstream) {
				// With flag 1 or more, an opened stream leads to an IllegalStateException after
				// data and status are stored, and the outer catch wraps it.
				if (flag >= 1) {
					throw new IllegalStateException();
				}

				try {
					datainputstream.close();
				} catch (IOException ignored) {
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.av(" + ')');
		}
	}

	// Paints the objects found on the given tile into the minimap image: its wall, its game object, its ground decoration.
	static final void paintMapTile(int floorLevel, int drawX, int drawY, int centreColour, int neighbourColour, int i) {
		try {
			// Looks up the wall, game-object and ground-object tags for the tile in turn; a tag of
			// 0 means nothing of that kind is there, and later drawings paint over earlier ones.
			CollisionData2 collisionTile = AsyncLoader.scene.scene;
			long floorTile = collisionTile.getWallTag(floorLevel, drawX, drawY);
			if (floorTile != 0L) {
				if (i <= -1396170113) {
					return;
				}

				int flag = collisionTile.getFlags(floorLevel, drawX, drawY, floorTile);
				// Bits 6 and 7 of the flags give rotation 0 to 3, and the low five bits give the
				// shape.
				int rotation = flag >> 6 & 3;
				int shape = flag & 0x1f;
				int colour = centreColour;

				int northFlag;
				if (0L != floorTile) {
					if (i <= -1396170113) {
						throw new IllegalStateException();
					}
					// The colour switches to neighbourColour when VarClientStore.testBit19 is
					// false for the tag.
					if (!VarClientStore.testBit19(floorTile)) {
						if (i <= -1396170113) {
							throw new IllegalStateException();
						}
						northFlag = 1;
					} else {
						northFlag = 0;
					}
				} else {
					northFlag = 0;
				}

				int useAltColour = northFlag;
				if (useAltColour != 0) {
					colour = neighbourColour;
				}
				int[] pixels = ScriptDefinition.dataSource.pixels;
				// Rows lie 512 entries apart, as the +512 steps below show, and each tile is a 4x4
				// block starting at (48, 48), since 24624 is 48*512+48; y counts down from tile
				// 103. For drawX 2 and drawY 100 the offset is 24624+8+3*2048 = 30776.
				int offset = 24624 + drawX * 4 + (103 - drawY) * 2048;

				ComponentLookup tiledef = ColourGrid.loadDefinition(GeometryUtil.getId(floorTile), 1717547904);
				// A definition with a map scene draws that shape over the object's footprint in
				// place of lines; if the cached shape is missing, nothing is drawn.
				if (-1 != -61532939 * tiledef.mapSceneId) {
					if (i <= -1396170113) {
						throw new IllegalStateException();
					}
					Frame3 background = Rect.shapeCache[-61532939 * tiledef.mapSceneId];
					if (background != null) {
						if (i <= -1396170113) {
							throw new IllegalStateException();
						}
						// Offsets that centre the shape within the footprint worked out from sizeX
						// and sizeY.
						int x = (-390720804 * tiledef.sizeX - background.width) / 2;
						int y = (tiledef.sizeY * 568376660 - background.height) / 2;
						// The y position subtracts the footprint height, so objects covering
						// several tiles are drawn from their top row.
						background.draw(48 + 4 * drawX + x, 48 + (104 - drawY - 142094165 * tiledef.sizeY) * 4 + y);
					}
				} else {
					// Shapes 0 and 2 draw one 4-pixel edge: rotation 0 the left column, 1 the top
					// row, 2 the right column and 3 the bottom row.
					if (shape == 0 || 2 == shape) {
						if (i <= -1396170113) {
							throw new IllegalStateException();
						}
						if (0 == rotation) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							pixels[offset] = colour;
							pixels[offset + 512] = colour;
							pixels[offset + 1024] = colour;
							pixels[1536 + offset] = colour;
						} else if (rotation == 1) {
							if (i <= -1396170113) {
								return;
							}
							pixels[offset] = colour;
							pixels[offset + 1] = colour;
							pixels[2 + offset] = colour;
							pixels[3 + offset] = colour;
						} else if (2 == rotation) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							pixels[offset + 3] = colour;
							pixels[3 + offset + 512] = colour;
							pixels[3 + offset + 1024] = colour;
							pixels[1536 + (offset + 3)] = colour;
						} else if (rotation == 3) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							pixels[1536 + offset] = colour;
							pixels[1 + (1536 + offset)] = colour;
							pixels[2 + (1536 + offset)] = colour;
							pixels[offset + 1536 + 3] = colour;
						}
					}

					// Shape 3 draws one corner pixel: rotation 0 top-left, 1 top-right, 2
					// bottom-right and 3 bottom-left.
					if (shape == 3) {
						if (i <= -1396170113) {
							throw new IllegalStateException();
						}
						if (0 == rotation) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							pixels[offset] = colour;
						} else if (rotation == 1) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							pixels[3 + offset] = colour;
						} else if (rotation == 2) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							pixels[1536 + (offset + 3)] = colour;
						} else if (3 == rotation) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							pixels[offset + 1536] = colour;
						}
					}

					// Shape 2 adds a second edge one rotation step behind the first, so rotation 0
					// pairs the left column drawn above with the top row drawn here to form an L.
					if (shape == 2) {
						if (i <= -1396170113) {
							throw new IllegalStateException();
						}
						if (3 == rotation) {
							if (i <= -1396170113) {
								return;
							}
							pixels[0 + offset] = colour;
							pixels[512 + offset] = colour;
							pixels[1024 + offset] = colour;
							pixels[offset + 1536] = colour;
						} else if (rotation == 0) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							pixels[offset] = colour;
							pixels[offset + 1] = colour;
							pixels[2 + offset] = colour;
							pixels[offset + 3] = colour;
						} else if (1 == rotation) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							pixels[3 + offset] = colour;
							pixels[512 + (offset + 3)] = colour;
							pixels[offset + 3 + 1024] = colour;
							pixels[1536 + (offset + 3)] = colour;
						} else if (2 == rotation) {
							if (i <= -1396170113) {
								return;
							}
							pixels[1536 + offset] = colour;
							pixels[1 + (1536 + offset)] = colour;
							pixels[2 + (offset + 1536)] = colour;
							pixels[offset + 1536 + 3] = colour;
						}
					}
				}
			}
			// Game objects with a map scene draw it centred as walls do; without one, only shape 9
			// is drawn, as a diagonal.
			long tile = collisionTile.getGameObjectTag(floorLevel, drawX, drawY);
			if (0L != tile) {
				if (i <= -1396170113) {
					return;
				}

				int flag = collisionTile.getFlags(floorLevel, drawX, drawY, tile);
				int rotation = flag >> 6 & 3;
				int shape = flag & 0x1f;

				ComponentLookup tiledef = ColourGrid.loadDefinition(GeometryUtil.getId(tile), -847215119);
				if (tiledef.mapSceneId * -61532939 != -1) {
					if (i <= -1396170113) {
						return;
					}
					Frame3 background = Rect.shapeCache[-61532939 * tiledef.mapSceneId];
					if (background != null) {
						int x = (-390720804 * tiledef.sizeX - background.width) / 2;
						int y = (tiledef.sizeY * 568376660 - background.height) / 2;
						background.draw(4 * drawX + 48 + x, 48 + (104 - drawY - 142094165 * tiledef.sizeY) * 4 + y);
					}
				} else if (shape == 9) {
					if (i <= -1396170113) {
						return;
					}
					// Fixed colours take the place of the caller's: 15658734, or 15597568 when
					// testBit19 is false for the tag.
					int colour = 15658734;
					int northFlag;
					if (0L != tile) {
						if (i <= -1396170113) {
							throw new IllegalStateException();
						}
						if (!VarClientStore.testBit19(tile)) {
							if (i <= -1396170113) {
								throw new IllegalStateException();
							}
							northFlag = 1;
						} else {
							northFlag = 0;
						}
					} else {
						northFlag = 0;
					}

					int eastColour = northFlag;
					if (eastColour != 0) {
						if (i <= -1396170113) {
							throw new IllegalStateException();
						}
						colour = 15597568;
					}
					int[] pixels = ScriptDefinition.dataSource.pixels;
					int offset = 2048 * (103 - drawY) + (24624 + 4 * drawX);
					// Rotations 0 and 2 draw the diagonal from bottom-left to top-right; rotations
					// 1 and 3 draw it from top-left to bottom-right.
					if (rotation == 0 || rotation == 2) {
						pixels[1536 + offset] = colour;
						pixels[1 + (1024 + offset)] = colour;
						pixels[2 + (512 + offset)] = colour;
						pixels[3 + offset] = colour;
					} else {
						if (i <= -1396170113) {
							return;
						}
						pixels[offset] = colour;
						pixels[512 + offset + 1] = colour;
						pixels[2 + (offset + 1024)] = colour;
						pixels[3 + (offset + 1536)] = colour;
					}
				}
			}

			// Ground objects are drawn only when their definition has a map scene.
			long eastTile = collisionTile.getGroundObjectTag(floorLevel, drawX, drawY);
			if (eastTile != 0L) {
				if (i <= -1396170113) {
					throw new IllegalStateException();
				}
				ComponentLookup belowdef = ColourGrid.loadDefinition(GeometryUtil.getId(eastTile), 842328955);
				if (belowdef.mapSceneId * -61532939 != -1) {
					Frame3 background = Rect.shapeCache[-61532939 * belowdef.mapSceneId];
					if (null != background) {
						if (i <= -1396170113) {
							throw new IllegalStateException();
						}
						int x = (-390720804 * belowdef.sizeX - background.width) / 2;
						int y = (belowdef.sizeY * 568376660 - background.height) / 2;
						background.draw(48 + 4 * drawX + x, 48 + (104 - drawY - 142094165 * belowdef.sizeY) * 4 + y);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.ku(" + ')');
		}
	}

	/**
	 * Instance form of responseCodeStatic, with the same check on i.
	 */
	int readLegacyResponseCode(URLConnection urlconnection, int i) {
		try {
			int code = -1820355875 * CachedUrl.seed;
			if (null != urlconnection) {
				if (i != 272061531) {
					throw new IllegalStateException();
				}
				try {
					if (urlconnection instanceof HttpURLConnection) {
						if (i != 272061531) {
							throw new IllegalStateException();
						}

						HttpURLConnection httpConnection = (HttpURLConnection) urlconnection;
						code = httpConnection.getResponseCode();
					}
				} catch (IOException ignored) {
				}
			}
			return code;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.ab(" + ')');
		}
	}

	/**
	 * Same settings as configureConnection, with RuntimeExceptions wrapped with a tag.
	 */
	void applyConnectionSettings(URLConnection urlconnection, int i) {
		try {
			urlconnection.setConnectTimeout(5000);
			urlconnection.setReadTimeout(5000);
			urlconnection.setUseCaches(false);
			urlconnection.setRequestProperty("Connection", "close");
			urlconnection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 656273093 * revision);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.ac(" + ')');
		}
	}

	/**
	 * Reads the body as readBody does when flag is below 1. With flag 1 or more, a body of unknown
	 * length makes it return on the first chunk, and any opened stream makes it throw
	 * IllegalStateException after data and status are stored.
	 */
	void readBodyFlagged(URLConnection urlconnection, CachedUrl request, byte flag) {
		try {
			byte[] body = null;
			DataInputStream datainputstream = null;
			try {
				try {
					int length = urlconnection.getContentLength();
					datainputstream = new DataInputStream(urlconnection.getInputStream());
					byte[] buffer;
					if (length >= 0) {
						body = readDeclaredLength(datainputstream, length);
					} else {
						body = new byte[0];
						for (buffer = BufferPool2.fetchBuffer(5000); (length = datainputstream.read(buffer)) > -1;) {
							if (flag >= 1) {
								return;
							}
							byte[] grown = new byte[body.length + length];
							System.arraycopy(body, 0, grown, 0, body.length);
							System.arraycopy(buffer, 0, grown, body.length, length);
							body = grown;
						}
						BufferPool2.returnBuffer(buffer);
					}
					request.data = body;
				} catch (IOException ioexception) {
					request.data = null;
				}
			} catch (Throwable throwable) {
				request.revision = 2021713189 * responseCodeStatic(this, urlconnection, 272061531);
				throw throwable;
			}
			request.revision = 2021713189 * responseCodeStatic(this, urlconnection, 272061531);
			if (null != datainputstream) {
				if (flag >= 1) {
					throw new IllegalStateException();
				}

				try {
					datainputstream.close();
				} catch (IOException ignored) {
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.av(" + ')');
		}
	}

	/**
	 * Same shutdown as halt, wrapping any RuntimeException with a tag.
	 */
	public void stop(int i) {
		try {
			closed = true;
			try {
				synchronized (this) {
					notifyAll();
				}
				worker.join();
			} catch (InterruptedException ignored) {
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "es.as(" + ')');
		}
	}
}
