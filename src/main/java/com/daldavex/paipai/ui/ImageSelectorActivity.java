/*
 * Hosts the image picker fragment and turns its selection callbacks into navigation. afterViews
 * uses the mode, tag, count and camera flag to title the screen, fix the maximum count and pass
 * all of them as arguments to a new ImageSelectorFragment_. The fragment callbacks keep resultList
 * and the right button's count label in step. A single pick, or a camera shot in single mode, goes
 * to ClipPictureActivity_; a multi-pick selection is stored as the application-wide "selectPhotos"
 * extra and leads to NewPostFeedActivity_ or PostLocationActivity_. Crop and map events received
 * through eventBus close the screen.
 */
package com.daldavex.paipai.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.ui.fragment.ImageSelectorFragment;
import com.daldavex.paipai.ui.fragment.ImageSelectorFragment_;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectorActivity extends BaseActivity implements ImageSelectorFragment.Callback{

    /**
     * 单选
     */
    public static final int MODE_SELECT_SINGLE = 0;
    /**
     * 多选
     */
    public static final int MODE_SELECT_MULTI = 1;
    /**
     * 用于标识是否是头像的选择请求
     */
    public static final int TAG_CHOSE_AVATAR = 0;
    /**
     * 用于标识图片的选择请求
     */
    public static final int TAG_CHOSE_PHOTO = 1;

    /**
     * Any value other than MODE_SELECT_SINGLE or MODE_SELECT_MULTI leaves mDefaultCount at 0.
     */
    int selectMode ;//选择图片数量 模式. 单选或多选
    /**
     * Also forwarded as cropTag to ClipPictureActivity_; values other than the two TAG_ constants
     * leave the title unchanged.
     */
    int selectTag;//选择标示  用于判断是否主动发起 头像 跳转
    int selectCount;//图片选择张数
    boolean isShowCamera;//是否显示拍摄图片

    TextView title;
    TextView id_right_btn;
    ImageView id_left_btn;

    private ImageSelectorFragment_ imageSelectorFg;

    /**
     * onImageSelected keeps this free of duplicates; it is the fragment's initial selection and
     * becomes the stored "selectPhotos" value.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * The maximum shown in the label: 1 in single mode, selectCount in multi mode, otherwise 0.
     */
    private int mDefaultCount;

    void afterViews() {

        if (selectTag== TAG_CHOSE_AVATAR) {
            title.setText(R.string.chose_avatar);
        }else if (TAG_CHOSE_PHOTO == selectTag) {
            title.setText(R.string.chose_photo);
        }
        id_left_btn.setImageResource(R.drawable.ic_back);

        // Example: multi mode with selectCount 9 sends max_select_count 9, and the button stays
        // hidden until the first pick.
        if (selectMode == MODE_SELECT_SINGLE) {
            mDefaultCount=1;
            id_right_btn.setVisibility(View.GONE);
        }else if (MODE_SELECT_MULTI==selectMode) {
            mDefaultCount=selectCount;
            id_right_btn.setVisibility(View.GONE);
            id_right_btn.setText(R.string.pp_complete);
        }

        imageSelectorFg = new ImageSelectorFragment_();
        Bundle args = new Bundle();
        // 最大图片选择数量
        args.putInt("max_select_count", mDefaultCount);
        // 单选or多选   选择模式
        args.putInt("select_count_mode", selectMode);
        // 是否显示拍照按钮
        args.putBoolean("show_camera", isShowCamera);
        // 已经选择了的图片路径列表
        args.putStringArrayList("default_result", resultList);
        imageSelectorFg.setArguments(args);
        // Adds the fragment only when the container is empty, so a fragment restored after
        // recreation is kept and the new instance is dropped.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, imageSelectorFg)
                    .commit();
        }

    }


    void id_left_btn() {
        this.finish();
    }

    void id_right_btn() {
        //目前暂时用于发帖 多选选择图片
        log.e("多图选择："+resultList.toString());

        // The previous "selectPhotos" value decides the route. If it already holds paths, this
        // goes straight to NewPostFeedActivity_ and closes; otherwise it goes to
        // PostLocationActivity_ and stays open. The stored value is overwritten after this check.
        ArrayList<String> list =(ArrayList<String>) PPApplication.getInstance().getExtra("selectPhotos");
        if(list!=null&&list.size()!=0){
            //选择的地址图片存在 . 不必进行地理位置[不进行地址选择] . 直接跳入发送帖子
            NewPostFeedActivity_.intent(this).start();
            PPApplication.getInstance().putExtra("selectPhotos", resultList);
            finish();
        }else{
            PostLocationActivity_.intent(this).start();
            PPApplication.getInstance().putExtra("selectPhotos", resultList);

        }
    }
    
    @Override
    public void onSingleImageSelected(String path) {
        log.e("onSingleImageSelected 选择回调");
        // Single picks bypass resultList; the path and selectTag go to the crop screen.
        ClipPictureActivity_.intent(this).imagePath(path).cropTag(selectTag).start();
    }


    @Override
    public void onImageSelected(String path) {
        log.e("onImageSelected选择回调");
        // The contains check stops a repeated callback from raising the count. Example: two picks
        // with a maximum of 9 label the button as the pp_complete text followed by "(2/9)".
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
        // 有图片之后,改变按钮状态 [完成并显示选择数量]
        if (resultList.size() > 0) {
            id_right_btn.setText(getResources().getString(R.string.pp_complete)+"("+resultList.size()+"/"+mDefaultCount+")");
            id_right_btn.setVisibility(View.VISIBLE);
            // Re-enables the button after onImageUnselected disabled it when the list emptied.
            if (!id_right_btn.isEnabled()) {
                id_right_btn.setEnabled(true);
            }

        } else {
            id_right_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageUnselected(String path) {
        // The label is rewritten whether or not the path was listed; removing one of three with a
        // maximum of 9 gives "(2/9)".
        if (resultList.contains(path)) {
            resultList.remove(path);
            id_right_btn.setText(getResources().getString(R.string.pp_complete)+"("+resultList.size()+"/"+mDefaultCount+")");
        } else {
            id_right_btn.setText(getResources().getString(R.string.pp_complete)+"("+resultList.size()+"/"+mDefaultCount+")");
        }
        // 当为选择图片时候的状态
        if (resultList.size() == 0) {
            id_right_btn.setText(R.string.pp_complete);
            id_right_btn.setEnabled(false);
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A null file is ignored.
        if (imageFile != null) {
            String path = imageFile.getAbsolutePath();
            // In single mode a shot is cropped like a picked image. In multi mode the shot alone
            // replaces resultList, then takes the same route as id_right_btn.
            if (selectMode == MODE_SELECT_SINGLE) {
                ClipPictureActivity_.intent(this).imagePath(path).cropTag(selectTag).start();
            }else{
                resultList=new ArrayList<>();
                resultList.add(path);
                ArrayList<String> list =(ArrayList<String>) PPApplication.getInstance().getExtra("selectPhotos");
                if(list!=null&&list.size()!=0){
                    //选择的地址图片存在 . 不必地理位置[不进行地址选择]  直接跳入发送帖子
                    NewPostFeedActivity_.intent(this).start();
                    PPApplication.getInstance().putExtra("selectPhotos", resultList);
                    finish();
                }else{
                    PostLocationActivity_.intent(this).start();
                    PPApplication.getInstance().putExtra("selectPhotos", resultList);
                }
            }

        }
    }

    @Override
    protected void registerEvent() {
        // Registering lets onEvent receive PPEvent.CommonEvent posts; each registration must be
        // balanced by unRegisterEvent.
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    //收到裁剪或地图选择事件后关闭界面
    public void onEvent(PPEvent.CommonEvent event) {
        // Each of these three events finishes the screen; any other value is ignored.
        if(event==PPEvent.CommonEvent.EVENT_CROP_AVATAR){
            finish();
        }else if(event==PPEvent.CommonEvent.EVENT_CROP_PHOTO){
            finish();
        }else if(event==PPEvent.CommonEvent.EVENT_CHOSE_GMAP){
            finish();
        }
    }

}
