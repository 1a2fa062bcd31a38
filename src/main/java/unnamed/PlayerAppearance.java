/*
 * Holds a player's look (twelve equipment slots, five colour choices, gender, an optional NPC
 * transformation and per-slot texture overrides) and turns it into 3D models, a 64-bit hash and a
 * compact encoding. Each slot value carries its kind in its range: 0 is empty, 256–2047 is a kit
 * id plus 256, and 2048 and up is an item id plus 2048. The mutators change the arrays and then
 * recompute the hash through updateHash, which also evicts the model cached under the previous
 * hash in the shared modelCache. The posed-model getters key that cache on the hash mixed with
 * animation item overrides, and while parts are still loading they fall back to the last model
 * built. Most integer fields are stored multiplied by one constant and read back through a paired
 * constant, so every read and write must use the matching factor; many methods also take a guard
 * argument that throws IllegalStateException or returns early for particular values.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

/**
 * Implements PlayerComposition. Its getters below decode the stored multiplied fields (gender and
 * transformedNpcId) and map slot values to item or kit ids, and its setHash recomputes the hash.
 */
public class PlayerAppearance implements PlayerComposition
{
	/**
	 * Holds slot values, in the same encoding as equipmentIds, that the gender-switch methods copy
	 * back into kit-holding body-part slots when the gender returns to the default.
	 * applyAppearance keeps a reference to the caller's array, not a copy.
	 */
	int[] baseEquipmentIds;
	/**
	 * The number of kit definitions, read times 1341750849 (written times -450522687).
	 */
	static int kitCount;

	/**
	 * Kit definition ids are stored in a slot plus this offset, so kit 7 is held as 263 and
	 * getKitDef subtracts 256 again. Values from 256 up to 2047 count as kits.
	 */
	static final int kitIdOffset = 256;
	/**
	 * For each of the five colour slots (hair, torso, legs, feet, skin), the colour that kit models
	 * are made in (recolorKeys) and the eight choices that replace it (recolorValues): the colour
	 * itself, then its hue turned an eighth of the circle at a time. IdLengthRecord.palette and
	 * DisplayMode.tables hold one choice each, the colour itself, so they change nothing.
	 */
	public static short[] recolorKeys = {4 << 10 | 3 << 7 | 30, (short) (40 << 10 | 5 << 7 | 50), 24 << 10 | 3 << 7 | 40, 8 << 10 | 2 << 7 | 20, 6 << 10 | 3 << 7 | 80};
	/**
	 * Filled by the static block below. Each row has eight entries, so only colour indices 0–7
	 * pass the length check in the model builders.
	 */
	public static short[][] recolorValues = new short[5][8];

	static {
		// Worked example for slot 0: the key's top six bits hold 4, so choice 1 gives (4 + 8) & 63
		// = 12 and choice 7 gives 60, and each keeps the key's low ten bits. For slot 1 the packed
		// key exceeds the short range and reads back as -23886, so >> 10 sign-extends to -24. The
		// & 63 mask turns that back into 40, the value that was packed, and & 1023 still yields
		// its low bits, 690.
		for (int slot = 0; slot < 5; ++slot) {
			for (int choice = 0; choice < 8; ++choice) {
				recolorValues[slot][choice] = (short) (((recolorKeys[slot] >> 10) + choice * 8 & 63) << 10 | recolorKeys[slot] & 1023);
			}
		}
		// Each row of DisplayMode.tables holds a single entry, so the second replaceFaceColor pass
		// in every model builder runs only when that slot's colour index is 0. Having five rows
		// lets it be indexed by the same colour slot 0–4 as recolorValues.
		IdLengthRecord.palette = new short[5];
		DisplayMode.tables = new short[5][1];
	}
	/**
	 * Written multiplied by -4797080450574721473L (see updateHash) and read as the field times
	 * -7415522420965830209L. updateHash treats a read value of 0 as having no previous hash, so
	 * before the first update there is no earlier cache entry to compare against.
	 */
	long hash;

	/**
	 * Maps an appearance key (the read hash, or a tagged transformed-NPC id) to the small integer
	 * id handed out by lookupHashId and getHashId, so equal appearances share one id.
	 * clearAllCaches and clearCaches empty it and reset the counter together.
	 */
	static ExpiryCache hashIdCache = new ExpiryCache(16, ToggleState.ENABLED);
	/**
	 * Read times 154860717 and written times -1154758875, as the re-store in lookupHashId shows.
	 * Subtracting 1154758875 from the stored value raises the read value by one, so the first new
	 * key gets id 0, the next id 1, and so on. After each step the read value is reduced modulo
	 * 65535.
	 */
	static int hashIdCounter = 0;

	/**
	 * Holds lit player models shared by all instances, created with size 260. Entries are keyed by
	 * an appearance cache key: the read hash, XORed with any animation item overrides. updateHash
	 * removes the entry for an instance's previous hash, and the posed-model getters fill it.
	 */
	static LruCache modelCache = new LruCache(260);

	/**
	 * Twelve slot values: 0 is empty, 256–2047 is a kit id plus 256, and 2048 and up is an item id
	 * plus 2048. The gender-switch code also writes 1 as a kit-range marker. The model builders
	 * and updateHash read all twelve, so the array needs at least twelve entries.
	 */
	int[] equipmentIds;
	/**
	 * When true, updateHash drops the previous model-cache entry even if the recomputed hash is
	 * unchanged. When false, an unchanged hash keeps the cached model. It is set through the
	 * override-taking setters, and the copy constructor passes false.
	 */
	boolean cacheEvictable = false;
	/**
	 * Stored multiplied by -854680595 by the override-taking setters and read back as -1497761307
	 * times the field by the copy constructor. Neither the hash nor the models use it.
	 */
	public int altGender = 854680595;
	/**
	 * Stored multiplied by 2121051605 and read times 989799293; every comparison in this class
	 * decodes it first. The read value is mixed into the hash, selects gendered item models and
	 * kits, and isFemale treats 1 as female.
	 */
	public int gender = 0;
	/**
	 * Stored multiplied by -1656582649 and read times 697401271. A read value other than -1 makes
	 * every model builder return the model of that definition from DefinitionLoader instead of
	 * assembling the slots. It also gives the hash-id lookups a key built from the id instead of
	 * from the hash.
	 */
	int transformedNpcId;
	public static final int itemIdOffset = 2048;
	/**
	 * Stored multiplied by -2646121610715113877L and read times -1411389408114792893L; it records
	 * the cache key of the last model this instance built. When a later build finds parts still
	 * loading, the posed getters return that older model instead of null, provided the read value
	 * is not -1 and the entry is still cached.
	 */
	long cachedHash;

	/**
	 * Optional per-slot colour and texture replacements, indexed by equipment slot; the array and
	 * any entry may be null. They feed both updateHash and the item model calls, so changing them
	 * without recomputing the hash leaves a cached model that no longer matches.
	 */
	AuthHeader[] textureOverrides;
	/**
	 * Five colour indices, one per colour slot, each used as a row index into recolorValues and
	 * DisplayMode.tables. updateHash, the encoders and the builders all read five entries.
	 */
	int[] colors;
	public static final int MODEL_VERSION = 105;
	public static final int COLOR_SLOT_LIMIT = 8;


	/**
	 * Leaves every array null and the hash unset. A setter such as applyAppearance must run before
	 * hashing, encoding or building a model, because those paths read the arrays without null
	 * checks.
	 */
	public PlayerAppearance()
	{

	}

	/**
	 * Copies another appearance so that later edits to either one do not reach the other. The id
	 * and colour arrays are duplicated, but the override array is duplicated only at the array
	 * level, so its AuthHeader entries stay shared. The stored fields are decoded here and
	 * re-encoded by setAppearanceFull, with cache eviction turned off. A null source leaves this
	 * instance as the default constructor would.
	 */
	PlayerAppearance(PlayerAppearance other) {
		if (null != other) {
			int[] equipmentCopy = Arrays.copyOf(other.equipmentIds, other.equipmentIds.length);
			// The decoded values are passed because setAppearanceFull and applyAppearance multiply
			// them again; passing the raw stored fields would encode them twice.
			PlayerAppearance.setAppearanceFull(this, Arrays.copyOf(other.baseEquipmentIds, other.baseEquipmentIds.length), equipmentCopy, null != other.textureOverrides ? Arrays.copyOf(other.textureOverrides, other.textureOverrides.length) : null, false, Arrays.copyOf(other.colors, other.colors.length), other.gender * 989799293, other.transformedNpcId * 697401271, -1497761307 * other.altGender, (byte) -101);
		}
	}

	/**
	 * Installs a full appearance and recomputes the hash. Null base or equipment arrays are
	 * replaced by the default kits for newGender, while given arrays are kept by reference, so
	 * later writes to them change this appearance without a new hash. npcId is taken in plain
	 * form, with -1 meaning not transformed. Any RuntimeException is rethrown through
	 * Mode3.wrapError with a tag naming the method. A guard of 1717741850 throws whenever a
	 * default array would be built.
	 */
	public static void applyAppearance(PlayerAppearance appearance, int[] baseIds, int[] equipIds, int[] colorIds, int newGender, int npcId, int guard) {
		if (appearance == null) {
			appearance.setAppearanceSlots(baseIds, baseIds, baseIds, newGender, newGender, newGender);
		}
		try {
			// Base and equipment are defaulted separately, so passing one array and null for the
			// other mixes the caller's ids with fresh default kits.
			if (null == baseIds) {
				if (guard == 1717741850)
					throw new IllegalStateException();
				baseIds = PlayerAppearance.buildDefaultEquipment(appearance, newGender, -558744547);
			}

			if (null == equipIds) {
				if (guard == 1717741850)
					throw new IllegalStateException();
				equipIds = PlayerAppearance.buildDefaultEquipment(appearance, newGender, 391361979);
			}

			appearance.baseEquipmentIds = baseIds;
			appearance.equipmentIds = equipIds;
			appearance.colors = colorIds;
			appearance.gender = 2121051605 * newGender;
			appearance.transformedNpcId = npcId * -1656582649;
			// Must run after all five assignments above, because updateHash reads equipment,
			// colours and gender from the fields and evicts the model cached under the old hash.
			appearance.updateHash(45242999);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ac(" + ')');
		}
	}

	/**
	 * Switches gender and adjusts the body-part kits. With an unchanged gender only the refresh
	 * runs. When the new gender equals defaultGender, each kit-holding body-part slot is restored
	 * from baseEquipmentIds; otherwise each one gets the first kit that matches its part and the
	 * new gender. Items and empty slots are left alone in both branches, and refresh recomputes
	 * the hash at the end. Guards of -842790107 or below throw or return early.
	 */
	public void setGenderAndRefresh(int defaultGender, int newGender, int guard) {
		try {
			// Compared against the read value before the next line overwrites the field. After
			// that, this.gender already holds newGender, so the test on defaultGender checks the
			// new gender.
			int genderChanged = 989799293 * this.gender != newGender ? 1 : 0;
			this.gender = 2121051605 * newGender;
			if (genderChanged != 0) {
				if (guard <= -842790107)
					throw new IllegalStateException();
				if (defaultGender == this.gender * 989799293) {
					if (guard <= -842790107)
						throw new IllegalStateException();
					// Walks body parts 0–6, not all twelve slots; slots that no body part maps to
					// keep their values.
					for (int part = 0; part < 7; ++part) {
						int index = part;
						// Rotation.lookupTable is built lazily and shared: entry p gives the
						// equipment slot for body part p (0–6). Each method that walks body parts
						// builds it if it is still null, so whichever runs first fills it.
						if (Rotation.lookupTable == null) {
							if (guard <= -842790107)
								throw new IllegalStateException();
							Rotation.lookupTable = new int[7];
							Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = ModelType.TYPE_8.id * -740346597;
							Rotation.lookupTable[Rotation.ROT_1.index * 440932229] = ModelType.TYPE_11.id * -740346597;
							Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
							Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
							Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
							Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = ModelType.TYPE_7.id * -740346597;
							Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
						}
						int slot = Rotation.lookupTable[index];
						if (this.equipmentIds[slot] > 0) {
							if (guard <= -842790107)
								throw new IllegalStateException();
							// Only kit-range values (1–2047) are restored; an item (2048 and up)
							// or an empty 0 slot keeps its value.
							if (this.equipmentIds[slot] < 2048) {
								if (guard <= -842790107)
									throw new IllegalStateException();
								this.equipmentIds[slot] = this.baseEquipmentIds[slot];
							}
						}
					}
				} else {
					// The TYPE_11 slot is set to 1, a kit-range marker, unless slot 0 holds an
					// item whose hidden slots include it. The marker makes the loop below fill
					// that slot with a kit for the new gender. Example: slot 0 holds 2648 (item
					// 600) and the item's hiddenSlot equals the TYPE_11 slot, so the check returns
					// false and no marker is written.
					if (this.equipmentIds[0] >= 2048) {
						if (guard <= -842790107)
							throw new IllegalStateException();
						if (this.isTwoHandedWeaponCheck((short) 15326))
							this.equipmentIds[-740346597 * ModelType.TYPE_11.id] = 1;
					} else
						this.equipmentIds[-740346597 * ModelType.TYPE_11.id] = 1;
					for (int part = 0; part < 7; ++part) {
						if (guard <= -842790107)
							throw new IllegalStateException();
						int index = part;
						if (Rotation.lookupTable == null) {
							if (guard <= -842790107)
								throw new IllegalStateException();
							Rotation.lookupTable = new int[7];
							Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
							Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
							Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
							Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
							Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
							Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
							Rotation.lookupTable[Rotation.ROT_6.index * 440932229] = -740346597 * ModelType.TYPE_10.id;
						}
						int slot = Rotation.lookupTable[index];
						if (this.equipmentIds[slot] > 0) {
							if (guard <= -842790107)
								throw new IllegalStateException();
							if (this.equipmentIds[slot] < 2048) {
								if (guard <= -842790107)
									throw new IllegalStateException();
								int[] ids = this.equipmentIds;
								// Scans every kit definition id in order (kitCount read times
								// 1341750849). The first definition that exists, lacks hasExtra
								// and matches this part and gender wins. When none matches, the
								// slot keeps its old kit or the 1 marker.
								for (int kitId = 0; kitId < PlayerAppearance.kitCount * 1341750849; ++kitId) {
									if (guard <= -842790107)
										throw new IllegalStateException();
									Model2 kit = ZoneList.loadDefinition(kitId, 608023421);
									if (null != kit) {
										if (guard <= -842790107)
											return;
										// hasExtra kits are never picked as defaults; matchesKey
										// decides fit by body part and gender.
										if (!kit.hasExtra && kit.matchesKey(part, newGender, -1028042667)) {
											int[] target = ids;
											int targetPart = part;
											if (null == Rotation.lookupTable) {
												if (guard <= -842790107)
													return;
												Rotation.lookupTable = new int[7];
												Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_8.id * -740346597;
												Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
												Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
												Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
												Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
												Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = -740346597 * ModelType.TYPE_7.id;
												Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_10.id * -740346597;
											}
											// Stored as the kit id plus 256, so kit 12 becomes
											// 268; the break keeps the lowest matching id.
											target[Rotation.lookupTable[targetPart]] = kitId + 256;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
			// refresh calls applyAppearance with the current arrays, which recomputes the hash and
			// evicts the model cached under the previous one.
			this.refresh((byte) 1);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ai(" + ')');
		}
	}

	/**
	 * Returns a small integer shared by every appearance with the same key, handing out a new one
	 * the first time a key is seen. The key is the read hash or, for a transformed appearance, the
	 * NPC id with the upper bits set. Same logic as getHashId, plus a guard of -1527978291 that
	 * throws when a new id would be assigned.
	 */
	public int lookupHashId(int guard) {
		try {
			long key = this.hash * -7415522420965830209L;
			if (this.transformedNpcId * 697401271 != -1)
				key = 0xffffffffffff0000L | 697401271 * this.transformedNpcId;
			Integer hashId = (Integer) ExpiryCache.getStatic(hashIdCache, key, 1348492305);
			if (null == hashId) {
				if (guard == -1527978291)
					throw new IllegalStateException();
				// Uses the current count as the id and advances the stored counter. The next lines
				// cache the id, then wrap the read count modulo 65535 and store it back
				// multiplied.
				hashId = (hashIdCounter -= 1154758875) * 154860717 - 1;
				hashIdCache.put(Long.valueOf(key), hashId, -1224393901);
				hashIdCounter = 154860717 * hashIdCounter % 65535 * -1154758875;
			}
			return hashId;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ay(" + ')');
		}
	}

	/**
	 * Builds an unlit, unanimated model straight from an appearance, without using the model
	 * cache. A transformed appearance returns its definition's base model. Otherwise a first pass
	 * checks that every kit and item part is loaded and returns null if any is not, so callers
	 * must be ready to retry. A second pass builds the parts, merges them and applies the colour
	 * swaps.
	 */
	public static Model3 buildPlayerModel(PlayerAppearance appearance) {
		if (appearance.transformedNpcId * 697401271 != -1)
			return DefinitionLoader.getObjectDefinition(appearance.transformedNpcId * 697401271, (byte) 98).buildBaseModel(null, 16711935);
		else {
			boolean missing = false;
			// Checking all twelve slots before building anything keeps a half-loaded model from
			// being returned. Values below 256, such as 0 or the 1 marker, are neither kits nor
			// items and are skipped.
			for (int slot = 0; slot < 12; ++slot) {
				int id = appearance.equipmentIds[slot];
				// A kit id with no definition is skipped rather than counted as missing, so it
				// simply contributes no part.
				if (appearance.isKitId(id, (byte) -82)) {
					Model2 kit = appearance.getKitDef(id, -803943881);
					if (kit != null) {
						if (!kit.allModelsLoaded((byte) 87))
							missing = true;
					}
				}

				if (appearance.isItemId(id, 613420394)) {
					// A null override array gives every slot a null override; otherwise the
					// override is the entry at the same slot index.
					AuthHeader override = appearance.textureOverrides == null ? null : appearance.textureOverrides[slot];
					if (!appearance.getItemDef(id, (byte) 4).isModelLoaded(appearance.gender * 989799293, override, -780379152))
						missing = true;
				}
			}

			if (missing)
				return null;
			else {
				// Parts are packed from index 0 and partCount records how many leading entries are
				// filled, so slots that yield no model leave no gaps.
				Model3[] parts = new Model3[12];
				int partCount = 0;
				for (int slot = 0; slot < 12; ++slot) {
					int id = appearance.equipmentIds[slot];
					if (appearance.isKitId(id, (byte) -9)) {
						Model2 kit = appearance.getKitDef(id, -50192508);
						Model3 part = null;
						if (null != kit)
							part = kit.buildModelWithFlags(-893122327);
						if (null != part)
							parts[partCount++] = part;
					}

					if (appearance.isItemId(id, 613420394)) {
						AuthHeader override = null == appearance.textureOverrides ? null : appearance.textureOverrides[slot];
						Model3 part = GameConfig.createModel(appearance.getItemDef(id, (byte) 4), 989799293 * appearance.gender, override, -604102754);
						if (part != null)
							parts[partCount++] = part;
					}
				}

				Model3 combined = new Model3(parts, partCount);

				// For each colour slot, the kit colour recolorKeys[i] is swapped for the chosen
				// shade, and an index of 8 or more skips the swap. The second swap uses the
				// one-entry tables, so it runs only for index 0.
				for (int index = 0; index < 5; ++index) {
					if (appearance.colors[index] < recolorValues[index].length)
						combined.replaceFaceColor(recolorKeys[index], recolorValues[index][appearance.colors[index]]);
					if (appearance.colors[index] < DisplayMode.tables[index].length)
						combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][appearance.colors[index]]);
				}
				return combined;
			}
		}
	}

	/**
	 * Does nothing when the gender is unchanged, where a guard of 6 or more throws. Otherwise it
	 * rebuilds both base and equipment arrays as default kits for the new gender and clears any
	 * NPC transformation, so worn items are dropped. Colours are kept and the hash is recomputed.
	 */
	public void setGender(int newGender, byte guard) {
		try {
			if (this.gender * 989799293 == newGender) {
				if (guard >= 6)
					throw new IllegalStateException();
			} else
				PlayerAppearance.applyAppearance(this, null, null, this.colors, newGender, -1, -6922717);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ah(" + ')');
		}
	}

	/**
	 * Same assignments as applyAppearance, without the guard checks or error wrapping. Null arrays
	 * become default kits for newGender, the others are stored by reference, and the hash is
	 * recomputed.
	 */
	public void setAppearanceData(int[] baseIds, int[] equipIds, int[] colorIds, int newGender, int npcId) {
		if (null == baseIds)
			baseIds = PlayerAppearance.buildDefaultEquipment(this, newGender, 1409996972);
		if (null == equipIds)
			equipIds = PlayerAppearance.buildDefaultEquipment(this, newGender, -1560100860);
		this.baseEquipmentIds = baseIds;
		this.equipmentIds = equipIds;
		this.colors = colorIds;
		this.gender = 2121051605 * newGender;
		this.transformedNpcId = npcId * -1656582649;
		this.updateHash(-735824967);
	}

	/**
	 * Recomputes the appearance hash from equipment, overrides, colours and gender, then manages
	 * the model-cache entry of the previous hash. Each step mixes one byte into the read value as
	 * h = (h >>> 8) ^ crcTable[(h ^ byte) & 0xff] and stores the result multiplied back. Guards of
	 * -1053133267 or below throw or return early.
	 */
	void updateHash(int guard) {
		try {
			// Read before the seed overwrites the field, so the eviction at the end can still find
			// the entry stored under the old hash.
			long previousHash = -7415522420965830209L * this.hash;
			// Indexed with a value masked by 0xff, so the table must hold 256 entries.
			long[] crcTable = Buffer3.crc64Table;
			// table-driven hash over equipment, overrides, colours and gender; the field is stored encoded
			this.hash = 4797080450574721473L;
			// Each slot value is fed as four bytes, highest first (>> 24, >> 16, >> 8, then the
			// low byte), so every bit of the id affects the hash. A slot holding 2648 contributes
			// the bytes 0, 0, 10 and 88.
			for (int slot = 0; slot < 12; ++slot) {
				this.hash = (this.hash * -7415522420965830209L >>> 8 ^ crcTable[(int) ((-7415522420965830209L * this.hash ^ this.equipmentIds[slot] >> 24) & 0xffL)]) * -4797080450574721473L;
				this.hash = -4797080450574721473L * (this.hash * -7415522420965830209L >>> 8 ^ crcTable[(int) ((this.hash * -7415522420965830209L ^ this.equipmentIds[slot] >> 16) & 0xffL)]);
				this.hash = (this.hash * -7415522420965830209L >>> 8 ^ crcTable[(int) ((this.hash * -7415522420965830209L ^ this.equipmentIds[slot] >> 8) & 0xffL)]) * -4797080450574721473L;
				this.hash = (-7415522420965830209L * this.hash >>> 8 ^ crcTable[(int) ((-7415522420965830209L * this.hash ^ this.equipmentIds[slot]) & 0xffL)]) * -4797080450574721473L;
			}
			// A null override array, a null entry or a null replacement array is skipped. An
			// appearance without overrides therefore hashes the same as one whose override entries
			// are all null.
			if (null != this.textureOverrides) {
				if (guard <= -1053133267)
					throw new IllegalStateException();
				for (int slot = 0; slot < this.textureOverrides.length; ++slot) {
					if (guard <= -1053133267)
						throw new IllegalStateException();
					if (null != this.textureOverrides[slot]) {
						if (guard <= -1053133267)
							return;
						if (this.textureOverrides[slot].colorReplacements != null) {
							if (guard <= -1053133267)
								throw new IllegalStateException();
							for (int entry = 0; entry < this.textureOverrides[slot].colorReplacements.length; ++entry) {
								if (guard <= -1053133267)
									return;
								// Only the two low bytes of each replacement are mixed in, high
								// byte first. Within each slot, colour replacements come before
								// texture replacements.
								this.hash = -4797080450574721473L * (this.hash * -7415522420965830209L >>> 8 ^ crcTable[(int) ((-7415522420965830209L * this.hash ^ this.textureOverrides[slot].colorReplacements[entry] >> 8) & 0xffL)]);
								this.hash = -4797080450574721473L * (-7415522420965830209L * this.hash >>> 8 ^ crcTable[(int) ((-7415522420965830209L * this.hash ^ this.textureOverrides[slot].colorReplacements[entry]) & 0xffL)]);
							}
						}
						if (null != this.textureOverrides[slot].textureReplacements) {
							if (guard <= -1053133267)
								throw new IllegalStateException();
							for (int entry = 0; entry < this.textureOverrides[slot].textureReplacements.length; ++entry) {
								this.hash = -4797080450574721473L * (-7415522420965830209L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -7415522420965830209L ^ this.textureOverrides[slot].textureReplacements[entry] >> 8) & 0xffL)]);
								this.hash = -4797080450574721473L * (this.hash * -7415522420965830209L >>> 8 ^ crcTable[(int) ((this.hash * -7415522420965830209L ^ this.textureOverrides[slot].textureReplacements[entry]) & 0xffL)]);
							}
						}
					}
				}
			}
			// Only the low byte of each colour index is mixed in, which covers the 0–7 range the
			// builders accept.
			for (int index = 0; index < 5; ++index)
				this.hash = (-7415522420965830209L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -7415522420965830209L ^ this.colors[index]) & 0xffL)]) * -4797080450574721473L;
			// The read gender is mixed in last as a single byte, so switching gender alone changes
			// the hash and therefore the cached model.
			this.hash = (-7415522420965830209L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -7415522420965830209L ^ 989799293 * this.gender) & 0xffL)]) * -4797080450574721473L;
			// When a previous hash exists and differs from the new one, its cache entry is removed
			// and the method ends. When it is the same, or none existed, the entry is removed only
			// if cacheEvictable is set.
			if (0L != previousHash) {
				if (guard <= -1053133267)
					throw new IllegalStateException();
				if (-7415522420965830209L * this.hash != previousHash) {
					LruCache.remove(modelCache, previousHash);
					return;
				}
				if (guard <= -1053133267)
					throw new IllegalStateException();
			}
			if (!this.cacheEvictable)
				return;
			LruCache.remove(modelCache, previousHash);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.am(" + ')');
		}
	}

	/**
	 * Returns a lit, posed model, building and caching it when needed. A transformed appearance
	 * delegates to its definition's animated model. Otherwise the key starts as the read hash, and
	 * a non-negative primary.speed or primary.tickRate names an item that replaces the TYPE_5 or
	 * TYPE_3 slot in a private copy and is XORed into the key. On a miss every part must be
	 * loaded, or the last model built is returned, or null. Guards of 0 or more throw.
	 */
	public ModelData2 getAnimatedModel(AnimationFrame primary, int primaryFrame, AnimationFrame secondary, int secondaryFrame, byte guard) {
		try {
			if (697401271 * this.transformedNpcId != -1) {
				if (guard >= 0)
					throw new IllegalStateException();
				return DefinitionLoader.getObjectDefinition(this.transformedNpcId * 697401271, (byte) 18).getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, null, -62934283);
			} else {
				long cacheKey = this.hash * -7415522420965830209L;
				int[] ids = this.equipmentIds;
				overrides:
				{
					if (primary != null) {
						if (guard >= 0)
							throw new IllegalStateException();
						// The override block is skipped only when both values are negative. If
						// either is non-negative, the equipment is copied so that the
						// substitutions below never touch this.equipmentIds.
						if (-426065809 * primary.speed < 0) {
							if (primary.tickRate * 1714746693 < 0)
								break overrides;
							if (guard >= 0)
								throw new IllegalStateException();
						}
						ids = new int[12];
						System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
						if (primary.speed * -426065809 >= 0) {
							// The key changes by the difference between the override item id and
							// the slot's stored value, shifted to bit 40 and up, so each override
							// combination caches separately. Example: a speed of 600 over a slot
							// holding 0 XORs 600L << 40 into the key, and the copied slot becomes
							// 2648.
							cacheKey ^= (long) (-426065809 * primary.speed - this.equipmentIds[-740346597 * ModelType.TYPE_5.id]) << 40;
							ids[ModelType.TYPE_5.id * -740346597] = this.encodeItemId(-426065809 * primary.speed, (byte) 10);
						}
						if (primary.tickRate * 1714746693 >= 0) {
							// Does the same for tickRate into the TYPE_3 slot, shifted 48 bits so
							// that it sits above the speed term.
							cacheKey ^= (long) (1714746693 * primary.tickRate - this.equipmentIds[-740346597 * ModelType.TYPE_3.id]) << 48;
							ids[ModelType.TYPE_3.id * -740346597] = this.encodeItemId(primary.tickRate * 1714746693, (byte) 118);
						}
					}
				}
				// A hit skips every loading check; the cached model is shared, so it is copied or
				// posed below rather than handed out directly.
				ModelData2 model = (ModelData2) modelCache.get(cacheKey);
				if (model == null) {
					if (guard >= 0)
						throw new IllegalStateException();
					boolean missing = false;
					for (int slot = 0; slot < 12; ++slot) {
						if (guard >= 0)
							throw new IllegalStateException();
						int id = ids[slot];
						// Kit parts must have all their face data loaded; an id with no kit
						// definition is not counted as missing.
						if (this.isKitId(id, (byte) -93)) {
							if (guard >= 0)
								throw new IllegalStateException();
							Model2 kit = this.getKitDef(id, 2030515204);
							if (kit != null) {
								if (guard >= 0)
									throw new IllegalStateException();
								if (!kit.allFacesLoaded((byte) -115)) {
									if (guard >= 0)
										throw new IllegalStateException();
									missing = true;
								}
							}
						}
						if (this.isItemId(id, 613420394)) {
							if (guard >= 0)
								throw new IllegalStateException();
							AuthHeader slotOverride;
							if (null == this.textureOverrides) {
								if (guard >= 0)
									throw new IllegalStateException();
								slotOverride = null;
							} else
								slotOverride = this.textureOverrides[slot];
							AuthHeader override = slotOverride;
							// Item parts are checked for the gendered worn model together with
							// that slot's override, the same inputs the build pass uses.
							if (!GameConfig.isWornModelLoaded(this.getItemDef(id, (byte) 4), 989799293 * this.gender, override, (byte) 28)) {
								if (guard >= 0)
									throw new IllegalStateException();
								missing = true;
							}
						}
					}
					// With parts still loading, the model last cached for this instance is used,
					// so callers get the previous look rather than null. That model is not stored
					// under the new key, so the next call checks loading again.
					if (missing) {
						if (guard >= 0)
							throw new IllegalStateException();
						if (-1411389408114792893L * this.cachedHash != -1L) {
							if (guard >= 0)
								throw new IllegalStateException();
							model = (ModelData2) modelCache.get(this.cachedHash * -1411389408114792893L);
						}
						if (null == model)
							return null;
					}
					if (model == null) {
						if (guard >= 0)
							throw new IllegalStateException();
						// Parts come from kit face data and worn item models, and each item uses
						// the override at its own slot index.
						Model3[] parts = new Model3[12];
						int partCount = 0;
						for (int slot = 0; slot < 12; ++slot) {
							if (guard >= 0)
								throw new IllegalStateException();
							int id = ids[slot];
							if (this.isKitId(id, (byte) -2)) {
								if (guard >= 0)
									throw new IllegalStateException();
								Model2 kit = this.getKitDef(id, 1077623434);
								Model3 part = null;
								if (null != kit)
									part = kit.buildModelFaces(1860191818);
								if (part != null) {
									if (guard >= 0)
										throw new IllegalStateException();
									parts[partCount++] = part;
								}
							}
							if (this.isItemId(id, 613420394)) {
								if (guard >= 0)
									throw new IllegalStateException();
								GameConfig item = this.getItemDef(id, (byte) 4);
								AuthHeader slotOverride;
								if (this.textureOverrides == null) {
									if (guard >= 0)
										throw new IllegalStateException();
									slotOverride = null;
								} else
									slotOverride = this.textureOverrides[slot];
								AuthHeader override = slotOverride;
								Model3 part = item.createWornModel(989799293 * this.gender, override, (byte) 1);
								if (part != null) {
									if (guard >= 0)
										throw new IllegalStateException();
									parts[partCount++] = part;
								}
							}
						}
						Model3 combined = new Model3(parts, partCount);
						for (int index = 0; index < 5; ++index) {
							if (guard >= 0)
								throw new IllegalStateException();
							if (this.colors[index] < recolorValues[index].length) {
								if (guard >= 0)
									throw new IllegalStateException();
								combined.replaceFaceColor(recolorKeys[index], recolorValues[index][this.colors[index]]);
							}
							if (this.colors[index] < DisplayMode.tables[index].length) {
								if (guard >= 0)
									throw new IllegalStateException();
								combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][this.colors[index]]);
							}
						}
						// Lighting is applied once before caching, with the same five arguments in
						// every posed getter, so a cache hit never needs relighting. cachedHash
						// then records the key for the fallback above.
						model = combined.light(64, 850, -30, -50, -30);
						modelCache.put(model, cacheKey);
						this.cachedHash = cacheKey * -2646121610715113877L;
					}
				}
				// With no animation, a copy of the cached model is returned through
				// copyToScratch(true). With both animations, primary.combineFramesAlt merges the
				// two frames; with one, that animation poses the model at its own frame.
				if (primary == null) {
					if (guard >= 0)
						throw new IllegalStateException();
					if (secondary == null) {
						if (guard >= 0)
							throw new IllegalStateException();
						return model.copyToScratch(true);
					}
				}
				if (null != primary) {
					if (guard >= 0)
						throw new IllegalStateException();
					if (null != secondary) {
						if (guard >= 0)
							throw new IllegalStateException();
						return primary.combineFramesAlt(model, primaryFrame, secondary, secondaryFrame, (byte) -84);
					}
				}
				ModelData2 result;
				if (primary != null)
					result = primary.buildModel(model, primaryFrame, (byte) 4);
				else
					result = secondary.buildModel(model, secondaryFrame, (byte) 4);
				return result;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.aj(" + ')');
		}
	}

	/**
	 * Instance form of buildPlayerModel: returns an unlit model, or null while any part is
	 * loading, and never uses the model cache. A guard of 65535 throws.
	 */
	Model3 buildModel(int guard) {
		try {
			if (this.transformedNpcId * 697401271 != -1) {
				if (guard == 65535)
					throw new IllegalStateException();
				return DefinitionLoader.getObjectDefinition(this.transformedNpcId * 697401271, (byte) 118).buildBaseModel(null, 16711935);
			} else {
				boolean missing = false;
				for (int slot = 0; slot < 12; ++slot) {
					int id = this.equipmentIds[slot];
					if (this.isKitId(id, (byte) -45)) {
						Model2 kit = this.getKitDef(id, 1550848330);
						if (kit != null) {
							if (guard == 65535)
								throw new IllegalStateException();
							if (!kit.allModelsLoaded((byte) 25)) {
								if (guard == 65535)
									throw new IllegalStateException();
								missing = true;
							}
						}
					}
					if (this.isItemId(id, 613420394)) {
						if (guard == 65535)
							throw new IllegalStateException();
						AuthHeader override = this.textureOverrides == null ? null : this.textureOverrides[slot];
						if (!this.getItemDef(id, (byte) 4).isModelLoaded(this.gender * 989799293, override, 789331902)) {
							if (guard == 65535)
								throw new IllegalStateException();
							missing = true;
						}
					}
				}
				// Returns null before any part is built, so a partly loaded appearance yields
				// nothing rather than an incomplete model.
				if (missing) {
					if (guard == 65535)
						throw new IllegalStateException();
					return null;
				} else {
					Model3[] parts = new Model3[12];
					int partCount = 0;
					for (int slot = 0; slot < 12; ++slot) {
						int id = this.equipmentIds[slot];
						if (this.isKitId(id, (byte) 2)) {
							if (guard == 65535)
								throw new IllegalStateException();
							Model2 kit = this.getKitDef(id, -308764593);
							Model3 part = null;
							if (null != kit)
								part = kit.buildModelWithFlags(265160516);
							if (null != part) {
								if (guard == 65535)
									throw new IllegalStateException();
								parts[partCount++] = part;
							}
						}
						if (this.isItemId(id, 613420394)) {
							if (guard == 65535)
								throw new IllegalStateException();
							AuthHeader override = null == this.textureOverrides ? null : this.textureOverrides[slot];
							Model3 part = GameConfig.createModel(this.getItemDef(id, (byte) 4), 989799293 * this.gender, override, -604102754);
							if (part != null) {
								if (guard == 65535)
									throw new IllegalStateException();
								parts[partCount++] = part;
							}
						}
					}
					Model3 combined = new Model3(parts, partCount);
					for (int index = 0; index < 5; ++index) {
						if (guard == 65535)
							throw new IllegalStateException();
						if (this.colors[index] < recolorValues[index].length)
							combined.replaceFaceColor(recolorKeys[index], recolorValues[index][this.colors[index]]);
						if (this.colors[index] < DisplayMode.tables[index].length) {
							if (guard == 65535)
								throw new IllegalStateException();
							combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][this.colors[index]]);
						}
					}
					return combined;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ag(" + ')');
		}
	}

	/**
	 * Re-runs applyAppearance with the current arrays and decoded fields. It is the usual way to
	 * recompute the hash after an in-place edit to the arrays.
	 */
	void refresh(byte guard) {
		try {
			PlayerAppearance.applyAppearance(this, this.baseEquipmentIds, this.equipmentIds, this.colors, 989799293 * this.gender, this.transformedNpcId * 697401271, -1599275191);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.aa(" + ')');
		}
	}

	/**
	 * Writes the appearance in a fixed order: one gender byte, one value per body part in
	 * Rotation.lookupTable order, then five colour bytes. An empty part is written as -1 and any
	 * other value as the slot value minus 256. Kit 7 (263) gives 7 and item 600 (2648) gives 2392,
	 * so a reader can tell them apart only by range.
	 */
	public static void writeAppearance(PlayerAppearance appearance, Buffer3 buffer) {
		buffer.putByte(989799293 * appearance.gender, -2132601216);
		for (int part = 0; part < 7; ++part) {
			int[] ids = appearance.equipmentIds;
			int index = part;
			if (Rotation.lookupTable == null) {
				Rotation.lookupTable = new int[7];
				Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = -740346597 * ModelType.TYPE_8.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
				Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = -740346597 * ModelType.TYPE_9.id;
				Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
			}
			// Reads the slot that body part p maps to, so the seven values follow body-part order,
			// not slot order.
			final int storedId = ids[Rotation.lookupTable[index]];
			if (storedId == 0) {
				Buffer3.putShortStaticAlt(buffer, -1, -903821333);
			} else {
				Buffer3.putShortStaticAlt(buffer, storedId - 256, 1972574817);
			}
		}
		for (int index = 0; index < 5; ++index) {
			buffer.putByte(appearance.colors[index], -1517143956);
		}
	}

	/**
	 * Handles script opcodes 1500–1505 against ElementType2.lastItem or ScriptState.activeWidget.
	 * Each handled opcode pushes one int onto ScriptState.intStack, using
	 * WorldMapElement.updateCounter (read times -1396170113) as the stack top, and returns 1. Any
	 * other opcode returns 2 and leaves the stack unchanged. Guards of 2 or more throw.
	 */
	static int runScriptOp(int opcode, ScriptDefinition script, boolean useLastItem, byte guard) {
		try {
			Actor3 selected;
			// Chooses ElementType2.lastItem or ScriptState.activeWidget; neither choice is
			// null-checked before use.
			if (useLastItem) {
				if (guard >= 2)
					throw new IllegalStateException();
				selected = ElementType2.lastItem;
			} else
				selected = ScriptState.activeWidget;
			Actor3 target = selected;
			if (opcode == 1500) {
				if (guard >= 2)
					throw new IllegalStateException();
				// The stored counter moves first, and the value goes at the new read top minus
				// one, the slot just pushed; each field is read with its own factor.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = target.x * -1685529277;
				return 1;
			} else if (opcode == 1501) {
				if (guard >= 2)
					throw new IllegalStateException();
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = target.y * 1382257165;
				return 1;
			} else if (opcode == 1502) {
				if (guard >= 2)
					throw new IllegalStateException();
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -540565877 * target.width;
				return 1;
			} else if (opcode == 1503) {
				if (guard >= 2)
					throw new IllegalStateException();
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = target.height * -1326764757;
				return 1;
			} else if (opcode == 1504) {
				if (guard >= 2)
					throw new IllegalStateException();
				int[] stack = ScriptState.intStack;
				int top = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				boolean hidden;
				if (target.hidden) {
					if (guard >= 2)
						throw new IllegalStateException();
					hidden = true;
				} else
					hidden = false;
				// The hidden flag is pushed as 1 for true and 0 for false.
				stack[top] = hidden ? 1 : 0;
				return 1;
			} else if (1505 == opcode) {
				if (guard >= 2)
					throw new IllegalStateException();
				// parentId is read times -8451855 before being pushed, like the position and size
				// fields above.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -8451855 * target.parentId;
				return 1;
			} else
				return 2;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.aq(" + ')');
		}
	}

	/**
	 * Steps colour slot `slot` one choice forward or back, wrapping over the length of its
	 * recolorValues row; for slot 4, any value of 8 or more is skipped. Example: 7 forward becomes
	 * 8, which wraps to 0, and 0 backward becomes 7. Only updateHash runs, so the base arrays and
	 * NPC state are untouched.
	 */
	public void cycleColor(int slot, boolean forward) {
		int value = this.colors[slot];
		if (!forward) {
			boolean valid;
			// The do-while keeps stepping until the value is allowed, so a rejected value is
			// passed over rather than stored.
			do {
				if (--value < 0)
					value = recolorValues[slot].length - 1;
				if (slot == 4 && value >= 8)
					valid = false;
				else
					valid = true;
			} while (valid == false);
		} else {
			boolean valid;
			do {
				value++;
				if (value >= recolorValues[slot].length)
					value = 0;
				if (slot == 4 && value >= 8)
					valid = false;
				else
					valid = true;
			} while (valid == false);
		}
		this.colors[slot] = value;
		this.updateHash(980294539);
	}

	/**
	 * True for 256–2047, the kit range, where 256 is kit 0 and 2047 is kit 1791. Guards of 3 or
	 * more throw.
	 */
	boolean isKitId(int id, byte guard) {
		try {
			if (id >= 256) {
				if (guard >= 3)
					throw new IllegalStateException();
				if (id < 2048) {
					if (guard >= 3)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ax(" + ')');
		}
	}

	/**
	 * Writes the index without a range check and then refreshes. An index of 8 or more simply
	 * skips its colour swap in the builders.
	 */
	public void setColor(int slot, int value) {
		this.colors[slot] = value;
		this.refresh((byte) 1);
	}

	/**
	 * Same steps as getAnimatedModel without the guard checks. Transformed appearances delegate;
	 * otherwise animation item overrides adjust a copied equipment array and the cache key, a miss
	 * builds and caches a lit model, and the frames are applied at the end.
	 */
	public ModelData2 getPosedModelA(AnimationFrame primary, int primaryFrame, AnimationFrame secondary, int secondaryFrame) {
		if (697401271 * this.transformedNpcId != -1)
			return DefinitionLoader.getObjectDefinition(this.transformedNpcId * 697401271, (byte) 11).getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, null, -62934283);
		else {
			long cacheKey = this.hash * -7415522420965830209L;
			int[] ids = this.equipmentIds;
			// The copy is made only when at least one override is non-negative, so the common case
			// reads this.equipmentIds directly.
			if (primary != null && (-426065809 * primary.speed >= 0 || primary.tickRate * 1714746693 >= 0)) {
				ids = new int[12];
				System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
				if (primary.speed * -426065809 >= 0) {
					cacheKey ^= (long) (-426065809 * primary.speed - this.equipmentIds[-740346597 * ModelType.TYPE_5.id]) << 40;
					ids[ModelType.TYPE_5.id * -740346597] = this.encodeItemId(-426065809 * primary.speed, (byte) 85);
				}
				if (primary.tickRate * 1714746693 >= 0) {
					cacheKey ^= (long) (1714746693 * primary.tickRate - this.equipmentIds[-740346597 * ModelType.TYPE_3.id]) << 48;
					ids[ModelType.TYPE_3.id * -740346597] = this.encodeItemId(primary.tickRate * 1714746693, (byte) 35);
				}
			}
			ModelData2 model = (ModelData2) modelCache.get(cacheKey);
			if (model == null) {
				boolean missing = false;
				for (int slot = 0; slot < 12; ++slot) {
					int id = ids[slot];
					if (this.isKitId(id, (byte) -26)) {
						Model2 kit = this.getKitDef(id, -489597890);
						if (kit != null && !kit.allFacesLoaded((byte) -66))
							missing = true;
					}
					if (this.isItemId(id, 613420394)) {
						AuthHeader override = null == this.textureOverrides ? null : this.textureOverrides[slot];
						if (!GameConfig.isWornModelLoaded(this.getItemDef(id, (byte) 4), 989799293 * this.gender, override, (byte) 70))
							missing = true;
					}
				}
				// Parts are still loading: this falls back to the last model cached by this
				// instance, or returns null when there is none or it has been evicted.
				if (missing) {
					if (-1411389408114792893L * this.cachedHash != -1L)
						model = (ModelData2) modelCache.get(this.cachedHash * -1411389408114792893L);
					if (null == model)
						return null;
				}
				if (model == null) {
					Model3[] parts = new Model3[12];
					int partCount = 0;
					for (int slot = 0; slot < 12; ++slot) {
						int id = ids[slot];
						if (this.isKitId(id, (byte) -113)) {
							Model2 kit = this.getKitDef(id, 499613119);
							Model3 part = null;
							if (null != kit)
								part = kit.buildModelFaces(1860191818);
							if (part != null)
								parts[partCount++] = part;
						}
						if (this.isItemId(id, 613420394)) {
							GameConfig item = this.getItemDef(id, (byte) 4);
							AuthHeader override = this.textureOverrides == null ? null : this.textureOverrides[slot];
							Model3 part = item.createWornModel(989799293 * this.gender, override, (byte) 1);
							if (part != null)
								parts[partCount++] = part;
						}
					}
					Model3 combined = new Model3(parts, partCount);
					for (int index = 0; index < 5; ++index) {
						if (this.colors[index] < recolorValues[index].length)
							combined.replaceFaceColor(recolorKeys[index], recolorValues[index][this.colors[index]]);
						if (this.colors[index] < DisplayMode.tables[index].length)
							combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][this.colors[index]]);
					}
					model = combined.light(64, 850, -30, -50, -30);
					modelCache.put(model, cacheKey);
					this.cachedHash = cacheKey * -2646121610715113877L;
				}
			}
			ModelData2 result;
			// The four cases depend on which animations are present: none copies the cached model,
			// both combine frames, and a single one poses the model at its own frame.
			if (primary == null && secondary == null)
				result = model.copyToScratch(true);
			else if (null != primary && null != secondary)
				result = primary.combineFramesAlt(model, primaryFrame, secondary, secondaryFrame, (byte) 12);
			else if (primary != null)
				result = primary.buildModel(model, primaryFrame, (byte) 4);
			else
				result = secondary.buildModel(model, secondaryFrame, (byte) 4);
			return result;
		}
	}

	/**
	 * Re-runs applyAppearance with the appearance's current state, recomputing its hash.
	 */
	public static void reapplyAppearance(PlayerAppearance appearance) {
		PlayerAppearance.applyAppearance(appearance, appearance.baseEquipmentIds, appearance.equipmentIds, appearance.colors, 989799293 * appearance.gender, appearance.transformedNpcId * 697401271, 1751656440);
	}

	/**
	 * Recomputes the hash for the PlayerComposition interface. Call it after editing the arrays
	 * returned by getEquipmentIds or getColors, since those edits bypass the setters.
	 */
	@Override
	public void setHash() {
		updateHash(45242999);
	}

	/**
	 * Turns a kit-range slot value into a kit definition by removing the 256 offset. The callers
	 * check the result for null.
	 */
	Model2 getKitDef(int id, int guard) {
		try {
			return ZoneList.loadDefinition(id - 256, 820831990);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.aq(" + ')');
		}
	}

	/**
	 * True for every slot value of 2048 or more; such a value minus 2048 is the item id.
	 */
	boolean isItemId(int id, int guard) {
		try {
			return id >= 2048;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ao(" + ')');
		}
	}

	/**
	 * Static form of cycleKitSlot. It moves body part `part` to the next or previous kit id that
	 * exists, lacks hasExtra and matches the part and the current gender, wrapping at kitCount. An
	 * empty part (0) is left alone. On success the slot is written and the hash recomputed. Guards
	 * of 1004964980 or below throw or return early.
	 */
	public static void cycleKitStatic(PlayerAppearance appearance, int part, boolean forward, int guard) {
		if (appearance == null) {
			appearance.cycleKitSlot(part, forward, part);
			return;
		}
		try {
			int[] ids = appearance.equipmentIds;
			int index = part;
			if (Rotation.lookupTable == null) {
				if (guard <= 1004964980)
					throw new IllegalStateException();
				Rotation.lookupTable = new int[7];
				Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
				Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
				Rotation.lookupTable[Rotation.ROT_4.index * 440932229] = ModelType.TYPE_9.id * -740346597;
				Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_10.id * -740346597;
			}
			int kitId = ids[Rotation.lookupTable[index]];
			if (kitId == 0) {
				if (guard <= 1004964980)
					throw new IllegalStateException();
				return;
			}
			// Turns the slot value back into a kit id, so 263 becomes 7. The search starts from
			// the neighbouring id in the chosen direction, so the current kit is tested last.
			kitId -= 256;
			while (true) {
				if (!forward) {
					if (guard <= 1004964980)
						throw new IllegalStateException();
					if (--kitId < 0) {
						if (guard <= 1004964980)
							throw new IllegalStateException();
						// Wraps to the last id, kitCount - 1, with kitCount read times 1341750849.
						kitId = PlayerAppearance.kitCount * 1341750849 - 1;
					}
				} else if (++kitId >= PlayerAppearance.kitCount * 1341750849) {
					if (guard <= 1004964980)
						throw new IllegalStateException();
					kitId = 0;
				}
				Model2 kit = ZoneList.loadDefinition(kitId, 563363199);
				if (null != kit) {
					if (guard <= 1004964980)
						return;
					if (!kit.hasExtra) {
						if (guard <= 1004964980)
							throw new IllegalStateException();
						if (kit.matchesKey(part, 989799293 * appearance.gender, 608596256)) {
							if (guard <= 1004964980)
								throw new IllegalStateException();
							int[] target = appearance.equipmentIds;
							int targetPart = part;
							if (null == Rotation.lookupTable) {
								if (guard <= 1004964980)
									throw new IllegalStateException();
								Rotation.lookupTable = new int[7];
								Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_8.id * -740346597;
								Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
								Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
								Rotation.lookupTable[Rotation.ROT_3.index * 440932229] = -740346597 * ModelType.TYPE_6.id;
								Rotation.lookupTable[Rotation.ROT_4.index * 440932229] = ModelType.TYPE_9.id * -740346597;
								Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = -740346597 * ModelType.TYPE_7.id;
								Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
							}
							// Stores the found kit plus 256 in the slot for this part and
							// rehashes, so the next posed model is rebuilt under the new key.
							target[Rotation.lookupTable[targetPart]] = kitId + 256;
							appearance.updateHash(546187492);
							return;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.au(" + ')');
		}
	}

	/**
	 * Turns an item-range slot value into its item definition by removing the 2048 offset; for
	 * example, 2648 looks up item 600.
	 */
	GameConfig getItemDef(int id, byte guard) {
		try {
			return GameConfig.get(id - 2048);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.az(" + ')');
		}
	}

	/**
	 * Worked example: item 600 becomes 600 + 2048 = 2648.
	 */
	int encodeItemId(int itemId, byte guard) {
		try {
			return itemId + 2048;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ad(" + ')');
		}
	}

	/**
	 * Drops every cached model and every assigned hash id, and restarts the id counter at 0, so
	 * ids handed out before the call may later be given to other appearances.
	 */
	public static void clearAllCaches() {
		modelCache.clear();
		ExpiryCache.clearStatic(hashIdCache, 1070340382);
		hashIdCounter = 0;
	}

	/**
	 * Same effect as clearAllCaches.
	 */
	public static void clearCaches() {
		modelCache.clear();
		ExpiryCache.clearStatic(hashIdCache, -1322989788);
		hashIdCounter = 0;
	}

	/**
	 * Returns the live array. Writing into it changes this appearance without recomputing the
	 * hash, so call setHash afterwards.
	 */
	@Override
	public int[] getColors() {
		return colors;
	}

	/**
	 * Stores the overrides, the eviction flag and the other gender (multiplied), then installs the
	 * rest through applyAppearance, whose hash therefore covers the overrides just set.
	 */
	public void setAppearanceWithOverrides(int[] baseIds, int[] equipIds, AuthHeader[] overrides, boolean evictable, int[] colorIds, int newGender, int npcId, int otherGender) {
		this.textureOverrides = overrides;
		this.cacheEvictable = evictable;
		this.altGender = -854680595 * otherGender;
		PlayerAppearance.applyAppearance(this, baseIds, equipIds, colorIds, newGender, npcId, 146329766);
	}

	/**
	 * Same steps as setAppearanceData.
	 */
	public void setAppearanceDataRefresh(int[] baseIds, int[] equipIds, int[] colorIds, int newGender, int npcId) {
		if (null == baseIds)
			baseIds = PlayerAppearance.buildDefaultEquipment(this, newGender, -526751048);
		if (null == equipIds)
			equipIds = PlayerAppearance.buildDefaultEquipment(this, newGender, 2064718975);
		this.baseEquipmentIds = baseIds;
		this.equipmentIds = equipIds;
		this.colors = colorIds;
		this.gender = 2121051605 * newGender;
		this.transformedNpcId = npcId * -1656582649;
		this.updateHash(-897622208);
	}

	/**
	 * Instance form of the kit search in cycleKitStatic. It steps through kit ids with wraparound
	 * until one exists, lacks hasExtra and matches the part and the current gender, then stores it
	 * plus 256 and recomputes the hash. An empty part is left unchanged.
	 */
	public void cycleKit(int part, boolean forward) {
		int[] ids = this.equipmentIds;
		int index = part;
		if (Rotation.lookupTable == null) {
			Rotation.lookupTable = new int[7];
			Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
			Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
			Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
			Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
			Rotation.lookupTable[Rotation.ROT_4.index * 440932229] = ModelType.TYPE_9.id * -740346597;
			Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
			Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_10.id * -740346597;
		}
		int kitId = ids[Rotation.lookupTable[index]];
		if (kitId == 0) {
			return;
		} else {
			kitId -= 256;
			Model2 kit;
			do {
				if (!forward) {
					if (--kitId < 0)
						kitId = PlayerAppearance.kitCount * 1341750849 - 1;
				} else if (++kitId >= PlayerAppearance.kitCount * 1341750849)
					kitId = 0;
				// The loop ends only on a usable kit. If the current kit is the only usable one,
				// the walk wraps all the way round to it.
				kit = ZoneList.loadDefinition(kitId, -1859352120);
			} while (kit == null || kit.hasExtra || !kit.matchesKey(part, 989799293 * this.gender, 1930479595));

			int[] target = this.equipmentIds;
			int targetPart = part;
			if (null == Rotation.lookupTable) {
				Rotation.lookupTable = new int[7];
				Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_8.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
				Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
				Rotation.lookupTable[Rotation.ROT_3.index * 440932229] = -740346597 * ModelType.TYPE_6.id;
				Rotation.lookupTable[Rotation.ROT_4.index * 440932229] = ModelType.TYPE_9.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = -740346597 * ModelType.TYPE_7.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
			}
			target[Rotation.lookupTable[targetPart]] = kitId + 256;
			this.updateHash(-917945132);
		}
	}

	/**
	 * Same steps as cycleKit.
	 */
	public void cycleKitVariant(int part, boolean forward) {
		int[] ids = this.equipmentIds;
		int index = part;
		if (Rotation.lookupTable == null) {
			Rotation.lookupTable = new int[7];
			Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
			Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
			Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
			Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
			Rotation.lookupTable[Rotation.ROT_4.index * 440932229] = ModelType.TYPE_9.id * -740346597;
			Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
			Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_10.id * -740346597;
		}
		int kitId = ids[Rotation.lookupTable[index]];
		if (kitId == 0) {
			return;
		} else {
			kitId -= 256;
			Model2 kit;
			do {
				if (!forward) {
					if (--kitId < 0)
						kitId = PlayerAppearance.kitCount * 1341750849 - 1;
				} else if (++kitId >= PlayerAppearance.kitCount * 1341750849)
					kitId = 0;
				kit = ZoneList.loadDefinition(kitId, 194448640);
			} while (kit == null || (kit.hasExtra || !kit.matchesKey(part, 989799293 * this.gender, -869479499)));

			int[] target = this.equipmentIds;
			int targetPart = part;
			if (null == Rotation.lookupTable) {
				Rotation.lookupTable = new int[7];
				Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_8.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
				Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
				Rotation.lookupTable[Rotation.ROT_3.index * 440932229] = -740346597 * ModelType.TYPE_6.id;
				Rotation.lookupTable[Rotation.ROT_4.index * 440932229] = ModelType.TYPE_9.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = -740346597 * ModelType.TYPE_7.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
			}
			target[Rotation.lookupTable[targetPart]] = kitId + 256;
			this.updateHash(-622032783);
		}
	}

	/**
	 * Re-runs applyAppearance with the current state.
	 */
	void reapplyCurrent() {
		PlayerAppearance.applyAppearance(this, this.baseEquipmentIds, this.equipmentIds, this.colors, 989799293 * this.gender, this.transformedNpcId * 697401271, -670406265);
	}

	/**
	 * Same steps as getPosedModelA, differing only in the constant passed to combineFramesAlt.
	 */
	public ModelData2 getPosedModelB(AnimationFrame primary, int primaryFrame, AnimationFrame secondary, int secondaryFrame) {
		if (697401271 * this.transformedNpcId != -1)
			return DefinitionLoader.getObjectDefinition(this.transformedNpcId * 697401271, (byte) 26).getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, null, -62934283);
		else {
			long cacheKey = this.hash * -7415522420965830209L;
			int[] ids = this.equipmentIds;
			if (primary != null && (-426065809 * primary.speed >= 0 || primary.tickRate * 1714746693 >= 0)) {
				ids = new int[12];
				System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
				if (primary.speed * -426065809 >= 0) {
					cacheKey ^= (long) (-426065809 * primary.speed - this.equipmentIds[-740346597 * ModelType.TYPE_5.id]) << 40;
					ids[ModelType.TYPE_5.id * -740346597] = this.encodeItemId(-426065809 * primary.speed, (byte) 49);
				}
				if (primary.tickRate * 1714746693 >= 0) {
					cacheKey ^= (long) (1714746693 * primary.tickRate - this.equipmentIds[-740346597 * ModelType.TYPE_3.id]) << 48;
					ids[ModelType.TYPE_3.id * -740346597] = this.encodeItemId(primary.tickRate * 1714746693, (byte) 25);
				}
			}
			ModelData2 model = (ModelData2) modelCache.get(cacheKey);
			if (model == null) {
				boolean missing = false;
				for (int slot = 0; slot < 12; ++slot) {
					int id = ids[slot];
					if (this.isKitId(id, (byte) -14)) {
						Model2 kit = this.getKitDef(id, 505908575);
						if (kit != null && !kit.allFacesLoaded((byte) -99))
							missing = true;
					}
					if (this.isItemId(id, 613420394)) {
						AuthHeader override = null == this.textureOverrides ? null : this.textureOverrides[slot];
						if (!GameConfig.isWornModelLoaded(this.getItemDef(id, (byte) 4), 989799293 * this.gender, override, (byte) 23))
							missing = true;
					}
				}
				if (missing) {
					if (-1411389408114792893L * this.cachedHash != -1L)
						model = (ModelData2) modelCache.get(this.cachedHash * -1411389408114792893L);
					if (null == model)
						return null;
				}
				if (model == null) {
					Model3[] parts = new Model3[12];
					int partCount = 0;
					for (int slot = 0; slot < 12; ++slot) {
						int id = ids[slot];
						if (this.isKitId(id, (byte) -127)) {
							Model2 kit = this.getKitDef(id, -19947324);
							Model3 part = null;
							if (null != kit)
								part = kit.buildModelFaces(1860191818);
							if (part != null)
								parts[partCount++] = part;
						}
						if (this.isItemId(id, 613420394)) {
							GameConfig item = this.getItemDef(id, (byte) 4);
							AuthHeader override = this.textureOverrides == null ? null : this.textureOverrides[slot];
							Model3 part = item.createWornModel(989799293 * this.gender, override, (byte) 1);
							if (part != null)
								parts[partCount++] = part;
						}
					}
					Model3 combined = new Model3(parts, partCount);
					for (int index = 0; index < 5; ++index) {
						if (this.colors[index] < recolorValues[index].length)
							combined.replaceFaceColor(recolorKeys[index], recolorValues[index][this.colors[index]]);
						if (this.colors[index] < DisplayMode.tables[index].length)
							combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][this.colors[index]]);
					}
					model = combined.light(64, 850, -30, -50, -30);
					modelCache.put(model, cacheKey);
					this.cachedHash = cacheKey * -2646121610715113877L;
				}
			}
			ModelData2 result;
			if (primary == null && secondary == null)
				result = model.copyToScratch(true);
			else if (null != primary && null != secondary)
				result = primary.combineFramesAlt(model, primaryFrame, secondary, secondaryFrame, (byte) 83);
			else if (primary != null)
				result = primary.buildModel(model, primaryFrame, (byte) 4);
			else
				result = secondary.buildModel(model, secondaryFrame, (byte) 4);
			return result;
		}
	}

	/**
	 * Changes only the transform field. The hash does not cover it, and every model builder checks
	 * it before using the hash or the cache.
	 */
	@Override
	public void setTransformedNpcId(int npcId) {
		this.transformedNpcId = npcId * -1656582649;
	}

	/**
	 * Returns the item id worn in the slot that KitType.getIndex names, or -1 when that slot holds
	 * a kit or is empty: 2648 gives 600 and 263 gives -1.
	 */
	@Override
	public int getEquipmentId(KitType type) {
		int id = getEquipmentIds()[type.getIndex()];
		if (id < 2048)
			return -1;
		else
			return id - 2048;
	}

	/**
	 * Same as setGender without the guard. An unchanged gender does nothing; otherwise default
	 * kits for the new gender replace base and equipment, the transform is cleared and colours are
	 * kept.
	 */
	public void setGenderChecked(int newGender) {
		if (this.gender * 989799293 == newGender)
			return;
		PlayerAppearance.applyAppearance(this, null, null, this.colors, newGender, -1, 2035814301);
	}

	/**
	 * Compares the read gender with 1.
	 */
	@Override
	public boolean isFemale() {
		return getGender() == 1;
	}

	/**
	 * Same steps as setGenderChecked.
	 */
	public void setGenderCheckedAlt(int newGender) {
		if (this.gender * 989799293 == newGender)
			return;
		PlayerAppearance.applyAppearance(this, null, null, this.colors, newGender, -1, 1929309334);
	}

	/**
	 * Decodes the stored id; -1 means not transformed.
	 */
	@Override
	public int getTransformedNpcId() {
		return this.transformedNpcId * 697401271;
	}

	/**
	 * Same steps as setGenderChecked.
	 */
	public void setGenderUnless(int newGender) {
		if (this.gender * 989799293 == newGender)
			return;
		PlayerAppearance.applyAppearance(this, null, null, this.colors, newGender, -1, -1607539736);
	}

	/**
	 * Same layout as writeAppearance, written from this instance.
	 */
	public void encodeAppearance(Buffer3 buffer) {
		buffer.putByte(989799293 * this.gender, -1559224892);
		for (int part = 0; part < 7; part++) {
			int[] equipmentIds = this.equipmentIds;
			int index = part;
			if (Rotation.lookupTable == null) {
				Rotation.lookupTable = new int[7];
				Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = -740346597 * ModelType.TYPE_8.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
				Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = -740346597 * ModelType.TYPE_9.id;
				Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
			}
			final int storedId = equipmentIds[Rotation.lookupTable[index]];
			if (storedId == 0) {
				Buffer3.putShortStaticAlt(buffer, -1, 891637582);
			} else {
				Buffer3.putShortStaticAlt(buffer, storedId - 256, -869003236);
			}
		}

		for (int index = 0; index < 5; ++index) {
			buffer.putByte(this.colors[index], -826596109);
		}
	}

	/**
	 * Same as setColor, with exceptions wrapped by Mode3.wrapError.
	 */
	public void setColorAndRefresh(int slot, int value, int guard) {
		try {
			this.colors[slot] = value;
			this.refresh((byte) 1);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ar(" + ')');
		}
	}

	/**
	 * Same steps as buildPlayerModel.
	 */
	public static Model3 createPlayerModelAlt(PlayerAppearance appearance) {
		if (appearance.transformedNpcId * 697401271 != -1)
			return DefinitionLoader.getObjectDefinition(appearance.transformedNpcId * 697401271, (byte) 58).buildBaseModel(null, 16711935);
		else {
			boolean missing = false;
			for (int slot = 0; slot < 12; ++slot) {
				int id = appearance.equipmentIds[slot];
				if (appearance.isKitId(id, (byte) -72)) {
					Model2 kit = appearance.getKitDef(id, 1990193874);
					if (kit != null) {
						if (!kit.allModelsLoaded((byte) 117))
							missing = true;
					}
				}

				if (appearance.isItemId(id, 613420394)) {
					AuthHeader override = appearance.textureOverrides == null ? null : appearance.textureOverrides[slot];
					if (!appearance.getItemDef(id, (byte) 4).isModelLoaded(appearance.gender * 989799293, override, 1018657572))
						missing = true;
				}
			}

			if (missing)
				return null;
			else {
				Model3[] parts = new Model3[12];
				int partCount = 0;
				for (int slot = 0; slot < 12; ++slot) {
					int id = appearance.equipmentIds[slot];
					if (appearance.isKitId(id, (byte) -20)) {
						Model2 kit = appearance.getKitDef(id, -178982693);
						Model3 part = null;
						if (null != kit)
							part = kit.buildModelWithFlags(1871724387);
						if (null != part)
							parts[partCount++] = part;
					}

					if (appearance.isItemId(id, 613420394)) {
						AuthHeader override = null == appearance.textureOverrides ? null : appearance.textureOverrides[slot];
						Model3 part = GameConfig.createModel(appearance.getItemDef(id, (byte) 4), 989799293 * appearance.gender, override, -604102754);
						if (part != null)
							parts[partCount++] = part;
					}
				}

				Model3 combined = new Model3(parts, partCount);

				for (int index = 0; index < 5; ++index) {
					if (appearance.colors[index] < recolorValues[index].length)
						combined.replaceFaceColor(recolorKeys[index], recolorValues[index][appearance.colors[index]]);
					if (appearance.colors[index] < DisplayMode.tables[index].length)
						combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][appearance.colors[index]]);
				}
				return combined;
			}
		}
	}

	/**
	 * Same layout as writeAppearance.
	 */
	public void encodeAppearanceSimple(Buffer3 buffer) {
		buffer.putByte(989799293 * this.gender, -1841475502);
		for (int part = 0; part < 7; part++) {
			int[] equipmentIds = this.equipmentIds;
			int index = part;
			if (Rotation.lookupTable == null) {
				Rotation.lookupTable = new int[7];
				Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = -740346597 * ModelType.TYPE_8.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
				Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = -740346597 * ModelType.TYPE_9.id;
				Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
			}
			final int storedId = equipmentIds[Rotation.lookupTable[index]];
			if (storedId == 0) {
				Buffer3.putShortStaticAlt(buffer, -1, 1205756343);
			} else {
				Buffer3.putShortStaticAlt(buffer, storedId - 256, -1413100790);
			}
		}

		for (int index = 0; index < 5; ++index) {
			buffer.putByte(this.colors[index], -1450325019);
		}
	}

	/**
	 * Same steps as getPosedModelA, differing only in the constant passed to combineFramesAlt.
	 */
	public ModelData2 getPosedModelC(AnimationFrame primary, int primaryFrame, AnimationFrame secondary, int secondaryFrame) {
		if (697401271 * this.transformedNpcId != -1)
			return DefinitionLoader.getObjectDefinition(this.transformedNpcId * 697401271, (byte) 90).getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, null, -62934283);
		else {
			long cacheKey = this.hash * -7415522420965830209L;
			int[] ids = this.equipmentIds;
			if (primary != null && (-426065809 * primary.speed >= 0 || primary.tickRate * 1714746693 >= 0)) {
				ids = new int[12];
				System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
				if (primary.speed * -426065809 >= 0) {
					cacheKey ^= (long) (-426065809 * primary.speed - this.equipmentIds[-740346597 * ModelType.TYPE_5.id]) << 40;
					ids[ModelType.TYPE_5.id * -740346597] = this.encodeItemId(-426065809 * primary.speed, (byte) 81);
				}
				if (primary.tickRate * 1714746693 >= 0) {
					cacheKey ^= (long) (1714746693 * primary.tickRate - this.equipmentIds[-740346597 * ModelType.TYPE_3.id]) << 48;
					ids[ModelType.TYPE_3.id * -740346597] = this.encodeItemId(primary.tickRate * 1714746693, (byte) 79);
				}
			}
			ModelData2 model = (ModelData2) modelCache.get(cacheKey);
			if (model == null) {
				boolean missing = false;
				for (int slot = 0; slot < 12; ++slot) {
					int id = ids[slot];
					if (this.isKitId(id, (byte) -8)) {
						Model2 kit = this.getKitDef(id, -746455273);
						if (kit != null && !kit.allFacesLoaded((byte) -84))
							missing = true;
					}
					if (this.isItemId(id, 613420394)) {
						AuthHeader override = null == this.textureOverrides ? null : this.textureOverrides[slot];
						if (!GameConfig.isWornModelLoaded(this.getItemDef(id, (byte) 4), 989799293 * this.gender, override, (byte) 19))
							missing = true;
					}
				}
				if (missing) {
					if (-1411389408114792893L * this.cachedHash != -1L)
						model = (ModelData2) modelCache.get(this.cachedHash * -1411389408114792893L);
					if (null == model)
						return null;
				}
				if (model == null) {
					Model3[] parts = new Model3[12];
					int partCount = 0;
					for (int slot = 0; slot < 12; ++slot) {
						int id = ids[slot];
						if (this.isKitId(id, (byte) -12)) {
							Model2 kit = this.getKitDef(id, 251847990);
							Model3 part = null;
							if (null != kit)
								part = kit.buildModelFaces(1860191818);
							if (part != null)
								parts[partCount++] = part;
						}
						if (this.isItemId(id, 613420394)) {
							GameConfig item = this.getItemDef(id, (byte) 4);
							AuthHeader override = this.textureOverrides == null ? null : this.textureOverrides[slot];
							Model3 part = item.createWornModel(989799293 * this.gender, override, (byte) 1);
							if (part != null)
								parts[partCount++] = part;
						}
					}
					Model3 combined = new Model3(parts, partCount);
					for (int index = 0; index < 5; ++index) {
						if (this.colors[index] < recolorValues[index].length)
							combined.replaceFaceColor(recolorKeys[index], recolorValues[index][this.colors[index]]);
						if (this.colors[index] < DisplayMode.tables[index].length)
							combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][this.colors[index]]);
					}
					model = combined.light(64, 850, -30, -50, -30);
					modelCache.put(model, cacheKey);
					this.cachedHash = cacheKey * -2646121610715113877L;
				}
			}
			ModelData2 result;
			if (primary == null && secondary == null)
				result = model.copyToScratch(true);
			else if (null != primary && null != secondary)
				result = primary.combineFramesAlt(model, primaryFrame, secondary, secondaryFrame, (byte) -28);
			else if (primary != null)
				result = primary.buildModel(model, primaryFrame, (byte) 4);
			else
				result = secondary.buildModel(model, secondaryFrame, (byte) 4);
			return result;
		}
	}

	/**
	 * Same steps as getPosedModelA, differing only in the constant passed to combineFramesAlt.
	 */
	public ModelData2 getPosedModelD(AnimationFrame primary, int primaryFrame, AnimationFrame secondary, int secondaryFrame) {
		if (697401271 * this.transformedNpcId != -1)
			return DefinitionLoader.getObjectDefinition(this.transformedNpcId * 697401271, (byte) 6).getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, null, -62934283);
		else {
			long cacheKey = this.hash * -7415522420965830209L;
			int[] ids = this.equipmentIds;
			if (primary != null && (-426065809 * primary.speed >= 0 || primary.tickRate * 1714746693 >= 0)) {
				ids = new int[12];
				System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
				if (primary.speed * -426065809 >= 0) {
					cacheKey ^= (long) (-426065809 * primary.speed - this.equipmentIds[-740346597 * ModelType.TYPE_5.id]) << 40;
					ids[ModelType.TYPE_5.id * -740346597] = this.encodeItemId(-426065809 * primary.speed, (byte) 103);
				}
				if (primary.tickRate * 1714746693 >= 0) {
					cacheKey ^= (long) (1714746693 * primary.tickRate - this.equipmentIds[-740346597 * ModelType.TYPE_3.id]) << 48;
					ids[ModelType.TYPE_3.id * -740346597] = this.encodeItemId(primary.tickRate * 1714746693, (byte) 126);
				}
			}
			ModelData2 model = (ModelData2) modelCache.get(cacheKey);
			if (model == null) {
				boolean missing = false;
				for (int slot = 0; slot < 12; ++slot) {
					int id = ids[slot];
					if (this.isKitId(id, (byte) -10)) {
						Model2 kit = this.getKitDef(id, 474053969);
						if (kit != null && !kit.allFacesLoaded((byte) -126))
							missing = true;
					}
					if (this.isItemId(id, 613420394)) {
						AuthHeader override = null == this.textureOverrides ? null : this.textureOverrides[slot];
						if (!GameConfig.isWornModelLoaded(this.getItemDef(id, (byte) 4), 989799293 * this.gender, override, (byte) 96))
							missing = true;
					}
				}
				if (missing) {
					if (-1411389408114792893L * this.cachedHash != -1L)
						model = (ModelData2) modelCache.get(this.cachedHash * -1411389408114792893L);
					if (null == model)
						return null;
				}
				if (model == null) {
					Model3[] parts = new Model3[12];
					int partCount = 0;
					for (int slot = 0; slot < 12; ++slot) {
						int id = ids[slot];
						if (this.isKitId(id, (byte) -89)) {
							Model2 kit = this.getKitDef(id, -383208078);
							Model3 part = null;
							if (null != kit)
								part = kit.buildModelFaces(1860191818);
							if (part != null)
								parts[partCount++] = part;
						}
						if (this.isItemId(id, 613420394)) {
							GameConfig item = this.getItemDef(id, (byte) 4);
							AuthHeader override = this.textureOverrides == null ? null : this.textureOverrides[slot];
							Model3 part = item.createWornModel(989799293 * this.gender, override, (byte) 1);
							if (part != null)
								parts[partCount++] = part;
						}
					}
					Model3 combined = new Model3(parts, partCount);
					for (int index = 0; index < 5; ++index) {
						if (this.colors[index] < recolorValues[index].length)
							combined.replaceFaceColor(recolorKeys[index], recolorValues[index][this.colors[index]]);
						if (this.colors[index] < DisplayMode.tables[index].length)
							combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][this.colors[index]]);
					}
					model = combined.light(64, 850, -30, -50, -30);
					modelCache.put(model, cacheKey);
					this.cachedHash = cacheKey * -2646121610715113877L;
				}
			}
			ModelData2 result;
			if (primary == null && secondary == null)
				result = model.copyToScratch(true);
			else if (null != primary && null != secondary)
				result = primary.combineFramesAlt(model, primaryFrame, secondary, secondaryFrame, (byte) -37);
			else if (primary != null)
				result = primary.buildModel(model, primaryFrame, (byte) 4);
			else
				result = secondary.buildModel(model, secondaryFrame, (byte) 4);
			return result;
		}
	}

	/**
	 * Same steps as getPosedModelA, differing only in the constant passed to combineFramesAlt.
	 */
	public ModelData2 getPosedModelE(AnimationFrame primary, int primaryFrame, AnimationFrame secondary, int secondaryFrame) {
		if (697401271 * this.transformedNpcId != -1)
			return DefinitionLoader.getObjectDefinition(this.transformedNpcId * 697401271, (byte) 76).getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, null, -62934283);
		else {
			long cacheKey = this.hash * -7415522420965830209L;
			int[] ids = this.equipmentIds;
			if (primary != null && (-426065809 * primary.speed >= 0 || primary.tickRate * 1714746693 >= 0)) {
				ids = new int[12];
				System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
				if (primary.speed * -426065809 >= 0) {
					cacheKey ^= (long) (-426065809 * primary.speed - this.equipmentIds[-740346597 * ModelType.TYPE_5.id]) << 40;
					ids[ModelType.TYPE_5.id * -740346597] = this.encodeItemId(-426065809 * primary.speed, (byte) 117);
				}
				if (primary.tickRate * 1714746693 >= 0) {
					cacheKey ^= (long) (1714746693 * primary.tickRate - this.equipmentIds[-740346597 * ModelType.TYPE_3.id]) << 48;
					ids[ModelType.TYPE_3.id * -740346597] = this.encodeItemId(primary.tickRate * 1714746693, (byte) 113);
				}
			}
			ModelData2 model = (ModelData2) modelCache.get(cacheKey);
			if (model == null) {
				boolean missing = false;
				for (int slot = 0; slot < 12; ++slot) {
					int id = ids[slot];
					if (this.isKitId(id, (byte) -91)) {
						Model2 kit = this.getKitDef(id, -650404097);
						if (kit != null && !kit.allFacesLoaded((byte) -123))
							missing = true;
					}
					if (this.isItemId(id, 613420394)) {
						AuthHeader override = null == this.textureOverrides ? null : this.textureOverrides[slot];
						if (!GameConfig.isWornModelLoaded(this.getItemDef(id, (byte) 4), 989799293 * this.gender, override, (byte) 75))
							missing = true;
					}
				}
				if (missing) {
					if (-1411389408114792893L * this.cachedHash != -1L)
						model = (ModelData2) modelCache.get(this.cachedHash * -1411389408114792893L);
					if (null == model)
						return null;
				}
				if (model == null) {
					Model3[] parts = new Model3[12];
					int partCount = 0;
					for (int slot = 0; slot < 12; ++slot) {
						int id = ids[slot];
						if (this.isKitId(id, (byte) -44)) {
							Model2 kit = this.getKitDef(id, 1578584675);
							Model3 part = null;
							if (null != kit)
								part = kit.buildModelFaces(1860191818);
							if (part != null)
								parts[partCount++] = part;
						}
						if (this.isItemId(id, 613420394)) {
							GameConfig item = this.getItemDef(id, (byte) 4);
							AuthHeader override = this.textureOverrides == null ? null : this.textureOverrides[slot];
							Model3 part = item.createWornModel(989799293 * this.gender, override, (byte) 1);
							if (part != null)
								parts[partCount++] = part;
						}
					}
					Model3 combined = new Model3(parts, partCount);
					for (int index = 0; index < 5; ++index) {
						if (this.colors[index] < recolorValues[index].length)
							combined.replaceFaceColor(recolorKeys[index], recolorValues[index][this.colors[index]]);
						if (this.colors[index] < DisplayMode.tables[index].length)
							combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][this.colors[index]]);
					}
					model = combined.light(64, 850, -30, -50, -30);
					modelCache.put(model, cacheKey);
					this.cachedHash = cacheKey * -2646121610715113877L;
				}
			}
			ModelData2 result;
			if (primary == null && secondary == null)
				result = model.copyToScratch(true);
			else if (null != primary && null != secondary)
				result = primary.combineFramesAlt(model, primaryFrame, secondary, secondaryFrame, (byte) -3);
			else if (primary != null)
				result = primary.buildModel(model, primaryFrame, (byte) 4);
			else
				result = secondary.buildModel(model, secondaryFrame, (byte) 4);
			return result;
		}
	}

	/**
	 * Same steps as buildPlayerModel, run on this instance.
	 */
	Model3 buildModelFromEquipment() {
		if (this.transformedNpcId * 697401271 != -1)
			return DefinitionLoader.getObjectDefinition(this.transformedNpcId * 697401271, (byte) 73).buildBaseModel(null, 16711935);
		else {
			boolean missing = false;
			for (int slot = 0; slot < 12; ++slot) {
				int id = this.equipmentIds[slot];
				if (this.isKitId(id, (byte) -44)) {
					Model2 kit = this.getKitDef(id, -860159819);
					if (kit != null) {
						if (!kit.allModelsLoaded((byte) 32))
							missing = true;
					}
				}

				if (this.isItemId(id, 613420394)) {
					AuthHeader override = this.textureOverrides == null ? null : this.textureOverrides[slot];
					if (!this.getItemDef(id, (byte) 4).isModelLoaded(this.gender * 989799293, override, 47901049))
						missing = true;
				}
			}

			if (missing)
				return null;
			else {
				Model3[] parts = new Model3[12];
				int partCount = 0;
				for (int slot = 0; slot < 12; ++slot) {
					int id = this.equipmentIds[slot];
					if (this.isKitId(id, (byte) -82)) {
						Model2 kit = this.getKitDef(id, 752807035);
						Model3 part = null;
						if (null != kit)
							part = kit.buildModelWithFlags(117914830);
						if (null != part)
							parts[partCount++] = part;
					}

					if (this.isItemId(id, 613420394)) {
						AuthHeader override = null == this.textureOverrides ? null : this.textureOverrides[slot];
						Model3 part = GameConfig.createModel(this.getItemDef(id, (byte) 4), 989799293 * this.gender, override, -604102754);
						if (part != null)
							parts[partCount++] = part;
					}
				}

				Model3 combined = new Model3(parts, partCount);

				for (int index = 0; index < 5; ++index) {
					if (this.colors[index] < recolorValues[index].length)
						combined.replaceFaceColor(recolorKeys[index], recolorValues[index][this.colors[index]]);
					if (this.colors[index] < DisplayMode.tables[index].length)
						combined.replaceFaceColor(IdLengthRecord.palette[index], DisplayMode.tables[index][this.colors[index]]);
				}
				return combined;
			}
		}
	}

	/**
	 * True only when slot 0 holds an item whose hiddenSlot and secondHiddenSlot (each read with
	 * its own factor) both differ from the TYPE_11 slot. A kit or an empty slot 0 gives false.
	 */
	boolean isTwoHandedWeapon() {
		if (this.isItemId(this.equipmentIds[0], 613420394)) {
			GameConfig item = this.getItemDef(this.equipmentIds[0], (byte) 4);
			return -1945482635 * item.hiddenSlot != -740346597 * ModelType.TYPE_11.id && 1001863375 * item.secondHiddenSlot != ModelType.TYPE_11.id * -740346597;
		} else
			return false;
	}

	/**
	 * Returns the live override array, possibly null, typed as ColorTextureOverride since
	 * AuthHeader is one.
	 */
	@Override
	public ColorTextureOverride[] getColorTextureOverrides() {
		return textureOverrides;
	}

	/**
	 * Static form of setAppearanceEx. It stores the overrides, eviction flag and other gender
	 * before applyAppearance, so the new hash covers the overrides.
	 */
	public static void setAppearanceFull(PlayerAppearance appearance, int[] baseIds, int[] equipIds, AuthHeader[] overrides, boolean evictable, int[] colorIds, int newGender, int npcId, int otherGender, byte guard) {
		if (appearance == null) {
			appearance.setAppearanceEx(baseIds, baseIds, overrides, evictable, baseIds, newGender, newGender, newGender, guard);
		}
		try {
			appearance.textureOverrides = overrides;
			appearance.cacheEvictable = evictable;
			appearance.altGender = -854680595 * otherGender;
			PlayerAppearance.applyAppearance(appearance, baseIds, equipIds, colorIds, newGender, npcId, 2088306266);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ab(" + ')');
		}
	}

	/**
	 * Builds a fresh twelve-slot array holding, for each of the seven body parts, the lowest kit
	 * id that exists, lacks hasExtra and matches the part and gender, stored plus 256. Parts with
	 * no such kit, and slots that no body part maps to, stay 0. Guards of -2059761808 or below
	 * throw.
	 */
	public static int[] buildDefaultEquipment(PlayerAppearance appearance, int defaultGender, int guard) {
		if (appearance == null) {
			appearance.buildEquipmentIds(defaultGender, defaultGender);
		}
		try {
			int[] ids = new int[12];
			for (int part = 0; part < 7; ++part) {
				if (guard <= -2059761808)
					throw new IllegalStateException();
				for (int kitId = 0; kitId < PlayerAppearance.kitCount * 1341750849; ++kitId) {
					if (guard <= -2059761808)
						throw new IllegalStateException();
					Model2 kit = ZoneList.loadDefinition(kitId, -488284160);
					if (null != kit) {
						if (guard <= -2059761808)
							throw new IllegalStateException();
						if (!kit.hasExtra) {
							if (guard <= -2059761808)
								throw new IllegalStateException();
							if (kit.matchesKey(part, defaultGender, 1968278441)) {
								if (guard <= -2059761808)
									throw new IllegalStateException();
								int[] target = ids;
								int targetPart = part;
								if (null == Rotation.lookupTable) {
									if (guard <= -2059761808)
										throw new IllegalStateException();
									Rotation.lookupTable = new int[7];
									Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = ModelType.TYPE_8.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
									Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = ModelType.TYPE_7.id * -740346597;
									Rotation.lookupTable[Rotation.ROT_6.index * 440932229] = ModelType.TYPE_10.id * -740346597;
								}
								target[Rotation.lookupTable[targetPart]] = 256 + kitId;
								break;
							}
						}
					}
				}
			}
			return ids;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.av(" + ')');
		}
	}

	/**
	 * Puts the item in its equip slot (equipSlot read times -645439097), empties up to two slots
	 * the item hides, then refreshes the hash. Example: item 600 with equipSlot 4 stores 2648 at
	 * index 4. Emptied slots hold 0, which the gender-switch code treats as neither kit nor item,
	 * so they are not refilled there.
	 */
	public void equipItem(int itemId) {
		GameConfig item = GameConfig.get(itemId);
		this.equipmentIds[-645439097 * item.equipSlot] = 2048 + itemId;
		if (-1 != item.hiddenSlot * -1945482635)
			this.equipmentIds[-1945482635 * item.hiddenSlot] = 0;
		if (-1 != item.secondHiddenSlot * 1001863375)
			this.equipmentIds[item.secondHiddenSlot * 1001863375] = 0;
		this.refresh((byte) 1);
	}

	/**
	 * Same steps as setGenderChecked.
	 */
	public void setKitWithRefreshC(int newGender) {
		if (this.gender * 989799293 == newGender)
			return;
		PlayerAppearance.applyAppearance(this, null, null, this.colors, newGender, -1, 1521537726);
	}

	/**
	 * Re-runs applyAppearance with the current state.
	 */
	void refreshAppearance() {
		PlayerAppearance.applyAppearance(this, this.baseEquipmentIds, this.equipmentIds, this.colors, 989799293 * this.gender, this.transformedNpcId * 697401271, -859749621);
	}

	/**
	 * Same layout as writeAppearance; guards of 2119369115 or below throw or return early,
	 * possibly after part of the data is written.
	 */
	public void encodeWithFlags(Buffer3 buffer, int guard) {
		try {
			buffer.putByte(989799293 * this.gender, -1269092617);
			for (int part = 0; part < 7; part++) {
				if (guard <= 2119369115)
					throw new IllegalStateException();
				final int[] equipmentIds = this.equipmentIds;
				int index = part;
				if (Rotation.lookupTable == null) {
					if (guard <= 2119369115)
						return;
					Rotation.lookupTable = new int[7];
					Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = -740346597 * ModelType.TYPE_8.id;
					Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
					Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
					Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
					Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = -740346597 * ModelType.TYPE_9.id;
					Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
					Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
				}
				final int storedId = equipmentIds[Rotation.lookupTable[index]];
				if (storedId == 0) {
					if (guard <= 2119369115)
						throw new IllegalStateException();
					Buffer3.putShortStaticAlt(buffer, -1, 1240564712);
				} else {
					Buffer3.putShortStaticAlt(buffer, storedId - 256, 210142592);
				}
			}
			for (int index = 0; index < 5; ++index) {
				if (guard <= 2119369115)
					return;
				buffer.putByte(this.colors[index], -1064801829);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ap(" + ')');
		}
	}

	/**
	 * Returns the kit id in the slot that KitType.getIndex names, or -1 for items and empty slots:
	 * 263 gives 7 and 2648 gives -1.
	 */
	@Override
	public int getKitId(KitType type) {
		int id = getEquipmentIds()[type.getIndex()];
		if (id >= 256 && id < 2048)
			return id - 256;
		else
			return -1;
	}

	/**
	 * Same gender-switch steps as setGenderAndRefresh, without the guard checks.
	 */
	public void setKitWithRefresh(int defaultGender, int newGender) {
		int genderChanged = 989799293 * this.gender != newGender ? 1 : 0;
		this.gender = 2121051605 * newGender;
		if (genderChanged != 0) {
			if (defaultGender == this.gender * 989799293) {
				for (int part = 0; part < 7; ++part) {
					int index = part;
					if (Rotation.lookupTable == null) {
						Rotation.lookupTable = new int[7];
						Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = ModelType.TYPE_8.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_1.index * 440932229] = ModelType.TYPE_11.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
						Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = ModelType.TYPE_7.id * -740346597;
						Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
					}
					int slot = Rotation.lookupTable[index];
					// Restores only kit-range slots; items and empty slots keep their values when
					// returning to the default gender.
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048)
						this.equipmentIds[slot] = this.baseEquipmentIds[slot];
				}
			} else {
				// The marker 1 goes in unless slot 0 holds an item that hides the TYPE_11 slot; it
				// is the same test as setGenderAndRefresh uses, written in one line.
				if (this.equipmentIds[0] < 2048 || this.isTwoHandedWeaponCheck((short) -1577))
					this.equipmentIds[-740346597 * ModelType.TYPE_11.id] = 1;
				for (int part = 0; part < 7; ++part) {
					int index = part;
					if (Rotation.lookupTable == null) {
						Rotation.lookupTable = new int[7];
						Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
						Rotation.lookupTable[Rotation.ROT_6.index * 440932229] = -740346597 * ModelType.TYPE_10.id;
					}
					int slot = Rotation.lookupTable[index];
					// The marker from the line above is in the kit range, so the TYPE_11 slot
					// takes part in this search like any other kit.
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
						int[] ids = this.equipmentIds;
						for (int kitId = 0; kitId < PlayerAppearance.kitCount * 1341750849; ++kitId) {
							Model2 kit = ZoneList.loadDefinition(kitId, -397362498);
							if (null != kit && (!kit.hasExtra && kit.matchesKey(part, newGender, 1832192287))) {
								int[] target = ids;
								int targetPart = part;
								if (null == Rotation.lookupTable) {
									Rotation.lookupTable = new int[7];
									Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_8.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
									Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = -740346597 * ModelType.TYPE_7.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_10.id * -740346597;
								}
								target[Rotation.lookupTable[targetPart]] = kitId + 256;
								break;
							}
						}
					}
				}
			}
		}
		this.refresh((byte) 1);
	}

	/**
	 * Same gender-switch steps as setKitWithRefresh.
	 */
	public void setKitWithRefreshB(int defaultGender, int newGender) {
		int genderChanged = 989799293 * this.gender != newGender ? 1 : 0;
		this.gender = 2121051605 * newGender;
		if (genderChanged != 0) {
			if (defaultGender == this.gender * 989799293) {
				for (int part = 0; part < 7; ++part) {
					int index = part;
					if (Rotation.lookupTable == null) {
						Rotation.lookupTable = new int[7];
						Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = ModelType.TYPE_8.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_1.index * 440932229] = ModelType.TYPE_11.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
						Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = ModelType.TYPE_7.id * -740346597;
						Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
					}
					int slot = Rotation.lookupTable[index];
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048)
						this.equipmentIds[slot] = this.baseEquipmentIds[slot];
				}
			} else {
				if (this.equipmentIds[0] < 2048 || this.isTwoHandedWeaponCheck((short) -8830))
					this.equipmentIds[-740346597 * ModelType.TYPE_11.id] = 1;
				for (int part = 0; part < 7; ++part) {
					int index = part;
					if (Rotation.lookupTable == null) {
						Rotation.lookupTable = new int[7];
						Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
						Rotation.lookupTable[Rotation.ROT_6.index * 440932229] = -740346597 * ModelType.TYPE_10.id;
					}
					int slot = Rotation.lookupTable[index];
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
						int[] ids = this.equipmentIds;
						for (int kitId = 0; kitId < PlayerAppearance.kitCount * 1341750849; ++kitId) {
							Model2 kit = ZoneList.loadDefinition(kitId, -378652183);
							if (null != kit && !kit.hasExtra && kit.matchesKey(part, newGender, 1173005886)) {
								int[] target = ids;
								int targetPart = part;
								if (null == Rotation.lookupTable) {
									Rotation.lookupTable = new int[7];
									Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_8.id * -1886596908;
									Rotation.lookupTable[977100773 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
									Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
									Rotation.lookupTable[-1123036722 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = 1070978980 * ModelType.TYPE_7.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_10.id * -740346597;
								}
								target[Rotation.lookupTable[targetPart]] = kitId + 256;
								break;
							}
						}
					}
				}
			}
		}
		this.refresh((byte) 1);
	}

	/**
	 * Same gender-switch steps as setKitWithRefresh.
	 */
	public void setKitWithRefreshAt(int defaultGender, int newGender) {
		int genderChanged = 989799293 * this.gender != newGender ? 1 : 0;
		this.gender = 2121051605 * newGender;
		if (genderChanged != 0) {
			if (defaultGender == this.gender * 989799293) {
				for (int part = 0; part < 7; ++part) {
					int index = part;
					if (Rotation.lookupTable == null) {
						Rotation.lookupTable = new int[7];
						Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = ModelType.TYPE_8.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_1.index * 440932229] = ModelType.TYPE_11.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
						Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = ModelType.TYPE_7.id * -740346597;
						Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
					}
					int slot = Rotation.lookupTable[index];
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048)
						this.equipmentIds[slot] = this.baseEquipmentIds[slot];
				}
			} else {
				if (this.equipmentIds[0] < 2048 || this.isTwoHandedWeaponCheck((short) -17518))
					this.equipmentIds[-740346597 * ModelType.TYPE_11.id] = 1;
				for (int part = 0; part < 7; ++part) {
					int index = part;
					if (Rotation.lookupTable == null) {
						Rotation.lookupTable = new int[7];
						Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
						Rotation.lookupTable[Rotation.ROT_6.index * 440932229] = -740346597 * ModelType.TYPE_10.id;
					}
					int slot = Rotation.lookupTable[index];
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
						int[] ids = this.equipmentIds;
						for (int kitId = 0; kitId < PlayerAppearance.kitCount * 1341750849; ++kitId) {
							Model2 kit = ZoneList.loadDefinition(kitId, -2124809822);
							if (null != kit && (!kit.hasExtra && kit.matchesKey(part, newGender, -775645398))) {
								int[] target = ids;
								int targetPart = part;
								if (null == Rotation.lookupTable) {
									Rotation.lookupTable = new int[7];
									Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_8.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
									Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = -740346597 * ModelType.TYPE_7.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_10.id * -740346597;
								}
								target[Rotation.lookupTable[targetPart]] = kitId + 256;
								break;
							}
						}
					}
				}
			}
		}
		this.refresh((byte) 1);
	}

	/**
	 * Same stepping as cycleColor; for example, slot 2 at 0 going back becomes 7, and only the
	 * hash is recomputed.
	 */
	public void cycleColorAlt(int slot, boolean forward) {
		int value = this.colors[slot];
		if (!forward) {
			boolean valid;
			do {
				if (--value < 0)
					value = recolorValues[slot].length - 1;
				if (slot == 4 && value >= 8)
					valid = false;
				else
					valid = true;
			} while (valid == false);
		} else {
			boolean valid;
			do {
				if (++value >= recolorValues[slot].length)
					value = 0;
				if (slot == 4 && value >= 8)
					valid = false;
				else
					valid = true;
			} while (valid == false);
		}
		this.colors[slot] = value;
		this.updateHash(859192677);
	}

	/**
	 * Static form of equipItem; a guard of 16777215 throws when the item hides a slot.
	 */
	public static void createPlayerModelAltRef(PlayerAppearance appearance, int itemId, int guard) {
		if (appearance == null) {
			appearance.setKitAndRefreshAlt(itemId, itemId);
			return;
		}
		try {
			GameConfig item = GameConfig.get(itemId);
			appearance.equipmentIds[-645439097 * item.equipSlot] = 2048 + itemId;
			if (-1 != item.hiddenSlot * -1945482635) {
				if (guard == 16777215)
					throw new IllegalStateException();
				appearance.equipmentIds[-1945482635 * item.hiddenSlot] = 0;
			}
			if (-1 != item.secondHiddenSlot * 1001863375) {
				if (guard == 16777215)
					throw new IllegalStateException();
				appearance.equipmentIds[item.secondHiddenSlot * 1001863375] = 0;
			}
			appearance.refresh((byte) 1);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.at(" + ')');
		}
	}

	/**
	 * Same steps as equipItem.
	 */
	public void equipItemVariant(int itemId) {
		GameConfig item = GameConfig.get(itemId);
		this.equipmentIds[-645439097 * item.equipSlot] = 2048 + itemId;
		if (-1 != item.hiddenSlot * -1945482635)
			this.equipmentIds[-1945482635 * item.hiddenSlot] = 0;
		if (-1 != item.secondHiddenSlot * 1001863375)
			this.equipmentIds[item.secondHiddenSlot * 1001863375] = 0;
		this.refresh((byte) 1);
	}

	/**
	 * Same steps as equipItem.
	 */
	public void equipItemAndRefresh(int itemId) {
		GameConfig item = GameConfig.get(itemId);
		this.equipmentIds[-645439097 * item.equipSlot] = 2048 + itemId;
		if (-1 != item.hiddenSlot * -1945482635)
			this.equipmentIds[-1945482635 * item.hiddenSlot] = 0;
		if (-1 != item.secondHiddenSlot * 1001863375)
			this.equipmentIds[item.secondHiddenSlot * 1001863375] = 0;
		this.refresh((byte) 1);
	}

	/**
	 * Same kit stepping as cycleKit.
	 */
	public void cycleKitVariantB(int part, boolean forward) {
		int[] ids = this.equipmentIds;
		int index = part;
		if (Rotation.lookupTable == null) {
			Rotation.lookupTable = new int[7];
			Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
			Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
			Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
			Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
			Rotation.lookupTable[Rotation.ROT_4.index * 440932229] = ModelType.TYPE_9.id * -740346597;
			Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
			Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_10.id * -740346597;
		}
		int kitId = ids[Rotation.lookupTable[index]];
		if (kitId == 0) {
			return;
		} else {
			kitId -= 256;
			Model2 kit;
			do {
				if (!forward) {
					if (--kitId < 0)
						kitId = PlayerAppearance.kitCount * 1341750849 - 1;
				} else if (++kitId >= PlayerAppearance.kitCount * 1341750849)
					kitId = 0;
				kit = ZoneList.loadDefinition(kitId, 924980631);
			} while (kit == null || (kit.hasExtra || !kit.matchesKey(part, 989799293 * this.gender, -1043576624)));

			int[] target = this.equipmentIds;
			int targetPart = part;
			if (null == Rotation.lookupTable) {
				Rotation.lookupTable = new int[7];
				Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_8.id * -740346597;
				Rotation.lookupTable[-678117978 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * 306346830;
				Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
				Rotation.lookupTable[Rotation.ROT_3.index * 440932229] = -740346597 * ModelType.TYPE_6.id;
				Rotation.lookupTable[Rotation.ROT_4.index * 1021586041] = ModelType.TYPE_9.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = 1281734239 * ModelType.TYPE_7.id;
				Rotation.lookupTable[-1926324265 * Rotation.ROT_6.index] = 414235407 * ModelType.TYPE_10.id;
			}
			target[Rotation.lookupTable[targetPart]] = kitId + 256;
			this.updateHash(-273599104);
		}
	}

	/**
	 * Same result as isTwoHandedWeapon, with a guard of 256 throwing. The gender switches use it
	 * to decide whether the TYPE_11 slot may receive the kit marker.
	 */
	boolean isTwoHandedWeaponCheck(short guard) {
		try {
			if (this.isItemId(this.equipmentIds[0], 613420394)) {
				GameConfig item = this.getItemDef(this.equipmentIds[0], (byte) 4);
				if (-1945482635 * item.hiddenSlot != -740346597 * ModelType.TYPE_11.id) {
					if (guard == 256)
						throw new IllegalStateException();
					if (1001863375 * item.secondHiddenSlot != ModelType.TYPE_11.id * -740346597)
						return true;
				}
				return false;
			} else
				return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ak(" + ')');
		}
	}

	boolean isHighId(int id) {
		return id >= 162657264 && id < -1711516802;
	}

	/**
	 * Returns the live array; direct edits need setHash afterwards.
	 */
	@Override
	public int[] getEquipmentIds() {
		return equipmentIds;
	}

	/**
	 * Same range test as isKitId, without the guard.
	 */
	boolean isKitIdRange(int id) {
		return id >= 256 && id < 2048;
	}

	/**
	 * Same as lookupHashId, without the guard.
	 */
	public int getHashId() {
		long key = -7415522420965830209L * this.hash;
		if (this.transformedNpcId * 697401271 != -1)
			key = 0xffffffffffff0000L | 697401271 * this.transformedNpcId;
		Integer hashId = (Integer) ExpiryCache.getStatic(hashIdCache, key, 1348492305);
		if (null == hashId) {
			hashId = (hashIdCounter -= 1154758875) * 154860717 - 1;
			hashIdCache.put(Long.valueOf(key), hashId, -1224393901);
			hashIdCounter = 154860717 * hashIdCounter % 65535 * -1154758875;
		}
		return hashId;
	}

	/**
	 * Decides whether a player passes the player-option filter. Zero flags hide everyone. The
	 * local player depends only on the bit with value 8. Any other player passes when
	 * ItemCategory.hasClientFlag is true, when bit 0 is set and the player is a friend, or when
	 * ScriptUtil.isFlagSet is true and the player is a clan member.
	 */
	static boolean canSeePlayer(Actor2 player, int guard) {
		try {
			if (2119449893 * client.optionFlags == 0)
				return false;
			else {
				if (player != Constants.localPlayer) {
					if (guard <= -1718513712)
						throw new IllegalStateException();
					// hasClientFlag is consulted first. The friend lookup runs only when it is
					// false, and the clan lookup only when the friend test also fails.
					boolean visible = ItemCategory.hasClientFlag((byte) 8);
					if (!visible) {
						if (guard <= -1718513712)
							throw new IllegalStateException();
						int flagSet;
						if ((client.optionFlags * 2119449893 & 1) != 0) {
							if (guard <= -1718513712)
								throw new IllegalStateException();
							flagSet = 1;
						} else
							flagSet = 0;
						boolean checkFriends = flagSet != 0;
						boolean friend;
						if (checkFriends) {
							if (guard <= -1718513712)
								throw new IllegalStateException();
							if (Actor2.isFriend(player, (byte) -65)) {
								if (guard <= -1718513712)
									throw new IllegalStateException();
								friend = true;
							} else
								friend = false;
						} else
							friend = false;
						visible = friend;
					}
					if (!visible) {
						if (guard <= -1718513712)
							throw new IllegalStateException();
						if (ScriptUtil.isFlagSet(-327123067)) {
							if (guard <= -1718513712)
								throw new IllegalStateException();
							if (Actor2.isClanMember(player, 631567391)) {
								if (guard <= -1718513712)
									throw new IllegalStateException();
								return true;
							}
						}
						return false;
					} else
						return true;
				} else
					return 0 != (2119449893 * client.optionFlags & 8);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.jk(" + ')');
		}
	}

	/**
	 * True for item-range values, 2048 and up.
	 */
	public static boolean isItemIdStatic(PlayerAppearance appearance, int id) {
		if (appearance == null) {
			appearance.setColorAndRefresh(id, id, id);
		}
		return id >= 2048;
	}

	/**
	 * Same as setAppearanceFull, but on this instance.
	 */
	public void setAppearanceEx(int[] baseIds, int[] equipIds, AuthHeader[] overrides, boolean evictable, int[] colorIds, int newGender, int npcId, int otherGender, byte guard) {
		try {
			this.textureOverrides = overrides;
			this.cacheEvictable = evictable;
			this.altGender = -854680595 * otherGender;
			PlayerAppearance.applyAppearance(this, baseIds, equipIds, colorIds, newGender, npcId, 2088306266);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ab(" + ')');
		}
	}

	/**
	 * Takes the equipment array first and the base array second, the reverse of applyAppearance,
	 * and stores extraIds as the colours. Null arrays become default kits for newGender before the
	 * hash is recomputed.
	 */
	public void setAppearanceSlots(int[] equipIds, int[] baseIds, int[] extraIds, int newGender, int npcId, int guard) {
		try {
			if (null == equipIds) {
				if (guard == 1717741850)
					throw new IllegalStateException();
				equipIds = PlayerAppearance.buildDefaultEquipment(this, newGender, -558744547);
			}
			if (null == baseIds) {
				if (guard == 1717741850)
					throw new IllegalStateException();
				baseIds = PlayerAppearance.buildDefaultEquipment(this, newGender, 391361979);
			}
			this.equipmentIds = equipIds;
			this.baseEquipmentIds = baseIds;
			this.colors = extraIds;
			this.gender = 2121051605 * newGender;
			this.transformedNpcId = npcId * -1656582649;
			this.updateHash(45242999);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.ac(" + ')');
		}
	}

	/**
	 * Instance form of buildDefaultEquipment, with the same result and guard.
	 */
	int[] buildEquipmentIds(int defaultGender, int guard) {
		try {
			int[] ids = new int[12];
			for (int part = 0; part < 7; ++part) {
				if (guard <= -2059761808)
					throw new IllegalStateException();
				for (int kitId = 0; kitId < PlayerAppearance.kitCount * 1341750849; ++kitId) {
					if (guard <= -2059761808)
						throw new IllegalStateException();
					Model2 kit = ZoneList.loadDefinition(kitId, -488284160);
					if (null != kit) {
						if (guard <= -2059761808)
							throw new IllegalStateException();
						if (!kit.hasExtra) {
							if (guard <= -2059761808)
								throw new IllegalStateException();
							if (kit.matchesKey(part, defaultGender, 1968278441)) {
								if (guard <= -2059761808)
									throw new IllegalStateException();
								int[] target = ids;
								int targetPart = part;
								if (null == Rotation.lookupTable) {
									if (guard <= -2059761808)
										throw new IllegalStateException();
									Rotation.lookupTable = new int[7];
									Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = -740346597 * ModelType.TYPE_8.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
									Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = ModelType.TYPE_7.id * -740346597;
									Rotation.lookupTable[Rotation.ROT_6.index * 440932229] = ModelType.TYPE_10.id * -740346597;
								}
								target[Rotation.lookupTable[targetPart]] = 256 + kitId;
								break;
							}
						}
					}
				}
			}
			return ids;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.av(" + ')');
		}
	}


	/**
	 * Static form of cycleColorFor.
	 */
	public static void cycleColorStatic(PlayerAppearance appearance, int slot, boolean forward, int guard) {
		if (appearance == null) {
			appearance.cycleColorFor(slot, forward, slot);
		}
		try {
			int value = appearance.colors[slot];
			if (!forward) {
				boolean valid;
				if (guard <= 527489289)
					throw new IllegalStateException();
				do {
					if (--value < 0) {
						if (guard <= 527489289)
							throw new IllegalStateException();
						value = recolorValues[slot].length - 1;
					}
					if (slot == 4) {
						if (guard <= 527489289)
							throw new IllegalStateException();
						if (value >= 8)
							valid = false;
						else
							valid = true;
					} else
						valid = true;
				} while (valid == false);
				if (guard <= 527489289)
					throw new IllegalStateException();
			} else {
				boolean valid;
				do {
					value++;
					if (value >= recolorValues[slot].length) {
						if (guard <= 527489289)
							throw new IllegalStateException();
						value = 0;
					}
					if (slot == 4 && value >= 8) {
						if (guard <= 527489289)
							throw new IllegalStateException();
						valid = false;
					} else
						valid = true;
				} while (valid == false);
				if (guard <= 527489289)
					return;
			}
			appearance.colors[slot] = value;
			appearance.updateHash(-83789771);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.as(" + ')');
		}
	}

	/**
	 * Same stepping as cycleColor; guards of 527489289 or below throw or return before the value
	 * is written.
	 */
	public void cycleColorFor(int slot, boolean forward, int guard) {
		try {
			int value = this.colors[slot];
			if (!forward) {
				boolean valid;
				if (guard <= 527489289)
					throw new IllegalStateException();
				do {
					if (--value < 0) {
						if (guard <= 527489289)
							throw new IllegalStateException();
						value = recolorValues[slot].length - 1;
					}
					if (slot == 4) {
						if (guard <= 527489289)
							throw new IllegalStateException();
						if (value >= 8)
							valid = false;
						else
							valid = true;
					} else
						valid = true;
				} while (valid == false);
				if (guard <= 527489289)
					throw new IllegalStateException();
			} else {
				boolean valid;
				do {
					value++;
					if (value >= recolorValues[slot].length) {
						if (guard <= 527489289)
							throw new IllegalStateException();
						value = 0;
					}
					if (slot == 4 && value >= 8) {
						if (guard <= 527489289)
							throw new IllegalStateException();
						valid = false;
					} else
						valid = true;
				} while (valid == false);
				if (guard <= 527489289)
					return;
			}
			this.colors[slot] = value;
			this.updateHash(-83789771);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.as(" + ')');
		}
	}

	/**
	 * Same kit search as cycleKitStatic, run on this instance.
	 */
	public void cycleKitSlot(int part, boolean forward, int guard) {
		try {
			int[] ids = this.equipmentIds;
			int index = part;
			if (Rotation.lookupTable == null) {
				if (guard <= 1004964980)
					throw new IllegalStateException();
				Rotation.lookupTable = new int[7];
				Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = -740346597 * ModelType.TYPE_11.id;
				Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_4.id * -740346597;
				Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
				Rotation.lookupTable[Rotation.ROT_4.index * 440932229] = ModelType.TYPE_9.id * -740346597;
				Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
				Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_10.id * -740346597;
			}
			// A slot holding 0 has no kit to step from, so the part stays empty.
			int kitId = ids[Rotation.lookupTable[index]];
			if (kitId == 0) {
				if (guard <= 1004964980)
					throw new IllegalStateException();
				return;
			}
			kitId -= 256;
			while (true) {
				if (!forward) {
					if (guard <= 1004964980)
						throw new IllegalStateException();
					if (--kitId < 0) {
						if (guard <= 1004964980)
							throw new IllegalStateException();
						kitId = PlayerAppearance.kitCount * 1341750849 - 1;
					}
				} else if (++kitId >= PlayerAppearance.kitCount * 1341750849) {
					if (guard <= 1004964980)
						throw new IllegalStateException();
					kitId = 0;
				}
				Model2 kit = ZoneList.loadDefinition(kitId, 563363199);
				if (null != kit) {
					if (guard <= 1004964980)
						return;
					if (!kit.hasExtra) {
						if (guard <= 1004964980)
							throw new IllegalStateException();
						if (kit.matchesKey(part, 989799293 * this.gender, 608596256)) {
							if (guard <= 1004964980)
								throw new IllegalStateException();
							int[] target = this.equipmentIds;
							int targetPart = part;
							if (null == Rotation.lookupTable) {
								if (guard <= 1004964980)
									throw new IllegalStateException();
								Rotation.lookupTable = new int[7];
								Rotation.lookupTable[Rotation.ROT_4.index * 440932229] = ModelType.TYPE_7.id * -740346597;
								Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = ModelType.TYPE_3.id * -740346597;
								Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_9.id;
								Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_11.id;
								Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = ModelType.TYPE_7.id * -740346597;
								Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = -740346597 * ModelType.TYPE_5.id;
								Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_7.id;
							}
							target[Rotation.lookupTable[targetPart]] = kitId + 256;
							this.updateHash(546187492);
							return;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nn.au(" + ')');
		}
	}

	/**
	 * Decodes the stored gender.
	 */
	@Override
	public int getGender() {
		return this.gender * 989799293;
	}

	/**
	 * True for item-range values, 2048 and up.
	 */
	public static boolean isItemIdChecked(PlayerAppearance appearance, int id) {
		if (appearance == null) {
			appearance.setTransformedNpcId(id);
		}
		return id >= 2048;
	}

	/**
	 * Same gender-switch steps as setKitWithRefresh.
	 */
	public void setKitAndRefreshAlt(int defaultGender, int newGender) {
		int genderChanged = 989799293 * this.gender != newGender ? 1 : 0;
		this.gender = 2121051605 * newGender;
		if (genderChanged != 0) {
			if (defaultGender == this.gender * 989799293) {
				for (int part = 0; part < 7; ++part) {
					int index = part;
					if (Rotation.lookupTable == null) {
						Rotation.lookupTable = new int[7];
						Rotation.lookupTable[440932229 * Rotation.ROT_0.index] = ModelType.TYPE_8.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_1.index * 440932229] = ModelType.TYPE_11.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
						Rotation.lookupTable[440932229 * Rotation.ROT_5.index] = ModelType.TYPE_7.id * -740346597;
						Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = -740346597 * ModelType.TYPE_10.id;
					}
					int slot = Rotation.lookupTable[index];
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048)
						this.equipmentIds[slot] = this.baseEquipmentIds[slot];
				}
			} else {
				if (this.equipmentIds[0] < 2048 || this.isTwoHandedWeaponCheck((short) -8830))
					this.equipmentIds[-740346597 * ModelType.TYPE_11.id] = 1;
				for (int part = 0; part < 7; ++part) {
					int index = part;
					if (Rotation.lookupTable == null) {
						Rotation.lookupTable = new int[7];
						Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = -740346597 * ModelType.TYPE_8.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = ModelType.TYPE_11.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_2.index * 440932229] = -740346597 * ModelType.TYPE_4.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_3.index] = -740346597 * ModelType.TYPE_6.id;
						Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_9.id * -740346597;
						Rotation.lookupTable[Rotation.ROT_5.index * 440932229] = -740346597 * ModelType.TYPE_7.id;
						Rotation.lookupTable[Rotation.ROT_6.index * 440932229] = -740346597 * ModelType.TYPE_10.id;
					}
					int slot = Rotation.lookupTable[index];
					if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
						int[] ids = this.equipmentIds;
						for (int kitId = 0; kitId < PlayerAppearance.kitCount * 1341750849; ++kitId) {
							Model2 kit = ZoneList.loadDefinition(kitId, -378652183);
							if (null != kit && !kit.hasExtra && kit.matchesKey(part, newGender, 1173005886)) {
								int[] target = ids;
								int targetPart = part;
								if (null == Rotation.lookupTable) {
									Rotation.lookupTable = new int[7];
									Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_3.id * -1886596908;
									Rotation.lookupTable[977100773 * Rotation.ROT_1.index] = ModelType.TYPE_6.id * -740346597;
									Rotation.lookupTable[Rotation.ROT_0.index * 440932229] = ModelType.TYPE_11.id * -740346597;
									Rotation.lookupTable[-1123036722 * Rotation.ROT_4.index] = -740346597 * ModelType.TYPE_3.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_6.index] = ModelType.TYPE_9.id * -740346597;
									Rotation.lookupTable[440932229 * Rotation.ROT_1.index] = 1070978980 * ModelType.TYPE_7.id;
									Rotation.lookupTable[440932229 * Rotation.ROT_4.index] = ModelType.TYPE_4.id * -740346597;
								}
								target[Rotation.lookupTable[targetPart]] = kitId + 256;
								break;
							}
						}
					}
				}
			}
		}
		this.refresh((byte) 1);
	}

}
