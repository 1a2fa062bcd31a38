/*
 * Runs a game client inside an applet or its own frame: it admits one running instance, builds a
 * canvas sized to the available game area, and drives a loop that asks a tick source how many
 * logic ticks are due, runs that many, then lays out, draws and pumps AWT events once per pass.
 * The loop runs on the thread that the shared loader starts, and it keeps going while
 * shutdownDeadline is zero or still in the future. stop sets a deadline 4000 ahead, start clears
 * it, and destroy or a window close sets it to now and shuts down at once. Layout state such as
 * client size, available size, offsets, game width and game height is shared by the layout,
 * letterbox, loading-bar and paint code, and many of these ints are stored multiplied by one
 * constant and read back through another. Shutdown cleanup runs at most once, guarded by the
 * static shuttingDown flag and the object lock, while subclasses supply the tick, drawing and
 * lifecycle hooks.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.net.URL;

import net.runelite.api.GameEngine;
import net.runelite.api.events.FocusChanged;

public abstract class GameApplet extends Applet implements Runnable, FocusListener, WindowListener, GameEngine {
    /**
     * Vertical offset of the canvas inside its parent, stored times -1858755551's partner
     * -1866308131 on read; every layout pass shown here resets it to 0, so the canvas sits flush
     * with the top and only the bottom margin can be letterboxed.
     */
    int offsetY;
    /**
     * Shared loader created by the first successful start; its startThread call receives this
     * applet as the Runnable that the loop runs on, and shutdown closes it, ignoring any failure.
     */
    protected static AppletLoader loader;
    /**
     * Set by the first error page shown; every later showErrorPage call then does nothing, so the
     * first reported failure is the one the browser navigates to.
     */
    boolean errorReported;
    /**
     * Width of the parent area less the frame insets, never below the minimum width; stored times
     * -1943348175 and read times -1914503983. It is the area the canvas is centred in, so it can
     * be wider than the game width.
     */
    protected int clientWidth;
    /**
     * True when assertions are disabled for this class, taken once from desiredAssertionStatus in
     * the static block.
     */
    static final boolean $assertionsOff;
    /**
     * Height of the game canvas in pixels, written times -2045068325 and read times -984168365;
     * layout keeps it no larger than the available height, and the loading bar centres on it.
     */
    public static int gameHeight;
    /**
     * Passed, scaled, as the first argument of tickSource.transform in the game loops.
     */
    protected static int clientRevision = -1537483116;
    /**
     * Counts how often a second applet has tried to start while another instance runs; read times
     * 2131695607, and once the read value reaches 3 the page shows the alreadyloaded error instead
     * of reloading itself.
     */
    static int loadAttempts;
    /**
     * Time after which the game loop stops, written times 9167675852357194521 and read times
     * 1844134795696425; zero means no deadline, so the loop runs until something sets one.
     */
    static long shutdownDeadline;
    /**
     * Set by the first shutdown call and never cleared; paint, stop, start, destroy and the
     * deferral helpers all check it so that nothing changes the deadline or draws once teardown
     * has begun.
     */
    static boolean shuttingDown;
    public boolean backgroundCleared = false;
    /**
     * The single applet allowed to run the client; the start methods refuse or reload any other
     * instance, and paint and the shutdown helpers act only when they are called on this one.
     */
    static GameApplet runningInstance;
    /**
     * Time the canvas was last rebuilt, written times -6266473105945617637 and read times
     * -793224237259274477; paint does not report a full repaint until more than 1000 has passed
     * since then, so paints that arrive while the new canvas settles are not counted.
     */
    volatile long lastResizeTime;
    /**
     * Frames per 1000 timestamp units, derived in updateFrame from the span of the last 32 frames
     * and stored times 39101243.
     */
    protected static int cycleDuration = 0;
    /**
     * Ring of the last 32 tick times, indexed through GameApplet.cycleIndex.
     */
    static long[] cycleTimestamps;
    static int pendingFrames;
    /**
     * Ring of the last 32 frame start times, indexed through frameIndex; a zero slot means no
     * sample yet, which updateFrame uses to skip the rate calculation.
     */
    static long[] frameTimestamps;
    /**
     * One manager shared by every instance; it is attached to each new canvas, bound, reset and
     * detached before the canvas is replaced.
     */
    protected static RenderManager renderManager;
    /**
     * Garbage collector time at the previous load sample, written times 4150637593072202391 and
     * read times -5804595251213292249.
     */
    static long lastGcTime;
    /**
     * Timestamp of the previous load sample, written times -1794396514093749761 and read times
     * -8825570509889612289.
     */
    static long lastSampleTime;
    /**
     * AWT system event queue, or null when the Toolkit refused it in the constructor; every event
     * pump returns without waiting when it is null.
     */
    final EventQueue eventQueue;
    /**
     * Drawing surface created on first request and bound to the current canvas; canvas rebuilds
     * detach it from the old canvas and attach it to the new one.
     */
    AwtSurface graphicsSurface;
    /**
     * Height of the parent area less the frame insets, never below the minimum height; stored
     * times -855861123 and read times 1246994645.
     */
    protected int clientHeight;
    /**
     * Paused flag handed to each new MainBuffer and pushed to the existing one by the setPaused
     * variants, which act only when the value changes.
     */
    protected boolean paused = false;
    /**
     * The component everything is drawn on; rebuildCanvas replaces it, so holders of an old
     * reference must re-read it after a rebuild.
     */
    Canvas canvas;
    /**
     * Horizontal offset that centres the canvas in the client area, stored times -858897743 and
     * read times 396936785; also the width of the left letterbox bar.
     */
    int offsetX;
    static final int SAMPLE_COUNT = 32;
    /**
     * Upper bound on the game height set by the embedding code, stored times -313608033 and read
     * times -1826856097.
     */
    int availableHeight;
    public Thread clientThread;
    /**
     * Smallest parent height used when measuring, read times 47819017 by measureAvailableSize.
     */
    int minHeight;
    /**
     * Upper bound on the game width set by the embedding code, stored times 1936940897 and read
     * times -48003935.
     */
    int availableWidth;
    /**
     * Passed, scaled, as the second argument of tickSource.transform; the Java vendor check in the
     * game loops replaces it when the runtime passes.
     */
    static int hashKey;
    /**
     * Window the client runs in when not embedded in a page; when set it is the parent container,
     * its insets offset every placement, and shutdown exits the JVM.
     */
    Frame frame;
    /**
     * Timer the game loop polls for the number of ticks due; its setMode call is made by the
     * timing reset helpers.
     */
    static DrawContext tickSource;
    /**
     * Ticks the timer reported at the last wait, written times 556734327 and read times
     * 1255076423.
     */
    static int pendingTicks;
    /**
     * The slot of frameTimestamps written next, read times -1823113663.
     */
    static int frameIndex;
    /**
     * The slot of cycleTimestamps written next, read times -213304931.
     */
    static int cycleIndex;
    /**
     * Smallest parent width used when measuring, read times -804005911 by measureAvailableSize.
     */
    int minWidth;
    /**
     * Forces the next layout check to rebuild the layout even when the measured size has not
     * changed; set whenever the available size changes or the canvas is replaced.
     */
    boolean layoutDirty;
    /**
     * Set by paint once a paint covering the whole game area arrives after the resize settle time;
     * updateFrame clears it on the next frame.
     */
    volatile boolean drawReady;
    /**
     * Whether the canvas has keyboard focus, written by the focus listeners on the AWT thread and
     * copied into LifecycleState.hasFocus at the start of each tick.
     */
    static volatile boolean focused;
    /**
     * Asks the next frame to redraw everything and repaint the letterbox bars; updateFrame clears
     * it after drawing, so requests made during onDrawAll are dropped.
     */
    volatile boolean repaintRequested;
    /**
     * System clipboard fetched by initClipboard; the copy methods use it directly and so need that
     * call to have run first.
     */
    Clipboard clipboard;
    public static final int bufferCount = 9;

    static {
        GameApplet.runningInstance = null;
        GameApplet.loadAttempts = 0;
        GameApplet.shutdownDeadline = 0L;
        GameApplet.shuttingDown = false;
        GameApplet.hashKey = -1948829241;
        // Both rings hold SAMPLE_COUNT slots so that the index arithmetic can wrap with a mask of
        // 0x1f.
        GameApplet.frameTimestamps = new long[32];
        GameApplet.cycleTimestamps = new long[32];
        GameApplet.pendingFrames = 2036520588;
        // Starts as focused so ticks run before the first focus event report focus.
        GameApplet.focused = true;
        // Created once here and shared, so attaching it to a new canvas keeps any state it holds.
        GameApplet.renderManager = new RenderManager();
        GameApplet.lastGcTime = -4150637593072202391L;
        GameApplet.lastSampleTime = 1794396514093749761L;
        $assertionsOff = !GameApplet.class.desiredAssertionStatus();
    }

    /**
     * Draws a 304 by 34 pixel progress bar centred on the game area, with a red fill whose width
     * is progress times 3 and the text centred in white; progress is expected in 0 to 100, so 100
     * fills the full 300 inner pixels. It draws into a cached offscreen image and blits it, falls
     * back to drawing straight onto the canvas if the image cannot be made or drawn, and asks the
     * canvas to repaint if even that fails.
     */
    public static void drawLoadingBar(
        GameApplet app, int progress, String text, boolean clearBackground, boolean lowered
    ) {
        try {
            Graphics graphics = app.canvas.getGraphics();
            // The font and its metrics are created together on first use and cleared together by
            // the cache-clearing helpers, so both are null or both set.
            if (null == UnderlayDefinition.font) {
                // Style 1 is Font.BOLD, so the label is bold 13 point.
                UnderlayDefinition.font = new Font("Helvetica", 1, 13);
                BitBuffer.fontMetrics = app.canvas.getFontMetrics(
                    UnderlayDefinition.font
                );
            }

            // A lowered bar is drawn below other content, so the background is cleared only for
            // the normal centred bar.
            if (clearBackground && !lowered) {
                graphics.setColor(Color.black);
                graphics.fillRect(
                    0, 0, ClientVersion.gameWidth * -1448943647, gameHeight * -984168365
                );
            }

            // Same dark red is used for the outer border and the filled part of the bar.
            Color barColor = new Color(140, 17, 17);

            try {
                // The offscreen bar image is created once and reused by every loading-bar method
                // until a cache-clearing helper nulls it.
                if (null == SortKeyComparator.cachedImage) {
                    SortKeyComparator.cachedImage
                        = app.canvas.createImage(304, 34);
                }

                Graphics barGraphics = SortKeyComparator.cachedImage.getGraphics();
                barGraphics.setColor(barColor);
                barGraphics.drawRect(0, 0, 303, 33);
                // Progress 40 gives a red fill 120 pixels wide starting at x 2.
                barGraphics.fillRect(2, 2, progress * 3, 30);
                barGraphics.setColor(Color.black);
                barGraphics.drawRect(1, 1, 301, 31);
                // The remainder of the 300-pixel track is painted black from the end of the red
                // fill; with progress 40 that is x 122, 180 wide.
                barGraphics.fillRect(progress * 3 + 2, 2, 300 - progress * 3, 30);
                barGraphics.setFont(UnderlayDefinition.font);
                barGraphics.setColor(Color.white);
                // Centres the label in the 304-pixel image: a 100-pixel string starts at (304 -
                // 100) / 2 = 102, with its baseline at 22.
                barGraphics.drawString(
                    text, (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2, 22
                );
                // x is half the game width less 152, half of the image width, so the bar is
                // horizontally centred; y puts its top 18 above the centre, or 50 below it when
                // lowered. With a 765 by 503 game that is (230, 233) normally and (230, 301)
                // lowered.
                graphics.drawImage(
                    SortKeyComparator.cachedImage,
                    -1448943647 * ClientVersion.gameWidth / 2 - 152,
                    (lowered ? 50 : -18) + gameHeight * -984168365 / 2, null
                );
            } catch (Exception e) {
                // Fallback drawing ignores the lowered flag and always places the bar 18 above
                // centre.
                int x = ClientVersion.gameWidth * -1448943647 / 2 - 152;
                int y = gameHeight * -984168365 / 2 - 18;
                graphics.setColor(barColor);
                graphics.drawRect(x, y, 303, 33);
                graphics.fillRect(2 + x, y + 2, progress * 3, 30);
                graphics.setColor(Color.black);
                graphics.drawRect(1 + x, 1 + y, 301, 31);
                graphics.fillRect(progress * 3 + (2 + x), y + 2, 300 - 3 * progress, 30);
                graphics.setFont(UnderlayDefinition.font);
                graphics.setColor(Color.white);
                graphics.drawString(
                    text, x + (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2,
                    y + 22
                );
            }
        } catch (Exception e) {
            // Reached when the canvas graphics or font metrics are unavailable; requesting a
            // repaint lets AWT redraw later.
            app.canvas.repaint();
        }

    }

    public final void onWindowNoopA(WindowEvent event) {
    }

    @Override
    public final synchronized void paint(Graphics graphics) {
        // Runs before the instance check so that even a rejected instance clears its area once.
        clearBackgroundOnce(graphics);

        try {
            // Paints reaching a second instance or arriving during shutdown are ignored.
            if (this != runningInstance || shuttingDown) {
                return;
            }

            // Any system paint means the canvas contents may be damaged, so the next frame redraws
            // everything.
            this.repaintRequested = true;
            // Full-area paints within 1000 of the last canvas rebuild are not reported, since the
            // canvas may still be settling at its new size.
            if (ValueComparator.nextTimestamp(-803418968)
                - this.lastResizeTime * -793224237259274477L > 1000L) {
                Rectangle clip = graphics.getClipBounds();
                // A null clip or a clip at least as large as the game area counts as a full
                // repaint; partial repaints only set repaintRequested.
                if (null == clip
                    || clip.width >= -1448943647 * ClientVersion.gameWidth
                        && clip.height >= gameHeight * -984168365) {
                    this.drawReady = true;
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through Mode3.wrapError with a tag naming this method,
            // the same pattern every wrapped method here uses.
            throw Mode3.wrapError(e, "bv.paint(" + ')');
        }
    }

    /**
     * Gives the AWT thread time to catch up, then posts a marker event and runs the draw
     * callbacks. Outside GPU mode it waits up to 50 rounds of 1 millisecond while the queue still
     * holds events, so a busy queue delays the loop by at most about 50 milliseconds.
     */
    final void flushEvents(Object component, int dummyCounter) {
        if (!ClientHolder2.instance.isGpu()) {
            if (this.eventQueue != null) {
                for (int i = 0;
                    i < 50 && this.eventQueue.peekEvent() != null; i++) {
                    // Interruption just ends that millisecond of waiting; the loop still checks
                    // the queue again.
                    try {
                        Thread.sleep(1L);
                    } catch (InterruptedException e) {
                    }
                }

                // Event id 1001 is ActionEvent.ACTION_PERFORMED; the event is queued with the
                // component as its source and the command string shown.
                if (component != null) {
                    this.eventQueue.postEvent(
                        new ActionEvent(component, 1001, "dummy")
                    );
                }
            }
        }

        // Runs in every mode, including GPU mode where the event wait is skipped.
        if (client.drawCallbacks != null) {
            client.drawCallbacks.draw(client.drawState);
        }
    }

    /**
     * Creates the surface on first call and binds it to the current canvas; later calls return the
     * same object, so it stays bound to whatever canvas was current when it was made unless a
     * rebuild moves it.
     */
    protected Surface getSurface(int dummy) {
        try {
            if (this.graphicsSurface == null) {
                this.graphicsSurface = new AwtSurface();
                this.graphicsSurface.attach(this.canvas, (byte) -126);
            }

            return this.graphicsSurface;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.aa(" + ')');
        }
    }

    /**
     * Instance form of drawLoadingBar with identical geometry, colours and fallback behaviour,
     * drawing on this applet's canvas.
     */
    protected final void drawLoadingProgress(
        int progress, String text, boolean clearBackground, boolean lowered
    ) {
        try {
            Graphics graphics = this.canvas.getGraphics();
            if (null == UnderlayDefinition.font) {
                UnderlayDefinition.font = new Font("Helvetica", 1, 13);
                BitBuffer.fontMetrics = this.canvas.getFontMetrics(
                    UnderlayDefinition.font
                );
            }

            if (clearBackground && !lowered) {
                graphics.setColor(Color.black);
                graphics.fillRect(
                    0, 0, ClientVersion.gameWidth * -1448943647, gameHeight * -984168365
                );
            }

            Color barColor = new Color(140, 17, 17);

            try {
                if (null == SortKeyComparator.cachedImage) {
                    SortKeyComparator.cachedImage = this.canvas.createImage(304, 34);
                }

                Graphics barGraphics = SortKeyComparator.cachedImage.getGraphics();
                barGraphics.setColor(barColor);
                barGraphics.drawRect(0, 0, 303, 33);
                barGraphics.fillRect(2, 2, progress * 3, 30);
                barGraphics.setColor(Color.black);
                barGraphics.drawRect(1, 1, 301, 31);
                barGraphics.fillRect(progress * 3 + 2, 2, 300 - progress * 3, 30);
                barGraphics.setFont(UnderlayDefinition.font);
                barGraphics.setColor(Color.white);
                barGraphics.drawString(
                    text, (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2, 22
                );
                graphics.drawImage(
                    SortKeyComparator.cachedImage,
                    -1448943647 * ClientVersion.gameWidth / 2 - 152,
                    (lowered ? 50 : -18) + gameHeight * -984168365 / 2, null
                );
            } catch (Exception e) {
                int x = ClientVersion.gameWidth * -1448943647 / 2 - 152;
                int y = gameHeight * -984168365 / 2 - 18;
                graphics.setColor(barColor);
                graphics.drawRect(x, y, 303, 33);
                graphics.fillRect(2 + x, y + 2, progress * 3, 30);
                graphics.setColor(Color.black);
                graphics.drawRect(1 + x, 1 + y, 301, 31);
                graphics.fillRect(progress * 3 + (2 + x), y + 2, 300 - 3 * progress, 30);
                graphics.setFont(UnderlayDefinition.font);
                graphics.setColor(Color.white);
                graphics.drawString(
                    text, x + (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2,
                    y + 22
                );
            }
        } catch (Exception e) {
            this.canvas.repaint();
        }

    }

    public final void onWindowNoopB(WindowEvent event) {
    }

    /**
     * Goes straight to shutdown without setting a deadline; the run method calls it once its loop
     * has ended.
     */
    public void requestShutdown() {
        this.shutdown((short) -8669);
    }

    protected Clipboard getClipboard(int dummy) {
        try {
            return this.clipboard;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ar(" + ')');
        }
    }

    /**
     * Prepares key mapping and attaches the shared render manager to the current canvas; must be
     * repeated after the canvas is replaced.
     */
    protected final void flushRender(byte dummy) {
        try {
            ScriptRunner2.initKeyMapping(98827376);
            RenderManager.attach(GameApplet.renderManager, this.canvas, (byte) 5);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.at(" + ')');
        }
    }

    // Accepts the official hosts, loopback and the 192.168.1.x range.
    public static boolean isHostAllowed(GameApplet app, byte dummy) {
        if (app == null) {
            app.isHostAllowedInstance(dummy);
        }

        try {
            // Host names compare in lower case, so mixed-case page hosts match the same entries.
            String host = app.getDocumentBase().getHost().toLowerCase();
            if (host.equals("gamehost.example")) {
                return true;
            } else if (dummy != 10) {
                // Callers must pass 10; any other value throws before the remaining host checks
                // run.
                throw new IllegalStateException();
            } else if (host.endsWith(".gamehost.example")) {
                return true;
            } else if (host.equals("gamesite.example")) {
                return true;
            } else if (dummy != 10) {
                throw new IllegalStateException();
            } else if (host.endsWith(".gamesite.example")) {
                return true;
            } else if (host.endsWith("127.0.0.1")) {
                return true;
            } else {
                while (!host.isEmpty() && host.charAt(host.length() - 1) >= '0'
                    && host.charAt(host.length() - 1) <= '9') {
                    if (dummy != 10) {
                        throw new IllegalStateException();
                    }
                    host = host.substring(0, host.length() - 1);
                }

                if (host.endsWith("192.168.1.")) {
                    if (dummy != 10) {
                        throw new IllegalStateException();
                    } else {
                        return true;
                    }
                } else {
                    // Rejected hosts get the invalidhost error page and false; the error page
                    // shows only if no other error was shown first.
                    app.showErrorPageCore("invalidhost", 1167239817);
                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bn(" + ')');
        }
    }

    /**
     * Records the largest size the game may use; only a real change marks the layout dirty, so
     * repeating 765 by 503 does nothing beyond restoring the fields.
     */
    protected final void setAvailableSize(int width, int height) {
        if (-48003935 * this.availableWidth != width
            || -1826856097 * this.availableHeight != height) {
            this.markLayoutDirty(-2120835487);
        }

        this.availableWidth = 1936940897 * width;
        this.availableHeight = height * -313608033;
    }

    public void pumpEvents(Object component) {
        this.flushEvents(component, 1081824794);
    }

    /**
     * Binds the given target and value in the shared render manager.
     */
    protected void renderFrame(ConditionTarget binding, int value, int dummy) {
        try {
            RenderManager.bind(GameApplet.renderManager, binding, value, (byte) -39);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.aq(" + ')');
        }
    }

    /**
     * Resets the tick source mode and frame timing so that the next frame starts with no previous
     * sample and no pending ticks.
     */
    protected static final void resetFrameState() {
        GameApplet.tickSource.setMode(1103629739);

        for (int i = 0; i < 32; i++) {
            GameApplet.frameTimestamps[i] = 0L;
        }

        for (int i = 0; i < -1667775628; i++) {
            GameApplet.cycleTimestamps[i] = 0L;
        }

        GameApplet.pendingTicks = 0;
    }

    /**
     * Forwards to ErrorLogger.log; run installs it as the client thread's uncaught-exception
     * handler, with a null message.
     */
    public static void reportError(String message, Throwable error) {
        ErrorLogger.log(message, error, 1121058971);
    }

    /**
     * Stores the available game size, marking the layout dirty when either dimension differs from
     * the stored one.
     */
    public static void setCanvasSize(
        GameApplet app, int width, int height, short dummy
    ) {
        if (app == null) {
            app.setCanvasSizeB(width, width, dummy);
            return;
        }

        // In stretched mode with a resized window, the real window dimensions replace the
        // requested size.
        if (ClientHolder2.instance.isStretchedEnabled()
            && ClientHolder2.instance.isResized()) {
            Dimension dim = ClientHolder2.instance.getRealDimensions();
            width = dim.width;
            height = dim.height;
        }

        int guard = 11570;
        try {
            if (-48003935 * app.availableWidth == width) {
                if (guard == 250) {
                    throw new IllegalStateException();
                }

                if (-1826856097 * app.availableHeight != height) {
                    app.markLayoutDirty(1478935975);
                }
            } else {
                app.markLayoutDirty(1478935975);
            }

            app.availableWidth = 1936940897 * width;
            app.availableHeight = height * -313608033;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ag(" + ')');
        }
    }

    /**
     * Replaces the canvas through rebuildCanvas.
     */
    public void recreateCanvas() {
        this.rebuildCanvas(-2128269090);
    }

    /**
     * Recomputes the client area, game size, centring offset, canvas bounds and frame buffer from
     * the parent's current size. checkStretching runs first so a stretched, resized window has
     * already updated the available size, and updateStretchedCanvas runs last so stretched sizing
     * overrides the bounds set here.
     */
    final void applyLayout(int dummy) {
        this.checkStretching();

        try {
            Container parent = this.getParentContainer(-1108587531);
            if (parent == null) {
                if (dummy >= -328566930) {
                    throw new IllegalStateException();
                }

                this.updateStretchedCanvas();
            } else {
                Rect bounds = this.measureAvailableSize(-222746026);
                // Client width is the measured width, raised to the minimum width when smaller.
                this.clientWidth
                    = Math.max(1904220373 * bounds.width, -804005911 * this.minWidth)
                    * -1943348175;
                this.clientHeight
                    = Math.max(1547341651 * bounds.height, 47819017 * this.minHeight)
                    * -855861123;
                // A non-positive width is replaced by the stored form of 1 so later divisions and
                // sizes stay positive.
                if (this.clientWidth * -1914503983 <= 0) {
                    if (dummy >= -328566930) {
                        throw new IllegalStateException();
                    }

                    this.clientWidth = -1943348175;
                }

                if (this.clientHeight * 1246994645 <= 0) {
                    if (dummy >= -328566930) {
                        this.updateStretchedCanvas();
                        return;
                    }

                    this.clientHeight = -855861123;
                }

                // The game never exceeds the available width: with a 1000-wide client area and 765
                // available, the canvas is 765 wide.
                ClientVersion.gameWidth = Math.min(
                        -1914503983 * this.clientWidth, -48003935 * this.availableWidth
                    )
                    * -1858755551;
                client.onGameWidthChanged(-1);
                // Height is capped the same way; the callbacks after each write let listeners see
                // the new size at once.
                gameHeight = Math.min(
                        1246994645 * this.clientHeight, -1826856097 * this.availableHeight
                    )
                    * -2045068325;
                client.onGameHeightChanged(-1);
                // Centres the canvas: (1000 - 765) / 2 = 117 pixels of left margin; the odd pixel
                // of the split goes to the right margin.
                this.offsetX
                    = (-1914503983 * this.clientWidth - -1448943647 * ClientVersion.gameWidth) / 2
                    * -858897743;
                this.offsetY = 0;
                // The canvas and a new frame buffer both take the new game size, so the buffer
                // always matches the canvas after layout.
                this.canvas.setSize(
                    -1448943647 * ClientVersion.gameWidth, gameHeight * -984168365
                );
                ScriptState.frameBuffer = new MainBuffer(
                    ClientVersion.gameWidth * -1448943647, -984168365 * gameHeight, this.canvas,
                    this.paused
                );
                // When the client runs in its own frame the canvas is placed inside the frame
                // insets, otherwise directly at the offsets.
                if (this.frame == parent) {
                    if (dummy >= -328566930) {
                        this.updateStretchedCanvas();
                        return;
                    }

                    Insets insets = this.frame.getInsets();
                    this.canvas.setLocation(
                        insets.left + this.offsetX * 396936785,
                        -1866308131 * this.offsetY + insets.top
                    );
                } else {
                    this.canvas.setLocation(396936785 * this.offsetX, this.offsetY * -1866308131);
                }

                // A new buffer has no content, so the next frame redraws everything and repaints
                // the letterbox bars.
                this.repaintRequested = true;
                this.onLayoutChanged(857834168);
                this.updateStretchedCanvas();
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.az(" + ')');
        }
    }

    /**
     * Called after each layout pass once the canvas and buffer have their new size.
     */
    protected abstract void onLayoutChanged(int dummy);

    /**
     * Posts a focus event reporting focused true to the shared callbacks; focusGained calls it
     * before setting the focus flag.
     */
    public void postFocusChanged(FocusEvent event) {
        FocusChanged focusChanged = new FocusChanged();
        focusChanged.setFocused(true);
        ClientHolder2.instance.getCallbacks().post(focusChanged);
    }

    /**
     * Paints the margins between the canvas and the client area black, so resizing leaves no stale
     * pixels around the game. With a 1000 by 600 client area and a 765 by 503 game at offset 117,
     * it fills 117 on the left, 118 on the right and 97 at the bottom, and no top bar since the
     * offset is 0.
     */
    void fillLetterbox(int dummy) {
        try {
            int left = this.offsetX * 396936785;
            int top = this.offsetY * -1866308131;
            int right = -1914503983 * this.clientWidth - ClientVersion.gameWidth * -1448943647
                - left;
            int bottom = this.clientHeight * 1246994645 - gameHeight * -984168365
                - top;
            // Returns without touching the parent when no margin is positive, which is the usual
            // case when the game fills the client area.
            if (left <= 0 && right <= 0) {
                if (dummy == 2009475108) {
                    throw new IllegalStateException();
                }

                if (top <= 0) {
                    if (dummy == 2009475108) {
                        throw new IllegalStateException();
                    }

                    if (bottom <= 0) {
                        return;
                    }
                }
            }

            try {
                Container container = this.getParentContainer(198561172);
                int insetLeft = 0;
                int insetTop = 0;
                // Frame insets shift every bar so that it lands inside the window's border and
                // title area.
                if (container == this.frame) {
                    if (dummy == 2009475108) {
                        throw new IllegalStateException();
                    }

                    Insets insets = this.frame.getInsets();
                    insetLeft = insets.left;
                    insetTop = insets.top;
                }

                Graphics graphics = container.getGraphics();
                graphics.setColor(Color.black);
                if (left > 0) {
                    if (dummy == 2009475108) {
                        throw new IllegalStateException();
                    }

                    // Side bars span the full client height; top and bottom bars span the full
                    // client width, so corners are covered twice.
                    graphics.fillRect(insetLeft, insetTop, left, this.clientHeight * 1246994645);
                }

                if (top > 0) {
                    if (dummy == 2009475108) {
                        return;
                    }

                    graphics.fillRect(insetLeft, insetTop, -1914503983 * this.clientWidth, top);
                }

                if (right > 0) {
                    if (dummy == 2009475108) {
                        throw new IllegalStateException();
                    }

                    graphics.fillRect(
                        this.clientWidth * -1914503983 + insetLeft - right, insetTop, right,
                        1246994645 * this.clientHeight
                    );
                }

                if (bottom > 0) {
                    if (dummy == 2009475108) {
                        return;
                    }

                    graphics.fillRect(
                        insetLeft, 1246994645 * this.clientHeight + insetTop - bottom,
                        this.clientWidth * -1914503983, bottom
                    );
                }
            } catch (Exception e) {
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.aw(" + ')');
        }
    }

    /**
     * Same key-mapping and render-manager attach as flushRender, without the error wrapping.
     */
    protected final void resetRender() {
        ScriptRunner2.initKeyMapping(1836186033);
        RenderManager.attach(GameApplet.renderManager, this.canvas, (byte) 5);
    }

    Rect computeAvailableSize() {
        Container parent = this.getParentContainer(-196887391);
        int width
            = Math.max(parent.getWidth(), 751412439 * this.minWidth);
        int height
            = Math.max(parent.getHeight(), 1881826219 * this.minHeight);
        if (null != this.frame) {
            Insets insets = this.frame.getInsets();
            width -= insets.left + insets.right;
            height -= insets.bottom + insets.top;
        }

        return new Rect(width, height);
    }

    /**
     * Registers this applet as the single running instance, records the initial game size and
     * build settings, and starts the loader thread that runs the game loop. A second instance
     * instead reloads the page, and after repeated attempts shows the alreadyloaded error.
     */
    protected final void initClient(
        int widthVar,
        int heightVar,
        int launchConfigVar,
        int sdkVersionVar,
        int dummy
    ) {
        try {
            try {
                if (null != GameApplet.runningInstance) {
                    if (dummy == 1718510354) {
                        throw new IllegalStateException();
                    }

                    // Each refused start adjusts the attempt counter; once its read value reaches
                    // 3 the error page replaces the reload so the page stops reloading itself.
                    GameApplet.loadAttempts -= 626206265;
                    if (GameApplet.loadAttempts * 2131695607 >= 3) {
                        if (dummy == 1718510354) {
                            throw new IllegalStateException();
                        }

                        this.showErrorPageCore("alreadyloaded", 2074863666);
                        return;
                    }

                    // Reloads the current page in the same browser frame, giving the running
                    // instance a chance to finish before this one tries again.
                    this.getAppletContext().showDocument(
                        this.getDocumentBase(), "_self"
                    );
                    return;
                }

                // Claimed before any other setup so that paint and the shutdown helpers recognise
                // this instance from here on.
                GameApplet.runningInstance = this;
                ClientVersion.gameWidth = widthVar * -1858755551;
                client.onGameWidthChanged(-1);
                gameHeight = heightVar * -2045068325;
                client.onGameHeightChanged(-1);
                LaunchConfig.buildNumber = launchConfigVar * -354417459;
                GameConstants.buildVariant = sdkVersionVar * -1124875983;
                LaunchConfig.applet = this;
                if (null == GameApplet.loader) {
                    if (dummy == 1718510354) {
                        throw new IllegalStateException();
                    }

                    GameApplet.loader = new AppletLoader();
                }

                // The loader's thread runs this applet's run method, which drives the game loop.
                GameApplet.loader.startThread(this, 1, -1919232827);
            } catch (Exception e) {
                // Any startup failure is logged without a message and reported through the crash
                // error page.
                ErrorLogger.log(null, e, 30052573);
                this.showErrorPageCore("crash", 1680422453);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.an(" + ')');
        }
    }

    /**
     * Subclass hook with no caller in the code shown here.
     */
    protected abstract void onRestart();

    /**
     * Runs one logic tick; run calls it once for every tick the timer reports due.
     */
    public void processTick() {
        this.recordTick((short) 24954);
    }

    /**
     * Records the tick time in the 32-slot cycle ring, copies the focus flag for the tick, then
     * runs the subclass tick. The index advances as (index + 1) & 31, so slot 31 is followed by
     * slot 0 and the ring always holds the last 32 tick times.
     */
    void recordTick(short dummy) {
        try {
            long now
                = ValueComparator.nextTimestamp(-584627694);
            long previous = GameApplet.cycleTimestamps[
                -213304931 * GameApplet.cycleIndex];
            GameApplet.cycleTimestamps[-213304931
                                       * GameApplet.cycleIndex]
                = now;
            GameApplet.cycleIndex = 528618677
                * (1 + -213304931 * GameApplet.cycleIndex & 0x1f);
            if (previous != 0L && dummy <= 173) {
                throw new IllegalStateException();
            }

            // The focus flag is read under the object lock, the same lock paint and the shutdown
            // methods hold, so the tick sees a value consistent with those methods.
            synchronized (this) {
                LifecycleState.hasFocus = GameApplet.focused;
            }

            // The subclass tick runs only after the timestamp and focus state for this tick are in
            // place.
            this.onTick((byte) 33);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bi(" + ')');
        }
    }

    /**
     * Requests a full redraw on the next frame.
     */
    protected final void markDirty(int dummy) {
        try {
            this.repaintRequested = true;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bw(" + ')');
        }
    }

    /**
     * Shows the first error only: it prints error_game_ plus the message and sends the browser to
     * a page beside the code base, so "crash" leads to error_game_crash.ws. Navigation failures,
     * for example when no applet context exists, are ignored.
     */
    protected void showErrorPage(String message) {
        if (!this.errorReported) {
            this.errorReported = true;
            System.out.println("error_game_" + message);

            try {
                this.getAppletContext()
                    .showDocument(
                        new URL(this.getCodeBase(), "error_game_" + message + ".ws"),
                        "_self"
                    );
            } catch (Exception e) {
            }
        }
    }

    /**
     * Re-runs layout only when the measured parent size differs from the client size or the layout
     * was marked dirty, then clears the dirty flag; this keeps the per-frame check cheap when
     * nothing has changed.
     */
    final void checkResizeAndLayout(int dummy) {
        try {
            Rect bounds = this.measureAvailableSize(-222746026);
            if (this.clientWidth * -1914503983 == 1904220373 * bounds.width) {
                if (dummy == -1877402031) {
                    throw new IllegalStateException();
                }

                if (1246994645 * this.clientHeight == bounds.height * 1547341651) {
                    if (dummy == -1877402031) {
                        throw new IllegalStateException();
                    }

                    if (!this.layoutDirty) {
                        return;
                    }

                    if (dummy == -1877402031) {
                        return;
                    }
                }
            }

            this.applyLayout(-1415505838);
            this.layoutDirty = false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bl(" + ')');
        }
    }

    /**
     * Gives the loop 4000 more time units before it stops, letting a quick start call cancel the
     * shutdown.
     */
    public final void deferShutdown() {
        if (runningInstance == this && !shuttingDown) {
            shutdownDeadline = (ValueComparator.nextTimestamp(665527046) + 4000L) * 9167675852357194521L;
        }
    }

    /**
     * Static form of the event pump: up to 50 waits through ToOrderComparator.flushTicks(1) while
     * events are pending, then a marker ActionEvent for the component.
     */
    public static void pumpEventsStatic(GameApplet app, Object component) {
        if (null != app.eventQueue) {
            for (int i = 0; i < 50
                && app.eventQueue.peekEvent() != null; i++) {
                ToOrderComparator.flushTicks(1L);
            }

            if (component != null) {
                app.eventQueue.postEvent(
                    new ActionEvent(component, 1001, "dummy")
                );
            }
        }
    }

    /**
     * Tears the client down exactly once: the synchronized method plus the shuttingDown flag stop
     * a second caller from repeating any step. Each step before onDispose has its own catch so a
     * failing step does not skip the rest; onDispose is not guarded and its runtime failures are
     * wrapped and rethrown.
     */
    final synchronized void shutdown(short dummy) {
        try {
            if (!GameApplet.shuttingDown) {
                GameApplet.shuttingDown = true;

                try {
                    // The canvas stops reporting focus to this applet first, so no focus events
                    // arrive during teardown.
                    this.canvas.removeFocusListener(this);
                } catch (Exception e) {
                }

                try {
                    this.onCleanup(1384501574);
                } catch (Exception e) {
                }

                // A client running in its own frame ends the whole JVM here, so the later steps
                // only run if the exit throws.
                if (this.frame != null) {
                    if (dummy >= 128) {
                        throw new IllegalStateException();
                    }

                    try {
                        System.exit(0);
                    } catch (Throwable e) {
                    }
                }

                if (null != GameApplet.loader) {
                    if (dummy >= 128) {
                        throw new IllegalStateException();
                    }

                    try {
                        GameApplet.loader.close(-29040167);
                    } catch (Exception e) {
                    }
                }

                // The subclass's final hook runs last, after the loader is closed.
                this.onDispose(-1087874578);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bc(" + ')');
        }
    }

    /**
     * Registers the shared mouse listeners on the current canvas.
     */
    protected final void flushCanvas() {
        MouseInputHandler.registerListeners(this.canvas);
    }

    final void relayout() {
        Container parent = this.getParentContainer(-793700487);
        if (parent == null) {
            return;
        }

        Rect bounds = this.measureAvailableSize(-222746026);
        this.clientWidth
            = Math.max(1904220373 * bounds.width, -1353649583 * this.minWidth) * -1943348175;
        this.clientHeight
            = Math.max(-916602214 * bounds.height, -1620183649 * this.minHeight) * -812800276;
        if (this.clientWidth * 1423403593 <= 0) {
            this.clientWidth = 1054016566;
        }

        if (this.clientHeight * 1246994645 <= 0) {
            this.clientHeight = 470858244;
        }

        ClientVersion.gameWidth = Math.min(
                -1914503983 * this.clientWidth, -48003935 * this.availableWidth
            )
            * 1398514720;
        gameHeight = Math.min(
                603279719 * this.clientHeight, -1377576593 * this.availableHeight
            )
            * -644158626;
        this.offsetX
            = (-1914503983 * this.clientWidth - -1141710097 * ClientVersion.gameWidth) / 2
            * -1229515930;
        this.offsetY = 0;
        this.canvas.setSize(-1448943647 * ClientVersion.gameWidth, gameHeight * -427297772);
        ScriptState.frameBuffer = new MainBuffer(
            ClientVersion.gameWidth * 606109959, 1487654799 * gameHeight, this.canvas, this.paused
        );
        if (this.frame == parent) {
            Insets insets = this.frame.getInsets();
            this.canvas.setLocation(
                insets.left + this.offsetX * 396936785,
                802649400 * this.offsetY + insets.top
            );
        } else {
            this.canvas.setLocation(-1607269070 * this.offsetX, this.offsetY * 669195954);
        }

        this.repaintRequested = true;
        this.onLayoutChanged(1052012648);
    }

    /**
     * Overridden to call paint directly, skipping the background clear that AWT's default update
     * performs before painting.
     */
    @Override
    public final void update(Graphics graphics) {
        try {
            this.paint(graphics);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.update(" + ')');
        }
    }

    /**
     * The browser stops applets when leaving a page; setting a deadline 4000 ahead instead of
     * shutting down lets a prompt start call resume the same instance.
     */
    @Override
    public final void stop() {
        try {
            if (runningInstance == this && !shuttingDown) {
                shutdownDeadline = (ValueComparator.nextTimestamp(-1090372217) + 4000L) * 9167675852357194521L;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.stop(" + ')');
        }
    }

    /**
     * Posts the focus event before setting the flag, then requests a full redraw since the canvas
     * may have been covered.
     */
    @Override
    public final void focusGained(FocusEvent event) {
        postFocusChanged(event);
        try {
            GameApplet.focused = true;
            this.repaintRequested = true;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.focusGained(" + ')');
        }
    }

    @Override
    public final void focusLost(FocusEvent event) {
        try {
            GameApplet.focused = false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.focusLost(" + ')');
        }
    }

    /**
     * Runs the subclass onDestroyRequest hook; run calls it once before the loop starts.
     */
    public void handleDestroy() {
        this.onDestroyRequest((byte) -93);
    }

    @Override
    public final void windowActivated(WindowEvent event) {
        try {
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.windowActivated(" + ')');
        }
    }

    @Override
    public final void windowClosed(WindowEvent event) {
        try {
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.windowClosed(" + ')');
        }
    }

    /**
     * In stretched mode, asks for the stretching to be recomputed and, when the window is resized,
     * takes the real window dimensions as the available size without marking the layout dirty.
     */
    public void checkStretching() {
        if (ClientHolder2.instance.isStretchedEnabled()) {
            ClientHolder2.instance.invalidateStretching(false);
            if (ClientHolder2.instance.isResized()) {
                Dimension real = ClientHolder2.instance.getRealDimensions();
                this.setAvailableWidth(real.width);
                this.setAvailableHeight(real.height);
            }
        }
    }

    /**
     * Closing the client's window ends the client through destroy, just as when the browser
     * destroys the applet.
     */
    @Override
    public final void windowClosing(WindowEvent event) {
        try {
            this.destroy();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.windowClosing(" + ')');
        }
    }

    /**
     * Static form of getSurface: creates and attaches the surface on first call and returns the
     * same one afterwards.
     */
    public static Surface getSurfaceStatic(GameApplet app) {
        if (app.graphicsSurface == null) {
            app.graphicsSurface = new AwtSurface();
            app.graphicsSurface.attach(app.canvas, (byte) -75);
        }

        return app.graphicsSurface;
    }

    /**
     * Same one-time teardown as shutdown, with every step except onDispose guarded by its own
     * catch.
     */
    final synchronized void shutdownSafe() {
        if (!GameApplet.shuttingDown) {
            GameApplet.shuttingDown = true;

            try {
                this.canvas.removeFocusListener(this);
            } catch (Exception e) {
            }

            try {
                this.onCleanup(2084333052);
            } catch (Exception e) {
            }

            if (this.frame != null) {
                try {
                    System.exit(0);
                } catch (Throwable e) {
                }
            }

            if (null != GameApplet.loader) {
                try {
                    GameApplet.loader.close(-903307028);
                } catch (Exception e) {
                }
            }

            this.onDispose(1032258591);
        }
    }

    /**
     * Reports the paused flag last set by a setPaused variant.
     */
    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public final void windowDeiconified(WindowEvent event) {
        try {
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.windowDeiconified(" + ')');
        }
    }

    /**
     * Moves every listener and the surface from the current canvas to a freshly built one.
     * Detaching happens before rebuildCanvas replaces the field, because afterwards the old canvas
     * can no longer be reached; the click code is reset so no click carries over.
     */
    final void detachListeners() {
        GameApplet.renderManager.detach(this.canvas, -309425933);
        Component component = this.canvas;
        component.removeMouseListener(MouseInputHandler.sharedInstance);
        component.removeMouseMotionListener(MouseInputHandler.sharedInstance);
        component.removeFocusListener(MouseInputHandler.sharedInstance);
        MouseInputHandler.clickCode = 0;
        if (this.graphicsSurface != null) {
            this.graphicsSurface.detach(this.canvas, -1099790859);
        }

        // The new canvas gets the render manager, mouse listeners and surface in that order, and
        // the layout is marked dirty so the next frame sizes everything to it.
        this.rebuildCanvas(-2102464689);
        RenderManager.attach(GameApplet.renderManager, this.canvas, (byte) 5);
        MouseInputHandler.registerListeners(this.canvas);
        if (null != this.graphicsSurface) {
            this.graphicsSurface.attach(this.canvas, (byte) -128);
        }

        this.markLayoutDirty(-14188409);
    }

    @Override
    public final void windowOpened(WindowEvent event) {
        try {
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.windowOpened(" + ')');
        }
    }

    /**
     * Applet entry point left to subclasses.
     */
    @Override
    public abstract void init();

    protected abstract void onDestroyRequest(byte dummy);

    protected abstract void onTick(byte dummy);

    protected abstract void onCleanup(int dummy);

    /**
     * Loading-bar drawing identical to drawLoadingBar except that the lowered offset is chosen in
     * a separate step; a value of -998088331 for the last argument throws, so callers pass any
     * other value.
     */
    protected final void drawStatusBarB(
        int progress, String text, boolean clearBackground, boolean lowered, int dummy
    ) {
        try {
            try {
                Graphics graphics = this.canvas.getGraphics();
                if (null == UnderlayDefinition.font) {
                    if (dummy == -998088331) {
                        throw new IllegalStateException();
                    }

                    UnderlayDefinition.font = new Font("Helvetica", 1, 13);
                    BitBuffer.fontMetrics = this.canvas.getFontMetrics(
                        UnderlayDefinition.font
                    );
                }

                if (clearBackground) {
                    if (dummy == -998088331) {
                        throw new IllegalStateException();
                    }

                    if (!lowered) {
                        if (dummy == -998088331) {
                            throw new IllegalStateException();
                        }

                        graphics.setColor(Color.black);
                        graphics.fillRect(
                            0, 0, ClientVersion.gameWidth * -1448943647, gameHeight * -984168365
                        );
                    }
                }

                Color barColor = new Color(140, 17, 17);

                try {
                    if (null == SortKeyComparator.cachedImage) {
                        SortKeyComparator.cachedImage
                            = this.canvas.createImage(304, 34);
                    }

                    Graphics barGraphics = SortKeyComparator.cachedImage.getGraphics();
                    barGraphics.setColor(barColor);
                    barGraphics.drawRect(0, 0, 303, 33);
                    barGraphics.fillRect(2, 2, progress * 3, 30);
                    barGraphics.setColor(Color.black);
                    barGraphics.drawRect(1, 1, 301, 31);
                    barGraphics.fillRect(progress * 3 + 2, 2, 300 - progress * 3, 30);
                    barGraphics.setFont(UnderlayDefinition.font);
                    barGraphics.setColor(Color.white);
                    barGraphics.drawString(
                        text,
                        (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2, 22
                    );
                    // The image is drawn 152 left of centre and 18 above centre, or 50 below
                    // centre when lowered.
                    Image image = SortKeyComparator.cachedImage;
                    int x = -1448943647 * ClientVersion.gameWidth / 2 - 152;
                    int yOffset;
                    if (lowered) {
                        if (dummy == -998088331) {
                            throw new IllegalStateException();
                        }

                        yOffset = 50;
                    } else {
                        yOffset = -18;
                    }

                    graphics.drawImage(
                        image, x, yOffset + gameHeight * -984168365 / 2, null
                    );
                } catch (Exception e) {
                    int x = ClientVersion.gameWidth * -1448943647 / 2 - 152;
                    int y = gameHeight * -984168365 / 2 - 18;
                    graphics.setColor(barColor);
                    graphics.drawRect(x, y, 303, 33);
                    graphics.fillRect(2 + x, y + 2, progress * 3, 30);
                    graphics.setColor(Color.black);
                    graphics.drawRect(1 + x, 1 + y, 301, 31);
                    graphics.fillRect(progress * 3 + (2 + x), y + 2, 300 - 3 * progress, 30);
                    graphics.setFont(UnderlayDefinition.font);
                    graphics.setColor(Color.white);
                    graphics.drawString(
                        text,
                        x + (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2,
                        y + 22
                    );
                }
            } catch (Exception e) {
                this.canvas.repaint();
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bg(" + ')');
        }
    }

    // Clears the whole applet area on the first paint only.
    public final void clearBackgroundOnce(Graphics g) {
        if (!backgroundCleared) {
            backgroundCleared = true;
            g.clearRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Clears any pending deadline so the loop runs on, but only for the running instance and only
     * before shutdown has begun.
     */
    public static void cancelShutdownFast(GameApplet app) {
        if (app == null) {
            app.shutdownNow();
            return;
        }

        if (GameApplet.runningInstance == app
            && !GameApplet.shuttingDown) {
            GameApplet.shutdownDeadline = 0L;
        }
    }

    /**
     * Shows an error page once per applet: the first call prints and navigates, every later call
     * returns without effect. The navigated page is error_game_ plus the message plus .ws,
     * resolved against the code base.
     */
    protected void showErrorPageCore(String message, int dummy) {
        try {
            if (this.errorReported) {
                if (dummy <= 1094621461) {
                    return;
                }

            } else {
                this.errorReported = true;
                System.out.println("error_game_" + message);

                try {
                    this.getAppletContext()
                        .showDocument(
                            new URL(
                                this.getCodeBase(), "error_game_" + message + ".ws"
                            ),
                            "_self"
                        );
                } catch (Exception e) {
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bs(" + ')');
        }
    }

    /**
     * Returns the frame when the client runs in its own window, otherwise the applet itself; both
     * layout and letterbox code draw and place things relative to this container.
     */
    Container getParentContainer(int dummy) {
        try {
            if (this.frame != null) {
                // Callers must pass a value above -1149169239 when a frame exists, otherwise it
                // throws.
                if (dummy <= -1149169239) {
                    throw new IllegalStateException();
                } else {
                    return this.frame;
                }
            } else {
                return this;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bu(" + ')');
        }
    }

    /**
     * Reports whether a full-area paint has arrived since the last frame cleared the flag.
     */
    public boolean isDrawReady() {
        return this.drawReady;
    }

    /**
     * Measures the space the parent offers: its size, raised to the minimum size, less the frame
     * insets when framed. The minimum is applied before the insets come off, so an 800 by 600
     * frame with insets 8, 8, 31 and 8 gives 784 by 561, and the result can fall below the
     * minimum.
     */
    Rect measureAvailableSize(int dummy) {
        try {
            Container parent = this.getParentContainer(-347643193);
            int width = Math.max(parent.getWidth(), -804005911 * this.minWidth);
            int height
                = Math.max(parent.getHeight(), 47819017 * this.minHeight);
            if (null != this.frame) {
                // Callers must pass -222746026 when a frame exists; every caller shown does.
                if (dummy != -222746026) {
                    throw new IllegalStateException();
                }

                Insets insets = this.frame.getInsets();
                width -= insets.left + insets.right;
                height -= insets.bottom + insets.top;
            }

            return new Rect(width, height);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bp(" + ')');
        }
    }

    /**
     * Static form of deferShutdown, giving the loop 4000 more time units unless start clears the
     * deadline.
     */
    public static void deferShutdownStatic(GameApplet app) {
        if (app == null) {
            app.getSurfaceC();
        }

        if (GameApplet.runningInstance == app
            && !GameApplet.shuttingDown) {
            GameApplet.shutdownDeadline = (ValueComparator.nextTimestamp(
                        116300236
                    ) + 4000L)
                * 9167675852357194521L;
        }
    }

    /**
     * Last teardown hook, called at the end of shutdown.
     */
    protected abstract void onDispose(int dummy);

    /**
     * Pushes a changed pause flag into the frame buffer and refreshes it; an unchanged flag does
     * nothing.
     */
    public static void setPausedStatic(GameApplet app, boolean paused) {
        if (paused != app.paused) {
            app.paused = paused;
            AudioResampler.updatePaused(ScriptState.frameBuffer, paused, (byte) -112);
            ScriptState.frameBuffer.refresh((byte) -1);
        }
    }

    /**
     * Registers the shared mouse listeners on the current canvas, wrapping runtime failures.
     */
    protected final void updateCanvas(int dummy) {
        try {
            MouseInputHandler.registerListeners(this.canvas);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ao(" + ')');
        }
    }

    /**
     * Each redraw variant simply runs the full paint logic.
     */
    public final void redrawA(Graphics graphics) {
        paint(graphics);
    }

    public final void redrawB(Graphics graphics) {
        paint(graphics);
    }

    public final void redrawC(Graphics graphics) {
        paint(graphics);
    }

    public final synchronized void onPaintCheckA(Graphics graphics) {
        if (this == runningInstance && !shuttingDown) {
            repaintRequested = true;
            long now = ValueComparator.nextTimestamp(1976202701);

            if (now - lastResizeTime * -793224237259274477L > 1000L) {
                Rectangle clip = graphics.getClipBounds();
                if (null == clip
                        || clip.width >= -1448943647 * ClientVersion.gameWidth
                                        && clip.height >= gameHeight * -752925949) {
                    drawReady = true;
                }
            }
        }
    }

    /**
     * Checks the Java runtime, builds the canvas, chooses a timer and runs the game loop until the
     * shutdown deadline passes, then shuts down whether the loop ended normally or by an
     * exception. Each pass runs every tick the timer reports due, then one frame and one event
     * pump.
     */
    public void runGameLoop() {
        try {
            if (AppletLoader.javaVendor != null) {
                String vendor = AppletLoader.javaVendor.toLowerCase();
                // Only runtimes whose vendor name contains sun or apple go through the version
                // check; other vendors skip it and keep hashKey unchanged.
                if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
                    String version = AppletLoader.javaVersion;
                    // Versions 1.1 to 1.5 and plain 1.6.0 get the wrongjava error page and the
                    // method returns without starting the loop or shutting down.
                    if (version.equals("1.1") || version.startsWith("1.1.")
                        || version.equals("1.2") || version.startsWith("1.2.")
                        || version.equals("1.3") || version.startsWith("1.3.")
                        || version.equals("1.4") || version.startsWith("1.4.")
                        || version.equals("1.5") || version.startsWith("1.5.")
                        || version.equals("1.6.0")) {
                        this.showErrorPageCore("wrongjava", 1271576052);
                        return;
                    }

                    // For 1.6.0_NN the digits after the underscore are read: 1.6.0_07 gives 07,
                    // which parses to 7 and is rejected, while 1.6.0_45 passes.
                    if (version.startsWith("1.6.0_")) {
                        int end;
                        for (end = 6;
                            end < version.length() && TextNumberUtil.isDigitChar(version.charAt(end)); end++) {
                        }

                        // A version such as 1.6.0_ with no digits yields an empty string, which
                        // the decimal test is expected to reject, so it passes the check.
                        String update = version.substring(6, end);
                        if (TextNumberUtil.isDecimalText(update)
                            && HttpResponse.parseInt(update, -505978046) < 10) {
                            this.showErrorPageCore("wrongjava", 1664976909);
                            return;
                        }
                    }

                    // Reached only by runtimes that passed the vendor and version checks.
                    GameApplet.hashKey = -1154211613;
                }
            }

            // Making the applet a focus cycle root keeps keyboard traversal inside it before the
            // canvas is built and focused.
            this.setFocusCycleRoot(true);
            this.rebuildCanvas(-2099298962);
            this.onDestroyRequest((byte) -52);

            DrawContext timer;
            try {
                // Any failure creating the precise timer, including errors, falls back to
                // WindowScheduler so the loop can still run.
                timer = new PrecisionTimer();
            } catch (Throwable e) {
                timer = new WindowScheduler();
            }

            GameApplet.tickSource = timer;

            // Runs while no deadline is set or the current time is still before it, so a start
            // within the grace period keeps the loop alive.
            while (
                0L == GameApplet.shutdownDeadline
                        * 1844134795696425L
                    || ValueComparator.nextTimestamp(
                            -360180769
                        ) < GameApplet.shutdownDeadline
                            * 1844134795696425L) {
                // The timer reports how many ticks are due since the last call; each one runs
                // recordTick before the single frame below, so a slow frame is followed by several
                // ticks rather than skipped logic.
                GameApplet.pendingTicks
                    = GameApplet.tickSource.transform(1822599176 * GameApplet.clientRevision, 782678007
                        * GameApplet.hashKey, 1934519033)
                    * 556734327;

                for (int i = 0;
                    i < GameApplet.pendingTicks * 1255076423; i++) {
                    this.recordTick((short) 10855);
                }

                // One frame per pass, after all due ticks, then events are pumped with the canvas
                // as the marker source.
                this.updateFrame((byte) -22);
                this.flushEvents(this.canvas, -1410869357);
            }
        } catch (Exception e) {
            // Any failure in the checks or the loop is logged, reported as a crash page, and then
            // falls through to shutdown.
            ErrorLogger.log(null, e, 981037875);
            this.showErrorPageCore("crash", 1597156400);
        }

        this.shutdown((short) -15717);
    }

    /**
     * Same checks as paint without the one-time background clear: ignores other instances and
     * shutdown, always requests a full redraw, and reports drawReady for full-area paints after
     * the settle time.
     */
    public final synchronized void onPaintCheckB(Graphics graphics) {
        if (this == GameApplet.runningInstance
            && !GameApplet.shuttingDown) {
            this.repaintRequested = true;
            if (ValueComparator.nextTimestamp(
                    -20676645
                )
                - this.lastResizeTime
                    * -793224237259274477L > 1000L) {
                Rectangle clip = graphics.getClipBounds();
                if (null == clip
                    || clip.width >= -1448943647 * ClientVersion.gameWidth
                        && clip.height >= gameHeight * -984168365) {
                    this.drawReady = true;
                }
            }
        }

    }

    /**
     * Sets the focus flag and requests a full redraw without posting a focus event.
     */
    public final void onFocusGained(FocusEvent event) {
        GameApplet.focused = true;
        this.repaintRequested = true;
    }

    /**
     * Drops the cached bar image, font and metrics so the next loading bar recreates them, for
     * example against a new canvas.
     */
    public static void clearImageCache(GameApplet app, int dummy) {
        if (app == null) {
            app.relayoutD(dummy);
        }

        try {
            SortKeyComparator.cachedImage = null;
            UnderlayDefinition.font = null;
            BitBuffer.fontMetrics = null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bt(" + ')');
        }
    }

    /**
     * Sets layoutDirty so the next layout check runs applyLayout even if the size is unchanged.
     */
    final void markLayoutDirty(int dummy) {
        try {
            this.layoutDirty = true;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bf(" + ')');
        }
    }

    public static Rect measureAvailableSizeStatic(GameApplet app) {
        if (app == null) {
            app.deferShutdownNow();
        }

        Container parent = app.getParentContainer(-42456415);
        int width
            = Math.max(parent.getWidth(), 1407599120 * app.minWidth);
        int height
            = Math.max(parent.getHeight(), 47819017 * app.minHeight);
        if (null != app.frame) {
            Insets insets = app.frame.getInsets();
            width -= insets.left + insets.right;
            height -= insets.bottom + insets.top;
        }

        return new Rect(width, height);
    }

    /**
     * Same paint check as onPaintCheckB.
     */
    public final synchronized void onPaintCheckC(Graphics graphics) {
        if (this == GameApplet.runningInstance
            && !GameApplet.shuttingDown) {
            this.repaintRequested = true;
            if (ValueComparator.nextTimestamp(
                    -1404168668
                )
                - this.lastResizeTime
                    * -793224237259274477L > 1000L) {
                Rectangle clip = graphics.getClipBounds();
                if (null == clip
                    || clip.width >= -1448943647 * ClientVersion.gameWidth
                        && clip.height >= gameHeight * -984168365) {
                    this.drawReady = true;
                }
            }
        }

    }

    /**
     * Clears the focus flag; the event itself is not used.
     */
    public static void onFocusLostStatic(GameApplet app, FocusEvent event) {
        if (app == null) {
            app.getCanvas();
        }

        GameApplet.focused = false;
    }

    /**
     * Both readiness checks ask the shared render manager and differ only in the argument passed.
     */
    protected static final boolean isRenderReady() {
        return GameApplet.renderManager.isReady(1203918328);
    }

    protected static final boolean isRenderReadyAlt() {
        return GameApplet.renderManager.isReady(830240613);
    }

    /**
     * Resets timing: the tick source gets mode 1103629739 and both 32-slot rings are zeroed, so
     * the next frame finds a zero previous sample and skips the rate update, and no ticks are
     * pending.
     */
    protected static final void clearFrameState() {
        GameApplet.tickSource.setMode(1103629739);

        for (int i = 0; i < 32; i++) {
            GameApplet.frameTimestamps[i] = 0L;
        }

        for (int i = 0; i < 32; i++) {
            GameApplet.cycleTimestamps[i] = 0L;
        }

        GameApplet.pendingTicks = 0;
    }

    /**
     * Same reset as clearFrameState.
     */
    protected static final void clearTimingState() {
        GameApplet.tickSource.setMode(1103629739);

        for (int i = 0; i < 32; i++) {
            GameApplet.frameTimestamps[i] = 0L;
        }

        for (int i = 0; i < 32; i++) {
            GameApplet.cycleTimestamps[i] = 0L;
        }

        GameApplet.pendingTicks = 0;
    }

    /**
     * Same reset as clearFrameState.
     */
    protected static final void clearTimingBuffers() {
        GameApplet.tickSource.setMode(1103629739);

        for (int i = 0; i < 32; i++) {
            GameApplet.frameTimestamps[i] = 0L;
        }

        for (int i = 0; i < 32; i++) {
            GameApplet.cycleTimestamps[i] = 0L;
        }

        GameApplet.pendingTicks = 0;
    }

    /**
     * Subclass hook with no caller in the code shown here.
     */
    protected abstract void onPreLayout();

    public boolean isLayoutDirty() {
        return this.layoutDirty;
    }

    /**
     * Returns the share of elapsed time spent in garbage collection since the previous call, as a
     * whole percentage: 30 of collection time over 600 of elapsed time gives 30 * 100 / 600 = 5.
     * The first call after a collector bean is chosen returns 0, as does a call with no elapsed
     * time.
     */
    protected static int sampleGcLoadA() {
        int load = 0;
        if (null == ClientState3.gcBean
            || !ClientState3.gcBean.isValid()) {
            try {
                // Keeps overwriting the choice, so the last valid bean in the list is used; any
                // failure of the management API leaves the bean unset and the method returns 0.
                for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                    if (bean.isValid()) {
                        ClientState3.gcBean = bean;
                        // Both previous-sample fields are written in the scaled form of -1 that
                        // the check below compares against, so the next sample only records a
                        // baseline.
                        GameApplet.lastSampleTime = 1794396514093749761L;
                        GameApplet.lastGcTime = -4150637593072202391L;
                    }
                }
            } catch (Throwable e) {
            }
        }

        if (null != ClientState3.gcBean) {
            long now = ValueComparator.nextTimestamp(
                -396984087
            );
            // Collection time is cumulative, so the difference from the previous sample is the
            // time spent collecting in between.
            long collectionTime = ClientState3.gcBean.getCollectionTime();
            if (-1L != GameApplet.lastGcTime
                * -5804595251213292249L) {
                long gcDelta = collectionTime
                    - GameApplet.lastGcTime * -5804595251213292249L;
                long timeDelta = now
                    - GameApplet.lastSampleTime * -8825570509889612289L;
                if (0L != timeDelta) {
                    // The product is taken in long arithmetic before the cast, so large deltas do
                    // not overflow until the final narrowing to int.
                    load = (int) (gcDelta * 100L / timeDelta);
                }
            }

            // The new baseline is stored even on the first sample, so the following call measures
            // from here.
            GameApplet.lastGcTime = collectionTime * 4150637593072202391L;
            GameApplet.lastSampleTime = now * -1794396514093749761L;
        }

        return load;
    }

    /**
     * Same measurement as sampleGcLoadA.
     */
    protected static int sampleGcLoadB() {
        int load = 0;
        if (null == ClientState3.gcBean
            || !ClientState3.gcBean.isValid()) {
            try {
                for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                    if (bean.isValid()) {
                        ClientState3.gcBean = bean;
                        GameApplet.lastSampleTime = 1794396514093749761L;
                        GameApplet.lastGcTime = -4150637593072202391L;
                    }
                }
            } catch (Throwable e) {
            }
        }

        if (null != ClientState3.gcBean) {
            long now = ValueComparator.nextTimestamp(
                96137199
            );
            long collectionTime = ClientState3.gcBean.getCollectionTime();
            if (-1L != GameApplet.lastGcTime
                * -5804595251213292249L) {
                long gcDelta = collectionTime
                    - GameApplet.lastGcTime * -5804595251213292249L;
                long timeDelta = now
                    - GameApplet.lastSampleTime * -8825570509889612289L;
                if (0L != timeDelta) {
                    load = (int) (gcDelta * 100L / timeDelta);
                }
            }

            GameApplet.lastGcTime = collectionTime * 4150637593072202391L;
            GameApplet.lastSampleTime = now * -1794396514093749761L;
        }

        return load;
    }

    /**
     * Same measurement as sampleGcLoadA.
     */
    protected static int sampleGcLoadC() {
        int load = 0;
        if (null == ClientState3.gcBean
            || !ClientState3.gcBean.isValid()) {
            try {
                for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                    if (bean.isValid()) {
                        ClientState3.gcBean = bean;
                        GameApplet.lastSampleTime = 1794396514093749761L;
                        GameApplet.lastGcTime = -4150637593072202391L;
                    }
                }
            } catch (Throwable e) {
            }
        }

        if (null != ClientState3.gcBean) {
            long now = ValueComparator.nextTimestamp(
                -138485005
            );
            long collectionTime = ClientState3.gcBean.getCollectionTime();
            if (-1L != GameApplet.lastGcTime
                * -5804595251213292249L) {
                long gcDelta = collectionTime
                    - GameApplet.lastGcTime * -5804595251213292249L;
                long timeDelta = now
                    - GameApplet.lastSampleTime * -8825570509889612289L;
                if (0L != timeDelta) {
                    load = (int) (gcDelta * 100L / timeDelta);
                }
            }

            GameApplet.lastGcTime = collectionTime * 4150637593072202391L;
            GameApplet.lastSampleTime = now * -1794396514093749761L;
        }

        return load;
    }

    /**
     * Same measurement as sampleGcLoadA.
     */
    protected static int sampleGcLoadD() {
        int load = 0;
        if (null == ClientState3.gcBean
            || !ClientState3.gcBean.isValid()) {
            try {
                for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                    if (bean.isValid()) {
                        ClientState3.gcBean = bean;
                        GameApplet.lastSampleTime = 1794396514093749761L;
                        GameApplet.lastGcTime = -4150637593072202391L;
                    }
                }
            } catch (Throwable e) {
            }
        }

        if (null != ClientState3.gcBean) {
            long now = ValueComparator.nextTimestamp(
                -562604535
            );
            long collectionTime = ClientState3.gcBean.getCollectionTime();
            if (-1L != GameApplet.lastGcTime
                * -5804595251213292249L) {
                long gcDelta = collectionTime
                    - GameApplet.lastGcTime * -5804595251213292249L;
                long timeDelta = now
                    - GameApplet.lastSampleTime * -8825570509889612289L;
                if (0L != timeDelta) {
                    load = (int) (gcDelta * 100L / timeDelta);
                }
            }

            GameApplet.lastGcTime = collectionTime * 4150637593072202391L;
            GameApplet.lastSampleTime = now * -1794396514093749761L;
        }

        return load;
    }

    /**
     * Subclass hook with no caller in the code shown here.
     */
    public abstract void onGameTick();

    /**
     * Returns the system clipboard fetched by initClipboard, or null before that call.
     */
    protected Clipboard getClipboardAlt() {
        return this.clipboard;
    }

    /**
     * Waits up to 50 rounds through ToOrderComparator.flushTicks(1) while the event queue has
     * events pending, then queues a marker ActionEvent for the component; does nothing without a
     * queue.
     */
    final void pumpEventsB(Object component) {
        if (null == this.eventQueue) {
            return;
        }

        for (int i = 0;
            i < 50 && this.eventQueue.peekEvent() != null; i++) {
            ToOrderComparator.flushTicks(1L);
        }

        if (component != null) {
            this.eventQueue.postEvent(new ActionEvent(component, 1001, "dummy"));
        }
    }

    public static void drawLetterboxStatic(GameApplet app) {
        int left = app.offsetX * 1907515211;
        int top = app.offsetY * -1866308131;
        int right = -1914503983 * app.clientWidth - ClientVersion.gameWidth * -1448943647
            - left;
        int bottom = app.clientHeight * -1397756888 - gameHeight * -85590761
            - top;
        if (left > 0 || right > 0 || top > 0 || bottom > 0) {
            try {
                Container container = app.getParentContainer(-529487487);
                int offX = 0;
                int offY = 0;
                if (container == app.frame) {
                    Insets insets = app.frame.getInsets();
                    offX = insets.left;
                    offY = insets.top;
                }

                Graphics g = container.getGraphics();
                g.setColor(Color.black);
                if (left > 0) {
                    g.fillRect(offX, offY, left, app.clientHeight * 1246994645);
                }

                if (top > 0) {
                    g.fillRect(offX, offY, -1914503983 * app.clientWidth, top);
                }

                if (right > 0) {
                    g.fillRect(
                        app.clientWidth * -663577373 + offX - right, offY, right,
                        -1196410692 * app.clientHeight
                    );
                }

                if (bottom > 0) {
                    g.fillRect(
                        offX, 1246994645 * app.clientHeight + offY - bottom,
                        app.clientWidth * -407257756, bottom
                    );
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Same event pump as pumpEventsB.
     */
    final void pumpEventsC(Object component) {
        if (null == this.eventQueue) {
            return;
        }

        for (int i = 0;
            i < 50 && this.eventQueue.peekEvent() != null; i++) {
            ToOrderComparator.flushTicks(1L);
        }

        if (component != null) {
            this.eventQueue.postEvent(new ActionEvent(component, 1001, "dummy"));
        }
    }

    /**
     * Replaces the clipboard contents with the text and no owner to notify when it is later
     * replaced.
     */
    public static void setClipboardStatic(GameApplet app, String text) {
        app.clipboard.setContents(new StringSelection(text), null);
    }

    final void pumpEventsD(Object component) {
        if (this.eventQueue == null) {
            return;
        }

        for (int i = 0;
            i < -1216355730 && this.eventQueue.peekEvent() != null; i++) {
            ToOrderComparator.flushTicks(1L);
        }

        if (component != null) {
            this.eventQueue.postEvent(
                new ActionEvent(component, 1384312059, "dummy")
            );
        }
    }

    /**
     * Registers the shared mouse listeners on the current canvas.
     */
    protected final void flushCanvasB() {
        MouseInputHandler.registerListeners(this.canvas);
    }

    /**
     * Creates and attaches the surface on first call, then returns the same one.
     */
    protected Surface getSurfaceB() {
        if (this.graphicsSurface == null) {
            this.graphicsSurface = new AwtSurface();
            this.graphicsSurface.attach(this.canvas, (byte) -29);
        }

        return this.graphicsSurface;
    }

    /**
     * Same lazy surface creation as getSurfaceB.
     */
    protected Surface getSurfaceC() {
        if (this.graphicsSurface == null) {
            this.graphicsSurface = new AwtSurface();
            this.graphicsSurface.attach(this.canvas, (byte) -93);
        }

        return this.graphicsSurface;
    }

    protected final void startAppletA(
        int width, int height, int buildNumber, int buildVariant
    ) {
        try {
            if (null != GameApplet.runningInstance) {
                GameApplet.loadAttempts -= 1375612387;
                if (GameApplet.loadAttempts * 2131695607 >= 3) {
                    this.showErrorPageCore("alreadyloaded", 1916071035);
                    return;
                }

                this.getAppletContext().showDocument(
                    this.getDocumentBase(), "_self"
                );
                return;
            }

            GameApplet.runningInstance = this;
            ClientVersion.gameWidth = width * 1041394876;
            gameHeight = height * -2045068325;
            LaunchConfig.buildNumber = buildNumber * -1241399338;
            GameConstants.buildVariant = buildVariant * -1124875983;
            LaunchConfig.applet = this;
            if (null == GameApplet.loader) {
                GameApplet.loader = new AppletLoader();
            }

            GameApplet.loader.startThread(this, 1, -791166065);
        } catch (Exception e) {
            ErrorLogger.log(null, e, 799197934);
            this.showErrorPageCore("crash", 1807020165);
        }
    }

    /**
     * Puts the text on the system clipboard; initClipboard must have run first.
     */
    protected void copyText(String str) {
        clipboard.setContents(new StringSelection(str), null);
    }

    protected void copyTextAlt(String str) {
        clipboard.setContents(new StringSelection(str), null);
    }

    /**
     * Body of the client thread: names it, reports anything uncaught, builds the canvas, then
     * loops ticking and drawing until the shutdown deadline passes, and finally shuts down.
     */
    @Override
    public void run() {
        clientThread = Thread.currentThread();
        clientThread.setName("Client");
        // Uncaught failures on this thread are logged through reportError with no message.
        clientThread.setUncaughtExceptionHandler((thread, error) -> reportError(null, error));

        try {
            this.setFocusCycleRoot(true);
            this.recreateCanvas();
            this.handleDestroy();
            // Unlike runGameLoop there is no fallback timer here, so a failure creating it ends in
            // the crash page and shutdown.
            GameApplet.tickSource = new PrecisionTimer();
            // As in runGameLoop, this loop runs while no deadline is set or the current time is
            // still before it, so a start() within the grace period keeps it running.
            while (
                0L == GameApplet.shutdownDeadline
                    * 1844134795696425L
                    || ValueComparator.nextTimestamp(
                            -360180769
                        ) < GameApplet.shutdownDeadline
                            * 1844134795696425L) {
                // The timer reports the ticks due since the last call, using the arguments 20 and
                // 1; all of them run before the frame check below.
                GameApplet.pendingTicks
                    = GameApplet.tickSource.transformDefault(20, 1)
                        * 556734327;

                for (int i = 0;
                    i < GameApplet.pendingTicks
                            * 1255076423; i++) {
                    this.processTick();
                }

                // A frame is drawn and events pumped only on passes where the timer's catchingUp
                // flag is set; other passes just run ticks.
                if (PrecisionTimer.catchingUp) {
                    this.renderTick();
                    this.pumpEvents(this.canvas);
                }
            }
        } catch (Exception e) {
            // Loop failures are logged, then shown through the crash page, and shutdown still
            // follows.
            reportError(null, e);
            this.showError("crash");
        }

        this.requestShutdown();
    }

    /**
     * Returns the clipboard fetched by initClipboard.
     */
    protected Clipboard getClipboardSimple() {
        return this.clipboard;
    }

    public static void layoutStatic(GameApplet app) {
        if (app == null) {
            app.isFramed();
        }

        Container parent = app.getParentContainer(365982775);
        if (parent == null) {
            return;
        }

        Rect bounds = app.measureAvailableSize(-222746026);
        app.clientWidth
            = Math.max(1904220373 * bounds.width, 940399227 * app.minWidth) * -1943348175;
        app.clientHeight
            = Math.max(221887238 * bounds.height, 47819017 * app.minHeight) * -1212732400;
        if (app.clientWidth * -1914503983 <= 0) {
            app.clientWidth = -1943348175;
        }

        if (app.clientHeight * -34442062 <= 0) {
            app.clientHeight = -855861123;
        }

        ClientVersion.gameWidth = Math.min(
                -788015524 * app.clientWidth, 1973721513 * app.availableWidth
            )
            * -930575090;
        gameHeight = Math.min(
                1246994645 * app.clientHeight, -1826856097 * app.availableHeight
            )
            * -2045068325;
        app.offsetX
            = (-1914503983 * app.clientWidth - 663520310 * ClientVersion.gameWidth) / 2
            * -858897743;
        app.offsetY = 0;
        app.canvas.setSize(1599037235 * ClientVersion.gameWidth, gameHeight * -984168365);
        ScriptState.frameBuffer = new MainBuffer(
            ClientVersion.gameWidth * -1448943647, -984168365 * gameHeight, app.canvas,
            app.paused
        );
        if (app.frame == parent) {
            Insets insets = app.frame.getInsets();
            app.canvas.setLocation(
                insets.left + app.offsetX * -715006249, -1866308131 * app.offsetY + insets.top
            );
        } else {
            app.canvas.setLocation(396936785 * app.offsetX, app.offsetY * -1866308131);
        }

        app.repaintRequested = true;
        app.onLayoutChanged(-223216744);
    }

    /**
     * Replaces the canvas: removes the old one and its focus listener, sizes a new one to the
     * parent less insets, adds and focuses it, and reuses the frame buffer when its size still
     * matches. Finishing with drawReady false and a fresh resize time makes paint wait 1000 before
     * reporting a full repaint of the new canvas.
     */
    final synchronized void rebuildCanvas(int dummy) {
        try {
            Container parent = this.getParentContainer(235674915);
            if (this.canvas != null) {
                this.canvas.removeFocusListener(this);
                parent.remove(this.canvas);
            }

            // Game size here is the whole parent area, raised to the minimum size; the game-size
            // callbacks fire after every write, including the inset corrections below.
            ClientVersion.gameWidth = Math.max(parent.getWidth(), this.minWidth * -804005911)
                * -1858755551;
            client.onGameWidthChanged(-1);
            gameHeight = Math.max(parent.getHeight(), this.minHeight * 47819017) * -2045068325;
            client.onGameHeightChanged(-1);
            if (null != this.frame) {
                Insets insets = this.frame.getInsets();
                ClientVersion.gameWidth -= (insets.right + insets.left) * -1858755551;
                client.onGameWidthChanged(-1);
                gameHeight -= (insets.bottom + insets.top) * -2045068325;
                client.onGameHeightChanged(-1);
            }

            this.canvas = new CanvasWrapper(this);
            parent.setBackground(Color.BLACK);
            // A null layout keeps the explicit setSize and setLocation calls from being overridden
            // by a layout manager.
            parent.setLayout(null);
            parent.add(this.canvas);
            this.canvas.setSize(ClientVersion.gameWidth * -1448943647, gameHeight * -984168365);
            this.canvas.setVisible(true);
            this.canvas.setBackground(Color.BLACK);
            if (this.frame == parent) {
                if (dummy >= -2088236149) {
                    throw new IllegalStateException();
                }

                Insets insets = this.frame.getInsets();
                this.canvas.setLocation(
                    insets.left + this.offsetX * 396936785,
                    -1866308131 * this.offsetY + insets.top
                );
            } else {
                this.canvas.setLocation(396936785 * this.offsetX, -1866308131 * this.offsetY);
            }

            // The applet listens for the new canvas's focus changes and asks for focus, so key
            // input goes to the new canvas.
            this.canvas.addFocusListener(this);
            this.canvas.requestFocus();
            this.repaintRequested = true;
            if (ScriptState.frameBuffer != null) {
                if (dummy >= -2088236149) {
                    throw new IllegalStateException();
                }

                // A buffer whose width and height both match the new size is kept, moved to the
                // new canvas and drawn at the origin, so the last frame stays visible instead of
                // going blank.
                if (800230803 * ScriptState.frameBuffer.width == ClientVersion.gameWidth
                    * -1448943647) {
                    if (dummy >= -2088236149) {
                        throw new IllegalStateException();
                    }

                    if (-984168365 * gameHeight == 473249227 * ScriptState.frameBuffer.height) {
                        ScriptState.frameBuffer.attachComponent(this.canvas, 1506661330);
                        ScriptState.frameBuffer.drawAt(0, 0);
                        this.drawReady = false;
                        this.lastResizeTime = ValueComparator.nextTimestamp(1965605380)
                                * -6266473105945617637L;
                        return;
                    }
                }
            }

            // Any size mismatch, or no buffer yet, creates a new one carrying the current paused
            // flag.
            ScriptState.frameBuffer
                = new MainBuffer(-1448943647 * ClientVersion.gameWidth,
                    gameHeight * -984168365, this.canvas, this.paused);
            this.drawReady = false;
            this.lastResizeTime = ValueComparator.nextTimestamp(1965605380)
                * -6266473105945617637L;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ae(" + ')');
        }
    }

    /**
     * Drops the cached loading-bar image, font and metrics.
     */
    public static void clearImageCacheVoid(GameApplet app) {
        if (app == null) {
            app.getClipboardSimple();
        }

        SortKeyComparator.cachedImage = null;
        UnderlayDefinition.font = null;
        BitBuffer.fontMetrics = null;
    }

    public final void onWindowNoopK(WindowEvent event) {
    }

    /**
     * Runs a full layout pass at once rather than waiting for the next frame's check.
     */
    @Override
    public void resizeCanvas() {
        this.applyLayout(-1415505838);
    }

    protected abstract void onFullscreen(boolean enabled);

    /**
     * Stores the available height without marking the layout dirty, so it applies on the next pass
     * that rebuilds the layout for another reason.
     */
    public void setAvailableHeight(int height) {
        this.availableHeight = height * -313608033;
    }

    /**
     * Resets the shared render manager.
     */
    protected final void resetRenderer() {
        GameApplet.renderManager.reset((byte) 73);
    }

    /**
     * Binds the given target and value in the shared render manager, without error wrapping.
     */
    protected void renderFrameAlt(ConditionTarget binding, int value) {
        RenderManager.bind(GameApplet.renderManager, binding, value, (byte) -100);
    }

    /**
     * Sets the deadline to now so the loop stops at its next check, calls
     * ToOrderComparator.flushTicks(5000), then shuts down; it acts only for the running instance
     * before shutdown has begun.
     */
    public final void shutdownNow() {
        if (this == GameApplet.runningInstance
            && !GameApplet.shuttingDown) {
            GameApplet.shutdownDeadline = ValueComparator.nextTimestamp(1693811003)
                * 9167675852357194521L;
            ToOrderComparator.flushTicks(
                5000L
            );
            this.shutdown((short) -4552);
        }
    }

    /**
     * Same size update as setAvailableSize: the layout is marked dirty only when either value
     * changes.
     */
    protected final void setAvailableSizeAlt(int width, int height) {
        if (-48003935 * this.availableWidth != width
            || -1826856097 * this.availableHeight != height) {
            this.markLayoutDirty(1095697070);
        }

        this.availableWidth = 1936940897 * width;
        this.availableHeight = height * -313608033;
    }

    final void relayoutB() {
        Container parent = this.getParentContainer(-482344367);
        if (parent == null) {
            return;
        }

        Rect bounds = this.measureAvailableSize(-222746026);
        this.clientWidth
            = Math.max(1904220373 * bounds.width, -804005911 * this.minWidth) * -1943348175;
        this.clientHeight
            = Math.max(1547341651 * bounds.height, 47819017 * this.minHeight) * -855861123;
        if (this.clientWidth * -1914503983 <= 0) {
            this.clientWidth = -802426441;
        }

        if (this.clientHeight * 1246994645 <= 0) {
            this.clientHeight = -1131277621;
        }

        ClientVersion.gameWidth = Math.min(
                1342439382 * this.clientWidth, -48003935 * this.availableWidth
            )
            * -1858755551;
        gameHeight = Math.min(
                1664254339 * this.clientHeight, 1271904890 * this.availableHeight
            )
            * 921055353;
        this.offsetX
            = (-1914503983 * this.clientWidth - -1448943647 * ClientVersion.gameWidth) / 2
            * -858897743;
        this.offsetY = 0;
        this.canvas.setSize(757042341 * ClientVersion.gameWidth, gameHeight * 846605545);
        ScriptState.frameBuffer = new MainBuffer(
            ClientVersion.gameWidth * -1448943647, -984168365 * gameHeight, this.canvas, this.paused
        );
        if (this.frame == parent) {
            Insets insets = this.frame.getInsets();
            this.canvas.setLocation(
                insets.left + this.offsetX * -1594654246, -1866308131 * this.offsetY + insets.top
            );
        } else {
            this.canvas.setLocation(396936785 * this.offsetX, this.offsetY * -155799016);
        }

        this.repaintRequested = true;
        this.onLayoutChanged(1467776964);
    }

    /**
     * Resets the shared render manager, wrapping runtime failures.
     */
    protected final void resetRendererChecked(int dummy) {
        try {
            GameApplet.renderManager.reset((byte) -40);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ax(" + ')');
        }
    }

    /**
     * Applies a changed pause flag to the frame buffer through AudioResampler.updatePaused and
     * refreshes the buffer; an unchanged flag does nothing.
     */
    protected void setPaused(boolean paused) {
        if (paused != this.paused) {
            this.paused = paused;
            AudioResampler.updatePaused(ScriptState.frameBuffer, paused, (byte) -81);
            ScriptState.frameBuffer.refresh((byte) -97);
        }
    }

    /**
     * Layout pass matching applyLayout without the stretching steps: client size from the parent,
     * game size capped by the available size, canvas centred horizontally at the top, new frame
     * buffer, full redraw, then onLayoutChanged.
     */
    final void relayoutC() {
        Container parent = this.getParentContainer(1022670329);
        if (parent == null) {
            return;
        }

        Rect bounds = this.measureAvailableSize(-222746026);
        this.clientWidth
            = Math.max(1904220373 * bounds.width, -804005911 * this.minWidth) * -1943348175;
        this.clientHeight
            = Math.max(1547341651 * bounds.height, 47819017 * this.minHeight) * -855861123;
        // Non-positive sizes become the stored forms of 1 so the canvas and buffer keep a positive
        // size.
        if (this.clientWidth * -1914503983 <= 0) {
            this.clientWidth = -1943348175;
        }

        if (this.clientHeight * 1246994645 <= 0) {
            this.clientHeight = -855861123;
        }

        ClientVersion.gameWidth = Math.min(
                -1914503983 * this.clientWidth, -48003935 * this.availableWidth
            )
            * -1858755551;
        gameHeight = Math.min(
                1246994645 * this.clientHeight, -1826856097 * this.availableHeight
            )
            * -2045068325;
        // With a 900-wide client area and a 765-wide game, the offset is (900 - 765) / 2 = 67.
        this.offsetX
            = (-1914503983 * this.clientWidth - -1448943647 * ClientVersion.gameWidth) / 2
            * -858897743;
        this.offsetY = 0;
        this.canvas.setSize(-1448943647 * ClientVersion.gameWidth, gameHeight * -984168365);
        ScriptState.frameBuffer = new MainBuffer(
            ClientVersion.gameWidth * -1448943647, -984168365 * gameHeight, this.canvas,
            this.paused
        );
        if (this.frame == parent) {
            Insets insets = this.frame.getInsets();
            this.canvas.setLocation(
                insets.left + this.offsetX * 396936785, -1866308131 * this.offsetY + insets.top
            );
        } else {
            this.canvas.setLocation(396936785 * this.offsetX, this.offsetY * -1866308131);
        }

        this.repaintRequested = true;
        this.onLayoutChanged(-300049182);
    }

    protected abstract void onRelayout();

    /**
     * Draws one frame through updateFrame; run calls it only on catching-up passes.
     */
    public void renderTick() {
        this.updateFrame((byte) -78);
    }

    void drawLetterboxA() {
        int left = this.offsetX * 396936785;
        int top = this.offsetY * -1866308131;
        int right = 1932192611 * this.clientWidth - ClientVersion.gameWidth * -1448943647
            - left;
        int bottom = this.clientHeight * 1246994645 - gameHeight * 387530752
            - top;
        if (left > 0 || right > 0 || top > 0 || bottom > 0) {
            try {
                Container container = this.getParentContainer(584662223);
                int insetLeft = 0;
                int insetTop = 0;
                if (container == this.frame) {
                    Insets insets = this.frame.getInsets();
                    insetLeft = insets.left;
                    insetTop = insets.top;
                }

                Graphics graphics = container.getGraphics();
                graphics.setColor(Color.black);
                if (left > 0) {
                    graphics.fillRect(insetLeft, insetTop, left, this.clientHeight * 1246994645);
                }

                if (top > 0) {
                    graphics.fillRect(insetLeft, insetTop, -1914503983 * this.clientWidth, top);
                }

                if (right > 0) {
                    graphics.fillRect(
                        this.clientWidth * -1914503983 + insetLeft - right, insetTop, right,
                        1246994645 * this.clientHeight
                    );
                }

                if (bottom > 0) {
                    graphics.fillRect(
                        insetLeft, 1246994645 * this.clientHeight + insetTop - bottom,
                        this.clientWidth * -1914503983, bottom
                    );
                }
            } catch (Exception e) {
            }
        }

    }

    void drawLetterboxB() {
        int left = this.offsetX * -1345249210;
        int top = this.offsetY * 2053977224;
        int right = 1297035394 * this.clientWidth
            - ClientVersion.gameWidth * 365312732 - left;
        int bottom = this.clientHeight * -1498076248
            - gameHeight * -708606012 - top;
        if (left > 0 || right > 0 || top > 0 || bottom > 0) {
            try {
                Container container = this.getParentContainer(572755078);
                int insetLeft = 0;
                int insetTop = 0;
                if (container == this.frame) {
                    Insets insets = this.frame.getInsets();
                    insetLeft = insets.left;
                    insetTop = insets.top;
                }

                Graphics graphics = container.getGraphics();
                graphics.setColor(Color.black);
                if (left > 0) {
                    graphics.fillRect(insetLeft, insetTop, left, this.clientHeight * 1246994645);
                }

                if (top > 0) {
                    graphics.fillRect(insetLeft, insetTop, -763748233 * this.clientWidth, top);
                }

                if (right > 0) {
                    graphics.fillRect(
                        this.clientWidth * -1914503983 + insetLeft - right, insetTop, right,
                        -2139867427 * this.clientHeight
                    );
                }

                if (bottom > 0) {
                    graphics.fillRect(
                        insetLeft, -2143536732 * this.clientHeight + insetTop - bottom,
                        this.clientWidth * -1914503983, bottom
                    );
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Paints the four letterbox margins black, as fillLetterbox does, skipping the parent entirely
     * when no margin is positive and ignoring any drawing failure.
     */
    void drawLetterboxC() {
        int left = this.offsetX * 396936785;
        int top = this.offsetY * -1866308131;
        int right = -1914503983 * this.clientWidth - ClientVersion.gameWidth * -1448943647
            - left;
        int bottom = this.clientHeight * 1246994645 - gameHeight * -984168365
            - top;
        if (left > 0 || right > 0 || top > 0 || bottom > 0) {
            try {
                Container container = this.getParentContainer(-257526447);
                int insetLeft = 0;
                int insetTop = 0;
                if (container == this.frame) {
                    Insets insets = this.frame.getInsets();
                    insetLeft = insets.left;
                    insetTop = insets.top;
                }

                Graphics graphics = container.getGraphics();
                graphics.setColor(Color.black);
                if (left > 0) {
                    graphics.fillRect(insetLeft, insetTop, left, this.clientHeight * 1246994645);
                }

                if (top > 0) {
                    graphics.fillRect(insetLeft, insetTop, -1914503983 * this.clientWidth, top);
                }

                if (right > 0) {
                    graphics.fillRect(
                        this.clientWidth * -1914503983 + insetLeft - right, insetTop, right,
                        1246994645 * this.clientHeight
                    );
                }

                if (bottom > 0) {
                    graphics.fillRect(
                        insetLeft, 1246994645 * this.clientHeight + insetTop - bottom,
                        this.clientWidth * -1914503983, bottom
                    );
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Another form of the 4000 grace deadline used by stop.
     */
    public final void deferShutdownAgain() {
        if (GameApplet.runningInstance == this
            && !GameApplet.shuttingDown) {
            GameApplet.shutdownDeadline = (ValueComparator.nextTimestamp(
                        154158437
                    ) + 4000L)
                * 9167675852357194521L;
        }
    }

    /**
     * Same canvas swap as detachListeners: everything is detached from the old canvas before it is
     * replaced and attached to the new one afterwards, and the layout is marked dirty.
     */
    final void detachAll() {
        GameApplet.renderManager.detach(this.canvas, -1937742250);
        Component component = this.canvas;
        component.removeMouseListener(MouseInputHandler.sharedInstance);
        component.removeMouseMotionListener(MouseInputHandler.sharedInstance);
        component.removeFocusListener(MouseInputHandler.sharedInstance);
        MouseInputHandler.clickCode = 0;
        if (this.graphicsSurface != null) {
            this.graphicsSurface.detach(this.canvas, -1099790859);
        }

        this.rebuildCanvas(-2107252312);
        RenderManager.attach(GameApplet.renderManager, this.canvas, (byte) 5);
        MouseInputHandler.registerListeners(this.canvas);
        if (null != this.graphicsSurface) {
            this.graphicsSurface.attach(this.canvas, (byte) -104);
        }

        this.markLayoutDirty(-1850122691);
    }

    /**
     * Sets or clears the flag that forces the next layout check to re-run layout.
     */
    public void setLayoutDirty(boolean layoutDirty) {
        this.layoutDirty = layoutDirty;
    }

    /**
     * Sets the focus flag and requests a full redraw.
     */
    public final void onFocusGainedAlt(FocusEvent event) {
        GameApplet.focused = true;
        this.repaintRequested = true;
    }

    protected final void startAppletB(
        int width, int height, int buildNumber, int buildVariant
    ) {
        try {
            if (null != GameApplet.runningInstance) {
                GameApplet.loadAttempts -= 524582203;
                if (GameApplet.loadAttempts * -329559621 >= 3) {
                    this.showErrorPageCore("alreadyloaded", 1631396359);
                    return;
                }

                this.getAppletContext().showDocument(
                    this.getDocumentBase(), "_self"
                );
                return;
            }

            GameApplet.runningInstance = this;
            ClientVersion.gameWidth = width * -1858755551;
            gameHeight = height * -2045068325;
            LaunchConfig.buildNumber = buildNumber * -354417459;
            GameConstants.buildVariant = buildVariant * 112601835;
            LaunchConfig.applet = this;
            if (null == GameApplet.loader) {
                GameApplet.loader = new AppletLoader();
            }

            GameApplet.loader.startThread(this, 1, -1737210293);
        } catch (Exception e) {
            ErrorLogger.log(null, e, 1487473644);
            this.showErrorPageCore("crash", 1508427739);
        }
    }

    /**
     * Subclass hook with no caller in the code shown here.
     */
    public abstract void onInit();

    /**
     * Canvas replacement with the same steps and buffer reuse as rebuildCanvas, but without the
     * game-size callbacks and without the early return, so drawReady and the resize time are set
     * on both branches.
     */
    final synchronized void recreateCanvasA() {
        Container container = this.getParentContainer(1704607076);
        if (this.canvas != null) {
            this.canvas.removeFocusListener(this);
            container.remove(this.canvas);
        }

        ClientVersion.gameWidth
            = Math.max(container.getWidth(), this.minWidth * -804005911)
                * -1858755551;
        GameApplet.gameHeight
            = Math.max(container.getHeight(), this.minHeight * 47819017)
                * -2045068325;
        if (null != this.frame) {
            Insets insets = this.frame.getInsets();
            ClientVersion.gameWidth -= (insets.right + insets.left) * -1858755551;
            GameApplet.gameHeight -= (insets.bottom + insets.top) * -2045068325;
        }

        this.canvas = new CanvasWrapper(this);
        container.setBackground(Color.BLACK);
        container.setLayout(null);
        container.add(this.canvas);
        this.canvas.setSize(ClientVersion.gameWidth
            * -1448943647, GameApplet.gameHeight
            * -984168365);
        this.canvas.setVisible(true);
        this.canvas.setBackground(Color.BLACK);
        if (this.frame == container) {
            Insets insets = this.frame.getInsets();
            this.canvas.setLocation(insets.left + this.offsetX
                * 396936785, this.offsetY
                * -1866308131
                + insets.top);
        } else this.canvas.setLocation(this.offsetX
            * 396936785, this.offsetY
                * -1866308131);

        this.canvas.addFocusListener(this);
        this.canvas.requestFocus();
        this.repaintRequested = true;
        // The buffer is reused only when it exists and both dimensions equal the new game size.
        if (ScriptState.frameBuffer != null
            && 800230803 * ScriptState.frameBuffer.width == ClientVersion.gameWidth
                * -1448943647
            && -984168365 * GameApplet.gameHeight == 473249227 * ScriptState.frameBuffer.height) {
            ScriptState.frameBuffer.attachComponent(
                this.canvas, 1894209087
            );
            ScriptState.frameBuffer.drawAt(0, 0);
        } else {
            ScriptState.frameBuffer = new MainBuffer(ClientVersion.gameWidth
                * -1448943647, GameApplet.gameHeight * -984168365, this.canvas,
                this.paused);
        }

        this.drawReady = false;
        this.lastResizeTime = ValueComparator.nextTimestamp(-1680784103) * -6266473105945617637L;
    }

    /**
     * Same canvas replacement as recreateCanvasA.
     */
    final synchronized void recreateCanvasB() {
        Container container = this.getParentContainer(-529983899);
        if (this.canvas != null) {
            this.canvas.removeFocusListener(this);
            container.remove(this.canvas);
        }

        ClientVersion.gameWidth
            = Math.max(container.getWidth(), this.minWidth * -804005911)
                * -1858755551;
        GameApplet.gameHeight
            = Math.max(container.getHeight(), this.minHeight * 47819017)
                * -2045068325;
        if (null != this.frame) {
            Insets insets = this.frame.getInsets();
            ClientVersion.gameWidth -= (insets.right + insets.left) * -1858755551;
            GameApplet.gameHeight -= (insets.bottom + insets.top) * -2045068325;
        }

        this.canvas = new CanvasWrapper(this);
        container.setBackground(Color.BLACK);
        container.setLayout(null);
        container.add(this.canvas);
        this.canvas.setSize(ClientVersion.gameWidth
            * -1448943647, GameApplet.gameHeight
            * -984168365);
        this.canvas.setVisible(true);
        this.canvas.setBackground(Color.BLACK);
        if (this.frame == container) {
            Insets insets = this.frame.getInsets();
            this.canvas.setLocation(insets.left + this.offsetX
                * 396936785, this.offsetY
                * -1866308131
                + insets.top);
        } else this.canvas.setLocation(this.offsetX
            * 396936785, this.offsetY
                * -1866308131);

        this.canvas.addFocusListener(this);
        this.canvas.requestFocus();
        this.repaintRequested = true;
        if (ScriptState.frameBuffer != null
            && 800230803 * ScriptState.frameBuffer.width == ClientVersion.gameWidth
                * -1448943647
            && -984168365 * GameApplet.gameHeight == 473249227 * ScriptState.frameBuffer.height) {
            ScriptState.frameBuffer.attachComponent(
                this.canvas, -1355890820
            );
            ScriptState.frameBuffer.drawAt(0, 0);
        } else {
            ScriptState.frameBuffer = new MainBuffer(ClientVersion.gameWidth
                * -1448943647, GameApplet.gameHeight * -984168365, this.canvas,
                this.paused);
        }

        this.drawReady = false;
        this.lastResizeTime = ValueComparator.nextTimestamp(-1008877363) * -6266473105945617637L;
    }

    /**
     * Runs the full paint logic.
     */
    public final void redrawDelegate(Graphics graphics) {
        paint(graphics);
    }

    /**
     * Same host rules as isHostAllowed without the argument check: named hosts and their
     * subdomains, anything ending in the loopback address, and any address in 192.168.1. are
     * accepted; anything else shows invalidhost and returns false.
     */
    protected final boolean isHostAllowedA() {
        String host = this.getDocumentBase().getHost().toLowerCase();
        if (host.equals("gamehost.example")) {
            return true;
        } else if (host.endsWith(".gamehost.example")) {
            return true;
        } else if (host.equals("gamesite.example")) {
            return true;
        } else if (host.endsWith(".gamesite.example")) {
            return true;
        } else if (host.endsWith("127.0.0.1")) {
            return true;
        } else {
            while (!host.isEmpty() && host.charAt(host.length() - 1) >= '0'
                && host.charAt(host.length() - 1) <= '9') {
                host = host.substring(0, host.length() - 1);
            }

            if (host.endsWith("192.168.1.")) {
                return true;
            } else {
                this.showErrorPageCore("invalidhost", 1524185347);
                return false;
            }
        }
    }

    /**
     * Same host rules as isHostAllowedA.
     */
    protected final boolean isHostAllowedB() {
        String host = this.getDocumentBase().getHost().toLowerCase();
        if (host.equals("gamehost.example")) {
            return true;
        } else if (host.endsWith(".gamehost.example")) {
            return true;
        } else if (host.equals("gamesite.example")) {
            return true;
        } else if (host.endsWith(".gamesite.example")) {
            return true;
        } else if (host.endsWith("127.0.0.1")) {
            return true;
        } else {
            while (!host.isEmpty() && host.charAt(host.length() - 1) >= '0'
                && host.charAt(host.length() - 1) <= '9') {
                host = host.substring(0, host.length() - 1);
            }

            if (host.endsWith("192.168.1.")) {
                return true;
            } else {
                this.showErrorPageCore("invalidhost", 1463245502);
                return false;
            }
        }
    }

    /**
     * Fetches the system clipboard through the applet's Toolkit; the copy methods depend on this
     * having run.
     */
    protected void initClipboard(byte dummy) {
        try {
            this.clipboard = this.getToolkit().getSystemClipboard();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ai(" + ')');
        }
    }

    /**
     * Same Java check, startup and loop as runGameLoop, ending in shutdown whether the loop
     * finished or failed.
     */
    public void runGameLoopAlt() {
        try {
            if (AppletLoader.javaVendor != null) {
                String vendor = AppletLoader.javaVendor.toLowerCase();
                if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
                    String version = AppletLoader.javaVersion;
                    if (version.equals("1.1") || version.startsWith("1.1.")
                        || version.equals("1.2") || version.startsWith("1.2.")
                        || version.equals("1.3") || version.startsWith("1.3.")
                        || version.equals("1.4") || version.startsWith("1.4.")
                        || version.equals("1.5") || version.startsWith("1.5.")
                        || version.equals("1.6.0")) {
                        this.showErrorPageCore("wrongjava", 1653702214);
                        return;
                    }

                    if (version.startsWith("1.6.0_")) {
                        int end;
                        for (end = 6;
                            end < version.length() && TextNumberUtil.isDigitChar(version.charAt(end)); end++) {
                        }

                        String update = version.substring(6, end);
                        if (TextNumberUtil.isDecimalText(update)
                            && HttpResponse.parseInt(update, -1771183083) < 10) {
                            this.showErrorPageCore("wrongjava", 1846834265);
                            return;
                        }
                    }

                    GameApplet.hashKey = -1154211613;
                }
            }

            this.setFocusCycleRoot(true);
            this.rebuildCanvas(-2128420037);
            this.onDestroyRequest((byte) 5);

            DrawContext ticker;
            try {
                ticker = new PrecisionTimer();
            } catch (Throwable e) {
                ticker = new WindowScheduler();
            }

            GameApplet.tickSource = ticker;
            while (
                0L == GameApplet.shutdownDeadline
                        * 1844134795696425L
                    || ValueComparator.nextTimestamp(-1779440940)
                            < GameApplet.shutdownDeadline
                                * 1844134795696425L) {
                GameApplet.pendingTicks
                    = GameApplet.tickSource.transform(-287344415 * GameApplet.clientRevision, 782678007
                        * GameApplet.hashKey, 2049073687)
                    * 556734327;

                for (int i = 0;
                    i < GameApplet.pendingTicks
                            * 1255076423; i++) {
                    this.recordTick((short) 29290);
                }

                this.updateFrame((byte) -126);
                this.flushEvents(this.canvas, -1269990741);
            }
        } catch (Exception e) {
            ErrorLogger.log(null, e, 696513270);
            this.showErrorPageCore("crash", 1868813087);
        }

        this.shutdown((short) -4172);
    }

    /**
     * Puts the text on the application's clipboard with no owner.
     */
    public static void copyTextStatic(GameApplet app, String text) {
        app.clipboard.setContents(new StringSelection(text), null);
    }

    /**
     * Stores the available width without marking the layout dirty.
     */
    public void setAvailableWidth(int width) {
        this.availableWidth = width * 1936940897;
    }

    /**
     * Same measurement as measureAvailableSize without the argument check: parent size raised to
     * the minimum, less frame insets.
     */
    Rect calcAvailableSize() {
        Container parent = this.getParentContainer(1356731186);
        int width = Math.max(parent.getWidth(), -804005911 * this.minWidth);
        int height
            = Math.max(parent.getHeight(), 47819017 * this.minHeight);
        if (null != this.frame) {
            Insets insets = this.frame.getInsets();
            width -= insets.left + insets.right;
            height -= insets.bottom + insets.top;
        }

        return new Rect(width, height);
    }

    /**
     * Same tick recording as recordTick without the error wrapping: timestamp into the ring, wrap
     * the index at 32, copy focus under the lock, then the subclass tick.
     */
    void recordFrameNoSync() {
        long timestamp = ValueComparator.nextTimestamp(1016806653);
        long previous = GameApplet.cycleTimestamps[-213304931
                                               * GameApplet.cycleIndex];
        GameApplet.cycleTimestamps[-213304931 * GameApplet.cycleIndex] = timestamp;
        GameApplet.cycleIndex = 528618677
            * (1 + -213304931 * GameApplet.cycleIndex & 0x1f);
        synchronized (this) {
            LifecycleState.hasFocus = GameApplet.focused;
        }

        this.onTick((byte) 75);
    }

    /**
     * Prepares key mapping and attaches the render manager to the current canvas.
     */
    protected final void resetRenderer2() {
        ScriptRunner2.initKeyMapping(1692592475);
        RenderManager.attach(GameApplet.renderManager, this.canvas, (byte) 5);
    }

    protected final void setRepaintRequested() {
        this.repaintRequested = true;
    }

    /**
     * Runs layout when the client size no longer matches the measured size or the layout is dirty,
     * then clears the dirty flag.
     */
    final void checkLayoutB() {
        Rect bounds = this.measureAvailableSize(-222746026);
        if (this.clientWidth * -1914503983 != 1904220373 * bounds.width
            || 1246994645 * this.clientHeight != bounds.height * 1547341651
            || this.layoutDirty) {
            this.applyLayout(-1167746968);
            this.layoutDirty = false;
        }
    }

    public static void drawLoadingBarStatic(
        GameApplet app, int progress, String text, boolean clearBackground, boolean lowered
    ) {
        try {
            Graphics graphics = app.canvas.getGraphics();
            if (null == UnderlayDefinition.font) {
                UnderlayDefinition.font = new Font("Helvetica", 1, 13);
                BitBuffer.fontMetrics = app.canvas.getFontMetrics(
                    UnderlayDefinition.font
                );
            }

            if (clearBackground && !lowered) {
                graphics.setColor(Color.black);
                graphics.fillRect(
                    0, 0, ClientVersion.gameWidth * -1448943647, gameHeight * -162949091
                );
            }

            Color barColor = new Color(140, 17, 17);

            try {
                if (null == SortKeyComparator.cachedImage) {
                    SortKeyComparator.cachedImage
                        = app.canvas.createImage(-457972213, 34);
                }

                Graphics barGraphics = SortKeyComparator.cachedImage.getGraphics();
                barGraphics.setColor(barColor);
                barGraphics.drawRect(0, 0, 303, 33);
                barGraphics.fillRect(2, 2, progress * 3, 30);
                barGraphics.setColor(Color.black);
                barGraphics.drawRect(1, 1, -718509678, 2137209396);
                barGraphics.fillRect(progress * 3 + 2, 2, 1874588733 - progress * 3, 30);
                barGraphics.setFont(UnderlayDefinition.font);
                barGraphics.setColor(Color.white);
                barGraphics.drawString(
                    text, (-1270876073 - BitBuffer.fontMetrics.stringWidth(text)) / 2,
                    22
                );
                graphics.drawImage(
                    SortKeyComparator.cachedImage,
                    -1448943647 * ClientVersion.gameWidth / 2 - -1518035134,
                    (lowered ? -248754024 : -1399861365) + gameHeight * -1689067523
                            / 2,
                    null
                );
            } catch (Exception e) {
                int x = ClientVersion.gameWidth * -1448943647 / 2 - 152;
                int y = gameHeight * 1745853802 / 2 - 18;
                graphics.setColor(barColor);
                graphics.drawRect(x, y, 303, 33);
                graphics.fillRect(2 + x, y + 2, progress * 3, 30);
                graphics.setColor(Color.black);
                graphics.drawRect(1 + x, 1 + y, -1401807550, -2072259788);
                graphics.fillRect(progress * 3 + (2 + x), y + 2, 300 - 3 * progress, 30);
                graphics.setFont(UnderlayDefinition.font);
                graphics.setColor(Color.white);
                graphics.drawString(
                    text, x + (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2,
                    y + 22
                );
            }
        } catch (Exception e) {
            app.canvas.repaint();
        }

    }

    final void checkLayoutC() {
        Rect bounds = this.measureAvailableSize(-222746026);
        if (this.clientWidth * -1844675252 != 429752910 * bounds.width
            || -2050422580 * this.clientHeight != bounds.height * 1547341651
            || this.layoutDirty) {
            this.applyLayout(-846009953);
            this.layoutDirty = false;
        }
    }

    /**
     * Same check as checkLayoutB.
     */
    final void checkLayoutD() {
        Rect bounds = this.measureAvailableSize(-222746026);
        if (this.clientWidth * -1914503983 != 1904220373 * bounds.width
            || 1246994645 * this.clientHeight != bounds.height * 1547341651
            || this.layoutDirty) {
            this.applyLayout(-1642996912);
            this.layoutDirty = false;
        }
    }

    /**
     * Forces the next layout check to run.
     */
    final void setLayoutDirtyFlag() {
        this.layoutDirty = true;
    }

    @Override
    public final void windowIconified(WindowEvent event) {
        try {
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.windowIconified(" + ')');
        }
    }

    /**
     * Same one-time teardown as shutdownSafe.
     */
    final synchronized void shutdownSafeB() {
        if (!GameApplet.shuttingDown) {
            GameApplet.shuttingDown = true;

            try {
                this.canvas.removeFocusListener(this);
            } catch (Exception e) {
            }

            try {
                this.onCleanup(-933169937);
            } catch (Exception e) {
            }

            if (this.frame != null) {
                try {
                    System.exit(0);
                } catch (Throwable e) {
                }
            }

            if (null != GameApplet.loader) {
                try {
                    GameApplet.loader.close(-72441444);
                } catch (Exception e) {
                }
            }

            this.onDispose(752072388);
        }
    }

    /**
     * Sets the full-repaint flag; clearFlags uses it to clear the flag.
     */
    public void setDrawReady(boolean drawReady) {
        this.drawReady = drawReady;
    }

    /**
     * Stops the loop at its next check by setting the deadline to now, calls flushTicks(5000),
     * then shuts down. If the loop thread reaches its own shutdown first, the lock and the
     * shuttingDown flag ensure only one of the two runs the teardown.
     */
    @Override
    public final void destroy() {
        try {
            if (this == runningInstance && !shuttingDown) {
                shutdownDeadline = ValueComparator.nextTimestamp(342839322)
                         * 9167675852357194521L;
                ToOrderComparator.flushTicks(5000L);
                shutdown((short) -16982);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.destroy(" + ')');
        }
    }

    public void showError(String message) {
        this.showErrorPageCore(message, 1235949885);
    }

    /**
     * Cancels any pending deadline for the running instance, as start does.
     */
    public final void cancelShutdown() {
        if (GameApplet.runningInstance == this
            && !GameApplet.shuttingDown) {
            GameApplet.shutdownDeadline = 0L;
        }
    }

    /**
     * Reports whether the component, or any definition listed in its transforms array, has a
     * linked id other than -1; an empty transforms array gives false without checking the
     * component's own linked id.
     */
    static boolean hasVisibleItems(ComponentLookup component, int dummy) {
        try {
            if (component.transforms != null) {
                if (dummy == -331301848) {
                    throw new IllegalStateException();
                }

                int[] ids = component.transforms;

                for (int index = 0; index < ids.length; index++) {
                    if (dummy == -331301848) {
                        throw new IllegalStateException();
                    }

                    // Each id is looked up through ColourGrid.loadDefinition, and the first one
                    // with a linked id ends the search.
                    if (ColourGrid.loadDefinition(ids[index], -1592029448).linkedId
                        * -2004141811 != -1) {
                        if (dummy == -331301848) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            } else {
                if (-1 != component.linkedId * -2004141811) {
                    if (dummy == -331301848) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ac(" + ')');
        }
    }

    /**
     * Another form of the 4000 grace deadline used by stop.
     */
    public final void shutdownDeferred() {
        if (GameApplet.runningInstance == this
            && !GameApplet.shuttingDown) {
            GameApplet.shutdownDeadline = (ValueComparator.nextTimestamp(
                        2078166365
                    ) + 4000L)
                * 9167675852357194521L;
        }
    }

    /**
     * Clears the full-repaint flag; updateFrame calls it once it has seen the flag set.
     */
    final void clearFlags(byte dummy) {
        this.setDrawReady(false);
    }

    /**
     * Sets the initial flags so the first frame redraws everything and waits for a full paint,
     * grabs the AWT event queue, and installs the default input handler.
     */
    protected GameApplet() {
        this.errorReported = false;
        this.offsetX = 0;
        this.offsetY = 0;
        this.repaintRequested = true;
        this.layoutDirty = false;
        this.drawReady = false;
        this.lastResizeTime = 0L;
        EventQueue queue = null;
        try {
            // getSystemEventQueue can throw a SecurityException under a security manager; the
            // queue then stays null and every event pump skips its wait.
            queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        } catch (Throwable e) {
        }

        this.eventQueue = queue;
        Mode.handler = new DefaultInput();
    }

    /**
     * On a change, pauses the frame buffer only when the client is not in GPU mode, then applies
     * the buffer's new state.
     */
    public static void setPausedAndUpdate(
        GameApplet app, boolean paused, int dummyCounter
    ) {
        if (app == null) {
            app.setPausedInternal(paused, dummyCounter);
        }

        if (app.paused != paused) {
            app.paused = paused;
            boolean notGpu = !ClientHolder2.instance.isGpu();
            ScriptState.frameBuffer.setPaused(paused & notGpu);
            ScriptState.frameBuffer.applyState();
        }
    }

    public final void deferShutdownNow() {
        if (GameApplet.runningInstance == this
            && !GameApplet.shuttingDown) {
            GameApplet.shutdownDeadline = (ValueComparator.nextTimestamp(
                        -1159790710
                    ) + 4000L)
                * 9167675852357194521L;
        }
    }

    public final void onWindowNoopJ(WindowEvent event) {
    }

    public final void onWindowNoopH(WindowEvent event) {
    }

    /**
     * Returns the frame when framed, otherwise the applet, as getParentContainer does without its
     * argument check.
     */
    Container getFrameOrSelf() {
        return this.frame != null ? this.frame : this;
    }

    public final void onWindowNoopE(WindowEvent event) {
    }

    public final void onWindowNoopF(WindowEvent event) {
    }

    public final void onWindowNoopG(WindowEvent event) {
    }

    public final void onWindowNoopA2(WindowEvent event) {
    }

    public static void recordFrameStatic(GameApplet app) {
        if (app == null) {
            app.setLayoutDirtyFlag();
        }

        long now = ValueComparator.nextTimestamp(-1689416375);
        long previous = GameApplet.cycleTimestamps[-1187000941
                                                   * GameApplet.cycleIndex];
        GameApplet.cycleTimestamps[-1232545649 * GameApplet.cycleIndex] = now;
        GameApplet.cycleIndex = 528618677
            * (1 + -213304931 * GameApplet.cycleIndex & 0x1f);
        synchronized (app) {
            LifecycleState.hasFocus = GameApplet.focused;
        }

        app.onTick((byte) 100);
    }

    public final void onWindowNoopI(WindowEvent event) {
    }

    public final void onWindowNoopB2(WindowEvent event) {
    }

    public static void setAvailableSizeStatic(GameApplet app, int width, int height) {
        if (-48003935 * app.availableWidth != width
            || -1826856097 * app.availableHeight != height) {
            app.markLayoutDirty(-1577751501);
        }

        app.availableWidth = 376455212 * width;
        app.availableHeight = height * -313608033;
    }

    public abstract void onFrameStart();

    /**
     * Thread that run was started on, or null before run begins.
     */
    @Override
    public Thread getClientThread() {
        return this.clientThread;
    }

    void recordTick2() {
        long now = ValueComparator.nextTimestamp(
            786275770
        );
        long previous = GameApplet.cycleTimestamps[-1496477840
                                               * GameApplet.cycleIndex];
        GameApplet.cycleTimestamps[-2105264822 * GameApplet.cycleIndex] = now;
        GameApplet.cycleIndex = -380343068
            * (1 + -213304931 * GameApplet.cycleIndex & 0x55a9697d);
        synchronized (this) {
            LifecycleState.hasFocus = GameApplet.focused;
        }

        this.onTick((byte) 46);
    }

    public abstract void onInitGame();

    /**
     * Same lazy surface creation as getSurfaceB.
     */
    protected Surface getSurfaceD() {
        if (this.graphicsSurface == null) {
            this.graphicsSurface = new AwtSurface();
            this.graphicsSurface.attach(this.canvas, (byte) -44);
        }

        return this.graphicsSurface;
    }

    /**
     * True only on the thread currently running run.
     */
    @Override
    public boolean isClientThread() {
        return this.clientThread == Thread.currentThread();
    }

    @Override
    public Canvas getCanvas() {
        return this.canvas;
    }

    protected abstract void onBeforeRender();

    protected abstract void onAfterRender();

    /**
     * Same event pump as pumpEventsB.
     */
    final void pumpEventsF(Object component) {
        if (null != this.eventQueue) {
            for (int i = 0;
                i < 50 && this.eventQueue.peekEvent() != null; i++) {
                ToOrderComparator.flushTicks(1L);
            }

            if (component != null) {
                this.eventQueue.postEvent(
                    new ActionEvent(component, 1001, "dummy")
                );
            }
        }
    }

    /**
     * Zero times any factor is zero, so this simply clears the frame counter; updateFrame calls it
     * first.
     */
    public void resetFrameCounter() {
        GameApplet.pendingFrames = 0 * 1481541791;
    }

    protected abstract void onFrameEnd();

    public static void layoutStaticB(GameApplet app) {
        if (app == null) {
            app.checkLayoutD();
        }

        Container parent = app.getParentContainer(-876758979);
        if (parent == null) {
            return;
        }

        Rect bounds = app.measureAvailableSize(-222746026);
        app.clientWidth
            = Math.max(-2147438612 * bounds.width, -1600890509 * app.minWidth) * -1943348175;
        app.clientHeight
            = Math.max(1547341651 * bounds.height, 47819017 * app.minHeight) * -855861123;
        if (app.clientWidth * -1914503983 <= 0) {
            app.clientWidth = 1918538856;
        }

        if (app.clientHeight * 1283017668 <= 0) {
            app.clientHeight = 1811951419;
        }

        ClientVersion.gameWidth = Math.min(
                -1914503983 * app.clientWidth, -48003935 * app.availableWidth
            )
            * -722712102;
        gameHeight = Math.min(
                584229245 * app.clientHeight, -1826856097 * app.availableHeight
            )
            * 402665119;
        app.offsetX
            = (1168260019 * app.clientWidth - -1448943647 * ClientVersion.gameWidth) / 2
            * 629041513;
        app.offsetY = 0;
        app.canvas.setSize(-1448943647 * ClientVersion.gameWidth, gameHeight * -984168365);
        ScriptState.frameBuffer = new MainBuffer(
            ClientVersion.gameWidth * -1448943647, 1580523066 * gameHeight, app.canvas,
            app.paused
        );
        if (app.frame == parent) {
            Insets insets = app.frame.getInsets();
            app.canvas.setLocation(
                insets.left + app.offsetX * 396936785, -1228896708 * app.offsetY + insets.top
            );
        } else {
            app.canvas.setLocation(396936785 * app.offsetX, app.offsetY * -1866308131);
        }

        app.repaintRequested = true;
        app.onLayoutChanged(-678968961);
    }

    protected abstract void onResourcesLoaded();

    /**
     * Binds the given target and value in the shared render manager.
     */
    public static void renderFrameStatic(
        GameApplet app, ConditionTarget binding, int value
    ) {
        if (app == null) {
            app.flushCanvas();
        }

        RenderManager.bind(GameApplet.renderManager, binding, value, (byte) -44);
    }

    protected abstract void onSaveState();

    protected abstract void onVisibilityChanged(boolean visible);

    /**
     * True when the client runs in its own frame.
     */
    public static boolean isFrameAttached(GameApplet app, int dummy) {
        if (app == null) {
            app.hasFrame(dummy);
        }

        try {
            return null != app.frame;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bz(" + ')');
        }
    }

    protected abstract void onFocusHook(boolean focused);

    protected abstract void onStateChanged(boolean state);

    void recordTick3Alt() {
        long now = ValueComparator.nextTimestamp(-1187890268);
        long previous = GameApplet.cycleTimestamps[-1942642533
                                                   * GameApplet.cycleIndex];
        GameApplet.cycleTimestamps[-213304931 * GameApplet.cycleIndex] = now;
        GameApplet.cycleIndex = 528618677
            * (1 + 1614212493 * GameApplet.cycleIndex & 0xb9b02310);
        synchronized (this) {
            LifecycleState.hasFocus = GameApplet.focused;
        }

        this.onTick((byte) 37);
    }

    /**
     * The browser calls start when a page is shown again; clearing the deadline lets a loop still
     * in its stop grace period carry on.
     */
    @Override
    public final void start() {
        try {
            if (GameApplet.runningInstance == this
                && !GameApplet.shuttingDown) {
                GameApplet.shutdownDeadline = 0L;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.start(" + ')');
        }
    }

    /**
     * Clears the focus flag; the event is not used.
     */
    public final void onFocusLost(FocusEvent event) {
        GameApplet.focused = false;
    }

    protected abstract void onDisposeResources();

    /**
     * Same loading-bar drawing as drawLoadingProgress: centred bar, red fill of progress times 3,
     * centred label, fallback drawing, and a repaint request if drawing fails.
     */
    protected final void drawStatusBar(
        int progress, String text, boolean clearBackground, boolean lowered
    ) {
        try {
            Graphics graphics = this.canvas.getGraphics();
            if (null == UnderlayDefinition.font) {
                UnderlayDefinition.font = new Font("Helvetica", 1, 13);
                BitBuffer.fontMetrics = this.canvas.getFontMetrics(
                    UnderlayDefinition.font
                );
            }

            if (clearBackground && !lowered) {
                graphics.setColor(Color.black);
                graphics.fillRect(
                    0, 0, ClientVersion.gameWidth * -1448943647, gameHeight * -984168365
                );
            }

            Color barColor = new Color(140, 17, 17);

            try {
                if (null == SortKeyComparator.cachedImage) {
                    SortKeyComparator.cachedImage = this.canvas.createImage(304, 34);
                }

                Graphics barGraphics = SortKeyComparator.cachedImage.getGraphics();
                barGraphics.setColor(barColor);
                barGraphics.drawRect(0, 0, 303, 33);
                barGraphics.fillRect(2, 2, progress * 3, 30);
                barGraphics.setColor(Color.black);
                barGraphics.drawRect(1, 1, 301, 31);
                barGraphics.fillRect(progress * 3 + 2, 2, 300 - progress * 3, 30);
                barGraphics.setFont(UnderlayDefinition.font);
                barGraphics.setColor(Color.white);
                barGraphics.drawString(
                    text, (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2, 22
                );
                graphics.drawImage(
                    SortKeyComparator.cachedImage,
                    -1448943647 * ClientVersion.gameWidth / 2 - 152,
                    (lowered ? 50 : -18) + gameHeight * -984168365 / 2, null
                );
            } catch (Exception e) {
                int x = ClientVersion.gameWidth * -1448943647 / 2 - 152;
                int y = gameHeight * -984168365 / 2 - 18;
                graphics.setColor(barColor);
                graphics.drawRect(x, y, 303, 33);
                graphics.fillRect(2 + x, y + 2, progress * 3, 30);
                graphics.setColor(Color.black);
                graphics.drawRect(1 + x, 1 + y, 301, 31);
                graphics.fillRect(progress * 3 + (2 + x), y + 2, 300 - 3 * progress, 30);
                graphics.setFont(UnderlayDefinition.font);
                graphics.setColor(Color.white);
                graphics.drawString(
                    text, x + (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2,
                    y + 22
                );
            }
        } catch (Exception e) {
            this.canvas.repaint();
        }

    }

    /**
     * Same loading-bar drawing as drawLoadingProgress.
     */
    protected final void drawStatusBarAlt(
        int progress, String text, boolean clearBackground, boolean lowered
    ) {
        try {
            Graphics graphics = this.canvas.getGraphics();
            if (null == UnderlayDefinition.font) {
                UnderlayDefinition.font = new Font("Helvetica", 1, 13);
                BitBuffer.fontMetrics = this.canvas.getFontMetrics(
                    UnderlayDefinition.font
                );
            }

            if (clearBackground && !lowered) {
                graphics.setColor(Color.black);
                graphics.fillRect(
                    0, 0, ClientVersion.gameWidth * -1448943647, gameHeight * -984168365
                );
            }

            Color barColor = new Color(140, 17, 17);

            try {
                if (null == SortKeyComparator.cachedImage) {
                    SortKeyComparator.cachedImage = this.canvas.createImage(304, 34);
                }

                Graphics barGraphics = SortKeyComparator.cachedImage.getGraphics();
                barGraphics.setColor(barColor);
                barGraphics.drawRect(0, 0, 303, 33);
                barGraphics.fillRect(2, 2, progress * 3, 30);
                barGraphics.setColor(Color.black);
                barGraphics.drawRect(1, 1, 301, 31);
                barGraphics.fillRect(progress * 3 + 2, 2, 300 - progress * 3, 30);
                barGraphics.setFont(UnderlayDefinition.font);
                barGraphics.setColor(Color.white);
                barGraphics.drawString(
                    text, (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2, 22
                );
                graphics.drawImage(
                    SortKeyComparator.cachedImage,
                    -1448943647 * ClientVersion.gameWidth / 2 - 152,
                    (lowered ? 50 : -18) + gameHeight * -984168365 / 2, null
                );
            } catch (Exception e) {
                int x = ClientVersion.gameWidth * -1448943647 / 2 - 152;
                int y = gameHeight * -984168365 / 2 - 18;
                graphics.setColor(barColor);
                graphics.drawRect(x, y, 303, 33);
                graphics.fillRect(2 + x, y + 2, progress * 3, 30);
                graphics.setColor(Color.black);
                graphics.drawRect(1 + x, 1 + y, 301, 31);
                graphics.fillRect(progress * 3 + (2 + x), y + 2, 300 - 3 * progress, 30);
                graphics.setFont(UnderlayDefinition.font);
                graphics.setColor(Color.white);
                graphics.drawString(
                    text, x + (304 - BitBuffer.fontMetrics.stringWidth(text)) / 2,
                    y + 22
                );
            }
        } catch (Exception e) {
            this.canvas.repaint();
        }

    }

    /**
     * Drops the cached loading-bar image, font and metrics so the next bar recreates them.
     */
    protected final void clearImageCacheInstance() {
        SortKeyComparator.cachedImage = null;
        UnderlayDefinition.font = null;
        BitBuffer.fontMetrics = null;
    }

    @Override
    public final void windowDeactivated(WindowEvent event) {
        try {
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.windowDeactivated(" + ')');
        }
    }

    /**
     * Same first-error-only navigation as showErrorPage.
     */
    protected void showErrorPageAlt(String message) {
        if (!this.errorReported) {
            this.errorReported = true;
            System.out.println("error_game_" + message);

            try {
                this.getAppletContext()
                    .showDocument(
                        new URL(this.getCodeBase(), "error_game_" + message + ".ws"),
                        "_self"
                    );
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the frame when framed, otherwise the applet.
     */
    Container getFrameOrSelfAlt() {
        return this.frame != null ? this.frame : this;
    }

    /**
     * Puts the text on the clipboard, wrapping runtime failures such as a clipboard that
     * initClipboard never set.
     */
    public static void copyTextChecked(GameApplet app, String text, int dummy) {
        if (app == null) {
            app.setClipboardText(text, dummy);
        }

        try {
            app.clipboard.setContents(new StringSelection(text), null);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ak(" + ')');
        }
    }

    /**
     * Draws one frame: it records the frame time, updates the frame rate, reacts to a full paint,
     * re-runs layout when needed, asks the subclass to draw, and repaints the letterbox when a
     * full redraw was requested. Layout runs before drawing so the subclass always draws into a
     * buffer that matches the canvas.
     */
    void updateFrame(byte dummy) {
        this.resetFrameCounter();

        try {
            Container container = this.getParentContainer(1881963374);
            long now = ValueComparator.nextTimestamp(-1279881185);
            // The slot about to be overwritten holds the time from 32 frames ago, so the
            // difference below spans 32 frames.
            long previous = GameApplet.frameTimestamps[GameApplet.frameIndex * -1823113663];
            GameApplet.frameTimestamps[-1823113663 * GameApplet.frameIndex] = now;
            // The index wraps as (index + 1) & 31, so slot 31 is followed by slot 0.
            GameApplet.frameIndex = -1614179903 * (-1823113663 * GameApplet.frameIndex + 1 & 0x1f);
            if (0L != previous) {
                if (dummy >= 0) {
                    throw new IllegalStateException();
                }

                // A clock that has not advanced leaves the previous rate, which also avoids
                // dividing by zero.
                if (now > previous) {
                    if (dummy >= 0) {
                        throw new IllegalStateException();
                    }

                    int elapsed = (int) (now - previous);
                    // Rounded 32000 / elapsed: 32 frames in 640 gives (32000 + 320) / 640 = 50,
                    // that is 50 frames per 1000.
                    GameApplet.cycleDuration = 39101243 * ((32000 + (elapsed >> 1)) / elapsed);
                }
            }

            // Every frame counts itself here; when the read count minus one exceeds 50, the canvas
            // size, visibility and position are reapplied and a full redraw is requested.
            if ((GameApplet.pendingFrames += 1481541791) * 2090373983 - 1 > 50) {
                if (dummy >= 0) {
                    return;
                }

                GameApplet.pendingFrames -= 1062645518;
                this.repaintRequested = true;
                this.canvas.setSize(-1448943647 * ClientVersion.gameWidth, gameHeight * -984168365);
                this.canvas.setVisible(true);
                if (container == this.frame) {
                    if (dummy >= 0) {
                        throw new IllegalStateException();
                    }

                    Insets insets = this.frame.getInsets();
                    this.canvas.setLocation(
                        insets.left + 396936785 * this.offsetX,
                        insets.top + this.offsetY * -1866308131
                    );
                } else {
                    this.canvas.setLocation(396936785 * this.offsetX, this.offsetY * -1866308131);
                }
            }

            // A full paint seen since the last frame is consumed here.
            if (this.drawReady) {
                if (dummy >= 0) {
                    return;
                }

                this.clearFlags((byte) -11);
            }

            // Layout may replace the frame buffer and request a full redraw, so it must come
            // before onDrawAll.
            this.checkResizeAndLayout(1553618919);
            // The subclass draws the whole game when a full redraw is requested, otherwise only
            // what it chooses to update.
            this.onDrawAll(this.repaintRequested, (byte) -67);
            if (this.repaintRequested) {
                if (dummy >= 0) {
                    throw new IllegalStateException();
                }

                // Letterbox bars are repainted only with a full redraw, since only then may the
                // parent have been damaged.
                this.fillLetterbox(835123016);
            }

            // Cleared after drawing, so a request made during onDrawAll does not survive to the
            // next frame.
            this.repaintRequested = false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bx(" + ')');
        }
    }

    /**
     * Returns the clipboard fetched by initClipboard, or null before that.
     */
    public static Clipboard getClipboardStatic(GameApplet app) {
        return app.clipboard;
    }

    protected abstract void onFocusLostHook();

    /**
     * Main drawing hook, called once per frame after layout; the flag says whether everything must
     * be redrawn.
     */
    protected abstract void onDrawAll(boolean repaint, byte dummy);

    /**
     * True when the client runs in its own frame.
     */
    protected final boolean isFramed() {
        return null != this.frame;
    }

    protected abstract void onWindowHook();

    protected abstract void onStateChangedHook();

    /**
     * In stretched mode, resizes the canvas to the stretched dimensions and centres it
     * horizontally at the top of its parent: a 1000-wide parent and a 900-wide stretched canvas
     * give x = 50.
     */
    public void updateStretchedCanvas() {
        if (ClientHolder2.instance.isStretchedEnabled()) {
            Canvas canvas = this.getCanvas();
            Dimension stretched = ClientHolder2.instance.getStretchedDimensions();
            canvas.setSize(stretched);
            canvas.setLocation((canvas.getParent().getWidth() - stretched.width) / 2, 0);
            canvas.validate();
        }
    }

    protected abstract void onPostLayoutHook();

    /**
     * Prepares key mapping and attaches the render manager to the current canvas.
     */
    protected final void flushCanvasC() {
        ScriptRunner2.initKeyMapping(-1901367322);
        RenderManager.attach(GameApplet.renderManager, this.canvas, (byte) 5);
    }

    /**
     * Static event pump: up to 50 waits of flushTicks(1) while events are pending, then a marker
     * ActionEvent for the component.
     */
    public static void pumpEventsE(GameApplet app, Object component) {
        if (null != app.eventQueue) {
            for (int i = 0; i < 50
                && app.eventQueue.peekEvent() != null; i++) {
                ToOrderComparator.flushTicks(1L);
            }

            if (component != null) {
                app.eventQueue.postEvent(
                    new ActionEvent(component, 1001, "dummy")
                );
            }
        }
    }

    /**
     * Clears the pending deadline for the running instance before shutdown has begun.
     */
    public static void cancelShutdownStaticB(GameApplet app) {
        if (app == null) {
            app.isHostAllowedB();
        }

        if (GameApplet.runningInstance == app
            && !GameApplet.shuttingDown) {
            GameApplet.shutdownDeadline = 0L;
        }
    }

    protected abstract void onPreStart();

    /**
     * On a change, pauses the frame buffer only when no widget is selected, then applies the
     * buffer's new state.
     */
    protected void setPausedInternal(boolean paused, int dummyCounter) {
        if (this.paused != paused) {
            this.paused = paused;
            boolean widgetNotSelected = !ClientHolder2.instance.isWidgetSelected();
            ScriptState.frameBuffer.setPaused(paused & widgetNotSelected);
            ScriptState.frameBuffer.applyState();
        }
    }

    /**
     * Instance form of isHostAllowed with the same rule that callers pass 10; trailing digits are
     * stripped so any address in 192.168.1. matches.
     */
    protected final boolean isHostAllowedInstance(byte dummy) {
        try {
            String host = this.getDocumentBase().getHost().toLowerCase();
            if (host.equals("gamehost.example")) {
                return true;
            } else if (dummy != 10) {
                throw new IllegalStateException();
            } else if (host.endsWith(".gamehost.example")) {
                return true;
            } else if (host.equals("gamesite.example")) {
                return true;
            } else if (dummy != 10) {
                throw new IllegalStateException();
            } else if (host.endsWith(".gamesite.example")) {
                return true;
            } else if (host.endsWith("127.0.0.1")) {
                return true;
            } else {
                while (!host.isEmpty() && host.charAt(host.length() - 1) >= '0'
                    && host.charAt(host.length() - 1) <= '9') {
                    if (dummy != 10) {
                        throw new IllegalStateException();
                    }
                    host = host.substring(0, host.length() - 1);
                }

                if (host.endsWith("192.168.1.")) {
                    if (dummy != 10) {
                        throw new IllegalStateException();
                    } else {
                        return true;
                    }
                } else {
                    this.showErrorPageCore("invalidhost", 1167239817);
                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bn(" + ')');
        }
    }

    /**
     * True when the client runs in its own frame.
     */
    protected final boolean hasFrame(int dummy) {
        try {
            return null != this.frame;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.bz(" + ')');
        }
    }

    protected final void relayoutD(int dummy) {
        this.runGameLoop();

        try {
            Container parent = this.getParentContainer(-1108587531);
            if (parent == null) {
                if (dummy >= -328566930) {
                    throw new IllegalStateException();
                }

                this.updateStretchedCanvas();
            } else {
                Rect bounds = this.measureAvailableSize(-222746026);
                this.clientWidth = Math.max(1904220373 * bounds.width, -804005911 * this.offsetY)
                    * -1943348175;
                this.clientWidth = Math.max(1547341651 * bounds.height, 47819017 * this.offsetX)
                    * -855861123;
                if (this.clientHeight * -1914503983 <= 0) {
                    if (dummy >= -328566930) {
                        throw new IllegalStateException();
                    }

                    this.clientHeight = -1943348175;
                }

                if (this.clientHeight * 1246994645 <= 0) {
                    if (dummy >= -328566930) {
                        this.handleDestroy();
                        return;
                    }

                    this.clientWidth = -855861123;
                }

                ClientVersion.gameWidth = Math.min(
                        -1914503983 * this.clientWidth, -48003935 * this.offsetX
                    )
                    * -1858755551;
                client.refreshGameWidth(-1);
                gameHeight = Math.min(
                        1246994645 * this.clientHeight, -1826856097 * this.availableWidth
                    )
                    * -2045068325;
                client.refreshGameHeight(-1);
                this.offsetX = (-1914503983 * this.clientWidth - -1448943647 * ClientVersion.gameWidth) / 2
                    * -858897743;
                this.availableHeight = 0;
                this.canvas.setSize(-1448943647 * ClientVersion.gameWidth, gameHeight * -984168365);
                ScriptState.frameBuffer = new MainBuffer(
                    ClientVersion.gameWidth * -1448943647, -984168365 * gameHeight, this.canvas,
                    this.paused
                );
                if (this.frame == parent) {
                    if (dummy >= -328566930) {
                        this.runGameLoop();
                        return;
                    }

                    Insets insets = this.frame.getInsets();
                    this.canvas.setLocation(
                        insets.left + this.availableHeight * 396936785,
                        -1866308131 * this.availableWidth + insets.top
                    );
                } else {
                    this.canvas.setLocation(396936785 * this.minHeight, this.offsetY * -1866308131);
                }

                this.repaintRequested = true;
                this.onDispose(857834168);
                this.runGameLoop();
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.az(" + ')');
        }
    }

    protected final void setCanvasSizeB(int width, int height, short dummy) {
        if (ClientHolder2.instance.isMenuScrollable() && ClientHolder2.instance.isCameraShakeDisabled()) {
            Dimension stretchedDimensions = ClientHolder2.instance.getStretchedDimensions();
            width = stretchedDimensions.width;
            height = stretchedDimensions.height;
        }

        int guard = 11570;
        try {
            if (-48003935 * this.offsetY == width) {
                if (guard == 250) {
                    throw new IllegalStateException();
                }

                if (-1826856097 * this.availableHeight != height) {
                    this.applyLayout(1478935975);
                }
            } else {
                this.applyLayout(1478935975);
            }

            this.minHeight = 1936940897 * width;
            this.offsetY = height * -313608033;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ag(" + ')');
        }
    }

    /**
     * Puts the text on the clipboard, wrapping runtime failures.
     */
    protected void setClipboardText(String text, int dummy) {
        try {
            this.clipboard.setContents(new StringSelection(text), null);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bv.ak(" + ')');
        }
    }
}
