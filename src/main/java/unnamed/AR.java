/*
 * Reassembles length-prefixed sections from payloads handed to b(flags, data). Three header bytes
 * are gathered first, and the length they carry sets how many more bytes to collect. Each complete
 * section, CRC-checked when e is set, is passed to a.b. Flag f drops input until a payload with
 * flag bit 0x01 arrives. a() and c() raise f, and c() first forwards its arguments to a.c. d and c
 * persist between calls, so one section may span several payloads.
 */
package unnamed;

public final class AR implements JY {
    public final zR a;
    public final aK b;
    public boolean f;
    public int c;
    public int d;
    public boolean e;

    public AR(zR a) {
        this.a = a;
        this.b = new aK(32);
    }

    @Override
    public final void a() {
        this.f = true;
    }

    @Override
    public final void c(eX x, yp yp, IY iy) {
        this.a.c(x, yp, iy);
        this.f = true;
    }

    @Override
    public final void b(int flags, aK data) {
        int sectionStart = -1;
        boolean payloadUnitStart = (flags & 0x01) != 0;
        if (payloadUnitStart) {
            // The pointer field gives the offset of the first section in this payload
            int pointerField = data.u();
            sectionStart = data.b + pointerField;
        }
        // While resyncing, payloads without the start flag are ignored, and d is reset so the new
        // section starts from byte 0.
        if (f) {
            if (!payloadUnitStart) {
                return;
            }
            f = false;
            data.G(sectionStart);
            d = 0;
        }
        while (data.a() > 0) {
            if (d < 3) {
                if (d == 0) {
                    int tableId = data.u();
                    data.G(data.b - 1);
                    // 0xFF marks stuffing bytes: wait for the next payload start
                    if (tableId == 255) {
                        f = true;
                        return;
                    }
                }
                // Copies at most the header bytes still missing: with d = 1 and 5 bytes available,
                // toRead = min(5, 2) = 2.
                int toRead = Math.min(data.a(), 3 - d);
                data.e(b.a, d, toRead);
                d += toRead;
                if (d == 3) {
                    // Header complete: read the section length
                    b.G(0);
                    b.F(3);
                    b.H(1);
                    int sectionLenHigh = b.u();
                    int sectionLenLow = b.u();
                    e = (sectionLenHigh & 0x80) != 0;
                    // Example: header bytes 0xB0, 0x11 give e = true and c = 0x011 + 3 = 20, a
                    // total that includes the three header bytes.
                    c = ((sectionLenHigh & 0x0F) << 8 | sectionLenLow) + 3;
                    if (b.a.length < c) {
                        // The buffer at least doubles and is capped at 0x1002: a capacity of 32
                        // with c = 40 gives 64.
                        int newSize = Math.min(0x1002, Math.max(c, b.a.length * 2));
                        b.b(newSize);
                    }
                }
            } else {
                int toRead = Math.min(data.a(), c - d);
                data.e(b.a, d, toRead);
                d += toRead;
                if (d == c) {
                    int limit = c;
                    if (e) {
                        // A non-zero CRC result means the section is corrupt
                        if (QZ.m(0, c, -1, b.a) != 0) {
                            f = true;
                            return;
                        }
                        limit = c - 4;
                    }
                    b.F(limit);
                    b.G(0);
                    a.b(b);
                    // Resetting d lets the loop start the next section within the same payload.
                    d = 0;
                }
            }
        }
    }
}
