/*
 * AlertDialog that shows strings in a grid with a given number of columns, and closes and reports
 * the tapped string to an OnItemSelectListener. The dialog and its ItemAdapter share one list, so
 * setItemList refills it in place and notifyDataChanged makes the grid redraw. The inflated layout
 * is put into the dialog only by showContentView, so callers set items, title and listener and
 * call showContentView themselves.
 */
package com.quatavio.hyehome.driver.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectItemDialog extends AlertDialog implements AdapterView.OnItemClickListener {

    private Context context;
    private GridView gridView;
    private ItemAdapter adapter;
    private TextView titleView;
    /**
     * The same instance the adapter holds; it is never replaced, only cleared and refilled.
     */
    private List<String> items;
    private View contentView;

    private OnItemSelectListener listener;

    public SelectItemDialog(Context context, int numColumn) {
        super(context);
        init(context, numColumn);
    }

    private void init(Context context, int numColumn) {
        this.context = context;
        this.items = new ArrayList<>();
        // Inflated without a parent, and the grid and title are looked up here, so the setters
        // work before the layout is attached.
        contentView = getLayoutInflater().inflate(R.layout.layout_select_gridview, null);
        gridView = (GridView) contentView.findViewById(R.id.gridview_select_item);
        titleView = (TextView) contentView.findViewById(R.id.tv_select_title);
        adapter = new ItemAdapter(items, context);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(numColumn);
        gridView.setOnItemClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    public void notifyDataChanged() {
        if( adapter != null ){
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setTitleText( String title ){
        titleView.setText(title);
    }

    /**
     * Copies into the shared list rather than keeping the caller's list, so later changes to the
     * argument do not reach the grid; the grid still needs notifyDataChanged to redraw.
     */
    public void setItemList(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void showContentView(){
        setContentView(contentView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The text comes from the tag that getView set on the cell, not from the list by position.
        String item = (String) view.getTag();
        // Dismissed before the listener runs, so the dialog closes even when no listener is set.
        dismiss();
        if( listener != null ){
            listener.onItemSelected(item);
        }
    }

    class ItemAdapter extends BaseAdapter{

        private List<String> items;
        private Context context;
        private int padding;

        public ItemAdapter(List<String> items, Context context) {
            this.items = items;
            this.context = context;
            // 5 dp is converted to pixels once, using the outer dialog's context, and reused for
            // every cell.
            this.padding = DensityUtil.dipToPx(SelectItemDialog.this.context, 5.0F);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Cells are recycled: a new centred TextView is built only when the grid has none to
            // reuse, and the text and tag are reset on every call so a reused cell never keeps an
            // old item.
            if( view == null ){
                TextView textView = new TextView(context);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setPadding(padding,padding,padding,padding);
                textView.setGravity(Gravity.CENTER);
                view = textView;
            }
            String text = items.get(position);
            TextView textView = (TextView) view;
            textView.setText(text);
            textView.setTag(text);
            return view;
        }
    }

    public interface OnItemSelectListener{
        public void onItemSelected( String itemText );
    }
}
