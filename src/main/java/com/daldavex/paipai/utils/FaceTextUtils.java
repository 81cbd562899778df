package com.daldavex.paipai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.daldavex.paipai.bean.FaceText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情工具: the faces a message can hold, each written as its key "[名字]". A face is drawn as a
 * round badge in its own colour with the first character of its name.
 */
public class FaceTextUtils {
	private static final String[] NAMES = { "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡",
			"大哭", "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐", "偷笑", "愉快", "白眼",
			"傲慢", "饥饿", "困", "惊恐", "流汗", "憨笑", "悠闲", "奋斗", "咒骂", "疑问", "嘘", "晕", "疯了", "衰",
			"骷髅", "敲打", "再见", "擦汗", "抠鼻", "鼓掌", "坏笑", "哈欠", "鄙视", "委屈", "快哭了", "阴险", "亲亲",
			"吓", "可怜", "拥抱", "月亮", "太阳", "强", "弱", "握手", "胜利", "玫瑰" };

	/** Every face in display order. */
	public static List<FaceText> faceLists;

	private static final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	static {
		List<FaceText> faces = new ArrayList<FaceText>();
		for (String name : NAMES) {
			FaceText face = new FaceText();
			face.text = "[" + name + "]";
			faces.add(face);
		}
		faceLists = Collections.unmodifiableList(faces);
	}

	/**
	 * The face for a key such as "[微笑]", or null when no face has that key.
	 */
	public static synchronized Bitmap getFaceBitmap(Context context, String key) {
		Bitmap bitmap = bitmaps.get(key);
		if (bitmap == null) {
			int index = indexOf(key);
			if (index < 0) {
				return null;
			}
			int size = (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.HSVToColor(new float[] { index * 360f / NAMES.length, 0.7f, 0.9f }));
			canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(size * 0.55f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(NAMES[index].substring(0, 1), size / 2f, size * 0.7f, paint);
			bitmaps.put(key, bitmap);
		}
		return bitmap;
	}

	public static Drawable getFaceDrawable(Context context, String key) {
		Bitmap bitmap = getFaceBitmap(context, key);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	private static int indexOf(String key) {
		for (int i = 0; i < NAMES.length; i++) {
			if (("[" + NAMES[i] + "]").equals(key)) {
				return i;
			}
		}
		return -1;
	}
}
