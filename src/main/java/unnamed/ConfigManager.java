/*
 * Loads a JSON configuration, either from a download or from a string, and keeps the parsed
 * ConfigEntry in data. It then exposes that entry's entries, groups, options, floats, title and
 * keyed string and int parameters. A load starts with setSourceUrl or requestLoad, which submits a
 * CachedUrl request through an AsyncDownloader and stores state 0. Repeated calls to dispatchState
 * or its siblings then run processRequest while the decoded state is 0, and checkEntriesReady
 * while it is 1. processRequest reads the finished response and its version, then builds data
 * through ConfigEntry.load or AudioPlayer.instance. The state and version fields are held
 * multiplied by constants and decoded by multiplication wherever they are compared, and many
 * members rethrow runtime failures through Mode3.wrapError with a short tag.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigManager {

    static final int IDLE_STATE = 0;
    static final int FAILED_STATE = 4;
    static final int DEFAULT_TIMEOUT = 25;
    /**
     * Equals the literal -1 that lookupInt, getIntParam and getIntOrDefault return when the key is
     * absent from data.intParams.
     */
    public static final int NOT_FOUND = -1;
    /**
     * Equals the bound the parse methods compare the decoded state against: they return true only
     * when it is below 3.
     */
    public static final int READY_STATE_LIMIT = 3;

    /**
     * Created anew by initDisplay or initDisplayNoResult and null until one of them runs; the copy
     * constructor shares the same object rather than building another.
     */
    Interpolator display;
    String sourceName;

    /**
     * Null until a parse or load assigns it, so every accessor that dereferences it throws
     * NullPointerException before then (wrapped by Mode3.wrapError in the ones with a catch).
     */
    ConfigEntry data;
    // Stored scaled; the real state is -1274141269 * state
    int state = 1977373437;
    String url;
    String backupUrl;
    /**
     * The pending download. clearRequest drops it before each new submission and on failures, and
     * processRequest sets it to null after consuming a response, so one response is parsed once.
     */
    CachedUrl request;
    // Stored scaled; the real version is -1330287975 * version
    int version = 0;


    /**
     * Fills slot index of client.menu.subMenus unless the menu is locked or MapRegionLoader
     * rejects the action for level and x. On those early exits, a check other than 1092855817
     * throws IllegalStateException instead of returning. A negative index does nothing. An index
     * at or past subMenus.length does nothing with the expected check and throws otherwise.
     * Example: index 2 with a four-slot array creates a MenuEntryBuffer there if the slot is
     * empty, then sets its label, tooltip, bounds, flags and level.
     */
    static final void queueEntry(int index, String label, String tooltip, int x, int y, int width, int height, int flags, int level, int check) {
        try {
            if (client.menuLocked) {
                if (check != 1092855817) {
                    throw new IllegalStateException();
                }

                return;
            }

            if (!MapRegionLoader.isMenuActionAllowed(level, x, (byte) 1)) {
                if (check != 1092855817) {
                    throw new IllegalStateException();
                }

                return;
            }

            if (index >= 0) {
                // With a usable index but the wrong check, this path returns quietly rather than
                // throwing.
                if (check != 1092855817) {
                    return;
                }

                if (index < client.menu.subMenus.length) {
                    // Slots are created lazily on first use and reused afterwards, so set
                    // overwrites whatever the slot held before.
                    if (client.menu.subMenus[index] == null) {
                        client.menu.subMenus[index] = new MenuEntryBuffer(false);
                    }

                    client.menu.subMenus[index].set(label, tooltip, x, y, width, height, flags, false, level, -247440423);
                    return;
                }

                if (check != 1092855817) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.mz(" + ')');
        }
    }

    /**
     * Returns the int stored under key in data.intParams, or -1 when the key is absent. With the
     * key present, guard -602712499 throws IllegalStateException; an absent key never reaches that
     * test.
     */
    public int lookupInt(String key, int guard) {
        try {
            int value = -1;
            if (data.intParams.containsKey(key)) {
                if (guard == -602712499) {
                    throw new IllegalStateException();
                }

                // The value is cast to Integer and unboxed; a value of another type throws
                // ClassCastException and a null value NullPointerException, both wrapped by the
                // catch below.
                value = (Integer) data.intParams.get(key);
            }
            return value;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ah(" + ')');
        }
    }

    /**
     * Parses text into a fresh ConfigEntry for config and sets config.state from the outcome. A
     * missing or non-numeric version drops the pending request, stores a failure state and returns
     * false. Otherwise the final state depends on whether the loaded entry list is empty, and the
     * result is true only when that decoded state is below 3. At the load-failure, non-empty and
     * success points, a guard other than -928283909 throws IllegalStateException.
     */
    public static boolean loadFromJson(ConfigManager config, String text, AsyncDownloader net, int guard) {
        if (config == null) {
            config.parseJsonWithIndex(text, net, guard);
        }

        try {
            JsonContent json;

            try {
                // The no-argument getBytes uses the platform default charset and declares no
                // checked exception.
                json = new JsonContent(text.getBytes());
                JSONObject jsonObject = json.getJson((byte) 26);

                try {
                    // getInt throws when version is absent or not numeric. A null jsonObject from
                    // getJson also lands in this catch, through its NullPointerException, and is
                    // treated the same way.
                    config.version = jsonObject.getInt("version") * -655406679;
                } catch (Exception e) {
                    config.clearRequest((short) -1672);
                    config.state = 1020661266;
                    return false;
                }

                // data is replaced by a new ConfigEntry before loading, so earlier contents are
                // gone even when the load fails; the version is passed decoded.
                if (!ConfigEntry.load(config.data = new ConfigEntry(), jsonObject, -1330287975 * config.version, net, (byte) 95)) {
                    if (guard != -928283909) {
                        throw new IllegalStateException();
                    }

                    config.state = 1020661266;
                }

                // This check runs whether or not the load succeeded, and the state it writes
                // replaces any state set just above.
                if (!config.data.entries.isEmpty()) {
                    if (guard != -928283909) {
                        throw new IllegalStateException();
                    }

                    config.state = -1977373437;
                } else {
                    // Storing twice a constant decodes to twice that constant's decoded value,
                    // because multiplication distributes in int arithmetic.
                    config.state = 2 * -1977373437;
                }
            } catch (UnsupportedEncodingException e) {
                config.state = 1020661266;
            }

            // Compared against 3, the value of READY_STATE_LIMIT.
            if (-1274141269 * config.state < 3) {
                if (guard != -928283909) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ax(" + ')');
        }
    }

    /**
     * Returns the display set by initDisplay, or null before it has run.
     */
    public Interpolator getDisplay (int index) {
        try {
            return display;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.al(" + ')');
        }
    }

    /**
     * Returns the string under key in data.stringParams, or null when the key is absent; a stored
     * null cannot be told apart from a missing key.
     */
    public String getStringValue(String key) {
        String value = null;
        if (data.stringParams.containsKey(key)) {
            value = (String) data.stringParams.get(key);
        }

        return value;
    }

    /**
     * Each call builds a new Interpolator, replacing any earlier one, and passes the new
     * sourceName with the backup and main URLs to its setup. Only sourceName is kept on this
     * object; the url and backupUrl fields are not changed here.
     */
    public void initDisplay (String sourceName, String backupUrl, String url, int guard) {
        try {
            this.display = new Interpolator();
            this.sourceName = sourceName;
            this.display.setup(this.sourceName, backupUrl, url, 1758595307);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ac(" + ')');
        }
    }

    /**
     * Starts a download of url through net. A null or empty url, or a null net, returns false
     * without touching state or the pending request. Otherwise the old request is dropped, a new
     * one is submitted and state becomes 0, which dispatchState routes to processRequest. A
     * malformed URL leaves no request, stores a failure state and returns false.
     */
    public boolean setSourceUrl(String url, String backupUrl, AsyncDownloader net) {
        if (null != url && !url.isEmpty()) {
            if (net == null) {
                return false;
            }

            this.clearRequest((short) 6209);

            try {
                // url is assigned before parsing, so after a MalformedURLException it still holds
                // the rejected string.
                this.url = url;
                this.request = net.submitRequest(new URL(this.url), 301697495);
                this.state = 0;
            } catch (MalformedURLException e) {
                this.clearRequest((short) -32365);
                this.state = 680440844;
                return false;
            }

            // Checked only after submission, so backupUrl must be non-null even though this
            // request does not use it. An empty value keeps any earlier backupUrl, which
            // processRequest hands to AudioPlayer.build for version-2 documents.
            if (!backupUrl.isEmpty()) {
                this.backupUrl = backupUrl;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Decodes the stored state: 0 right after a submission, and values below 3 are what the parse
     * methods count as success.
     */
    public int getState (byte x) {
        try {
            return -1274141269 * this.state;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.au(" + ')');
        }
    }

    /**
     * The key of the parsed data; data must be assigned.
     */
    public String getKey(int guard) {
        return this.data.getKey((byte) 0);
    }

    /**
     * True once data has been assigned; with data present, a guard at or above 1637408972 throws
     * IllegalStateException.
     */
    public boolean hasData(int guard) {
        try {
            if (null != this.data) {
                if (guard >= 1637408972) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.as(" + ')');
        }
    }

    /**
     * Static counterpart of setSourceUrl acting on config, with mode checks added: for a non-null
     * url, a mode of 104 or more throws IllegalStateException before anything else. A null url, or
     * an empty url with a lower mode, returns false. Success submits the request, stores state 0
     * and returns true.
     */
    public static boolean requestLoad(ConfigManager config, String url, String backupUrl, AsyncDownloader net, byte mode) {
        if (config == null) {
            config.setSourceUrlWithName(url, url, net, mode);
        }

        try {
            if (null != url) {
                if (mode >= 104) {
                    throw new IllegalStateException();
                }

                if (!url.isEmpty()) {
                    if (net == null) {
                        if (mode >= 104) {
                            throw new IllegalStateException();
                        }

                        return false;
                    }

                    config.clearRequest((short) -6905);

                    try {
                        config.url = url;
                        // The previous request was cleared just above, so a failing submission
                        // leaves none pending.
                        config.request = net.submitRequest(new URL(config.url), 301697495);
                        config.state = 0;
                    } catch (MalformedURLException e) {
                        config.clearRequest((short) -11118);
                        config.state = 680440844;
                        return false;
                    }

                    if (!backupUrl.isEmpty()) {
                        if (mode >= 104) {
                            throw new IllegalStateException();
                        }

                        config.backupUrl = backupUrl;
                    }

                    return true;
                } else {
                    if (mode >= 104) {
                        throw new IllegalStateException();
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ab(" + ')');
        }
    }

    /**
     * Makes two passes over config.data.entries. The first returns at once if any entry still has
     * a request for which isStaleByte(16) is false; the state stays unchanged, so a later call
     * tries again. Once every request passes that test, the second pass reads each one, and at the
     * first with non-empty data it stores one state and returns. If no entry has data, the
     * manager's own request is cleared and another state stored. An empty entries list goes
     * straight to that last case.
     */
    public static void updateState(ConfigManager config) {
        if (config == null) {
            config.getKeyName();
        }

        Iterator iterator = config.data.entries.iterator();

        ConfigEntry2 entry;
        while (true) {
            if (!iterator.hasNext()) {
                iterator = config.data.entries.iterator();


                while (iterator.hasNext()) {
                    entry = (ConfigEntry2) iterator.next();
                    if (null != entry.request) {
                        // Reached only after isStaleByte(16) has returned true for every request;
                        // entries without a request are skipped in both passes.
                        byte[] bytes = entry.request.readData(345396410);
                        if (bytes != null && bytes.length > 0) {
                            config.state = 340220422;
                            return;
                        }
                    }
                }

                config.clearRequest((short) -31476);
                config.state = -1296932593;
                return;
            }

            entry = (ConfigEntry2) iterator.next();
            if (null != entry.request && !entry.request.isStaleByte((byte) 16)) {
                return;
            }
        }
    }

    /**
     * Returns data.title; a null data throws and is wrapped.
     */
    public String getDataName(byte x) {
        try {
            return data.title;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ay(" + ')');
        }
    }

    /**
     * Same parse as loadFromJson without guard checks, but it loads into config's existing data
     * instead of a new ConfigEntry. data must therefore already be assigned, since its entries
     * list is read afterwards and a NullPointerException there is not caught.
     */
    public static boolean parseAndSetState(ConfigManager config, String text, AsyncDownloader net) {
        if (config == null) {
            config.getTitle();
        }

        JsonContent json;

        try {
            json = new JsonContent(text.getBytes());
            JSONObject jsonObject = json.getJson((byte) 99);

            try {
                config.version = jsonObject.getInt("version") * -655406679;
            } catch (Exception e) {
                config.clearRequest((short) -23449);
                config.state = 1020661266;
                return false;
            }

            if (!ConfigEntry.load(config.data, jsonObject, -1330287975 * config.version, net, (byte) 66)) {
                config.state = 1020661266;
            }

            if (!config.data.entries.isEmpty()) {
                config.state = -1977373437;
            } else {
                config.state = 2 * -1977373437;
            }
        } catch (UnsupportedEncodingException e) {
            config.state = 1020661266;
        }

        if (-1274141269 * config.state < 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns data's own entries list, so changes made by the caller are seen by this manager.
     */
    public ArrayList getEntries (int x) {
        try {
            return this.data.entries;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.am(" + ')');
        }
    }

    public ArrayList getGroups (int x) {
        try {
            return this.data.groups;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.aj(" + ')');
        }
    }

    /**
     * Returns the float array held by data itself, so writes by the caller change the stored
     * values.
     */
    public float[] getFloatsChecked(int x) {
        try {
            return this.data.floats;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.aa(" + ')');
        }
    }

    /**
     * Delegates to data.getKey with selector 40; the other key getters differ only in the byte
     * they pass and in whether failures are wrapped.
     */
    public String getDataKey (int x) {
        try {
            return this.data.getKey((byte) 40);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ai(" + ')');
        }
    }

    public float[] getFloats() {
        return this.data.floats;
    }

    /**
     * Follows parseAndSetState's flow on config's existing data, but stores the version and states
     * with its own constants and decodes the state with 1357150997 for the final below-3 test.
     */
    public static boolean parseVersionedJson(ConfigManager config, String text, AsyncDownloader net) {
        if (config == null) {
            config.getGroupKey();
        }

        JsonContent json;

        try {
            json = new JsonContent(text.getBytes());
            JSONObject jsonObject = json.getJson((byte) -44);

            try {
                config.version = jsonObject.getInt("version") * 5923344;
            } catch (Exception e) {
                config.clearRequest((short) -10402);
                config.state = 1020661266;
                return false;
            }

            if (!ConfigEntry.load(config.data, jsonObject, 1637074295 * config.version, net, (byte) 88)) {
                config.state = 1705134644;
            }

            if (!config.data.entries.isEmpty()) {
                config.state = 1488791377;
            } else {
                config.state = 2 * 1488791377;
            }
        } catch (UnsupportedEncodingException e) {
            config.state = -1915012359;
        }

        if (1357150997 * config.state < 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Polls the pending request and, once isStaleByte(16) is true, turns its body into data. A
     * mode of 1 or less returns at once, so every dispatcher here passes a larger value. A null
     * body clears the request and stores a failure state. A null JSON object returns with the
     * request kept, so the next call polls it again. The decoded version picks the loader: below 2
     * uses ConfigEntry.load into a new entry, exactly 2 builds data through AudioPlayer.instance,
     * and higher versions leave data as it was.
     */
    void processRequest(AsyncDownloader net, byte mode) {
        try {
            if (this.request != null) {
                if (mode <= 1) {
                    return;
                }

                if (this.request.isStaleByte((byte) 16)) {
                    byte[] bytes = this.request.readData(-263879522);

                    if (null == bytes) {
                        this.clearRequest((short) -21345);
                        this.state = 680440844;
                        return;
                    }

                    try {
                        JSONObject jsonObject = (new JsonContent(bytes)).getJson((byte) -5);
                        if (null == jsonObject) {
                            if (mode <= 1) {
                                return;
                            }

                            return;
                        }

                        try {
                            this.version = jsonObject.getInt("version") * -655406679;
                        } catch (Exception e) {
                            this.clearRequest((short) 6035);
                            this.state = 1020661266;
                            return;
                        }

                        // Versions 0 and 1, and any negative version, all take the ConfigEntry
                        // path.
                        if (this.version * -1330287975 < 2) {
                            if (mode <= 1) {
                                throw new IllegalStateException();
                            }

                            if (!ConfigEntry.load(this.data = new ConfigEntry(), jsonObject, -1330287975 * this.version, net, (byte) 45)) {
                                if (mode <= 1) {
                                    throw new IllegalStateException();
                                }

                                this.state = 1020661266;
                            }
                        } else if (2 == this.version * -1330287975) {
                            if (mode <= 1) {
                                throw new IllegalStateException();
                            }

                            AudioPlayer player = AudioPlayer.instance;
                            player.load(jsonObject, -1330287975 * this.version, net, 591957684);
                            // The build uses the backupUrl field stored when the request was
                            // submitted; a null result stores a failure state.
                            this.data = player.build(this.backupUrl, (byte) -92);
                            if (null != this.data) {
                                if (mode <= 1) {
                                    return;
                                }

                                // checkEntriesReady runs before the state is set, so any state it
                                // writes is replaced on the next line.
                                this.checkEntriesReady(2114855442);
                                this.state = -1977373437;
                            } else {
                                this.state = -956712171;
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        this.clearRequest((short) -25371);
                        this.state = 1020661266;
                        return;
                    }

                    // Whenever data is non-null, including data left from an earlier load when the
                    // version is above 2, the state is rewritten from whether entries is empty.
                    // This replaces any state set in the branches above.
                    if (null != this.data) {
                        if (!this.data.entries.isEmpty()) {
                            if (mode <= 1) {
                                throw new IllegalStateException();
                            }

                            this.state = -1977373437;
                        } else {
                            this.state = 2 * -1977373437;
                        }
                    }

                    // Reached only when the JSON parsed and carried a version; clearing the
                    // request keeps later dispatches from reading the same response.
                    this.request = null;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ar(" + ')');
        }
    }

    /**
     * Same two-pass completion check as updateState, on this object's entries. Each step requires
     * guard 2114855442, and any other value throws IllegalStateException or returns early,
     * depending on the step; every caller in this class passes that value.
     */
    void checkEntriesReady(int guard) {
        try {
            Iterator iterator = this.data.entries.iterator();

            ConfigEntry2 entry;

            while (true) {
                if (!iterator.hasNext()) {
                    iterator = this.data.entries.iterator();

                    while (iterator.hasNext()) {
                        if (guard != 2114855442) {
                            throw new IllegalStateException();
                        }

                        entry = (ConfigEntry2) iterator.next();
                        if (null != entry.request) {
                            if (guard != 2114855442) {
                                throw new IllegalStateException();
                            }

                            byte[] bytes = entry.request.readData(401113678);
                            if (bytes != null) {
                                if (guard != 2114855442) {
                                    return;
                                }

                                // An empty array counts as no data, the same as null, so the scan
                                // moves on to the next entry.
                                if (bytes.length > 0) {
                                    this.state = 340220422;
                                    return;
                                }
                            }
                        }
                    }

                    // No entry produced data, so the manager's own request is dropped as well.
                    this.clearRequest((short) 941);
                    this.state = -1296932593;
                    return;
                }

                if (guard != 2114855442) {
                    throw new IllegalStateException();
                }

                entry = (ConfigEntry2) iterator.next();
                if (null != entry.request) {
                    if (guard != 2114855442) {
                        return;
                    }

                    if (!entry.request.isStaleByte((byte) 16)) {
                        if (guard != 2114855442) {
                            throw new IllegalStateException();
                        }

                        return;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.at(" + ')');
        }
    }

    public Interpolator getDisplayView() {
        return this.display;
    }

    /**
     * Advances the load by one step per call. A decoded state of 0 polls the request, 1 checks the
     * entries' downloads, and any other value does nothing. Repeated calls move the load forward
     * until the state leaves 0 and 1.
     */
    public void dispatchState(AsyncDownloader net) {
        switch(-1274141269 * this.state) {
            case 0:
                // Mode 37 is above 1, so processRequest does not return at its first check.
                this.processRequest(net, (byte) 37);
                break;
            case 1:
                this.checkEntriesReady(2114855442);
        }
    }

    public ArrayList getEntryList() {
        return this.data.entries;
    }
    /**
     * Same routing as dispatchState, with mode 35, which also passes processRequest's mode check.
     */
    public void dispatchStateAlt(AsyncDownloader net) {
        switch(-1274141269 * this.state) {
            case 0:
                this.processRequest(net, (byte) 35);
                break;
            case 1:
                this.checkEntriesReady(2114855442);
        }
    }



    /**
     * Decodes with 1382215070 rather than the multiplier used by dispatchState; a stored 0 still
     * yields 0, so a fresh submission still reaches processRequest.
     */
    public void handleStateChange(AsyncDownloader net) {
        switch (1382215070 * this.state) {
            case 0:
                this.processRequest(net, (byte) 108);
                break;
            case 1:
                this.checkEntriesReady(2114855442);
        }
    }

    /**
     * Variant of processRequest with no mode checks. It loads versions below 2 into the existing
     * data rather than a new ConfigEntry, and scales the version by other constants for its branch
     * tests.
     */
    void parseResponse(AsyncDownloader net) {
        if (request != null && request.isStaleByte((byte) 16)) {

            byte[] bytes = request.readData(1908984269);

            if (null == bytes) {
                clearRequest((short) -17667);
                state = 680440844;
                return;
            }

            JsonContent json;

            try {
                json = new JsonContent(bytes);

                JSONObject jsonObject = json.getJson((byte) -22);

                // Returns with the request still pending, so a later call reads it again.
                if (null == jsonObject) {
                    return;
                }

                try {
                    version = jsonObject.getInt("version") * -655406679;
                } catch (Exception e) {
                    clearRequest((short) 2502);
                    state = -873663412;
                    return;
                }

                if (version * -308381062 < 2) {
                    // data is not replaced here, so it must already be assigned before a response
                    // with a low version arrives.
                    if (!ConfigEntry.load(data, jsonObject, -1330287975 * version, net, (byte) 110)) {
                        state = -1866269259;
                    }
                } else if (2 == version * -883198941) {
                    AudioPlayer player = AudioPlayer.instance;
                    player.load(jsonObject, -1330287975 * version, net, 1110252301);
                    data = player.build(backupUrl, (byte) -6);

                    if (null != data) {
                        checkEntriesReady(2114855442);
                        state = 997476357;
                    } else {
                        state = 1494265105;
                    }
                }

                if (null != data) {
                    if (!data.entries.isEmpty()) {
                        state = -1977373437;
                    } else {
                        state = 2 * -1977373437;
                    }
                }

                // Cleared only after a successful parse; the early returns above leave or drop the
                // request as they state.
                request = null;
            } catch (UnsupportedEncodingException e) {
                clearRequest((short) -11057);
                state = 1020661266;
            }
        }
    }

    /**
     * Multiplies the stored state by -86796589, whereas getState uses -1274141269.
     */
    public int getStateValue() {
        return -86796589 * this.state;
    }

    public String getStringParam(String key) {
        String value = null;
        if (data.stringParams.containsKey(key)) {
            value = (String) data.stringParams.get(key);
        }

        return value;
    }

    public ArrayList getOptions() {
        return this.data.options;
    }

    /**
     * Same -1 default as lookupInt, without the guard test or error wrapping.
     */
    public int getIntParam(String key) {
        int value = -1;

        if (data.intParams.containsKey(key)) {
            value = (Integer) data.intParams.get(key);
        }

        return value;
    }

    /**
     * Leaves data, request and display null, state at its stored initial value and version 0, so a
     * load must run before the data accessors are used.
     */
    public ConfigManager() {

    }

    /**
     * Same two-pass check as updateState, applied to this object's entries; data must be assigned.
     */
    void checkAllLoaded() {
        Iterator iterator = data.entries.iterator();
        ConfigEntry2 entry;

        while (true) {
            if (!iterator.hasNext()) {
                iterator = data.entries.iterator();

                while (iterator.hasNext()) {
                    entry = (ConfigEntry2) iterator.next();
                    if (null != entry.request) {
                        byte[] bytes = entry.request.readData(-285613209);
                        if (bytes != null && bytes.length > 0) {
                            state = 340220422;
                            return;
                        }
                    }
                }

                clearRequest((short) -28777);
                state = -1296932593;
                return;
            }

            entry = (ConfigEntry2) iterator.next();
            if (null != entry.request && !entry.request.isStaleByte((byte) 16)) {
                return;
            }
        }

    }

    public ArrayList getEntryItems() {
        return this.data.entries;
    }

    /**
     * Handles script code 7463, returning 1 after handling it and 2 for any other code. For 7463,
     * guard must exceed 1364606577 or IllegalStateException is thrown. The handler adjusts
     * WorldMapElement.updateCounter, uses the scaled result to index ScriptState.intStack, and
     * passes whether that slot equals 1 to GeometryUtil.setDebug.
     */
    static int handleCode(int code, ScriptDefinition script, boolean flag, int guard) {
        try {
            if (7463 == code) {
                if (guard <= 1364606577) {
                    throw new IllegalStateException();
                } else {
                    // The compound assignment updates the shared counter before the index is
                    // computed, so each handled call moves it.
                    boolean active = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                    GeometryUtil.setDebug(active, -1236043375);
                    return 1;
                }
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.cq(" + ')');
        }
    }

    /**
     * Copies fields from other, sharing display and data by reference, so changes to the shared
     * entry show in both objects. request is left null, so the copy has no pending download. A
     * null other leaves every field at its default.
     */
    public ConfigManager(ConfigManager other) {
        if (other == null) {
            return;
        }

        display = other.display;
        data = other.data;
        // Multiplying by 1 keeps the stored value unchanged, so both objects decode to the same
        // state.
        state = 1 * other.state;
        url = other.url;
        sourceName = other.sourceName;
        backupUrl = other.backupUrl;
        request = null;
        version = 1 * other.version;

    }

    /**
     * getGroupList, getGroupItems, getGroupSet and getGroups all return the same data.groups list.
     */
    public ArrayList getGroupList() {
        return data.groups;
    }
    public ArrayList getGroupItems() {
        return data.groups;
    }
    public ArrayList getGroupSet() {
        return data.groups;
    }

    public ArrayList getItemList() {
        return data.entries;
    }

    public ArrayList getOptionList() {
        return data.options;
    }

    public String getTitle() {
        return this.data.title;
    }

    /**
     * A non-null config returns its data.options list directly; a null data throws and is wrapped.
     */
    public static ArrayList getOptionsStatic(ConfigManager config, byte flag) {
        if (config == null) {
            return config.getOptionsField(flag);
        } else {
            try {
                return config.data.options;
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, "je.ag(" + ')');
            }
        }
    }

    public String getLabel() {
        return data.title;
    }

    public float[] getFloatValues() {
        return this.data.floats;
    }

    /**
     * Same steps as initDisplay without the error wrapping, passing a different value to setup.
     */
    public void initDisplayNoResult(String sourceName, String backupUrl, String url) {
        this.display = new Interpolator();
        this.sourceName = sourceName;
        this.display.setup(this.sourceName, backupUrl, url, -498017485);
    }

    public String lookupString(String key) {
        String value = null;

        if (data.stringParams.containsKey(key)) {
            value = (String) data.stringParams.get(key);
        }

        return value;
    }

    public String getGroupKey() {
        return this.data.getKey((byte) 61);
    }

    public String getSecondaryKey() {
        return data.getKey((byte) 81);
    }

    public int getIntOrDefault(String key) {
        int value = -1;

        if (data.intParams.containsKey(key)) {
            value = (Integer) data.intParams.get(key);
        }

        return value;
    }

    /**
     * Static dispatch on config's decoded state with the same routing as dispatchState; mode 5
     * passes processRequest's mode check.
     */
    public static void dispatchStatic(ConfigManager configManager, AsyncDownloader net) {
        if (configManager == null) {
            configManager.dispatchStateFourth(net);
        }
        switch(-1274141269 * configManager.state) {
            case 0:
                configManager.processRequest(net, (byte) 5);
                break;
            case 1:
                configManager.checkEntriesReady(2114855442);
        }
    }

    /**
     * Another parseResponse variant: the same steps, with different constants for the version
     * tests and several stored states.
     */
    void parseVersionedResponse(AsyncDownloader net) {
        if (request != null && request.isStaleByte((byte) 16)) {

            byte[] bytes = request.readData(1465282419);

            if (null == bytes) {
                clearRequest((short) -111);
                state = 680440844;
                return;
            }

            JsonContent json;

            try {
                json = new JsonContent(bytes);

                JSONObject jsonObject = json.getJson((byte) -76);
                if (null == jsonObject) {
                    return;
                }

                try {
                    version = jsonObject.getInt("version") * -655406679;
                } catch (Exception e) {
                    clearRequest((short) -16135);
                    state = 1020661266;
                    return;
                }

                if (version * -1330287975 < 2) {
                    if (!ConfigEntry.load(data, jsonObject, -401962763 * version, net, (byte) 29)) {
                        state = 1020661266;
                    }
                } else if (2 == version * 47254543) {
                    AudioPlayer player = AudioPlayer.instance;
                    player.load(jsonObject, -1330287975 * version, net, 250135386);
                    data = player.build(backupUrl, (byte) -46);

                    if (null != data) {
                        checkEntriesReady(2114855442);
                        state = -872185223;
                    } else {
                        state = -956712171;
                    }
                }

                if (null != data) {
                    if (!data.entries.isEmpty()) {
                        state = -1977373437;
                    } else {
                        state = 2 * -1977373437;
                    }
                }

                request = null;
            } catch (UnsupportedEncodingException e) {
                clearRequest((short) -28389);
                state = 1018719769;
            }
        }
    }


    /**
     * Parses text into the existing data using its own stored state values, then decodes with
     * -1274141269 for the below-3 test that gives the result.
     */
    public boolean parseJsonString(String text, AsyncDownloader net) {
        JsonContent json;

        try {
            json = new JsonContent(text.getBytes());
            JSONObject jsonObject = json.getJson((byte) 104);

            try {
                version = jsonObject.getInt("version") * -655406679;
            } catch (Exception e) {
                clearRequest((short) -6406);
                state = 525741456;
                return false;
            }

            if (!ConfigEntry.load(data, jsonObject, -1330287975 * version, net, (byte) 119)) {
                state = 1600343442;
            }

            if (!data.entries.isEmpty()) {
                state = -1293335382;
            } else {
                state = 2 * -1293335382;
            }
        } catch (UnsupportedEncodingException e) {
            state = -192760157;
        }

        if (-1274141269 * state < 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same two-pass check as updateState; only the no-data case stores a different state value.
     */
    void checkEntriesLoaded() {
        Iterator iterator = data.entries.iterator();
        ConfigEntry2 entry;

        while (true) {
            if (!iterator.hasNext()) {
                iterator = data.entries.iterator();

                while (iterator.hasNext()) {
                    entry = (ConfigEntry2) iterator.next();
                    if (null != entry.request) {
                        byte[] bytes = entry.request.readData(-1523367830);
                        if (bytes != null && bytes.length > 0) {
                            state = 340220422;
                            return;
                        }
                    }
                }

                clearRequest((short) -31644);
                state = -248297693;
                return;
            }

            entry = (ConfigEntry2) iterator.next();
            if (null != entry.request && !entry.request.isStaleByte((byte) 16)) {
                return;
            }
        }

    }

    /**
     * Same two-pass check as checkAllLoaded, with the same stored states.
     */
    void checkEntriesLoadedAgain() {
        Iterator iterator = data.entries.iterator();
        ConfigEntry2 entry;

        while (true) {
            if (!iterator.hasNext()) {
                iterator = data.entries.iterator();

                while (iterator.hasNext()) {
                    entry = (ConfigEntry2) iterator.next();

                    if (null != entry.request) {
                        byte[] bytes = entry.request.readData(1965757974);
                        if (bytes != null && bytes.length > 0) {
                            state = 340220422;
                            return;
                        }
                    }
                }

                clearRequest((short) -14549);
                state = -1296932593;
                return;
            }

            entry = (ConfigEntry2) iterator.next();
            if (null != entry.request && !entry.request.isStaleByte((byte) 16)) {
                return;
            }
        }

    }

    /**
     * Only drops the reference to the pending CachedUrl; nothing is cancelled here.
     */
    void clearRequest (short x) {
        try {
            this.request = null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ak(" + ')');
        }
    }

    /**
     * Same parse as parseAndSetState, on this object's existing data.
     */
    public boolean parseJsonStringAlt(String text, AsyncDownloader net) {
        JsonContent json;

        try {
            json = new JsonContent(text.getBytes());
            JSONObject jsonObject = json.getJson((byte) -92);

            try {
                this.version = jsonObject.getInt("version") * -655406679;
            } catch (Exception e) {
                this.clearRequest((short) -29507);
                this.state = 1020661266;
                return false;
            }

            if (!ConfigEntry.load(this.data, jsonObject, -1330287975 * this.version, net, (byte) 125)) {
                this.state = 1020661266;
            }

            if (!this.data.entries.isEmpty()) {
                this.state = -1977373437;
            } else {
                this.state = 2 * -1977373437;
            }
        } catch (UnsupportedEncodingException e) {
            this.state = 1020661266;
        }

        if (-1274141269 * this.state < 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same parse as parseAndSetState, on this object's existing data.
     */
    public boolean parseJsonStringSecond(String text, AsyncDownloader net) {
        JsonContent json;

        try {
            json = new JsonContent(text.getBytes());
            JSONObject jsonObject = json.getJson((byte) 30);

            try {
                this.version = jsonObject.getInt("version") * -655406679;
            } catch (Exception e) {
                this.clearRequest((short) -11945);
                this.state = 1020661266;
                return false;
            }

            if (!ConfigEntry.load(this.data, jsonObject, -1330287975 * this.version, net, (byte) 65)) {
                this.state = 1020661266;
            }

            if (!this.data.entries.isEmpty()) {
                this.state = -1977373437;
            } else {
                this.state = 2 * -1977373437;
            }
        } catch (UnsupportedEncodingException e) {
            this.state = 1020661266;
        }

        if (-1274141269 * this.state < 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decodes with 1083822439; a stored 0 still yields 0, so a fresh submission still reaches
     * processRequest.
     */
    public void dispatchStateThird(AsyncDownloader net) {
        switch (1083822439 * this.state) {
            case 0:
                this.processRequest(net, (byte) 57);
                break;
            case 1:
                this.checkEntriesReady(2114855442);
        }
    }

    public String getKeyName() {
        return this.data.getKey((byte) -29);
    }

    public ArrayList getOptionsList() {
        return this.data.options;
    }

    /**
     * Same routing as dispatchState, with runtime failures wrapped by Mode3.wrapError.
     */
    public void dispatchRequest(AsyncDownloader net, byte x) {
        try {
            switch (-1274141269 * this.state) {
                case 0:
                    this.processRequest(net, (byte) 45);
                    break;
                case 1:
                    this.checkEntriesReady(2114855442);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.av(" + ')');
        }
    }


    /**
     * Returns config's string under map, or null when the key is absent; with the key present,
     * param -2073032569 throws IllegalStateException.
     */
    public static String getStringFromParam(ConfigManager config, String map, int param) {
        if (config == null) {
            config.getStringFromMap(map, param);
        }
        try {
            String value = null;

            if (config.data.stringParams.containsKey(map)) {
                if (param == -2073032569) {
                    throw new IllegalStateException();
                }
                value = (String) config.data.stringParams.get(map);
            }
            return value;
        } catch (RuntimeException e) {
                throw Mode3.wrapError(e, "je.ap(" + ')');
        }
    }

    /**
     * Sets the DeferredRenderable state before the names are passed on to SettingsHolder.
     */
    static void logAndSend (String first, String second, String third, int guard) {
        // The login state is set to 7 before the three names are handed to
        // SettingsHolder.setNames.
        try {
            ClientActions.setLoginState(7, -948984181);
            SettingsHolder.setNames(first, second, third, (byte) 33);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ai(" + ')');
        }
    }

    /**
     * Steps through startNode's list, which ends at its sentinel node. A null item starts at the
     * node after the sentinel. Reaching the sentinel clears cursor and returns null; otherwise
     * cursor moves to item's successor and item is returned. Example: if sentinel.next2 is the
     * sentinel itself, a call with a null item returns null and leaves cursor null.
     */
    public static ListNode2 advanceCursor(AccessQueue startNode, ListNode2 item) {
        if (startNode == null) {
            startNode.clear();
        }

        if (item == null) {
            item = startNode.sentinel.next2;
        }

        if (item == startNode.sentinel) {
            startNode.cursor = null;
            return null;
        } else {
            startNode.cursor = item.next2;
            return item;
        }
    }
    /**
     * Instance form of getStringFromParam, with the same null default and guard value.
     */
    public String getStringFromMap(String map, int v) {
        try {
            String value = null;

            if (this.data.stringParams.containsKey(map)) {
                if (v == -2073032569) {
                    throw new IllegalStateException();
                }
                value = (String) this.data.stringParams.get(map);
            }
            return value;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ap(" + ')');
        }
    }

    public ArrayList getOptionsField(byte flag) {
        try {
            return this.data.options;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ag(" + ')');
        }
    }


    /**
     * Same multiplier and mode as handleStateChange, so a stored 0 reaches processRequest.
     */
    public void dispatchStateFourth(AsyncDownloader net) {
        switch (1382215070 * this.state) {
            case 0:
                this.processRequest(net, (byte) 108);
                break;
            case 1:
                this.checkEntriesReady(2114855442);
        }
    }

    /**
     * Static key getter; config and its data must both be non-null.
     */
    public static String getNameKey(ConfigManager config) {
        return config.data.getKey((byte) 46);
    }

    /**
     * Instance form of loadFromJson's parse, loading into the existing data rather than a new
     * ConfigEntry, with the same guard value at the same points.
     */
    public boolean parseJsonWithIndex(String text, AsyncDownloader net, int guard) {
        try {
            JsonContent json;

            try {
                json = new JsonContent(text.getBytes());
                JSONObject jsonObject = json.getJson((byte) 26);

                try {
                    this.version = jsonObject.getInt("version") * -655406679;
                } catch (Exception e) {
                    this.clearRequest((short) -1672);
                    this.state = 1020661266;
                    return false;
                }

                if (!ConfigEntry.load(this.data, jsonObject, -1330287975 * this.version, net, (byte) 95)) {
                    if (guard != -928283909) {
                        throw new IllegalStateException();
                    }

                    this.state = 1020661266;
                }

                if (!this.data.entries.isEmpty()) {
                    if (guard != -928283909) {
                        throw new IllegalStateException();
                    }

                    this.state = -1977373437;
                } else {
                    this.state = 2 * -1977373437;
                }
            } catch (UnsupportedEncodingException e) {
                this.state = 1020661266;
            }

            if (-1274141269 * this.state < 3) {
                if (guard != -928283909) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ax(" + ')');
        }
    }


    /**
     * Works like requestLoad, but stores sourceName and submits the request for the stored
     * backupUrl field rather than an argument. backupUrl must therefore already hold a parsable
     * URL; a malformed one stores a failure state and returns false. A non-empty url argument is
     * saved into url after submission, and mode 104 or more throws IllegalStateException as in
     * requestLoad.
     */
    public boolean setSourceUrlWithName(String sourceName, String url, AsyncDownloader net, byte mode) {
        try {
            if (null != sourceName) {
                if (mode >= 104) {
                    throw new IllegalStateException();
                }

                if (!sourceName.isEmpty()) {
                    if (net == null) {
                        if (mode >= 104) {
                            throw new IllegalStateException();
                        }

                        return false;
                    }

                    this.clearRequest((short) -6905);

                    try {
                        this.sourceName = sourceName;
                        this.request = net.submitRequest(new URL(this.backupUrl), 301697495);
                        this.state = 0;
                    } catch (MalformedURLException e) {
                        this.clearRequest((short) -11118);
                        this.state = 680440844;
                        return false;
                    }

                    if (!url.isEmpty()) {
                        if (mode >= 104) {
                            throw new IllegalStateException();
                        }

                        this.url = url;
                    }

                    return true;
                } else {
                    if (mode >= 104) {
                        throw new IllegalStateException();
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "je.ab(" + ')');
        }
    }
}
