/*
 * Lists orders on the special-line screens, with one row per MyOrderEntity showing the shipper's
 * avatar, publish time, route, goods type, weight in 吨 and volume in 方. Rows are inflated once and
 * their views cached in a tagged holder. Each bind loads the avatar through the shared
 * ImageLoader, using the display options held by this adapter. It then turns the numeric order
 * state, and for state 4 the payment method, into a status line.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DateUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.MyOrderEntity;

import java.util.List;

/**
 * Reads straight from the list it is given, so the owning fragment adds to that list and calls
 * notifyDataSetChanged to show new pages.
 */
public class SpecialLineMyOrderAdapter extends BaseAdapter
{
	private Context context;
	private List<MyOrderEntity> orders = null;
	
	public SpecialLineMyOrderAdapter(Context context, List<MyOrderEntity> orders)
	{
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount()
	{
		return orders.size();
	}

	@Override
	public Object getItem(int position)
	{
		return orders.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MyOrderEntity order = orders.get(position);
		MyOrderViewHolder holder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_order_list, parent, false);
			holder = new MyOrderViewHolder();
			holder.publishTimeText = (TextView) convertView.findViewById(R.id.tv_publish_time);
			holder.goodsNameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.startText = (TextView) convertView.findViewById(R.id.tv_order_start);
			holder.destText = (TextView) convertView.findViewById(R.id.tv_order_dest);
			holder.tonText = (TextView) convertView.findViewById(R.id.tv_goods_dun);
			holder.squareText = (TextView) convertView.findViewById(R.id.tv_goods_fang);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_order_state);
			holder.headImage = (ImageView) convertView.findViewById(R.id.tv_shipper_head);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MyOrderViewHolder) convertView.getTag();
		}
		String logoUrl = order.getUserMyLogoImg();
		// A non-empty logo URL gets the "s" suffix through StringUtils.appendSuffix before it is
		// loaded.
		if(!TextUtils.isEmpty(logoUrl))
		{
			logoUrl = StringUtils.appendSuffix(logoUrl, "s");
			ImageLoader.getInstance().displayImage(logoUrl, holder.headImage, imageOptions);
		}
		else
		{
			// A null URI still goes through displayImage, so the image loader shows the empty-URI
			// drawable. This replaces whatever avatar the recycled row showed before.
			ImageLoader.getInstance().displayImage(null, holder.headImage, imageOptions);
		}
		holder.publishTimeText.setText(DateUtils.formatDate(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
		String startProvince = StringUtils.nullToEmpty(order.getStarProvince());
		String startCity = StringUtils.nullToEmpty(order.getStarCity());
		String startArea = StringUtils.nullToEmpty(order.getStarArea());
		holder.startText.setText(startProvince + startCity + startArea);
		String destProvince = StringUtils.nullToEmpty(order.getEndProvince());
		String destCity = StringUtils.nullToEmpty(order.getEndCity());
		String destArea = StringUtils.nullToEmpty(order.getEndArea());
		holder.destText.setText(destProvince + destCity + destArea);
		holder.goodsNameText.setText(StringUtils.nullToEmpty(order.getGoodsType()));
		holder.tonText.setText(StringUtils.nullToEmpty(order.getGoodsTon()) + "吨");
		holder.squareText.setText(StringUtils.nullToEmpty(order.getGoodsSquare()) + "方");
		// State mapping: 1 and any value outside 1–9 clear the text; 2 and 3 wait on freight
		// confirmation; 4 depends on payment; 5 means in transit; 6 and 7 share "已送达,待签收"; 8 means
		// done; 9 asks the driver to accept.
		int state = order.getOrdersState();
		if(state == 1)
		{
			// State 1 still sets an empty string, so a recycled row does not keep the previous
			// order's status.
			holder.stateText.setText("");
		}
		else if(state == 2)
		{
			holder.stateText.setText("待确认实际运费");
		}
		else if(state == 3)
		{
			holder.stateText.setText("已确认运费,待货主同意");
		}
		else if(state == 4)
		{
			// Payway 1–4 name Alipay, WeChat, offline and balance payment. Any other value, such
			// as 0, falls to the generic online-payment text.
			int payway = order.getPayway();
			switch (payway) {
			case 1://支付宝支付
				holder.stateText.setText("已确认,支付宝支付,货主已付款");
				break;
			case 2://微信支付
				holder.stateText.setText("已确认,微信支付,货主已付款");
				break;
			case 3://线下支付
				holder.stateText.setText("已确认,货主已选择线下支付");
				break;
			case 4://余额支付
				holder.stateText.setText("已确认,余额支付,货主已付款");
				break;
			default:
				holder.stateText.setText("已确认,线上支付,货主已付款");
				break;
			}
		}
		else if(state == 5)
		{
			holder.stateText.setText("货物运输中");
		}
		else if(state == 6)
		{
			holder.stateText.setText("已送达,待签收");
		}
		else if(state == 7)
		{
			holder.stateText.setText("已送达,待签收");
		}
		else if(state == 8)
		{
			holder.stateText.setText("已完成");
		}
		else if(state == 9)
		{
			holder.stateText.setText("有货主给你下单,请接单");
		}
		else
		{
			holder.stateText.setText("");
		}
		return convertView;
	}
	
	/**
	 * This field initializer runs when the adapter is built, before any getView call, even though
	 * it is declared below getView. The loading, failure and empty-URI cases all show the same
	 * drawable. Loading waits 500 ms, and results are cached in memory and on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.goods_source_item_icon)
	.showImageOnFail(R.drawable.goods_source_item_icon)
	.showImageForEmptyUri(R.drawable.goods_source_item_icon)
	.delayBeforeLoading(500)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.build();
	
	/**
	 * Caches the eight views of one order row.
	 */
	static class MyOrderViewHolder
	{
		TextView publishTimeText;
		TextView goodsNameText;
		TextView startText;
		TextView destText;
		TextView tonText;
		TextView squareText;
		TextView stateText;
		ImageView headImage;
	}
}
