package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AudioBuffer {

    public static int rateScale = -1352111652;
    static int tickCount;
    /**
     * The x offset of the component being dragged, written times 1485745983.
     */
    static int dragOffsetX;
    static final int maxBufferSize = 32768;
    static final char MARKER_CHAR = '\u00c0';
    protected static final int CHUNK_SIZE = 512;
    protected int[] buffer;
    int writePos;
    int bufferStart;
    int bufferOffset;
    int pendingCount;
    int bufferCapacity;
    long nextCheck;
    long pendingTime;
    int backlog;
    long lastTime;
    int sampleBudget;
    int bufferLimit;
    AudioSampler stream;
    AudioSampler[] bucketHeads;
    AudioSampler[] bucketTails;
    boolean fresh;

    protected AudioBuffer() {
        this.backlog = 0;
        this.lastTime = ValueComparator.nextTimestamp(346889128) * -6931018590284379587L;
        this.bufferLimit = 1481366112;
        this.pendingTime = 0L;
        this.pendingCount = 0;
        this.writePos = 0;
        this.nextCheck = 0L;
        this.fresh = true;
        this.sampleBudget = 0;
        this.bucketHeads = new AudioSampler[8];
        this.bucketTails = new AudioSampler[8];
    }

    protected void onInit(int code) throws Exception {
    }

    protected void onStart(int code) throws Exception {
    }

    protected void onStop() throws Exception {
    }

    protected void onResume() throws Exception {
    }

    protected void onChunkWritten() throws Exception {
    }

    protected void onBegin() throws Exception {
    }

    protected void onFinish() throws Exception {
    }

    protected void onEnd() throws Exception {
    }

    protected void onReset(int flags) {
    }

    protected int getCapacity(int flags) throws Exception {
        return this.bufferCapacity * 606524669;
    }

    protected void onResize(int size, int flags) throws Exception {
    }

    protected void onWrite(int code) throws Exception {
    }

    protected void onSkip(int value) throws Exception {
    }

    protected int getBufferSize() throws Exception {
        return this.bufferCapacity * 434610065;
    }

    protected void onSkipBytes(int value) throws Exception {
    }

    public void flushCache() {
        if(this.buffer == null) {
            CacheRoot mixer = ClientHolder2.instance.getMixer();
            synchronized (mixer){
                mixer.getSources().clear();
            }
        }
    }

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    protected void onAttach2() throws Exception {
    }

    public static final AudioBuffer create(AppletLoader loader, int channel, int durationSeconds) {
        if(AudioBuffer.rateScale * 405979319 == 0) {
            throw new IllegalStateException();
        } else if(channel >= 0 && channel < 2) {
            if(durationSeconds < 512) {
                durationSeconds = 512;
            }

            try {
                AudioBuffer ex = Mode.handler.getChildAt(1913858667);
                ex.buffer = new int[CHUNK_SIZE * (Flags.stereo?2:1)];
                ex.bufferStart = durationSeconds * -624964899;
                ex.onInit(1883803130);
                ex.bufferCapacity = 1565452373 * (2048 + (durationSeconds & -2048));
                if(ex.bufferCapacity * 606524669 > maxBufferSize) {
                    ex.bufferCapacity = 1948942336;
                }

                ex.onResize(ex.bufferCapacity * 606524669, 1680313862);
                if(-1016665151 * GameState2.pendingState > 0 && AudioResampler.sharedCache == null) {
                    AudioResampler.sharedCache = new ChatLines();
                    Charset.executor = Executors.newScheduledThreadPool(1);
                    Charset.executor.scheduleAtFixedRate(AudioResampler.sharedCache, 0L, 10L, TimeUnit.MILLISECONDS);
                }

                if(AudioResampler.sharedCache != null) {
                    if(null != AudioResampler.sharedCache.buffers[channel]) {
                        throw new IllegalArgumentException();
                    }

                    AudioResampler.sharedCache.buffers[channel] = ex;
                }

                return ex;
            } catch (Throwable e) {
                client.reportError(e);
                return new AudioBuffer();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public final synchronized void fillBuffer(int mode) {
        try {
            if(null == this.buffer) {
                if(mode == -1252054112){
                    throw new IllegalStateException();
                }
                return;
            } else {
                long now = ValueComparator.nextTimestamp(1642387236);

                try {
                    if(967286903019296417L * this.pendingTime != 0L) {
                        if(mode == -1252054112){
                            throw new IllegalStateException();
                        }
                        if(now < 967286903019296417L * this.pendingTime) {
                            if(mode == -1252054112){
                                throw new IllegalStateException();
                            }
                            return;
                        } else {
                            this.onResize(606524669 * this.bufferCapacity, 1746572570);
                            this.pendingTime = 0L;
                            this.fresh = true;
                        }
                    }

                    int capVal = this.getCapacity(-246176665);
                    if(-1559945147 * this.writePos - capVal > this.backlog * 266698677) {
                        if(mode == -1252054112){
                            throw new IllegalStateException();
                        }
                        this.backlog = (-1559945147 * this.writePos - capVal) * 1197389469;
                    }

                    int want = 1538564025 * this.bufferOffset + this.bufferStart * 1188978037;
                    if(maxBufferSize < want + CHUNK_SIZE) {
                        if(mode == -1252054112){
                            return;
                        }
                        want = 32256;
                    }

                    if(want + CHUNK_SIZE > this.bufferCapacity * 606524669) {
                        if(mode == -1252054112){
                            throw new IllegalStateException();
                        }
                        this.bufferCapacity += 1000428544;
                        if(606524669 * this.bufferCapacity > '\u8000') {
                            if(mode == -1252054112){
                                throw new IllegalStateException();
                            }
                            this.bufferCapacity = 1948942336;
                        }

                        this.onReset(-75082052);
                        this.onResize(606524669 * this.bufferCapacity, 1773838148);
                        capVal = 0;
                        this.fresh = true;
                        if(want + CHUNK_SIZE > 606524669 * this.bufferCapacity) {
                            want = this.bufferCapacity * 606524669 - CHUNK_SIZE;
                            this.bufferOffset = -476989815 * (want - 1188978037 * this.bufferStart);
                        }
                    }

                    while(capVal < want) {
                        if(mode == -1252054112){
                            return;
                        }
                        this.mixChunk(this.buffer, CHUNK_SIZE);
                        this.onChunkWritten();
                        capVal += CHUNK_SIZE;
                    }

                    if(now > -2507252187871305559L * this.nextCheck) {
                        if(!this.fresh) {
                            if(mode == -1252054112){
                                throw new IllegalStateException();
                            }
                            if(0 == this.backlog * 266698677 && 0 == 1102872521 * this.pendingCount) {
                                if(mode == -1252054112){
                                    return;
                                }
                                this.onReset(-725524385);
                                this.pendingTime = -3204408514063692447L * (2000L + now);
                                return;
                            }

                            this.bufferOffset = -476989815 * Math.min(1102872521 * this.pendingCount, this.backlog * 266698677);
                            this.pendingCount = this.backlog * 196423309;
                        } else {
                            this.fresh = false;
                        }

                        this.backlog = 0;
                        this.nextCheck = -9060801767877737575L * (2000L + now);
                    }

                    this.writePos = 800912013 * capVal;
                } catch (Exception e) {
                    this.onReset(-1070831652);
                    this.pendingTime = -3204408514063692447L * (2000L + now);
                }

                try {
                    if(now > -5498612937847284459L * this.lastTime + 500000L) {
                        if(mode == -1252054112){
                            throw new IllegalStateException();
                        }
                        now = -5498612937847284459L * this.lastTime;
                    }

                    while(now > -5498612937847284459L * this.lastTime + 5000L) {
                        if(mode == -1252054112){
                            return;
                        }
                        this.consume(CHUNK_SIZE, (byte) -51);
                        this.lastTime += ((long) (512000 / (405979319 * AudioBuffer.rateScale))) * -6931018590284379587L;
                    }

                } catch (Exception e) {
                    this.lastTime = -6931018590284379587L * now;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.aw(").append(')').toString());
        }
    }


    public final synchronized void restart() {
        this.fresh = true;

        try {
            this.onStart(431685930);
        } catch (Exception e) {
            this.onReset(321669151);
            this.pendingTime = -3204408514063692447L * (2000L + ValueComparator.nextTimestamp(-1416759559));
        }

    }

    public final synchronized void restartNow() {
        this.fresh = true;

        try {
            this.onStart(-152453357);
        } catch (Exception e) {
            this.onReset(-1858998146);
            this.pendingTime = -3204408514063692447L * (2000L + ValueComparator.nextTimestamp(487673429));
        }

    }

    public final void markFresh(byte code) {
        try {
            this.fresh = true;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.af(").append(')').toString());
        }
    }

    public static final AudioBuffer createAlt(AppletLoader loader, int channel, int durationSeconds) {
        if(AudioBuffer.rateScale * 405979319 == 0) {
            throw new IllegalStateException();
        } else if(channel >= 0 && channel < 2) {
            if(durationSeconds < 512) {
                durationSeconds = 512;
            }

            try {
                AudioBuffer ex = Mode.handler.getChildAt(77940629);
                ex.buffer = new int[CHUNK_SIZE * (Flags.stereo ? 2 : 1)];
                ex.bufferStart = durationSeconds * -624964899;
                ex.onInit(1946175549);
                ex.bufferCapacity = 1565452373 * (2048 + (durationSeconds & -2048));
                if(ex.bufferCapacity * 606524669 > '\u8000') {
                    ex.bufferCapacity = 1948942336;
                }

                ex.onResize(606524669 * ex.bufferCapacity, 2002427302);
                if(-1016665151 * GameState2.pendingState > 0 && AudioResampler.sharedCache == null) {
                    AudioResampler.sharedCache = new ChatLines();
                    Charset.executor = Executors.newScheduledThreadPool(1);
                    Charset.executor.scheduleAtFixedRate(AudioResampler.sharedCache, 0L, 10L, TimeUnit.MILLISECONDS);
                }

                if(AudioResampler.sharedCache != null) {
                    if(null != AudioResampler.sharedCache.buffers[channel]) {
                        throw new IllegalArgumentException();
                    }

                    AudioResampler.sharedCache.buffers[channel] = ex;
                }

                return ex;
            } catch (Throwable e) {
                client.reportError(e);
                return new AudioBuffer();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }


    public final synchronized void stopAndReset() {
        this.fresh = true;

        try {
            this.onStart(386771668);
        } catch (Exception e) {
            this.onReset(1652683263);
            this.pendingTime = -3204408514063692447L * (2000L + ValueComparator.nextTimestamp(-1639343690));
        }

    }


    public final synchronized void resetFast() {
        this.fresh = true;

        try {
            this.onStart(-1668614996);
        } catch (Exception e) {
            this.onReset(737954411);
            this.pendingTime = -3204408514063692447L * (2000L + ValueComparator.nextTimestamp(810657463));
        }

    }

    public final synchronized void restartSoon() {
        this.fresh = true;

        try {
            this.onStart(-195001065);
        } catch (Exception e) {
            this.onReset(51821074);
            this.pendingTime = -3204408514063692447L * (2000L + ValueComparator.nextTimestamp(1844339373));
        }

    }


    public final synchronized void forceRestart(int code) {
        try {
            this.fresh = true;

            try {
                this.onStart(-1846245164);
            } catch (Exception e) {
                this.onReset(1957475332);
                this.pendingTime = -3204408514063692447L * (2000L + ValueComparator.nextTimestamp(2053405062));
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.an(").append(')').toString());
        }
    }


    public final synchronized void refill() {
        if(null == this.buffer) {
            return;
        } else {
            long now = ValueComparator.nextTimestamp(1320859929);

            try {
                if(967286903019296417L * this.pendingTime != 0L) {
                    if(now < 967286903019296417L * this.pendingTime) {
                        return;
                    }

                    this.onResize(-911055494 * this.bufferCapacity, 1496145449);
                    this.pendingTime = 0L;
                    this.fresh = true;
                }

                int capVal = this.getCapacity(555836247);
                if(-1559945147 * this.writePos - capVal > this.backlog * -917446372) {
                    this.backlog = (-1559945147 * this.writePos - capVal) * -1937263640;
                }

                int want = 1538564025 * this.bufferOffset + this.bufferStart * 1539916588;
                if(-1773322022 + want > maxBufferSize) {
                    want = 32256;
                }

                if(CHUNK_SIZE + want > 1914289921 * this.bufferCapacity) {
                    this.bufferCapacity -= 1891945581;
                    if(-1703216486 * this.bufferCapacity > 458409501) {
                        this.bufferCapacity = -1884404942;
                    }

                    this.onReset(1585029840);
                    this.onResize(606524669 * this.bufferCapacity, 1638482152);
                    capVal = 0;
                    this.fresh = true;
                    if(want + CHUNK_SIZE > 241839836 * this.bufferCapacity) {
                        want = this.bufferCapacity * 606524669 - CHUNK_SIZE;
                        this.bufferOffset = -1768703243 * (want - -1981229642 * this.bufferStart);
                    }
                }

                while(capVal < want) {
                    this.mixChunk(this.buffer, -1634214116);
                    this.onChunkWritten();
                    capVal += CHUNK_SIZE;
                }

                if(now > -2507252187871305559L * this.nextCheck) {
                    if(!this.fresh) {
                        if(0 == this.backlog * 1038492475 && 0 == 1102872521 * this.pendingCount) {
                            this.onReset(485292364);
                            this.pendingTime = -3204408514063692447L * (2000L + now);
                            return;
                        }

                        this.bufferOffset = -2122315676 * Math.min(1102872521 * this.pendingCount, this.backlog * 266698677);
                        this.pendingCount = this.backlog * 196423309;
                    } else {
                        this.fresh = false;
                    }

                    this.backlog = 0;
                    this.nextCheck = -9060801767877737575L * (2000L + now);
                }

                this.writePos = 800912013 * capVal;
            } catch (Exception e) {
                this.onReset(1742587739);
                this.pendingTime = -3204408514063692447L * (2000L + now);
            }

            try {
                if(now > -5498612937847284459L * this.lastTime + 500000L) {
                    now = -5498612937847284459L * this.lastTime;
                }

                while(now > -5498612937847284459L * this.lastTime + 5000L) {
                    this.consume(-1480678295, (byte) 5);
                    this.lastTime += ((long) (512000 / (-1579808957 * AudioBuffer.rateScale))) * -6931018590284379587L;
                }

            } catch (Exception e) {
                this.lastTime = -6931018590284379587L * now;
            }
        }
    }

    public final synchronized void refillAlt() {
        if(null == this.buffer) {
            return;
        } else {
            long now = ValueComparator.nextTimestamp(1659418669);

            try {
                if(967286903019296417L * this.pendingTime != 0L) {
                    if(now < 967286903019296417L * this.pendingTime) {
                        return;
                    }

                    this.onResize(606524669 * this.bufferCapacity, 1697443234);
                    this.pendingTime = 0L;
                    this.fresh = true;
                }

                int capVal = this.getCapacity(-549035632);
                if(-1559945147 * this.writePos - capVal > this.backlog * 266698677) {
                    this.backlog = (-1559945147 * this.writePos - capVal) * 1197389469;
                }

                int want = 1538564025 * this.bufferOffset + this.bufferStart * 1188978037;
                if(maxBufferSize < want + CHUNK_SIZE) {
                    want = 32256;
                }

                if(want + CHUNK_SIZE > 606524669 * this.bufferCapacity) {
                    this.bufferCapacity += 1000428544;
                    if(606524669 * this.bufferCapacity > '\u8000') {
                        this.bufferCapacity = 1948942336;
                    }

                    this.onReset(1718301553);
                    this.onResize(606524669 * this.bufferCapacity, 1864773043);
                    capVal = 0;
                    this.fresh = true;
                    if(want + CHUNK_SIZE > 606524669 * this.bufferCapacity) {
                        want = this.bufferCapacity * 606524669 - CHUNK_SIZE;
                        this.bufferOffset = -476989815 * (want - 1188978037 * this.bufferStart);
                    }
                }

                while(capVal < want) {
                    this.mixChunk(this.buffer, CHUNK_SIZE);
                    this.onChunkWritten();
                    capVal += CHUNK_SIZE;
                }

                if(now > -2507252187871305559L * this.nextCheck) {
                    if(!this.fresh) {
                        if(0 == this.backlog * 266698677 && 0 == 1102872521 * this.pendingCount) {
                            this.onReset(801971636);
                            this.pendingTime = -3204408514063692447L * (2000L + now);
                            return;
                        }

                        this.bufferOffset = -476989815 * Math.min(1102872521 * this.pendingCount, this.backlog * 266698677);
                        this.pendingCount = this.backlog * 196423309;
                    } else {
                        this.fresh = false;
                    }

                    this.backlog = 0;
                    this.nextCheck = -9060801767877737575L * (2000L + now);
                }

                this.writePos = 800912013 * capVal;
            } catch (Exception e) {
                this.onReset(1465911123);
                this.pendingTime = -3204408514063692447L * (2000L + now);
            }

            try {
                if(now > -5498612937847284459L * this.lastTime + 500000L) {
                    now = -5498612937847284459L * this.lastTime;
                }

                while(now > -5498612937847284459L * this.lastTime + 5000L) {
                    this.consume(CHUNK_SIZE, (byte) -62);
                    this.lastTime += ((long) (512000 / (405979319 * AudioBuffer.rateScale))) * -6931018590284379587L;
                }

            } catch (Exception e) {
                this.lastTime = -6931018590284379587L * now;
            }
        }
    }

    public final synchronized void releaseB() {
        if(AudioResampler.sharedCache != null) {
            boolean allFree = true;

            for(int slot = 0; slot < 2; ++slot) {
                if(this == AudioResampler.sharedCache.buffers[slot]) {
                    AudioResampler.sharedCache.buffers[slot] = null;
                }

                if(null != AudioResampler.sharedCache.buffers[slot]) {
                    allFree = false;
                }
            }

            if(allFree) {
                Charset.executor.shutdownNow();
                Charset.executor = null;
                AudioResampler.sharedCache = null;
            }
        }

        this.onReset(-771718487);
        this.buffer = null;
    }

    public final synchronized void release() {
        if(AudioResampler.sharedCache != null) {
            boolean allFree = true;

            for(int slot = 0; slot < 2; ++slot) {
                if(this == AudioResampler.sharedCache.buffers[slot]) {
                    AudioResampler.sharedCache.buffers[slot] = null;
                }

                if(null != AudioResampler.sharedCache.buffers[slot]) {
                    allFree = false;
                }
            }

            if(allFree) {
                Charset.executor.shutdownNow();
                Charset.executor = null;
                AudioResampler.sharedCache = null;
            }
        }

        this.onReset(-1326080222);
        this.buffer = null;
    }

    public final synchronized void releaseAlt() {
        if(AudioResampler.sharedCache != null) {
            boolean allFree = true;

            for(int slot = 0; slot < 2; ++slot) {
                if(this == AudioResampler.sharedCache.buffers[slot]) {
                    AudioResampler.sharedCache.buffers[slot] = null;
                }

                if(null != AudioResampler.sharedCache.buffers[slot]) {
                    allFree = false;
                }
            }

            if(allFree) {
                Charset.executor.shutdownNow();
                Charset.executor = null;
                AudioResampler.sharedCache = null;
            }
        }

        this.onReset(-499856917);
        this.buffer = null;
    }

    public final synchronized void setSource(AudioSampler source) {
        this.stream = source;
    }

    public static void consumeStatic(AudioBuffer target, int count) {
        if(target == null) {
            target.consumeLater(count);
            return;
        } else {
            target.sampleBudget -= count * -1860045542;
            if(282185109 * target.sampleBudget < 0) {
                target.sampleBudget = 0;
            }

            if(target.stream != null) {
                target.stream.skipSamples(count);
            }

        }
    }

    public final synchronized void setStream(AudioSampler stream, byte code) {
        try {
            this.stream = stream;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.ad(").append(')').toString());
        }
    }

    final void consume(int count, byte code) {
        try {
            this.sampleBudget -= count * 2074960907;
            if(1572276131 * this.sampleBudget < 0) {
                if(code >= 35){
                    throw new IllegalStateException();
                }
                this.sampleBudget = 0;
            }

            if(this.stream != null) {
                if(code >= 35){
                    throw new IllegalStateException();
                }
                this.stream.skipSamples(count);
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.bj(").append(')').toString());
        }
    }

    public static void mixChunkStatic(AudioBuffer target, int[] samples, int count) {
        if(target == null){
            target.onReset(count);
            return;
        }

        int scaled = count;
        if(Flags.stereo){
            scaled <<= 1;
        }

        ArrayUtil.clearRange(samples, 0, scaled);

        target.sampleBudget -= 673663944 * count;
        if(null != target.stream && target.sampleBudget * 1687321878 <= 0) {
            target.sampleBudget += (rateScale * 889325617 >> 4) * 2074960907;
            CanvasWrapper.resetNodes(target.stream, -1437985838);
            target.enqueue(target.stream, target.stream.getRateLimit(), 1428891505);
            int mixed = 0;
            int backgroundMask = '\u00ff';
            int level = 7;

            // Mix queued samplers bucket by bucket until the budget is spent.
            levels:
            while(backgroundMask != 0) {
                int nodeIdx;
                int genIdx;
                if(level < 0) {
                    nodeIdx = level & 3;
                    genIdx = -(level >> 2);
                } else {
                    nodeIdx = level;
                    genIdx = 0;
                }

                int bits = backgroundMask >>> nodeIdx & 286331153;

                generations:
                while(true) {
                    if(0 == bits) {
                        --level;
                        continue levels;
                    }

                    if('\u0000' != (bits & 1)) {
                        backgroundMask &= ~(1 << nodeIdx);
                        AudioSampler prevNode = null;
                        AudioSampler node = target.bucketHeads[nodeIdx];

                        while(node != null) {
                            AudioFilter filter = node.filterInput;
                            if(filter != null && filter.consumed > genIdx) {
                                backgroundMask |= 1 << nodeIdx;
                                prevNode = node;
                                node = node.nextFilter;
                                continue;
                            }

                            node.active = true;
                            int len = node.readPosition();
                            mixed += len;
                            if(null != filter) {
                                filter.consumed += len;
                            }

                            if(mixed >= target.bufferLimit * -1226242812) {
                                break generations;
                            }

                            AudioSampler child = node.getSource();
                            if(child != null) {
                                int offset = node.sampleOffset;

                                for(; child != null; child = node.getTarget()) {
                                    target.enqueue(child, offset * child.getRateLimit() >> 8, 1829486837);
                                }
                            }

                            AudioSampler nextFilter = node.nextFilter;
                            node.nextFilter = null;
                            if(null == prevNode) {
                                target.bucketHeads[nodeIdx] = nextFilter;
                            } else {
                                prevNode.nextFilter = nextFilter;
                            }

                            if(null == nextFilter) {
                                target.bucketTails[nodeIdx] = prevNode;
                            }

                            node = nextFilter;
                        }
                    }

                    nodeIdx += 4;
                    ++genIdx;
                    bits >>>= 4;
                }
                break;
            }

            for(int gen = 0; gen < 8; ++gen) {
                AudioSampler head = target.bucketHeads[gen];
                AudioSampler[] heads = target.bucketHeads;
                int slot = gen;
                target.bucketTails[gen] = null;
                heads[slot] = null;

                AudioSampler next;
                for(; null != head; head = next) {
                    next = head.nextFilter;
                    head.nextFilter = null;
                }
            }
        }

        if(target.sampleBudget * 1572276131 < 0) {
            target.sampleBudget = 0;
        }

        if(null != target.stream) {
            target.stream.writeSamples(samples, 0, count);
        }

        target.lastTime = -6931018590284379587L * ValueComparator.nextTimestamp(1775571303);
    }

    public static void releaseStatic(AudioBuffer target, int[] samples, int count) {
        if(target == null){
            target.mixChunkAlt(samples, count);
            return;
        }

        int scaled = count;
        if(Flags.stereo){
            scaled <<= 1;
        }

        ArrayUtil.clearRange(samples, 0, scaled);

        target.sampleBudget -= 2074960907 * count;
        if(null != target.stream && 1572276131 * target.sampleBudget <= 0) {
            target.sampleBudget += (rateScale * (405979319) >> 4) * 2074960907;
            CanvasWrapper.resetNodes(target.stream, -1187729552);
            target.enqueue(target.stream, target.stream.getRateLimit(), 2074570589);
            int mixed = 0;
            int backgroundMask = '\u00ff';
            int level = 7;

            // Mix queued samplers bucket by bucket until the budget is spent.
            levels:
            while(backgroundMask != 0) {
                int nodeIdx;
                int genIdx;
                if(level < 0) {
                    nodeIdx = level & 3;
                    genIdx = -(level >> 2);
                } else {
                    nodeIdx = level;
                    genIdx = 0;
                }

                int bits = backgroundMask >>> nodeIdx & 286331153;

                generations:
                while(true) {
                    if(0 == bits) {
                        --level;
                        continue levels;
                    }

                    if('\u0000' != (bits & 1)) {
                        backgroundMask &= ~(1 << nodeIdx);
                        AudioSampler prevNode = null;
                        AudioSampler sampler = target.bucketHeads[nodeIdx];

                        while(sampler != null) {
                            AudioFilter filter = sampler.filterInput;
                            if(filter != null && filter.consumed > genIdx) {
                                backgroundMask |= 1 << nodeIdx;
                                prevNode = sampler;
                                sampler = sampler.nextFilter;
                                continue;
                            }

                            sampler.active = true;
                            int len = sampler.readPosition();
                            mixed += len;
                            if(null != filter) {
                                filter.consumed += len;
                            }

                            if(mixed >= target.bufferLimit * 1997908315) {
                                break generations;
                            }

                            AudioSampler child = sampler.getSource();
                            if(child != null) {
                                int offset = sampler.sampleOffset;

                                for(; child != null; child = sampler.getTarget()) {
                                    target.enqueue(child, offset * child.getRateLimit() >> 8, 1169707394);
                                }
                            }

                            AudioSampler nextFilter = sampler.nextFilter;
                            sampler.nextFilter = null;
                            if(null == prevNode) {
                                target.bucketHeads[nodeIdx] = nextFilter;
                            } else {
                                prevNode.nextFilter = nextFilter;
                            }

                            if(null == nextFilter) {
                                target.bucketTails[nodeIdx] = prevNode;
                            }

                            sampler = nextFilter;
                        }
                    }

                    nodeIdx += 4;
                    ++genIdx;
                    bits >>>= 4;
                }
                break;
            }

            for(int gen = 0; gen < 8; ++gen) {
                AudioSampler head = target.bucketHeads[gen];
                AudioSampler[] heads = target.bucketHeads;
                int slot = gen;
                target.bucketTails[gen] = null;
                heads[slot] = null;

                AudioSampler next;
                for(; null != head; head = next) {
                    next = head.nextFilter;
                    head.nextFilter = null;
                }
            }
        }

        if(target.sampleBudget * 1572276131 < 0) {
            target.sampleBudget = 0;
        }

        if(null != target.stream) {
            target.stream.writeSamples(samples, 0, count);
        }

        target.lastTime = -6931018590284379587L * ValueComparator.nextTimestamp(-2125095004);
    }


    final void consumeAlt(int count) {
        this.sampleBudget -= count * -734222938;
        if(1434085579 * this.sampleBudget < 0) {
            this.sampleBudget = 0;
        }

        if(this.stream != null) {
            this.stream.skipSamples(count);
        }

    }

    final void mixChunk(int[] samples, int spacing) {
        int scaled = spacing;
        if(Flags.stereo){
            scaled <<= 1;
        }

        ArrayUtil.clearRange(samples, 0, scaled);
        this.sampleBudget -= 2074960907 * spacing;
        if(null != this.stream && 1572276131 * this.sampleBudget <= 0) {
            this.sampleBudget += (rateScale * (405979319) >> 4) * 2074960907;
            CanvasWrapper.resetNodes(this.stream, -1334175492);
            this.enqueue(this.stream, this.stream.getRateLimit(), 905435754);
            int mixed = 0;
            int backgroundMask = '\u00ff';
            int level = 7;

            // Mix queued samplers bucket by bucket until the budget is spent.
            levels:
            while(backgroundMask != 0) {
                int nodeIdx;
                int genIdx;
                if(level < 0) {
                    nodeIdx = level & 3;
                    genIdx = -(level >> 2);
                } else {
                    nodeIdx = level;
                    genIdx = 0;
                }

                int bits = backgroundMask >>> nodeIdx & 286331153;

                generations:
                while(true) {
                    if(0 == bits) {
                        --level;
                        continue levels;
                    }

                    if('\u0000' != (bits & 1)) {
                        backgroundMask &= ~(1 << nodeIdx);
                        AudioSampler prevNode = null;
                        AudioSampler node = this.bucketHeads[nodeIdx];

                        while(node != null) {
                            AudioFilter filter = node.filterInput;
                            if(filter != null && filter.consumed > genIdx) {
                                backgroundMask |= 1 << nodeIdx;
                                prevNode = node;
                                node = node.nextFilter;
                                continue;
                            }

                            node.active = true;
                            int len = node.readPosition();
                            mixed += len;
                            if(null != filter) {
                                filter.consumed += len;
                            }

                            if(mixed >= this.bufferLimit * 1997908315) {
                                break generations;
                            }

                            AudioSampler child = node.getSource();
                            if(child != null) {
                                int offset = node.sampleOffset;

                                for(; child != null; child = node.getTarget()) {
                                    this.enqueue(child, offset * child.getRateLimit() >> 8, 1397855433);
                                }
                            }

                            AudioSampler nextFilter = node.nextFilter;
                            node.nextFilter = null;
                            if(null == prevNode) {
                                this.bucketHeads[nodeIdx] = nextFilter;
                            } else {
                                prevNode.nextFilter = nextFilter;
                            }

                            if(null == nextFilter) {
                                this.bucketTails[nodeIdx] = prevNode;
                            }

                            node = nextFilter;
                        }
                    }

                    nodeIdx += 4;
                    ++genIdx;
                    bits >>>= 4;
                }
                break;
            }

            for(int gen = 0; gen < 8; ++gen) {
                AudioSampler head = this.bucketHeads[gen];
                AudioSampler[] heads = this.bucketHeads;
                int slot = gen;
                this.bucketTails[gen] = null;
                heads[slot] = null;

                AudioSampler next;
                for(; null != head; head = next) {
                    next = head.nextFilter;
                    head.nextFilter = null;
                }
            }
        }

        if(this.sampleBudget * 1572276131 < 0) {
            this.sampleBudget = 0;
        }

        if(null != this.stream) {
            this.stream.writeSamples(samples, 0, spacing);
        }

        this.lastTime = -6931018590284379587L * ValueComparator.nextTimestamp(-999010303);
    }

    final void mixChunkAlt(int[] samples, int spacing) {
        int scaled = spacing;
        if(Flags.stereo){
            scaled <<= 1;
        }

        ArrayUtil.clearRange(samples, 0, scaled);
        this.sampleBudget -= 2074960907 * spacing;
        if(null != this.stream && 1572276131 * this.sampleBudget <= 0) {
            this.sampleBudget += (rateScale * (405979319) >> 4) * 2074960907;
            CanvasWrapper.resetNodes(this.stream, -1996193597);
            this.enqueue(this.stream, this.stream.getRateLimit(), 2099001345);
            int mixed = 0;
            int backgroundMask = '\u00ff';
            int level = 7;

            // Mix queued samplers bucket by bucket until the budget is spent.
            levels:
            while(backgroundMask != 0) {
                int nodeIdx;
                int genIdx;
                if(level < 0) {
                    nodeIdx = level & 3;
                    genIdx = -(level >> 2);
                } else {
                    nodeIdx = level;
                    genIdx = 0;
                }

                int bits = backgroundMask >>> nodeIdx & 286331153;

                generations:
                while(true) {
                    if(0 == bits) {
                        --level;
                        continue levels;
                    }

                    if('\u0000' != (bits & 1)) {
                        backgroundMask &= ~(1 << nodeIdx);
                        AudioSampler prevNode = null;
                        AudioSampler node = this.bucketHeads[nodeIdx];

                        while(node != null) {
                            AudioFilter filter = node.filterInput;
                            if(filter != null && filter.consumed > genIdx) {
                                backgroundMask |= 1 << nodeIdx;
                                prevNode = node;
                                node = node.nextFilter;
                                continue;
                            }

                            node.active = true;
                            int len = node.readPosition();
                            mixed += len;
                            if(null != filter) {
                                filter.consumed += len;
                            }

                            if(mixed >= this.bufferLimit * 1997908315) {
                                break generations;
                            }

                            AudioSampler child = node.getSource();
                            if(child != null) {
                                int offset = node.sampleOffset;

                                for(; child != null; child = node.getTarget()) {
                                    this.enqueue(child, offset * child.getRateLimit() >> 8, 2121103507);
                                }
                            }

                            AudioSampler nextFilter = node.nextFilter;
                            node.nextFilter = null;
                            if(null == prevNode) {
                                this.bucketHeads[nodeIdx] = nextFilter;
                            } else {
                                prevNode.nextFilter = nextFilter;
                            }

                            if(null == nextFilter) {
                                this.bucketTails[nodeIdx] = prevNode;
                            }

                            node = nextFilter;
                        }
                    }

                    nodeIdx += 4;
                    ++genIdx;
                    bits >>>= 4;
                }
                break;
            }

            for(int gen = 0; gen < 8; ++gen) {
                AudioSampler head = this.bucketHeads[gen];
                AudioSampler[] heads = this.bucketHeads;
                int slot = gen;
                this.bucketTails[gen] = null;
                heads[slot] = null;

                AudioSampler next;
                for(; null != head; head = next) {
                    next = head.nextFilter;
                    head.nextFilter = null;
                }
            }
        }

        if(this.sampleBudget * 1572276131 < 0) {
            this.sampleBudget = 0;
        }

        if(null != this.stream) {
            this.stream.writeSamples(samples, 0, spacing);
        }

        this.lastTime = -6931018590284379587L * ValueComparator.nextTimestamp(913928075);
    }

    final void consumeBytes(int count) {
        this.sampleBudget -= count * 2074960907;
        if(1572276131 * this.sampleBudget < 0) {
            this.sampleBudget = 0;
        }

        if(this.stream != null) {
            this.stream.skipSamples(count);
        }

    }

    final void consumeLater(int bytes) {
        this.backlog = this.writePos - bytes * 2074960907;
        if(1572276131 * this.backlog < 0) {
            this.bufferCapacity = 0;
        }

        if(this.stream != null) {
            this.stream.advance(bytes);
        }

    }

    final void enqueue(AudioSampler sampler, int offset, int flags) {
        try {
            int bucket = offset >> 5;
            AudioSampler tail = this.bucketTails[bucket];
            if(tail == null) {
                this.bucketHeads[bucket] = sampler;
            } else {
                tail.nextFilter = sampler;
            }

            this.bucketTails[bucket] = sampler;
            sampler.sampleOffset = offset;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.bi(").append(')').toString());
        }
    }

    public static void sendPacket(int valueA, int valueB, int valueC, boolean flag, byte code) {
        try {
            PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.AUDIO_SETTINGS, client.packetWriter.callback, -1086001502);
            CipheredPacketBuffer out = packet.buffer;
            int seq;
            if(flag) {
                if(code >= 0) {
                    throw new IllegalStateException();
                }

                seq = client.packetSeq * 210691517;
            } else {
                seq = 0;
            }

            out.putByte(seq, -2021992246);
            Buffer3.putShortStaticB(packet.buffer, valueB, (byte) 11);
            Buffer3.putByteOffsetStatic(packet.buffer, valueC, (byte) -32);
            Buffer3.putShortStaticAlt(packet.buffer, valueA, 1537337587);
            client.packetWriter.queueMessage(packet, (byte) -85);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.pq(").append(')').toString());
        }
    }

    public final synchronized void close(byte code) {
        try {
            if(AudioResampler.sharedCache != null) {
                if(code != 1){
                    throw new IllegalStateException();
                }
                boolean allFree = true;

                for(int slot = 0; slot < 2; ++slot) {
                    if(code != 1){
                        throw new IllegalStateException();
                    }
                    if(this == AudioResampler.sharedCache.buffers[slot]) {
                        if(code != 1){
                            throw new IllegalStateException();
                        }
                        AudioResampler.sharedCache.buffers[slot] = null;
                    }

                    if(null != AudioResampler.sharedCache.buffers[slot]) {
                        if(code != 1) {
                            return;
                        }
                        allFree = false;
                    }
                }

                if(allFree) {
                    if(code != 1){
                        throw new IllegalStateException();
                    }
                    Charset.executor.shutdownNow();
                    Charset.executor = null;
                    AudioResampler.sharedCache = null;
                }
            }

            this.onReset(-1456063916);
            this.buffer = null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.ae(").append(')').toString());
        }
    }

    static void setActive(boolean active, int i) {
        try {
            client.active = active;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.nm(").append(')').toString());
        }
    }

    public static int writeCp1252String(Buffer3 buffer, String text, int flags) {
        try {
            int start = buffer.position * -602712499;
            int length = text.length();
            byte[] encoded = new byte[length];

            for(int index = 0; index < length; ++index) {
                if(flags == -816056475) {
                    throw new IllegalStateException();
                }
                char ch = text.charAt(index);
                // Characters that map directly to a single byte skip the Windows-1252 table below.
                plainByte: {
                    if(ch > 0) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        if(ch < 128) {
                            break plainByte;
                        }
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                    }
                    if(ch >= 160) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        if(ch <= 255) {
                            if(flags == -816056475) {
                                throw new IllegalStateException();
                            }
                            break plainByte;
                        }
                    }
                    if(ch == 8364) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -128;
                        continue;
                    }
                    if(8218 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -126;
                        continue;
                    }
                    if(ch == 402) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -125;
                        continue;
                    }
                    if(8222 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -124;
                        continue;
                    }
                    if(ch == 8230) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -123;
                        continue;
                    }
                    if(8224 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -122;
                        continue;
                    }
                    if(8225 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -121;
                        continue;
                    }
                    if(710 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -120;
                        continue;
                    }
                    if(ch == 8240) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -119;
                        continue;
                    }
                    if(352 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -118;
                        continue;
                    }
                    if(ch == 8249) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -117;
                        continue;
                    }
                    if(ch == 338) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -116;
                        continue;
                    }
                    if(381 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -114;
                        continue;
                    }
                    if(8216 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -111;
                        continue;
                    }
                    if(ch == 8217) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -110;
                        continue;
                    }
                    if(8220 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -109;
                        continue;
                    }
                    if(8221 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -108;
                        continue;
                    }
                    if(ch == 8226) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -107;
                        continue;
                    }
                    if(8211 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -106;
                        continue;
                    }
                    if(ch == 8212) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -105;
                        continue;
                    }
                    if(ch == 732) {
                        encoded[index] = -104;
                        continue;
                    }
                    if(8482 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -103;
                        continue;
                    }
                    if(353 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -102;
                        continue;
                    }
                    if(ch == 8250) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -101;
                        continue;
                    }
                    if(339 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -100;
                        continue;
                    }
                    if(382 == ch) {
                        if(flags == -816056475) {
                            throw new IllegalStateException();
                        }
                        encoded[index] = -98;
                        continue;
                    }
                    if(376 == ch) {
                        encoded[index] = -97;
                        continue;
                    }
                    encoded[index] = 63;
                    continue;
                }
                encoded[index] = (byte) ch;
            }

            byte[] bytes = encoded;
            Buffer3.putSmartStatic(buffer, bytes.length, -1430292349);
            buffer.position += BufferStrings.codec.encodeBitsChecked(bytes, 0, bytes.length, buffer.data, -602712499 * buffer.position, 1779652405) * 944624261;
            return -602712499 * buffer.position - start;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.al(").append(')').toString());
        }
    }

    static void updateEntities(Actor3[] actors, int from, int to, int typeId, int groupId, int x, int y, boolean flag, byte code) {
        try {
            for(int i = from; i <= to; ++i) {
                if(code == 1){
                    return;
                }
                Actor3 actor = actors[i];
                if(actor == null){
                    if(code == 1){
                        throw new IllegalStateException();
                    }
                } else if(typeId == -8451855 * actor.parentId){
                    if(code == 1){
                        throw new IllegalStateException();
                    }
                    if(-502912513 * actor.matchKey != groupId){
                        if(code == 1){
                            throw new IllegalStateException();
                        }
                    }else {
                        WidgetLayout.updateWidgetLayout(actor, x, y, flag, -1056768743);
                        AddRequestTask.layoutTarget(actor, x, y, -1403034059);
                        if(-221183769 * actor.scrollX > 2092449415 * actor.contentWidth - -540565877 * actor.width) {
                            if(code == 1){
                                throw new IllegalStateException();
                            }
                            actor.scrollX = -1568013983 * actor.contentWidth - actor.width * 110357693;
                        }

                        if(actor.scrollX * -221183769 < 0) {
                            if(code == 1){
                                throw new IllegalStateException();
                            }
                            actor.scrollX = 0;
                        }

                        if(-58877143 * actor.scrollY > -1336709509 * actor.scrollHeight - -1326764757 * actor.height) {
                            actor.scrollY = 342250755 * actor.scrollHeight - actor.height * 1734845491;
                        }

                        if(actor.scrollY * -58877143 < 0) {
                            if(code == 1){
                                throw new IllegalStateException();
                            }
                            actor.scrollY = 0;
                        }

                        if(0 == actor.type * -1300290173) {
                            if(code == 1){
                                throw new IllegalStateException();
                            }
                            ModelCache.addLocation(actors, actor, flag, (byte) 10);
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.mc(").append(')').toString());
        }
    }

    static final void clearList(AudioSampler sampler) {
        sampler.active = false;
        if(sampler.filterInput != null) {
            sampler.filterInput.consumed = 0;
        }

        for(AudioSampler child = sampler.getSource(); child != null; child = sampler.getTarget()) {
            CanvasWrapper.resetNodes(child, -1890679920);
        }

    }

    static final void clearListAlt(AudioSampler sampler) {
        sampler.active = false;
        if(sampler.filterInput != null) {
            sampler.filterInput.consumed = 0;
        }

        for(AudioSampler child = sampler.getSource(); child != null; child = sampler.getTarget()) {
            CanvasWrapper.resetNodes(child, -2127571859);
        }

    }

    static final void setVolume(int volume, byte code) {
        try {
            int val = Math.min(Math.max(volume, 0), 127);
            FriendManager.cachedSender.setSoundEffectVolumeValue(val);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.nr(").append(')').toString());
        }
    }

    public static void quickSortByFloat(float[] keys, int[] values, int lo, int hi, byte code) {
        try {
            if(lo < hi) {
                if(code == 1){
                    throw new IllegalStateException();
                }
                int mid = (hi + lo) / 2;
                int store = lo;
                float pivot = keys[mid];
                keys[mid] = keys[hi];
                keys[hi] = pivot;
                int pivotValue = values[mid];
                values[mid] = values[hi];
                values[hi] = pivotValue;

                for(int j = lo; j < hi; ++j) {
                    if(code == 1){
                        return;
                    }
                    if(keys[j] < pivot) {
                        if(code == 1){
                            throw new IllegalStateException();
                        }
                        float tmpK = keys[j];
                        keys[j] = keys[store];
                        keys[store] = tmpK;
                        int tmpV = values[j];
                        values[j] = values[store];
                        values[store++] = tmpV;
                    }
                }

                keys[hi] = keys[store];
                keys[store] = pivot;
                values[hi] = values[store];
                values[store] = pivotValue;
                quickSortByFloat(keys, values, lo, store - 1, (byte) -15);
                quickSortByFloat(keys, values, 1 + store, hi, (byte) -19);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dh.aj(").append(')').toString());
        }
    }


}
