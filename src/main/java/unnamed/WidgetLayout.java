/*
 * Builds a fixed calendar date, and recomputes a widget's width and height from its size modes,
 * raw sizes, aspect values and the parent size. Width and height are resolved first, then aspect
 * modes derive one side from the other. Side effects follow: registering the viewport widget,
 * resizing an attached text editor for type 12, and queueing a resize script event when the size
 * changed. Widget fields are read and written through fixed multipliers.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class WidgetLayout {


    static Date defaultDate(int check) {
        try {
            // Calendar fields 2, 5 and 1 are MONTH, DAY_OF_MONTH and YEAR. The time of day stays
            // as the current time in the default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.set(2, 0);
            calendar.set(5, 1);
            calendar.set(1, 1900);
            return calendar.getTime();
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "jj.aa(" + ')');
        }
    }

    public static final String INVALID_DATE_MSG = "Date not valid.";
    static final double TIME_FACTOR = 0.0003834951969714103;

    // Recomputes the widget size from its size modes and the parent size, then queues its resize event if the size changed.
    static void updateWidgetLayout(Actor3 widget, int parentW, int parentH, boolean sendEvents, int check) {
        try {
            // The old size is captured before any mode applies, so the resize event can be skipped
            // when nothing changed.
            int oldX = widget.width * -540565877;
            int oldY = widget.height * -1326764757;
            // Mode 0 takes the width from the raw width alone, and mode 1 subtracts the raw width
            // from the parent width. Mode 2 scales the parent width by raw/16384: parentW 800 and
            // raw 8192 give 400. Other modes leave the width untouched here.
            if (0 == widget.widthMode * 2028728385) {
                widget.width = widget.rawWidth * -2062358443;
            } else if (1 == 2028728385 * widget.widthMode) {
                if (check != -1056768743) {
                    throw new IllegalStateException();
                }
                widget.width = -1230677725 * (parentW - -1849975769 * widget.rawWidth);
            } else if (2028728385 * widget.widthMode == 2) {
                if (check != -1056768743) {
                    throw new IllegalStateException();
                }
                widget.width = (parentW * (widget.rawWidth * -1849975769) >> 14) * -1230677725;
            }
            // Height follows the same three modes, using the parent height.
            if (widget.heightMode * 1400064963 == 0) {
                if (check != -1056768743) {
                    throw new IllegalStateException();
                }
                widget.height = widget.rawHeight * -1660140177;
            } else if (widget.heightMode * 1400064963 == 1) {
                if (check != -1056768743) {
                    throw new IllegalStateException();
                }
                widget.height = 1782851971 * (parentH - -1775686491 * widget.rawHeight);
            } else if (2 == 1400064963 * widget.heightMode) {
                if (check != -1056768743) {
                    throw new IllegalStateException();
                }
                widget.height = (-1775686491 * widget.rawHeight * parentH >> 14) * 1782851971;
            }
            // Width is derived from height first, so if both modes are 4, height is then derived
            // from that new width. For example, height 100 with aspect 4 by 3 gives width 133. A
            // zero aspect height throws ArithmeticException, which is rewrapped.
            if (4 == widget.widthMode * 2028728385) {
                if (check != -1056768743) {
                    throw new IllegalStateException();
                }
                widget.width = -1230677725 * (widget.aspectWidth * 315259953 * (widget.height * -1326764757) / (-1947934921 * widget.aspectHeight));
            }
            if (widget.heightMode * 1400064963 == 4) {
                if (check != -1056768743) {
                    throw new IllegalStateException();
                }
                widget.height = -1947934921 * widget.aspectHeight * (widget.width * -540565877) / (widget.aspectWidth * 315259953) * 1782851971;
            }
            // A content type of 1337 registers the widget as the client's viewport, and the last
            // such widget laid out stays registered.
            if (1337 == widget.contentType * -690426589) {
                if (check != -1056768743) {
                    throw new IllegalStateException();
                }
                client.viewportWidget = widget;
            }
            // For type 12 the attached text editor receives the new size. A wrong check value
            // returns here silently instead of throwing.
            if (12 == widget.type * -1300290173) {
                if (check != -1056768743) {
                    return;
                }
                TextEditor layout = ValueHolder.extractValue(widget);
                layout.setCaretPosition(widget.width * -540565877, -1326764757 * widget.height, (byte) 24);
            }
            if (sendEvents && widget.onResize != null) {
                if (check != -1056768743) {
                    return;
                }
                // The event is queued only if width or height differs from the values at entry. It
                // is appended to client.scriptEvents rather than run here.
                if (oldX == -540565877 * widget.width) {
                    if (oldY == widget.height * -1326764757) {
                        return;
                    }
                    if (check != -1056768743) {
                        throw new IllegalStateException();
                    }
                }
                ScriptEventImpl event = new ScriptEventImpl();
                event.source = widget;
                event.arguments = widget.onResize;
                client.scriptEvents.add(event);
            }
        } catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, "jj.me(" + ')');
        }
    }

    static final int LAYOUT_MODE = 5;

    static final int STATE_ACTIVE = 1;

    public static int activeCount;

    WidgetLayout() {
    }
}
