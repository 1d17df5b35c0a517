/*
 * Shows the driver's bound bank cards in a list, one row per card, reading straight from the
 * caller's list. getCount and getItem index that same list, so changes made by the caller appear
 * after notifyDataSetChanged. getView inflates a row only when there is no recycled view and
 * caches its four child views in a holder stored as the view's tag. Each bind then fills the name,
 * bank and account texts and picks one of two state icons.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.BindBankCardEntity;

import java.util.List;

/**
 * 已绑定的银行卡
 */
public class BindBankCardAdapter extends BaseAdapter {

	/**
	 * Kept as given and never copied, so it must be non-null before the list asks for getCount.
	 */
	private List<BindBankCardEntity> bankCards = null;
	private Context context;

	public BindBankCardAdapter(Context context, List<BindBankCardEntity> bankCards) {
		this.context = context;
		this.bankCards = bankCards;
	}

	@Override
	public int getCount() {
		return this.bankCards.size();
	}

	@Override
	public Object getItem(int position) {
		return this.bankCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BindBankCardEntity bankCard = this.bankCards.get(position);
		BankCardViewHolder holder = null;
		// A null view means there is no recycled row. Inflating with attachToRoot false leaves
		// adding the row to the ListView itself.
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.item_listview_d_bind_bank_card, parent, false);
			holder = new BankCardViewHolder();
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.bankName = (TextView) view.findViewById(R.id.tv_bank_card_name);
			holder.bankAccount = (TextView) view.findViewById(R.id.tv_bank_card_num);
			holder.state = (ImageView) view.findViewById(R.id.imgview_state);
			view.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was inflated, so the
			// findViewById lookups are skipped.
			holder = (BankCardViewHolder) view.getTag();
		}

		holder.name.setText(StringUtils.nullToEmpty(bankCard.getFullName()));
		holder.bankName.setText(StringUtils.nullToEmpty(bankCard.getBankName()));
		holder.bankAccount.setText(StringUtils.nullToEmpty(bankCard.getBankAccount()));
		// The state is a boxed value, so it is checked for null before being compared with 1 to
		// avoid an unboxing exception. Only 1 gets the effect icon; null, 0, 2 and every other
		// value get the pending-audit icon. Both branches set an image, so a recycled row never
		// keeps the previous card's icon.
		if (bankCard.getState() != null && bankCard.getState() == 1) {
			holder.state.setImageResource(R.drawable.wallet_bind_bank_card_effect_icon);
		} else {
			holder.state.setImageResource(R.drawable.wallet_bind_bank_card_pending_audit_icon);
		}
		return view;
	}

	/**
	 * Holds the four child views of one row so that rebinding a recycled row needs no view
	 * lookups.
	 */
	static class BankCardViewHolder {
		TextView name;
		TextView bankName;
		TextView bankAccount;
		ImageView state;
	}
}
