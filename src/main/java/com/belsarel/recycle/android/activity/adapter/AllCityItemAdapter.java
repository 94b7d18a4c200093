/*
 * Backs a ListView of cities grouped under letter headers. getView reuses rows through a
 * ViewHolder kept as the view's tag. It then shows the key as a header only on the first row whose
 * key starts with the same character, found through getSectionForPosition and
 * getPositionForSection.
 */
package com.belsarel.recycle.android.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.AllCityBean;

import java.util.List;

public class AllCityItemAdapter extends BaseAdapter {
    private Context mContext;//上下文
    private List<AllCityBean> list;

    public AllCityItemAdapter(Context context, List<AllCityBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, then tagged below so a recycled row skips the findViewById
            // lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_allcity_child_item, null);
            viewHolder.tvTitle = convertView.findViewById(R.id.title_allactivity_item);
            viewHolder.tvLetter = convertView.findViewById(R.id.catalog_allactivity_item);
            viewHolder.ll = convertView.findViewById(R.id.ll_allactivity_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);

        // Example: with keys A, A, B the sections are 65, 65, 66. Rows 0 and 2 are the first with
        // their section and show a header; row 1 does not.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(list.get(position).getKey());
        } else {
            // Hiding is needed because a recycled row may still show the header from its earlier
            // position.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(this.list.get(position).getCityName());

        return convertView;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;

        RelativeLayout ll;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii的值
     */
    public int getSectionForPosition(int position) {
        // Returns the key's first character as its char code, e.g. 66 for "B", so the key must be
        // non-empty.
        return list.get(position).getKey().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii的值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the start on each call, comparing the upper-cased first character with the
        // section, and returns -1 when no key matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getKey();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
