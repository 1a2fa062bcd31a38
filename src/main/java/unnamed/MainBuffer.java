/*
 * Off-screen frame buffer whose pixel array is wrapped, without copying, as the data of a
 * BufferedImage, so writes to the pixels appear in the image. The draw methods copy that image
 * onto a Graphics, either at an offset or at the origin clipped to a rectangle with the old clip
 * restored. Any exception during drawing becomes a repaint request on the component instead of
 * propagating. The component, set by the constructor or by any of several setters, is both the
 * source of fresh Graphics objects and the image observer.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

import net.runelite.api.MainBufferProvider;

/**
 * Off-screen drawing target backed by a {@code BufferedImage} over the
 * packed-int pixel array (plus a {@code float[]} buffer when not running on
 * the GPU), drawn onto the owning component.
 */
public final class MainBuffer extends BaseCanvas implements MainBufferProvider {
	/**
	 * Fetched lazily from the component in drawFrame and reused on later calls.
	 */
	public Graphics graphics;
	/**
	 * The image built over the pixel array in the constructor, unless replaced through setImage.
	 */
	Image image;
	Component component;

    /**
     * The inner catch turns drawing failures into a repaint, so the outer wrapper only sees
     * exceptions thrown by repaint itself.
     */
    final void drawToGraphics(Graphics graphics, int x, int y, int extra) {
        try {
            try {
                graphics.drawImage(this.image, x, y, this.component);
            } catch (Exception exception) {
                this.component.repaint();
            }

        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, new StringBuilder().append("bm.av(").append(')').toString());
        }
    }

    final void attachComponent(Component component, int extra) {
        try {
            this.component = component;
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, new StringBuilder().append("bm.al(").append(')').toString());
        }
    }

    /**
     * The component must be a Canvas for the cast; drawing is handed to the client callbacks
     * together with the cached graphics.
     */
    @Override
    public final void drawFrame(int x, int y, int width) {
        if (this.graphics == null) {
            this.graphics = ((Canvas) this.getComponent()).getGraphics();
        }
        ClientHolder2.instance.getCallbacks().draw(this, this.graphics, x, y);
    }

    /**
     * A non-null placement only has its target reference dropped.
     */
    public static void clearBufferField(ArchiveStore2 placement) {
        if (placement == null) {
            placement.reset((byte) 0);
        } else {
            placement.target = null;
        }
    }

    /**
     * Gets a new Graphics from the component on every call and draws through drawClippedRegion.
     */
    @Override
    public final void drawFrameRegion(int x, int y, int w, int h, int extra) {
        try {
            this.drawClippedRegion(this.component.getGraphics(), x, y, w, h, -1949962484);
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, new StringBuilder().append("bm.ac(").append(')').toString());
        }
    }

    /**
     * Only the rectangle is updated: the image is drawn at 0,0 under the narrowed clip. With x 10,
     * y 20 and w and h of 5, only screen pixels 10 to 14 by 20 to 24 change, and the saved clip is
     * restored afterwards.
     */
    final void drawClippedImage(Graphics graphics, int x, int y, int w, int h) {
        try {
            Shape shape = graphics.getClip();
            graphics.clipRect(x, y, w, h);
            graphics.drawImage(this.image, 0, 0, this.component);
            graphics.setClip(shape);
        } catch (Exception exception) {
            this.component.repaint();
        }
    }

    @Override
    public Image getImage() {
        return this.image;
    }

    /**
     * setComponent, setComponentTarget, bindComponent, assignComponent and attachComponent all
     * just replace the component used by later draws.
     */
    final void setComponent(Component component) {
        this.component = component;
    }

    final void setComponentTarget(Component component) {
        this.component = component;
    }

    final void bindComponent(Component component) {
        this.component = component;
    }

    final void assignComponent(Component component) {
        this.component = component;
    }

    /**
     * Later draws show the given image rather than the one built over the pixel array.
     */
    public void setImage(Image image) {
        this.image = image;
    }

    final void drawImageRaw(Graphics graphics, int x, int y) {
        try {
            graphics.drawImage(this.image, x, y, this.component);
        } catch (Exception exception) {
            this.component.repaint();
        }
    }

    /**
     * drawAt and drawAtOffset behave alike: an unclipped draw at x, y on a fresh Graphics from the
     * component.
     */
    @Override
    public final void drawAt(int x, int y) {
        this.drawToGraphics(this.component.getGraphics(), x, y, 775092084);
    }

    @Override
    public final void drawAtOffset(int x, int y) {
        this.drawToGraphics(this.component.getGraphics(), x, y, 908567006);
    }

    /**
     * drawRegion and drawArea behave alike: a clipped draw on a fresh Graphics from the component.
     */
    @Override
    public final void drawRegion(int x, int y, int w, int h) {
        this.drawClippedRegion(this.component.getGraphics(), x, y, w, h, -373104659);
    }

    final void drawImageClipped(Graphics graphics, int x, int y, int w, int h) {
        try {
            Shape shape = graphics.getClip();
            graphics.clipRect(x, y, w, h);
            graphics.drawImage(this.image, 0, 0, this.component);
            graphics.setClip(shape);
        } catch (Exception exception) {
            this.component.repaint();
        }
    }

    final void drawImageOffset(Graphics graphics, int x, int y) {
        try {
            graphics.drawImage(this.image, x, y, this.component);
        } catch (Exception exception) {
            this.component.repaint();
        }
    }

    @Override
    public final void drawArea(int x, int y, int w, int h) {
        this.drawClippedRegion(this.component.getGraphics(), x, y, w, h, -1218471449);
    }

    final void drawImageAtOrigin(Graphics graphics, int x, int y) {
        try {
            graphics.drawImage(this.image, x, y, this.component);
        } catch (Exception exception) {
            this.component.repaint();
        }
    }

    final void drawClippedRegion(Graphics graphics, int x, int y, int w, int h, int extra) {
        try {
            try {
                Shape shape = graphics.getClip();
                graphics.clipRect(x, y, w, h);
                graphics.drawImage(this.image, 0, 0, this.component);
                graphics.setClip(shape);
            } catch (Exception exception) {
                this.component.repaint();
            }

        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, new StringBuilder().append("bm.au(").append(')').toString());
        }
    }

    public Component getComponent() {
        return this.component;
    }

    /**
     * The pixel and depth arrays hold width * height + 1 entries; the depth buffer exists only for
     * scaled rendering without the GPU.
     */
    MainBuffer(int width, int height, Component component, boolean scaledRender) {
        this.width = width * -1225287525;
        this.height = height * 66209763;
        this.pixels = new int[width * height + 1];
        boolean gpu = ClientHolder2.instance.isGpu();
        if (scaledRender && !gpu) {
            this.depthBuffer = new float[width * height + 1];
        }

        DataBufferInt dataBufferInt = new DataBufferInt(this.pixels, this.pixels.length);
        DirectColorModel directColorModel;
        if (gpu) {
            // GPU mode uses the sRGB colour space with red, green, blue and alpha masks 0xFF0000,
            // 0xFF00, 0xFF and 0xFF000000, premultiplied, over int data; otherwise it uses a
            // 32-bit RGB model with no alpha.
            directColorModel = new DirectColorModel(ColorSpace.getInstance(1000), 32, 16711680, 65280, 255, -16777216,
                    true, 3);
        } else {
            directColorModel = new DirectColorModel(32, 16711680, 65280, 255);
        }

        // The raster is built over the same DataBufferInt, so the image and the pixel array share
        // storage.
        WritableRaster writableRaster = Raster.createWritableRaster(
                directColorModel.createCompatibleSampleModel(this.width * 800230803, this.height * 473249227),
                dataBufferInt, (Point) null);
        this.image = new BufferedImage(directColorModel, writableRaster, false, new Hashtable());
        this.component = component;
        // Called last, once the pixels and the image exist.
        this.applyBuffer();
    }
}
