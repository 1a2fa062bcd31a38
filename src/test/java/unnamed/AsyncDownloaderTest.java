package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

/** The downloader's shutdown. */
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

	static void awaitWaiting(Thread thread) throws InterruptedException {
		while (thread.getState() != Thread.State.WAITING) {
			Thread.sleep(5);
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
