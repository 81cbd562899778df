/*
 * Lists exchange records, each row showing a description, a time and a signed amount. setExchanges
 * assigns the list and appendExchanges grows it, and each call is followed by
 * notifyDataSetChanged. init() must run first, because getView uses the inflater and the number
 * format that it creates.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.ExchangeBean;

import java.text.DecimalFormat;
import java.util.List;

public class ExchangeListAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  /**
   * Holds the caller's list itself, not a copy, so appendExchanges adds into the same list that
   * was passed to setExchanges.
   */
  private List<ExchangeBean> exchanges;
    private DecimalFormat amountFormat;

  Context context;

  void init() {
    inflater = LayoutInflater.from(context);
      //保留2位小数
      amountFormat = new DecimalFormat("####0.00");
  }

  public void setExchanges(List<ExchangeBean> exchanges) {
    this.exchanges = exchanges;
    notifyDataSetChanged();
  }

  public void appendExchanges(List<ExchangeBean> exchanges) {
    this.exchanges.addAll(exchanges);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return exchanges == null ? 0 : exchanges.size();
  }

  @Override
  public Object getItem(int position) {
    return exchanges == null ? null : exchanges.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_exchange_list, null);
    }

    ExchangeBean item = exchanges.get(position);

    // get views
      TextView tvDesc = ViewHolder.get(convertView, R.id.tvDesc);
      TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
      TextView tvAmount  = ViewHolder.get(convertView, R.id.tvAmount);

      tvDesc.setText(item.desc);
      tvTime.setText(item.created_at);
      // amount is counted in hundredths: type 1 with amount 1234 shows "+12.34" and type 2 with
      // amount 5 shows "-0.05". Any other type leaves whatever text the view already had.
      if(item.type==1){
          tvAmount.setText("+"+amountFormat.format(item.amount/100.0));
      }else if(item.type==2){
          tvAmount.setText("-"+amountFormat.format(item.amount/100.0));
      }
    return convertView;
  }
}
