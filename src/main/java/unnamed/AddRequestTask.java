/*
 * Hands each waiting JingleRequest a SoundSynth picked from MusicPlayer.pendingQueue. step drains
 * MusicPlayer.activeSlots: it drops null entries, and for every other request it calls
 * findPending, stores the result in request.player and adds the request to MusicPlayer.slots. Each
 * picker scans the whole queue the same way, bumps the winner's useCount and, if the winner is
 * silent with no active sequence, stops it, unloads its patches and zeroes its volume before
 * returning it. All state is shared through MusicPlayer statics. The static helpers lay out an
 * Actor3 by its alignment modes and read single fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class AddRequestTask extends BaseTask {

    public static final int TYPE_ID = 0;
    static Frame3 taskCache;
    final static int PRIORITY = 3;
    /**
     * A candidate replaces the current best when there is no best yet, when best's useCount
     * product is larger, or when the candidate has volume 0 and no active sequence, so the result
     * depends on queue order. For example, products 5, 3 and then 9 on a silent idle synth give
     * best 5, then 3, then 9. The method returns null when the queue is empty or holds only nulls.
     */
    SoundSynth pollHighest() {
        SoundSynth best = null;
        Iterator iterator = MusicPlayer.pendingQueue.iterator();
        while(iterator.hasNext()) {
            SoundSynth candidate = (SoundSynth) iterator.next();
            if(null != candidate && (null == best || -739832509 * best.useCount > -739832509 * candidate.useCount || candidate.getVolume((byte) 37) == 0 && !SoundSynth.isSequenceActive(candidate, -1657271954))) {
                best = candidate;
            }
        }
        // The bump happens on every pick, so a synth chosen often gains a larger useCount and
        // loses later comparisons while others are audible.
        if(best != null) {
            best.useCount += 1716709227;
            if(best.getVolume((byte) 89) == 0 && !SoundSynth.isSequenceActive(best, -558047229)) {
                best.stopSequence(1045924876);
                best.unloadPatches(-1656737001);
                SoundSynth.setVolumeOf(best, 0, (byte) 11);
            }
        }
        return best;
    }
    SoundSynth pollNext() {
        SoundSynth best = null;
        Iterator iterator = MusicPlayer.pendingQueue.iterator();
        while(iterator.hasNext()) {
            SoundSynth candidate = (SoundSynth) iterator.next();
            if(null != candidate && (null == best || -739832509 * best.useCount > -739832509 * candidate.useCount || candidate.getVolume((byte) 109) == 0 && !SoundSynth.isSequenceActive(candidate, -178538099))) {
                best = candidate;
            }
        }
        if(best != null) {
            best.useCount += 1716709227;
            if(best.getVolume((byte) 94) == 0 && !SoundSynth.isSequenceActive(best, -1571416058)) {
                best.stopSequence(1045924876);
                best.unloadPatches(-1554422483);
                SoundSynth.setVolumeOf(best, 0, (byte) 11);
            }
        }
        return best;
    }
    /**
     * Uses the same selection rule as pollHighest, with the compound condition unrolled into a
     * continue. Every guard needs token 737729121, which is the value step passes. With an empty
     * queue the guards are never reached, so a wrong token still returns null.
     */
    SoundSynth findPending(int token) {
        try {
            SoundSynth best = null;
            Iterator iterator = MusicPlayer.pendingQueue.iterator();
            while(iterator.hasNext()) {
                if(token != 737729121) {
                    throw new IllegalStateException();
                }
                SoundSynth candidate = (SoundSynth) iterator.next();
                if(null != candidate) {
                    if(token != 737729121) {
                        throw new IllegalStateException();
                    }
                    if(null != best) {
                        if(token != 737729121) {
                            throw new IllegalStateException();
                        }
                        // With a best already held, the candidate is skipped only if its product
                        // is not smaller and it is audible or still sequencing, which is the
                        // negation of the replace condition.
                        if(-739832509 * best.useCount <= -739832509 * candidate.useCount) {
                            if(token != 737729121) {
                                throw new IllegalStateException();
                            }
                            if(candidate.getVolume((byte) 32) != 0 || SoundSynth.isSequenceActive(candidate, -2034035899)) {
                                continue;
                            }
                            if(token != 737729121) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                    best = candidate;
                }
            }
            if(best != null) {
                if(token != 737729121) {
                    throw new IllegalStateException();
                }
                best.useCount += 1716709227;
                if(best.getVolume((byte) 118) == 0) {
                    if(token != 737729121) {
                        throw new IllegalStateException();
                    }
                    if(!SoundSynth.isSequenceActive(best, -672994498)) {
                        if(token != 737729121) {
                            throw new IllegalStateException();
                        }
                        best.stopSequence(1045924876);
                        best.unloadPatches(472201261);
                        SoundSynth.setVolumeOf(best, 0, (byte) 11);
                    }
                }
            }
            return best;
        } catch(RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("rj.ab(").append(')').toString());
        }
    }
    public AddRequestTask(BaseTask baseTask) {
        super(baseTask);
        name = "AddRequestTask";
    }
    @Override
    public boolean step(int token) {
        try {
            // Each request is peeked and is popped only after it has been added to slots. If
            // findPending throws, the request stays on activeSlots and the error propagates,
            // wrapped with a tag string.
            while (!MusicPlayer.activeSlots.isEmpty()) {
                JingleRequest request = (JingleRequest)MusicPlayer.activeSlots.peek();
                if(null == request) {
                    MusicPlayer.activeSlots.pop();
                } else {
                    request.player = findPending(737729121);
                    MusicPlayer.slots.add(request);
                    MusicPlayer.activeSlots.pop();
                }
            }
            // Always true once activeSlots is empty, so one step fully drains the pending
            // requests.
            return true;
        } catch(RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("rj.al(").append(')').toString());
        }
    }
    SoundSynth pollLowest() {
        SoundSynth best = null;
        Iterator iterator = MusicPlayer.pendingQueue.iterator();
        while(iterator.hasNext()) {
            SoundSynth candidate = (SoundSynth) iterator.next();
            if(null != candidate && (null == best || -739832509 * best.useCount > -739832509 * candidate.useCount || candidate.getVolume((byte) 62) == 0 && !SoundSynth.isSequenceActive(candidate, -1977682404))) {
                best = candidate;
            }
        }
        if(best != null) {
            best.useCount += 1716709227;
            if(best.getVolume((byte) 123) == 0 && !SoundSynth.isSequenceActive(best, 651616064)) {
                best.stopSequence(1045924876);
                best.unloadPatches(608497427);
                SoundSynth.setVolumeOf(best, 0, (byte) 11);
            }
        }
        return best;
    }
    public static String getName(WorldMapArea area) {
        return area.label;
    }
    @Override
    public boolean step() {
        while (!MusicPlayer.activeSlots.isEmpty()) {
            JingleRequest request = (JingleRequest)MusicPlayer.activeSlots.peek();
            if(null == request) {
                MusicPlayer.activeSlots.pop();
            } else {
                request.player = findPending(737729121);
                MusicPlayer.slots.add(request);
                MusicPlayer.activeSlots.pop();
            }
        }
        return true;
    }
    public static ScriptUtil getSource(Actor3 target) {
        // Returns null when the actor has no link, instead of failing.
        return target.link != null ? target.link.tracker : null;
    }
    /**
     * Sets target.x from xAlignMode, then target.y from yAlignMode, calling updateX or updateY
     * after each assignment. Mode 0 copies the raw offset, 1 centres plus offset, 2 aligns right
     * minus offset, 3 takes a fraction of the size out of 16384, 4 centres plus that fraction, and
     * any other mode aligns right minus the fraction. When guard is at least -1169255913, mode 0
     * returns early (x mode 0 skips y entirely), and some x and y modes throw.
     */
    static void layoutTarget(Actor3 target, int width, int height, int guard) {
        try {
            if(target.xAlignMode * 660959261 == 0) {
                if(guard >= -1169255913)
                    return;
                target.x = target.rawX * 1867932619;
                target.updateX(-1);
            } else if(target.xAlignMode * 660959261 == 1) {
                if(guard >= -1169255913)
                    throw new IllegalStateException();
                target.x = 780375915 * ((width - target.width * -540565877) / 2 + target.rawX * -1533387487);
                target.updateX(-1);
            } else if(660959261 * target.xAlignMode == 2) {
                if(guard >= -1169255913)
                    throw new IllegalStateException();
                target.x = 780375915 * (width - -540565877 * target.width - -1533387487 * target.rawX);
                target.updateX(-1);
            } else if(660959261 * target.xAlignMode == 3) {
                if(guard >= -1169255913)
                    throw new IllegalStateException();
                // The shift by 14 divides by 16384, so rawX acts as a fraction of width. For
                // example, 8192 with width 800 gives 8192*800>>14 = 400.
                target.x = 780375915 * (width * target.rawX * -1533387487 >> 14);
                target.updateX(-1);
            } else if(target.xAlignMode * 660959261 == 4) {
                target.x = 780375915 * ((target.rawX * -1533387487 * width >> 14) + (width - -540565877 * target.width) / 2);
                target.updateX(-1);
            } else {
                target.x = (width - -540565877 * target.width - (-1533387487 * target.rawX * width >> 14)) * 780375915;
                target.updateX(-1);
            }
            if(target.yAlignMode * 1334640743 == 0) {
                if(guard >= -1169255913)
                    return;
                target.y = target.rawY * 552799359;
                target.updateY(-1);
            } else if(1334640743 * target.yAlignMode == 1) {
                if(guard >= -1169255913)
                    throw new IllegalStateException();
                // The integer division by 2 rounds toward zero, so an odd leftover space loses
                // half a unit when centring.
                target.y = -290976571 * ((height - target.height * -1326764757) / 2 + target.rawY * -862646157);
                target.updateY(-1);
            } else if(target.yAlignMode * 1334640743 == 2) {
                target.y = (height - -1326764757 * target.height - -862646157 * target.rawY) * -290976571;
                target.updateY(-1);
            } else if(target.yAlignMode * 1334640743 == 3) {
                if(guard >= -1169255913)
                    throw new IllegalStateException();
                target.y = (target.rawY * -862646157 * height >> 14) * -290976571;
                target.updateY(-1);
            } else if(4 == target.yAlignMode * 1334640743) {
                target.y = -290976571 * ((height - target.height * -1326764757) / 2 + (height * (-862646157 * target.rawY) >> 14));
                target.updateY(-1);
            } else {
                target.y = -290976571 * (height - target.height * -1326764757 - (-862646157 * target.rawY * height >> 14));
                target.updateY(-1);
            }
        } catch(RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("rj.mf(").append(')').toString());
        }
    }
}
