/*
 * Shows withdrawal records with the weekday and date of creation, the paid amount with a leading
 * minus, the business name and a status. Child views are cached in a PresentRecordViewHolder on
 * first inflation and reused through the view tag. Each bind rewrites all five fields.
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
import com.quatavio.hyehome.driver.model.bean.PresentRecordEntity;

import java.util.List;

/**   
 * 提现记录 
 */
public class PresentRecordAdapter extends BaseAdapter {

	private List<PresentRecordEntity> records = null;
	private Context context;
	
	public PresentRecordAdapter(Context context,List<PresentRecordEntity> records)
	{
		this.context = context;
		this.records = records;
	}
	
	@Override
	public int getCount() 
	{
		return this.records.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return this.records.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		PresentRecordEntity presentRecord = this.records.get(position);
		PresentRecordViewHolder holder = null;
		if(view==null)
		{
			view = LayoutInflater.from(this.context).inflate(R.layout.item_listview_d_wallet_present_record, parent, false);
			holder = new PresentRecordViewHolder();
			holder.week= (TextView)view.findViewById(R.id.tv_week);
			holder.date = (TextView)view.findViewById(R.id.tv_date);
			holder.money = (TextView)view.findViewById(R.id.tv_money);
			holder.note = (TextView)view.findViewById(R.id.tv_note);
			holder.txState = (TextView)view.findViewById(R.id.tv_tx_state);
			view.setTag(holder);
		}
		else
		{
			holder = (PresentRecordViewHolder)view.getTag();
		}
		
		// Weekday and date are set or cleared together, so a recycled row never mixes one record's
		// weekday with another's date.
		if(presentRecord.getCreateTime()!=null)
		{
			holder.week.setText(DateUtils.getWeekdayName(presentRecord.getCreateTime()));
			holder.date.setText(DateUtils.formatDate(presentRecord.getCreateTime(),"yyyy-MM-dd"));
		}
		else
		{
			holder.week.setText("");
			holder.date.setText("");
		}
		
		
		// The minus sign is prepended as text to the amount string, marking the record as money
		// going out; for example, "50" shows as "-50".
		holder.money.setText("-"+StringUtils.nullToEmpty(presentRecord.getPayMoney()));
		holder.note.setText(StringUtils.nullToEmpty(presentRecord.getBusinessName()));
		// State 0 is failed, 1 is submitted for review, 2 is approved and 3 is withdrawn. Any
		// other state also shows 失败 (failed).
		switch (presentRecord.getState()) {
		case 0:
			holder.txState.setText("失败");
			break;
		case 1:
			holder.txState.setText("提交审核");
			break;
		case 2:
			holder.txState.setText("审核通过");
			break;
		case 3:
			holder.txState.setText("提现成功");
			break;
		default:
			holder.txState.setText("失败");
			break;
		}
		
		return view;
	}
	
	static class PresentRecordViewHolder
	{
		TextView week;
		TextView date;
		TextView money;
		TextView note;
		TextView txState;
	}

}
