/*
 * Shows the driver's orders with publish time, goods name, start and end address, weight, volume,
 * a status line and the shipper's logo. Rows are recycled through an OrderViewHolder kept in the
 * view tag, and every field is rewritten on each bind. The status text comes from ordersState
 * through a fixed chain of cases. For state 4 it also depends on the pay way.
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
 * 我的订单列表 
 */
public class MyOrderAdapter extends BaseAdapter{
	
	private Context context;
	private List<MyOrderEntity> orders = null;
	/**
	 * Every row's logo uses the same settings: a placeholder for loading, empty URI and failure, a
	 * 500 ms delay, and caching in memory and on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.
			Builder()
			.showImageOnLoading(R.drawable.goods_source_item_icon)
			.showImageForEmptyUri(R.drawable.goods_source_item_icon)
			.showImageOnFail(R.drawable.goods_source_item_icon)
			.delayBeforeLoading(500)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		
	public MyOrderAdapter(Context context,List<MyOrderEntity> orders)
	{
		this.context = context;
		this.orders = orders;
	}
	
	@Override
	public int getCount()
	{
		return this.orders.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return this.orders.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		MyOrderEntity order = orders.get(position);
		OrderViewHolder holder = null;
		if(view == null)
		{
			view = LayoutInflater.from(this.context).inflate(R.layout.item_listview_order_list, parent,false);
			
			holder = new OrderViewHolder();
			holder.publishTime = (TextView)view.findViewById(R.id.tv_publish_time);
			holder.goodsName = (TextView)view.findViewById(R.id.tv_goods_name);
			holder.startAddress = (TextView)view.findViewById(R.id.tv_order_start);
			holder.destAddress = (TextView)view.findViewById(R.id.tv_order_dest);
			holder.weight = (TextView)view.findViewById(R.id.tv_goods_dun);
			holder.volume = (TextView)view.findViewById(R.id.tv_goods_fang);
			holder.state = (TextView)view.findViewById(R.id.tv_order_state);
			holder.headImage = (ImageView)view.findViewById(R.id.tv_shipper_head);
			
			view.setTag(holder);
		}
		else
		{
			holder = (OrderViewHolder)view.getTag();
		}
		
		// A null URI is passed when there is no logo, so the empty-URI placeholder replaces any
		// image left from the row's previous use.
		if(!TextUtils.isEmpty(order.getUserMyLogoImg()))
		{
			ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(order.getUserMyLogoImg(), "s"),holder.headImage,this.imageOptions);
		}
		else
		{
			ImageLoader.getInstance().displayImage(null,holder.headImage,this.imageOptions);
		}
		// The time is shown to the minute in yyyy-MM-dd HH:mm form.
		holder.publishTime.setText(DateUtils.formatDate(order.getCreateTime(),"yyyy-MM-dd HH:mm"));
		holder.startAddress.setText(StringUtils.nullToEmpty(order.getStarProvince())+StringUtils.nullToEmpty(order.getStarCity())+StringUtils.nullToEmpty(order.getStarArea()));
		holder.destAddress.setText(StringUtils.nullToEmpty(order.getEndProvince())+StringUtils.nullToEmpty(order.getEndCity())+StringUtils.nullToEmpty(order.getEndArea()));
		holder.goodsName.setText(StringUtils.nullToEmpty(order.getGoodsType()));
		// The units 吨 (tons) and 方 (cubic metres) are appended whatever the value is, so weight 5
		// shows as "5吨".
		holder.weight.setText(StringUtils.nullToEmpty(order.getGoodsTon())+"吨");
		holder.volume.setText(StringUtils.nullToEmpty(order.getGoodsSquare())+"方");
		
		
		// State 1 and any value outside 1 to 9 give an empty status. States 6 and 7 both show
		// delivered, awaiting signature.
		int ordersState = order.getOrdersState();
		if(ordersState==1)
		{
			holder.state.setText("");
		}
		else if(ordersState==2)
		{
			holder.state.setText("已报价,待货主确认");
		}
		else if(ordersState ==3)
		{
			holder.state.setText("货主已确认,待支付");
		}
		else if(ordersState ==4)
		{
			// Pay way 1 is Alipay, 2 is WeChat, 3 is offline and 4 is balance. Any other value
			// falls back to a generic online-payment text; for example, 0 shows 已确认,线上支付,货主已付款.
			switch (order.getPayway())
			{
				case 1:
					holder.state.setText("已确认,支付宝支付,货主已付款");
					break;
				case 2:
					holder.state.setText("已确认,微信支付,货主已付款");
					break;
				case 3:
					holder.state.setText("已确认,货主已选择线下支付");
					break;
				case 4:
					holder.state.setText("已确认,余额支付,货主已付款");
					break;
				default:
					holder.state.setText("已确认,线上支付,货主已付款");
					break;
			}
		}
		else if(ordersState ==5)
		{
			holder.state.setText("货物运输中");
		}
		else if(ordersState ==6)
		{
			holder.state.setText("已送达,待签收");
		}
		else if(ordersState ==7)
		{
			holder.state.setText("已送达,待签收");
		}
		else if(ordersState ==8)
		{
			holder.state.setText("已完成");
		}
		else if(ordersState ==9)
		{
			// State 9 tells the driver that a shipper has placed an order with them and asks them
			// to accept it.
			holder.state.setText("有货主给你下单,请接单");
		}
		else
		{
			holder.state.setText("");
		}
		
		return view;
	}
	
	
	static class OrderViewHolder
	{
		TextView publishTime;
		TextView goodsName;
		TextView startAddress;
		TextView destAddress;
		TextView weight;
		TextView volume;
		TextView state;
		ImageView headImage;
	}

}
