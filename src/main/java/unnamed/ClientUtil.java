/*
 * Client-wide static helpers: a sleep that tolerates interrupts, reuse of byte arrays from
 * size-tiered pools shared under BufferPool2.poolLock, the hover line for the open menu, opening a
 * URL in a browser with per-OS fallbacks, and creating a SecureRandom. acquireBuffer only takes
 * arrays out of the pools. It tries the fixed tiers from smallest to largest, then the custom-size
 * pools, and allocates a fresh array only when none of them can serve.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;
import java.security.SecureRandom;

public class ClientUtil {

	public static final int MODE_SIX = 6;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_ZERO = 0;
	public static final int MODE_SEVEN = 7;
	public static final int LIMIT_FORTY_FOUR = 44;

	/**
	 * An interrupt cuts the sleep short and is swallowed, so callers can't tell a full sleep from
	 * a shortened one.
	 */
	static final void sleep(long ms) {
		try {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException ignored) {
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "oz.ab(" + ')');
		}
	}

	ClientUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Each pool is a stack: its count is stepped down and that slot is nulled, so the pool no
	 * longer holds the returned array. A tier is eligible when size equals it, or is below it and
	 * allowLarger is set. For example, size 3000 with allowLarger tries 5000, then 10000, then
	 * 30000, then the custom sizes. Without allowLarger only an exact size match is taken, so 3000
	 * falls through to new byte[3000]. With allowLarger the returned array may be longer than
	 * size.
	 */
	public static byte[] acquireBuffer(int size, boolean allowLarger, int guard) {
		try {
			synchronized (BufferPool2.poolLock) {
				// any other guard value is rejected before a pool is touched
				if (guard != -138746386) {
					throw new IllegalStateException();
				}
				if (100 == size || (size < 100 && allowLarger)) {
					if (BufferPool2.pool100Count * -1237505357 > 0) {
						byte[] buffer = BufferPool2.pool100[(BufferPool2.pool100Count -= -1763732357)
								* -1237505357];
						BufferPool2.pool100[BufferPool2.pool100Count * -1237505357] = null;
						return buffer;
					}
				}
				if (5000 == size || (size < 5000 && allowLarger)) {
					if (BufferPool2.pool5000Count * 695354113 > 0) {
						byte[] buffer = BufferPool2.pool5000[(BufferPool2.pool5000Count -= -1189692159)
								* 695354113];
						BufferPool2.pool5000[BufferPool2.pool5000Count * 695354113] = null;
						return buffer;
					}
				}
				if (size == 10000 || (size < 10000 && allowLarger)) {
					if (BufferPool2.pool10000Count * -848816151 > 0) {
						byte[] buffer = BufferPool2.pool10000[(BufferPool2.pool10000Count -= 523513945)
								* -848816151];
						BufferPool2.pool10000[BufferPool2.pool10000Count * -848816151] = null;
						return buffer;
					}
				}

				if (30000 == size || (size < 30000 && allowLarger)) {
					if (BufferPool2.pool30000Count * -482373623 > 0) {
						byte[] buffer = BufferPool2.pool30000[(BufferPool2.pool30000Count -= 1114701369)
								* -482373623];
						BufferPool2.pool30000[BufferPool2.pool30000Count * -482373623] = null;
						return buffer;
					}
				}

				if (null != ArrayAccess.blockFlags) {
					for (int i = 0; IntegerSerializer.customSizes.length > i; i++) {
						if (size == IntegerSerializer.customSizes[i]
								|| size < IntegerSerializer.customSizes[i] && allowLarger) {
							if (FriendManager.indexBuffer[i] > 0) {
								byte[] buffer = ArrayAccess.blockFlags[i][--FriendManager.indexBuffer[i]];
								ArrayAccess.blockFlags[i][FriendManager.indexBuffer[i]] = null;
								return buffer;
							}
						}
					}
				}

				// Nothing pooled fits here. With allowLarger, a new array of the first custom size
				// that is at least size is made, but only for a pool whose stack is not full.
				if (allowLarger && null != IntegerSerializer.customSizes) {
					for (int i = 0; IntegerSerializer.customSizes.length > i; i++) {
						if (size <= IntegerSerializer.customSizes[i]
								&& FriendManager.indexBuffer[i] < ArrayAccess.blockFlags[i].length) {
							return new byte[IntegerSerializer.customSizes[i]];
						}
					}
				}
			}
			// Reached when no pool matched; the array is exactly size long and is allocated
			// outside the lock.
			return new byte[size];
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"oz.ac(" + ')');
		}
	}

	/**
	 * Draws one line at (x + 4, y + 15). With fewer than two menu entries it shows the pending
	 * item use or spell target; otherwise it shows the label of the last menu entry. With three or
	 * more entries a suffix counts the rest, so 5 entries add "/ 3 more options". Nothing is drawn
	 * when statusVisible is off, or when there are fewer than two entries and neither an item nor
	 * a spell is selected.
	 */
	static final void drawStatusText(int x, int y, int guard) {
		try {
			if (client.menu.count * -1208434705 < 2) {
				if (guard == -286155393) {
					throw new IllegalStateException();
				}
				if (0 == client.itemSelectionState * -1067017605
						&& !client.spellSelected) {
					return;
				}
			}

			if (!client.statusVisible) {
				if (guard == -286155393) {
					throw new IllegalStateException();
				}
				return;
			}

			int index = -1208434705 * client.menu.count - 1;
			String text;
			if (client.itemSelectionState * -1067017605 == 1 && guard == -286155393) {
				return;
			}
			if (client.spellSelected && guard == -286155393) {
				throw new IllegalStateException();
			}
			if (client.itemSelectionState * -1067017605 == 1
					&& -1208434705 * client.menu.count < 2) {
				text = Strings.useLabel + " " + client.selectedItemName + " "
						+ ClientState.separator;
			} else if (client.spellSelected
					&& -1208434705 * client.menu.count < 2) {
				text = client.selectedVerb + " "
						+ client.selectedName + " " + ClientState.separator;
			} else {
				text = client.menu.labelAt(index, 1108205502);
			}

			if (client.menu.count * -1208434705 > 2) {
				if (guard == -286155393) {
					throw new IllegalStateException();
				}
				text += AmbientSoundArea.colorTag(16777215, 280766618) + " " + '/'
						+ " " + (client.menu.count * -1208434705 - 2)
						+ " more options";
			}

			JsonContent.defaultRuntime.drawText(text, x + 4, y + 15, 16777215,
					0);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"oz.lt(" + ')');
		}
	}

	/**
	 * Tabbed requests first try Desktop.browse unless allowJs is set. If that is skipped or fails,
	 * they use SequenceSetting.openUrl: mode 0 on Windows without allowJs, mode 1 with the given
	 * target on Mac, otherwise mode 2. Untabbed requests use mode 3.
	 */
	static void openUrl(String url, boolean tabbed, String target, boolean allowJs, byte guard) {
		try {
			if (tabbed) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				if (!allowJs
						&& Desktop.isDesktopSupported()
						&& Desktop.getDesktop().isSupported(
								Desktop.Action.BROWSE)) {
					try {
						Desktop.getDesktop().browse(new URI(url));
						return;
					} catch (Exception ignored) {
					}
				}

				if (BrowserUtils.osName.startsWith("win")) {
					if (!allowJs) {
						SequenceSetting.openUrl(url, 0, "openjs",
								834324396);
						return;
					}
				}

				if (BrowserUtils.osName.startsWith("mac")) {
					SequenceSetting.openUrl(url, 1, target, 834324396);
					return;
				}

				SequenceSetting.openUrl(url, 2, "openjs", 834324396);
				return;
			} else {
				SequenceSetting.openUrl(url, 3, "openjs", 834324396);
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"oz.ac(" + ')');
		}
	}

	/**
	 * The discarded nextInt makes the generator seed itself now rather than at the caller's first
	 * draw.
	 */
	static SecureRandom newSecureRandom(int dummy) {
		try {
			SecureRandom random = new SecureRandom();
			random.nextInt();
			return random;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"oz.av(" + ')');
		}
	}
}
