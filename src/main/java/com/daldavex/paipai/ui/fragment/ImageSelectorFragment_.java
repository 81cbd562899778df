/*
 * Gives ImageSelectorFragment its view, bindings and threading. onCreate registers the fragment on
 * its own view-change notifier while the base onCreate runs. onCreateView inflates
 * fragment_image_selector when the base returns no view. onViewCreated fires onViewChanged, which
 * binds the grid, the category text and the folder list, wires their clicks and calls afterViews.
 * afterViews calls loadImages, which this class runs on BackgroundExecutor. The base loadImages
 * then calls showImages, which dispatches to the override here and posts the update to the main
 * thread.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.Folder;
import com.daldavex.paipai.bean.Image;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates fragment_image_selector, binds views and clicks, reads the pictures off
 * the main thread and shows them on it. ImageSelectorActivity adds this class.
 */
public final class ImageSelectorFragment_
		extends
			ImageSelectorFragment
		implements
			HasViews,
			OnViewChangedListener
{

    /**
     * Root view of the fragment. It is null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before the view exists or after it is destroyed, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class supplies no view of its own, so the layout is inflated here with
        // attachToRoot false and the container adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_image_selector, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Released before super so that lookups stop finding views of the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after super so that the inflated contentView_ is already in place for
        // findViewById.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up in contentView_. A missing view is left without a listener by the
        // checks below.
        mGridView = ((GridView) hasViews.findViewById(R.id.mGridView));
        mCategoryText = ((TextView) hasViews.findViewById(R.id.mCategoryText));
        mFolderListView = ((ListView) hasViews.findViewById(R.id.mFolderListView));
        if (mCategoryText!= null) {
            mCategoryText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ImageSelectorFragment_.this.mCategoryText();
                }

            });
        }
        if (mGridView!= null) {
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageSelectorFragment_.this.mGridView(position);
                }

            });
        }
        if (mFolderListView!= null) {
            mFolderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageSelectorFragment_.this.mFolderListView(position);
                }

            });
        }
        // Runs after binding and wiring, so afterViews can use all three views.
        afterViews();
    }

    @Override
    public void loadImages() {
        // Moves the media store query off the main thread; loadImages returns before the scan
        // finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ImageSelectorFragment_.super.loadImages();
                } catch (Throwable e) {
                    // Passes any failure to the default uncaught-exception handler instead of
                    // letting it end quietly inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void showImages(final List<Folder> folders, final List<Image> images) {
        // The adapters must be touched on the main thread, so the base showImages is posted there.
        // It still returns early if the fragment has been detached by then.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ImageSelectorFragment_.super.showImages(folders, images);
            }

        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ImageSelectorFragment> {

        @Override
        public ImageSelectorFragment build() {
            // Builds this subclass so that the view binding and the threading above apply, and
            // passes in the arguments collected by the builder.
            ImageSelectorFragment_ fragment_ = new ImageSelectorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
