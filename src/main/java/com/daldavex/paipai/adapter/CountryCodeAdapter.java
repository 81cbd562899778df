/*
 * Shows a country list with a letter header on the first row of each letter group. It implements
 * SectionIndexer using the upper-cased first character of sortLetters as the section number.
 * getView asks getSectionForPosition for a row's letter and getPositionForSection for the first
 * row with that letter, and shows the header only when the two match. Context must be set before
 * initialize().
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.Country;
import com.daldavex.paipai.bean.ViewHolder;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements SectionIndexer {
    Context context;
    private List<Country> countries;
    private LayoutInflater inflater;

    void initialize() {
        inflater = LayoutInflater.from(context);
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries == null ? null : countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_countrycode_list, parent, false);
        }

        Country country = countries.get(position);

        TextView alphaText = (TextView) ViewHolder.get(convertView, R.id.tvAplpha);
        TextView nameText = (TextView) ViewHolder.get(convertView, R.id.tvCountryName);

        nameText.setText(country.name);

        // Example: letters A, A, B give sections 65, 65, 66. Row 1 maps back to row 0, so its
        // header hides, while row 2 is the first B and shows one. Rows need to be grouped by
        // letter, because only the first match in the whole list gets a header.
        int section = getSectionForPosition(position);
        int sectionStart = getPositionForSection(section);

        if (position == sectionStart) {

            alphaText.setVisibility(View.VISIBLE);
            alphaText.setText(country.sortLetters);

        } else {
            alphaText.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first row whose letter code equals section, or -1 if no
        // row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = countries.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (countries == null) {
            return 0;
        }
        // The char widens to int. sortLetters must be non-empty here.
        return countries.get(position).sortLetters.toUpperCase().charAt(0);
    }
}
