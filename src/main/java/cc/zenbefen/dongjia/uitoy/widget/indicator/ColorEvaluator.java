/*
 * Blends two packed ARGB ints: each color is split into four 8-bit channels by shifting and
 * masking, each channel moves from the first color toward the second by fraction p, and the four
 * results are shifted back into one int.
 */
package cc.zenbefen.dongjia.uitoy.widget.indicator;

public class ColorEvaluator {

    // 按比例 p 在两个 ARGB 颜色之间逐通道插值
    public static int evaluate(float p, int color1, int color2) {
        int alpha1 = (color1 >> 24) & 0xff;
        int red1 = (color1 >> 16) & 0xff;
        int green1 = (color1 >> 8) & 0xff;
        int blue1 = color1 & 0xff;

        int alpha2 = (color2 >> 24) & 0xff;
        int red2 = (color2 >> 16) & 0xff;
        int green2 = (color2 >> 8) & 0xff;
        int blue2 = color2 & 0xff;

        // The cast truncates toward zero. For example, alpha 0x00 to 0xFF at p = 0.5 gives 0 +
        // (int) 127.5 = 127. With p between 0 and 1 each channel stays within 0..255, so the ORs
        // below never overlap.
        int newAlpha = alpha1 + (int) ((alpha2 - alpha1) * p);
        int newRed = red1 + (int) ((red2 - red1) * p);
        int newGreen = green1 + (int) ((green2 - green1) * p);
        int newBlue = blue1 + (int) ((blue2 - blue1) * p);

        return newAlpha << 24 | newRed << 16 | newGreen << 8 | newBlue;
    }
}
