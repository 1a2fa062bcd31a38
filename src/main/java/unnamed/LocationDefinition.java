/*
 * Decodes location definitions from an opcode-tagged byte stream, caches them by id, and builds
 * their lit, recoloured, scaled and rotated models. A fetch (getDefinition, loadDefinition or
 * fetchDefinition) checks definitionCache, reads bytes from the static archive, runs the opcode
 * loop that fills the fields, and caches the result even when no bytes came back. Model building
 * goes through buildModel, getCachedModel or buildModelFromDefinition, which share modelCache
 * keyed by definition id. The buildModelRotated family then adds frame combination, vertex scaling
 * and quarter turns on a per-call model rather than the cached one. The cache-clearing methods
 * empty both caches together, and the class also holds other static helpers for letter tests, a
 * client setting switch and global resets.
 */
package unnamed;

public class LocationDefinition extends ListNode {
	
	
	
	/**
	 * Lit models made by the builders, keyed by definitionId read back with -1317510085, so each
	 * definition gets its own entry even when several definitions share a modelId.
	 */
	static LruCache modelCache = new LruCache(30);
	/**
	 * Decoded definitions keyed by the raw id the fetch methods receive, not by the multiplied
	 * definitionId field.
	 */
	static LruCache definitionCache = new LruCache(64);
	static final int CODE_OFFSET = 24624;
	static Archive archive;
	/**
	 * The int fields from here on are kept multiplied: each reader stores the decoded value times
	 * one constant and each user multiplies by another (modelId goes in with 545259449 and out
	 * with 1415075465), so set a field only through the readers or with its matching pair.
	 */
	int modelId;
	/**
	 * The default equals -1169253263 × -1, the value opcode 2 would store for a decoded -1; the
	 * builders compare the read-back form against -1 before calling combineFramesStatic.
	 */
	public int mapSceneId = 1169253263;
	/**
	 * sizeX and sizeY are read back with -1600288297 and -7749081 and are used only as
	 * computeLighting's second and third arguments, offset by 64 and 850.
	 */
	int sizeX;
	int sizeY;
	/**
	 * Parallel arrays of equal length, allocated together by opcode 40 in every reader; index k
	 * swaps face colour recolorFrom[k] for recolorTo[k]. They stay null when opcode 40 never
	 * appears, and opcode 41 fills the retexture pair the same way.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	/**
	 * Used through scaleVertices, ambient as first and third argument and contrast as second; the
	 * builders skip scaling only when both read back as 128.
	 */
	int ambient;
	int contrast;
	/**
	 * Read back with 267545141; only 90, 180 and 270 cause quarter turns, and any other nonzero
	 * value leaves the model unrotated.
	 */
	int orientation;
	int definitionId;

	/**
	 * Returns the cached lit model for this definition, building it on a miss: load the mesh by
	 * modelId, apply every recolour pair, then every retexture pair, light it and store it. A null
	 * mesh returns null without caching, so the next call retries the load. Same steps as
	 * buildModel, without its guards.
	 */
	public final ModelData2 getCachedModel() {
        ModelData2 model = (ModelData2) modelCache.get(-1317510085 * definitionId);
        if(model == null) {
            Model3 modelData = Model3.loadModel(ModelDefinitionLoader.cacheLoader, modelId * 1415075465, 0);
            if(null == modelData)
                return null;
            // Both swap passes act on the Model3 before computeLighting turns it into the cached
            // ModelData2, which does not receive them again.
            if(null != recolorFrom) {
                for(int k = 0; k < recolorFrom.length; k++)
                    modelData.replaceFaceColor(recolorFrom[k], recolorTo[k]);

            }
            if(retextureFrom != null) {
                for(int k = 0; k < retextureFrom.length; k++)
                    modelData.replaceTexture(retextureFrom[k], retextureTo[k]);

            }
            // With sizeX and sizeY at the constructor default 0, the second and third arguments
            // come out as 64 and 850; the last three arguments are fixed.
            model = Model3.computeLighting(modelData, sizeX * -1600288297 + 64, sizeY * -7749081 + 850, -30, -50, -30);
            // Cached under the definition id, so later calls skip loading and lighting but get the
            // same object; the transforming builders apply their steps to a combined frame or a
            // sharedCopyOf result instead of to it.
            modelCache.put(model, -1317510085 * definitionId);
        }
        return model;
    }
	
	/**
	 * True for A–Z and a–z only. For a character at or above 'A', an ignored value of 9 or less
	 * throws IllegalStateException, which Mode3.wrapError wraps. E.g. 'q' with 10 fails the
	 * upper-case test and passes the lower-case range, giving true, while '[' with 10 returns
	 * false; characters below 'A' go straight to the range test.
	 */
	public static boolean isAsciiLetter(char character, byte ignored) {
		try {
		if (character >= 'A') {
			if (ignored <= 9) {
				throw new IllegalStateException();
			}
			if (character <= 'Z') {
				return true;
			}
			if (ignored <= 9) {
				throw new IllegalStateException();
			}
		}

	      return !((character < 'a') || (character > 'z'));
		} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.ag(" + ')');
		}
	}
	
	/**
	 * Decodes one field for opcode from buffer: 1, 2, 4, 5 and 6 read one readUShortAlt value, 7
	 * and 8 one unsigned byte, and 40 and 41 a byte count followed by that many from/to pairs. Any
	 * other opcode reads nothing, so the calling loop takes the next byte as the next opcode.
	 * dummy must not be -1906040116: that value makes opcodes 1 and 8 return unread, and makes 4,
	 * 5, 7 and a nonempty 41 throw.
	 */
	void readOpcodeField(Buffer3 buffer, int opcode, int dummy) {
		
		try {
		if (opcode == 1) {
	         if (dummy == -1906040116) {
	            return;
	         }
	         modelId = 545259449 * buffer.readUShortAlt(612764603);
	      } else if (opcode == 2) {
	         mapSceneId = -1169253263 * buffer.readUShortAlt(726817354);
	      } else if (opcode == 4) {
	         if (dummy == -1906040116) {
	            throw new IllegalStateException();
	         }
	         ambient = -2096663967 * buffer.readUShortAlt(1187945714);
	      } else if (5 == opcode) {
	         if (dummy == -1906040116) {
	            throw new IllegalStateException();
	         }
	         contrast = 51645735 * buffer.readUShortAlt(1024473273);
	      } else if (opcode == 6) {
	         orientation = -2082400227 * buffer.readUShortAlt(1930622956);
	      } else if (opcode == 7) {
	         if (dummy == -1906040116) {
	            throw new IllegalStateException();
	         }
	         sizeX = -1617004057 * Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	      } else if (8 == opcode) {
	         if (dummy == -1906040116) {
	            return;
	         }
	         sizeY = 270110103 * Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	      } else if (40 == opcode) {
	         // A count of 0 leaves empty but non-null arrays, so the builders' loops do nothing; a
	         // repeated opcode 40 replaces the earlier arrays.
	         int colourCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	         recolorFrom = new short[colourCount];
	         recolorTo = new short[colourCount];

	         for (int index = 0; index < colourCount; index++) {
	            // The cast keeps the low 16 bits, so a decoded 40000 is stored as -25536.
	            recolorFrom[index] = (short) buffer.readUShortAlt(883280275);
	            recolorTo[index] = (short) buffer.readUShortAlt(991660843);
	         }
	      } else if (opcode == 41) {
	         int textureCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	         retextureFrom = new short[textureCount];
	         retextureTo = new short[textureCount];

	         for (int index = 0; index < textureCount; index++) {
	            if (dummy == -1906040116) {
	               throw new IllegalStateException();
	            }
	            retextureFrom[index] = (short) buffer.readUShortAlt(1730721897);
	            retextureTo[index] = (short) buffer.readUShortAlt(208593507);
	         }
	      }
		} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.au(" + ')');
		}
	}
	
	/**
	 * Same cache-or-build steps as getCachedModel. dummy must be below 1444638201, or the build
	 * path throws IllegalStateException wrapped by Mode3.wrapError; every caller in this class
	 * passes a value under that bound.
	 */
	public final ModelData2 buildModel(int dummy) {
		
		try {
		
		ModelData2 model = (ModelData2)modelCache.get(-1317510085 * this.definitionId);
	      if (model == null) {
	    	  if (dummy >= 1444638201) {
	 	    	 throw new IllegalStateException();
	 	      }
	         Model3 modelData = Model3.loadModel(ModelDefinitionLoader.cacheLoader, 1415075465 * this.modelId, 0);
	         if (null == modelData) {
	            if (dummy >= 1444638201) {
	   	    	 throw new IllegalStateException();
	   	      }
	        	return null;
	         }

	         if (null != this.recolorFrom) {
	            for (int index = 0; index < this.recolorFrom.length; index++) {
	            	if (dummy >= 1444638201) {
		 	    	 throw new IllegalStateException();
		 	      }
	               modelData.replaceFaceColor(this.recolorFrom[index], this.recolorTo[index]);
	            }
	         }

	         if (null != this.retextureFrom) {
	        	 if (dummy >= 1444638201) {
	 	    	 throw new IllegalStateException();
	 	      }
	            for (int index = 0; index < this.retextureFrom.length; index++) {
	            	if (dummy >= 1444638201) {
		 	    	 throw new IllegalStateException();
		 	      }
	               modelData.replaceTexture(this.retextureFrom[index], this.retextureTo[index]);
	            }
	         }
	         
	         model = Model3.computeLighting(modelData, sizeX * -1600288297 + 64, sizeY * -7749081 + 850, -30, -50, -30);			
	         modelCache.put(model, -1317510085 * this.definitionId);
	      }

	      return model;
		} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.ah(" + ')');
		}

	}
	
		
	/**
	 * Returns a per-call model. The cached base from buildModel is passed with transformationIndex
	 * to AnimationFrame.combineFramesStatic, using the definition that RestRequest.loadDefinition
	 * gives for mapSceneId, when both values differ from -1; otherwise the base goes through
	 * sharedCopyOf. The result is then scaled and turned by orientation. dummy must be above
	 * -481376635, as at or below it most paths throw IllegalStateException.
	 */
	public final ModelData2 buildModelRotated(int transformationIndex, int dummy) {
		
		try {
		ModelData2 model = this.buildModel(772099472);
	      if (null == model) {
	    	  if (dummy <= -481376635) {
	  	    	  throw new IllegalStateException();
	  		 }
	         return null;
	      }
	      ModelData2 modelRotated;
	      
	      if (-1 != 902931601 * mapSceneId) {
	    	  if (dummy <= -481376635) {
	    		  throw new IllegalStateException();
	    	  }
	    	  if (-1 != transformationIndex) {
	    		  if (dummy <= -481376635) {
	    			  throw new IllegalStateException();
	 	    	  }
	    		  modelRotated = AnimationFrame.combineFramesStatic(RestRequest.loadDefinition(902931601 * mapSceneId, (byte) -34), model, transformationIndex, 1721438028);
	    	  } else {
	    		  modelRotated = ModelData2.sharedCopyOf(model, true);
	    	  }
	      } else {
	    	  modelRotated = ModelData2.sharedCopyOf(model, true);
	      }
	      // Scaling runs unless both read back as 128: ambient 128 with contrast 100 scales, while
	      // ambient 128 with contrast 128 does not.
	      if (ambient * 1404875169 == 128) {
	    	  if (contrast * 645173911 != 128) {
	    		  if (dummy <= -481376635) {
	    			  throw new IllegalStateException();
	    		  }
	    		  ModelData2.scaleVertices(modelRotated, 1404875169 * ambient, 645173911 * contrast, 1404875169 * ambient);
	    	  }
	      } else {
	    	  ModelData2.scaleVertices(modelRotated, 1404875169 * ambient, 645173911 * contrast, 1404875169 * ambient);
	      }
	      if (267545141 * orientation != 0) {
	    	  if (dummy <= -481376635) {
	  	    	  throw new IllegalStateException();
	  		 }
	    	  // 90 gives one rotate90, 180 two and 270 three; a value such as 45 passes the
	    	  // nonzero test, matches none of these and leaves the model as it is.
	    	  if (90 == 267545141 * orientation) {
	            modelRotated.rotate90();
	         }

	         if (orientation * 267545141 == 180) {
	        	 if (dummy <= -481376635) {
		  	    	  throw new IllegalStateException();
		  		 }
	            modelRotated.rotate90();
	            modelRotated.rotate90();
	         }

	         if (270 == orientation * 267545141) {
	        	 if (dummy <= -481376635) {
		  	    	  throw new IllegalStateException();
		  		 }
	            modelRotated.rotate90();
	            modelRotated.rotate90();
	            modelRotated.rotate90();
	         }
	      }
	      return modelRotated;
		} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.as(" + ')');
		}

	}
	
	/**
	 * Same pipeline as buildModelRotated without the dummy guards: frames are combined only when
	 * mapSceneId and transformationIndex both differ from -1, the model is scaled unless ambient
	 * and contrast both read 128, and then it gets zero to three quarter turns.
	 */
	public final ModelData2 buildModelAnimated(int transformationIndex) {
		
		
		ModelData2 model = this.buildModel(854220484);
	      if (null == model) {
	         return null;
	      }
	      ModelData2 modelAnimated;
	      // With either value at -1 the base is only copied, so the scaling and rotation below
	      // never act on the object held in modelCache.
	      if ((-1 != 902931601 * mapSceneId) && (-1 != transformationIndex)) {
	    	  modelAnimated = AnimationFrame.combineFramesStatic(RestRequest.loadDefinition(902931601 * mapSceneId, (byte) 73), model, transformationIndex, 1890119786);
	      } else {
	    	  modelAnimated = ModelData2.sharedCopyOf(model, true);
	      }
	      if (ambient * 1404875169 == 128 && (contrast * 645173911 == 128)) {
	    	  
	      } else {
	    	  ModelData2.scaleVertices(modelAnimated, 1404875169 * ambient, 645173911 * contrast, 1404875169 * ambient);
	      }
	      if (267545141 * orientation != 0) {
	    	  if (90 == 267545141 * orientation) {
	            modelAnimated.rotate90();
	         }

	         if (orientation * 267545141 == 180) {
	            modelAnimated.rotate90();
	            modelAnimated.rotate90();
	         }

	         if (270 == orientation * 267545141) {
	            modelAnimated.rotate90();
	            modelAnimated.rotate90();
	            modelAnimated.rotate90();
	         }
	      }
	      return modelAnimated;
		

	}
	
	/**
	 * Decodes one field like readOpcodeField, but takes the opcode in dummy and has no guard
	 * values; unlisted opcodes likewise read nothing.
	 */
	void readField(Buffer3 buffer, int dummy) {
		if (dummy == 1) {
	         modelId = buffer.readUShortAlt(344149515) * 545259449;
	      } else if (dummy == 2) {
	         mapSceneId = -1169253263 * buffer.readUShortAlt(1155063071);
	      } else if (dummy == 4) {
	         ambient = buffer.readUShortAlt(201926497) * -2096663967;
	      } else if (5 == dummy) {
	         contrast = buffer.readUShortAlt(758850151) * 51645735;
	      } else if (dummy == 6) {
	         orientation = buffer.readUShortAlt(349388509) * -2082400227;
	      } else if (dummy == 7) {
	         sizeX = -1617004057 * Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	      } else if (8 == dummy) {
	    	  sizeY = 270110103 * Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	      } else if (40 == dummy) {
	         int colourCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	         recolorFrom = new short[colourCount];
	         recolorTo = new short[colourCount];

	         for (int index = 0; index < colourCount; index++) {
	            recolorFrom[index] = (short) buffer.readUShortAlt(1573194773);
	            recolorTo[index] = (short) buffer.readUShortAlt(1617868617);
	         }
	      } else if (dummy == 41) {
	         int textureCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	         retextureFrom = new short[textureCount];
	         retextureTo = new short[textureCount];

	         for (int index = 0; index < textureCount; index++) {
	            retextureFrom[index] = (short) buffer.readUShortAlt(602880005);
	            retextureTo[index] = (short) buffer.readUShortAlt(1443164058);
	         }
	      }
	}
	
	
	/**
	 * Both readers must be set before any definition or model load. The first feeds the definition
	 * lookups; the second feeds Model3.loadModel. setLoaders does the same.
	 */
	public static void initLoaders(Archive jsrArchive, Archive modelArchive) {
		archive = jsrArchive;
		ModelDefinitionLoader.cacheLoader = modelArchive;
	}
	
	
	
	/**
	 * Reads opcode bytes and hands each nonzero one to readOpcodeField until a 0 terminator. Both
	 * exits on 0 return, so dummy does not change the result. RuntimeExceptions inside the loop
	 * are wrapped by Mode3.wrapError.
	 */
	public static void decodeDefinition(LocationDefinition def, Buffer3 buffer, int dummy) {
		
		
		if (def == null) {
			def.readFieldsUntilEnd(buffer, dummy);
		}
		  
		try {
		  for (;;) {
	         int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);

	         if (opcode == 0) {
	            if (dummy == -41302543) {
	            	return;
	            }
	            return;
	         }

	         // 1882088755 stays clear of readOpcodeField's -1906040116 guard value.
	         def.readOpcodeField(buffer, opcode, 1882088755);
	      }
		} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.av(" + ')');
		}
	}
	
	/**
	 * Returns the cached definition for definitionId or decodes a new one from archive. When
	 * loadFile gives null, the definition keeps the constructor defaults and is still cached, so
	 * the id is not read from archive again while it stays in definitionCache.
	 */
	public static LocationDefinition getDefinition(int definitionId) {
		LocationDefinition definition = (LocationDefinition)definitionCache.get(definitionId);
	      if (null != definition) {
	         return definition;
	      }
	      
	      byte[] data = archive.loadFile(13, definitionId, -417734037);
	      definition = new LocationDefinition();
	      // Stored multiplied; the model builders read it back with -1317510085 to form the
	      // modelCache key.
	      definition.definitionId = definitionId * 598267123;

	      if (null != data) {
	    	  Buffer3 buffer = new Buffer3(data);
	    	  decodeDefinition(definition, buffer, 1887122894);
	      }
	      definitionCache.put(definition, definitionId);
	      return definition;
	}
	
	/**
	 * Same lookup, decode and caching steps as getDefinition; only the constant arguments differ.
	 */
	public static LocationDefinition loadDefinition(int definitionId) {
		LocationDefinition definition = (LocationDefinition)definitionCache.get(definitionId);
	      if (null != definition) {
	         return definition;
	      }
	      
	      byte[] data = archive.loadFile(13, definitionId, 1398962534);
	      definition = new LocationDefinition();
	      definition.definitionId = definitionId * 598267123;

	      if (null != data) {
	    	  Buffer3 buffer = new Buffer3(data);
	    	  decodeDefinition(definition, buffer, -628483652);
	      }
	      definitionCache.put(definition, definitionId);
	      return definition;
	}
	
	/**
	 * Empties both caches together. modelCache is keyed by definition id, so clearing only the
	 * definitions would let a reloaded definition reuse a model built from earlier data, for
	 * example after setLoaders switches archives.
	 */
	public static void clearAllCaches() {
		definitionCache.clear();
		modelCache.clear();
	}
	
	/**
	 * Same two clears as clearAllCaches.
	 */
	public static void resetCaches() {
		definitionCache.clear();
		modelCache.clear();
	}
	
	/**
	 * Same two clears as clearAllCaches.
	 */
	public static void flushCaches() {
		definitionCache.clear();
		modelCache.clear();
	}
	
	/**
	 * Same opcode loop as readFieldsUntilEnd but without a try, so read errors reach the caller
	 * unwrapped; -495784232 avoids readOpcodeField's guard value.
	 */
	void readDefinitionFields(Buffer3 buffer) {
		for (;;) {
	         int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);

	         if (opcode == 0) {
	            break;
	         }

	         readOpcodeField(buffer, opcode, -495784232);
	      }
	}
	
	/**
	 * Same field decoding as readField, with the opcode in dummy and no guards.
	 */
	void readFieldPlain(Buffer3 buffer, int dummy) {
		if (dummy == 1) {
	         modelId = buffer.readUShortAlt(-301473849) * 545259449;
	      } else if (dummy == 2) {
	         mapSceneId = buffer.readUShortAlt(1728135838) * -1169253263;
	      } else if (dummy == 4) {
	         ambient = buffer.readUShortAlt(765974023) * -2096663967;
	      } else if (5 == dummy) {
	         contrast = buffer.readUShortAlt(1156288043) * 51645735;
	      } else if (dummy == 6) {
	         orientation = buffer.readUShortAlt(1483173609) * -2082400227;
	      } else if (dummy == 7) {
	    	 sizeX = -1617004057 * Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	      } else if (8 == dummy) {
	    	  sizeY = 270110103 * Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	      } else if (40 == dummy) {
	         int colourCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	         recolorFrom = new short[colourCount];
	         recolorTo = new short[colourCount];

	         for (int index = 0; index < colourCount; index++) {
	            recolorFrom[index] = (short) buffer.readUShortAlt(-326277992);
	            recolorTo[index] = (short) buffer.readUShortAlt(1794560784);
	         }
	      } else if (dummy == 41) {
	         int textureCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
	         retextureFrom = new short[textureCount];
	         retextureTo = new short[textureCount];

	         for (int index = 0; index < textureCount; index++) {
	            retextureFrom[index] = (short) buffer.readUShortAlt(398380724);
	            retextureTo[index] = (short) buffer.readUShortAlt(1670627427);
	         }
	      }
	}
	
	/**
	 * Same pipeline as buildModelAnimated: optional frame combination or a copy, scaling unless
	 * ambient and contrast both read 128, then quarter turns for 90, 180 or 270.
	 */
	public final ModelData2 buildModelTransformed(int transformationIndex) {
		
		
		ModelData2 model = this.buildModel(-1642574962);
	      if (null == model) {
	         return null;
	      }
	      ModelData2 modelTransformed;
	      if ((-1 != 902931601 * mapSceneId) && (-1 != transformationIndex)) {
	    	  modelTransformed = AnimationFrame.combineFramesStatic(RestRequest.loadDefinition(902931601 * mapSceneId, (byte) 30), model, transformationIndex, -1261155500);
	      } else {
	    	  modelTransformed = ModelData2.sharedCopyOf(model, true);
	      }
	      if (ambient * 1404875169 == 128 && (contrast * 645173911 == 128)) {
	    	  
	      } else {
	    	  ModelData2.scaleVertices(modelTransformed, 1404875169 * ambient, 645173911 * contrast, 1404875169 * ambient);
	      }
	      if (267545141 * orientation != 0) {
	    	  if (90 == 267545141 * orientation) {
	            modelTransformed.rotate90();
	         }

	         if (orientation * 267545141 == 180) {
	            modelTransformed.rotate90();
	            modelTransformed.rotate90();
	         }

	         if (270 == orientation * 267545141) {
	            modelTransformed.rotate90();
	            modelTransformed.rotate90();
	            modelTransformed.rotate90();
	         }
	      }
	      return modelTransformed;
		

	}
	
	
	/**
	 * Makes the same two assignments as initLoaders, so either call sets up the archive and
	 * ModelDefinitionLoader.cacheLoader that the fetchers and builders read.
	 */
	public static void setLoaders(Archive locationArchive, Archive locationMeshArchive) {
		archive = locationArchive;
		ModelDefinitionLoader.cacheLoader = locationMeshArchive;
	}
	
	
	/**
	 * Sets the defaults a definition keeps when archive has no data for it: orientation and both
	 * size fields 0, and ambient and contrast as fixed multiplied values. modelId stays at Java's
	 * 0, the swap arrays stay null, and mapSceneId keeps its field initializer.
	 */
	LocationDefinition() {
		this.ambient = -2085015424;
	    this.contrast = -1979280512;
	    this.orientation = 0;
	    this.sizeX = 0;
	    this.sizeY = 0;
	}
	
	/**
	 * Same pipeline as buildModelAnimated, working on the base that buildModel returns for this
	 * definition.
	 */
	public final ModelData2 buildModelOriented(int transformationIndex) {
		
		ModelData2 model = this.buildModel(619252220);
	      if (null == model) {
	         return null;
	      }
	      ModelData2 modelOriented;
	      if ((-1 != 902931601 * mapSceneId) && (-1 != transformationIndex)) {
	    	  modelOriented = AnimationFrame.combineFramesStatic(RestRequest.loadDefinition(902931601 * mapSceneId, (byte) -50), model, transformationIndex, 2143304164);
	      } else {
	    	  modelOriented = ModelData2.sharedCopyOf(model, true);
	      }
	      if (ambient * 1404875169 == 128 && (contrast * 645173911 == 128)) {
	    	  
	      } else {
	    	  ModelData2.scaleVertices(modelOriented, 1404875169 * ambient, 645173911 * contrast, 1404875169 * ambient);
	      }
	      if (267545141 * orientation != 0) {
	    	  if (90 == 267545141 * orientation) {
	            modelOriented.rotate90();
	         }

	         if (orientation * 267545141 == 180) {
	            modelOriented.rotate90();
	            modelOriented.rotate90();
	         }

	         if (270 == orientation * 267545141) {
	            modelOriented.rotate90();
	            modelOriented.rotate90();
	            modelOriented.rotate90();
	         }
	      }
	      return modelOriented;
		
	}
	
	
	/**
	 * Same lookup, decode and caching steps as getDefinition, keyed by id.
	 */
	public static LocationDefinition fetchDefinition(int id) {
		LocationDefinition definition = (LocationDefinition)definitionCache.get(id);
	      if (null != definition) {
	         return definition;
	      }
	      byte[] data = archive.loadFile(13, id, -979055650);
	      definition = new LocationDefinition();
	      definition.definitionId = id * 598267123;

	      if (null != data) {
	    	  Buffer3 buffer = new Buffer3(data);
	    	  decodeDefinition(definition, buffer, -740582103);
	      }
	      definitionCache.put(definition, id);
	      return definition;
	}
	
	/**
	 * Static form of getCachedModel for object. object must not be null, because its definitionId
	 * is read first to form the cache key.
	 */
	public static ModelData2 buildModelFromDefinition(LocationDefinition object) {
		ModelData2 model = (ModelData2) modelCache.get(-1317510085 * object.definitionId);
		if (model == null) {
			Model3 modelData = Model3.loadModel(ModelDefinitionLoader.cacheLoader, object.modelId * 1415075465, 0);
			if (null == modelData)
				return null;
			if (null != object.recolorFrom)
				for (int k = 0; k < object.recolorFrom.length; k++)
					modelData.replaceFaceColor(object.recolorFrom[k], object.recolorTo[k]);
    
			if (object.retextureFrom != null)
				for (int k = 0; k < object.retextureFrom.length; k++)
					modelData.replaceTexture(object.retextureFrom[k], object.retextureTo[k]);
         
			model = Model3.computeLighting(modelData, object.sizeX * -1600288297 + 64, object.sizeY * -7749081 + 850, -30, -50, -30);
			modelCache.put(model, object.definitionId * -1317510085);
		}
		return model;
	}
	
	
	/**
	 * Opcode loop over readOpcodeField up to the 0 terminator, wrapping RuntimeExceptions with the
	 * same tag that decodeDefinition uses.
	 */
	void readFieldsUntilEnd(Buffer3 buffer, int dummy) {
		
		try {
		for(;;) {
	    	 int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);

	         if (opcode == 0) {
	            break;
	         }
	         
	         readOpcodeField(buffer, opcode, 1882088755);
		}
		} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.av(" + ')');
		}
		
	}
	
	/**
	 * Returns x1*x2 - y1*y2 as written; e.g. (2, 3, 4, 5) gives 8 - 15 = -7. dummy is not read.
	 */
	static final float cross2D(float x1, float y1, float x2, float y2, int dummy) {
		try {
			return x1 * x2 - y1 * y2;
		} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.ab(" + ')');
		}
		
	}
	
	/**
	 * Clears AnimationFrame.interfaceCache only; definitionCache and modelCache are left as they are.
	 */
	public static void clearSharedCache(int dummy) {
	      try {
				AnimationFrame.interfaceCache.clear();
			} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.ac(" + ')');
		}
	}
	
	/**
	 * Applies the value stored at PackedBits.data[id], handled according to the kind that
	 * Drawer.lookup reports for id. The open interfaces are marked for redraw and the players'
	 * cached friend and clan states are dropped before the kind is read, so this also happens for
	 * kind 0, which does nothing else. CollisionData2.validate sits outside the
	 * try, so its exceptions are not wrapped. dummy must not be -916259980.
	 */
	static final void applyClientSetting(int id, int dummy) {
		CollisionData2.validate(id);

	      try {
			CellSize.processPendingNodes((byte) -70);
			JingleRequest.refreshOverlays(-700704798);
			// The kind is read back from ObjectDefinition.loadObject(id).sizeParam with
			// 1109031997. The kind checks below are separate ifs, but one kind value can match
			// only one of them.
			int opcode = 1109031997 * ObjectDefinition.loadObject(id).sizeParam;
			if (opcode == 0) {
				if (dummy == -916259980) {
		            throw new IllegalStateException();
		         }
				return;
			}
			
			// PackedBits.data must have an index id; an out-of-range id throws, and
			// Mode3.wrapError wraps the exception.
			int setting = PackedBits.data[id];
			// Settings 1 to 4 set shadow strength from 0.9 down to 0.6 in steps of 0.1; 0 or any
			// other value leaves it unchanged.
			if (1 == opcode) {
				if (dummy == -916259980) {
		            throw new IllegalStateException();
		         }
				if (1 == setting) {
					if (dummy == -916259980) {
			            return;
			         }
					LineOfSight.setShadowStrength(0.9D);
				}

				if (setting == 2) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					LineOfSight.setShadowStrength(0.8D);
				}

				if (setting == 3) {
					LineOfSight.setShadowStrength(0.7D);
				}

				if (4 == setting) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					LineOfSight.setShadowStrength(0.6D);
				}
			}

			// Settings 0 to 4 map to 255, 192, 128, 64 and 0; e.g. 2 gives 128. Other values apply
			// nothing.
			if (3 == opcode) {
				if (dummy == -916259980) {
		            return;
		         }
				if (0 == setting) {
					if (dummy == -916259980) {
			            return;
			         }
					WidgetOpcode.applySetting(255, (byte) 2);
				}

				if (setting == 1) {
					if (dummy == -916259980) {
			            return;
			         }
					WidgetOpcode.applySetting(192, (byte) 2);
				}

				if (2 == setting) {
					WidgetOpcode.applySetting(128, (byte) 2);
				}

				if (setting == 3) {
					if (dummy == -916259980) {
			            return;
			         }
					WidgetOpcode.applySetting(64, (byte) 2);
				}

				if (setting == 4) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					WidgetOpcode.applySetting(0, (byte) 2);
				}
			}

			// Same 0–4 steps for AudioBuffer.setVolume, but starting at 127: 127, 96, 64, 32 and
			// 0.
			if (4 == opcode) {
				if (dummy == -916259980) {
		            throw new IllegalStateException();
		         }
				if (0 == setting) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					AudioBuffer.setVolume(127, (byte) 1);
				}

				if (1 == setting) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					AudioBuffer.setVolume(96, (byte) 1);
				}

				if (setting == 2) {
					AudioBuffer.setVolume(64, (byte) 1);
				}

				if (3 == setting) {
					AudioBuffer.setVolume(32, (byte) 1);
				}

				if (setting == 4) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					AudioBuffer.setVolume(0, (byte) 1);
				}
			}

			// Only setting 1 enables the flag; every other value, including 2, clears it.
			if (5 == opcode) {
				boolean flag;
				if (1 == setting) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					flag = true;
				} else {
					flag = false;
				}

				client.settingEnabled = flag;
			}

			if (opcode == 6) {
				// settingLevel is stored in multiplied form, like the definition fields.
				client.settingLevel = -1309626915 * setting;
			}

			if (opcode == 9) {
				if (dummy == -916259980) {
		            throw new IllegalStateException();
		         }
			}

			// Same 127-to-0 scale as kind 4, applied to FriendManager.cachedSender through
			// ClientPreferences.setAreaVolumeOf.
			if (10 == opcode) {
				if (dummy == -916259980) {
		            throw new IllegalStateException();
		         }
				if (0 == setting) {
					if (dummy == -916259980) {
			            return;
			         }
					ClientPreferences.setAreaVolumeOf(FriendManager.cachedSender, 127, -1483386433);
				}

				if (1 == setting) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					ClientPreferences.setAreaVolumeOf(FriendManager.cachedSender, 96, -1582086879);
				}

				if (2 == setting) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					ClientPreferences.setAreaVolumeOf(FriendManager.cachedSender, 64, -1940645667);
				}

				if (setting == 3) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					ClientPreferences.setAreaVolumeOf(FriendManager.cachedSender, 32, -1805811433);
				}

				if (setting == 4) {
					ClientPreferences.setAreaVolumeOf(FriendManager.cachedSender, 0, -1881040025);
				}
			}

			if (17 == opcode) {
				// Keeps the low 16 bits; e.g. 0x12345 becomes 0x2345 before the multiply.
				client.ownerIndex = 36001531 * (setting & '\uffff');
			}

			if (opcode == 18) {
				if (dummy == -916259980) {
		            throw new IllegalStateException();
		         }
				client.primaryFrameArchive = (Category) ZoneList.findById(FrameSet.kindValues((byte) 3), setting, (byte) -81);
				// An id that findById cannot resolve falls back to Category.ORDER_BACK.
				if (client.primaryFrameArchive == null) {
					if (dummy == -916259980) {
			            return;
			         }
					client.primaryFrameArchive = Category.ORDER_BACK;
				}
			}

			if (19 == opcode) {
				if (dummy == -916259980) {
		            throw new IllegalStateException();
		         }
				// -1 needs its own branch because the mask would turn it into 2047; the branch
				// stores 1804855739 × -1 instead. Other values keep the low 11 bits, so 2049
				// becomes 1.
				if (setting == -1) {
					if (dummy == -916259980) {
			            return;
			         }
					client.selfPlayerId = -1804855739;
				} else {
					client.selfPlayerId = 1804855739 * (setting & '\u07ff');
				}
			}

			if (22 == opcode) {
				client.secondaryFrameArchive = (Category) ZoneList.findById(FrameSet.kindValues((byte) 41), setting, (byte) -4);
				// Same fallback to Category.ORDER_BACK as kind 18.
				if (null == client.secondaryFrameArchive) {
					if (dummy == -916259980) {
			            throw new IllegalStateException();
			         }
					client.secondaryFrameArchive = Category.ORDER_BACK;
				}
			}
		} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.na(" + ')');
		}
		
	}
	
	/**
	 * Drops both Model2 archive references and sets PlayerAppearance.kitCount to zero; the byte argument is
	 * not read.
	 */
	static final void resetGlobalState(byte ignored) {
		try {
			Model2.archive = null;
	    	Model2.modelArchive = null;
	    	PlayerAppearance.kitCount = 0;
		} catch (RuntimeException _ex) {
			throw Mode3.wrapError(_ex, "hz.ht(" + ')');
		}
		
	}
}
