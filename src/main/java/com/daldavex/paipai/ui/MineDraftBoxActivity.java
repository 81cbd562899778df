/*
 * Shows the saved feed drafts in a list, lets one be opened for editing or deleted, and can clear
 * them all. afterViews registers this activity as the draft-box listener and asks UserUtils for
 * the drafts. The reply arrives in result, which stores the list and hands it to the adapter. An
 * edit passes the whole list and the position to PostFeedActivity_, and a delete removes the entry
 * and passes the shorter list to updatePostFeedDraftBox.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.DraftBoxAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.dialog.DialogTips;

import java.util.ArrayList;
import java.util.List;

public class MineDraftBoxActivity extends BaseActivity implements DraftBoxAdapter.DraftActionListener,UserUtils.DraftBoxListener{
	TextView title;
	TextView id_right_btn;
	ImageView id_left_btn;
	ListView mListView;
	DraftBoxAdapter adapter;
	UserUtils userUtils;

	/**
	 * Holds the last list from result. Edits and deletes index into it, so both do nothing while
	 * it is null or empty.
	 */
	List<FeedDraftBoxBean> list;

	void afterViews(){
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.wante_draft_box);
		id_right_btn.setText(R.string.clear_up);
		userUtils.setDraftBoxListener(this);
		adapter.setListener(this);
		mListView.setAdapter(adapter);
		getDraftBox();
	}

	void id_left_btn(){
		finish();
	}

	void id_right_btn(){
		DialogTips tips = new DialogTips(this, getResources().getString(R.string.hint),
				getResources().getString(R.string.draft_box_clean_up_tips), getResources().getString(R.string.sure), true, true);

		tips.SetOnSuccessListener(new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				userUtils.clearDraftBox();
				adapter.setDrafts(null);
				showToastShort(R.string.draft_box_has_clean_up);
				dialog.dismiss();
			}
		});
		tips.SetOnCancelListener(new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				dialog.dismiss();
			}
		});
		tips.show();
	}

	private void getDraftBox(){
		progressBar.show();
		userUtils.getPostFeedDraftBox();

	}

	@Override
	public void result(List<FeedDraftBoxBean> list){
		progressBar.cancel();
		// A non-null list shows the clear button even when it is empty; only null hides it.
		if (list!=null){
			id_right_btn.setVisibility(View.VISIBLE);
		}else{
			id_right_btn.setVisibility(View.GONE);
		}
		this.list=  list;
		adapter.setDrafts(list);
	}

	@Override
	public void editDraft(int position,FeedDraftBoxBean bean){
		if (list!=null&&list.size()>0){
			// The raw cast requires list to be an ArrayList at run time, or it throws
			// ClassCastException. This screen closes once PostFeedActivity_ is started.
			PostFeedActivity_.intent(this).feedDraftBox(bean).feedDraftList((ArrayList)list).feedPosition(position).start();
			finish();
		}
	}

	@Override
	public void deleteDraft(int position,FeedDraftBoxBean bean){
		if (list!=null&&list.size()>0){
			showDeleteDraftDialog(position,bean);
		}
	}

	private void showDeleteDraftDialog(final int position,final FeedDraftBoxBean bean){
		DialogTips tips = new DialogTips(this, getResources().getString(R.string.hint),
				getResources().getString(R.string.draft_box_clean_up_tips), getResources().getString(R.string.sure), true, true);

		tips.SetOnSuccessListener(new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){

				progressBar.show();
				// position must still be a valid index into list. The entry is removed in memory
				// first, and the shorter list is then passed to updatePostFeedDraftBox.
				list.remove( position);
				userUtils.updatePostFeedDraftBox(list);
				dialog.dismiss();
			}
		});
		tips.SetOnCancelListener(new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				dialog.dismiss();
			}
		});
		tips.show();
	}

}
