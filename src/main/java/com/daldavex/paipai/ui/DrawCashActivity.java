/*
 * Withdrawal form screen: it shows the available balance, received in hundredths through money, as
 * the amount hint, and an expected arrival date. It then checks card number, real name and amount,
 * and asks RewardPresenter to withdraw. The presenter answers through objectCallBack. On method
 * code 3 with a non-null result, the screen opens the submitted-details screen with the entered
 * values. That screen posts a ClickEvent when it closes, which this activity receives through
 * onEvent and finishes itself. afterViews needs the views and payBiz set before it runs, since it
 * registers the callback and fills the hint.
 */
package com.daldavex.paipai.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.RewardPresenter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.utils.MyUtils;

import java.text.DecimalFormat;

public class DrawCashActivity extends BaseActivity implements BaseCallbacks.ObjectCallback {

    EditText etMoney;

    /**
     * Available balance in hundredths, taken from the intent extra; it stays 0 when the extra is
     * absent.
     */
    int money;

    EditText etName;

    EditText etCardNum;

    TextView tvTime;

    TextView tvNext;

    ImageView id_left_btn;

    TextView title;

    /**
     * The following four strings are written by judgeInput and initMoney and read again in
     * objectCallBack, so they carry the last submitted input to the details screen.
     */
    private String cardNum;
    private String drawCash;
    private String userName;
    private String drawTime;

    RewardPresenter payBiz;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.with_draw_desposit);

        // The callback is registered before any withdrawal can be started from tvNext, so the
        // presenter's answer always has a receiver.
        payBiz.setRewardCallback(this);
        initMoney();
    }

    private void initMoney() {
        // The pattern always gives two decimals: 0 becomes "0.00" and 7.5 becomes "7.50".
        DecimalFormat df = new DecimalFormat("###0.00");
        String format = getResources().getString(R.string.current_cash_money);
        if (money == 0) {
            etMoney.setHint(String.format(format, df.format(0)));
        } else {
            // Dividing by 100.0 keeps the cents, so 12345 gives 123.45, where integer division
            // would give 123.
            double afterCash = money / 100.0;
            etMoney.setHint(String.format(format, df.format(afterCash)));
        }
        // Kept in a field as well as shown, because the same label text is passed on to the
        // details screen.
        drawTime = getResources().getString(R.string.expected_time_into_account) + MyUtils.getDateByDistanceBaseOnToday("yyyy-MM-dd", 2);
        tvTime.setText(drawTime);
    }

    void id_left_btn() {
        finish();
    }

    /**
     * Click handler for the next button. Example with money 12345: typing 123 gives 12300, which
     * is not above 12345, so the request goes out; typing 124 gives 12400 and is refused.
     */
    void tvNext() {
        if (judgeInput()) {
            // The typed amount, in whole units, is compared with money in hundredths. Anything
            // larger is refused and focus goes back to the amount field.
            if (Integer.valueOf(drawCash) * 100 > money) {
                showToastShort(R.string.with_draw_money_is_less);
                etMoney.requestFocus();
            } else {
                // The progress bar shown here is cancelled in objectCallBack case 3.
                progressBar.show();
                payBiz.withdrawToCard(drawCash, userName, cardNum);
            }
        }
    }

    /**
     * Reads and trims all three fields first, even if a check then fails, so whitespace-only input
     * counts as empty. The checks run in the order card, name, amount. The first empty one gets a
     * toast and focus, and break leaves the do-while(false) block, skipping the later checks. The
     * method returns true only when all three are non-empty.
     */
    private boolean judgeInput() {
        cardNum = etCardNum.getText().toString().trim();
        userName = etName.getText().toString().trim();
        drawCash = etMoney.getText().toString().trim();
        boolean isRight = false;
        do {
            if (TextUtils.isEmpty(cardNum)) {
                etCardNum.requestFocus();
                showToastShort(R.string.please_input_card_number);
                break;
            }
            if (TextUtils.isEmpty(userName)) {
                showToastShort(R.string.please_input_your_real_name);
                etName.requestFocus();
                break;
            }
            if (TextUtils.isEmpty(drawCash)) {
                showToastShort(R.string.please_input_money_number);
                etMoney.requestFocus();
                break;
            }
            isRight = true;
        } while (false);
        return isRight;
    }

    @Override
    public void objectCallBack(int whichMethod, Object object) {
        // Only code 3 is handled; any other code is ignored.
        switch (whichMethod) {
            case 3:
                progressBar.cancel();
                // The progress bar is cancelled before the null check, so it hides even when the
                // result is null.
                if (object == null) return;
                DecimalFormat df = new DecimalFormat("###0.00");
                // The amount is reformatted from the last judgeInput value, so "50" is shown on
                // the next screen as "50.00".
                double d1 = Double.valueOf(drawCash);
                DrawCashSubmitedActivity_
                        .intent(this)
                        .drawTime(drawTime)
                        .drawCardNum(cardNum)
                        .drawCardHolder(userName)
                        .drawCash(df.format(d1))
                        .start();
        }
    }

    @Override
    protected void registerEvent() {
        // Registration lets onEvent receive the completion event posted by the details screen.
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    public void onEvent(PPEvent.ClickEvent event) {
        // Closing here means that leaving the details screen does not return to the filled-in
        // form.
        if (event == PPEvent.ClickEvent.EVENT_CLICL_DRAW_COMPLETE) {
            finish();
        }
    }
}
