/*
 * Country picker that turns the country_codes string array into Country items, each with a dialing
 * code and an index letter. The items are sorted with PinyinComparator and shown through
 * CountryCodeAdapter. Touching a letter on the side bar jumps the list to the first item under
 * that letter, and each keystroke in the search box filters the list by name or by pinyin prefix.
 * Choosing a country posts a click event carrying it on the event bus and closes the screen.
 */
package com.daldavex.paipai.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.CountryCodeAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.bean.Country;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.utils.CharacterParser;
import com.daldavex.paipai.utils.PinyinComparator;
import com.daldavex.paipai.views.ClearEditText;
import com.daldavex.paipai.views.MyLetterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 这是选择国家的页面
 */
public class CountryActivity extends BaseActivity {

	ImageView id_left_btn;
	TextView title;
	ListView mListView;
	TextView letterDialog;
	MyLetterView right_letter;
	ClearEditText etSearch;

	/**
	 * Full sorted list; filterData uses this same list object for an empty query, so its sort acts
	 * on it in place.
	 */
	private List<Country> countryList = new ArrayList<Country>();

	InputMethodManager inputMethodManager;

	private String[] mCountryCodes;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	void afterViews() {
		title.setText(R.string.chose_country);
		id_left_btn.setImageResource(R.drawable.ic_back);
		mListView.setAdapter(adapter);
		initData();
	}

	private void initData() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		initCountries();
		right_letter.setTextView(letterDialog);
		right_letter
				.setOnTouchingLetterChangedListener(new LetterListViewListener());

		initClearEditText();
	}

	void id_left_btn() {
		finish();
	}

	CountryCodeAdapter adapter;

	void initCountries() {
		mCountryCodes = getResources().getStringArray(R.array.country_codes);
		countryList.clear();
		// 循环获取每个国家的首字母
		for (String country : mCountryCodes) {
			Country c = new Country();
			c.name = country;
			// Takes the text between the first '(' and the first ')', so "Name(123)" gives "123";
			// an entry without ')' makes substring throw.
			String countryCode = country.substring(country.indexOf("(") + 1,
					country.indexOf(")"));
			String pinyin = characterParser.getSelling(country);

			// Needs a non-empty pinyin string; a first character outside A-Z, such as a digit,
			// puts the country under '#'.
			String firstWord = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (firstWord.matches("[A-Z]")) {
				c.sortLetters = firstWord;
			} else {
				c.sortLetters = "#";
			}
			c.countryCode = countryCode;
			log.e("国家码：" + country + " 首字母：" + firstWord + "国家码：" + countryCode);
			countryList.add(c);
		}
		// 根据A-Z排序，保证listview中显示的数据的排序
		Collections.sort(countryList, pinyinComparator);
		showCountryList();
	}

	void showCountryList() {
		adapter.setCountries(countryList);
	}

	private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// 该字母首次出现的位置
			int position = adapter.getPositionForSection(s.charAt(0));
			// -1 means no item starts with that letter, so the list stays where it is.
			if (position != -1) {
				mListView.setSelection(position);
			}
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新Listview
	 */
	final void filterData(String filterStr) {
		List<Country> filterDateList = new ArrayList<Country>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = countryList;
		} else {
			filterDateList.clear();
			for (Country sortModel : countryList) {
				String name = sortModel.name;
				if (name == null) {
					continue;
				}
				// Matching is case-sensitive: the query must occur in the name or be a prefix of
				// the name's pinyin.
				if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name)
								.startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.setCountries(filterDateList);
	}

	/**
	 * 搜索框
	 */
	private void initClearEditText() {
		// 根据输入框输入值的改变来过滤搜索
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	void mListView(Country country) {
		// EVENT_CLICK_COUNTRY is one shared constant, so setObject overwrites whatever country an
		// earlier post carried.
		PPEvent.ClickEvent event = PPEvent.ClickEvent.EVENT_CLICK_COUNTRY;
		event.setObject(country);
		eventBus.post(event);
		finish();
	}
}
