/*
 * A Joda-Time zone whose offset never changes. Every offset query returns the standard offset
 * given to the constructor, and the zone reports no transitions. The DST offset and display name
 * are only stored: the DST offset takes part solely in equality and hashing, and the display name
 * is returned as the name key.
 */
package timezone;

public final class FixedOffsetZone extends org.joda.time.DateTimeZone {
    public final String displayName;
    public final int standardOffset;
    public final int dstOffset;

    public FixedOffsetZone(int standardOffsetMillis, String id, int dstOffsetMillis, String displayName) {
        super(id);
        this.displayName = displayName;
        this.standardOffset = standardOffsetMillis;
        this.dstOffset = dstOffsetMillis;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FixedOffsetZone)) {
            return false;
        }
        FixedOffsetZone other = (FixedOffsetZone) object;
        // Equality needs the same id and both offsets to match; the display name is ignored.
        if (!getID().equals(other.getID()) || this.dstOffset != other.dstOffset || this.standardOffset != other.standardOffset) {
            return false;
        }
        return true;
    }

    @Override
    public final String getNameKey(long now) {
        return this.displayName;
    }

    @Override
    public final int hashCode() {
        // Hashing uses the same three fields that equals compares, so equal zones always hash
        // alike.
        return getID().hashCode() + (this.dstOffset * 37) + (this.standardOffset * 31);
    }

    @Override
    public final int getOffset(long when) {
        return this.standardOffset;
    }

    @Override
    public final int getOffsetFromLocal(long when) {
        return this.standardOffset;
    }

    @Override
    public final int getStandardOffset(long when) {
        return this.standardOffset;
    }

    @Override
    public final boolean isFixed() {
        return true;
    }

    /**
     * Returning the given instant unchanged tells Joda there is no later transition.
     */
    @Override
    public final long nextTransition(long t) {
        return t;
    }

    @Override
    public final long previousTransition(long t) {
        // The same rule applies going backwards: there is no earlier transition either.
        return t;
    }
}
