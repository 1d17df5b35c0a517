/*
 * Lists counties from a supplied list, one row per County, each showing its county name. Rows
 * reuse the item_area_choose layout shared with the city and province lists, and its root must be
 * a TextView for the cast below. The County is stored as the row's tag.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.model.bean.County;

import java.util.List;

// 区县列表
public class CountyAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    private List<County> counties = null;

    public CountyAdapter(Context context, List<County> counties) {
        this.context = context;
        this.counties = counties;
    }

    @Override
    public int getCount() {
        return this.counties.size();
    }

    @Override
    public Object getItem(int position) {
        return this.counties.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        County county = counties.get(position);
        TextView textView = null;
        if (null == convertView) {
            // A new row is inflated only when no recycled view is given; otherwise the recycled
            // TextView is relabelled.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_area_choose, parent, false);
        }
        textView = (TextView) convertView;
        textView.setText(county.getCounty());
        textView.setTag(county);
        return convertView;
    }
}
