/*
 * Holds the client's sound, quality and login-screen settings, plus up to ten hashed key/value
 * entries, and persists them as one versioned byte block. The buffer constructor parses that block
 * field by field, gated by its leading version byte, and serializeOf writes the same layout back
 * at version 12. Most setters store a value and then call saveToFile, which always serializes the
 * shared FriendManager.cachedSender instance, not the receiver. Volume changes are announced by
 * posting VolumeChanged events through the client callbacks. The class also carries unrelated
 * static helpers: a Vector3 pool, config and map-element definition loading, and a scene redraw.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

public class ClientPreferences implements Preferences
{
	/**
	 * Music volume is kept scaled. Setters store volume * -745447455 and every reader multiplies
	 * by 1571234849, so any new accessor must use that same pair.
	 */
	int musicVolume = -182546273;
	static final int DEFAULT_WIDTH = 320;
	/**
	 * LinkedHashMap keys are lowercase-name hashes and values are ints. Insertion order decides
	 * both which entry putSetting evicts first and the order in which entries are serialized.
	 */
	final Map entries = new LinkedHashMap<>();
	boolean soundEnabled;
	boolean hideUsername = false;
	boolean areaEnabled;
	boolean muted = false;
	/**
	 * Stored as volume * 284123003 and read with -1328175181. Unlike the other volumes, it is
	 * written and read as a four-byte int rather than a byte.
	 */
	int masterVolume;
	/**
	 * Persisted as a byte holding the value times 100, so this default is written as 80.
	 */
	double volumeLevel = 0.8;
	static final int MAX_ENTRIES = 10;
	/**
	 * Written with multiplier 25140519 and read back with -41942377.
	 */
	int soundEffectVolume = -1102121383;
	/**
	 * Written with multiplier 2107711581 and read back with 287814645.
	 */
	int areaSoundEffectVolume = 1391398435;
	/**
	 * Equals -1 * 1204654783, the same value setAmbientVolume(-1) would store. Readers multiply by
	 * -473506497.
	 */
	int ambientVolume = -1204654783;
	String rememberedUsername = null;
	/**
	 * Equals 1 * 2028849029, the same value setQualityLevel(1, ...) would store. Readers multiply
	 * by 783489357.
	 */
	int qualityLevel = 2028849029;
	/**
	 * Written with multiplier 1152516251 and read back with 674096531.
	 */
	int voiceVolume = -1251864797;
	boolean soundsPlaying = true;
	/**
	 * The scene is drawn in high detail while this is set.
	 */
	boolean highDetail;
	public static final int VERSION = 104;
	static int lastId;

	// Reads a stored preferences block; a missing buffer or an unknown version is rejected.
	ClientPreferences(Buffer3 buffer)
	{
		// All three events fire before any parsing, so listeners are notified even when the block
		// is missing or rejected.
		this.postMusicChanged(-1);
		this.postEffectsChanged(-1);
		this.postAreaChanged(-1);
		// When the buffer or its data is null, no field is read and every field keeps its
		// initializer.
		if (null != buffer && null != buffer.data)
		{
			// The first byte is the format version. The serializers always write 12, the highest
			// version accepted here.
			int version = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			// Rejection returns right after the version byte, leaving every setting at its
			// default.
			if (version < 0 || version > 12)
			{
				this.markInvalid(true, 1783444237);
				return;
			}
			// The sound flag is present for every version, including 0. Any byte other than 1
			// leaves the flag false.
			if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1)
			{
				this.soundEnabled = true;
			}
			// Each later field is read only when the version is high enough, in stream order. New
			// fields must therefore go at the end, behind a new version gate, with the serializers
			// updated to match. For example, a version-3 block holds sound, area and then the
			// entries; quality is skipped because it needs a version above 3.
			if (version > 1)
			{
				this.areaEnabled = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
			}
			if (version > 3)
			{
				// In the stream, quality comes before the entry list even though its version gate
				// is higher.
				this.qualityLevel = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 2028849029;
			}
			if (version > 2)
			{
				// The count is one unsigned byte, so up to 255 pairs load here with no ten-entry
				// cap. Each key read is already a hash, not a name.
				int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				for (int i = 0; i < count; ++i)
				{
					int key = buffer.readIntBE((byte) 5);
					int value = buffer.readIntBE((byte) 5);
					this.entries.put(key, value);
				}
			}
			if (version > 4)
			{
				this.rememberedUsername = buffer.readCString((byte) 54);
			}
			if (version > 5)
			{
				this.hideUsername = buffer.readBoolean((byte) -21);
			}
			if (version > 6)
			{
				// One byte divided by 100: a stored 80 gives 0.8. The loaded range is 0.0 to 2.55.
				this.volumeLevel = (double) Buffer3.readUnsignedByteStatic(buffer, (byte) 5) / 100.0D;
				this.musicVolume = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -745447455;
				// Each of these three volumes posts its event right after it is loaded, so
				// listeners see the stored value. Ambient, voice and master post nothing.
				this.postMusicChanged(-1);
				this.soundEffectVolume = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 25140519;
				this.postEffectsChanged(-1);
				this.areaSoundEffectVolume = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 2107711581;
				this.postAreaChanged(-1);
			}
			if (version > 7)
			{
				this.ambientVolume = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1204654783;
			}
			if (version > 8)
			{
				this.muted = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
			}
			if (version > 9)
			{
				// Master volume is the only setting read as a full big-endian int.
				this.masterVolume = 284123003 * buffer.readIntBE((byte) 5);
			}
			if (version > 10)
			{
				this.voiceVolume = 1152516251 * Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			}
			if (version > 11)
			{
				this.soundsPlaying = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
			}
		}
		else
		{
			this.markInvalid(true, 1967913492);
		}
	}

	/**
	 * Stores and saves the ambient volume but posts no event.
	 */
	void setAmbientVolume(final int volume)
	{
		this.ambientVolume = volume * 1204654783;
		saveToFile();
	}

	boolean isMuted()
	{
		return this.muted;
	}

	String getStoredUsername()
	{
		return this.rememberedUsername;
	}

	boolean isSoundsEnabled()
	{
		return this.soundsPlaying;
	}

	public boolean isMutedSetting()
	{
		return this.muted;
	}

	int getAreaVolume()
	{
		return 287814645 * this.areaSoundEffectVolume;
	}

	public static String readUsername(final ClientPreferences preferences,
		final int check)
	{
		if (null == preferences)
		{
			return preferences.getUsernameRaw(check);
		}
		try
		{
			return preferences.rememberedUsername;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.af(" + ')');
		}
	}

	boolean isMutedCheck()
	{
		return this.muted;
	}

	void setSoundsEnabled(final boolean soundsPlaying, final byte check)
	{
		try
		{
			this.soundsPlaying = soundsPlaying;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bl(" + ')');
		}
	}

	public double getVolumeLevel()
	{
		return this.volumeLevel;
	}

	/**
	 * Flips the mute flag and persists it through setMutedRaw. Muting requires check below
	 * -984168365, otherwise an IllegalStateException is thrown and wrapped. Unmuting has no such
	 * guard.
	 */
	void toggleMuted(final int check)
	{
		try
		{
			boolean muted;
			if (!this.muted)
			{
				if (check >= -984168365)
				{
					throw new IllegalStateException();
				}
				muted = true;
			}
			else
			{
				muted = false;
			}
			this.setMutedRaw(muted, (byte) 85);
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ag(" + ')');
		}
	}

	void markInvalid(final boolean invalid, final int check)
	{
		try
		{
			// Intentionally does nothing.
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ac(" + ')');
		}
	}

	int getMasterVolume(final byte check)
	{
		try
		{
			return -1328175181 * this.masterVolume;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ai(" + ')');
		}
	}

	void setAreaEnabled(final boolean areaEnabled, final int check)
	{
		try
		{
			this.areaEnabled = areaEnabled;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.aj(" + ')');
		}
	}

	double getVolumeLevelChecked(final byte check)
	{
		try
		{
			return this.volumeLevel;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ar(" + ')');
		}
	}

	/**
	 * Stores and saves the music volume but posts no MUSIC event, unlike setMusicVolumeRaw.
	 */
	public static void setMusicVolumeOf(final ClientPreferences preferences,
		final int volume)
	{
		if (null == preferences)
		{
			preferences.getVolumeLevelRaw();
		}
		preferences.musicVolume = volume * -745447455;
		saveToFile();
	}

	void setVolumeLevel(final double volumeLevel)
	{
		try
		{
			this.volumeLevel = volumeLevel;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.at(" + ')');
		}
	}

	/**
	 * Passes 5, the only value that lets serializeOf's guards pass when flags, entries or a
	 * username are present.
	 */
	public Buffer3 serialize()
	{
		return ClientPreferences.serializeOf(this, (byte) 5);
	}

	/**
	 * The argument is unused; the method only posts a MUSIC-type VolumeChanged through the client
	 * callbacks.
	 */
	public void postMusicChanged(final int check)
	{
		ClientHolder2.instance.getCallbacks()
			.post(new VolumeChanged(VolumeChanged.Type.MUSIC));
	}

	/**
	 * The order is store, then notify, then write to disk, so listeners already see the new value
	 * before the save happens.
	 */
	void setMusicVolumeRaw(final int volume, final byte check)
	{
		try
		{
			this.musicVolume = volume * -745447455;
			this.postMusicChanged(-1);
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.aq(" + ')');
		}
	}

	int getSoundEffectVolumeRaw(final int check)
	{
		try
		{
			return -41942377 * this.soundEffectVolume;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ao(" + ')');
		}
	}

	@Override()
	public int getAreaSoundEffectVolume()
	{
		return 287814645 * this.areaSoundEffectVolume;
	}

	public static void setVoiceVolumeOf(final ClientPreferences preferences,
		final int volume)
	{
		if (null == preferences)
		{
			preferences.getVoiceVolumeAlt();
		}
		preferences.voiceVolume = volume * 1152516251;
		// The scene level is read from FriendManager.cachedSender, not from the argument, so it
		// only matches the new value when the argument is that shared instance. With no world
		// view, only the setting is stored and saved.
		if (null != AsyncLoader.scene)
		{
			AsyncLoader.scene.scene
				.setLevel(FriendManager.cachedSender.getVoiceVolumeChecked(-1066338777));
		}
		saveToFile();
	}

	/**
	 * Stores the same scaled value that setQualityLevel(2, ...) would, but without saving.
	 */
	public void resetQuality()
	{
		this.qualityLevel = 2028849029 * 2;
	}

	void setSoundEffectVolumeRaw(final int volume, final int check)
	{
		try
		{
			this.soundEffectVolume = 25140519 * volume;
			this.postEffectsChanged(-1);
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.az(" + ')');
		}
	}

	int getAreaVolumeChecked(final int check)
	{
		try
		{
			return 287814645 * this.areaSoundEffectVolume;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ad(" + ')');
		}
	}

	/**
	 * Persists the whole settings block. Every saving setter funnels through here.
	 */
	static void saveToFile()
	{
		SeekableFile stream = null;
		try
		{
			// Opens the preferences file named by the scene state's key. The third argument is
			// passed as true.
			stream = HttpResponse.openPreferences("", ReflectionHelper.sceneState.stateKey,
				true, (byte) -22);
			// Serializes the shared cachedSender, so changes made to any other instance reach disk
			// only through that instance's values.
			final Buffer3 buffer = ClientPreferences
				.serializeOf(FriendManager.cachedSender, (byte) 5);
			// The byte count is the buffer's scaled position times -602712499, written from offset
			// 0.
			stream.writeChecked(buffer.data, 0, buffer.position * -602712499,
				(byte) 1);
		}
		catch (final Exception e)
		{
			;
		}
		// Closing sits in its own try so it is still attempted after a failed write. Errors from
		// both steps are discarded, leaving the in-memory value changed but possibly unsaved.
		try
		{
			if (null != stream)
			{
				stream.closeFile(true, 2089739744);
			}
		}
		catch (final Exception e)
		{
			;
		}
	}

	void setAmbientVolumeRaw(final int volume, final int check)
	{
		try
		{
			this.ambientVolume = volume * 1204654783;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bj(" + ')');
		}
	}

	int getQualityLevelChecked(final int check)
	{
		try
		{
			return this.qualityLevel * 783489357;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bn(" + ')');
		}
	}

	int getAmbientVolumeValue()
	{
		return -473506497 * this.ambientVolume;
	}

	// Keeps at most 10 entries, dropping the oldest one when a new key is added.
	void putSetting(final String key, final int value, final byte check)
	{
		try
		{
			final int hash = this.hashKey(key, -1910050961);
			// With check at 95 or above, a full map returns without storing anything, even when
			// the key already exists.
			if (this.entries.size() >= 10 && check >= 95)
			{
				return;
			}
			if (this.entries.size() >= 10 && !this.entries.containsKey(hash)
				&& check >= 95)
			{
				return;
			}
			// The first iterator entry is the oldest insertion. For example, with ten entries and
			// a new key, that oldest entry is removed and the size stays ten. Re-putting an
			// existing key keeps its original position.
			if (this.entries.size() >= 10 && !this.entries.containsKey(hash))
			{
				final Iterator iterator = this.entries.entrySet().iterator();
				iterator.next();
				iterator.remove();
			}
			// Saves even when the stored value is unchanged.
			this.entries.put(hash, value);
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bw(" + ')');
		}
	}

	boolean hasSetting(final String key, final byte check)
	{
		try
		{
			// The key name is hashed in lowercase, so "Foo" and "foo" test the same entry.
			final int hash = this.hashKey(key, -1873035551);
			return this.entries.containsKey(hash);
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bo(" + ')');
		}
	}

	/**
	 * Whether an entry is stored under the key itself (hasSetting takes the name and hashes it).
	 */
	boolean supports(final int key, final byte check)
	{
		return this.entries.containsKey(key);
	}

	/**
	 * The number of stored entries.
	 */
	int pendingCount(final int check)
	{
		return this.entries.size();
	}

	/**
	 * Returns 0 for a missing key, so a stored 0 looks the same as absence; hasSetting tells the
	 * two apart.
	 */
	int getSetting(final String key, final int check)
	{
		try
		{
			final int hash = this.hashKey(key, -1892431518);
			return !this.entries.containsKey(hash) ? 0
				: (Integer) this.entries.get(hash);
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.be(" + ')');
		}
	}

	/**
	 * When a world view exists and check is not 432641517, the voice volume is stored but the
	 * method returns before saving. Without a world view, it saves whatever check is.
	 */
	public static void setVoiceVolumeChecked(final ClientPreferences preferences,
		final int volume, final int check)
	{
		if (null == preferences)
		{
			preferences.setMasterVolumeAlt(volume, volume);
			return;
		}
		try
		{
			preferences.voiceVolume = volume * 1152516251;
			if (null != AsyncLoader.scene)
			{
				if (check != 432641517)
				{
					return;
				}
				// The level comes from cachedSender, not from preferences, so it reflects the new
				// value only when both are the same object.
				AsyncLoader.scene.scene
					.setLevel(FriendManager.cachedSender.getVoiceVolumeChecked(-94554267));
			}
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bq(" + ')');
		}
	}

	/**
	 * Lowercasing uses the default locale. A null key throws NullPointerException, which is then
	 * wrapped.
	 */
	int hashKey(final String key, int check)
	{
		try
		{
			return StateReader.hashString(key.toLowerCase(), 1029415490);
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bm(" + ')');
		}
	}

	boolean isLegacy(int check)
	{
		return false;
	}

	boolean isSoundEnabled()
	{
		return this.soundEnabled;
	}

	void setSoundEnabled(boolean enabled) {
		this.soundEnabled = enabled;
		saveToFile();
	}

	void setHideUsername(boolean hide)
	{
		this.hideUsername = hide;
		saveToFile();
	}

	void ignoreFlag(boolean flag)
	{
	}

	boolean isSoundsPlaying()
	{
		return this.soundsPlaying;
	}

	/**
	 * Produces the same bytes as serializeOf but without the check guards. 419 is the buffer's
	 * starting size.
	 */
	Buffer3 encodeSettings()
	{
		Buffer3 buffer = new Buffer3(419, true);
		// The version byte, which the constructor requires to be at most 12.
		buffer.putByte(12, -1624870171);
		buffer.putByte(this.soundEnabled ? 1 : 0, -1152780413);
		buffer.putByte(this.areaEnabled ? 1 : 0, -1674213990);
		buffer.putByte(783489357 * this.qualityLevel, -1494895036);
		buffer.putByte(this.entries.size(), -1658467411);

		for (Map.Entry entry : (Set<Map.Entry>)this.entries.entrySet())
		{
			Buffer3.putIntStaticB(buffer, (Integer)entry.getKey(), (byte)43);
			Buffer3.putIntStaticB(buffer, (Integer)entry.getValue(), (byte)54);
		}

		// A null username is written as an empty string.
		buffer.putCString(null != this.rememberedUsername
			? this.rememberedUsername : "", (byte) -3);

		buffer.putBoolean(this.hideUsername, -480772055);
		// The fraction is truncated after scaling by 100, so 0.555 is written as 55.
		buffer.putByte((int)(this.volumeLevel * 100.0D), -965015682);
		buffer.putByte(musicVolume * 1571234849, -1699155892);
		buffer.putByte(this.soundEffectVolume * -41942377, -1913880254);
		buffer.putByte(this.areaSoundEffectVolume * 287814645, -1195980384);
		buffer.putByte(this.ambientVolume * -473506497, -1388287290);
		buffer.putByte(this.muted ? 1 : 0, -1345377732);
		// The four-byte master volume, matching the constructor's readIntBE.
		Buffer3.putIntStaticB(buffer, masterVolume * -1328175181, (byte)118);
		buffer.putByte(this.voiceVolume * 674096531, -1991000480);
		buffer.putByte(this.soundsPlaying ? 1 : 0, -1118260715);
		return buffer;
	}

	/**
	 * Stores the music volume without posting an event or saving.
	 */
	public void setMusicVolume(int volume)
	{
		this.musicVolume = volume * -745447455;
	}

	public static void setAreaEnabledOf(final ClientPreferences preferences,
		final boolean enabled)
	{
		if (null == preferences)
		{
			preferences.setSoundEnabled(enabled);
			return;
		}
		preferences.areaEnabled = enabled;
		saveToFile();
	}

	/**
	 * Writes exactly the same field order and encodings as encodeSettings.
	 */
	Buffer3 encodeSettingsAlt()
	{
		Buffer3 buffer = new Buffer3(419, true);
		buffer.putByte(12, -873800421);
		buffer.putByte(this.soundEnabled ? 1 : 0, -1594474353);
		buffer.putByte(this.areaEnabled ? 1 : 0, -897931293);
		buffer.putByte(783489357 * this.qualityLevel, -1215111872);
		buffer.putByte(this.entries.size(), -1978314625);

		for (Map.Entry entry : (Set<Map.Entry>)this.entries.entrySet())
		{
			Buffer3.putIntStaticB(buffer, (Integer)entry.getKey(), (byte)69);
			Buffer3.putIntStaticB(buffer, (Integer)entry.getValue(), (byte)121);
		}

		buffer.putCString(null != this.rememberedUsername
			? this.rememberedUsername : "", (byte) -11);

		buffer.putBoolean(this.hideUsername, -480772055);
		buffer.putByte((int)(this.volumeLevel * 100.0D), -1466315912);
		buffer.putByte(musicVolume * 1571234849, -1877171802);
		buffer.putByte(this.soundEffectVolume * -41942377, -977081729);
		buffer.putByte(this.areaSoundEffectVolume * 287814645, -1384300104);
		buffer.putByte(this.ambientVolume * -473506497, -681792726);
		buffer.putByte(this.muted ? 1 : 0, -1889935466);
		Buffer3.putIntStaticB(buffer, masterVolume * -1328175181, (byte)52);
		buffer.putByte(this.voiceVolume * 674096531, -1013056381);
		buffer.putByte(this.soundsPlaying ? 1 : 0, -1650485021);
		return buffer;
	}

	public static void setRememberedUsernameOf(final ClientPreferences preferences,
		final String username, final int check)
	{
		if (null == preferences)
		{
			preferences.setRememberedUsernameRaw(username, check);
			return;
		}
		try
		{
			preferences.rememberedUsername = username;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.an(" + ')');
		}
	}

	boolean isSoundEnabledCheck()
	{
		return this.soundEnabled;
	}

	void setHideUsernameRaw(final boolean hide, final byte check)
	{
		try
		{
			this.hideUsername = hide;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ap(" + ')');
		}
	}

	boolean isSoundEnabledRaw()
	{
		return this.soundEnabled;
	}

	void setSoundEnabledRaw(boolean enabled) {
		this.soundEnabled = enabled;
		saveToFile();
	}

	/**
	 * Posts an AREA event before saving, unlike setAreaVolumeRaw, which only saves.
	 */
	public static void setAreaVolumeOf(final ClientPreferences preferences,
		final int volume, final int check)
	{
		if (null == preferences)
		{
			preferences.setAreaVolumeRaw(volume, volume);
		}
		try
		{
			preferences.areaSoundEffectVolume = volume * 2107711581;
			preferences.postAreaChanged(-1);
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.aw(" + ')');
		}
	}

	void setSoundEnabledAlt(boolean enabled) {
		this.soundEnabled = enabled;
		saveToFile();
	}

	public boolean isAreaEnabled()
	{
		return this.areaEnabled;
	}

	void applySoundEnabled(boolean enabled) {
		this.soundEnabled = enabled;
		saveToFile();
	}

	boolean isHideUsernameChecked(final int check)
	{
		try
		{
			return this.hideUsername;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ah(" + ')');
		}
	}

	boolean isHideUsername()
	{
		return this.hideUsername;
	}

	int getVoiceVolumeChecked(final int check)
	{
		try
		{
			return this.voiceVolume * 674096531;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bv(" + ')');
		}
	}

	boolean isAreaEnabledFlag()
	{
		return this.areaEnabled;
	}

	boolean isAreaEnabledRaw()
	{
		return this.areaEnabled;
	}

	/**
	 * Updates the username in memory only; nothing is saved.
	 */
	@Override()
	public void setRememberedUsername(final String rememberedUsername)
	{
		this.rememberedUsername = rememberedUsername;
	}

	boolean isAreaEnabledChecked(final byte check)
	{
		try
		{
			return this.areaEnabled;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.am(" + ')');
		}
	}

	void setMasterVolume(final int volume)
	{
		this.masterVolume = 284123003 * volume;
		saveToFile();
	}

	String getSavedUsername()
	{
		return this.rememberedUsername;
	}

	double getVolumeLevelValue()
	{
		return this.volumeLevel;
	}

	void setMuted(final boolean muted)
	{
		this.muted = muted;
		saveToFile();
	}

	void setMutedValue(final boolean muted)
	{
		this.muted = muted;
		saveToFile();
	}

	boolean isMutedChecked(final int check)
	{
		try
		{
			return this.muted;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ay(" + ')');
		}
	}

	int getMusicVolumeChecked(final int check)
	{
		try
		{
			return 1571234849 * this.musicVolume;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ax(" + ')');
		}
	}

	double getVolumeLevelRaw()
	{
		return this.volumeLevel;
	}

	double getVolumeLevelAlt()
	{
		return this.volumeLevel;
	}

	boolean isMutedValue()
	{
		return this.muted;
	}

	int getMusicVolumeValue()
	{
		return 1571234849 * this.musicVolume;
	}

	void setMusicVolumeValue(int volume)
	{
		this.musicVolume = volume * -745447455;
		saveToFile();
	}

	/**
	 * Despite its name, it writes the same version-12 layout as encodeSettings.
	 */
	Buffer3 encodeSettingsLegacy()
	{
		Buffer3 buffer = new Buffer3(419, true);
		buffer.putByte(12, -1148374733);
		buffer.putByte(this.soundEnabled ? 1 : 0, -922948217);
		buffer.putByte(this.areaEnabled ? 1 : 0, -1256823705);
		buffer.putByte(783489357 * this.qualityLevel, -2081854038);
		buffer.putByte(this.entries.size(), -1531029410);

		for (Map.Entry entry : (Set<Map.Entry>)this.entries.entrySet())
		{
			Buffer3.putIntStaticB(buffer, (Integer)entry.getKey(), (byte)87);
			Buffer3.putIntStaticB(buffer, (Integer)entry.getValue(), (byte)122);
		}

		buffer.putCString(null != this.rememberedUsername
			? this.rememberedUsername : "", (byte) -110);

		buffer.putBoolean(this.hideUsername, -480772055);
		buffer.putByte((int)(this.volumeLevel * 100.0D), -1195903967);
		buffer.putByte(musicVolume * 1571234849, -1740332150);
		buffer.putByte(this.soundEffectVolume * -41942377, -1113001621);
		buffer.putByte(this.areaSoundEffectVolume * 287814645, -2080906574);
		buffer.putByte(this.ambientVolume * -473506497, -994747982);
		buffer.putByte(this.muted ? 1 : 0, -1896262138);
		Buffer3.putIntStaticB(buffer, masterVolume * -1328175181, (byte)109);
		buffer.putByte(this.voiceVolume * 674096531, -788187507);
		buffer.putByte(this.soundsPlaying ? 1 : 0, -1118548893);
		return buffer;
	}

	int getSoundEffectVolumeValue()
	{
		return -41942377 * this.soundEffectVolume;
	}

	void setSoundEffectVolumeValue(int volume)
	{
		this.soundEffectVolume = volume * 25140519;
		saveToFile();
	}

	/**
	 * Stores the volume without an event or a save.
	 */
	@Override()
	public void setAreaSoundEffectVolume(final int areaSoundEffectVolume)
	{
		this.areaSoundEffectVolume = areaSoundEffectVolume * 2107711581;
	}

	public static void setSoundEnabledOf(final ClientPreferences preferences,
		final boolean enabled, final int check)
	{
		if (null == preferences)
		{
			preferences.setSoundsPlayingRaw(enabled, check);
		}
		try
		{
			preferences.soundEnabled = enabled;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.as(" + ')');
		}
	}

	void setSoundEffectVolumeAlt(final int volume)
	{
		this.soundEffectVolume = volume * 25140519;
		saveToFile();
	}

	@Override()
	public int getSoundEffectVolume()
	{
		return -41942377 * this.soundEffectVolume;
	}

	boolean isAreaEnabledAlt()
	{
		return this.areaEnabled;
	}

	void setAreaVolumeValue(final int volume)
	{
		this.areaSoundEffectVolume = volume * 2107711581;
		saveToFile();
	}

	void setAreaVolumeAlt(final int volume)
	{
		this.areaSoundEffectVolume = volume * 2107711581;
		saveToFile();
	}

	@Override()
	public String getRememberedUsername()
	{
		return this.rememberedUsername;
	}

	boolean isSoundEnabledChecked(final int check)
	{
		try
		{
			return this.soundEnabled;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.au(" + ')');
		}
	}

	/**
	 * Stores level * 2028849029, which getQualityLevelValue reads back with 783489357, and then
	 * saves.
	 */
	void setQualityLevel(final int level, final int check)
	{
		try
		{
			this.qualityLevel = level * 2028849029;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bi(" + ')');
		}
	}

	// Reuses a pooled point when one is available, otherwise allocates a new one.
	public static Vector3 obtainVector(final float x, final float y,
		final float z, final int check)
	{
		try
		{
			// Locking the pool array stops two callers from claiming the same slot or both
			// changing the count.
			synchronized (Vector3.pool)
			{
				// An empty pool allocates a fresh Vector3, but only when check equals 1998995038;
				// otherwise it throws.
				if (0 == 1522300705 * Vector3.poolCount)
				{
					if (check != 1998995038)
					{
						throw new IllegalStateException();
					}
					return new Vector3(x, y, z);
				}
				// Lowers the scaled count first, then resets and returns the object at the new top
				// index. The caller receives that pooled instance itself.
				Vector3.pool[(Vector3.poolCount -= 751684833)
					* 1522300705].set(x, y, z, -2009074324);
				return Vector3.pool[Vector3.poolCount * 1522300705];
			}
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.al(" + ')');
		}
	}

	int getAmbientVolumeAlt()
	{
		return -473506497 * this.ambientVolume;
	}

	public int getAmbientVolume()
	{
		return -473506497 * this.ambientVolume;
	}

	void setAmbientVolumeAlt(final int volume)
	{
		this.ambientVolume = volume * 1204654783;
		saveToFile();
	}

	public void postEffectsChanged(final int check)
	{
		ClientHolder2.instance.getCallbacks()
			.post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
	}

	public static Buffer3 serializeOf(final ClientPreferences preferences,
		final byte check)
	{
		if (null == preferences)
		{
			return preferences.encodeSettingsFull(check);
		}
		try
		{
			final Buffer3 buffer = new Buffer3(419, true);
			buffer.putByte(12, -2025448818);
			int soundFlag;
			if (preferences.soundEnabled)
			{
				// Each guard throws only when its branch is taken. A call with a wrong check, both
				// flags off, no entries and a null username completes normally.
				if (5 != check)
				{
					throw new IllegalStateException();
				}
				soundFlag = 1;
			}
			else
			{
				soundFlag = 0;
			}
			buffer.putByte(soundFlag, -1430775877);
			int areaFlag;
			if (preferences.areaEnabled)
			{
				if (5 != check)
				{
					throw new IllegalStateException();
				}
				areaFlag = 1;
			}
			else
			{
				areaFlag = 0;
			}
			buffer.putByte(areaFlag, -1295660107);
			buffer.putByte(783489357 * preferences.qualityLevel, -2096420524);
			// The count is written as one byte, matching the constructor's read.
			buffer.putByte(preferences.entries.size(), -1910731798);
			final Iterator iterator = preferences.entries.entrySet().iterator();
			while (iterator.hasNext())
			{
				if (5 != check)
				{
					throw new IllegalStateException();
				}
				final Map.Entry entry = (Map.Entry) iterator.next();
				Buffer3.putIntStaticB(buffer,
					(Integer) entry.getKey(), (byte) 11);
				Buffer3.putIntStaticB(buffer,
					(Integer) entry.getValue(), (byte) 16);
			}
			String username;
			if (null != preferences.rememberedUsername)
			{
				if (5 != check)
				{
					throw new IllegalStateException();
				}
				username = preferences.rememberedUsername;
			}
			else
			{
				username = "";
			}
			buffer.putCString(username, (byte) -126);
			buffer.putBoolean(preferences.hideUsername, -480772055);
			// From here on, the fields follow the version-gated order the constructor reads,
			// ending with the version-12 soundsPlaying flag.
			buffer.putByte((int)(preferences.volumeLevel * 100.0D), -2129449196);
			buffer.putByte(preferences.musicVolume * 1571234849, -1879252931);
			buffer.putByte(preferences.soundEffectVolume * -41942377, -1634095666);
			buffer.putByte(preferences.areaSoundEffectVolume * 287814645, -1903169214);
			buffer.putByte(preferences.ambientVolume * -473506497, -1020180145);
			buffer.putByte(preferences.muted ? 1 : 0, -1799437986);
			Buffer3.putIntStaticB(buffer,
				preferences.masterVolume * -1328175181, (byte) 82);
			buffer.putByte(preferences.voiceVolume * 674096531, -1990966110);
			buffer.putByte(preferences.soundsPlaying ? 1 : 0, -1009228369);
			return buffer;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.av(" + ')');
		}
	}

	void updateAmbientVolume(final int volume)
	{
		this.ambientVolume = volume * 1204654783;
		saveToFile();
	}

	void setQualityValue(final int level)
	{
		this.qualityLevel = level * 2028849029;
		saveToFile();
	}

	void setQualityAlt(final int level)
	{
		this.qualityLevel = level * 2028849029;
		saveToFile();
	}

	/**
	 * Same hashing and oldest-first eviction as putSetting, but with no check gate, so a full map
	 * always makes room for a new key.
	 */
	void putSettingChecked(final String key, final int value)
	{
		final int hash = this.hashKey(key, -2013022808);
		if (this.entries.size() >= 10 && !this.entries.containsKey(hash))
		{
			final Iterator iterator = this.entries.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}
		this.entries.put(hash, value);
		saveToFile();
	}

	@Override()
	public void setSoundEffectVolume(final int soundEffectVolume)
	{
		this.soundEffectVolume = soundEffectVolume * 25140519;
	}

	/**
	 * Same lookup as getSetting, returning 0 for a missing key.
	 */
	int getSettingInt(final String key)
	{
		final int hash = this.hashKey(key, -1812859607);
		return !this.entries.containsKey(hash) ? 0
			: (Integer) this.entries.get(hash);
	}

	int getSettingValue(final String key)
	{
		final int hash = this.hashKey(key, -1910939208);
		return !this.entries.containsKey(hash) ? 0
			: (Integer) this.entries.get(hash);
	}

	/**
	 * The argument is unused; the method posts an AREA-type VolumeChanged.
	 */
	public void postAreaChanged(final int check)
	{
		ClientHolder2.instance.getCallbacks()
			.post(new VolumeChanged(VolumeChanged.Type.AREA));
	}

	int getSettingAlt(final String key)
	{
		final int hash = this.hashKey(key, -1971643245);
		return !this.entries.containsKey(hash) ? 0
			: (Integer) this.entries.get(hash);
	}

	/**
	 * Lowercases before hashing, like hashKey, so a key made here matches the stored entries.
	 */
	int hashKeyLower(final String key)
	{
		return StateReader.hashString(key.toLowerCase(), -369137649);
	}

	int hashKeyAlt(final String key)
	{
		return StateReader.hashString(key.toLowerCase(), 1476049315);
	}

	/**
	 * Sets the sounds-playing flag and saves; no event is posted.
	 */
	public static void setSoundsPlayingOf(final ClientPreferences preferences,
		final boolean playing)
	{
		if (null == preferences)
		{
			preferences.getSoundEffectVolumeValue();
		}
		preferences.soundsPlaying = playing;
		saveToFile();
	}

	int getAmbientVolumeChecked(final int check)
	{
		try
		{
			return -473506497 * this.ambientVolume;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ae(" + ')');
		}
	}

	int getVoiceVolume()
	{
		return 674096531 * this.voiceVolume;
	}

	public int getMasterVolumeLevel()
	{
		return -1328175181 * this.masterVolume;
	}

	int getVoiceVolumeAlt()
	{
		return 674096531 * this.voiceVolume;
	}

	void setAreaEnabledAlt(boolean enabled) {
		this.areaEnabled = enabled;
		saveToFile();
	}

	/**
	 * Stores the master volume scaled by 284123003 and saves.
	 */
	void setMasterVolumeRaw(final int volume, final byte check)
	{
		try
		{
			this.masterVolume = 284123003 * volume;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ak(" + ')');
		}
	}

	/**
	 * Builds defaults without reading any buffer. It notifies listeners, calls markInvalid, and
	 * sets quality to 2 without saving.
	 */
	ClientPreferences()
	{
		this.postMusicChanged(-1);
		this.postEffectsChanged(-1);
		this.postAreaChanged(-1);
		this.markInvalid(true, 1790624211);
		this.resetQuality();
	}

	void setSoundsPlaying(final boolean playing)
	{
		this.soundsPlaying = playing;
		saveToFile();
	}

	public boolean isSoundEnabledPublic()
	{
		return this.soundEnabled;
	}

	/**
	 * Returns the cached definition for id, or builds one from the archive and caches it. A cache
	 * hit requires check above 1340131672, otherwise it throws.
	 */
	public static ConfigDefinition loadDefinition(final int id,
		final int check)
	{
		try
		{
			final ConfigDefinition cached = (ConfigDefinition) ConfigDefinition.cache.get(
				id);
			if (null != cached)
			{
				if (check <= 1340131672)
				{
					throw new IllegalStateException();
				}
				return cached;
			}
			else
			{
				// Definitions live as files in group 5, one per id.
				final byte[] bytes = ConfigDefinition.archive
					.getFile(5, id, 1802055760);
				ConfigDefinition definition = new ConfigDefinition();
				// When the file is missing, an empty definition is still cached, so later calls
				// return it without reading the archive again.
				if (bytes != null)
				{
					if (check <= 1340131672)
					{
						throw new IllegalStateException();
					}
					definition.readBody(new Buffer3(bytes), (short) 255);
				}
				// The cache takes the value first and the id second.
				ConfigDefinition.cache.put(definition, id);
				return definition;
			}
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.ab(" + ')');
		}
	}

	/**
	 * Rebuilds every map element definition. File data comes from reader, while archive is only
	 * stored for later use.
	 */
	public static void loadDefinitions(final Archive reader,
		final Archive archive, final byte check)
	{
		try
		{
			MapElementDefinition.archive = archive;
			// The element count is the number of files in group 35, kept scaled; the loop unscales
			// it with -1477128235.
			MapElementDefinition.count = 890499453 * reader.getGroupFileCount(35, -1403222422);
			MapElementDefinition.instances = new MapElementDefinition[-1477128235
				* MapElementDefinition.count];
			for (int i = 0; i < -1477128235
				* MapElementDefinition.count; ++i)
			{
				// With check not equal to 6, the loop returns on its first pass, leaving the new
				// array filled with nulls.
				if (check != 6)
				{
					return;
				}
				final byte[] bytes = reader.getFile(35, i, 71795181);
				// An instance is created for every index, even without data, so each slot from 0
				// to count-1 ends up non-null.
				MapElementDefinition.instances[i] = new MapElementDefinition(
					i);
				if (bytes != null)
				{
					if (check != 6)
					{
						throw new IllegalStateException();
					}
					MapElementDefinition.instances[i].decodeFull(new Buffer3(
						bytes), (byte) 102);
					// Bounds are recalculated only after decoding, since they depend on the
					// decoded data.
					MapElementDefinition.recalcBoundsChecked(
						MapElementDefinition.instances[i], -1409937382);
				}
			}
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.al(" + ')');
		}
	}

	/**
	 * Advances the client frame, draws the main scene into the given rectangle, then clears
	 * temporaries from the main scene and from each cached zone entity's scene.
	 */
	static final void refreshInterface(final int x, final int y,
		final int width, final int height, final short check)
	{
		try
		{
			SceneUpdater.updateClientFrame(-1604750526);
			SceneRenderer.drawScene(x, y, width, height, 463708883);
			// Temporaries are cleared only after drawing, so they stay visible for exactly one
			// frame.
			AsyncLoader.scene.scene.clearTemporaries();
			for (int i = 0; i < IntStack.size(
				AsyncLoader.scene.zoneCache, -1632193794); ++i)
			{
				if (check != 6638)
				{
					throw new IllegalStateException();
				}
				// Each zone-cache value is used as a key into baseChunks. Keys with no entity are
				// skipped.
				final PathfindingEntity actor = (PathfindingEntity) AsyncLoader.scene.baseChunks
					.get(AsyncLoader.scene.zoneCache.readAt(i, (short) 222));
				if (actor != null)
				{
					if (check != 6638)
					{
						return;
					}
					actor.worldView.scene.clearTemporaries();
				}
			}
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.it(" + ')');
		}
	}

	/**
	 * The common path for mute changes: it stores the flag and saves.
	 */
	void setMutedRaw(final boolean muted, final byte check)
	{
		try
		{
			this.muted = muted;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.aa(" + ')');
		}
	}

	public int getMusicVolume()
	{
		return 1571234849 * this.musicVolume;
	}

	void setAreaVolumeRaw(final int volume, final int check)
	{
		try
		{
			this.areaSoundEffectVolume = volume * 2107711581;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bi(" + ')');
		}
	}

	void setRememberedUsernameRaw(final String username, final int check)
	{
		try
		{
			this.rememberedUsername = username;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.an(" + ')');
		}
	}

	@Override()
	public boolean getHideUsername()
	{
		return this.hideUsername;
	}

	/**
	 * With a world view and check not equal to 432641517, the method returns before saving.
	 * Otherwise it sets the scene's minimum level from cachedSender's ambient volume, not from
	 * this value.
	 */
	void setMasterVolumeAlt(int volume, int check) {
		try
		{
			this.masterVolume = volume * 284123003;
			if (null != AsyncLoader.scene)
			{
				if (check != 432641517)
				{
					return;
				}
				AsyncLoader.scene.scene
					.setMinLevel(FriendManager.cachedSender.getAmbientVolumeChecked(-94554267));
			}
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.bq(" + ')');
		}
	}

	String getUsernameRaw(final int check)
	{
		try
		{
			return this.rememberedUsername;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.af(" + ')');
		}
	}

	public int getQualityLevelValue()
	{
		return 783489357 * this.qualityLevel;
	}

	/**
	 * Writes a separate layout: it uses add, negate and subtract byte encodings, short fields, and
	 * a field order different from the one the constructor parses.
	 */
	Buffer3 encodeSettingsFull(final byte check)
	{
		try
		{
			final Buffer3 buffer = new Buffer3(419, true);
			// The version 12 is written with putByteAdd rather than a plain byte.
			buffer.putByteAdd(12);
			int areaFlag;
			if (this.areaEnabled)
			{
				if (5 != check)
				{
					throw new IllegalStateException();
				}
				areaFlag = 1;
			}
			else
			{
				areaFlag = 0;
			}
			buffer.putByteNeg(areaFlag, -1430775877);
			int hideFlag;
			if (this.hideUsername)
			{
				if (5 != check)
				{
					throw new IllegalStateException();
				}
				hideFlag = 1;
			}
			else
			{
				hideFlag = 0;
			}
			buffer.putByteSub(hideFlag);
			// Voice volume is written as a short here, scaled by 783489357.
			buffer.putShort(783489357 * this.voiceVolume);
			buffer.putByteNeg(this.entries.size(), -1910731798);
			final Iterator iterator = this.entries.entrySet().iterator();
			while (iterator.hasNext())
			{
				if (5 != check)
				{
					throw new IllegalStateException();
				}
				final Map.Entry entry = (Map.Entry) iterator.next();
				Buffer3.putIntStaticB(buffer,
					(Integer) entry.getKey(), (byte) 11);
				Buffer3.putIntStaticB(buffer,
					(Integer) entry.getValue(), (byte) 16);
			}
			String username;
			if (null != this.rememberedUsername)
			{
				if (5 != check)
				{
					throw new IllegalStateException();
				}
				username = this.rememberedUsername;
			}
			else
			{
				username = "";
			}
			buffer.putCString(username, (byte) -126);
			buffer.putBoolean(this.soundEnabled, -480772055);
			buffer.putShortLE((int)(this.volumeLevel * 100.0D), (byte) 20);
			buffer.putByteSub(this.masterVolume * 1571234849);
			buffer.putShortLE(this.soundEffectVolume * -41942377, (byte) -50);
			buffer.putByteNeg(this.masterVolume * 287814645, -1903169214);
			buffer.putByteSub(this.musicVolume * -473506497);
			buffer.putShort(this.soundsPlaying ? 1 : 0);
			Buffer3.putIntStaticB(buffer,
				this.voiceVolume * -1328175181, (byte) 82);
			buffer.putByte(this.soundEffectVolume * 674096531, -1990966110);
			buffer.putShort(this.areaEnabled ? 1 : 0);
			return buffer;
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.av(" + ')');
		}
	}

	/**
	 * Sets the remembered username and saves.
	 */
	void setUsernameText(final String username)
	{
		this.rememberedUsername = username;
		saveToFile();
	}

	/**
	 * Sets the sounds-playing flag and saves; no event is posted.
	 */
	void setSoundsPlayingRaw(final boolean playing, final int check)
	{
		try
		{
			this.soundsPlaying = playing;
			saveToFile();
		}
		catch (final RuntimeException e)
		{
			throw Mode3.wrapError(e, "cf.aj(" + ')');
		}
	}
}
