/*
 * Shows special-line messages with a read-state icon, title, content and time of day. A
 * SpecialLineViewHolder is built at first inflation, kept in the view tag and rebound on each
 * reuse. Every bind resets the icon, time, title and content.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DateUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.SpecialLineMessageCenterEntity;

import java.util.List;

/**   
 * 专线消息有关的适配器
 */
public class SpecialLineMessageAdapter extends BaseAdapter{
	
	private Context context;
	private List<SpecialLineMessageCenterEntity> messages = null;
	
	public SpecialLineMessageAdapter(Context context,List<SpecialLineMessageCenterEntity> messages)
	{
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount()
	{
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		SpecialLineMessageCenterEntity messageCenter = this.messages.get(position);
		SpecialLineViewHolder holder = null;
		if(view==null)
		{
			view = LayoutInflater.from(this.context).inflate(R.layout.item_listview_s_message_center, parent, false);
			holder = new SpecialLineViewHolder();
			holder.icon = (ImageView)view.findViewById(R.id.message_center_icon);
			holder.title= (TextView)view.findViewById(R.id.message_title);
			holder.content = (TextView)view.findViewById(R.id.message_content);
			holder.time = (TextView)view.findViewById(R.id.message_center_time);
			view.setTag(holder);
		}
		else
		{
			holder = (SpecialLineViewHolder)view.getTag();
		}
		
		// hasRead 0 marks an unread message and gets the new-message icon; any other value gets
		// the read icon. The drawable is set as the view's background, not as its image source.
		if(messageCenter.getHasRead()==0)
		{
			holder.icon.setBackgroundResource(R.drawable.msg_new_icon);
		}
		else
		{
			holder.icon.setBackgroundResource(R.drawable.msg_reader_icon);
		}
		
		// Only the hour and minute are shown, so messages from different days at the same clock
		// time look alike. A null time clears the text.
		if(messageCenter.getCreateTime()!=null)
		{
			holder.time.setText(DateUtils.formatDate(messageCenter.getCreateTime(), "HH:mm"));
		}
		else
		{
			holder.time.setText("");
		}
		holder.title.setText(StringUtils.nullToEmpty(messageCenter.getTitle()));
		holder.content.setText(StringUtils.nullToEmpty(messageCenter.getConnects()));
		
		return view;
	}
	
	/**
	 * The class and its icon field are public while the text fields stay package-private, so code
	 * outside this package can reach only the icon.
	 */
	public static class  SpecialLineViewHolder
	{
		public ImageView icon;
		TextView title;
		TextView content;
		TextView time;
	}

}
