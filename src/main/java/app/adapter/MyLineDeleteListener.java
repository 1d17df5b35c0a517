/*
 * Handles a delete click on one special-line row. An approved line (state 1) only shows a toast.
 * Otherwise it sends the adapter's handler a message with what 1000 and the line's ID under key
 * "ID", then removes the entry at the stored position from the adapter's list.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.quatavio.hyehome.driver.model.bean.MyLineEntity;

/**
 * 删除专线按钮的点击监听 
 */
class MyLineDeleteListener implements View.OnClickListener
{
	private final MyLineEntity line;
	private final int position;
	final MyLineAdapter adapter;
	MyLineDeleteListener(MyLineAdapter adapter,MyLineEntity line,int position)
	{
		this.adapter = adapter;
		this.line = line;
		this.position = position;
	}
	@Override
	public void onClick(View v)
	{
		if(line.getState()==1)
		{
			Toast.makeText(adapter.context, "已审线路不能删除，请联系客服", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("ID", line.getId());
			msg.setData(data);
			msg.what= 1000;
			adapter.handler.sendMessage(msg);
			adapter.lines.remove(position);
		}
	}
}
