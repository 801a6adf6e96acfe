/*
 * Turns video tag bodies into samples on a TX output: z reads the header byte (frame type in the
 * high nibble, codec id in the low nibble, only 7 accepted) and keeps the frame type, then A
 * parses the rest. A needs one configuration packet first, which sets the track format and the NAL
 * length size. Later frame packets have each length-prefixed NAL unit rewritten behind a start
 * code.
 */
package unnamed;

public final class AvcTagReader extends t8 {
   public final aK nalLengthBuffer;
   public final aK NAL_START_CODE;
   public int nalUnitLengthSize;
   /**
    * Set by z; the value 1 marks the next frame handled in A as a keyframe.
    */
   public int frameType;
   public boolean parsedConfig;
   /**
    * Stays false until a sample is written; before that, A drops frames that are not keyframes.
    */
   public boolean parsedFrame;

   public AvcTagReader(TX output) {
      super(output);
      this.NAL_START_CODE = new aK(bz.j);
      this.nalLengthBuffer = new aK(4);
   }

   public final boolean A(long timeUs, aK data) throws bK {
      int packetType = data.u();
      byte[] bytes = data.a;
      int position = data.b;
      // 24-bit signed composition time offset in milliseconds
      data.b = position + 1;
      // The shift pair sign-extends the first byte: bytes FF FF FF give -1 ms, so the sample time
      // lands 1000 µs before timeUs.
      int offset = (bytes[position] & 255) << 24 >> 8;
      data.b = position + 2;
      offset = offset | (bytes[position + 1] & 255) << 8;
      data.b = position + 3;
      long sampleTimeUs = timeUs + 1000L * (long)(offset | bytes[position + 2] & 255);
      TX output = (TX)this.q;
      // Only the first configuration packet is used; later ones return false without changing any
      // state.
      if (packetType == 0 && this.parsedConfig == false) {
         byte[] config = new byte[data.a()];
         aK configData = new aK(config);
         data.e(config, 0, data.a());
         T7 avcConfig = T7.a(configData);
         this.nalUnitLengthSize = avcConfig.b;
         Nr format = new Nr();
         format.m = AG.n("video/avc");
         format.i = avcConfig.l;
         format.s = avcConfig.c;
         format.t = avcConfig.d;
         format.w = avcConfig.k;
         format.p = avcConfig.a;
         output.d(format.a());
         this.parsedConfig = true;
         return false;
      } else if (packetType == 1 && this.parsedConfig) {
         int keyframe;
         if (this.frameType == 1) {
            keyframe = 1;
         } else {
            keyframe = 0;
         }

         if (this.parsedFrame || keyframe != 0) {
            byte[] lengthBytes = this.nalLengthBuffer.a;
            // Zeroing the first three bytes supplies leading zeros when the prefix is shorter than
            // four bytes: a 2-byte prefix is copied into bytes 2 and 3, so a length of 300 reads
            // as 00 00 01 2C.
            lengthBytes[0] = 0;
            lengthBytes[1] = 0;
            lengthBytes[2] = 0;
            int lengthOffset = 4 - this.nalUnitLengthSize;

            // Each length-prefixed NAL unit is written out behind a start code.
            int sampleSize = 0;
            while (data.a() > 0) {
               data.e(this.nalLengthBuffer.a, lengthOffset, this.nalUnitLengthSize);
               this.nalLengthBuffer.G(0);
               int nalUnitLength = this.nalLengthBuffer.y();
               aK startCode = this.NAL_START_CODE;
               startCode.G(0);
               output.b(startCode, 4, 0);
               sampleSize += 4;
               output.b(data, nalUnitLength, 0);
               sampleSize += nalUnitLength;
            }

            // The size counts four start-code bytes per NAL unit: units of 10 and 20 bytes give
            // 38.
            output.a(sampleTimeUs, keyframe, sampleSize, 0, null);
            this.parsedFrame = true;
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Header 0x17 gives frame type 1 and codec 7 and returns true; frame type 5 returns false, and
    * any codec other than 7 throws VV.
    */
   public final boolean z(aK data) throws VV {
      int header = data.u();
      int frameType = header >> 4 & 15;
      int codecId = header & 15;
      if (codecId != 7) {
         StringBuilder message = new StringBuilder("Video format not supported: ");
         message.append(codecId);
         throw new VV(message.toString());
      } else {
         this.frameType = frameType;
         return frameType != 5;
      }
   }
}
