/*
 * Holds one clan-member update and separately builds a region's floor. The four decode methods
 * read the same layout into index1, rank, world and name. The six methods taking a ModelPicker
 * copy rank, world and a name key into the ClanMemberEntry at index1, so a decode must run before
 * any of them. renderRegion goes plane by plane over four planes: collision flags, per-vertex
 * lighting, blended underlay colours, overlays, occluders and minimap colours. It reads the world
 * view's heights and settings and shared static per-plane arrays, fills the scene with tiles, then
 * clears those arrays as each plane finishes.
 */
package unnamed;

public class FloorOverlay extends PacketHandler {
   /**
    * Equals 256, the number of values one byte can hold.
    */
   public static final int BYTE_RANGE = 1 << 8;
   /**
    * world and index1 are stored multiplied by one constant and multiplied by a paired constant
    * wherever they are read, so a change to a store must change its reads too.
    */
   int world;
   byte rank;
   String name;
   final SceneGroup outer;
   int index1;

   @Override
   void decodeWithSize(Buffer3 buffer, int guard) {
      try {
         Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.index1 = buffer.readUShortAlt(789081222) * -207685591;
         this.rank = buffer.readByteChecked(2111337768);
         this.world = buffer.readUShortAlt(424458836) * 136576699;
         buffer.readLong((byte)8);
         this.name = buffer.readStringNull((byte)6);
         Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gt.al(" + ')');
      }
   }

   @Override
   void decodeExtended(Buffer3 buffer) {
      Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      this.index1 = buffer.readUShortAlt(917598788) * -207685591;
      this.rank = buffer.readByteChecked(2135694182);
      this.world = buffer.readUShortAlt(218137447) * 136576699;
      buffer.readLong((byte)8);
      this.name = buffer.readStringNull((byte)-3);
      Buffer3.readUnsignedByteStatic(buffer, (byte)5);
   }

   /**
    * Returns result.value times a fixed multiplier, wrapping on overflow as int arithmetic does.
    */
   public static int decodeValue(InsertResult result) {
      return result.value * 1456777497;
   }

   @Override
   void encodeLarge(ModelPicker picker) {
      ClanMemberEntry entry = (ClanMemberEntry)picker.members.get(678700057 * this.index1);
      entry.rank = this.rank;
      entry.world = this.world * -268010745;
      entry.member = new NameKey(this.name);
   }

   @Override
   void decodeCompact(Buffer3 buffer) {
      Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      this.index1 = buffer.readUShortAlt(1281031705) * -207685591;
      this.rank = buffer.readByteChecked(1928730788);
      this.world = buffer.readUShortAlt(647563530) * 136576699;
      buffer.readLong((byte)8);
      this.name = buffer.readStringNull((byte)-29);
      Buffer3.readUnsignedByteStatic(buffer, (byte)5);
   }

   @Override
   void decode(Buffer3 buffer) {
      Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      this.index1 = buffer.readUShortAlt(1811422888) * -207685591;
      this.rank = buffer.readByteChecked(1605703207);
      this.world = buffer.readUShortAlt(-178320893) * 136576699;
      buffer.readLong((byte)8);
      this.name = buffer.readStringNull((byte)-69);
      Buffer3.readUnsignedByteStatic(buffer, (byte)5);
   }

   @Override
   void encodeInto(ModelPicker picker, byte guard) {
      try {
         ClanMemberEntry entry = (ClanMemberEntry)picker.members.get(678700057 * this.index1);
         entry.rank = this.rank;
         entry.world = this.world * -268010745;
         entry.member = new NameKey(this.name);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gt.ab(" + ')');
      }
   }

   @Override
   void encodeSmall(ModelPicker picker) {
      ClanMemberEntry entry = (ClanMemberEntry)picker.members.get(678700057 * this.index1);
      entry.rank = this.rank;
      entry.world = this.world * -268010745;
      entry.member = new NameKey(this.name);
   }

   @Override
   void encodeWide(ModelPicker picker) {
      ClanMemberEntry entry = (ClanMemberEntry)picker.members.get(678700057 * this.index1);
      entry.rank = this.rank;
      entry.world = this.world * -268010745;
      entry.member = new NameKey(this.name);
   }

   /**
    * Keeps the group and gives index1 a fixed stored starting value until a decode replaces it.
    */
   FloorOverlay(SceneGroup group) {
      this.outer = group;
      this.index1 = 207685591;
   }

   @Override
   void encodeShort(ModelPicker picker) {
      ClanMemberEntry entry = (ClanMemberEntry)picker.members.get(678700057 * this.index1);
      entry.rank = this.rank;
      entry.world = this.world * -268010745;
      entry.member = new NameKey(this.name);
   }

   @Override
   void encodeBasic(ModelPicker picker) {
      ClanMemberEntry entry = (ClanMemberEntry)picker.members.get(678700057 * this.index1);
      entry.rank = this.rank;
      entry.world = this.world * -268010745;
      entry.member = new NameKey(this.name);
   }

   /**
    * Builds the scene tiles for all four planes of worldView. guard must stay below 740066005,
    * because every check on it throws or returns early otherwise. Tiles are laid on the interior
    * only: x from 1 to sizeX-2 and y from 1 to sizeY-2.
    */
   static final void renderRegion(WorldViewImpl worldView, int guard) {
      try {
         int sizeX = 1058891635 * worldView.sizeX;
         int sizeY = 471429473 * worldView.sizeY;
         int[][][] heights = worldView.heights;
         byte[][][] settings = worldView.settings;
         CollisionData2 scene = worldView.scene;
         CollisionMap[] collisionMaps = worldView.collisionMaps;

         // First pass: each tile whose settings bit 1 is set is flagged as blocked in its level's
         // collision map. The bridge bit on plane 1 lowers that level by one, so a plane-0 tile
         // that ends at level -1 is skipped. With no collision maps, nothing is flagged.
         for(int plane = 0; plane < 4; ++plane) {
            if(guard >= 740066005) {
               throw new IllegalStateException();
            }

            for(int x = 0; x < sizeX; ++x) {
               if(guard >= 740066005) {
                  throw new IllegalStateException();
               }

               for(int y = 0; y < sizeY; ++y) {
                  if(guard >= 740066005) {
                     throw new IllegalStateException();
                  }

                  if(1 == (worldView.settings[plane][x][y] & 1)) {
                     if(guard >= 740066005) {
                        throw new IllegalStateException();
                     }

                     int level = plane;
                     // bridge tiles belong to the plane below
                     if((worldView.settings[1][x][y] & 2) == 2) {
                        if(guard >= 740066005) {
                           throw new IllegalStateException();
                        }

                        --level;
                     }

                     if(level >= 0) {
                        if(guard >= 740066005) {
                           throw new IllegalStateException();
                        }

                        if(null != collisionMaps) {
                           if(guard >= 740066005) {
                              throw new IllegalStateException();
                           }

                           CollisionMap.flagBlockedExtOf(collisionMaps[level], x, y, 1644118174);
                        }
                     }
                  }
               }
            }
         }

         // Each call nudges the minimap hue drift by -2 to 2, because random*5 truncates to 0..4.
         // When the read value leaves -8..8 it is reset to a fixed stored value. The lightness
         // drift below does the same within -16..16.
         BoundingBox.driftX += ((int)(Math.random() * 5.0D) - 2) * -1015380717;
         if(-2052715237 * BoundingBox.driftX < -8) {
            if(guard >= 740066005) {
               throw new IllegalStateException();
            }

            BoundingBox.driftX = -466888856;
         }

         if(-2052715237 * BoundingBox.driftX > 8) {
            if(guard >= 740066005) {
               throw new IllegalStateException();
            }

            BoundingBox.driftX = 466888856;
         }

         BoundingBox.driftY += ((int)(Math.random() * 5.0D) - 2) * 1658818873;
         if(2112097545 * BoundingBox.driftY < -16) {
            if(guard >= 740066005) {
               throw new IllegalStateException();
            }

            BoundingBox.driftY = -771298192;
         }

         if(2112097545 * BoundingBox.driftY > 16) {
            if(guard >= 740066005) {
               return;
            }

            BoundingBox.driftY = 771298192;
         }

         for(int plane = 0; plane < 4; ++plane) {
            if(guard >= 740066005) {
               throw new IllegalStateException();
            }

            byte[][] shading = ScriptDefinition.collisionFlags[plane];
            int ambient = 96;
            int contrast = 768;
            int lightX = -50;
            int lightY = -10;
            int lightZ = -50;
            // The light vector (-50,-10,-50) has length sqrt(5100), which truncates to 71, so
            // lightDivisor is 71*768>>8 = 213.
            int lightLength = (int)Math.sqrt((double)(lightX * lightX + lightY * lightY + lightZ * lightZ));
            int lightDivisor = lightLength * contrast >> 8;

            // Per-vertex lighting from the terrain normal, minus the shading of the neighbourhood.
            for(int y = 1; y < sizeY - 1; ++y) {
               if(guard >= 740066005) {
                  throw new IllegalStateException();
               }

               for(int x = 1; x < sizeX - 1; ++x) {
                  if(guard >= 740066005) {
                     throw new IllegalStateException();
                  }

                  // The slopes are height differences across opposite neighbours, and the normal
                  // is (dx, 256, dy) scaled to length 256. On flat ground dx = dy = 0, so length
                  // is 256, the normal is (0,256,0), diffuse is -2560/213 = -12 and intensity is
                  // 96-12 = 84 before shading.
                  int dx = heights[plane][x + 1][y] - heights[plane][x - 1][y];
                  int dy = heights[plane][x][y + 1] - heights[plane][x][y - 1];
                  int length = (int)Math.sqrt((double)(dx * dx + 65536 + dy * dy));
                  int normalX = (dx << 8) / length;
                  int normalY = 65536 / length;
                  int normalZ = (dy << 8) / length;
                  int diffuse = (lightX * normalX + lightY * normalY + lightZ * normalZ) / lightDivisor;
                  int intensity = ambient + diffuse;
                  // Weights: half of the tile's own shading value, a quarter of its west and south
                  // neighbours, and an eighth of its east and north ones; the sum darkens the
                  // vertex.
                  int shade = (shading[x][y + 1] >> 3) + (shading[x - 1][y] >> 2) + (shading[x + 1][y] >> 3) + (shading[x][y - 1] >> 2) + (shading[x][y] >> 1);
                  // Only interior vertices are written here; edge entries keep whatever the cache
                  // already held.
                  MovementState.cache[x][y] = intensity - shade;
               }
            }

            // The five per-row accumulators are zeroed for each plane so the sliding windows start
            // empty.
            for(int y = 0; y < sizeY; ++y) {
               if(guard >= 740066005) {
                  return;
               }

               SecureRandomProvider.sineTable[y] = 0;
               MapRegion2.scratchBuffer[y] = 0;
               WorldMapArea.tempBuffer[y] = 0;
               RowBufferD.sharedIndices[y] = 0;
               CountAccumulator.counts[y] = 0;
            }

            // Underlay colours are blended over a sliding 11x11 window of tiles.
            for(int x = -5; x < sizeX + 5; ++x) {
               if(guard >= 740066005) {
                  throw new IllegalStateException();
               }

               for(int y = 0; y < sizeY; ++y) {
                  if(guard >= 740066005) {
                     return;
                  }

                  int addX = x + 5;
                  if(addX >= 0) {
                     if(guard >= 740066005) {
                        throw new IllegalStateException();
                     }

                     if(addX < sizeX) {
                        if(guard >= 740066005) {
                           throw new IllegalStateException();
                        }

                        // Ids use the low 15 bits (0x7FFF); zero means no underlay, so the
                        // definition index is the id minus one.
                        int mask = (int)lowBitMask(15);
                        int underlayId = BoundingBox.underlayIds[plane][addX][y] & mask;
                        if(underlayId > 0) {
                           if(guard >= 740066005) {
                              return;
                           }

                           UnderlayDefinition underlay = UnderlayDefinition.getUnderlay(underlayId - 1);
                           // Per row, sineTable sums the underlays' colour, scratchBuffer their
                           // hue, tempBuffer their saturation, sharedIndices their lightness, and
                           // counts the tiles that contributed. The removal branch must subtract
                           // exactly what is added here.
                           SecureRandomProvider.sineTable[y] += -1821309487 * underlay.colour;
                           MapRegion2.scratchBuffer[y] += -952563765 * underlay.hue;
                           WorldMapArea.tempBuffer[y] += -2015334855 * underlay.saturation;
                           RowBufferD.sharedIndices[y] += 1322351421 * underlay.lightness;
                           ++CountAccumulator.counts[y];
                        }
                     }
                  }

                  int removeX = x - 5;
                  if(removeX >= 0) {
                     if(guard >= 740066005) {
                        throw new IllegalStateException();
                     }

                     if(removeX < sizeX) {
                        int mask = (int)lowBitMask(15);
                        int underlayId = BoundingBox.underlayIds[plane][removeX][y] & mask;
                        if(underlayId > 0) {
                           if(guard >= 740066005) {
                              throw new IllegalStateException();
                           }

                           UnderlayDefinition underlay = UnderlayDefinition.getUnderlay(underlayId - 1);
                           SecureRandomProvider.sineTable[y] -= underlay.colour * -1821309487;
                           MapRegion2.scratchBuffer[y] -= -952563765 * underlay.hue;
                           WorldMapArea.tempBuffer[y] -= underlay.saturation * -2015334855;
                           RowBufferD.sharedIndices[y] -= 1322351421 * underlay.lightness;
                           --CountAccumulator.counts[y];
                        }
                     }
                  }
               }

               // Only interior columns are tiled. The vertical pass sums the row accumulators over
               // rows y-4 through y+5 in the same add-then-remove way, giving box sums around (x,
               // y).
               if(x >= 1) {
                  if(guard >= 740066005) {
                     return;
                  }

                  if(x < sizeX - 1) {
                     if(guard >= 740066005) {
                        return;
                     }

                     int blendHue = 0;
                     int blendSaturation = 0;
                     int blendLightness = 0;
                     int blendHueMultiplier = 0;
                     int blendCount = 0;

                     for(int y = -5; y < 5 + sizeY; ++y) {
                        if(guard >= 740066005) {
                           throw new IllegalStateException();
                        }

                        int addY = y + 5;
                        if(addY >= 0) {
                           if(guard >= 740066005) {
                              throw new IllegalStateException();
                           }

                           if(addY < sizeY) {
                              if(guard >= 740066005) {
                                 throw new IllegalStateException();
                              }

                              blendHue += SecureRandomProvider.sineTable[addY];
                              blendSaturation += MapRegion2.scratchBuffer[addY];
                              blendLightness += WorldMapArea.tempBuffer[addY];
                              blendHueMultiplier += RowBufferD.sharedIndices[addY];
                              blendCount += CountAccumulator.counts[addY];
                           }
                        }

                        int removeY = y - 5;
                        if(removeY >= 0) {
                           if(guard >= 740066005) {
                              throw new IllegalStateException();
                           }

                           if(removeY < sizeY) {
                              if(guard >= 740066005) {
                                 throw new IllegalStateException();
                              }

                              blendHue -= SecureRandomProvider.sineTable[removeY];
                              blendSaturation -= MapRegion2.scratchBuffer[removeY];
                              blendLightness -= WorldMapArea.tempBuffer[removeY];
                              blendHueMultiplier -= RowBufferD.sharedIndices[removeY];
                              blendCount -= CountAccumulator.counts[removeY];
                           }
                        }

                        if(y >= 1) {
                           if(guard >= 740066005) {
                              throw new IllegalStateException();
                           }

                           if(y < sizeY - 1) {
                              if(guard >= 740066005) {
                                 return;
                              }

                              // In low detail, a tile with settings bit 0x10 is skipped unless
                              // plane 0 marks it with the bridge bit.
                              if(client.lowDetail && (settings[0][x][y] & 2) == 0) {
                                 if(guard >= 740066005) {
                                    throw new IllegalStateException();
                                 }

                                 if(0 != (settings[plane][x][y] & 0x10)) {
                                    if(guard >= 740066005) {
                                       throw new IllegalStateException();
                                    }

                                    continue;
                                 }
                              }

                              // Tracks the lowest plane reaching this point, including tiles
                              // dropped just below for having neither underlay nor overlay.
                              if(plane < BoundingBox.minPlane * -1729561131) {
                                 if(guard >= 740066005) {
                                    return;
                                 }

                                 BoundingBox.minPlane = 1680888701 * plane;
                              }

                              int mask = (int)lowBitMask(15);
                              int underlayId = BoundingBox.underlayIds[plane][x][y] & mask;
                              int overlayId = BoundingBox.overlayIds[plane][x][y] & mask;
                              // A tile with neither an underlay nor an overlay adds nothing to the
                              // scene.
                              if(underlayId <= 0) {
                                 if(guard >= 740066005) {
                                    throw new IllegalStateException();
                                 }

                                 if(overlayId <= 0) {
                                    continue;
                                 }

                                 if(guard >= 740066005) {
                                    return;
                                 }
                              }

                              // Corners are sw (x,y), se (x+1,y), ne (x+1,y+1) and nw (x,y+1);
                              // light values come from the same corners of the cache. An HSL of -1
                              // marks no underlay colour.
                              int heightSw = heights[plane][x][y];
                              int heightSe = heights[plane][x + 1][y];
                              int heightNe = heights[plane][x + 1][y + 1];
                              int heightNw = heights[plane][x][y + 1];
                              int lightSw = MovementState.cache[x][y];
                              int lightSe = MovementState.cache[x + 1][y];
                              int lightNe = MovementState.cache[x + 1][y + 1];
                              int lightNw = MovementState.cache[x][y + 1];
                              int underlayHsl = -1;
                              int underlayMinimapHsl = -1;
                              if(underlayId > 0) {
                                 if(guard >= 740066005) {
                                    throw new IllegalStateException();
                                 }

                                 // hue is the first sum times 256 divided by the fourth sum.
                                 // Saturation and lightness are the second and third sums divided
                                 // by the tile count, which is at least one because this tile's
                                 // own underlay lies in the box.
                                 int hue = blendHue * 256 / blendHueMultiplier;
                                 int saturation = blendSaturation / blendCount;
                                 int lightness = blendLightness / blendCount;
                                 underlayHsl = packHsl(hue, saturation, lightness);
                                 // The minimap hue adds the drift and wraps in 0..255, so 254 plus
                                 // 3 gives 1. The lightness adds the other drift and is clamped to
                                 // 0..255.
                                 int driftedHue = hue + -2052715237 * BoundingBox.driftX & 0xff;
                                 int driftedLightness = lightness + 2112097545 * BoundingBox.driftY;
                                 if(driftedLightness < 0) {
                                    driftedLightness = 0;
                                 } else if(driftedLightness > 255) {
                                    if(guard >= 740066005) {
                                       throw new IllegalStateException();
                                    }

                                    driftedLightness = 255;
                                 }

                                 underlayMinimapHsl = packHsl(driftedHue, saturation, driftedLightness);
                              }

                              // On upper planes a tile may be flagged as an occluder. It is not
                              // flagged when it has no underlay but an overlay shape, or when its
                              // overlay definition is not occluded. All four corner heights must
                              // also equal the south-west one.
                              if(plane > 0) {
                                 if(guard >= 740066005) {
                                    throw new IllegalStateException();
                                 }

                                 int occlude = 1;
                                 if(underlayId == 0) {
                                    if(guard >= 740066005) {
                                       throw new IllegalStateException();
                                    }

                                    if(Font2.overlayShapes[plane][x][y] != 0) {
                                       if(guard >= 740066005) {
                                          throw new IllegalStateException();
                                       }

                                       occlude = 0;
                                    }
                                 }

                                 if(overlayId > 0) {
                                    if(guard >= 740066005) {
                                       throw new IllegalStateException();
                                    }

                                    if(!OnDemandLoader.getDefinition(overlayId - 1, (byte)-93).occluded) {
                                       occlude = 0;
                                    }
                                 }

                                 if(occlude != 0) {
                                    if(guard >= 740066005) {
                                       return;
                                    }

                                    if(heightSe == heightSw) {
                                       if(guard >= 740066005) {
                                          return;
                                       }

                                       if(heightNe == heightSw) {
                                          if(guard >= 740066005) {
                                             return;
                                          }

                                          if(heightNw == heightSw) {
                                             ClientState.occlusionFlags[plane][x][y] |= 0x924;
                                          }
                                       }
                                    }
                                 }
                              }

                              // The underlay minimap colour is the palette entry for its drifted
                              // HSL shaded at 96, or 0 when there is no underlay.
                              int minimapColour = 0;
                              if(underlayMinimapHsl != -1) {
                                 if(guard >= 740066005) {
                                    throw new IllegalStateException();
                                 }

                                 minimapColour = Rasterizer.palette[SlotWriteTask.computeScaledPitch(underlayMinimapHsl, 96, 1875096266)];
                              }

                              if(overlayId == 0) {
                                 // An underlay-only tile has shape 0, rotation 0 and texture -1.
                                 // Each corner colour shades underlayHsl by that corner's light,
                                 // and there are no overlay colours.
                                 scene.addTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw, SlotWriteTask.computeScaledPitch(underlayHsl, lightSw, 1114973880), SlotWriteTask.computeScaledPitch(underlayHsl, lightSe, 927658682), SlotWriteTask.computeScaledPitch(underlayHsl, lightNe, 1250066729), SlotWriteTask.computeScaledPitch(underlayHsl, lightNw, 1711766880), 0, 0, 0, 0, minimapColour, 0);
                              } else {
                                 // The shape passed on is the stored shape plus one, so a stored 0
                                 // becomes 1, apart from the 0 used for plain underlay tiles.
                                 int shape = 1 + Font2.overlayShapes[plane][x][y];
                                 byte rotation = ColorMath.overlayRotations[plane][x][y];
                                 FloorOverlay2 overlay = OnDemandLoader.getDefinition(overlayId - 1, (byte)-103);
                                 int texture = overlay.blendOffset * -571136845;
                                 int overlayMinimapHsl;
                                 int overlayHsl;
                                 // There are three cases. A textured overlay takes its minimap HSL
                                 // from the texture provider and uses overlayHsl -1. A transparent
                                 // colour sets both HSLs to -2 and texture to -1, which leaves the
                                 // overlay minimap colour 0. Otherwise the definition's colour is
                                 // packed, and its minimap copy is drifted and clamped.
                                 if(texture >= 0) {
                                    if(guard >= 740066005) {
                                       return;
                                    }

                                    overlayMinimapHsl = Rasterizer.context.textureProvider.findAt(texture, -1759511923);
                                    overlayHsl = -1;
                                 } else if(overlay.rgb * 517900273 == ScriptRunner2.TRANSPARENT_COLOUR) {
                                    if(guard >= 740066005) {
                                       throw new IllegalStateException();
                                    }

                                    overlayHsl = -2;
                                    texture = -1;
                                    overlayMinimapHsl = -2;
                                 } else {
                                    overlayHsl = packHsl(-1536925791 * overlay.hue, 660762225 * overlay.saturation, 612872827 * overlay.lightness);
                                    int hue = BoundingBox.driftX * -2052715237 + overlay.hue * -1536925791 & 0xff;
                                    int lightness = BoundingBox.driftY * 2112097545 + 612872827 * overlay.lightness;
                                    if(lightness < 0) {
                                       lightness = 0;
                                    } else if(lightness > 255) {
                                       if(guard >= 740066005) {
                                          throw new IllegalStateException();
                                       }

                                       lightness = 255;
                                    }

                                    overlayMinimapHsl = packHsl(hue, 660762225 * overlay.saturation, lightness);
                                 }

                                 int overlayMinimapColour = 0;
                                 if(overlayMinimapHsl != -2) {
                                    overlayMinimapColour = Rasterizer.palette[VarClientStore.shadeColor(overlayMinimapHsl, 96, 2067864621)];
                                 }

                                 // When the definition's textureId is not -1, the overlay minimap
                                 // colour is replaced by one built from its cached hue, saturation
                                 // and lightness, drifted and clamped the same way.
                                 if(1252923993 * overlay.textureId != -1) {
                                    if(guard >= 740066005) {
                                       throw new IllegalStateException();
                                    }

                                    int hue = overlay.cachedHue * -1279036091 + -2052715237 * BoundingBox.driftX & 0xff;
                                    int lightness = overlay.cachedLightness * -365419985 + BoundingBox.driftY * 2112097545;
                                    if(lightness < 0) {
                                       if(guard >= 740066005) {
                                          throw new IllegalStateException();
                                       }

                                       lightness = 0;
                                    } else if(lightness > 255) {
                                       if(guard >= 740066005) {
                                          throw new IllegalStateException();
                                       }

                                       lightness = 255;
                                    }

                                    int secondaryHsl = packHsl(hue, overlay.cachedSaturation * 1415675903, lightness);
                                    overlayMinimapColour = Rasterizer.palette[VarClientStore.shadeColor(secondaryHsl, 96, 2075951162)];
                                 }

                                 // An overlay tile gets the underlay corner colours as above, plus
                                 // overlay corner colours from shadeColor(overlayHsl, corner
                                 // light), and both minimap colours.
                                 scene.addTile(plane, x, y, shape, rotation, texture, heightSw, heightSe, heightNe, heightNw, SlotWriteTask.computeScaledPitch(underlayHsl, lightSw, 1611755746), SlotWriteTask.computeScaledPitch(underlayHsl, lightSe, 1745610553), SlotWriteTask.computeScaledPitch(underlayHsl, lightNe, 1058239326), SlotWriteTask.computeScaledPitch(underlayHsl, lightNw, 1509871533), VarClientStore.shadeColor(overlayHsl, lightSw, 2112274605), VarClientStore.shadeColor(overlayHsl, lightSe, 2113388395), VarClientStore.shadeColor(overlayHsl, lightNe, 2142937699), VarClientStore.shadeColor(overlayHsl, lightNw, 2124672953), minimapColour, overlayMinimapColour);
                              }
                           }
                        }
                     }
                  }
               }
            }

            // Levels are resolved for interior tiles only after every tile of this plane has been
            // added.
            for(int y = 1; y < sizeY - 1; ++y) {
               if(guard >= 740066005) {
                  throw new IllegalStateException();
               }

               for(int x = 1; x < sizeX - 1; ++x) {
                  if(guard >= 740066005) {
                     return;
                  }

                  CollisionData2.setTileLevel(scene, plane, x, y, LevelResolver.resolveLevel(worldView, plane, x, y, 37926091));
               }
            }

            // The plane's source arrays are dropped once used, so they must be filled again before
            // another call reads this plane.
            BoundingBox.underlayIds[plane] = (short[][])null;
            BoundingBox.overlayIds[plane] = (short[][])null;
            Font2.overlayShapes[plane] = (byte[][])null;
            ColorMath.overlayRotations[plane] = (byte[][])null;
            ScriptDefinition.collisionFlags[plane] = (byte[][])null;
         }

         // Scene-wide lighting uses the same light vector as the per-vertex pass.
         scene.applyLighting(-50, -10, -50);
         // The flagged tiles merged into the scene's occluders.
         CanvasWrapper.drawTiles(worldView, 0);

         // Each tile with the bridge bit on plane 1 is marked on the scene after tiles and
         // occluders are in place.
         for(int x = 0; x < sizeX; ++x) {
            for(int y = 0; y < sizeY; ++y) {
               if(guard >= 740066005) {
                  return;
               }

               if(2 == (settings[1][x][y] & 2)) {
                  if(guard >= 740066005) {
                     throw new IllegalStateException();
                  }

                  scene.markBridge(x, y);
               }
            }
         }

         // The hook runs only for the root world view, after every plane is built.
         if(worldView.isRootWorldFlag((byte)-81)) {
            SceneHooks.onRootSceneBuilt(worldView, 1768047860);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gt.aa(" + ')');
      }
   }

   /**
    * Returns bits 16 to 18 of tag, a value from 0 to 7; for tag 0x50000 it gives 5.
    */
   public static int extractTagBits(long tag) {
      try {
         return (int)(tag >>> 16 & 7L);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gt.av(" + ')');
      }
   }

   /**
    * A mask of the lowest bits bits, all set.
    */
   static long lowBitMask(int bits) {
      // For 15 bits this gives 0x7FFF. Zero bits gives 0, and 64 bits also gives 0 because Java
      // uses only the low six bits of a long shift count.
      return (1L << bits) - 1L;
   }

   /**
    * Packs a colour as 6 bits of hue, 3 of saturation and 7 of lightness. Light colours lose
    * saturation: it halves above lightness 179, 192, 217 and 243.
    */
   static int packHsl(int hue, int saturation, int lightness) {
      // Example: hue 128, saturation 200, lightness 100 packs to (6<<7)+(32<<10)+50 = 33586. At
      // lightness 200 the saturation halves twice to 50, giving 128+32768+100 = 32996.
      if(lightness > 179) {
         saturation /= 2;
      }

      if(lightness > 192) {
         saturation /= 2;
      }

      if(lightness > 217) {
         saturation /= 2;
      }

      if(lightness > 243) {
         saturation /= 2;
      }

      // The fields stay apart only for inputs in 0..255: hue/4 fits 6 bits, saturation/32 fits 3
      // and lightness/2 fits 7.
      return (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
   }
}
