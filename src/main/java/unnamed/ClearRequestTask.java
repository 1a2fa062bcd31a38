/*
 * Releases the music players held by a list of jingle requests. For each request still present in
 * the shared MusicPlayer.slots collection, a step lowers its player's use count, shuts the player
 * down once the count reaches zero, notifies listeners with the request's archive and file ids and
 * drops the request from the slots. Only the shared slots are edited; the request list is left as
 * it was, and both step variants return true on every path that returns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearRequestTask extends BaseTask {
    static final int RETRY_LIMIT = 7;
    static final int BATCH_SIZE = 9;
    /**
     * Held by reference and only read; a null list makes either step fail on its first isEmpty
     * call.
     */
    ArrayList requests;

    @Override
    public boolean step(int guard) {
        try {
            if (requests.isEmpty()) {
                if(guard <= 916292500)
                    throw new IllegalStateException();
                return true;
            } else {
                Iterator iterator = requests.iterator();
                while (iterator.hasNext()) {
                    if(guard <= 916292500)
                        throw new IllegalStateException();
                    JingleRequest request = (JingleRequest) iterator.next();
                    try {
                        // A request already removed from the slots is skipped, so running the task
                        // twice over the same list does not lower a use count twice.
                        if (MusicPlayer.slots.contains(request)) {
                            if (request == null) {
                                if(guard <= 916292500)
                                    throw new IllegalStateException();
                                MusicPlayer.slots.remove(request);
                            } else {
                                // The count is lowered only while positive; a player already at
                                // zero is not lowered further but still passes the zero check
                                // below and is stopped again.
                                if (-739832509 * request.player.useCount > 0) {
                                    if(guard <= 916292500)
                                        throw new IllegalStateException();
                                    request.player.useCount -= 1716709227;
                                }
                                // last reference gone: release the player
                                if (0 == request.player.useCount * -739832509) {
                                    request.player.stopSequence(1045924876);
                                    request.player.unloadPatches(-276799171);
                                    SoundSynth.setVolumeOf(request.player, 0, (byte) 11);
                                }

                                // Listeners are told of every release, whether or not the player
                                // was shut down.
                                ConditionEvaluator.notifyListeners(-1905748077 * request.archiveId, -25074317 * request.fileId, (short) 20288);
                                MusicPlayer.slots.remove(request);
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(null, e, 778742523);
                        setError(e.getMessage(), -630239630);
                        MusicPlayer.slots.clear();
                        return true;
                    }
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "sl.al(" + ')');
        }
    }

    public ClearRequestTask(BaseTask parent, ArrayList requests) {
        super(parent);
        this.name = "ClearRequestTask";
        this.requests = requests;
    }

    @Override
    public boolean step() {
        if (requests.isEmpty()) {
            return true;
        } else {
            for (Iterator iterator = requests.iterator(); iterator.hasNext(); ) {
                JingleRequest jingleRequest = (JingleRequest) iterator.next();
                try {
                    if (MusicPlayer.slots.contains(jingleRequest)) {
                        if (jingleRequest == null) {
                            MusicPlayer.slots.remove(jingleRequest);
                        } else {
                            if (-739832509 * jingleRequest.player.useCount > 0) {
                                jingleRequest.player.useCount -= 1716709227;
                            }

                            if (0 == jingleRequest.player.useCount * -739832509) {
                                jingleRequest.player.stopSequence(1045924876);
                                jingleRequest.player.unloadPatches(-1442969121);
                                SoundSynth.setVolumeOf(jingleRequest.player, 0, (byte) 11);
                            }

                            ConditionEvaluator.notifyListeners(-1905748077 * jingleRequest.archiveId, -25074317 * jingleRequest.fileId, (short) 27294);
                            MusicPlayer.slots.remove(jingleRequest);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(null, e, 670254547);
                    setError(e.getMessage(),-1585828490);
                    MusicPlayer.slots.clear();
                    return true;
                }
            }

            return true;
        }
    }
}
