/*
 * Holds two parallel eight-slot arrays, an int value and a short flag per slot, filled from a
 * Bucket at construction with unused slots set to -1, plus static helpers used by other types.
 * Every accessor hands out the live arrays and every setter swaps or writes them in place, so
 * callers share state with this object. decodeWidget fills an Actor3 from one Buffer3 in strict
 * read order, with the widget's type and button type choosing which fields follow; markCollisions
 * rebuilds a scene's list of visible occluders for its current plane; paintWith forwards a
 * Graphics to a canvas target.
 */
package unnamed;

import java.awt.Graphics;

import net.runelite.api.widgets.Widget;

public class Margins
{
	/**
	 * values[i] and flags[i] describe the same slot; code here that writes one writes the other at
	 * the same index, and -1 in both marks an empty slot after construction.
	 */
	int[] values = new int[8];
	short[] flags = new short[8];
	static int counter;

	/**
	 * Returns the live flags array, not a copy; any RuntimeException is passed to Mode3.wrapError
	 * with a label and the result is thrown. The int argument is not read.
	 */
	public short[] getFlagsRef(int dummy)
	{
		try {
			return flags;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "wb.ab(" + ')');
		}
	}

	/**
	 * Same live array as getFlagsRef, without the error wrapping; getFlags below does the same.
	 */
	public short[] getFlagsView()
	{
		return flags;
	}

	public short[] getFlags()
	{
		return flags;
	}

	/**
	 * Returns the live values array with the same wrapping as getFlagsRef; the byte argument is
	 * not read.
	 */
	public int[] getValues(byte dummy)
	{
		try {
			return values;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "wb.al(" + ')');
		}
	}

	/**
	 * Writes one slot of both arrays; index must fit both current arrays (0 to 7 unless they were
	 * replaced), otherwise the ArrayIndexOutOfBoundsException is wrapped and rethrown. If flags is
	 * shorter than values, values is already changed when the failure happens.
	 */
	public void setEntryAt(int index, int value, short flag, int dummy)
	{
		try {
			values[index] = value;
			flags[index] = flag;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "wb.ac(" + ')');
		}
	}

	/**
	 * Replaces both arrays by reference with no length check, so later index writes are bounded by
	 * the new arrays and the caller keeps aliases to them; the int argument is not read.
	 */
	public void setArraysAt(int[] newValues, short[] newFlags, int dummy)
	{
		try {
			values = newValues;
			flags = newFlags;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "wb.av(" + ')');
		}
	}

	/**
	 * Same swap as setArraysAt without error wrapping; setStorage, setData and setValuesAndFlags
	 * below do exactly the same.
	 */
	public void setBuffers(int[] newValues, short[] newFlags) {
		values = newValues;
		flags = newFlags;
	}

	public void setStorage(int[] newValues, short[] newFlags) {
		values = newValues;
		flags = newFlags;
	}

	public void setData(int[] newValues, short[] newFlags) {
		values = newValues;
		flags = newFlags;
	}

	public void setValuesAndFlags(int[] newValues, short[] newFlags) {
		values = newValues;
		flags = newFlags;
	}

	/**
	 * Unwrapped form of setEntryAt; putEntry and the static setEntryOf perform the same two
	 * writes, the latter on a given instance.
	 */
	public void setEntry(int index, int value, short flag) {
		values[index] = value;
		flags[index] = flag;
	}

	public void putEntry(int index, int value, short flag) {
		values[index] = value;
		flags[index] = flag;
	}

	public static void setEntryOf(Margins margins, int index, int value, short flag) {
		margins.values[index] = value;
		margins.flags[index] = flag;
	}

	/**
	 * Entries come from the bucket only when Bucket.hasEntries says so; count is the length of one
	 * getEntryValues result, and that many items are copied from a second call and from
	 * Bucket.getEntryFlags, so the bucket must yield at most 8 entries and both sources at least
	 * count, or System.arraycopy throws.
	 */
	public Margins(Bucket bucket) {
		int count = 0;
		if (Bucket.hasEntries(bucket, 65535)) {
			int[] entryValues = bucket.getEntryValues((short) -12437);
			count = entryValues.length;
			System.arraycopy(bucket.getEntryValues((short) -16755), 0, values, 0, count);
			System.arraycopy(Bucket.getEntryFlags(bucket, (byte) 4), 0, flags, 0, count);
		}

		// Slots that were not copied are marked as empty
		for (int i = count; i < 8; ++i) {
			values[i] = -1;
			flags[i] = -1;
		}

	}

	// Reads a widget definition in the older encoding from the buffer
	public static void decodeWidget(Actor3 widget, Buffer3 buffer) {
		if (widget == null) {
			((Widget) widget).getChildren();
		}

		// Fields are read in a fixed order from one buffer, so every read below, including values
		// that are thrown away, keeps later fields aligned; each stored field is the read value
		// multiplied by a constant.
		widget.isIf3 = false;
		// Order: type and button type as bytes, content type, signed x and y, unsigned width and
		// height, one byte into transparencyTop, then the parent.
		widget.type = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1317867819;
		widget.buttonType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -676340683;
		widget.contentType = buffer.readUShortAlt(65490093) * -1054168437;
		widget.rawX = buffer.readShort() * 1528391393;
		widget.rawY = buffer.readShort() * 1574704315;
		widget.rawWidth = buffer.readUShortAlt(-356149877) * -868215913;
		widget.rawHeight = buffer.readUShortAlt(383495658) * 212523821;
		widget.transparencyTop = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1130681989;
		widget.parentId = buffer.readUShortAlt(325108192) * 1607919633;
		// A raw 65535 means no parent and stores a fixed sentinel; any other value keeps its low
		// 16 bits and takes the upper 16 bits from this widget's own id, so raw 5 on a widget
		// whose id has upper bits 0x01230000 gives 0x01230005 before the field's constant is
		// applied.
		if (widget.parentId * -8451855 == 65535) {
			widget.parentId = -1607919633;
		} else {
			widget.parentId = 1607919633 * (widget.parentId * -8451855 + (-1992961173 * widget.id & ~0xffff));
		}

		widget.mouseOverRedirect = buffer.readUShortAlt(944954182) * 1225190265;
		// As with the parent, a raw 65535 means none and is replaced by a sentinel.
		if (65535 == -107704631 * widget.mouseOverRedirect) {
			widget.mouseOverRedirect = -1225190265;
		}

		// Conditions are a byte count of pairs, each a byte operator and an unsigned 16-bit value;
		// with a count of 0 both arrays keep whatever they held before.
		int conditionCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		if (conditionCount > 0) {
			widget.conditionOperators = new int[conditionCount];
			widget.conditionValues = new int[conditionCount];

			for (int i = 0; i < conditionCount; ++i) {
				widget.conditionOperators[i] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				widget.conditionValues[i] = buffer.readUShortAlt(-54624594);
			}
		}

		// Each script is an unsigned 16-bit length followed by that many 16-bit words, where 65535
		// becomes -1; a script count of 0 leaves scripts unchanged.
		int scriptCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		if (scriptCount > 0) {
			widget.scripts = new int[scriptCount][];

			for (int script = 0; script < scriptCount; ++script) {
				int length = buffer.readUShortAlt(1875032776);
				widget.scripts[script] = new int[length];

				for (int i = 0; i < length; ++i) {
					widget.scripts[script][i] = buffer.readUShortAlt(2006679);
					if (65535 == widget.scripts[script][i]) {
						widget.scripts[script][i] = -1;
					}
				}
			}
		}

		// The button actions read the scripts and the condition values under these names (DeferredTask.handleMenuClick).
		widget.cs1Instructions = widget.scripts;
		// These are the same array objects as scripts and conditionValues, not copies, so a change
		// through either name shows in both.
		widget.cs1Values = widget.conditionValues;
		// Type-specific fields follow; a type matched by none of the checks below reads nothing
		// more before the button section. Type 0 reads the scroll height and a byte where 1 means
		// hidden.
		if (0 == widget.type * -1300290173) {
			widget.scrollHeight = buffer.readUShortAlt(1958254817) * 900808883;
			widget.hidden = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
		}

		if (widget.type * -1300290173 == 1) {
			// Type 1 reads an unsigned short and a byte and discards them; dropping these reads
			// would shift every later field.
			buffer.readUShortAlt(126133448);
			Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		}

		if (-1300290173 * widget.type == 3) {
			widget.filled = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
		}

		if (-1300290173 * widget.type == 4 || -1300290173 * widget.type == 1) {
			// Types 4 and 1 share alignment, line height, font and shadow, with a font of 65535
			// mapped to a sentinel. Traced for type 4, the reads are this block, the two strings,
			// the color, then the three extra colors, all before the button fields.
			widget.textXAlignment = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1406324341;
			widget.textYAlignment = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 477553063;
			widget.textLineHeight = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1600641581;
			widget.fontId = buffer.readUShortAlt(-138017129) * 852435991;
			if (2125747111 * widget.fontId == 65535) {
				widget.fontId = -852435991;
			}

			widget.textShadowed = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
		}

		if (4 == -1300290173 * widget.type) {
			widget.text = buffer.readStringNull((byte) -93);
			widget.activeText = buffer.readStringNull((byte) -54);
		}

		if (1 == -1300290173 * widget.type || 3 == -1300290173 * widget.type || widget.type * -1300290173 == 4) {
			// Types 1, 3 and 4 read one int color; types 3 and 4 then read three more ints in
			// active, hover, active-hover order.
			widget.color = buffer.readInt() * -657482967;
		}

		if (3 == widget.type * -1300290173 || 4 == widget.type * -1300290173) {
			widget.activeColor = buffer.readInt() * 331929135;
			widget.hoverColor = buffer.readInt() * -1840828219;
			widget.activeHoverColor = buffer.readInt() * 249687539;
		}

		if (5 == -1300290173 * widget.type) {
			// Type 5 stores the first int as the alternate sprite and the second as the main
			// sprite.
			widget.alternateSpriteId = buffer.readInt() * 1233708957;
			widget.spriteId = buffer.readInt() * -588455253;
		}

		if (6 == -1300290173 * widget.type) {
			// Type 6 fixes both model types to constants and reads four unsigned shorts, each with
			// 65535 mapped to a sentinel, then the zoom and two angles.
			widget.modelType = 349825561;
			widget.modelId = buffer.readUShortAlt(-254994277) * -328513331;
			if (65535 == 1297474565 * widget.modelId) {
				widget.modelId = 328513331;
			}

			widget.alternateModelType = 993453707;
			widget.alternateModelId = buffer.readUShortAlt(1355127711) * -1199965719;
			if (65535 == -1698271655 * widget.alternateModelId) {
				widget.alternateModelId = 1199965719;
			}

			widget.sequenceId = buffer.readUShortAlt(1388265964) * -954304357;
			if (65535 == widget.sequenceId * 1442885011) {
				widget.sequenceId = 954304357;
			}

			widget.alternateSequenceId = buffer.readUShortAlt(1359517719) * -352204103;
			if (65535 == 275848073 * widget.alternateSequenceId) {
				widget.alternateSequenceId = 352204103;
			}

			widget.modelZoom = buffer.readUShortAlt(1928564940) * 283336821;
			widget.modelAngleX = buffer.readUShortAlt(-280799000) * -747184197;
			widget.modelAngleY = buffer.readUShortAlt(623915752) * -1141461943;
		}

		if (8 == widget.type * -1300290173) {
			// Type 8 reads a single string into the same text field.
			widget.text = buffer.readStringNull((byte) 85);
		}

		if (2 == -847669731 * widget.buttonType) {
			widget.targetVerb = buffer.readStringNull((byte) -67);
			widget.targetName = buffer.readStringNull((byte) 25);
			// Only the low six bits of the short are kept and moved up 11 places before being ORed
			// into flags: 0x0045 becomes 5 and then 10240.
			int targetFlags = buffer.readUShortAlt(1145651375) & 63;
			widget.flags = 480509541 * (widget.flags * 596869997 | targetFlags << 11);
		}

		if (1 == -847669731 * widget.buttonType || 4 == widget.buttonType * -847669731 || widget.buttonType * -847669731 == 5 || -847669731 * widget.buttonType == 6) {
			// An empty tooltip falls back to a preset string per button type, with types 4 and 5
			// sharing one; a nonempty tooltip is kept as read.
			widget.tooltip = buffer.readStringNull((byte) -3);
			if (widget.tooltip.isEmpty()) {
				if (widget.buttonType * -847669731 == 1) {
					widget.tooltip = Strings.primaryAction;
				}

				if (widget.buttonType * -847669731 == 4) {
					widget.tooltip = Strings.flagAction;
				}

				if (5 == -847669731 * widget.buttonType) {
					widget.tooltip = Strings.flagAction;
				}

				if (6 == widget.buttonType * -847669731) {
					widget.tooltip = Strings.ACTION_BUTTON;
				}
			}
		}

		if (-847669731 * widget.buttonType == 1 || -847669731 * widget.buttonType == 4 || widget.buttonType * -847669731 == 5) {
			// Button types 1, 4 and 5 set bit 22 (4194304) and type 6 sets bit 0; like the target
			// bits these are ORed in, so bits already in flags stay set.
			widget.flags = 480509541 * (596869997 * widget.flags | 4194304);
		}

		if (-847669731 * widget.buttonType == 6) {
			widget.flags = (596869997 * widget.flags | 1) * 480509541;
		}

	}

	// Collects the occluders of the current plane that can be seen from the camera
	public static void markCollisions(CollisionData2 scene) {
		if (scene == null) {
			scene.clear();
		} else {
			// activeOccluderCount is reset first, so each call rebuilds activeOccluders from
			// scratch for scene.plane; that array needs room for every occluder that passes.
			int count = scene.occluderCounts[scene.plane];
			BufferFactory[] occluders = scene.occluders[scene.plane];
			scene.activeOccluderCount = 0;

			for (int index = 0; index < count; ++index) {
				BufferFactory occluder = occluders[index];
				// Type 1 occluders sit at one tile column and span a range of rows. Tile positions
				// become view-grid indices from 0 to 2 * viewDistance by subtracting the camera
				// tile and adding viewDistance: with viewDistance 25, camera tile 50 and occluder
				// tile 40 the index is 15.
				if (occluder.type * 253851301 == 1) {
					int line = occluder.minTileX * 1747143425 - scene.cameraTileX + scene.viewDistance;
					if (line >= 0 && line <= scene.viewDistance + scene.viewDistance) {
						// The span is clamped to the grid; if start ends past end the loop runs no
						// times and the occluder is dropped.
						int start = occluder.minTileY * 1728899777 - scene.cameraTileY + scene.viewDistance;
						if (start < 0) {
							start = 0;
						}

						int end = occluder.maxTileY * 1837221829 - scene.cameraTileY + scene.viewDistance;
						if (end > scene.viewDistance + scene.viewDistance) {
							end = scene.viewDistance + scene.viewDistance;
						}

						int visible = 0;

						for (int tile = start; tile <= end; ++tile) {
							// One visible tile anywhere in the span is enough to keep the
							// occluder.
							if (scene.isTileVisible(line, tile)) {
								visible = 1;
								break;
							}
						}

						if (visible != 0) {
							// Within 32 units of the camera either way the occluder is skipped,
							// which also keeps the divisions below away from zero; the sign picks
							// the mode and the distance is made positive.
							int distance = scene.cameraX - occluder.minX * -1572372041;
							if (distance > 32) {
								occluder.mode = -894888789;
							} else {
								if (distance < -32) {
									occluder.mode = -1789777578;
									distance = -distance;
								} else {
									continue;
								}
							}

							// Each slope is the offset from the camera shifted left 8 and divided
							// by the distance, a ratio in 1/256 steps: an offset of 64 at distance
							// 128 gives 16384 / 128 = 128, half of 256.
							occluder.minYSlope = (occluder.minY * 1901785051 - scene.cameraY << 8) / distance * -1027698481;
							occluder.maxYSlope = (occluder.maxY * -631571575 - scene.cameraY << 8) / distance * -106806329;
							occluder.minZSlope = (occluder.minZ * -1075972829 - scene.cameraZ << 8) / distance * 1937194075;
							occluder.maxZSlope = (occluder.maxZ * -361424135 - scene.cameraZ << 8) / distance * 170117947;
							scene.activeOccluders[scene.activeOccluderCount++] = occluder;
						}
					}
				} else if (occluder.type * 253851301 == 2) {
					// Type 2 mirrors type 1 with the axes swapped: a fixed row spanning columns,
					// tested as isTileVisible(column, row), with the distance taken along Y and X
					// slopes computed.
					int line = occluder.minTileY * 1728899777 - scene.cameraTileY + scene.viewDistance;
					if (line >= 0 && line <= scene.viewDistance + scene.viewDistance) {
						int start = occluder.minTileX * 1747143425 - scene.cameraTileX + scene.viewDistance;
						if (start < 0) {
							start = 0;
						}

						int end = occluder.maxTileX * 1922297601 - scene.cameraTileX + scene.viewDistance;
						if (end > scene.viewDistance + scene.viewDistance) {
							end = scene.viewDistance + scene.viewDistance;
						}

						int visible = 0;

						for (int tile = start; tile <= end; ++tile) {
							if (scene.isTileVisible(tile, line)) {
								visible = 1;
								break;
							}
						}

						if (visible != 0) {
							int distance = scene.cameraY - occluder.minY * 1901785051;
							if (distance > 32) {
								occluder.mode = 1610300929;
							} else {
								if (distance < -32) {
									occluder.mode = 715412140;
									distance = -distance;
								} else {
									continue;
								}
							}

							occluder.minXSlope = (occluder.minX * -1572372041 - scene.cameraX << 8) / distance * -1442889553;
							occluder.maxXSlope = (occluder.maxX * 118736907 - scene.cameraX << 8) / distance * -1116139679;
							occluder.minZSlope = (occluder.minZ * -1075972829 - scene.cameraZ << 8) / distance * 1937194075;
							occluder.maxZSlope = (occluder.maxZ * -361424135 - scene.cameraZ << 8) / distance * 170117947;
							scene.activeOccluders[scene.activeOccluderCount++] = occluder;
						}
					}
				} else if (occluder.type * 253851301 == 4) {
					// Type 4 is kept only when minZ exceeds cameraZ by more than 128; that height
					// replaces the distance in the slopes and needs no sign handling since it is
					// positive.
					int height = occluder.minZ * -1075972829 - scene.cameraZ;
					if (height > 128) {
						int startY = occluder.minTileY * 1728899777 - scene.cameraTileY + scene.viewDistance;
						if (startY < 0) {
							startY = 0;
						}

						int endY = occluder.maxTileY * 1837221829 - scene.cameraTileY + scene.viewDistance;
						if (endY > scene.viewDistance + scene.viewDistance) {
							endY = scene.viewDistance + scene.viewDistance;
						}

						// Unlike types 1 and 2, an empty row range is rejected before the columns
						// are built; the labeled break ends both loops at the first visible tile.
						if (startY <= endY) {
							int startX = occluder.minTileX * 1747143425 - scene.cameraTileX + scene.viewDistance;
							if (startX < 0) {
								startX = 0;
							}

							int endX = occluder.maxTileX * 1922297601 - scene.cameraTileX + scene.viewDistance;
							if (endX > scene.viewDistance + scene.viewDistance) {
								endX = scene.viewDistance + scene.viewDistance;
							}

							boolean visible = false;

							search:
							for (int tileX = startX; tileX <= endX; ++tileX) {
								for (int tileY = startY; tileY <= endY; ++tileY) {
									if (scene.isTileVisible(tileX, tileY)) {
										visible = true;
										break search;
									}
								}
							}

							if (visible) {
								occluder.mode = -179476649;
								occluder.minXSlope = (occluder.minX * -1572372041 - scene.cameraX << 8) / height * -1442889553;
								occluder.maxXSlope = (occluder.maxX * 118736907 - scene.cameraX << 8) / height * -1116139679;
								occluder.minYSlope = (occluder.minY * 1901785051 - scene.cameraY << 8) / height * -1027698481;
								occluder.maxYSlope = (occluder.maxY * -631571575 - scene.cameraY << 8) / height * -106806329;
								scene.activeOccluders[scene.activeOccluderCount++] = occluder;
							}
						}
					}
				}
			}

		}
	}

	public static void paintWith(CanvasWrapper canvas, Graphics graphics) {
		if (canvas == null) {
			canvas.updateTargetLast(graphics);
		}

		// Hands the Graphics to the canvas's target through its update method.
		canvas.target.update(graphics);
	}
}
