/*
 * Lists cities from a supplied list, one row per City, each showing its city name. Rows are
 * inflated from item_area_choose, whose root must be a TextView because getView casts it directly.
 * Each row's tag carries its City, so a listener can get it back from the view.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.model.bean.City;

import java.util.List;

// 城市列表
public class CityAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    private List<City> cities = null;

    public CityAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        City city = cities.get(position);
        TextView textView = null;
        if (null == convertView) {
            // Inflating with parent and attachToRoot false applies the layout's params without
            // adding the view; the list adds it itself.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_area_choose, parent, false);
        }
        textView = (TextView) convertView;
        textView.setText(city.getCity());
        textView.setTag(city);
        return convertView;
    }
}
