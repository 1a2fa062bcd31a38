/*
 * Keeps the shared music state and drives changes to it through a queue of tasks. openSlotMenu,
 * beginSelection and swapFirstTwo each store four fade values with setFadeTimes and then append
 * task objects to the tasks list. processTask services only the head of that list on each call,
 * which is what moves a queued change forward. slots holds the requests already loaded,
 * selectedSlots the current selection, and registered listeners are told the archive and file ids
 * of each request that a release method stops. loadTitleScreen loads the title images and sprites,
 * stops any music, and queues the title song with a fade-in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MusicPlayer {

    /**
     * List.remove(Object) drops only the first equal entry, and an unregistered listener leaves
     * the list unchanged. unregisterListener and dropListener do the same.
     */
    public static void removeListener(final ScriptEventSink listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the queued work with a chain that loads the accepted requests and starts them.
     */
    public static void openSlotMenu(final ArrayList requests, final int first, final int second, final int third, final int fourth, final boolean keepSelection) {
        // An empty argument returns before anything is cleared, so current playback and queued
        // tasks stay as they are.
        if (requests.isEmpty()) {
            return;
        }
        // Both lists are cleared before filtering. If no request passes the filter, the method
        // returns at the emptiness check with the task queue left empty.
        activeSlots.clear();
        tasks.clear();
        ConditionEvaluator.updateListeners(keepSelection, 2011133375);
        // With keepSelection true the previous selection survives; otherwise it is rebuilt from
        // the accepted requests only.
        if (!keepSelection) {
            selectedSlots.clear();
        }
        for (final Object entry : requests) {
            final JingleRequest request = (JingleRequest) entry;
            // A request is accepted only when neither its archiveId nor its fileId reads as -1.
            if (request.archiveId * -1905748077 != -1 && -1 != request.fileId * -25074317) {
                if (!keepSelection) {
                    selectedSlots.add(request);
                }
                activeSlots.add(request);
            }
        }
        if (activeSlots.isEmpty()) {
            return;
        }
        // The fade values must be stored first, because the task constructors below take values
        // computed from those fields at build time.
        MusicPlayer.setFadeTimes(first, second, third, fourth);
        // processTask services only the head, so AddRequestTask and then LoadSongTask finish
        // before the start group is reached.
        tasks.add(new AddRequestTask(null));
        tasks.add(new LoadSongTask(null, sprites, FrameNode.logger, HttpResponse.cacheFallback));
        final ArrayList startTasks = new ArrayList();
        startTasks.add(new BufferUtil2(new ActionA(null, 0, true, 2009020853 * fadeInDuration)));
        // With music already playing, the old slots are faded out while the new ones start
        if (!slots.isEmpty()) {
            final ArrayList parallelTasks = new ArrayList();
            // The start group is paired with the fade-in delay, and the clearing of the old
            // entries with the fade-out duration and delay. Both pairs sit inside one
            // ConcurrentMidiTask, which takes a single place in the queue.
            parallelTasks.add(new CountAccumulator(new ConcurrentMidiTask(null, startTasks), fadeInDelay * -410295905));
            // The entries to clear are gathered now, when the chain is built, not when the task
            // runs.
            final ArrayList entries = WorldMapElement.collectEntries((byte) (-84));
            parallelTasks.add(new CountAccumulator(new ActionC(new ClearRequestTask(null, entries), 0, false, -1187913633 * fadeOutDuration), -1172703077 * fadeOutDelay));
            tasks.add(new ConcurrentMidiTask(null, parallelTasks));
        } else {
            // The delay and the start group are separate queue entries here, so the delay entry is
            // finished and removed before the start group is serviced.
            tasks.add(new CountAccumulator(null, -410295905 * fadeInDelay));
            tasks.add(new ConcurrentMidiTask(null, startTasks));
        }
    }

    public static void unregisterListener(final ScriptEventSink listener) {
        listeners.remove(listener);
    }

    /**
     * Returns a new list holding the same request objects. Changing the list leaves slots
     * untouched, but changes made to a request are seen through both. A null entry is copied as
     * null. cloneSlots, duplicateSlots and listSlots do the same.
     */
    static ArrayList copySlots() {
        final ArrayList copy = new ArrayList();
        for (final Object entry : slots) {
            copy.add((JingleRequest) entry);
        }
        return copy;
    }

    public static void dropListener(final ScriptEventSink listener) {
        listeners.remove(listener);
    }

    /**
     * Clears the selection only; queued tasks and loaded slots are unchanged. clearSelection and
     * resetSelection do the same.
     */
    public static void clearPending() {
        selectedSlots.clear();
    }

    /**
     * Stopping takes two passes: the first call only marks a live request cancelled, and a later
     * call releases its player and drops it. A true argument skips this and hands everything to
     * ScreenRegion.flushJingleRequests.
     */
    static void updateSlots(final boolean clearAll) {
        if (clearAll) {
            ScreenRegion.flushJingleRequests(-305221880);
        } else {
            // Example: with slots [A live, null, B cancelled], A is marked cancelled; the null is
            // removed and the index steps back so the loop next reads B; B is released and
            // removed, which leaves [A].
            for (int index = 0; index < slots.size(); ++index) {
                final JingleRequest request = (JingleRequest) slots.get(index);
                // Removing shifts later entries down, so the index is decremented to read the same
                // position again on the next pass.
                if (null == request) {
                    slots.remove(index);
                    --index;
                } else if (request.cancelled) {
                    // useCount is lowered only while it reads above zero, so a repeated release
                    // cannot drive it negative.
                    if (-739832509 * request.player.useCount > 0) {
                        request.player.useCount -= 1716709227;
                    }
                    request.player.stopSequence(1045924876);
                    request.player.unloadPatches(134556915);
                    // The sequence is stopped and the patches unloaded before
                    // SoundSynth.setVolumeOf is called with 0, and only then is the entry removed.
                    SoundSynth.setVolumeOf(request.player, 0, (byte) 11);
                    slots.remove(index);
                    --index;
                } else {
                    request.cancelled = true;
                }
            }
        }
    }

    static ArrayList cloneSlots() {
        final ArrayList copy = new ArrayList();
        for (final Object entry : slots) {
            copy.add((JingleRequest) entry);
        }
        return copy;
    }

    /**
     * Clears the selection and queue, then either queues a fade-out that ends by clearing the
     * current entries or flushes at once.
     */
    public static void beginSelection(final int first, final int second) {
        MusicPlayer.setFadeTimes(first, second, 0, 0);
        selectedSlots.clear();
        // Clearing the queue drops any chain that openSlotMenu had built but not finished.
        tasks.clear();
        // The fade path is taken only when something is loaded and at least one value is nonzero.
        // A call with (0, 0), as loadTitleScreen makes, flushes immediately.
        if (!slots.isEmpty() && (first != 0 || second != 0)) {
            tasks.add(new CountAccumulator(null, -1172703077 * fadeOutDelay));
            tasks.add(new ActionC(null, 0, false, fadeOutDuration * -1187913633));
            // The entries are collected at queue time, so requests added after this call are not
            // among those cleared.
            tasks.add(new ClearRequestTask(null, WorldMapElement.collectEntries((byte) (-26))));
        } else {
            ScreenRegion.flushJingleRequests(-305221880);
        }
    }

    /**
     * Reports busy while any task is queued or the first slot's player still has an active
     * sequence. hasPendingSlotTask and isBusyCheck return the same result.
     */
    public static boolean isBusy() {
        if (!tasks.isEmpty()) {
            return true;
        }
        // Only index 0 is examined. A missing slot or a null player counts as idle.
        return !slots.isEmpty() && slots.get(0) != null && ((JingleRequest) slots.get(0)).player != null && SoundSynth.isSequenceActive(((JingleRequest) slots.get(0)).player, 460540641);
    }

    /**
     * Same steps as beginSelection.
     */
    public static void beginSelectionAlt(final int first, final int second) {
        MusicPlayer.setFadeTimes(first, second, 0, 0);
        selectedSlots.clear();
        tasks.clear();
        if (!slots.isEmpty() && (first != 0 || second != 0)) {
            tasks.add(new CountAccumulator(null, -1172703077 * fadeOutDelay));
            tasks.add(new ActionC(null, 0, false, fadeOutDuration * -1187913633));
            tasks.add(new ClearRequestTask(null, WorldMapElement.collectEntries((byte) (-105))));
        } else {
            ScreenRegion.flushJingleRequests(-305221880);
        }
    }

    /**
     * Queues a crossfade between the first two loaded requests and swaps the head of the selection
     * to match.
     */
    public static void swapFirstTwo(final int first, final int second, final int third, final int fourth) {
        // Both of the first two slots must be non-null with active sequences. Otherwise nothing is
        // queued and the fade values stay unchanged.
        if (slots.size() > 1 && slots.get(0) != null && SoundSynth.isSequenceActive(((JingleRequest) slots.get(0)).player, 492693068) && slots.get(1) != null && SoundSynth.isSequenceActive(((JingleRequest) slots.get(1)).player, -148564691)) {
            // Unlike openSlotMenu, this does not clear the queue, so the swap runs after any tasks
            // already waiting.
            MusicPlayer.setFadeTimes(first, second, third, fourth);
            tasks.add(new SwapSongTask(null));
            final ArrayList crossfade = new ArrayList();
            // The fade-in action, built with 1 and the fade-in duration, is paired with the
            // fade-in delay, and the fade-out action with its own delay. Both go into one queue
            // entry.
            crossfade.add(new CountAccumulator(new ActionA(null, 1, false, 2009020853 * fadeInDuration), -410295905 * fadeInDelay));
            crossfade.add(new CountAccumulator(new ActionC(null, 0, false, fadeOutDuration * -1187913633), fadeOutDelay * -1172703077));
            tasks.add(new ConcurrentMidiTask(null, crossfade));
            // Example: with slots [A, B] and selection [A, B], the selection becomes [B, A]. Index
            // 0 takes slots[1], and index 1 takes the old selection head.
            if (selectedSlots.get(0) != null && selectedSlots.get(1) != null) {
                final JingleRequest firstSelected = (JingleRequest) selectedSlots.get(0);
                selectedSlots.set(0, slots.get(1));
                selectedSlots.set(1, firstSelected);
            }
        }
    }

    public static boolean hasPendingSlotTask() {
        if (!tasks.isEmpty()) {
            return true;
        }
        return !slots.isEmpty() && slots.get(0) != null && ((JingleRequest) slots.get(0)).player != null && SoundSynth.isSequenceActive(((JingleRequest) slots.get(0)).player, -161003091);
    }

    /**
     * True only when the selection is non-empty, its head is non-null and that head's archiveId
     * equals id. An empty selection gives false. isFirstPendingKey and isFirstPendingCode match
     * this.
     */
    public static boolean isFirstPendingId(final int id) {
        if (!selectedSlots.isEmpty()) {
            final JingleRequest request = (JingleRequest) selectedSlots.get(0);
            return null != request && request.archiveId * -1905748077 == id;
        }
        return false;
    }

    public static boolean isFirstPendingKey(final int id) {
        if (!selectedSlots.isEmpty()) {
            final JingleRequest request = (JingleRequest) selectedSlots.get(0);
            return null != request && request.archiveId * -1905748077 == id;
        }
        return false;
    }

    public static boolean isFirstPendingCode(final int id) {
        if (!selectedSlots.isEmpty()) {
            final JingleRequest request = (JingleRequest) selectedSlots.get(0);
            return null != request && request.archiveId * -1905748077 == id;
        }
        return false;
    }

    public static void clearSelection() {
        selectedSlots.clear();
    }

    public static void resetSelection() {
        selectedSlots.clear();
    }

    /**
     * Same steps as updateSlots.
     */
    static void refreshSlots(final boolean clearAll) {
        if (clearAll) {
            ScreenRegion.flushJingleRequests(-305221880);
        } else {
            for (int index = 0; index < slots.size(); ++index) {
                final JingleRequest request = (JingleRequest) slots.get(index);
                if (null == request) {
                    slots.remove(index);
                    --index;
                } else if (request.cancelled) {
                    if (-739832509 * request.player.useCount > 0) {
                        request.player.useCount -= 1716709227;
                    }
                    request.player.stopSequence(1045924876);
                    request.player.unloadPatches(210947227);
                    SoundSynth.setVolumeOf(request.player, 0, (byte) 11);
                    slots.remove(index);
                    --index;
                } else {
                    request.cancelled = true;
                }
            }
        }
    }

    /**
     * Restarts every selected request through ImageDecoder.buildRenderLayers; an empty selection
     * does nothing.
     */
    public static void startSlotSequence(final Archive loader, final int subIndex) {
        if (selectedSlots.isEmpty()) {
            return;
        }
        final ArrayList requests = new ArrayList();
        for (final Object entry : selectedSlots) {
            final JingleRequest request = (JingleRequest) entry;
            // The flags are reset on the very objects held in selectedSlots, so the selection
            // itself is changed, not a copy.
            request.isPlaying = false;
            request.ready = false;
            request.paused = false;
            request.cancelled = false;
            request.loader = loader;
            request.subIndex = subIndex * -1007555519;
            request.volume = 0.0f;
            requests.add(request);
        }
        // The fade values come from the last setFadeTimes call, passed out delay, out duration, in
        // delay, in duration, followed by false.
        ImageDecoder.buildRenderLayers(requests, -1172703077 * fadeOutDelay, -1187913633 * fadeOutDuration, fadeInDelay * -410295905, 2009020853 * fadeInDuration, false, -1379003321);
    }

    /**
     * Stops every non-null loaded request, tells each listener about it, then empties slots.
     */
    static void releaseSlots() {
        for (final Object entry : slots) {
            final JingleRequest request = (JingleRequest) entry;
            if (request == null) {
                continue;
            }
            request.player.stopSequence(1045924876);
            request.player.unloadPatches(-492380194);
            SoundSynth.setVolumeOf(request.player, 0, (byte) 11);
            // Here useCount is set to zero outright, whereas updateSlots only lowers it by one
            // step.
            request.player.useCount = 0;
            final int archiveId = request.archiveId * -1905748077;
            final int fileId = request.fileId * -25074317;
            // Each listener receives one onTriple call per released request, so two requests and
            // three listeners make six calls.
            for (final Object listenerEntry : listeners) {
                final ScriptEventSink listener = (ScriptEventSink) listenerEntry;
                listener.onTriple(archiveId, fileId, -1210749476);
            }
        }
        // The list is cleared only after the loop, because removing entries while the for-each
        // runs would break its iteration. Null entries skipped above are dropped here too.
        slots.clear();
    }

    /**
     * Same steps as startSlotSequence.
     */
    public static void startSlotSequenceAlt(final Archive loader, final int subIndex) {
        if (selectedSlots.isEmpty()) {
            return;
        }
        final ArrayList requests = new ArrayList();
        for (final Object entry : selectedSlots) {
            final JingleRequest request = (JingleRequest) entry;
            request.isPlaying = false;
            request.ready = false;
            request.paused = false;
            request.cancelled = false;
            request.loader = loader;
            request.subIndex = subIndex * -1007555519;
            request.volume = 0.0f;
            requests.add(request);
        }
        ImageDecoder.buildRenderLayers(requests, -1172703077 * fadeOutDelay, -1187913633 * fadeOutDuration, fadeInDelay * -410295905, 2009020853 * fadeInDuration, false, -1379003321);
    }

    // Services the head task; a failed task empties the queue and stops all music
    public static boolean processTask() {
        // The failure is recorded and handled after the head has been removed, so the queue is
        // cleared in one place.
        int failed = 0;
        boolean result = false;
        if (!tasks.isEmpty()) {
            final BaseTask task = (BaseTask) tasks.get(0);
            // A null head is removed without being serviced, and this call returns false.
            if (task == null) {
                tasks.remove(0);
            } else if (task.step(1627947835)) {
                if (task.hasError(-1519105462)) {
                    System.out.println(new StringBuilder().append("Error in midimanager.service: ").append(BaseTask.errorText(task, (byte) 85)).toString());
                    failed = 1;
                } else {
                    if (BaseTask.chainedTask(task, (byte) 53) != null) {
                        // The chained task goes to index 1 and becomes the next head once the
                        // finished one is removed. Example: [T1, T2] becomes [T1, C, T2], then [C,
                        // T2].
                        tasks.add(1, BaseTask.chainedTask(task, (byte) 92));
                    }
                    // A finished head that did not fail is still serviced once more, and that
                    // result is returned.
                    result = BaseTask.service(task, -1614298445);
                }
                tasks.remove(0);
            } else {
                // An unfinished head stays in place and is serviced again on each call.
                result = BaseTask.service(task, -1614298445);
            }
        }
        if (0 != failed) {
            // A failure drops every queued task, not only the failed one, and flushes the
            // requests.
            tasks.clear();
            ScreenRegion.flushJingleRequests(-305221880);
        }
        return result;
    }

    /**
     * Same steps as processTask.
     */
    public static boolean processTaskAlt() {
        int failed = 0;
        boolean result = false;
        if (!tasks.isEmpty()) {
            final BaseTask task = (BaseTask) tasks.get(0);
            if (task == null) {
                tasks.remove(0);
            } else if (task.step(1987567702)) {
                if (task.hasError(-1755530874)) {
                    System.out.println(new StringBuilder().append("Error in midimanager.service: ").append(BaseTask.errorText(task, (byte) (-53))).toString());
                    failed = 1;
                } else {
                    if (BaseTask.chainedTask(task, (byte) 86) != null) {
                        tasks.add(1, BaseTask.chainedTask(task, (byte) 86));
                    }
                    result = BaseTask.service(task, -1614298445);
                }
                tasks.remove(0);
            } else {
                result = BaseTask.service(task, -1614298445);
            }
        }
        if (0 != failed) {
            tasks.clear();
            ScreenRegion.flushJingleRequests(-305221880);
        }
        return result;
    }

    /**
     * Stores the four values that the task builders read back, in the order fade-out delay,
     * fade-out duration, fade-in delay, fade-in duration. The other setFadeTimes variants do the
     * same.
     */
    static void setFadeTimes(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        fadeOutDelay = outDelay * 1977167251;
        fadeOutDuration = outDuration * -406291553;
        fadeInDelay = inDelay * -610305441;
        fadeInDuration = inDuration * -911954787;
    }

    static void setFadeTimesAlt(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        fadeOutDelay = outDelay * 1977167251;
        fadeOutDuration = outDuration * -406291553;
        fadeInDelay = inDelay * -610305441;
        fadeInDuration = inDuration * -911954787;
    }

    static void setFadeTimesSecond(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        fadeOutDelay = outDelay * 1977167251;
        fadeOutDuration = outDuration * -406291553;
        fadeInDelay = inDelay * -610305441;
        fadeInDuration = inDuration * -911954787;
    }

    static void setFadeTimesThird(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        fadeOutDelay = outDelay * 1977167251;
        fadeOutDuration = outDuration * -406291553;
        fadeInDelay = inDelay * -610305441;
        fadeInDuration = inDuration * -911954787;
    }

    static ArrayList duplicateSlots() {
        final ArrayList copy = new ArrayList();
        for (final Object entry : slots) {
            copy.add((JingleRequest) entry);
        }
        return copy;
    }

    /**
     * Forwards the pair to every registered listener in list order; with no listeners it does
     * nothing. notifyListenersAlt does the same.
     */
    public static void notifyListeners(final int first, final int second) {
        for (final Object entry : listeners) {
            final ScriptEventSink listener = (ScriptEventSink) entry;
            listener.onTriple(first, second, -676181875);
        }
    }

    static ArrayList listSlots() {
        final ArrayList copy = new ArrayList();
        for (final Object entry : slots) {
            copy.add((JingleRequest) entry);
        }
        return copy;
    }

    /**
     * Same steps as releaseSlots.
     */
    static void releaseSlotsAlt() {
        for (final Object entry : slots) {
            final JingleRequest request = (JingleRequest) entry;
            if (request == null) {
                continue;
            }
            request.player.stopSequence(1045924876);
            request.player.unloadPatches(-1790662576);
            SoundSynth.setVolumeOf(request.player, 0, (byte) 11);
            request.player.useCount = 0;
            final int archiveId = request.archiveId * -1905748077;
            final int fileId = request.fileId * -25074317;
            for (final Object listenerEntry : listeners) {
                final ScriptEventSink listener = (ScriptEventSink) listenerEntry;
                listener.onTriple(archiveId, fileId, -568254888);
            }
        }
        slots.clear();
    }

    /**
     * Same steps as processTask.
     */
    public static boolean processTaskSecond() {
        int failed = 0;
        boolean result = false;
        if (!tasks.isEmpty()) {
            final BaseTask task = (BaseTask) tasks.get(0);
            if (task == null) {
                tasks.remove(0);
            } else if (task.step(2047406564)) {
                if (task.hasError(-911487368)) {
                    System.out.println(new StringBuilder().append("Error in midimanager.service: ").append(BaseTask.errorText(task, (byte) (-6))).toString());
                    failed = 1;
                } else {
                    if (BaseTask.chainedTask(task, (byte) 31) != null) {
                        tasks.add(1, BaseTask.chainedTask(task, (byte) 60));
                    }
                    result = BaseTask.service(task, -1614298445);
                }
                tasks.remove(0);
            } else {
                result = BaseTask.service(task, -1614298445);
            }
        }
        if (0 != failed) {
            tasks.clear();
            ScreenRegion.flushJingleRequests(-305221880);
        }
        return result;
    }

    /**
     * Same steps as releaseSlots.
     */
    static void releaseSlotsSecond() {
        for (final Object entry : slots) {
            final JingleRequest request = (JingleRequest) entry;
            if (request == null) {
                continue;
            }
            request.player.stopSequence(1045924876);
            request.player.unloadPatches(-632284914);
            SoundSynth.setVolumeOf(request.player, 0, (byte) 11);
            request.player.useCount = 0;
            final int archiveId = request.archiveId * -1905748077;
            final int fileId = request.fileId * -25074317;
            for (final Object listenerEntry : listeners) {
                final ScriptEventSink listener = (ScriptEventSink) listenerEntry;
                listener.onTriple(archiveId, fileId, -1877204775);
            }
        }
        slots.clear();
    }

    /**
     * Same steps as swapFirstTwo.
     */
    public static void swapFirstTwoAlt(final int first, final int second, final int third, final int fourth) {
        if (slots.size() > 1 && slots.get(0) != null && SoundSynth.isSequenceActive(((JingleRequest) slots.get(0)).player, -1781951972) && slots.get(1) != null && SoundSynth.isSequenceActive(((JingleRequest) slots.get(1)).player, -321329769)) {
            MusicPlayer.setFadeTimes(first, second, third, fourth);
            tasks.add(new SwapSongTask(null));
            final ArrayList crossfade = new ArrayList();
            crossfade.add(new CountAccumulator(new ActionA(null, 1, false, 2009020853 * fadeInDuration), -410295905 * fadeInDelay));
            crossfade.add(new CountAccumulator(new ActionC(null, 0, false, fadeOutDuration * -1187913633), fadeOutDelay * -1172703077));
            tasks.add(new ConcurrentMidiTask(null, crossfade));
            if (selectedSlots.get(0) != null && selectedSlots.get(1) != null) {
                final JingleRequest firstSelected = (JingleRequest) selectedSlots.get(0);
                selectedSlots.set(0, slots.get(1));
                selectedSlots.set(1, firstSelected);
            }
        }
    }

    /**
     * Same steps as releaseSlots.
     */
    static void releaseSlotsThird() {
        for (final Object entry : slots) {
            final JingleRequest request = (JingleRequest) entry;
            if (request == null) {
                continue;
            }
            request.player.stopSequence(1045924876);
            request.player.unloadPatches(-1669051682);
            SoundSynth.setVolumeOf(request.player, 0, (byte) 11);
            request.player.useCount = 0;
            final int archiveId = request.archiveId * -1905748077;
            final int fileId = request.fileId * -25074317;
            for (final Object listenerEntry : listeners) {
                final ScriptEventSink listener = (ScriptEventSink) listenerEntry;
                listener.onTriple(archiveId, fileId, -1794729110);
            }
        }
        slots.clear();
    }

    /**
     * Same steps as swapFirstTwo.
     */
    public static void swapFirstTwoSecond(final int first, final int second, final int third, final int fourth) {
        if (slots.size() > 1 && slots.get(0) != null && SoundSynth.isSequenceActive(((JingleRequest) slots.get(0)).player, -1998221074) && slots.get(1) != null && SoundSynth.isSequenceActive(((JingleRequest) slots.get(1)).player, -2026194062)) {
            MusicPlayer.setFadeTimes(first, second, third, fourth);
            tasks.add(new SwapSongTask(null));
            final ArrayList crossfade = new ArrayList();
            crossfade.add(new CountAccumulator(new ActionA(null, 1, false, 2009020853 * fadeInDuration), -410295905 * fadeInDelay));
            crossfade.add(new CountAccumulator(new ActionC(null, 0, false, fadeOutDuration * -1187913633), fadeOutDelay * -1172703077));
            tasks.add(new ConcurrentMidiTask(null, crossfade));
            if (selectedSlots.get(0) != null && selectedSlots.get(1) != null) {
                final JingleRequest firstSelected = (JingleRequest) selectedSlots.get(0);
                selectedSlots.set(0, slots.get(1));
                selectedSlots.set(1, firstSelected);
            }
        }
    }

    /**
     * Same steps as updateSlots.
     */
    static void advanceSlots(final boolean clearAll) {
        if (clearAll) {
            ScreenRegion.flushJingleRequests(-305221880);
        } else {
            for (int index = 0; index < slots.size(); ++index) {
                final JingleRequest request = (JingleRequest) slots.get(index);
                if (null == request) {
                    slots.remove(index);
                    --index;
                } else if (request.cancelled) {
                    if (-739832509 * request.player.useCount > 0) {
                        request.player.useCount -= 1716709227;
                    }
                    request.player.stopSequence(1045924876);
                    request.player.unloadPatches(-912104450);
                    SoundSynth.setVolumeOf(request.player, 0, (byte) 11);
                    slots.remove(index);
                    --index;
                } else {
                    request.cancelled = true;
                }
            }
        }
    }

    public static void notifyListenersAlt(final int first, final int second) {
        for (final Object entry : listeners) {
            final ScriptEventSink listener = (ScriptEventSink) entry;
            listener.onTriple(first, second, -933250310);
        }
    }

    // Loads the title screen images and sprites, then starts the title music
    static void loadTitleScreen(final Archive imageArchive, final Archive spriteArchive, final ConfigBlock config, final boolean resetLogin, final int kind, final byte guard) {
        try {
            // This flag is set near the end of the full branch, so later calls skip all loading.
            // Of those calls, only a kind of 4 still updates the login state.
            if (IntStack.debugEnabled) {
                // A guard of 7 or less throws IllegalStateException at each such check.
                if (guard <= 7) {
                    throw new IllegalStateException();
                }
                if (kind == 4) {
                    if (guard <= 7) {
                        throw new IllegalStateException();
                    }
                    ClientActions.setLoginState(4, -53437839);
                }
                return;
            } else {
                // Kind 0 resets the auth state using resetLogin. Any other kind is passed straight
                // to setLoginState.
                if (0 == kind) {
                    if (guard <= 7) {
                        throw new IllegalStateException();
                    }
                    Compressor.resetAuthState(resetLogin, -1711958384);
                } else {
                    ClientActions.setLoginState(kind, -1329152826);
                }
                Rasterizer2.clear();
                // The decoded title.jpg is kept in GridCleaner.entryCache, and a second drawable
                // is made from it for the right-hand copy drawn below.
                GridCleaner.entryCache = ImageDecoder2.decodeImage(imageArchive.getEntry("title.jpg", "", 2133715395), -2036165060);
                client.setFlag(-1);
                SceneLayerAlt.layer = Sprite.fromImage(GridCleaner.entryCache);
                client.setMode(-1);
                LayoutHelper.layout(spriteArchive, 397673201 * client.loginFlags, 1688178605);
                ConfigKeys.titleBox = ToggleState.findComponent(spriteArchive, "titlebox", "", 681297179);
                GroundTile.sharedImage = ToggleState.findComponent(spriteArchive, "titlebutton", "", 681297179);
                IntFieldRecord.spriteCache = ToggleState.findComponent(spriteArchive, "titlebutton_large", "", 681297179);
                BoundingBox.sharedCodec = ToggleState.findComponent(spriteArchive, "play_now_text", "", 681297179);
                SpriteSet.spriteCache = ToggleState.findComponent(spriteArchive, "titlebutton_wide42,1", "", 681297179);
                ReflectionHelper.bufferPool = PathfindingEntity.loadArchiveEntries(spriteArchive, "runes", "", 1175007091);
                HuffmanCoder.tables = PathfindingEntity.loadArchiveEntries(spriteArchive, "title_mute", "", 1175007091);
                ScriptState.optionsRadio = ToggleState.findComponent(spriteArchive, "options_radio_buttons,0", "", 681297179);
                ActionC.optionsRadio4 = ToggleState.findComponent(spriteArchive, "options_radio_buttons,4", "", 681297179);
                AddRequestTask.taskCache = ToggleState.findComponent(spriteArchive, "options_radio_buttons,2", "", 681297179);
                ModelPicker.optionsRadio6 = ToggleState.findComponent(spriteArchive, "options_radio_buttons,6", "", 681297179);
                // Both values depend on the sprite looked up at the options_radio_buttons,0 line
                // having been loaded just before.
                Frame2.frameWidth = -1306784853 * ScriptState.optionsRadio.width;
                ObjectDefinition.lastLoadId = ScriptState.optionsRadio.height * -627196401;
                // The renderer is built from the "runes" entries and the config grid.
                SoundSynth.fireRenderer = new FireRenderer(ReflectionHelper.bufferPool, config.grid);
                // In this branch a guard of 7 or less returns early, which skips the rest of
                // setup, including the music and the flag that marks loading done.
                if (resetLogin) {
                    if (guard <= 7) {
                        return;
                    }
                    ConfigKeys.lastName = "";
                    client.resetView(-1);
                    // A remembered name fills the name field, with its box ticked.
                    final String remembered = EditorKeyHandler.extractLabel(FriendManager.cachedSender);
                    client.selectedAddress = remembered != null && !remembered.isEmpty();
                    ConfigKeys.inputText = client.selectedAddress ? remembered : "";
                    // The name fields start as eight null strings with index 0 selected.
                    ConfigKeys.fieldValues = new String[8];
                    ConfigKeys.selected = 0;
                }
                HashTableIterator.instanceCount = 0;
                MathUtil.pendingText = "";
                ConfigKeys.ready = true;
                ConfigKeys.busy = false;
                // At music volume 0 (the title's mute button), the music is stopped. Otherwise a "scape
                // main" request is also built and handed to buildRenderLayers.
                if (FriendManager.cachedSender.getMusicVolumeChecked(-33) == 0) {
                    if (guard <= 7) {
                        throw new IllegalStateException();
                    }
                    // Zero fade values send beginSelection straight to flushJingleRequests, so the
                    // music stops at once.
                    MusicPlayer.beginSelection(0, 0);
                } else {
                    MusicPlayer.beginSelection(0, 0);
                    final ArrayList requests = new ArrayList();
                    // The title song request is built from Mode.activeQueue with "scape main", an
                    // empty string, 255 and false.
                    requests.add(new JingleRequest(Mode.activeQueue, "scape main", "", 255, false));
                    // Fade-out delay and duration and fade-in delay are all 0, and the fade-in
                    // duration is 100.
                    ImageDecoder.buildRenderLayers(requests, 0, 0, 0, 100, false, -1379003321);
                }
                ArrayUtil2.clearCache((byte) (-1));
                OnDemandLoader.sendStatusStatic(ModeType.pool, false, (byte) 29);
                // Setting the flag here makes the next call take the short branch at the top.
                IntStack.debugEnabled = true;
                // The offset is half of what is left after subtracting 765 from the width value,
                // using integer division.
                ConfigKeys.centerX = (ClientVersion.gameWidth * -1448943647 - 765) / 2 * 1391174987;
                ConfigKeys.centerY = ConfigKeys.centerX * -1656155727 + 1385794254;
                CurveUtils.counter = -1635843957 * ConfigKeys.centerY - 1169961004;
                GridCleaner.entryCache.drawAt(ConfigKeys.panelX * 1123335267, 0);
                // The second image is drawn 382 to the right of the first, at the same panel
                // offset.
                SceneLayerAlt.layer.drawAt(382 + ConfigKeys.panelX * 1123335267, 0);
                // Subtracting half the context's width centres it on the same x position as the
                // second image.
                ScriptRunner.context.draw(382 + ConfigKeys.panelX * 1123335267 - ScriptRunner.context.width / 2, 18);
            }
        } catch (final RuntimeException e) {
            // Any runtime failure during setup is rethrown wrapped by Mode3.wrapError with a fixed
            // label.
            throw Mode3.wrapError(e, new StringBuilder().append("mq.ab(").append(')').toString());
        }
    }

    /**
     * The constructor always throws, so no instance can exist and every member is used statically.
     */
    MusicPlayer() throws Throwable {
        throw new Error();
    }

    static {
        // Everything starts empty with zero fades. The capacity of 3 is only an initial size, not
        // a limit.
        pendingQueue = null;
        activeSlots = new LinkedList();
        slots = new ArrayList(3);
        selectedSlots = new ArrayList(3);
        tasks = new ArrayList();
        fadeOutDelay = 0;
        fadeOutDuration = 0;
        fadeInDelay = 0;
        fadeInDuration = 0;
    }

    /**
     * The reference is fixed, but entries are added and removed. The release and notify methods
     * call onTriple on each entry.
     */
    public static final List listeners = new ArrayList();

    /**
     * Refilled by openSlotMenu with the accepted requests each time it gets a non-empty list.
     */
    public static LinkedList activeSlots;

    public static ArrayList pendingQueue;

    public static final int LIMIT = 74;

    /**
     * Loaded requests. Index 0 decides the busy checks, and the swap methods need at least two
     * entries.
     */
    public static ArrayList slots;

    /**
     * The current selection. openSlotMenu rebuilds it, startSlotSequence restarts it, and the
     * isFirstPending checks read its head.
     */
    static ArrayList selectedSlots;

    /**
     * Queue of tasks served head first by processTask. A finished head is removed and its chained
     * task placed next.
     */
    static ArrayList tasks;

    public static boolean isBusyCheck() {
        if (!tasks.isEmpty()) {
            return true;
        }
        return !slots.isEmpty() && slots.get(0) != null && ((JingleRequest) slots.get(0)).player != null && SoundSynth.isSequenceActive(((JingleRequest) slots.get(0)).player, -30828313);
    }

    /**
     * Archive passed to each LoadSongTask that openSlotMenu queues.
     */
    public static Archive sprites;

    /**
     * The four fade fields are written only by the setFadeTimes methods and read when tasks or
     * render layers are built.
     */
    static int fadeOutDelay;

    static int fadeOutDuration;

    static int fadeInDelay;

    static int fadeInDuration;
}
