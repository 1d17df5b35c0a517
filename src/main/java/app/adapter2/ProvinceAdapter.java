/*
 * Lists provinces from a supplied list, one row per Province, each showing its province name. It
 * uses the same item_area_choose layout as the city and county lists and casts the row directly to
 * TextView. The row's tag holds its Province, so a click can lead to the matching cities.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.model.bean.Province;

import java.util.List;

// 省份列表
public class ProvinceAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    private List<Province> provinces = null;

    public ProvinceAdapter(Context context, List<Province> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    @Override
    public int getCount() {
        return this.provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return this.provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Province province = provinces.get(position);
        TextView textView = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_area_choose, parent, false);
        }
        // The cast here fails with ClassCastException if the layout's root is ever changed to
        // anything but a TextView.
        textView = (TextView) convertView;
        textView.setText(province.getProvince());
        textView.setTag(province);
        return convertView;
    }
}
