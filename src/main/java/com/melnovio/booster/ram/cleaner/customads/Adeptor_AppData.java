/*
 * Binds a list of AdAppData to RecyclerView rows, each inflated from adeptor_adsdata, and shows
 * the thumbnail loaded by Glide and the app name. The adapter keeps the list passed to its
 * constructor, not a copy, so changes to that list appear only after the caller notifies the
 * adapter. Tapping a row's icon reports the holder's position and the fixed type "APP" to the
 * listener set through setClickListner.
 */
package com.melnovio.booster.ram.cleaner.customads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melnovio.booster.ram.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class Adeptor_AppData extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<AdAppData> dataList = new ArrayList<>();
    OnItemClickListener listener;
    Context mContext;


    public Adeptor_AppData(Context mcontext, ArrayList<AdAppData> datalist, RecyclerView mRecyclerView) {

        mContext = mcontext;
        this.dataList = datalist;

    }

    public void setClickListner(Adeptor_AppData.OnItemClickListener listener) {

        this.listener = listener;

    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String type);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adeptor_adsdata, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // Shows the logss drawable as a thumbnail request until the URL image arrives. Both the
        // source and the resized image are cached on disk, and the result is scaled with fitCenter
        // into a 250 by 250 box.
        Glide.with(mContext).load(dataList.get(position).GetThumb())
                .thumbnail(Glide.with(mContext).load(R.drawable.logss))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(250, 250)
                        .fitCenter())
                .into(viewHolder.iv_iconimg);


        System.out.println("=====>>A===>>" + dataList.get(position).getImagepath());
        // Concatenating with an empty string shows a null name as the text "null" instead of
        // throwing.
        viewHolder.txt_title.setText(""+dataList.get(position).getAppName());



    }

    @Override
    public int getItemCount() {

        return dataList.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_iconimg;
        public TextView txt_title;

        public ViewHolder(View view) {
            super(view);

            iv_iconimg= view.findViewById(R.id.iv_iconss);
            txt_title = view.findViewById(R.id.txt_title);

            iv_iconimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that happen before a listener is set are ignored.
                    if (listener != null) {

                        // The position is read at tap time rather than captured at bind time, so a
                        // reused holder reports the row it currently shows.
                        listener.onItemClick(getPosition(), "APP");

                    }
                }
            });


        }

    }


}
