/*
 * Decompresses bytes from an upstream buffered source with a java.util.zip.Inflater into the
 * sink's tail segment. x hands the inflater the upstream head segment in place and skips upstream
 * only what the inflater consumed. It loops until it inflates something, reaches the end or runs
 * out of input. close ends the inflater and then closes upstream, once.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements zT {
   public boolean closed;
   public final Inflater inflater;
   // Bytes of the upstream head segment handed to the inflater and not yet skipped upstream.
   public int pendingBytes;
   public final L9 upstream;

   public InflaterSource(FN upstream, Inflater inflater) {
      this.upstream = upstream;
      this.inflater = inflater;
   }

   public final aX c() {
      return this.upstream.c();
   }

   public final void close() throws IOException {
      if (!this.closed) {
         this.inflater.end();
         this.closed = true;
         this.upstream.close();
      }
   }

   /**
    * Returns the bytes inflated, 0 for a zero request while open, and -1 once the inflater has
    * finished or needs a dictionary. Throws EOFException when upstream runs dry first and
    * IllegalStateException when closed.
    */
   public final long x(J9 sink, long byteCount) {
      try {
         nz.r(sink, "sink");
         if (byteCount == 0L && !this.closed) {
            return 0L;
         }
         while (!this.closed) {
            Inflater inflater = this.inflater;
            L9 upstream = this.upstream;
            try {
               KR segment = sink.O(1);
               // At most byteCount bytes, and no more than one segment (8192 bytes), are inflated per call.
               int toRead = (int)Math.min(byteCount, (long)(8192 - segment.c));
               boolean needsInput = inflater.needsInput();
               // New input is set only after the inflater has used up the previous chunk, because
               // setInput replaces any bytes it still holds.
               if (needsInput && !upstream.m()) {
                  KR head = upstream.b().q;
                  nz.m(head);
                  int limit = head.c;
                  int pos = head.b;
                  this.pendingBytes = limit - pos;
                  inflater.setInput(head.a, pos, this.pendingBytes);
               }

               int inflated = inflater.inflate(segment.a, segment.c, toRead);
               int pending = this.pendingBytes;
               if (pending != 0) {
                  // Example: if 100 bytes were offered and 30 remain in the inflater, 70 are
                  // skipped upstream and pendingBytes keeps 30 for the next pass.
                  int consumed = pending - inflater.getRemaining();
                  this.pendingBytes -= consumed;
                  upstream.skip((long)consumed);
               }

               long read;
               if (inflated > 0) {
                  segment.c += inflated;
                  long size = sink.r;
                  read = (long)inflated;
                  sink.r = size + read;
               } else {
                  if (segment.b == segment.c) {
                     sink.q = segment.a();
                     SR.a(segment);
                  }

                  read = 0L;
               }

               if (read > 0L) {
                  return read;
               }
            } catch (DataFormatException e) {
               throw new IOException(e);
            }

            // Nothing was inflated: end the stream if the inflater finished, fail if upstream is
            // exhausted, otherwise loop to feed more input.
            if (!inflater.finished() && !inflater.needsDictionary()) {
               if (upstream.m()) {
                  throw new EOFException("source exhausted prematurely");
               }
            } else {
               return -1L;
            }
         }

         throw new IllegalStateException("closed".toString());
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from x(), which declares none.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
