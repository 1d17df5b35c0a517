/*
 * Binds a list of goods-source entries to list rows. getView inflates the row layout only when no
 * recycled view is offered, caches the row's child views in a GoodsSourceViewHolder stored as the
 * view tag, and then fills every field from the entry at that position. The poster's logo is
 * loaded through the shared ImageLoader with the adapter's imageOptions. The list passed to the
 * constructor is kept as given, so callers that change it must call notifyDataSetChanged.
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
import com.quatavio.hyehome.driver.model.bean.ZhengCheGoodsSourceEntity;

import java.util.List;

public class GoodsSourceAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Backing list read directly by getCount, getItem and getView, so it must be non-null before
	 * the adapter is attached to a list.
	 */
	private List<ZhengCheGoodsSourceEntity> goodsSources = null;
	
	public GoodsSourceAdapter(Context context, List<ZhengCheGoodsSourceEntity> goodsSources)
	{
		this.context = context;
		this.goodsSources = goodsSources;
	}

	@Override
	public int getCount()
	{
		return goodsSources.size();
	}

	@Override
	public Object getItem(int position)
	{
		return goodsSources.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is just the position, so ids are not stable when entries are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ZhengCheGoodsSourceEntity goodsSource = goodsSources.get(position);
		GoodsSourceViewHolder holder = null;
		// A null convertView means no recycled row is available. Otherwise the holder tagged on an
		// earlier pass is reused and the findViewById lookups are skipped.
		if(convertView == null)
		{
			// Passing parent with attachToRoot false gives the row the parent's layout params
			// without adding it; the list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_d_goods_source, parent, false);
			holder = new GoodsSourceViewHolder();
			holder.startText = (TextView) convertView.findViewById(R.id.tv_item_goods_source_src);
			holder.destText = (TextView) convertView.findViewById(R.id.tv_item_goods_source_dest);
			holder.publishTimeText = (TextView) convertView.findViewById(R.id.tv_publish_time);
			holder.tonText = (TextView) convertView.findViewById(R.id.tv_goods_dun);
			holder.squareText = (TextView) convertView.findViewById(R.id.tv_goods_fang);
			holder.carLengthText = (TextView) convertView.findViewById(R.id.tv_carlength);
			holder.carTypeText = (TextView) convertView.findViewById(R.id.tv_cartype);
			holder.goodsTypeText = (TextView) convertView.findViewById(R.id.tv_goods_type);
			holder.headImage = (ImageView) convertView.findViewById(R.id.imgview_head);
			holder.receiptText = (TextView) convertView.findViewById(R.id.tv_item_recepit);
			holder.remarkText = (TextView) convertView.findViewById(R.id.tv_item_remark_info);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GoodsSourceViewHolder) convertView.getTag();
		}
		// Null province or city parts become empty strings, so the concatenation never shows the
		// word null. For example, a null province with city X shows just X.
		String startProvince = StringUtils.nullToEmpty(goodsSource.getStarProvince());
		String startCity = StringUtils.nullToEmpty(goodsSource.getStarCity());
		holder.startText.setText(startProvince + startCity);
		
		String destProvince = StringUtils.nullToEmpty(goodsSource.getEndProvince());
		String destCity = StringUtils.nullToEmpty(goodsSource.getEndCity());
		holder.destText.setText(destProvince + destCity);
		// Every optional field is set on both branches, because a recycled row would otherwise
		// keep the text of the entry it showed before.
		if(goodsSource.getCreateTime() != null)
		{
			holder.publishTimeText.setText(DateUtils.formatDate(goodsSource.getCreateTime(), "yyyy-MM-dd HH:mm") + "发布");
		}
		else
		{
			holder.publishTimeText.setText("");
		}
		String goodsTon = goodsSource.getGoodsTon();
		// TextUtils.isEmpty treats null and "" alike, so a blank tonnage shows nothing rather than
		// a bare unit suffix.
		if(!TextUtils.isEmpty(goodsTon))
		{
			holder.tonText.setText(goodsTon + "吨");
		}
		else
		{
			holder.tonText.setText("");
		}
		String goodsSquare = goodsSource.getGoodsSquare();
		if(!TextUtils.isEmpty(goodsSquare))
		{
			holder.squareText.setText(goodsSquare + "方/");
		}
		else
		{
			holder.squareText.setText("");
		}
		// Only a receipt value of exactly 1 shows the first label; 0 and every other value show
		// the second.
		if(goodsSource.getReceipt() == 1)
		{
			holder.receiptText.setText("是");
		}
		else
		{
			holder.receiptText.setText("否");
		}
		holder.remarkText.setText(StringUtils.nullToEmpty(goodsSource.getDescription()));
		holder.carLengthText.setText(StringUtils.nullToEmpty(goodsSource.getCarLong()));
		holder.carTypeText.setText(StringUtils.nullToEmpty(goodsSource.getCarType()));
		holder.goodsTypeText.setText(StringUtils.nullToEmpty(goodsSource.getGoodsType()));
		String logoUrl = goodsSource.getUserMyLogoImg();
		if(!TextUtils.isEmpty(logoUrl))
		{
			// StringUtils.appendSuffix adds "s" to the logo URL before loading, and that helper
			// decides how the suffix is attached.
			logoUrl = StringUtils.appendSuffix(logoUrl, "s");
			ImageLoader.getInstance().displayImage(logoUrl, holder.headImage, imageOptions);
		}
		else
		{
			// A null URI still goes through the loader, so the empty-URI placeholder replaces any
			// logo that a recycled row still shows.
			ImageLoader.getInstance().displayImage(null, holder.headImage, imageOptions);
		}
		
		return convertView;
	}

	/**
	 * One options object is shared by every row. The same icon serves as the loading, failure and
	 * empty-URI placeholder, loading waits 500 ms, and images are cached in memory and on disk. It
	 * is a field initializer, so it is built when the adapter is constructed, before any getView
	 * call.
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
	 * Holds one row's child views, so each view is looked up only when its row is first inflated.
	 */
	static class GoodsSourceViewHolder
	{
		TextView startText;
		TextView destText;
		TextView publishTimeText;
		TextView tonText;
		TextView squareText;
		TextView carLengthText;
		TextView carTypeText;
		TextView goodsTypeText;
		ImageView headImage;
		TextView receiptText;
		TextView remarkText;
	}
}
