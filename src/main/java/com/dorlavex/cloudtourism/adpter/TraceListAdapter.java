/*
 * Fills a ListView timeline with the trips of a DetailsLineBean, one row per trip. Each row shows
 * the trip's title and description, a dot icon chosen by the trip's icon code, and an optional
 * image. getView reuses a passed-in row through the ViewHolder kept in its tag and inflates
 * item_trace only when no row is given. getItemViewType gives position 0 its own type.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.DetailsLineBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class TraceListAdapter extends BaseAdapter {
	private Context context;
	private DetailsLineBean detailsLineBean;
	private static final int TYPE_TOP = 0;
	private static final int TYPE_NORMAL = 1;

	public TraceListAdapter(Context context, DetailsLineBean detailsLineBean) {
		this.context = context;
		this.detailsLineBean = detailsLineBean;
	}

	@Override
	public int getCount() {
		// Requires the bean, its data and its trips list to be non-null.
		return detailsLineBean.getData().getTrips().size();
	}

	@Override
	public DetailsLineBean.DataBean.TripsBean getItem(int position) {
		return detailsLineBean.getData().getTrips().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids change when trips are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in the tag set below, so no findViewById
		// calls are repeated.
		if (convertview != null) {
			holder = (ViewHolder) convertview.getTag();
		} else {
			holder = new ViewHolder();
			// Inflating with the parent but attachToRoot false applies the row's layout params and
			// leaves it to the ListView to attach the row.
			convertview = LayoutInflater.from(context).inflate(R.layout.item_trace, parent, false);
			holder.tvAcceptTime = convertview.findViewById(R.id.tvAcceptTime);
			holder.tvAcceptStation = convertview.findViewById(R.id.tvAcceptStation);
			holder.tvTopLine = convertview.findViewById(R.id.tvTopLine);
			holder.tvDot = convertview.findViewById(R.id.tvDot);
			holder.iv_image_time=convertview.findViewById(R.id.iv_image_time);
			convertview.setTag(holder);
		}
		// Every bind resets the hidden top line, the opaque dark grey text and the default dot, so
		// a recycled row keeps nothing from its previous trip.
		holder.tvTopLine.setVisibility(View.INVISIBLE);
		holder.tvAcceptTime.setTextColor(0xff555555);
		holder.tvAcceptStation.setTextColor(0xff555555);
		holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);

		holder.tvAcceptTime.setText(detailsLineBean.getData().getTrips().get(position).getTitle());
		holder.tvAcceptStation.setText(detailsLineBean.getData().getTrips().get(position).getDesc());



		// Icon codes 1 to 4 replace the default dot with a mipmap. Any other code keeps
		// timelline_dot_first. For example, icon 3 gives icon_sjc and icon 0 keeps the default
		// dot.
		if (detailsLineBean.getData().getTrips().get(position).getIcon()==1){
				holder.tvDot.setBackgroundResource(R.mipmap.icon_bx);
		}else if (detailsLineBean.getData().getTrips().get(position).getIcon()==2){
			holder.tvDot.setBackgroundResource(R.mipmap.icon_db);
		}else if (detailsLineBean.getData().getTrips().get(position).getIcon()==3){
			holder.tvDot.setBackgroundResource(R.mipmap.icon_sjc);
		}else if (detailsLineBean.getData().getTrips().get(position).getIcon()==4){
			holder.tvDot.setBackgroundResource(R.mipmap.icon_fj);
		}else if (detailsLineBean.getData().getTrips().get(position).getIcon()==4){
			holder.tvDot.setBackgroundResource(R.mipmap.icon_gt);
		}
		String image= detailsLineBean.getData().getTrips().get(position).getImage();
		// A null image skips loading and leaves iv_image_time as it was.
		if (image!=null){
			ImageLoaderHelper.getInstance().loadImage(image,holder.iv_image_time);
		}

		return convertview;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first row is TYPE_TOP, and every later row is TYPE_NORMAL.
		if (position == 0) {
			return TYPE_TOP;
		} else {
			return TYPE_NORMAL;
		}
	}

	/**
	 * Holds the row's views after one lookup and is stored as the row's tag for reuse in getView.
	 */
	static class ViewHolder {
		public TextView tvTopLine;
		public ImageView tvDot;
		public TextView tvAcceptTime;
		public TextView tvAcceptStation;
		public ImageView iv_image_time;
	}
}
