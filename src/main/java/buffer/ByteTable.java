/*
 * Reads a table from a ByteBuffer through a table of 16-bit offsets. init records the table
 * position, follows the signed int stored there back to that offset table, and reads its 16-bit
 * length. getSlotValue then reads 16-bit entries at byte offsets from the start of the offset
 * table. The constructor creates the SdkUtils instance if none exists yet.
 */
package buffer;

import java.nio.ByteBuffer;

import app.core.SdkUtils;

public class ByteTable {
    public int tablePos;
    public ByteBuffer buffer;
    public int vtableOffset;
    public int vtableLength;

    public ByteTable() {
        if (SdkUtils.instance == null)
            SdkUtils.instance = new SdkUtils();
    }

    public final void init(int i, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.tablePos = i;
            int i2 = byteBuffer.getInt(i);
            // The stored int is subtracted from the table position. For example, a position of 100
            // with a stored 20 gives a vtableOffset of 80, and a negative stored value puts the
            // offset table after the table.
            this.vtableOffset = i - i2;
            this.vtableLength = this.buffer.getShort(this.vtableOffset);
        } else {
            this.tablePos = 0;
            this.vtableOffset = 0;
            this.vtableLength = 0;
        }
    }

    // Reads a vtable slot; slots past the end of the vtable read as 0.
    public final int getSlotValue(int i) {
        // i is a byte offset within the offset table; for example, i = 4 reads the short at
        // vtableOffset + 4.
        int i2 = i + this.vtableOffset;
        if (i < this.vtableLength)
            return this.buffer.getShort(i2);
        return 0;
    }
}
