/*
 * Lists the user's special lines with start and end address, review state and a delete button.
 * Each getView call binds a new MyLineDeleteListener to the row's button, holding the current
 * entity and position. That listener reads this adapter's context, handler and lines fields
 * directly, which is why they are package-private. The Handler passed in receives the delete
 * request that the listener sends.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.MyLineEntity;

import java.util.List;

/**   
 * 我的专线适配器adapter 
 */
public class MyLineAdapter extends BaseAdapter{

	List<MyLineEntity> lines = null;
	Context context;
	Handler handler;
	public MyLineAdapter(Context context ,List<MyLineEntity> lines,Handler handler)
	{
		this.context = context;
		this.lines = lines;
		this.handler = handler;
	}
	
	@Override
	public int getCount()
	{
		return this.lines.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return this.lines.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final MyLineEntity line = this.lines.get(position);
		MyLineViewHolder holder = null;
		if(view==null)
		{
			view = LayoutInflater.from(this.context).inflate(R.layout.item_listview_s_my_line, parent,false);
			holder = new MyLineViewHolder();
			holder.startAddress = (TextView)view.findViewById(R.id.tv_my_line_placesrc);
			holder.destAddress = (TextView)view.findViewById(R.id.tv_my_line_placedest);
			holder.stateText = (TextView)view.findViewById(R.id.tv_is_pass);
			holder.stateIcon = (ImageView)view.findViewById(R.id.imgview_is_pass);
			holder.deleteButton = (Button)view.findViewById(R.id.bnt_detele_item);
			view.setTag(holder);
		}
		else
		{
			holder = (MyLineViewHolder)view.getTag();
		}
		// Province, city and area are joined without separators, each first passed through
		// StringUtils.nullToEmpty.
		holder.startAddress.setText(StringUtils.nullToEmpty(line.getStarProvince())+StringUtils.nullToEmpty(line.getStarCity())+StringUtils.nullToEmpty(line.getStarArea()));
		holder.destAddress.setText(StringUtils.nullToEmpty(line.getEndProvince())+StringUtils.nullToEmpty(line.getEndCity())+StringUtils.nullToEmpty(line.getEndArea()));
		// State 0 is pending review, 1 is approved and 2 is rejected, and states 0 and 2 share the
		// no-pass icon. Any other value leaves the text and icon untouched, so a recycled row
		// keeps what it showed before.
		if(line.getState() == 0)
		{
			holder.stateText.setText("待审核");
			holder.stateIcon.setImageResource(R.drawable.my_line_no_pass_icon);
		}
		else if(line.getState() == 1)
		{
			holder.stateText.setText("已通过审核");
			holder.stateIcon.setImageResource(R.drawable.my_line_yes_pass_icon);
		}
		else if(line.getState() == 2)
		{
			holder.stateText.setText("审核未通过");
			holder.stateIcon.setImageResource(R.drawable.my_line_no_pass_icon);
		}
		
		// A fresh listener is set on each bind and replaces the one from the row's earlier use, so
		// a click acts on the entity and position shown now.
		holder.deleteButton.setOnClickListener(new MyLineDeleteListener(this,line,position));
		return view;
	}
	
	static class MyLineViewHolder
	{
		TextView startAddress;
		TextView destAddress;
		TextView stateText;
		ImageView stateIcon;
		Button deleteButton;
	}

}
