/*
 * Declares four frame accessors, plus static helpers for a config reader, a countdown setter, a
 * field check and a request-completion check. processAll is an opcode loop: it reads one unsigned
 * byte at a time from the buffer and hands each non-zero opcode to the definition until a zero
 * byte ends the record.
 */
package unnamed;

public interface Handler2 {
    static void processAll(ConfigDefinition definition, Buffer3 buffer) {
        if(definition == null) {
            definition.readLoopThird(buffer);
        } else {
            while(true) {
                // Zero is the terminator, so the loop consumes the buffer exactly up to and
                // including that zero byte.
                int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
                if(opcode == 0) {
                    return;
                }

                // The definition reads the opcode's own payload, which leaves the buffer at the
                // next opcode.
                definition.readField(buffer, opcode, (byte)-39);
            }
        }
    }

    Frame getFirstFrame();

    static void setTimeOffset(PlayerList list) {
        list.countdown = list.position.getValue(1266738261) * -618501305;
    }

    Frame getSecondFrame();

    static boolean hasValue(AuthHeader header) {
        return null != header.colorReplacements;
    }

    Frame getFrame(int index);

    /**
     * True if the request reports ready or its reply is done; a null request throws
     * NullPointerException.
     */
    static boolean isComplete(RestRequest request) {
        if(request == null) {
            return request.isReady(0);
        } else if(request.isReady(-1796770216)) {
            return true;
        } else {
            return request.reply.isDone();
        }
    }

    Frame getLastFrame();
}
