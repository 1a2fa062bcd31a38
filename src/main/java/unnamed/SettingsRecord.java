/*
 * Holds one on/off flag and four byte settings (mode, level, rank, variant) for a FrameNode. It
 * decodes them from a Buffer3 and copies them onto a Buffer2. The five read overrides share one
 * byte layout: an enabled byte first, then mode, level, rank and variant. The four write overrides
 * copy the same five fields onto the target's fields of the same names. Static helpers sit beside
 * the record: a wide cache reset across many client subsystems, a bit-reversal routine, and
 * getters that scale a stored count by a fixed multiplier.
 */
package unnamed;

public class SettingsRecord extends FrameNode {
   /**
    * Together with enabled, level, variant and mode, this field is filled by every read override
    * and copied out by every write override.
    */
   byte rank;
   /**
    * Set once by the constructor and not read anywhere in this class.
    */
   final FontLoader frameSet;
   boolean enabled;
   byte level;
   byte variant;
   byte mode;
   static int cachedValue;
   public static final int DEFAULT_VALUE = 60;


   // Clears the caches and shared indexes held by the client's subsystems.
   static final void resetAll(int key) {
      // The unconditional clear calls run first, so they happen whatever key is passed. The key is
      // only checked later, before resets whose target is non-null.
      try {
         ArchiveLoader.cache.clear();
         UnderlayDefinition.cache.clear();
         FlaggedValueSetting.resetCache(-264401289);
         DbRowType.cache.clear();
         Definitions.cache.clear();
         BufferOwner.cache.clear();
         FloorOverlay2.clearCache();
         GroundTile.resetCaches((byte)0);
         CacheRecord.clearCache(1266463018);
         Bucket.clearCache((byte)-2);
         ItemContainerState.saveState(1771081626);
         FlagConstants.flushCaches((byte)86);
         ClientActions.resetState(-1066390770);
         ComponentLookup.firstCache.clear();
         ComponentLookup.secondCache.clear();
         ComponentLookup.thirdCache.clear();
         ComponentLookup.fourthCache.clear();
         MapElementDefinition.cache.clear();
         WavThreadFactory.flushWavLoader(1659175021);
         Bucket.primaryCache.clear();
         Bucket.secondaryCache.clear();
         GameConfig.firstCache.clear();
         GameConfig.secondCache.clear();
         GameConfig.thirdCache.clear();
         ObjectDefinition3.cache.clear();
         SceneState.clearCache(27020042);
         Component2.cache.clear();
         StructDef.cache.clear();
         NamedLongValue.resetCache(941839481);
         // From here on, each non-null shared object is reset only when key is 944624261. A
         // different key makes some guards throw IllegalStateException and others return quietly,
         // which skips every reset after that point.
         if(CoordinateRange.cache != null) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            PathBuilder.clearStaticWithFlag(CoordinateRange.cache, (byte)-110);
         }

         if(null != EditorKeyHandler.registry) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            PathBuilder.clearStaticWithFlag(EditorKeyHandler.registry, (byte)-77);
         }

         DrawContext.refreshAll((byte)100);
         IdLengthRecord.clearCache(534739515);
         ColorUtil2.flushEngine(932211490);
         ClientActions.cache.clear();
         ImageDecoder2.cache.clear();
         ViewportUtil.cache.clear();
         ScriptRunner.buffer.clear();
         GroundTile.resetCaches((byte)-4);
         ClientState2.cache.clear();
         client.primaryCache.clear();
         client.secondaryCache.clear();
         PlayerAppearance.modelCache.clear();
         if(PairNode.sharedTable != null) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            PairNode.sharedTable.clearCaches(-2088673665);
         }

         if(null != Rasterizer.context.textureProvider) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            Rasterizer.context.textureProvider.clearAndReset(-182945045);
         }

         ScriptDefinition.flushScriptCache();
         ExpiryCache.clearStatic(client.expiryCache, 1163680823);
         if(NamedTimestampSetting.sharedStore != null) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            NamedTimestampSetting.sharedStore.reset((byte)-125);
         }

         // This reset, and the ones on SecureRandomProvider, Mode's two queues and
         // ArchiveLoader.archiveCache, has no key check, so it runs whenever its target is
         // non-null.
         if(null != ArchiveDecoder.sharedState) {
            ArchiveDecoder.sharedState.reset((byte)-101);
         }

         if(null != ModeType2.pool) {
            if(key != 944624261) {
               // Returning here without an error leaves OutputBuffer.staticPool and every later
               // shared object in its old state.
               return;
            }

            ModeType2.pool.reset((byte)-123);
         }

         if(null != OutputBuffer.staticPool) {
            if(key != 944624261) {
               return;
            }

            OutputBuffer.staticPool.reset((byte)-72);
         }

         if(null != CanvasWrapper.renderer) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            CanvasWrapper.renderer.reset((byte)-106);
         }

         if(ClientContext.sharedIndex != null) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            ClientContext.sharedIndex.reset((byte)-39);
         }

         if(null != ScriptEventImpl.cachedScriptState) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            ScriptEventImpl.cachedScriptState.reset((byte)-121);
         }

         if(null != ChangeTracker.sharedQueue) {
            if(key != 944624261) {
               return;
            }

            ChangeTracker.sharedQueue.reset((byte)-90);
         }

         if(null != ReflectionHelper.menuState) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            ReflectionHelper.menuState.reset((byte)-109);
         }

         if(RegionEntry.sharedCache != null) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            RegionEntry.sharedCache.reset((byte)-122);
         }

         if(null != SecureRandomProvider.fallbackState) {
            SecureRandomProvider.fallbackState.reset((byte)-6);
         }

         if(null != ArchiveStore.sharedIndex) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            ArchiveStore.sharedIndex.reset((byte)-94);
         }

         if(null != Mode.pendingQueue) {
            Mode.pendingQueue.reset((byte)-15);
         }

         if(null != ObjectDefinition2.archiveHolder) {
            if(key != 944624261) {
               return;
            }

            ObjectDefinition2.archiveHolder.reset((byte)-92);
         }

         if(Mode.activeQueue != null) {
            Mode.activeQueue.reset((byte)-13);
         }

         if(BitUtil.stream != null) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            BitUtil.stream.reset((byte)-49);
         }

         if(null != CollisionMap.instance) {
            if(key != 944624261) {
               return;
            }

            CollisionMap.instance.reset((byte)-42);
         }

         if(null != ArchiveLoader.archiveCache) {
            ArchiveLoader.archiveCache.reset((byte)-45);
         }

         // ClientContext.sharedIndex is reset a second time here with a different byte argument,
         // so a non-null index gets two reset calls per pass.
         if(ClientContext.sharedIndex != null) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            ClientContext.sharedIndex.reset((byte)-87);
         }

         if(null != IntLongRecord.activeLoader) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            IntLongRecord.activeLoader.reset((byte)-62);
         }

         if(WorldLoader.logger != null) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            WorldLoader.logger.reset((byte)-9);
         }

         if(null != IndexHolder.sharedIndex) {
            if(key != 944624261) {
               return;
            }

            IndexHolder.sharedIndex.reset((byte)-122);
         }

         if(PlayerList.instance != null) {
            if(key != 944624261) {
               throw new IllegalStateException();
            }

            PlayerList.instance.reset((byte)-114);
         }

      } catch (RuntimeException e) {
         // Any RuntimeException from the clears or resets is wrapped with a tag string and
         // rethrown, so the first failing call stops the rest of the reset.
         throw Mode3.wrapError(e, "gz.hx(" + ')');
      }
   }

   @Override
   void readLong(Buffer3 buffer) {
      // Only a byte value of exactly 1 sets enabled; 0, 2 or any other value leaves it false.
      this.enabled = Buffer3.readUnsignedByteStatic(buffer, (byte)5) == 1;
      // The next four reads follow the layout order mode, level, rank, variant. Swapping two of
      // them would put each byte into the wrong field.
      this.mode = buffer.readByteChecked(1904643497);
      this.level = buffer.readByteChecked(2037815956);
      this.rank = buffer.readByteChecked(2022442955);
      this.variant = buffer.readByteChecked(2006849677);
   }

   @Override
   void writeFrame(Buffer2 target, int key) {
      try {
         // Copies the fields one by one, with no buffer I/O. A RuntimeException, such as one from
         // a null target, is wrapped with this method's tag.
         target.enabled = this.enabled;
         target.mode = this.mode;
         target.level = this.level;
         target.rank = this.rank;
         target.variant = this.variant;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gz.ab(" + ')');
      }
   }

   @Override
   void readShort(Buffer3 buffer) {
      this.enabled = Buffer3.readUnsignedByteStatic(buffer, (byte)5) == 1;
      this.mode = buffer.readByteChecked(1721466378);
      this.level = buffer.readByteChecked(1764392311);
      this.rank = buffer.readByteChecked(1759517926);
      this.variant = buffer.readByteChecked(1795920100);
   }

   @Override
   void readByte(Buffer3 buffer) {
      this.enabled = Buffer3.readUnsignedByteStatic(buffer, (byte)5) == 1;
      this.mode = buffer.readByteChecked(2024107273);
      this.level = buffer.readByteChecked(1962901754);
      this.rank = buffer.readByteChecked(1579339558);
      this.variant = buffer.readByteChecked(2053384252);
   }

   /**
    * Returns the list's size field times a fixed multiplier rather than the raw field value.
    */
   public static int getCount(NodeList nodeList) {
      return 747075391 * nodeList.size;
   }

   @Override
   void readInt(Buffer3 buffer) {
      this.enabled = Buffer3.readUnsignedByteStatic(buffer, (byte)5) == 1;
      this.mode = buffer.readByteChecked(2141579651);
      this.level = buffer.readByteChecked(1807530197);
      this.rank = buffer.readByteChecked(1652809820);
      this.variant = buffer.readByteChecked(1639476790);
   }

   /**
    * Passes the flags' highMask, scaled by a fixed multiplier, on to computeFlagBits together with
    * the three booleans and a fixed mask argument; the result of that call is returned unchanged.
    */
   public static boolean checkMask(BitFlags2 flags, boolean first, boolean second, boolean third) {
      return flags.computeFlagBits(642948229 * flags.highMask, first, second, third, 65280);
   }

   @Override
   void writeHeader(Buffer2 target) {
      // Matches writeInt and writeLong field for field, so any of the three produces the same
      // target state.
      target.enabled = this.enabled;
      target.mode = this.mode;
      target.level = this.level;
      target.rank = this.rank;
      target.variant = this.variant;
   }

   @Override
   void writeInt(Buffer2 target) {
      target.enabled = this.enabled;
      target.mode = this.mode;
      target.level = this.level;
      target.rank = this.rank;
      target.variant = this.variant;
   }

   @Override
   void writeLong(Buffer2 target) {
      target.enabled = this.enabled;
      target.mode = this.mode;
      target.level = this.level;
      target.rank = this.rank;
      target.variant = this.variant;
   }

   /**
    * Only the frame set is supplied here; the flag and the four bytes keep their defaults (false
    * and 0) until one of the read overrides runs.
    */
   SettingsRecord(FontLoader frameSet) {
      this.frameSet = frameSet;
   }

   @Override
   void readFrame(Buffer3 buffer, int key) {
      try {
         boolean value;
         // The key is checked only when the flag byte is 1. For example, flag 1 with a key of
         // 1974214995 or more throws before any field is set, while flag 0 never checks the key.
         if(Buffer3.readUnsignedByteStatic(buffer, (byte)5) == 1) {
            if(key >= 1974214995) {
               throw new IllegalStateException();
            }

            value = true;
         } else {
            value = false;
         }

         this.enabled = value;
         // Reads the remaining four bytes in the same order as the other read overrides, so all
         // five overrides agree on the layout.
         this.mode = buffer.readByteChecked(1570213976);
         this.level = buffer.readByteChecked(1906470831);
         this.rank = buffer.readByteChecked(1693395742);
         this.variant = buffer.readByteChecked(2039781661);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gz.al(" + ')');
      }
   }

   public static int getSize(TextBuffer textbuffer) {
      // Scales the stored maxLines value by a fixed multiplier before returning it.
      return 887516043 * textbuffer.maxLines;
   }

   /**
    * Reverses the low bits of number into result. For example, number 6 (binary 110) with bits 3
    * gives 0, then 1, then 3 (binary 011). Higher bits of number are ignored, and a bits value of
    * 0 or less returns 0.
    */
   public static int reverseBits(int number, int bits, int key) {
      try {
         int result = 0;
         for(; bits > 0; --bits) {
            // The key is checked on each pass. A key other than 1833797404 throws on the first
            // pass, but not at all when bits is 0 or less.
            if(key != 1833797404) {
               throw new IllegalStateException();
            }

            // Shifting result left and appending number's lowest bit, then shifting number right
            // unsigned, moves bit i of the input to bit bits-1-i of the output.
            result = result << 1 | number & 1;
            number >>>= 1;
         }

         return result;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gz.ah(" + ')');
      }
   }

}
