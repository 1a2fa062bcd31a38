/*
 * Downloads files over a ConnectionStream as keyed requests and also holds static helpers with
 * other jobs. Callers register a wanted file through enqueueRequest or the queueResource variants,
 * which key it as (archive << 16) + group and place it in the urgent hash table or the prefetch
 * queue. A pump method, called repeatedly, writes 4-byte request packets while fewer than 200 of a
 * kind are in flight. It then parses incoming 8-byte headers, 512-byte chunks and 1-byte chunk
 * markers into currentBuffer, XOR-decoding them when xorKey is set. A finished file is checked
 * with CRC32 and handed to its ResourceGroup through storePage, except archive 255 group 255,
 * which is kept as fullBuffer, the table that applyBufferedData reads a checksum and version from
 * per index; a stream must first be attached with attachConnection, which also resets the parser
 * and requeues requests sent on an earlier stream.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Instance state is shared by the queueing methods and the pump methods. Only enqueueRequest and
 * cancelRequest synchronize on the instance; the pump methods take no lock.
 */
public class OnDemandLoader {

	/**
	 * Static form of sendStatusInternal for a given loader: writes the status packet (opcode 2
	 * when loggedIn, otherwise 3) if a connection exists. A guard of 8 or less throws
	 * IllegalStateException whenever there is no connection or loggedIn is true.
	 */
	public static void sendStatusStatic(OnDemandLoader onDemandLoader, boolean loggedIn, byte guard) {
		if (onDemandLoader == null) {
			onDemandLoader.sendStatusInternal(loggedIn, guard);
			return;
		}
		try {
			if (onDemandLoader.connection == null) {
				if (guard <= 8) {
					throw new IllegalStateException();
				}
			} else {
				try {
					// The packet is 4 bytes: the opcode byte followed by a 3-byte zero written by
					// putMedium.
					Buffer3 packet = new Buffer3(4);
					int opcode;
					if (loggedIn) {
						if (guard <= 8) {
							throw new IllegalStateException();
						}
						opcode = 2;
					} else {
						opcode = 3;
					}
					packet.putByte(opcode, -741928896);
					packet.putMedium(0, 1028935366);
					onDemandLoader.connection.writeBytes(packet.data, 0, 4, (short) 601);
				} catch (IOException e) {
					// A failed write abandons the stream: close errors are swallowed so the field
					// is always cleared, and errorCount is updated.
					try {
						onDemandLoader.connection.close(115773402);
					} catch (Exception ignored) {
					}
					onDemandLoader.errorCount -= 14611057;
					onDemandLoader.connection = null;
				}
			}
		} catch (RuntimeException e) {
			// RuntimeExceptions are rethrown through Mode3.wrapError with a short tag for this
			// method.
			throw Mode3.wrapError(e, "pt.ab(" + ')');
		}
	}

	/**
	 * Returns the cached FloorOverlay2 for id, or builds one from file id of group 4 read through
	 * ClientUtils.activeDisplay. When no bytes come back, a default-constructed definition still
	 * gets applyHsl and is cached, so a missing id is not looked up again. A guard of 16 or more
	 * throws IllegalStateException on a cache hit or when bytes were read.
	 */
	public static FloorOverlay2 getDefinition(int id, byte guard) {
		try {
			FloorOverlay2 definition = (FloorOverlay2) FloorOverlay2.definitionCache.get(id);
			if (null != definition) {
				if (guard >= 16) {
					throw new IllegalStateException();
				}
			} else {
				byte[] bytes = ClientUtils.activeDisplay.readFile(4, id, 2065099047);
				FloorOverlay2 created = new FloorOverlay2();
				if (null != bytes) {
					if (guard >= 16) {
						throw new IllegalStateException();
					}
					created.decodeBody(new Buffer3(bytes), id, (byte) -30);
				}
				// applyHsl runs on both decoded and default definitions so every cached entry has
				// been through the same conversion.
				created.applyHsl(-1875523295);
				FloorOverlay2.definitionCache.put(created, id);
				definition = created;
			}
			return definition;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.al(" + ')');
		}
	}

	/**
	 * Drops MouseInputHandler.sharedInstance. The guard must be above 1069817869 when an instance
	 * exists, otherwise IllegalStateException is thrown.
	 */
	public static void clearCache(int guard) {
		try {
			if (MouseInputHandler.sharedInstance != null) {
				if (guard <= 1069817869) {
					throw new IllegalStateException();
				}
				// The old instance's monitor is held while the field is cleared, so code
				// synchronized on that instance sees the change in order.
				synchronized (MouseInputHandler.sharedInstance) {
					MouseInputHandler.sharedInstance = null;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.ab(" + ')');
		}
	}

	/**
	 * Sums the in-flight and queued counts for the selected request kinds; with both flags false
	 * the result is 0.
	 */
	public static int getPendingCountStatic(OnDemandLoader onDemandLoader, boolean urgent, boolean prefetch) {
		if (onDemandLoader == null) {
			onDemandLoader.sendInitStatus(urgent);
		}
		int count = 0;
		if (urgent) {
			count += onDemandLoader.urgentInFlight * 991597677 + -1140572727 * onDemandLoader.urgentQueued;
		}
		if (prefetch) {
			count += 640253697 * onDemandLoader.prefetchInFlight + onDemandLoader.prefetchQueued * -188889591;
		}
		return count;
	}

	/**
	 * Closes the stream and forgets it; close errors are ignored so the field is always cleared.
	 * Queues and counters are left alone, so a later attachConnection can requeue sent requests.
	 */
	public static void closeConnectionStatic(OnDemandLoader onDemandLoader) {
		if (null != onDemandLoader.connection) {
			try {
				onDemandLoader.connection.close(115773402);
			} catch (Exception ignored) {
			}
			onDemandLoader.connection = null;
		}
	}

	/**
	 * Returns a string of the same length made only of '*' (char 42), so "abc" becomes "***" and
	 * an empty sequence gives "". A guard of 1058647902 or less throws IllegalStateException once
	 * the text is non-empty.
	 */
	public static String maskCharacters(CharSequence text, int guard) {
		try {
			int length = text.length();
			char[] masked = new char[length];
			for (int i = 0; i < length; ++i) {
				if (guard <= 1058647902) {
					throw new IllegalStateException();
				}
				masked[i] = 42;
			}
			return new String(masked);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.ar(" + ')');
		}
	}

	/**
	 * Sets the contact's friendState to LevelResolver.PRIMARY.
	 */
	public static void resetRank(ChatMember contact) {
		if (contact == null) {
			contact.getRank();
		}
		contact.friendState = LevelResolver.PRIMARY;
	}

	/**
	 * Runs one pump cycle on the given loader: time bookkeeping, an idle check, sending urgent and
	 * then prefetch requests, and up to 100 parse steps over incoming bytes. Returns true when
	 * idle or when it ran out of input, false when there is no connection or the stream was
	 * dropped.
	 */
	public static boolean pumpRequestsStatic(OnDemandLoader onDemandLoader) {
		if (onDemandLoader == null) {
			return onDemandLoader.pumpRequests();
		}
		long now = ValueComparator.nextTimestamp(1773974815);
		// elapsed is the time since the previous pump, computed from the stored lastTick; lastTick
		// is then replaced so the next call measures from now.
		int elapsed = (int) (now - 2927676804776044803L * onDemandLoader.lastTick);
		onDemandLoader.lastTick = now * 7818484076780652971L;

		// The cap keeps one long stall between calls from adding more than 200 to idleTicks at
		// once.
		if (elapsed > 200) {
			elapsed = 200;
		}

		onDemandLoader.idleTicks += elapsed * 301246255;

		// With nothing queued and nothing in flight there is nothing to send or expect, so the
		// cycle counts as a success even without a connection.
		if (640253697 * onDemandLoader.prefetchInFlight == 0 && onDemandLoader.urgentInFlight * 991597677 == 0 && onDemandLoader.prefetchQueued * -188889591 == 0 && 0 == onDemandLoader.urgentQueued * -1140572727) {
			return true;
		}

		// Work is waiting but no stream is attached; false tells the caller to attach one.
		if (onDemandLoader.connection == null) {
			return false;
		}
		try {

			// idleTicks is cleared whenever bytes arrive, so going past 30000 means outstanding
			// requests have gone unanswered that long; the IOException routes to the catch block,
			// which drops the connection.
			if (-1737752625 * onDemandLoader.idleTicks > 30000) {
				throw new IOException();
			}

			SpriteLoader request;
			Buffer3 packet;
			// Urgent requests go out first, until the urgent in-flight count reaches 200 or
			// urgentQueue is empty.
			while (991597677 * onDemandLoader.urgentInFlight < 200 && onDemandLoader.urgentQueued * -1140572727 > 0) {
				request = (SpriteLoader) onDemandLoader.urgentQueue.firstEntry();
				packet = new Buffer3(4);
				packet.putByte(1, -2024671895);
				// The packet is opcode 1 followed by the key in three bytes: an archive byte then
				// a 16-bit group, e.g. archive 2 group 10 gives key (2 << 16) + 10 = 131082.
				packet.putMedium((int) request.hash, 1028935366);
				onDemandLoader.connection.writeBytes(packet.data, 0, 4, (short) 8976);
				// The request is filed in urgentSent under its key so the response header can be
				// matched back to it, and the queued and in-flight counters are updated with the
				// move.
				NodeHashTable.putNode(onDemandLoader.urgentSent, request, request.hash);
				onDemandLoader.urgentQueued -= -142709639;
				onDemandLoader.urgentInFlight -= 90139291;
			}

			// Prefetch requests follow with opcode 0 under the same 200 in-flight limit, so urgent
			// work is never queued behind them in one cycle.
			while (onDemandLoader.prefetchInFlight * 640253697 < 200 && -188889591 * onDemandLoader.prefetchQueued > 0) {
				request = (SpriteLoader) onDemandLoader.prefetchQueue.peekFirst();
				packet = new Buffer3(4);
				packet.putByte(0, -708122511);
				packet.putMedium((int) request.hash, 1028935366);
				onDemandLoader.connection.writeBytes(packet.data, 0, 4, (short) -17876);
				// unlink removes the head from prefetchQueue so the next peekFirst yields a
				// different request; without it the same head would be sent again.
				request.unlink();
				NodeHashTable.putNode(onDemandLoader.prefetchSent, request, request.hash);
				onDemandLoader.prefetchQueued -= 331458617;
				onDemandLoader.prefetchInFlight += 1205305601;
			}

			// At most 100 read steps per call bounds the work done in one cycle; all parse state
			// lives in fields, so parsing resumes on the next call.
			for (int attempt = 0; attempt < 100; ++attempt) {
				// The value returned here is used as the number of bytes ready: negative means the
				// stream failed, zero means nothing is waiting yet.
				int available = onDemandLoader.connection.readByte(-2019238760);
				if (available < 0) {
					throw new IOException();
				}
				if (available == 0) {
					return true;
				}

				// Any arriving data counts as activity and restarts the idle timer.
				onDemandLoader.idleTicks = 0;
				int headerLength = 0;
				// Three parse states: with no current file an 8-byte response header is due; with
				// a file and chunkOffset at zero a 1-byte chunk marker is due; otherwise payload
				// bytes are due.
				if (onDemandLoader.currentRequest == null) {
					headerLength = 8;
				} else if (0 == 632496179 * onDemandLoader.chunkOffset) {
					headerLength = 1;
				}

				if (headerLength > 0) {
					// A header may arrive split across calls; headerBuffer.position holds how many
					// bytes are already in, so only the rest is requested, capped by what is
					// available.
					int readCount = headerLength - onDemandLoader.headerBuffer.position * -602712499;
					if (readCount > available) {
						readCount = available;
					}
					onDemandLoader.connection.readBytes(onDemandLoader.headerBuffer.data, onDemandLoader.headerBuffer.position * -602712499, readCount, (byte) -27);
					// Only the newly read slice is XOR-decoded, so bytes from an earlier partial
					// read are never decoded twice.
					if (onDemandLoader.xorKey != 0) {
						for (int i = 0; i < readCount; ++i) {
							onDemandLoader.headerBuffer.data[i + onDemandLoader.headerBuffer.position * -602712499] ^= onDemandLoader.xorKey;
						}
					}
					onDemandLoader.headerBuffer.position += 944624261 * readCount;
					// Still short of a full header: keep what arrived and wait for the next call.
					if (onDemandLoader.headerBuffer.position * -602712499 < headerLength) {
						return true;
					}

					if (onDemandLoader.currentRequest == null) {
						onDemandLoader.headerBuffer.position = 0;
						// Header layout: archive byte, 16-bit group, compression byte, 32-bit file
						// length, 8 bytes in all.
						int archive = Buffer3.readUnsignedByteStatic(onDemandLoader.headerBuffer, (byte) 5);
						int group = onDemandLoader.headerBuffer.readUShortAlt(1599388705);
						int compression = Buffer3.readUnsignedByteStatic(onDemandLoader.headerBuffer, (byte) 5);
						int fileLength = onDemandLoader.headerBuffer.readIntBE((byte) 5);
						// The key is rebuilt the way requests were keyed and looked up in
						// urgentSent first, then prefetchSent; currentUrgent records which table
						// matched so completion reduces the right in-flight count.
						long key = (archive << 16) + group;
						SpriteLoader found = (SpriteLoader) onDemandLoader.urgentSent.findNode(key);
						onDemandLoader.currentUrgent = true;

						if (found == null) {
							found = (SpriteLoader) onDemandLoader.prefetchSent.findNode(key);
							onDemandLoader.currentUrgent = false;
						}

						// A response that matches no sent request cannot be placed, so it is
						// handled as a stream error and the connection is dropped.
						if (null == found) {
							throw new IOException();
						}

						// The buffer keeps the compression byte and 4-byte length (5 bytes); a
						// nonzero compression reserves 4 more, giving 9. Compression 2 with length
						// 1000 and frameFlags 0 allocates 9 + 1000 = 1009 bytes.
						int headerSize = 0 == compression ? 5 : 9;
						// Summing as long rejects a negative length or a total past
						// Integer.MAX_VALUE before the array size is computed in int.
						if (fileLength < 0 || (long) headerSize + fileLength + found.frameFlags > Integer.MAX_VALUE) {
							throw new IOException();
						}
						onDemandLoader.currentRequest = found;
						onDemandLoader.currentBuffer = new Buffer3(headerSize + fileLength + onDemandLoader.currentRequest.frameFlags);
						// The compression byte and length are written back first, so the buffer
						// starts with the same 5 bytes the header carried and payload bytes follow
						// at its position.
						onDemandLoader.currentBuffer.putByte(compression, -1465642017);
						Buffer3.putIntStaticB(onDemandLoader.currentBuffer, fileLength, (byte) 115);
						// chunkOffset gets its starting value for the first chunk, and
						// headerBuffer is emptied so the next marker or header read starts at
						// index 0.
						onDemandLoader.chunkOffset = -504965160;
						onDemandLoader.headerBuffer.position = 0;
					} else if (onDemandLoader.chunkOffset * 632496179 == 0) {
						if (-1 == onDemandLoader.headerBuffer.data[0]) {
							onDemandLoader.chunkOffset = 1010621179;
							onDemandLoader.headerBuffer.position = 0;
						} else {
							onDemandLoader.currentRequest = null;
						}
					}
				} else {
					// payloadLength leaves out the frameFlags tail, so reads and the CRC stop at
					// the data the server actually sends.
					int payloadLength = onDemandLoader.currentBuffer.data.length - onDemandLoader.currentRequest.frameFlags;
					// Each read is bounded three ways: room left in the 512-byte chunk, bytes left
					// in the file, and bytes available now. With 300 left in the chunk, 120 left
					// in the file and 500 available, 120 bytes are read.
					int readCount = CHUNK_SIZE - 632496179 * onDemandLoader.chunkOffset;
					if (readCount > payloadLength - -602712499 * onDemandLoader.currentBuffer.position) {
						readCount = payloadLength - -602712499 * onDemandLoader.currentBuffer.position;
					}
					if (readCount > available) {
						readCount = available;
					}
					onDemandLoader.connection.readBytes(onDemandLoader.currentBuffer.data, -602712499 * onDemandLoader.currentBuffer.position, readCount, (byte) -41);
					if (onDemandLoader.xorKey != 0) {
						for (int i = 0; i < readCount; ++i) {
							onDemandLoader.currentBuffer.data[i + onDemandLoader.currentBuffer.position * -602712499] ^= onDemandLoader.xorKey;
						}
					}
					onDemandLoader.currentBuffer.position += 944624261 * readCount;
					onDemandLoader.chunkOffset += 1010621179 * readCount;
					if (-602712499 * onDemandLoader.currentBuffer.position == payloadLength) {
						// Key 16711935 is (255 << 16) + 255, archive 255 group 255. That file is
						// stored as fullBuffer without a CRC check, and every ResourceGroup parked
						// in pendingEntities is resolved from it.
						if (16711935L == onDemandLoader.currentRequest.hash) {
							onDemandLoader.fullBuffer = onDemandLoader.currentBuffer;

							for (int index = 0; index < 256; ++index) {
								ResourceGroup pending = onDemandLoader.pendingEntities[index];
								if (pending != null) {
									onDemandLoader.applyBufferedData(pending, index, (short) 16384);
								}
							}
						} else {
							// Other files are checked with CRC32 over the payload only; the
							// expected value is the one given to enqueueRequest.
							onDemandLoader.crc.reset();
							onDemandLoader.crc.update(onDemandLoader.currentBuffer.data, 0, payloadLength);
							int checksum = (int) onDemandLoader.crc.getValue();
							// On mismatch the request stays in its sent table, so attachConnection
							// will requeue it.
							if (onDemandLoader.currentRequest.cacheIndex * -2046445569 != checksum) {
								try {
									onDemandLoader.connection.close(115773402);
								} catch (Exception ignored) {
								}
								onDemandLoader.crcErrorCount -= 658904805;
								onDemandLoader.connection = null;
								// The new key is Math.random() * 255 + 1 truncated to 1..255, so
								// after the byte cast it is never zero and the next
								// attachConnection always announces it.
								onDemandLoader.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
								return false;
							}
							// A file that passes resets both error counters.
							onDemandLoader.crcErrorCount = 0;
							onDemandLoader.errorCount = 0;
							// storePage receives the group (key & 65535), the data, whether the
							// archive byte is 255 (key & 16711680 equals 255 << 16), and whether
							// the request was urgent.
							onDemandLoader.currentRequest.loaderCallback.storePage((int) (onDemandLoader.currentRequest.hash & 65535L), onDemandLoader.currentBuffer.data, 16711680L == (onDemandLoader.currentRequest.hash & 16711680L), onDemandLoader.currentUrgent, 1832948785);
						}
						// unlinkNode removes the finished request from its sent table; the
						// matching in-flight count is then reduced and the parser returns to
						// awaiting a header.
						onDemandLoader.currentRequest.unlinkNode();
						if (onDemandLoader.currentUrgent) {
							onDemandLoader.urgentInFlight -= -90139291;
						} else {
							onDemandLoader.prefetchInFlight -= 1205305601;
						}
						onDemandLoader.chunkOffset = 0;
						onDemandLoader.currentRequest = null;
						onDemandLoader.currentBuffer = null;
					} else {
						// A chunk that is not yet full means the available bytes ran out, so wait
						// for more; a full 512-byte chunk resets chunkOffset so the next step
						// reads a marker byte.
						if (CHUNK_SIZE != 632496179 * onDemandLoader.chunkOffset) {
							return true;
						}
						onDemandLoader.chunkOffset = 0;
					}
				}
			}
			return true;
		} catch (IOException e) {
			// Any stream failure closes and forgets the connection, updates errorCount and returns
			// false; queued and sent requests are kept for the next attachConnection.
			try {
				onDemandLoader.connection.close(115773402);
			} catch (Exception ignored) {
			}
			onDemandLoader.errorCount -= 14611057;
			onDemandLoader.connection = null;
			return false;
		}
	}

	/**
	 * Starts with empty queues and tables, an 8-byte headerBuffer matching the response header,
	 * 256 pendingEntities slots matching the indexes scanned when fullBuffer arrives, and xorKey 0
	 * so incoming bytes are not decoded.
	 */
	public OnDemandLoader() {
		this.urgentInFlight = 0;
		this.prefetchQueue = new AccessQueue();
		this.pendingIndex = new NodeHashTable(4096);
		this.prefetchQueued = 0;
		this.prefetchSent = new NodeHashTable(4096);
		this.prefetchInFlight = 0;
		this.headerBuffer = new Buffer3(8);
		this.chunkOffset = 0;
		this.crc = new CRC32();
		this.pendingEntities = new ResourceGroup[256];
		this.highWater = -1161124925;
		this.lowWater = -2141745039;
		this.xorKey = 0;
	}

	/**
	 * Closes and forgets the connection, ignoring close errors so the field is always cleared;
	 * queues, counters and parse state are untouched.
	 */
	public void closeConnection(byte guard) {
		try {
			if (null != this.connection) {
				try {
					this.connection.close(115773402);
				} catch (Exception ignored) {
				}

				this.connection = null;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.aj(" + ')');
		}
	}

	/**
	 * Same as closeConnection without the exception wrapping.
	 */
	public void disconnect() {
		if (null != this.connection) {
			try {
				this.connection.close(115773402);
			} catch (Exception ignored) {
			}
			this.connection = null;
		}
	}

	/**
	 * Time of the previous pump in the stored form written by the pump and attach methods; only
	 * used to compute elapsed time.
	 */
	long lastTick;

	/**
	 * null when no stream is attached and after any failure; the pump methods return false while
	 * it is null and work is waiting.
	 */
	ConnectionStream connection;

	/**
	 * Time accumulated without incoming data; cleared when bytes arrive and on attach, and past
	 * 30000 the pump drops the stream.
	 */
	int idleTicks = 0;

	/**
	 * Updated on each CRC mismatch and cleared when a later file passes.
	 */
	public int crcErrorCount = 0;

	/**
	 * Updated on each stream failure and cleared when a file passes its CRC.
	 */
	public int errorCount = 0;

	/**
	 * Compared with group indexes in scheduleNode and its variants, and raised there for groups
	 * that are not prefetch.
	 */
	int highWater;

	/**
	 * Compared with group indexes in scheduleNode and its variants, and lowered there for prefetch
	 * groups that are not cacheable.
	 */
	int lowWater;

	// Key the incoming stream is XORed with; zero means no encoding.
	byte xorKey;

	/**
	 * Opcode that starts a prefetch request packet.
	 */
	static final int PREFETCH_REQUEST = 0;

	/**
	 * Opcode that starts an urgent request packet.
	 */
	static final int URGENT_REQUEST = 1;

	/**
	 * Size of every outgoing request packet: one opcode byte and three bytes of key.
	 */
	static final int HEADER_LENGTH = 4;

	/**
	 * Payload bytes per chunk; after a full chunk the parser expects one marker byte.
	 */
	static final int CHUNK_SIZE = 512;

	/**
	 * Which sent table held currentRequest; selects the in-flight count to reduce and is passed to
	 * storePage.
	 */
	boolean currentUrgent;

	/**
	 * Contents of archive 255 group 255 once received; while null, scheduleNode parks groups in
	 * pendingEntities instead of resolving them.
	 */
	Buffer3 fullBuffer;

	/**
	 * Receives the file now being downloaded; null between files.
	 */
	Buffer3 currentBuffer;

	/**
	 * Request whose response is being parsed; null means the next bytes are an 8-byte header.
	 */
	SpriteLoader currentRequest;

	/**
	 * Holds a partial header or marker across calls; its position counts bytes held.
	 */
	Buffer3 headerBuffer;

	/**
	 * Bytes consumed in the current chunk; zero while a file is current means a marker byte is
	 * due.
	 */
	int chunkOffset;

	/**
	 * Groups waiting for fullBuffer, stored at their index; all 256 slots are scanned when it
	 * arrives.
	 */
	ResourceGroup[] pendingEntities;

	/**
	 * Key lookup for prefetch requests that are queued but not sent, used to dedupe them and to
	 * promote them to urgent.
	 */
	NodeHashTable pendingIndex;

	int prefetchInFlight;

	/**
	 * Prefetch requests written to the stream and awaiting a response, looked up by key when a
	 * header arrives.
	 */
	NodeHashTable prefetchSent;

	/**
	 * enqueueRequest adds at the front and the pump sends from the front, so the newest prefetch
	 * request goes first; requeue on attach and cancelRequest add at the back.
	 */
	AccessQueue prefetchQueue;

	int prefetchQueued;

	/**
	 * Urgent requests written to the stream and awaiting a response; searched before prefetchSent
	 * when a header arrives.
	 */
	NodeHashTable urgentSent = new NodeHashTable(32);

	/**
	 * Urgent requests waiting to be sent, keyed so duplicates can be found.
	 */
	NodeHashTable urgentQueue = new NodeHashTable(4096);

	int urgentInFlight;

	int urgentQueued = 0;

	/**
	 * One CRC32 reused for every file; reset before each check.
	 */
	CRC32 crc;

	/**
	 * Sends queued requests and reads incoming file data. Returns false when the connection is missing or was dropped.
	 */
	public boolean pumpRequests() {
		// Same cycle as pumpRequestsStatic, run on this instance; the comments there trace each
		// step.
		long now = ValueComparator.nextTimestamp(2031224401);
		int elapsed = (int) (now - 2927676804776044803L * this.lastTick);
		this.lastTick = now * 7818484076780652971L;

		if (elapsed > 200) {
			elapsed = 200;
		}

		this.idleTicks += elapsed * 301246255;

		// Idle with nothing queued or in flight: success even without a connection.
		if (640253697 * this.prefetchInFlight == 0 && this.urgentInFlight * 991597677 == 0 && this.prefetchQueued * -188889591 == 0 && 0 == this.urgentQueued * -1140572727) {
			return true;
		}

		if (this.connection == null) {
			return false;
		}
		try {

			// No data for more than 30000 idle time drops the stream through the catch block.
			if (-1737752625 * this.idleTicks > 30000) {
				throw new IOException();
			}

			SpriteLoader request;
			Buffer3 packet;
			// Urgent requests are written before prefetch ones, each while fewer than 200 of that
			// kind are in flight.
			while (991597677 * this.urgentInFlight < 200 && this.urgentQueued * -1140572727 > 0) {
				request = (SpriteLoader) this.urgentQueue.firstEntry();
				packet = new Buffer3(4);
				packet.putByte(1, -936134158);
				// Opcode 1 then the 3-byte key, archive byte and 16-bit group.
				packet.putMedium((int) request.hash, 1028935366);
				this.connection.writeBytes(packet.data, 0, 4, (short) 2237);
				// Filing in urgentSent lets the response header find this request by key.
				NodeHashTable.putNode(this.urgentSent, request, request.hash);
				this.urgentQueued -= -142709639;
				this.urgentInFlight -= 90139291;
			}

			while (this.prefetchInFlight * 640253697 < 200 && -188889591 * this.prefetchQueued > 0) {
				request = (SpriteLoader) this.prefetchQueue.peekFirst();
				packet = new Buffer3(4);
				packet.putByte(0, -1607715666);
				packet.putMedium((int) request.hash, 1028935366);
				this.connection.writeBytes(packet.data, 0, 4, (short) -26622);
				// Removing the head from prefetchQueue is what lets the loop advance to the next
				// request.
				request.unlink();
				NodeHashTable.putNode(this.prefetchSent, request, request.hash);
				this.prefetchQueued -= 331458617;
				this.prefetchInFlight += 1205305601;
			}

			// Bounded to 100 read steps; the parse state in the fields carries over to the next
			// call.
			for (int attempt = 0; attempt < 100; ++attempt) {
				// The returned value is used as the count of bytes ready; negative is a failure,
				// zero means wait.
				int available = this.connection.readByte(-1735327380);
				if (available < 0) {
					throw new IOException();
				}
				if (available == 0) {
					return true;
				}

				this.idleTicks = 0;
				// 8 means a response header is due, 1 means a chunk marker is due, 0 means payload
				// bytes are due.
				int headerLength = 0;
				if (this.currentRequest == null) {
					headerLength = 8;
				} else if (0 == 632496179 * this.chunkOffset) {
					headerLength = 1;
				}

				if (headerLength > 0) {
					// Only the missing part of the header is read, so a header split across calls
					// is completed in place.
					int readCount = headerLength - this.headerBuffer.position * -602712499;
					if (readCount > available) {
						readCount = available;
					}
					this.connection.readBytes(this.headerBuffer.data, this.headerBuffer.position * -602712499, readCount, (byte) -104);
					// XOR decoding covers only the bytes just read.
					if (this.xorKey != 0) {
						for (int i = 0; i < readCount; ++i) {
							this.headerBuffer.data[i + this.headerBuffer.position * -602712499] ^= this.xorKey;
						}
					}
					this.headerBuffer.position += 944624261 * readCount;
					// Incomplete header: keep the bytes and try again next call.
					if (this.headerBuffer.position * -602712499 < headerLength) {
						return true;
					}

					if (this.currentRequest == null) {
						// Response header: archive, group, compression type and file length.
						this.headerBuffer.position = 0;
						int archive = Buffer3.readUnsignedByteStatic(this.headerBuffer, (byte) 5);
						int group = this.headerBuffer.readUShortAlt(1437520458);
						int compression = Buffer3.readUnsignedByteStatic(this.headerBuffer, (byte) 5);
						int fileLength = this.headerBuffer.readIntBE((byte) 5);
						// Same key form as enqueueRequest, so archive 2 group 10 becomes 131082.
						long key = (archive << 16) + group;
						// urgentSent is searched first; currentUrgent says which table matched.
						SpriteLoader found = (SpriteLoader) this.urgentSent.findNode(key);
						this.currentUrgent = true;

						if (found == null) {
							found = (SpriteLoader) this.prefetchSent.findNode(key);
							this.currentUrgent = false;
						}

						// A response for an unknown key is handled as a stream error.
						if (null == found) {
							throw new IOException();
						}

						// 5 bytes for compression and length, 9 when compressed; the long sum
						// guards against overflow.
						int headerSize = 0 == compression ? 5 : 9;
						if (fileLength < 0 || (long) headerSize + fileLength + found.frameFlags > Integer.MAX_VALUE) {
							throw new IOException();
						}
						this.currentRequest = found;
						this.currentBuffer = new Buffer3(headerSize + fileLength + this.currentRequest.frameFlags);
						this.currentBuffer.putByte(compression, -2081773688);
						Buffer3.putIntStaticB(this.currentBuffer, fileLength, (byte) 102);
						// Parser moves to the payload phase for this file.
						this.chunkOffset = -504965160;
						this.headerBuffer.position = 0;
					} else if (this.chunkOffset * 632496179 == 0) {
						// -1 continues the file; any other marker drops currentRequest and the
						// next bytes are read as a header.
						if (-1 == this.headerBuffer.data[0]) {
							this.chunkOffset = 1010621179;
							this.headerBuffer.position = 0;
						} else {
							this.currentRequest = null;
						}
					}
				} else {
					// The frameFlags tail is allocated but never read into.
					int payloadLength = this.currentBuffer.data.length - this.currentRequest.frameFlags;
					// Smallest of chunk room, file remainder and available bytes; e.g. 512 room,
					// 40 left, 100 available reads 40.
					int readCount = CHUNK_SIZE - 632496179 * this.chunkOffset;
					if (readCount > payloadLength - -602712499 * this.currentBuffer.position) {
						readCount = payloadLength - -602712499 * this.currentBuffer.position;
					}
					if (readCount > available) {
						readCount = available;
					}
					this.connection.readBytes(this.currentBuffer.data, -602712499 * this.currentBuffer.position, readCount, (byte) -54);
					if (this.xorKey != 0) {
						for (int i = 0; i < readCount; ++i) {
							this.currentBuffer.data[i + this.currentBuffer.position * -602712499] ^= this.xorKey;
						}
					}
					this.currentBuffer.position += 944624261 * readCount;
					this.chunkOffset += 1010621179 * readCount;
					if (-602712499 * this.currentBuffer.position == payloadLength) {
						// Archive 255 group 255 becomes fullBuffer and resolves every parked
						// group; it skips the CRC check.
						if (16711935L == this.currentRequest.hash) {
							this.fullBuffer = this.currentBuffer;

							for (int index = 0; index < 256; ++index) {
								ResourceGroup pending = this.pendingEntities[index];
								if (pending != null) {
									this.applyBufferedData(pending, index, (short) 16384);
								}
							}
						} else {
							// CRC32 of the payload compared with the value stored at enqueue time.
							this.crc.reset();
							this.crc.update(this.currentBuffer.data, 0, payloadLength);
							int checksum = (int) this.crc.getValue();
							// A mismatch drops the stream and picks a new nonzero xorKey, leaving
							// the request to be requeued on attach.
							if (this.currentRequest.cacheIndex * -2046445569 != checksum) {
								try {
									this.connection.close(115773402);
								} catch (Exception ignored) {
								}
								this.crcErrorCount -= 658904805;
								this.connection = null;
								this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
								return false;
							}
							// A good file clears both error counters before the owner receives it.
							this.crcErrorCount = 0;
							this.errorCount = 0;
							// Group is key & 65535; the flag is true when the archive byte is 255.
							this.currentRequest.loaderCallback.storePage((int) (this.currentRequest.hash & 65535L), this.currentBuffer.data, 16711680L == (this.currentRequest.hash & 16711680L), this.currentUrgent, -1612639938);
						}
						// The finished request leaves its sent table, its in-flight count drops,
						// and the parser waits for a new header.
						this.currentRequest.unlinkNode();
						if (this.currentUrgent) {
							this.urgentInFlight -= -90139291;
						} else {
							this.prefetchInFlight -= 1205305601;
						}
						this.chunkOffset = 0;
						this.currentRequest = null;
						this.currentBuffer = null;
					} else {
						// A partly filled chunk waits for more bytes; a full one resets
						// chunkOffset so a marker is read next.
						if (CHUNK_SIZE != 632496179 * this.chunkOffset) {
							return true;
						}
						this.chunkOffset = 0;
					}
				}
			}
			return true;
		} catch (IOException e) {
			// Stream failure: close, forget the stream, update errorCount, return false.
			try {
				this.connection.close(115773402);
			} catch (Exception ignored) {
			}
			this.errorCount -= 14611057;
			this.connection = null;
			return false;
		}
	}

	/**
	 * Attaches a new stream like attachConnection, with exits tied to guard: 226821716 leaves an
	 * existing connection in place, returns once urgentSent is drained, and throws
	 * IllegalStateException when xorKey is set; any other value runs the full sequence.
	 */
	public void attachConnectionChecked(ConnectionStream connectionStream, boolean loggedIn, int guard) {
		try {
			// An existing stream is closed first, with errors ignored.
			if (null != this.connection) {
				if (guard == 226821716) {
					return;
				}
				try {
					this.connection.close(115773402);
				} catch (Exception ignored) {
				}
				this.connection = null;
			}
			this.connection = connectionStream;
			// Guard 97 is above 8, so the status packet (opcode 2 or 3) is written on the new
			// stream before anything else.
			sendStatusStatic(this, loggedIn, (byte) 97);
			// Any half-parsed response belonged to the old stream, so the parser restarts at the
			// awaiting-header state.
			this.headerBuffer.position = 0;
			this.currentRequest = null;
			this.currentBuffer = null;
			this.chunkOffset = 0;

			// Requests already sent on the old connection go back into the queues.
			SpriteLoader request;
			while (true) {
				// Drains urgentSent: each request sent on the old stream goes back to urgentQueue
				// under the same key, and the urgent counters are updated to match.
				request = (SpriteLoader) this.urgentSent.firstEntry();
				if (null == request) {
					if (guard == 226821716) {
						return;
					}
					break;
				}

				NodeHashTable.putNode(this.urgentQueue, request, request.hash);
				this.urgentQueued -= 142709639;
				this.urgentInFlight -= -90139291;
			}

			while (true) {
				// Drains prefetchSent the same way.
				request = (SpriteLoader) this.prefetchSent.firstEntry();
				if (null == request) {
					break;
				}

				// Requeued prefetch requests go to the back of prefetchQueue and back into
				// pendingIndex so they can be deduped or promoted again.
				this.prefetchQueue.addLast(request);
				NodeHashTable.putNode(this.pendingIndex, request, request.hash);
				this.prefetchQueued += 331458617;
				this.prefetchInFlight -= 1205305601;
			}

			// A nonzero xorKey is announced on the new stream; a zero key sends nothing and
			// incoming bytes stay undecoded.
			if (this.xorKey != 0) {
				if (guard == 226821716) {
					throw new IllegalStateException();
				}
				try {
					// 4-byte packet: opcode 4, the key byte, then a 16-bit zero.
					Buffer3 packet = new Buffer3(4);
					packet.putByte(4, -918332430);
					packet.putByte(this.xorKey, -1723634451);
					Buffer3.putShortStaticAlt(packet, 0, -851493083);
					this.connection.writeBytes(packet.data, 0, 4, (short) 2219);
				} catch (IOException e) {
					// A failed key write drops the new stream as well and updates errorCount.
					try {
						this.connection.close(115773402);
					} catch (Exception ignored) {
					}
					this.errorCount -= 14611057;
					this.connection = null;
				}
			}

			// Idle time and lastTick restart so the first pump on the new stream does not count
			// the time spent without one.
			this.idleTicks = 0;
			this.lastTick = ValueComparator.nextTimestamp(2015875304) * 7818484076780652971L;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.ac(" + ')');
		}
	}

	/**
	 * Replaces the stream and returns the download to a clean state in the same order as
	 * attachConnectionChecked without the guard exits: close old, attach new, send status, reset
	 * parser, requeue sent requests, announce xorKey, restart timing.
	 */
	public void attachConnection(ConnectionStream connectionStream, boolean loggedIn) {
		if (null != this.connection) {
			try {
				this.connection.close(115773402);
			} catch (Exception ignored) {
			}
			this.connection = null;
		}
		this.connection = connectionStream;
		// Guard 92 is above 8, so the status packet is written.
		sendStatusStatic(this, loggedIn, (byte) 92);
		// Parse state from the old stream is discarded.
		this.headerBuffer.position = 0;
		this.currentRequest = null;
		this.currentBuffer = null;
		this.chunkOffset = 0;

		SpriteLoader request;
		// Every urgent request still awaiting a response on the old stream returns to urgentQueue.
		while (true) {
			request = (SpriteLoader) this.urgentSent.firstEntry();
			if (null == request) {
				break;
			}

			NodeHashTable.putNode(this.urgentQueue, request, request.hash);
			this.urgentQueued -= 142709639;
			this.urgentInFlight -= -90139291;
		}

		// Every sent prefetch request returns to the back of prefetchQueue and to pendingIndex.
		while (true) {
			request = (SpriteLoader) this.prefetchSent.firstEntry();
			if (null == request) {
				break;
			}

			this.prefetchQueue.addLast(request);
			NodeHashTable.putNode(this.pendingIndex, request, request.hash);
			this.prefetchQueued += 331458617;
			this.prefetchInFlight -= 1205305601;
		}

		// Only a nonzero key is announced; a CRC failure in a pump always leaves a nonzero one.
		if (this.xorKey != 0) {
			try {
				// Opcode 4, the key byte and a 16-bit zero make up the 4 bytes.
				Buffer3 packet = new Buffer3(4);
				packet.putByte(4, -1268036449);
				packet.putByte(this.xorKey, -2037347892);
				Buffer3.putShortStaticAlt(packet, 0, 936447627);
				this.connection.writeBytes(packet.data, 0, 4, (short) -22146);
			} catch (IOException e) {
				// Failure writing the key drops the new stream too.
				try {
					this.connection.close(115773402);
				} catch (Exception ignored) {
				}
				this.errorCount -= 14611057;
				this.connection = null;
			}
		}

		// Timing restarts from now.
		this.idleTicks = 0;
		this.lastTick = ValueComparator.nextTimestamp(785968799) * 7818484076780652971L;
	}

	/**
	 * Registers a ResourceGroup at an index: checks the index against highWater and lowWater, then
	 * resolves it from fullBuffer or parks it until that file arrives. With guard 928787646 or
	 * less, a prefetch group throws IllegalStateException, and so does a parked or resolved group
	 * that gets that far.
	 */
	void scheduleNode(ResourceGroup group, int index, int guard) {
		try {
			if (group.prefetch) {
				if (guard <= 928787646) {
					throw new IllegalStateException();
				}
				if (!group.cacheable) {
					if (guard <= 928787646) {
						return;
					}
					// A prefetch group that is not cacheable throws RuntimeException when its
					// index is not above highWater, and a smaller index lowers lowWater.
					if (index <= -1094116587 * this.highWater) {
						throw new RuntimeException("");
					}

					if (index < 1354653807 * this.lowWater) {
						if (guard <= 928787646) {
							throw new IllegalStateException();
						}
						this.lowWater = index * 648478351;
					}
				}
			} else {
				// A group that is not prefetch throws RuntimeException when its index is not below
				// lowWater, and a larger index raises highWater.
				if (index >= 1354653807 * this.lowWater) {
					throw new RuntimeException("");
				}
				if (index > -1094116587 * this.highWater) {
					this.highWater = index * 1161124925;
				}
			}
			// With fullBuffer present the group is resolved now through applyBufferedData.
			if (null != this.fullBuffer) {
				if (guard <= 928787646) {
					throw new IllegalStateException();
				}
				this.applyBufferedData(group, index, (short) 16384);
			} else {
				// Otherwise group 255 is requested urgently with no owner, expected CRC 0 and no
				// padding, and the group is parked at its index; the request is deduped by key, so
				// many parked groups share one download, and the 255 file skips the CRC check so
				// the 0 is never compared.
				this.enqueueRequest(null, ClientHolder.primary.indexId * 1475862597, 255, 0, (byte) 0, true, (byte) 67);
				this.pendingEntities[index] = group;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.av(" + ')');
		}
	}

	/**
	 * Reads the 8-byte entry for index from fullBuffer and applies it to the group. Guard must be
	 * 16384; other values throw IllegalStateException or return early.
	 */
	void applyBufferedData(ResourceGroup resourceGroup, int index, short guard) {
		try {
			// Entries start after the 5-byte compression and length prefix, 8 bytes each: index 3
			// starts at 5 + 24 = 29.
			int entryOffset = 5 + 8 * index;
			int crcValue = 0;
			int version = 0;
			// The entry is read only when all 8 bytes fit; index 3 needs a buffer of at least 37
			// bytes. Past the end both values stay 0.
			if (entryOffset <= this.fullBuffer.data.length - 8) {
				if (guard != 16384) {
					throw new IllegalStateException();
				}
				// position is set directly so the two readIntBE calls take the CRC and then the
				// version at that entry.
				this.fullBuffer.position = entryOffset * 944624261;
				crcValue = this.fullBuffer.readIntBE((byte) 5);
				version = this.fullBuffer.readIntBE((byte) 5);
			}
			// CRC 0 with version 0 marks a group with no data: a prefetch group is cleared with
			// clearArrays, any other throws RuntimeException.
			if (crcValue == 0) {
				if (guard != 16384) {
					throw new IllegalStateException();
				}
				if (version == 0) {
					if (guard != 16384) {
						return;
					}
					if (resourceGroup.prefetch) {
						if (guard != 16384) {
							throw new IllegalStateException();
						}
						resourceGroup.clearArrays(1996512475);
					} else {
						throw new RuntimeException("");
					}
					return;
				}
			}
			// Any other pair is passed to the group through requestFromQueueChecked.
			resourceGroup.requestFromQueueChecked(crcValue, version, 1484972332);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.au(" + ')');
		}
	}

	/**
	 * Same entry lookup as applyBufferedData without guard checks or exception wrapping.
	 */
	void applyBufferedDataUnchecked(ResourceGroup resourceGroup, int index) {
		int entryOffset = 5 + 8 * index;
		int crcValue = 0;
		int version = 0;
		// An index past the end of fullBuffer reads as CRC 0, version 0.
		if (entryOffset <= this.fullBuffer.data.length - 8) {
			this.fullBuffer.position = entryOffset * 944624261;
			crcValue = this.fullBuffer.readIntBE((byte) 5);
			version = this.fullBuffer.readIntBE((byte) 5);
		}
		// The zero pair clears a prefetch group and throws for any other.
		if (crcValue == 0 && version == 0) {
			if (resourceGroup.prefetch) {
				resourceGroup.clearArrays(-148416367);
				return;
			}
			throw new RuntimeException("");
		}
		resourceGroup.requestFromQueueChecked(crcValue, version, 1961967830);
	}

	/**
	 * Queues a request for archive and group unless one already exists, and promotes a queued
	 * prefetch request when this call is urgent. padding becomes frameFlags, the spare tail
	 * allocated after the payload.
	 */
	void enqueueRequest(ResourceGroup owner, int archive, int group, int expectedCrc, byte padding, boolean urgent, byte guard) {
		// The lock orders this method against other enqueueRequest and cancelRequest calls, so two
		// callers cannot both miss the lookups and insert the same key.
		synchronized (this) {
			boolean isUrgent = urgent;
			byte extraSize = padding;
			int crcValue = expectedCrc;
			int groupId = group;
			int archiveId = archive;
			ResourceGroup resourceGroup = owner;
			int guardValue = 104;
			OnDemandLoader onDemandLoader = this;

			try {
				// Key form shared with the pump: archive 2 group 10 gives 131082.
				long key = groupId + (archiveId << 16);

				// Already urgent, either waiting or sent: nothing to do, even for a prefetch call.
				if ((SpriteLoader) onDemandLoader.urgentQueue.findNode(key) != null) {
					return;
				}

				if (null != (SpriteLoader) onDemandLoader.urgentSent.findNode(key)) {
					return;
				}

				// A prefetch request that is queued but not sent already exists under this key.
				SpriteLoader existing = (SpriteLoader) onDemandLoader.pendingIndex.findNode(key);
				if (existing != null) {
					// An urgent call promotes it: it leaves prefetchQueue and joins urgentQueue
					// under the same key, keeping its original owner, CRC and padding; a prefetch
					// call changes nothing.
					if (isUrgent && guardValue > 1) {
						existing.unlink();
						NodeHashTable.putNode(onDemandLoader.urgentQueue, existing, key);
						onDemandLoader.prefetchQueued -= 331458617;
						onDemandLoader.urgentQueued -= 142709639;
					}
				} else {
					if (!isUrgent) {
						if (guardValue <= 1) {
							throw new IllegalStateException();
						}
						// A prefetch call for a key already sent as prefetch is dropped; an urgent
						// call skips this check and queues an urgent request for that key.
						if (null != (SpriteLoader) onDemandLoader.prefetchSent.findNode(key)) {
							if (guardValue <= 1) {
								throw new IllegalStateException();
							}
							return;
						}
					}

					SpriteLoader request = new SpriteLoader();

					request.loaderCallback = resourceGroup;
					// The expected CRC is stored in cacheIndex and compared later with the CRC32
					// of the received payload.
					request.cacheIndex = -977647617 * crcValue;
					request.frameFlags = extraSize;

					// Urgent requests go into urgentQueue only, with no order beyond what
					// firstEntry returns.
					if (isUrgent) {
						if (guardValue > 1) {
							NodeHashTable.putNode(onDemandLoader.urgentQueue, request, key);
							onDemandLoader.urgentQueued -= 142709639;
						}
					} else {
						// Prefetch requests go to the front of prefetchQueue and into
						// pendingIndex, the table used for dedupe and promotion.
						onDemandLoader.prefetchQueue.addFirst(request);
						NodeHashTable.putNode(onDemandLoader.pendingIndex, request, key);
						onDemandLoader.prefetchQueued += 331458617;
					}
				}
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "pt.as(" + ')');
			}
		}
	}

	/**
	 * Evaluates the polynomial with coefficients[0..degree] at x by Horner's method. For
	 * coefficients {1, 2, 3}, degree 2 and x 2: start 3, then 2 + 3*2 = 8, then 1 + 8*2 = 17.
	 * Guard 4 throws IllegalStateException when degree is at least 1.
	 */
	static float evaluatePolynomial(float[] coefficients, int degree, float x, byte guard) {
		try {
			// Starts from the highest coefficient, so degree 0 returns coefficients[0] with no
			// loop.
			float result = coefficients[degree];

			for (int i = degree - 1; i >= 0; --i) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				// Each step multiplies by x and adds the next lower coefficient.
				result = coefficients[i] + result * x;
			}

			return result;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.ab(" + ')');
		}
	}

	/**
	 * Same dedupe, promotion and queueing as enqueueRequest, without the lock or exception
	 * wrapping.
	 */
	void queueResource(ResourceGroup owner, int archive, int group, int expectedCrc, byte padding, boolean urgent) {
		// Key form shared with the pump and the sent tables.
		long key = group + (archive << 16);

		if ((SpriteLoader) this.urgentQueue.findNode(key) != null) {
			return;
		}

		if (null != (SpriteLoader) this.urgentSent.findNode(key)) {
			return;
		}

		// A queued prefetch request is promoted only by an urgent call; either way no second
		// request is made.
		SpriteLoader existing = (SpriteLoader) this.pendingIndex.findNode(key);

		if (existing != null) {
			if (urgent) {
				existing.unlink();
				NodeHashTable.putNode(this.urgentQueue, existing, key);
				this.prefetchQueued -= 331458617;
				this.urgentQueued -= 142709639;
			}
			return;
		}

		// A prefetch call for a key already sent as prefetch is dropped.
		if (!urgent) {
			if (null != (SpriteLoader) this.prefetchSent.findNode(key)) {
				return;
			}
		}

		// The new request carries its owner, expected CRC and padding to the point where its
		// response completes.
		SpriteLoader request = new SpriteLoader();
		request.loaderCallback = owner;
		request.cacheIndex = -977647617 * expectedCrc;
		request.frameFlags = padding;
		if (urgent) {
			NodeHashTable.putNode(this.urgentQueue, request, key);
			this.urgentQueued -= 142709639;
		} else {
			// New prefetch requests are added at the front, so they are sent before older queued
			// ones.
			this.prefetchQueue.addFirst(request);
			NodeHashTable.putNode(this.pendingIndex, request, key);
			this.prefetchQueued += 331458617;
		}
	}

	/**
	 * Identical logic to queueResource.
	 */
	void queueResourceAlt(ResourceGroup owner, int archive, int group, int expectedCrc, byte padding, boolean urgent) {
		long key = group + (archive << 16);

		if ((SpriteLoader) this.urgentQueue.findNode(key) != null) {
			return;
		}

		if (null != (SpriteLoader) this.urgentSent.findNode(key)) {
			return;
		}

		SpriteLoader existing = (SpriteLoader) this.pendingIndex.findNode(key);

		if (existing != null) {
			if (urgent) {
				existing.unlink();
				NodeHashTable.putNode(this.urgentQueue, existing, key);
				this.prefetchQueued -= 331458617;
				this.urgentQueued -= 142709639;
			}
			return;
		}

		if (!urgent) {
			if (null != (SpriteLoader) this.prefetchSent.findNode(key)) {
				return;
			}
		}

		SpriteLoader request = new SpriteLoader();
		request.loaderCallback = owner;
		request.cacheIndex = -977647617 * expectedCrc;
		request.frameFlags = padding;
		if (urgent) {
			NodeHashTable.putNode(this.urgentQueue, request, key);
			this.urgentQueued -= 142709639;
		} else {
			this.prefetchQueue.addFirst(request);
			NodeHashTable.putNode(this.pendingIndex, request, key);
			this.prefetchQueued += 331458617;
		}
	}

	/**
	 * Moves a queued prefetch request for archive and group to the back of prefetchQueue, the end
	 * the pump reaches last; unknown or urgent keys are ignored. The request stays in pendingIndex
	 * and the counters do not change.
	 */
	void cancelRequest(int archive, int group, byte guard) {
		synchronized (this) {
			int guardValue = 2;
			int groupId = group;
			int archiveId = archive;
			OnDemandLoader onDemandLoader = this;
			try {
				// Only pendingIndex is searched, so requests already sent or urgent are not
				// affected.
				SpriteLoader request = (SpriteLoader) onDemandLoader.pendingIndex.findNode((archiveId << 16) + groupId);

				if (null == request) {
					if (guardValue == 64) {
						throw new IllegalStateException();
					}
					return;
				}
				onDemandLoader.prefetchQueue.addLast(request);
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "pt.ah(" + ')');
			}
		}
	}

	/**
	 * Same as cancelRequest without the lock.
	 */
	void removeRequest(int archive, int group) {
		SpriteLoader request = (SpriteLoader) this.pendingIndex.findNode((archive << 16) + group);

		if (null == request) {
			return;
		}

		this.prefetchQueue.addLast(request);
	}

	/**
	 * Returns 0 unless archive and group name the file being received; then a value derived from
	 * currentBuffer.position over the payload length, plus one.
	 */
	int getCurrentProgress(int archive, int group) {
		if (null != this.currentRequest && group + (archive << 16) == this.currentRequest.hash) {
			return 461004743 * this.currentBuffer.position / (this.currentBuffer.data.length - this.currentRequest.frameFlags) + 1;
		}
		return 0;
	}

	/**
	 * Sums in-flight and queued counts for the selected kinds. A guard of -1 or more throws
	 * IllegalStateException when either kind is selected, so only smaller guards produce a sum.
	 */
	public int getPendingCount(boolean urgent, boolean prefetch, byte guard) {
		try {
			int count = 0;

			if (urgent) {
				if (guard >= -1) {
					throw new IllegalStateException();
				}
				count += this.urgentInFlight * 991597677 + -1140572727 * this.urgentQueued;
			}

			if (prefetch) {
				if (guard >= -1) {
					throw new IllegalStateException();
				}
				count += 640253697 * this.prefetchInFlight + this.prefetchQueued * -188889591;
			}

			return count;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.am(" + ')');
		}
	}

	/**
	 * Same as removeRequest.
	 */
	void removeRequestAlt(int archive, int group) {
		SpriteLoader request = (SpriteLoader) this.pendingIndex.findNode((archive << 16) + group);

		if (null == request) {
			return;
		}

		this.prefetchQueue.addLast(request);
	}

	/**
	 * Same as removeRequest.
	 */
	void removeRequestOther(int archive, int group) {
		SpriteLoader request = (SpriteLoader) this.pendingIndex.findNode((archive << 16) + group);

		if (null == request) {
			return;
		}

		this.prefetchQueue.addLast(request);
	}

	/**
	 * Same as removeRequest.
	 */
	void removeRequestLast(int archive, int group) {
		SpriteLoader request = (SpriteLoader) this.pendingIndex.findNode((archive << 16) + group);

		if (null == request) {
			return;
		}

		this.prefetchQueue.addLast(request);
	}

	/**
	 * Public entry point to enqueueRequest with its default guard value.
	 */
	public void requestEntity(ResourceGroup resourceGroup, int archive, int group, int expectedCrc, byte padding, boolean urgent) {
		this.enqueueRequest(resourceGroup, archive, group, expectedCrc, padding, urgent, (byte) 104);
	}

	/**
	 * Writes the 4-byte status packet, opcode 2 when loggedIn and 3 otherwise, then a 3-byte zero;
	 * does nothing without a connection.
	 */
	public void sendInitStatus(boolean loggedIn) {
		if (this.connection == null) {
			return;
		}
		try {
			Buffer3 packet = new Buffer3(4);
			packet.putByte(loggedIn ? 2 : 3, -1239115461);
			packet.putMedium(0, 1028935366);
			this.connection.writeBytes(packet.data, 0, 4, (short) -13083);
		} catch (IOException e) {
			// A failed write abandons the stream, swallowing close errors, and updates errorCount.
			try {
				this.connection.close(115773402);
			} catch (Exception ignored) {
			}
			this.errorCount -= 14611057;
			this.connection = null;
		}
	}

	/**
	 * Same progress calculation as getCurrentProgress.
	 */
	int getProgressFor(int archive, int group) {
		if (null != this.currentRequest && group + (archive << 16) == this.currentRequest.hash) {
			return 461004743 * this.currentBuffer.position / (this.currentBuffer.data.length - this.currentRequest.frameFlags) + 1;
		}
		return 0;
	}

	/**
	 * Same status packet as sendInitStatus.
	 */
	public void sendPrefetchStatus(boolean loggedIn) {
		if (this.connection == null) {
			return;
		}
		try {
			Buffer3 packet = new Buffer3(4);
			packet.putByte(loggedIn ? 2 : 3, -1662918922);
			packet.putMedium(0, 1028935366);
			this.connection.writeBytes(packet.data, 0, 4, (short) -5030);
		} catch (IOException e) {
			try {
				this.connection.close(115773402);
			} catch (Exception ignored) {
			}
			this.errorCount -= 14611057;
			this.connection = null;
		}
	}

	/**
	 * Same status packet as sendInitStatus.
	 */
	public void sendUrgentStatus(boolean loggedIn) {
		if (this.connection == null) {
			return;
		}
		try {
			Buffer3 packet = new Buffer3(4);
			packet.putByte(loggedIn ? 2 : 3, -1904567969);
			packet.putMedium(0, 1028935366);
			this.connection.writeBytes(packet.data, 0, 4, (short) -19434);
		} catch (IOException e) {
			try {
				this.connection.close(115773402);
			} catch (Exception ignored) {
			}
			this.errorCount -= 14611057;
			this.connection = null;
		}
	}

	/**
	 * Follows the scheduleNode pattern without guard checks: index checks against highWater and
	 * lowWater, then resolve from fullBuffer or park the group and request the shared table file.
	 */
	void scheduleNodeBounded(ResourceGroup group, int index) {
		if (group.prefetch) {
			if (!group.cacheable) {
				if (index <= -1094116587 * this.highWater) {
					throw new RuntimeException("");
				}
				if (index < -571835291 * this.lowWater) {
					this.lowWater = index * 648478351;
				}
			}
		} else {
			if (index >= 1354653807 * this.lowWater) {
				throw new RuntimeException("");
			}
			if (index > -69724715 * this.highWater) {
				this.highWater = index * 1324138832;
			}
		}
		// With fullBuffer present the group is resolved at once; otherwise it waits in
		// pendingEntities.
		if (null != this.fullBuffer) {
			this.applyBufferedData(group, index, (short) 16384);
		} else {
			this.enqueueRequest(null, ClientHolder.primary.indexId * 1475862597, 1075778211, 0, (byte) 0, true, (byte) 111);
			this.pendingEntities[index] = group;
		}
	}

	/**
	 * Structured like pumpRequests (time bookkeeping, idle check, urgent then prefetch sending,
	 * bounded parse loop, CRC check and completion) with its own constants in the cap, limits and
	 * counter updates.
	 */
	public boolean pumpRequestsWide() {
		long now = ValueComparator.nextTimestamp(-911566244);
		int elapsed = (int) (now - 2927676804776044803L * this.lastTick);
		this.lastTick = now * 7818484076780652971L;

		if (elapsed > 1503178636) {
			elapsed = 200;
		}

		this.idleTicks += elapsed * 942515090;

		if (-495847554 * this.prefetchInFlight == 0 && this.urgentInFlight * 991597677 == 0 && this.prefetchQueued * -704105912 == 0 && 0 == this.urgentQueued * 43402781) {
			return true;
		}

		if (this.connection == null) {
			return false;
		}
		try {

			if (-1737752625 * this.idleTicks > 30000) {
				throw new IOException();
			}

			SpriteLoader request;
			Buffer3 packet;
			while (991597677 * this.urgentInFlight < 200 && this.urgentQueued * -1140572727 > 0) {
				request = (SpriteLoader) this.urgentQueue.firstEntry();
				packet = new Buffer3(4);
				packet.putByte(1, -1272831222);
				packet.putMedium((int) request.hash, 1028935366);
				this.connection.writeBytes(packet.data, 0, 4, (short) 14631);
				NodeHashTable.putNode(this.urgentSent, request, request.hash);
				this.urgentQueued -= -142709639;
				this.urgentInFlight -= 1763532539;
			}

			while (this.prefetchInFlight * -146138248 < 660041563 && -265281989 * this.prefetchQueued > 0) {
				request = (SpriteLoader) this.prefetchQueue.peekFirst();
				packet = new Buffer3(4);
				packet.putByte(0, -1940062045);
				packet.putMedium((int) request.hash, 1028935366);
				this.connection.writeBytes(packet.data, 0, 4, (short) -19845);
				request.unlink();
				NodeHashTable.putNode(this.prefetchSent, request, request.hash);
				this.prefetchQueued -= 331458617;
				this.prefetchInFlight -= 150949296;
			}

			for (int attempt = 0; attempt < 132574061; ++attempt) {
				int available = this.connection.readByte(-813154799);
				if (available < 0) {
					throw new IOException();
				}
				if (available == 0) {
					return true;
				}

				this.idleTicks = 0;
				int headerLength = 0;
				if (this.currentRequest == null) {
					headerLength = 8;
				} else if (0 == 311953510 * this.chunkOffset) {
					headerLength = 1;
				}

				if (headerLength > 0) {
					int readCount = headerLength - this.headerBuffer.position * -1334421716;
					if (readCount > available) {
						readCount = available;
					}
					this.connection.readBytes(this.headerBuffer.data, this.headerBuffer.position * -1751722312, readCount, (byte) -88);
					if (this.xorKey != 0) {
						for (int i = 0; i < readCount; ++i) {
							this.headerBuffer.data[i + this.headerBuffer.position * -602712499] ^= this.xorKey;
						}
					}
					this.headerBuffer.position += 944624261 * readCount;
					if (this.headerBuffer.position * -602712499 < headerLength) {
						return true;
					}

					if (this.currentRequest == null) {
						this.headerBuffer.position = 0;
						int archive = Buffer3.readUnsignedByteStatic(this.headerBuffer, (byte) 5);
						int group = this.headerBuffer.readUShortAlt(1897798666);
						int compression = Buffer3.readUnsignedByteStatic(this.headerBuffer, (byte) 5);
						int fileLength = this.headerBuffer.readIntBE((byte) 5);
						long key = (archive << 16) + group;
						SpriteLoader found = (SpriteLoader) this.urgentSent.findNode(key);
						this.currentUrgent = true;

						if (found == null) {
							found = (SpriteLoader) this.prefetchSent.findNode(key);
							this.currentUrgent = false;
						}

						if (null == found) {
							throw new IOException();
						}

						int headerSize = 0 == compression ? 5 : 9;
						if (fileLength < 0 || (long) headerSize + fileLength + found.frameFlags > Integer.MAX_VALUE) {
							throw new IOException();
						}
						this.currentRequest = found;
						this.currentBuffer = new Buffer3(headerSize + fileLength + this.currentRequest.frameFlags);
						this.currentBuffer.putByte(compression, -2130252420);
						Buffer3.putIntStaticB(this.currentBuffer, fileLength, (byte) 29);
						this.chunkOffset = -504965160;
						this.headerBuffer.position = 0;
					} else if (this.chunkOffset * 456690537 == 0) {
						if (-1 == this.headerBuffer.data[0]) {
							this.chunkOffset = 1010621179;
							this.headerBuffer.position = 0;
						} else {
							this.currentRequest = null;
						}
					}
				} else {
					int payloadLength = this.currentBuffer.data.length - this.currentRequest.frameFlags;
					int readCount = CHUNK_SIZE - 126197885 * this.chunkOffset;
					if (readCount > payloadLength - -1759413447 * this.currentBuffer.position) {
						readCount = payloadLength - -514043182 * this.currentBuffer.position;
					}
					if (readCount > available) {
						readCount = available;
					}
					this.connection.readBytes(this.currentBuffer.data, -1023114720 * this.currentBuffer.position, readCount, (byte) -61);
					if (this.xorKey != 0) {
						for (int i = 0; i < readCount; ++i) {
							this.currentBuffer.data[i + this.currentBuffer.position * -602712499] ^= this.xorKey;
						}
					}
					this.currentBuffer.position += 944624261 * readCount;
					this.chunkOffset += 1010621179 * readCount;
					if (1764750497 * this.currentBuffer.position == payloadLength) {
						// Completion of archive 255 group 255 stores fullBuffer and resolves
						// parked groups, as in the other pumps.
						if (16711935L == this.currentRequest.hash) {
							this.fullBuffer = this.currentBuffer;

							for (int index = 0; index < -400476431; ++index) {
								ResourceGroup pending = this.pendingEntities[index];
								if (pending != null) {
									this.applyBufferedData(pending, index, (short) 16384);
								}
							}
						} else {
							this.crc.reset();
							this.crc.update(this.currentBuffer.data, 0, payloadLength);
							int checksum = (int) this.crc.getValue();
							if (this.currentRequest.cacheIndex * -2046445569 != checksum) {
								try {
									this.connection.close(115773402);
								} catch (Exception ignored) {
								}
								this.crcErrorCount -= 658904805;
								this.connection = null;
								this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
								return false;
							}
							this.crcErrorCount = 0;
							this.errorCount = 0;
							this.currentRequest.loaderCallback.storePage((int) (this.currentRequest.hash & 65535L), this.currentBuffer.data, 16711680L == (this.currentRequest.hash & 16711680L), this.currentUrgent, 344401430);
						}
						this.currentRequest.unlinkNode();
						if (this.currentUrgent) {
							this.urgentInFlight -= 750320211;
						} else {
							this.prefetchInFlight -= 1205305601;
						}
						this.chunkOffset = 0;
						this.currentRequest = null;
						this.currentBuffer = null;
					} else {
						if (CHUNK_SIZE != 632496179 * this.chunkOffset) {
							return true;
						}
						this.chunkOffset = 0;
					}
				}
			}
			return true;
		} catch (IOException e) {
			try {
				this.connection.close(115773402);
			} catch (Exception ignored) {
			}
			this.errorCount += 304057286;
			this.connection = null;
			return false;
		}
	}

	/**
	 * Follows the scheduleNode pattern without guard checks, using its own constants for the
	 * highWater and lowWater updates.
	 */
	void applyBufferedDataAlt2(ResourceGroup group, int index) {
		if (group.prefetch) {
			if (!group.cacheable) {
				if (index <= -1797448955 * this.highWater) {
					throw new RuntimeException("");
				}
				if (index < 1354653807 * this.lowWater) {
					this.lowWater = index * -1720205262;
				}
			}
		} else {
			if (index >= -812769370 * this.lowWater) {
				throw new RuntimeException("");
			}
			if (index > -202475642 * this.highWater) {
				this.highWater = index * -22657510;
			}
		}
		if (null != this.fullBuffer) {
			this.applyBufferedData(group, index, (short) 16384);
		} else {
			this.enqueueRequest(null, ClientHolder.primary.indexId * 1475862597, 179969652, 0, (byte) 0, true, (byte) 85);
			this.pendingEntities[index] = group;
		}
	}

	/**
	 * Same lookup as applyBufferedDataUnchecked: read the 8-byte entry at 5 + 8 * index, treating
	 * an entry past the end as zeros.
	 */
	void applyBufferedDataAlt(ResourceGroup resourceGroup, int index) {
		int entryOffset = 5 + 8 * index;
		int crcValue = 0;
		int version = 0;
		if (entryOffset <= this.fullBuffer.data.length - 8) {
			this.fullBuffer.position = entryOffset * 944624261;
			crcValue = this.fullBuffer.readIntBE((byte) 5);
			version = this.fullBuffer.readIntBE((byte) 5);
		}
		// A nonzero CRC or version goes to the group; the zero pair clears a prefetch group and
		// throws for any other.
		if (crcValue != 0 || version != 0) {
			resourceGroup.requestFromQueueChecked(crcValue, version, -1921529213);
		} else if (resourceGroup.prefetch) {
			resourceGroup.clearArrays(246349582);
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Progress for archive and group as in getCurrentProgress. Guard must be 0 whenever a request
	 * is current, otherwise IllegalStateException is thrown.
	 */
	int getProgressAt(int archive, int group, byte guard) {
		try {
			long key = group + (archive << 16);
			if (null != this.currentRequest) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				if (key == this.currentRequest.hash) {
					return 461004743 * this.currentBuffer.position / (this.currentBuffer.data.length - this.currentRequest.frameFlags) + 1;
				}

				if (guard != 0) {
					throw new IllegalStateException();
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.ap(" + ')');
		}
	}

	/**
	 * Places one scene object of a given type and orientation at a tile: picks the scene, loads
	 * the definition, derives footprint, height, tag and config, then per type builds a model or
	 * DeferredRenderable, adds it to the collision data, and updates occlusion, tile flags and the
	 * optional collisionMap.
	 */
	static final void addLocation(WorldViewImpl worldViewImpl, int plane, int x, int y, int id, int orientation, int type, CollisionMap collisionMap, int unused) {
		// Top-level views use client.topLevelScene, others client.subScene.
		RegionScene regionScene = worldViewImpl.isTopLevel() ? client.topLevelScene : client.subScene;
		// BoundingBox.minPlane is lowered to the lowest plane placed so far.
		if (plane < BoundingBox.minPlane * -1729561131) {
			BoundingBox.minPlane = plane * 1680888701;
		}
		CollisionData2 collision = regionScene.collisionData;
		ComponentLookup definition = ColourGrid.loadDefinition(id, 0);
		int sizeX;
		int sizeY;
		// Orientations 1 and 3 are quarter turns, so the footprint swaps: a 2x3 definition
		// occupies 3x2.
		if (orientation != 1 && orientation != 3) {
			sizeX = definition.sizeX * 976061623;
			sizeY = definition.sizeY * 142094165;
		} else {
			sizeX = definition.sizeY * 142094165;
			sizeY = definition.sizeX * 976061623;
		}
		int sampleX0;
		int sampleX1;
		// Heights are sampled at the middle of the footprint when it fits inside collision.maxX:
		// sizeX 3 at x 10 samples columns 11 and 12, sizeX 2 samples 11 twice. Past the edge, x
		// and x+1 are used.
		if (sizeX + x <= collision.maxX) {
			sampleX0 = (sizeX >> 1) + x;
			sampleX1 = (sizeX + 1 >> 1) + x;
		} else {
			sampleX0 = x;
			sampleX1 = x + 1;
		}
		// Sample and tile coordinates are shifted by collision.tileOffset before indexing the
		// height and flag arrays.
		int heightX0 = sampleX0 + collision.tileOffset;
		int heightX1 = sampleX1 + collision.tileOffset;
		int sampleY0;
		int sampleY1;
		// Same middle-or-edge choice along y.
		if (sizeY + y <= collision.maxY) {
			sampleY0 = (sizeY >> 1) + y;
			sampleY1 = (sizeY + 1 >> 1) + y;
		} else {
			sampleY0 = y;
			sampleY1 = y + 1;
		}
		int heightY0 = sampleY0 + collision.tileOffset;
		int heightY1 = sampleY1 + collision.tileOffset;
		int tileX = x + collision.tileOffset;
		int tileY = y + collision.tileOffset;
		// Collision flags are written only for tiles strictly inside 1..102.
		boolean inBounds = x > 0 && x < 103 && y > 0 && y < 103;
		int[][] heights = regionScene.tileHeights[plane];
		// Average height of the four corner samples.
		int height = heights[heightX0][heightY1] + heights[heightX0][heightY0] + heights[heightX1][heightY0] + heights[heightX1][heightY1] >> 2;
		// Centre in units of 128 per tile: tileX 10 with sizeX 2 gives 1280 + 128 = 1408.
		int centerX = (tileX << 7) + (sizeX << 6);
		int centerY = (tileY << 7) + (sizeY << 6);
		// The tag packs plane, position, id and world index; the fifth argument is true unless the
		// definition is interactive and x and y both lie in 0..127.
		long tag = GeometryUtil.packBits(plane, x, y, 2, !(definition.interactType * -1758291351 != 0 && x >= 0 && x < 128 && y >= 0 && y < 128), id, worldViewImpl.worldIndex * 1326880253);
		// config holds the type in its low 6 bits and orientation above: type 10 facing 2 gives 10
		// + 128 = 138. Rotatable definitions add 256.
		int config = type + (orientation << 6);

		if (definition.rotatable * 935472685 == 1) {
			config += 256;
		}

		// Definitions with sound are also registered with client.addScriptedLocation.
		if (definition.hasSound(701540856)) {
			client.addScriptedLocation(regionScene, worldViewImpl.worldIndex * 1326880253, plane, x, y, definition, orientation);
		}

		// Type 22 is placed with addSceneObject and may be hidden in low detail.
		if (type == 22) {
			// In low detail, an object that is not interactive, has clipType other than 1 and does
			// not block projectiles is hidden.
			boolean visible = !(client.lowDetail && definition.interactType * -1758291351 == 0 && definition.clipType * -1132822887 != 1 && !definition.blocksProjectile);
			if (!visible) {
				if (!client.$assertionsOff && !client.lowDetail) {
					throw new AssertionError();
				}
				// The overlay id uses the low 15 bits and is 1-based; a hidden object is shown
				// again when that overlay has a negative blend offset and rgb 16711935.
				int overlayId = collision.tileOverlays[plane][tileX][tileY] & 0x7fff;
				if (overlayId > 0) {
					FloorOverlay2 overlay = regionScene.getOverlay(overlayId - 1);
					if (overlay.getBlendOffset() < 0 && overlay.getRgb() == 16711935) {
						visible = true;
					}
				}
			}
			if (visible) {
				SceneEntity entity;
				// An object with neither model ids nor models gets a model built now. Any other
				// object gets an DeferredRenderable bound to this collision data, and the branches below
				// follow the same pattern.
				if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
					entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
				} else {
					DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, 22, orientation, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
					animated.collision = collision;
					entity = animated;
				}
				collision.addSceneObject(plane, x, y, height, entity, tag, config);
				// clipType 1 marks the whole tile blocked in the collisionMap.
				if (definition.clipType * -1132822887 == 1 && collisionMap != null && inBounds) {
					collisionMap.setFloorBlocked(x, y);
				}
			}
		} else if (type >= 12) {
			// Types 12 to 21 are added with addDecoration on a 1x1 footprint.
			SceneEntity entity;
			if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
				entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
			} else {
				DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, type, orientation, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
				animated.collision = collision;
				entity = animated;
			}
			collision.addDecoration(plane, x, y, height, 1, 1, entity, 0, tag, config);

			// Types 12 to 17 other than 13 set tile flags 0x924 on planes above 0.
			if (type <= 17 && type != 13 && plane > 0) {
				regionScene.tileFlags[plane][tileX][tileY] |= 0x924;
			}

			// Any nonzero clipType adds the object's full footprint to the collisionMap.
			if (definition.clipType * -1132822887 != 0 && collisionMap != null && inBounds) {
				collisionMap.addObjectDefault(x, y, sizeX, sizeY, definition.blocksProjectile);
			}
		} else if (type != 10 && type != 11) {
			// Type 0 is a single wall on one side of the tile, selected by the bit 1 <<
			// orientation.
			if (type == 0) {
				SceneEntity entity;
				if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
					entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
				} else {
					DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, 0, orientation, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
					animated.collision = collision;
					entity = animated;
				}
				collision.addWall(plane, x, y, height, entity, null, 1 << orientation, 0, tag, config);
				// When blocksWalk is set, the two tile corners along that side get occlusion 50;
				// castsShadows ORs a side flag into that tile.
				if (orientation == 0) {
					if (definition.blocksWalk) {
						regionScene.tileOcclusion[plane][tileX][tileY] = 50;
						regionScene.tileOcclusion[plane][tileX][tileY + 1] = 50;
					}
					if (definition.castsShadows) {
						regionScene.tileFlags[plane][tileX][tileY] |= 0x249;
					}
				} else if (orientation == 1) {
					if (definition.blocksWalk) {
						regionScene.tileOcclusion[plane][tileX][tileY + 1] = 50;
						regionScene.tileOcclusion[plane][tileX + 1][tileY + 1] = 50;
					}
					if (definition.castsShadows) {
						regionScene.tileFlags[plane][tileX][tileY + 1] |= 0x492;
					}
				} else if (orientation == 2) {
					if (definition.blocksWalk) {
						regionScene.tileOcclusion[plane][tileX + 1][tileY] = 50;
						regionScene.tileOcclusion[plane][tileX + 1][tileY + 1] = 50;
					}
					if (definition.castsShadows) {
						regionScene.tileFlags[plane][tileX + 1][tileY] |= 0x249;
					}
				} else if (orientation == 3) {
					if (definition.blocksWalk) {
						regionScene.tileOcclusion[plane][tileX][tileY] = 50;
						regionScene.tileOcclusion[plane][tileX + 1][tileY] = 50;
					}
					if (definition.castsShadows) {
						regionScene.tileFlags[plane][tileX][tileY] |= 0x492;
					}
				}
				// Walls go into the collisionMap by type and orientation when clipType is nonzero.
				if (definition.clipType * -1132822887 != 0 && collisionMap != null && inBounds) {
					collisionMap.addWallDefault(x, y, type, orientation, definition.blocksProjectile);
				}
				// A decorationOffset other than 16 is stored for the tile so later wall
				// decorations can read it.
				if (definition.decorationOffset * -158186153 != 16) {
					collision.setOffset(plane, x, y, definition.decorationOffset * -158186153);
				}
			} else if (type != 1 && type != 3) {
				// Type 2 uses two models on adjacent sides: one at orientation + 4 and one at
				// (orientation + 1) & 3, so orientation 3 pairs with 0.
				if (type == 2) {
					// The second side's bit, 1 << otherOrientation, goes into addWall beside 1 <<
					// orientation.
					int otherOrientation = orientation + 1 & 3;
					SceneEntity first;
					SceneEntity second;
					if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
						first = definition.getModel(2, orientation + 4, heights, centerX, height, centerY);
						second = definition.getModel(2, otherOrientation, heights, centerX, height, centerY);
					} else {
						DeferredRenderable animatedFirst = new DeferredRenderable(worldViewImpl, id, 2, orientation + 4, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
						DeferredRenderable animatedSecond = new DeferredRenderable(worldViewImpl, id, 2, otherOrientation, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
						animatedSecond.collision = collision;
						animatedFirst.collision = collision;
						first = animatedFirst;
						second = animatedSecond;
					}
					collision.addWall(plane, x, y, height, first, second, 1 << orientation, 1 << otherOrientation, tag, config);

					// Shadow flags are set for both sides the object covers.
					if (definition.castsShadows) {
						if (orientation == 0) {
							regionScene.tileFlags[plane][tileX][tileY] |= 0x249;
							regionScene.tileFlags[plane][tileX][tileY + 1] |= 0x492;
						} else if (orientation == 1) {
							regionScene.tileFlags[plane][tileX][tileY + 1] |= 0x492;
							regionScene.tileFlags[plane][tileX + 1][tileY] |= 0x249;
						} else if (orientation == 2) {
							regionScene.tileFlags[plane][tileX + 1][tileY] |= 0x249;
							regionScene.tileFlags[plane][tileX][tileY] |= 0x492;
						} else if (orientation == 3) {
							regionScene.tileFlags[plane][tileX][tileY] |= 0x492;
							regionScene.tileFlags[plane][tileX][tileY] |= 0x249;
						}
					}

					if (definition.clipType * -1132822887 != 0 && collisionMap != null && inBounds) {
						collisionMap.addWallDefault(x, y, type, orientation, definition.blocksProjectile);
					}

					if (definition.decorationOffset * -158186153 != 16) {
						collision.setOffset(plane, x, y, definition.decorationOffset * -158186153);
					}
				} else if (type == 9) {
					// Type 9 is added as a 1x1 decoration and, when it clips, its full footprint
					// goes into the collisionMap.
					SceneEntity entity;
					if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
						entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
					} else {
						DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, type, orientation, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
						animated.collision = collision;
						entity = animated;
					}
					collision.addDecoration(plane, x, y, height, 1, 1, entity, 0, tag, config);
					if (definition.clipType * -1132822887 != 0 && collisionMap != null && inBounds) {
						collisionMap.addObjectDefault(x, y, sizeX, sizeY, definition.blocksProjectile);
					}
					if (definition.decorationOffset * -158186153 != 16) {
						collision.setOffset(plane, x, y, definition.decorationOffset * -158186153);
					}
				} else if (type == 4) {
					// Type 4 is a wall decoration with no offset from the wall.
					SceneEntity entity;
					if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
						entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
					} else {
						DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, 4, orientation, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
						animated.collision = collision;
						entity = animated;
					}
					collision.addWallDecoration(plane, x, y, height, entity, null, 1 << orientation, 0, 0, 0, tag, config);
				} else if (type == 5) {
					// Type 5 is pushed off the wall by a depth of 16, or by the decorationOffset
					// of the wall already on the tile, scaled by ModelCache.DIRECTION_DX and
					// ModelCache.SHADOW_TABLE for the orientation.
					int wallDepth = 16;
					DecorationEntity wall = CollisionData2.getWall(collision, plane, x, y);
					if (wall != null) {
						wallDepth = ColourGrid.loadDefinition(wall.getId(), 0).decorationOffset * -158186153;
					}
					SceneEntity entity;
					if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
						entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, 4, orientation, plane, x, y, centerX, height, centerY);
					} else {
						DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, 4, orientation, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
						animated.collision = collision;
						entity = animated;
					}
					collision.addWallDecoration(plane, x, y, height, entity, null, 1 << orientation, 0, wallDepth * ModelCache.DIRECTION_DX[orientation], wallDepth * ModelCache.SHADOW_TABLE[orientation], tag, config);
				} else if (type == 6) {
					// Type 6 uses flag 256 and half of the existing wall's decorationOffset as
					// depth, 8 by default; an offset of 16 gives 8.
					int wallDepth = 8;
					DecorationEntity wall = CollisionData2.getWall(collision, plane, x, y);
					if (wall != null) {
						wallDepth = ColourGrid.loadDefinition(wall.getId(), 0).decorationOffset * -158186153 / 2;
					}
					SceneEntity entity;
					if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
						entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, 4, orientation + 4, plane, x, y, centerX, height, centerY);
					} else {
						DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, 4, orientation + 4, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
						animated.collision = collision;
						entity = animated;
					}
					collision.addWallDecoration(plane, x, y, height, entity, null, 256, orientation, wallDepth * ModelCache.WALL_OFFSET_X[orientation], wallDepth * ModelCache.WALL_OFFSET_Y[orientation], tag, config);
				} else if (type == 7) {
					// Type 7 faces the opposite way, (orientation + 2) & 3, so orientation 1 gives
					// 3, with no offset.
					int oppositeOrientation = orientation + 2 & 3;
					SceneEntity entity;
					if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
						entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, 4, oppositeOrientation + 4, plane, x, y, centerX, height, centerY);
					} else {
						DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, 4, oppositeOrientation + 4, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
						animated.collision = collision;
						entity = animated;
					}
					collision.addWallDecoration(plane, x, y, height, entity, null, 256, oppositeOrientation, 0, 0, tag, config);
				} else if (type == 8) {
					// Type 8 combines both: two models at orientation + 4 and the opposite
					// orientation + 4, offset by the same half depth as type 6.
					int wallDepth = 8;
					DecorationEntity wall = CollisionData2.getWall(collision, plane, x, y);
					if (wall != null) {
						wallDepth = ColourGrid.loadDefinition(wall.getId(), 0).decorationOffset * -158186153 / 2;
					}
					int oppositeOrientation = orientation + 2 & 3;
					SceneEntity first;
					SceneEntity second;
					if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
						first = definition.getModel(4, orientation + 4, heights, centerX, height, centerY);
						second = definition.getModel(4, oppositeOrientation + 4, heights, centerX, height, centerY);
					} else {
						DeferredRenderable animatedFirst = new DeferredRenderable(worldViewImpl, id, 4, orientation + 4, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
						DeferredRenderable animatedSecond = new DeferredRenderable(worldViewImpl, id, 4, oppositeOrientation + 4, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
						animatedSecond.collision = collision;
						animatedFirst.collision = collision;
						first = animatedFirst;
						second = animatedSecond;
					}
					collision.addWallDecoration(plane, x, y, height, first, second, 256, orientation, wallDepth * ModelCache.WALL_OFFSET_X[orientation], wallDepth * ModelCache.WALL_OFFSET_Y[orientation], tag, config);
				} else {
					// Types not handled above are only logged.
					client.logger.debug("unknown loc type {}", type);
				}
			} else {
				// Types 1 and 3 are corner pieces added with bit 16 << orientation; blocksWalk
				// sets occlusion 50 on the single corner that orientation selects.
				SceneEntity entity;
				if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
					entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
				} else {
					DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, type, orientation, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
					animated.collision = collision;
					entity = animated;
				}
				collision.addWall(plane, x, y, height, entity, null, 16 << orientation, 0, tag, config);
				if (definition.blocksWalk) {
					if (orientation == 0) {
						regionScene.tileOcclusion[plane][tileX][tileY + 1] = 50;
					} else if (orientation == 1) {
						regionScene.tileOcclusion[plane][tileX + 1][tileY + 1] = 50;
					} else if (orientation == 2) {
						regionScene.tileOcclusion[plane][tileX + 1][tileY] = 50;
					} else if (orientation == 3) {
						regionScene.tileOcclusion[plane][tileX][tileY] = 50;
					}
				}
				if (definition.clipType * -1132822887 != 0 && collisionMap != null && inBounds) {
					collisionMap.addWallDefault(x, y, type, orientation, definition.blocksProjectile);
				}
			}
		} else {
			// Types 10 and 11 are full objects of sizeX by sizeY, built with model type 10; type
			// 11 passes 256 where type 10 passes 0.
			SceneEntity entity;
			if (definition.animationId * 146941513 == -1 && definition.transforms == null) {
				entity = client.buildLocModel(worldViewImpl.scene, collision, definition, heights, type, orientation, 10, orientation, plane, x, y, centerX, height, centerY);
			} else {
				DeferredRenderable animated = new DeferredRenderable(worldViewImpl, id, 10, orientation, plane, x, y, definition.animationId * 146941513, definition.animateRandomly, null);
				animated.collision = collision;
				entity = animated;
			}
			// Occlusion is raised only when addDecoration accepts the entity and the definition
			// blocks walking.
			if (entity != null && collision.addDecoration(plane, x, y, height, sizeX, sizeY, entity, type == 11 ? 256 : 0, tag, config) && definition.blocksWalk) {
				// Occlusion starts at 15; for a ModelData2 it is a quarter of its XYZ magnitude
				// once bounds are computed, capped at 30: magnitude 100 gives 25, magnitude 200
				// gives 30.
				int occlusion = 15;
				if (entity instanceof ModelData2) {
					ModelData2 model = (ModelData2) entity;
					model.calculateBoundsCylinder();
					occlusion = model.getXYZMag() / 4;
					if (occlusion > 30) {
						occlusion = 30;
					}
				}
				// dx and dy include sizeX and sizeY, so a 2x2 object covers a 3x3 block of
				// corners, and this loop only raises existing values.
				for (int dx = 0; dx <= sizeX; ++dx) {
					for (int dy = 0; dy <= sizeY; ++dy) {
						if (occlusion > regionScene.tileOcclusion[plane][dx + tileX][dy + tileY]) {
							regionScene.tileOcclusion[plane][dx + tileX][dy + tileY] = (byte) occlusion;
						}
					}
				}
			}
			// A clipping object marks its whole footprint in the collisionMap.
			if (definition.clipType * -1132822887 != 0 && collisionMap != null && inBounds) {
				collisionMap.addObjectDefault(x, y, sizeX, sizeY, definition.blocksProjectile);
			}
		}
	}

	/**
	 * Static form of applyBufferedDataUnchecked for a given loader.
	 */
	public static void applyBufferedDataStatic(OnDemandLoader onDemandLoader, ResourceGroup resourceGroup, int index) {
		if (onDemandLoader == null) {
			onDemandLoader.applyBufferedDataAlt2(resourceGroup, index);
		}

		// Entry at 5 + 8 * index; beyond the buffer both values stay 0 and the zero-pair rule
		// applies.
		int entryOffset = 5 + 8 * index;
		int crcValue = 0;
		int version = 0;
		if (entryOffset <= onDemandLoader.fullBuffer.data.length - 8) {
			onDemandLoader.fullBuffer.position = entryOffset * 944624261;
			crcValue = onDemandLoader.fullBuffer.readIntBE((byte) 5);
			version = onDemandLoader.fullBuffer.readIntBE((byte) 5);
		}

		if (crcValue == 0 && version == 0) {
			if (resourceGroup.prefetch) {
				resourceGroup.clearArrays(-1254521251);
			} else {
				throw new RuntimeException("");
			}
		} else {
			resourceGroup.requestFromQueueChecked(crcValue, version, -355634075);
		}
	}

	/**
	 * Same cycle as pumpRequests; see pumpRequestsStatic for the step-by-step trace.
	 */
	public boolean pumpRequestsAlt() {
		long now = ValueComparator.nextTimestamp(527848343);
		int elapsed = (int) (now - 2927676804776044803L * this.lastTick);
		this.lastTick = now * 7818484076780652971L;

		if (elapsed > 200) {
			elapsed = 200;
		}

		this.idleTicks += elapsed * 301246255;

		if (640253697 * this.prefetchInFlight == 0 && this.urgentInFlight * 991597677 == 0 && this.prefetchQueued * -188889591 == 0 && 0 == this.urgentQueued * -1140572727) {
			return true;
		}

		if (this.connection == null) {
			return false;
		}
		try {

			if (-1737752625 * this.idleTicks > 30000) {
				throw new IOException();
			}

			SpriteLoader request;
			Buffer3 packet;
			while (991597677 * this.urgentInFlight < 200 && this.urgentQueued * -1140572727 > 0) {
				request = (SpriteLoader) this.urgentQueue.firstEntry();
				packet = new Buffer3(4);
				packet.putByte(1, -953731817);
				packet.putMedium((int) request.hash, 1028935366);
				this.connection.writeBytes(packet.data, 0, 4, (short) 5040);
				NodeHashTable.putNode(this.urgentSent, request, request.hash);
				this.urgentQueued -= -142709639;
				this.urgentInFlight -= 90139291;
			}

			while (this.prefetchInFlight * 640253697 < 200 && -188889591 * this.prefetchQueued > 0) {
				request = (SpriteLoader) this.prefetchQueue.peekFirst();
				packet = new Buffer3(4);
				packet.putByte(0, -1850053724);
				packet.putMedium((int) request.hash, 1028935366);
				this.connection.writeBytes(packet.data, 0, 4, (short) -5417);
				request.unlink();
				NodeHashTable.putNode(this.prefetchSent, request, request.hash);
				this.prefetchQueued -= 331458617;
				this.prefetchInFlight += 1205305601;
			}

			// Bounded parse loop with state kept in fields between calls.
			for (int attempt = 0; attempt < 100; ++attempt) {
				int available = this.connection.readByte(-161093025);
				if (available < 0) {
					throw new IOException();
				}
				if (available == 0) {
					return true;
				}

				this.idleTicks = 0;
				int headerLength = 0;
				if (this.currentRequest == null) {
					headerLength = 8;
				} else if (0 == 632496179 * this.chunkOffset) {
					headerLength = 1;
				}

				if (headerLength > 0) {
					int readCount = headerLength - this.headerBuffer.position * -602712499;
					if (readCount > available) {
						readCount = available;
					}
					this.connection.readBytes(this.headerBuffer.data, this.headerBuffer.position * -602712499, readCount, (byte) -10);
					if (this.xorKey != 0) {
						for (int i = 0; i < readCount; ++i) {
							this.headerBuffer.data[i + this.headerBuffer.position * -602712499] ^= this.xorKey;
						}
					}
					this.headerBuffer.position += 944624261 * readCount;
					if (this.headerBuffer.position * -602712499 < headerLength) {
						return true;
					}

					if (this.currentRequest == null) {
						this.headerBuffer.position = 0;
						int archive = Buffer3.readUnsignedByteStatic(this.headerBuffer, (byte) 5);
						int group = this.headerBuffer.readUShortAlt(858408592);
						int compression = Buffer3.readUnsignedByteStatic(this.headerBuffer, (byte) 5);
						int fileLength = this.headerBuffer.readIntBE((byte) 5);
						long key = (archive << 16) + group;
						SpriteLoader found = (SpriteLoader) this.urgentSent.findNode(key);
						this.currentUrgent = true;

						if (found == null) {
							found = (SpriteLoader) this.prefetchSent.findNode(key);
							this.currentUrgent = false;
						}

						if (null == found) {
							throw new IOException();
						}

						int headerSize = 0 == compression ? 5 : 9;
						if (fileLength < 0 || (long) headerSize + fileLength + found.frameFlags > Integer.MAX_VALUE) {
							throw new IOException();
						}
						this.currentRequest = found;
						this.currentBuffer = new Buffer3(headerSize + fileLength + this.currentRequest.frameFlags);
						this.currentBuffer.putByte(compression, -989775669);
						Buffer3.putIntStaticB(this.currentBuffer, fileLength, (byte) 110);
						this.chunkOffset = -504965160;
						this.headerBuffer.position = 0;
					} else if (this.chunkOffset * 632496179 == 0) {
						if (-1 == this.headerBuffer.data[0]) {
							this.chunkOffset = 1010621179;
							this.headerBuffer.position = 0;
						} else {
							this.currentRequest = null;
						}
					}
				} else {
					int payloadLength = this.currentBuffer.data.length - this.currentRequest.frameFlags;
					int readCount = CHUNK_SIZE - 632496179 * this.chunkOffset;
					if (readCount > payloadLength - -602712499 * this.currentBuffer.position) {
						readCount = payloadLength - -602712499 * this.currentBuffer.position;
					}
					if (readCount > available) {
						readCount = available;
					}
					this.connection.readBytes(this.currentBuffer.data, -602712499 * this.currentBuffer.position, readCount, (byte) -95);
					if (this.xorKey != 0) {
						for (int i = 0; i < readCount; ++i) {
							this.currentBuffer.data[i + this.currentBuffer.position * -602712499] ^= this.xorKey;
						}
					}
					this.currentBuffer.position += 944624261 * readCount;
					this.chunkOffset += 1010621179 * readCount;
					if (-602712499 * this.currentBuffer.position == payloadLength) {
						// Archive 255 group 255 becomes fullBuffer and resolves parked groups
						// without a CRC check.
						if (16711935L == this.currentRequest.hash) {
							this.fullBuffer = this.currentBuffer;

							for (int index = 0; index < 256; ++index) {
								ResourceGroup pending = this.pendingEntities[index];
								if (pending != null) {
									this.applyBufferedData(pending, index, (short) 16384);
								}
							}
						} else {
							this.crc.reset();
							this.crc.update(this.currentBuffer.data, 0, payloadLength);
							int checksum = (int) this.crc.getValue();
							if (this.currentRequest.cacheIndex * -2046445569 != checksum) {
								try {
									this.connection.close(115773402);
								} catch (Exception ignored) {
								}
								this.crcErrorCount -= 658904805;
								this.connection = null;
								// New nonzero key for the next attach after a CRC mismatch.
								this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
								return false;
							}
							this.crcErrorCount = 0;
							this.errorCount = 0;
							this.currentRequest.loaderCallback.storePage((int) (this.currentRequest.hash & 65535L), this.currentBuffer.data, 16711680L == (this.currentRequest.hash & 16711680L), this.currentUrgent, -1673839862);
						}
						this.currentRequest.unlinkNode();
						if (this.currentUrgent) {
							this.urgentInFlight -= -90139291;
						} else {
							this.prefetchInFlight -= 1205305601;
						}
						this.chunkOffset = 0;
						this.currentRequest = null;
						this.currentBuffer = null;
					} else {
						if (CHUNK_SIZE != 632496179 * this.chunkOffset) {
							return true;
						}
						this.chunkOffset = 0;
					}
				}
			}
			return true;
		} catch (IOException e) {
			try {
				this.connection.close(115773402);
			} catch (Exception ignored) {
			}
			this.errorCount -= 14611057;
			this.connection = null;
			return false;
		}
	}

	/**
	 * Writes the status packet, opcode 2 when loggedIn and 3 otherwise, then a 3-byte zero. A
	 * guard of 8 or less throws IllegalStateException when there is no connection or loggedIn is
	 * true.
	 */
	public void sendStatusInternal(boolean loggedIn, byte guard) {
		try {
			if (this.connection == null) {
				if (guard <= 8) {
					throw new IllegalStateException();
				}
			} else {
				try {
					Buffer3 packet = new Buffer3(4);
					int opcode;
					if (loggedIn) {
						if (guard <= 8) {
							throw new IllegalStateException();
						}
						opcode = 2;
					} else {
						opcode = 3;
					}
					packet.putByte(opcode, -741928896);
					packet.putMedium(0, 1028935366);
					this.connection.writeBytes(packet.data, 0, 4, (short) 601);
				} catch (IOException e) {
					try {
						this.connection.close(115773402);
					} catch (Exception ignored) {
					}
					this.crcErrorCount = this.errorCount - 14611057;
					this.connection = null;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pt.ab(" + ')');
		}
	}

	/**
	 * Same cycle as pumpRequests with guard checks at nearly every branch: only guard -1613195402
	 * lets it run, and any other value throws IllegalStateException at the first checked branch,
	 * rethrown through Mode3.wrapError.
	 */
	public boolean pumpRequestsChecked(int guard) {
		try {
			long now = ValueComparator.nextTimestamp(1152602596);
			int elapsed = (int) (now - 2927676804776044803L * this.lastTick);
			this.lastTick = now * 7818484076780652971L;
	
			if (elapsed > 200) {
				if (guard != -1613195402) {
					throw new IllegalStateException();
				}
				elapsed = 200;
			}
	
			this.idleTicks += elapsed * 301246255;
	
			// The four nested checks together mean nothing is queued or in flight, so the cycle
			// succeeds without a connection.
			if (640253697 * this.prefetchInFlight == 0) {
				if (guard != -1613195402) {
					throw new IllegalStateException();
				}
				if (this.urgentInFlight * 991597677 == 0) {
					if (guard != -1613195402) {
						throw new IllegalStateException();
					}
					if (this.prefetchQueued * -188889591 == 0) {
						if (guard != -1613195402) {
							throw new IllegalStateException();
						}
						if (0 == this.urgentQueued * -1140572727) {
							if (guard != -1613195402) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
	
			if (this.connection == null) {
				return false;
			}
			try {
	
				if (-1737752625 * this.idleTicks > 30000) {
					if (guard != -1613195402) {
						throw new IllegalStateException();
					}
					throw new IOException();
				}
	
				SpriteLoader request;
				Buffer3 packet;
				// Urgent sending stops at 200 in flight or when urgentQueue is empty.
				while (991597677 * this.urgentInFlight < 200) {
					if (guard != -1613195402) {
						throw new IllegalStateException();
					}
					if (this.urgentQueued * -1140572727 <= 0) {
						break;
					}
					if (guard != -1613195402) {
						throw new IllegalStateException();
					}
					request = (SpriteLoader) this.urgentQueue.firstEntry();
					packet = new Buffer3(4);
					packet.putByte(1, -1235141165);
					packet.putMedium((int) request.hash, 1028935366);
					this.connection.writeBytes(packet.data, 0, 4, (short) -11244);
					NodeHashTable.putNode(this.urgentSent, request, request.hash);
					this.urgentQueued -= -142709639;
					this.urgentInFlight -= 90139291;
				}
	
				while (this.prefetchInFlight * 640253697 < 200) {
					if (guard != -1613195402) {
						throw new IllegalStateException();
					}
					if (-188889591 * this.prefetchQueued <= 0) {
						break;
					}
	
					if (guard != -1613195402) {
						throw new IllegalStateException();
					}
					request = (SpriteLoader) this.prefetchQueue.peekFirst();
					packet = new Buffer3(4);
					packet.putByte(0, -1960835197);
					packet.putMedium((int) request.hash, 1028935366);
					this.connection.writeBytes(packet.data, 0, 4, (short) -28638);
					request.unlink();
					NodeHashTable.putNode(this.prefetchSent, request, request.hash);
					this.prefetchQueued -= 331458617;
					this.prefetchInFlight += 1205305601;
				}
	
				// Up to 100 parse steps, each reading a header, marker or payload slice.
				for (int attempt = 0; attempt < 100; ++attempt) {
					int available = this.connection.readByte(-1282369342);
					if (available < 0) {
						if (guard != -1613195402) {
							throw new IllegalStateException();
						}
						throw new IOException();
					}
					if (available == 0) {
						return true;
					}
	
					this.idleTicks = 0;
					int headerLength = 0;
					if (this.currentRequest == null) {
						headerLength = 8;
					} else if (0 == 632496179 * this.chunkOffset) {
						if (guard != -1613195402) {
							throw new IllegalStateException();
						}
						headerLength = 1;
					}
	
					if (headerLength > 0) {
						int readCount = headerLength - this.headerBuffer.position * -602712499;
						if (readCount > available) {
							if (guard != -1613195402) {
								throw new IllegalStateException();
							}
							readCount = available;
						}
						this.connection.readBytes(this.headerBuffer.data, this.headerBuffer.position * -602712499, readCount, (byte) -47);
						if (this.xorKey != 0) {
							for (int i = 0; i < readCount; ++i) {
								if (guard != -1613195402) {
									throw new IllegalStateException();
								}
								this.headerBuffer.data[i + this.headerBuffer.position * -602712499] ^= this.xorKey;
							}
						}
						this.headerBuffer.position += 944624261 * readCount;
						if (this.headerBuffer.position * -602712499 < headerLength) {
							return true;
						}
	
						if (this.currentRequest == null) {
							if (guard != -1613195402) {
								throw new IllegalStateException();
							}
							this.headerBuffer.position = 0;
							int archive = Buffer3.readUnsignedByteStatic(this.headerBuffer, (byte) 5);
							int group = this.headerBuffer.readUShortAlt(638735427);
							int compression = Buffer3.readUnsignedByteStatic(this.headerBuffer, (byte) 5);
							int fileLength = this.headerBuffer.readIntBE((byte) 5);
							long key = (archive << 16) + group;
							SpriteLoader found = (SpriteLoader) this.urgentSent.findNode(key);
							this.currentUrgent = true;
	
							if (found == null) {
								if (guard != -1613195402) {
									throw new IllegalStateException();
								}
								found = (SpriteLoader) this.prefetchSent.findNode(key);
								this.currentUrgent = false;
							}
	
							if (null == found) {
								if (guard != -1613195402) {
									throw new IllegalStateException();
								}
								throw new IOException();
							}
	
							int headerSize;
							// 5 bytes of prefix for uncompressed files, 9 for compressed ones.
							if (0 == compression) {
								if (guard != -1613195402) {
									throw new IllegalStateException();
								}
								headerSize = 5;
							} else {
								headerSize = 9;
							}
	
							if (fileLength < 0 || (long) headerSize + fileLength + found.frameFlags > Integer.MAX_VALUE) {
								throw new IOException();
							}
							this.currentRequest = found;
							this.currentBuffer = new Buffer3(headerSize + fileLength + this.currentRequest.frameFlags);
							this.currentBuffer.putByte(compression, -1591737452);
							Buffer3.putIntStaticB(this.currentBuffer, fileLength, (byte) 86);
							this.chunkOffset = -504965160;
							this.headerBuffer.position = 0;
						} else if (this.chunkOffset * 632496179 == 0) {
							if (guard != -1613195402) {
								throw new IllegalStateException();
							}
							if (-1 == this.headerBuffer.data[0]) {
								if (guard != -1613195402) {
									throw new IllegalStateException();
								}
								this.chunkOffset = 1010621179;
								this.headerBuffer.position = 0;
							} else {
								this.currentRequest = null;
							}
						}
					} else {
						int payloadLength = this.currentBuffer.data.length - this.currentRequest.frameFlags;
						int readCount = CHUNK_SIZE - 632496179 * this.chunkOffset;
						if (readCount > payloadLength - -602712499 * this.currentBuffer.position) {
							if (guard != -1613195402) {
								throw new IllegalStateException();
							}
							readCount = payloadLength - -602712499 * this.currentBuffer.position;
						}
						if (readCount > available) {
							if (guard != -1613195402) {
								throw new IllegalStateException();
							}
							readCount = available;
						}
						this.connection.readBytes(this.currentBuffer.data, -602712499 * this.currentBuffer.position, readCount, (byte) -117);
						if (this.xorKey != 0) {
							if (guard != -1613195402) {
								throw new IllegalStateException();
							}
							for (int i = 0; i < readCount; ++i) {
								if (guard != -1613195402) {
									throw new IllegalStateException();
								}
								this.currentBuffer.data[i + this.currentBuffer.position * -602712499] ^= this.xorKey;
							}
						}
	
						this.currentBuffer.position += 944624261 * readCount;
						this.chunkOffset += 1010621179 * readCount;
						if (-602712499 * this.currentBuffer.position == payloadLength) {
							if (guard != -1613195402) {
								throw new IllegalStateException();
							}
							if (16711935L == this.currentRequest.hash) {
								if (guard != -1613195402) {
									throw new IllegalStateException();
								}
								this.fullBuffer = this.currentBuffer;
	
								for (int index = 0; index < 256; ++index) {
									if (guard != -1613195402) {
										throw new IllegalStateException();
									}
									ResourceGroup pending = this.pendingEntities[index];
									if (pending != null) {
										if (guard != -1613195402) {
											throw new IllegalStateException();
										}
										this.applyBufferedData(pending, index, (short) 16384);
									}
								}
							} else {
								this.crc.reset();
								this.crc.update(this.currentBuffer.data, 0, payloadLength);
								int checksum = (int) this.crc.getValue();
								if (this.currentRequest.cacheIndex * -2046445569 != checksum) {
									if (guard != -1613195402) {
										throw new IllegalStateException();
									}
	
									try {
										this.connection.close(115773402);
									} catch (Exception ignored) {
									}
	
									this.crcErrorCount -= 658904805;
									this.connection = null;
									this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
									return false;
								}
	
								this.crcErrorCount = 0;
								this.errorCount = 0;
								boolean extended;
								// The flag passed to storePage is true when the archive byte of
								// the key is 255.
								if (16711680L == (this.currentRequest.hash & 16711680L)) {
									if (guard != -1613195402) {
										throw new IllegalStateException();
									}
									extended = true;
								} else {
									extended = false;
								}
								this.currentRequest.loaderCallback.storePage((int) (this.currentRequest.hash & 65535L), this.currentBuffer.data, extended, this.currentUrgent, 772322779);
							}
	
							this.currentRequest.unlinkNode();
							if (this.currentUrgent) {
								if (guard != -1613195402) {
									throw new IllegalStateException();
								}
								this.urgentInFlight -= -90139291;
							} else {
								this.prefetchInFlight -= 1205305601;
							}
	
							this.chunkOffset = 0;
							this.currentRequest = null;
							this.currentBuffer = null;
						} else {
							if (CHUNK_SIZE != 632496179 * this.chunkOffset) {
								return true;
							}
	
							if (guard != -1613195402) {
								throw new IllegalStateException();
							}
	
							this.chunkOffset = 0;
						}
					}
				}
				return true;
			} catch (IOException e) {
				// Stream failure drops the connection, updates errorCount and returns false,
				// keeping all requests for requeue on attach.
				try {
					this.connection.close(115773402);
				} catch (Exception ignored) {
				}
				this.errorCount -= 14611057;
				this.connection = null;
				return false;
			}
		} catch (RuntimeException e) {
			// Runtime errors from the guard checks or parsing are rethrown through Mode3.wrapError
			// with this method's tag.
			throw Mode3.wrapError(e, "pt.al(" + ')');
		}
	}

}
