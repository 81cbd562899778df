package com.daldavex.paipai.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊: a box blur, run horizontally then vertically, each pixel becoming the mean of the
 * (2 * radius + 1) pixels around it (edges repeat the border pixel).
 */
public class FastBlur {

	/**
	 * Blurs the bitmap in place when canReuseInBitmap is true and it is mutable, otherwise a copy.
	 * A radius below 1 leaves the pixels as they are.
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		blurLine(pix, tmp, w, h, radius, 1, w);
		blurLine(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Blurs `lines` lines of `len` pixels each; pixel i of line l sits at l * lineStep + i * step.
	 */
	private static void blurLine(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		int div = 2 * radius + 1;
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			long a = 0, r = 0, g = 0, b = 0;
			for (int k = -radius; k <= radius; k++) {
				int p = in[base + clamp(k, len) * step];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[base + i * step] = (int) (a / div) << 24 | (int) (r / div) << 16 | (int) (g / div) << 8 | (int) (b / div);
				int leaving = in[base + clamp(i - radius, len) * step];
				int entering = in[base + clamp(i + radius + 1, len) * step];
				a += (entering >>> 24) - (leaving >>> 24);
				r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
				g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
				b += (entering & 0xff) - (leaving & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
