/*
 * Loads FontRenderer objects from an archive by name and memoizes them in a per-instance HashMap
 * keyed by NameKey. Each loader walks the given keys and takes the cached font when one exists.
 * Otherwise it checks that the archive has a file by that name, resolves the group and file ids,
 * and passes both archives to LifecycleState.loadFont. Only fonts that load are cached and
 * returned, so a name with no file is left out of the result and is looked up again on the next
 * call. Static helpers for buffer decoding, texture brightness, neighbor search and an id range
 * test sit alongside.
 */
package unnamed;

import java.util.HashMap;

public class ResourceMapper
{
	/**
	 * Decodes the value array from the owner's source on first use and stores it on the owner, so
	 * later calls return that same array without decoding again.
	 */
	public static ValueArray getBuffer(BufferOwner buffered) {
		if (buffered == null) {
			buffered.getKeys(0);
		}

		if (null == buffered.valueArray) {
			buffered.valueArray = BufferFactory.decode(buffered.source, 1969903620);
		}

		return buffered.valueArray;
	}

	/**
	 * Stores the new brightness first and then clears and resets the textures.
	 */
	public static void setScale(TextureManager renderable, double scale) {
		if (renderable == null)
			renderable.clearTextures();
		renderable.brightness = scale;
		renderable.clearAndReset(-634239424);
	}

	/**
	 * Returns a fresh map holding only the keys that resolved to a font, while the shared cache
	 * grows across calls; nothing in this class removes entries from it.
	 */
	public HashMap loadResources(NameKey[] keys) {
        HashMap loadedResources = new HashMap();
        
        for (NameKey token : keys) {
            // Check if the resource is already cached
            if (cache.containsKey(token)) {
                loadedResources.put(token, cache.get(token));
            } else {
                // Load the resource only if the archive holds a file by this name
                FontRenderer loadedResource;
                // hasFile is checked first, so getGroupId is only asked about names the archive
                // holds.
                if (Archive.hasFile(this.archive, token.name, "", -286523640)) {
                    // The group id is then used to look up the file id, with an empty file name.
                    int archiveResourceId = this.archive.getGroupId(token.name, (byte) -8);
                    loadedResource = LifecycleState.loadFont(
                        this.archive, this.backingArchive, 
                        archiveResourceId, 
                        Archive.getFileId(this.archive, archiveResourceId, "", (byte) 38), 
                        (byte) 32
                    );
                } else {
                    loadedResource = null;
                }
                
                // Cache and add the loaded resource
                if (loadedResource != null) {
                    // A null load is never cached, so a missing name costs an archive lookup on
                    // every call.
                    cache.put(token, loadedResource);
                    loadedResources.put(token, loadedResource);
                }
            }
        }
        
        return loadedResources;
    }
	
	/**
	 * Same lookup-then-load sequence as loadResources; only the guard arguments passed along
	 * differ.
	 */
	public HashMap loadResourcesAlt(NameKey[] keys) {
        HashMap loadedResources = new HashMap();
        
        for (NameKey token : keys) {
            FontRenderer resource;
            
            // Check if the resource is already cached
            if (cache.containsKey(token)) {
                resource = (FontRenderer) cache.get(token);
                loadedResources.put(token, resource);
            } else {
                // Load the resource only if the archive holds a file by this name
                if (Archive.hasFile(this.archive, token.name, "", 418960674)) {
                    int groupId = this.archive.getGroupId(token.name, (byte) 58);
                    resource = LifecycleState.loadFont(
                        this.archive, this.backingArchive, 
                        groupId, 
                        Archive.getFileId(this.archive, groupId, "", (byte) 44), 
                        (byte) 122
                    );
                } else {
                    resource = null;
                }
                
                // Cache and add the loaded resource
                if (resource != null) {
                    cache.put(token, resource);
                    loadedResources.put(token, resource);
                }
            }
        }
        
        return loadedResources;
    }
	
	/**
	 * Static form of the same loader, working on an explicit mapper's cache and archives.
	 */
	public static HashMap loadResourcesFor(ResourceMapper resourceMapper, NameKey[] keys) {
        if (resourceMapper == null) {
        	return resourceMapper.loadResourcesAlt(keys);
        }
        
        HashMap loadedResources = new HashMap();
        
        for (NameKey entry : keys) {
            FontRenderer resource;
            
            // Check if the resource is already cached
            if (resourceMapper.cache.containsKey(entry)) {
                resource = (FontRenderer) resourceMapper.cache.get(entry);
                loadedResources.put(entry, resource);
            } else {
                // Load the resource only if the archive holds a file by this name
                if (Archive.hasFile(resourceMapper.archive, entry.name, "", 2017813426)) {
                    int groupId = resourceMapper.archive.getGroupId(entry.name, (byte) 89);
                    resource = LifecycleState.loadFont(
                        resourceMapper.archive, resourceMapper.backingArchive, 
                        groupId, 
                        Archive.getFileId(resourceMapper.archive, groupId, "", (byte) -19), 
                        (byte) 67
                    );
                } else {
                    resource = null;
                }
                
                // Cache and add the loaded resource
                if (resource != null) {
                    resourceMapper.cache.put(entry, resource);
                    loadedResources.put(entry, resource);
                }
            }
        }
        
        return loadedResources;
    }

	static int counter;

	/**
	 * Among the first length values, finds the index of the smallest value strictly above
	 * values[length] and returns -1 when no value is above it. For example, values {5, 9, 7, 6}
	 * with length 3 have target 6: 9 is taken first and then replaced by 7, giving index 2. Ties
	 * keep the earliest index because the comparison is strict. values needs at least length + 1
	 * elements.
	 */
	public static int findNextGreater(Codebook codebook, int[] values, int length) {
        if (codebook == null) {
            return codebook.highNeighbor(values, length);
        }

        int targetValue = values[length];
        int bestIndex = -1;
        int bestValue = Integer.MAX_VALUE;

        for (int i = 0; i < length; i++) {
            int currentValue = values[i];
            if (currentValue > targetValue && currentValue < bestValue) {
                bestIndex = i;
                bestValue = currentValue;
            }
        }

        return bestIndex;
    }
	
	/**
	 * Same loading as loadResources, but checkMode must be below -1 or IllegalStateException is
	 * thrown at the first key. An empty key array therefore returns an empty map for any
	 * checkMode.
	 */
	public HashMap loadResourcesChecked(NameKey[] keys, byte checkMode) {
		try {
	        HashMap loadedResources = new HashMap();
	        
	        for (NameKey token : keys) {
	            if (checkMode >= -1) {
	                throw new IllegalStateException();
	            }

	            FontRenderer resource;
	            
	            // Check if the resource is already cached
	            if (cache.containsKey(token)) {
	                if (checkMode >= -1) {
	                    throw new IllegalStateException();
	                }
	                resource = (FontRenderer) cache.get(token);
	                loadedResources.put(token, resource);
	            } else {
	                // Load the resource only if the archive holds a file by this name
	                if (Archive.hasFile(this.archive, token.name, "", 1969372682)) {
	                    int archiveResourceId = this.archive.getGroupId(token.name, (byte) -85);
	                    resource = LifecycleState.loadFont(
	                        this.archive, this.backingArchive, 
	                        archiveResourceId, 
	                        Archive.getFileId(this.archive, archiveResourceId, "", (byte) -9), 
	                        (byte) 34
	                    );
	                } else {
	                    if (checkMode >= -1) {
	                        throw new IllegalStateException();
	                    }
	                    resource = null;
	                }
	                
	                // Cache and add the loaded resource
	                if (resource != null) {
	                    cache.put(token, resource);
	                    loadedResources.put(token, resource);
	                }
	            }
	        }
	        
	        return loadedResources;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vc.al(").append(')').toString());
		}
    }

	/**
	 * Archive searched for names, group ids and file ids.
	 */
	Archive archive;

	/**
	 * Second archive, passed through to loadFont together with the first.
	 */
	Archive backingArchive;

	/**
	 * NameKey to FontRenderer memo shared by every loader of this instance.
	 */
	HashMap cache;

	public ResourceMapper(Archive archive, Archive backingArchive) {
        this.archive = archive;
        this.backingArchive = backingArchive;
        this.cache = new HashMap();
    }
	
	/**
	 * True for ids in the scaled EMPTY to THREE range inclusive, or equal to the scaled NINE
	 * value. An id at or above the lower bound throws IllegalStateException unless guard exceeds
	 * 255.
	 */
	public static boolean isSelected(int id, short guard) {
		try {
			if (id >= 803457887 * DebugCommands.EMPTY.value) {
				if (guard <= 255) {
					throw new IllegalStateException();
				}
				if (id <= 803457887 * DebugCommands.THREE.value) {
					return true;
				}
				if (guard <= 255) {
					throw new IllegalStateException();
				}
			}
			return (803457887 * DebugCommands.NINE.value) == id;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vc.al(").append(')').toString());
		}
    }
}
