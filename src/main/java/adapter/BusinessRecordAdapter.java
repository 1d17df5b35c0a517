/*
 * Lists wallet transaction records, one row per record, reading directly from the caller's list.
 * Rows are inflated once and their views cached in a tagged holder. Each bind shows the weekday
 * and a yyyy-MM-dd date from the creation time, the amount and the business name. The amount gets
 * a "+" prefix when the pay type is 1 and "-" for any other type, so pay type 2 with money "50"
 * shows "-50".
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DateUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.BusinessRecordEntity;

import java.util.List;

/**
 * 交易记录
 */
public class BusinessRecordAdapter extends BaseAdapter {

	private List<BusinessRecordEntity> records = null;
	private Context context;

	public BusinessRecordAdapter(Context context, List<BusinessRecordEntity> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return this.records.size();
	}

	@Override
	public Object getItem(int position) {
		return this.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The record is looked up by position in the shared list, so the position must be below
		// getCount.
		BusinessRecordEntity record = this.records.get(position);
		BusinessRecordViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.item_listview_d_wallet_business_record, parent, false);
			holder = new BusinessRecordViewHolder();
			holder.week = (TextView) view.findViewById(R.id.tv_week);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.money = (TextView) view.findViewById(R.id.tv_money);
			holder.note = (TextView) view.findViewById(R.id.tv_note);
			view.setTag(holder);
		} else {
			holder = (BusinessRecordViewHolder) view.getTag();
		}

		// The weekday and date are written only when a creation time exists; without one, both
		// texts are left untouched.
		if (record.getCreateTime() != null) {
			holder.week.setText(DateUtils.getWeekdayName(record.getCreateTime()));
			holder.date.setText(DateUtils.formatDate(record.getCreateTime(), "yyyy-MM-dd"));
		}
		// 收入种类 1 为收入
		holder.money.setText((record.getPayType() == 1 ? "+" : "-") + StringUtils.nullToEmpty(record.getPayMoney()));
		holder.note.setText(StringUtils.nullToEmpty(record.getBusinessName()));
		return view;
	}

	/**
	 * Caches a row's four text views: weekday, date, amount and note.
	 */
	static class BusinessRecordViewHolder {
		TextView week;
		TextView date;
		TextView money;
		TextView note;
	}
}
