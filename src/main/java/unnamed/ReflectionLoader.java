/*
 * Holds static helpers next to abstract reachability checks that subclasses implement.
 * readReflectionTable decodes a batch of entries that each name a class member: types 0 and 1
 * resolve a declared field, with type 1 also carrying an int; types 2 to 4 resolve a declared
 * method by name, parameter types and return type, with type 3 also carrying argument bytes.
 * Results and per-entry error codes go into a WorldLoader that is queued on
 * ReflectionHelper.reflectionCache. fetchRemoteKey posts to a web service and reads back an 8-byte
 * value. updateLogin replaces a text editor's contents only when they differ from the new text.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

public abstract class ReflectionLoader extends GoalCheck {

	public int targetX;

	public int targetY;

	public int targetWidth;

	public int targetHeight;

	static final String MASTER_INDEX_FILE = "main_file_cache.idx255";

	protected ReflectionLoader() {
	}

	public static void readReflectionTable(Buffer3 buffer, int length, byte guard) {
		try {
			WorldLoader request = new WorldLoader();
			// The entry count is one unsigned byte, so a batch holds at most 255 entries; every
			// per-entry array is sized from it.
			request.tileCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1899188503;
			// A big-endian int follows the count and is kept with the batch.
			request.loadedRegions = buffer.readIntBE((byte) 5) * -642267619;
			request.regionIds = new int[request.tileCount * 1586039129];
			request.regionLevels = new int[1586039129 * request.tileCount];
			request.accessorFields = new Field[request.tileCount * 1586039129];
			request.cachedIndices = new int[1586039129 * request.tileCount];
			request.accessorMethods = new Method[1586039129 * request.tileCount];
			request.tileData = new byte[request.tileCount * 1586039129][][];

			for (int index = 0; index < 1586039129 * request.tileCount; ++index) {
				if (guard != 111) {
					return;
				}

				try {
					int type = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
					String memberName;
					// Types 0 and 1 fall through to the field path below, types 2, 3 and 4 take
					// the method path, and any other type is skipped, leaving that entry's slots
					// at their defaults.
					if (type != 0 && 1 != type) {
						if (guard != 111) {
							throw new IllegalStateException();
						}

						if (2 != type) {
							if (3 != type) {
								if (guard != 111) {
									throw new IllegalStateException();
								}

								if (type != 4) {
									continue;
								}

								if (guard != 111) {
									return;
								}
							}

							// method entries: look up a declared method by name, argument and return types
							String className = buffer.readStringNull((byte) 112);
							memberName = buffer.readStringNull((byte) 62);
							// The argument count is one unsigned byte, and each argument type is a
							// null-terminated class name.
							int argCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
							String[] argTypeNames = new String[argCount];

							for (int arg = 0; arg < argCount; ++arg) {
								if (guard != 111) {
									throw new IllegalStateException();
								}

								argTypeNames[arg] = buffer.readStringNull((byte) -14);
							}

							String returnTypeName = buffer.readStringNull((byte) 105);
							byte[][] argValues = new byte[argCount][];
							// Only type 3 carries argument values, each a big-endian int length
							// followed by that many bytes; for types 2 and 4 the argValues
							// elements stay null.
							if (3 == type) {
								if (guard != 111) {
									return;
								}

								for (int arg = 0; arg < argCount; ++arg) {
									if (guard != 111) {
										throw new IllegalStateException();
									}

									int size = buffer.readIntBE((byte) 5);
									argValues[arg] = new byte[size];
									buffer.readBytesFrom(argValues[arg], 0, size, 422595828);
								}
							}

							request.regionIds[index] = type;
							Class[] argTypes = new Class[argCount];

							for (int arg = 0; arg < argCount; ++arg) {
								if (guard != 111) {
									throw new IllegalStateException();
								}

								argTypes[arg] = ReflectionHelper.resolveClassByName(argTypeNames[arg]);
							}

							Class returnType = ReflectionHelper.resolveClassByName(returnTypeName);
							Class ownerClass = ReflectionHelper.resolveClassByName(className);
							// A class with a null class loader is refused with a
							// SecurityException, which the catch below records as -2.
							if (ownerClass.getClassLoader() == null) {
								if (guard != 111) {
									throw new IllegalStateException();
								}

								throw new SecurityException();
							}

							Class declaringClass = ReflectionHelper.resolveClassByName(className);
							Method[] methods = declaringClass.getDeclaredMethods();

							// Scans every declared method and keeps one whose name, parameter
							// classes and return type all match by identity; if several match, the
							// last one wins, and if none does, the slot stays null with no error
							// code.
							for (int m = 0; m < methods.length; ++m) {
								if (guard != 111) {
									throw new IllegalStateException();
								}

								Method method = methods[m];
								if (method.getName().equals(memberName)) {
									Class[] parameterTypes = method.getParameterTypes();
									if (parameterTypes.length == argTypes.length) {
										if (guard != 111) {
											throw new IllegalStateException();
										}

										boolean matches = true;

										for (int p = 0; p < argTypes.length; ++p) {
											if (guard != 111) {
												throw new IllegalStateException();
											}

											if (parameterTypes[p] != argTypes[p]) {
												if (guard != 111) {
													throw new IllegalStateException();
												}

												matches = false;
												break;
											}
										}

										if (matches && returnType == method.getReturnType()) {
											if (guard != 111) {
												throw new IllegalStateException();
											}

											request.accessorMethods[index] = method;
										}
									}
								}
							}

							request.tileData[index] = argValues;
							continue;
						}

						if (guard != 111) {
							throw new IllegalStateException();
						}
					}

					// field entries
					String fieldClassName = buffer.readStringNull((byte) -15);
					memberName = buffer.readStringNull((byte) 27);
					// Stays 0 for type 0 entries, which carry no int.
					int value = 0;
					if (1 == type) {
						if (guard != 111) {
							throw new IllegalStateException();
						}

						value = buffer.readIntBE((byte) 5);
					}

					request.regionIds[index] = type;
					request.cachedIndices[index] = value;
					Class fieldClass = ReflectionHelper.resolveClassByName(fieldClassName);
					if (fieldClass.getClassLoader() == null) {
						if (guard != 111) {
							throw new IllegalStateException();
						}

						throw new SecurityException();
					}

					// An unknown field name makes getDeclaredField throw NoSuchFieldException,
					// which the generic Exception handler below records as -4.
					request.accessorFields[index] = ReflectionHelper.resolveClassByName(fieldClassName).getDeclaredField(memberName);
				} catch (ClassNotFoundException e) {
					// Error codes per entry are -1 class not found, -2 security, -3 null pointer,
					// -4 other exception and -5 other throwable, while a successful entry keeps 0;
					// the narrower catches must stay before Exception and Throwable to be reached.
					request.regionLevels[index] = -1;
				} catch (SecurityException e) {
					request.regionLevels[index] = -2;
				} catch (NullPointerException e) {
					request.regionLevels[index] = -3;
				} catch (Exception e) {
					request.regionLevels[index] = -4;
				} catch (Throwable e) {
					request.regionLevels[index] = -5;
				}
			}

			// The batch is queued even when some entries failed, since each failure is recorded in
			// its own slot.
			ReflectionHelper.reflectionCache.addLast(request);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kq.ac(" + ')');
		}
	}

	protected abstract boolean canReachWall(int x, int y, int size, CollisionMap collisionMap);

	protected abstract boolean canReachDecoration(int x, int y, int size, CollisionMap collisionMap);

	public static void resetSlot(ByteQuad slot) {
		if(slot == null) {
			slot.isEnabled();
		}

		// Clears the three indices to -1 and the active flag to 0.
		slot.primary = -1;
		slot.secondary = -1;
		slot.tertiary = -1;
		slot.active = 0;
	}

	protected abstract boolean canReachObject(int x, int y, int size, CollisionMap collisionMap);

	protected abstract boolean canReachArea(int x, int y, int size, CollisionMap collisionMap);

	static long fetchRemoteKey(int guard) {
		try {
			try {
				URL url = new URL(ScriptFactory.buildServiceUrl("services", false, (byte) 38) + "m=accountappeal/login.ws");
				URLConnection connection = url.openConnection();
				// Asks the server to close the connection after the reply, with a five-second
				// connect timeout.
				connection.setRequestProperty("connection", "close");
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setConnectTimeout(5000);
				OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
				writer.write("data1=req");
				writer.flush();
				InputStream input = connection.getInputStream();
				// The reply is read into a fixed 1000-byte buffer until end of stream or until the
				// buffer is full.
				Buffer3 response = new Buffer3(new byte[1000]);

				do {
					// Each read starts at the current position and asks only for the space still
					// free.
					int read = input.read(response.data, response.position * -602712499, 1000 - -602712499 * response.position);
					if (-1 == read) {
						if (guard >= -430864134) {
							throw new IllegalStateException();
						}

						// the response starts with an 8-byte value
						response.position = 0;
						return response.readLong((byte) 8);
					}

					response.position += read * 944624261;
				} while (-602712499 * response.position < 1000);

				if (guard >= -430864134) {
					throw new IllegalStateException();
				}

				// If the buffer fills before end of stream, 0 is returned instead of a value, and
				// any exception on the request also yields 0.
				return 0L;
			} catch (Exception e) {
				return 0L;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kq.al(" + ')');
		}
	}

	protected abstract boolean checkAccess(int x, int y, int size, CollisionMap collisionMap, int option);

	public static boolean updateLogin(TextEditor editor, String text) {
		if (editor == null) {
			editor.clearLockedFlag();
		}

		// Matching text returns false without touching the editor; otherwise the filtered text is
		// stored, selection and scroll are clamped to the new contents and listeners are notified
		// before returning true.
		if (!editor.buffer.text(-2134962285).equals(text)) {
			String filtered = editor.filterText(text, -1814761874);
			editor.buffer.assignText(filtered, 134399003);
			editor.setSelection(-414620537 * editor.selectionLine, editor.caretLine * -726879506, -1683012880);
			TextEditor.clampScroll(editor, 512023293 * editor.scrollX, -173977440 * editor.scrollY, -2048433264);
			editor.clampSelection((byte) 23);
			editor.notifyChange(-2087993700);
			return true;
		} else {
			return false;
		}
	}

	protected abstract boolean canReachTile(int x, int y, int size, CollisionMap collisionMap);
}
