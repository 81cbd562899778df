/*
 * Builds the settings screen from a list of row views. Each row gets a label from resId, row 4
 * shows the app version and row 5 shows the image-cache size. A click on any row is passed to
 * toClickPosActivity by its index, which opens another screen, checks for an app update or clears
 * Glide's disk cache. getPathDirSize measures the app directories and writes the cache size into
 * row 5's label, so it must run after the rows are set up. logoutBtn signs the user out and
 * returns to login.
 */
package com.daldavex.paipai.ui;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.utils.FileUtils;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.UserUtils;

import java.io.File;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class SettingsActivity extends BaseActivity {

    ImageView id_left_btn;
    TextView title;
    /**
     * The rows are matched to resId by index, so there can be at most six, and any seventh would
     * throw at resId[i]. Index 5 must exist for cacheTextView to be set.
     */
    List<View> layoutViews;
    Button logoutBtn;
    UserUtils userUtils;
    private String versionStr;
    private TextView cacheTextView;
    Context context;

    /**
     * The order fixes each row's label and the toClickPosActivity case it triggers.
     */
    private int[] resId = new int[]{R.string.setting_account_bind, R.string.setting_guifan,
            R.string.setting_agreement, R.string.setting_about_pp, R.string.setting_check_update,
            R.string.setting_clear_cache};

    void afterViews() {
        title.setText(R.string.setting);
        context = SettingsActivity.this;
        id_left_btn.setImageResource(R.drawable.ic_back);
        // If getVersion returns 1.2.0, the right-hand text of row 4 reads V1.2.0.
        versionStr = "V" + MyUtils.getVersion(SettingsActivity.this);
        initLayoutContent();
    }

    private void initLayoutContent() {
        for (int i = 0; i < layoutViews.size(); i++) {
            // A final copy lets the click listener capture this row's index.
            final int position = i;
            View layoutItem = layoutViews.get(i);
            TextView textView = (TextView) layoutItem.findViewById(R.id.itemNameTv);
            TextView rightTextView = (TextView) layoutItem.findViewById(R.id.rightTextView);
            textView.setText(resId[i]);
            if (i == 5) {
                // The row's own label is kept rather than its right-hand text, so the cache size
                // is appended to the label.
                cacheTextView = textView;
                rightTextView.setVisibility(View.GONE);
            } else if (i == 4) {
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(versionStr);
            } else {
                rightTextView.setVisibility(View.GONE);
            }
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toClickPosActivity(position);
                }
            });
        }
        // Called after the loop so that cacheTextView is set before showImageCacheSize uses it.
        getPathDirSize();
    }

    void getPathDirSize() {
        // Runs only when external storage is mounted. Otherwise the cache label keeps its plain
        // text.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String[] dirs = {AppConstants.AppDirs.APP_DIR,
                    AppConstants.AppDirs.IMAGE_CACHE_DIR, AppConstants.AppDirs.TEMP_DIR,
                    AppConstants.AppDirs.DATA_DIR, AppConstants.AppDirs.FILE_DIR};
            for (String dir : dirs) {
                File file = new File(dir);
                // A missing directory is created and not measured, so a missing image cache
                // directory shows no size. A failed mkdirs is ignored.
                if (!file.exists()) { // 创建目录
                    file.mkdirs();
                } else {
                    // A failure while measuring one directory is printed, and the loop moves on to
                    // the next directory.
                    try {
                        long size = FileUtils.getFolderSize(file);
                        log.e(dir + "  \u5360\u7528\u7a7a\u95f4\u5927\u5c0f" + size);
                        if (dir.equals(AppConstants.AppDirs.IMAGE_CACHE_DIR)) {
                            showImageCacheSize(size);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels background tasks registered under the id "test" and allows running ones to be
        // interrupted.
        BackgroundExecutor.cancelAll("test", true);
    }

    void showImageCacheSize(long size) {
        // Shows the cache label followed by the FileUtils.formatFileSize text in parentheses.
        cacheTextView.setText(getResources().getString(R.string.setting_clear_cache) + "(" + FileUtils.formatFileSize(size) + ")");
    }

    void id_left_btn() {
        finish();
    }

    final void toClickPosActivity(int position) {
        switch (position) {
            case 0:// 绑定账号
                BindAccountActivity_.intent(SettingsActivity.this).start();
                break;
            case 1:// 规范
                WebViewActivity_.intent(SettingsActivity.this).loadTag(1).start();
                break;
            case 2:// 协议
                WebViewActivity_.intent(SettingsActivity.this).loadTag(2).start();
                break;
            case 3:// 关于拍拍
                AboutActivity_.intent(SettingsActivity.this).start();
                break;
            case 4:// 检查版本更新
                // The progress bar is dismissed by the update listener once a status arrives.
                progressBar.show();
                checkAppUpdate();
                break;
            case 5:// 清理缓存
                // The progress bar is cancelled in showClearCacheSuccess.
                progressBar.show();
                clearDiskCache();
                break;
            default:
                log.e("position \u4e4b\u6700\u5927\u4e3a5");
                break;
        }
    }

    private void checkAppUpdate() {
        UmengUpdateAgent.c(false);
        UmengUpdateAgent.b(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // The progress bar is dismissed for every status. Statuses other than 0 to 3 do
                // nothing else.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.a(context, updateInfo);
                        break;
                    case 1: // has no update
                        showToastShort(R.string.app_is_the_newest_version);
                        break;
                    case 2: // none wifi
                        showToastShort(R.string.no_wifi_can_only_update_with_wifi);
                        break;
                    case 3: // time out
                        showToastShort(R.string.check_app_update_outtime);
                        break;
                }
            }
        });
        UmengUpdateAgent.a(this);
    }

    void clearDiskCache() {
        // glide
        Glide.get(this).clearDiskCache();
        // Success is reported as soon as clearDiskCache returns, and the label goes back to plain
        // text without a size.
        showClearCacheSuccess();
    }

    void showClearCacheSuccess() {
        progressBar.cancel();
        cacheTextView.setText(R.string.setting_clear_cache);
        showToastShort(R.string.has_clear_up_cache);
    }

    void logoutBtn() {
        // Finishing after starting login removes the settings screen from the back stack.
        userUtils.userLogout();
        LoginActivity_.intent(this).start();
        finish();
    }
}
