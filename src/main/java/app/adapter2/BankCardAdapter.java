/*
 * Shows bound bank cards as one-line rows, one row for each entry of the given list. Each row is a
 * TextView built in code rather than inflated. A recycled row is reused by casting convertView
 * back to TextView.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DensityUtil;
import com.quatavio.hyehome.driver.model.bean.BindBankCardEntity;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private Context context;
    private List<BindBankCardEntity> entries = null;

    private int textPadding = 0;

    public BankCardAdapter(Context context, List<BindBankCardEntity> entries) {
        this.context = context;
        this.entries = entries;
        // The 8 dp padding is converted to pixels once here, so getView reuses the same pixel
        // value for every row.
        textPadding = DensityUtil.dipToPx(context, 8f);
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return this.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id does not stay with its card when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindBankCardEntity entity = entries.get(position);

        TextView textView = null;
        if (null == convertView) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(context.getResources().getColor(R.color.grey_zhengche));
            textView.setPadding(textPadding, textPadding, textPadding, textPadding);
            textView.setBackgroundColor(Color.WHITE);

            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }

        // The row joins three fields with single spaces, giving text like "A B 6222". A null field
        // appears as the text null because of string concatenation.
        textView.setText(entity.getFullName() + " " + entity.getBankName() + " " + entity.getBankAccount());
        // The entity is stored as the view's tag, so a click handler can read the card straight
        // from the row.
        textView.setTag(entity);

        return convertView;
    }
}
