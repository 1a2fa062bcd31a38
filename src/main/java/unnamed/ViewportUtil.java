/*
 * Static helpers. ensureLoaded serves a file to a ResourceGroup, using the data of a matching
 * pending request if there is one and otherwise reading the SectorIndex. layoutViewport fits a
 * viewport rectangle to the aspect and zoom limits held on client and stores the result there. The
 * constructor always throws Error, so instances are never made.
 */
package unnamed;

public class ViewportUtil extends ListNode {
   public static LruCache cache = new LruCache(64);
   static final int KIND_THREE = 3;

   ViewportUtil() throws Throwable {
      super();
      throw new Error();
   }

   public static int getSize(SortItem item) {
      return item.size * 372329187;
   }

   static void ensureLoaded(int fileId, SectorIndex index, ResourceGroup listener, int guard) {
      try {
         byte[] data = null;
         // The queue is locked only for the scan; the listener call and any read from the index
         // happen after the lock is released.
         synchronized(AsyncFileLoader.requestQueue) {
            CacheNode node = (CacheNode)AsyncFileLoader.requestQueue.first();

            while(null != node) {
               if (guard == 1824741499) {
                  throw new IllegalStateException();
               }

               // A match needs the same file id and the very same SectorIndex object, compared by
               // reference.
               if (node.index == fileId && index == node.sectorIndex) {
                  if (guard == 1824741499) {
                     throw new IllegalStateException();
                  }

                  // a pending request of type 0 already holds the data
                  if (0 == node.status * 1915325405) {
                     if (guard == 1824741499) {
                        throw new IllegalStateException();
                     }

                     data = node.data;
                     break;
                  }
               }

               node = (CacheNode)AsyncFileLoader.requestQueue.next();
            }
         }

         if (null != data) {
            if (guard == 1824741499) {
               throw new IllegalStateException();
            }

            listener.onResponse(index, fileId, data, true, 749217480);
         } else {
            data = index.read(fileId, 336657055);
            listener.onResponse(index, fileId, data, true, 1532438862);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ge.al(" + ')');
      }
   }

   static final void layoutViewport(int x, int y, int width, int height, boolean draw, short guard) {
      if (draw) {
         SoundPlayer.playSound(AsyncLoader.scene);
      }

      // Sizes below 1 become 1, which keeps the divisions by width and height below away from
      // zero.
      if (width < 1) {
         width = 1;
      }

      if (height < 1) {
         height = 1;
      }

      // Zoom is interpolated across heights 334 to 433: below 334 it is zoomAtMinHeight, and from
      // 434 on it is zoomAtMaxHeight. For example, height 384 gives extraHeight 50, about half way
      // between the two.
      int extraHeight = height - 334;
      double zoom;
      if (extraHeight < 0) {
         zoom = client.zoomAtMinHeight;
      } else if (extraHeight >= 100) {
         zoom = client.zoomAtMaxHeight;
      } else {
         zoom = (client.zoomAtMaxHeight - client.zoomAtMinHeight) * extraHeight / 100 + client.zoomAtMinHeight;
      }

      double ratio = height * zoom * 512.0 / (width * 334);
      // When the ratio is under minAspect, zoom is recomputed to meet it. If that zoom exceeds
      // maxZoom, it is capped and the width is narrowed by equal side borders, which are filled
      // via fillRect when draw is set.
      if (ratio < client.minAspect) {
         double limit = client.minAspect;
         zoom = limit * width * 334.0 / (height * 512);
         if (zoom > client.maxZoom) {
            zoom = client.maxZoom;
            int border = (int)((width - height * zoom * 512.0 / (limit * 334.0)) / 2.0);
            if (draw) {
               Rasterizer2.resetClip();
               Rasterizer2.fillRect(x, y, border, height, -16777216);
               Rasterizer2.fillRect(x + width - border, y, border, height, -16777216);
            }

            x += border;
            width -= border * 2;
         }
      } else if (ratio > client.maxAspect) {
         // The mirror case: zoom is held at or above minZoom, and equal top and bottom borders are
         // trimmed instead.
         double limit = client.maxAspect;
         zoom = limit * width * 334.0 / (height * 512);
         if (zoom < client.minZoom) {
            zoom = client.minZoom;
            int border = (int)((height - limit * width * 334.0 / (zoom * 512.0)) / 2.0);
            if (draw) {
               Rasterizer2.resetClip();
               Rasterizer2.fillRect(x, y, width, border, -16777216);
               Rasterizer2.fillRect(x, height + y - border, width, border, -16777216);
            }

            y += border;
            height -= border * 2;
         }
      }

      client.viewportZoom = (int)(height * zoom / 334.0) * -1800273719;
      // The new size is compared with the stored one before the fields below are overwritten, so
      // resizeViewport runs only when the size actually changes.
      if (width != client.viewportWidth * 1154674157 || height != client.viewportHeight * -59579967) {
         client.resizeViewport(width, height);
      }

      client.sceneX = x * -1503158647;
      client.sceneY = y * -244675713;
      client.viewportWidth = width * -694650907;
      client.viewportHeight = height * 189017665;
   }
}
