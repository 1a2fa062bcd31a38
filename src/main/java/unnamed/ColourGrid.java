package unnamed;

/**
 * Each index i describes a span from starts[i] to starts[i] + lengths[i], inclusive at both ends.
 * lengths must be at least as long as starts.
 */
public class ColourGrid extends ListNode {

	public final int width;

	public final int[] starts;

	public final int[] lengths;

	public final int height;

	static final int SEED = 1076101378;

	public int[] getStarts() {
		return starts;
	}

	/**
	 * Returns defaultColour when no overlay exists or its rgb is 16711935. Otherwise it returns an
	 * opaque palette colour. When check is 32, every path throws instead.
	 */
	static int lookupColour(int overlayId, int defaultColour, byte check) {
		try {
			FloorOverlay2 overlay = OnDemandLoader.getDefinition(overlayId, (byte) -6);
			int colourIndex;
			if (overlay == null) {
				if (check == 32) {
					throw new IllegalStateException();
				} else {
					return defaultColour;
				}
			} else if (overlay.textureId * 1252923993 >= 0) {
				if (check == 32) {
					throw new IllegalStateException();
				} else {
					int hue = -1279036091 * overlay.cachedHue;
					int saturation = 1415675903 * overlay.cachedSaturation;
					int lightness = -365419985 * overlay.cachedLightness;
					// Brighter colours keep less saturation
					if (lightness > 179) {
						if (check == 32) {
							throw new IllegalStateException();
						}
						saturation /= 2;
					}
					if (lightness > 192) {
						if (check == 32) {
							throw new IllegalStateException();
						}
						saturation /= 2;
					}
					if (lightness > 217) {
						if (check == 32) {
							throw new IllegalStateException();
						}
						saturation /= 2;
					}
					if (lightness > 243) {
						saturation /= 2;
					}
					// The saturation halvings above add up: lightness 250 takes 255 down to 15.
					// Packing example: hue 128, saturation 63, lightness 200 gives (1 << 7) + (32
					// << 10) + 100 = 32868.
					colourIndex = VarClientStore.shadeColor((saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2, 96, 1915620532);
					// ORing with -16777216 sets the top byte, so the returned colour is always
					// fully opaque.
					return Rasterizer.palette[colourIndex] | -16777216;
				}
			} else if (overlay.blendOffset * -571136845 >= 0) {
				if (check == 32) {
					throw new IllegalStateException();
				} else {
					// A blended overlay takes its colour from the texture's average HSL instead of
					// its own hue fields.
					colourIndex = VarClientStore.shadeColor(Rasterizer.context.textureProvider.findAt(overlay.blendOffset * -571136845, 300623246), 96, 1627640887);
					return Rasterizer.palette[colourIndex] | -16777216;
				}
			} else if (overlay.rgb * 517900273 == ScriptRunner2.TRANSPARENT_COLOUR) {
				if (check == 32) {
					throw new IllegalStateException();
				} else {
					return defaultColour;
				}
			} else {
				int hue = overlay.hue * -1536925791;
				int saturation = 660762225 * overlay.saturation;
				int lightness = 612872827 * overlay.lightness;
				// Brighter colours keep less saturation
				if (lightness > 179) {
					if (check == 32) {
						throw new IllegalStateException();
					}
					saturation /= 2;
				}
				if (lightness > 192) {
					saturation /= 2;
				}
				if (lightness > 217) {
					if (check == 32) {
						throw new IllegalStateException();
					}
					saturation /= 2;
				}
				if (lightness > 243) {
					saturation /= 2;
				}
				colourIndex = VarClientStore.shadeColor((saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2, 96, 234754309);
				return Rasterizer.palette[colourIndex] | -16777216;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nu.al(" + ')');
		}

	}

	public static void prepareBuffer(ValueArray buffer, int index) {
		if (buffer == null) {
			buffer.setSize(index);
		}

		buffer.checkIndex(index, 1097341766);
		buffer.resizeChecked(index, (byte) -3);
	}

	public boolean isInRange(int value, int index) {
		return isInRangeChecked(value, index, (byte) -79);
	}

	/**
	 * The lookup and the insert both run under the cache lock, so callers asking for the same id
	 * share one instance. A missing file still yields a default definition, and that definition is
	 * cached.
	 */
	public static ComponentLookup loadDefinition(int id, int unused) {
		ComponentLookup def;
		synchronized (ComponentLookup.cache) {
			int check = 1355150813;

			try {
				ComponentLookup cached = (ComponentLookup) ComponentLookup.cache.get(id);
				if (null != cached) {
					if (check >= 1914736105) {
						throw new IllegalStateException();
					}

					def = cached;
				} else {
					byte[] data = FriendManager.pendingUpdate.getFile(6, id, -1435255463);
					def = new ComponentLookup();
					def.id = 88696921 * id;
					if (null != data) {
						def.decode(new Buffer3(data), (byte) 1);
					}

					def.postDecode((byte) 5);
					// This runs after decode and postDecode, so a passable definition always ends
					// up with clip type 0 and no line-of-sight blocking.
					if (def.passable) {
						if (check >= 1914736105) {
							throw new IllegalStateException();
						}

						def.clipType = 0;
						def.blocksProjectile = false;
					}

					ComponentLookup.cache.put(def, id);
				}
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "nu.ab(" + ')');
			}

			return def;
		}
	}

	/**
	 * The parameter named width is used as an index into starts. An index outside starts returns
	 * false rather than throwing. With start 10 and length 5, values 10 to 15 pass.
	 */
	public boolean isWithinSpan(int value, int width) {
		if (width >= 0 && width < this.starts.length) {
			int col = this.starts[width];
			return value >= col && value <= col + this.lengths[width];
		} else {
			return false;
		}
	}

	/**
	 * Same test as isWithinSpan. Once index is non-negative, any check of 20 or more throws
	 * instead of answering.
	 */
	public boolean isInRangeChecked(int value, int index, byte check) {
		try {
			if (index >= 0) {
				if (check >= 20) {
					throw new IllegalStateException();
				}
				if (index < this.starts.length) {
					if (check >= 20) {
						throw new IllegalStateException();
					}
					int start = this.starts[index];
					if (value >= start) {
						if (check >= 20) {
							throw new IllegalStateException();
						}
						if (value <= start + this.lengths[index]) {
							if (check >= 20) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nu.al(" + ')');
		}
	}

	public static boolean getFlag(TextEditor editor) {
		return editor.locked;
	}

	public int getHeight() {
		return height * -964726337;
	}

	/**
	 * The arrays are kept by reference, so later changes by the caller show through the getters.
	 */
	ColourGrid(int height, int width, int[] lengths, int[] starts, int unused) {
		this.height = -283541953 * height;
		this.width = 1366613631 * width;
		this.lengths = lengths;
		this.starts = starts;

	}

	public int[] getLengths() {
		return lengths;
	}

	public int getWidth() {
		return width * 1418256767;
	}

	public boolean isWithinSpanAlt(int value, int index) {
		if (index >= 0 && index < this.starts.length) {
			int start = this.starts[index];
			return value >= start && value <= start + this.lengths[index];
		} else {
			return false;
		}
	}

	public static void setTarget(Archive loader, int unused) {
		try {
			ObjectDefinition3.archiveLoader = loader;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nu.al(" + ')');
		}
	}
}
