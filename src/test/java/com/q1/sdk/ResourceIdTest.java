/*
 * Checks that resource ids in the user, core, pay and root R classes refer to the same resources.
 * It also checks that StringAdapter inflates its item view and binds the item at a given position
 * into tv_content.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.user.adapter.StringAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdTest {

    @Test
    public void handWrittenIdsResolveToTheirResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("q1_user_item_textview",
                app.getResources().getResourceEntryName(com.q1.sdk.user.R.layout.q1_user_item_textview));
        assertEquals("tv_content", app.getResources().getResourceEntryName(com.q1.sdk.core.R.id.tv_content));
        // The user and root R classes must give tv_content the same integer, and core's id must
        // resolve to that name.
        assertEquals(com.q1.sdk.user.R.id.tv_content, com.q1.sdk.R.id.tv_content);

        StringAdapter adapter = new StringAdapter();
        adapter.setData(Arrays.asList("first", "second", "third"));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // The holder is cast to StringViewHolder, so onCreateViewHolder must return that type;
        // position 1 binds "second".
        adapter.onBindViewHolder((StringAdapter.StringViewHolder) holder, 1);
        // pay.R's tv_content finds the view, so that id matches the one in the inflated layout.
        assertEquals("second", ((android.widget.TextView) holder.itemView
                .findViewById(com.q1.sdk.pay.R.id.tv_content)).getText().toString());
        assertEquals(2, adapter.getItemCount());
    }
}
