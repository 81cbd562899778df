/*
 * Finds #topic# tags in text with a non-greedy regex. It also turns each tag in a TextView's
 * content into a clickable span, which opens the topic screen for the id looked up in a
 * caller-supplied map.
 */
package com.daldavex.paipai.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.daldavex.paipai.ui.TopicInfoActivity_;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
	static MyLogger log = MyLogger.getLogger("RegexUtils");
	/**
	 * Non-greedy and excluding #, so "#a# x #b#" yields "#a#" and "#b#", each keeping its # marks.
	 */
	public static final String topicRegex = "#([^#]+?)#";// 话题的正则表达式
	public static final String TOPIC = "#[\u4e00-\u9fa5\\w]+#";// 话题的正则表达式
	public static final String URL = "http://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]"; // 联接的正则表达式
	public static final String AT = "@[\u4e00-\u9fa5\\w]+"; // 选中人的正则表达式
	public static final String EMOJI = "\\[[\u4e00-\u9fa5\\w]+\\]";// 输入中文表达式的正则表达方式

	/**
	 * 通过正则表达式得到topic的值
	 */
	public static ArrayList<String> findTopic(String topic) {
		Pattern p = Pattern.compile(topicRegex);
		Matcher m = p.matcher(topic);
		ArrayList<String> topics = new ArrayList<String>();
		while (m.find()) {
			topics.add(m.group());
		}
		return topics;
	}

	public static void handleFeedContent(final Context context, String feedContent, TextView comment_body, final Map<String, Long> topicMap) {
		// Null or empty content leaves the TextView's text and movement method unchanged.
		if (!TextUtils.isEmpty(feedContent)) {
			SpannableString spannableString = new SpannableString(feedContent);
			// 截取doc 中的hash topic
			final Pattern topicPattern = Pattern.compile(topicRegex);
			Matcher matcher = topicPattern.matcher(spannableString);
			// LinkMovementMethod is needed for span clicks to reach onClick. The reset rewinds the
			// matcher after this probe so the loop below starts again from the first tag.
			if (matcher.find()) {
				comment_body.setMovementMethod(LinkMovementMethod.getInstance());
				matcher.reset();// reset the regex matcher to find in doc.comment again
			}
			ArrayList<String> topics = RegexUtils.findTopic(feedContent);// use
																			// regex
																			// to
																			// find
																			// topic
			while (matcher.find()) {
				final String topic = matcher.group();
				topics.add(topic);
				int start = matcher.start();
				// Equals matcher.end(), since the group is exactly the matched text.
				int end = start + topic.length();
				spannableString.setSpan(new MyClickableSpan() {

					@Override
					public void onClick(View widget) {
						log.e("click topic is : " + topic);
						// The map key must be the full tag with its # marks, as matched here,
						// since the lookup uses that text.
						long id = topicMap.get(topic);
						TopicInfoActivity_.intent(context).topicId(id).start();
					}
				}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The spannable text is set even when no tag was found, so plain content is still
			// shown.
			comment_body.setText(spannableString);
		}
	}
}
