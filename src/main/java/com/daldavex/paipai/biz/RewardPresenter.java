/*
 * Presenter that calls the reward and exchange APIs inherited from BaseCallbacks and reports
 * results back: requestReward through the RewardCallback, loadItems through arrayCallback and
 * withdrawToCard through objectCallback. Each method runs its request synchronously on the calling
 * thread, so a subclass can move the work off the UI thread; the showToast helpers need context to
 * be set before use.
 */
package com.daldavex.paipai.biz;

import android.content.Context;
import android.widget.Toast;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.RewardBean;
import com.daldavex.paipai.views.ToastMaster;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class RewardPresenter extends BaseCallbacks {

    Context context;
    /**
     * Set by setRewardCallback; requestReward dereferences it without a null check, so it must be
     * set first.
     */
    private RewardCallback callback;

    public interface RewardCallback {

        void rewardResult(RewardBean rewardHolder);

    }

    /**
     * Every outcome yields exactly one rewardResult call: the cast RewardBean on success with
     * data, and null for no response, a failed response or empty data.
     */
    public void requestReward(long from, long to, int price) {
        Response response = baseApp.fetchReward(from, to, price);
        setLoading(true);
        if (response == null) {
            callback.rewardResult(null);
        } else if (response.success == true) {
            if (response.data != null) {
                // The data is serialized only to be logged; the callback still receives the
                // original object.
                String json = Model.toJson(response.data);
                logger.e("返回的数据：" + json);
                callback.rewardResult((RewardBean) response.data);
            } else {
                callback.rewardResult(null);
            }
        } else {
            if (response.message instanceof String) {
                logger.e("message:" + response.message);
            }
            callback.rewardResult(null);
        }
    }

    public void setRewardCallback(RewardCallback callback) {
        this.callback = callback;
    }

    /**
     * 得到兑换项目列表
     */
    public void loadItems(int pageNum) {
        if (isReady()) {
            arrayCallback.arrayCallBack(2, toList(baseApi.getExchanges(token, pageNum)));
        }
    }

    /**
     * 提交兑换清单
     */
    public void withdrawToCard(String amount, String card_holder, String card_no) {
        if (isReady()) {
            MultiValueMap form = new LinkedMultiValueMap<>();
            // The amount text is parsed as a whole number and multiplied by 100, so "12" is sent
            // as "1200"; text such as "12.5" makes Integer.valueOf throw.
            form.add("amount", String.valueOf(Integer.valueOf(amount) * 100));
            form.add("card_holder", card_holder);
            form.add("card_no", card_no);
            Response response = baseApi.submitJson(token, form);
            setLoading(true);
            // A missing response or a refusal reports null, so the screen closes its loading dialog.
            if (response == null) {
                showToast(R.string.network_erro);
                objectCallback.objectCallBack(3, null);
            } else if (response.success == true) {
                // A success with null data invokes no callback at all.
                if (response.data != null) {
                    objectCallback.objectCallBack(3, response.data);
                }
            } else {
                if (response.message != null && response.message instanceof String) {
                    showToast((String) response.message);
                }
                objectCallback.objectCallBack(3, null);
            }
        }
    }

    protected void showToast(int r) {
        ToastMaster.makeText(context, r, Toast.LENGTH_LONG);
    }

    protected void showToast(String r) {
        ToastMaster.makeText(context, r, Toast.LENGTH_LONG);
    }

}
