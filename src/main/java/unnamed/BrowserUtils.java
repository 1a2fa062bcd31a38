/*
 * Opens web pages for the client through several routes and sends an account-appeal login request.
 * Static state set by setApplet or setAppletName (the applet and an OS name) steers the routes.
 * launchUrl picks a numeric mode from the OS name and its flags and hands it to
 * SequenceSetting.openUrl. Each openBrowserUrl variant carries out modes 0 to 3 itself, through a
 * Windows shell start, a JavaScript call or the applet context. requestLogin builds an RSA- and
 * XTEA-protected packet, posts it to a services URL and maps the text reply to a status code;
 * small math helpers and handlers that read and write the shared script int stack sit alongside.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Desktop;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Holds only static members; the constructor throws, so the class is used without instances.
 */
public class BrowserUtils {

    public static final int DEFAULT_PORT = 44;

    /**
     * Mode numbers handled by openBrowserUrl, openBrowserUrlAlt and openBrowserUrlAlt2; any other
     * value makes them throw IllegalArgumentException.
     */
    static final int MODE_WINDOWS_BROWSE = 1;
    static final int MODE_MAC_BROWSE = 2;
    static final int MODE_NATIVE = 0;
    static final int MODE_DESKTOP_FALLBACK = 3;

    /**
     * Empty until set, so every startsWith check below fails and the OS-specific branches are
     * skipped; the checks use lowercase prefixes, so only a lowercase name matches them.
     */
    static String osName = "";
    /**
     * Null until setApplet or setAppletName runs; modes 1 to 3 dereference it, and in the
     * openBrowserUrl variants the resulting exception is caught, so the call reports false.
     */
    static Applet applet = null;
    static String codeBaseName;

    /**
     * Delegates to ClientUtil.openUrl with the "openjs" name; openJsLink and openJsPageAlt do the
     * same and differ only in the trailing byte argument.
     */
    public static void openJsPage(String link, boolean forceNewWindow, boolean parentFrame) {
        ClientUtil.openUrl(link, forceNewWindow, "openjs", parentFrame, (byte) -54);
    }

    /**
     * With isNative, the Desktop BROWSE action is tried first unless isFallback is set; if it is
     * missing or throws, the OS name picks mode 0 (Windows, not fallback), mode 1 with the
     * caller's protocol (mac) or mode 2. Without isNative, mode 3 is used. Example: osName
     * "windows 10" with isNative and isFallback both true skips Desktop and the Windows branch and
     * lands on mode 2, while a "mac" name reaches mode 1 whatever isFallback is.
     */
    static void launchUrl(String url, boolean isNative, String protocol, boolean isFallback) {
        if (isNative) {
            if (!isFallback && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                try {
                    // A successful browse returns at once; an exception, such as a
                    // URISyntaxException from bad syntax, falls through to the OS-based routes.
                    Desktop.getDesktop().browse(new URI(url));
                    return;
                } catch (Exception ignored) {}
            }
            if (BrowserUtils.osName.startsWith("win") && !isFallback) {
                SequenceSetting.openUrl(url, 0, "openjs", 834324396);
                return;
            }
            if (BrowserUtils.osName.startsWith("mac")) {
                SequenceSetting.openUrl(url, 1, protocol, 834324396);
                return;
            }
            SequenceSetting.openUrl(url, 2, "openjs", 834324396);
        } else
            SequenceSetting.openUrl(url, 3, "openjs", 834324396);
    }

    /**
     * Stores the applet and, when osName is non-null, the OS name; a null osName keeps the
     * previous value. setAppletName behaves the same way.
     */
    public static void setApplet(Applet applet, String osName) {
        BrowserUtils.applet = applet;
        if (null != osName)
            BrowserUtils.osName = osName;
    }

    public static void setAppletName(Applet applet, String osName) {
        BrowserUtils.applet = applet;
        if (null != osName) {
            BrowserUtils.osName = osName;
        }
    }

    /**
     * Carries out one route and reports whether it appeared to succeed; each failure inside a
     * branch is caught and turned into false, while an unknown mode throws
     * IllegalArgumentException.
     */
    static boolean openBrowserUrl(String url, int mode, String schemeContext) {
        if (MODE_NATIVE == mode) {
            try {
                // Mode 0 runs only for a name starting with "win" and only for http or https URLs;
                // each rejection throws into the catch below, which gives false.
                if (!BrowserUtils.osName.startsWith("win")) {
                    throw new Exception();
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Exception();
                }
                String allowed = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
                for (int i = 0; i < url.length(); i++) {
                    if (allowed.indexOf(url.charAt(i)) == -1) {
                        throw new Exception();
                    }
                }
                // The first quoted "j" fills the window-title slot of start, so the quoted URL
                // that follows is taken as the target.
                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                return true;
            } catch (Throwable e) {
                return false;
            }
        } else if (mode == MODE_WINDOWS_BROWSE) {
            try {
                // Relative URLs are resolved against the applet code base; the JavaScript function
                // named by schemeContext receives the absolute URL, and a null result counts as
                // failure.
                String absoluteUrl = new URL(applet.getCodeBase(), url).toString();
                return AppletBridge.callJs(BrowserUtils.applet, schemeContext, new Object[]{absoluteUrl}, 2094650977) != null;
            } catch (Throwable e) {
                return false;
            }
        } else if (mode == MODE_MAC_BROWSE) {
            try {
                // Opens the page in a new browser window through the applet context; showDocument
                // returns nothing, so true only means no exception was raised.
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (MODE_DESKTOP_FALLBACK == mode) {
            try {
                // A failure of the "loggedout" call is ignored, so the page is still shown in the
                // top frame.
                AppletBridge.callJsNoArgs(BrowserUtils.applet, "loggedout", -201557520);
            } catch (Throwable ignored) {}
            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static void openJsLink(String url, boolean forceNewWindow, boolean parentFrame) {
        ClientUtil.openUrl(url, forceNewWindow, "openjs", parentFrame, (byte) -40);
    }

    /**
     * Blends a and b as (weight1 * a + weight2 * b) >> 16. Example: a 100, b 200 and both weights
     * 32768 give 9830400 >> 16 = 150. The sum uses plain int arithmetic and wraps past
     * Integer.MAX_VALUE; dummy does not affect the result.
     */
    static final int mixWeights(int a, int b, int weight1, int weight2, int dummy) {
        try {
            return (weight1 * a + b * weight2) >> 16;
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "be.al(" + ')');
        }
    }

    BrowserUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Takes the same routes and checks as openBrowserUrl, but failures fall through to the single
     * return false at the end instead of returning inside each catch; the JavaScript call passes a
     * different trailing int.
     */
    static boolean openBrowserUrlAlt(String url, int mode, String schemeContext) {
        if (MODE_NATIVE == mode) {
            try {
                String normalizedOs = BrowserUtils.osName;
                if (!normalizedOs.startsWith("win")) {
                    throw new Exception();
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Exception();
                }
                String safeChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
                for (int i = 0; i < url.length(); i++) {
                    if (safeChars.indexOf(url.charAt(i)) == -1) {
                        throw new Exception();
                    }
                }
                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                return true;
            } catch (Throwable t) {
            }
        } else if (mode == MODE_WINDOWS_BROWSE) {
            try {
                String absoluteUrl = new URL(applet.getCodeBase(), url).toString();
                return (AppletBridge.callJs(BrowserUtils.applet, schemeContext, new Object[]{absoluteUrl}, 1941480821) != null);
            } catch (Throwable t) {
            }
        } else if (mode == MODE_MAC_BROWSE) {
            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
                return true;
            } catch (Exception pe) {
            }
        } else if (MODE_DESKTOP_FALLBACK == mode) {
            try {
                AppletBridge.callJsNoArgs(BrowserUtils.applet, "loggedout", 19652556);
            } catch (Throwable t) {
            }
            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
                return true;
            } catch (Exception pe) {
            }
        } else {
            throw new IllegalArgumentException();
        }
        return false;
    }

    /**
     * Behaves like openBrowserUrlAlt apart from the trailing ints passed to AppletBridge.
     */
    static boolean openBrowserUrlAlt2(String url, int mode, String schemeContext) {
        if (MODE_NATIVE == mode) {
            try {
                String normalizedOs = BrowserUtils.osName;
                if (!normalizedOs.startsWith("win")) {
                    throw new Exception();
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Exception();
                }
                String safeChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
                for (int i = 0; i < url.length(); i++) {
                    if (safeChars.indexOf(url.charAt(i)) == -1) {
                        throw new Exception();
                    }
                }
                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                return true;
            } catch (Throwable t) {
            }
        } else if (mode == MODE_WINDOWS_BROWSE) {
            try {
                String absoluteUrl = new URL(applet.getCodeBase(), url).toString();
                return (AppletBridge.callJs(BrowserUtils.applet, schemeContext, new Object[]{absoluteUrl}, 2026937055) != null);
            } catch (Throwable t) {
            }
        } else if (mode == MODE_MAC_BROWSE) {
            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
                return true;
            } catch (Exception pe) {
            }
        } else if (MODE_DESKTOP_FALLBACK == mode) {
            try {
                AppletBridge.callJsNoArgs(BrowserUtils.applet, "loggedout", -1096861540);
            } catch (Throwable t) {
            }
            try {
                applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
                return true;
            } catch (Exception pe) {
            }
        } else {
            throw new IllegalArgumentException();
        }
        return false;
    }

    /**
     * Returns 4 for OFFLINE, 7 for WRONG, 3 for RELOAD, 6 for the social-network refusal, and 2
     * when the reply decrypts to a URL, which is then opened. Anything else returns 5, including
     * network errors and replies that fill the 1000-byte buffer. A RuntimeException thrown before
     * the network block is wrapped by Mode3.wrapError.
     */
    static final int requestLogin(long sessionToken, String cleanCredentials, int expectedOpcode) {
        try {
            Random rng = new SecureRandom();
            Buffer3 payload = new Buffer3(128);
            Buffer3 keyBlock = new Buffer3(128);
            // The XTEA key mixes two random ints with the high and low halves of sessionToken; the
            // same two ints and the token are also written into the RSA payload below, so the
            // payload carries every key word.
            int[] xteaKeys = new int[4];
            xteaKeys[0] = rng.nextInt();
            xteaKeys[1] = rng.nextInt();
            xteaKeys[2] = (int) (sessionToken >> 32);
            xteaKeys[3] = (int) sessionToken;
            payload.putByte(10, -886574334);
            for (int i = 0; i < 4; i++) {
                if (expectedOpcode == -2096388116) {
                    throw new IllegalStateException();
                }
                Buffer3.putIntStaticB(payload, rng.nextInt(), (byte) 111);
            }
            Buffer3.putIntStaticB(payload, xteaKeys[0], (byte) 9);
            Buffer3.putIntStaticB(payload, xteaKeys[1], (byte) 67);
            payload.putLongBE(sessionToken);
            payload.putLongBE(0L);
            for (int i = 0; i < 4; i++) {
                if (expectedOpcode == -2096388116) {
                    throw new IllegalStateException();
                }
                Buffer3.putIntStaticB(payload, rng.nextInt(), (byte) 100);
            }
            // The payload is RSA-encrypted with ActionUtils.publicExponent and
            // client.loginModulus(), the same pair used for keyBlock afterwards.
            payload.rsaEncrypt(ActionUtils.publicExponent, client.loginModulus(), (byte) 1);
            keyBlock.putByte(10, -939988249);
            for (int i = 0; i < 3; i++) {
                if (expectedOpcode == -2096388116) {
                    throw new IllegalStateException();
                }
                Buffer3.putIntStaticB(keyBlock, rng.nextInt(), (byte) 99);
            }
            keyBlock.putLongBE(rng.nextLong());
            keyBlock.putLong(rng.nextLong());
            SignatureLoader.writeKeyBlock(keyBlock, 1073510623);
            keyBlock.putLongBE(rng.nextLong());
            keyBlock.rsaEncrypt(ActionUtils.publicExponent, client.loginModulus(), (byte) 1);
            // Credentials are padded up to a multiple of 8 to fit XTEA's 8-byte blocks: an encoded
            // length of 13 becomes 13 + (8 - 5) = 16, and a length already divisible by 8,
            // including 0, is kept.
            int byteLen = Buffer3.getEncodedLength(cleanCredentials);
            if (0 != byteLen % 8) {
                if (expectedOpcode == -2096388116) {
                    throw new IllegalStateException();
                }
                byteLen += 8 - byteLen % 8;
            }
            Buffer3 cryptoBuffer = new Buffer3(byteLen);
            cryptoBuffer.putCString(cleanCredentials, (byte) -50);
            // Position is derived from the padded byteLen rather than from the length of the
            // written string before the XTEA pass.
            cryptoBuffer.position = byteLen * 944624261;
            cryptoBuffer.decipherXteaE(xteaKeys, (short) 8868);
            // Packet size is 5 header bytes (a leading 2, one length byte each for payload and
            // keyBlock, and a two-byte length for the credentials block) plus the three block
            // lengths.
            Buffer3 packet = new Buffer3(5 + -602712499 * payload.position + -602712499 * keyBlock.position + -602712499 * cryptoBuffer.position);
            packet.putByte(2, -1238446105);
            packet.putByte(-602712499 * payload.position, -1211531529);
            packet.putBytes(payload.data, 0, -602712499 * payload.position, (byte) -93);
            packet.putByte(-602712499 * keyBlock.position, -1788554775);
            packet.putBytes(keyBlock.data, 0, -602712499 * keyBlock.position, (byte) -28);
            Buffer3.putShortStaticAlt(packet, -602712499 * cryptoBuffer.position, -1353473175);
            packet.putBytes(cryptoBuffer.data, 0, -602712499 * cryptoBuffer.position, (byte) -121);
            String encodedData = Base64Encoder.encodeBase64(packet.data, 776796948);
            try {
                String targetUrl = ScriptFactory.buildServiceUrl("services", false, (byte) 82) + "m=accountappeal/login.ws";
                URL targetEndpoint = new URL(targetUrl);
                URLConnection connection = targetEndpoint.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // Only the connect timeout is set, at 5000 ms.
                connection.setConnectTimeout(5000);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                // The packet is Base64-encoded and then URL-encoded into the data2 form field,
                // with dest naming passwordchoice.ws.
                writer.write("data2=" + AnimationFrame.encodeUrlText(encodedData, -2044545257) + "&dest=" + AnimationFrame.encodeUrlText("passwordchoice.ws", -2044545257));
                writer.flush();
                InputStream responseStream = connection.getInputStream();
                Buffer3 readBuffer = new Buffer3(new byte[1000]);
                // Reads until end of stream or until 1000 bytes are buffered; only end of stream
                // leads to parsing the reply.
                do {
                    int bytesRead = responseStream.read(readBuffer.data, -602712499 * readBuffer.position, 1000 - readBuffer.position * -602712499);
                    if (-1 == bytesRead) {
                        writer.close();
                        responseStream.close();
                        // The whole 1000-byte array is decoded, trailing zeros included; the
                        // prefix checks below still work because they only look at the start.
                        String responseStr = new String(readBuffer.data);
                        if (responseStr.startsWith("OFFLINE")) {
                            if (expectedOpcode == -2096388116) {
                                throw new IllegalStateException();
                            }
                            return 4;
                        }
                        if (responseStr.startsWith("WRONG")) {
                            if (expectedOpcode == -2096388116) {
                                throw new IllegalStateException();
                            }
                            return 7;
                        }
                        if (responseStr.startsWith("RELOAD")) {
                            if (expectedOpcode == -2096388116) {
                                throw new IllegalStateException();
                            }
                            return 3;
                        }
                        if (responseStr.startsWith("Not permitted for social network accounts.")) {
                            return 6;
                        }
                        // Any other reply is treated as XTEA data under the same keys sent in the
                        // request; trailing zero bytes are trimmed before the text is checked as a
                        // URL.
                        readBuffer.decipherXtea(xteaKeys, -1393732357);
                        while (-602712499 * readBuffer.position > 0) {
                            if (expectedOpcode == -2096388116) {
                                throw new IllegalStateException();
                            }
                            if (0 != readBuffer.data[-602712499 * readBuffer.position - 1]) {
                                break;
                            }
                            if (expectedOpcode == -2096388116) {
                                throw new IllegalStateException();
                            }
                            readBuffer.position -= 944624261;
                        }
                        String trimmedData = new String(readBuffer.data, 0, readBuffer.position * -602712499);
                        if (TileTable.isValidUrl(trimmedData, (byte) -103)) {
                            if (expectedOpcode == -2096388116) {
                                throw new IllegalStateException();
                            }
                            // A valid URL is opened through TextNumberUtil.openUrl2 and reported
                            // as 2; otherwise the result is 5.
                            TextNumberUtil.openUrl2(trimmedData, true, false, (byte) -48);
                            return 2;
                        }
                        return 5;
                    }
                    readBuffer.position += 944624261 * bytesRead;
                } while (readBuffer.position * -602712499 < 1000);

                if (expectedOpcode == -2096388116) {
                    throw new IllegalStateException();
                }
                return 5;
            } catch (Throwable caughtThrowable) {
                // Any failure, from building the URL to reading the reply, is printed and reported
                // as 5.
                caughtThrowable.printStackTrace();
                return 5;
            }
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "be.ab(" + ')');
        }
    }

    /**
     * Maps a 2048-step angle index to radians. The index is masked to 0..2047, so 2048 wraps to 0
     * and -1 becomes 2047, then scaled by 2π / 2048. Example: 512 gives 0.25 * 2π ≈ 1.5708.
     */
    public static float angleFromIndex(int angleIndex, byte dummy) {
        try {
            angleIndex &= 2047;
            return (float) ((double) angleIndex / 2048.0 * 6.283185307179586);
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "be.al(" + ')');
        }
    }

    /**
     * Returns 2 when the client is resizable (UnderlayDefinition.setWindowMode, script opcode
     * 5307), else 1.
     */
    static int pickScaleFactor(int dummy) {
        try {
            if (client.resizable) {
                if (dummy >= 1252663157) {
                    throw new IllegalStateException();
                }
                return 2;
            }
            return 1;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "be.iy(" + ')');
        }
    }

    /**
     * Handles ops 3500 to 3502. Each reads an id from ScriptState.intStack and writes back 1 or 0
     * for the matching key state (pressed, held, released). Returns 1 when handled and 2 for any other op.
     */
    static int runScriptOp(int varbitAccess, ScriptDefinition dummy, boolean quickSlotScript, int timedAlt) {
        try {
            if (varbitAccess == 3500) {
                if (timedAlt <= -590984659) {
                    throw new IllegalStateException();
                }
                // The id is read at the index derived from the first counter update; the second
                // update fixes the slot, one below its derived index, where 1 or 0 is written.
                int entryId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                int[] stack = ScriptState.intStack;
                int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
                int value;
                if (client.keyInput.isPressedValid(entryId, -618438564)) {
                    if (timedAlt <= -590984659) {
                        throw new IllegalStateException();
                    }
                    value = 1;
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            }

            if (3501 == varbitAccess) {
                if (timedAlt <= -590984659) {
                    throw new IllegalStateException();
                }
                int entryId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                int[] stack = ScriptState.intStack;
                int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
                int value;
                if (client.keyInput.isHeld(entryId, (byte) 16)) {
                    if (timedAlt <= -590984659) {
                        throw new IllegalStateException();
                    }
                    value = 1;
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            }

            if (3502 == varbitAccess) {
                int entryId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                int[] stack = ScriptState.intStack;
                int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
                int value;
                if (client.keyInput.isReleased(entryId, -1602734321)) {
                    if (timedAlt <= -590984659) {
                        throw new IllegalStateException();
                    }
                    value = 1;
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            }
            return 2;
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "be.bv(" + ')');
        }
    }

    /**
     * Looks up the entry in activeView.baseChunks keyed by a value derived from client.worldViewId
     * and passes it to FileCache.updateEntityState; a missing entry leaves the view untouched, and
     * an entry of another type throws ClassCastException, which the catch wraps.
     */
    static void refreshInterface(WorldViewImpl activeView, int timedAlt) {
        try {
            PathfindingEntity playerEntity = (PathfindingEntity) activeView.baseChunks.get(client.worldViewId * 1276664445);
            if (playerEntity == null)
                return;
            FileCache.updateEntityState(activeView, playerEntity, false, (byte) 59);
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "be.jh(" + ')');
        }
    }

    public static void openJsPageAlt(String link, boolean newFrame, boolean openNewTab) {
        ClientUtil.openUrl(link, newFrame, "openjs", openNewTab, (byte) 40);
    }
}
