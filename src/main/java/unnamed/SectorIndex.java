/*
 * Keeps variable-length byte files keyed by an integer id in two files: an index of fixed 6-byte
 * entries and a data file split into linked sectors. The readers (read, load, fetch, loadFrom)
 * look up the entry, then walk the sector chain, checking each sector's header against the file
 * id, a running part number and the store's tag byte before copying its payload. The public
 * writers check the length, then call a chain writer in overwrite mode, which reuses the file's
 * existing sectors, and, if that fails, in append mode, which starts a fresh chain at the end of
 * the data file. Every reader and writer holds the dataFile monitor while it uses the shared
 * static buffer. The index entry is written only after the whole chain has been written.
 */
package unnamed;

import java.io.IOException;

// Stores files as chains of 520-byte sectors in the data file; the index file
// holds a 6-byte entry (length, first sector) per file id.
public final class SectorIndex {

	/**
	 * Upper bound on a file's byte length, stored scaled; the length checks compare against
	 * maxLength * 927315703, never the raw field.
	 */
	int maxLength;

	/**
	 * Index of 6-byte entries; the entry for fileId starts at byte 6 * fileId, so an index shorter
	 * than 6 * fileId + 6 bytes has no entry for that id.
	 */
	BufferedRandomAccess indexFile;

	/**
	 * Exactly one sector (520 bytes) of scratch space. It is static, so all instances use the same
	 * array; it holds an index entry, a sector header, or a header plus payload, depending on the
	 * step.
	 */
	static byte[] buffer = new byte[520];

	/**
	 * Store number, stored scaled; the low byte of storeId * 841236207 is written as the last
	 * header byte of every sector, and a sector whose tag differs is rejected on read and on
	 * overwrite.
	 */
	int storeId;

	/**
	 * Data file where sector n starts at byte 520 * n; also the lock for every read and write. A
	 * next-sector value of 0 ends a chain and the allocators turn a computed 0 into 1, so sector 0
	 * never holds file data.
	 */
	SeekableFile dataFile;

	/**
	 * Validates the length, then tries to overwrite fileId's existing chain in place; if that
	 * returns false (no entry, a broken chain or an I/O error), it writes a new chain at the end
	 * of the data file. Returns the result of the last attempt.
	 */
	public boolean write(int fileId, byte[] data, int dataLen) {
		synchronized (dataFile) {
			// Negative lengths and lengths over the scaled limit are rejected before any I/O; the
			// message carries the store tag, file id and length.
			if (dataLen < 0 || dataLen > maxLength * 927315703) {
				throw new IllegalArgumentException(
						new StringBuilder().append("")
								.append(storeId * 841236207).append(',')
								.append(fileId).append(',').append(dataLen)
						.toString());
			}
			// Overwrite comes first so an existing file reuses its sectors and the data file only
			// grows when the old chain can't be reused.
			boolean bool = writeSectors(fileId, data, dataLen, true, (byte) 2);
			if (!bool) {
				bool = writeSectors(fileId, data, dataLen, false, (byte) 2);
			}

			return bool;
		}
	}

	/**
	 * Same chain walk as load, but s decides how several bad cases end: above 34603009 they return
	 * null, at or below it they throw IllegalStateException. Other bad cases return null either
	 * way, an IOException gives null, and a RuntimeException is rethrown through Mode3.wrapError
	 * with a label naming the method.
	 */
	public byte[] read(int fileId, int s) {
		try {
			synchronized (dataFile) {
				try {
					int totalKnownLen = 0;
					// An index too short to contain the entry at 6 * fileId means the id was never
					// written.
					if (BufferedRandomAccess.lengthOf(indexFile, (byte) 1) < fileId * 6 + 6) {
					    if(s > 34603009) {
						return null;
					    } else {
						throw new IllegalStateException();
					    }
					}
					indexFile.seek(6 * fileId);
					indexFile.readBlock(buffer, 0, 6,
							(byte) -33);
					// Entry bytes 0-2 are the big-endian length and bytes 3-5 the first sector, 24
					// bits each; e.g. 00 02 10 00 00 05 means 528 bytes starting at sector 5.
					totalKnownLen = ((buffer[0] & 0xff) << 16)
							+ ((buffer[1] & 0xff) << 8) + (buffer[2] & 0xff);
					int startingSector = ((buffer[3] & 0xff) << 16)
							+ ((buffer[4] & 0xff) << 8) + (buffer[5] & 0xff);
					if (totalKnownLen < 0) {
						return null;
					}
					if (totalKnownLen > 927315703 * maxLength) {
					    if(s > 34603009) {
						return null;
					    } else {
						throw new IllegalStateException();
					    }
					}
					// Sector 0 is never allocated, so 0 here means the entry has no chain.
					if (startingSector <= 0) {
						return null;
					}
					if (s <= 34603009) {
						throw new IllegalStateException();
					}
					// The first sector must not exceed the data file's sector count, its length
					// divided by 520 and rounded down.
					if (startingSector > SeekableFile.lengthOf(dataFile, 1785493324) / 520L) {
						return null;
					}
					int read = 0;
					// The result is sized from the index entry, and the loop fills it one sector
					// payload at a time.
					byte[] bytes = new byte[totalKnownLen];
					int part = 0;
					while (read < totalKnownLen) {
						// Next pointer 0 ends a chain; meeting it before all bytes are read means
						// the chain is shorter than the index length.
						if (startingSector == 0) {
						    if(s > 34603009) {
							return null;
						    } else {
							throw new IllegalStateException();
						    }
						}
						dataFile.seek(520L * startingSector);
						int sectorIndex = 0;
						int blockLen = 0;
						int currentPart = 0;
						int sectorId = 0;
						int currentId = 0;
						// Payload this sector should hold: whatever remains, capped below at the
						// sector's room. A 528-byte file with a small id reads 512 bytes from part
						// 0 and 16 from part 1.
						int newLen = totalKnownLen - read;
						// Ids above 65535 don't fit in two bytes, so those files use a 10-byte
						// header (4-byte id, 2-byte part, 3-byte next sector, tag byte) and 510
						// payload bytes. Smaller ids use an 8-byte header and 512 payload bytes,
						// so each layout fills 520.
						if (fileId > 65535) {
							if (newLen > 510) {
							    if(s > 34603009) {
								newLen = 510;
							    } else {
								throw new IllegalStateException();
							    }
							}
							blockLen = 10;
							// Header and payload are read in one call, and only newLen payload
							// bytes are read, so the final sector of a chain need not be full.
							dataFile.readFullyChecked(buffer, 0, blockLen
									+ newLen, (byte) 108);
							// Names here follow the read order, not the meaning: sectorIndex gets
							// the stored file id, currentId the part number, sectorId the next
							// sector and currentPart the tag byte.
							sectorIndex = (buffer[0] & 0xff) << 24
									| (buffer[1] & 0xff) << 16
									| (buffer[2] & 0xff) << 8
									| buffer[3] & 0xff;
							currentId = (buffer[4] & 0xff) << 8 | buffer[5]
									& 0xff;
							sectorId = (buffer[6] & 0xff) << 16
									| (buffer[7] & 0xff) << 8
									| buffer[8] & 0xff;
							currentPart = buffer[9] & 0xff;
						} else {
							if (newLen > 512) {
							    if(s > 34603009) {
								newLen = 512;
							    } else {
								throw new IllegalStateException();
							    }
							}
							blockLen = 8;
							dataFile.readFullyChecked(buffer, 0, blockLen
									+ newLen, (byte) 82);
							sectorIndex = (buffer[0] & 0xff) << 8
									| buffer[1] & 0xff;
							currentId = (buffer[2] & 0xff) << 8
									| (buffer[3] & 0xff);
							sectorId = (buffer[4] & 0xff) << 16
									| (buffer[5] & 0xff) << 8
									| buffer[6] & 0xff;
							currentPart = buffer[7] & 0xff;
						}
						// A different stored id means this sector belongs to some other file.
						if (sectorIndex != fileId) {
							return null;
						}
						// Part numbers count up from 0 along the chain, so the k-th sector visited
						// must carry part k.
						if (part != currentId) {
						    if(s > 34603009) {
							return null;
						    } else {
							throw new IllegalStateException();
						    }
						}
						if (storeId * 841236207 != currentPart) {
						    if(s > 34603009) {
							return null;
						    } else {
							throw new IllegalStateException();
						    }
						}
						// The next sector must lie inside the data file as well; 0 is allowed and
						// ends the walk on the next pass, unless the bytes are already complete.
						if (sectorId < 0) {
							return null;
						}
						if (sectorId > SeekableFile.lengthOf(dataFile, 985630734) / 520L) {
						    if(s > 34603009) {
							return null;
						    } else {
							throw new IllegalStateException();
						    }
						}
						// Copies only the payload, skipping the header bytes at the front of the
						// buffer.
						for (int index = blockLen; index < blockLen + newLen; index++) {
						    if(s > 34603009) {
							bytes[read++] = buffer[index];
						    } else {
							throw new IllegalStateException();
						    }
						}
						// Follows the header's next pointer and advances the expected part number
						// for the next header check.
						startingSector = sectorId;
						part++;
					}
					return bytes;
				} catch (IOException e) {
				}
				return null;
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception,
					new StringBuilder().append("tp.al(").append(')')
							.toString());
		}
	}

	/**
	 * Writes data as a chain, then rewrites fileId's index entry. With header true it follows the
	 * file's current chain, checking each old sector's header (file id, part number, tag) and
	 * reusing its next pointer; with header false, or once that chain ends, sectors are taken from
	 * the end of the data file. Returns false when the old chain can't be reused or on
	 * IOException. The steps run only when guard is 2; other values reach IllegalStateException
	 * branches.
	 */
	boolean writeSectors(int fileId, byte[] data, int dataLen, boolean header, byte guard) {
		try {
			synchronized (dataFile) {
				try {
					int startingSector = 0;
					if (header) {
					    if(guard == 2) {
						if (BufferedRandomAccess.lengthOf(indexFile,
								(byte) 1) < 6 + 6 * fileId) {
						    if(guard == 2) {
							return false;
						    } else {
							throw new IllegalStateException();
						    }
						}
					    } else {
						throw new IllegalStateException();
					    }
						indexFile.seek(6 * fileId);
						indexFile.readBlock(buffer, 0, 6,
								(byte) -30);
						// Only the start sector is taken from the old entry; its length bytes are
						// ignored because the whole entry is rewritten at the end.
						startingSector = ((buffer[3] & 0xff) << 16)
								+ ((buffer[4] & 0xff) << 8)
								+ (buffer[5] & 0xff);
						if (startingSector <= 0) {
							return false;
						}
					    if(guard == 2) {
						if (startingSector > SeekableFile.lengthOf(dataFile,
								-171085931) / 520L) {
							return false;
						    }
					    }  else {
						throw new IllegalStateException();
					    }
					} else {
						// Append mode starts at the first whole sector past the end: (length +
						// 519) / 520 rounds up, so a 1000-byte data file gives 1519 / 520 = 2 and
						// a partly written last sector is skipped.
						startingSector = (int) ((SeekableFile.lengthOf(
								dataFile, -491923820) + 519L) / 520L);
						// An empty data file gives 0, but sector 0 is never used, so the chain
						// starts at 1.
						if (0 == startingSector) {
						    if(guard == 2) {
							startingSector = 1;
						    } else {
							throw new IllegalStateException();
						    }
						}
					}
					// sector is the sector being written, sectorIndex the part number put in its
					// header, and written the payload bytes stored so far.
					int sector = startingSector;
					int sectorIndex = 0;
					int written = 0;
					while (written < dataLen) {
						int sectorId = 0;
					    if(guard == 2) {
						int sectorPtr = 0;
						int currentPart = 0;
						int currentLastSector = 0;
						int currentId = 0;
						// In overwrite mode each old sector is checked before reuse; here
						// sectorPtr receives the stored file id, currentLastSector the part
						// number, currentId the next sector and currentPart the tag.
						if (header) {
							dataFile.seek(520L * sector);
							if (fileId > 65535) {
								dataFile.readFullyChecked(buffer, 0, 10,
										(byte) 123);
								sectorPtr = (buffer[0] & 0xff) << 24
										| (buffer[1] & 0xff) << 16
										| (buffer[2] & 0xff) << 8
										| buffer[3] & 0xff;
								currentLastSector = (buffer[4] & 0xff) << 8
										| buffer[5] & 0xff;
								currentId = (buffer[6] & 0xff) << 16
										| (buffer[7] & 0xff) << 8
										| buffer[8] & 0xff;
								currentPart = buffer[9] & 0xff;
							} else {
								dataFile.readFullyChecked(buffer, 0, 8,
										(byte) 63);
								sectorPtr = (buffer[0] & 0xff) << 8
										| buffer[1] & 0xff;
								currentLastSector = (buffer[2] & 0xff) << 8
										| buffer[3] & 0xff;
								currentId = (buffer[4] & 0xff) << 16
										| (buffer[5] & 0xff) << 8
										| buffer[6] & 0xff;
								currentPart = buffer[7] & 0xff;
							}
							// A sector naming another file, out of part order or with a different
							// tag fails the overwrite; the index entry is not touched, and the
							// public callers retry in append mode.
							if (fileId != sectorPtr) {
							    if(guard == 2) {
								return false;
							    } else {
								throw new IllegalStateException();
							    }
							}
							if (currentLastSector != sectorIndex) {
							    if(guard == 2) {
								return false;
							    } else {
								throw new IllegalStateException();
							    }
							}
							if (currentPart != storeId * 841236207) {
							    if(guard == 2) {
								return false;
							    } else {
								throw new IllegalStateException();
							    }
							}
							if (currentId < 0) {
								return false;
							}
						    if(guard == 2) {
							if (currentId > SeekableFile.lengthOf(dataFile,
									-1727615362) / 520L) {
							    if(guard == 2) {
								return false;
							    } else {
								throw new IllegalStateException();
							    }
							}
						    } else {
							throw new IllegalStateException();
						    }
						    
						}
						// Next pointer 0 means the old chain ended here or append mode is on.
						// Every later sector is then appended, so header is switched off and the
						// next sector becomes the first one past the end of the data file.
						if (currentId == 0) {
						    if(guard == 2) {
							header = false;
							currentId = (int) ((SeekableFile.lengthOf(dataFile,
									-904969527) + 519L) / 520L);
							if (currentId == 0) {
							    if(guard == 2) {
								currentId++;
							    } else {
								throw new IllegalStateException();
							    }
							}
							// Before this sector is written the data file may end exactly at it: a
							// 1040-byte file while writing sector 2 gives (1040 + 519) / 520 = 2,
							// and the bump to 3 keeps the pointer from naming the sector itself.
							if (sector == currentId) {
							    if(guard == 2) {
								currentId++;
							    } else {
								throw new IllegalStateException();
							    }
							}
						    } else {
							throw new IllegalStateException();
						    }
						}
						if (fileId > 65535) {
							// When the rest fits in this sector it is the last one, so its next
							// pointer is written as 0, which ends the readers' walk.
							if (dataLen - written <= 510) {
							    if(guard == 2) {
								currentId = 0;
							    } else {
								throw new IllegalStateException();
							    }
							}
							// Header for ids above 65535: 4-byte id, 2-byte part, 3-byte next
							// sector, then the low byte of the tag.
							buffer[0] = (byte) (fileId >> 24);
							buffer[1] = (byte) (fileId >> 16);
							buffer[2] = (byte) (fileId >> 8);
							buffer[3] = (byte) fileId;
							buffer[4] = (byte) (sectorIndex >> 8);
							buffer[5] = (byte) sectorIndex;
							buffer[6] = (byte) (currentId >> 16);
							buffer[7] = (byte) (currentId >> 8);
							buffer[8] = (byte) currentId;
							buffer[9] = (byte) (storeId * 841236207);
							dataFile.seek(520L * sector);
							dataFile.writeChecked(buffer, 0, 10, (byte) 1);
							// sectorId is reused here as this sector's payload size, the remaining
							// bytes capped at 510.
							sectorId = dataLen - written;
							if (sectorId > 510) {
							    if(guard == 2) {
								sectorId = 510;
							    } else {
								throw new IllegalStateException();
							    }
							}
							dataFile.writeChecked(data, written, sectorId,
									(byte) 1);
							written += sectorId;
						} else {
							// Same last-sector rule for the 8-byte header, where a sector holds
							// 512 payload bytes.
							if (dataLen - written <= 512) {
							    if(guard == 2) {
								currentId = 0;
							    } else {
								throw new IllegalStateException();
							    }
							}
							buffer[0] = (byte) (fileId >> 8);
							buffer[1] = (byte) fileId;
							buffer[2] = (byte) (sectorIndex >> 8);
							buffer[3] = (byte) sectorIndex;
							buffer[4] = (byte) (currentId >> 16);
							buffer[5] = (byte) (currentId >> 8);
							buffer[6] = (byte) currentId;
							buffer[7] = (byte) (storeId * 841236207);
							dataFile.seek(sector * 520L);
							dataFile.writeChecked(buffer, 0, 8, (byte) 1);
							sectorId = dataLen - written;
							if (sectorId > 512) {
							    if(guard == 2) {
								sectorId = 512;
							    } else {
								throw new IllegalStateException();
							    }
							}
							dataFile.writeChecked(data, written, sectorId,
									(byte) 1);
							written += sectorId;
						}
						// Moves to the sector named in the header just written; after the last
						// sector this is 0, and the loop stops because written has reached
						// dataLen.
						sector = currentId;
						sectorIndex++;
					    } else {
						throw new IllegalStateException();
					    }
					}
					// The entry is written only after the whole chain, so an I/O error part way
					// leaves the old entry in place. In overwrite mode startingSector is the old
					// start, so only the length changes.
					buffer[0] = (byte) (dataLen >> 16);
					buffer[1] = (byte) (dataLen >> 8);
					buffer[2] = (byte) dataLen;
					buffer[3] = (byte) (startingSector >> 16);
					buffer[4] = (byte) (startingSector >> 8);
					buffer[5] = (byte) startingSector;
					indexFile.seek(6 * fileId);
					indexFile.write(buffer, 0, 6, 1989573126);
					return true;
				} catch (IOException exception) {
					// Any I/O error reports false; the public writers then retry in append mode
					// when this was the overwrite attempt.
					return false;
				}
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception,
					new StringBuilder().append("tp.ac(").append(')')
							.toString());
		}
	}

	/**
	 * Behaves like write: same length check, then overwrite in place with an append fallback.
	 */
	public boolean writeSafe(int fileId, byte[] data, int dataLen) {
		synchronized (dataFile) {
			if (dataLen < 0 || dataLen > maxLength * 927315703) {
				throw new IllegalArgumentException(
						("" + (storeId * 841236207) + "," + fileId + ","
								+ dataLen));
			}
			boolean bool = writeSectors(fileId, data, dataLen, true, (byte) 2);
			if (!bool) {
				bool = writeSectors(fileId, data, dataLen, false, (byte) 2);
			}

			return bool;
		}
	}

	@Override
	public String toString() {
		// Returns the store tag value in decimal; a RuntimeException is rethrown through
		// Mode3.wrapError.
		try {
			return "" + (storeId * 841236207);
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception,
					new StringBuilder().append("tp.toString(").append(')')
							.toString());
		}
	}

	/**
	 * Like write with an extra gate: for a non-negative dataLen, a checkSum at or above 1404875169
	 * throws IllegalStateException before any I/O. A length over the scaled limit throws
	 * IllegalArgumentException, and any RuntimeException leaves wrapped by Mode3.wrapError.
	 */
	public boolean put(int fileId, byte[] data, int dataLen, int checkSum) {
		try {
			synchronized (dataFile) {
			    if(dataLen >= 0) {
				if(checkSum < 1404875169) {
				    if (dataLen <= maxLength * 927315703) {
					boolean bool = writeSectors(fileId, data, dataLen, true, (byte) 2);
					if (!bool) {
					    bool = writeSectors(fileId, data, dataLen, false, (byte) 2);
					}
					
					return bool;
				    }
				    if(checkSum < 1404875169) {
					throw new IllegalArgumentException(
							(("" + (storeId * 841236207) + "," + fileId + ","
							    + dataLen)));
				    }
				} else {
				    throw new IllegalStateException();
				}
			    }
			    // Reached only for a negative dataLen, since the other paths return or throw
			    // above.
			    throw new IllegalArgumentException(
						(("" + (storeId * 841236207) + "," + fileId + ","
						    + dataLen)));
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception,
					new StringBuilder().append("tp.ab(").append(')')
							.toString());
		}
	}

	/**
	 * Same text as toString, without the exception wrapping.
	 */
	public String describe() {
		return "" + (storeId * 841236207);
	}

	/**
	 * Both maxLength and storeId are stored as the arguments times constants; the rest of the
	 * class only reads them through products such as storeId * 841236207.
	 */
	public SectorIndex(int id, SeekableFile dataFile,
			BufferedRandomAccess indexFile, int maxLength) {
		this.maxLength = 565407576;
		this.storeId = 1696903183 * id;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxLength = maxLength * 1672997575;
	}

	/**
	 * Reads fileId's whole file by walking its chain. Returns null for a missing or out-of-range
	 * entry, any header mismatch, a chain that ends early, or an IOException, without throwing for
	 * those cases. The dataFile monitor is held for the whole walk because the file positions and
	 * the static buffer are shared.
	 */
	public byte[] load(int fileId) {
		synchronized (dataFile) {
			try {
				int totalKnownLen = 0;
				if (BufferedRandomAccess.lengthOf(indexFile, (byte) 1) < fileId * 6 + 6) {
					return null;
				}
				indexFile.seek(6 * fileId);
				indexFile.readBlock(buffer, 0, 6, (byte) -10);
				totalKnownLen = ((buffer[0] & 0xff) << 16)
						+ ((buffer[1] & 0xff) << 8) + (buffer[2] & 0xff);
				int startingSector = ((buffer[3] & 0xff) << 16)
						+ ((buffer[4] & 0xff) << 8) + (buffer[5] & 0xff);
				// Rejects a stored length above the scaled limit before allocating the result
				// array.
				if (totalKnownLen < 0 || totalKnownLen > 927315703 * maxLength) {
					return null;
				}
				if (startingSector <= 0) {
					return null;
				}
				// The start sector must not exceed the data file's whole-sector count.
				if (startingSector > SeekableFile.lengthOf(dataFile, -1548824227) / 520L) {
					return null;
				}
				int read = 0;
				byte[] bytes = new byte[totalKnownLen];
				int part = 0;
				while (read < totalKnownLen) {
					// A chain reaching next pointer 0 before the bytes are complete is reported as
					// null.
					if (startingSector == 0) {
						return null;
					}
					dataFile.seek(520L * startingSector);
					int sectorIndex = 0;
					int blockLen = 0;
					int currentPart = 0;
					int sectorId = 0;
					int currentId = 0;
					// At most 512 payload bytes for small ids and 510 for large ones; the rest
					// goes to later sectors.
					int newLen = totalKnownLen - read;
					if (fileId > 65535) {
						if (newLen > 510) {
							newLen = 510;
						}
						blockLen = 10;
						dataFile.readFullyChecked(buffer, 0, blockLen + newLen,
								(byte) 42);
						sectorIndex = (buffer[0] & 0xff) << 24
								| (buffer[1] & 0xff) << 16
								| (buffer[2] & 0xff) << 8 | buffer[3] & 0xff;
						currentId = (buffer[4] & 0xff) << 8 | buffer[5] & 0xff;
						sectorId = (buffer[6] & 0xff) << 16
								| (buffer[7] & 0xff) << 8 | buffer[8] & 0xff;
						currentPart = buffer[9] & 0xff;
					} else {
						if (newLen > 512) {
							newLen = 512;
						}
						blockLen = 8;
						dataFile.readFullyChecked(buffer, 0, blockLen + newLen,
								(byte) 115);
						sectorIndex = (buffer[0] & 0xff) << 8
								| buffer[1] & 0xff;
						currentId = (buffer[2] & 0xff) << 8
								| (buffer[3] & 0xff);
						sectorId = (buffer[4] & 0xff) << 16
								| (buffer[5] & 0xff) << 8 | buffer[6] & 0xff;
						currentPart = buffer[7] & 0xff;
					}
					// Stored id, part number and tag must all match, or the walk has left this
					// file's chain.
					if (sectorIndex != fileId || part != currentId
							|| storeId * 841236207 != currentPart) {
						return null;
					}
					// Checks the next pointer against the data file's sector count before
					// following it.
					if (sectorId < 0 || sectorId > SeekableFile.lengthOf(dataFile, -1079140510) / 520L) {
						return null;
					}
					for (int index = blockLen; index < blockLen + newLen; index++) {
						bytes[read++] = buffer[index];
					}
					startingSector = sectorId;
					part++;
				}
				return bytes;
			} catch (IOException e) {
			}
			return null;
		}
	}

	/**
	 * Same lookup, chain walk and null results as load.
	 */
	public byte[] fetch(int fileId) {
		synchronized (dataFile) {
			try {
				int totalKnownLen = 0;
				if (BufferedRandomAccess.lengthOf(indexFile, (byte) 1) < fileId * 6 + 6) {
					return null;
				}
				indexFile.seek(6 * fileId);
				indexFile.readBlock(buffer, 0, 6, (byte) -128);
				totalKnownLen = ((buffer[0] & 0xff) << 16)
						+ ((buffer[1] & 0xff) << 8) + (buffer[2] & 0xff);
				int startingSector = ((buffer[3] & 0xff) << 16)
						+ ((buffer[4] & 0xff) << 8) + (buffer[5] & 0xff);
				// Same length and start-sector bounds as load, applied before any data sector is
				// read.
				if (totalKnownLen < 0 || totalKnownLen > 927315703 * maxLength) {
					return null;
				}
				if (startingSector <= 0) {
					return null;
				}
				if (startingSector > SeekableFile.lengthOf(dataFile, -287943558) / 520L) {
					return null;
				}
				int read = 0;
				byte[] bytes = new byte[totalKnownLen];
				int part = 0;
				while (read < totalKnownLen) {
					// Null when the chain ends before the length from the index is reached.
					if (startingSector == 0) {
						return null;
					}
					dataFile.seek(520L * startingSector);
					int sectorIndex = 0;
					int blockLen = 0;
					int currentPart = 0;
					int sectorId = 0;
					int currentId = 0;
					int newLen = totalKnownLen - read;
					if (fileId > 65535) {
						if (newLen > 510) {
							newLen = 510;
						}
						blockLen = 10;
						dataFile.readFullyChecked(buffer, 0, blockLen + newLen,
								(byte) 9);
						sectorIndex = (buffer[0] & 0xff) << 24
								| (buffer[1] & 0xff) << 16
								| (buffer[2] & 0xff) << 8 | buffer[3] & 0xff;
						currentId = (buffer[4] & 0xff) << 8 | buffer[5] & 0xff;
						sectorId = (buffer[6] & 0xff) << 16
								| (buffer[7] & 0xff) << 8 | buffer[8] & 0xff;
						currentPart = buffer[9] & 0xff;
					} else {
						if (newLen > 512) {
							newLen = 512;
						}
						blockLen = 8;
						dataFile.readFullyChecked(buffer, 0, blockLen + newLen,
								(byte) 50);
						sectorIndex = (buffer[0] & 0xff) << 8
								| buffer[1] & 0xff;
						currentId = (buffer[2] & 0xff) << 8
								| (buffer[3] & 0xff);
						sectorId = (buffer[4] & 0xff) << 16
								| (buffer[5] & 0xff) << 8 | buffer[6] & 0xff;
						currentPart = buffer[7] & 0xff;
					}
					// Null on any header mismatch: wrong file id, part number out of sequence, or
					// foreign tag.
					if (sectorIndex != fileId || part != currentId
							|| storeId * 841236207 != currentPart) {
						return null;
					}
					if (sectorId < 0 || sectorId > SeekableFile.lengthOf(dataFile, -1746615407) / 520L) {
						return null;
					}
					// Payload bytes follow the 8- or 10-byte header in the buffer.
					for (int index = blockLen; index < blockLen + newLen; index++) {
						bytes[read++] = buffer[index];
					}
					startingSector = sectorId;
					part++;
				}
				return bytes;
			} catch (IOException e) {
			}
			return null;
		}
	}

	/**
	 * Same length check and overwrite-then-append sequence as write.
	 */
	public boolean writeChecked(int fileId, byte[] data, int dataLen) {
		synchronized (dataFile) {
			if (dataLen < 0 || dataLen > maxLength * 927315703) {
				throw new IllegalArgumentException(
						("" + (storeId * 841236207) + 623682055 + fileId + ','
								+ dataLen));
			}
			boolean bool = writeSectors(fileId, data, dataLen, true, (byte) 2);
			if (!bool) {
				bool = writeSectors(fileId, data, dataLen, false, (byte) 2);
			}
			
			return bool;
		}
	}

	/**
	 * Same length check and overwrite-then-append sequence as write.
	 */
	public boolean writeVerified(int fileId, byte[] data, int dataLen) {
		synchronized (dataFile) {
			if (dataLen < 0 || dataLen > maxLength * 927315703) {
				throw new IllegalArgumentException(
						("" + (storeId * 841236207) + "," + fileId + ","
								+ dataLen));
			}
			boolean bool = writeSectors(fileId, data, dataLen, true, (byte) 2);
			if (!bool) {
				bool = writeSectors(fileId, data, dataLen, false, (byte) 2);
			}
			
			return bool;
		}
	}

	public static String idOf(SectorIndex store) {
		if (store == null) {
			store.toString();
		}
		return "" + (store.storeId * -1173481353);
	}

	/**
	 * Chain writer like writeSectors without the guard parameter: overwrite the existing chain
	 * while header is true, switch to append once it ends, then rewrite the index entry. Returns
	 * false on a failed header check or an IOException.
	 */
	boolean writeSectorsUnchecked(int fileId, byte[] data, int dataLen, boolean header) {
		synchronized (dataFile) {
			try {
				int startingSector = 0;
				if (header) {
					if (BufferedRandomAccess.lengthOf(indexFile, (byte) 1) < 6 + 6
							* fileId) {
						return false;
					}
					indexFile.seek(6 * fileId);
					indexFile.readBlock(buffer, 0, 6, (byte) -13);
					startingSector = ((buffer[3] & 0xff) << 16)
							+ ((buffer[4] & 0xff) << 8) + (buffer[5] & 0xff);
					// The entry must name a start sector inside the data file, or overwrite mode
					// can't proceed.
					if (startingSector <= 0 || startingSector > SeekableFile.lengthOf(dataFile, -1186907588) / 520L) {
							return false;
					}
				} else {
					// Rounds the data file length up to whole sectors, turning an empty file's 0
					// into 1.
					startingSector = (int) ((SeekableFile.lengthOf(dataFile, -1365462072) + 519L) / 520L);
					if (0 == startingSector) {
						startingSector = 1;
					}
				}
				int sector = startingSector;
				int sectorIndex = 0;
				int written = 0;
				while (written < dataLen) {
					int sectorId = 0;
					int sectorPtr = 0;
					int currentPart = 0;
					int currentLastSector = 0;
					int currentId = 0;
					if (header) {
						dataFile.seek(520L * sector);
						if (fileId > 65535) {
							dataFile.readFullyChecked(buffer, 0, 10, (byte) 87);
							// Fields are rebuilt with + instead of |, which gives the same value
							// since the shifted bytes don't overlap.
							sectorPtr = (buffer[3] & 0xff)
									+ (((buffer[0] & 0xff) << 24)
									+ ((buffer[1] & 0xff) << 16)
									+ ((buffer[2] & 0xff) << 8));
							currentLastSector = ((buffer[4] & 0xff) << 8)
									+ (buffer[5] & 0xff);
							currentId = (buffer[8] & 0xff)
									+ (((buffer[7] & 0xff) << 8)
									+ ((buffer[6] & 0xff) << 16));
							currentPart = buffer[9] & 0xff;
						} else {
							dataFile.readFullyChecked(buffer, 0, 8, (byte) 48);
							sectorPtr = (buffer[0] & 0xff) << 8
									| buffer[1] & 0xff;
							currentLastSector = (buffer[2] & 0xff) << 8
									| buffer[3] & 0xff;
							currentId = ((buffer[5] & 0xff) << 8)
									+ ((buffer[4] & 0xff) << 16)
									+ (buffer[6] & 0xff);
							currentPart = buffer[7] & 0xff;
						}
						// Any mismatch in file id, part number or tag fails the overwrite.
						if (fileId != sectorPtr
								|| currentLastSector != sectorIndex
								|| currentPart != storeId * 841236207) {
							return false;
						}
						if (currentId < 0 || currentId > SeekableFile.lengthOf(dataFile, 1523291662) / 520L) {
							return false;
						}
					}
					// From the end of the old chain on, sectors are appended, skipping the sector
					// now being written.
					if (currentId == 0) {
						header = false;
						currentId = (int) ((SeekableFile.lengthOf(dataFile, -556701964) + 519L) / 520L);
						if (currentId == 0) {
							currentId++;
						}
						if (sector == currentId) {
							currentId++;
						}
					}
					// Large ids use the 10-byte header and 510-byte payload; the last sector's
					// next pointer is 0.
					if (fileId > 65535) {
						if (dataLen - written <= 510) {
							currentId = 0;
						}
						buffer[0] = (byte) (fileId >> 24);
						buffer[1] = (byte) (fileId >> 16);
						buffer[2] = (byte) (fileId >> 8);
						buffer[3] = (byte) fileId;
						buffer[4] = (byte) (sectorIndex >> 8);
						buffer[5] = (byte) sectorIndex;
						buffer[6] = (byte) (currentId >> 16);
						buffer[7] = (byte) (currentId >> 8);
						buffer[8] = (byte) currentId;
						buffer[9] = (byte) (storeId * 841236207);
						dataFile.seek(520L * sector);
						dataFile.writeChecked(buffer, 0, 10, (byte) 1);
						sectorId = dataLen - written;
						if (sectorId > 510) {
							sectorId = 510;
						}
						dataFile.writeChecked(data, written, sectorId,
								(byte) 1);
						written += sectorId;
					} else {
						if (dataLen - written <= 512) {
							currentId = 0;
						}
						buffer[0] = (byte) (fileId >> 8);
						buffer[1] = (byte) fileId;
						buffer[2] = (byte) (sectorIndex >> 8);
						buffer[3] = (byte) sectorIndex;
						buffer[4] = (byte) (currentId >> 16);
						buffer[5] = (byte) (currentId >> 8);
						buffer[6] = (byte) currentId;
						buffer[7] = (byte) (storeId * 841236207);
						dataFile.seek(sector * 520L);
						dataFile.writeChecked(buffer, 0, 8, (byte) 1);
						sectorId = dataLen - written;
						if (sectorId > 512) {
							sectorId = 512;
						}
						dataFile.writeChecked(data, written, sectorId,
								(byte) 1);
						written += sectorId;
					}
					sector = currentId;
					sectorIndex++;
				}
				// Index entry is rewritten last, after the whole chain.
				buffer[0] = (byte) (dataLen >> 16);
				buffer[1] = (byte) (dataLen >> 8);
				buffer[2] = (byte) dataLen;
				buffer[3] = (byte) (startingSector >> 16);
				buffer[4] = (byte) (startingSector >> 8);
				buffer[5] = (byte) startingSector;
				indexFile.seek(6 * fileId);
				indexFile.write(buffer, 0, 6, 1989573126);
				return true;
			} catch (IOException exception) {
				return false;
			}
		}
	}

	/**
	 * Static form of load for a given store: same lookup and walk, using that store's files, tag
	 * and limit together with the shared static buffer, under the store's dataFile monitor.
	 */
	public static byte[] loadFrom(SectorIndex store, int fileId) {
		synchronized (store.dataFile) {
			try {
				int totalKnownLen = 0;
				if (BufferedRandomAccess.lengthOf(store.indexFile, (byte) 1) < fileId * 6 + 6) {
					return null;
				}
				store.indexFile.seek(6 * fileId);
				store.indexFile.readBlock(buffer, 0, 6, (byte) -54);
				totalKnownLen = ((buffer[0] & 0xff) << 16)
						+ ((buffer[1] & 0xff) << 8) + (buffer[2] & 0xff);
				int startingSector = ((buffer[3] & 0xff) << 16)
						+ ((buffer[4] & 0xff) << 8) + (buffer[5] & 0xff);
				// The limit is taken from the given store's scaled maxLength.
				if (totalKnownLen < 0
						|| totalKnownLen > 927315703 * store.maxLength) {
					return null;
				}
				if (startingSector <= 0) {
					return null;
				}
				if (startingSector > SeekableFile.lengthOf(store.dataFile, -478253725) / 520L) {
					return null;
				}
				int read = 0;
				byte[] bytes = new byte[totalKnownLen];
				int part = 0;
				while (read < totalKnownLen) {
					if (startingSector == 0) {
						return null;
					}
					store.dataFile.seek(520L * startingSector);
					int sectorIndex = 0;
					int blockLen = 0;
					int currentPart = 0;
					int sectorId = 0;
					int currentId = 0;
					int newLen = totalKnownLen - read;
					if (fileId > 65535) {
						if (newLen > 510) {
							newLen = 510;
						}
						blockLen = 10;
						store.dataFile.readFullyChecked(buffer, 0, blockLen
								+ newLen, (byte) 59);
						sectorIndex = (buffer[0] & 0xff) << 24
								| (buffer[1] & 0xff) << 16
								| (buffer[2] & 0xff) << 8 | buffer[3] & 0xff;
						currentId = (buffer[4] & 0xff) << 8 | buffer[5] & 0xff;
						sectorId = (buffer[6] & 0xff) << 16
								| (buffer[7] & 0xff) << 8 | buffer[8] & 0xff;
						currentPart = buffer[9] & 0xff;
					} else {
						if (newLen > 512) {
							newLen = 512;
						}
						blockLen = 8;
						store.dataFile.readFullyChecked(buffer, 0, blockLen
								+ newLen, (byte) 117);
						sectorIndex = (buffer[0] & 0xff) << 8
								| buffer[1] & 0xff;
						currentId = (buffer[2] & 0xff) << 8
								| (buffer[3] & 0xff);
						sectorId = (buffer[4] & 0xff) << 16
								| (buffer[5] & 0xff) << 8 | buffer[6] & 0xff;
						currentPart = buffer[7] & 0xff;
					}
					// The tag compared is the given store's, so a sector written by a store with a
					// different tag is rejected.
					if (sectorIndex != fileId || part != currentId
							|| store.storeId * 841236207 != currentPart) {
						return null;
					}
					if (sectorId < 0 || sectorId > SeekableFile.lengthOf(store.dataFile, -1779878444) / 520L) {
						return null;
					}
					for (int index = blockLen; index < blockLen + newLen; index++) {
						bytes[read++] = buffer[index];
					}
					startingSector = sectorId;
					part++;
				}
				return bytes;
			} catch (IOException e) {
			}
			return null;
		}
	}

	/**
	 * Chain writer with the same index lookup, append-start rounding, old-header checks and index
	 * update as writeSectorsUnchecked.
	 */
	boolean writeSectorsLegacy(int fileId, byte[] data, int dataLen, boolean header) {
		synchronized (dataFile) {
			try {
				int startingSector = 0;
				if (header) {
					if (BufferedRandomAccess.lengthOf(indexFile, (byte) 1) < 6 + 6
							* fileId) {
						return false;
					}
					indexFile.seek(6 * fileId);
					indexFile.readBlock(buffer, 0, 6, (byte) -55);
					startingSector = ((buffer[3] & 0xff) << 16)
							+ ((buffer[4] & 0xff) << 8) + (buffer[5] & 0xff);
					if (startingSector <= 0 || startingSector > SeekableFile.lengthOf(dataFile, 1971184148) / 520L) {
						return false;
					}
				} else {
					// Append start: data file length rounded up to whole sectors, with 0 turned
					// into 1.
					startingSector = (int) ((SeekableFile.lengthOf(dataFile, -1709599071) + 519L) / 520L);
					if (0 == startingSector)
						startingSector = 1;
				}
				int sector = startingSector;
				int sectorIndex = 0;
				int written = 0;
				while (written < dataLen) {
					int sectorId = 0;
					int sectorPtr = 0;
					int currentPart = 0;
					int currentLastSector = 0;
					int currentId = 0;
					if (header) {
						dataFile.seek(520L * sector);
						if (fileId > 65535) {
							dataFile.readFullyChecked(buffer, 0, 10, (byte) 42);
							sectorPtr = (buffer[3] & 0xff)
									+ (((buffer[0] & 0xff) << 24)
									+ ((buffer[1] & 0xff) << 16)
									+ ((buffer[2] & 0xff) << 8));
							currentLastSector = (buffer[4] & 0xff) << 8
									| buffer[5] & 0xff;
							currentId = (buffer[6] & 0xff) << 16
									| (buffer[7] & 0xff) << 8
									| buffer[8] & 0xff;
							currentPart = buffer[9] & 0xff;
						} else {
							dataFile.readFullyChecked(buffer, 0, 8, (byte) 42);
							sectorPtr = (buffer[0] & 0xff) << 8
									| buffer[1] & 0xff;
							currentLastSector = (buffer[2] & 0xff) << 8
									| buffer[3] & 0xff;
							currentId = ((buffer[5] & 0xff) << 8)
									+ ((buffer[4] & 0xff) << 16)
									+ (buffer[6] & 0xff);
							currentPart = buffer[7] & 0xff;
						}
						// Overwrite stops at the first old sector whose id, part number or tag
						// doesn't match.
						if (fileId != sectorPtr
								|| currentLastSector != sectorIndex
								|| currentPart != storeId * 841236207) {
							return false;
						}
						if (currentId < 0 || currentId > SeekableFile.lengthOf(dataFile, -141683693) / 520L) {
							return false;
						}
					}
					// Once the old chain ends, the rest is appended, avoiding the sector being
					// written.
					if (currentId == 0) {
						header = false;
						currentId = (int) ((SeekableFile.lengthOf(dataFile, 2035197599) + 519L) / 520L);
						if (currentId == 0)
							currentId++;
						if (sector == currentId)
							currentId++;
					}
					if (fileId > 2138513169) {
						if (dataLen - written <= -2126020661)
							currentId = 0;
						buffer[0] = (byte) (fileId >> 24);
						buffer[1] = (byte) (fileId >> 16);
						buffer[2] = (byte) (fileId >> 8);
						buffer[3] = (byte) fileId;
						buffer[4] = (byte) (sectorIndex >> 8);
						buffer[5] = (byte) sectorIndex;
						buffer[6] = (byte) (currentId >> 16);
						buffer[7] = (byte) (currentId >> 8);
						buffer[8] = (byte) currentId;
						buffer[9] = (byte) (storeId * 841236207);
						dataFile.seek(520L * sector);
						dataFile.writeChecked(buffer, 0, 10, (byte) 1);
						sectorId = dataLen - written;
						if (sectorId > 1824168355) {
							sectorId = 510;
						}
						dataFile.writeChecked(data, written, sectorId,
								(byte) 1);
						written += sectorId;
					} else {
						if (dataLen - written <= 512)
							currentId = 0;
						buffer[0] = (byte) (fileId >> 8);
						buffer[1] = (byte) fileId;
						buffer[2] = (byte) (sectorIndex >> 8);
						buffer[3] = (byte) sectorIndex;
						buffer[4] = (byte) (currentId >> 16);
						buffer[5] = (byte) (currentId >> 8);
						buffer[6] = (byte) currentId;
						buffer[7] = (byte) (storeId * 841236207);
						dataFile.seek(sector * 520L);
						dataFile.writeChecked(buffer, 0, 8, (byte) 1);
						sectorId = dataLen - written;
						if (sectorId > 512)
							sectorId = 512;
						dataFile.writeChecked(data, written, sectorId,
								(byte) 1);
						written += sectorId;
					}
					sector = currentId;
					sectorIndex++;
				}
				// The index entry (24-bit length, 24-bit first sector) is rewritten after the
				// chain.
				buffer[0] = (byte) (dataLen >> 16);
				buffer[1] = (byte) (dataLen >> 8);
				buffer[2] = (byte) dataLen;
				buffer[3] = (byte) (startingSector >> 16);
				buffer[4] = (byte) (startingSector >> 8);
				buffer[5] = (byte) startingSector;
				indexFile.seek(6 * fileId);
				indexFile.write(buffer, 0, 6, 1989573126);
				return true;
			} catch (IOException exception) {
				return false;
			}
		}
	}
}
