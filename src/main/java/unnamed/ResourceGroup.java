/*
 * Loads and keeps up to date one cached archive group. The group has an index blob and many pages.
 * Data arrives through callbacks from two SectorIndex stores or from the OnDemandLoader. The index
 * blob is checked against an expected CRC32 and version, decompressed and loaded. Then one read
 * per sized page is queued on the shared AsyncFileLoader queue. Each page response is checked
 * against its CRC and a two-byte version trailer and recorded in pageLoaded. Failed pages are
 * re-fetched from the network. Data written back through storePage and its variants goes onto the
 * same queue, so requestFromQueue can take a pending write in place of a disk read. Progress and
 * readiness are worked out from objects, pageLoaded and the network handler.
 */
package unnamed;

import java.util.zip.CRC32;

/**
 * Uses the keys, crcs, versions, sizes, pages, objects and extras arrays inherited from Archive,
 * which Archive.loadIndex fills from a decoded index blob.
 */
public class ResourceGroup extends Archive {

	/**
	 * Written once by the constructor through a multiplier. Every reader multiplies by 66952881,
	 * the value getGroupId returns, so change the writer and the readers together.
	 */
	int groupId;
	/**
	 * When set, getLoadProgress reports 100 while state reads as 2, so an index fetch that ended
	 * in that state does not block progress.
	 */
	boolean prefetch;
	/**
	 * Store that pages are read from and written to. When it is null, the page-request loops mark
	 * the group ready at once instead of queuing reads.
	 */
	SectorIndex primaryListener;
	/**
	 * Store for the group's index blob. Callbacks tell its responses apart from page responses by
	 * reference comparison with this field.
	 */
	SectorIndex secondaryListener;

	/**
	 * CRC of the index blob, set by the requestFromQueue methods. Readers compare it after
	 * multiplying by -901939377.
	 */
	int expectedCrc;
	/**
	 * Compared with the four-byte version read from index blobs of format 6 or 7. Format 5 blobs
	 * count as version 0.
	 */
	int expectedVersion;
	static final int STATE_IDLE = 0;
	/**
	 * Read only in onResponse, where it enables the check that a slot in objects is empty before a
	 * payload is stored in it.
	 */
	private static final boolean assertionsDisabled = !ResourceGroup.class.desiredAssertionStatus();
	static final int STATE_ERROR = 2;
	/**
	 * One CRC32 shared by every instance. onResponse holds its monitor between reset and getValue
	 * so that concurrent callers do not mix their bytes.
	 */
	static CRC32 crc = new CRC32();
	/**
	 * When true, a page that fails its check is fetched again even for a non-immediate response.
	 * Otherwise only immediate responses trigger a new request.
	 */
	boolean debugRetry;
	/**
	 * Remote source. It handles enqueueRequest and requestEntity fetches, reports progress through
	 * getProgressAt and drops requests through cancelRequest.
	 */
	OnDemandLoader networkHandler;
	static AnimatedModel sharedBuffer;
	/**
	 * Holds the last page index queued by the page-request loops. The non-immediate response for
	 * that index sets state to ready.
	 */
	int pendingIndex;
	boolean cacheable = false;
	/**
	 * One flag per slot of objects. It is replaced as a whole by the page-request loops and is
	 * null until the first of them runs, so readers that skip the null check throw before that.
	 */
	volatile boolean[] pageLoaded;
	static final int MAX_RETRY_COUNT = 200;
	/**
	 * Read by multiplying by -104840795 and comparing with 1 (ready) or 2. It is volatile because
	 * worker-thread callbacks write it while other threads poll isReady and the progress methods.
	 */
	volatile int state;
	static final int STATE_READY = 1;

	/**
	 * Handles both kinds of response. The secondary-store branch validates an index blob and, on
	 * success, loads it and queues page reads. The other branch validates a single page. The
	 * fetchToken argument is not read.
	 */
	public void onResponse(SectorIndex sectorIndex, int token, byte[] data, boolean immediate, int fetchToken) {
		if (sectorIndex == secondaryListener) {
			// Once the group is ready its index may not be replaced, so a late index response
			// fails hard.
			if (state * -104840795 == STATE_READY) {
				throw new RuntimeException();
			}
			// A missing blob falls back to the network, passing 255, the group id and the expected
			// CRC, so the remote copy can be checked in the same way when it arrives.
			if (data == null) {
				networkHandler.requestEntity(
						this, 255, groupId * 66952881,
						expectedCrc * -901939377, (byte) 0, true
				);
			} else {
				int checksum = 0;
				synchronized (crc) {
					crc.reset();
					crc.update(data, 0, data.length);
					checksum = (int) crc.getValue();
				}
				// A CRC mismatch on the compressed blob means a corrupt or outdated local copy, so
				// the blob is fetched again rather than parsed.
				if (checksum != expectedCrc * -901939377) {
					networkHandler.requestEntity(
							this, 255, groupId * 66952881,
							expectedCrc * -901939377, (byte) 0, true
					);
				} else {
					Buffer3 buffer = new Buffer3(ResourceGroup.decompress(data));
					// The first decompressed byte is the format. Only 5, 6 and 7 are accepted. Any
					// other value throws with the format, group id and token in the message.
					int version = buffer.readUnsignedByteSimple();
					if (version < 5 || version > 7) {
						throw new RuntimeException(version + "," + groupId * 66952881 + "," + token);
					}
					// Formats 6 and 7 carry a four-byte version after the format byte. For
					// example, a blob starting 6, 0, 0, 1, 44 yields 300, which must match
					// expectedVersion as read through its multiplier.
					int extendedVersion = version >= 6 ? buffer.readInt() : 0;
					if (extendedVersion != expectedVersion * 266293331) {
						networkHandler.requestEntity(
								this, 255, groupId * 66952881,
								expectedCrc * -901939377, (byte) 0, true
						);
					} else {
						// storeData gives the raw compressed blob to Archive.loadIndex. finishLoad
						// must come after it because it sizes pageLoaded from the objects array
						// that loadIndex sets up.
						storeData(data);
						finishLoad();
					}
				}
			}
		} else {

			// Immediate responses answer single requests. Only the response from the initial scan
			// for the last queued page marks the group ready.
			if (!immediate && token == pendingIndex * 535069413) {
				state = 1 * 1707916845;
			}

			// A page needs at least one payload byte plus the two-byte trailer, so arrays of
			// length 0 to 2 take the failure path below.
			if (data != null && data.length > 2) {
				int checksum = 0;
				synchronized (crc) {
					crc.reset();
					// The CRC covers everything except the trailer, which is not part of the
					// stored checksum.
					crc.update(data, 0, data.length - 2);
					checksum = (int) crc.getValue();
				}
				// the last two bytes carry the page version
				int expectedChecksum = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
				// Only the low 16 bits of versions[token] are compared. For trailer bytes 0x01,
				// 0x2C the value is (1 << 8) + 44 = 300, which matches both version 300 and
				// version 65836. The cast of getValue gives the same signed int form that crcs
				// holds.
				if (checksum == crcs[token] && expectedChecksum == (versions[token] & 65535)) {
					pageLoaded[token] = true;
					// An immediate response answers a caller that wants the object now, so the
					// checked bytes are stored as well. With assertions on, storing into a slot
					// that is already filled fails.
					if (immediate) {
						if (!assertionsDisabled
								&& objects[token] != null) {
							throw new AssertionError();
						}
						objects[token] = ResourceGroup.toCacheObject(data,
								false);
					}
				} else {

					// The page is marked missing so that getProgressKey falls back to network
					// progress. The re-request passes the group id, the page, its expected CRC and
					// the byte 2, while index fetches pass 0.
					pageLoaded[token] = false;

					if (debugRetry || immediate) {
						networkHandler.requestEntity(this, groupId
								* 66952881, token, crcs[token],
								(byte) STATE_ERROR, immediate);
					}
				}
			} else {

				// A null or too-short page is handled exactly like a checksum mismatch.
				pageLoaded[token] = false;
				if (debugRetry || immediate) {
					networkHandler.requestEntity(this, groupId
							* 66952881, token, crcs[token],
							(byte) STATE_ERROR, immediate);
				}
			}
		}
	}

	/**
	 * Follows the same protocol as onResponse. Index fetches go through enqueueRequest using
	 * ClientHolder.primary.indexId as the archive. A valid index goes straight to
	 * Archive.loadIndex and resetAndRequest. Page payloads are stored through
	 * GameRenderer.decodeResource, with no empty-slot assertion.
	 */
	public void onGroupData(SectorIndex sectorIndex, int token, byte[] data, boolean immediate) {
		if (secondaryListener == sectorIndex) {
			if (1 == -104840795 * state) {
				throw new RuntimeException();
			}

			if (null == data) {
				networkHandler.enqueueRequest(this, ((ClientHolder.primary.indexId * 1475862597)),
						groupId * 66952881, -901939377 * expectedCrc, (byte) 0,
						true, (byte) 55);
			} else {
				// The shared crc is used here without the monitor that onResponse takes around it.
				crc.reset();
				crc.update(data, 0, data.length);
				if ((int) crc.getValue() != -901939377 * expectedCrc) {
					networkHandler.enqueueRequest(this, ((ClientHolder.primary.indexId * 1475862597)),
							groupId * 66952881, expectedCrc * -901939377, (byte) 0,
							true, (byte) 32);
				} else {
					Buffer3 buffer = new Buffer3(MathTables.decompress(data, 1166054696));
					int version = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
					if (version < 5 || version > 7) {
						throw new RuntimeException(version + "," + (66952881
								* groupId) + "," + token);
					}
					int extendedVersion = version >= 6 ? buffer
							.readIntBE((byte) 5) : 0;

					if (extendedVersion != expectedVersion * 266293331) {
						networkHandler.enqueueRequest(this,
								((ClientHolder.primary.indexId * 1475862597)),
								groupId * 66952881,
								-901939377 * expectedCrc, (byte) 0, true,
								(byte) 44);
					} else {
						Archive.loadIndex(this, data, -1573559305);

						resetAndRequest((byte) 11);
					}
				}
			}
		} else {

			if (!immediate && 535069413 * pendingIndex == token) {

				state = 1707916845;
			}

			// This is the negation of the length check in onResponse. Null or at most two bytes
			// means there is no payload to check.
			if (null == data || data.length <= 2) {

				pageLoaded[token] = false;

				if (debugRetry || immediate) {

					networkHandler.enqueueRequest(this, 66952881 * groupId,
							token, crcs[token], (byte) 2, immediate,
							(byte) 112);
				}
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int checksum = (int) crc.getValue();
				// The same big-endian trailer as in onResponse, with the low byte written first in
				// the sum.
				int expectedChecksum = (data[data.length - 1] & 255)
						+ ((data[data.length - 2] & 255) << 8);

				if (crcs[token] != checksum
						|| (versions[token] & 65535) != expectedChecksum) {

					pageLoaded[token] = false;

					if (debugRetry || immediate) {

						networkHandler.enqueueRequest(this, 66952881
								* groupId, token, crcs[token],
								(byte) 2, immediate, (byte) 58);
					}
				} else {

					pageLoaded[token] = true;
					if (immediate) {
						objects[token] = GameRenderer.decodeResource(data,
								false, 640044034);
					}
				}
			}
		}
	}

	/**
	 * Matches onGroupData step for step. Only the trailing byte arguments to enqueueRequest and
	 * the last argument to decodeResource differ.
	 */
	public void onGroupDataAlt(SectorIndex sectorIndex, int token, byte[] data, boolean immediate) {
		if (secondaryListener == sectorIndex) {
			if (1 == -104840795 * state) {
				throw new RuntimeException();
			}

			if (null == data) {
				networkHandler.enqueueRequest(this, ((ClientHolder.primary.indexId * 1475862597)),
						groupId * 66952881, -901939377 * expectedCrc, (byte) 0,
						true, (byte) 70);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				if ((int) crc.getValue() != -901939377 * expectedCrc) {
					networkHandler.enqueueRequest(this, ((ClientHolder.primary.indexId * 1475862597)),
							groupId * 66952881, expectedCrc * -901939377, (byte) 0,
							true, (byte) 24);
				} else {
					Buffer3 buffer = new Buffer3(MathTables.decompress(data, 1166054696));
					int version = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
					if (version < 5 || version > 7) {
						throw new RuntimeException(version + "," + (66952881
								* groupId) + "," + token);
					}
					int extendedVersion = version >= 6 ? buffer
							.readIntBE((byte) 5) : 0;

					if (extendedVersion != expectedVersion * 266293331) {
						networkHandler.enqueueRequest(this,
								((ClientHolder.primary.indexId * 1475862597)),
								groupId * 66952881,
								-901939377 * expectedCrc, (byte) 0, true,
								(byte) 122);
					} else {
						Archive.loadIndex(this, data, -1479318054);

						resetAndRequest((byte) 11);
					}
				}
			}
		} else {

			if (!immediate && 535069413 * pendingIndex == token) {

				state = 1707916845;
			}

			if (null == data || data.length <= 2) {

				pageLoaded[token] = false;

				if (debugRetry || immediate) {

					networkHandler.enqueueRequest(this, 66952881 * groupId,
							token, crcs[token], (byte) 2, immediate,
							(byte) 20);
				}
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int checksum = (int) crc.getValue();
				int expectedChecksum = (data[data.length - 1] & 255)
						+ ((data[data.length - 2] & 255) << 8);

				if (crcs[token] != checksum
						|| (versions[token] & 65535) != expectedChecksum) {

					pageLoaded[token] = false;

					if (debugRetry || immediate) {

						networkHandler.enqueueRequest(this, 66952881
								* groupId, token, crcs[token],
								(byte) 2, immediate, (byte) 56);
					}
				} else {

					pageLoaded[token] = true;
					if (immediate) {
						objects[token] = GameRenderer.decodeResource(data,
								false, 1355210593);
					}
				}
			}
		}
	}

	/**
	 * Has the same structure as onGroupData, but several multipliers on indexId, groupId and
	 * expectedCrc, and the mask on versions[token] at the page check, differ. Compare each call
	 * with onGroupData before changing either one.
	 */
	public void onGroupDataV3(SectorIndex sectorIndex, int token, byte[] data, boolean immediate) {
		if (secondaryListener == sectorIndex) {
			if (1 == -104840795 * state) {
				throw new RuntimeException();
			}

			if (null == data) {
				networkHandler.enqueueRequest(this, ((ClientHolder.primary.indexId * -1030734074)),
						groupId * -101339484, -253654851 * expectedCrc, (byte) 0,
						true, (byte) 11);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				if ((int) crc.getValue() != 522558405 * expectedCrc) {
					networkHandler.enqueueRequest(this, ((ClientHolder.primary.indexId * -1185858486)),
							groupId * -418050110, expectedCrc * -901939377, (byte) 0,
							true, (byte) 42);
				} else {
					Buffer3 buffer = new Buffer3(MathTables.decompress(data, 1166054696));
					int version = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
					if (version < 5 || version > 7) {
						throw new RuntimeException(version + "," + (430266766
								* groupId) + "," + token);
					}
					int extendedVersion = version >= 6 ? buffer
							.readIntBE((byte) 5) : 0;

					if (extendedVersion != expectedVersion * 266293331) {
						networkHandler.enqueueRequest(this,
								((ClientHolder.primary.indexId * 1475862597)),
								groupId * 66952881,
								-1119901841 * expectedCrc, (byte) 0, true,
								(byte) 92);
					} else {
						Archive.loadIndex(this, data, -1840320032);

						resetAndRequest((byte) 11);
					}
				}
			}
		} else {

			if (!immediate && 535069413 * pendingIndex == token) {

				state = 1707916845;
			}

			if (null == data || data.length <= 2) {

				pageLoaded[token] = false;

				if (debugRetry || immediate) {

					networkHandler.enqueueRequest(this, 73374001 * groupId,
							token, crcs[token], (byte) 2, immediate,
							(byte) 69);
				}
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int checksum = (int) crc.getValue();
				int expectedChecksum = (data[data.length - 1] & 255)
						+ ((data[data.length - 2] & 255) << 8);

				if (crcs[token] != checksum
						|| (versions[token] & 0x307b01e9) != expectedChecksum) {

					pageLoaded[token] = false;

					if (debugRetry || immediate) {

						networkHandler.enqueueRequest(this, 66952881
								* groupId, token, crcs[token],
								(byte) 2, immediate, (byte) 36);
					}
				} else {

					pageLoaded[token] = true;
					if (immediate) {
						objects[token] = GameRenderer.decodeResource(data,
								false, 2047005592);
					}
				}
			}
		}
	}

	/**
	 * Starts the page scan. It makes a fresh all-false pageLoaded sized to objects, then queues
	 * one read per page with a positive size and tags each node with this group as owner, so
	 * responses come back to this group.
	 */
	void requestPagesInit() {
		pageLoaded = new boolean[objects.length];
		for (int i = 0; i < pageLoaded.length; i++) {
			pageLoaded[i] = false;
		}
		// With no page store there is nothing to read, so the group becomes ready at once.
		if (null == primaryListener) {
			state = 1707916845;
		} else {
			pendingIndex = 290014130;
			for (int i = 0; i < pageLoaded.length; i++) {
				if (sizes[i] > 0) {
					CacheNode data = new CacheNode();
					data.status = 1789833102;
					data.index = i;
					data.sectorIndex = primaryListener;
					data.owner = this;
					// The queue is shared with the worker thread. Every add and every scan in this
					// class happens under its monitor.
					synchronized (AsyncFileLoader.requestQueue) {
						AsyncFileLoader.requestQueue.add(data);
					}
					// Called after each add so that a worker is running to drain the queue.
					AsyncFileLoader.startWorkerThread();
					pendingIndex = i * 482321470;
				}
			}
			// If no page was queued, pendingIndex still holds the value set before the loop. The
			// group then becomes ready here, because no page response will ever set it.
			if (-1 == 535069413 * pendingIndex) {
				state = 1707916845;
			}
		}
	}

	/**
	 * Same scan as requestPagesInit. Only the node status and the multipliers used to store and
	 * test pendingIndex differ.
	 */
	void requestPagesRetry() {
		pageLoaded = new boolean[objects.length];
		for (int i = 0; i < pageLoaded.length; i++) {
			pageLoaded[i] = false;
		}
		if (null == primaryListener) {
			state = 1707916845;
		} else {
			pendingIndex = -2051042029;

			for (int i = 0; i < pageLoaded.length; i++) {
				if (sizes[i] > 0) {
					CacheNode data = new CacheNode();
					data.status = -117706436;
					data.index = i;
					data.sectorIndex = primaryListener;
					data.owner = this;
					synchronized (AsyncFileLoader.requestQueue) {
						AsyncFileLoader.requestQueue.add(data);
					}

					AsyncFileLoader.startWorkerThread();
					pendingIndex = i * 2051042029;
				}
			}

			if (-1 == -1469814145 * pendingIndex) {
				state = 1707916845;
			}
		}
	}

	/**
	 * Records the expected index CRC and version, then loads the index. A write still waiting on
	 * the queue wins over the disk copy, and the disk copy wins over the network. A flag of
	 * 621456960 returns before any lookup.
	 */
	void requestFromQueueChecked(int crc, int version, int flag) {
		try {
			expectedCrc = crc * -1784399953;
			expectedVersion = version * 293303259;
			if (secondaryListener != null) {
				if (flag == 621456960) {
					return;
				}
				int key = 66952881 * groupId;
				SectorIndex sectorIndex = secondaryListener;
				ResourceGroup dest = this;
				byte[] data = null;
				synchronized (AsyncFileLoader.requestQueue) {
					for (CacheNode node = (CacheNode) AsyncFileLoader.requestQueue
							.first(); null != node; node = (CacheNode) AsyncFileLoader.requestQueue
							.next()) {
						if (flag == 621456960) {
							throw new IllegalStateException();
						}
						// 1915325405 is odd, so the product is 0 only when node.status is 0. That
						// is the status the write paths give to nodes they queue, so only a
						// pending write of this group's blob matches.
						if (node.index == key) {
							if (flag == 621456960) {
								return;
							}
							if (sectorIndex == node.sectorIndex) {
								if (flag == 621456960) {
									throw new IllegalStateException();
								}
								if (0 == 1915325405 * node.status) {
									if (flag == 621456960) {
										throw new IllegalStateException();
									}
									data = node.data;
									break;
								}
							}
						}
					}
				}
				if (data != null) {
					if (flag == 621456960) {
						throw new IllegalStateException();
					}
					// A pending write is passed on as an immediate response. onResponse still
					// checks its CRC and version.
					dest.onResponse(sectorIndex, key, data, true, 1326976696);
				} else {
					// The disk read is synchronous. A null result reaches onResponse, which then
					// requests the blob from the network.
					data = sectorIndex.read(key, 302727023);
					dest.onResponse(sectorIndex, key, data, true, 759230514);
				}
			} else {
				// With no index store, the blob can only come from the network.
				networkHandler.enqueueRequest(
						this,
						((ClientHolder.primary.indexId * 1475862597)),
						groupId * 66952881, expectedCrc * -901939377,
						(byte) 0, true, (byte) 124);
			}
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException is wrapped by Mode3.wrapError with a short tag, and the result
			// is thrown. The same pattern ends the other methods with a try block.
			throw Mode3.wrapError(runtimeexception,
					("po.as(" + ')'));
		}
	}

	/**
	 * Scans the queue from last to previous, so the matching node nearest the tail is used. Its
	 * key is derived from expectedCrc.
	 */
	void requestFromQueueV3(int crc, int version) {
		expectedVersion = crc * -1784399953;
		expectedVersion = version * 293303259;
		if (secondaryListener != null) {
			int key = 66952881 * expectedCrc;
			SectorIndex sectorIndex = secondaryListener;
			ResourceGroup dest = this;
			byte[] data = null;
			synchronized (AsyncFileLoader.requestQueue) {
				for (CacheNode node = ((CacheNode) AsyncFileLoader.requestQueue
						.last()); null != node; node = ((CacheNode) AsyncFileLoader.requestQueue
						.previous())) {
					if (node.index == key) {
						if (sectorIndex == node.sectorIndex) {
							if (0 == 1915325405 * node.status) {
								data = node.data;
								break;
							}
						}
					}
				}
			}
			if (data != null) {
				dest.onResponse(sectorIndex, key, data, true, 1246106426);
			} else {
				data = sectorIndex.read(key, 60830113);
				dest.onResponse(sectorIndex, key, data, true, 1876918327);
			}
		} else {
			networkHandler.enqueueRequest(
					this, 1475862597 * ClientHolder.primary.indexId,
					expectedCrc * 66952881, expectedCrc * -901939377, (byte) 0,
					true, (byte) 120
			);
		}
	}

	/**
	 * Same lookup order as requestFromQueueChecked: pending write, then disk, then network. The
	 * first matching node in forward order is used.
	 */
	void requestFromQueue(int crc, int version) {
		expectedCrc = crc * -1784399953;
		expectedVersion = version * 293303259;
		if (secondaryListener != null) {
			int key = 66952881 * groupId;

			SectorIndex sectorIndex = secondaryListener;
			ResourceGroup dest = this;
			byte[] data = null;
			synchronized (AsyncFileLoader.requestQueue) {
				for (CacheNode node = (CacheNode) AsyncFileLoader.requestQueue
						.first(); null != node; node = (CacheNode) AsyncFileLoader.requestQueue
						.next()) {
					if (node.index == key) {
						if (sectorIndex == node.sectorIndex) {
							if (0 == 1915325405 * node.status) {
								data = node.data;
								break;
							}
						}
					}
				}
			}
			if (data != null) {
				dest.onResponse(sectorIndex, key, data, true, 1128958363);
			} else {
				data = sectorIndex.read(key, 1696516307);
				dest.onResponse(sectorIndex, key, data, true, 1182204879);
			}
		} else {
			networkHandler.enqueueRequest(
					this,
					((ClientHolder.primary.indexId * 1475862597)),
					groupId * 66952881, expectedCrc * -901939377,
					(byte) 0, true, (byte) 33);
		}
	}

	/**
	 * Same as requestFromQueue, with different multipliers on version, the key and the network CRC
	 * argument.
	 */
	void requestFromQueueAlt(int crc, int version) {
		expectedCrc = crc * -1784399953;
		expectedVersion = version * 1591696707;
		if (secondaryListener != null) {
			int key = -746548979 * groupId;

			SectorIndex sectorIndex = secondaryListener;
			ResourceGroup dest = this;
			byte[] data = null;
			synchronized (AsyncFileLoader.requestQueue) {
				for (CacheNode node = (CacheNode) AsyncFileLoader.requestQueue
						.first(); null != node; node = (CacheNode) AsyncFileLoader.requestQueue
						.next()) {
					if (node.index == key) {
						if (sectorIndex == node.sectorIndex) {
							if (0 == 1915325405 * node.status) {
								data = node.data;
								break;
							}
						}
					}
				}
			}
			if (data != null) {
				dest.onResponse(sectorIndex, key, data, true, 1783609865);
			} else {
				data = sectorIndex.read(key, 1935177030);
				dest.onResponse(sectorIndex, key, data, true, 1955661194);
			}
		} else {
			networkHandler.enqueueRequest(
					this,
					((ClientHolder.primary.indexId * 1475862597)),
					groupId * 66952881, expectedCrc
							* 638158882, (byte) 0, true,
					(byte) 11);
		}
	}

	/**
	 * A null bounds does nothing. Otherwise type must equal 1326880253, and the decoded bounds
	 * fields plus x and y are passed to DeferredTask.handleMenuClick.
	 */
	static final void processEntry(Bounds bounds, int x, int y, int type) {
		try {
			if (bounds != null) {
				if (type != 1326880253) {
					throw new IllegalStateException();
				}
				DeferredTask.handleMenuClick(bounds.depth * 1888534493,
						((bounds.startX * 616377407)),
						((bounds.startY * 819791699)),
						((bounds.startZ * 469917353)),
						bounds.count * -850110859, bounds.flags
								* 1405140087, bounds.label,
						bounds.title, x, y, (byte) -60);
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.lk(" + ')'));
		}
	}

	/**
	 * Each page with a positive size counts as 100. For pages at 100, 50 and 0 the result is 100 *
	 * 150 / 300 = 50. Integer division rounds down, so pages at 100 and 33 give 66. A group with
	 * no sized pages reports 100.
	 */
	public static int getGroupProgress(ResourceGroup group, int groupIndex) {
		if (group == null) {
			return group.getPercentComplete(groupIndex);
		}
		try {
			int total = 0;
			int progress = 0;
			for (int i = 0; i < group.objects.length; i++) {
				if (group.sizes[i] > 0) {
					if (groupIndex >= 1259748051) {
						throw new IllegalStateException();
					}
					total += 100;
					progress += group.getProgressKey(i, -1396170113);
				}
			}
			if (0 == total) {
				return 100;
			}
			// 100 * progress is int arithmetic. Because each page adds at most 100, it stays in
			// range up to about 214,748 sized pages.
			return 100 * progress / total;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.aa(" + ')'));
		}
	}

	/**
	 * Readiness here means index loaded and the initial page scan finished, not that every page
	 * passed its check.
	 */
	public boolean isReady() {
		return -104840795 * state == STATE_READY;
	}

	public boolean isFullyLoaded() {
		return -104840795 * state == STATE_READY;
	}

	/**
	 * Reports index loading only. Ready gives 100. With prefetch, state 2 also gives 100. A loaded
	 * index (objects non-null) gives 99 while pages are still pending. Otherwise the network
	 * progress of the index fetch is used, capped at 99 so that 100 always means ready.
	 */
	public int getLoadProgress(int flag) {
		try {
			if (1 != state * -104840795) {
				if (flag <= -98719120) {
					throw new IllegalStateException();
				}
				if (prefetch) {
					if (flag <= -98719120) {
						throw new IllegalStateException();
					}
					if (2 == state * -104840795) {
						if (flag <= -98719120) {
							throw new IllegalStateException();
						}
						return 100;
					}
				}
				if (objects != null) {
					if (flag <= -98719120) {
						throw new IllegalStateException();
					}
					return 99;
				}
				int progress = networkHandler.getProgressAt(
						((ClientHolder.primary.indexId * 1475862597)),
						groupId * 66952881, (byte) 0);
				if (progress >= 100) {
					if (flag <= -98719120) {
						throw new IllegalStateException();
					}
					progress = 99;
				}
				return progress;
			} else {
				return 100;
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.ab(" + ')'));
		}
	}

	/**
	 * Same averaging as getGroupProgress, over this group's sized pages.
	 */
	public int getProgress() {
		int total = 0;
		int progress = 0;
		for (int i = 0; i < objects.length; i++) {
			if (sizes[i] > 0) {
				total += 100;
				progress += getProgressKey(i, -1396170113);
			}
		}
		if (0 == total) {
			return 100;
		}
		return 100 * progress / total;
	}

	/**
	 * Unlike getProgress, it counts pages whose crcs entry is positive. CRCs are stored as signed
	 * ints, so a page whose CRC has the top bit set is not counted.
	 */
	public int getPercentComplete(int groupIndex) {
		try {
			int total = 0;
			int progress = 0;
			for (int i = 0; i < objects.length; i++) {
				if (crcs[i] > 0) {
					if (groupIndex >= 1259748051) {
						throw new IllegalStateException();
					}
					total += 100;
					progress += getProgressKey(i, -1396170113);
				}
			}
			if (0 == total) {
				return 100;
			}
			return 100 * progress / total;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.aa(" + ')'));
		}
	}

	/**
	 * Acts only when client.selfPlayerId is non-negative and names an entry in sceneData.players;
	 * groupId must be below 1.
	 */
	static void flushPending(WorldViewImpl sceneData, byte groupId) {
		try {
			if (-1958907021 * client.selfPlayerId >= 0) {
				if (groupId >= 1) {
					throw new IllegalStateException();
				}

				if (NodeHashTable.lookupNode(sceneData.players, -1958907021
						* client.selfPlayerId) != null) {
					if (groupId >= 1) {
						throw new IllegalStateException();
					}
					ConfigDefinition.updateSprite(sceneData,
							-1958907021 * client.selfPlayerId, false, -1306681092);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.jy(" + ')'));
		}
	}

	/**
	 * Identical to getProgress.
	 */
	public int getProgressAlt() {
		int total = 0;
		int progress = 0;
		for (int i = 0; i < objects.length; i++) {
			if (sizes[i] > 0) {
				total += 100;
				progress += getProgressKey(i, -1396170113);
			}
		}
		if (0 == total) {
			return 100;
		}
		return 100 * progress / total;
	}

	@Override
	void cancelPageRequest(int pageIndex, int flag) {
		try {
			networkHandler.cancelRequest(groupId * 66952881, pageIndex, (byte) 2);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.ac(" + ')'));
		}
	}

	/**
	 * Calls cancelRequest like cancelPageRequest, but with a different multiplier on groupId and a
	 * different byte argument.
	 */
	@Override
	void queuePage(int pageIndex) {
		networkHandler.cancelRequest(-2120355626 * groupId, pageIndex, (byte) 105);
	}

	@Override
	void requeuePage(int pageIndex) {
		networkHandler.cancelRequest(-2137291980 * groupId, pageIndex, (byte) 37);
	}

	/**
	 * True when the inherited getCached finds something for i.
	 */
	public boolean isPageCachedNow(int i) {
		return getCached(i, -2070237362) != null;
	}

	public boolean isPageCached(int i) {
		return getCached(i, -1897765697) != null;
	}

	@Override
	void requestPageChecked(int pageIndex, int flag) {
		try {
			if (primaryListener != null) {
				if (flag == -791263699) {
					return;
				}
				if (pageLoaded != null && pageLoaded[pageIndex]) {
					ViewportUtil.ensureLoaded(pageIndex, primaryListener, this, -1776342814);
					return;
				}
			}
			networkHandler.enqueueRequest(this, 66952881 * groupId,
					pageIndex, crcs[pageIndex], (byte) 2,
					true, (byte) 97);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.av(" + ')'));
		}
	}

	@Override
	void loadPage(int pageIndex) {
		if (primaryListener != null && pageLoaded != null
				&& pageLoaded[pageIndex]) {
			ViewportUtil.ensureLoaded(pageIndex, primaryListener, this, 63241251);
		} else {
			networkHandler.enqueueRequest(this, 66952881 * groupId,
					pageIndex, crcs[pageIndex], (byte) STATE_ERROR,
					true, (byte) 30);
		}
	}

	@Override
	void requestPageDirect(int pageIndex) {
		if (primaryListener != null && pageLoaded != null
				&& pageLoaded[pageIndex]) {
			ViewportUtil.ensureLoaded(pageIndex, primaryListener, this, 1822024885);
		} else {
			networkHandler.enqueueRequest(this, 66952881 * groupId,
					pageIndex, crcs[pageIndex], (byte) STATE_ERROR,
					true, (byte) 75);
		}
	}

	@Override
	void fetchPage(int pageIndex) {
		if (primaryListener != null && pageLoaded != null
				&& pageLoaded[pageIndex]) {
			ViewportUtil.ensureLoaded(pageIndex, primaryListener, this, 939016191);
		} else {
			networkHandler.enqueueRequest(this, 66952881 * groupId,
					pageIndex, crcs[pageIndex], (byte) STATE_ERROR,
					true, (byte) 113);
		}
	}

	@Override
	int getProgressKey(int pageIndex, int flag) {
		try {
			if (objects[pageIndex] != null) {
				if (flag != -1396170113) {
					throw new IllegalStateException();
				}
				return 100;
			}
			if (pageLoaded[pageIndex]) {
				if (flag != -1396170113) {
					throw new IllegalStateException();
				}
				return 100;
			}
			return networkHandler.getProgressAt(groupId * 66952881, pageIndex, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.aj(" + ')'));
		}
	}

	@Override
	int getPageStatus(int pageIndex) {
		if (objects[pageIndex] != null) {
			return 100;
		}
		if (pageLoaded[pageIndex]) {
			return 100;
		}
		return networkHandler.getProgressAt(groupId * 66952881, pageIndex, (byte) 0);
	}


    /**
     * Readers elsewhere in this class use this same product as the group key.
     */
    public int getGroupId() {
		return groupId * 66952881;
	}

    @Override
    int getPageStatusAlt(int pageIndex) {
		if (objects[pageIndex] != null) {
			return 100;
		}
		if (pageLoaded[pageIndex]) {
			return 100;
		}
		return networkHandler.getProgressAt(groupId * -405158754, pageIndex, (byte) 0);
	}

	@Override
	int getPageStatusB(int pageIndex) {
		if (objects[pageIndex] != null) {
			return 100;
		}
		if (pageLoaded[pageIndex]) {
			return 100;
		}
		return networkHandler.getProgressAt(groupId * 66952881, pageIndex, (byte) 0);
	}

	@Override
	int getPageStatusC(int pageIndex) {
		if (objects[pageIndex] != null) {
			return 100;
		}
		if (pageLoaded[pageIndex]) {
			return 100;
		}
		return networkHandler.getProgressAt(groupId * 66952881, pageIndex, (byte) 0);
	}

	/**
	 * Delegates to ByteArrays.copy and returns its result.
	 */
	public static int copyBytes(byte[] source, int sourceOffset, byte[] destination, int destinationOffset, int length) {
		return ByteArrays.copy(source, sourceOffset, destination, destinationOffset, length);
	}

	@Override
	int getPageStatusCode(int pageIndex) {
		if (objects[pageIndex] != null) {
			return -252836134;
		}
		if (pageLoaded[pageIndex]) {
			return -1563142313;
		}
		return networkHandler.getProgressAt(groupId * 66952881, pageIndex, (byte) 0);
	}

    /**
     * Payloads of up to 136 bytes are returned as the same array. A 137-byte payload is copied
     * into a NativeBuffer by store. Null stays null.
     */
    public static Object toCacheObject(byte[] input, boolean compress) {
		if (input == null) {
			return null;
		} else if (input.length > 136) {
			// larger payloads are kept in a native buffer
			NativeBuffer buffer = new NativeBuffer();
			buffer.store(input);
			return buffer;
		} else {
			return input;
		}
	}

    public static byte[] decompress(byte[] data) {
		return MathTables.decompress(data, 1166054696);
	}

	/**
	 * Loads the compressed index blob into the inherited arrays.
	 */
	public void storeData(byte[] data) {
		Archive.loadIndex(this, data, -948251154);
	}

	public void handleName(String name) {
		processName(name, 599246327);
	}

	/**
	 * Same scan as requestUnloadedPages. Every caller here passes 11, and any other mode either
	 * throws or returns before all pages are queued. It must run after Archive.loadIndex, because
	 * pageLoaded and the loop are sized from objects.
	 */
	void resetAndRequest(byte mode) {
		try {
			pageLoaded = new boolean[objects.length];
			for (int i = 0; i < pageLoaded.length; i++) {
				if (mode != 11) {
					throw new IllegalStateException();
				}
				pageLoaded[i] = false;
			}
			if (null == primaryListener) {
				if (mode != 11) {
					throw new IllegalStateException();
				}
				state = 1707916845;
			} else {
				pendingIndex = -2051042029;
				for (int i = 0; i < pageLoaded.length; i++) {
					if (mode != 11) {
						return;
					}
					if (sizes[i] > 0) {
						if (mode != 11) {
							return;
						}
						CacheNode data = new CacheNode();
						data.status = 1060643957;
						data.index = i;
						data.sectorIndex = primaryListener;
						data.owner = this;
						synchronized (AsyncFileLoader.requestQueue) {
							AsyncFileLoader.requestQueue.add(data);
						}
						AsyncFileLoader.startWorkerThread();
						pendingIndex = i * 2051042029;
					}
				}
				if (-1 == 535069413 * pendingIndex) {
					if (mode != 11) {
						throw new IllegalStateException();
					}
					state = 1707916845;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.am(" + ')'));
		}
	}

	/**
	 * Empties every inherited index array and sets state. After this, any page-indexed call on a
	 * non-negative index throws, because all arrays have length zero.
	 */
	void clearArrays(int flag) {
		try {
			state = -879133606;
			keys = new int[0];
			crcs = new int[0];
			versions = new int[0];
			sizes = new int[0];
			pages = new int[0][];
			objects = new Object[0];
			extras = new Object[0][];
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.au(" + ')'));
		}
	}

	/**
	 * Same as clearArrays, without the wrapper.
	 */
	void clearArraysAlt() {
		state = -879133606;
		keys = new int[0];
		crcs = new int[0];
		versions = new int[0];
		sizes = new int[0];
		pages = new int[0][];
		objects = new Object[0];
		extras = new Object[0][];
	}

	/**
	 * With reset, data is a new index blob. It is refused once the group is ready, queued as a
	 * write to the index store keyed by the group id, loaded, and followed by a fresh page scan.
	 * Without reset, data is a page whose last two bytes are reserved for the version trailer.
	 */
	void storePage(int pageIndex, byte[] data, boolean reset, boolean isGraphic, int flag) {
		try {
			if (reset) {
				if (flag == -629268547) {
					throw new IllegalStateException();
				}
				if (1 == -104840795 * state) {
					if (flag == -629268547) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				if (null != secondaryListener) {
					if (flag == -629268547) {
						throw new IllegalStateException();
					}
					int key = 66952881 * groupId;
					SectorIndex sectorIndex = secondaryListener;
					CacheNode groupNode = new CacheNode();
					// Status 0 is what the requestFromQueue lookups match, so a later index load
					// takes this blob before it reaches disk.
					groupNode.status = 0;
					groupNode.index = key;
					groupNode.data = data;
					groupNode.sectorIndex = sectorIndex;
					synchronized (AsyncFileLoader.requestQueue) {
						AsyncFileLoader.requestQueue.add(groupNode);
					}
					AsyncFileLoader.startWorkerThread();
				}
				Archive.loadIndex(this, data, -1933535800);

				resetAndRequest((byte) 11);
			} else {

				// Overwrites the caller's array in place with the low 16 bits of the version,
				// big-endian. For version 300 the trailer becomes 0x01, 0x2C, which is what the
				// page checks expect. data must be at least two bytes long.
				data[data.length - 2] = (byte) (versions[pageIndex] >> 8);
				data[data.length - 1] = (byte) (versions[pageIndex]);
				if (null != primaryListener) {
					if (flag == -629268547) {
						throw new IllegalStateException();
					}
					SectorIndex sectorIndex = primaryListener;
					CacheNode pageNode = new CacheNode();
					pageNode.status = 0;
					pageNode.index = pageIndex;
					pageNode.data = data;
					pageNode.sectorIndex = sectorIndex;
					synchronized (AsyncFileLoader.requestQueue) {
						AsyncFileLoader.requestQueue.add(pageNode);
					}

					AsyncFileLoader.startWorkerThread();
					// The page is marked loaded as soon as its write is queued. It is not marked
					// when there is no page store.
					pageLoaded[pageIndex] = true;
				}

				// Stores the decoded page in objects only when the caller asks for it.
				if (isGraphic) {
					objects[pageIndex] = GameRenderer.decodeResource(data, false, 783467229);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.ah(" + ')'));
		}
	}

	/**
	 * Same steps as storePage, without the flag checks or the exception wrapper.
	 */
	void writePage(int pageIndex, byte[] data, boolean reset, boolean isGraphic) {
		if (reset) {

			if (1 == -104840795 * state) {
				throw new RuntimeException();
			}

			if (null != secondaryListener) {
				int key = 66952881 * groupId;
				SectorIndex sectorIndex = secondaryListener;
				CacheNode groupNode = new CacheNode();
				groupNode.status = 0;
				groupNode.index = key;
				groupNode.data = data;
				groupNode.sectorIndex = sectorIndex;
				synchronized (AsyncFileLoader.requestQueue) {
					AsyncFileLoader.requestQueue.add(groupNode);
				}
				AsyncFileLoader.startWorkerThread();
			}
			Archive.loadIndex(this, data, -1686405864);
			resetAndRequest((byte) 11);
		} else {

			data[data.length - 2] = (byte) (versions[pageIndex] >> 8);
			data[data.length - 1] = (byte) (versions[pageIndex]);
			if (null != primaryListener) {
				SectorIndex sectorIndex = primaryListener;
				CacheNode pageNode = new CacheNode();
				pageNode.status = 0;
				pageNode.index = pageIndex;
				pageNode.data = data;
				pageNode.sectorIndex = sectorIndex;
				synchronized (AsyncFileLoader.requestQueue) {
					AsyncFileLoader.requestQueue.add(pageNode);
				}

				AsyncFileLoader.startWorkerThread();
				pageLoaded[pageIndex] = true;
			}

			if (isGraphic) {
				objects[pageIndex] = GameRenderer.decodeResource(data, false, 1901375739);
			}
		}
	}

	/**
	 * Static form of writePage acting on group. Its multipliers on state and groupId differ from
	 * the instance methods.
	 */
	public static void storeRemoteData(ResourceGroup group, int pageIndex, byte[] data, boolean reset, boolean immediate) {
		if (reset) {
			if (1 == -1558087358 * group.state) {
				throw new RuntimeException();
			}
			if (null != group.secondaryListener) {
				int key = 1706153930 * group.groupId;
				SectorIndex sectorIndex = group.secondaryListener;
				CacheNode groupNode = new CacheNode();
				groupNode.status = 0;
				groupNode.index = key;
				groupNode.data = data;
				groupNode.sectorIndex = sectorIndex;
				synchronized (AsyncFileLoader.requestQueue) {
					AsyncFileLoader.requestQueue.add(groupNode);
				}
				AsyncFileLoader.startWorkerThread();
			}
			Archive.loadIndex(group, data, -1961174734);
			group.resetAndRequest((byte) 11);
		} else {

			data[data.length - 2] = (byte) (group.versions[pageIndex] >> 8);
			data[data.length - 1] = (byte) (group.versions[pageIndex]);
			if (null != group.primaryListener) {
				SectorIndex sectorIndex = group.primaryListener;
				CacheNode pageNode = new CacheNode();
				pageNode.status = 0;
				pageNode.index = pageIndex;
				pageNode.data = data;
				pageNode.sectorIndex = sectorIndex;
				synchronized (AsyncFileLoader.requestQueue) {
					AsyncFileLoader.requestQueue.add(pageNode);
				}
				AsyncFileLoader.startWorkerThread();
				group.pageLoaded[pageIndex] = true;
			}
			if (immediate) {
				group.objects[pageIndex] = GameRenderer.decodeResource(data, false, 660093115);
			}
		}
	}

	/**
	 * Same as clearArraysAlt.
	 */
	void resetArrays() {
		state = -879133606;
		keys = new int[0];
		crcs = new int[0];
		versions = new int[0];
		sizes = new int[0];
		pages = new int[0][];
		objects = new Object[0];
		extras = new Object[0][];
	}

	/**
	 * True when getCached finds page i. Otherwise false, unless flag is -203042933 or greater, in
	 * which case a found page makes it throw.
	 */
	public boolean hasCachedPage(int i, int flag) {
		try {
			if (getCached(i, -1916816864) != null) {
				if (flag >= -203042933) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.ay(" + ')'));
		}
	}

	/**
	 * Throws a wrapped exception if pageLoaded has not been created yet or if i is out of range.
	 * The flag is not read.
	 */
	public boolean isPageLoaded(int i, short flag) {
		try {
			return pageLoaded[i];
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.ag(" + ')'));
		}
	}

	/**
	 * Starts the page scan after an index has been loaded.
	 */
	public void finishLoad() {
		resetAndRequest((byte) 11);
	}

	/**
	 * Reports whole-group readiness. i only selects the one value, -667112470, that throws.
	 */
	public boolean isModelLoaded(int i) {
		try {

			if (-104840795 * state == 1) {
				if (i == -667112470) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					("po.al(" + ')'));
		}
	}

	/**
	 * The same page scan as resetAndRequest, with no mode argument.
	 */
	void requestUnloadedPages() {
		pageLoaded = new boolean[objects.length];
		for (int i = 0; i < pageLoaded.length; i++) {
			pageLoaded[i] = false;
		}
		if (null == primaryListener) {
			state = 1707916845;
		} else {
			pendingIndex = -2051042029;
			for (int i = 0; i < pageLoaded.length; i++) {
				if (sizes[i] > 0) {
					CacheNode data = new CacheNode();
					data.status = 1060643957;
					data.index = i;
					data.sectorIndex = primaryListener;
					data.owner = this;
					synchronized (AsyncFileLoader.requestQueue) {
						AsyncFileLoader.requestQueue.add(data);
					}
					AsyncFileLoader.startWorkerThread();
					pendingIndex = i * 2051042029;
				}
			}
			if (-1 == 535069413 * pendingIndex) {
				state = 1707916845;
			}
		}
	}

	/**
	 * Starts with state idle. It stores the arguments, then registers the group with
	 * networkHandler, so networkHandler must be non-null. registerInstance runs last with the raw
	 * arguments.
	 */
	public ResourceGroup(SectorIndex primaryListener,
						 SectorIndex secondaryListener,
						 OnDemandLoader networkHandler, int groupId,
						 boolean eagerLoad, boolean notifyOnReady,
						 boolean debugRetry, boolean prefetch, boolean cacheable) {
		super(eagerLoad, notifyOnReady);
		this.prefetch = false;
		state = 0;
		this.debugRetry = false;
		pendingIndex = -2051042029;
		this.primaryListener = primaryListener;
		this.secondaryListener = secondaryListener;
		this.groupId = -1885083055 * groupId;
		this.debugRetry = debugRetry;
		this.prefetch = prefetch;
		this.cacheable = cacheable;
		this.networkHandler = networkHandler;
		this.networkHandler.scheduleNode(this, this.groupId * 66952881, 935197658);
		registerInstance(primaryListener, secondaryListener, networkHandler,
				groupId, eagerLoad, notifyOnReady, debugRetry);
	}

	public void registerInstance(SectorIndex primaryListener, SectorIndex secondaryListener,
								 OnDemandLoader networkHandler,
								 int groupId, boolean eagerLoad, boolean notifyOnReady,
								 boolean debugRetry) {
		// Only ids 0 to 20 are recorded in client.resourceGroups. It uses the raw groupId
		// argument, not the stored field.
		if (groupId >= 0 && groupId < 21) {
			client.resourceGroups[groupId] = this;
		}
	}
}
