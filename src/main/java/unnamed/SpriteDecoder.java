package unnamed;

public class SpriteDecoder {
   public static int frameCount;
   public static int[] frameOffsetX;
   public static int canvasWidth;
   public static byte[][] pixelData;
   public static int canvasHeight;
   public static int[] frameOffsetY;
   public static int[] frameWidth;

   public static Frame3 takeFrameCopy() {
      Frame3 frame = new Frame3();
      frame.canvasWidth = canvasWidth * 208987771;
      frame.canvasHeight = canvasHeight * 1630794425;
      frame.offsetX = frameOffsetX[0];
      frame.offsetY = SpriteDecoder.frameOffsetY[0];
      frame.width = SpriteDecoder.frameWidth[0];
      frame.height = Buffer3.frameHeight[0];
      frame.palette = SortedResampler.sortOrder;
      frame.pixels = pixelData[0];
      SpriteDecoder.frameOffsetY = null;
      Buffer3.frameHeight = null;
      SpriteDecoder.frameWidth = null;
      frameOffsetX = null;
      SortedResampler.sortOrder = null;
      pixelData = (byte[][])null;
      return frame;
   }

   public static Frame3 takeFrameDefault() {
      Frame3 frame = new Frame3();
      frame.canvasWidth = canvasWidth * 208987771;
      frame.canvasHeight = canvasHeight * 1630794425;
      frame.offsetX = frameOffsetX[0];
      frame.offsetY = SpriteDecoder.frameOffsetY[0];
      frame.width = SpriteDecoder.frameWidth[0];
      frame.height = Buffer3.frameHeight[0];
      frame.palette = SortedResampler.sortOrder;
      frame.pixels = pixelData[0];
      SpriteDecoder.frameOffsetY = null;
      Buffer3.frameHeight = null;
      SpriteDecoder.frameWidth = null;
      frameOffsetX = null;
      SortedResampler.sortOrder = null;
      pixelData = (byte[][])null;
      return frame;
   }

   public static Frame3 takeFrame() {
      Frame3 frame = new Frame3();
      frame.canvasWidth = canvasWidth * 208987771;
      frame.canvasHeight = canvasHeight * 1630794425;
      frame.offsetX = frameOffsetX[0];
      frame.offsetY = SpriteDecoder.frameOffsetY[0];
      frame.width = SpriteDecoder.frameWidth[0];
      frame.height = Buffer3.frameHeight[0];
      frame.palette = SortedResampler.sortOrder;
      frame.pixels = pixelData[0];
      SpriteDecoder.frameOffsetY = null;
      Buffer3.frameHeight = null;
      SpriteDecoder.frameWidth = null;
      frameOffsetX = null;
      SortedResampler.sortOrder = null;
      pixelData = (byte[][])null;
      return frame;
   }

   public static Frame3 takeFrameBasic() {
      Frame3 frame = new Frame3();
      frame.canvasWidth = canvasWidth * 208987771;
      frame.canvasHeight = canvasHeight * 1630794425;
      frame.offsetX = frameOffsetX[0];
      frame.offsetY = SpriteDecoder.frameOffsetY[0];
      frame.width = SpriteDecoder.frameWidth[0];
      frame.height = Buffer3.frameHeight[0];
      frame.palette = SortedResampler.sortOrder;
      frame.pixels = pixelData[0];
      SpriteDecoder.frameOffsetY = null;
      Buffer3.frameHeight = null;
      SpriteDecoder.frameWidth = null;
      frameOffsetX = null;
      SortedResampler.sortOrder = null;
      pixelData = (byte[][])null;
      return frame;
   }

   public static Frame3 takeFrameScaled() {
      Frame3 frame = new Frame3();
      frame.canvasWidth = canvasWidth * 208987771;
      frame.canvasHeight = canvasHeight * 1630794425;
      frame.offsetX = frameOffsetX[0];
      frame.offsetY = SpriteDecoder.frameOffsetY[0];
      frame.width = SpriteDecoder.frameWidth[0];
      frame.height = Buffer3.frameHeight[0];
      frame.palette = SortedResampler.sortOrder;
      frame.pixels = pixelData[0];
      SpriteDecoder.frameOffsetY = null;
      Buffer3.frameHeight = null;
      SpriteDecoder.frameWidth = null;
      frameOffsetX = null;
      SortedResampler.sortOrder = null;
      pixelData = (byte[][])null;
      return frame;
   }

   public static Frame3 loadFrameFromPath(Archive archive, String groupName, String fileName) {
      if(!Archive.hasEntry(archive, groupName, fileName, 495920346)) {
         return null;
      } else {
         int entryId = archive.getEntryId(groupName, (byte)16);
         int subEntryId = Archive.getSubEntryId(archive, entryId, fileName, (byte)-17);
         if(!RecordReader.readBytesInto(archive, entryId, subEntryId, 664052766)) {
            return null;
         } else {
            return SocketConnection.captureState(145387764);
         }
      }
   }

   public static Sprite loadFrame(Archive archive, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(archive, groupId, fileId, -643446440)) {
         return null;
      } else {
         Sprite sprite = new Sprite();
         sprite.maxWidth = canvasWidth * 208987771;
         sprite.maxHeight = canvasHeight * 1630794425;
         sprite.offsetX = frameOffsetX[0];
         sprite.offsetY = SpriteDecoder.frameOffsetY[0];
         sprite.width = SpriteDecoder.frameWidth[0];
         sprite.height = Buffer3.frameHeight[0];
         int pixelCount = sprite.width * sprite.height;
         byte[] pixels = pixelData[0];
         sprite.pixels = new int[pixelCount];

         for(int i = 0; i < pixelCount; ++i) {
            sprite.pixels[i] = SortedResampler.sortOrder[pixels[i] & 255];
         }

         SpriteDecoder.frameOffsetY = null;
         Buffer3.frameHeight = null;
         SpriteDecoder.frameWidth = null;
         frameOffsetX = null;
         SortedResampler.sortOrder = null;
         pixelData = (byte[][])null;
         return sprite;
      }
   }

   public static Sprite loadFrameAlt(Archive archive, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(archive, groupId, fileId, -1895934892)) {
         return null;
      } else {
         Sprite sprite = new Sprite();
         sprite.maxWidth = canvasWidth * 208987771;
         sprite.maxHeight = canvasHeight * 1630794425;
         sprite.offsetX = frameOffsetX[0];
         sprite.offsetY = SpriteDecoder.frameOffsetY[0];
         sprite.width = SpriteDecoder.frameWidth[0];
         sprite.height = Buffer3.frameHeight[0];
         int pixelCount = sprite.width * sprite.height;
         byte[] pixels = pixelData[0];
         sprite.pixels = new int[pixelCount];

         for(int i = 0; i < pixelCount; ++i) {
            sprite.pixels[i] = SortedResampler.sortOrder[pixels[i] & 255];
         }

         SpriteDecoder.frameOffsetY = null;
         Buffer3.frameHeight = null;
         SpriteDecoder.frameWidth = null;
         frameOffsetX = null;
         SortedResampler.sortOrder = null;
         pixelData = (byte[][])null;
         return sprite;
      }
   }

   public static FontRenderer loadBlob(Archive index, Archive data, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(index, groupId, fileId, 459283974)) {
         return null;
      } else {
         byte[] bytes = data.getFileData(groupId, fileId, 533625684);
         if(bytes == null) {
            return null;
         } else {
            FontRenderer result = new FontRenderer(bytes, frameOffsetX, SpriteDecoder.frameOffsetY, SpriteDecoder.frameWidth, Buffer3.frameHeight, SortedResampler.sortOrder, pixelData);
            SpriteDecoder.frameOffsetY = null;
            Buffer3.frameHeight = null;
            SpriteDecoder.frameWidth = null;
            frameOffsetX = null;
            SortedResampler.sortOrder = null;
            pixelData = (byte[][])null;
            return result;
         }
      }
   }

   public static FontRenderer loadBlobAlt(Archive index, Archive data, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(index, groupId, fileId, 2108202830)) {
         return null;
      } else {
         byte[] bytes = data.getFileData(groupId, fileId, 1034717952);
         if(bytes == null) {
            return null;
         } else {
            FontRenderer result = new FontRenderer(bytes, frameOffsetX, SpriteDecoder.frameOffsetY, SpriteDecoder.frameWidth, Buffer3.frameHeight, SortedResampler.sortOrder, pixelData);
            SpriteDecoder.frameOffsetY = null;
            Buffer3.frameHeight = null;
            SpriteDecoder.frameWidth = null;
            frameOffsetX = null;
            SortedResampler.sortOrder = null;
            pixelData = (byte[][])null;
            return result;
         }
      }
   }

   public static FontRenderer loadBlobAlt2(Archive index, Archive data, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(index, groupId, fileId, -1750661207)) {
         return null;
      } else {
         byte[] bytes = data.getFileData(groupId, fileId, -259769347);
         if(bytes == null) {
            return null;
         } else {
            FontRenderer result = new FontRenderer(bytes, frameOffsetX, SpriteDecoder.frameOffsetY, SpriteDecoder.frameWidth, Buffer3.frameHeight, SortedResampler.sortOrder, pixelData);
            SpriteDecoder.frameOffsetY = null;
            Buffer3.frameHeight = null;
            SpriteDecoder.frameWidth = null;
            frameOffsetX = null;
            SortedResampler.sortOrder = null;
            pixelData = (byte[][])null;
            return result;
         }
      }
   }

   public static FontRenderer loadBlobOther(Archive index, Archive data, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(index, groupId, fileId, 478201240)) {
         return null;
      } else {
         byte[] bytes = data.getFileData(groupId, fileId, 602815437);
         if(bytes == null) {
            return null;
         } else {
            FontRenderer result = new FontRenderer(bytes, frameOffsetX, SpriteDecoder.frameOffsetY, SpriteDecoder.frameWidth, Buffer3.frameHeight, SortedResampler.sortOrder, pixelData);
            SpriteDecoder.frameOffsetY = null;
            Buffer3.frameHeight = null;
            SpriteDecoder.frameWidth = null;
            frameOffsetX = null;
            SortedResampler.sortOrder = null;
            pixelData = (byte[][])null;
            return result;
         }
      }
   }

   public static FontRenderer loadBlobRaw(Archive index, Archive data, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(index, groupId, fileId, -375494055)) {
         return null;
      } else {
         byte[] bytes = data.getFileData(groupId, fileId, -1042262015);
         if(bytes == null) {
            return null;
         } else {
            FontRenderer result = new FontRenderer(bytes, frameOffsetX, SpriteDecoder.frameOffsetY, SpriteDecoder.frameWidth, Buffer3.frameHeight, SortedResampler.sortOrder, pixelData);
            SpriteDecoder.frameOffsetY = null;
            Buffer3.frameHeight = null;
            SpriteDecoder.frameWidth = null;
            frameOffsetX = null;
            SortedResampler.sortOrder = null;
            pixelData = (byte[][])null;
            return result;
         }
      }
   }

   public static Frame3[] loadFramesFromPathB(Archive archive, String groupName, String fileName) {
      if(!Archive.hasEntry(archive, groupName, fileName, 502005703)) {
         return null;
      } else {
         int entryId = archive.getEntryId(groupName, (byte)-115);
         int subEntryId = Archive.getSubEntryId(archive, entryId, fileName, (byte)-38);
         if(!RecordReader.readBytesInto(archive, entryId, subEntryId, 235715258)) {
            return null;
         } else {
            Frame3[] frames = new Frame3[frameCount * 194679809];

            for(int i = 0; i < frameCount * 194679809; ++i) {
               Frame3 frame = frames[i] = new Frame3();
               frame.canvasWidth = canvasWidth * 208987771;
               frame.canvasHeight = canvasHeight * 1630794425;
               frame.offsetX = frameOffsetX[i];
               frame.offsetY = SpriteDecoder.frameOffsetY[i];
               frame.width = SpriteDecoder.frameWidth[i];
               frame.height = Buffer3.frameHeight[i];
               frame.palette = SortedResampler.sortOrder;
               frame.pixels = pixelData[i];
            }

            SpriteDecoder.frameOffsetY = null;
            Buffer3.frameHeight = null;
            SpriteDecoder.frameWidth = null;
            frameOffsetX = null;
            SortedResampler.sortOrder = null;
            pixelData = (byte[][])null;
            return frames;
         }
      }
   }

   public static Frame3[] loadFramesFromPathC(Archive archive, String groupName, String fileName) {
      if(!Archive.hasEntry(archive, groupName, fileName, -342048466)) {
         return null;
      } else {
         int entryId = archive.getEntryId(groupName, (byte)92);
         int subEntryId = Archive.getSubEntryId(archive, entryId, fileName, (byte)51);
         if(!RecordReader.readBytesInto(archive, entryId, subEntryId, 239434130)) {
            return null;
         } else {
            Frame3[] frames = new Frame3[frameCount * 194679809];

            for(int i = 0; i < frameCount * 194679809; ++i) {
               Frame3 frame = frames[i] = new Frame3();
               frame.canvasWidth = canvasWidth * 208987771;
               frame.canvasHeight = canvasHeight * 1630794425;
               frame.offsetX = frameOffsetX[i];
               frame.offsetY = SpriteDecoder.frameOffsetY[i];
               frame.width = SpriteDecoder.frameWidth[i];
               frame.height = Buffer3.frameHeight[i];
               frame.palette = SortedResampler.sortOrder;
               frame.pixels = pixelData[i];
            }

            SpriteDecoder.frameOffsetY = null;
            Buffer3.frameHeight = null;
            SpriteDecoder.frameWidth = null;
            frameOffsetX = null;
            SortedResampler.sortOrder = null;
            pixelData = (byte[][])null;
            return frames;
         }
      }
   }

   public static Frame3[] loadFramesFromPath(Archive archive, String groupName, String fileName) {
      if(!Archive.hasEntry(archive, groupName, fileName, 991813274)) {
         return null;
      } else {
         int entryId = archive.getEntryId(groupName, (byte)32);
         int subEntryId = Archive.getSubEntryId(archive, entryId, fileName, (byte)62);
         if(!RecordReader.readBytesInto(archive, entryId, subEntryId, 6451192)) {
            return null;
         } else {
            Frame3[] frames = new Frame3[frameCount * 194679809];

            for(int i = 0; i < 194679809 * frameCount; ++i) {
               Frame3 frame = frames[i] = new Frame3();
               frame.canvasWidth = canvasWidth * 208987771;
               frame.canvasHeight = canvasHeight * 1630794425;
               frame.offsetX = frameOffsetX[i];
               frame.offsetY = SpriteDecoder.frameOffsetY[i];
               frame.width = SpriteDecoder.frameWidth[i];
               frame.height = Buffer3.frameHeight[i];
               frame.palette = SortedResampler.sortOrder;
               frame.pixels = pixelData[i];
            }

            SpriteDecoder.frameOffsetY = null;
            Buffer3.frameHeight = null;
            SpriteDecoder.frameWidth = null;
            frameOffsetX = null;
            SortedResampler.sortOrder = null;
            pixelData = (byte[][])null;
            return frames;
         }
      }
   }

   public static Sprite[] loadBlobSprites(Archive archive, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(archive, groupId, fileId, -1953198885)) {
         return null;
      } else {
         Sprite[] sprites = new Sprite[frameCount * 194679809];

         for(int i = 0; i < frameCount * 194679809; ++i) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.maxWidth = canvasWidth * 208987771;
            sprite.maxHeight = canvasHeight * 1630794425;
            sprite.offsetX = frameOffsetX[i];
            sprite.offsetY = SpriteDecoder.frameOffsetY[i];
            sprite.width = SpriteDecoder.frameWidth[i];
            sprite.height = Buffer3.frameHeight[i];
            int pixelCount = sprite.width * sprite.height;
            byte[] pixels = pixelData[i];
            sprite.pixels = new int[pixelCount];

            for(int j = 0; j < pixelCount; ++j) {
               int colorIndex = pixels[j] & 255;
               sprite.pixels[j] = SortedResampler.sortOrder[colorIndex];
            }
         }

         SpriteDecoder.frameOffsetY = null;
         Buffer3.frameHeight = null;
         SpriteDecoder.frameWidth = null;
         frameOffsetX = null;
         SortedResampler.sortOrder = null;
         pixelData = (byte[][])null;
         return sprites;
      }
   }

   public static Sprite[] loadFramesScaled(Archive archive, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(archive, groupId, fileId, -295409748)) {
         return null;
      } else {
         Sprite[] sprites = new Sprite[194679809 * frameCount];

         for(int i = 0; i < frameCount * 194679809; ++i) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.maxWidth = canvasWidth * 208987771;
            sprite.maxHeight = canvasHeight * 1630794425;
            sprite.offsetX = frameOffsetX[i];
            sprite.offsetY = SpriteDecoder.frameOffsetY[i];
            sprite.width = SpriteDecoder.frameWidth[i];
            sprite.height = Buffer3.frameHeight[i];
            int pixelCount = sprite.width * sprite.height;
            byte[] pixels = pixelData[i];
            sprite.pixels = new int[pixelCount];

            for(int j = 0; j < pixelCount; ++j) {
               int colorIndex = pixels[j] & 255;
               sprite.pixels[j] = SortedResampler.sortOrder[colorIndex];
            }
         }

         SpriteDecoder.frameOffsetY = null;
         Buffer3.frameHeight = null;
         SpriteDecoder.frameWidth = null;
         frameOffsetX = null;
         SortedResampler.sortOrder = null;
         pixelData = (byte[][])null;
         return sprites;
      }
   }

   public static Sprite[] loadFramesIndexed(Archive archive, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(archive, groupId, fileId, 1333477152)) {
         return null;
      } else {
         Sprite[] sprites = new Sprite[194679809 * frameCount];

         for(int i = 0; i < frameCount * 194679809; ++i) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.maxWidth = canvasWidth * 208987771;
            sprite.maxHeight = canvasHeight * 1630794425;
            sprite.offsetX = frameOffsetX[i];
            sprite.offsetY = SpriteDecoder.frameOffsetY[i];
            sprite.width = SpriteDecoder.frameWidth[i];
            sprite.height = Buffer3.frameHeight[i];
            int pixelCount = sprite.width * sprite.height;
            byte[] pixels = pixelData[i];
            sprite.pixels = new int[pixelCount];

            for(int j = 0; j < pixelCount; ++j) {
               int colorIndex = pixels[j] & 255;
               sprite.pixels[j] = SortedResampler.sortOrder[colorIndex];
            }
         }

         SpriteDecoder.frameOffsetY = null;
         Buffer3.frameHeight = null;
         SpriteDecoder.frameWidth = null;
         frameOffsetX = null;
         SortedResampler.sortOrder = null;
         pixelData = (byte[][])null;
         return sprites;
      }
   }

   public static Sprite[] loadFrames8Bit(Archive archive, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(archive, groupId, fileId, 984743040)) {
         return null;
      } else {
         Sprite[] sprites = new Sprite[194679809 * frameCount];

         for(int i = 0; i < frameCount * 194679809; ++i) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.maxWidth = canvasWidth * 208987771;
            sprite.maxHeight = canvasHeight * 1630794425;
            sprite.offsetX = frameOffsetX[i];
            sprite.offsetY = SpriteDecoder.frameOffsetY[i];
            sprite.width = SpriteDecoder.frameWidth[i];
            sprite.height = Buffer3.frameHeight[i];
            int pixelCount = sprite.width * sprite.height;
            byte[] pixels = pixelData[i];
            sprite.pixels = new int[pixelCount];

            for(int j = 0; j < pixelCount; ++j) {
               int colorIndex = pixels[j] & 255;
               sprite.pixels[j] = SortedResampler.sortOrder[colorIndex];
            }
         }

         SpriteDecoder.frameOffsetY = null;
         Buffer3.frameHeight = null;
         SpriteDecoder.frameWidth = null;
         frameOffsetX = null;
         SortedResampler.sortOrder = null;
         pixelData = (byte[][])null;
         return sprites;
      }
   }

   public static Sprite[] loadFramesAlt(Archive archive, int groupId, int fileId) {
      if(!RecordReader.readBytesInto(archive, groupId, fileId, 2099542145)) {
         return null;
      } else {
         Sprite[] sprites = new Sprite[194679809 * frameCount];

         for(int i = 0; i < frameCount * 194679809; ++i) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.maxWidth = canvasWidth * 208987771;
            sprite.maxHeight = canvasHeight * 1630794425;
            sprite.offsetX = frameOffsetX[i];
            sprite.offsetY = SpriteDecoder.frameOffsetY[i];
            sprite.width = SpriteDecoder.frameWidth[i];
            sprite.height = Buffer3.frameHeight[i];
            int pixelCount = sprite.width * sprite.height;
            byte[] pixels = pixelData[i];
            sprite.pixels = new int[pixelCount];

            for(int j = 0; j < pixelCount; ++j) {
               int colorIndex = pixels[j] & 255;
               sprite.pixels[j] = SortedResampler.sortOrder[colorIndex];
            }
         }

         SpriteDecoder.frameOffsetY = null;
         Buffer3.frameHeight = null;
         SpriteDecoder.frameWidth = null;
         frameOffsetX = null;
         SortedResampler.sortOrder = null;
         pixelData = (byte[][])null;
         return sprites;
      }
   }

   public static Sprite[] loadSpriteSheet(Archive archive, String groupName, String fileName) {
      if(!Archive.hasEntry(archive, groupName, fileName, 1511252314)) {
         return null;
      } else {
         int entryId = archive.getEntryId(groupName, (byte)2);
         int subEntryId = Archive.getSubEntryId(archive, entryId, fileName, (byte)-4);
         return SpriteInfo.loadSprites(archive, entryId, subEntryId, 500244248);
      }
   }

   public static Sprite[] loadSpriteSheetAlt(Archive archive, String groupName, String fileName) {
      if(!Archive.hasEntry(archive, groupName, fileName, 164618927)) {
         return null;
      } else {
         int entryId = archive.getEntryId(groupName, (byte)-19);
         int subEntryId = Archive.getSubEntryId(archive, entryId, fileName, (byte)-56);
         return SpriteInfo.loadSprites(archive, entryId, subEntryId, 545078183);
      }
   }

   public static void decodeSheetNarrow(byte[] data) {
      Buffer3 buffer = new Buffer3(data);
      // The frame count is stored in the last two bytes of the data
      buffer.position = (data.length - 2) * 944624261;
      frameCount = buffer.readShort() * 435514369;
      frameOffsetX = new int[frameCount * 194679809];
      SpriteDecoder.frameOffsetY = new int[194679809 * frameCount];
      SpriteDecoder.frameWidth = new int[194679809 * frameCount];
      Buffer3.frameHeight = new int[194679809 * frameCount];
      pixelData = new byte[194679809 * frameCount][];
      buffer.position = (data.length - 7 - frameCount * 1557438472) * 944624261;
      canvasWidth = buffer.readShort() * 2071791795;
      canvasHeight = buffer.readShort() * 1098544009;
      int paletteSize = (Buffer3.readUnsignedByteStatic(buffer, (byte)5) & 255) + 1;

      int i;
      for(i = 0; i < frameCount * 194679809; ++i) {
         frameOffsetX[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameOffsetY[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameWidth[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         Buffer3.frameHeight[i] = buffer.readShort();
      }

      buffer.position = (data.length - 7 - frameCount * 1557438472 - 3 * (paletteSize - 1)) * 944624261;
      SortedResampler.sortOrder = new int[paletteSize];

      // Entry 0 stays 0; a stored 0 elsewhere becomes 1 so it is not treated as entry 0
      for(i = 1; i < paletteSize; ++i) {
         SortedResampler.sortOrder[i] = buffer.read24((byte)1);
         if(SortedResampler.sortOrder[i] == 0) {
            SortedResampler.sortOrder[i] = 1;
         }
      }

      buffer.position = 0;

      for(i = 0; i < frameCount * 194679809; ++i) {
         int width = SpriteDecoder.frameWidth[i];
         int height = Buffer3.frameHeight[i];
         int pixelCount = width * height;
         byte[] pixels = new byte[pixelCount];
         pixelData[i] = pixels;
         int flags = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         boolean columnMajor = '\u0001' == (flags & 1);
         boolean skipExtra = '\u0002' == (flags & 2);
         if(!columnMajor) {
            for(int j = 0; j < pixelCount; ++j) {
               pixels[j] = buffer.readByteChecked(1940701231);
            }
         } else {
            for(int x = 0; x < width; ++x) {
               for(int y = 0; y < height; ++y) {
                  pixels[x + y * width] = buffer.readByteChecked(2116511118);
               }
            }
         }

         // Flag bit 2 marks a further block of pixelCount bytes, which is skipped
         if(skipExtra) {
            buffer.position += 944624261 * pixelCount;
         }
      }

   }

   public static void decodeSheet(byte[] data) {
      Buffer3 buffer = new Buffer3(data);
      buffer.position = (data.length - 2) * 944624261;
      frameCount = buffer.readShort() * 435514369;
      frameOffsetX = new int[frameCount * 194679809];
      SpriteDecoder.frameOffsetY = new int[194679809 * frameCount];
      SpriteDecoder.frameWidth = new int[194679809 * frameCount];
      Buffer3.frameHeight = new int[frameCount * 194679809];
      pixelData = new byte[194679809 * frameCount][];
      buffer.position = (data.length - 7 - frameCount * 1557438472) * 944624261;
      canvasWidth = buffer.readShort() * 2071791795;
      canvasHeight = buffer.readShort() * 1098544009;
      int paletteSize = (Buffer3.readUnsignedByteStatic(buffer, (byte)5) & 255) + 1;

      int i;
      for(i = 0; i < frameCount * 194679809; ++i) {
         frameOffsetX[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameOffsetY[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameWidth[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         Buffer3.frameHeight[i] = buffer.readShort();
      }

      buffer.position = (data.length - 7 - frameCount * 1557438472 - 3 * (paletteSize - 1)) * 944624261;
      SortedResampler.sortOrder = new int[paletteSize];

      for(i = 1; i < paletteSize; ++i) {
         SortedResampler.sortOrder[i] = buffer.read24((byte)1);
         if(SortedResampler.sortOrder[i] == 0) {
            SortedResampler.sortOrder[i] = 1;
         }
      }

      buffer.position = 0;

      for(i = 0; i < frameCount * 194679809; ++i) {
         int width = SpriteDecoder.frameWidth[i];
         int height = Buffer3.frameHeight[i];
         int pixelCount = width * height;
         byte[] pixels = new byte[pixelCount];
         pixelData[i] = pixels;
         int flags = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         boolean columnMajor = '\u0001' == (flags & 1);
         boolean skipExtra = '\u0002' == (flags & 2);
         if(!columnMajor) {
            for(int j = 0; j < pixelCount; ++j) {
               pixels[j] = buffer.readByteChecked(1660867650);
            }
         } else {
            for(int x = 0; x < width; ++x) {
               for(int y = 0; y < height; ++y) {
                  pixels[x + y * width] = buffer.readByteChecked(1970554072);
               }
            }
         }

         if(skipExtra) {
            buffer.position += 944624261 * pixelCount;
         }
      }

   }

   public static void decodeSheetCompact(byte[] data) {
      Buffer3 buffer = new Buffer3(data);
      buffer.position = (data.length - 2) * 944624261;
      frameCount = buffer.readShort() * 435514369;
      frameOffsetX = new int[194679809 * frameCount];
      SpriteDecoder.frameOffsetY = new int[194679809 * frameCount];
      SpriteDecoder.frameWidth = new int[frameCount * 194679809];
      Buffer3.frameHeight = new int[194679809 * frameCount];
      pixelData = new byte[194679809 * frameCount][];
      buffer.position = (data.length - 7 - frameCount * 1557438472) * 944624261;
      canvasWidth = buffer.readShort() * 2071791795;
      canvasHeight = buffer.readShort() * 1098544009;
      int paletteSize = (Buffer3.readUnsignedByteStatic(buffer, (byte)5) & 255) + 1;

      int i;
      for(i = 0; i < frameCount * 194679809; ++i) {
         frameOffsetX[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameOffsetY[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameWidth[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         Buffer3.frameHeight[i] = buffer.readShort();
      }

      buffer.position = (data.length - 7 - frameCount * 1557438472 - 3 * (paletteSize - 1)) * 944624261;
      SortedResampler.sortOrder = new int[paletteSize];

      for(i = 1; i < paletteSize; ++i) {
         SortedResampler.sortOrder[i] = buffer.read24((byte)1);
         if(SortedResampler.sortOrder[i] == 0) {
            SortedResampler.sortOrder[i] = 1;
         }
      }

      buffer.position = 0;

      for(i = 0; i < frameCount * 194679809; ++i) {
         int width = SpriteDecoder.frameWidth[i];
         int height = Buffer3.frameHeight[i];
         int pixelCount = width * height;
         byte[] pixels = new byte[pixelCount];
         pixelData[i] = pixels;
         int flags = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         boolean columnMajor = '\u0001' == (flags & 1);
         boolean skipExtra = '\u0002' == (flags & 2);
         if(!columnMajor) {
            for(int j = 0; j < pixelCount; ++j) {
               pixels[j] = buffer.readByteChecked(2070549855);
            }
         } else {
            for(int x = 0; x < width; ++x) {
               for(int y = 0; y < height; ++y) {
                  pixels[x + y * width] = buffer.readByteChecked(1891654592);
               }
            }
         }

         if(skipExtra) {
            buffer.position += 944624261 * pixelCount;
         }
      }

   }

   public static void decodeSheetWide(byte[] data) {
      Buffer3 buffer = new Buffer3(data);
      buffer.position = (data.length - 2) * 944624261;
      frameCount = buffer.readShort() * 435514369;
      frameOffsetX = new int[194679809 * frameCount];
      SpriteDecoder.frameOffsetY = new int[frameCount * 194679809];
      SpriteDecoder.frameWidth = new int[frameCount * 194679809];
      Buffer3.frameHeight = new int[194679809 * frameCount];
      pixelData = new byte[frameCount * 194679809][];
      buffer.position = (data.length - 7 - frameCount * 1557438472) * 944624261;
      canvasWidth = buffer.readShort() * 2071791795;
      canvasHeight = buffer.readShort() * 1098544009;
      int paletteSize = (Buffer3.readUnsignedByteStatic(buffer, (byte)5) & 255) + 1;

      int i;
      for(i = 0; i < frameCount * 194679809; ++i) {
         frameOffsetX[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameOffsetY[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameWidth[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         Buffer3.frameHeight[i] = buffer.readShort();
      }

      buffer.position = (data.length - 7 - frameCount * 1557438472 - 3 * (paletteSize - 1)) * 944624261;
      SortedResampler.sortOrder = new int[paletteSize];

      for(i = 1; i < paletteSize; ++i) {
         SortedResampler.sortOrder[i] = buffer.read24((byte)1);
         if(SortedResampler.sortOrder[i] == 0) {
            SortedResampler.sortOrder[i] = 1;
         }
      }

      buffer.position = 0;

      for(i = 0; i < frameCount * 194679809; ++i) {
         int width = SpriteDecoder.frameWidth[i];
         int height = Buffer3.frameHeight[i];
         int pixelCount = width * height;
         byte[] pixels = new byte[pixelCount];
         pixelData[i] = pixels;
         int flags = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         boolean columnMajor = '\u0001' == (flags & 1);
         boolean skipExtra = '\u0002' == (flags & 2);
         if(!columnMajor) {
            for(int j = 0; j < pixelCount; ++j) {
               pixels[j] = buffer.readByteChecked(1879446005);
            }
         } else {
            for(int x = 0; x < width; ++x) {
               for(int y = 0; y < height; ++y) {
                  pixels[x + y * width] = buffer.readByteChecked(1925403687);
               }
            }
         }

         if(skipExtra) {
            buffer.position += 944624261 * pixelCount;
         }
      }

   }

   public static void decodeSheetLarge(byte[] data) {
      Buffer3 buffer = new Buffer3(data);
      buffer.position = (data.length - 2) * 944624261;
      frameCount = buffer.readShort() * 435514369;
      frameOffsetX = new int[frameCount * 194679809];
      SpriteDecoder.frameOffsetY = new int[frameCount * 194679809];
      SpriteDecoder.frameWidth = new int[frameCount * 194679809];
      Buffer3.frameHeight = new int[frameCount * 194679809];
      pixelData = new byte[frameCount * 194679809][];
      buffer.position = (data.length - 7 - frameCount * 1557438472) * 944624261;
      canvasWidth = buffer.readShort() * 2071791795;
      canvasHeight = buffer.readShort() * 1098544009;
      int paletteSize = (Buffer3.readUnsignedByteStatic(buffer, (byte)5) & 255) + 1;

      int i;
      for(i = 0; i < frameCount * 194679809; ++i) {
         frameOffsetX[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameOffsetY[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         SpriteDecoder.frameWidth[i] = buffer.readShort();
      }

      for(i = 0; i < frameCount * 194679809; ++i) {
         Buffer3.frameHeight[i] = buffer.readShort();
      }

      buffer.position = (data.length - 7 - frameCount * 1557438472 - 3 * (paletteSize - 1)) * 944624261;
      SortedResampler.sortOrder = new int[paletteSize];

      for(i = 1; i < paletteSize; ++i) {
         SortedResampler.sortOrder[i] = buffer.read24((byte)1);
         if(SortedResampler.sortOrder[i] == 0) {
            SortedResampler.sortOrder[i] = 1;
         }
      }

      buffer.position = 0;

      for(i = 0; i < frameCount * 194679809; ++i) {
         int width = SpriteDecoder.frameWidth[i];
         int height = Buffer3.frameHeight[i];
         int pixelCount = width * height;
         byte[] pixels = new byte[pixelCount];
         pixelData[i] = pixels;
         int flags = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         boolean columnMajor = '\u0001' == (flags & 1);
         boolean skipExtra = '\u0002' == (flags & 2);
         if(!columnMajor) {
            for(int j = 0; j < pixelCount; ++j) {
               pixels[j] = buffer.readByteChecked(2105335156);
            }
         } else {
            for(int x = 0; x < width; ++x) {
               for(int y = 0; y < height; ++y) {
                  pixels[x + y * width] = buffer.readByteChecked(1907063660);
               }
            }
         }

         if(skipExtra) {
            buffer.position += 944624261 * pixelCount;
         }
      }

   }

   SpriteDecoder() throws Throwable {
      throw new Error();
   }
}
