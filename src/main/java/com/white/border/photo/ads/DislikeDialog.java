/*
 * Custom dislike dialog for a banner ad. It lists the ad's filter words, with nested option groups
 * flattened to one level. On a tap it closes and hands the chosen word to the FilterListener. The
 * list view's id reaches the SDK base class through getTTDislikeListViewIds.
 */
package com.white.border.photo.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.white.border.photo.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    final DislikeInfo dislikeInfo;
    private FilterListener filterListener;

    /**
     * dislikeInfo must not be null, because its filter words and personalization prompt are read
     * here.
     */
    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Replaces each word that has second options with its option leaves, recursively and in order,
     * so [A, B{B1, B2}, C] becomes [A, B1, B2, C]. A null list gives an empty list, so filterWords
     * is never null after construction.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        List<FilterWord> rtn = new ArrayList<>();
        if(words == null)
            return rtn;

        for (FilterWord word : words) {
            if (word.hasSecondOptions()) {
                rtn.addAll(flattenFilterWords(word.getOptions()));
            } else {
                rtn.add(word);
            }
        }
        return rtn;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_dislike;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTDislikeListView lvAdDislike = (TTDislikeListView) findViewById(R.id.lv_dislike_custom);
        lvAdDislike.setAdapter(new FilterAdapter());
        lvAdDislike.setOnItemClickListener((parent, view, position, id) ->
                onFilterItemClick(parent, view, position, id)
        );
    }

    /**
     * The dialog is dismissed before the listener is told. If the adapter item cannot be cast, the
     * listener still runs, with null.
     */
    private void onFilterItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (filterListener != null) {
            FilterWord fw = null;
            try {
                fw = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable ignored) {
            }

            filterListener.onFilterSelected(fw);
        }
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Reads the outer filterWords list, so row positions follow the flattened order.
     */
    class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a new centred black TextView with 40-pixel padding showing the word's
            // name, and convertView is not reused.
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());

            return textView;
        }
    }

    /**
     * 不喜欢选项被点击后的回调
     */
    public interface FilterListener {
        /**
         * 当Dislike控件的某Item被选中时回调
         */
        void onFilterSelected(FilterWord w);
    }
}
