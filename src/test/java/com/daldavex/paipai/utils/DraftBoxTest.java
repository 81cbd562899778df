/*
 * Exercises the UserUtils_ draft box from empty, through two saves and two deletes, to a final
 * read. A listener pushes each reported list into a blocking queue, and the test takes the reports
 * in order. The comment on the deletes says they run on an executor, so reports are handed over
 * through the queue with a timeout.
 */
package com.daldavex.paipai.utils;

import com.daldavex.paipai.models.FeedDraftBoxBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DraftBoxTest {

    private final BlockingQueue<List<FeedDraftBoxBean>> results = new LinkedBlockingQueue<>();

    private List<FeedDraftBoxBean> nextResult() throws InterruptedException {
        List<FeedDraftBoxBean> result = results.poll(10, TimeUnit.SECONDS);
        // The listener enqueues Collections.emptyList() for a null report, because
        // LinkedBlockingQueue rejects null. This identity check turns that list back into null, so
        // a report of that same instance also reads as null. After 10 seconds with no report, poll
        // gives null too.
        return result == Collections.<FeedDraftBoxBean>emptyList() ? null : result;
    }

    private static FeedDraftBoxBean draft(String content) {
        ArrayList<String> images = new ArrayList<>();
        images.add("/sdcard/" + content + ".jpg");
        // The image path is built from the content, which lets the last assertion check that the
        // image list belongs to the surviving draft.
        return new FeedDraftBoxBean(images, null, null, null, null, content, 1L);
    }

    @Test
    public void savesListsAndDeletesDrafts() throws Exception {
        UserUtils_ userUtils = UserUtils_.getInstance_(RuntimeEnvironment.getApplication());
        userUtils.setDraftBoxListener(new UserUtils.DraftBoxListener() {
            @Override
            public void result(List<FeedDraftBoxBean> dataList) {
                results.add(dataList == null ? Collections.<FeedDraftBoxBean>emptyList() : dataList);
            }
        });

        userUtils.getPostFeedDraftBox();
        // The test requires an empty box to report null rather than an empty list.
        assertNull(nextResult());

        userUtils.savePostFeedToDraftBox(draft("first"));
        assertEquals(1, nextResult().size());
        userUtils.savePostFeedToDraftBox(draft("second"));
        assertEquals(2, nextResult().size());

        // Position 0 holds the first draft saved, which leaves "second" as the one expected to
        // survive.
        userUtils.deletePostFeedDraftBox(0);
        // A position past the end changes nothing.
        userUtils.deletePostFeedDraftBox(5);
        // The deletes report nothing and run on the executor: read the box until they have run.
        List<FeedDraftBoxBean> drafts = null;
        // The loop runs at most 50 rounds of 50 ms, about 2.5 s. Each round asks for a fresh list
        // and waits for its report, stopping once exactly one draft remains.
        for (int i = 0; i < 50 && (drafts == null || drafts.size() != 1); i++) {
            Thread.sleep(50);
            userUtils.getPostFeedDraftBox();
            drafts = nextResult();
        }
        assertEquals(1, drafts.size());
        assertEquals("second", drafts.get(0).getPostContent());
        assertEquals("/sdcard/second.jpg", drafts.get(0).getPostImages().get(0));
    }
}
