/*
 * Static helpers decode image bytes into a Sprite, step through an AccessQueue by its cursor,
 * clear a list's comparator, and store a volume before saving preferences. The type itself cannot
 * be instantiated.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageDecoder2 extends ListNode2 {
   static ModelData2 modelData;
   public static LruCache cache = new LruCache(64);
   public static final int PAIR = 2;
   final static int TRIPLE = 3;

   /**
    * A null preferences fails with NullPointerException. The new volume is stored before
    * ClientPreferences.saveToFile runs.
    */
   public static void setVolume(ClientPreferences preferences, double volume) {
      if(preferences == null) {
         preferences.getAreaSoundEffectVolume();
      }

      preferences.volumeLevel = volume;
      ClientPreferences.saveToFile();
   }

   public static void clearTarget(NameIndexedList list) {
      if(list == null) {
         list.isAtMax();
      }

      list.comparator = null;
   }

   /**
    * Returns the node at the queue's cursor and advances the cursor along next2. At the sentinel
    * it clears the cursor and returns null, so the cursor must be set again before stepping
    * further.
    */
   public static ListNode2 pollNode(AccessQueue queue) {
      if(queue == null) {
         return queue.first();
      } else {
         ListNode2 node = queue.cursor;
         if(node == queue.sentinel) {
            queue.cursor = null;
            return null;
         } else {
            queue.cursor = node.next2;
            return node;
         }
      }
   }

   public static final Sprite decodeImage(byte[] data, int guard) {
      try {
         BufferedImage image = null;

         try {
            // Decoding holds the lock on ImageIO.class, so only one call here decodes at a time;
            // read returns null for bytes that no installed reader accepts.
            synchronized (ImageIO.class) {
               image = ImageIO.read(new ByteArrayInputStream(data));
            }

            if(null != image) {
               // guard must be below -1058181425, or a decoded image throws here.
               if(guard >= -1058181425) {
                  throw new IllegalStateException();
               }

               int width = image.getWidth();
               int height = image.getHeight();
               int[] pixels = new int[width * height];
               // Pixels are grabbed row by row with a scan width equal to the image width, in
               // default RGB form.
               PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
               grabber.grabPixels();
               return new Sprite(pixels, width, height);
            }
         } catch (IOException e) {
            ;
         } catch (InterruptedException e) {
            ;
         }

         // Unreadable data, an IOException or an interrupted grab all yield a sprite built with
         // (0, 0).
         return new Sprite(0, 0);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gu.al(" + ')');
      }
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   ImageDecoder2() throws Throwable {
      throw new Error();
   }
}
