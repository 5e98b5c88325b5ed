package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads lines ended by LF, dropping a CR just before it, through an 8192-byte buffer. readLine
 * throws EOFException at end of stream, including when trailing bytes have no LF. Calls are
 * serialized on the stream.
 */
public final class LineReader implements Closeable {

    public final InputStream in;

    public final Charset charset;

    public byte[] buf;

    public int pos;

    public int end;

    public LineReader(FileInputStream in, Charset charset) {
        // throw null raises a NullPointerException.
        if (charset == null) {
            throw null;
        }
        // Only Encodings.SUPPORTED_CHARSET is accepted, so charset.name() always decodes.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = in;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data.
            // After a failed read end is -1, which this check also covers.
            if (pos >= end) {
                int bb = in.read(buf, 0, buf.length);
                if (bb == -1) {
                    throw new EOFException();
                }
                pos = 0;
                end = bb;
            }

            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // The check i != pos keeps the lookbehind inside the current line. For
                    // example, "ab\r\n" gives "ab".
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out =
                    new ByteArrayOutputStream(end - pos + 80) {
                        @Override
                        public String toString() {
                            // The CR of a CRLF pair may arrive at the end of one read and the LF
                            // at the start of the next, so it is stripped here.
                            int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                            try {
                                return new String(buf, 0, length, charset.name());
                            } catch (UnsupportedEncodingException e) {
                                throw new AssertionError(e); // Since we control the charset, this will never happen.
                            }
                        }
                    };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case the read throws EOFException or IOException.
                end = -1;
                InputStream bb = in;
                int bytes = bb.read(buf, 0, buf.length);
                if (bytes == -1) {
                    // The stream ended before the line was terminated.
                    throw new EOFException();
                }
                pos = 0;
                end = bytes;
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Closing twice is harmless. A null buf marks the reader closed.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }
}
