/*
 * Rebuilds a MIDI-style byte stream in data from a packed sequence whose status codes, delta times
 * and value kinds are each stored in their own block. The constructor works in two passes: it
 * first scans the status codes and controller numbers to count each kind of value, which gives the
 * output size and the start of every block. It then walks the statuses, the delta times and the
 * block cursors together to write one track chunk per track. While writing note-ons it records in
 * cache the notes played under each bank-plus-program key.
 */
package unnamed;

public class Sequence extends LinkedHashNode {

	/**
	 * Returns null when the archive yields no bytes; the three loaders differ only in the int
	 * passed to getFile.
	 */
	public static Sequence loadFromIndex(Archive arc, int parent, int child) {
		byte[] temp = arc.getFile(parent, child, 125028339);
		if (temp == null) {
			return null;
		}
		return new Sequence(new Buffer3(temp));
	}

	public static Sequence loadFromIndexAlt(Archive arc, int parent, int child) {
		byte[] temp = arc.getFile(parent, child, -1455213639);
		if (temp == null) {
			return null;
		}
		return new Sequence(new Buffer3(temp));
	}

	Sequence(Buffer3 b) {
		// position is kept scrambled; the multipliers encode and decode it
		b.position = (b.data.length - 3) * 944624261;
		// The last three bytes of the input hold the track count and the ticks per beat;
		// everything else is read from offset 0.
		int numTracks = Buffer3.readUnsignedByteStatic(b, (byte) 5);
		int beatTicks = b.readUShortAlt(520984687);
		// Starts with the 14 header bytes plus 10 fixed bytes per track, and grows as events are
		// counted.
		int numDataBytes = 14 + numTracks * 10;

		b.position = 0;

		int numNonsenseBytes = 0;
		int numControllerBytes = 0;
		int numProgramBytes = 0;
		int numChannelPressureBytes = 0;
		int numPitchBendBytes = 0;
		int numTransposeBytes = 0;
		int numNoteOffBytes = 0;
		int numNoteBytes = 0;

		// First pass reads only the status-code block, one code per event, with each track ended
		// by code 7.
		for (int track = 0; track < numTracks; track++) {

			int lastEventKind = -1;
			while (true) {
				int eventCode = Buffer3.readUnsignedByteStatic(b, (byte) 5);

				// A status byte is counted only when the code differs from the previous event's
				// low nibble. For example, code 0x12 followed by code 2 needs one status byte, but
				// any code with a nonzero high nibble always needs one, since it also changes the
				// channel.
				if (eventCode != lastEventKind) {
					numDataBytes++;
				}
				lastEventKind = eventCode & 0xf;

				if (eventCode == 7) {
					break;
				}

				// Code 23 is matched on the whole byte before the low-nibble kinds; any other low
				// nibble of 7 or more throws.
				if (eventCode == 23) {
					numNonsenseBytes++;
				} else if (lastEventKind == 0) {
					numNoteBytes++;
				} else if (lastEventKind == 1) {
					numNoteOffBytes++;
				} else if (lastEventKind == 2) {
					numControllerBytes++;
				} else if (lastEventKind == 3) {
					numPitchBendBytes++;
				} else if (lastEventKind == 4) {
					numChannelPressureBytes++;
				} else if (lastEventKind == 5) {
					numTransposeBytes++;
				} else if (lastEventKind == 6) {
					numProgramBytes++;
				} else {
					throw new RuntimeException();
				}
			}
		}

		// Adds the per-event payload sizes: 5 bytes for code 23 (two fixed bytes plus three
		// copied), 2 for two-byte kinds, 1 for channel pressure and program. numProgramBytes has
		// not yet been raised by the controller scan here.
		numDataBytes += 5 * numNonsenseBytes
				+ 2 * (numNoteBytes + numNoteOffBytes + numControllerBytes + numPitchBendBytes + numTransposeBytes)
				+ (numChannelPressureBytes + numProgramBytes);

		// The delta-time block follows the status codes: one smart per event plus one per track
		// for its end marker.
		int startPos = b.position * -602712499;
		int totalEvents = numTracks + numNonsenseBytes + numPitchBendBytes + numProgramBytes + numNoteBytes
				+ numTransposeBytes + numNoteOffBytes + numChannelPressureBytes + numControllerBytes;

		for (int i = 0; i < totalEvents; i++) {
			Buffer3.readSmartStatic(b, 1818571383);
		}

		// The output size grows by the input length of this delta block.
		numDataBytes += (b.position * -602712499 - startPos);

		// The controller-number block follows the delta times, so its cursor is the current
		// position.
		int controllerCursor = b.position * -602712499;

		int ccounter1 = 0;
		int ccounter33 = 0;
		int ccounter7 = 0;
		int ccounter39 = 0;
		int ccounter10 = 0;
		int ccounter42 = 0;
		int ccounter99 = 0;
		int ccounter98 = 0;
		int ccounter101 = 0;
		int ccounter100 = 0;
		int ccounter64To123 = 0;
		int ccounterOther = 0;

		int lastCommand = 0;
		for (int i = 0; i < numControllerBytes; i++) {
			// Controller numbers are stored as deltas modulo 128. For example, a previous number
			// of 120 plus a read byte of 10 gives 2.
			lastCommand = lastCommand + Buffer3.readUnsignedByteStatic(b, (byte) 5) & 127;
			if (lastCommand == 0 || lastCommand == 32) {
				// Values for controllers 0 and 32 share one block with the program-change values,
				// so they are counted together.
				numProgramBytes++;
			} else if (lastCommand == 1) {
				ccounter1++;
			} else if (lastCommand == 33) {
				ccounter33++;
			} else if (lastCommand == 7) {
				ccounter7++;
			} else if (lastCommand == 39) {
				ccounter39++;
			} else if (lastCommand == 10) {
				ccounter10++;
			} else if (lastCommand == 42) {
				ccounter42++;
			} else if (lastCommand == 99) {
				ccounter99++;
			} else if (lastCommand == 98) {
				ccounter98++;
			} else if (lastCommand == 101) {
				ccounter101++;
			} else if (lastCommand == 100) {
				ccounter100++;
			} else if (lastCommand == 64 || lastCommand == 65 || lastCommand == 120 || lastCommand == 121
					|| lastCommand == 123) {
				ccounter64To123++;
			} else {
				ccounterOther++;
			}
		}

		// Status codes start the input, so their cursor starts at 0, apart from the block-end
		// position.
		int statusCursor = 0;

		// each kind of value is stored in its own block; remember where each block starts
		int ccounter64To123Cursor = b.position * -602712499;
		// Each block's length is its count from the scans; this order must match the order in
		// which the encoder wrote the blocks.
		b.position += ccounter64To123 * 944624261;
		int transposeCursor = b.position * -602712499;
		b.position += numTransposeBytes * 944624261;
		int channelPressureCursor = b.position * -602712499;
		b.position += numChannelPressureBytes * 944624261;
		int pitchBendMsbCursor = b.position * -602712499;
		b.position += numPitchBendBytes * 944624261;
		int ccounter1Cursor = b.position * -602712499;
		b.position += ccounter1 * 944624261;
		int ccounter7Cursor = b.position * -602712499;
		b.position += ccounter7 * 944624261;
		int ccounter10Cursor = b.position * -602712499;
		b.position += ccounter10 * 944624261;
		int noteCursor = b.position * -602712499;
		// Note numbers for note-on, note-off and kind-5 events come from one shared block.
		b.position += (numNoteBytes + numNoteOffBytes + numTransposeBytes) * 944624261;
		int noteOnVelocityCursor = b.position * -602712499;
		b.position += numNoteBytes * 944624261;
		int ccounterOtherCursor = b.position * -602712499;
		b.position += ccounterOther * 944624261;
		int noteOffVelocityCursor = b.position * -602712499;
		b.position += numNoteOffBytes * 944624261;
		int ccounter33Cursor = b.position * -602712499;
		b.position += ccounter33 * 944624261;
		int ccounter39Cursor = b.position * -602712499;
		b.position += ccounter39 * 944624261;
		int ccounter42Cursor = b.position * -602712499;
		b.position += ccounter42 * 944624261;
		int ccounter0Cursor = b.position * -602712499;
		b.position += numProgramBytes * 944624261;
		int pitchBendLsbCursor = b.position * -602712499;
		b.position += numPitchBendBytes * 944624261;
		int ccounter99Cursor = b.position * -602712499;
		b.position += ccounter99 * 944624261;
		int ccounter98Cursor = b.position * -602712499;
		b.position += ccounter98 * 944624261;
		int ccounter101Cursor = b.position * -602712499;
		b.position += ccounter101 * 944624261;
		int ccounter100Cursor = b.position * -602712499;
		b.position += ccounter100 * 944624261;
		int nonsenseCursor = b.position * -602712499;
		// Each code-23 event takes three bytes.
		b.position += numNonsenseBytes * 944624261 * 3;

		// The size computed above is the exact buffer length, so any miscount overflows or leaves
		// trailing bytes.
		data = new byte[numDataBytes];
		Buffer3 outbuf = new Buffer3(data);
		Buffer3.putIntStaticB(outbuf, 1297377380, (byte) 77);
		Buffer3.putIntStaticB(outbuf, 6, (byte) 46);
		// The format word is 1 for more than one track, else 0, followed by the track count and
		// the ticks per beat.
		Buffer3.putShortStaticAlt(outbuf, numTracks > 1 ? 1 : 0, -560396752);
		Buffer3.putShortStaticAlt(outbuf, numTracks, -1782827269);
		Buffer3.putShortStaticAlt(outbuf, beatTicks, 1438762301);

		// Rewinds to the delta-time block; from here the statuses and the values are read through
		// their own cursors.
		b.position = startPos * 944624261;
		int channel = 0;
		int note = 0;
		int noteOnVelocity = 0;
		int pitchBend = 0;
		int channelPressure = 0;
		int keyPressure = 0;
		int noteOffVelocity = 0;
		int controller = 0;

		// The running values and controllerState persist across tracks, because every block is
		// shared by all tracks.
		int[] controllerState = new int[128];
		int[] banks = new int[16];
		int[] programs = new int[16];

		// Channel 9 starts with 128 in both bank and program, so its program keys never collide
		// with those of the other channels.
		programs[9] = 128;
		banks[9] = 128;

		for (int track = 0; track < numTracks; track++) {
			Buffer3.putIntStaticB(outbuf, 1297379947, (byte) 39);
			outbuf.position -= 516470252;
			// headerPosition marks where the track body begins; the end-of-track step passes
			// putIntChecked the number of bytes written since then.
			int headerPosition = outbuf.position * -602712499;
			int tick = 0;
			int lastStatusByte = -1;
			while (true) {
				int deltaTicks = Buffer3.readSmartStatic(b, 1465395201);
				outbuf.putSmart(deltaTicks, 22534934);

				tick += deltaTicks;

				// Each event's status is read from its own cursor, while its delta time comes from
				// b's position.
				int status = b.data[statusCursor++] & 0xff;
				boolean needsStatusByte = false;
				if (status != lastStatusByte) {
					needsStatusByte = true;
				}
				lastStatusByte = status & 0xf;

				// The end marker writes meta bytes 47 and 0 and then the track length, and closes
				// the track.
				if (status == 7) {
					if (needsStatusByte) {
						outbuf.putByte(255, -1168257652);
					}
					outbuf.putByte(47, -2104120518);
					outbuf.putByte(0, -2074617875);
					outbuf.putIntChecked(outbuf.position * -602712499 - headerPosition, 1316050170);
					break;
				}

				// Code 23 becomes meta event 81 with three data bytes copied as they stand.
				if (status == 23) {
					if (needsStatusByte) {
						outbuf.putByte(255, -787330205);
					}
					outbuf.putByte(81, -959871494);
					outbuf.putByte(3, -1128510120);

					outbuf.putByte(b.data[nonsenseCursor++], -1501533818);
					outbuf.putByte(b.data[nonsenseCursor++], -697313233);
					outbuf.putByte(b.data[nonsenseCursor++], -1666053998);

					continue;
				}

				// The high nibble toggles the channel by XOR. For example, channel 3 with high
				// nibble 1 becomes 2.
				channel ^= status >> 4;
				if (lastStatusByte == 0) {
					if (needsStatusByte) {
						outbuf.putByte(0x90 + channel, -1444785357);
					}
					// Each value is the running value plus a signed delta, masked to 7 bits. For
					// example, note 60 plus byte -2 gives 58.
					note += b.data[noteCursor++];
					noteOnVelocity += b.data[noteOnVelocityCursor++];
					int noteInt = note & 0x7f;
					int velocityInt = noteOnVelocity & 0x7f;
					outbuf.putByte(noteInt, -1440901840);
					outbuf.putByte(velocityInt, -900028988);
					// Only note-ons with a nonzero velocity are recorded. The tracker for a key is
					// created at the tick of its first such note.
					if (velocityInt > 0) {
						int programVal = programs[channel];
						ChangeTracker ch = (ChangeTracker) cache.findNode(programVal);
						if (ch == null) {
							ch = new ChangeTracker(tick);
							NodeHashTable.putNode(cache, ch, programVal);
						}

						ch.dirtyBits.set(noteInt);
					}
				} else if (lastStatusByte == 1) {
					if (needsStatusByte) {
						outbuf.putByte(0x80 + channel, -1979213928);
					}
					note += b.data[noteCursor++];
					noteOffVelocity += b.data[noteOffVelocityCursor++];
					int noteInt = note & 0x7f;
					int velocityInt = noteOffVelocity & 0x7f;
					outbuf.putByte(noteInt, -1597609714);
					outbuf.putByte(velocityInt, -2141350753);
				} else if (lastStatusByte == 2) {
					if (needsStatusByte) {
						outbuf.putByte(0xb0 + channel, -896064825);
					}

					controller += b.data[controllerCursor++];
					controller &= 0x7f;
					outbuf.putByte(controller, -1032927405);

					byte modifier = 0;
					if (controller == 0 || controller == 32) {
						modifier = b.data[ccounter0Cursor++];
					} else if (controller == 1) {
						modifier = b.data[ccounter1Cursor++];
					} else if (controller == 33) {
						modifier = b.data[ccounter33Cursor++];
					} else if (controller == 7) {
						modifier = b.data[ccounter7Cursor++];
					} else if (controller == 39) {
						modifier = b.data[ccounter39Cursor++];
					} else if (controller == 10) {
						modifier = b.data[ccounter10Cursor++];
					} else if (controller == 42) {
						modifier = b.data[ccounter42Cursor++];
					} else if (controller == 99) {
						modifier = b.data[ccounter99Cursor++];
					} else if (controller == 98) {
						modifier = b.data[ccounter98Cursor++];
					} else if (controller == 101) {
						modifier = b.data[ccounter101Cursor++];
					} else if (controller == 100) {
						modifier = b.data[ccounter100Cursor++];
					} else if (controller == 64 || controller == 65 || controller == 120 || controller == 121
							|| controller == 123) {
						modifier = b.data[ccounter64To123Cursor++];
					} else {
						modifier = b.data[ccounterOtherCursor++];
					}

					// The per-controller running sum is kept unmasked and is masked only for
					// output.
					int value = modifier + controllerState[controller];
					controllerState[controller] = value;
					value &= 0x7f;
					outbuf.putByte(value, -960031379);

					// controllers 0 and 32 select the bank of the channel
					if (controller == 0) {
						// Controller 0 sets bits 14 to 20 and controller 32 sets bits 7 to 13 of
						// the channel's bank. For example, a controller 0 value of 1 gives 16384.
						banks[channel] = banks[channel] & ~(0x7f << 14) | value << 14;
					}

					if (controller == 32) {
						banks[channel] = banks[channel] & ~(0x7f << 7) | value << 7;
					}
				} else if (lastStatusByte == 3) {
					if (needsStatusByte) {
						outbuf.putByte(0xe0 + channel, -1364224921);
					}
					// Pitch bend is a 14-bit running value built from separate low and high delta
					// blocks.
					pitchBend += b.data[pitchBendLsbCursor++];
					pitchBend += b.data[pitchBendMsbCursor++] << 7;
					int lsb = pitchBend & 0x7f;
					int msb = pitchBend >> 7 & 0x7f;
					outbuf.putByte(lsb, -1089557439);
					outbuf.putByte(msb, -1988033077);
				} else if (lastStatusByte == 4) {
					if (needsStatusByte) {
						outbuf.putByte(0xd0 + channel, -851947892);
					}
					channelPressure += b.data[channelPressureCursor++];
					outbuf.putByte(channelPressure & 0x7f, -1188543393);
				} else if (lastStatusByte == 5) {
					if (needsStatusByte) {
						outbuf.putByte(0xa0 + channel, -1714188421);
					}
					note += b.data[noteCursor++];
					// Kind 5 writes a note and a pressure value, taking its note from the shared
					// note block.
					keyPressure += b.data[transposeCursor++];
					outbuf.putByte(note & 0x7f, -774395946);
					outbuf.putByte(keyPressure & 0x7f, -1544646361);
				} else if (lastStatusByte == 6) {
					if (needsStatusByte) {
						outbuf.putByte(0xc0 + channel, -1781151122);
					}
					// The program byte comes from the block shared with controllers 0 and 32. The
					// key is the program plus the bank, so bank 16384 with program 5 gives 16389.
					int programInt = b.data[ccounter0Cursor++];
					programs[channel] = programInt + banks[channel];
					outbuf.putByte(programInt, -2125575315);
				} else {
					throw new RuntimeException();
				}
			}
		}
	}

	public static Sequence loadFromIndexBackup(Archive arc, int parent, int child) {
		byte[] temp = arc.getFile(parent, child, 1821692959);
		if (temp == null) {
			return null;
		}
		return new Sequence(new Buffer3(temp));
	}

	/**
	 * Holds the rebuilt output, sized in the constructor.
	 */
	byte[] data;

	/**
	 * Maps each bank-plus-program key to a ChangeTracker marking the notes played under it.
	 */
	NodeHashTable cache = new NodeHashTable(16);

}
