/*
 * Holds either a fixed reply text in url or a pending Future whose result is an HttpResponse, and
 * hands out the response without blocking. isReady is false only when url is null while a Future
 * is present. In that case the getResponse methods return null until the Future is done, then
 * return its result. If reading the result fails, they store an error message in url, so later
 * calls return that message. Setting url cancels and drops any pending Future. The class also
 * holds static helpers for neighbour smoothing, rank lookup, cached animation and lookup-table
 * loading, tile decoding and marking overlapping rectangles.
 */
package unnamed;

import java.util.concurrent.Future;

import net.runelite.api.events.PostAnimation;

public class RestRequest {

   /**
    * Pending result of the request. It is only read while url is null.
    */
   Future reply;
   /**
    * Once non-null, this text is itself the reply: the response methods wrap it in an HttpResponse
    * without touching the Future.
    */
   String url;
   // Unused constants.
   static final int CONST_58 = 58;
   static final int CONST_11 = 11;
   static final int CONST_1076101432 = 1076101432;

   /**
    * Any RuntimeException is rethrown as whatever Mode3.wrapError returns for the given tag. Most
    * guarded methods in this class follow the same pattern.
    */
   public final String getUrl(byte guard) {
      try {
         return this.url;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.al(" + ')');
      }
   }

   /**
    * Passing a URL makes the request ready at once. A null becomes "", because guard -10 is not 0.
    */
   RestRequest(String newUrl) {
      this.setUrl(newUrl, (byte)-10);
   }

   /**
    * The callers shown pass -10, -58, 7, 35 and 66, so the guard == 0 checks do not fire.
    */
   void setUrl(String newUrl, byte guard) {
      try {
         if(newUrl == null) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            // Null is stored as "", so url stays non-null and isReady stays true.
            newUrl = "";
         }

         this.url = newUrl;
         if(this.reply != null) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            // Cancels with interruption, then drops the Future so that readiness and the response
            // depend on url alone.
            this.reply.cancel(true);
            this.reply = null;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.ab(" + ')');
      }
   }

   /**
    * With both url and reply null this returns true, and the response methods then wrap a null
    * url. The guard only matters when it equals -466734897, which throws; none of the calls shown
    * pass that value.
    */
   public boolean isReady(int guard) {
      try {
         if(this.url == null) {
            if(guard == -466734897) {
               throw new IllegalStateException();
            }

            if(this.reply != null) {
               return false;
            }

            if(guard == -466734897) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.ac(" + ')');
      }
   }

   /**
    * url set gives an HttpResponse of that text, a pending Future that is not done gives null, and
    * a done Future gives its value. If get throws, the message is printed, stored through setUrl
    * and returned, so repeated calls keep returning it.
    */
   public final HttpResponse getResponse(int guard) {
      try {
         if(this.isReady(-1500476784)) {
            if(guard >= 238909562) {
               throw new IllegalStateException();
            } else {
               return new HttpResponse(this.url);
            }
         } else if(!isDoneChecked(this, (short)16400)) {
            if(guard >= 238909562) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            try {
               // isDoneChecked returned true, so get returns at once here.
               return (HttpResponse)this.reply.get();
            } catch (Exception e) {
               String message = "Error retrieving REST request reply";
               System.err.println(message + "\r\n" + e);
               // Storing the message also clears reply, so the failed Future is not queried again.
               this.setUrl(message, (byte)-58);
               return new HttpResponse(message);
            }
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.au(" + ')');
      }
   }

   public final String getUrl() {
      return this.url;
   }

   public final String getUrlAlt() {
      return this.url;
   }

   /**
    * Same as setUrl without the guard checks or the error wrapping.
    */
   void assignUrl(String newUrl) {
      if(newUrl == null) {
         newUrl = "";
      }

      this.url = newUrl;
      if(this.reply != null) {
         this.reply.cancel(true);
         this.reply = null;
      }
   }

   /**
    * Static form of getResponseNow for the given request.
    */
   public static HttpResponse resolveResponse(RestRequest request) {
      // A null request fails here with a NullPointerException.
      if(request == null) {
         return request.getResponseNow();
      } else if(request.isReady(735767171)) {
         return new HttpResponse(request.url);
      } else if(!isDoneChecked(request, (short)17408)) {
         return null;
      } else {
         try {
            return (HttpResponse)request.reply.get();
         } catch (Exception e) {
            String message = "Error retrieving REST request reply";
            System.err.println(message + "\r\n" + e);
            request.setUrl(message, (byte)7);
            return new HttpResponse(message);
         }
      }
   }

   public static void setUrlOf(RestRequest request, String newUrl) {
      if(request == null) {
         request.getUrlAlt();
      }

      if(newUrl == null) {
         newUrl = "";
      }

      request.url = newUrl;
      if(request.reply != null) {
         request.reply.cancel(true);
         request.reply = null;
      }

   }

   /**
    * Weighted 3x3 average of hashCoords values: the centre counts 1/4, each side 1/8 and each
    * corner 1/16, and the weights sum to 1. If all nine values are 160, the result is 40 + 80 + 40
    * = 160. Each group is summed before dividing, so integer truncation happens three times, not
    * nine.
    */
   static final int interpolate(int x, int y, int unused) {
      try {
         int corners = EntityQueue.hashCoords(x - 1, y - 1, 507312364) + EntityQueue.hashCoords(x + 1, y - 1, 1647529212) + EntityQueue.hashCoords(x - 1, y + 1, 492707657) + EntityQueue.hashCoords(1 + x, y + 1, -1139516706);
         int sides = EntityQueue.hashCoords(x - 1, y, 1073321467) + EntityQueue.hashCoords(1 + x, y, 760324105) + EntityQueue.hashCoords(x, y - 1, 486633867) + EntityQueue.hashCoords(x, y + 1, -352268003);
         return EntityQueue.hashCoords(x, y, 1838744998) / 4 + (sides / 8 + corners / 16);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.aq(" + ')');
      }
   }

   /**
    * Looks id up among the seventeen tiers, in order ZERO to SIXTEEN, through ZoneList.findById. A
    * null result falls back to ZERO, unless guard is 1 or more, which throws instead.
    */
   static RankTier lookupKind(int id, byte guard) {
      try {
         RankTier tier = (RankTier)ZoneList.findById(new RankTier[]{RankTier.ZERO, RankTier.ONE, RankTier.TWO, RankTier.THREE, RankTier.FOUR, RankTier.FIVE, RankTier.SIX, RankTier.SEVEN, RankTier.EIGHT, RankTier.NINE, RankTier.TEN, RankTier.ELEVEN, RankTier.TWELVE, RankTier.THIRTEEN, RankTier.FOURTEEN, RankTier.FIFTEEN, RankTier.SIXTEEN}, id, (byte)-7);
         if(null == tier) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            tier = RankTier.ZERO;
         }

         return tier;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.al(" + ')');
      }
   }

   /**
    * Returns the cached frame for id, or builds, decodes and caches a new one. The whole lookup
    * runs under the cache's lock, so two threads asking for the same id share one instance.
    */
   public static AnimationFrame loadDefinition(int id, byte guard) {
      AnimationFrame frame;
      synchronized(AnimationFrame.animCache) {
         int key = id;
         // check is fixed at -2, so the check == 2 branches below never run.
         int check = -2;
         AnimationFrame found;
         try {
            AnimationFrame cached = (AnimationFrame)AnimationFrame.animCache.get(key);
            if(null != cached) {
               if(check == 2) {
                  throw new IllegalStateException();
               }

               found = cached;
            } else {
               // When getFile returns null, the frame keeps its default fields but is still
               // finished and cached.
               byte[] data = NamedEntry.largeFont.getFile(12, key, 276460412);
               AnimationFrame created = new AnimationFrame();
               if(null != data) {
                  if(check == 2) {
                     throw new IllegalStateException();
                  }

                  created.readFieldsE(new Buffer3(data), -26372546);
               }

               created.id = key;
               // finishDefaults runs after id is set and before the frame is cached, so frames
               // built here enter the cache finished.
               created.finishDefaults(-2042754928);
               // put takes the value first and the key second.
               AnimationFrame.animCache.put(created, key);
               found = created;
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "aq.al(" + ')');
         }

         frame = found;
         // The first time a definition gets its id, RuneLite is notified.
         if(frame.id == -1) {
            frame.id = id;
            ClientHolder2.instance.getCallbacks().post(new PostAnimation(frame));
         }
      }

      return frame;
   }

   /**
    * isReady is false only when reply is non-null, so the Future asked here always exists.
    */
   public final boolean isDone() {
      return this.isReady(1228270419)?true:this.reply.isDone();
   }

   /**
    * Same three-way result as getResponse, without the guard checks or the error wrapping.
    */
   public final HttpResponse getResponseNow() {
      if(this.isReady(-244873968)) {
         return new HttpResponse(this.url);
      } else if(!isDoneChecked(this, (short)6532)) {
         return null;
      } else {
         try {
            return (HttpResponse)this.reply.get();
         } catch (Exception e) {
            String message = "Error retrieving REST request reply";
            System.err.println(message + "\r\n" + e);
            this.setUrl(message, (byte)35);
            return new HttpResponse(message);
         }
      }
   }

   /**
    * Ready counts as done; otherwise the result is whether the Future has finished. The callers
    * shown pass guard values other than 1337, the only value that throws.
    */
   public static boolean isDoneChecked(RestRequest request, short guard) {
      if(request == null) {
         return request.isDoneChecked(guard);
      } else {
         try {
            if(request.isReady(-620694513)) {
               if(guard == 1337) {
                  throw new IllegalStateException();
               } else {
                  return true;
               }
            } else {
               return request.reply.isDone();
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "aq.av(" + ')');
         }
      }
   }

   public final String getUrlAlt2() {
      return this.url;
   }

   public final HttpResponse getResponseNowAlt() {
      if(this.isReady(-1428125189)) {
         return new HttpResponse(this.url);
      } else if(!isDoneChecked(this, (short)-4365)) {
         return null;
      } else {
         try {
            return (HttpResponse)this.reply.get();
         } catch (Exception e) {
            String message = "Error retrieving REST request reply";
            System.err.println(message + "\r\n" + e);
            this.setUrl(message, (byte)66);
            return new HttpResponse(message);
         }
      }
   }

   /**
    * Pending request: url stays null, so the response methods return null until the Future
    * completes.
    */
   RestRequest(Future future) {
      this.reply = future;
   }

   /**
    * Looks id up in client.lookupTableCache. On a miss it builds a RowBufferD from the shared
    * cachedScriptState and two values derived from id by ScriptHelper and GameRenderer, then
    * stores it under id. A miss throws unless guard is -841948047.
    */
   static RowBufferD loadLookupTable(int id, int guard) {
      try {
         RowBufferD table = (RowBufferD)client.lookupTableCache.get(id);
         if(table == null) {
            if(guard != -841948047) {
               throw new IllegalStateException();
            }

            table = new RowBufferD(ScriptEventImpl.cachedScriptState, ScriptHelper.extractChunkIndex(id, -1591915645), GameRenderer.extractBits(id, -614220235));
            client.lookupTableCache.put(table, id);
         }

         return table;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.pd(" + ')');
      }
   }

   /**
    * Reads one tile's opcode stream from buffer into the plane, x, y slot of the view's arrays.
    * Data is stored only for planes 0 to 3, with x and y inside the heights grid minus its last
    * index on each axis. Anything else goes through skipTileData, so the buffer stays aligned for
    * the next tile.
    */
   static final void decodeTile(WorldViewImpl view, Buffer3 buffer, int plane, int x, int y, int worldX, int worldY, int rotation, int guard) {
      try {
         int[][][] heights = view.heights;
         byte[][][] settings = view.settings;
         if(plane >= 0) {
            if(guard == 860756938) {
               throw new IllegalStateException();
            }

            if(plane < 4) {
               if(guard == 860756938) {
                  return;
               }

               if(x >= 0) {
                  if(guard == 860756938) {
                     throw new IllegalStateException();
                  }

                  if(x < heights[0].length - 1) {
                     if(guard == 860756938) {
                        throw new IllegalStateException();
                     }

                     if(y >= 0) {
                        if(guard == 860756938) {
                           return;
                        }

                        if(y < heights[0][0].length - 1) {
                           if(guard == 860756938) {
                              return;
                           }

                           // The settings byte is cleared first, so a stream without opcodes 50 to
                           // 81 leaves it at 0.
                           settings[plane][x][y] = 0;

                           // Opcodes 0 and 1 end the tile; every other opcode sets one attribute
                           // and reading continues.
                           while(true) {
                              int opcode = buffer.readUShortAlt(1502046456);
                              if(0 == opcode) {
                                 if(guard == 860756938) {
                                    return;
                                 }

                                 if(0 == plane) {
                                    if(guard == 860756938) {
                                       throw new IllegalStateException();
                                    }

                                    // With no height given, plane 0 takes computeShade at offset
                                    // world coordinates, multiplied by -8.
                                    heights[0][x][y] = -ObjectDefinition.computeShade(worldX + 932731, worldY + 556238, -2010350520) * 8;
                                    return;
                                 }

                                 // An upper plane with no height given is set 240 below the value
                                 // of the plane beneath it.
                                 heights[plane][x][y] = heights[plane - 1][x][y] - 240;
                                 return;
                              }

                              if(opcode == 1) {
                                 if(guard == 860756938) {
                                    throw new IllegalStateException();
                                 }

                                 // Explicit height: a byte of 1 is treated as 0. On plane 0 a byte
                                 // of 5 gives -40; on plane 1 above -40 it gives -40 - 40 = -80.
                                 int height = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
                                 if(1 == height) {
                                    if(guard == 860756938) {
                                       throw new IllegalStateException();
                                    }

                                    height = 0;
                                 }

                                 if(0 == plane) {
                                    heights[0][x][y] = 8 * -height;
                                    return;
                                 }

                                 heights[plane][x][y] = heights[plane - 1][x][y] - 8 * height;
                                 return;
                              }

                              if(opcode <= 49) {
                                 if(guard == 860756938) {
                                    throw new IllegalStateException();
                                 }

                                 // Opcodes up to 49, other than 0 and 1, read a signed short
                                 // overlay id and split opcode - 2 into shape and rotation. For
                                 // example, opcode 7 with rotation 1 gives shape 5 / 4 = 1 and
                                 // rotation (5 + 1) & 3 = 2.
                                 BoundingBox.overlayIds[plane][x][y] = (short)buffer.readShortSigned(1392695855);
                                 Font2.overlayShapes[plane][x][y] = (byte)((opcode - 2) / 4);
                                 // + binds tighter than &, so the whole sum is masked to 0..3.
                                 ColorMath.overlayRotations[plane][x][y] = (byte)(opcode - 2 + rotation & 3);
                                 continue;
                              }

                              if(opcode <= 81) {
                                 // Opcodes 50 to 81 store settings values 1 to 32.
                                 settings[plane][x][y] = (byte)(opcode - 49);
                                 continue;
                              }

                              // Opcodes above 81 store underlay id opcode - 81, so 82 gives 1.
                              BoundingBox.underlayIds[plane][x][y] = (short)(opcode - 81);
                           }
                        }
                     }
                  }
               }
            }
         }

         // Tiles outside the map still have their data consumed from the buffer.
         RestRequest.skipTileData(buffer, (byte)6);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.ah(" + ')');
      }
   }

   /**
    * Reads past one tile's opcode stream in the same layout as decodeTile, storing nothing.
    */
   static void skipTileData(Buffer3 buffer, byte guard) {
      // Reads in the same layout as decodeTile. 0 ends the tile, 1 reads one height byte and ends
      // it, opcodes up to 49 read the overlay short, and larger opcodes carry no extra data.
      while(true) {
         int opcode = buffer.readUShortAlt(1502046456);
         if(opcode == 0) {
            return;
         }

         if(opcode == 1) {
            Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            return;
         }

         if(opcode <= 49) {
            buffer.readShortSigned(1392695855);
         }
      }
   }

   /**
    * Same as setUrlOf.
    */
   public static void setUrlOfAlt(RestRequest request, String newUrl) {
      if(request == null) {
         request.getUrlAlt();
      }

      if(newUrl == null) {
         newUrl = "";
      }

      request.url = newUrl;
      if(request.reply != null) {
         request.reply.cancel(true);
         request.reply = null;
      }

   }

   /**
    * Marks each root rectangle that strictly overlaps the given area as dirty; edges that only
    * touch do not count. A rectangle at x 10 with width 5 spans 10 to 14, so an area starting at x
    * 15 leaves it unflagged. The loop count is client.rootComponentCount scaled by a fixed
    * multiplier.
    */
   public static final void flagOverlaps(int x, int y, int width, int height, byte guard) {
      try {
         for(int index = 0; index < client.rootComponentCount * -516585421; ++index) {
            if(guard <= 16) {
               throw new IllegalStateException();
            }

            if(client.rectWidths[index] + client.rectXs[index] > x) {
               if(guard <= 16) {
                  throw new IllegalStateException();
               }

               if(client.rectXs[index] < x + width) {
                  if(guard <= 16) {
                     throw new IllegalStateException();
                  }

                  if(client.rectHeights[index] + client.rectYs[index] > y) {
                     if(guard <= 16) {
                        throw new IllegalStateException();
                     }

                     if(client.rectYs[index] < y + height) {
                        if(guard <= 16) {
                           return;
                        }

                        client.rectDirty[index] = true;
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.lq(" + ')');
      }
   }

   public final boolean isDoneAlt() {
      return this.isReady(-1796770216)?true:this.reply.isDone();
   }

   /**
    * Instance form of the static isDoneChecked, with the same rule for guard 1337.
    */
   public final boolean isDoneChecked(short guard) {
      try {
         if(this.isReady(-620694513)) {
            if(guard == 1337) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return this.reply.isDone();
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "aq.av(" + ')');
      }
   }
}
