package unnamed;

/**
 * Starts the threads the client asks for from a thread of its own, and tells the Java vendor and
 * version it runs on.
 */
public class AppletLoader implements Runnable {
	static String javaVendor;
	static String javaVersion;
	boolean stopped;
	final Thread worker;
	Runnable pendingTarget;
	int pendingPriority;

	AppletLoader() {
		javaVendor = "Unknown";
		javaVersion = "1.6";
		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
		}

		this.worker = new Thread(this);
		this.worker.setPriority(Thread.MAX_PRIORITY);
		this.worker.setDaemon(true);
		this.worker.start();
	}

	/**
	 * Has the worker start target on a new thread of the given priority.
	 */
	synchronized void startThread(Runnable target, int priority, int guard) {
		while (this.pendingTarget != null && !this.stopped) {
			try {
				this.wait();
			} catch (InterruptedException e) {
			}
		}

		this.pendingTarget = target;
		this.pendingPriority = priority;
		this.notifyAll();
	}

	void close(int guard) {
		BufferOps.stopThread(this);
	}

	@Override
	public void run() {
		while (true) {
			Runnable target;
			int priority;
			synchronized (this) {
				while (!this.stopped && this.pendingTarget == null) {
					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}

				if (this.stopped) {
					return;
				}

				target = this.pendingTarget;
				priority = this.pendingPriority;
				this.pendingTarget = null;
				this.notifyAll();
			}

			Thread thread = new Thread(target);
			thread.setPriority(priority);
			thread.start();
		}
	}
}
