/*
 * Stores one sequence value for a ModelPicker. Each of the four Buffer3 overrides reads it from
 * the same layout, and each of the six ModelPicker overrides passes it to setSequence. The class
 * also hosts two static helpers: dispatchAction, and openUrl, which opens an address by one of
 * four routes chosen by the browser argument and reports success as a boolean.
 */
package unnamed;

import java.net.URL;

/**
 * Holds one sequence value, decoded from a Buffer3 and handed to a ModelPicker. Each decode
 * or encode override handles one wire variant of the same field.
 */
public class SequenceSetting extends PacketHandler
{

    int sequence;
    final SceneGroup sceneGroup;
    static short[] shortTable;
    static ResourceHolder resourceHolder;

    @Override
    void encodeLarge(ModelPicker picker)
    {
        // The six encode overrides differ only in the last argument they pass to setSequence.
        picker.setSequence(sequence * 1167216397, 1364400455);
    }

    @Override
    void decodeWithSize(Buffer3 buffer, int dummy2)
    {
        try
        {
            // Layout: an unsigned short for the sequence, one unsigned byte, then a marker byte. A
            // marker of 255 ends the record; any other value adjusts position and reads a long
            // whose value is dropped.
            sequence = buffer.readUShortAlt(52624560) * -1429530683;
            // This byte is read only to move past it; its value is discarded.
            Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            int marker = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            if (marker != 255)
            {
                if (dummy2 >= -542420992)
                {
                    throw new IllegalStateException();
                }

                buffer.position -= 944624261;
                buffer.readLong((byte) 8);
            }

        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gj.al(" + ')');
        }
    }

    SequenceSetting(SceneGroup sceneGroup)
    {
        this.sequence = 1429530683;
        this.sceneGroup = sceneGroup;
    }

    @Override
    void decode(Buffer3 buffer)
    {
        // Same layout as decodeWithSize; a change to the layout has to be made in all four decode
        // overrides.
        sequence = buffer.readUShortAlt(115973342) * -1429530683;
        Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        int marker = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (marker != 255)
        {
            buffer.position -= 944624261;
            buffer.readLong((byte) 8);
        }
    }

    /**
     * Forwards everything to client.performAction on the current AsyncLoader.scene; b is not
     * used.
     */
    static void dispatchAction(int plane, int x, int y, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, boolean flag, byte b)
    {
        try
        {
            client.performAction(AsyncLoader.scene, plane, x, y, arg3, arg4, arg5, arg6, arg7, arg8, flag, 1825385275);
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gj.ke(" + ')');
        }
    }

    @Override
    void decodeCompact(Buffer3 buffer)
    {
        sequence = buffer.readUShortAlt(433957961) * -1429530683;
        Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        int marker = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (marker != 255)
        {
            buffer.position -= 944624261;
            buffer.readLong((byte) 8);
        }
    }

    @Override
    void encodeInto(ModelPicker picker, byte dummy1)
    {
        try
        {
            picker.setSequence(sequence * 1167216397, 1874871283);
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gj.ab(" + ')');
        }
    }

    @Override
    void encodeSmall(ModelPicker picker)
    {
        picker.setSequence(sequence * 1167216397, 1247053057);
    }

    @Override
    void encodeBasic(ModelPicker picker)
    {
        picker.setSequence(sequence * 1167216397, 1601054471);
    }

    @Override
    void decodeExtended(Buffer3 buffer)
    {
        sequence = buffer.readUShortAlt(140347102) * -1429530683;
        Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        int marker = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (marker != 255)
        {
            buffer.position -= 944624261;
            buffer.readLong((byte) 8);
        }
    }

    @Override
    void encodeShort(ModelPicker picker)
    {
        picker.setSequence(sequence * 1167216397, 1511648271);
    }

    @Override
    void encodeWide(ModelPicker picker)
    {
        picker.setSequence(sequence * 1167216397, 1928669392);
    }

    /**
     * Route 0 starts the URL through the Windows shell, 1 passes it to the JavaScript function
     * jsMethod, 2 opens it in a new browser window and 3 replaces the current page. Failures
     * inside a route return false, but a browser value outside 0 to 3 throws
     * IllegalArgumentException, which the outer catch wraps.
     */
    static boolean openUrl(String url, int browser, String jsMethod, int secret)
    {
        try
        {
            if (0 == browser)
            {
                try
                {
                    // Route 0 works only where the OS name starts with "win". Elsewhere the thrown
                    // Exception lands in the catch below and the method returns false.
                    if (!BrowserUtils.osName.startsWith("win"))
                    {
                        if (secret != 834324396)
                        {
                            throw new IllegalStateException();
                        }

                        throw new Exception();
                    }

                    if (!url.startsWith("http://"))
                    {
                        if (secret != 834324396)
                        {
                            throw new IllegalStateException();
                        }

                        if (!url.startsWith("https://"))
                        {
                            if (secret != 834324396)
                            {
                                throw new IllegalStateException();
                            }

                            throw new Exception();
                        }
                    }

                    // Only URLs built from these characters are handed to the shell.
                    String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

                    // A single character outside the list, such as a space or a double quote,
                    // fails the whole URL.
                    for (int i = 0; i < url.length(); ++i)
                    {
                        if (allowedChars.indexOf(url.charAt(i)) == -1)
                        {
                            if (secret != 834324396)
                            {
                                throw new IllegalStateException();
                            }

                            throw new Exception();
                        }
                    }

                    // The quoted "j" fills the title argument of start, so the quoted URL after it
                    // is taken as the target rather than as a window title.
                    Runtime.getRuntime().exec(new StringBuilder().append("cmd /c start \"j\" \"").append(url).append("\"").toString());
                    return true;
                }
                catch (Throwable e)
                {
                    return false;
                }
            }
            else if (browser == 1)
            {
                if (secret != 834324396)
                {
                    throw new IllegalStateException();
                }

                try
                {
                    boolean called;
                    // The URL is resolved against the applet's code base, so a relative path
                    // becomes absolute. This route reports true only when the JavaScript call
                    // returns a non-null value.
                    if (AppletBridge.callJs(BrowserUtils.applet, jsMethod, new Object[] {new URL(BrowserUtils.applet.getCodeBase(), url).toString()}, 1809666039) != null)
                    {
                        if (secret != 834324396)
                        {
                            throw new IllegalStateException();
                        }

                        called = true;
                    }
                    else
                    {
                        called = false;
                    }

                    return called;
                }
                catch (Throwable e)
                {
                    return false;
                }
            }
            else if (browser == 2)
            {
                if (secret != 834324396)
                {
                    throw new IllegalStateException();
                }

                try
                {
                    // "_blank" asks the browser for a new window; any exception, such as a
                    // malformed URL, returns false.
                    BrowserUtils.applet.getAppletContext().showDocument(new URL(BrowserUtils.applet.getCodeBase(), url), "_blank");
                    return true;
                }
                catch (Exception e)
                {
                    return false;
                }
            }
            else if (3 == browser)
            {
                if (secret != 834324396)
                {
                    throw new IllegalStateException();
                }

                try
                {
                    // The loggedout call is best effort: any failure is ignored so that the page
                    // change below still happens.
                    AppletBridge.callJsNoArgs(BrowserUtils.applet, "loggedout", -888801130);
                }
                catch (Throwable e)
                {
                    ;
                }

                try
                {
                    // "_top" loads the URL over the whole page that holds the applet.
                    BrowserUtils.applet.getAppletContext().showDocument(new URL(BrowserUtils.applet.getCodeBase(), url), "_top");
                    return true;
                }
                catch (Exception e)
                {
                    return false;
                }
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gj.av(" + ')');
        }
    }
}
