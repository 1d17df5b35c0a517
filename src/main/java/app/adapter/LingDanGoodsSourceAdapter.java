/*
 * Backs a list of goods sources, where each row shows the start and end place, publish date and
 * time, goods type, volume, weight, arrival text, three yes/no flags, a remark and the publisher's
 * logo. The list passed to the constructor is kept by reference, so getCount, getItem and getView
 * read it directly and any change to it shows the next time the list view asks. getView inflates a
 * row only when no recycled view is given. It caches the row's child views in a
 * GoodsSourceViewHolder stored as the view tag, then rewrites every field so no value from an
 * earlier row stays.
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
import com.quatavio.hyehome.driver.model.bean.LingDanGoodsSourceEntity;

import java.util.List;

/**
 *	货源列表 
 */
public class LingDanGoodsSourceAdapter extends BaseAdapter{

	private Context context;
	private List<LingDanGoodsSourceEntity> goodsSources = null;
	/**
	 * Shared by every row: goods_source_item_icon is shown while loading, for a null or empty URI
	 * and on failure. Loading starts after a 500 ms delay, and results are cached in memory and on
	 * disk.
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
	public LingDanGoodsSourceAdapter(Context context,List<LingDanGoodsSourceEntity> goodsSources)
	{
		this.context = context;
		this.goodsSources = goodsSources;
	}
	
	@Override
	public int getCount()
	{
		return this.goodsSources.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return this.goodsSources.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		LingDanGoodsSourceEntity goodsSource = this.goodsSources.get(position);
		GoodsSourceViewHolder holder = null;
		if(view == null)
		{
			view = LayoutInflater.from(this.context).inflate(R.layout.item_listview_s_goods_source, parent, false);
			holder = new GoodsSourceViewHolder();
			holder.srcAddress = (TextView)view.findViewById(R.id.tv_item_goods_source_src);
			holder.destAddress = (TextView)view.findViewById(R.id.tv_item_goods_source_dest);
			holder.publishDate= (TextView)view.findViewById(R.id.tv_item_goods_time);
			holder.publishHour = (TextView)view.findViewById(R.id.tv_item_hour);
			holder.goodsType = (TextView)view.findViewById(R.id.tv_item_goods_type);
			holder.volume = (TextView)view.findViewById(R.id.tv_item_goods_fang);
			holder.weight = (TextView)view.findViewById(R.id.tv_item_goods_dun);
			holder.receipt = (TextView)view.findViewById(R.id.tv_item_recepit);
			holder.takeGoods = (TextView)view.findViewById(R.id.tv_item_take_goods);
			holder.sendGoods = (TextView)view.findViewById(R.id.tv_item_send_goods);
			holder.remark = (TextView)view.findViewById(R.id.tv_item_remark_info);
			holder.date = (TextView)view.findViewById(R.id.tv_item_date);
			holder.headImage = (ImageView)view.findViewById(R.id.imgview_head);
			view.setTag(holder);
		}
		else
		{
			holder = (GoodsSourceViewHolder)view.getTag();
		}
		
		// Province and city are joined with no separator. Each part goes through
		// StringUtils.nullToEmpty first.
		holder.srcAddress.setText(StringUtils.nullToEmpty(goodsSource.getStarProvince())+StringUtils.nullToEmpty(goodsSource.getStarCity()));
		holder.destAddress.setText(StringUtils.nullToEmpty(goodsSource.getEndProvince())+StringUtils.nullToEmpty(goodsSource.getEndCity()));
		
		// Both time fields are cleared when there is no create time, so a recycled row does not
		// keep the previous row's date and hour.
		if(goodsSource.getCreateTime()!=null)
		{
			holder.publishDate.setText(DateUtils.formatDate(goodsSource.getCreateTime(), "yyyy-MM-dd"));
			holder.publishHour.setText(DateUtils.formatDate(goodsSource.getCreateTime(), "HH:mm")+" 发布");
		}
		else
		{
			holder.publishDate.setText("");
			holder.publishHour.setText("");
		}
		
		// The suffixes " ", "立方/" (cubic metres) and "吨" (tons) are appended whatever the value
		// is. For example, volume 12 and weight 3 give "12立方/" and "3吨".
		holder.goodsType.setText(StringUtils.nullToEmpty(goodsSource.getGoodsType())+" ");
		holder.volume.setText(StringUtils.nullToEmpty(goodsSource.getGoodsSquare())+"立方/");
		holder.weight.setText(StringUtils.nullToEmpty(goodsSource.getGoodsTon())+"吨");
		holder.date.setText(StringUtils.nullToEmpty(goodsSource.getDaoDaShiJian()));
		
		// Receipt is an int compared with 1, while take goods and send goods are strings compared
		// with "1". Any other value shows 否 (no), and "1".equals also gives 否 for a null string.
		if(goodsSource.getReceipt()==1)
		{
			holder.receipt.setText("是");
		}
		else
		{
			holder.receipt.setText("否");
		}
		
		if("1".equals(goodsSource.getTakeGoods()))
		{
			holder.takeGoods.setText("是");
		}
		else
		{
			holder.takeGoods.setText("否");
		}
		
		if("1".equals(goodsSource.getSengGoods()))
		{
			holder.sendGoods.setText("是");
		}
		else
		{
			holder.sendGoods.setText("否");
		}
		
		holder.remark.setText(StringUtils.nullToEmpty(goodsSource.getDescription()));
		
		
		
		// With no logo, displayImage is still called with a null URI, so the empty-URI placeholder
		// replaces whatever image the recycled ImageView held for an earlier row.
		if(!TextUtils.isEmpty(goodsSource.getUserMyLogoImg()))
		{
			ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(goodsSource.getUserMyLogoImg(), "s"),holder.headImage,this.imageOptions);
		}
		else
		{
			ImageLoader.getInstance().displayImage(null,holder.headImage,this.imageOptions);
		}
		
		return view;
	}
	
	/**
	 * Holds the child views looked up once at inflation, so rebinding a recycled row skips
	 * findViewById.
	 */
	static class GoodsSourceViewHolder
	{
		TextView srcAddress;
		TextView destAddress;
		TextView publishDate;
		TextView publishHour;
		TextView goodsType;
		TextView weight;
		TextView volume;
		ImageView headImage;
		TextView receipt;
		TextView takeGoods;
		TextView sendGoods;
		TextView remark;
		TextView date;
	}

}
