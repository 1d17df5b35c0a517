/*
 * Shows a list of logistics entries, each a formatted create time and an information text. A row
 * is inflated only when the list view passes no recycled view. No holder is kept, so both
 * TextViews are looked up with findViewById on every call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DateUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.LogisticsInfoEntity;

import java.util.List;

/**   
 * 物流信息列表 
 */
public class LogisticsInfoAdapter extends BaseAdapter{
	
	private List<LogisticsInfoEntity> logisticsList;
	private Context context;
	
	/**
	 * The list is kept by reference; getCount, getItem and getView index straight into it.
	 */
	public LogisticsInfoAdapter(Context context,List<LogisticsInfoEntity> logisticsList)
	{
		this.context = context;
		this.logisticsList = logisticsList;
	}

	@Override
	public int getCount() 
	{
		return this.logisticsList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return this.logisticsList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		LogisticsInfoEntity logisticsEntity = logisticsList.get(position);
		if(view==null)
		{
			view = LayoutInflater.from(this.context).inflate(R.layout.item_listview_logistics, parent, false);
		}
		TextView timeTv = (TextView)view.findViewById(R.id.tv_logistics_time);
		TextView infoTv = (TextView)view.findViewById(R.id.tv_logistics_info);
		Long createTime = logisticsEntity.getCreateTime();
		// A null create time clears the text so a recycled row shows no stale time; otherwise the
		// time is formatted as yyyy.MM.dd HH:mm.
		if(createTime!=null)
		{
			timeTv.setText(DateUtils.formatDate(createTime, "yyyy.MM.dd HH:mm"));
		}
		else
		{
			timeTv.setText("");
		}
		infoTv.setText(StringUtils.nullToEmpty(logisticsEntity.getInformation()));
		return view;
	}

}
