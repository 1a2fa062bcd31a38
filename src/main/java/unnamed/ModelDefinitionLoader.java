/*
 * Runs a slice of SlotWriteTask jobs as a Callable and loads cached struct and interface
 * definitions. call, runJobs, runJobsAlt and runJobsAgain each run curveLoadJobs[index].call() for
 * every index from workStart up to but not including workEnd, then return null; only call wraps a
 * RuntimeException. loadStructComposition and loadInterface look in a cache first and otherwise
 * read and cache the definition.
 */
package unnamed;

import java.util.concurrent.Callable;

import net.runelite.api.events.PostStructComposition;

class ModelDefinitionLoader implements Callable {

    /**
     * Only indices from workStart to workEnd - 1 are run; when workStart is at least workEnd,
     * nothing runs.
     */
    final SlotWriteTask[] curveLoadJobs;

    final int workEnd;

    public static final int OPTION_SIZE = 26;

    final Frame2 owner;

    static final int SHIFT_BITS = 4;

    static Archive cacheLoader;

    static final int LIMIT_A = 10;

    static final int LIMIT_B = 22;

    final int workStart;

    ModelDefinitionLoader(Frame2 owner, int workStart, int workEnd, SlotWriteTask[] curveLoadJobs) {
        this.owner = owner;
        this.workStart = workStart;
        this.workEnd = workEnd;
        this.curveLoadJobs = curveLoadJobs;
    }

    public Object runJobs() {
        int index;
        for (index = this.workStart; index < this.workEnd; ++index) {
            this.curveLoadJobs[index].call();
        }

        return null;
    }

    @Override
    public Object call() {
        try {
            int index;
            // A job that throws ends the slice, and later jobs in the range are not run.
            for (index = this.workStart; index < this.workEnd; ++index) {
                this.curveLoadJobs[index].call();
            }

            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fi.call(" + ')');
        }
    }

    public Object runJobsAlt() {
        int index;
        for (index = this.workStart; index < this.workEnd; ++index) {
            this.curveLoadJobs[index].call();
        }

        return null;
    }

    public Object runJobsAgain() {
        int index;
        for (index = this.workStart; index < this.workEnd; ++index) {
            this.curveLoadJobs[index].call();
        }

        return null;
    }

    /**
     * A cache miss reads data with StructDef.loader.readFile(34, id), parses it only if it is
     * non-null, runs init and caches the result. Missing data therefore still yields an
     * initialised, empty StructDef that is cached. check is fixed above its threshold, so neither
     * IllegalStateException branch runs.
     */
    public static StructDef loadStructComposition(int id, int limit) {
        int check = 1731602356;
        StructDef result;
        try {
            StructDef cached = (StructDef) StructDef.cache.get(id);
            if (cached != null) {
                if (check <= 1652376132) {
                    throw new IllegalStateException();
                }
                result = cached;
            } else {
                byte[] data = StructDef.loader.readFile(34, id, 1739015925);
                StructDef loaded = new StructDef();
                if (data != null) {
                    if (check <= 1652376132) {
                        throw new IllegalStateException();
                    }
                    loaded.readEntries(new Buffer3(data), -463159214);
                }

                loaded.init(1659096186);
                StructDef.cache.put(loaded, id);
                result = loaded;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fi.ab(" + ')');
        }
        StructDef composition = result;
        // This also runs for cache hits while the id is still -1; the requested id is set before
        // the PostStructComposition event is posted through the client callbacks.
        if (composition.getId() == -1) {
            composition.id = id;
            PostStructComposition event = new PostStructComposition();
            event.setStructComposition(composition);
            ClientHolder2.instance.getCallbacks().post(event);
        }

        return composition;
    }

    /**
     * Returns the cached CardSet or loads it with ArchiveLoader.loadEntry. A null result is not
     * cached, so the next call tries again. Whenever a definition is found, a limit other than
     * -1011261633 throws IllegalStateException, which is then wrapped.
     */
    static CardSet loadInterface(int id, int limit) {
        try {
            CardSet definition = (CardSet)AnimationFrame.interfaceCache.get(id);
            if(null != definition) {
                if (limit != -1011261633) {
                    throw new IllegalStateException();
                }
                return definition;
            } else {
                definition = ArchiveLoader.loadEntry(SpriteLoader.sharedArchive, ClientState2.archive, id, -929524560);
                if(definition != null) {
                    if (limit != -1011261633) {
                        throw new IllegalStateException();
                    }
                    AnimationFrame.interfaceCache.put(definition, id);
                }

                return definition;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fi.ab(" + ')');
        }
    }
}
