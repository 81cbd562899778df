/*
 * EditText that shows bracketed emoticon codes as images. A non-empty setText goes through
 * replace: each code matched by the pattern gets a bitmap from FaceTextUtils.getFaceBitmap,
 * wrapped in an ImageSpan over the code's characters. The code text stays underneath, so copying
 * or editing still yields the code.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.daldavex.paipai.utils.FaceTextUtils;
import com.daldavex.paipai.utils.MyLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @类说明 输入时表情
 */
public class EmoticonsEditText extends EditText {

    private MyLogger log = MyLogger.getLogger("EmoticonsEditText");

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text is passed through unchanged.
        if (!TextUtils.isEmpty(text)) {
            CharSequence replaced = replace(text.toString());
            super.setText(replaced, type);
        } else {
            super.setText(text, type);
        }
    }

    /**
     * Matches "[", one or more letters, digits, underscores or CJK ideographs in U+4E00 to U+9FA5,
     * then "]", e.g. "[ok_1]". A new Pattern is compiled on every call.
     */
    private Pattern buildPattern() {
        return Pattern.compile("(\\[[a-zA-Z0-9_\\u4e00-\\u9fa5]+\\])",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    private CharSequence replace(String text) {
        try {
            SpannableString spannableString = new SpannableString(text);
            Pattern pattern = buildPattern();

            Matcher matcher = pattern.matcher(text);
            // Search position, so repeated codes map to successive occurrences.
            int start = 0;
            while (matcher.find()) {
                String key = matcher.group();
                Bitmap bitmap = FaceTextUtils.getFaceBitmap(getContext(), key);
                ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);

                // Example "[a][a]": the first match gives start 0, end 3, then start becomes 2.
                // The second finds "[a]" from index 2 at 3, end 6.
                start = text.indexOf(key, start);
                // 计算该图片名字的长度，也就是要替换的字符串的长度
                int end = start + key.length();
                if (start >= 0) {
                    spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = end - 1;
            }
            return spannableString;
        } catch (Exception e) {
        }

        // Reached only after an exception, which drops the images for every code and keeps the
        // plain string.
        return text;
    }

}
