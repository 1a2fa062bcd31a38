/*
 * Mutable position holding x, y, z and a plane, changed by the packet readers' deltas and compared
 * through equals and hashCode. Every field is kept in an encoded form: writers multiply by one
 * constant per field and readers multiply by a paired constant. So copies move raw fields as they
 * are, while getters, toString and isSamePosition decode first. Plane changes go through setPlane
 * or setPlaneMasked, which keep only 11 bits, so the plane wraps within 0 to 2047. Many methods
 * repeat one getter, copy or shift under different names, so changing the encoding means updating
 * all of them.
 */
package unnamed;

public class Position {
    int posZ;
    int posX;
    int plane = 0;
    int posY;

    /**
     * Each delta is added in encoded form, which works because multiplying by a constant
     * distributes over 32-bit wrapping addition. The plane is decoded, offset and stored again
     * through setPlane, so it wraps: plane 2047 shifted by 1 becomes 2048 & 2047 = 0.
     */
    void shiftBy(int dx, int dy, int dz, int dPlane) {
        posX += dx * -346239695;
        posY += dy * -1922212147;
        posZ += 1289104177 * dz;
        setPlane(dPlane + plane * 1294571729, (byte) -46);
    }

    public int getPosX(int dummy) {
        try {
            return posX * 885615569;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.al(" + ')');
        }
    }

    public int getPosZ(int dummy) {
        try {
            return posZ * 1886997969;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.ac(" + ')');
        }
    }

    public int getRegionX(int dummy) {
        try {
            // The shift by 7 divides decoded x by 128, rounding toward negative infinity: 300
            // gives 2 and -1 gives -1.
            return posX * 885615569 >> 7;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.av(" + ')');
        }
    }

    public void copyFrom(Position other) {
        // Multiplying by 1 leaves each raw field as it is; both positions share one encoding, so
        // encoded values copy across directly with no decoding.
        this.plane = 1 * other.plane;
        this.posX = 1 * other.posX;
        this.posY = 1 * other.posY;
        this.posZ = 1 * other.posZ;
    }

    public int getPlane() {
        return plane * 1294571729;
    }

    public static void setXZOf(Position pos, int x, int z) {
        if (pos == null) {
            pos.moveXZ(x, x);
        }

        pos.posX = x * -346239695;
        pos.posZ = z * 1289104177;
    }

    public void setPlane(int value, byte dummy) {
        try {
            // Only the low 11 bits survive, so stored planes run from 0 to 2047: -1 becomes 2047
            // and 2049 becomes 1.
            plane = (value & 2047) * 1558036529;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.ah(" + ')');
        }
    }

    /**
     * Sets only x and z; y and the plane keep their current values.
     */
    public void setPosition(int x, int z, int dummy) {
        try {
            posX = x * -346239695;
            posZ = z * 1289104177;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.am(" + ')');
        }
    }

    public void setPosY(int y, int dummy) {
        try {
            posY = -1922212147 * y;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.aj(" + ')');
        }
    }

    public void shiftXZ(int dx, int dz, byte dummy) {
        try {
            posX += -346239695 * dx;
            posZ += 1289104177 * dz;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.ag(" + ')');
        }
    }

    public void setFromPosition(Position other) {
        plane = 1 * other.plane;
        posX = 1 * other.posX;
        posY = 1 * other.posY;
        posZ = 1 * other.posZ;
    }

    @Override
    public String toString() {
        try {
            // Prints decoded x, y, z and plane separated by commas, for example "1, 2, 3, 0".
            return 885615569 * posX + ", " + 277200389 * posY + ", " + posZ * 1886997969 + ", " + plane * 1294571729;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.toString(" + ')');
        }
    }

    boolean isSamePosition(Position other, int dummy) {
        try {
            // Compares decoded x, y, z and plane in turn and returns false at the first
            // difference. At each matching field, a dummy of exactly 667818588 throws; equals and
            // the isEqualTo methods pass other values.
            if (other.posX * 885615569 == posX * 885615569) {
                if (dummy == 667818588) {
                    throw new IllegalStateException();
                }

                if (other.posY * 277200389 == posY * 277200389) {
                    if (dummy == 667818588) {
                        throw new IllegalStateException();
                    }

                    if (posZ * 1886997969 == other.posZ * 1886997969) {
                        if (dummy == 667818588) {
                            throw new IllegalStateException();
                        }

                        if (plane * 1294571729 == other.plane * 1294571729) {
                            if (dummy == 667818588) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.aa(" + ')');
        }
    }

    public int getHeight(short dummy) {
        try {
            // Returns the decoded plane, the same value getPlane returns.
            return plane * 1294571729;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.as(" + ')');
        }
    }

    public boolean isEqualToA(Object other) {
        // Non-Position objects, including null, give false, since instanceof is false for null.
        return other instanceof Position ? this.isSamePosition((Position) other, -697768670) : false;
    }

    public boolean isEqualToB(Object other) {
        return other instanceof Position ? this.isSamePosition((Position) other, 1351484039) : false;
    }

    public boolean isEqualToC(Object other) {
        return other instanceof Position ? this.isSamePosition((Position) other, 1270238804) : false;
    }

    public static int getY(Position pos, byte dummy) {
        if (pos == null) {
            return pos.getPosYAlt(dummy);
        }

        try {
            // Decodes y with the same multiplier as getPosYRaw and getPosYAlt.
            return pos.posY * 277200389;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.ab(" + ')');
        }
    }

    public String describe() {
        return 885615569 * posX + ", " + 277200389 * posY + ", " + posZ * 1886997969 + ", " + plane * 1294571729;
    }

    public String describeFull() {
        return 885615569 * posX + ", " + 277200389 * posY + ", " + posZ * 1886997969 + ", " + plane * 1294571729;
    }

    public Position() {
        // plane starts at 0 from its field initialiser. Zero times any multiplier is zero, so a
        // new position decodes to 0, 0, 0, 0.
        this.posZ = 0;
        this.posX = 0;
        this.posY = 0;
    }

    public static void copyInto(Position dst, Position src, short dummy) {
        if (dst == null) {
            dst.copyFields(dst, dummy);
        }

        try {
            // Copies the raw fields from src into dst and leaves src unchanged.
            dst.plane = src.plane * 1;
            dst.posX = 1 * src.posX;
            dst.posY = 1 * src.posY;
            dst.posZ = 1 * src.posZ;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.ap(" + ')');
        }
    }

    public static void translateBy(Position pos, int dx, int dy, int dz, int dPlane) {
        if (pos == null) {
            pos.offsetByAlt(dx, dx, dx, dx);
            return;
        }

        // Uses the same encoded-delta logic as shiftBy, applied to the given instance.
        pos.posX += dx * -346239695;
        pos.posY += dy * -1922212147;
        pos.posZ += 1289104177 * dz;
        pos.setPlane(dPlane + pos.plane * 1294571729, (byte) -33);
    }

    public int getPosXValue() {
        return posX * 885615569;
    }

    public int getPosXUnscaled() {
        return posX * 885615569;
    }

    public int getPosYRaw() {
        return posY * 277200389;
    }

    public int getPosXAlt() {
        return posX * 885615569;
    }

    public int getRegionX2() {
        // Identical to getRegionX, without the exception wrapping.
        return posX * 885615569 >> 7;
    }

    public int getRegionX3() {
        return posX * 885615569 >> 7;
    }

    public int getRegionX4() {
        return posX * 885615569 >> 7;
    }

    public int getRegionX5() {
        return posX * 885615569 >> 7;
    }

    public static void translateAndSetPlane(Position pos, int dx, int dy, int dz, int dPlane, byte dummy) {
        if (pos == null) {
            pos.setFromOffset(dx, dx, dx, dx, dummy);
            return;
        }

        try {
            // Uses the same delta logic as shiftBy; the PacketUtils readers call this to apply
            // each decoded delta.
            pos.posX += dx * -346239695;
            pos.posY += dy * -1922212147;
            pos.posZ += 1289104177 * dz;
            pos.setPlane(dPlane + pos.plane * 1294571729, (byte) -114);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.ay(" + ')');
        }
    }

    public int getRegionZ2() {
        // Divides decoded z by 128 with floor rounding, as getRegionX does for x.
        return 1886997969 * posZ >> 7;
    }

    public void setFromOther(Position other) {
        this.plane = 1 * other.plane;
        this.posX = 1 * other.posX;
        this.posY = 1 * other.posY;
        this.posZ = 1 * other.posZ;
    }

    public int getPlaneRaw() {
        return 1294571729 * plane;
    }

    public void setPlaneMasked(int value) {
        // Applies the same 11-bit masking as setPlane, without the exception wrapping.
        this.plane = (value & 2047) * 1558036529;
    }

    public int getPlaneAlt() {
        return plane * 1294571729;
    }

    public void setFromCopy(Position src) {
        plane = 1 * src.plane;
        posX = 1 * src.posX;
        posY = 1 * src.posY;
        posZ = 1 * src.posZ;
    }

    public int getRegionZ(int dummy) {
        try {
            return 1886997969 * posZ >> 7;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.au(" + ')');
        }
    }

    public void setXZ(int x, int z) {
        this.posX = x * -346239695;
        this.posZ = z * 1289104177;
    }

    void offsetByAlt(int dx, int dy, int dz, int dPlane) {
        this.posX += dx * -346239695;
        this.posY += dy * -1922212147;
        this.posZ += 1289104177 * dz;
        this.setPlane(dPlane + this.plane * 1294571729, (byte) -49);
    }

    public void addXZ(int dx, int dz) {
        posX += -346239695 * dx;
        posZ += 1289104177 * dz;
    }

    public void moveXZ(int dx, int dz) {
        posX += -346239695 * dx;
        posZ += 1289104177 * dz;
    }

    @Override
    public boolean equals(Object other) {
        try {
            // Equality compares decoded x, y, z and plane through isSamePosition.
            return other instanceof Position ? this.isSamePosition((Position) other, -734454456) : false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.equals(" + ')');
        }
    }

    @Override
    public int hashCode() {
        // Hashes the raw encoded fields. Every read multiplier is odd, so decoding is one-to-one
        // on 32-bit ints. Equal decoded fields therefore mean equal raw fields, which keeps
        // hashCode consistent with equals.
        return ((posX * 31 + posY) * 31 + posZ) * 31 + plane;
    }

    public int getPosZRaw() {
        return posZ * 1886997969;
    }

    public int getPosYAlt(byte dummy) {
        try {
            return posY * 277200389;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.ab(" + ')');
        }
    }

    public void copyFields(Position other, short dummy) {
        try {
            // Copies in a different field order from copyInto, which has no effect since each
            // field is assigned independently.
            plane = other.plane * 1;
            posZ = 1 * other.posZ;
            posY = 1 * other.posY;
            posX = 1 * other.posX;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.ap(" + ')');
        }
    }

    void setFromOffset(int dx, int dy, int dz, int dPlane, byte dummy) {
        try {
            // Applies the same delta logic as translateAndSetPlane to this instance.
            posX += dx * -346239695;
            posY += dy * -1922212147;
            posZ += 1289104177 * dz;
            setPlane(dPlane + plane * 1294571729, (byte) -114);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "km.ay(" + ')');
        }
    }

    public boolean isEqualToD(Object other) {
        return other instanceof Position ? this.isSamePosition((Position) other, 1146488077) : false;
    }
}
