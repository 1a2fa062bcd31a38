/*
 * Decodes and caches floor overlay definitions and converts their colours into hue, saturation and
 * lightness. getDefinition looks up an id in a 64-entry LruCache. On a miss it reads that file
 * from archive 4 of ClientUtils.activeDisplay and runs the opcode decoder over it. applyHsl then
 * derives the HSL fields before the definition is cached. Numeric fields are stored scaled by
 * integer constants, and the public getters multiply by another constant before returning. The
 * file also holds separate static helpers for widget position, a power-of-two scale and scrollbar
 * input handling.
 */
package unnamed;

public class FloorOverlay2 extends ListNode2 {
   static final int RGB_SHIFT_BASE = 65536;
   public static final int ID_LIMIT = 1402;
   /**
    * Each RGB-to-HSL pass overwrites hue, saturation and lightness; after applyHsl they reflect
    * rgb, not the texture value.
    */
   public int hue;
   public int rgb = 0;
   public int saturation;
   public boolean occluded;
   public int lightness;
   /**
    * The cached fields keep the HSL derived from textureId from before the rgb pass overwrites
    * hue, saturation and lightness.
    */
   public int cachedHue;
   /**
    * Shared by getDefinition and getDefinitionAlt and emptied by clearCache; it holds decoded
    * definitions keyed by id.
    */
   static LruCache definitionCache = new LruCache(64);
   public int textureId;
   static final int OP_RGB = 1;
   public int blendOffset;
   public int cachedSaturation;
   static final int OP_UNUSED = 8;
   static final int OP_TEXTURE = 7;
   public int cachedLightness;
   static final int OP_OFFSET = 2;
   static final int OP_FLAG = 8;

   public int getHue() {
      return this.hue * -1536925791;
   }

   public void reset() {
      this.applyHsl(-1875523295);
   }

   public int getBlendOffset() {
      return this.blendOffset * -571136845;
   }

   /**
    * Static form of the HSL conversion that writes into the given overlay; only saturation and
    * lightness are clamped, so hue may come out negative.
    */
   public static void rgbToHsl(FloorOverlay2 overlay, int color) {
      if (overlay == null) {
         overlay.getHue();
      }

      double red = (double)(color >> 16 & 0xdcd40b6f) / 256.0D;
      double green = (double)(color >> 8 & 0x8fa612a7) / 256.0D;
      double blue = (double)(color & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueValue = 0.0D;
      double saturationValue = 0.0D;
      // Lightness is the midpoint of the largest and smallest channel.
      double lightnessValue = (max + min) / 2.0D;
      // When all three channels match, the colour is grey and hue and saturation stay 0.
      if(max != min) {
         if(lightnessValue < 0.5D) {
            saturationValue = (max - min) / (min + max);
         }

         if(lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         // Red is tested first, so when red ties with another channel for the maximum, the red
         // formula is used.
         if(red == max) {
            hueValue = (green - blue) / (max - min);
         } else if(max == green) {
            hueValue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hueValue = 4.0D + (red - green) / (max - min);
         }
      }

      // The sector value, which runs up to 6, becomes a fraction of a turn and then a value on a 0
      // to 256 scale.
      hueValue /= 6.0D;
      overlay.hue = (int)(hueValue * 256.0D) * 1190216801;
      overlay.saturation = (int)(saturationValue * 256.0D) * -1884610672;
      overlay.lightness = (int)(lightnessValue * 256.0D) * -1764860749;
      if(overlay.saturation * -1468439811 < 0) {
         overlay.saturation = 0;
      } else if(overlay.saturation * 660762225 > 255) {
         overlay.saturation = 1101032158;
      }

      if(overlay.lightness * 612872827 < 0) {
         overlay.lightness = 0;
      } else if(overlay.lightness * 612872827 > 255) {
         overlay.lightness = -1332619537;
      }

   }

   /**
    * On a miss, a new definition is created even if the archive has no data for the id, so the
    * constructor defaults are cached and returned for absent ids.
    */
   public static FloorOverlay2 getDefinition(int id) {
      FloorOverlay2 overlay = (FloorOverlay2)definitionCache.get(id);
      if(null != overlay) {
         return overlay;
      } else {
         byte[] data = ClientUtils.activeDisplay.getFile(4, id, -2087521928);
         overlay = new FloorOverlay2();
         if(null != data) {
            overlay.decodeBody(new Buffer3(data), id, (byte)-68);
         }

         // Conversion must follow decoding, because it reads the rgb and textureId values that
         // opcodes 1 and 7 set.
         overlay.applyHsl(1748570914);
         definitionCache.put(overlay, id);
         return overlay;
      }
   }

   /**
    * Reads opcodes until a 0 terminator and hands each nonzero one to decodeOpcode, which consumes
    * its payload. Callers in this file pass guard values below 2. Any RuntimeException is rethrown
    * through Mode3.wrapError with a tag.
    */
   void decodeBody(Buffer3 buffer, int id, byte guard) {
      try {
         while(true) {
            int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            // Opcode 0 ends the definition.
            if(0 == opcode) {
               if(guard >= 2) {
                  throw new IllegalStateException();
               }
               break;
            }

            this.decodeOpcode(buffer, opcode, id, 1855803700);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ij.av(" + ')');
      }
   }

   /**
    * Opcode payloads are as follows. 1 reads a 24-bit rgb, 2 reads an unsigned-byte blend offset
    * and 5 clears occluded with no payload. 7 reads a 24-bit texture id, 8 reads nothing and 9
    * reads one byte that is discarded. Any other opcode consumes nothing, so its payload bytes
    * would be read as the next opcodes. Callers in this file pass guard values above 1525120783.
    */
   void decodeOpcode(Buffer3 buffer, int opcode, int id, int guard) {
      try {
         if(1 == opcode) {
            if(guard <= 1525120783) {
               throw new IllegalStateException();
            }

            this.rgb = buffer.read24((byte)1) * 1695123729;
         } else if(opcode == 2) {
            if(guard <= 1525120783) {
               return;
            }

            this.blendOffset = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 486943355;
         } else if(5 == opcode) {
            if(guard <= 1525120783) {
               return;
            }

            // occluded starts true in the constructor, and opcode 5 is the only way to turn it
            // off.
            this.occluded = false;
         } else if(7 == opcode) {
            if(guard <= 1525120783) {
               throw new IllegalStateException();
            }

            this.textureId = buffer.read24((byte)1) * -1134588439;
         } else if(opcode == 8) {
            if(guard <= 1525120783) {
               throw new IllegalStateException();
            }
         } else if(9 == opcode) {
            if(guard <= 1525120783) {
               throw new IllegalStateException();
            }

            Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ij.au(" + ')');
      }
   }

   /**
    * Instance form of the HSL conversion, writing this object's hue, saturation and lightness from
    * a packed 0xRRGGBB colour.
    */
   void setRgbHsl(int color) {
      double red = (double)(color >> 16 & 0x75b89f59) / 256.0D;
      double green = (double)(color >> 8 & 255) / 256.0D;
      double blue = (double)(color & 0x1af1d375) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueValue = 0.0D;
      double saturationValue = 0.0D;
      double lightnessValue = (min + max) / 2.0D;
      if(min != max) {
         if(lightnessValue < 0.5D) {
            saturationValue = (max - min) / (max + min);
         }

         if(lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueValue = (green - blue) / (max - min);
         } else if(max == green) {
            hueValue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hueValue = 4.0D + (red - green) / (max - min);
         }
      }

      hueValue /= 6.0D;
      this.hue = (int)(hueValue * 256.0D) * 203048389;
      this.saturation = (int)(saturationValue * 256.0D) * -906784111;
      this.lightness = (int)(lightnessValue * 256.0D) * 1339358099;
      if(239481397 * this.saturation < 0) {
         this.saturation = 0;
      } else if(-1270150077 * this.saturation > 255) {
         this.saturation = 698285679;
      }

      if(1478960816 * this.lightness < 0) {
         this.lightness = 0;
      } else if(1303714382 * this.lightness > 255) {
         this.lightness = 461942827;
      }

   }

   /**
    * Stores x and y into the rect's fields, each scaled by its own constant.
    */
   public static void setWidgetPosition(Rect rect, int x, int y) {
      if(rect == null) {
         rect.setSize(x, x);
      } else {
         rect.x = x * 11385209;
         rect.y = y * 263619405;
      }

   }

   /**
    * Runs in two passes. If a texture id is set, its value is converted as a colour and the result
    * copied into the cached fields. Then rgb is converted, leaving hue, saturation and lightness
    * for the plain colour. Swapping the passes would make the cached fields hold the rgb result.
    */
   void applyHsl(int guard) {
      try {
         if(-1 != this.textureId * 1252923993) {
            if(guard == -1438136495) {
               throw new IllegalStateException();
            }

            this.setRgbChecked(this.textureId * 1252923993, (byte)88);
            this.cachedHue = -2136498003 * this.hue;
            this.cachedSaturation = 1955860879 * this.saturation;
            this.cachedLightness = this.lightness * -1633985163;
         }

         this.setRgbChecked(517900273 * this.rgb, (byte)43);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ij.ac(" + ')');
      }
   }

   public int getCachedHue() {
      return this.cachedHue * -1279036091;
   }

   public int getCachedSaturation() {
      return this.cachedSaturation * 1415675903;
   }

   void resetDefaults() {
      if(-1 != this.textureId * 1252923993) {
         this.setRgbChecked(this.textureId * -1678148810, (byte)35);
         this.cachedHue = -2119588464 * this.hue;
         this.cachedSaturation = -1194827351 * this.saturation;
         this.cachedLightness = this.lightness * 861935702;
      }

      this.setRgbChecked(this.rgb * 517900273, (byte)69);
   }

   public int getLightness() {
      return this.lightness * 612872827;
   }

   public static FloorOverlay2 getDefinitionAlt(int id) {
      FloorOverlay2 overlay = (FloorOverlay2)definitionCache.get(id);
      if(null != overlay) {
         return overlay;
      } else {
         byte[] data = ClientUtils.activeDisplay.getFile(4, id, -2091530873);
         overlay = new FloorOverlay2();
         if(null != data) {
            overlay.decodeBody(new Buffer3(data), id, (byte)-119);
         }

         overlay.applyHsl(1418743366);
         definitionCache.put(overlay, id);
         return overlay;
      }
   }

   public static void clearCache() {
      definitionCache.clear();
   }

   public void decode(Buffer3 buffer, int id) {
      this.decodeBody(buffer, id, (byte)-30);
   }

   public int getTextureId() {
      return this.textureId * 1252923993;
   }

   /**
    * Same two-pass conversion as applyHsl, without the guard check.
    */
   void resetToCached() {
      if(-1 != this.textureId * 1252923993) {
         this.setRgbChecked(this.textureId * 1252923993, (byte)115);
         this.cachedHue = -2136498003 * this.hue;
         this.cachedSaturation = 1955860879 * this.saturation;
         this.cachedLightness = this.lightness * -1633985163;
      }

      this.setRgbChecked(517900273 * this.rgb, (byte)13);
   }

   /**
    * Same two-pass conversion as applyHsl, without the guard check.
    */
   void restoreDefaults() {
      if(-1 != this.textureId * 1252923993) {
         this.setRgbChecked(this.textureId * 1252923993, (byte)51);
         this.cachedHue = -2136498003 * this.hue;
         this.cachedSaturation = 1955860879 * this.saturation;
         this.cachedLightness = this.lightness * -1633985163;
      }

      this.setRgbChecked(517900273 * this.rgb, (byte)15);
   }

   /**
    * These are the defaults kept for ids with no data: occluded is true, and blendOffset and
    * textureId get fixed starting values.
    */
   FloorOverlay2() {
      this.blendOffset = -486943355;
      this.occluded = true;
      this.textureId = 1134588439;
   }

   /**
    * Same two-pass conversion as applyHsl, without the guard check.
    */
   void applyDefaults() {
      if(-1 != this.textureId * 1252923993) {
         this.setRgbChecked(this.textureId * 1252923993, (byte)48);
         this.cachedHue = -2136498003 * this.hue;
         this.cachedSaturation = 1955860879 * this.saturation;
         this.cachedLightness = this.lightness * -1633985163;
      }

      this.setRgbChecked(517900273 * this.rgb, (byte)4);
   }

   public int getRgb() {
      return this.rgb * 517900273;
   }

   /**
    * Same opcode loop as decodeBody, but without error wrapping; it returns at the 0 terminator.
    */
   void decodeLoop(Buffer3 buffer, int id) {
      while(true) {
         int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, id, 1527579024);
      }
   }

   /**
    * Same opcode layout as decodeOpcode, but it stores fields under different scaling constants
    * and has no guard checks.
    */
   void decodeOpcodeLegacy(Buffer3 buffer, int opcode, int id) {
      if(1 == opcode) {
         this.rgb = buffer.read24((byte)1) * 1788642818;
      } else if(opcode == 2) {
         this.blendOffset = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -1326877385;
      } else if(5 == opcode) {
         this.occluded = false;
      } else if(7 == opcode) {
         this.textureId = buffer.read24((byte)1) * 259386444;
      } else if(opcode != 8 && 9 == opcode) {
         Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      }

   }

   /**
    * Same opcode layout and scaling constants as decodeOpcode, without the guard checks.
    */
   void decodeOpcodeAlt(Buffer3 buffer, int opcode, int id) {
      if(1 == opcode) {
         this.rgb = buffer.read24((byte)1) * 1695123729;
      } else if(opcode == 2) {
         this.blendOffset = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 486943355;
      } else if(5 == opcode) {
         this.occluded = false;
      } else if(7 == opcode) {
         this.textureId = buffer.read24((byte)1) * -1134588439;
      } else if(opcode != 8 && 9 == opcode) {
         Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      }

   }

   void setRgbHslAlt(int color) {
      // Dividing by 256 rather than 255 keeps each channel below 1.0. For 0xFF0000, red is 255/256
      // and the other channels are 0. That gives lightness 0.498, saturation 1.0 and hue 0, so the
      // integer values before scaling are 127, 256 and 0.
      double red = (double)(color >> 16 & 255) / 256.0D;
      double green = (double)(color >> 8 & 255) / 256.0D;
      double blue = (double)(color & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueValue = 0.0D;
      double saturationValue = 0.0D;
      double lightnessValue = (min + max) / 2.0D;
      if(min != max) {
         if(lightnessValue < 0.5D) {
            saturationValue = (max - min) / (max + min);
         }

         if(lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         // For 0xFF00FF, red and blue tie at the maximum and the red branch runs: (0 - 0.996) /
         // 0.996 = -1. Dividing by 6 and multiplying by 256 gives -42, which is kept because hue
         // is never clamped.
         if(red == max) {
            hueValue = (green - blue) / (max - min);
         } else if(max == green) {
            hueValue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hueValue = 4.0D + (red - green) / (max - min);
         }
      }

      hueValue /= 6.0D;
      this.hue = (int)(hueValue * 256.0D) * 1190216801;
      this.saturation = (int)(saturationValue * 256.0D) * -906784111;
      this.lightness = (int)(lightnessValue * 256.0D) * -1764860749;
      // These checks multiply by the same constants that getSaturation and getLightness use, so
      // they test the value those getters would return. Below 0 becomes 0, and above 255 becomes a
      // fixed stored constant; in the 0xFF0000 example the saturation of 256 is replaced.
      if(660762225 * this.saturation < 0) {
         this.saturation = 0;
      } else if(660762225 * this.saturation > 255) {
         this.saturation = 698285679;
      }

      if(612872827 * this.lightness < 0) {
         this.lightness = 0;
      } else if(612872827 * this.lightness > 255) {
         this.lightness = 932075085;
      }

   }

   public int getSaturation() {
      return this.saturation * 660762225;
   }

   void setRgbHslClamped(int color) {
      double red = (double)(color >> 16 & 0x254d9b9c) / 256.0D;
      double green = (double)(color >> 8 & 255) / 256.0D;
      double blue = (double)(color & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueValue = 0.0D;
      double saturationValue = 0.0D;
      double lightnessValue = (min + max) / 2.0D;
      if(min != max) {
         if(lightnessValue < 0.5D) {
            saturationValue = (max - min) / (max + min);
         }

         if(lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueValue = (green - blue) / (max - min);
         } else if(max == green) {
            hueValue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hueValue = 4.0D + (red - green) / (max - min);
         }
      }

      hueValue /= 6.0D;
      this.hue = (int)(hueValue * 256.0D) * -759737987;
      this.saturation = (int)(saturationValue * 256.0D) * -906784111;
      this.lightness = (int)(lightnessValue * 256.0D) * -1764860749;
      if(-1155510548 * this.saturation < 0) {
         this.saturation = 0;
      } else if(660762225 * this.saturation > -1689835244) {
         this.saturation = 698285679;
      }

      if(1113607286 * this.lightness < 0) {
         this.lightness = 0;
      } else if(-153568393 * this.lightness > 255) {
         this.lightness = -1891864315;
      }

   }

   public int getCachedLightness() {
      return this.cachedLightness * -365419985;
   }

   // Converts a packed RGB colour into hue, saturation and lightness on a 0-255 scale.
   void setRgbChecked(int color, byte guard) {
      // A guard of 1 or less makes several branches throw; every call in this file passes a byte
      // above 1.
      try {
         double red = (double)(color >> 16 & 255) / 256.0D;
         double green = (double)(color >> 8 & 255) / 256.0D;
         double blue = (double)(color & 255) / 256.0D;
         double min = red;
         if(green < red) {
            min = green;
         }

         if(blue < min) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max = red;
         if(green > red) {
            max = green;
         }

         if(blue > max) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            max = blue;
         }

         double hueValue = 0.0D;
         double saturationValue = 0.0D;
         double lightnessValue = (min + max) / 2.0D;
         if(min != max) {
            if(lightnessValue < 0.5D) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               saturationValue = (max - min) / (max + min);
            }

            if(lightnessValue >= 0.5D) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               saturationValue = (max - min) / (2.0D - max - min);
            }

            if(red == max) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               hueValue = (green - blue) / (max - min);
            } else if(max == green) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               hueValue = 2.0D + (blue - red) / (max - min);
            } else if(blue == max) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               hueValue = 4.0D + (red - green) / (max - min);
            }
         }

         hueValue /= 6.0D;
         this.hue = (int)(hueValue * 256.0D) * 1190216801;
         this.saturation = (int)(saturationValue * 256.0D) * -906784111;
         this.lightness = (int)(lightnessValue * 256.0D) * -1764860749;
         if(660762225 * this.saturation < 0) {
            if(guard <= 1) {
               return;
            }

            this.saturation = 0;
         } else if(660762225 * this.saturation > 255) {
            if(guard <= 1) {
               return;
            }

            this.saturation = 698285679;
         }

         if(612872827 * this.lightness < 0) {
            this.lightness = 0;
         } else if(612872827 * this.lightness > 255) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            this.lightness = 932075085;
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ij.as(" + ')');
      }
   }

   /**
    * Returns 2 raised to the power value/256 + 7, truncated: 0 gives 128, 256 gives 256 and -256
    * gives 64, so each step of 256 doubles the result.
    */
   static int lightnessScale(int value, int unused) {
      try {
         return (int)Math.pow(2.0D, (double)((float)value / 256.0F + 7.0F));
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ij.bu(" + ')');
      }
   }

   // Handles the scroll arrows, thumb dragging and mouse wheel for a scrollable widget.
   static final void clampToViewport(Actor3 widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int guard) {
      try {
         // If a drag was in progress on the previous call, the tolerance is set nonzero, widening
         // the thumb hit zone sideways so the drag continues when the pointer drifts off the bar.
         if(client.scrollbarDragged) {
            if(guard == -839316964) {
               return;
            }

            client.scrollbarDragTolerance = 1570514016;
         } else {
            client.scrollbarDragTolerance = 0;
         }

         // The flag is cleared on every call and set again only when the thumb branch runs, so the
         // widened zone lasts only while the drag keeps hitting it.
         client.scrollbarDragged = false;

         scrollbar: {
            // The arrow and thumb checks run only when savedClick reads 1, or when it reads 4 and
            // ArchiveCache.ready is false; otherwise control jumps past the labelled block.
            if(1 != MouseInputHandler.savedClick * -1911959133) {
               if(guard == -839316964) {
                  return;
               }

               if(ArchiveCache.ready) {
                  break scrollbar;
               }

               if(guard == -839316964) {
                  throw new IllegalStateException();
               }

               if(4 != MouseInputHandler.savedClick * -1911959133) {
                  break scrollbar;
               }

               if(guard == -839316964) {
                  throw new IllegalStateException();
               }
            }

            // Top arrow: a hit in the 16 by 16 square at x, y steps scrollY by a fixed amount and
            // marks the widget.
            if(mouseX >= x) {
               if(guard == -839316964) {
                  throw new IllegalStateException();
               }

               if(mouseX < x + 16) {
                  if(guard == -839316964) {
                     return;
                  }

                  if(mouseY >= y) {
                     if(guard == -839316964) {
                        return;
                     }

                     if(mouseY < 16 + y) {
                        widget.scrollY -= -75185052;
                        GameRenderer.markSelected(widget, (byte)2);
                        break scrollbar;
                     }
                  }
               }
            }

            // Bottom arrow: a hit in the 16-pixel square ending at y + height steps scrollY by the
            // opposite amount.
            if(mouseX >= x && mouseX < x + 16 && mouseY >= height + y - 16) {
               if(guard == -839316964) {
                  throw new IllegalStateException();
               }

               if(mouseY < height + y) {
                  if(guard == -839316964) {
                     throw new IllegalStateException();
                  }

                  widget.scrollY -= 75185052;
                  GameRenderer.markSelected(widget, (byte)2);
                  break scrollbar;
               }
            }

            // The thumb track lies between the arrows and is widened on both sides by the drag
            // tolerance.
            if(mouseX >= x - client.scrollbarDragTolerance * -1623173493) {
               if(guard == -839316964) {
                  throw new IllegalStateException();
               }

               if(mouseX < client.scrollbarDragTolerance * -1623173493 + (16 + x) && mouseY >= 16 + y) {
                  if(guard == -839316964) {
                     throw new IllegalStateException();
                  }

                  if(mouseY < y + height - 16) {
                     if(guard == -839316964) {
                        throw new IllegalStateException();
                     }

                     // Thumb length is the track (height minus the 32 pixels of the two arrows)
                     // scaled by the visible fraction, with a minimum of 8; scrollHeight must be
                     // nonzero here. For example, height 100 and scrollHeight 400 give 100 * 68 /
                     // 400 = 17.
                     int thumbHeight = height * (height - 32) / scrollHeight;
                     if(thumbHeight < 8) {
                        if(guard == -839316964) {
                           throw new IllegalStateException();
                        }

                        thumbHeight = 8;
                     }

                     // Maps the thumb centre to a scroll offset before scaling. In the example
                     // above, mouseY = y + 24 gives 0, and mouseY = y + 75 gives 51 * 300 / 51 =
                     // 300, the full scrollHeight minus height.
                     widget.scrollY = (mouseY - y - 16 - thumbHeight / 2) * (scrollHeight - height) / (height - 32 - thumbHeight) * 1054945561;
                     GameRenderer.markSelected(widget, (byte)2);
                     client.scrollbarDragged = true;
                  }
               }
            }
         }

         // The wheel works over a zone from x minus the scaled widget width to x + 16, and from y
         // to y + height inclusive. It adds the scaled scroll amount to scrollY regardless of the
         // click handling above.
         if(0 != client.scrollAmount * 1650377937) {
            if(guard == -839316964) {
               return;
            }

            if(mouseX >= x - -540565877 * widget.width) {
               if(guard == -839316964) {
                  throw new IllegalStateException();
               }

               if(mouseY >= y) {
                  if(guard == -839316964) {
                     throw new IllegalStateException();
                  }

                  if(mouseX < 16 + x) {
                     if(guard == -839316964) {
                        throw new IllegalStateException();
                     }

                     if(mouseY <= height + y) {
                        if(guard == -839316964) {
                           throw new IllegalStateException();
                        }

                        widget.scrollY += client.scrollAmount * 1650377937 * 1054945561;
                        GameRenderer.markSelected(widget, (byte)2);
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ij.ml(" + ')');
      }
   }
}
