/*
 * Lets the platform media framework read a SeekableInputStream by absolute offset. The position
 * field records where the stream currently sits, so reads that follow on from the last one skip
 * the seek. Any failed read sets it to -1, which forces a seek on the next call.
 */
package app.media;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {
    public final MediaStreams.SeekableInputStream stream;
    public long position;

    public StreamMediaDataSource(final MediaStreams.SeekableInputStream stream) {
        this.stream = stream;
    }

    @Override
    public long getSize() throws IOException {
        // -1 tells the media framework that the size is unknown.
        return -1;
    }

    @Override
    public int readAt(final long position, final byte[] buffer, final int offset, int size) throws IOException {
        
        if (size == 0) {
            return 0;
        }
        if (position < 0) {
            return -1;
        }
        try {
            if (this.position != position) {
                // A negative position means the previous read failed, so seek again instead of bailing out
                if (this.position >= 0 && position >= this.position + stream.available()) {
                    // Example: at offset 100 with 50 bytes available, a request at 150 or later
                    // returns -1 as end of data.
                    return -1; 
                }
                stream.seek(position);
                this.position = position;
            }
            
            // Reads are capped at the available count, so asking for 4096 bytes with 10 available
            // reads at most 10.
            if (size > stream.available()) {
                size = stream.available();
            }
            final int bytes = stream.read(buffer, offset, size);
            if (bytes >= 0) {
                this.position += bytes;
                return bytes;
            }
        } catch (final IOException ignored) {
        }
        this.position = -1;
        return -1;
    }

    @Override
    public void close() throws IOException {
    }
}
