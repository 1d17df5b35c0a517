/*
 * Lists the driver's published car sources and forwards delete taps to a Handler supplied by the
 * owner. Rows are inflated once and their views cached in a tagged holder. Each bind writes the
 * start and end addresses as province, city and area joined together, the loading window as
 * yyyy-MM-dd dates, and the publish time followed by "发布". Any missing time shows as empty text.
 * The delete button sends a message with what 1000 and the row's id under "ID". The adapter never
 * removes the item itself; the Handler's owner must do that.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DateUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.CarSourceEntity;

import java.util.List;

/**
 * 我的车源适配器adapter
 */
public class CarSourceAdapter extends BaseAdapter {

	/**
	 * The caller's list, read directly by getCount, getItem and getView.
	 */
	List<CarSourceEntity> carSources;
	Context context;
	/**
	 * Receives the delete requests built in getView, on the thread its Looper belongs to.
	 */
	Handler handler;

	public CarSourceAdapter(Context context, List<CarSourceEntity> carSources, Handler handler) {
		this.context = context;
		this.carSources = carSources;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return carSources.size();
	}

	@Override
	public Object getItem(int position) {
		return carSources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Declared final so the click listener below captures this row's entity.
		final CarSourceEntity carSource = carSources.get(position);
		CarSourceViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_listview_d_carsource, parent, false);
			holder = new CarSourceViewHolder();
			holder.startAddress = (TextView) view.findViewById(R.id.tv_item_carsource_src);
			holder.destAddress = (TextView) view.findViewById(R.id.tv_item_carsource_dest);
			holder.startTime = (TextView) view.findViewById(R.id.tv_item_carsource_start_loading_time);
			holder.endTime = (TextView) view.findViewById(R.id.tv_item_carsource_end_loading_time);
			holder.publishTime = (TextView) view.findViewById(R.id.tv_item_carsource_publish_time);
			holder.deleteButton = (Button) view.findViewById(R.id.bnt_delete_item);
			view.setTag(holder);
		} else {
			holder = (CarSourceViewHolder) view.getTag();
		}
		// Null parts are passed through nullToEmpty before being joined, so no separators appear
		// between province, city and area.
		holder.startAddress.setText(StringUtils.nullToEmpty(carSource.getStarProvince()) + StringUtils.nullToEmpty(carSource.getStarCity()) + StringUtils.nullToEmpty(carSource.getStarArea()));
		holder.destAddress.setText(StringUtils.nullToEmpty(carSource.getEndProvince()) + StringUtils.nullToEmpty(carSource.getEndCity()) + StringUtils.nullToEmpty(carSource.getEndArea()));
		holder.startTime.setText(carSource.getStartTime() == null ? "" : DateUtils.formatDate(carSource.getStartTime(), "yyyy-MM-dd"));
		holder.endTime.setText(carSource.getEndTime() == null ? "" : DateUtils.formatDate(carSource.getEndTime(), "yyyy-MM-dd"));
		// Only the publish time gets the "发布" suffix, and only when a creation time exists;
		// otherwise the text is empty.
		holder.publishTime.setText(carSource.getCreateTime() == null ? "" : DateUtils.formatDate(carSource.getCreateTime(), "yyyy-MM-dd HH:mm") + "发布");

		// A new listener is set on every bind. This replaces the one left by the row's previous
		// item, so a recycled button always deletes the entity now shown.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("ID", carSource.getId());
				msg.setData(data);
				// The receiving Handler must check what == 1000 and read the id from the "ID" key
				// of the bundle.
				msg.what = 1000;
				handler.sendMessage(msg);
			}
		});
		return view;
	}

	static class CarSourceViewHolder {
		TextView startAddress;
		TextView destAddress;
		TextView startTime;
		TextView endTime;
		TextView publishTime;
		Button deleteButton;
	}
}
