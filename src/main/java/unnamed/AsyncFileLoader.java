/*
 * Moves cache reads and writes onto a background daemon thread and hands finished reads back
 * later. Callers add CacheNode requests to requestQueue, and the worker loop in run takes each
 * head node in turn. A status 0 node is written into its SectorIndex and dropped; a status 1 node
 * is read and added to queue, where deliverResponses passes its bytes to the node's owner. Both
 * deques are guarded by the requestQueue lock, while pendingCount is guarded by monitor and
 * decides both when the worker stops and whether a start call creates a new thread. Synchronous
 * lookups check requestQueue for an unflushed write before reading the store.
 */
package unnamed;

public class AsyncFileLoader implements Runnable {
	public static final Deque2 requestQueue = new Deque2();
	static final int IDLE_SLEEP_MS = 100;
	static final int MAX_PENDING = 600;
	static final int MAX_RETRIES = 14;
	public static Deque2 queue = new Deque2();
	static int pendingCount = 0;
	static final Object monitor = new Object();
	static int unusedCounter;

	/**
	 * Blocks the caller on monitor only while the scaled pendingCount is nonzero, then empties
	 * both deques under the requestQueue lock; an interrupt ends the wait early and the queues are
	 * still cleared.
	 */
	public static void waitAndClearQueues() {
		synchronized(monitor) {
			if(1163807645 * pendingCount != 0) {
				pendingCount = 1289212139;
				try {
					monitor.wait();
				} catch(InterruptedException interruptedexception) {
					;
				}
			}
		}
		synchronized(requestQueue) {
			requestQueue.clear();
			queue.clear();
		}
	}

	/**
	 * Runs the same loop as run on the calling thread; exceptions are reported but, unlike run,
	 * pendingCount is not zeroed and waiters are not woken on failure.
	 */
	public void processQueue() {
		try {
			while(true) {
				CacheNode cachenode;
				synchronized(requestQueue) {
					cachenode = (CacheNode) requestQueue.first();
				}
				if(cachenode != null) {
					if(0 == 1915325405 * cachenode.status) {
						cachenode.sectorIndex.put(cachenode.index, cachenode.data, cachenode.data.length, -1346763006);
						synchronized(requestQueue) {
							cachenode.removeNode();
						}
					} else if(1 == cachenode.status * 1915325405) {
						cachenode.data = cachenode.sectorIndex.read(cachenode.index, 1508602650);
						synchronized(requestQueue) {
							queue.add(cachenode);
						}
					}
					synchronized(monitor) {
						if(pendingCount * 399792067 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount = 433170120;
					}
				} else {
					ClientUtil.sleep(100L);
					synchronized(monitor) {
						if(pendingCount * 399792067 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount -= 1289212139;
					}
				}
			}
		} catch(Exception exception) {
			GameApplet.reportError((String) null, exception);
		}
	}

	@Override
	public void run() {
		try {
			try {
				while(true) {
					CacheNode cachenode;
					synchronized(requestQueue) {
						cachenode = (CacheNode) requestQueue.first();
					}
					if(cachenode != null) {
						// Status 0 is a pending write: the bytes are stored first and the node is
						// unlinked only afterwards, so a lookup scanning requestQueue still finds
						// the data until the store holds it.
						if(0 == 1915325405 * cachenode.status) {
							cachenode.sectorIndex.put(cachenode.index, cachenode.data, cachenode.data.length, 833523084);
							synchronized(requestQueue) {
								cachenode.removeNode();
							}
						} else if(1 == cachenode.status * 1915325405) {
							cachenode.data = cachenode.sectorIndex.read(cachenode.index, 833606503);
							synchronized(requestQueue) {
								queue.add(cachenode);
							}
						}
						// Handling a request sets pendingCount back to a fixed value, while each
						// empty poll below subtracts from it; once the scaled count is 1 or less
						// the worker zeroes it, wakes any thread waiting in waitAndClearQueues or
						// awaitQueueIdle, and exits.
						synchronized(monitor) {
							if(pendingCount * 399792067 <= 1) {
								pendingCount = 0;
								monitor.notifyAll();
								return;
							}
							pendingCount = 433170120;
						}
					} else {
						// Waits 100 ms between polls of an empty queue instead of spinning on the
						// lock.
						ClientUtil.sleep(100L);
						synchronized(monitor) {
							if(pendingCount * 399792067 <= 1) {
								pendingCount = 0;
								monitor.notifyAll();
								return;
							}
							pendingCount -= 1289212139;
						}
					}
				}
			} catch(Exception exception) {
				GameApplet.reportError((String) null, exception);
				// On failure the count is zeroed and waiters are woken, so a blocked caller
				// returns and the next start call sees zero and creates a new thread.
				synchronized(monitor) {
					pendingCount = 0;
					monitor.notifyAll();
				}
				return;
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("pw.run(").append(')').toString());
		}
	}

	/**
	 * Answers synchronously through callback: a pending write for the same index and store wins
	 * because the store may not hold those bytes yet; otherwise the store is read on this thread.
	 * Both paths pass true to onResponse, whereas deliverResponses passes false.
	 */
	static void loadOrRequestBytes(int hash, SectorIndex store, ResourceGroup callback) {
		byte[] data = null;
		synchronized(requestQueue) {
			for(CacheNode cachenode = (CacheNode) requestQueue.first(); null != cachenode;
			    cachenode = (CacheNode) requestQueue.next()) {
				if(cachenode.index == hash &&
				   store == cachenode.sectorIndex &&
				   0 == cachenode.status * 1915325405) {
					data = cachenode.data;
					break;
				}
			}
		}
		if(null != data) {
			callback.onResponse(store, hash, data, true, 1813969463);
		} else {
			callback.onResponse(store, hash, store.read(hash, 545240323), true, 1592962487);
		}
	}

	/**
	 * Same lookup as loadOrRequestBytes: a matching unflushed write first, then a direct store
	 * read.
	 */
	static void loadOrRequestBytesAlt(int id, SectorIndex index, ResourceGroup callback) {
		byte[] bytes = null;
		synchronized(requestQueue) {
			for(CacheNode request = (CacheNode) requestQueue.first(); request != null;
			    request = (CacheNode) requestQueue.next())
				if(request.index == id && index == request.sectorIndex && 0 == request.status * 1915325405) {
					bytes = request.data;
					break;
				}
		}
		if(null != bytes) {
			callback.onResponse(index, id, bytes, true, 614151520);
		} else {
			byte[] data = index.read(id, 974054716);
			callback.onResponse(index, id, data, true, 1301117647);
		}
	}

	/**
	 * Another copy of the worker loop for the calling thread, with the same exit rule and error
	 * reporting as processQueue.
	 */
	public void drainRequests() {
		try {
			while(true) {
				CacheNode cachenode;
				synchronized(requestQueue) {
					cachenode = (CacheNode) requestQueue.first();
				}
				if(null != cachenode) {
					if(0 == 1915325405 * cachenode.status) {
						cachenode.sectorIndex.put(cachenode.index, cachenode.data, cachenode.data.length, -728084756);
						synchronized(requestQueue) {
							cachenode.removeNode();
						}
					} else if(1 == cachenode.status * 1915325405) {
						cachenode.data = cachenode.sectorIndex.read(cachenode.index, 1381081799);
						synchronized(requestQueue) {
							queue.add(cachenode);
						}
					}
					synchronized(monitor) {
						if(pendingCount * 399792067 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount = 433170120;
					}
				} else {
					ClientUtil.sleep(100L);
					synchronized(monitor) {
						if(pendingCount * 399792067 <= 1) {
							pendingCount = 0;
							monitor.notifyAll();
							return;
						}
						pendingCount -= 1289212139;
					}
				}
			}
		} catch(Exception exception) {
			GameApplet.reportError((String) null, exception);
		}
	}

	/**
	 * Creates and starts a daemon worker only when the scaled pendingCount is zero, which is the
	 * value a worker leaves on exit; the count is reset either way, so an already running worker
	 * keeps polling.
	 */
	static void startWorkerThread() {
		synchronized(monitor) {
			if(pendingCount * 399792067 == 0) {
				AsyncFileLoader worker = new AsyncFileLoader();
				Constants.workerThread = new Thread(worker);
				Constants.workerThread.setDaemon(true);
				Constants.workerThread.start();
				Constants.workerThread.setPriority(5);
			}
			pendingCount = 433170120;
		}
	}

	/**
	 * A non-null listener receives the key and priority with a weight of 1 through putWeighted.
	 */
	public static void notifyListener(LocalCache listener, Object key, long priority) {
		if(listener == null) {
			listener.put(key, priority);
		} else {
			listener.putWeighted(key, priority, 1);
		}
	}

	/**
	 * Same start logic as startWorkerThread, but pendingCount is scaled by a different constant in
	 * the test.
	 */
	static void startWorkerIfIdle() {
		synchronized(monitor) {
			if(pendingCount * 1615299104 == 0) {
				AsyncFileLoader worker = new AsyncFileLoader();
				Constants.workerThread = new Thread(worker);
				Constants.workerThread.setDaemon(true);
				Constants.workerThread.start();
				Constants.workerThread.setPriority(5);
			}
			pendingCount = 433170120;
		}
	}

	/**
	 * Same start logic as startWorkerThread, with yet another scale on the pendingCount test.
	 */
	static void startWorkerIfStopped() {
		synchronized(monitor) {
			if(pendingCount * 1809750580 == 0) {
				AsyncFileLoader worker = new AsyncFileLoader();
				Constants.workerThread = new Thread(worker);
				Constants.workerThread.setDaemon(true);
				Constants.workerThread.start();
				Constants.workerThread.setPriority(5);
			}
			pendingCount = 433170120;
		}
	}

	/**
	 * Same wait-then-clear sequence as waitAndClearQueues, with a different scale on the
	 * pendingCount test.
	 */
	public static void awaitQueueIdle() {
		synchronized(monitor) {
			if(399792067 * pendingCount != 0) {
				pendingCount = 1289212139;
				try {
					monitor.wait();
				} catch(InterruptedException interruptedexception) {
					;
				}
			}
		}
		synchronized(requestQueue) {
			requestQueue.clear();
			queue.clear();
		}
	}

	/**
	 * Same lookup as loadOrRequestBytes, reusing data for the store read.
	 */
	static void loadBytesFromQueue(int hash, SectorIndex store, ResourceGroup callback) {
		byte[] data = null;
		synchronized(requestQueue) {
			for(CacheNode cachenode = (CacheNode) requestQueue.first();
			    cachenode != null; cachenode = (CacheNode) requestQueue.next()) {
				if(cachenode.index == hash &&
				   store == cachenode.sectorIndex &&
				   0 == cachenode.status * 1915325405) {
					data = cachenode.data;
					break;
				}
			}
		}
		if(null != data) {
			callback.onResponse(store, hash, data, true, 1594079256);
		} else {
			data = store.read(hash, 76222835);
			callback.onResponse(store, hash, data, true, 1910886579);
		}
	}

	/**
	 * Hands each finished read in queue back to the group that asked for it, outside the
	 * requestQueue lock. The client calls this once per cycle.
	 */
	public static void deliverResponses() {
		while (true) {
			CacheNode cachenode;
			synchronized(requestQueue) {
				cachenode = (CacheNode) queue.first();
				if(cachenode != null) {
					cachenode.removeNode();
				}
			}
			if(cachenode == null) {
				return;
			}
			// The node is already unlinked, so if this callback throws, only this response is lost
			// and the remaining nodes stay in queue.
			cachenode.owner.onResponse(cachenode.sectorIndex, cachenode.index, cachenode.data, false, 0);
		}
	}

	AsyncFileLoader() {
	}
}
