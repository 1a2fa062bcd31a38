package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

/** The downloader's shutdown and the status it records for a read (read back as CachedUrl reads it). */
class AsyncDownloaderTest {

	static class Idle extends AsyncDownloader {
		Idle() {
			super(0);
		}

		@Override
		void handleRequest(CachedUrl request, int i) throws IOException {
		}

		@Override
		void sendRequest(CachedUrl request) {
		}

		@Override
		void finishRequest(CachedUrl request) {
		}

		@Override
		void processResponse(CachedUrl request) {
		}
	}

	static final URL URL = url();

	static URL url() {
		try {
			return URI.create("http://localhost/").toURL();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A response with the given code; a code of 400 or more has no body, as HttpURLConnection throws. */
	static HttpURLConnection connection(int code) {
		return new HttpURLConnection(URL) {
			@Override
			public int getResponseCode() {
				return code;
			}

			@Override
			public int getContentLength() {
				return 2;
			}

			@Override
			public InputStream getInputStream() throws IOException {
				if (code >= 400) {
					throw new FileNotFoundException();
				}
				return new ByteArrayInputStream(new byte[] { 1, 2 });
			}

			@Override
			public void connect() {
			}

			@Override
			public void disconnect() {
			}

			@Override
			public boolean usingProxy() {
				return false;
			}
		};
	}

	static void awaitWaiting(Thread thread) throws InterruptedException {
		while (thread.getState() != Thread.State.WAITING) {
			Thread.sleep(5);
		}
	}

	@Test
	void readsRecordTheResponseCode() {
		AsyncDownloader downloader = new Idle();
		try {
			for (int code : new int[] { 200, 404 }) {
				CachedUrl request = new CachedUrl(URL);
				downloader.readBodyWithStatus(connection(code), request);
				assertEquals(code, 2125377197 * request.revision);
				request = new CachedUrl(URL);
				AsyncDownloader.readBodyStatic(downloader, connection(code), request);
				assertEquals(code, 2125377197 * request.revision);
			}
		} finally {
			downloader.stop(0);
		}
	}

	@Test
	void responseCodeOrZeroFallsBackToTheDefaultCode() {
		AsyncDownloader downloader = new Idle();
		try {
			assertEquals(downloader.responseCodeOrDefault(null), downloader.responseCodeOrZero(null));
		} finally {
			downloader.stop(0);
		}
	}

	@Test
	void stopEndsTheWorkerWhileAnotherConsumerWaits() throws Exception {
		CountDownLatch busy = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch done = new CountDownLatch(1);
		AsyncDownloader downloader = new Idle() {
			@Override
			void handleRequest(CachedUrl request, int i) {
				busy.countDown();
				try {
					release.await();
				} catch (InterruptedException ignored) {
				}
				done.countDown();
			}
		};
		// The worker is kept busy until processQueue waits, so the worker waits last.
		downloader.submitRequest(URL, 0);
		busy.await();
		Thread consumer = new Thread(downloader::processQueue);
		consumer.start();
		awaitWaiting(consumer);
		release.countDown();
		done.await();
		awaitWaiting(downloader.worker);

		Thread stopper = new Thread(() -> downloader.stop(0));
		stopper.start();
		stopper.join(2000);
		boolean stopped = !stopper.isAlive();
		synchronized (downloader) {
			downloader.notifyAll();
		}
		assertTrue(stopped, "stop still joins a worker left waiting");
	}
}
