/*
 * Holds one struct definition: an id and a table of params keyed by code, where each param is an
 * int (IntKey) or a string (ValueHolder). load returns the cached instance for an id, or else
 * fetches bytes from the shared loader, decodes opcodes until a zero, runs init and caches the
 * result. Reads fall back to ClientHolder2's object lookup when the struct lacks a param, and
 * writes check the value kind against that lookup's checkSpecial flag. Static helpers also read
 * transforms, tally loaded pages and decode bit-packed entity updates for a scene.
 */
package unnamed;

import net.runelite.api.IterableHashTable;
import net.runelite.api.ParamHolder;
import net.runelite.api.StructComposition;

public class StructDef extends ListNode2 implements ParamHolder, StructComposition {

	public int id = -1;
	/**
	 * Null until opcode 249 is decoded or a value is put; while it is null, getParam answers null
	 * for every code.
	 */
	NodeHashTable params;
	static final int KIND = 3;
	public static LruCache cache = new LruCache(64);
	static Archive loader;
	public static final int FLAG_SIZE = 5;

	@Override
	public String getStringValue(int code) {
		LinkedHashNode node = this.getParam(code);
		if (node != null) {
			return (String) ((ValueHolder) node).getValue();
		} else {
			ObjectDefinition3 def = ClientHolder2.instance.lookupObject(code);
			if (!def.checkSpecial()) {
				throw new IllegalArgumentException("trying to get string from int param");
			} else {
				return def.getName();
			}
		}
	}

	void init(int code) {
		try {
			;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "he.ac(" + ')');
		}
	}

	public void putParam(int code, LinkedHashNode node) {
		ObjectDefinition3 def = ClientHolder2.instance.lookupObject(code);
		// checkSpecial marks a string param, so a ValueHolder must be stored exactly when it is
		// true; either mismatch is rejected before the table is touched.
		if (def.checkSpecial() != node instanceof ValueHolder) {
			if (def.checkSpecial()) {
				throw new IllegalArgumentException("trying to put int into string param");
			} else {
				throw new IllegalArgumentException("trying to put string into int param");
			}
		} else {
			// The table is created lazily with 16 buckets, and putEntry takes the node first and
			// the code as its key.
			if (this.getParams() == null) {
				this.setParams(new NodeHashTable(16));
			}
			this.params.putEntry(node, code);
		}
	}

	@Override
	public void setParams(IterableHashTable paramCache) {
		this.params = (NodeHashTable) paramCache;
	}

	void readEntries(Buffer3 packet, int ord) {
		try {
			// opcodes are read until a terminating zero
			while (true) {
				int opcode = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
				if (opcode == 0) {
					return;
				}
				// Opcodes other than 249 read no payload, so the following byte is taken as the
				// next opcode.
				this.readAttribute(packet, opcode, (byte) -86);
			}
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "he.av(" + ')');
		}
	}

	void readSlot(Buffer3 packet, int opcode) {
		if (249 == opcode) {
			this.params = Mode3.readParameters(packet, this.params, -1071524970);
		}

	}

	public int getIntParam(int code, int def, int mode) {
		try {
			return FileCache.lookupIntValue(this.params, code, def, (byte) 1);
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "he.as(" + ')');
		}
	}

	void readAttribute(Buffer3 packet, int opcode, byte marker) {
		try {
			// opcode 249 carries the param table
			if (249 == opcode) {
				if (marker == 14) {
					return;
				}
				this.params = Mode3.readParameters(packet, this.params, 1779766829);
			}

		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "he.au(" + ')');
		}
	}

	void readFlag(Buffer3 packet, int opcode) {
		if (249 == opcode) {
			this.params = Mode3.readParameters(packet, this.params, 1325004685);
		}

	}

	@Override
	public int getId() {
		return this.id;
	}

	/**
	 * Runs the same zero-terminated opcode loop as readEntries but without error wrapping;
	 * readTail and readRest differ only in the marker they pass.
	 */
	void readBlock(Buffer3 packet) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
			if (opcode == 0) {
				return;
			}
			this.readAttribute(packet, opcode, (byte) -55);
		}
	}

	/**
	 * This setter and the other three source setters all write the one static loader, so the last
	 * call decides where every load fetches from.
	 */
	public static void setDefinitionSource(Archive loader) {
		StructDef.loader = loader;
	}

	@Override
	public void setValue(int code, String value) {
		this.putParam(code, new ValueHolder(value));
	}

	public String getStringParam(int code, String def, int mode) {
		try {
			return RenderManager.lookupString(this.params, code, def, -724352648);
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "he.ah(" + ')');
		}
	}

	public String getStringParamOr(int code, String def) {
		return RenderManager.lookupString(this.params, code, def, 82340852);
	}

	@Override
	public void setValue(int code, int value) {
		this.putParam(code, new IntKey(value));
	}

	public static StructDef load(int id) {
		StructDef composition = (StructDef) cache.get(id);
		if (null != composition) {
			return composition;
		} else {
			// On a miss the bytes come from the loader under 34; when none exist the struct has no
			// params but is still cached, so repeat loads return that same instance until it is
			// evicted.
			byte[] bytes = loader.fetchFile(34, id, 1597084456);
			composition = new StructDef();
			if (null != bytes) {
				composition.readEntries(new Buffer3(bytes), 595513335);
			}

			composition.init(1659096186);
			cache.put(composition, id);
			return composition;
		}
	}

	/**
	 * Both a missing table and a missing code give null, which the value getters then answer from
	 * the object lookup.
	 */
	public LinkedHashNode getParam(int code) {
		if (this.getParams() == null) {
			return null;
		} else {
			return (LinkedHashNode) this.getParams().get(code);
		}
	}

	public static void setTextureSource(Archive loader) {
		StructDef.loader = loader;
	}

	void readTail(Buffer3 packet) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
			if (opcode == 0) {
				return;
			}
			this.readAttribute(packet, opcode, (byte) 80);
		}
	}

	@Override
	public int getIntValue(int code) {
		LinkedHashNode node = this.getParam(code);
		if (node != null) {
			// A stored node is cast to IntKey; with no node, the lookup's value is returned only
			// for params not marked special.
			return ((IntKey) node).getValue();
		} else {
			ObjectDefinition3 def = ClientHolder2.instance.lookupObject(code);
			if (def.checkSpecial()) {
				throw new IllegalArgumentException("trying to get int from string param");
			} else {
				return def.getValue();
			}
		}
	}

	void readRest(Buffer3 packet) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
			if (opcode == 0) {
				return;
			}
			this.readAttribute(packet, opcode, (byte) 73);
		}
	}

	public static int getIndexedValue(Bucket indexedData, int index) {
		// a null argument fails here with a NullPointerException
		if (indexedData == null) {
			indexedData.getFootprintSize();
		}
		// Returns -1 when transforms is null or the index is at or past its length; a negative
		// index still throws.
		if (null != indexedData.transforms && index < indexedData.transforms.length) {
			return indexedData.transforms[index];
		} else {
			return -1;
		}
	}

	public static boolean isComplete(SceneRenderer renderer) {
		if (renderer == null) {
			renderer.refreshFull();
		}
		// filledCount is reset, then raised for each page index below the capacity that is either
		// not cached or already loaded, and the result is true once that tally reaches the
		// capacity.
		renderer.filledCount = 0;
		for (int index = 0; index < 800988165 * renderer.capacity; ++index) {
			if (!renderer.store.hasCachedPage(index, -1571339909) || renderer.store.isPageLoaded(index, (short) 32250)) {
				renderer.filledCount += 921688939;
			}
		}
		return renderer.filledCount * 1183611203 >= 800988165 * renderer.capacity;
	}

	@Override
	public IterableHashTable getParams() {
		return this.params;
	}

	public static void setModelSource(Archive loader) {
		StructDef.loader = loader;
	}

	public static void setArchive(Archive loader) {
		StructDef.loader = loader;
	}

	static final void readPlayerUpdates(WorldViewImpl scene, CipheredPacketBuffer buffer, int salt) {
		try {
			buffer.startBitAccess((byte) 19);
			int size = buffer.readBitsChecked(8, 81955610);
			// The 8-bit count is how many entities carry over; entries already in sceneCache at or
			// past it are dropped, and a count larger than the list aborts the read with a
			// RuntimeException.
			if (size < IntStack.size(scene.sceneCache, -1632193794)) {
				if (salt <= -2077998555) {
					throw new IllegalStateException();
				}

				for (int index = size; index < IntStack.size(scene.sceneCache, -1632193794); ++index) {
					if (salt <= -2077998555) {
						throw new IllegalStateException();
					}

					// Each dropped index is stored in staleEntityIndices, and its entity is marked
					// pendingRemoval.
					int npcIndex = scene.sceneCache.readAt(index, (short) 222);
					client.staleEntityIndices[(client.staleEntityCount -= 850535631) * -1116496431 - 1] = npcIndex;
					((DialogState) scene.npcs.get(npcIndex)).pendingRemoval = true;
				}
			}
			if (size > IntStack.size(scene.sceneCache, -1632193794)) {
				if (salt <= -2077998555) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			}
			// After reset, each old entry is read by position and passed to setAt again unless its
			// update type is 3.
			scene.sceneCache.reset(1895602565);
			for (int index = 0; index < size; ++index) {
				if (salt <= -2077998555) {
					return;
				}
				int npcIndex = scene.sceneCache.readAt(index, (short) 222);
				DialogState channel = (DialogState) scene.npcs.get(npcIndex);
				// A 0 bit means no change; otherwise a 2-bit type follows: 0 re-adds the entity
				// and queues an update, 1 and 2 re-add it with 3-bit state values plus an update
				// bit, and 3 removes it.
				if (0 == buffer.readBitsChecked(1, -57963598)) {
					if (salt <= -2077998555) {
						throw new IllegalStateException();
					}
					scene.sceneCache.setAt(npcIndex, -2032746726);
				} else {
					int updateType = buffer.readBitsChecked(2, -1386349991);
					if (0 == updateType) {
						scene.sceneCache.setAt(npcIndex, -2032746726);

						client.updatedEntityIndices[(client.updatedEntityCount += 1633988495) * 1355386735 - 1] = npcIndex;
					} else if (1 == updateType) {
						if (salt <= -2077998555) {
							throw new IllegalStateException();
						}

						scene.sceneCache.setAt(npcIndex, -2032746726);
						channel.setState(buffer.readBitsChecked(3, -1313440196), Events.MODE_ONE, (byte) 44);
						if (buffer.readBitsChecked(1, -1530332488) == 1) {
							if (salt <= -2077998555) {
								return;
							}
							client.updatedEntityIndices[(client.updatedEntityCount += 1633988495) * 1355386735 - 1] = npcIndex;
						}
					} else if (2 == updateType) {
						if (salt <= -2077998555) {
							throw new IllegalStateException();
						}

						scene.sceneCache.setAt(npcIndex, -2032746726);
						// A set bit gives two 3-bit values applied with MODE_TWO, and a clear bit
						// gives a single value applied with MODE_ZERO.
						if (buffer.readBitsChecked(1, -615552620) == 1) {
							channel.setState(buffer.readBitsChecked(3, -1424896785), Events.MODE_TWO, (byte) 25);
							channel.setState(buffer.readBitsChecked(3, -2025504048), Events.MODE_TWO, (byte) 102);
						} else {
							channel.setState(buffer.readBitsChecked(3, -1053914391), Events.MODE_ZERO, (byte) 117);
						}
						if (1 == buffer.readBitsChecked(1, -1489577769)) {
							if (salt <= -2077998555) {
								return;
							}
							client.updatedEntityIndices[(client.updatedEntityCount += 1633988495) * 1355386735 - 1] = npcIndex;
						}
					} else if (updateType == 3) {
						if (salt <= -2077998555) {
							throw new IllegalStateException();
						}

						client.staleEntityIndices[(client.staleEntityCount -= 850535631) * -1116496431 - 1] = npcIndex;
						channel.pendingRemoval = true;
					}
				}
			}
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "he.lm(" + ')');
		}
	}

	StructDef() {
	}
}
