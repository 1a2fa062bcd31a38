/*
 * Describes one world-map section read from a buffer as fourteen scaled integers, and tests points
 * against two rectangles built from them. The level-aware rectangle is a level range starting at
 * plane, plus inclusive y and z spans. The flat rectangle is inclusive x and y spans. In each span
 * a wide value times 64 gives the base, and two byte values times 8 give the low and high offsets.
 * The translating methods shift a point between the two rectangles, returning null when it lies
 * outside. init, load and unload widen a WorldMapArea's bounds, and a few unrelated static helpers
 * share the class.
 */
package unnamed;

public class MapRegion2 implements WorldMapSection {
   // Field values are stored scaled by fixed multipliers and unscaled where they are read.
   int originY;
   /**
    * Unscaled, the number of levels above plane that the level-aware tests accept: the range is
    * half-open, so plane 0 with sizeX 1 admits only level 0.
    */
   int sizeX;
   int maxY;
   int originX;
   /**
    * Wide value whose unscaled form times 64 starts the flat x span, with maxX2 and maxPlane as
    * its 8-unit offsets. It is also the only x value that init, load and unload fold into a
    * WorldMapArea.
    */
   int maxX;
   /**
    * Wide value starting the level-aware y span, with baseY and maxY as its low and high 8-unit
    * offsets.
    */
   int baseX;
   int baseY;
   /**
    * Unscaled, the lowest level of the section and the level given to every PackedCoord that the
    * position methods build.
    */
   int plane;
   int maxPlane;
   int sizeY;
   int maxX2;
   int minPlaneZ;
   /**
    * Wide value starting the flat y span, with minPlaneZ and maxPlaneZ as its offsets, and the
    * value used for an area's minY and maxY.
    */
   int basePlane;
   int maxPlaneZ;
   static final int DEFAULT_SIZE = 33;
   public static final int MAX_LAYERS = 86;
   static int[] scratchBuffer;
   public static final int MIN_LAYERS = 39;

   @Override
   public int[] getTiles(int x, int y, int z) {
      if (!this.containsPointAtLevel(x, y, z, 814608501)) {
         return null;
      } else {
         int[] offsets = new int[2];
         // The y shift combines maxX and maxX2 with baseX and baseY. getPosition subtracts exactly
         // these terms, so translating a point there and back returns the same y, because int
         // wraparound cancels.
         offsets[0] = y + (this.maxX * 1411199552 - this.baseX * 1774294208) + (this.maxX2 * -1322246008 - 386595736 * this.baseY);
         offsets[1] = -887487552 * this.basePlane - this.originX * -1787107904 + z + (this.minPlaneZ * -1131108888 - -16739688 * this.originY);
         return offsets;
      }
   }

   // Counts the entries in [start, end) equal to value; the guard argument must be 8.
   public static int countMatches(ValueArray array, Object value, int start, int end, byte guard) {
      try {
         // A negative start clamps to 0. A negative end, or one past getSize, clamps to the size,
         // and when start is not below end the loops never run and 0 is returned. Example: size
         // 10, start -3, end 20 scans indices 0 to 9.
         if (start < 0) {
            if (guard != 8) {
               throw new IllegalStateException();
            }

            start = 0;
         }

         if (end >= 0) {
            if (guard != 8) {
               throw new IllegalStateException();
            }

            if (end > array.getSize(1848321472)) {
               end = array.getSize(1855468072);
            }
         } else {
            end = array.getSize(1855468072);
         }

         int count = 0;
         if (array.type == VarType.INTEGER_TYPE) {
            if (guard != 8) {
               throw new IllegalStateException();
            }

            int[] ints = array.getIntData(2080845079);
            // Unboxing fails with NullPointerException for a null value or with ClassCastException
            // for a non-Integer, and the handler at the end wraps either one.
            int intValue = (Integer)value;

            for (int i = start; i < end; i++) {
               if (guard != 8) {
                  throw new IllegalStateException();
               }

               if (ints[i] == intValue) {
                  if (guard != 8) {
                     throw new IllegalStateException();
                  }

                  count++;
               }
            }
         } else if (array.type == VarType.LONG_TYPE) {
            if (guard != 8) {
               throw new IllegalStateException();
            }

            long[] longs = array.getLongArrayRaw((byte)41);
            long longValue = (Long)value;

            for (int i = start; i < end; i++) {
               if (guard != 8) {
                  throw new IllegalStateException();
               }

               if (longValue == longs[i]) {
                  if (guard != 8) {
                     throw new IllegalStateException();
                  }

                  count++;
               }
            }
         } else {
            // Other types match when the entry is the same reference as value, or is non-null and
            // equals it. A null value therefore counts the null entries.
            Object[] objects = array.getObjectArray(-1671068294);

            for (int i = start; i < end; i++) {
               if (guard != 8) {
                  throw new IllegalStateException();
               }

               if (objects[i] != value) {
                  if (guard != 8) {
                     throw new IllegalStateException();
                  }

                  if (objects[i] == null) {
                     continue;
                  }

                  if (guard != 8) {
                     throw new IllegalStateException();
                  }

                  if (!objects[i].equals(value)) {
                     continue;
                  }

                  if (guard != 8) {
                     throw new IllegalStateException();
                  }
               }

               count++;
            }
         }

         return count;
      } catch (RuntimeException e) {
         // Every runtime failure, including a bad guard, leaves through Mode3.wrapError tagged
         // with this method's label.
         throw Mode3.wrapError(e, "lw.av(" + ')');
      }
   }

   @Override
   public boolean containsPointAtLevel(int x, int y, int z, int guard) {
      try {
         if (x >= this.plane * 1669504503 && x < 1669504503 * this.plane + this.sizeX * 1328466649) {
            if (y >= (-1180236205 * this.baseX << 6) + (this.baseY * -488546445 << 3)) {
               // Throws when guard is at or below -998791460. The callers in this class pass
               // values above it.
               if (guard <= -998791460) {
                  throw new IllegalStateException();
               }

               // The +7 makes the high offset's whole 8-wide cell inclusive.
               if (y <= 7 + ((1972274185 * this.maxY << 3) + (this.baseX * -1180236205 << 6))) {
                  if (guard <= -998791460) {
                     throw new IllegalStateException();
                  }

                  if (z >= (this.originX * 307620759 << 6) + (-538963373 * this.originY << 3)) {
                     if (guard <= -998791460) {
                        throw new IllegalStateException();
                     }

                     if (z <= (403026883 * this.sizeY << 3) + (this.originX * 307620759 << 6) + 7) {
                        if (guard <= -998791460) {
                           throw new IllegalStateException();
                        }

                        return true;
                     }
                  }
               }
            }

            return false;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lw.ab(" + ')');
      }
   }

   @Override
   public boolean containsPoint(int x, int y, byte guard) {
      try {
         if (x >= (-1856998199 * this.maxX << 6) + (this.maxX2 * 371590161 << 3)
            && x <= 7 + ((this.maxX * -1856998199 << 6) + (-1899377085 * this.maxPlane << 3))) {
            if (guard >= 6) {
               throw new IllegalStateException();
            }

            if (y >= (1596745743 * this.basePlane << 6) + (-678259523 * this.minPlaneZ << 3)) {
               if (guard >= 6) {
                  throw new IllegalStateException();
               }

               if (y <= 7 + ((1461562753 * this.maxPlaneZ << 3) + (this.basePlane * 1596745743 << 6))) {
                  if (guard >= 6) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lw.ac(" + ')');
      }
   }

   public static void releaseRegion(MapRegion2 region) {
      if (region == null) {
         region.emptyHook();
      }
   }

   @Override
   public int[] getIconPixels(int x, int y, int z, int guard) {
      try {
         if (!this.containsPointAtLevel(x, y, z, 1717342909)) {
            if (guard != -826920955) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            int[] offsets = new int[2];
            offsets[0] = y + (this.maxX * 1411199552 - this.baseX * 1774294208) + (this.maxX2 * -1322246008 - 386595736 * this.baseY);
            offsets[1] = -887487552 * this.basePlane - this.originX * -1787107904 + z + (this.minPlaneZ * -1131108888 - -16739688 * this.originY);
            return offsets;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lw.av(" + ')');
      }
   }

   @Override
   public PackedCoord getPositionAt(int x, int y, int guard) {
      try {
         if (!this.containsPoint(x, y, (byte)-103)) {
            if (guard >= 1379250373) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            int localX = this.baseY * 386595736 - this.maxX2 * -1322246008 + (this.baseX * 1774294208 - 1411199552 * this.maxX + x);
            int localY = this.originX * -1787107904 - this.basePlane * -887487552 + y + (-16739688 * this.originY - -1131108888 * this.minPlaneZ);
            // The result always sits on the section's first level, whatever level the original
            // point had.
            return new PackedCoord(this.plane * 1669504503, localX, localY);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lw.au(" + ')');
      }
   }

   @Override
   public void readBody(Buffer3 buffer, int guard) {
      try {
         this.plane = 741946311 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.sizeX = 1604523369 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.baseX = -740610597 * buffer.readUShortAlt(578251182);
         this.baseY = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -505160261;
         this.maxY = 1657424441 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.originX = buffer.readUShortAlt(839973743) * -1896659929;
         this.originY = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 201982427;
         this.sizeY = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -929540885;
         this.maxX = buffer.readUShortAlt(1296818485) * 972678521;
         this.maxX2 = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1737452785;
         this.maxPlane = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1602383467;
         this.basePlane = buffer.readUShortAlt(181391832) * -1396865297;
         this.minPlaneZ = 1202652821 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.maxPlaneZ = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1763218049;
         // Called only after all fourteen fields are set.
         initializeRegion(this, -1526617711);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lw.as(" + ')');
      }
   }

   @Override
   public boolean isBlocked(int x, int y, int z) {
      if (x >= this.plane * 1669504503 && x < 1669504503 * this.plane + this.sizeX * 1328466649) {
         return y >= (-1180236205 * this.baseX << 6) + (this.baseY * -488546445 << 3)
            && y <= 7 + ((1972274185 * this.maxY << 3) + (this.baseX * -1180236205 << 6))
            && (z >= (this.originX * 307620759 << 6) + (-538963373 * this.originY << 3)
               && z <= (403026883 * this.sizeY << 3) + (this.originX * 307620759 << 6) + 7);
      }

      return false;
   }

   @Override
   public void unload(WorldMapArea area) {
      // Example: an area spanning x 40 to 45 and a region with maxX 38 leave the area spanning 38
      // to 45.
      if (area.minX * -1931833693 > -1856998199 * this.maxX) {
         area.minX = 1620246947 * this.maxX;
      }

      if (1229593925 * area.maxX < -1856998199 * this.maxX) {
         area.maxX = this.maxX * -1874368587;
      }

      if (1873617373 * area.minY > this.basePlane * 1596745743) {
         area.minY = this.basePlane * 279130331;
      }

      if (1679252963 * area.maxY < this.basePlane * 1596745743) {
         area.maxY = 56665317 * this.basePlane;
      }
   }

   @Override
   public boolean isWater(int x, int y, int z) {
      if (x >= this.plane * 1669504503 && x < 1669504503 * this.plane + this.sizeX * 1328466649) {
         return y >= (-1180236205 * this.baseX << 6) + (this.baseY * -488546445 << 3)
            && y <= 7 + ((1972274185 * this.maxY << 3) + (this.baseX * -1180236205 << 6))
            && (z >= (this.originX * 307620759 << 6) + (-538963373 * this.originY << 3)
               && z <= (403026883 * this.sizeY << 3) + (this.originX * 307620759 << 6) + 7);
      }

      return false;
   }

   /**
    * Returns the unscaled tailIndex of the record.
    */
   public static int getRecordValue(PathGrid record) {
      return record.tailIndex * -1171991643;
   }

   @Override
   public boolean isHidden(int x, int y, int z) {
      if (x >= this.plane * 1669504503 && x < 1669504503 * this.plane + this.sizeX * 1328466649) {
         return y >= (-1180236205 * this.baseX << 6) + (this.baseY * -488546445 << 3)
            && (y <= 7 + ((1972274185 * this.maxY << 3) + (this.baseX * -1180236205 << 6))
               && (z >= (this.originX * 307620759 << 6) + (-538963373 * this.originY << 3)
                  && z <= (403026883 * this.sizeY << 3) + (this.originX * 307620759 << 6) + 7));
      }

      return false;
   }

   @Override
   public boolean isVisible(int x, int y, int z) {
      if (x >= this.plane * 1669504503 && x < 1669504503 * this.plane + this.sizeX * 1328466649) {
         return y >= (-1180236205 * this.baseX << 6) + (this.baseY * -488546445 << 3)
            && (y <= 7 + ((1972274185 * this.maxY << 3) + (this.baseX * -1180236205 << 6))
               && z >= (this.originX * 307620759 << 6) + (-538963373 * this.originY << 3)
               && z <= (403026883 * this.sizeY << 3) + (this.originX * 307620759 << 6) + 7);
      }

      return false;
   }

   public static void notifyHook(HookTarget target, int first, int second, int third) {
      if (target == null) {
         target.dispatch(first, first, first);
      }
   }

   @Override
   public int[] getLayers(int x, int y, int z) {
      if (!this.containsPointAtLevel(x, y, z, -460121761)) {
         return null;
      } else {
         int[] offsets = new int[2];
         offsets[0] = y + (this.maxX * 1411199552 - this.baseX * 1774294208) + (this.maxX2 * -1322246008 - 386595736 * this.baseY);
         offsets[1] = -887487552 * this.basePlane - this.originX * -1787107904 + z + (this.minPlaneZ * -1131108888 - -16739688 * this.originY);
         return offsets;
      }
   }

   @Override
   public boolean isLand(int x, int y, int z) {
      if (x >= this.plane * 1669504503 && x < 1669504503 * this.plane + this.sizeX * 1328466649) {
         return y >= (-1180236205 * this.baseX << 6) + (this.baseY * -488546445 << 3)
            && y <= 7 + ((1972274185 * this.maxY << 3) + (this.baseX * -1180236205 << 6))
            && (z >= (this.originX * 307620759 << 6) + (-538963373 * this.originY << 3)
               && z <= (403026883 * this.sizeY << 3) + (this.originX * 307620759 << 6) + 7);
      }

      return false;
   }

   @Override
   public boolean isEdge(int x, int y) {
      return x >= (-1856998199 * this.maxX << 6) + (this.maxX2 * 371590161 << 3)
         && x <= 7 + ((this.maxX * -1856998199 << 6) + (-1899377085 * this.maxPlane << 3))
         && (y >= (1596745743 * this.basePlane << 6) + (-678259523 * this.minPlaneZ << 3)
            && y <= 7 + ((1461562753 * this.maxPlaneZ << 3) + (this.basePlane * 1596745743 << 6)));
   }

   @Override
   public void init(WorldMapArea area, byte guard) {
      try {
         if (area.minX * -1931833693 > -1856998199 * this.maxX) {
            if (guard == 111) {
               throw new IllegalStateException();
            }

            area.minX = 1620246947 * this.maxX;
         }

         if (1229593925 * area.maxX < -1856998199 * this.maxX) {
            area.maxX = this.maxX * -1874368587;
         }

         if (1873617373 * area.minY > this.basePlane * 1596745743) {
            if (guard == 111) {
               throw new IllegalStateException();
            }

            area.minY = this.basePlane * 279130331;
         }

         if (1679252963 * area.maxY < this.basePlane * 1596745743) {
            area.maxY = this.basePlane * 56665317;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lw.al(" + ')');
      }
   }

   @Override
   public void load(WorldMapArea area) {
      if (area.minX * -1931833693 > -1856998199 * this.maxX) {
         area.minX = 1620246947 * this.maxX;
      }

      if (1229593925 * area.maxX < -1856998199 * this.maxX) {
         area.maxX = this.maxX * -1874368587;
      }

      if (1873617373 * area.minY > this.basePlane * 1596745743) {
         area.minY = this.basePlane * 279130331;
      }

      if (1679252963 * area.maxY < this.basePlane * 1596745743) {
         area.maxY = 56665317 * this.basePlane;
      }
   }

   @Override
   public PackedCoord getPosition(int x, int y) {
      if (!this.containsPoint(x, y, (byte)-38)) {
         return null;
      } else {
         int localX = this.baseY * 386595736 - this.maxX2 * -1322246008 + (this.baseX * 1774294208 - 1411199552 * this.maxX + x);
         int localY = this.originX * -1787107904 - this.basePlane * -887487552 + y + (-16739688 * this.originY - -1131108888 * this.minPlaneZ);
         return new PackedCoord(this.plane * 1669504503, localX, localY);
      }
   }

   void emptyHook() {
   }

   @Override
   public void readData(Buffer3 buffer) {
      this.plane = 741946311 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      this.sizeX = 1604523369 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      this.baseX = -740610597 * buffer.readUShortAlt(160807164);
      this.baseY = -505160261 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      this.maxY = 1657424441 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      this.originX = -1896659929 * buffer.readUShortAlt(661989898);
      this.originY = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 201982427;
      this.sizeY = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -929540885;
      this.maxX = 972678521 * buffer.readUShortAlt(128306058);
      this.maxX2 = 1737452785 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      this.maxPlane = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1602383467;
      this.basePlane = -1396865297 * buffer.readUShortAlt(-346279420);
      this.minPlaneZ = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1202652821;
      this.maxPlaneZ = 1763218049 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      initializeRegion(this, -1448676832);
   }

   MapRegion2() {
   }

   public static void initializeRegion(MapRegion2 region, int x) {
      if (region == null) {
         region.touchRegion(x);
      }

      try {
         return;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lw.ah(" + ')');
      }
   }

   // Replaces the placeholders %1..%5 with script values, or "*" for values of 999999999 and above.
   static String formatMessage(String message, Actor3 actor, int guard) {
      try {
         // A message without any '%' is returned unchanged.
         if (message.indexOf("%") != -1) {
            for (int index = 1; index <= 5; index++) {
               while (true) {
                  // Searches again after each replacement, so every occurrence is replaced and the
                  // script runs once per occurrence. A "%10" is matched as "%1" followed by "0".
                  int position = message.indexOf("%" + index);
                  if (-1 == position) {
                     if (guard == 1817046756) {
                        break;
                     }

                     // Ending a placeholder's search with any guard other than 1817046756 throws,
                     // so even a message with no placeholders fails under a wrong guard.
                     throw new IllegalStateException();
                  }

                  String prefix = message.substring(0, position);
                  // Placeholder %n reads script slot n-1, so %1 through %5 map to slots 0 through
                  // 4.
                  int value = Rotation.evaluateScript(actor, index - 1, 714230366);
                  String replacement;
                  // Example: "%1 of %2" with values 3 and 999999999 becomes "3 of *". Negative
                  // values print with their minus sign.
                  if (value < 999999999) {
                     if (guard != 1817046756) {
                        throw new IllegalStateException();
                     }

                     replacement = Integer.toString(value);
                  } else {
                     replacement = "*";
                  }

                  // Skips the two placeholder characters. The replacement holds only digits, '-'
                  // or '*', so it cannot create a new placeholder.
                  message = prefix + replacement + message.substring(position + 2);
               }
            }
         }

         return message;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lw.ms(" + ')');
      }
   }

   @Override
   public PackedCoord getPositionAlt(int x, int y) {
      if (!this.containsPoint(x, y, (byte)-25)) {
         return null;
      } else {
         int localX = this.baseY * 386595736 - this.maxX2 * -1322246008 + (this.baseX * 1774294208 - 1411199552 * this.maxX + x);
         int localY = this.originX * -1787107904 - this.basePlane * -887487552 + y + (-16739688 * this.originY - -1131108888 * this.minPlaneZ);
         return new PackedCoord(this.plane * 1669504503, localX, localY);
      }
   }

   void noOp() {
   }

   void touchRegion(int guard) {
      try {
         return;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lw.ah(" + ')');
      }
   }
}
