/*
 * Converts between ARGB colors and CAM16 appearance values under a ViewingEnvironment. fromArgb
 * linearizes the channels and maps them through XYZ into adapted cone responses. From those it
 * derives hue, J, chroma and the UCS a* and b* coordinates. fromJch derives the same set from J,
 * chroma and hue alone. toArgb reverses the model step by step, back to XYZ and then to ARGB
 * through ColorConversions. Both factories use ViewingEnvironment.DEFAULT, while toArgb takes its
 * environment as an argument.
 */
package unnamed;

import android.graphics.Color;

public final class ColorAppearance {
    // Converts an ARGB color into appearance values under the default viewing environment.
    public static ColorAppearance fromArgb(int argb) {
        ViewingEnvironment environment = ViewingEnvironment.DEFAULT;
        // Each 8-bit channel is linearized, then multiplied by the SRGB_TO_XYZ rows to give X, Y
        // and Z.
        float red = ExceptionHandlerUtils.linearized(Color.red(argb));
        float green = ExceptionHandlerUtils.linearized(Color.green(argb));
        float blue = ExceptionHandlerUtils.linearized(Color.blue(argb));
        float[][] toXyz = ExceptionHandlerUtils.SRGB_TO_XYZ;
        float[] xRow = toXyz[0];
        float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
        float[] yRow = toXyz[1];
        float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
        float[] zRow = toXyz[2];
        float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
        // XYZ goes into CAM16 cone space, then the environment's rgbD factors apply chromatic
        // adaptation per channel.
        float[][] toCam = ExceptionHandlerUtils.XYZ_TO_CAM16RGB;
        float[] rRow = toCam[0];
        float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = toCam[1];
        float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = toCam[2];
        float bC = x * bRow[0] + y * bRow[1] + z * bRow[2];
        float[] rgbD = environment.rgbD;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = environment.fl;
        // Compression: each response becomes (|x|·fl/100)^0.42, then 400·v/(v+27.13) with the sign
        // restored. For example, v = 27.13 gives 400·27.13/54.26 = 200.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // Opponent axes are a = (11R − 12G + B)/11 and b = (R + G − 2B)/9. The value u feeds the
        // chroma denominator, and p2 is the weighted sum behind the achromatic response.
        float redGreen = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float yellowBlue = (float) (rA + gA - bA * 2.0) / 9.0F;
        float greenTerm = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + greenTerm)) / 20.0F;
        float p2 = (rA * 40.0F + greenTerm + bA) / 20.0F;
        // Hue comes from atan2 in degrees and is wrapped into [0, 360); for example, −30 becomes
        // 330.
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        // Achromatic response A = p2·nbb, and J = 100·(A/aw)^(c·z).
        float ac = p2 * environment.nbb;
        float aw = environment.aw;
        float c = environment.c;
        float j = (float) Math.pow(ac / aw, environment.z * c) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlusFour = aw + 4.0F;
        // Adding 360 below 20.14 degrees leaves the cosine unchanged, since cosine has period 360.
        // The eccentricity term times nc, ncb and the opponent magnitude, over u + 0.305, gives t.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * environment.nc * environment.ncb
                * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
        // alpha = (1.64 − 0.29^n)^0.73 · t^0.9. Chroma is alpha·sqrt(J/100), and colorfulness M is
        // chroma times flRoot.
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, environment.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float m = environment.flRoot * chroma;
        Math.sqrt(alpha * c / awPlusFour);
        // M* = ln(1 + 0.0228·M)·43.85965, where the factor is about 1/0.0228. a* and b* are M*
        // projected on the hue angle.
        float mstar = (float) Math.log(m * 0.0228F + 1.0F) * 43.85965F;
        double hueAngle = hueRadians;
        float astar = mstar * (float) Math.cos(hueAngle);
        float bstar = mstar * (float) Math.sin(hueAngle);
        // The fourth argument is 1.7·J/(1 + 0.007·J); J = 50 gives 85/1.35 ≈ 62.96.
        return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Builds the same value set from J, chroma and hue in degrees, deriving a* and b* through M =
     * chroma·flRoot exactly as fromArgb does; no color is computed here.
     */
    public static ColorAppearance fromJch(float j, float chroma, float hue) {
        ViewingEnvironment environment = ViewingEnvironment.DEFAULT;
        float c = environment.c;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlusFour = environment.aw + 4.0F;
        float m = environment.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * environment.c / awPlusFour);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    public final float hue;

    public final float brightness;

    public final float lightness;

    public final float colorfulness;

    public final float redGreenAxis;

    public final float yellowBlueAxis;

    /**
     * Arguments are stored by position. Both factories pass chroma second, so it lands in
     * lightness, and J third, so it lands in brightness. The UCS lightness goes to colorfulness,
     * and a* and b* go to the axis fields. toArgb reads them back the same way.
     */
    public ColorAppearance(float hue, float lightness, float brightness, float colorfulness, float redGreenAxis,
            float yellowBlueAxis) {
        this.hue = hue;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.redGreenAxis = redGreenAxis;
        this.yellowBlueAxis = yellowBlueAxis;
    }

    // Converts the appearance values back to an ARGB color under the given viewing environment.
    public final int toArgb(ViewingEnvironment environment) {
        float lightness = this.lightness;
        float brightness = this.brightness;
        float alpha;
        // alpha = C/sqrt(J/100). It is set to zero when either value is zero, so J = 0 never
        // reaches a division by sqrt(0).
        if (lightness != 0.0 && brightness != 0.0) {
            alpha = lightness / (float) Math.sqrt(brightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        // Inverts alpha = (1.64 − 0.29^n)^0.73 · t^0.9 by raising the quotient to 1/0.9 ≈ 1.111.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, environment.n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // (J/100)^(1/(c·z)) times aw recovers A, and dividing by nbb gives p2, undoing the forward
        // J formula.
        float jRoot = (float) Math.pow(brightness / 100.0, 1.0 / environment.c / environment.z);
        float ac = environment.aw * jRoot;
        float p1 = eHue * 3846.1538F * environment.nc * environment.ncb;
        float p2 = ac / environment.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma is the opponent magnitude solved from t, the eccentricity term p1 and p2, then
        // split into a and b by the hue's cosine and sine.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // This fixed matrix over 1403 recovers the three compressed responses from p2, a and b.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Undoing compression solves 400·v/(v+27.13) for v, clamped at zero, then raises it to
        // 1/0.42 ≈ 2.381 and scales by 100/fl. A response of 200 gives 27.13·200/200 = 27.13,
        // reversing the forward example.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float signum = Math.signum(rA);
        float scale = 100.0F / environment.fl;
        float rC = signum * scale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * scale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * scale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = environment.rgbD;
        // Dividing by rgbD undoes the adaptation before CAM16RGB_TO_XYZ and argbFromXyz produce
        // the color.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] toXyz = ExceptionHandlerUtils.CAM16RGB_TO_XYZ;
        float[] xRow = toXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = toXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = toXyz[2];
        return ColorConversions.argbFromXyz(x, y, rF * zRow[0] + gF * zRow[1] + bF * zRow[2]);
    }
}
